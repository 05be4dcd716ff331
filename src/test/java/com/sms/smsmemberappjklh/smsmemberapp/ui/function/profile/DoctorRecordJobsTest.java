/*
 * Tests asking a doctor with a photo and the bookings shown under appointments, using the static
 * helpers of DoctorOrderJobsTest and ProfileJobsTest.pickedPhoto. detail() goes from the
 * appointments list to one doctor's booking times and then to the detail screen of the current
 * booking. State the app cannot reach through its screens, such as a paid order or a service
 * booking, is written into the server's store before the screens are driven. Outcomes are read
 * back from the orders and msos tables and from toasts.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import com.sms.smsmemberappjklh.smsmemberapp.TestMember;
import static com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorOrderJobsTest.await;
import static com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorOrderJobsTest.book;
import static com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorOrderJobsTest.map;
import static com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorOrderJobsTest.member;
import static com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorOrderJobsTest.next;
import static com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorOrderJobsTest.order;
import static com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorOrderJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.TestServer;
import com.sms.smsmemberappjklh.smsmemberapp.imagechoose.ChoosePhotoActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import smsserver.Store;

/** Asking a doctor with a photo; appointments, one doctor's bookings, a booking's detail, cancel and refund. */
@RunWith(RobolectricTestRunner.class)
public class DoctorRecordJobsTest {

