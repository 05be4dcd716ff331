/*
 * Holds one work-schedule entry: its id, work time and department id, plus department,
 * organisation, doctor and team identifiers and names. Values are stored exactly as given, and
 * nothing here checks that an id and its name match.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class DoctorWorkTable {
	private String departmentId;
	private String id;
	/**
	 * Work time is free text, so any format the caller sets is returned unchanged.
	 */
	private String workTime;
	private String departmentName;
	private String orgId;
	private String orgName;
	private String smsDoctorId;
	private String teamId;
	private String teamName;

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWorkTime() {
		return workTime;
	}

	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setSmsDoctorId(String smsDoctorId) {
		this.smsDoctorId = smsDoctorId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
}
