/*
 * Books registrations and online consultations with a doctor against the test server's Store, up
 * to the payment step. Helpers seed a verified member with one relative, open a doctor's profile,
 * and walk the three registration steps: calendar day, time slot, then person, complaint and
 * submit. The consultation tests walk their own three screens inline. await, shows, next and texts
 * are public and also serve the doctor-circle tests, and await turns a timed-out wait into an
 * assertion failure. The tests check the appointment list, the unpaid-order toast, a full slot
 * being refused, and the fields of a stored consultation order.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.DateGridFragment;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.TestMember;
import com.sms.smsmemberappjklh.smsmemberapp.TestServer;
import com.sms.smsmemberappjklh.smsmemberapp.cityselect.WheelView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.MyAdvisoryActivity;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import hirondelle.date4j.DateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import smsserver.Store;

/** Booking a registration and an online consultation with a doctor, to the payment step. */
@RunWith(RobolectricTestRunner.class)
public class DoctorOrderJobsTest {

	public static void await(BooleanSupplier done) throws Exception {
		// waitFor's own outcome is not used; the condition is checked again below, so a wait that
		// timed out fails at this point.
		TestServer.waitFor(done);
		assertTrue(done.getAsBoolean());
	}

	/** Waits until the view shows the text. */
	public static void shows(View v, String text) throws Exception {
		TestServer.waitFor(() -> texts(v).contains(text));
		// The assertion message is the whole text dump, so a failure shows what the view held at
		// that moment.
		assertTrue(texts(v), texts(v).contains(text));
	}

	/** A row for the stand-in's tables. */
	public static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		// Even indexes are keys and odd indexes their values, kept in insertion order; for example
		// ("a", 1, "b", 2) gives {a=1, b=2}. The argument count must be even.
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** Logs in a new verified member (pathway WeChat and Alipay) who has added a relative 王芳 by hand. */
	public static MainActivity member(String mobile) throws Exception {
		Store st = TestServer.get().store;
		Map<String, Object> m = TestMember.create(mobile, "name", "李雷", "sex", "302001", "credentialsType", "5418001",
				"cardNo", "110101199003071233", "verified", 1, "pathway", "1,2");
		// The relative gets its own memberId from nextId; the family row links it to the member
		// with the fm fields as given.
		String rel = st.nextId();
		st.table("relatives").add(map("memberId", rel, "name", "王芳", "sex", "302003", "cardNo", "110101196505121022",
				"credentialsType", "5418001", "relativeOf", m.get("memberId")));
		st.table("family").add(map("id", st.nextId(), "memberId", m.get("memberId"), "fmMemberId", rel, "fmName", "王芳",
				"fmRelationship", "1", "fmSource", 1, "fmIsagree", 0));
		// Login comes last so the relative is already there when the member's screens load.
		return TestMember.login(mobile);
	}

