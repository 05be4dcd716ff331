/*
 * Extends BaseView with four String getters and one uploadsuccess callback that takes no
 * arguments.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

public interface AppealActivityView extends BaseView {

    String getloginName();
    String getPhone();
    String getPhotoFile();
    String getPhotoFileName();
    void uploadsuccess();
}
