/*
 * Extends BaseView with two callbacks: one receives a DiaRiskValue object and one receives a plain
 * message string.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.DiaRiskValue;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

public interface HealthTestInterface  extends BaseView {
    void getDiaRiskValue(DiaRiskValue diaRiskValue);
    void msg(String msg);
}
