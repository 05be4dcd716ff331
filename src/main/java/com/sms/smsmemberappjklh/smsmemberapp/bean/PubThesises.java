/*
 * Holds a name, an address and a date, all Strings stored and returned unchanged; the date is not
 * parsed or checked, so any text is accepted.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class PubThesises {
	private String address;
	private String date;
	private String name;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
