/*
 * Holds one medication record: id, name, date, description and organisation, an attached
 * ThisDrugBean, a position index and an int value. Accessors store and return values directly. The
 * drug bean is held by reference, so changes made through getDrugBean also change this record.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class MedRecordBean {
	private ThisDrugBean drugBean;
	private String id;
	/**
	 * An int with no range check; an unset record reports 0, the same as one set to index 0.
	 */
	private int index;
	/**
	 * Unset records report 0, and any int can be stored.
	 */
	private int isHave;
	private String medRecordDate;
	private String medRecordDescribe;
	private String medRecordName;
	private String orgName;
	private String medCode;
	private String source;

	public ThisDrugBean getDrugBean() {
		return drugBean;
	}

	public void setDrugBean(ThisDrugBean drugBean) {
		this.drugBean = drugBean;
	}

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

	public int getIsHave() {
		return isHave;
	}

	public void setIsHave(int isHave) {
		this.isHave = isHave;
	}

	public String getMedRecordDate() {
		return medRecordDate;
	}

	public void setMedRecordDate(String medRecordDate) {
		this.medRecordDate = medRecordDate;
	}

	public String getMedRecordDescribe() {
		return medRecordDescribe;
	}

	public void setMedRecordDescribe(String medRecordDescribe) {
		this.medRecordDescribe = medRecordDescribe;
	}

	public String getMedRecordName() {
		return medRecordName;
	}

	public void setMedRecordName(String medRecordName) {
		this.medRecordName = medRecordName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setMedCode(String medCode) {
		this.medCode = medCode;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
