package com.welvetec.forwarding;

import android.content.Context;

import com.welvetec.DevicesTools;

/**
 * After the operator lookup: dials the unconditional forwarding code for the number (*72 on CDMA,
 * **21*...# on GSM), then re-registers the indicator listener. No SIM operator: nothing is dialled.
 */
final class ForwardingNumberCallback implements DevicesTools.SimOperatorCallback
{
	private final CallForwardingManager manager;
	private final String number;
	private final Context context;

	ForwardingNumberCallback(final CallForwardingManager manager, final String number, final Context context) {
		this.manager = manager;
		this.number = number;
		this.context = context;
	}

	@Override
	public void onSimOperator(final String operator) {
		if (operator.isEmpty()) {
			return;
		}
		ForwardingDial.dial(this.context, ForwardingDial.isCdma(operator) ? "*72" + this.number : "**21*" + this.number + "#");
		this.manager.restartListening();
	}
}
