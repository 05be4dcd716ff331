/*
 * Shows toasts with different lengths and placements. The first three methods take no context and
 * use the static SApplication.context. showColorToast takes a context and builds its own TextView.
 */
package com.sms.smsmemberappjklh.smsmemberapp.utis;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.sms.smsmemberappjklh.smsmemberapp.SApplication;

public class ToastHelper {

    public static void show(String msg) {
        Toast.makeText(SApplication.context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void longShow(String msg) {
        Toast.makeText(SApplication.context, msg, Toast.LENGTH_LONG).show();
    }

    public static void longCenterShow(String msg) {
        Toast toast = Toast.makeText(SApplication.context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** 白字深色底的提示 */
    public static void showColorToast(Context context, String msg) {
        TextView tv = new TextView(context);
        tv.setText(msg);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(Color.parseColor("#CC23B6BC"));
        // Pads by 12 dp horizontally and 6 dp vertically, converted to pixels by density.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        // A Toast created with the constructor has no default layout, so setView must be called
        // before show.
        Toast toast = new Toast(context);
        toast.setView(tv);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
