package com.sms.smsmemberappjklh.smsmemberapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.TestServer;
import com.sms.smsmemberappjklh.smsmemberapp.ui.permission.Permission;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the manifest's launcher: the start pages come from the banner reply, and start leads to the login screen with no stored user. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startWithoutStoredUserOpensLogin() throws Exception {
		TestServer.get();
		Application app = RuntimeEnvironment.getApplication();
		for (String[] group : new String[][]{Permission.Group.CONTACTS, Permission.Group.LOCATION, Permission.Group.CAMERA,
				Permission.Group.MICROPHONE, Permission.Group.CALENDAR, Permission.Group.STORAGE}) {
			shadowOf(app).grantPermissions(group);
		}
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(GuideViewActivity.class.getName(), launcher.getComponent().getClassName());
		GuideViewActivity a = Robolectric.buildActivity(GuideViewActivity.class, launcher).setup().get();
		ViewPager pages = a.findViewById(R.id.viewpage);
		TestServer.waitFor(() -> pages.getAdapter() != null);
		assertEquals(2, pages.getAdapter().getCount());
		// the guide pictures the banners name come from the stand-in
		TestServer.waitFor(() -> ((ImageView) pages.getChildAt(0)).getDrawable() != null);
		assertNotNull(((ImageView) pages.getChildAt(0)).getDrawable());
		View start = a.findViewById(R.id.guideTv);
		assertEquals(View.GONE, start.getVisibility());
		// the stand-in's newest version is the app's own: the upgrade panel stays hidden
		TestServer.waitFor(() -> "1.0".equals(SApplication.versionMaxName));
		assertEquals(View.GONE, a.findViewById(R.id.rl_shengji).getVisibility());
		pages.setCurrentItem(1);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
