/*
 * Runs five home-page entries of the member app under Robolectric against the in-process test
 * server. A test first creates a member and any rows it needs in the server's store, then logs in
 * through the shared home helper and taps an entry. It then builds the activity that the tap
 * started and checks both the screen and the rows the server wrote. open must follow the tap it
 * reads, since it consumes that started intent. booking links a schedule row to a paid order, so
 * the check-in and rating screens have an appointment to act on. Shared global state (a location
 * system property, the doctor's rating fields) is put back in finally blocks, so later tests start
 * from the same values.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import com.sms.smsmemberappjklh.smsmemberapp.TestMember;
import static com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.HomeJobsTest.add;
import static com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.HomeJobsTest.await;
import static com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.HomeJobsTest.home;
import static com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.HomeJobsTest.member;
import static com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.HomeJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.TestServer;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MD5;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Messages, check-in, diabetes-risk test, rating a service, inviting friends, each from its home entry. */
@RunWith(RobolectricTestRunner.class)
public class HomeEntriesJobsTest {

	/** Opens the activity the last tap on the home page started. */
	private static <T extends Activity> ActivityController<T> open(Class<T> type) {
		// The intent is taken off the started-activity queue of the profile fragment's host
		// activity. Each tap can therefore be opened once; a second call with no new tap gets null
		// and fails on getComponent.
		Intent next = shadowOf(MainActivity.mainPresenter.getMyProfileFragment().getActivity()).getNextStartedActivity();
		// Comparing class names makes a tap that started some other screen fail here, not later on
		// a missing view.
		assertEquals(type.getName(), next.getComponent().getClassName());
		// setup runs create, start and resume, so the views and their first requests exist before
		// the test reads them.
		return Robolectric.buildActivity(type, next).setup();
	}

	/**
	 * getChildAt indexes the children laid out now, so this relies on the tile at position being
	 * on screen; the same number is passed as position and row id. The tests use 4 for check-in
	 * and 6 for rating.
	 */
	private static void tapGrid(View home, int position) {
		GridView grid = home.findViewById(R.id.image_grid_view);
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	/** A doctor appointment of the member (DoctorApi's schedule number with its paid order) on a day, from..to. */
	private static Map<String, Object> booking(String memberId, String day, String from, String to) {
		// producerId matches the doctor row that the rating test reads and restores. The returned
		// map is the store's own row: the check-in test later reads signStatus from it after the
		// server has changed it.
		Map<String, Object> b = add("scheduleNos", "producerType", "1", "producerId", "30003", "orgId", "40001", "depId", "50002",
				"workDate", day, "startTime", from, "endTime", to, "status", "0", "memberId", memberId);
		// The schedule number comes from the row id given by add, e.g. id 57 gives "NO57" and, on
		// the next line, order "T57".
		b.put("scheduleNo", "NO" + b.get("id"));
		// An order with status "1" that carries the same scheduleNo links the appointment to a
		// paid order.
		add("orders", "orderId", "T" + b.get("id"), "memberId", memberId, "status", "1", "scheduleNo", b.get("scheduleNo"));
		return b;
	}

	/** What wait_sign.html shows: the reply of its request signWait.do?method=page, which sends the page's own query. */
	private static String waitSignPage(String url) throws Exception {
		// The app URL is cut right after the context path, e.g.
		// "<domain>/hoffice/memberapp/wait_sign.html?x" becomes
		// "<domain>/hoffice/signWait.do?method=page".
		HttpURLConnection c = (HttpURLConnection) new URL(url.substring(0, url.indexOf("memberapp/")) + "signWait.do?method=page").openConnection();
		// With output enabled the connection sends its body as a POST.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// The body is the page's query string after '?', e.g. "loginName=...&action=sign", as
			// UTF-8.
			out.write(url.substring(url.indexOf('?') + 1).getBytes(StandardCharsets.UTF_8));
		}
		// Reading the input stream sends the request; the reply is JSON, and its "message" string
		// is what the page would show.
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("message");
	}

