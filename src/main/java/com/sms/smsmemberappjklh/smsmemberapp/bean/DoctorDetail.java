/*
 * Holds a doctor's extended profile on top of the fields inherited from Doctor, through plain
 * getters and setters with no validation, plus two static helpers that turn language codes into
 * display names. parseLanguage splits a comma-separated code string and passes each piece to the
 * static getLanguage(String). That static lookup is a different overload from the instance getter
 * getLanguage(), which returns the stored raw code, so a caller who wants readable text passes
 * getLanguage() into parseLanguage. Nothing in the class reads its own fields except the
 * accessors.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

import android.text.TextUtils;

public class DoctorDetail extends Doctor {

	private static final long serialVersionUID = 1L;
	private String graduatedSchool;// 毕业学校
	private String hosName;
	/**
	 * Holds the raw code string, possibly several codes joined by commas, which parseLanguage
	 * expands into names.
	 */
	private String language;// 语言:语言(普通话:0、英语:1、粤语:2 )
	private String licenseLocal;// 执业地点:执业许可证所在地
	/**
	 * Primitive int, so a value that was never set reads as 0 rather than null.
	 */
	private int startWorkYears;
	private String telNum;// 电话
	private String IamADoc;
	private String workDate;
	private String workTime;
	private String contactPhone;// 联系方式
	private String orgAddr;// 地址
	private String orgId;// 医生所对应的机构ID
	private String doctorAbout;
	private String certificateNo;
	private String description;
	/**
	 * Primitive int flag, so an unset value reads as 0.
	 */
	private int isTeam;
	private String depId;
	private String doctorType;

	// 结构化字段
	private String specialtiesContent;
	private String trainContent;
	private String planContent;
	private String awardContent;
	private String industryGroupsContent;
	private String teachingContent;
	private String pubThesises;// 发表论文
	private String academicContent;

	private String insuranceAcceptedContent;

	public String getDoctorType() {
		return doctorType;
	}

	public void setDoctorType(String doctorType) {
		this.doctorType = doctorType;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public int getIsTeam() {
		return isTeam;
	}

	public void setIsTeam(int isTeam) {
		this.isTeam = isTeam;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getSpecialtiesContent() {
		return specialtiesContent;
	}

	public void setSpecialtiesContent(String specialtiesContent) {
		this.specialtiesContent = specialtiesContent;
	}

	public String getTrainContent() {
		return trainContent;
	}

	public void setTrainContent(String trainContent) {
		this.trainContent = trainContent;
	}

	public String getPlanContent() {
		return planContent;
	}

	public void setPlanContent(String planContent) {
		this.planContent = planContent;
	}

	public String getAwardContent() {
		return awardContent;
	}

	public void setAwardContent(String awardContent) {
		this.awardContent = awardContent;
	}

	public String getIndustryGroupsContent() {
		return industryGroupsContent;
	}

	public void setIndustryGroupsContent(String industryGroupsContent) {
		this.industryGroupsContent = industryGroupsContent;
	}

	public String getTeachingContent() {
		return teachingContent;
	}

	public void setTeachingContent(String teachingContent) {
		this.teachingContent = teachingContent;
	}

	public String getPubThesises() {
		return pubThesises;
	}

	public void setPubThesises(String pubThesises) {
		this.pubThesises = pubThesises;
	}

	public String getAcademicContent() {
		return academicContent;
	}

	public void setAcademicContent(String academicContent) {
		this.academicContent = academicContent;
	}

	public String getInsuranceAcceptedContent() {
		return insuranceAcceptedContent;
	}

	public void setInsuranceAcceptedContent(String insuranceAcceptedContent) {
		this.insuranceAcceptedContent = insuranceAcceptedContent;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getOrgAddr() {
		return orgAddr;
	}

	public void setOrgAddr(String orgAddr) {
		this.orgAddr = orgAddr;
	}

	public String getCertificateNo() {
		return certificateNo;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getDoctorAbout() {
		return doctorAbout;
	}

	public void setDoctorAbout(String doctorAbout) {
		this.doctorAbout = doctorAbout;
	}

	public String getIamADoc() {
		return IamADoc;
	}

	public void setIamADoc(String iamADoc) {
		IamADoc = iamADoc;
	}

	public String getGraduatedSchool() {
		return graduatedSchool;
	}

	public void setGraduatedSchool(String graduatedSchool) {
		this.graduatedSchool = graduatedSchool;
	}

	public String getHosName() {
		return hosName;
	}

	public void setHosName(String hosName) {
		this.hosName = hosName;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getLicenseLocal() {
		return licenseLocal;
	}

	public void setLicenseLocal(String licenseLocal) {
		this.licenseLocal = licenseLocal;
	}

	public int getStartWorkYears() {
		return startWorkYears;
	}

	public void setStartWorkYears(int startWorkYears) {
		this.startWorkYears = startWorkYears;
	}

	public String getTelNum() {
		return telNum;
	}

	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}

	public String getWorkDate() {
		return workDate;
	}

	public void setWorkDate(String workDate) {
		this.workDate = workDate;
	}

	public String getWorkTime() {
		return workTime;
	}

	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}

	// 解析语言
	public static String parseLanguage(String languages) {
		// Null and empty input both return an empty string, so callers can display the result
		// without a null check.
		if (TextUtils.isEmpty(languages)) {
			return "";
		}
		// A single code with no comma skips the split and is looked up directly, e.g. "1" gives
		// 英文.
		if (!languages.contains(",")) {
			return getLanguage(languages);
		}
		// String.split drops trailing empty pieces but keeps leading ones, so "0,1," yields two
		// codes, while ",0" yields an empty first code that maps to an empty name.
		String[] codes = languages.split(",");
		StringBuffer stringBuffer = new StringBuffer();

		for (int i = 0; i < codes.length; i++) {
			// Two tabs go before every name after the first, so "0,2" becomes 普通话, two tabs, 粤语.
			// Unknown or space-padded codes such as " 1" still get their separator and leave a
			// visible gap.
			if (i > 0) {
				stringBuffer.append("\t\t");
			}
			stringBuffer.append(getLanguage(codes[i]));
		}

		return stringBuffer.toString();
	}

	/**
	 * Compares with the literal on the left, so null and unrecognised codes fall through to an
	 * empty string instead of throwing. This static overload does not read the instance's language
	 * field.
	 */
	public static String getLanguage(String languageCode) {
		if ("0".equals(languageCode)) {
			return "普通话";
		} else if ("1".equals(languageCode)) {
			return "英文";
		} else if ("2".equals(languageCode)) {
			return "粤语";
		} else {
			return "";
		}
	}
}
