/*
 * Covers the "my membership" screen, buying or renewing membership for the member and a relative,
 * and signing a family doctor. openMembership logs in, opens the side-menu entry and waits for the
 * level text, so each test starts from a loaded screen. memberWithRelative adds a verified member
 * with an ID card to the store, plus a relative and a family link, and records the relative's id
 * on the returned member map. next waits for a started intent, checks its class and builds that
 * activity, chaining screens the way a user would move through them. Results are checked against
 * the rows the server wrote (orders, contracts) as well as against the screen.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.TestMember;
import com.sms.smsmemberappjklh.smsmemberapp.TestServer;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorInfoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import smsserver.Store;

/** My membership, buying membership for oneself and relatives, signing a family doctor. */
@RunWith(RobolectricTestRunner.class)
public class MembershipJobsTest {

	/**
	 * Waiting is followed by an assertion, so a wait that times out fails the test instead of
	 * letting it go on.
	 */
	static void await(BooleanSupplier done) throws Exception {
		TestServer.waitFor(done);
		assertTrue(done.getAsBoolean());
	}

	/**
	 * root must be an Activity or a View, and the found view a TextView, or the cast throws.
	 */
	static String text(Object root, int id) {
		View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	/** Row i of a list as the adapter draws it. */
	static View row(ListView l, int i) {
		// A null convertView makes the adapter build a fresh row; clicks on it run the adapter's
		// own listeners even though it is not on screen.
		return l.getAdapter().getView(i, null, l);
	}

	static <T extends Activity> T next(Activity from, Class<T> c) throws Exception {
		// peek leaves the intent queued until it is there; only then is it taken off.
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** Logs in and opens "我的会员" from the side menu, once its level is shown. */
	static MyMemberShipActivity openMembership(String mobile) throws Exception {
		// Starts the test server if needed, before login sends its first request.
		TestServer.get();
		MainActivity m = TestMember.login(mobile);
		ListView list = m.findViewById(R.id.lv_main);
		// Row 0 of the side menu is the membership entry.
		row(list, 0).performClick();
		// The click's posted work has to run before an activity start is recorded.
		shadowOf(Looper.getMainLooper()).idle();
		MyMemberShipActivity a = next(m, MyMemberShipActivity.class);
		// The level text is empty until the membership reply is handled.
		await(() -> !text(a, R.id.sign_member).isEmpty());
		return a;
	}

	/** A verified member with an ID card and a relative aged over 60 in the family circle. */
	static Map<String, Object> memberWithRelative(String mobile, Object... fields) {
		// The member is marked verified and has an ID card number, which the doctor-signing flow
		// reads back.
		Map<String, Object> m = TestMember.create(mobile, "name", "王小明", "sex", "302001", "cardNo", "110101198006152712",
				"birthDate", "1980-06-15", "credentialsType", "5418001", "verified", 1, "address", "北京市东城区东四十条8号");
		// The extra arguments are key, value pairs that override or add fields. An odd count
		// throws ArrayIndexOutOfBoundsException on the last key.
		for (int i = 0; i < fields.length; i += 2) m.put((String) fields[i], fields[i + 1]);
		Store st = TestServer.get().store;
		// The relative gets its own member id and a birth date that makes them over 60.
		Map<String, Object> rel = new LinkedHashMap<>(Map.of("memberId", st.nextId(), "name", "王大山", "sex", "302001",
				"birthDate", "1950-01-02", "relativeOf", m.get("memberId")));
		st.table("relatives").add(rel);
		// The family row links the member to the relative, so the relative appears in the family
		// circle.
		st.table("family").add(new LinkedHashMap<>(Map.of("id", st.nextId(), "memberId", m.get("memberId"), "fmMemberId",
				rel.get("memberId"), "fmName", "王大山", "fmRelationship", "0", "fmSource", 1, "fmIsagree", 0)));
		// Stored on the map only, so tests can compare order rows with the relative's id.
		m.put("relativeId", rel.get("memberId"));
		return m;
	}

	static List<Map<String, Object>> orders(Object memberId) {
		// The member's orders in the order they were added: index 0 is the first purchase.
		return TestServer.get().store.where("orders", "memberId", memberId);
	}

	@Test
	public void myMembershipShowsLevelRightsPacksDoctorAndCardStates() throws Exception {
		MyMemberShipActivity a = openMembership("13800000003");
		ListView services = a.findViewById(R.id.member_description_list);
		ListView doctors = a.findViewById(R.id.cl_mydoctor);
		// The services list, the doctor list and the enterprise flag come from separate replies,
		// so all three are waited for together.
		await(() -> services.getCount() == 5 && doctors.getCount() == 1 && "已开通".equals(text(a, R.id.sign_enterprise)));
		assertEquals("星医VIP会员", text(a, R.id.sign_member));
		assertEquals("有效期：2027-09-30", text(a, R.id.max_date));
		assertEquals("签约家庭医生，健康问题随时咨询", text(row(services, 0), R.id.content_text));
		assertEquals("年度基础体检套餐1份", text(row(services, 4), R.id.content_text));
		assertEquals("已签约", text(a, R.id.sign_doctor));
		assertTrue(text(row(doctors, 0), R.id.tv_name).startsWith("陈明"));
		assertEquals("已开通", text(a, R.id.tv_bindzfb));
		assertEquals("未开通", text(a, R.id.tv_xyf));
		// The mask over the screen is hidden for a current member.
		assertEquals(View.GONE, a.findViewById(R.id.mengban).getVisibility());

		a.findViewById(R.id.bt_xyf).performClick();
		// The first card button opens a web page by a VIEW-style intent carrying the page URL.
		assertTrue(shadowOf(a).getNextStartedActivity().getDataString().contains("alipayXYF.html"));
		a.findViewById(R.id.bt_bindzfb).performClick();
		BindZFBActivity z = next(a, BindZFBActivity.class);
		WebView web = z.findViewById(R.id.mywebview);
		// 10003 is the member id of this seeded account.
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/hoffice/memberapp/alipayAuthorization.html?memberId=10003"));
		// Loading ".../finish" inside the page is caught by the client and closes the screen.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/finish");
		assertTrue(z.isFinishing());
	}

	@Test
	public void buyMembershipForSelfAndRelativeReachesAlipayAndStaysUnpaid() throws Exception {
		// Already a member with 30 days left, so the screen offers renewal rather than joining.
		Map<String, Object> me = memberWithRelative("13900260001", "membership", "100000000601", "isMember", "1",
				"membershipValidateTime", LocalDate.now().plusDays(30).toString(), "pathway", "2");
		MyMemberShipActivity a = openMembership("13900260001");
		await(() -> "立即续费".equals(((TextView) a.findViewById(R.id.sign_member_bt)).getText().toString()));
		a.findViewById(R.id.sign_member_bt).performClick();
		SignMemberActivity s = next(a, SignMemberActivity.class);
		// The price shows only after the level reply is handled.
		await(() -> "298.0".equals(text(s, R.id.price_level)));
		// The pack dialog opens after a delay, so three seconds of looper time are run before it
		// is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The dialog's root view is used because the pack list and the submit button live on it.
		View packs = TestMember.latestDialog().findViewById(R.id.packs_list).getRootView();
		ListView packList = packs.findViewById(R.id.packs_list);
		// Picks the first pack; the chosen pack's name then shows on the purchase screen.
		packList.getChildAt(0).findViewById(R.id.radio).performClick();
		packs.findViewById(R.id.submit).performClick();
		assertEquals("家庭医生上门随访1次", text(s, R.id.checked_one));
		s.findViewById(R.id.buy_bt).performClick();
		// Payment cannot complete here, so the app shows its failure toast and the order stays
		// unpaid.
		await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> own = orders(me.get("memberId")).get(0);
		assertEquals("298", own.get("amount"));
		assertEquals("0", own.get("status"));
		// shipIds pairs the buyer's member id with the chosen pack id 70011.
		assertEquals(me.get("memberId") + "/70011", own.get("shipIds"));

		s.findViewById(R.id.add_kinship_bt).performClick();
		SignFriendMemberActivity f = next(s, SignFriendMemberActivity.class);
		ViewGroup people = f.findViewById(R.id.lin_parent);
		// The three rows appear once the family reply is handled; row 1 is the relative.
		await(() -> people.getChildCount() == 3);
		assertEquals("亲友专享健康礼包", ((CheckBox) f.findViewById(R.id.cb_friend_packs)).getText().toString());
		people.getChildAt(1).performClick();
		// The total now covers both the member and the relative.
		assertEquals("合计：496.0元", text(f, R.id.total_text));
		// Reset so the earlier failure toast cannot satisfy the wait below.
		ShadowToast.reset();
		f.findViewById(R.id.buy_bt).performClick();
		await(() -> orders(me.get("memberId")).size() == 2 && "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> both = orders(me.get("memberId")).get(1);
		assertEquals("496", both.get("amount"));
		assertEquals("0", both.get("status"));
		// familyMembers lists the buyer and the relative, comma-separated, in that order.
		assertEquals(me.get("memberId") + "," + me.get("relativeId"), both.get("familyMembers"));
	}

	@Test
	public void memberOnTheLastDayShownExpiredRenewsFromMyMembership() throws Exception {
		// valid through today: the server still answers as for a member, the screen shows it expired
		memberWithRelative("13900250009", "membership", "100000000601", "isMember", "1",
				"membershipValidateTime", LocalDate.now().toString());
		// The validity date is today, which is also the renewal boundary the screen shows as
		// expired.
		MyMemberShipActivity a = openMembership("13900250009");
		await(() -> "已过期".equals(text(a, R.id.max_date)));
		assertEquals("立即续费", text(a, R.id.sign_member_bt));
		a.findViewById(R.id.sign_member_bt).performClick();
		// Renewal leads to the same purchase screen as buying.
		next(a, SignMemberActivity.class);
	}

	@Test
	public void signFamilyDoctorByRegionAndHospitalWithIdCardPhoto() throws Exception {
		// A member with no contract, so the doctor line reads unsigned.
		Map<String, Object> me = memberWithRelative("13900270001");
		MyMemberShipActivity a = openMembership("13900270001");
		assertEquals("未签约", text(a, R.id.sign_doctor));
		a.findViewById(R.id.sign_doctor_bt).performClick();
		SignDoctorOneActivity one = next(a, SignDoctorOneActivity.class);
		// The region dialog opens; its confirm accepts the preselected region, which then fills
		// the address and loads hospitals.
		one.findViewById(R.id.doctor_address_layout).performClick();
		TestMember.latestDialog().findViewById(R.id.btn_confirm).performClick();
		ListView hospitals = one.findViewById(R.id.sign_hospital_listview);
		await(() -> hospitals.getAdapter() != null);
		assertEquals("北京市北京市东城区", text(one, R.id.doctor_address));
		assertEquals("东城区东四社区卫生服务中心", text(row(hospitals, 0), R.id.hospital_name));
		// The first hospital's doctors open on the next screen.
		hospitals.performItemClick(row(hospitals, 0), 0, 0);
		SignDoctorTwoActivity1 two = next(one, SignDoctorTwoActivity1.class);
		ListView list = two.findViewById(R.id.sign_doctor_listview);
		// That hospital has three doctors; row 0 is the one signed below.
		await(() -> list.getCount() == 3);
		assertEquals("王建华", text(row(list, 0), R.id.doctor_name));
		list.performItemClick(row(list, 0), 0, 0);
		DoctorInfoActivity info = next(two, DoctorInfoActivity.class);
		await(() -> text(info, R.id.tv_name).startsWith("王建华"));
		info.findViewById(R.id.sign_img).performClick();
		// The protocol dialog is built after the doctor's details load, so the wait covers both
		// the dialog and its check box.
		await(() -> TestMember.latestDialog() != null && TestMember.latestDialog().findViewById(R.id.check_box) != null);
		View protocol = TestMember.latestDialog().findViewById(R.id.check_box).getRootView();
		// no signing before the box is ticked
		assertFalse(protocol.findViewById(R.id.submit).isClickable());
		((CheckBox) protocol.findViewById(R.id.check_box)).setChecked(true);
		// With the box ticked, submit goes on to the verification screen.
		protocol.findViewById(R.id.submit).performClick();
		SignDoctorVerificationActivity v = next(info, SignDoctorVerificationActivity.class);

		// The photo button starts the camera screen, passing the folder and file name to write in
		// extras.
		v.findViewById(R.id.img_update).performClick();
		Intent camera = shadowOf(v).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
		// The test writes the photo itself at the path the camera screen was told to use.
		File photo = new File(camera.getStringExtra("path"), camera.getStringExtra("name"));
		// A plain white 64x40 JPEG is enough for the screen to take it as the card's front side.
		Bitmap b = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.WHITE);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result names the image path and marks it as the card's front, which the screen needs
		// to fill the fields.
		shadowOf(v).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()).putExtra("type", "idcardFront"));
		// The card number shown equals the member's stored cardNo.
		await(() -> "110101198006152712".equals(text(v, R.id.tv_sfz)));
		assertEquals("北京市东城区东四十条8号", text(v, R.id.tv_address_hj));
		v.findViewById(R.id.tv_submit).performClick();
		// The confirmation dialog's button sends the contract; the screen finishes when it is
		// saved.
		TestMember.latestDialog().findViewById(R.id.submitpay).performClick();
		await(v::isFinishing);
		assertEquals("为您签约成功", ShadowToast.getTextOfLatestToast());
		// The stored contract names doctor 3101, the one picked from the list.
		assertEquals("3101", TestServer.get().store.find("contracts", "memberId", me.get("memberId")).get("doctorId"));

		// Opening the screen again loads the new contract from the server.
		MyMemberShipActivity after = openMembership("13900270001");
		ListView doctors = after.findViewById(R.id.cl_mydoctor);
		await(() -> doctors.getCount() == 1);
		assertEquals("已签约", text(after, R.id.sign_doctor));
		assertTrue(text(row(doctors, 0), R.id.tv_name).startsWith("王建华"));
	}

	@Test
	public void secondGeneralPractitionerIsRefused() throws Exception {
		// Starts the server before login, as openMembership does.
		TestServer.get();
		TestMember.login("13800000003");
		// The doctor screen is opened directly with the extras the doctor list would send.
		DoctorInfoActivity info = Robolectric.buildActivity(DoctorInfoActivity.class, new Intent()
				.putExtra("doctorId", "3101").putExtra("position", "SignDoctorTwoActivity1")).setup().get();
		await(() -> text(info, R.id.tv_name).startsWith("王建华"));
		// The private list of the member's signed doctors is read by reflection; the click below
		// checks it.
		Field signed = DoctorInfoActivity.class.getDeclaredField("signDoctorStatuslist");
		signed.setAccessible(true);
		// Until that list is filled the click cannot know a doctor is already signed, so the test
		// waits for it.
		await(() -> {
			try {
				return !((List<?>) signed.get(info)).isEmpty();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		});
		info.findViewById(R.id.sign_img).performClick();
		assertEquals("您只能签约一位全科医生", ShadowToast.getTextOfLatestToast());
	}
}
