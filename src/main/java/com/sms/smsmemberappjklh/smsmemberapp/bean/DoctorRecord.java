/*
 * Carries one doctor-and-schedule row: the doctor's identity and institution, a scheduling slot
 * with its times and service item, and a set of integer status flags, all exposed through
 * unchecked getters and setters. Numeric flags are primitive ints, so any flag never set reads as
 * 0, while every String field stays null until assigned. The one method with logic, jobtitle, is
 * independent of the instance's state. It maps an integer title code to its title text and ignores
 * the String jobTitle field, so a caller holding that field must convert it to int first.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

import java.io.Serializable;

/**
 * Doctor record
 */
public class DoctorRecord implements Serializable {
	/**
	 * Identifier of this record itself, kept apart from doctorId, memberId and schedulingId below.
	 */
	private String id;
	/**
	 * Primitive, so an unknown age reads as 0 rather than null.
	 */
	private int age;
	private String assLevel;// 等级
	private String doctorHeadPic;// 医生图片
	private String doctorId;// 医生ID
	private String education;// 学历
	private String jobTitle;// 职称
	private String memberId;// 用户ID
	private String name;// 姓名
	private String orgId;// 所属机构ID
	private String orgName;// 所属机构名称
	/**
	 * Start and end times are kept as unparsed strings, so any ordering or formatting is left to
	 * the caller.
	 */
	private String schedulingEndTime;// 服务结束时间
	private String schedulingId;// 排班ID
	private String schedulingStartTime;// 服务开始时间
	private String section;
	private String sectionName;
	private String sex;
	private String workTime;
	/**
	 * assCount, type, isTeam and schCount are primitive ints that default to 0 when not supplied.
	 */
	private int assCount;
	private int type;
	private int isTeam;// 是否为团队
	private int schCount;

	/**
	 * Accessors keep this exact lower-case spelling, e.g. getDetailaddress, getIswork and
	 * getIsvedio.
	 */
	private String detailaddress;
	private int iswork;// 是否坐诊
	private int isvedio;// 是否开通视频

	private int schedulingStatus;// 排班状态
	
	private String schedulingDate;
	private String  createDate;//最新排班
	private String  scheduleNo;//流水号
	/**
	 * Kept as a String, so arithmetic on the price needs parsing first, and null means no price
	 * was set.
	 */
	private String  price;//价格
	private String  serviceItemName;//服务项目名称
	private String  serviceItemId;//服务项目ID
	private String  serviceName;//服务项次名称
	/**
	 * These statuses and isContract are int codes whose meanings are not defined in this class;
	 * each reads 0 when unset.
	 */
	private int scheduleCancelStatus;//排班取消状态
	private int registrationStatus;//挂号状态
	private int feeStatus;//是否付费
	private int isContract;//是否有合同
	private String  lczlNo;//流程编号
	/**
	 * Unlike the int status flags this one is a String, so it can be null as well as any text
	 * value.
	 */
	private String  isValid;//排班是否有效
	private String  expenseType;
	private String scheduleName;
	private String scheduleSex;
	/**
	 * The underscore naming carries through to getPatient_id and setPatient_id.
	 */
	private String patient_id;
	
