package com.sms.smsmemberappjklh.smsmemberapp.ui.myview;

/** Fills the menu of each SwipeMenuListView row. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
