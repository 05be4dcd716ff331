/*
 * Extends BaseView with one change callback that takes an int index.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

public interface TakePicInterface extends BaseView {
    void change(int index);
}
