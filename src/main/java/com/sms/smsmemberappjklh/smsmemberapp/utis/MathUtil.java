/*
 * Checks phone-number format with a precompiled pattern and rounds values to one decimal for
 * display.
 */
package com.sms.smsmemberappjklh.smsmemberapp.utis;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

public class MathUtil {
    /**
     * Matches eleven digits: a leading 1, then a digit from 3 to 9, then nine more digits.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 11 位手机号 */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** 保留一位小数 (四舍五入), 如 BMI 22.857 显示 22.9 */
    public static String getresult_value(Double value) {
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).toString();
    }
}
