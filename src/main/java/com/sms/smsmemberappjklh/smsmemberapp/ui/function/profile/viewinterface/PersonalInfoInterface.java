/*
 * View contract that receives the MyFrageStatePagerAdapter it should display from its caller.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.adapter.MyFrageStatePagerAdapter;

public interface PersonalInfoInterface extends BaseView {
	
	public void setAdapter(MyFrageStatePagerAdapter mAdapter);
}
