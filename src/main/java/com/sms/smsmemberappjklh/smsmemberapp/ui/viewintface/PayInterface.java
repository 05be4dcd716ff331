/*
 * Extends BaseView with one pay callback that receives a WXPayment object.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.WXPayment;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

public interface PayInterface  extends BaseView {
    void pay(WXPayment wxPayment);
}
