/*
 * Wraps one private SharedPreferences file named by NAME. Every instance, whatever context it is
 * built with, reads and writes the same file.
 */
package com.sms.smsmemberappjklh.smsmemberapp.utis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储 (登录用户 "user", 版本提示 "versionName" 等)
 */
public class SharedPreferencesUtil {
    private static final String NAME = "smsmemberapp";
    private final SharedPreferences sp;

    public SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        // apply updates memory at once and writes to disk in the background. A following getString
        // therefore sees the new value, but a process crash right after may lose it.
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void saveInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
