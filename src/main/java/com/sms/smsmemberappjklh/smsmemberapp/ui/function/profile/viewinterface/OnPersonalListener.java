/*
 * Callback for option panels; SexView and SmokeView pass an Object[] of bean and action code to
 * addPersonalInfo.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface;

public interface OnPersonalListener {

	public void addPersonalInfo(Object arrayList);

	public void disDialog();

}
