/*
 * Describes one treatment or operation entry: id, an index, date, name, description and
 * organization, plus several int flags and a code. Accessors store and return values unchanged.
 * The int fields, including index and treatmentType, read 0 until set, so a default entry looks
 * the same as one given 0.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class TreatmentBean {
	private String id;
	/**
	 * A plain int with no range check; nothing in this class ties it to a position in any list.
	 */
	private int index;
	/**
	 * Kept as text, so the date is neither validated nor parsed.
	 */
	private String operationDate;
	private String operationDescribe;
	private String operationName;
	private String orgName;
	private int isHave;
	private int source;
	private String treatmentCode;
	private int treatmentType;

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

	public String getOperationDate() {
		return operationDate;
	}

	public void setOperationDate(String operationDate) {
		this.operationDate = operationDate;
	}

	public String getOperationDescribe() {
		return operationDescribe;
	}

	public void setOperationDescribe(String operationDescribe) {
		this.operationDescribe = operationDescribe;
	}

	public String getOperationName() {
		return operationName;
	}

	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setIsHave(int isHave) {
		this.isHave = isHave;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setTreatmentCode(String treatmentCode) {
		this.treatmentCode = treatmentCode;
	}

	public void setTreatmentType(int treatmentType) {
		this.treatmentType = treatmentType;
	}
}
