/*
 * Holds one allergy entry through plain accessors: its name, description, code, date, organisation
 * name and id, a presence flag, a source number and an index. toString reports only part of it.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class AllergieBean {

	private String allergieName;
	private String orgname;
	/**
	 * @return the orgname
	 */
	public String getOrgname() {
		return orgname;
	}

	/**
	 * @param orgname the orgname to set
	 */
	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	private String allergieDescribe;
	/**
	 * The int fields isHave, index and source start at 0, so a bean whose setters were never
	 * called reads the same as one explicitly set to 0.
	 */
	private int isHave;
	private int index;
	//过敏代码
	private String allergyCode;

    private String allergyDate;
	
	
	/**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @param index the index to set
	 */
	public void setIndex(int index) {
		this.index = index;
	}
	

	public String getAllergyCode() {
		return allergyCode;
	}

	public void setAllergyCode(String allergyCode) {
		this.allergyCode = allergyCode;
	}

	public String getAllergyDate() {
		return allergyDate;
	}

	public void setAllergyDate(String allergyDate) {
		this.allergyDate = allergyDate;
	}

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

	private String id;
	private int source;

	public String getAllergieName() {
		return allergieName;
	}

	public void setAllergieName(String allergieName) {
		this.allergieName = allergieName;
	}

	public String getAllergieDescribe() {
		return allergieDescribe;
	}

	public void setAllergieDescribe(String allergieDescribe) {
		this.allergieDescribe = allergieDescribe;
	}

	public int getIsHave() {
		return isHave;
	}

	public void setIsHave(int isHave) {
		this.isHave = isHave;
	}

	

	
	/**
	 * Only name, description and isHave are printed, so two beans that differ just in code, date,
	 * id, index, source or organisation print identically.
	 */
	@Override
	public String toString() {
		return "AllergieBean [allergieName=" + allergieName
				+ ", allergieDescribe=" + allergieDescribe + ", isHave="
				+ isHave + "]";
	}
	
}
