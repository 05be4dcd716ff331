package com.welvetec.forwarding;

import android.telephony.PhoneStateListener;

/**
 * Passes the call forwarding indicator of the SIM on to the manager.
 */
final class ForwardingPhoneStateListener extends PhoneStateListener
{
	private final CallForwardingManager manager;

	ForwardingPhoneStateListener(final CallForwardingManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCallForwardingIndicatorChanged(final boolean cfi) {
		CallForwardingManager.notifyForwardingChanged(this.manager, cfi);
	}
}
