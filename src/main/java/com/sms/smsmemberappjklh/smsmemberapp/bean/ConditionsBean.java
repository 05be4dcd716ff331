/*
 * Holds one symptom entry through plain accessors: its name, description, code, record date,
 * organisation, id, source, presence flag and edit index, plus a linked ThisConditions object.
 * toString shows only the name, description and isHave.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class ConditionsBean {

	private String ConditionName;
	private String ConditionDescribe;

	/**
	 * isHave, index and source default to 0, so an untouched bean cannot be told apart from one
	 * explicitly set to 0.
	 */
	private int isHave;
	private int index;// 编辑时用于标记item
	private String symptomDate;// 症状记录时间
	public String getSymptomDate() {
		return symptomDate;
	}

	public void setSymptomDate(String symptomDate) {
		this.symptomDate = symptomDate;
	}

	/**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @param index
	 *            the index to set
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	private int source;
	private String symptomCode;

	public String getSymptomCode() {
		return symptomCode;
	}

	public void setSymptomCode(String symptomCode) {
		this.symptomCode = symptomCode;
	}

	public String getConditionName() {
		return ConditionName;
	}

	/**
	 * The parameter differs from the field ConditionName only in case, so the bare assignment
	 * already targets the field without this.
	 */
	public void setConditionName(String conditionName) {
		ConditionName = conditionName;
	}

	public String getConditionDescribe() {
		return ConditionDescribe;
	}

	public void setConditionDescribe(String conditionDescribe) {
		ConditionDescribe = conditionDescribe;
	}

	public int getIsHave() {
		return isHave;
	}

	public void setIsHave(int isHave) {
		this.isHave = isHave;
	}

	
	
	private String orgName;
	
	


	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}


	private ThisConditions thisConditions;
	

	
	public ThisConditions getThisConditions() {
		return thisConditions;
	}

	/**
	 * The reference passed in is stored directly, so later changes to that ThisConditions object
	 * are seen through getThisConditions.
	 */
	public void setThisConditions(ThisConditions thisConditions) {
		this.thisConditions = thisConditions;
	}

	@Override
	public String toString() {
		return "ConditionsBean [ConditionName=" + ConditionName
				+ ", ConditionDescribe=" + ConditionDescribe + ", isHave="
				+ isHave + "]";
	}

}
