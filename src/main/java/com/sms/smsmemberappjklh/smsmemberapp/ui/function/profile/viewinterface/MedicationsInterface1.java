/*
 * Same shape as MedicationsInterface, but the list method has its own name, avoiding a
 * same-erasure clash with other setAdapter(List) methods.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.MedRecordBean;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface MedicationsInterface1 extends BaseView {

	public void setMedicationsAdapter(List<MedRecordBean> lsBeans);

	public void disDialog();
}
