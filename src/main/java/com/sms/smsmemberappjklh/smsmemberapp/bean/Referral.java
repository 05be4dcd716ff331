/*
 * Holds one referral as a flat, mutable record built from plain fields, with one getter and one
 * setter per field and no validation. Most of the short-coded fields come in ID and name pairs
 * (zcdwId/zcdwMc, zrdwId/zrdwMc, zrysId/zrysMc, zrksId/zrks, lrrId/lrrMc). Dates and times are
 * kept as raw strings, so any parsing or comparison is left to the caller. Strings start as null
 * and ints as 0 until a setter is called.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class Referral {
	private String id;
	/**
	 * The schedule date and time are separate, unparsed strings. This class never joins or checks
	 * them, so any format the caller passes in is stored as is.
	 */
	private String scheduleDate;
	private String scheduleTime;
	private String mc;
	private String xb;
	private String jtzz;
	private String lxdh;
	private String idno;
	private int nj;
	/**
	 * The status is a bare int with no named values or range check here. A new object reads 0.
	 */
	private int status;
	private String zzsj;
	private String zcdwId;
	private String zcdwMc;
	private String zrdwId;
	private String zrdwMc;
	/**
	 * This pair breaks the Id/Mc naming used by its neighbours: the name half is called zrks, with
	 * no Mc suffix, so its accessors are getZrks and setZrks.
	 */
	private String zrksId;
	private String zrks;
	private String zrysId;
	private String zrysMc;
	private String zzyy;
	private String lczlNo;
	private String zzdh;
	private String zdyj;
	private String wtpg;
	/**
	 * This int is not linked to scheduleDate anywhere in this class, and no expiry is computed
	 * from it here.
	 */
	private int validityDays;
	/**
	 * Unlike id and the other *Id fields, which are strings, lrrId is an int. It therefore reads 0
	 * rather than null when unset.
	 */
	private int lrrId;
	private String lrrMc;

	public String getLrrMc() {
		return lrrMc;
	}

	public void setLrrMc(String lrrMc) {
		this.lrrMc = lrrMc;
	}

	public int getLrrId() {
		return lrrId;
	}

	public void setLrrId(int lrrId) {
		this.lrrId = lrrId;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getXb() {
		return xb;
	}

	public void setXb(String xb) {
		this.xb = xb;
	}

	public String getJtzz() {
		return jtzz;
	}

	public void setJtzz(String jtzz) {
		this.jtzz = jtzz;
	}

	public String getLxdh() {
		return lxdh;
	}

	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}

	public String getIdno() {
		return idno;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}

	public int getNj() {
		return nj;
	}

	public void setNj(int nj) {
		this.nj = nj;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getZzsj() {
		return zzsj;
	}

	public void setZzsj(String zzsj) {
		this.zzsj = zzsj;
	}

	public String getZcdwId() {
		return zcdwId;
	}

	public void setZcdwId(String zcdwId) {
		this.zcdwId = zcdwId;
	}

	public String getZcdwMc() {
		return zcdwMc;
	}

	public void setZcdwMc(String zcdwMc) {
		this.zcdwMc = zcdwMc;
	}

	public String getZrdwId() {
		return zrdwId;
	}

	public void setZrdwId(String zrdwId) {
		this.zrdwId = zrdwId;
	}

	public String getZrdwMc() {
		return zrdwMc;
	}

	public void setZrdwMc(String zrdwMc) {
		this.zrdwMc = zrdwMc;
	}

	public String getZrksId() {
		return zrksId;
	}

	public void setZrksId(String zrksId) {
		this.zrksId = zrksId;
	}

	public String getZrks() {
		return zrks;
	}

	public void setZrks(String zrks) {
		this.zrks = zrks;
	}

	public String getZrysId() {
		return zrysId;
	}

	public void setZrysId(String zrysId) {
		this.zrysId = zrysId;
	}

	public String getZrysMc() {
		return zrysMc;
	}

	public void setZrysMc(String zrysMc) {
		this.zrysMc = zrysMc;
	}

	public String getZzyy() {
		return zzyy;
	}

	public void setZzyy(String zzyy) {
		this.zzyy = zzyy;
	}

	public String getLczlNo() {
		return lczlNo;
	}

	public void setLczlNo(String lczlNo) {
		this.lczlNo = lczlNo;
	}

	public String getZzdh() {
		return zzdh;
	}

	public void setZzdh(String zzdh) {
		this.zzdh = zzdh;
	}

	public String getZdyj() {
		return zdyj;
	}

	public void setZdyj(String zdyj) {
		this.zdyj = zdyj;
	}

	public String getWtpg() {
		return wtpg;
	}

	public void setWtpg(String wtpg) {
		this.wtpg = wtpg;
	}

	public int getValidityDays() {
		return validityDays;
	}

	public void setValidityDays(int validityDays) {
		this.validityDays = validityDays;
	}
}
