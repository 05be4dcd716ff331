/*
 * Adds one evaluation's details to the inherited Doctor fields: the providing doctor and
 * institution, the service serial number and date, the evaluation type, text and time, and a
 * status. Every field is a String held as given, with no parsing of dates or type codes.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class Evaluation extends Doctor {
	
	private String id;//评价id
	private String serviceProvideDoctorId;//服务提供医生
	private String provideOrgId;//服务提供机构
	private String scheduleNo;//服务流水号
	private String schedulingDate;//服务日期
	private String type;//评价类型
	private String assContent;//评价内容
	private String updateTime;//评价时间
	/**
	 * Held as a String like the other fields, so any status code arrives, and is compared, as
	 * text.
	 */
	private String evaluateStatus;
	
	public String getEvaluateStatus() {
		return evaluateStatus;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setEvaluateStatus(String evaluateStatus) {
		this.evaluateStatus = evaluateStatus;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getAssContent() {
		return assContent;
	}

	public void setAssContent(String assContent) {
		this.assContent = assContent;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getServiceProvideDoctorId() {
		return serviceProvideDoctorId;
	}

	public void setServiceProvideDoctorId(String serviceProvideDoctorId) {
		this.serviceProvideDoctorId = serviceProvideDoctorId;
	}

	public String getScheduleNo() {
		return scheduleNo;
	}

	public void setScheduleNo(String scheduleNo) {
		this.scheduleNo = scheduleNo;
	}

	public String getSchedulingDate() {
		return schedulingDate;
	}

	public void setSchedulingDate(String schedulingDate) {
		this.schedulingDate = schedulingDate;
	}

	public String getProvideOrgId() {
		return provideOrgId;
	}

	public void setProvideOrgId(String provideOrgId) {
		this.provideOrgId = provideOrgId;
	}

}
