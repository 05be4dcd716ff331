/*
 * Extends BaseView with four WCDetail callbacks: two take one record and two take a List.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.WCDetail;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface WeightControlInterface extends BaseView {
    void addWCDetail(WCDetail detail);
    void queryWCDetail(List<WCDetail> detailList);
    /**
     * Has the same signature as queryWCDetail; the two differ only by name.
     */
    void queryWCDetail1(List<WCDetail> detailList);
    void queryWCDetailnew(WCDetail detail);

}
