/*
 * Gives touch feedback through opacity: 70% while pressed or disabled, full otherwise.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** A flat Button that dims while pressed or not enabled. */
public class FButton extends Button {

    public FButton(Context context) {
        super(context);
    }

    public FButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // drawableStateChanged runs whenever the pressed or enabled state changes, so the alpha
        // follows both.
        setAlpha(isPressed() || !isEnabled() ? 0.7f : 1f);
    }
}
