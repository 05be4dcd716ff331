/*
 * Drives the service-booking screens end to end under Robolectric, against the in-process test
 * server. A member is created and logged in, and the home grid opens step one. A category and an
 * item lead to step two's hospital list, step three takes a calendar day and a time slot, and step
 * four shows the notice and the pay button. The static helpers do the waiting, screen-to-screen
 * hops and taps, and the private step methods must run in order, each taking the activity the
 * previous one returned. Results are checked on screen and in the server store's orders,
 * scheduleNos and slots tables.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.bookservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.TestMember;
import com.sms.smsmemberappjklh.smsmemberapp.TestServer;
import com.sms.smsmemberappjklh.smsmemberapp.bean.BookServicesBean;
import com.sms.smsmemberappjklh.smsmemberapp.cityselect.WheelView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A service booked in four steps (free, paid), hospital search, a full slot; a booking's detail, calendar and cancel. */
@RunWith(RobolectricTestRunner.class)
public class BookServicesJobsTest {
	/**
	 * Set by stepTwo to the logged-in home activity; the detail test reads the activity started
	 * from it, so stepTwo must have run first.
	 */
	private MainActivity main;

	/**
	 * After TestServer.waitFor returns, the condition is asserted again, so a wait that gives up
	 * fails right here and not at some later, less telling step.
	 */
	public static void await(BooleanSupplier done) throws Exception {
		TestServer.waitFor(done);
		assertTrue(done.getAsBoolean());
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		// getNextStartedActivity consumes the recorded intent, so each call moves on to the next
		// start, and a start nobody recorded gives null.
		Intent i = shadowOf(from).getNextStartedActivity();
		try {
			// The class is loaded from the intent's component name, and the same intent is passed
			// on so its extras reach onCreate; setup() runs create, start and resume. T is an
			// unchecked cast, so the caller's variable type must match the started screen.
			return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Taps the row of a list whose text (read by the function) is the one given. */
	public static void tapRow(AdapterView<?> list, Function<Object, String> text, String wanted) throws Exception {
		// Rows come from server replies, so this waits for both the adapter and a matching row;
		// the lambda's index is not kept, so it is looked up again below.
		await(() -> list.getAdapter() != null && row(list, text, wanted) >= 0);
		int i = row(list, text, wanted);
		// performItemClick with a freshly built row view and position and id both equal to the
		// index calls the list's item listener as a real tap would.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	private static int row(AdapterView<?> list, Function<Object, String> text, String wanted) {
		// Linear scan that returns the first match and -1 if there is none; calling equals on
		// wanted means a null text from the function simply does not match.
		for (int i = 0; i < list.getAdapter().getCount(); i++) if (wanted.equals(text.apply(list.getAdapter().getItem(i)))) return i;
		return -1;
	}

	/** The first view under root showing the text. */
	public static View find(View root, String text) {
		// Depth-first and pre-order, with an exact, whole-text match, so the first matching view
		// in layout order wins.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null) return v;
			}
		}
		return null;
	}

	/** Taps a time slot of an OrderTimeView. */
	public static void tapSlot(View times, String slot) throws Exception {
		// The slot's label can be the text view itself, while the tap is handled by an enclosing
		// view, so after waiting for the label the loop climbs to the nearest ancestor that has a
		// click listener.
		await(() -> find(times, slot) != null);
		View v = find(times, slot);
		while (!v.hasOnClickListeners()) v = (View) v.getParent();
		v.performClick();
	}

	/** Chooses a work day in the screen's Caldroid calendar, as a tap on its cell does. */
	public static void pickDay(android.support.v4.app.FragmentActivity a, int calendarId, String day) {
		// Instead of tapping a grid cell, the date is parsed with dateFormatYMD (the yyyy-MM-dd
		// strings firstDay returns) and passed straight to the fragment's listener with a null
		// view.
		CaldroidFragment c = (CaldroidFragment) a.getSupportFragmentManager().findFragmentById(calendarId);
		c.getCaldroidListener().onSelectDate(DateUtil.getDateByFormat(day, DateUtil.dateFormatYMD), null);
	}

	/** The first day from tomorrow on whose weekday (1 Monday .. 7 Sunday) is one of those given. */
	static String firstDay(Integer... weekdays) {
		// The search starts tomorrow, so slots already past today never matter. Example: on a
		// Tuesday, firstDay(2, 4) skips Wednesday and returns Thursday. At least one value in 1..7
		// must be given, or the loop never ends.
		LocalDate d = LocalDate.now().plusDays(1);
		while (!List.of(weekdays).contains(d.getDayOfWeek().getValue())) d = d.plusDays(1);
		return d.toString();
	}

