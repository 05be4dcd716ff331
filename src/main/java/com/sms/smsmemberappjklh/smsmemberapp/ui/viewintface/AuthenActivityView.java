/*
 * Extends BaseView with String getters for identity, card, photo and code fields, plus two
 * callbacks: disActivity takes no arguments and relogin takes a login name string.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

public interface AuthenActivityView extends BaseView {


    String getPhone();
    String getName();
    String getId();
    String getSsCard();
    String getICard();
    String getCardTypeCode();

    void disActivity();

    String getPhotoFile();

    void relogin(String loginName);
    String getCode();

}