	/** The activity that a has just started, created. */
	public static <T extends Activity> T next(Activity a, Class<T> type) throws Exception {
		// Waits for a plain start, consumes it, and checks its class before building the activity
		// with setup().
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, i).setup().get();
	}

	/** Opens the doctor's profile (as the doctor circle does) and waits for its details. */
	static DoctorInfoActivity profile(String doctorId) throws Exception {
		// The same extras the doctor circle sends: the doctorId and position "1".
		DoctorInfoActivity info = Robolectric.buildActivity(DoctorInfoActivity.class,
				new Intent().putExtra("doctorId", doctorId).putExtra("position", "1")).setup().get();
		// A non-empty name marks the profile's details as loaded.
		await(() -> ((TextView) info.findViewById(R.id.tv_name)).getText().length() > 0);
		return info;
	}

	/** Step 1 from the doctor's profile: the first day the calendar paints bookable from `ahead` days on, the slot, next. */
	static DoctorOrderOneActivity1 stepOne(String doctorId, int ahead, String slot) throws Exception {
		DoctorInfoActivity info = profile(doctorId);
		info.findViewById(R.id.buy_btn).performClick();
		DoctorOrderOneActivity1 one = next(info, DoctorOrderOneActivity1.class);
		// More than two backgrounded dates means the doctor's bookable days have been painted on
		// the calendar.
		await(() -> one.getSupportFragmentManager().findFragmentById(R.id.calendar1) != null
				&& ((CaldroidFragment) one.getSupportFragmentManager().findFragmentById(R.id.calendar1)).getBackgroundForDateTimeMap().size() > 2);
		CaldroidFragment cal = (CaldroidFragment) one.getSupportFragmentManager().findFragmentById(R.id.calendar1);
		// The pager reuses NUMBER_OF_PAGES fragments in a cycle, so the current item modulo that
		// count gives the page on screen.
		DateGridFragment page = cal.getFragments().get(cal.getDateViewPager().getCurrentItem() % CaldroidFragment.NUMBER_OF_PAGES);
		List<DateTime> days = page.getGridAdapter().getDatetimeList();
		// Both sides are zero-padded year-month-day strings, so comparing them as text matches
		// date order.
		String from = LocalDate.now().plusDays(ahead).toString();
		for (int i = 0; i < days.size(); i++) {
			// Clicks the first day on or after the start date that has a background (a bookable
			// day), with a freshly built cell view, then stops.
			if (days.get(i).format("YYYY-MM-DD").compareTo(from) >= 0 && cal.getBackgroundForDateTimeMap().containsKey(days.get(i))) {
				page.getGridView().performItemClick(page.getGridAdapter().getView(i, null, page.getGridView()), i, i);
				break;
			}
		}
		ViewGroup times = one.findViewById(R.id.ordertime_view);
		// A one-element array lets the lambda hand back the slot it found, since a lambda cannot
		// assign a local variable.
		View[] item = new View[1];
		await(() -> (item[0] = slot(times, slot)) != null);
		item[0].performClick();
		// The slot must be selected before next, or step one has no time to send.
		one.findViewById(R.id.btn_next).performClick();
		return one;
	}

	/**
	 * Depth-first search for a view whose direct child is a txt_ordertime TextView with the wanted
	 * text; it returns that view, or null when none matches.
	 */
	private static View slot(ViewGroup v, String text) {
		for (int i = 0; i < v.getChildCount(); i++) {
			View c = v.getChildAt(i);
			TextView t = c.findViewById(R.id.txt_ordertime);
			if (t != null && t.getParent() == c && text.equals(t.getText().toString())) return c;
			// A match in a nested group is searched out again to return it.
			if (c instanceof ViewGroup && slot((ViewGroup) c, text) != null) return slot((ViewGroup) c, text);
		}
		return null;
	}

	/** Books with the doctor from the profile through the three steps, for "我" (person 0) or a relative; returns step 3 after its submit. */
	public static DoctorOrderThreeActivity book(String doctorId, int ahead, String slot, int person) throws Exception {
		// Step one's next leads straight into step two.
		DoctorOrderTwoActivity two = next(stepOne(doctorId, ahead, slot), DoctorOrderTwoActivity.class);
		ViewGroup people = two.findViewById(R.id.lin_parent);
		// Waits for more than two people rows; the row at the given index is chosen, with 0 being
		// the member.
		await(() -> people.getChildCount() > 2);
		people.getChildAt(person).performClick();
		((EditText) two.findViewById(R.id.edt_content)).setText("头痛三天");
		two.findViewById(R.id.btn_next).performClick();
		DoctorOrderThreeActivity three = next(two, DoctorOrderThreeActivity.class);
		// Step three's button submits the booking; callers await its finishing, since the reply
		// arrives later.
		three.findViewById(R.id.btn_next).performClick();
		return three;
	}

	/** All texts shown under a view, rows of lists included. */
	public static String texts(View v) {
		// Each TextView adds its text and a space, so the pieces of adjacent views stay apart in
		// the result.
		if (v instanceof TextView) return ((TextView) v).getText() + " ";
		StringBuilder b = new StringBuilder();
		if (v instanceof ListView) {
			ListView l = (ListView) v;
			// List rows are built through the adapter, so rows not on screen count too; views that
			// are neither TextView nor ViewGroup add nothing.
			for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) b.append(texts(l.getAdapter().getView(i, null, l)));
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}

	/** The latest order of the member with this mobile. */
	public static Map<String, Object> order(String mobile) {
		Store st = TestServer.get().store;
		// The member is found by mobile; the last row in the member's orders is taken as the
		// latest.
		List<Map<String, Object>> l = st.where("orders", "memberId", st.find("members", "mobile", mobile).get("memberId"));
		return l.get(l.size() - 1);
	}

	@Test
	public void freeRegistrationForSelfAndRelative() throws Exception {
		member("13900200001");
		// Books for the member with a free doctor; step three finishing means the booking was
		// accepted.
		DoctorOrderThreeActivity self = book("30006", 2, "08:00-09:00", 0);
		await(self::isFinishing);
		// the appointments list opens with the booking
		View list = MainActivity.mainPresenter.getDoctorOrderRecordFragment().getView();
		// The shown row text holds the slot, three spaces, then the booker.
		shows(list, "08:00-09:00   预约人：李雷");
		DoctorOrderThreeActivity rel = book("30007", 2, "09:00-10:00", 1);
		await(rel::isFinishing);
		// The history tab shows the empty marker, since both bookings are current; the current tab
		// then lists the relative's booking.
		list.findViewById(R.id.bt_history).performClick();
		await(() -> list.findViewById(R.id.kongjilu).getVisibility() == View.VISIBLE);
		list.findViewById(R.id.bt_now).performClick();
		shows(list, "09:00-10:00   预约人：王芳");
	}

	@Test
	public void paidRegistrationStopsUnpaidAtPayment() throws Exception {
		member("13900200002");
		// This doctor's registration is paid, so the submit ends with the unpaid-order toast.
		DoctorOrderThreeActivity three = book("30001", 2, "09:00-10:00", 0);
		await(three::isFinishing);
		assertEquals("您有未完成的待支付订单，请及时支付或取消，避免号源浪费", ShadowToast.getTextOfLatestToast());
		View orders = MainActivity.mainPresenter.getMyOrderFragment().getView();
		await(() -> texts(orders).contains("预约医生：李建国"));
		// The stored order keeps status "0", as no payment is made.
		assertEquals("0", order("13900200002").get("status"));
	}

	@Test
	public void fullSlotGivesTheCodeMessage() throws Exception {
		member("13900200003");
		// The first member reaches step two and takes the slot's only place.
		next(stepOne("30005", 2, "16:00-17:00"), DoctorOrderTwoActivity.class);
		// another member wants the same slot (one place) of the same day
		member("13900200004");
		DoctorOrderOneActivity1 other = stepOne("30005", 2, "16:00-17:00");
		await(() -> "这个时间段暂时没有号源，请另选时段".equals(ShadowToast.getTextOfLatestToast()));
		// The second member is refused with a toast and step two is never started.
		assertTrue(shadowOf(other).getNextStartedActivity() == null);
	}

	@Test
	public void consultationBookedToPaymentAndListed() throws Exception {
		MainActivity main = member("13900200005");
		DoctorInfoActivity info = profile("30006");
		// added to my doctors from his profile: no later screen offers to add him again
		info.findViewById(R.id.tv_addorremove).performClick();
		await(() -> !info.findViewById(R.id.tv_addorremove).isClickable());
		info.findViewById(R.id.iv_visits_img).performClick();
		DoctorOrderAdvisoryOneActivity one = next(info, DoctorOrderAdvisoryOneActivity.class);
		ViewGroup people = one.findViewById(R.id.lin_parent);
		TextView doctor = one.findViewById(R.id.tv_name);
		// the relatives, the doctor's open times and the doctor's details in
		await(() -> people.getChildCount() > 1 && one.timeList != null && doctor.getText().length() > 0);
		assertFalse(one.findViewById(R.id.tv_addorremove).isClickable());
		people.getChildAt(1).performClick();
		one.findViewById(R.id.tv_advisorytime).performClick();
		View dialog = TestMember.latestDialog().getWindow().getDecorView();
		WheelView wheel = dialog.findViewById(R.id.wv_time);
		// Wheel item 1 is confirmed; the text shown afterwards is the time that should reach the
		// order.
		wheel.setCurrentItem(1);
		dialog.findViewById(R.id.btn_confirm).performClick();
		String time = ((TextView) one.findViewById(R.id.tv_advisorytime)).getText().toString();
		one.findViewById(R.id.next_bt).performClick();
		DoctorOrderAdvisoryTwoActivity two = next(one, DoctorOrderAdvisoryTwoActivity.class);
		((EditText) two.findViewById(R.id.edt_content)).setText("复诊：血压控制");
		two.findViewById(R.id.btn_next).performClick();
		DoctorOrderAdvisoryThreeActivity three = next(two, DoctorOrderAdvisoryThreeActivity.class);
		assertFalse(three.findViewById(R.id.tv_addorremove).isClickable());
		await(() -> ((TextView) three.findViewById(R.id.tv_price)).getText().length() > 0);
		three.findViewById(R.id.tv_confirm).performClick();
		// Confirming creates the order and opens payment, which fails or is cancelled here, giving
		// this toast.
		await(() -> "支付失败或取消".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(profile("30006").findViewById(R.id.tv_addorremove).isClickable());
		Map<String, Object> o = order("13900200005");
		assertEquals("0", o.get("status"));
		// The first ten characters of the shown time must equal the order's workDate.
		assertEquals(time.substring(0, 10), o.get("workDate"));
		// my consultations (side menu) lists it
		ListView menu = main.findViewById(R.id.lv_main);
		// The side menu row at index 5 is built from the adapter and clicked to open the
		// consultations list.
		menu.getAdapter().getView(5, null, menu).performClick();
		MyAdvisoryActivity mine = next(main, MyAdvisoryActivity.class);
		await(() -> texts(mine.findViewById(R.id.cl_unadvisory)).contains("王芳"));
		assertTrue(texts(mine.findViewById(R.id.cl_unadvisory)).contains("张丽华"));
	}

	@Test
	public void consultationKeepsTheConfirmedTimeWhenThePickerIsCancelled() throws Exception {
		member("13900200006");
		DoctorInfoActivity info = profile("30006");
		info.findViewById(R.id.iv_visits_img).performClick();
		DoctorOrderAdvisoryOneActivity one = next(info, DoctorOrderAdvisoryOneActivity.class);
		await(() -> one.timeList != null && ((TextView) one.findViewById(R.id.tv_name)).getText().length() > 0);
		// the second time confirmed; the picker opened again, turned to the third and cancelled
		for (int item = 1; item <= 2; item++) {
			one.findViewById(R.id.tv_advisorytime).performClick();
			View dialog = TestMember.latestDialog().getWindow().getDecorView();
			((WheelView) dialog.findViewById(R.id.wv_time)).setCurrentItem(item);
			dialog.findViewById(item == 1 ? R.id.btn_confirm : R.id.cancel_bt).performClick();
		}
		one.findViewById(R.id.next_bt).performClick();
		DoctorOrderAdvisoryTwoActivity two = next(one, DoctorOrderAdvisoryTwoActivity.class);
		two.findViewById(R.id.btn_next).performClick();
		DoctorOrderAdvisoryThreeActivity three = next(two, DoctorOrderAdvisoryThreeActivity.class);
		await(() -> ((TextView) three.findViewById(R.id.tv_price)).getText().length() > 0);
		// Toasts are reset so the wait below only sees a toast that comes from this confirm.
		ShadowToast.reset();
		three.findViewById(R.id.tv_confirm).performClick();
		// the order is made and goes to payment (a refused order shows nothing here)
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("支付失败或取消", ShadowToast.getTextOfLatestToast());
	}
}
