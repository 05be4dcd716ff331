/*
 * Lets imagechoose code fill rows with this package's ViewHolder. getView gets its holder through
 * this package's ViewHolder.get, and the base-typed convert forwards to the abstract one with a
 * cast. The cast holds for holders that this getView made.
 */
package com.sms.smsmemberappjklh.smsmemberapp.imagechoose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The joanzapata CommonAdapter whose rows are this package's ViewHolder; subclasses fill each row
 * in convert(ViewHolder, T).
 */
public abstract class CommonAdapter<T> extends com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.CommonAdapter<T> {
    private final int layoutId;

    public CommonAdapter(Context context, List<T> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        // Kept here so getView can pass it to this package's ViewHolder.get.
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
        // Every getView call runs convert on a possibly recycled row, so convert has to set each
        // view's state, not only change it.
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    @Override
    public void convert(com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder holder, T item) {
        convert((ViewHolder) holder, item);
    }

    public abstract void convert(ViewHolder holder, T item);
}
