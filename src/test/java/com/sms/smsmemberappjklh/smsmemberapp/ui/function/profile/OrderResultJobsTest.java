/*
 * Tests the member's order lists and payment, visit prescriptions reached by scanning, referral
 * slips, test reports and empty states. `memberWithRecords` gives a fresh member copies of rows
 * already seeded in the server's store, through `copy()` with new ids and memberId. Each test then
 * logs in, reaches a screen through the side menu with `open()` or through the scan flow, and
 * polls with `await` before reading rows built by `row()`. The payment test reads and writes an
 * order map taken from the store, and its assertions expect that map to change as the app's
 * requests are handled.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.TestMember;
import com.sms.smsmemberappjklh.smsmemberapp.TestServer;
import com.sms.smsmemberappjklh.smsmemberapp.bean.WXPayment;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.qrcode.NewCaptureActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.PrescriptionActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.RecipeActivity;
import com.sms.smsmemberappjklh.wxapi.WXPayEntryActivity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import smsserver.Store;

/** My orders and paying them, prescriptions of a visit, referral slips, test reports; empty lists. */
@RunWith(RobolectricTestRunner.class)
public class OrderResultJobsTest {

	static void await(BooleanSupplier done) throws Exception {
		TestServer.waitFor(done);
		// Re-checking after the wait turns a wait that ended early into a test failure at this
		// point.
		assertTrue(done.getAsBoolean());
	}

	static String text(View root, int id) {
		// Unlike the home test's helper, this one does not unwrap a `TextSwitcher`, so the id must
		// name a `TextView`.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static View row(ListView l, int i) {
		// A fresh row is built from the adapter with no recycled view, so it shows the adapter's
		// current state and its listeners act on that adapter; later reads build the row again to
		// see changes.
		return l.getAdapter().getView(i, null, l);
	}

	static Map<String, Object> copy(Store st, String table, String id, Object... fields) {
		// Orders are looked up by orderId and other tables by id; the found row is copied into a
		// new map, so the seeded row stays as it was and the copy becomes an added row.
		Map<String, Object> r = new LinkedHashMap<>(st.find(table, table.equals("orders") ? "orderId" : "id", id));
		// Later pairs override copied fields, so passing "id" with `nextId()` gives the copy its
		// own key.
		for (int i = 0; i < fields.length; i += 2) r.put((String) fields[i], fields[i + 1]);
		st.table(table).add(r);
		return r;
	}

	/** A verified member holding copies of member 10001's seeded booking orders, prescription, visit, referrals and reports. */
	static Map<String, Object> memberWithRecords(String mobile, String cardNo) {
		Map<String, Object> m = TestMember.create(mobile, "name", "李四", "cardNo", cardNo, "verified", 1, "pathway", "1,2");
		Store st = TestServer.get().store;
		Object id = m.get("memberId");
		for (String[] o : new String[][]{{"900101", "0"}, {"900102", "1"}}) {
			// The order number maps to its schedule row by replacing "900" with "800", so order
			// 900101 copies schedule 800101 under a new id for this member.
			Map<String, Object> sc = copy(st, "scheduleNos", o[0].replace("900", "800"), "id", st.nextId(), "memberId", id);
			// The schedule number is derived from the new id, for example id 42 gives "NO42"; the
			// map is the row already added to the table, so the change lands in the store.
			sc.put("scheduleNo", "NO" + sc.get("id"));
			// Each order copy points at its schedule through businessId and scheduleNo; the first
			// copy gets status "0" and the second status "1".
			copy(st, "orders", o[0], "orderId", st.nextId(), "memberId", id, "status", o[1], "businessId", sc.get("id"), "scheduleNo", sc.get("scheduleNo"));
		}
		// Order 900104 is tied to visit "V"+id and patient "P"+id, the same pair the visits row
		// below carries and the scan URL in the prescription test uses.
		copy(st, "orders", "900104", "orderId", st.nextId(), "memberId", id, "visitNo", "V" + id, "patientId", "P" + id);
		st.table("visits").add(new LinkedHashMap<>(Map.of("visitNo", "V" + id, "patientId", "P" + id, "memberId", id)));
		// Referral copies take the member's card number as idno.
		for (String r : new String[]{"5101", "5102"}) copy(st, "referrals", r, "id", st.nextId(), "idno", cardNo, "memberId", id);
		// Report ids are prefixed with "R" so they differ from the numeric ids elsewhere.
		for (String r : new String[]{"TR1001", "CR2001"}) copy(st, "testReports", r, "id", "R" + st.nextId(), "memberId", id);
		return m;
	}

