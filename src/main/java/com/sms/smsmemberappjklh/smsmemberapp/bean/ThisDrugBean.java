package com.sms.smsmemberappjklh.smsmemberapp.bean;

import java.io.Serializable;

/**
 * Drug dictionary row (drugId, name, pinyin); stored with DbUtils, id is the row key.
 */
public class ThisDrugBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String drugId;
	private String name;
	private String drugType;
	private String py;

	public String getDrugId() {
		return drugId;
	}

	public void setDrugId(String drugId) {
		this.drugId = drugId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDrugType(String drugType) {
		this.drugType = drugType;
	}

	public void setPy(String py) {
		this.py = py;
	}
}
