/*
 * Extends BaseView with eight void callbacks; each receives a List of BookServicesBean,
 * DoctorWorkTable, DoctorSchedultTime or String, and none returns a value.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.BookServicesBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorSchedultTime;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface BookServiceInterface extends BaseView {
    /**
     * Both lists have the same element type, so the compiler does not check their order.
     */
    void getServiceList(List<BookServicesBean> list,List<BookServicesBean> list1);
    void getServiceListQuery(List<BookServicesBean> list);
    void getBookServicesBeanLarge(List<BookServicesBean> list);
    void getBookServicesBeanSmall(List<BookServicesBean> list);
    void getScheduleDate(List<DoctorWorkTable> list);
   void getServiceListRecomend(List<BookServicesBean> list);
    void getScheduleDateTimes(List<DoctorSchedultTime> list);
    /**
     * Receives plain strings, not beans.
     */
    void getPaidService(List<String> patientName);
}
