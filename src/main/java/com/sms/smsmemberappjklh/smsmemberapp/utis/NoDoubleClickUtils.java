/*
 * All callers share one static timestamp, which is updated on every check, including repeated
 * clicks.
 */
package com.sms.smsmemberappjklh.smsmemberapp.utis;

/**
 * 防止连续点击: 距上次点击不到 1 秒视为重复点击
 */
public class NoDoubleClickUtils {
    private static long lastClickTime;

    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        boolean isDouble = time - lastClickTime < 1000;
        lastClickTime = time;
        return isDouble;
    }
}
