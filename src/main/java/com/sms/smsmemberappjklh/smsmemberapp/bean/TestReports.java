/*
 * Describes one test report entry: its id, a group code, the inspection group, the organization, a
 * type, and the requesting doctor with dates. All values are Strings stored unchanged, so the
 * dates are not parsed. Sorting them as text gives date order only if every value uses the same
 * fixed-width format.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class TestReports {
	private String groupbdccCode;
	private String id;
	private String inspectGroup;
	private String orgName;
	private String sqDate;
	private String sqDoctorName;
	private String type;
	/**
	 * Kept apart from sqDate; setting one leaves the other unchanged.
	 */
	private String applyDate;

	public String getGroupbdccCode() {
		return groupbdccCode;
	}

	public void setGroupbdccCode(String groupbdccCode) {
		this.groupbdccCode = groupbdccCode;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInspectGroup() {
		return inspectGroup;
	}

	public void setInspectGroup(String inspectGroup) {
		this.inspectGroup = inspectGroup;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}
}
