/*
 * Describes one doctor as a Serializable object, with profile text, numeric title and education
 * codes, rating data and int flags. Two lookup methods turn a code passed as an argument into a
 * Chinese label. jobtitle only returns the label, while geteducat also saves it in the
 * package-private field edname, so edname reflects the last geteducat call. Neither method reads
 * the object's own jobTitle or education, so callers pass those values in.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean;

import java.io.Serializable;

public class Doctor implements Serializable{
    /**
     * Fixing the serialVersionUID at 1 keeps serialized forms readable after compatible edits. All
     * fields are primitives or Strings, so adding a field whose type is not Serializable would
     * make serialization fail.
     */
    private static final long serialVersionUID = 1L;

    private int age;
	private String assDesc;
	private String assLevel;
	private String headPic;
	private String id;
	private String name;
	private String orgName;
	private String section;
	private String sex;
	private String detailAddress;
	private String doctorId;
	private int assCount;//评价次数

	private int jobTitle;// 职称
	/**
	 * isAdded starts false, and its accessors are isAdded and setAdded rather than a get/set pair.
	 */
	private boolean isAdded = false;
	private int education;// 学历代码，见 geteducat
	/**
	 * edname holds the last geteducat result and is null until that method runs.
	 */
	String edname;
	private String jobTitleDesc;
	
	
	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}


	private String orgId;

	

	public int getIsTeam() {
		return isTeam;
	}

	public void setIsTeam(int isTeam) {
		this.isTeam = isTeam;
	}

	public int getIsContract() {
		return isContract;
	}

	public void setIsContract(int isContract) {
		this.isContract = isContract;
	}

	public int getIsVideo() {
		return isVideo;
	}

	public void setIsVideo(int isVideo) {
		this.isVideo = isVideo;
	}

	public int getIsWork() {
		return isWork;
	}

	public void setIsWork(int isWork) {
		this.isWork = isWork;
	}

	
	/**
	 * isTeam, isContract, isVideo and isWork default to 0 and accept any int; nothing in this
	 * class limits them to 0 or 1.
	 */
	private int isTeam,isContract,isVideo,isWork;



	public String getDoctorSecName() {
		return doctorSecName;
	}

	public void setDoctorSecName(String doctorSecName) {
		this.doctorSecName = doctorSecName;
	}

	private String  doctorSecName;

	

	/**
	 * Each branch sets edname, but only codes 306016 to 306019 produce non-empty text. For
	 * example, geteducat(306017) returns and stores "硕士", while 306013 or any unknown code gives
	 * "".
	 */
	public String geteducat(int i) {

		if (i == 306013) {
			edname = "";// 中专
		} else if (i == 306014) {
			edname = "";// 大专
		} else if (i == 306015) {
			edname = "";// 大学专科
		} else if (i == 306016) {
			edname = "本科";// 大学本科
		} else if (i == 306017) {
			edname = "硕士";// 硕士
		} else if (i == 306018) {
			edname = "博士";// 博士
		} else if (i == 306019) {
			edname = "博士后";// 博士后

		} else {
			edname = "";
		}
		return edname;
	}

	
	public int getEducation() {
		return education;
	}

	public String getJobTitleDesc() {
		return jobTitleDesc;
	}

	public void setJobTitleDesc(String jobTitleDesc) {
		this.jobTitleDesc = jobTitleDesc;
	}

	public void setEducation(int education) {
		this.education = education;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public boolean isAdded() {
		return isAdded;
	}

	public void setAdded(boolean isAdded) {
		this.isAdded = isAdded;
	}

	public int getAssCount() {
		return assCount;
	}

	public void setAssCount(int assCount) {
		this.assCount = assCount;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public int getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(int jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getAssDesc() {
		return assDesc;
	}

	public void setAssDesc(String assDesc) {
		this.assDesc = assDesc;
	}

	public String getAssLevel() {
		return assLevel;
	}

	public void setAssLevel(String assLevel) {
		this.assLevel = assLevel;
	}

	public String getHeadPic() {
		return headPic;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * Each code from 5252001 to 5252019 except 5252014 returns a fixed title; for example,
	 * jobtitle(5252004) returns "主治医师". 5252014 or any other value returns "", and the method
	 * reads or changes no field.
	 */
	public String jobtitle(int code) {
		if (code == 5252002) {
			return "主任医师";
		} else if (code == 5252016) {
			return "全科主任医师";
		} else if (code == 5252001) {
			return "住院医师";
		} else if (code == 5252008) {
			return "全科医生";
		} else if (code == 5252012) {
			return "副主任医师";
		} else if (code == 5252003) {
			return "护师";
		} else if (code == 5252004) {
			return "主治医师";
		} else if (code == 5252005) {
			return "收费员";
		} else if (code == 5252006) {
			return "西医士";
		} else if (code == 5252007) {
			return "医师";
		} else if (code == 5252009) {
			return "检验师";
		} else if (code == 5252010) {
			return "药剂师";
		} else if (code == 5252011) {
			return "药剂士";
		} else if (code == 5252013) {
			return "主管医师";
		} else if (code == 5252015) {
			return "主任中医";
		} else if (code == 5252017) {
			return "全科副主任";
		} else if (code == 5252018) {
			return "全科主任";
		} else if (code == 5252019) {
			return "护士";
		}
		return "";
	}

	/**
	 * The doctor's type code (e.g. "108005"); DoctorDetail overrides this with the value it reads.
	 */
	private String doctorType;

	public String getDoctorType() {
		return doctorType;
	}

	public void setDoctorType(String doctorType) {
		this.doctorType = doctorType;
	}
}
