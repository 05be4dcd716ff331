/*
 * Holds a date and a unit as Strings, each assigned through its setter with no checking.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class WCDetail {
	private String weDate;
	private String weUnit;

	public void setWeDate(String weDate) {
		this.weDate = weDate;
	}

	public void setWeUnit(String weUnit) {
		this.weUnit = weUnit;
	}
}
