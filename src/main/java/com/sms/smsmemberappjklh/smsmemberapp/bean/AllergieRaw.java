package com.sms.smsmemberappjklh.smsmemberapp.bean;

/**
 * Allergy dictionary row read from raw/gm; stored with DbUtils, id is the row key.
 */
public class AllergieRaw {
	private String allergieName;
	private int id;

	public String getAllergieName() {
		return allergieName;
	}

	public void setAllergieName(String allergieName) {
		this.allergieName = allergieName;
	}

	public void setId(int id) {
		this.id = id;
	}
}
