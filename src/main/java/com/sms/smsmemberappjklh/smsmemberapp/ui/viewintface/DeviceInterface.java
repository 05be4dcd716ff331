/*
 * Extends BaseView with two callbacks: one takes a List of MyDevice and one takes a boxed Long
 * code.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.MyDevice;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface DeviceInterface  extends BaseView {
    void getDiviceList(List<MyDevice> list);
    void getCode(Long code);
}
