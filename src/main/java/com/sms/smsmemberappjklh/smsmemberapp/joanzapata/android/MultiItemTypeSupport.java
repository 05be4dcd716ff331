/*
 * Per-element row type and layout choice for a multi-layout adapter.
 */
package com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android;

public interface MultiItemTypeSupport<T> {
    int getViewTypeCount();

    int getItemViewType(int position, T t);

    int getLayoutId(int position, T t);
}
