/*
 * Exposes a start time, an end time and a member id as strings to its caller.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

public interface StepCountInterface extends BaseView {
	public String getStartTime();
	public String getEndTime();
	public String getMemberId();
}
