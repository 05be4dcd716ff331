/*
 * Extends BaseView with ten String getters for registration fields and a disActivity callback;
 * ForgetPasswordView inherits all of them.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

public interface RegisterActivityView extends BaseView {

     String getLoginName();
     String getName();
     String getidon();
     String getPwd();
     String getRePwd();
     String getAddress();
     String getsocialCardNo();

    String getBirthDate();

    String getSex();

    String getMobileTel();
    void disActivity();
}
