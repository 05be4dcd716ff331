/*
 * Extends BaseView with three String getters for login input and three no-argument callbacks that
 * implementers must provide.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

public interface LoginActivityView extends BaseView {
     String getUserOpenId();
     void colseView();
     String getUserName();
     String getPassword();
     void Login();
     void forgetpass();
}
