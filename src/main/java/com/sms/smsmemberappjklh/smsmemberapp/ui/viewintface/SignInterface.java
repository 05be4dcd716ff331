/*
 * Extends BaseView with four callbacks: they receive lists of SignBean or Goods paired with an int
 * type, a doctor id string with a SignDoctorStatus list, or a message string.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.Goods;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignDoctorStatus;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface SignInterface extends BaseView {
    void signDoctors(List<SignBean> signBeans ,int type);
    void getSignStatus(String doctorId,List<SignDoctorStatus> signBean);
    void signStatus(String message);
    void getGoodsList(List<Goods> into,int type);
}
