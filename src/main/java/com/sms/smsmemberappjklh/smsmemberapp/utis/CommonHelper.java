/*
 * Treats null or whitespace-only strings as empty, and passes URL checks to PatternUtil.
 */
package com.sms.smsmemberappjklh.smsmemberapp.utis;

public class CommonHelper {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isUrl(String str) {
        return PatternUtil.isUrl(str);
    }
}
