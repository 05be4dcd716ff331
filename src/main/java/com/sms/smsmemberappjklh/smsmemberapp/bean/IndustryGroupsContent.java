/*
 * Holds one career entry as three strings (date, job title, organisation name), each returned
 * exactly as set, or null if never set.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class IndustryGroupsContent {
	private String date;
	private String jobtitle;
	private String orgName;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getJobtitle() {
		return jobtitle;
	}

	public void setJobtitle(String jobtitle) {
		this.jobtitle = jobtitle;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
}
