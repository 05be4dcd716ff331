/*
 * Wraps Dialog so that both the theme and the window title are fixed in the constructor.
 */
package com.sms.smsmemberappjklh.smsmemberapp.utis;

import android.app.Dialog;
import android.content.Context;

/**
 * 带主题的对话框; uiStyle 是打开它的页面名, 作为窗口标题
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, int theme, String uiStyle) {
        super(context, theme);
        getWindow().setTitle(uiStyle);
    }
}
