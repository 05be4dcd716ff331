/*
 * Builds request signatures. AppParMD5Encode walks the sorted map and joins each entry with a
 * value, except sign, as key=value pairs separated by &. It hands that string to MD5.getMD5 and
 * uppercases the result. createRandomStr makes a 32-character nonce.
 */
package com.sms.smsmemberappjklh.smsmemberapp.utis;

import java.security.SecureRandom;
import java.util.Map;
import java.util.SortedMap;

/**
 * 请求参数签名: 按键名排序, 跳过空值 ("", "null", null) 和 sign,
 * 拼成 k1=v1&k2=v2..., 取 MD5 转大写
 */
public class APPParMD5Util {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** 32 位随机串 (nonce_str) */
    public static String createRandomStr() {
        StringBuilder sb = new StringBuilder();
        // Each character is drawn separately from the 62 letters and digits in CHARS.
        for (int i = 0; i < 32; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String AppParMD5Encode(SortedMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String v = entry.getValue();
            // {a=1, b="", c="null", d=4, sign=x} gives "a=1&d=4"; entries follow the map's own key
            // order.
            if (v == null || v.equals("") || v.equals("null") || entry.getKey().equals("sign")) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(v);
        }
        return MD5.getMD5(sb.toString()).toUpperCase();
    }
}
