/*
 * Provides one static method, getDate, which takes a touched view and its motion event, start and
 * end date fields, a context and a flag, and performs no work.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class DateLayoutDialog {

    public static void getDate(View viewItem, final MotionEvent motionEvent, final EditText editTextStart, final EditText editTextEnd, Context context, boolean canSelectAfterNoew) {
    }


}
