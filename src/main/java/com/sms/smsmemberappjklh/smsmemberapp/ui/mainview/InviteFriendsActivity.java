/*
 * Lets the user invite friends. Tapping a channel stores it in type and asks
 * InviteFriendsPresenter to register the invitation. The presenter calls getCode with an invite
 * code, which is shared with a title, text, image and download link through ShareAction on WEIXIN
 * or QQ; for email a toast says the feature is not open yet. Share results from other activities
 * are forwarded to UMShareAPI. Visit time and request tags are reported to MonitorPresenter on
 * pause.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.api.IBase;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.InviteFriendsPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.InviteFriendsInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

/**
 * 邀请朋友
 * 
 */

public class InviteFriendsActivity extends BaseActivity implements
		InviteFriendsInterface {

	InviteFriendsPresenter inviteFriendsPresenter;
	UMShareAPI mShareAPI;
	/**
	 * Set by the latest tap before the request is sent, and read when the code arrives in getCode.
	 */
	int type;//1代表微信，2代表QQ，3代表邮件
	private final String mPageName = "InviteFriendsActivity";


	/**
	 * Collects "#method" tags for requests made while visible; it is reported and emptied in
	 * onPause.
	 */
	private StringBuffer action = new StringBuffer();
	private String accessTime = "";

	@Override
	public void onResume() {
		AtyModule.getinstance().onResume();
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
		accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
	}

	@Override
	public void onPause() {
		AtyModule.getinstance().onPause(this);
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
		// Reports the tags with the current time as end and the onResume time as start, then
		// clears them for the next visit.
		MonitorPresenter.updateMonitor(user, SApplication.model,
				PackageUtils.versionName, user.getMemberId(), "邀亲友",
				action.toString(),
				DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
		action.delete(0, action.length());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_invitefriends);
		ViewUtils.inject(this);
		initView();
		inviteFriendsPresenter = new InviteFriendsPresenter(this);
	}


	
	@Override
	public void initView() {
		super.initView();
		setTitle("邀亲友");
		setLeft(R.drawable.main_titlt_back, "返回");

	}



	@OnClick({R.id.activity_head_top_return,R.id.button_back})
	public void onTopClick(View v) {
	     finish();
	}

	@OnClick({R.id.weixinfx,R.id.qqfx,R.id.emailfx})
	public void onWXClick(View v){
		// Only these three ids are bound to this handler, so type is always set to 1, 2 or 3 here.
		switch (v.getId()){
			case R.id.weixinfx:
				type = 1;
				break;
			case R.id.qqfx:
				type = 2;
				break;
			case R.id.emailfx:
				type = 3;
				break;
		}

		//发送邀请请求告诉后台有人被邀请
		inviteFriendsPresenter.addInviteMember(user);
		action.append("#addInviteMember");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the share API so a share opened in another app can finish.
		UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
		Log.d("result","onActivityResult");
	}

	@Override
	public void getCode(String code) {
			// The image comes from the ic_xingyi drawable, and the link is IBase.SHAREIP followed
			// by "share_download.html".
			UMImage image = new UMImage(InviteFriendsActivity.this, BitmapFactory.decodeResource(getResources(),R.drawable.ic_xingyi));
			mShareAPI = UMShareAPI.get(this);
			//分享下载页地址
			StringBuffer sb11 = new StringBuffer("");
			sb11.append(IBase.SHAREIP).append("share_down").append("load.html");
		// If type is still 0, because no channel was tapped, no case matches and nothing is
		// shared.
		switch (type){
		case 1://微信

			boolean avilible = mShareAPI.isInstall(
					InviteFriendsActivity.this, SHARE_MEDIA.WEIXIN);
			// Shares to WEIXIN with the invite code placed before the recommendation text.
			new ShareAction(InviteFriendsActivity.this).setPlatform(
					SHARE_MEDIA.WEIXIN).withTitle("云岭")
					.withText("邀请码："+code+"\n安和App可以一站式管理健康，我觉得不错，你也试试吧")
					.withMedia(image).withTargetUrl(sb11.toString()).share();

			break;
		case 2://QQ
			boolean avilibleQQ = mShareAPI.isInstall(
					InviteFriendsActivity.this, SHARE_MEDIA.QQ);
			// Same content as the WEIXIN case, shared to QQ.
			new ShareAction(InviteFriendsActivity.this).setPlatform(
					SHARE_MEDIA.QQ).withTitle("云岭")
					.withText("邀请码："+code+"\n安和App可以一站式管理健康，我觉得不错，你也试试吧")
					.withMedia(image).withTargetUrl(sb11.toString()).share();

			break;
		case 3://email
			MyTools.showToast(this,"该功能暂未开通，敬请期待");

			break;


		}
		
	}

	/**
	 * These interface callbacks do nothing on this screen.
	 */
	@Override
	public void checkLoginToast(String msg) {
		
	}


	@Override
	public void loadingDialog(long totalBytes, long currentBytes, boolean isUploading) {
		
	}


	@Override
	public void request(String urlPath, int type) {
		
		
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void showDialog(boolean showLoading) {

	}

	@Override
	public SharedPreferencesUtil getPreferencesUtil() {
		return null;
	}

}
