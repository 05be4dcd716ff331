/*
 * The constructor sets the message and adds up to two AlertDialog buttons. The left text becomes
 * the negative button and the right text the positive one, each calling the matching listener
 * method with this dialog.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * @Explain 提示信息加左右按钮; 文字为空的按钮不显示
 */
public class ConfirmDialog extends BaseConfirmDialog {

    public ConfirmDialog(Context context, String message, String left, String right,
                         OnActionClickListener listener) {
        super(context, listener);
        setMessage(message);
        // Null or "" leaves the button out; with both empty, the dialog shows only the message.
        if (!TextUtils.isEmpty(left)) {
            setButton(BUTTON_NEGATIVE, left, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // AlertDialog closes itself after a button click, so the listener does not
                    // have to dismiss it.
                    ConfirmDialog.this.listener.onActionLeft(ConfirmDialog.this);
                }
            });
        }
        if (!TextUtils.isEmpty(right)) {
            setButton(BUTTON_POSITIVE, right, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ConfirmDialog.this.listener.onActionRight(ConfirmDialog.this);
                }
            });
        }
    }
}
