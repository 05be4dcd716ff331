/*
 * Extends BaseView with three void callbacks that receive BPDetail data: two take a single record
 * and one takes a List.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.BPDetail;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface BloodPressureInterface extends BaseView {
    void addBloodPre(BPDetail detail);

    void queryBloodPre(List<BPDetail> detailList);

    void queryBloodPrenew(BPDetail detail);

}
