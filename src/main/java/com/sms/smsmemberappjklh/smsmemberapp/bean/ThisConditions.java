package com.sms.smsmemberappjklh.smsmemberapp.bean;

import java.io.Serializable;

/**
 * Symptom dictionary row (codId, name, pinyin); stored with DbUtils, id is the row key.
 */
public class ThisConditions implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String codId;
	private String name;
	private String coding;
	private String py;

	public String getCodId() {
		return codId;
	}

	public void setCodId(String codId) {
		this.codId = codId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCoding(String coding) {
		this.coding = coding;
	}

	public void setPy(String py) {
		this.py = py;
	}
}
