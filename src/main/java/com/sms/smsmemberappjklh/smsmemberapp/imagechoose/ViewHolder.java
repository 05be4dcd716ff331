/*
 * Subclass of the joanzapata holder, so rows built here carry this type in their tag.
 */
package com.sms.smsmemberappjklh.smsmemberapp.imagechoose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder for this package's CommonAdapter: the joanzapata ViewHolder, plus setClickable.
 */
public class ViewHolder extends com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder {

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        super(context, parent, layoutId, position);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A reused row hands back the holder stored in its tag. That holder is this subclass when
        // the row was built through the null branch above, so the cast holds for rows made by this
        // class.
        return (ViewHolder) com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder.get(context, convertView, parent, layoutId, position);
    }

    public ViewHolder setClickable(int viewId, boolean clickable) {
        getView(viewId).setClickable(clickable);
        // Returns this so calls can be chained.
        return this;
    }
}
