/*
 * Lets the owner cut the children off from touches: while childClickable is false every touch is
 * intercepted, so the layout receives the whole gesture and no child does.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/** A LinearLayout that can keep touches from its children (setChildClickable(false)). */
public class ChildClickableLinearLayout extends LinearLayout {

    /**
     * Starts true, so children get touches until setChildClickable(false) is called.
     */
    private boolean childClickable = true;

    public ChildClickableLinearLayout(Context context) {
        super(context);
    }

    public ChildClickableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildClickable(boolean clickable) {
        childClickable = clickable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With true, LinearLayout's own interception decision stands.
        return !childClickable || super.onInterceptTouchEvent(ev);
    }
}
