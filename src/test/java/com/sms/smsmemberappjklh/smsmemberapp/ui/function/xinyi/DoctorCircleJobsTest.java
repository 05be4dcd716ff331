/*
 * Runs the member app's doctor-circle flows under Robolectric against the test server's Store.
 * Each test seeds a verified member, logs in, taps views and awaits asynchronous replies. Static
 * helpers build the circle fragment, read doctor names from list adapters, take started activities
 * off a shadowed activity's queue, and feed a generated QR code PNG to the scanner's album picker.
 * The tests chain these into four flows: search, add and remove; sign from a scanned code; profile
 * sharing and signing; and home scanning. The helpers share the Store, the latest dialog and
 * toast, and each activity's started-intent queue, so every helper expects the previous action to
 * have queued what it reads.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi;

import static com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorOrderJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.TestMember;
import com.sms.smsmemberappjklh.smsmemberapp.TestServer;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.OrganizationBean;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.qrcode.NewCaptureActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.PrescriptionActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.SignDoctorVerificationActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import smsserver.Store;

/** The doctor circle, a doctor's QR code from a picture, the doctor's profile and signing. */
@RunWith(RobolectricTestRunner.class)
public class DoctorCircleJobsTest {

	/** A new verified member with these doctors in the team, logged in, on the doctor circle opened from the home. */
	static MyDoctorFragment circle(String mobile, String... team) throws Exception {
		// Rows added to this Store are what the server hands back once the circle screen loads.
		Store st = TestServer.get().store;
		Map<String, Object> m = TestMember.create(mobile, "name", "韩梅", "sex", "302003", "credentialsType", "5418001",
				"cardNo", "110101199003071233", "verified", 1);
		// Team rows are added before login so the circle's first load already lists them; each row
		// gets a fresh id from nextId and is a mutable copy, since Map.of itself cannot be
		// changed.
		for (String d : team) st.table("doctorTeams").add(new LinkedHashMap<>(Map.of("id", st.nextId(), "memberId", m.get("memberId"), "doctorId", d)));
		TestMember.login(mobile).findViewById(R.id.mygroup).performClick();
		// The fragment is reached through the static mainPresenter, and callers need its view, so
		// this waits until getView returns one.
		MyDoctorFragment f = MainActivity.mainPresenter.getMyDoctorFragment();
		await(() -> f.getView() != null);
		return f;
	}

