/*
 * Collects risk inputs: history as an int, and sbp, test value, waist, weight and height as
 * strings, with no calculation done here.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class DiaRiskValue {
	/**
	 * Defaults to 0 when unset, which reads the same as an explicit 0.
	 */
	private int history;
	private String sbp;
	private String testValue;
	private String waist;
	private String weight;
	private String height;

	public int getHistory() {
		return history;
	}

	public void setHistory(int history) {
		this.history = history;
	}

	public String getSbp() {
		return sbp;
	}

	public void setSbp(String sbp) {
		this.sbp = sbp;
	}

	public String getTestValue() {
		return testValue;
	}

	public void setTestValue(String testValue) {
		this.testValue = testValue;
	}

	public String getWaist() {
		return waist;
	}

	public void setWaist(String waist) {
		this.waist = waist;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setHeight(String height) {
		this.height = height;
	}
}
