/*
 * Checks and decodes 18-character ID numbers. isIDCard tests the shape, a strict yyyyMMdd birth
 * date at positions 6 to 13, and the weighted checksum. getBirAgeSex slices the same positions
 * without any checks and gets the age from DateUtil, so it expects input that isIDCard has already
 * accepted.
 */
package com.sms.smsmemberappjklh.smsmemberapp.utis;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 居民身份证号 (18 位, GB 11643) 校验与解析
 */
public class IDCardUtil {
    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** 格式, 出生日期 (不晚于今天) 和第 18 位校验码都正确返回 true */
    public static boolean isIDCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing makes dates such as 20230230 fail instead of rolling over.
        format.setLenient(false);
        try {
            Date birth = format.parse(idCard.substring(6, 14));
            if (birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The weighted sum of the first 17 digits is taken mod 11 to index CHECK. For example,
            // a sum of 134 gives 134 % 11 = 2, so the last character must be X, or x after
            // upper-casing.
            sum += (idCard.charAt(i) - '0') * WEIGHT[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == CHECK[sum % 11];
    }

    /**
     * 由身份证号得到 birthday (yyyy-MM-dd), age (周岁) 和 sexCode ("男"/"女", 第 17 位奇数为男)
     */
    public static Map<String, String> getBirAgeSex(String idCard) {
        Map<String, String> map = new HashMap<>();
        String birthday = idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14);
        map.put("birthday", birthday);
        map.put("age", String.valueOf(DateUtil.getAgeByBirthday(DateUtil.getDateByFormat(birthday, DateUtil.dateFormatYMD))));
        map.put("sexCode", (idCard.charAt(16) - '0') % 2 == 0 ? "女" : "男");
        return map;
    }
}
