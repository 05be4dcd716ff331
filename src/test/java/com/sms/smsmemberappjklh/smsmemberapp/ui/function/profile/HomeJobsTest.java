/*
 * Exercises the home dashboard shown after login, using helpers that put members and rows into the
 * test server's store and wait for the app to handle the server's replies before asserting. The
 * single test seeds a message and an unpaid order, then checks the weather, message, guide text,
 * banner page and the video a banner link plays. It then taps every grid cell and eight tiles, and
 * `opened()` records where each tap led. Each tap must be followed by exactly one `opened()` call,
 * because reading the next started activity consumes it from the shadow.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.VideoView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.TestMember;
import com.sms.smsmemberappjklh.smsmemberapp.TestServer;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CommonVideoView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home dashboard after logging in, and where its grid, tiles and guide panel lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	public static String text(View root, int id) {
		View v = root.findViewById(id);
		// A `TextSwitcher` holds two child views, and its current one is the text on screen; a
		// plain `TextView` is read directly, and any other view type makes the cast throw
		// `ClassCastException`.
		return ((TextView) (v instanceof TextSwitcher ? ((TextSwitcher) v).getCurrentView() : v)).getText().toString();
	}

	/** Waits for the stand-in's reply to be handled and checks that the condition then holds. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		TestServer.waitFor(done);
		// Checking again after the wait makes the test fail here, rather than at a later
		// assertion, when the condition still does not hold.
		assertTrue(done.getAsBoolean());
	}

	/** Adds a row (name, value, ...) with a fresh id to a table of the stand-in and returns it. */
	public static Map<String, Object> add(String table, Object... fields) {
		smsserver.Store st = TestServer.get().store;
		Map<String, Object> r = new LinkedHashMap<>();
		// The id is put first, so a field pair named "id" would replace its value while keeping it
		// first in the map.
		r.put("id", st.nextId());
		// Fields are name/value pairs, so ("title", "x", "amount", "30") adds two entries; an odd
		// count throws on the last index.
		for (int i = 0; i < fields.length; i += 2) r.put((String) fields[i], fields[i + 1]);
		st.table(table).add(r);
		return r;
	}

	/** Makes a verified member and returns its memberId. */
	public static String member(String mobile) {
		// `String.valueOf` turns whatever type the store uses for memberId into text, for example
		// 42 into "42".
		return String.valueOf(TestMember.create(mobile, "verified", 1, "name", "孙六", "sex", "302001", "birthDate", "1970-01-01",
				"height", 175, "weight", 70).get("memberId"));
	}

	/** Logs in and returns the home page once the weather has come in. */
	public static View home(String mobile) throws Exception {
		TestMember.login(mobile);
		View home = MainActivity.mainPresenter.getMyProfileFragment().getView();
		// A temperature ending in "°C" is the sign that the page's reply has been handled, so
		// callers can read the other fields.
		await(() -> text(home, R.id.tv_temperature).endsWith("°C"));
		return home;
	}

	/** Where the last tap led: the activity it started, else the content fragment shown. */
	private static String opened() {
		Intent next = shadowOf(MainActivity.mainPresenter.getMyProfileFragment().getActivity()).getNextStartedActivity();
		// The regex keeps only what follows the last dot, so ".ui.function.CheckInActivity"
		// becomes "CheckInActivity"; when no activity was started, the presenter's current
		// fragment tag names a fragment switch instead.
		return next != null ? next.getComponent().getShortClassName().replaceAll(".*\\.", "") : MainActivity.mainPresenter.currentContentFragmentTag;
	}

	@Test
	public void homeShowsStandInDataAndOpensEachEntry() throws Exception {
		String memberId = String.valueOf(TestMember.create("13900060001", "verified", 1, "contractStatus", "1").get("memberId"));
		add("messages", "assumerId", memberId, "title", "复诊提醒", "content", "请于下周一复诊", "recStartTime", "2026-12-01 08:00:00");
		add("orders", "orderId", "T60001", "memberId", memberId, "status", "0", "amount", "30");
		TestMember.login("13900060001");
		View home = MainActivity.mainPresenter.getMyProfileFragment().getView();
		// Both texts must be filled before the assertions below read them, so the wait covers the
		// two of them together.
		await(() -> !text(home, R.id.tv_zhiyin).isEmpty() && !text(home, R.id.textView_showmsg_circle).isEmpty());
		assertEquals("21°C", text(home, R.id.tv_temperature));
		assertEquals("优", text(home, R.id.tv_pollution));
		assertEquals("请于下周一复诊", text(home, R.id.textView_showmsg_circle));
		assertEquals(R.drawable.icon_message_on, shadowOf(((ImageView) home.findViewById(R.id.img_message)).getDrawable()).getCreatedFromResId());
		// The expected guide text matches the unpaid order (status "0") added above.
		assertEquals("您有待缴费订单是否支付！", text(home, R.id.tv_zhiyin));
		WebView banner = home.findViewById(R.id.mywebview);
		String url = shadowOf(banner).getLastLoadedUrl();
		// The banner URL must carry 5001, the id the banner link below uses for its video.
		assertTrue(url, url.startsWith(SApplication.domainName + "/hoffice/memberapp/showappbanner.html?data=") && url.contains("5001"));
		// the banner page's link to an education video
		shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "protocol://android?code=2&id=5001");
		VideoView video = ((CommonVideoView) home.findViewById(R.id.myvideoview)).videoView;
		await(() -> shadowOf(video).getVideoURIString() != null);
		assertTrue(shadowOf(video).getVideoURIString().endsWith("/hoffice/upload/media/5001.mp4"));

		List<String> seen = new ArrayList<>();
		GridView grid = home.findViewById(R.id.image_grid_view);
		for (int i = 0; i < grid.getCount(); i++) {
			grid.performItemClick(grid.getChildAt(i), i, i);
			// Reading the result right after each tap keeps each started intent tied to the tap
			// that caused it.
			seen.add(opened());
		}
		for (int id : new int[]{R.id.see_doctor_img, R.id.mygroup, R.id.mother_and_child, R.id.invite_friend_img,
				R.id.friend_circle_img, R.id.my_health, R.id.news_remind, R.id.bt_zhiyin2}) {
			home.findViewById(id).performClick();
			seen.add(opened());
		}
		// Fifteen entries minus the eight tiles means the grid must have exactly seven cells, in
		// this order.
		assertEquals(List.of("MyDoctorFragment", "BookServicesOneActivity", "AskXingYiActivity", "NewCaptureActivity",
				"CheckInActivity", "CheckInActivity", "EvaluationListActivity", "DoctorOrderRecordFragment", "MyDoctorFragment",
				"MotherAndChildActivity", "InviteFriendsActivity", "KinshipFragment", "HealthActivity", "MessageListActivity",
				"MyOrderFragment"), seen);
	}
}
