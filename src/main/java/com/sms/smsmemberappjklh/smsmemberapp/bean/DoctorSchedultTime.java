/*
 * Describes one bookable time slot for a doctor or team: counts, time labels, owning institution,
 * department, price and fee, each held as an unchecked field. Instances sort by the numeric
 * startTimeNumber through compareTo, so Collections.sort or a sorted collection orders slots by
 * start time. The String time fields play no part in that order.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

import java.io.Serializable;

public class DoctorSchedultTime implements Serializable, Comparable<DoctorSchedultTime>{

	private static final long serialVersionUID = 1L;
	
	private String workTableId;
	private String timeUnit;//时间节点
	private String id;
	/**
	 * Remaining and total counts are Strings, so comparing them requires parsing, and null means
	 * not set.
	 */
	private String residueNum;//剩余数量
	private String totalNum;//总数
	private String scheduleTimes;//时间
	private String orgId;
	private String orgName;
	private String teamName;
	private String teamId;
	private String departmentName;
	private String departmentId;
	private double price;
	private String  orgType;
	private String  feeId;
	private String timeNum;
	/**
	 * The only field compareTo reads. It defaults to 0.0, so slots whose number was never set sort
	 * ahead of any with positive numbers.
	 */
	private double startTimeNumber;
	
	
	public String getTimeNum() {
		return timeNum;
	}
	public void setTimeNum(String timeNum) {
		this.timeNum = timeNum;
	}
	public String getFeeId() {
		return feeId;
	}
	public void setFeeId(String feeId) {
		this.feeId = feeId;
	}
	public String getOrgType() {
		return orgType;
	}
	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getTeamId() {
		return teamId;
	}
	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}
	public String getTeamName() {
		return teamName;
	}
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	public String getDepartmentId() {
		return departmentId;
	}
	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}
	public String getDepartmentName() {
		return departmentName;
	}
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
	public String getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}
	public String getResidueNum() {
		return residueNum;
	}
	public void setResidueNum(String residueNum) {
		this.residueNum = residueNum;
	}
	public String getScheduleTimes() {
		return scheduleTimes;
	}
	public void setScheduleTimes(String scheduleTimes) {
		this.scheduleTimes = scheduleTimes;
	}
	public String getOrgId() {
		return orgId;
	}
	
	 public double getStartTimeNumber() {
		return startTimeNumber;
	}
	public void setStartTimeNumber(double startTimeNumber) {
		this.startTimeNumber = startTimeNumber;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrgName() {
		return orgName;
	}
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
	public String getTimeUnit() {
		return timeUnit;
	}
	public void setTimeUnit(String timeUnit) {
		this.timeUnit = timeUnit;
	}
	public String getWorkTableId() {
		return workTableId;
	}
	public void setWorkTableId(String workTableId) {
		this.workTableId = workTableId;
	}
	@Override
	public int compareTo(DoctorSchedultTime another) {
		
		// Sorts ascending: 8.5 against 14.0 gives -1, 14.0 against 8.5 gives 1, and equal numbers
		// give 0 even for different slots. A NaN makes both tests false and also yields 0, and a
		// null argument throws at the getter call.
		if(startTimeNumber > another.getStartTimeNumber()){
			return 1;
		}else if(startTimeNumber < another.getStartTimeNumber()){
			return -1;
		}else {
			return 0;
		}
	}
	/**
	 * Static accessor that returns the class constant and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
}
