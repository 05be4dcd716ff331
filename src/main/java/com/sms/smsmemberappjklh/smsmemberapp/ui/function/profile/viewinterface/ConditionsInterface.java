/*
 * View contract for a conditions list: receives ConditionsBean items through setAdapter and can be
 * told to close via disDialog.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.ConditionsBean;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface ConditionsInterface extends BaseView {
	public void setAdapter(List<ConditionsBean> lsBeans);

	public void disDialog();
}
