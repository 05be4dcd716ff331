/*
 * Keeps, in a singleton created on first use, a count of resumed pages. Callers add one in
 * onResume and take one away in onPause, which also records the simple class name of the page that
 * paused.
 */
package com.sms.smsmemberappjklh.smsmemberapp.utis;

import android.app.Activity;

/**
 * 记录前台页面: 各页面 onResume / onPause 时调用 (在前台的页面数, 最后离开的页面)
 */
public class AtyModule {
    private static AtyModule instance;
    private int resumed;
    private String lastPausedName;

    public static AtyModule getinstance() {
        if (instance == null) {
            instance = new AtyModule();
        }
        return instance;
    }

    public void onResume() {
        resumed++;
    }

    public void onPause(Activity activity) {
        // The count never goes below zero, even if onPause is called more often than onResume.
        if (resumed > 0) {
            resumed--;
        }
        lastPausedName = activity.getClass().getSimpleName();
    }
}
