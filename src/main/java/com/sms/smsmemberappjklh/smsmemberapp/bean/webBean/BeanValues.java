/*
 * Holds one keyed request parameter whose value is a string, a file or an int. Each two-argument
 * constructor fills the key and one value field, and the other value fields stay null or 0.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean.webBean;

import java.io.File;

public class BeanValues {
	private String key;
	private String strValues;
	private File fileValues;
	/**
	 * No constructor sets this field, so it can only be filled through setIntValues.
	 */
	private int intValues;

	public int getIntValues() {
		return intValues;
	}

	public void setIntValues(int intValues) {
		this.intValues = intValues;
	}

	public BeanValues() {
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getStrValues() {
		return strValues;
	}

	public void setStrValues(String values) {
		this.strValues = values;
	}

	public File getFileValues() {
		return fileValues;
	}

	public void setFileValues(File fileValues) {
		this.fileValues = fileValues;
	}

	/**
	 * The string value is stored as strValues. A BeanValues built this way keeps fileValues null.
	 */
	public BeanValues(String key, String values) {
		super();
		this.strValues = values;
		this.key = key;
	}

	public BeanValues(String key, File fileValues) {
		super();
		this.fileValues = fileValues;
		this.key = key;
	}

}
