/*
 * Popup screen with two actions, adding a picture or adding a video. Each action launches
 * AlbumActivity or AddVedioActivity only when the shared child record in MotherAndChildActivity
 * has a baby id, otherwise it shows a toast, and the popup closes either way. On pause it sends a
 * monitor record covering the time since the last resume.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.umeng.analytics.MobclickAgent;

public class PopDialogActivity extends BaseActivity {
	private final String mPageName = "PopDialogActivity";
	/**
	 * Emptied after each monitor report, so text never carries over into the next pause.
	 */
	private StringBuffer action = new StringBuffer();
	/**
	 * Reset on every resume; it is the start time of the visit that onPause reports.
	 */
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
		// The end time is taken now, so the record spans the latest onResume to this pause.
		MonitorPresenter.updateMonitor(user, SApplication.model,
				PackageUtils.versionName, user.getMemberId(),
				"母子情深右上角弹窗", action.toString(),
				DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
		action.delete(0, action.length());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_dialog);
		// Binds the @OnClick handlers below to the layout's views; without it the buttons do
		// nothing.
		ViewUtils.inject(this);
	}

	@OnClick(R.id.addpic)
	public void onaddpicClick(View view) {
		// A null baby id means no child is set up yet, so only the toast is shown.
		if (MotherAndChildActivity.child.getBabyid() != null) {
			Intent intent = new Intent(PopDialogActivity.this,
					AlbumActivity.class);
			startActivity(intent);
		} else {
			MyTools.showToast(this, "请先前往亲友圈添加亲友");
		}
		// Runs after either branch, so the popup closes whether or not the next screen opened.
		finish();
	}

	@OnClick(R.id.addvedio)
	public void onaddvedioClick(View view) {
		// Same guard as the picture action.
		if (MotherAndChildActivity.child.getBabyid() != null) {
			Intent intent = new Intent(PopDialogActivity.this,
					AddVedioActivity.class);
			startActivity(intent);
		} else {
			MyTools.showToast(this, "请先前往亲友圈添加亲友");
		}
		finish();
	}

	// Any touch that reaches the activity closes the popup
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		// Returning true marks the touch as handled.
		return true;
	}
}
