// Stand-in for the welvetec SIM/telephony SDK's DevicesTools: reads the SIM operator (MCC+MNC,
// e.g. "46000") from TelephonyManager and hands it to the callback at once; "" when there is no SIM.
package com.welvetec;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DevicesTools {

    public interface SimOperatorCallback {
        void onSimOperator(String operator);
    }

    public static void getSimOperator(Context context, SimOperatorCallback callback) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        callback.onSimOperator(tm.getSimOperator());
    }
}
