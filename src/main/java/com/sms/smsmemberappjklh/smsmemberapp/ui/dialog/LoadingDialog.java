/*
 * A modal AlertDialog that shows the loading layout with one line of message text. The
 * constructors or setText store the message in a field, and onCreate copies it into the layout's
 * text view, so a message can be given before the dialog is first shown. setText(int) looks up a
 * string resource and passes it to setText(String).
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;

/**
 * @Explain 加载等待窗
 */
public class LoadingDialog extends AlertDialog {

    private TextView tips_loading_msg;
    public String message = null;
    public LoadingDialog(Context context) {
        super(context);
        // This constructor only blocks outside-touch cancelling. The other two call
        // setCancelable(false), which also stops the back key from closing the dialog.
        setCanceledOnTouchOutside(false);
    }

    public LoadingDialog(Context cx, int theme, String message) {
        super(cx, theme);
        this.message = message;
        setCancelable(false);
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        this.message = message;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_tips_loading);
        tips_loading_msg = (TextView) findViewById(R.id.tips_loading_msg);
        tips_loading_msg.setText(message);
    }

    public void setText(String message) {
        this.message = message;
        // The text view is looked up only in onCreate, so the dialog must have been shown once
        // before this is called.
        tips_loading_msg.setText(this.message);
    }

    public void setText(int id) {
        setText(getContext().getResources().getString(id));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
