/*
 * Same shape as AllergiesInterface, but the list method has its own name, avoiding a same-erasure
 * clash with other setAdapter(List) methods.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.AllergieBean;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface AllergiesInterface1 extends BaseView {

	public void setAllergiesAdapter(List<AllergieBean> lsBeans);

	public void disDialog();
}
