/*
 * Declares one callback, startSearch, taking eight string criteria plus a page index and a page
 * size.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

public interface XinyiMainInterface extends BaseView {
    void startSearch(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, int pageIndex, int pageSize);
}
