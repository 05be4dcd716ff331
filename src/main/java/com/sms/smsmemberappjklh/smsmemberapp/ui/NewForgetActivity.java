/*
 * Drives a password-reset screen: the user enters a phone number, answers an image captcha to
 * request an SMS code, then submits a new password with that code. Checks run in the activity and
 * requests go through a LoginPresenter, which calls back through the LoginActivityView methods.
 * request() is keyed by type, and a successful SMS-code reply starts a 60-second countdown on the
 * Handler that clickGetVercode builds. Each user step is appended to a '#'-separated trail that
 * onPause reports with the time onResume recorded, then clears.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.secidea.helper.NativeHelper;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.LoginPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.LoginActivityView;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MathUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.StrUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.TestNetworkUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class NewForgetActivity extends BaseActivity implements
		LoginActivityView {

	/**
	 * Passed to both MobclickAgent.onPageStart and onPageEnd, so the two calls pair up on the same
	 * page name.
	 */
	private final String mPageName = "NewForgetActivity";
	// 界面元素
	@ViewInject(R.id.et_username)
	private EditText et_username;
	@ViewInject(R.id.et_password)
	private EditText et_password;
	@ViewInject(R.id.ll_vercode)
	private LinearLayout ll_vercode;
	@ViewInject(R.id.et_vercode)
	private EditText et_vercode;// 验证码获取edittext
	@ViewInject(R.id.bt_getvercode)
	private Button bt_getvercode;// 验证码获取
	@ViewInject(R.id.et_img_code)
	private EditText et_img_code;// 验证码
	@ViewInject(R.id.img_code)
	private ImageView img_code;
	/**
	 * Step trail. After the screen loads and one code request it reads
	 * "#ValidatorServlet#getVerificationCodes". onPause sends it and empties it.
	 */
	private StringBuffer action = new StringBuffer();
	/**
	 * Set on each onResume and sent as the start time in onPause; stays empty until the first
	 * resume.
	 */
	private String accessTime = ""; // 访问时间
	/**
	 * Static, so it is shared by every instance; initView replaces it with a fresh User each time.
	 */
	public static User userlogin;
	private LoginPresenter persenter;
	private Activity act;
	private Context ctx;
	private LoadingDialog loadingDialog;

	@OnClick(R.id.leftbtnLayout)
	public void onLeftClick(View view) {
		finish();
	}

	@OnClick({ R.id.imageUrl, R.id.img_code })
	private void getinitvoice(View v) {
		MyTools.initCodeImg(this, img_code);
		action.append("#" + "ValidatorServlet");
		et_img_code.setText("");
		et_img_code.requestFocus();
	}

	// 登录
	public void Login() {
		// When offline, NoNetworkActivity is opened and no request is made. Otherwise the
		// presenter gets an empty first argument and the app's version name.
		if (!TestNetworkUtil.isNetworkAvailable(this)) {// 网络不正常,跳转到无网络链接
			Intent i1 = new Intent(this, NoNetworkActivity.class);
			startActivity(i1);
		} else {
			persenter.newMemberLogin("", PackageUtils
					.getVersionName(getContext()));
		}

	}

	// 获取验证码
	Handler handler;

	@OnClick(R.id.bt_getvercode)
	// 点击获取验证码时调用的方法
	public void clickGetVercode(View v) {
		if (TextUtils.isEmpty(et_username.getText().toString())) {// 电话号码为空
			MyTools.showToast(this, "电话号码不能为空");
			et_username.requestFocus();
		} else if (!MathUtil.isPhone(et_username.getText().toString())) { // 电话号码不正确
			MyTools.showToast(this, "电话号码不正确");
			et_username.requestFocus();
		} else if (TextUtils.isEmpty(et_img_code.getText().toString())) {// 验证码为空
			MyTools.showToast(this, "校验码不能为空");
			et_img_code.setText("");
			et_img_code.requestFocus();
		} else {
			persenter.getVerificationCodes(et_username.getText().toString(),
					"2", et_img_code.getText().toString());
			action.append("#" + "getVerificationCodes");
			// A new handler, with its own counter reset to 60, is built on every click that passes
			// the checks.
			handler = new Handler() {
				private int recLen = 60;// 定义发送验证码限制时间

				@Override
				public void handleMessage(Message msg) { // 处理消息

					// Tick trace: the first tick arrives 1 s after a successful reply and shows
					// "59s". Tick k shows 60-k, and at 0 (60 s after the reply) the button is
					// clickable again and its label restored.
					if (msg.what == 1) { // 每个1000毫秒执行一次 显示效果为1秒

						recLen--;
						bt_getvercode.setClickable(false); // 将按钮设置为不可点击
						bt_getvercode
								.setBackgroundResource(R.drawable.yzmbg1);
						bt_getvercode.setText(recLen + "s");
						if (recLen > 0) {
							Message message = handler.obtainMessage(1);
							handler.sendMessageDelayed(message, 1000);
						} else {
							bt_getvercode.setClickable(true); // 将按钮设置为可点击

							bt_getvercode.setText("获取验证码");
							bt_getvercode
									.setBackgroundResource(R.drawable.yzmbg);
						}
					}// msg
					super.handleMessage(msg);
				}
			};
		}
	}

	// 提交新密码
	@OnClick(R.id.registbtn)
	public void clickRegist(View v) {
		if (TextUtils.isEmpty(et_username.getText().toString())) {
			MyTools.showToast(this, "登录电话号码不能为空");
			et_username.requestFocus();
		} else if (!MathUtil.isPhone(et_username.getText().toString())) {
			MyTools.showToast(this, "电话号码不正确");
			et_username.requestFocus();
		} else if (TextUtils.isEmpty(et_password.getText().toString())) {// 密码
			MyTools.showToast(this, "密码不能为空");
			et_password.requestFocus();
		} else if (et_password.getText().length() >= 8
				&& StrUtils.judgeContainLetterAndNumber(et_password.getText()
						.toString())) {
			if (TextUtils.isEmpty(et_vercode.getText().toString())) {// 验证码为空
				MyTools.showToast(this, "验证码不能为空");
				et_vercode.requestFocus();
			} else {
				persenter.modifyPassword(et_vercode.getText().toString()); // 发送请求，更新密码
				// One submit logs two steps at once.
				action.append("#" + "modifyPassword#newMemberLogin");
			}
		} else {
			MyTools.showToast(this, getString(R.string.login_password));
			et_password.requestFocus();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void colseView() {
		// Finishing after starting MainActivity keeps Back from returning to this screen.
		startActivity(new Intent(this, MainActivity.class));
		finish();

	}

	@Override
	public void checkLoginToast(String message) {
		// Null or empty messages are dropped, so a callback can pass an empty message without a
		// blank toast.
		if (!TextUtils.isEmpty(message)) {
			MyTools.showToast(getContext(), message);
		}
	}

	@Override
	public String getUserName() {
		return et_username.getText().toString();
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void initView() {
		super.initView();
		setTitle("找回密码");
		setLeft(R.drawable.main_titlt_back);
		userlogin = new User();
		// Must be created before any click handler runs, as all of them call persenter.
		persenter = new LoginPresenter(this);
		MyTools.initCodeImg(this, img_code);
		// Matches the step getinitvoice logs, because the first captcha image is loaded here.
		action.append("#" + "ValidatorServlet");
		persenter.showKeyBoard(user);
		ctx = this;
		act = this;
		loadingDialog = new LoadingDialog(this);
		// The Done key runs the same phone and password checks, then submits the new password as
		// registbtn does.
		et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the Done action is consumed (true). Other actions return false so the
				// editor keeps its default handling.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden before validation, so a toast is not hidden behind
					// it.
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
								0);
					}
					if (TextUtils.isEmpty(et_username.getText().toString())) {
						MyTools.showToast(NewForgetActivity.this, "登录电话号码不能为空");
						et_username.requestFocus();
					} else if (!MathUtil.isPhone(et_username.getText()
							.toString())) {
						MyTools.showToast(NewForgetActivity.this, "电话号码不正确");
						et_username.requestFocus();
					} else if (TextUtils.isEmpty(et_password.getText()
							.toString())) {// 密码
						MyTools.showToast(NewForgetActivity.this, "密码不能为空");
						et_password.requestFocus();
					} else if (et_password.getText().length() >= 8
							&& StrUtils.judgeContainLetterAndNumber(et_password
									.getText().toString())) {
						// clickRegist repeats these same checks before it tests the SMS code.
						clickRegist(v);
					} else {
						MyTools.showToast(NewForgetActivity.this,
								getString(R.string.login_password));
						et_password.requestFocus();

					}

					return true;
				}
				return false;
			}

		});
		Drawable drawable = getResources()
				.getDrawable(R.drawable.regist_name_ok);
		// 这一步一定要加上
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		// Sets the tick for any text present when the screen opens; the watcher below only reacts
		// to later edits.
		if (MathUtil.isPhone(et_username.getText().toString())) {
			et_username.setCompoundDrawables(null, null, drawable, null);
		} else {
			et_username.setCompoundDrawables(null, null, null, null);
		}
		// et_username是EditText的id
		et_username.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable arg0) {
			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Re-checked on every keystroke: the tick shows only while the whole text passes
				// MathUtil.isPhone.
				if (MathUtil.isPhone(arg0.toString())) {
					et_username.setCompoundDrawables(null, null, drawable, null);
				} else {
					et_username.setCompoundDrawables(null, null, null, null);
				}
			}
		});
	}

	@Override
	public void loadingDialog(long progress, long total, boolean isXianzai) {
	}

	@Override
	public void forgetpass() {
	}

	@Override
	public String getPassword() {
		return et_password.getText().toString();
	}

	@Override
	public String getUserOpenId() {
		return "";
	}

	@Override
	public void showDialog(boolean show) {
		// Idempotent: showing an open dialog or dismissing a closed one does nothing, and a null
		// dialog before initView is ignored.
		if (show) {
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		} else {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}

		}
	}

	@Override
	public void request(String result, int requestType) {
		// Dispatches the presenter's replies by requestType; cases 1 and 5 have no visible effect
		// here.
		switch (requestType) {
		case 1:

			break;
		case 3: // 获取短信验证码结果解析
			// The captcha is refreshed for every reply to this request, whether it succeeded or
			// not.
			MyTools.initCodeImg(NewForgetActivity.this, img_code);
			try {
				// A JSONException is printed and ignored, so the countdown does not start and the
				// button stays usable.
				CheckMessage msg = JsonAnalysis.getCheckMessage(result);
				if (msg.code == 1) {
					// The countdown starts 1 s after a successful reply only; a refused request
					// leaves the button free.
					handler.removeMessages(1);
					Message message = handler.obtainMessage(1);
					handler.sendMessageDelayed(message, 1000);
				} else {
					MyTools.showToast(NewForgetActivity.this, msg.message);
					et_img_code.requestFocus();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 5: // 找回密码
			try {
				// The optional "content" field is read only after the reply's code equals 1.
				if (JsonAnalysis.getCheckMessage(result).code == 1) {
					JSONObject js = new JSONObject(result);
					String content = js.optString("content");
					if ("1".equals(content)) {
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ViewUtils.inject binds the annotated fields, and initView
		// runs last because it uses them.
		setContentView(R.layout.activity_newforget_layout);
		ViewUtils.inject(this);
		initView();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Removes pending ticks so the countdown does not touch views after destruction. The
		// handler is null if no code was ever requested.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		AtyModule.getinstance().onPause(this);
		super.onPause();
		// Reports the trail with accessTime as start and the current time as end. The trail is
		// then cleared so the next visit starts a fresh record.
		MonitorPresenter.updateMonitor(user, SApplication.model,
				PackageUtils.versionName, user.getMemberId(), "找回密码",
				action.toString(),
				DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
		action.delete(0, action.length());
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		AtyModule.getinstance().onResume();
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
		// Same "yyyy-MM-dd HH:mm:ss" format as the end time that onPause sends.
		accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
	}

	@Override
	public SharedPreferencesUtil getPreferencesUtil() {
		// Returns the preferencesUtil field it inherits.
		return preferencesUtil;
	}

	static {
		NativeHelper.a(NewForgetActivity.class, 5);
	}
}
