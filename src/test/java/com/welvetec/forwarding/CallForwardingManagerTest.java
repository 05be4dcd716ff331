/*
 * Checks that CallForwardingManager dials its forwarding codes as ACTION_CALL activities and
 * passes indicator changes and an empty number to the listener as reason codes.
 */
package com.welvetec.forwarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Forwarding codes are dialled on the SIM, and the indicator and an empty number reach the listener. */
@RunWith(RobolectricTestRunner.class)
public class CallForwardingManagerTest {

	@Test
	public void forwardsDialsAndReports() {
		Application app = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimOperator("46000");
		List<Integer> reasons = new ArrayList<>();
		CallForwardingManager m = CallForwardingManager.getInstance();
		// The listener keeps only the reason code of each report, in order.
		m.startListening(app, r -> reasons.add(r.getReason()));

		m.setForwardingNumber(app, "13900001601");
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// getSchemeSpecificPart gives the dialled text, which here is the forwarding code built
		// around the number.
		assertEquals("**21*13900001601#", call.getData().getSchemeSpecificPart());
		m.queryOperator(app);
		assertEquals("*#21#", shadowOf(app).getNextStartedActivity().getData().getSchemeSpecificPart());

		// getListener returns the listener that startListening registered, so calling it here
		// simulates the phone reporting that forwarding was switched on.
		shadowOf(tm).getListener().onCallForwardingIndicatorChanged(true);
		m.setForwardingNumber(app, "");
		// The indicator change gives 300400 and the empty number gives 300402, in that order.
		assertEquals(List.of(300400, 300402), reasons);
	}
}
