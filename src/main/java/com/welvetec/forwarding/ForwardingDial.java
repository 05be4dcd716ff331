package com.welvetec.forwarding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Dials an operator MMI code on SIM slot 0: every key of CallForwardingManager.simExtraKeys
 * carries the slot, as different ROMs read different keys.
 */
final class ForwardingDial
{
	/** China Telecom (CDMA) networks use the *72 codes, the others the GSM **21* codes */
	static boolean isCdma(final String operator) {
		return "46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator);
	}

	static void dial(final Context context, final String code) {
		final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(code)));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		for (final String key : CallForwardingManager.simExtraKeys) {
			intent.putExtra(key, 0);
		}
		context.startActivity(intent);
	}
}
