/*
 * Carries one doctor's signing offer: the doctor's profile and organization, counts and a level,
 * two prices, a status, and two nested lists, one of Packs and one of Rights. Accessors store and
 * return values unchanged. The only behaviour is jobtitle, which turns a numeric job-title code
 * into a label by passing it to a new Doctor. Because the class is Serializable, serializing it
 * writes the whole object graph at once, including both lists and their elements.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

import java.io.Serializable;
import java.util.List;

public class SignBean implements Serializable {
	/**
	 * Kept at 1L; changing it breaks deserialization of SignBean objects written under the old
	 * value.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The int fields, age, assCount and status, read 0 until set, so an unset count looks the same
	 * as a real zero.
	 */
	private int age;
	private int assCount;
	private String assLevel;
	private String codeId;
	private String codeValue;
	private String description;
	private String detailAddress;
	private String doctorHeadPic;
	private String doctorId;
	private String education;
	private String geunId;
	private String hospitalClass;
	private String hospitalGrade;
	private String jobTitle;
	private String name;
	private String orgName;
	/**
	 * Both list fields are held by reference: each getter returns the stored list itself, and
	 * serialization needs the concrete List types to be serializable, such as ArrayList.
	 */
	private List<Packs> packs;
	private List<Rights> rights;
	private String section;
	private String sex;
	/**
	 * The two prices are independent doubles, each 0.0 until set; nothing here compares them or
	 * derives one from the other.
	 */
	private double signFriendPrice;
	private double signPrice;
	/**
	 * A plain int with no range check; any value passed to setStatus is kept.
	 */
	private int status;
	private String hospitalPic;
	private String id;

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getAssCount() {
		return assCount;
	}

	public void setAssCount(int assCount) {
		this.assCount = assCount;
	}

	public String getAssLevel() {
		return assLevel;
	}

	public void setAssLevel(String assLevel) {
		this.assLevel = assLevel;
	}

	public String getCodeId() {
		return codeId;
	}

	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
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

	public String getGeunId() {
		return geunId;
	}

	public void setGeunId(String geunId) {
		this.geunId = geunId;
	}

	public String getHospitalClass() {
		return hospitalClass;
	}

	public void setHospitalClass(String hospitalClass) {
		this.hospitalClass = hospitalClass;
	}

	public String getHospitalGrade() {
		return hospitalGrade;
	}

	public void setHospitalGrade(String hospitalGrade) {
		this.hospitalGrade = hospitalGrade;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public List<Packs> getPacks() {
		return packs;
	}

	public void setPacks(List<Packs> packs) {
		this.packs = packs;
	}

	public List<Rights> getRights() {
		return rights;
	}

	public void setRights(List<Rights> rights) {
		this.rights = rights;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public double getSignFriendPrice() {
		return signFriendPrice;
	}

	public void setSignFriendPrice(double signFriendPrice) {
		this.signFriendPrice = signFriendPrice;
	}

	public double getSignPrice() {
		return signPrice;
	}

	public void setSignPrice(double signPrice) {
		this.signPrice = signPrice;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setHospitalPic(String hospitalPic) {
		this.hospitalPic = hospitalPic;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Job-title code to its label, the same table as Doctor.jobtitle; unknown codes give "".
	 */
	public String jobtitle(int code) {
		// Builds a new Doctor on every call and returns its result for code. No field of this
		// SignBean is read, so the answer depends only on code.
		return new Doctor().jobtitle(code);
	}
}
