/*
 * Extends BaseView with one callback that receives a BaseAdapter, a View and an int position.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import android.view.View;
import android.widget.BaseAdapter;

import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

public interface MyClickListener extends BaseView {

    void onTopicView(BaseAdapter baseAdapter, View view, int position);
}
