/*
 * View contract for a medication list: receives MedRecordBean items through setAdapter and can be
 * told to close via disDialog.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.MedRecordBean;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface MedicationsInterface extends BaseView {
	public void setAdapter(List<MedRecordBean> lsBeans);

	public void disDialog();
}
