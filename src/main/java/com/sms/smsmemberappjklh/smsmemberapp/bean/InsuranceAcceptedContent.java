/*
 * Holds a single name string, returned as set or null when unset.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class InsuranceAcceptedContent {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
