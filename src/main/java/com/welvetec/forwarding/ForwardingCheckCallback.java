package com.welvetec.forwarding;

import android.content.Context;

import com.welvetec.DevicesTools;

/**
 * After the operator lookup: on GSM networks dials the status query *#21#, then re-registers the
 * indicator listener so the current state is reported. No SIM operator: nothing to query.
 */
final class ForwardingCheckCallback implements DevicesTools.SimOperatorCallback
{
	private final CallForwardingManager manager;
	private final Context context;

	ForwardingCheckCallback(final CallForwardingManager manager, final Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void onSimOperator(final String operator) {
		if (operator.isEmpty()) {
			return;
		}
		if (!ForwardingDial.isCdma(operator)) {
			ForwardingDial.dial(this.context, "*#21#");
		}
		this.manager.restartListening();
	}
}
