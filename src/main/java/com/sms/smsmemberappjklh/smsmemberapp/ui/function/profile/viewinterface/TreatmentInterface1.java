/*
 * Same shape as TreatmentInterface, but the list method has its own name, avoiding a same-erasure
 * clash with other setAdapter(List) methods.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.TreatmentBean;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface TreatmentInterface1 extends BaseView {
	public void disDialog();

	public void setTreatmentAdapter(List<TreatmentBean> lsBeans);

}
