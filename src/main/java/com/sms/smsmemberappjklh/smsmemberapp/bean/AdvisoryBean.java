/*
 * Holds one consultation order as text: the patient's name, details of the doctor, the price, the
 * duration, the order id and two status values. Each of its fifteen fields is a String with a
 * matching getter and setter that store and return the value unchanged. Nothing is validated or
 * converted, calls may come in any order, and a field that was never set reads as null.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

public class AdvisoryBean {

		/**
		 * isStatus and doctorAuditStatus are separate values: setting one never changes the other,
		 * and the class does not check either against any fixed set.
		 */
		private String isStatus;
		private String doctorAuditStatus;
		private String advisoryPatientName;//患者姓名

		private String doctorName;
		private String doctorjob;//医生职称名
		private String doctorOrgName;
		private String doctorSex;//        	0:男    1:女    2:未知 
		/**
		 * Age is kept as a String, so a caller that needs a number must parse it, and
		 * Integer.parseInt would throw on a null or non-numeric value.
		 */
		private String doctorAge;
		private String doctorAddress;//       医生所在省市
		private String doctorDep;//           科室名
		private String doctorHeadPic;
		private String doctorId; //   医生Id
		/**
		 * Price and duration are never converted here, so any sum or comparison on them needs the
		 * caller to parse both strings first.
		 */
		private String advisoryPrice;//       咨询费用   无小数  
		private String advisoryTime;//        咨询时间   无小数 例如： 30 ， 20， 10 ，5	
		private String serviceOrderId;//     咨询订单Id         
		
		
		public String getDoctorAuditStatus() {
			return doctorAuditStatus;
		}
		public void setDoctorAuditStatus(String doctorAuditStatus) {
			this.doctorAuditStatus = doctorAuditStatus;
		}
		//付款状态
		public String getIsStatus() {
			return isStatus;
		}
		public void setIsStatus(String isStatus) {
			this.isStatus = isStatus;
		}
		// 医生所在机构名称
			public String getDoctorOrgName() {
				return doctorOrgName;
			}
			public void setDoctorOrgName(String doctorOrgName) {
				this.doctorOrgName = doctorOrgName;
			}
		
		//   医生Id
			public String getDoctorId() {
				return doctorId;
			}
			public void setDoctorId(String doctorId) {
				this.doctorId = doctorId;
			}
		
		//患者姓名
			public String getAdvisoryPatientName() {
				return advisoryPatientName;
			}
			public void setAdvisoryPatientName(String advisoryPatientName) {
				this.advisoryPatientName = advisoryPatientName;
			}
	    //咨询订单Id   
			public String getServiceOrderId() {
				return serviceOrderId;
			}
			public void setServiceOrderId(String serviceOrderId) {
				this.serviceOrderId = serviceOrderId;
			}
		//医生姓名
			public String getDoctorName() {
				return doctorName;
			}
			public void setDoctorName(String doctorName) {
				this.doctorName = doctorName;
			}
		//医生职称名
			public String getDoctorjob() {
				return doctorjob;
			}
			public void setDoctorjob(String doctorjob) {
				this.doctorjob = doctorjob;
			}
		//医生性别	0:男    1:女    2:未知 
			public String getDoctorSex() {
				return doctorSex;
			}
			public void setDoctorSex(String doctorSex) {
				this.doctorSex = doctorSex;
			}
			public String getDoctorAge() {
				return doctorAge;
			}
			public void setDoctorAge(String doctorAge) {
				this.doctorAge = doctorAge;
			}
    //医生所在省市
			public String getDoctorAddress() {
				return doctorAddress;
			}
			public void setDoctorAddress(String doctorAddress) {
				this.doctorAddress = doctorAddress;
			}
		public String getDoctorDep() {
			return doctorDep;
		}
		public void setDoctorDep(String doctorDep) {
			this.doctorDep = doctorDep;
		}
		public String getAdvisoryPrice() {
			return advisoryPrice;
		}
		public void setAdvisoryPrice(String advisoryPrice) {
			this.advisoryPrice = advisoryPrice;
		}
		public String getAdvisoryTime() {
			return advisoryTime;
		}
		public void setAdvisoryTime(String advisoryTime) {
			this.advisoryTime = advisoryTime;
		}
		public String getDoctorHeadPic() {
			return doctorHeadPic;
		}
		public void setDoctorHeadPic(String doctorHeadPic) {
			this.doctorHeadPic = doctorHeadPic;
		}
		
		
}
