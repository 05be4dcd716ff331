/*
 * Pairs an int id, which starts at 0, with a name; the accessors only store and return.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class Race {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
