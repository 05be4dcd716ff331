/*
 * Provides string checks, decimal addition and subtraction of doubles, and query-string splitting.
 */
package com.sms.smsmemberappjklh.smsmemberapp.utis;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class StrUtils {

    /** 同时含字母和数字 */
    public static boolean judgeContainLetterAndNumber(String str) {
        // Both regexes must match the whole string, hence the leading and trailing .*.
        return str.matches(".*[a-zA-Z].*") && str.matches(".*\\d.*");
    }

    /** 精确加法 (金额) */
    public static double add(double v1, double v2) {
        // BigDecimal.valueOf uses each double's shortest decimal text, so 0.1 + 0.2 gives 0.3
        // rather than 0.30000000000000004.
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    /** 精确减法 (金额) */
    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    /** 取 url 中 ? 后的参数, 没有参数返回 null */
    public static Map<String, String> urlSplit(String url) {
        int i = url.indexOf('?');
        if (i < 0 || i == url.length() - 1) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (String pair : url.substring(i + 1).split("&")) {
            int e = pair.indexOf('=');
            // Pairs without '=' or with an empty key are dropped, values are not URL-decoded, and
            // a repeated key keeps its last value. For example, "a=1&b&=2&a=3" gives {a=3}.
            if (e > 0) {
                map.put(pair.substring(0, e), pair.substring(e + 1));
            }
        }
        return map;
    }
}
