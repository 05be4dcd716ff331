/*
 * Reads the screen width in pixels from the context's current display metrics.
 */
package com.sms.smsmemberappjklh.smsmemberapp.utis;

import android.content.Context;

public class DisplayUtils {

    /** 屏幕宽度 (像素) */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
