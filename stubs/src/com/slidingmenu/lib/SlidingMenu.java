// Stand-in for jfeinstein10 SlidingMenu: a menu view behind the activity's content. Opening moves the
// content to the right so that the menu shows, leaving a strip of behindOffset pixels; toggling opens or
// closes it at once (no drag, no slide animation). A tap on the content strip closes an open menu.
package com.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int SLIDING_CONTENT = 1;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout menuFrame;
    private final FrameLayout contentFrame;
    private View menu;
    private int behindOffset;
    private Drawable shadow;
    private int shadowWidth;
    private boolean menuShowing;
    private OnOpenListener onOpenListener;
    private OnClosedListener onClosedListener;

    public SlidingMenu(Context context) {
        super(context);
        menuFrame = new FrameLayout(context);
        menuFrame.setVisibility(INVISIBLE);
        contentFrame = new FrameLayout(context);
        addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Only LEFT is used: the menu lies on the left. */
    public void setMode(int mode) {
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadow = getContext().getDrawable(resId);
    }

    /** Width of the content strip left visible while the menu is open; the menu fills the rest. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        ((LayoutParams) menuFrame.getLayoutParams()).rightMargin = offset;
        menuFrame.requestLayout();
    }

    /** The menu opens at once, so there is no slide over which to fade it. */
    public void setFadeDegree(float degree) {
    }

    /** Moves the activity's content views into this menu's content frame and puts the menu in their place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            contentFrame.addView(child);
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        menuFrame.removeAllViews();
        menu = LayoutInflater.from(getContext()).inflate(layoutResId, menuFrame, false);
        menuFrame.addView(menu);
    }

    public View getMenu() {
        return menu;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        onOpenListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
    }

    public void showMenu() {
        menuShowing = true;
        menuFrame.setVisibility(VISIBLE);
        contentFrame.setTranslationX(getWidth() - behindOffset);
        invalidate();
        if (onOpenListener != null) {
            onOpenListener.onOpen();
        }
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private void showContent() {
        menuShowing = false;
        contentFrame.setTranslationX(0);
        menuFrame.setVisibility(INVISIBLE);
        invalidate();
        if (onClosedListener != null) {
            onClosedListener.onClosed();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return menuShowing && ev.getX() >= contentFrame.getTranslationX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (menuShowing && event.getActionMasked() == MotionEvent.ACTION_UP) {
            showContent();
        }
        return menuShowing || super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (menuShowing && shadow != null) {
            int left = (int) contentFrame.getTranslationX();
            shadow.setBounds(left - shadowWidth, 0, left, getHeight());
            shadow.draw(canvas);
        }
    }
}
