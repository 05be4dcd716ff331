/*
 * Holds a date and an organization name as unparsed Strings; the accessors only store and return
 * them.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class TrainContents {
	private String date;
	private String orgName;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
}
