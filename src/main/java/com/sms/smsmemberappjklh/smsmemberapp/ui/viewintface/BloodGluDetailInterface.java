/*
 * Extends BaseView with five void callbacks, each receiving BloodGluDetail data as either one
 * record or a List.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.BloodGluDetail;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface BloodGluDetailInterface extends BaseView {
    void addBloodGlu(BloodGluDetail detail);

    /**
     * Both parameters have the same type, so swapped arguments still compile.
     */
    void queryBloodGlu(List<BloodGluDetail> detailList, List<BloodGluDetail> detailListTime);

    void queryBloodGluTG(List<BloodGluDetail> detailList);

    void queryBloodGlunew(BloodGluDetail detail);

    void queryBloodGluTGnew(BloodGluDetail detail);

}
