package com.sms.smsmemberappjklh.smsmemberapp.ui;

import static com.sms.smsmemberappjklh.smsmemberapp.ui.AccountJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.TestMember;
import com.sms.smsmemberappjklh.smsmemberapp.TestServer;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.ContactUsActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.MyAdvisoryActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.MyMemberShipActivity;
import com.sms.smsmemberappjklh.smsmemberapp.utis.JSONTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's side menu, its entries, contact, agreement, version label, log out; the register/bind dialog (no stored user), no network, back key. */
@RunWith(RobolectricTestRunner.class)
public class MainShellJobsTest {

	private static void tapEntry(MainActivity m, int position) {
		ListView list = m.findViewById(R.id.lv_main);
		list.getAdapter().getView(position, null, list).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void sideMenuEntriesContactAgreementAndLogOut() throws Exception {
		TestMember.create("13900510006", "name", "刘洋", "verified", 1);
		MainActivity m = TestMember.login("13900510006");
		assertEquals("刘洋", ((TextView) m.findViewById(R.id.tv_name)).getText().toString());
		assertTrue(((TextView) m.findViewById(R.id.tv_nowbanben)).getText().toString().startsWith("当前版本"));
		String[] opens = {MyMemberShipActivity.class.getName(), "TestreportsFragment1", "DoctorOrderRecordFragment",
				"ReferralFragment", "MyOrderFragment", MyAdvisoryActivity.class.getName(), "PersonalInfoFragmentOne1"};
		for (int i = 0; i < opens.length; i++) {
			tapEntry(m, i);
			String shown = i == 0 || i == 5 ? shadowOf(m).getNextStartedActivity().getComponent().getClassName()
					: MainActivity.mainPresenter.currentContentFragmentTag;
			assertEquals(opens[i], shown);
		}
		SharedPreferencesUtil prefs = new SharedPreferencesUtil(m);
		User user = JsonAnalysis.analysisLoginInfo(prefs.getString("user", ""));
		user.setVerified(0);
		prefs.saveString("user", JSONTools.userToJsonStr(user));
		tapEntry(m, 2);
		assertEquals("AuthenticationFragment", MainActivity.mainPresenter.currentContentFragmentTag);

		m.findViewById(R.id.contact).performClick();
		assertEquals(ContactUsActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		m.findViewById(R.id.tv_protocol).performClick();
		String url = shadowOf((WebView) TestMember.latestDialog().findViewById(R.id.web_view)).getLastLoadedUrl();
		assertEquals(SApplication.domainName + "/hoffice/sms/contractprotocol/xingyi_login_protocol.html", url);
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户服务协议"));
		}

		m.findViewById(R.id.signout).performClick();
		TestMember.latestDialog().findViewById(R.id.yes).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
		User left = JsonAnalysis.analysisLoginInfo(prefs.getString("user", ""));
		assertEquals("13900510006", left.getName());
		assertEquals("", left.getPassword());
	}

	/** With the stored user gone, an entry, a verification result, a pause and closing the screen go on without it. */
	@Test
	public void emptyStoredUserThenPauseAndClose() throws Exception {
		TestMember.create("13900510008", "name", "吴敏");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, AccountJobsTest.login("13900510008", "123456")).setup();
		SharedPreferencesUtil prefs = new SharedPreferencesUtil(c.get());
		prefs.saveString("user", "");
		tapEntry(c.get(), 1);
		c.newIntent(new Intent().putExtra("title", 4)).pause().resume();
		assertEquals("", prefs.getString("user", ""));
		c.pause().stop().destroy();
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertFalse(w.getIntentFilter().hasAction(MainActivity.BROADCAST_ACTION_DISC));
		}
	}

	/** With no stored user an entry opens the register/bind dialog; phone, picture code and SMS code are filled in. */
	private static Dialog openDialog(MainActivity m, String phone) throws InterruptedException {
		new SharedPreferencesUtil(m).saveString("user", "");
		tapEntry(m, 1);
		Dialog d = null;
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			// the home's own replies may open dialogs too: take the newest register/bind dialog
			if (shown.findViewById(R.id.et_user_name) != null) d = shown;
		}
		((EditText) d.findViewById(R.id.et_user_name)).setText(phone);
		((EditText) d.findViewById(R.id.et_img_code)).setText(AccountJobsTest.pictureCode());
		d.findViewById(R.id.bt_getyzm).performClick();
		((EditText) d.findViewById(R.id.et_yzm)).setText(AccountJobsTest.smsCode(phone));
		return d;
	}

	@Test
	public void registerOrBindDialogNoNetworkAndBackKey() throws Exception {
		Map<String, Object> member = TestMember.create("13900510007", "name", "周杰");
		Intent main = AccountJobsTest.login("13900510007", "123456").putExtra("openId", "wx-905107").putExtra("source", "1");
		MainActivity m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		TextView name = m.findViewById(R.id.tv_name);
		Dialog d = openDialog(m, "13900510005");
		((EditText) d.findViewById(R.id.et_password)).setText("abc123");
		d.findViewById(R.id.btn_register).performClick();
		TestServer.waitFor(() -> !d.isShowing());
		assertEquals("", name.getText().toString());
		String memberId = String.valueOf(TestServer.get().store.find("members", "mobile", "13900510005").get("memberId"));
		assertEquals(memberId, JsonAnalysis.analysisLoginInfo(new SharedPreferencesUtil(m).getString("user", "")).getMemberId());

		Dialog b = openDialog(m, "13900510007");
		b.findViewById(R.id.tv_switch).performClick();
		b.findViewById(R.id.btn_register).performClick();
		TestServer.waitFor(() -> !b.isShowing());
		assertEquals("wx-905107", member.get("openId"));
		assertEquals("周杰", name.getText().toString());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次返回到登录界面", ShadowToast.getTextOfLatestToast());
		m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertNotNull(TestMember.latestDialog().findViewById(R.id.yes));

		shadowOf((ConnectivityManager) m.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tapEntry(m, 0);
		NoNetworkActivity n = Robolectric.buildActivity(NoNetworkActivity.class, next(m)).setup().get();
		n.findViewById(R.id.title_back).performClick();
		assertTrue(n.isFinishing());
	}
}
