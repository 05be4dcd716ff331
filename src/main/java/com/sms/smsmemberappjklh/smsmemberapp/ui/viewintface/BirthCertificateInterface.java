/*
 * Extends BaseView with one callback, getBaby, that receives a List of Baby instead of returning
 * it.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.Baby;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface BirthCertificateInterface extends BaseView {
    void getBaby(List<Baby> babyList);
}