	/** From the appointments list: the doctor's bookings, then the detail of the current one. */
	private static DoctorOrderHandlerActivity detail(MainActivity main, String doctor) throws Exception {
		DoctorOrderRecordFragment list = MainActivity.mainPresenter.getDoctorOrderRecordFragment();
		// The doctor's name has to appear in the list's text before the rows are searched.
		await(() -> list.getView() != null && texts(list.getView()).contains(doctor));
		ListView rows = list.getView().findViewById(R.id.lv_content);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			// lin_schtimes is clicked on every row whose text names the doctor, and the first
			// screen started is then taken.
			if (texts(row).contains(doctor)) row.findViewById(R.id.lin_schtimes).performClick();
		}
		DoctorOrderScheduleTimesActivity times = next(main, DoctorOrderScheduleTimesActivity.class);
		ListView current = times.findViewById(R.id.lv_usingsch);
		// Exactly one current booking must be listed, and its lin_schtime opens the detail screen.
		await(() -> current.getAdapter() != null && current.getAdapter().getCount() == 1);
		current.getAdapter().getView(0, null, current).findViewById(R.id.lin_schtime).performClick();
		return next(times, DoctorOrderHandlerActivity.class);
	}

	@Test
	public void appointmentsWithQrCodeDetailAndCancel() throws Exception {
		MainActivity main = member("13900240001");
		// a paid service booking of the member, shown with its QR code
		Store st = TestServer.get().store;
		String id = st.nextId();
		Object me = st.find("members", "mobile", "13900240001").get("memberId");
		// The schedule row and the order share the scheduleNo, which is what links the paid
		// service booking to the member.
		st.table("scheduleNos").add(map("id", id, "scheduleNo", "NO" + id, "lczlNo", "LC" + id, "producerType", "6", "producerId", "71001",
				"orgId", "40003", "workDate", LocalDate.now().plusDays(3).toString(), "startTime", "08:00", "endTime", "09:00", "price", 30,
				"memberId", me, "patientId", me, "status", "0", "createDate", Store.now()));
		st.table("orders").add(map("orderId", st.nextId(), "memberId", me, "scheduleNo", "NO" + id, "status", "1", "customer", "李雷",
				"amount", "30", "pathway", "2"));
		// The call waits until the booking screen that book returns has finished.
		await(book("30007", 2, "10:00-11:00", 0)::isFinishing);
		ListView rows = MainActivity.mainPresenter.getDoctorOrderRecordFragment().getView().findViewById(R.id.lv_content);
		await(() -> texts(rows).contains("产前检查"));
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			if (texts(row).contains("产前检查")) row.findViewById(R.id.service_rq).performClick();
		}
		// The QR dialog is the latest one, and a bitmap in its image shows a code was drawn.
		ImageView qr = TestMember.latestDialog().findViewById(R.id.qr_logo);
		assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
		// the free registration: detail, then cancelled directly
		DoctorOrderHandlerActivity detail = detail(main, "杨明");
		String shown = texts(detail.getWindow().getDecorView());
		// The booking number is found through the order's scheduleNo; the whole screen text is the
		// assertion message, so a failure shows what was on screen.
		Object lczlNo = st.find("scheduleNos", "scheduleNo", order("13900240001").get("scheduleNo")).get("lczlNo");
		assertTrue(shown, shown.contains("杨明") && shown.contains("10:00~11:00") && shown.contains("预约单号：" + lczlNo) && !shown.contains("null"));
		detail.findViewById(R.id.cancel_service).performClick();
		// The cancel tap opens a confirmation dialog, and the order is cancelled only after its
		// OK.
		await(() -> TestMember.latestDialog().findViewById(R.id.btn_ok) != null);
		TestMember.latestDialog().findViewById(R.id.btn_ok).performClick();
		await(detail::isFinishing);
		assertEquals("2", order("13900240001").get("status"));
	}

	@Test
	public void paidRegistrationIsRefundedOnCancel() throws Exception {
		MainActivity main = member("13900240002");
		await(book("30001", 2, "10:00-11:00", 0)::isFinishing);
		// paid meanwhile (set by the test: the payment stand-ins never pay)
		Map<String, Object> o = order("13900240002");
		o.put("status", "1");
		o.put("pathway", "2");
		o.put("tradeNo", "2026122022001400099");
		ListView menu = main.findViewById(R.id.lv_main);
		// Side-menu item 2 brings up the appointments list that detail() reads.
		menu.getAdapter().getView(2, null, menu).performClick();
		DoctorOrderHandlerActivity detail = detail(main, "李建国");
		detail.findViewById(R.id.cancel_service).performClick();
		// A paid booking does not cancel directly: the tap opens a cancel screen that shows the
		// amount.
		DoctorOrderCancelActivity cancel = next(detail, DoctorOrderCancelActivity.class);
		assertTrue(texts(cancel.getWindow().getDecorView()).contains("50"));
		cancel.findViewById(R.id.tv_submit).performClick();
		await(cancel::isFinishing);
		assertTrue(ShadowToast.showedToast("取消订单成功"));
		assertEquals("2", o.get("status"));
		// The order is cancelled, and its refund is recorded as requested.
		assertEquals("1", o.get("refundStatus"));
	}

	@Test
	public void askADoctorWithAPhoto() throws Exception {
		member("13900230001");
		AskXingYiActivity ask = Robolectric.buildActivity(AskXingYiActivity.class).setup().get();
		((EditText) ask.findViewById(R.id.edt_content)).setText("孩子发烧38度，需要去医院吗？");
		ask.findViewById(R.id.ll_addimg).performClick();
		TestMember.latestDialog().findViewById(R.id.tv_photowall).performClick();
		// the gallery holds one picture
		String photo = ProfileJobsTest.pickedPhoto().getData().getPath();
		// The picker's media query then returns one row holding the photo's path; each row has a
		// single value, so the query must ask for one column.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
				MatrixCursor c = new MatrixCursor(columns);
				c.addRow(new Object[]{photo});
				return c;
			}
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String where, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
		});
		// peek leaves the intent recorded, so next() can still consume it after its extras are
		// replaced.
		Intent picking = shadowOf(ask).peekNextStartedActivity();
		// extras cross to the picker as a copy (parcelled on a device)
		picking.putStringArrayListExtra("files", new ArrayList<>(picking.getStringArrayListExtra("files")));
		ChoosePhotoActivity pick = next(ask, ChoosePhotoActivity.class);
		GridView grid = pick.findViewById(R.id.album_grid);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		pick.findViewById(R.id.button_right).performClick();
		// The picker's result is handed back by hand under the same intent that started it.
		shadowOf(ask).receiveResult(picking, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		ask.findViewById(R.id.btn_next).performClick();
		await(ask::isFinishing);
		assertEquals("您提的问题或建议已提交给相关医生，谢谢", ShadowToast.getTextOfLatestToast());
		List<Map<String, Object>> msos = TestServer.get().store.table("msos");
		// The newest msos row is the question just sent.
		Map<String, Object> mso = msos.get(msos.size() - 1);
		assertEquals("孩子发烧38度，需要去医院吗？", mso.get("msoContent"));
		assertEquals(1, ((List<?>) mso.get("pics")).size());
	}
}
