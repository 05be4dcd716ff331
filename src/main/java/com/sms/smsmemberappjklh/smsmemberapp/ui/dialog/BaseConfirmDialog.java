/*
 * Base AlertDialog holding an OnActionClickListener, which subclasses call from their two buttons,
 * passing the dialog itself.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * @Explain 两个按钮的确认框, 按钮点击交给 OnActionClickListener
 */
public abstract class BaseConfirmDialog extends AlertDialog {

    public interface OnActionClickListener {
        void onActionLeft(BaseConfirmDialog dialog);

        void onActionRight(BaseConfirmDialog dialog);
    }

    /**
     * Protected so subclass button handlers can reach it.
     */
    protected OnActionClickListener listener;

    public BaseConfirmDialog(Context context, OnActionClickListener listener) {
        super(context);
        this.listener = listener;
    }
}
