/*
 * View contract for an allergy list: receives AllergieBean items through setAdapter and can be
 * told to close via disDialog.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.AllergieBean;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface AllergiesInterface extends BaseView {
	public void setAdapter(List<AllergieBean> lsBeans);

	public void disDialog();
}
