/*
 * View contract beyond BaseView with three callbacks: TestReports lists, once with an int start
 * value and once without, and InspectGroup details passed with an int.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.InspectGroup;
import com.sms.smsmemberappjklh.smsmemberapp.bean.TestReports;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface TestreportsIntface extends BaseView {
    void success(List<TestReports> list, int start);

    void successdetail(List<InspectGroup> list, int i);

    void getTestReportsList(List<TestReports> testReportsList);
}
