/*
 * Holds three fixed string constants for sex values; because they are strings, they must be
 * compared with equals.
 */
package com.sms.smsmemberappjklh.smsmemberapp.utis;

/**
 * 性别代码 (服务器字典)
 */
public class ConstSettings {
    public static final String MAN = "302001";
    public static final String WOMAN = "302003";
    public static final String NOT_SEX = "302004";
}
