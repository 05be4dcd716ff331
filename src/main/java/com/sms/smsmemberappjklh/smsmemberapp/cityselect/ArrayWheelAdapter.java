package com.sms.smsmemberappjklh.smsmemberapp.cityselect;

import android.content.Context;

/** The items of a WheelView, from an array; each item shows as its toString(). */
public class ArrayWheelAdapter<T> {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        T item = items[index];
        return item == null ? "" : item.toString();
    }
}
