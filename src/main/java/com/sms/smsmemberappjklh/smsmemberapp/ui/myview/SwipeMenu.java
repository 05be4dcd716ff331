package com.sms.smsmemberappjklh.smsmemberapp.ui.myview;

import java.util.ArrayList;
import java.util.List;

/** The actions shown when a SwipeMenuListView row is swiped left, in order. */
public class SwipeMenu {

    private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
