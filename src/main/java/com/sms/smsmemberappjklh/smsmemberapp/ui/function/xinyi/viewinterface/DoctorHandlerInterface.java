/*
 * Declares the view callbacks for doctor handling: getters for a doctor id, a work date and a
 * User, result callbacks taking work tables, a Doctor, a code string, a MemberFamily or a
 * DoctorRecord, plus loading and network-error display keyed by a view id.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecord;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface DoctorHandlerInterface extends BaseView {


    String getDoctorId();
    String getWorkDate();
    void showNetWorkError(int viewId);

    void setDoctorWorkList(List<DoctorWorkTable> workTableList);
    User getUser_2();

     void addSuccess(Doctor doctor);

    void getCode(String code);
    void update(MemberFamily mf);
    public void showLoading(int viewId);

    void  addDoctorRecordSuccess(DoctorRecord mf);
}
