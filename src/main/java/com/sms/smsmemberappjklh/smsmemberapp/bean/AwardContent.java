/*
 * Pairs an award with its date, both kept as plain strings with no parsing or format check.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class AwardContent {
	private String award;
	private String date;

	public String getAward() {
		return award;
	}

	public void setAward(String award) {
		this.award = award;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
