/*
 * Holds one lifestyle entry as mutable fields behind plain getters and setters: its ID, name and
 * code, how often and how much it occurs, the unit code and unit text, and a category type.
 * Nothing is checked or defaulted beyond Java's own defaults, so strings start as null and ints
 * start as 0.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class LifeStyleBean {
	
	private String id;//生活方式ID，字符串所有ID都用此类型
	private String isName;//生活方式名
	private int isCode;//生活方式code
	private int lsFrequency;//生活方式频率
	private int lsUnits;//频率单位Code
	private int lsCount;//生活方式数量
	private String lsDesc;//生活方式数量单位
	/**
	 * The setter accepts any int, so a value outside the listed 1 to 6 is stored unchanged. A
	 * fresh object reads 0, which matches none of the listed types.
	 */
	private int lsType;//类型，1为困扰运动，2为困扰饮食，3为困扰作息，4、困扰药物，5为危险因素，6为疾病史

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIsName() {
		return isName;
	}
	public void setIsName(String isName) {
		this.isName = isName;
	}
	public int getIsCode() {
		return isCode;
	}
	public void setIsCode(int isCode) {
	this.isCode=isCode;
	}
	public int getLsFrequency() {
		return lsFrequency;
	}
	public void setLsFrequency(int lsFrequency) {
		this.lsFrequency = lsFrequency;
	}
	public int getLsUnits() {
		return lsUnits;
	}
	public void setLsUnits(int lsUnits) {
		this.lsUnits = lsUnits;
	}
	public int getLsCount() {
		return lsCount;
	}
	public void setLsCount(int lsCount) {
		this.lsCount = lsCount;
	}
	public String getLsDesc() {
		return lsDesc;
	}
	public void setLsDesc(String lsDesc) {
		this.lsDesc = lsDesc;
	}
	public int getLsType() {
		return lsType;
	}
	public void setLsType(int lsType) {
		this.lsType = lsType;
	}
	
	
}
