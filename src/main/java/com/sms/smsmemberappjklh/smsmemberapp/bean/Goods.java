/*
 * Holds one payment or fee record: amounts, payer and payment type, scheduling and referral
 * fields, fee details and a list of Recipe entries. Accessors pass values through unchanged. All
 * money values are strings, so this class does no arithmetic, rounding or currency handling. Goods
 * is Serializable, but writing one whose recipeList holds Recipe objects works only if those
 * objects are serializable too; otherwise ObjectOutputStream throws NotSerializableException.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

import java.io.Serializable;
import java.util.List;

public class Goods implements Serializable {
	/**
	 * Fixed at 1 so that streams written before a compatible field change still deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as text, so "12.50" is returned exactly as set. Parse it before comparing or summing,
	 * because string order puts "9" after "12".
	 */
	private String amount;
	private String customer;
	private String expenseType;
	private String feeStatus;
	private String hl7MessageId;
	private String isRef;
	private String orgId;
	private String patientId;
	private String paymentType;
	private String payType;
	/**
	 * Stores the caller's list reference, and getRecipeList returns that same list, so edits made
	 * by either side are shared; it is null until set.
	 */
	private List<Recipe> recipeList;
	/**
	 * Referral fields are independent strings, so a Goods can carry a refDoctorId without a
	 * refDoctorName.
	 */
	private String refDepName;
	private String refDoctorId;
	private String refDoctorName;
	private String referredDate;
	private String refOrgId;
	private String refOrgName;
	/**
	 * Stored independently of amount; no method here relates these values to each other.
	 */
	private String sbzje;
	/**
	 * The schedule fields are set one by one, and nothing ties scheduleNo to scheduleId or to the
	 * date and time.
	 */
	private String scheduleDate;
	private String scheduleId;
	private String scheduleNo;
	private String scheduleTime;
	private String scheduleType;
	private String tradeNo;
	private String visitNo;
	private String zfzje;
	private String doctorId;
	private String doctorName;
	private String feeDate;
	private String feeId;
	private String feeValue;
	private String id;
	private String orgName;
	private String patientClass;
	private String refDepId;

	/**
	 * Returns the stored text or null; callers must handle null before parsing.
	 */
	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getExpenseType() {
		return expenseType;
	}

	public void setExpenseType(String expenseType) {
		this.expenseType = expenseType;
	}

	public String getFeeStatus() {
		return feeStatus;
	}

	public void setFeeStatus(String feeStatus) {
		this.feeStatus = feeStatus;
	}

	public String getHl7MessageId() {
		return hl7MessageId;
	}

	public void setHl7MessageId(String hl7MessageId) {
		this.hl7MessageId = hl7MessageId;
	}

	public String getIsRef() {
		return isRef;
	}

	public void setIsRef(String isRef) {
		this.isRef = isRef;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public List<Recipe> getRecipeList() {
		return recipeList;
	}

	/**
	 * Passing null clears the list, and getRecipeList then returns null rather than an empty list.
	 */
	public void setRecipeList(List<Recipe> recipeList) {
		this.recipeList = recipeList;
	}

	public String getRefDepName() {
		return refDepName;
	}

	public void setRefDepName(String refDepName) {
		this.refDepName = refDepName;
	}

	public String getRefDoctorId() {
		return refDoctorId;
	}

	public void setRefDoctorId(String refDoctorId) {
		this.refDoctorId = refDoctorId;
	}

	public String getRefDoctorName() {
		return refDoctorName;
	}

	public void setRefDoctorName(String refDoctorName) {
		this.refDoctorName = refDoctorName;
	}

	public String getReferredDate() {
		return referredDate;
	}

	public void setReferredDate(String referredDate) {
		this.referredDate = referredDate;
	}

	public String getRefOrgId() {
		return refOrgId;
	}

	public void setRefOrgId(String refOrgId) {
		this.refOrgId = refOrgId;
	}

	public String getRefOrgName() {
		return refOrgName;
	}

	public void setRefOrgName(String refOrgName) {
		this.refOrgName = refOrgName;
	}

	public String getSbzje() {
		return sbzje;
	}

	public void setSbzje(String sbzje) {
		this.sbzje = sbzje;
	}

	public String getScheduleDate() {
		return scheduleDate;
	}

	public void setScheduleDate(String scheduleDate) {
		this.scheduleDate = scheduleDate;
	}

	public String getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	public String getScheduleNo() {
		return scheduleNo;
	}

	public void setScheduleNo(String scheduleNo) {
		this.scheduleNo = scheduleNo;
	}

	public String getScheduleTime() {
		return scheduleTime;
	}

	public void setScheduleTime(String scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

	public String getScheduleType() {
		return scheduleType;
	}

	public void setScheduleType(String scheduleType) {
		this.scheduleType = scheduleType;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getVisitNo() {
		return visitNo;
	}

	public void setVisitNo(String visitNo) {
		this.visitNo = visitNo;
	}

	public String getZfzje() {
		return zfzje;
	}

	public void setZfzje(String zfzje) {
		this.zfzje = zfzje;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public void setFeeDate(String feeDate) {
		this.feeDate = feeDate;
	}

	public void setFeeId(String feeId) {
		this.feeId = feeId;
	}

	public void setFeeValue(String feeValue) {
		this.feeValue = feeValue;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setPatientClass(String patientClass) {
		this.patientClass = patientClass;
	}

	public void setRefDepId(String refDepId) {
		this.refDepId = refDepId;
	}
}
