package com.sms.smsmemberappjklh.smsmemberapp.bean;

/**
 * Department row; also stored with DbUtils (table per class), id is the row key.
 */
public class TechnicalOfficesBean {
	private int id;
	private String items;
	private String name;
	private String thid;

	public String getItems() {
		return items;
	}

	public void setItems(String items) {
		this.items = items;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getThid() {
		return thid;
	}

	public void setThid(String thid) {
		this.thid = thid;
	}
}
