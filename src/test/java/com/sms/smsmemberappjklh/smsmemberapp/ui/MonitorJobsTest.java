package com.sms.smsmemberappjklh.smsmemberapp.ui;

import static org.junit.Assert.assertEquals;

import com.sms.smsmemberappjklh.smsmemberapp.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import smsserver.Store;

/** A screen's pause sends its page visit (memberLog.do?method=updateMonitor), which the stand-in stores. */
@RunWith(RobolectricTestRunner.class)
public class MonitorJobsTest {

	@Test
	public void pausingLoginScreenStoresVisit() throws Exception {
		Store store = TestServer.get().store;
		int before = store.where("monitor", "pageName", "登录页").size();
		Robolectric.buildActivity(LoginActivity.class).setup().pause();
		TestServer.waitFor(() -> store.where("monitor", "pageName", "登录页").size() > before);
		assertEquals(before + 1, store.where("monitor", "pageName", "登录页").size());
	}
}
