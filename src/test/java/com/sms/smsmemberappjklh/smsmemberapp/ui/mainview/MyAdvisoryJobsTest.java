/*
 * Checks the consultations list with one unpaid video consultation put straight into the store's
 * orders table. The test builds the list screen, taps contact, which only logs the call under the
 * AVChatKit tag with the doctor's account, then taps cancel. It then waits for the server to mark
 * the same order row cancelled and for the list to empty. Helpers come from DoctorOrderJobsTest:
 * member creates and logs in, map builds the row.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import static com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorOrderJobsTest.await;
import static com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorOrderJobsTest.member;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.TestServer;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorOrderJobsTest;

import java.time.LocalDate;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import smsserver.Store;

/** My consultations, the video call (NetEase stand-in: no call service) and cancelling an unpaid one. */
@RunWith(RobolectricTestRunner.class)
public class MyAdvisoryJobsTest {

	@Test
	public void myConsultationsVideoCallAndCancel() throws Exception {
		member("13900220001");
		// a consultation booked to the payment step: unpaid
		Store st = TestServer.get().store;
		// One id serves as both order id and business id, keeping the row self-consistent.
		String id = st.nextId();
		// Status "0" leaves the order unpaid; it is for tomorrow, so it is still listed.
		Map<String, Object> o = DoctorOrderJobsTest.map("orderId", id, "businessId", id, "memberId", st.find("members", "mobile", "13900220001").get("memberId"),
				"type", "1000010009", "amount", "10", "status", "0", "doctorId", "30006", "serviceFeeId", "70003",
				"workDate", LocalDate.now().plusDays(1).toString(), "startTime", "18:00", "endTime", "18:30", "customer", "李雷");
		// The row is added to the store directly, so the screen's first request finds it.
		st.table("orders").add(o);
		MyAdvisoryActivity a = Robolectric.buildActivity(MyAdvisoryActivity.class).setup().get();
		ListView list = a.findViewById(R.id.cl_unadvisory);
		// The list fills only after its reply is handled.
		await(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		// The row shows the name of doctor 30006.
		assertTrue(DoctorOrderJobsTest.texts(row).contains("张丽华"));
		row.findViewById(R.id.bt_contactdoctor).performClick();
		// The call target is the doctor's id prefixed with "d", followed by the name in brackets.
		await(() -> ShadowLog.getLogsForTag("AVChatKit").stream().anyMatch(l -> l.msg.contains(" to d30006 (张丽华)")));
		row.findViewById(R.id.bt_cancel).performClick();
		// The server changes the same map to status "2", and the list then drops the row.
		await(() -> "2".equals(o.get("status")) && list.getAdapter().getCount() == 0);
	}
}
