/*
 * Handles the mother's ID-card step, one screen before the father's. A photo from CameraActivity
 * (request 100) is uploaded with type 1, and the recognition answer (code 102) fills the mother
 * fields of BirthCertificateActivity.mybaby and an editable current-address field. The next button
 * behaves differently by status. While status is 101 it prompts for the mother's card and reopens
 * the camera. Afterwards it saves the edited address and calls CheckCard with type 1, and any
 * non-102 callback opens BirthCertificateThreeActivity. Lifecycle hooks feed page analytics and a
 * monitor report built from the action buffer.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Baby;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.BirthCertificatePresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.BirthCertificateInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BirthCertificateTwoActivity extends BaseActivity implements BirthCertificateInterface{

	@ViewInject(R.id.bt_next)
	private Button bt_next;
	@ViewInject(R.id.layout_next)
	private LinearLayout layout_next;
	@ViewInject(R.id.scanning_sfz)
	private ImageView scanning_sfz;
	/**
	 * Filled from the recognized address and editable by the user. Its text is saved as the
	 * mother's address both when the result is parsed and when next is pressed.
	 */
	@ViewInject(R.id.now_address)
	private EditText now_address;
	/**
	 * Folder "/idcard/" under the app's external files directory; its path is handed to the camera
	 * screen.
	 */
	private File externalFile;
	private LoadingDialog loadingDialog;
	/**
	 * Posts the 10-second loading timeout; cleared in showDialog(true) and onDestroy.
	 */
	private Handler handler = new Handler();
	/**
	 * 跟踪用
	 */
	private final String mPageName = "BirthCertificateTwoActivity";
	/**
	 * "#"-prefixed names of presenter calls since the last resume; reported and emptied in
	 * onPause.
	 */
	private StringBuffer action = new StringBuffer();
	/**
	 * Set in each onResume and reported in onPause after the leave time.
	 */
	private String accessTime = "";

	@Override
	public void onResume() {
		AtyModule.getinstance().onResume();
		super.onResume();
		MobclickAgent.onPageStart(mPageName); //统计页面
		MobclickAgent.onResume(this);
		accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
	}
	
	@Override
	public void onPause() {
		AtyModule.getinstance().onPause(this);
		super.onPause();
		MobclickAgent.onPageEnd(mPageName); // 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息
		MobclickAgent.onPause(this);
		MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "出生医学证明2",
				action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
		// Reset so each visible period reports only its own calls.
		action.delete(0, action.length());
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_birth_certificate_two);
		ViewUtils.inject(this);
		initView();
	}
	@Override
	public void initView() {
		super.initView();
		setTitle("出生医学证明");
		setLeft(R.drawable.main_titlt_back, "返回");
		// Moves the cursor to the end of any text the layout preloads.
		now_address.setSelection(now_address.getText().toString().length());
		loadingDialog=new LoadingDialog(this);
		externalFile = getExternalFilesDir("/idcard/");
		presenter = new BirthCertificatePresenter(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		ViewGroup.LayoutParams layoutParams = bt_next.getLayoutParams();
		// Scaled from a 750-unit design width: on a 720 px screen, 720*80/750 = 76 px high (76.8
		// truncated) and 480 px wide.
		layoutParams.height = dm.widthPixels * 80/750 ;
		layoutParams.width = dm.widthPixels * 500/750 ;
		bt_next.setLayoutParams(layoutParams);
		
		layoutParams = scanning_sfz.getLayoutParams();
		// On a 720 px screen the preview is 435 px by 681 px.
		layoutParams.height = dm.widthPixels * 454/750 ;
		layoutParams.width = dm.widthPixels * 710/750 ;
		scanning_sfz.setLayoutParams(layoutParams);
		
		// Only 32/750 of the width is added here, about 30 px on a 720 px screen, versus 116/750
		// on the father's screen.
		layout_next.setPadding(layout_next.getPaddingLeft(), layout_next.getPaddingTop()+dm.widthPixels *32/750, layout_next.getPaddingRight(), layout_next.getPaddingBottom());
	}

	@OnClick(R.id.left)
	public void onTopClick(View v) {
        finish();
    }

	@OnClick(R.id.scanning_sfz)
	public void onPicClick(View v){
		Intent intent = new Intent(this,CameraActivity.class);
		String path = externalFile.getAbsolutePath();
		if(!TextUtils.isEmpty(path)){
			intent.putExtra("path", path);
		}
		// Both the image tap and the next button use "user.jpg", so a new capture reuses this
		// name.
		String name = "user.jpg";
		if(!TextUtils.isEmpty(name)){
			intent.putExtra("name", name);
		}
		String type = "idcardFront";
		if(!TextUtils.isEmpty(type)){
			intent.putExtra("type", type);
		}
		startActivityForResult(intent, 100);

	}

	BirthCertificatePresenter presenter;

	@OnClick(R.id.bt_next)
	public void onnextClick(View v){
		//本人身份证信息
		if(status==101){
			// With no recognition result yet, the button does not advance. It shows a prompt and
			// sends the same camera request as onPicClick.
			MyTools.showToast(this,"请提交母亲身份证信息");
			Intent intent = new Intent(this,CameraActivity.class);
			String path = externalFile.getAbsolutePath();
			if(!TextUtils.isEmpty(path)){
				intent.putExtra("path", path);
			}
			String name = "user.jpg";
			if(!TextUtils.isEmpty(name)){
				intent.putExtra("name", name);
			}
			String type = "idcardFront";
			if(!TextUtils.isEmpty(type)){
				intent.putExtra("type", type);
			}
			startActivityForResult(intent, 100);
		}else{
			// Reads the address from the field so the user's edits replace the recognized address
			// before verification.
			BirthCertificateActivity.mybaby.setMother_address(now_address.getText().toString());
			// Type 1 here matches the scanningCard type on this screen; the father's screen uses
			// 2.
			presenter.CheckCard(user,BirthCertificateActivity.mybaby.getMother_idno(),1);
			action.append("#" + "CheckCard");
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("TAG", "onActivityResult");
		// A cancelled or other result leaves status and preview as they were.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			String path = bundle.getString("path");
			bundle.getString("type");

			File file = new File(path);
			// Uploads with type 1. The parsed answer comes back through request() with code 102.
			presenter.scanningCard(user,1,file);
			action.append("#" + "scanningCard");
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				// A failed open or decode is only logged; the upload is already under way.
				Bitmap bitmap = BitmapFactory.decodeStream(fis);
				scanning_sfz.setImageBitmap(bitmap);
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}



	@Override 
	public  void request(String response,int url){
		// Any code other than 102 is taken as the CheckCard answer and moves to the father's
		// screen.
		if (url==102) {
			try {
				// status is set before parsing. Any 102 callback, even with empty or unparseable
				// content, switches the next button to the CheckCard path.
				status=102;
				JSONObject mJsonObject=new JSONObject(response);
				String content = mJsonObject.optString("content");		
                if (content!=null&&!content.equals("")) {
                    // Content is split on '#' into picture, name, nation, birth date as yyyyMMdd,
                    // address and ID number. At least six fields and an eight-character date are
                    // needed; a malformed response is caught below.
                    String[] temp =content.split("#", -1);
                    // The field is set first so the address saved below is read back from it.
                    now_address.setText(temp[4]);
                    BirthCertificateActivity.mybaby.setMother_idnopic(temp[0]);
                    BirthCertificateActivity.mybaby.setMother_name(temp[1]);
                    // "19900101" becomes "1990-01-01". The stored age is DateUtil's result plus
                    // one.
                    String birthday=temp[3].substring(0, 4)+"-"+temp[3].substring(4, 6)+"-"+temp[3].substring(6, 8);
                    Date date = DateUtil.getDateByFormat(birthday,"yy-MM-dd");
                    int age=DateUtil.getAgeByBirthday(date);
                    BirthCertificateActivity.mybaby.setMother_age((age+1)+"");
                    BirthCertificateActivity.mybaby.setMother_country("中国");
                    BirthCertificateActivity.mybaby.setMother_nation(temp[2]);
                    BirthCertificateActivity.mybaby.setMother_address(now_address.getText().toString());
                    BirthCertificateActivity.mybaby.setMother_idno(temp[5]);

                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			startActivity(new Intent(this, BirthCertificateThreeActivity.class));
		}

	}
	/**
	 * 101 until any code-102 callback arrives, then 102.
	 */
	int status=101;

	@Override
	public void checkLoginToast(String msg) {
		// Presenter messages appear as a toast on this screen.
		MyTools.showToast(this,msg);
	}

	@Override
	public void showDialog(boolean bl) {
		// Shows the dialog if hidden and restarts a single 10-second timeout. If the dialog is
		// still visible when it fires, it is dismissed with a network warning.
		if (bl == true) {
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}

			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
						MyTools.showToast(BirthCertificateTwoActivity.this, "当前网络不稳定，请确定网络稳定再请求");
					}
				}

			}, 10 * 1000);
		} else {
			// A queued timeout later finds the dialog closed and does nothing.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	@Override
	public void getBaby(List<Baby> result) {

	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public SharedPreferencesUtil getPreferencesUtil() {
		// No preferences helper is provided by this screen.
		return null;
	}

	@Override
	public void loadingDialog(long total, long current, boolean isUploading) {

	}

	@Override
	public void onDestroy() {
		// Removes a queued timeout so it cannot run against a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