	/** Step 1 (book services) opened from the home page's grid. */
	public static BookServicesOneActivity services(MainActivity main) throws Exception {
		// Item 1 of the home grid is the booking entry, so the wait needs more than one item
		// before tapping it.
		GridView grid = main.findViewById(R.id.image_grid_view);
		await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		return next(main);
	}

	/** A new verified member (paying by WeChat or Alipay) logged in, step 1 opened from the home grid, the item tapped: step 2. */
	private BookServicesTwoActivity stepTwo(String mobile, String category, String item) throws Exception {
		// Member fields go in as key/value pairs; verified 1 and pathway "1,2" set up the verified
		// member with the two payment ways that the booking flow relies on.
		TestMember.create(mobile, "name", "周芳", "sex", "302003", "credentialsType", "5418001", "cardNo", "110101199205156120",
				"verified", 1, "pathway", "1,2");
		main = TestMember.login(mobile);
		BookServicesOneActivity one = services(main);
		AdapterView<?> items = one.findViewById(R.id.services_content_list);
		await(() -> items.getAdapter().getCount() > 0); // the first category's items in: no reply of it left to overwrite the tapped one's
		tapRow(one.findViewById(R.id.services_title_list), o -> ((BookServicesBean) o).getServiceName(), category);
		tapRow(items, o -> ((BookServicesBean) o).getServiceNameS(), item);
		return next(one);
	}

