/*
 * View contract with two callbacks beyond BaseView: one receives a list of TestReports, the other
 * a list of InspectGroup details.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.InspectGroup;
import com.sms.smsmemberappjklh.smsmemberapp.bean.TestReports;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface BuyDrugIntface extends BaseView {
    void success(List<TestReports> list);

    void successdetail(List<InspectGroup> list);
}
