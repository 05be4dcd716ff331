/*
 * Holds one family-member record linked to a member: identity and card data, contact details, a
 * picture kept both as a URL and as a local path, several integer flags and counters, and a price.
 * The fields are plain storage. Setters assign values with no checks and getters return them
 * unchanged, and nothing is derived from other fields. The class is Serializable and every field
 * is a String or a primitive, so a whole record serializes without extra handling.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

import java.io.Serializable;

public class MemberFamily implements Serializable {
	/**
	 * Fixed at 1L; changing it makes MemberFamily objects serialized under the old value fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String birthDate;
	private String cardno;
	private String cardTypeCode;
	/**
	 * Like every int field in this class, this starts at 0 when its setter is never called, so a
	 * read of 0 does not show whether a value was ever stored.
	 */
	private int fmIsagree;
	private String fmMemberId;
	private String headUrl;
	private String id;
	private int isAdd;
	private int isContract;
	private int isShip;
	/**
	 * The class does not link this path to headUrl, so setting one leaves the other as it was.
	 */
	private String localPicPath;
	private String memberId;
	private String mobile;
	private String name;
	private int num;
	private String relation;
	private String sex;
	/**
	 * A double that starts at 0.0 when unset; as binary floating point it cannot hold amounts such
	 * as 0.1 exactly, so exact equality checks on prices can fail.
	 */
	private double signPrice;
	private String socialno;
	private int source;
	private int statisticses;
	private int total;
	private int isScope;
	private int verified;

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getCardTypeCode() {
		return cardTypeCode;
	}

	public void setCardTypeCode(String cardTypeCode) {
		this.cardTypeCode = cardTypeCode;
	}

	public int getFmIsagree() {
		return fmIsagree;
	}

	public void setFmIsagree(int fmIsagree) {
		this.fmIsagree = fmIsagree;
	}

	public String getFmMemberId() {
		return fmMemberId;
	}

	public void setFmMemberId(String fmMemberId) {
		this.fmMemberId = fmMemberId;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIsAdd() {
		return isAdd;
	}

	public void setIsAdd(int isAdd) {
		this.isAdd = isAdd;
	}

	public int getIsContract() {
		return isContract;
	}

	public void setIsContract(int isContract) {
		this.isContract = isContract;
	}

	public int getIsShip() {
		return isShip;
	}

	public void setIsShip(int isShip) {
		this.isShip = isShip;
	}

	public String getLocalPicPath() {
		return localPicPath;
	}

	public void setLocalPicPath(String localPicPath) {
		this.localPicPath = localPicPath;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public double getSignPrice() {
		return signPrice;
	}

	public void setSignPrice(double signPrice) {
		this.signPrice = signPrice;
	}

	public String getSocialno() {
		return socialno;
	}

	public void setSocialno(String socialno) {
		this.socialno = socialno;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getStatisticses() {
		return statisticses;
	}

	public void setStatisticses(int statisticses) {
		this.statisticses = statisticses;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setIsScope(int isScope) {
		this.isScope = isScope;
	}

	public void setVerified(int verified) {
		this.verified = verified;
	}
}
