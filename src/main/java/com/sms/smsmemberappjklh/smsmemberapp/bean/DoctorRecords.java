/*
 * Wraps a list of DoctorRecord rows together with a String flag, both stored as given. The list
 * stays null until setDoctorRecords is called, and the getter returns that same reference.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

import java.io.Serializable;
import java.util.List;

public class DoctorRecords implements Serializable {
	private static final long serialVersionUID = 1L;
	private String flag;
	private List<DoctorRecord> doctorRecords;

	public List<DoctorRecord> getDoctorRecords() {
		return doctorRecords;
	}

	public void setDoctorRecords(List<DoctorRecord> doctorRecords) {
		this.doctorRecords = doctorRecords;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
