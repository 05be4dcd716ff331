/*
 * Holds one lab-test result row together with the header data of its test group, all as Strings
 * with plain getters and setters and no checks. A single object mixes group-level fields, such as
 * group number, date and institution, with item-level fields, such as name, value, reference
 * bounds and abnormal mark, so callers read whichever part they need.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

/**
 * @describe 检验
 */
public class InspectGroup {
	private String inspectGroup;// 检验组号
	private String applyDate;// 检验日期
	private String orgName;// 机构名称
	private String GroupbdccCode;// 检验组套码
	
	private String id;// 检验ID
	private String itemName;// 指标名称
	/**
	 * Both reference bounds are text, so checking a value against them requires the caller to
	 * parse numbers first; null means the bound is absent.
	 */
	private String refValueUpper;// 指标高参考值
	private String refValueLower;// 指标低参考值
	private String specimenName;//标本
	private String tip;
	/**
	 * Stored separately from the two bounds and not computed from them.
	 */
	private String range;//指标区间
	private String sqDoctorName;
	private String sqDate;
	/**
	 * Stored as text rather than a boolean, so whatever marker arrives is kept verbatim.
	 */
	private String abnormalMark;// 是否异常
	private String reportValue;//指标值
	/**
	 * A second value field beside reportValue; the class keeps the two independent of each other.
	 */
	private String value;
	private String observationName;//指标组
	
	private String util;

	public String getObservationName() {
		return observationName;
	}

	public void setObservationName(String observationName) {
		this.observationName = observationName;
	}

	public String getReportValue() {
		return reportValue;
	}

	public void setReportValue(String reportValue) {
		this.reportValue = reportValue;
	}

	public String getAbnormalMark() {
		return abnormalMark;
	}

	public void setAbnormalMark(String abnormalMark) {
		this.abnormalMark = abnormalMark;
	}

	public String getUtil() {
		return util;
	}

	public void setUtil(String util) {
		this.util = util;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getSqDate() {
		return sqDate;
	}

	public void setSqDate(String sqDate) {
		this.sqDate = sqDate;
	}

	public String getSqDoctorName() {
		return sqDoctorName;
	}

	public void setSqDoctorName(String sqDoctorName) {
		this.sqDoctorName = sqDoctorName;
	}

	public String getSpecimenName() {
		return specimenName;
	}

	public void setSpecimenName(String specimenName) {
		this.specimenName = specimenName;
	}

	public String getRefValueLower() {
		return refValueLower;
	}

	public void setRefValueLower(String refValueLower) {
		this.refValueLower = refValueLower;
	}

	public String getRefValueUpper() {
		return refValueUpper;
	}

	public void setRefValueUpper(String refValueUpper) {
		this.refValueUpper = refValueUpper;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getInspectGroup() {
		return inspectGroup;
	}

	public void setInspectGroup(String inspectGroup) {
		this.inspectGroup = inspectGroup;
	}

	public String getGroupbdccCode() {
		return GroupbdccCode;
	}

	/**
	 * The field name starts with a capital letter, so the setter assigns it without "this", since
	 * the parameter name differs only in case.
	 */
	public void setGroupbdccCode(String groupbdccCode) {
		GroupbdccCode = groupbdccCode;
	}

}
