/*
 * Gives a plain layout row pressed feedback by dropping its opacity to 70% while it is pressed.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout row that dims while pressed, as touch feedback. */
public class FRelativeLayout extends RelativeLayout {

    public FRelativeLayout(Context context) {
        super(context);
    }

    public FRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only the pressed state dims it; unlike FButton, a disabled row stays fully opaque.
        setAlpha(isPressed() ? 0.7f : 1f);
    }
}
