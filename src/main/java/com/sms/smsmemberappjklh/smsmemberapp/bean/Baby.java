/*
 * Holds a flat set of string and int values about a baby: birth details, both parents' and an
 * entrusted person's identity data, card fields, recipient mailing details and a scheduled date
 * and time. Every field is private and reached only through its accessor. Each getter returns
 * exactly what the matching setter stored, so unset strings read back as null and the int fields
 * as 0. No method derives one field from another or validates its input.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class Baby {
	private String babySex;
	private String birthCardId;
	/**
	 * The full birthday text is stored apart from the five split parts below. Setting one never
	 * updates the others, so a caller that changes the date must set both forms itself.
	 */
	private String birthday;
	private String birthday_day;
	private String birthday_hour;
	private String birthday_minute;
	private String birthday_month;
	private String birthday_year;
	private String cardCreateDate;
	/**
	 * An int, so it reads as 0 until setCardStatus is called; nothing here limits its range.
	 */
	private int cardStatus;
	private String childNameInfo;
	private String city;
	private String county;
	private String deliveryHospitalDate;
	private String deliveryinfoId;
	/**
	 * The entrusted person's name and ID number are independent strings; either may be set without
	 * the other.
	 */
	private String entrust_idno;
	private String entrust_name;
	private String father_address;
	/**
	 * Ages and ID numbers are strings, stored and returned unchanged with no digit, length or
	 * range check.
	 */
	private String father_age;
	private String father_country;
	private String father_idno;
	/**
	 * Holds whatever picture reference the caller sets; this class neither loads nor checks it.
	 */
	private String father_idnopic;
	private String father_name;
	private String father_nation;
	/**
	 * The field is spelled hight, and its accessors follow that spelling, so getHight and setHight
	 * are the names to call.
	 */
	private String hight;
	private String hospital;
	private String id;
	private String mother_address;
	private String mother_age;
	private String mother_country;
	private String mother_idno;
	private String mother_idnopic;
	private String mother_name;
	private String mother_nation;
	private String name;
	private String province;
	/**
	 * The three recipient fields are independent, so a name can be stored without an address or
	 * phone.
	 */
	private String recipient_address;
	private String recipient_name;
	private String recipient_phone;
	/**
	 * Date, time and week are three separate strings, and nothing keeps week consistent with
	 * scheduleDate.
	 */
	private String scheduleDate;
	private String scheduleTime;
	private String week;
	/**
	 * Stored as text, so setWeight("3.2") reads back as "3.2" with no unit or number handling.
	 */
	private String weight;
	private String childAddress;
	private int type;

	public String getBabySex() {
		return babySex;
	}

	public void setBabySex(String babySex) {
		this.babySex = babySex;
	}

	public String getBirthCardId() {
		return birthCardId;
	}

	public void setBirthCardId(String birthCardId) {
		this.birthCardId = birthCardId;
	}

	public String getBirthday() {
		return birthday;
	}

	/**
	 * Replaces the previous value; passing null clears it, and the split birthday parts keep their
	 * own values.
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	/**
	 * Returns the day part exactly as set, so "07" stays "07"; no padding, trimming or parsing is
	 * applied.
	 */
	public String getBirthday_day() {
		return birthday_day;
	}

	public void setBirthday_day(String birthday_day) {
		this.birthday_day = birthday_day;
	}

	public String getBirthday_hour() {
		return birthday_hour;
	}

	public void setBirthday_hour(String birthday_hour) {
		this.birthday_hour = birthday_hour;
	}

	public String getBirthday_minute() {
		return birthday_minute;
	}

	public void setBirthday_minute(String birthday_minute) {
		this.birthday_minute = birthday_minute;
	}

	public String getBirthday_month() {
		return birthday_month;
	}

	public void setBirthday_month(String birthday_month) {
		this.birthday_month = birthday_month;
	}

	public String getBirthday_year() {
		return birthday_year;
	}

	public void setBirthday_year(String birthday_year) {
		this.birthday_year = birthday_year;
	}

	public String getCardCreateDate() {
		return cardCreateDate;
	}

	public void setCardCreateDate(String cardCreateDate) {
		this.cardCreateDate = cardCreateDate;
	}

	/**
	 * Returns 0 for a Baby whose status was never set, which callers cannot tell apart from an
	 * explicit 0.
	 */
	public int getCardStatus() {
		return cardStatus;
	}

	public void setCardStatus(int cardStatus) {
		this.cardStatus = cardStatus;
	}

	public String getChildNameInfo() {
		return childNameInfo;
	}

	public void setChildNameInfo(String childNameInfo) {
		this.childNameInfo = childNameInfo;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getDeliveryHospitalDate() {
		return deliveryHospitalDate;
	}

	public void setDeliveryHospitalDate(String deliveryHospitalDate) {
		this.deliveryHospitalDate = deliveryHospitalDate;
	}

	public String getDeliveryinfoId() {
		return deliveryinfoId;
	}

	public void setDeliveryinfoId(String deliveryinfoId) {
		this.deliveryinfoId = deliveryinfoId;
	}

	public String getEntrust_idno() {
		return entrust_idno;
	}

	public void setEntrust_idno(String entrust_idno) {
		this.entrust_idno = entrust_idno;
	}

	public String getEntrust_name() {
		return entrust_name;
	}

	public void setEntrust_name(String entrust_name) {
		this.entrust_name = entrust_name;
	}

	public String getFather_address() {
		return father_address;
	}

	public void setFather_address(String father_address) {
		this.father_address = father_address;
	}

	public String getFather_age() {
		return father_age;
	}

	public void setFather_age(String father_age) {
		this.father_age = father_age;
	}

	public String getFather_country() {
		return father_country;
	}

	public void setFather_country(String father_country) {
		this.father_country = father_country;
	}

	/**
	 * Returns the stored text unchanged, including any spaces or letters the caller put in.
	 */
	public String getFather_idno() {
		return father_idno;
	}

	public void setFather_idno(String father_idno) {
		this.father_idno = father_idno;
	}

	public String getFather_idnopic() {
		return father_idnopic;
	}

	public void setFather_idnopic(String father_idnopic) {
		this.father_idnopic = father_idnopic;
	}

	public String getFather_name() {
		return father_name;
	}

	public void setFather_name(String father_name) {
		this.father_name = father_name;
	}

	public String getFather_nation() {
		return father_nation;
	}

	public void setFather_nation(String father_nation) {
		this.father_nation = father_nation;
	}

	public String getHight() {
		return hight;
	}

	public void setHight(String hight) {
		this.hight = hight;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	/**
	 * The id is a string and may be null if the record was built without one; nothing here
	 * generates it.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMother_address() {
		return mother_address;
	}

	public void setMother_address(String mother_address) {
		this.mother_address = mother_address;
	}

	public String getMother_age() {
		return mother_age;
	}

	public void setMother_age(String mother_age) {
		this.mother_age = mother_age;
	}

	public String getMother_country() {
		return mother_country;
	}

	public void setMother_country(String mother_country) {
		this.mother_country = mother_country;
	}

	public String getMother_idno() {
		return mother_idno;
	}

	public void setMother_idno(String mother_idno) {
		this.mother_idno = mother_idno;
	}

	public String getMother_idnopic() {
		return mother_idnopic;
	}

	public void setMother_idnopic(String mother_idnopic) {
		this.mother_idnopic = mother_idnopic;
	}

	public String getMother_name() {
		return mother_name;
	}

	public void setMother_name(String mother_name) {
		this.mother_name = mother_name;
	}

	public String getMother_nation() {
		return mother_nation;
	}

	public void setMother_nation(String mother_nation) {
		this.mother_nation = mother_nation;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getRecipient_address() {
		return recipient_address;
	}

	public void setRecipient_address(String recipient_address) {
		this.recipient_address = recipient_address;
	}

	public String getRecipient_name() {
		return recipient_name;
	}

	public void setRecipient_name(String recipient_name) {
		this.recipient_name = recipient_name;
	}

	public String getRecipient_phone() {
		return recipient_phone;
	}

	public void setRecipient_phone(String recipient_phone) {
		this.recipient_phone = recipient_phone;
	}

	public String getScheduleDate() {
		return scheduleDate;
	}

	public void setScheduleDate(String scheduleDate) {
		this.scheduleDate = scheduleDate;
	}

	public String getScheduleTime() {
		return scheduleTime;
	}

	public void setScheduleTime(String scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setChildAddress(String childAddress) {
		this.childAddress = childAddress;
	}

	public void setType(int type) {
		this.type = type;
	}
}
