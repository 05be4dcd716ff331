/*
 * Callbacks a presenter uses to reach its screen: context, preferences, loading dialogs, login
 * messages and request notifications.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui;

import android.content.Context;

import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;

public interface BaseView {
    public Context getContext();
    public SharedPreferencesUtil getPreferencesUtil();
    public void request(String actionType, int btnType);
    public void showDialog(boolean b);
    public void checkLoginToast(String message);
    public void loadingDialog(long current, long count, boolean isMultiple);
}
