/*
 * Pairs an organization's id with its display name; both Strings stay null until their setters
 * run, and the accessors only store and return.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class OrganizationBean {
	private String orgId;
	private String orgName;

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
}
