package com.sms.smsmemberappjklh.smsmemberapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.TestMember;
import com.sms.smsmemberappjklh.smsmemberapp.TestServer;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.permission.Permission;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MD5;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import smsserver.Store;

/** From the login screen: log in, register, reset a password, and the start's auto-login of the stored user. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The next activity the screen starts, once the stand-in's reply has been handled. */
	static Intent next(Activity a) throws InterruptedException {
		TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** Logs in on LoginActivity; the intent it starts (MainActivity), or null when it shows a message. */
	static Intent login(String phone, String password) throws InterruptedException {
		TestServer.get();
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.et_username, phone);
		type(a, R.id.et_password, password);
		a.findViewById(R.id.bt_login).performClick();
		return next(a);
	}

	/** A picture code as if read off the stand-in's image, and the SMS code it then issues to the phone. */
	static String pictureCode() {
		return TestServer.get().store.newPictureCode();
	}

	static String smsCode(String phone) throws InterruptedException {
		Store store = TestServer.get().store;
		TestServer.waitFor(() -> store.smsCodes.containsKey(phone));
		return store.smsCodes.get(phone);
	}

	@Test
	public void loginOpensMainWithHeaderFromServer() throws Exception {
		TestMember.create("13900510004", "name", "李雷", "height", 168);
		MainActivity m = TestMember.login("13900510004");
		assertEquals("李雷", ((TextView) m.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("168cm", ((TextView) m.findViewById(R.id.tv_height)).getText().toString());
	}

	@Test
	public void emptyFieldsWrongPasswordAndThirdPartyShowMessages() throws Exception {
		TestMember.create("13900510001");
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(((EditText) a.findViewById(R.id.et_password)).getTransformationMethod() instanceof PasswordTransformationMethod);
		a.findViewById(R.id.bt_login).performClick();
		assertEquals("登录电话号码不能为空", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_username, "13900510001");
		a.findViewById(R.id.bt_login).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_password, "wrong12");
		a.findViewById(R.id.bt_login).performClick();
		TestServer.waitFor(() -> "输入密码不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("输入密码不正确", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.login_wx).performClick();
		assertEquals("获取授权信息失败", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void registerThenRestartLogsInByItself() throws Exception {
		String phone = "13900510002";
		NewRegisterActivity1 r = Robolectric.buildActivity(NewRegisterActivity1.class).setup().get();
		type(r, R.id.et_username, phone);
		type(r, R.id.et_img_code, pictureCode());
		r.findViewById(R.id.bt_getvercode).performClick();
		type(r, R.id.et_vercode, smsCode(phone));
		type(r, R.id.et_password, "abc12345");
		type(r, R.id.et_name, "王芳");
		type(r, R.id.et_idcard, "110101199204150026");
		assertEquals("女", ((TextView) r.findViewById(R.id.tv_sex)).getText().toString());
		r.findViewById(R.id.btn_register).performClick();
		assertEquals(MainActivity.class.getName(), next(r).getComponent().getClassName());
		Map<String, Object> member = TestServer.get().store.find("members", "mobile", phone);
		assertEquals("王芳", member.get("name"));
		assertEquals("302003", member.get("sex"));

		// the start with the stored user logs in by itself
		Application app = RuntimeEnvironment.getApplication();
		for (String[] group : new String[][]{Permission.Group.CONTACTS, Permission.Group.LOCATION, Permission.Group.CAMERA,
				Permission.Group.MICROPHONE, Permission.Group.CALENDAR, Permission.Group.STORAGE}) {
			shadowOf(app).grantPermissions(group);
		}
		GuideViewActivity g = Robolectric.buildActivity(GuideViewActivity.class).setup().get();
		ViewPager pages = g.findViewById(R.id.viewpage);
		TestServer.waitFor(() -> pages.getAdapter() != null);
		pages.setCurrentItem(pages.getAdapter().getCount() - 1);
		g.findViewById(R.id.guideTv).performClick();
		assertEquals(MainActivity.class.getName(), next(g).getComponent().getClassName());
		assertTrue(g.isFinishing());
		assertEquals(member.get("memberId"), JsonAnalysis.analysisLoginInfo(new SharedPreferencesUtil(app).getString("user", "")).getMemberId());
	}

	@Test
	public void resetPasswordThenLoginWithNewOne() throws Exception {
		String phone = "13900510003";
		Map<String, Object> member = TestMember.create(phone);
		NewForgetActivity f = Robolectric.buildActivity(NewForgetActivity.class).setup().get();
		type(f, R.id.et_username, phone);
		type(f, R.id.et_img_code, pictureCode());
		f.findViewById(R.id.bt_getvercode).performClick();
		type(f, R.id.et_vercode, smsCode(phone));
		type(f, R.id.et_password, "new12345");
		f.findViewById(R.id.registbtn).performClick();
		assertEquals(MainActivity.class.getName(), next(f).getComponent().getClassName());
		assertEquals(MD5.getMD5("new12345"), member.get("password"));
		assertEquals(MainActivity.class.getName(), login(phone, "new12345").getComponent().getClassName());
	}
}
