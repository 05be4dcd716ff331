package com.sms.smsmemberappjklh.smsmemberapp.biz;

import static org.junit.Assert.assertEquals;

import com.sms.smsmemberappjklh.smsmemberapp.TestServer;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login through UserImpl, BaseApi's encoded request and the stand-in, read as Welcomepresenter reads it. */
@RunWith(RobolectricTestRunner.class)
public class UserImplLoginTest {

	private User login(String password) throws Exception {
		TestServer.get();
		User user = new User();
		user.setName("13800000001");
		user.setPassword(MD5.getMD5(password));
		user.setOsVersion("Android15");
		user.setDeviceType("1");
		final Object[][] reply = new Object[1][];
		UserImpl.getUserImpl(RuntimeEnvironment.getApplication()).newMemberLogin(user, "1.0.0", new ObjectWebInterface() {
			@Override
			public void requestResult(Object param) {
				reply[0] = (Object[]) param;
			}

			@Override
			public void showDialog(boolean show, boolean isClean) {
			}

			@Override
			public void loading(long current, long total, boolean done) {
			}
		}, 15, true, 15);
		TestServer.waitFor(() -> reply[0] != null);
		assertEquals(0, reply[0][0]);
		return JsonAnalysis.analysisLoginInfo2(reply[0][2].toString());
	}

	@Test
	public void seededMemberLogsIn() throws Exception {
		User user = login("123456");
		assertEquals(1, user.getCode());
		assertEquals("10001", user.getMemberId());
		assertEquals("张三", user.getXm());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		assertEquals(-2, login("654321").getCode());
	}
}
