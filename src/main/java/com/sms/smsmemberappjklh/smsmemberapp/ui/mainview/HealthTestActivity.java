/*
 * Collects age, height, weight, waist, systolic pressure and a parental-diabetes flag, sends them
 * through HealthTestPresenter for a diabetes risk score, and shows the score with a tip chosen by
 * the threshold 25. On create, initView prefills height, weight and age from the user and asks the
 * presenter for the stored result, which comes back through getDiaRiskValue. The start button
 * validates the fields, then requests a new test, whose score comes back through msg. Tags of the
 * requests made between onResume and onPause are gathered in action and reported to
 * MonitorPresenter on pause.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DiaRiskValue;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.HealthTestPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.HealthTestInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.ConstSettings;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 健康指数
 * 
 */

public class HealthTestActivity extends BaseActivity implements
		HealthTestInterface {
	/**
	 * Page name given to MobclickAgent at page start and end.
	 */
	private final String mPageName = "HealthTestActivity";
	private HealthTestPresenter presenter;


	@ViewInject(R.id.et_weight)
	//体重
	private EditText et_weight;

	@ViewInject(R.id.et_yaowei)
	//腰围
	private EditText et_yaowei;

	@ViewInject(R.id.tv_age)
	//年龄
	private EditText tv_age;

	@ViewInject(R.id.tv_height)
	//身高
	private EditText tv_height;

	@ViewInject(R.id.et_shousuoya)
	//收缩压
	private EditText et_shousuoya;

	@ViewInject(R.id.fumu)
	//父母是否患病
	private RadioGroup fumu;

	//分数
    @ViewInject(R.id.fenshu)
	private TextView fenshu;


	//父母是否得糖尿病
	@ViewInject(R.id.fumu_0)
	private RadioButton fumu_0;

	//父母是否得糖尿病
	@ViewInject(R.id.fumu_1)
	private RadioButton fumu_1;
	//当前用户性别
	private String sex;



	/**
	 * 父母是否患糖尿病
	 */
	private String history;
	@ViewInject(R.id.textView1)
	private TextView textView1;




	/**
	 * Gets one "#method" tag per presenter request made while the page is visible; it is reported
	 * and emptied in onPause.
	 */
	private StringBuffer action = new StringBuffer();
	/**
	 * Set in each onResume and reported as the start time of the visit.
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
		// Reports this visit: the collected tags, the current time as end, and accessTime as
		// start.
		MonitorPresenter.updateMonitor(user, SApplication.model,
				PackageUtils.versionName, user.getMemberId(), "健康指数",
				action.toString(),
				DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
		// Emptied so that the next resume/pause cycle reports only its own requests.
		action.delete(0, action.length());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_healthtest);
		ViewUtils.inject(this);
		initView();
	}

	
	@Override
	public void initView() {
		super.initView();
		setTitle("健康指数");
		setLeft(R.drawable.main_titlt_back, "返回");

		presenter = new HealthTestPresenter(this);
		// Sent as "1" until the radio group's listener changes it.
		history = "1";
		// Attached before the stored result is requested, so the radio button checked in
		// getDiaRiskValue also updates history through this listener.
		fumu.setOnCheckedChangeListener(fumulisten);
		tv_height.setText(user.getHeight()+"");
		et_weight.setText(user.getWeight()+"");

		StringBuffer sb = new StringBuffer();
		SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);

		//出生日期
		try {
			// Expects "yyyy-MM-dd"; if parsing or the age calculation throws, for example on a
			// missing date, the age field shows "x".
			birthDate = dFormat.parse(user.getBirthDate());
            sb.append(DateUtil.getAgeByBirthday(birthDate) + "");
        } catch (Exception e) {
			sb.append("x");
			e.printStackTrace();
		}



		tv_age.setText(sb.toString());
		//查询糖尿病风险指数
        presenter.showDiaRiskValue(user,user.getMemberId());
		action.append("#showDiaRiskValue");



	}

	
	@OnClick({R.id.activity_head_top_return})
	public void onTopClick(View v) {
	     finish();
	}


	/**
	 * Each of these handlers only moves focus to the matching input field.
	 */
	@OnClick(R.id.et_age)
	public void onageClick(View v){
		tv_age.requestFocus();
	}
	@OnClick(R.id.et_weight)
	public void onweightClick(View v){
		et_weight.requestFocus();
	}
	@OnClick(R.id.et_yaowei)
	public void onyaoweiClick(View v){
		et_yaowei.requestFocus();
	}
	@OnClick(R.id.et_shousuoya)
	public void shousuoya(View v){
		et_shousuoya.requestFocus();
	}
	@OnClick(R.id.et_height)
	public void onheightClick(View v){
		tv_height.requestFocus();
	}




	//点击开始测试按钮
	@OnClick(R.id.starttest)
	public void starttestClick(View v){
		// Checks run in a fixed order and the first failure toasts and returns: empties and a zero
		// height, then upper bounds, then zero values. Height is parsed as a whole number, the
		// rest as decimals. For example, weight "0" passes the empty and under-500 checks and
		// stops at "体重不能为0".
		if (TextUtils.isEmpty(tv_age.getText().toString())){
			MyTools.showToast(this,"年龄不能为空");
			return ;
		}
		if (TextUtils.isEmpty(tv_height.getText().toString())){
			MyTools.showToast(this,"身高不能为空");
			return ;
		}
		if(Integer.parseInt(tv_height.getText().toString())==0){
			MyTools.showToast(this,"身高不能为0");
			return ;
		}
		if (TextUtils.isEmpty(et_weight.getText().toString())){
			MyTools.showToast(this,"体重不能为空");
			findViewById(R.id.et_weight).requestFocus();
			return ;
		}
		if (TextUtils.isEmpty(et_yaowei.getText().toString())){
			MyTools.showToast(this,"腰围不能为空");
			findViewById(R.id.et_yaowei).requestFocus();
			return ;
		}
		if (TextUtils.isEmpty(et_shousuoya.getText().toString())){
			MyTools.showToast(this,"收缩压不能为空");
			findViewById(R.id.et_shousuoya).requestFocus();
			return ;
		}
		if(Integer.parseInt(tv_height.getText().toString())>=300){
			MyTools.showToast(this,"身高不能超过300");

			return ;
		}
		if(Double.valueOf(et_weight.getText().toString())>=500){
			MyTools.showToast(this,"体重不能超过500");
			findViewById(R.id.et_weight).requestFocus();
			return ;
		}
		if(Double.valueOf(et_yaowei.getText().toString())>=300){
			MyTools.showToast(this,"腰围不能超过300");
			findViewById(R.id.et_yaowei).requestFocus();
			return ;
		}
		if(Double.valueOf(et_shousuoya.getText().toString())>=300){
			MyTools.showToast(this,"收缩压不能超过300");
			findViewById(R.id.et_shousuoya).requestFocus();
			return ;
		}

		if(Double.valueOf(et_weight.getText().toString())==0){
			MyTools.showToast(this,"体重不能为0");
			findViewById(R.id.et_weight).requestFocus();
			return ;
		}
		if(Double.valueOf(et_yaowei.getText().toString())==0){
			MyTools.showToast(this,"腰围不能为0");
			findViewById(R.id.et_yaowei).requestFocus();
			return ;
		}
		if(Double.valueOf(et_shousuoya.getText().toString())==0){
			MyTools.showToast(this,"收缩压不能为0");
			findViewById(R.id.et_shousuoya).requestFocus();
			return ;
		}

		// An empty sex is sent as the fixed code "302004", "女" as ConstSettings.WOMAN, and any
		// other value as ConstSettings.MAN.
		if("".equals(user.getSex())){
			sex = "302004";

		}else{
			sex = "女".equals(user.getSex()) ? ConstSettings.WOMAN
					: ConstSettings.MAN;

		}
		// The age sent is the age field's, as shown and maybe edited. The current date goes with it
		// as the test date.
		presenter.testDiaRiskValue(user,user.getMemberId(),et_weight.getText().toString(),tv_height.getText().toString(),et_yaowei.getText().toString(),tv_age.getText().toString(),et_shousuoya.getText().toString(),history,DateUtil.getCurrentDate("yyyy-MM-dd"),sex);
		// The score comes back through msg.
		action.append("#testDiaRiskValue");

	}

		/**
	 * 监听父母是否患糖尿病的选择事件
	 */
	private RadioGroup.OnCheckedChangeListener fumulisten = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// fumu_0 sets "0" and fumu_1 sets "1"; any other id, such as a cleared group, leaves
			// history as it was.
			switch (group.getCheckedRadioButtonId()) {
			case R.id.fumu_0:
				history = "0";
				break;
			case R.id.fumu_1:
				history = "1";
				break;
			}
		}
	};

	/**
	 * Inflates the result layout and shows it through ShowDialog before filling it. The dialog,
	 * activity and view are kept in fields so the button handlers can dismiss the dialog.
	 */
	public void showKinshipDialog(Activity activity) {
		showDialog = new ShowDialog(activity);
		this.activity = activity;
		thisView = activity.getLayoutInflater().inflate(R.layout.result, null);
		showDialog.showDialog(thisView, 1,
				activity.getWindowManager());
		initDialogData(thisView);
	}

	
	ShowDialog showDialog = null;
	Activity activity = null;
	View 	 thisView = null;
    Date birthDate=null;
	
	/**
	 * The close and OK buttons both only dismiss. The score shows as "<testValues>分", and the tip
	 * is high-risk from 25 up: "25" gives the high tip, "24" the low one. An empty score leaves
	 * the tip unchanged.
	 */
	private void initDialogData(View resultView) {
		resultView.findViewById(R.id.img_close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showDialog.dismiss();
					}
				});


		resultView.findViewById(R.id.btn_ok).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showDialog.dismiss();

					}
				});
		TextView progress = (TextView) resultView.findViewById(R.id.tv_progress);
		progress.setText(testValues+"分");

		TextView testTip = (TextView) resultView.findViewById(R.id.test_tip);

		//结果处理
		if(!testValues.equals("")){

			if(Integer.parseInt(testValues)>=25){
				testTip.setText("温馨提示：总分大于25，提示患糖尿病风险高，赶紧去医院做个糖耐量试验吧");
			}else{
				testTip.setText("温馨提示：测试结果风险指数低于警戒值25，记得关注自己的健康，下次再测测。");
			}

		}

	}

	@Override
	public Context getContext() {
		return this;
	}

	/**
	 * Last score from msg; initDialogData reads it, so it must be set before the dialog opens.
	 */
	private String testValues;

	@Override
	public void checkLoginToast(String msg) {
		MyTools.showToast(this, msg);
	}

	@Override
	public void loadingDialog(long totalBytes, long currentBytes, boolean isUploading) {

	}

     //显示测试结果
	@Override
	public void msg(String testValues) {
		// Assigned before showKinshipDialog because the dialog reads this field.
		this.testValues = testValues;
		showKinshipDialog(this);
		fenshu.setText(this.testValues+"分");

		// Applies the same 25 threshold to the on-page text as the dialog uses.
		if(!this.testValues.equals("")){

			if(Integer.parseInt(this.testValues)>=25){
				textView1.setText("\t\t\t\t总分大于25，提示患糖尿病风险高，赶紧去医院做个糖耐量试验吧");
			}else{
				textView1.setText("\t\t\t\t测试结果风险指数低于警戒值25，记得关注自己的健康，下次再测测。");

			}
		}

	}

	@Override
	public void request(String urlPath, int type) {

	}

	@Override
	public SharedPreferencesUtil getPreferencesUtil() {
		return preferencesUtil;
	}

	@Override
	public void showDialog(boolean showLoading) {

	}

	//查询测试风险指数
	@Override
	public void getDiaRiskValue(DiaRiskValue diaRiskValue) {
		// Null means no stored result, so only the general 25-point explanation is shown.
		// Otherwise weight, pressure, waist and score are filled, while age and height keep the
		// user's values. History 1 checks fumu_1 and any other value checks fumu_0, which sets
		// history through the listener.
		if(diaRiskValue!=null){


			et_weight.setText(diaRiskValue.getWeight());
			et_shousuoya.setText(diaRiskValue.getSbp());
			et_yaowei.setText(diaRiskValue.getWaist());
			fenshu.setText(diaRiskValue.getTestValue()+"分");
			//结果解析
			if(!diaRiskValue.getTestValue().equals("")){

				if(Integer.parseInt(diaRiskValue.getTestValue())>=25){
					textView1.setText("\t\t\t\t总分大于25，提示患糖尿病风险高，赶紧去医院做个糖耐量试验吧");
				}else{
					textView1.setText("\t\t\t\t测试结果风险指数低于警戒值25，记得关注自己的健康，下次再测测。");
				}

			}

			if((diaRiskValue.getHistory()==1)){//糖尿病
				fumu_1.setChecked(true);
			}else{
				fumu_0.setChecked(true);
			}

		}else{
           textView1.setText("\t\t\t\t判断糖尿病的最佳切入点为25分，故总分≥25必须进行OGTT测试，确定是否患糖尿病");

		}

	}


}
