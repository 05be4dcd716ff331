/*
 * Holds a user's profile and account data and converts between identity-card type labels and their
 * numeric codes. Most fields are Strings or ints stored unchanged by their accessors; height,
 * weight, code and verified read 0 until set. The static CARD_TYPES table backs both conversion
 * methods. getCodeFromString maps a label to 5418001 plus its index, and getStringFromCode runs
 * the same loop the other way. The two stay inverse as long as they share the base number and the
 * table.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class User {
	private String address;
	private String birthDate;
	private String bloodType;
	private String bmi;
	private String cardTypeCode;
	private int code;
	private String contractStatus;
	private String defaultaddress;
	private String deviceType;
	private String domiciliaryAddress;
	private String headUrl;
	/**
	 * height and weight are ints, so fractional values cannot be stored; both start at 0.
	 */
	private int height;
	private String id;
	private String idno;
	private String idnopic;
	private String inviteCode;
	private String ismember;
	private String lstLogonDate;
	private String memberId;
	private String membership;
	private String membershipValidateTime;
	private String mobileTel;
	private String name;
	private String openid;
	private String osVersion;
	private String password;
	private String pathway;
	private String race;
	private String sex;
	private String socialCardNo;
	private int verified;
	private int weight;
	private String xm;
	private String userType;
	// 证件类型，下标 i 对应代码 541800(i+1)
	private static final String[] CARD_TYPES = { "居民身份证", "香港居民身份证", "居民户口本", "护照", "军官证",
			"文职干部证", "士兵证", "驾驶执照", "其他" };

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getBloodType() {
		return bloodType;
	}

	public void setBloodType(String bloodType) {
		this.bloodType = bloodType;
	}

	public String getBmi() {
		return bmi;
	}

	public void setBmi(String bmi) {
		this.bmi = bmi;
	}

	public String getCardTypeCode() {
		return cardTypeCode;
	}

	public void setCardTypeCode(String cardTypeCode) {
		this.cardTypeCode = cardTypeCode;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getContractStatus() {
		return contractStatus;
	}

	public void setContractStatus(String contractStatus) {
		this.contractStatus = contractStatus;
	}

	public String getDefaultaddress() {
		return defaultaddress;
	}

	public void setDefaultaddress(String defaultaddress) {
		this.defaultaddress = defaultaddress;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getDomiciliaryAddress() {
		return domiciliaryAddress;
	}

	public void setDomiciliaryAddress(String domiciliaryAddress) {
		this.domiciliaryAddress = domiciliaryAddress;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getidno() {
		return idno;
	}

	public void setidno(String idno) {
		this.idno = idno;
	}

	public String getIdnopic() {
		return idnopic;
	}

	public void setIdnopic(String idnopic) {
		this.idnopic = idnopic;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public String getIsmember() {
		return ismember;
	}

	public void setIsmember(String ismember) {
		this.ismember = ismember;
	}

	public String getLstLogonDate() {
		return lstLogonDate;
	}

	public void setLstLogonDate(String lstLogonDate) {
		this.lstLogonDate = lstLogonDate;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMembership() {
		return membership;
	}

	public void setMembership(String membership) {
		this.membership = membership;
	}

	public String getMembershipValidateTime() {
		return membershipValidateTime;
	}

	public void setMembershipValidateTime(String membershipValidateTime) {
		this.membershipValidateTime = membershipValidateTime;
	}

	public String getMobileTel() {
		return mobileTel;
	}

	public void setMobileTel(String mobileTel) {
		this.mobileTel = mobileTel;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPathway() {
		return pathway;
	}

	public void setPathway(String pathway) {
		this.pathway = pathway;
	}

	public String getRace() {
		return race;
	}

	public void setRace(String race) {
		this.race = race;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getsocialCardNo() {
		return socialCardNo;
	}

	public void setsocialCardNo(String socialCardNo) {
		this.socialCardNo = socialCardNo;
	}

	public int getVerified() {
		return verified;
	}

	public void setVerified(int verified) {
		this.verified = verified;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	/**
	 * Card-type label to its code, e.g. "居民身份证" -> "5418001"; an unknown label gives "".
	 */
	public String getCodeFromString(String label) {
		// Walks CARD_TYPES in order and calls equals on the table entry, so a null label never
		// matches and yields "". Matching is exact, so a label with extra spaces also gives "".
		// Example: "其他" sits at index 8, giving 5418001 + 8 = 5418009.
		for (int i = 0; i < CARD_TYPES.length; i++) {
			if (CARD_TYPES[i].equals(label)) {
				// Each code is the index offset from 5418001, so inserting or reordering entries
				// in CARD_TYPES shifts the code of every later label. A tenth entry would get
				// 5418010.
				return String.valueOf(5418001 + i);
			}
		}
		return "";
	}

	/**
	 * Card-type code to its label, e.g. "5418004" -> "护照"; an unknown code gives "".
	 */
	public String getStringFromCode(String code) {
		// Rebuilds each candidate code as text and compares it with code, so matching is on the
		// exact string. "5418009" gives the last label, while null, " 5418009" or "05418009" give
		// "".
		for (int i = 0; i < CARD_TYPES.length; i++) {
			if (String.valueOf(5418001 + i).equals(code)) {
				return CARD_TYPES[i];
			}
		}
		return "";
	}
}
