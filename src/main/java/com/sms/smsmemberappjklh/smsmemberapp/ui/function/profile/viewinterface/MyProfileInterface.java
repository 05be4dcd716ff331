/*
 * Profile home view contract. It receives from its caller a media tag, a loading state selected by
 * an int, a list of banner Url entries and the latest MessageList.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.MessageList;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.ArrayList;

public interface MyProfileInterface extends BaseView {
	public void setMediaTag(String TAG);

	public void showLoading(int type);

	public void showMemberBanner(ArrayList<Url> bannerPhoto);

	public void getLatestMessage(MessageList latestMessage);
}
