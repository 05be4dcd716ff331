/*
 * Extends BaseView with one addBaby callback that takes a Child, and two String getters for a
 * photo file and its name.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

public interface AddBybyInterface extends BaseView {
    void addBaby(Child baby);
    String getPhotoFile();
    String getPhotoFileName();
}
