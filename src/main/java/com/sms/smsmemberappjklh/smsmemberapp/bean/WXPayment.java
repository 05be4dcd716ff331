/*
 * Holds the fields of one payment request as instance Strings: app and partner ids, prepay id,
 * nonce, package value, timestamp, signature, amount and business data. Next to them are static
 * fields that describe the payment in progress. Instance accessors only store and return. The
 * statics are shared by every caller in the process, so one screen can set them and another can
 * read them later. Amount and timestamp are Strings, so no arithmetic or formatting happens here.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class WXPayment {
	private String appid;
	private String businessId;
	private String busType;
	private String comsumerId;
	private String familyMembers;
	private String nonceStr;
	private String packageValue;
	private String partnerId;
	private String pathway;
	private String prepayId;
	private String providerId;
	/**
	 * The amount is text; any numeric handling has to parse it first, and a non-numeric value is
	 * stored without complaint.
	 */
	private String serviceAmount;
	private String serviceName;
	private String sign;
	private String timeStamp;
	/**
	 * Shared payment state of the process: the screen that started the payment (payactivity),
	 * 101 = not paid / ready, 102 = paid (paystate), and the running order's ids.
	 */
	public static String payactivity = "";
	/**
	 * Starts at 101, and nothing in this class changes it, so the value a caller last wrote stays
	 * visible to every later reader in the process until it is overwritten.
	 */
	public static int paystate = 101;
	/**
	 * These statics are separate from the instance fields busType and prepayId with similar names;
	 * setting one never updates the other.
	 */
	public static String BusType;
	public static String PrepayId;
	/**
	 * Static Strings with no initializer start as null, unlike payactivity, which starts as the
	 * empty string, so readers need a null check before calling methods on them.
	 */
	public static String out_trade_no;
	public static String scheduleId;
	public static String serviceOrderId;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getBusType() {
		return busType;
	}

	public void setBusType(String busType) {
		this.busType = busType;
	}

	public String getComsumerId() {
		return comsumerId;
	}

	public void setComsumerId(String comsumerId) {
		this.comsumerId = comsumerId;
	}

	public String getFamilyMembers() {
		return familyMembers;
	}

	public void setFamilyMembers(String familyMembers) {
		this.familyMembers = familyMembers;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPathway() {
		return pathway;
	}

	public void setPathway(String pathway) {
		this.pathway = pathway;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public String getServiceAmount() {
		return serviceAmount;
	}

	public void setServiceAmount(String serviceAmount) {
		this.serviceAmount = serviceAmount;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}