	@Test
	public void messageIsReadAndDeleted() throws Exception {
		// member returns the new member's id, used below as the message recipient.
		String id = member("13900060002");
		// only what came after the last logon is asked for and kept
		TestServer.get().store.find("members", "memberId", id).put("lstLogonDate", "2026-12-01 12:00:00");
		// This message starts before the last logon, so it must not appear in the list of two
		// checked below.
		add("messages", "assumerId", id, "title", "旧消息", "content", "上次登录前", "recStartTime", "2026-12-01 09:00:00");
		// a hotline number with -999 in it is data, not a sign of an expired session
		add("messages", "assumerId", id, "title", "体检提醒", "content", "请预约年度体检，咨询电话400-999-1234", "recStartTime", "2026-12-02 09:00:00");
		// Of the two messages that count, this one stays unopened and is the one deleted below.
		add("messages", "assumerId", id, "title", "复诊提醒", "content", "请于下周一复诊", "recStartTime", "2026-12-03 09:00:00");
		View home = home("13900060002");
		// The unread badge is filled only after the home page's message request returns, so
		// opening the list before that would race it.
		await(() -> !text(home, R.id.textView_showmsg_circle).isEmpty());
		home.findViewById(R.id.news_remind).performClick();
		ActivityController<MessageListActivity> list = open(MessageListActivity.class);
		ListView lv = list.get().findViewById(R.id.messagelist);
		// Two rows: the message from before the last logon is left out.
		assertEquals(2, lv.getAdapter().getCount());
		// Row 0 is the hotline message, as the detail text below and the row left after the
		// deletion show.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		// Building the started detail activity loads the message, which is what marks it read on
		// the server.
		MessageListItemActivity item = Robolectric.buildActivity(MessageListItemActivity.class,
				shadowOf(list.get()).getNextStartedActivity()).setup().get();
		assertEquals("请预约年度体检，咨询电话400-999-1234", text(item.getWindow().getDecorView(), R.id.content));
		// Pausing and resuming makes the list load again, so the read state comes back from the
		// server.
		list.pause().resume();
		// Read titles are drawn in this colour, so the title colour is how the read state is
		// checked.
		int read = list.get().getResources().getColor(R.color.qianheise);
		assertEquals(read, ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.title)).getCurrentTextColor());
		((ViewGroup) lv.getAdapter().getView(1, null, lv)).getChildAt(1).performClick();
		// The row's second child is its delete control; the adapter drops the row right away.
		assertEquals(1, lv.getAdapter().getCount());
		// A newly built list activity loads from the server again, which shows the deletion was
		// stored and not only removed from the adapter.
		ListView again = Robolectric.buildActivity(MessageListActivity.class).setup().get().findViewById(R.id.messagelist);
		assertEquals(1, again.getAdapter().getCount());
		// The message that is left is the opened one.
		assertEquals("体检提醒", text(again.getAdapter().getView(0, null, again), R.id.title));
	}

	@Test
	public void checkInPageSignsInAndShowsTheQueue() throws Exception {
		String mobile = "13900060003";
		// The booking window runs from 10 minutes before now to 50 minutes after, kept within
		// today. At 00:05 the start is clamped to "00:00"; from 23:09 on, the end is "23:59".
		LocalTime now = LocalTime.now();
		DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm");
		String from = now.isBefore(LocalTime.of(0, 10)) ? "00:00" : now.minusMinutes(10).format(hm);
		String to = now.isAfter(LocalTime.of(23, 9)) ? "23:59" : now.plusMinutes(50).format(hm);
		// The booking is for today's date, so the check-in page treats it as the current
		// appointment.
		Map<String, Object> b = booking(member(mobile), LocalDate.now().toString(), from, to);
		View home = home(mobile);
		// The location is read from this "longitude,latitude" property; the two values reappear as
		// query parameters in the expected URL.
		System.setProperty("baidu.location", "102.7097,25.0453");
		try {
			// Grid tile 4 is the check-in entry.
			tapGrid(home, 4);
			CheckInActivity c = open(CheckInActivity.class).get();
			// Idling the main looper runs the posted work that loads the page into the WebView.
			shadowOf(Looper.getMainLooper()).idle();
			WebView page = c.findViewById(R.id.mywebview);
			String url = shadowOf(page).getLastLoadedUrl();
			// The page URL carries the login name, the MD5 hash of the member's password, the two
			// coordinates and action=sign.
			assertEquals(SApplication.domainName + "/hoffice/memberapp/wait_sign.html?loginName=" + mobile + "&password="
					+ MD5.getMD5("123456") + "&longitude=102.7097&latitude=25.0453&action=sign", url);
			// The only signed-in booking gets queue number 1.
			assertEquals("签到成功，您的排队号 1", waitSignPage(url));
			// Signing in set signStatus on the stored booking row itself.
			assertEquals("1", b.get("signStatus"));
			// The WebViewClient catches the page's jump to gotowait and loads the same page with
			// action=wait instead.
			shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, SApplication.domainName + "/hoffice/memberapp/gotowait");
			url = shadowOf(page).getLastLoadedUrl();
			assertTrue(url, url.endsWith("&action=wait"));
			// No one else is queued, so zero people are ahead.
			assertTrue(waitSignPage(url).endsWith("您的排队号 1，前面还有 0 人"));
		} finally {
			// Cleared in finally so no later test sees a location.
			System.clearProperty("baidu.location");
		}
	}

	@Test
	public void diabetesRiskTestShowsTheStandInScore() throws Exception {
		// The member id is kept to find the stored test row below.
		String id = member("13900060004");
		View home = home("13900060004");
		home.findViewById(R.id.my_health).performClick();
		HealthActivity h = open(HealthActivity.class).get();
		// start_test starts the questionnaire screen, which is built from that intent.
		h.findViewById(R.id.start_test).performClick();
		HealthTestActivity t = Robolectric.buildActivity(HealthTestActivity.class, shadowOf(h).getNextStartedActivity()).setup().get();
		View v = t.getWindow().getDecorView();
		// The header shows the server's score for this member once its reply is handled; the form
		// is read only after that.
		await(() -> text(v, R.id.textView1).contains("25分"));
		// Height and weight come filled in from the member's profile.
		assertEquals("175", text(v, R.id.tv_height));
		assertEquals("70", text(v, R.id.et_weight));
		t.findViewById(R.id.starttest).performClick();
		// Submitting without a waist value is refused with a toast, before any request.
		assertEquals("腰围不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) t.findViewById(R.id.et_yaowei)).setText("90");
		((EditText) t.findViewById(R.id.et_shousuoya)).setText("135");
		// Ticked first, so the next step shows that the family-history group keeps only one
		// answer.
		RadioButton familyHistory = t.findViewById(R.id.fumu_1);
		familyHistory.setChecked(true);
		((RadioButton) t.findViewById(R.id.fumu_0)).setChecked(true); // no family history: one answer of the group
		assertFalse(familyHistory.isChecked());
		((EditText) t.findViewById(R.id.tv_age)).setText("52");
		t.findViewById(R.id.starttest).performClick();
		await(() -> text(v, R.id.textView1).contains("风险高"));
		// The stored test row, looked up by member id.
		Map<String, Object> test = TestServer.get().store.where("diaRiskTests", "memberId", id).get(0);
		assertEquals(0, test.get("history")); // scored without the family-history points
		assertEquals(52, ((Number) test.get("age")).intValue()); // the age as shown, here edited
		// The stored score must match both the result dialog and the page, e.g. testValue 30 shows
		// as "30分" in each.
		Object score = test.get("testValue");
		assertEquals(score + "分", text(TestMember.latestDialog().getWindow().getDecorView(), R.id.tv_progress));
		assertEquals(score + "分", text(v, R.id.fenshu));
	}

	@Test
	public void serviceIsRatedAndTheListUpdates() throws Exception {
		String mobile = "13900060005", id = member(mobile);
		// A booking three days ago is a past service, so it appears in the list to be rated.
		booking(id, LocalDate.now().minusDays(3).toString(), "09:00", "10:00");
		// Doctor 30003 is the producer of that booking; rating it changes this shared row.
		Map<String, Object> doctor = TestServer.get().store.find("doctors", "doctorId", "30003");
		// The rating fields are saved because the store outlives this test; finally puts them
		// back.
		Object level = doctor.get("assLevel"), count = doctor.get("assCount");
		try {
			// Grid tile 6 is the rating entry.
			tapGrid(home(mobile), 6);
			ListView lv = open(EvaluationListActivity.class).get().findViewById(R.id.lv_mylistview);
			// The adapter is set only when the list reply arrives.
			await(() -> lv.getAdapter() != null);
			assertEquals(1, lv.getAdapter().getCount());
			View row = lv.getAdapter().getView(0, null, lv);
			assertEquals("评价", text(row, R.id.pay_bt));
			row.findViewById(R.id.pay_bt).performClick();
			Dialog d = TestMember.latestDialog();
			// OK with no stars is refused with a toast, and nothing is sent.
			d.findViewById(R.id.btn_ok).performClick();
			assertEquals("请选择星级", ShadowToast.getTextOfLatestToast());
			((RatingBar) d.findViewById(R.id.rb_levels)).setRating(4);
			((EditText) d.findViewById(R.id.edt_evaluate)).setText("医生很耐心");
			d.findViewById(R.id.btn_ok).performClick();
			// The dialog closes once the rating request has been answered.
			await(() -> !d.isShowing());
			TestServer.waitFor(() -> "已评价".equals(text(lv.getAdapter().getView(0, null, lv), R.id.pay_bt))); // the list's reload, sent as the dialog closes
			assertEquals("已评价", text(lv.getAdapter().getView(0, null, lv), R.id.pay_bt));
			Map<String, Object> e = TestServer.get().store.find("evaluates", "memberId", id);
			assertEquals("医生很耐心", e.get("assContent"));
			// The RatingBar's float rating is stored as a double, so 4 stars is 4.0.
			assertEquals(4.0, e.get("assLevel"));
		} finally {
			doctor.put("assLevel", level);
			doctor.put("assCount", count);
		}
	}

	@Test
	public void inviteCodeComesBackAndShareEndsAtTheStandIn() throws Exception {
		String id = member("13900060006");
		home("13900060006").findViewById(R.id.invite_friend_img).performClick();
		InviteFriendsActivity a = open(InviteFriendsActivity.class).get();
		// The share text is logged under the "ShareAction" tag instead of reaching a share app.
		a.findViewById(R.id.weixinfx).performClick();
		await(() -> !ShadowLog.getLogsForTag("ShareAction").isEmpty());
		// The invite code is "I" followed by the member id, e.g. id 1042 gives "邀请码：I1042".
		assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.contains("邀请码：I" + id));
		// Email sharing is not offered; the tap only shows the not-yet-open toast.
		a.findViewById(R.id.emailfx).performClick();
		await(() -> "该功能暂未开通，敬请期待".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("该功能暂未开通，敬请期待", ShadowToast.getTextOfLatestToast());
		// After the two share taps, the store holds two invite rows for this member.
		assertEquals(2, TestServer.get().store.where("invites", "memberId", id).size());
	}
}