	static List<String> names(AbsListView l) {
		List<String> n = new ArrayList<>();
		// The loop checks the adapter on every pass, so a list with no adapter yields an empty
		// list; otherwise each item is cast to Doctor and its name kept in row order.
		for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) n.add(((Doctor) l.getAdapter().getItem(i)).getName());
		return n;
	}

	static List<String> names(View v, int list) {
		return names((AbsListView) v.findViewById(list));
	}

	/** Taps the add/remove icon on the named doctor's row. */
	static void tapIcon(View v, int list, String name) {
		ListView l = v.findViewById(list);
		// The row index is the name's position in the adapter, so the name must be listed; the row
		// view is built fresh by the adapter, and clicking its icon runs the listener the adapter
		// binds there.
		l.getAdapter().getView(names(l).indexOf(name), null, l).findViewById(R.id.tv_addorremove).performClick();
	}

	/** The activity a has started for a result, created. */
	static <T extends Activity> T started(Activity a, Class<T> type) throws Exception {
		// plain starts (the login's MainActivity among them) are queued here too: skip to the screen wanted
		ComponentName wanted = new ComponentName(a, type);
		// Starts that target other screens are popped off the head of the queue until the wanted
		// component is first; an empty queue just makes await poll again.
		await(() -> {
			while (shadowOf(a).peekNextStartedActivityForResult() != null && !wanted.equals(shadowOf(a).peekNextStartedActivityForResult().intent.getComponent())) {
				shadowOf(a).getNextStartedActivityForResult();
			}
			return shadowOf(a).peekNextStartedActivityForResult() != null;
		});
		// The matching intent is consumed here, and setup() runs the full lifecycle, so the screen
		// starts with the extras its caller sent.
		return Robolectric.buildActivity(type, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
	}

	/** Agrees to the protocol in the dialog that the sign request opened. */
	static void agree() throws Exception {
		// Both checks are needed: another dialog may be the latest before the one holding the
		// check box appears.
		await(() -> TestMember.latestDialog() != null && TestMember.latestDialog().findViewById(R.id.check_box) != null);
		Dialog protocol = TestMember.latestDialog();
		((CheckBox) protocol.findViewById(R.id.check_box)).setChecked(true);
		protocol.findViewById(R.id.submit).performClick();
	}

	/** Fills in the addresses on the identity screen, confirms, and waits for the signing to finish. */
	static void verify(SignDoctorVerificationActivity sign) throws Exception {
		((TextView) sign.findViewById(R.id.tv_address_hj)).setText("北京市东城区东四十条1号");
		((TextView) sign.findViewById(R.id.et_address_xz)).setText("北京市东城区东四十条1号");
		// Submitting opens a confirm dialog whose submitpay button sends the signing; the screen
		// finishing shows the reply was handled, and only then is the toast checked.
		sign.findViewById(R.id.tv_submit).performClick();
		TestMember.latestDialog().findViewById(R.id.submitpay).performClick();
		await(sign::isFinishing);
		assertEquals("为您签约成功", ShadowToast.getTextOfLatestToast());
	}

	/** A doctor's profile once its details and the member's contracts are in. */
	static DoctorInfoActivity profile(String doctorId) throws Exception {
		// The delegate waits only for the doctor's name; waiting here for signDoctorStatuslist as
		// well means sign-button checks see the member's contracts.
		DoctorInfoActivity info = DoctorOrderJobsTest.profile(doctorId);
		await(() -> !info.signDoctorStatuslist.isEmpty());
		return info;
	}

	/** Picks, through the scanner's album button, a PNG of a QR code holding the text. */
	static void pickCode(NewCaptureActivity scan, String text) throws Exception {
		// The matrix is 300 by 300; each set module becomes a black pixel (0) and every other
		// pixel white (0xffffff).
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
		// Naming the file by the text's hashCode means the same text always writes to the same
		// cache file.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), text.hashCode() + ".png");
		ImageIO.write(img, "png", f);
		// The album button starts the photo picker for a result; answering with the picker's own
		// IntentBuilder and a one-path selection makes the scanner decode that file as if it had
		// been chosen.
		scan.findViewById(R.id.top_right_btn).performClick();
		Intent toPick = shadowOf(scan).getNextStartedActivityForResult().intent;
		ArrayList<String> picked = new ArrayList<>(List.of(f.getPath()));
		shadowOf(scan).receiveResult(toPick, Activity.RESULT_OK, new BGAPhotoPickerActivity.IntentBuilder(scan).selectedPhotos(picked).build());
	}

	/** Hands the scanner's result back to the screen that opened it. */
	static void scanned(Activity from, NewCaptureActivity scan) throws Exception {
		await(scan::isFinishing);
		// The scanner's own start intent, result code and data are handed back, so the opener
		// matches the reply to the request it made.
		shadowOf(from).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
	}

	@Test
	public void teamRecommendedKeywordFilterAndVoiceSearchAddAndRemove() throws Exception {
		// One seeded team doctor; the wait expects that doctor in the team list and three
		// recommended doctors.
		MyDoctorFragment f = circle("13900170001", "30009");
		View v = f.getView();
		await(() -> names(v, R.id.lv_myxinyi).equals(List.of("周文")) && names(v, R.id.lv_troduced_xinyi).size() == 3);
		// by name
		EditText kw = v.findViewById(R.id.ed_search);
		kw.setText("王芳");
		// IME_ACTION_SEARCH stands for the keyboard's search key, which runs the keyword search.
		kw.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		await(() -> names(v, R.id.lv_search).equals(List.of("王芳")));
		tapIcon(v, R.id.lv_search, "王芳");
		await(() -> names(v, R.id.lv_myxinyi).contains("王芳"));
		// by filter: the maternity hospital, women, master's degree
		kw.setText("");
		v.findViewById(R.id.top_cancel).performClick();
		// The popup is not in the fragment's view tree, so it is fetched as the application's
		// latest popup window.
		View p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView orgs = p.findViewById(R.id.lv_org);
		// Waits until more than three organisations have loaded before searching the list by name.
		await(() -> orgs.getAdapter().getCount() > 3);
		for (int i = 0; i < orgs.getAdapter().getCount(); i++) {
			if (((OrganizationBean) orgs.getAdapter().getItem(i)).getOrgName().equals("云岭市妇幼保健院")) orgs.performItemClick(null, i, i);
		}
		p.findViewById(R.id.rb_women).performClick();
		p.findViewById(R.id.rel_h).performClick();
		p.findViewById(R.id.btn_search).performClick();
		await(() -> names(v, R.id.lv_search).equals(List.of("孙悦")));
		tapIcon(v, R.id.lv_search, "孙悦");
		// Three team members: the seeded doctor plus the two added by name and by filter.
		await(() -> names(v, R.id.lv_myxinyi).size() == 3);
		// by voice
		v.findViewById(R.id.bt_tr).performClick();
		Bundle heard = new Bundle();
		// The recognised sentence holds the doctor's name among other words, and the search is
		// expected to return only that doctor.
		heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("我要找郑凯医生")));
		shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
		await(() -> names(v, R.id.lv_search).equals(List.of("郑凯")));
		// both removed again
		for (String n : new String[]{"王芳", "孙悦"}) {
			tapIcon(v, R.id.lv_myxinyi, n);
			// Each removal asks for confirmation; btn_ok accepts it before waiting for the row to
			// disappear.
			TestMember.latestDialog().findViewById(R.id.btn_ok).performClick();
			await(() -> !names(v, R.id.lv_myxinyi).contains(n));
		}
		// After both removals only the seeded doctorTeams row is left for this member.
		assertEquals(1, TestServer.get().store.where("doctorTeams", "memberId", f.getUser_2().getMemberId()).size());
	}

	@Test
	public void doctorCodeFromPictureOpensSignDialogAndSigns() throws Exception {
		// No team doctors here; sign_q starts the scanner for a result.
		MyDoctorFragment f = circle("13900180001");
		Activity main = f.getActivity();
		f.getView().findViewById(R.id.sign_q).performClick();
		NewCaptureActivity scan = started(main, NewCaptureActivity.class);
		// The code holds SHAREIP followed by the share_doctor page with type=1 and the doctor id
		// 30006.
		pickCode(scan, SApplication.SHAREIP + "share_doctor.html?type=1&id=30006");
		scanned(main, scan);
		// Waits for the dialog that shows the scanned doctor's name before checking it.
		await(() -> TestMember.latestDialog() != null && TestMember.latestDialog().findViewById(R.id.doctor_name) != null);
		Dialog check = TestMember.latestDialog();
		assertEquals("张丽华", ((TextView) check.findViewById(R.id.doctor_name)).getText().toString());
		check.findViewById(R.id.submit).performClick();
		agree();
		// The identity screen is a plain start from main, so next() is used rather than started().
		verify(DoctorOrderJobsTest.next(main, SignDoctorVerificationActivity.class));
		// The member's first contract row must name the scanned doctor.
		assertEquals("30006", TestServer.get().store.where("contracts", "memberId", f.getUser_2().getMemberId()).get(0).get("doctorId"));
		// the doctor's profile knows it
		profile("30006").findViewById(R.id.sign_img).performClick();
		assertEquals("您已签约过该医生", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void profileDetailsNetworkSigningAndNoSecondGeneralPractitioner() throws Exception {
		MyDoctorFragment f = circle("13900190001", "30006");
		ListView team = f.getView().findViewById(R.id.lv_myxinyi);
		await(() -> team.getAdapter().getCount() == 1);
		// Clicking the team row starts the profile for a result.
		team.performItemClick(null, 0, 0);
		DoctorInfoActivity info = started(f.getActivity(), DoctorInfoActivity.class);
		await(() -> ((TextView) info.findViewById(R.id.tv_hos)).getText().toString().equals("五华区华山社区卫生服务中心"));
		assertTrue(((TextView) info.findViewById(R.id.tv_name)).getText().toString().startsWith("张丽华"));
		// The signed badge stays hidden until this member signs the doctor.
		assertEquals(View.GONE, info.findViewById(R.id.img_signstatus).getVisibility());
		await(() -> names((AbsListView) info.findViewById(R.id.doctornetwork)).containsAll(List.of("杨明", "黄晓燕", "周文")));
		// share to WeChat with one reason ticked: that box's own label is the reason sent
		info.findViewById(R.id.tv_right).performClick();
		TestMember.latestDialog().findViewById(R.id.weixinfx).performClick();
		TestMember.latestDialog().findViewById(R.id.chekBox3).performClick();
		TestMember.latestDialog().findViewById(R.id.submit_bt).performClick();
		await(() -> ShadowLog.getLogsForTag("ShareAction").stream().anyMatch(l -> l.msg.contains("我认为这个医生态度和蔼、想推荐给你") && l.msg.contains("&reason=态度和蔼、")));
		// sign for oneself
		info.findViewById(R.id.sign_img).performClick();
		agree();
		// Signing from the profile starts the identity screen for a result.
		SignDoctorVerificationActivity sign = started(info, SignDoctorVerificationActivity.class);
		verify(sign);
		// The result is handed back by hand so the profile refreshes and shows the signed badge.
		shadowOf(info).receiveResult(sign.getIntent(), shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
		assertEquals(View.VISIBLE, info.findViewById(R.id.img_signstatus).getVisibility());
		// a second general practitioner
		profile("30007").findViewById(R.id.sign_img).performClick();
		assertEquals("您只能签约一位全科医生", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void homeScanOpensPrescriptionsForAVisitCodeAndRefusesOtherCodes() throws Exception {
		// A member created without team rows, since this test starts from the home grid rather
		// than the circle.
		TestMember.create("13900180002", "name", "韩梅", "sex", "302003", "verified", 1);
		MainActivity main = TestMember.login("13900180002");
		GridView grid = main.findViewById(R.id.image_grid_view);
		// The fourth grid item, index 3, starts the scanner for a result.
		grid.performItemClick(null, 3, 3);
		NewCaptureActivity scan = started(main, NewCaptureActivity.class);
		// A plain text code is refused with a toast, and the scanner stays open, so the next pick
		// goes to the same scanner.
		pickCode(scan, "健康星");
		await(() -> "无法识别该二维码，请验证后再试".equals(ShadowToast.getTextOfLatestToast()));
		// A share-doctor code with an id the Store lacks gets the not-found toast.
		pickCode(scan, SApplication.SHAREIP + "share_doctor.html?type=1&id=39999");
		await(() -> "你扫描的医生信息不存在，请验证后再试".equals(ShadowToast.getTextOfLatestToast()));
		// The grid is tapped again to open a fresh scanner for the visit code.
		grid.performItemClick(null, 3, 3);
		scan = started(main, NewCaptureActivity.class);
		pickCode(scan, "http://127.0.0.1/hoffice/visit?type=1&visitno=V20261210001&patientid=P10001");
		// The visit code's result makes main start PrescriptionActivity carrying the visitno from
		// the code.
		scanned(main, scan);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(PrescriptionActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("V20261210001", next.getStringExtra("visitno"));
	}
}
