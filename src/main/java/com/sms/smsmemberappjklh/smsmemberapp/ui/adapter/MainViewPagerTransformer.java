/*
 * Shrinks each ViewPager page toward its bottom edge as it moves off-centre, with scale falling
 * linearly from full size at the centre to nothing at an edge. Pages beyond the right edge are
 * scaled to zero, and pages beyond the left edge only have their translation reset.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.adapter;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

public class MainViewPagerTransformer implements ViewPager.PageTransformer {

    @SuppressLint("NewApi")
    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            page.setTranslationX(0);
        } else if (position <= 1) { // [-1,1]
            // Distance from centre is 0 for the current page and 1 at either edge. For example,
            // position -0.5 gives a scale of 0.5, with the pivot halfway across the bottom edge.
            float alpha = Math.abs(position);
            page.setPivotY(page.getMeasuredHeight());
            if (alpha < 0) {
                page.setPivotX(1 - page.getMeasuredWidth() * alpha);
                page.setScaleX(Math.abs(alpha));
                page.setScaleY(Math.abs(alpha));
            } else {
                page.setPivotX(page.getMeasuredWidth() * alpha);
                page.setScaleX(1 - alpha);
                page.setScaleY(1 - alpha);
            }
        } else {
            page.setScaleX(0);
            page.setScaleY(0);
        }
    }
}
