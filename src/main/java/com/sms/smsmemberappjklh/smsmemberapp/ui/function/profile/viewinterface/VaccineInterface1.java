/*
 * Same shape as VaccineInterface, but the list method has its own name, avoiding a same-erasure
 * clash with other setAdapter(List) methods.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.VaccineBean;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface VaccineInterface1 extends BaseView {

	public void setVaccineAdapter(List<VaccineBean> vlsBeans);

	public void disDialog();
}
