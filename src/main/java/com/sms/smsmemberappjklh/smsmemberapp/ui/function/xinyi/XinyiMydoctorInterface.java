/*
 * Declares the callbacks a doctor-list screen implements so a presenter can drive it: banner
 * images, paged doctor lists with a last-page flag, a search with many string filters plus page
 * number and size, add, delete and check results, network errors, loading state, and getters for
 * the name and user.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi;

import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface XinyiMydoctorInterface extends BaseView {

	void showMemberBanner(ArrayList<Url> data);
	
	void setAdapter(List<Doctor> doctorList, int isLastPage, int type);
	
	String getName();

	void startSearch(String vstrDoctor, String vstrProvince, String vstrCity,
			String vstrCounty, String vstrHospital, String vstrDepartment, String vstrTitle
			, String vstrSex,int vintpageNo,int vintpageSize,String createTime);

	void delSuccess(Doctor dataList);

	void checkDoctor(String dataList);

	void addSuccess(Doctor dataList);

	User getUser_2();
	
	void showNetWorkError(int requestId);

	
	void showLoading(int position);
}
