/*
 * View contract for a vaccine list: receives VaccineBean items through setAdapter and can be told
 * to close via disDialog.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.VaccineBean;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface VaccineInterface extends BaseView {
	public void disDialog();

	public void setAdapter(List<VaccineBean> vlsBeans);

}
