/*
 * Watches the SIM's call forwarding indicator and reports it to one ProvidersForwardingListener as
 * UcsReason codes, along with outcomes of operator and forwarding-number requests. A single lazily
 * created instance holds the listener, the TelephonyManager and the current phone state listener,
 * and startListening must run before restartListening has anything to re-register. Operator
 * queries and number changes go to DevicesTools.getSimOperator with callbacks that hold this
 * manager.
 */
package com.welvetec.forwarding;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.welvetec.DevicesTools;
import com.welvetec.ProvidersForwardingListener;
import com.reason.UcsReason;

public final class CallForwardingManager
{
	static final String[] simExtraKeys;

	private ForwardingPhoneStateListener phoneStateListener;
	ProvidersForwardingListener listener;

	static CallForwardingManager instance;
	private TelephonyManager telephonyManager;

	static
	{
		simExtraKeys = new String[] { "subscription", "Subscription",
				"com.android.phone.extra.slot", "phone",
				"com.android.phone.DialingMode", "simId", "simnum",
				"phone_type", "simSlot" };
	}

	public static CallForwardingManager getInstance() {
		if (instance == null) {
			instance = new CallForwardingManager();
		}
		return instance;
	}

	// Reports a change of the call forwarding indicator to the listener
	static void notifyForwardingChanged(final CallForwardingManager manager, final boolean forwarding) {
		Log.v("FORWARDING_TAG", "ON_FORWARDING:" + forwarding);
		if (forwarding) {
			final UcsReason result = new UcsReason(300400);
			if (manager.listener != null) {
				manager.listener.onCallForwardingIndicatorChanged(result);
			}
		}
		else {
			final UcsReason result = new UcsReason(300401);
			if (manager.listener != null) {
				manager.listener.onCallForwardingIndicatorChanged(result);
			}
		}
	}

	public final void queryOperator(final Context context) {
		DevicesTools.getSimOperator(context, new ForwardingCheckCallback(this, context));
	}

	public final void startListening(final Context context, final ProvidersForwardingListener listener) {
		this.listener = listener;
		if (this.telephonyManager == null) {
			// "phone" is Context.TELEPHONY_SERVICE; the manager is fetched once and then reused.
			this.telephonyManager = (TelephonyManager) context.getSystemService("phone");
		}
		Log.v("FORWARDING_TAG", "1-ON_FORWARDING:" + telephonyManager.getPhoneType() + "      0   " + (telephonyManager.getPhoneType() != 0));
		// Phone type 0 is PHONE_TYPE_NONE, and only with a radio is an old listener detached (mask
		// 0, LISTEN_NONE) and replaced, so repeated calls leave one registered.
		if (telephonyManager.getPhoneType() != 0) {
			if (this.phoneStateListener != null) {
				this.telephonyManager.listen(this.phoneStateListener, 0);
			}
			this.phoneStateListener = new ForwardingPhoneStateListener(this);
		}
		if (this.phoneStateListener != null) {
			// Mask 8 is LISTEN_CALL_FORWARDING_INDICATOR; with no radio and no earlier listener,
			// nothing is registered.
			this.telephonyManager.listen(this.phoneStateListener, 8);
		}
		Log.v("FORWARDING_TAG", "2-ON_FORWARDING:" + telephonyManager.getPhoneType() + "      0   " + (telephonyManager.getPhoneType() != 0));
	}

	public final void setForwardingNumber(final Context context, final String s) {
		// A null or empty number skips the operator lookup and reports reason 300402 instead.
		if (s != null && s.length() > 0) {
			DevicesTools.getSimOperator(context, new ForwardingNumberCallback(this, s, context));
		}
		else {
			final UcsReason result = new UcsReason(300402);
			if (this.listener != null) {
				this.listener.onCallForwardingIndicatorChanged(result);
			}
		}
	}

	public final void restartListening() {
		// Does nothing until startListening has fetched the manager and created a listener.
		if (this.telephonyManager != null && this.phoneStateListener != null) {
			this.telephonyManager.listen(this.phoneStateListener, 8);
		}
	}
}