	public String getPatient_id() {
		return patient_id;
	}
	public void setPatient_id(String patient_id) {
		this.patient_id = patient_id;
	}
	public String getExpenseType() {
		return expenseType;
	}
	public void setExpenseType(String expenseType) {
		this.expenseType = expenseType;
	}
	public String getIsValid() {
		return isValid;
	}
	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}
	public String getLczlNo() {
		return lczlNo;
	}
	public void setLczlNo(String lczlNo) {
		this.lczlNo = lczlNo;
	}
	public int getIsContract() {
		return isContract;
	}
	public void setIsContract(int isContract) {
		this.isContract = isContract;
	}
	public int getFeeStatus() {
		return feeStatus;
	}
	public void setFeeStatus(int feeStatus) {
		this.feeStatus = feeStatus;
	}
	public int getScheduleCancelStatus() {
		return scheduleCancelStatus;
	}
	public void setScheduleCancelStatus(int scheduleCancelStatus) {
		this.scheduleCancelStatus = scheduleCancelStatus;
	}
	public int getRegistrationStatus() {
		return registrationStatus;
	}
	public void setRegistrationStatus(int registrationStatus) {
		this.registrationStatus = registrationStatus;
	}
	public String getScheduleName() {
		return scheduleName;
	}
	public void setScheduleName(String scheduleName) {
		this.scheduleName = scheduleName;
	}
	public String getScheduleSex() {
		return scheduleSex;
	}
	public void setScheduleSex(String scheduleSex) {
		this.scheduleSex = scheduleSex;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getServiceItemId() {
		return serviceItemId;
	}
	public void setServiceItemId(String serviceItemId) {
		this.serviceItemId = serviceItemId;
	}
	public String getServiceItemName() {
		return serviceItemName;
	}
	public void setServiceItemName(String serviceItemName) {
		this.serviceItemName = serviceItemName;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getScheduleNo() {
		return scheduleNo;
	}
	public void setScheduleNo(String scheduleNo) {
		this.scheduleNo = scheduleNo;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getSchedulingDate() {
		return schedulingDate;
	}
	public void setSchedulingDate(String schedulingDate) {
		this.schedulingDate = schedulingDate;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getIsTeam() {
		return isTeam;
	}
	public void setIsTeam(int isTeam) {
		this.isTeam = isTeam;
	}
	public int getIswork() {
		return iswork;
	}
	public void setIswork(int iswork) {
		this.iswork = iswork;
	}
	public int getIsvedio() {
		return isvedio;
	}
	public void setIsvedio(int isvedio) {
		this.isvedio = isvedio;
	}
	public int getSchedulingStatus() {
		return schedulingStatus;
	}
	public void setSchedulingStatus(int schedulingStatus) {
		this.schedulingStatus = schedulingStatus;
	}
	public int getSchCount() {
		return schCount;
	}

	public void setSchCount(int schCount) {
		this.schCount = schCount;
	}

	public String getDetailaddress() {
		return detailaddress;
	}

	public void setDetailaddress(String detailaddress) {
		this.detailaddress = detailaddress;
	}

	public int getAssCount() {
		return assCount;
	}

	public void setAssCount(int assCount) {
		this.assCount = assCount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getAssLevel() {
		return assLevel;
	}

	public void setAssLevel(String assLevel) {
		this.assLevel = assLevel;
	}

	public String getDoctorHeadPic() {
		return doctorHeadPic;
	}

	public void setDoctorHeadPic(String doctorHeadPic) {
		this.doctorHeadPic = doctorHeadPic;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getSchedulingEndTime() {
		return schedulingEndTime;
	}

	public void setSchedulingEndTime(String schedulingEndTime) {
		this.schedulingEndTime = schedulingEndTime;
	}

	public String getSchedulingId() {
		return schedulingId;
	}

	public void setSchedulingId(String schedulingId) {
		this.schedulingId = schedulingId;
	}

	public String getSchedulingStartTime() {
		return schedulingStartTime;
	}

	public void setSchedulingStartTime(String schedulingStartTime) {
		this.schedulingStartTime = schedulingStartTime;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getWorkTime() {
		return workTime;
	}

	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}

	/**
	 * Tests the argument against fixed codes one by one and returns the matching title. Any code
	 * not listed, including 0 from an unset int, returns an empty string, so the result is never
	 * null.
	 */
	public String jobtitle(int i) {
		String jojbTitle = "";
		// Example: jobtitle(5252004) fails the first six tests and returns 主治医师. The chain is not
		// in numeric order, but each code appears only once, so the order does not change the
		// result.
		if(i == 5252002){//主任医师
			jojbTitle = "主任医师";
		}else if(i == 5252016){//全科主任医师 
			jojbTitle = "全科主任医师";
		}else if(i == 5252001){//住院医师
			jojbTitle = "住院医师";
		}else if(i == 5252008){//全科医生
			jojbTitle = "全科医生";
		}else if(i == 5252012){//副主任医师
			jojbTitle = "副主任医师";
		}else if(i == 5252003){//护师
			jojbTitle = "护师";
		}else if(i == 5252004){//主治医师
			jojbTitle = "主治医师";
		}else if(i == 5252005){//收费员
			jojbTitle = "收费员";
		}else if(i == 5252006){//西医士
			jojbTitle = "西医士";
		}else if(i == 5252007){//医师
			jojbTitle = "医师";
		}else if(i == 5252009){//检验师
			jojbTitle = "检验师";
		}else if(i == 5252010){//药剂师
			jojbTitle = "药剂师";
		}else if(i == 5252011){//药剂士
			jojbTitle = "药剂士";
		}else if(i == 5252013){//主管医师
			jojbTitle = "主管医师";
		}else if(i == 5252015){//主任中医
			jojbTitle = "主任中医";
		}else if(i == 5252017){//全科副主任
			jojbTitle = "全科副主任";
		}else if(i == 5252018){//全科主任
			jojbTitle = "全科主任";
		}else if(i == 5252019){//护士
			jojbTitle = "护士";
		}
		// At most one branch can assign, so the value returned is either one title or the initial
		// empty string.
		return jojbTitle;
	}
}
