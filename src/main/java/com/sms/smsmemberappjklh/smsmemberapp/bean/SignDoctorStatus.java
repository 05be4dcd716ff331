/*
 * Pairs a doctor id with a doctor type, both Strings kept as given; since doctorType is text,
 * comparisons against it need equals rather than ==.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class SignDoctorStatus {
	private String doctorId;
	private String doctorType;

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getDoctorType() {
		return doctorType;
	}

	public void setDoctorType(String doctorType) {
		this.doctorType = doctorType;
	}
}
