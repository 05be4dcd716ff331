/*
 * Declares search-view callbacks: doctor lists (setAdapter also gets a view id), single-doctor add
 * and delete results, a User getter, and loading or network-error display per view id.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface XinyiSearchInterface extends BaseView {
    public void setAdapter(List<Doctor> doctorList, int viewId);
    void addSuccess(Doctor doctor);
    void delSuccess(Doctor doctor);
    void getDoctorNetwork(List<Doctor> doctorList);
    User getUser_2();
    public void showNetWorkError(int viewId);
    public void showLoading(int viewId);
}
