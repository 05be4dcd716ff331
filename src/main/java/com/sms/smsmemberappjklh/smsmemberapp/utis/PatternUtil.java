/*
 * Runs two whole-string regex checks, each of which returns false for null.
 */
package com.sms.smsmemberappjklh.smsmemberapp.utis;

import java.util.regex.Pattern;

public class PatternUtil {

    public static boolean isNumber(String str) {
        return str != null && Pattern.matches("\\d+", str);
    }

    public static boolean isUrl(String str) {
        // Matches an http or https scheme in any letter case, followed by at least one non-space
        // character.
        return str != null && Pattern.matches("(?i)^(https?)://[^\\s]+$", str);
    }
}
