/*
 * Holds one vaccination entry: id, index, organization, vaccine code, name, description and date,
 * plus a source int. Accessors only store and return values. Dates and codes stay as unchecked
 * Strings, and index and source read 0 until set.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

import java.io.Serializable;

/**
 * Vaccination record / vaccine dictionary row; the dictionary is stored with DbUtils.
 */
public class VaccineBean implements Serializable {
	/**
	 * Kept at 1L so that serialized VaccineBean objects stay readable as long as the value is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * A plain int with no range check, starting at 0.
	 */
	private int index;
	private String orgName;
	private String vaccineCode;
	/**
	 * Kept as text, so ordering entries by date depends on every value using one consistent
	 * format.
	 */
	private String vaccineDate;
	private String vaccineDesc;
	private String vaccineName;
	private String py;
	private int source;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getVaccineCode() {
		return vaccineCode;
	}

	public void setVaccineCode(String vaccineCode) {
		this.vaccineCode = vaccineCode;
	}

	public String getVaccineDate() {
		return vaccineDate;
	}

	public void setVaccineDate(String vaccineDate) {
		this.vaccineDate = vaccineDate;
	}

	public String getVaccineDesc() {
		return vaccineDesc;
	}

	public void setVaccineDesc(String vaccineDesc) {
		this.vaccineDesc = vaccineDesc;
	}

	public String getVaccineName() {
		return vaccineName;
	}

	public void setVaccineName(String vaccineName) {
		this.vaccineName = vaccineName;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public void setSource(int source) {
		this.source = source;
	}
}
