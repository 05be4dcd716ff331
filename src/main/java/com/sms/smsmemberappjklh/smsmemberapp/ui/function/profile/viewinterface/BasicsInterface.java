/*
 * View contract for the basic profile form, extending RegisterActivityView. It receives User and
 * LifeStyleBean data from its caller and returns each form field as a String.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.LifeStyleBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.RegisterActivityView;

import java.util.List;

public interface BasicsInterface extends RegisterActivityView {

	public void setUserInfo(User userInfo);

	public void showLifeStyleInfo(List<LifeStyleBean> lsBeans);

	public void show(User mUser);

	public void disDialog();

	public String getSFZ();

	public String getSB();

	public String getbloodType();

	public String getRace();

	public String getHeight();

	public String getWeight();

	public String getBMI();

	public String getDomiciliaryAddress();

	@Override
	public String getAddress();

	public String getSJ();

	public String getCardTypeCode();

	public User getUser_2();
}
