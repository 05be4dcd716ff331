/*
 * Same shape as ConditionsInterface, but the list method has its own name, avoiding a same-erasure
 * clash with other setAdapter(List) methods.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.ConditionsBean;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface ConditionsInterface1 extends BaseView {
	public void setConditionsAdapter(List<ConditionsBean> lsBeans);

	public void disDialog();
}
