/*
 * Extends BaseView with one callback that receives a String code.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

public interface InviteFriendsInterface extends BaseView{

    void getCode(String code);
}