	/** Step 3 for the hospital of step 2, a day and slot chosen: the reply to next_bt handled. */
	private BookServicesThreeActivity stepThree(BookServicesTwoActivity two, String hospital, String day, String slot) throws Exception {
		// Tapping the hospital starts step three directly, with no server round trip in between.
		tapRow(two.findViewById(R.id.recommenddoctor_list), o -> ((BookServicesBean) o).getServiceHospitalName(), hospital);
		BookServicesThreeActivity three = next(two);
		CaldroidFragment c = (CaldroidFragment) three.getSupportFragmentManager().findFragmentById(R.id.calendar1);
		// More than one date background, together with children in lin_parent, is taken as a sign
		// that the schedule reply has arrived; pickDay and tapSlot would act on an empty calendar
		// without this wait.
		await(() -> c.getBackgroundForDateTimeMap().size() > 1 && ((ViewGroup) three.findViewById(R.id.lin_parent)).getChildCount() > 0);
		pickDay(three, R.id.calendar1, day);
		tapSlot(three.findViewById(R.id.ordertime_view), slot);
		return three;
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static List<String> hospitals(AdapterView<?> list) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) l.add(((BookServicesBean) list.getAdapter().getItem(i)).getServiceHospitalName());
		return l;
	}

	/** Step 4 reached from step 3 (next_bt), its service notice shown. */
	private static BookServicesFourActivity stepFour(BookServicesThreeActivity three) throws Exception {
		// next_bt first asks the server about the slot, so the start of step four is polled with
		// peek and only then consumed by next.
		three.findViewById(R.id.next_bt).performClick();
		await(() -> shadowOf(three).peekNextStartedActivity() != null);
		BookServicesFourActivity four = next(three);
		// The notice text comes from a reply of its own, so step four counts as ready only when it
		// is non-empty.
		await(() -> !text(four, R.id.tv_service_instructions).isEmpty());
		return four;
	}

	/** 预防接种 (free) booked for self at the community centre on the given day, 08:30-10:00: the appointments list shown. */
	private AdapterView<?> bookFreeService(String mobile, String day) throws Exception {
		BookServicesThreeActivity three = stepThree(stepTwo(mobile, "儿童保健", "预防接种"), "五华区华山社区卫生服务中心", day, "08:30-10:00");
		BookServicesFourActivity four = stepFour(three);
		// Step four writes the time with two spaces and a hyphen, while the appointments row and
		// the detail below use one space and a tilde.
		assertEquals(day + "  08:30-10:00", text(four, R.id.service_ordertime));
		four.findViewById(R.id.pay_bt).performClick();
		// Success shows as the presenter switching its content fragment to the appointments list,
		// with both step activities finishing.
		await(() -> "DoctorOrderRecordFragment".equals(MainActivity.mainPresenter.currentContentFragmentTag));
		assertTrue(four.isFinishing() && three.isFinishing());
		AdapterView<?> list = MainActivity.mainPresenter.getDoctorOrderRecordFragment().getView().findViewById(R.id.lv_content);
		// The member is new, so exactly one row means the booking just made has loaded.
		await(() -> list.getAdapter().getCount() == 1);
		return list;
	}

	@Test
	public void freeServiceBookedInFourStepsShowsInAppointments() throws Exception {
		// Tuesday or Thursday is picked because the tests rely on the community centre having
		// slots on those days.
		String day = firstDay(2, 4);
		AdapterView<?> list = bookFreeService("13900380001", day);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("儿童保健", text(row, R.id.service_tiltle));
		assertEquals("预防接种", text(row, R.id.service_content));
		assertEquals("五华区华山社区卫生服务中心", text(row, R.id.service_orgName));
		assertEquals(day + " 08:30~10:00", text(row, R.id.schedulingTime));
		// The order is found through the member's id, which is read from the members row for the
		// mobile number.
		Map<String, Object> order = TestServer.get().store.find("orders", "memberId", TestServer.get().store.find("members", "mobile", "13900380001").get("memberId"));
		assertEquals("1", order.get("status"));
		assertEquals("4", order.get("pathway"));
	}

	@Test
	public void bookingDetailAddedToCalendarAndCancelled() throws Exception {
		String day = firstDay(2, 4);
		AdapterView<?> list = bookFreeService("13900380002", day);
		// The row's service_layout, not the row itself, opens the detail screen, and that screen
		// is started from main.
		list.getAdapter().getView(0, null, list).findViewById(R.id.service_layout).performClick();
		BookServicesRecordDetailActivity detail = next(main);
		assertEquals("五华区华山社区卫生服务中心", text(detail, R.id.hospital_name));
		assertEquals("预防接种", text(detail, R.id.service_name));
		assertEquals(day + " 08:30~10:00", text(detail, R.id.service_time));
		// a booking not yet over offers cancel and the calendar, not booking again
		assertEquals(View.VISIBLE, detail.findViewById(R.id.cancel_layout).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.again_layout).getVisibility());

		detail.findViewById(R.id.calendars).performClick();
		assertEquals("添加到日历成功!", ShadowToast.getTextOfLatestToast());
		ContentValues event = null;
		// All of the resolver's insert statements are scanned and the last one with the expected
		// title wins; its values are then checked.
		for (var insert : shadowOf(detail.getContentResolver()).getInsertStatements()) {
			if ("星医预约".equals(insert.getContentValues().getAsString(CalendarContract.Events.TITLE))) event = insert.getContentValues();
		}
		assertEquals("五华区华山社区卫生服务中心", event.getAsString(CalendarContract.Events.EVENT_LOCATION));
		// The event is expected to start at 07:30 local time on the booked day, an hour before the
		// 08:30 slot. Both sides are divided by 60000 so that only whole minutes are compared.
		long start = LocalDate.parse(day).atTime(7, 30).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
		assertEquals(start / 60000, event.getAsLong(CalendarContract.Events.DTSTART) / 60000);

		// The dialog shown before is kept so the wait can tell when the cancel confirmation is a
		// new dialog.
		Dialog before = TestMember.latestDialog();
		detail.findViewById(R.id.cancel_service).performClick();
		await(() -> TestMember.latestDialog() != before && TestMember.latestDialog().findViewById(R.id.btn_ok) != null);
		TestMember.latestDialog().findViewById(R.id.btn_ok).performClick();
		await(detail::isFinishing);
		Map<String, Object> order = TestServer.get().store.find("orders", "memberId", TestServer.get().store.find("members", "mobile", "13900380002").get("memberId"));
		// After cancelling, the order's status is 2 and its schedule row's status is 3, read
		// through the order's scheduleNo.
		assertEquals("2", order.get("status"));
		assertEquals("3", TestServer.get().store.find("scheduleNos", "scheduleNo", order.get("scheduleNo")).get("status"));
	}

	@Test
	public void hospitalFoundByNameAndRegionPaidServiceStopsUnpaidFullSlotRefused() throws Exception {
		BookServicesTwoActivity two = stepTwo("13900380003", "孕产保健", "产前检查");
		AdapterView<?> found = two.findViewById(R.id.recommenddoctor_list);
		EditText search = two.findViewById(R.id.search_edit);
		search.setText("妇幼");
		// Calling onEditorAction with IME_ACTION_SEARCH acts like pressing the keyboard's search
		// key after typing.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The header switches to the search-result label, and the list narrows to one hospital
		// whose name contains the typed text.
		await(() -> "查找结果".equals(text(two, R.id.recomend_text)) && hospitals(found).equals(List.of("云岭市妇幼保健院")));

		// Two dialogs open in turn, the filter and then the region picker over it, so latestDialog
		// is read after each click.
		two.findViewById(R.id.search_layout).performClick();
		View filter = TestMember.latestDialog().getWindow().getDecorView();
		filter.findViewById(R.id.address_more_layout).performClick();
		View city = TestMember.latestDialog().getWindow().getDecorView();
		String xml;
		// The wheel is filled from this asset, so the province's index is counted rather than
		// fixed. It is the number of "<p " openings before the province's own tag, which is split
		// length minus one; two earlier provinces give three parts and index 2.
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("province_data.xml")) {
			xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		((WheelView) city.findViewById(R.id.id_province)).setCurrentItem(xml.substring(0, xml.indexOf("<p n=\"云南省\"")).split("<p ", -1).length - 1);
		city.findViewById(R.id.btn_confirm).performClick();
		// The filter shows the province with its first city and district, which confirms the wheel
		// and the confirm button worked.
		assertEquals("云南省昆明市五华区", text(filter, R.id.address_more));
		filter.findViewById(R.id.submit_bt).performClick();
		await(() -> hospitals(found).equals(List.of("云岭市第一人民医院")));

		// the day's 13:30 slot taken meanwhile: the code's message; then 08:30 booked and paid through Alipay, which answers unpaid
		String day = firstDay(1, 3, 5);
		// The paid hospital's schedule is read on a Monday, Wednesday or Friday.
		BookServicesThreeActivity three = stepThree(two, "云岭市第一人民医院", day, "13:30-14:30");
		// The slot's remaining count is set to zero after it was tapped, so the server turns it
		// down only when next_bt is pressed.
		for (Map<String, Object> slot : TestServer.get().store.where("slots", "producerId", "71002")) {
			if (day.equals(slot.get("workDate")) && "13:30-14:30".equals(slot.get("timeUnit"))) slot.put("residuedNum", 0);
		}
		three.findViewById(R.id.next_bt).performClick();
		// The refusal is a toast and step three stays open, so another slot can be tapped on the
		// same screen.
		await(() -> "这个时间段暂时没有号源，请另选时段".equals(ShadowToast.getTextOfLatestToast()));
		tapSlot(three.findViewById(R.id.ordertime_view), "08:30-09:30");
		BookServicesFourActivity four = stepFour(three);
		// The seeded price of 50 is shown with one decimal and the yuan sign.
		assertEquals("50.0元", text(four, R.id.price));
		four.findViewById(R.id.pay_bt).performClick();
		await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// A failed payment leaves step four open and the pay button clickable again, ready for a
		// retry.
		assertTrue(!four.isFinishing() && four.findViewById(R.id.pay_bt).isClickable());
		Map<String, Object> order = TestServer.get().store.find("orders", "memberId", TestServer.get().store.find("members", "mobile", "13900380003").get("memberId"));
		// The order exists before payment, with status 0 and the amount of 50.
		assertEquals("0", order.get("status"));
		assertEquals("50", String.valueOf(order.get("amount")));
	}

	@Test
	public void paidServiceOfYuanAndJiaoIsSentToTheFen() throws Exception {
		String day = LocalDate.parse(firstDay(1, 3, 5)).plusDays(7).toString(); // a day of its own: other cases keep the seeded 50 yuan
		// Every producer 71002 slot on that day gets the price 19.9. In doubles, 19.9 × 100 is
		// 1989.999…, so an amount that does not survive the trip to fen and back would not read
		// 19.9.
		for (Map<String, Object> slot : TestServer.get().store.where("slots", "producerId", "71002")) {
			if (day.equals(slot.get("workDate"))) slot.put("price", 19.9);
		}
		BookServicesFourActivity four = stepFour(stepThree(stepTwo("13900380004", "孕产保健", "产前检查"), "云岭市第一人民医院", day, "08:30-09:30"));
		four.findViewById(R.id.pay_bt).performClick();
		await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> order = TestServer.get().store.find("orders", "memberId", TestServer.get().store.find("members", "mobile", "13900380004").get("memberId"));
		assertEquals("19.9", String.valueOf(order.get("amount")));
	}
}
