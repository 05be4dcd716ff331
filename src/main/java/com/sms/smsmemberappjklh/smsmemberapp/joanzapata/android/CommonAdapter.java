/*
 * Base list adapter that binds each element of a caller-supplied list to one fixed row layout.
 * getView gets a ViewHolder for the row, passing the recycled convertView so an old row can be
 * reused. It then hands the holder and the element to the subclass's convert and returns the
 * holder's view. The list is kept by reference, so changes to it show once the adapter is
 * notified.
 */
package com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected List<T> mDatas;
    private int layoutId;

    public CommonAdapter(Context context, List<T> mDatas, int layoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // mDatas must be non-null here; an empty list gives zero rows.
        return mDatas.size();
    }

    @Override
    public T getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift when the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView,
                parent, layoutId, i);
        convert(viewHolder, getItem(i));
        return viewHolder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item);
}