	/** Opens a side-menu entry and returns the view of the fragment it shows. */
	static View open(MainActivity m, int entry, String tag) throws Exception {
		ListView list = m.findViewById(R.id.lv_main);
		row(list, entry).performClick();
		// Idling the main looper runs the pending fragment transaction, so the wait below can find
		// the tagged fragment.
		shadowOf(Looper.getMainLooper()).idle();
		// A fragment can be found by tag before it has created its view, so the view is required
		// too.
		await(() -> m.getSupportFragmentManager().findFragmentByTag(tag) != null && m.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
		return m.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	@Test
	public void ordersListUnpaidAndPaidAndAnUnpaidOneGoesToWeChatThenPaidBranch() throws Exception {
		Map<String, Object> me = memberWithRecords("13900280001", "110101197511200514");
		MainActivity m = TestMember.login("13900280001");
		View v = open(m, 4, "MyOrderFragment");
		ListView unpaid = v.findViewById(R.id.unpaid_listview);
		// The paid list below also holds two rows: the copy seeded with status "1" plus this
		// booking after it is marked paid.
		await(() -> unpaid.getAdapter() != null && unpaid.getCount() == 2);
		View booking = row(unpaid, 0);
		assertEquals("¥30", text(booking, R.id.feeValue));
		assertEquals("付款", text(booking, R.id.pay_bt));
		assertEquals("¥86.5", text(row(unpaid, 1), R.id.tv_price));

		// Alipay chosen: an Alipay order, which the Alipay stand-in leaves unpaid.
		booking.findViewById(R.id.pay_bt).performClick();
		// The dialog counts as open only once its submit button exists.
		await(() -> TestMember.latestDialog() != null && TestMember.latestDialog().findViewById(R.id.bt_pay_submit) != null);
		Dialog alipay = TestMember.latestDialog();
		alipay.findViewById(R.id.pay_by_zfb).performClick();
		alipay.findViewById(R.id.bt_pay_submit).performClick();
		await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> order = TestServer.get().store.where("orders", "memberId", me.get("memberId")).get(0);
		// pathway records the method chosen: "2" after the Alipay attempt here, "1" after the
		// WeChat one below.
		assertEquals("2", order.get("pathway"));
		// The default choice: WeChat.
		booking.findViewById(R.id.pay_bt).performClick();
		// The condition excludes the earlier Alipay dialog, which would otherwise satisfy it
		// straight away.
		await(() -> TestMember.latestDialog() != alipay && TestMember.latestDialog().findViewById(R.id.bt_pay_submit) != null);
		TestMember.latestDialog().findViewById(R.id.bt_pay_submit).performClick();
		await(() -> "成功生成预约单，正在调起第三方支付...".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", order.get("pathway"));
		assertEquals("0", order.get("status"));

		// The payment is made paid here, in place of the WeChat app, to follow the app's paid branch.
		order.put("status", "1");
		order.put("tradeNo", "4200000001");
		// The intent carries the type and error-code extras the entry activity reads; error code 0
		// is what the paid branch below expects.
		WXPayEntryActivity w = Robolectric.buildActivity(WXPayEntryActivity.class,
				new Intent().putExtra("wx_resp_type", 5).putExtra("wx_resp_errcode", 0)).setup().get();
		await(() -> "支付成功".equals(text(w.getWindow().getDecorView(), R.id.result)));
		await(() -> TestServer.get().store.where("hl7Messages", "orderId", order.get("orderId")).size() == 3); // booked at each try, then paid
		// Switching to the paid tab reloads the list whose count is awaited below.
		v.findViewById(R.id.tv_payed).performClick();
		ListView paid = v.findViewById(R.id.payed_listview);
		await(() -> paid.getCount() == 2);
		assertEquals("已付款", text(row(paid, 0), R.id.pay_bt));
		WXPayment.paystate = 101; // the paid mark left by WXPayEntryActivity, which the orders page clears on its next resume
	}

	@Test
	public void visitPrescriptionsListWithTotalsAndAlipayStaysUnpaid() throws Exception {
		Map<String, Object> me = memberWithRecords("13900290001", "110101198808081231");
		MainActivity m = TestMember.login("13900290001");
		GridView grid = m.findViewById(R.id.image_grid_view);
		// Grid cell 3 starts `NewCaptureActivity`, as the order checked in the home test shows.
		grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
		Intent scan = shadowOf(m).getNextStartedActivity();
		NewCaptureActivity c = Robolectric.buildActivity(NewCaptureActivity.class, scan).setup().get();
		// The scanned URL carries the visit and patient numbers added by `memberWithRecords`, so
		// the prescription query finds this member's visit.
		c.onScanQRCodeSuccess("http://127.0.0.1/hoffice/visit?type=1&visitno=V" + me.get("memberId") + "&patientid=P" + me.get("memberId"));
		// The scanner's result is passed back to the main activity, which then starts the
		// prescription list read next.
		shadowOf(m).receiveResult(scan, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
		Intent list = shadowOf(m).getNextStartedActivity();
		PrescriptionActivity p = Robolectric.buildActivity(PrescriptionActivity.class, list).setup().get();
		ListView rows = p.findViewById(R.id.unpaid_listview);
		await(() -> rows.getCount() == 1);
		assertEquals("¥86.5", text(row(rows, 0), R.id.tv_price));
		row(rows, 0).findViewById(R.id.ll_prescription).performClick();
		await(() -> shadowOf(p).peekNextStartedActivity() != null);
		RecipeActivity r = Robolectric.buildActivity(RecipeActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
		// The paid button must stay hidden before any payment is made.
		assertFalse(r.findViewById(R.id.bt_paysuccsess).isShown()); // "paid" is reported only from the overlay after the Alipay page
		assertEquals("86.5元", text(r.getWindow().getDecorView(), R.id.tv_pricesum));
		assertEquals("86.5元", text(r.getWindow().getDecorView(), R.id.tv_zfzje));
		ListView items = r.findViewById(R.id.cl_recipedDetai);
		assertEquals(3, items.getCount());
		// The third of the three items costs 22.5 of the 86.5 total.
		assertEquals("22.5元", text(row(items, 2), R.id.tv_price));
		r.findViewById(R.id.bt_pay).performClick();
		await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> recipe = TestServer.get().store.where("orders", "visitNo", "V" + me.get("memberId")).get(0);
		assertEquals("0", recipe.get("status"));
		// A single order refers to the recipe's billNo, so the failed Alipay attempt did not add a
		// second order.
		assertEquals(1, TestServer.get().store.where("orders", "businessId", recipe.get("billNo")).size());
	}

	@Test
	public void referralSlipsEachWithQrCode() throws Exception {
		memberWithRecords("13900300001", "110101199202140369");
		MainActivity m = TestMember.login("13900300001");
		View v = open(m, 3, "ReferralFragment");
		ListView referrals = v.findViewById(R.id.referral_list);
		// The adapter is set once the reply is handled, so only then is the count read.
		await(() -> referrals.getAdapter() != null);
		assertEquals(2, referrals.getCount());
		View slip = row(referrals, 0);
		assertEquals("ZZ202612120001", text(slip, R.id.zzdh));
		assertNotNull(((ImageView) slip.findViewById(R.id.erweima)).getDrawable());
		assertNotNull(((ImageView) row(referrals, 1).findViewById(R.id.erweima)).getDrawable());
		// The second slip shows the expired marker, while its QR code is still drawn.
		assertEquals(View.VISIBLE, row(referrals, 1).findViewById(R.id.yiguoqi).getVisibility());
		slip.findViewById(R.id.xiala_layout).performClick();
		// The row is rebuilt so that the expanded state set by the click is read from the adapter.
		assertEquals(View.VISIBLE, row(referrals, 0).findViewById(R.id.linear_item).getVisibility());
		assertEquals(" 原发性高血压2级", text(row(referrals, 0), R.id.zdyj));
	}

	@Test
	public void labAndExamReportsWithDetail() throws Exception {
		memberWithRecords("13900310002", "110101198705050424");
		View t = open(TestMember.login("13900310002"), 1, "TestreportsFragment1");
		ListView reports = t.findViewById(R.id.test_reports);
		await(() -> reports.getCount() == 2);
		assertEquals("血常规五分类,东城区东四社区卫生服务中心", text(row(reports, 0), R.id.test_inspectGroup));
		row(reports, 0).findViewById(R.id.xiala).performClick();
		// Expanding loads the group's items; the report's inner list then has three lab lines.
		await(() -> ((ListView) row(reports, 0).findViewById(R.id.inspectGroup_list)).getCount() == 3);
		View lab = row((ListView) row(reports, 0).findViewById(R.id.inspectGroup_list), 1);
		assertEquals("128g/L", text(lab, R.id.list_iteminfo_jcjg));
		row(reports, 1).findViewById(R.id.xiala).performClick();
		await(() -> ((ListView) row(reports, 1).findViewById(R.id.inspectGroup_list)).getCount() == 2);
		assertEquals("心肺膈未见明显异常。", text(row((ListView) row(reports, 1).findViewById(R.id.inspectGroup_list), 1), R.id.tv_value));
	}

	@Test
	public void emptyListsShowTheEmptyStates() throws Exception {
		// This member has no copied records, so every list comes back empty.
		TestMember.create("13900310001", "name", "周五", "cardNo", "110105201503010029", "verified", 1, "pathway", "1,2");
		MainActivity m = TestMember.login("13900310001");
		View orders = open(m, 4, "MyOrderFragment");
		// Each empty state appears only after the reply for its list is handled, so each one is
		// awaited.
		await(() -> orders.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
		orders.findViewById(R.id.tv_payed).performClick();
		await(() -> orders.findViewById(R.id.no_payeddata).getVisibility() == View.VISIBLE);
		View referrals = open(m, 3, "ReferralFragment");
		await(() -> referrals.findViewById(R.id.kongjilu).getVisibility() == View.VISIBLE);
		View reports = open(m, 1, "TestreportsFragment1");
		await(() -> reports.findViewById(R.id.none_reports).getVisibility() == View.VISIBLE);
	}
}
