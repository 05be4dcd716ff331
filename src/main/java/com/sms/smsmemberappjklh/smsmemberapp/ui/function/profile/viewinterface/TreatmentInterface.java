/*
 * View contract for a treatment list: receives TreatmentBean items through setAdapter and can be
 * told to close via disDialog.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.TreatmentBean;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface TreatmentInterface extends BaseView {
	public void disDialog();

	public void setAdapter(List<TreatmentBean> lsBeans);

}
