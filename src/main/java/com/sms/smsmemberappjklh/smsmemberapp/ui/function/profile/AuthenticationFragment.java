/*
 * Runs the real-name verification screen. It loads the user saved under "user" in preferences,
 * fills the name, phone, sex, ID type and ID number, and lets the user pick a sex or ID type from
 * a popup list, request an SMS code behind an image check code, attach an ID photo and submit.
 * Clicks go to a LoginPresenter (SMS code) or an AuthenfragmentPresenter (photo choice, upload,
 * submit), which answer through request, disActivity, relogin and showDialog. The methods share
 * the user, ID-number watcher, countdown handler, picPath and action-log fields. clickGetVercode
 * must create the handler before request receives task 3.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.AuthenfragmentPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.LoginPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.AuthenFragmentView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.LoginActivityView;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.GetPathFromUri4kitkat;
import com.sms.smsmemberappjklh.smsmemberapp.utis.IDCardUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.JSONTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MathUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationFragment extends BaseFragment implements
		AuthenFragmentView, MainActivity.BackHandledInterface,
		AdapterView.OnItemClickListener, LoginActivityView {
	public static final String TAG = "AuthenticationFragment";
	@ViewInject(R.id.img_photo)
	private ImageView img_photo;

	@ViewInject(R.id.et_name)
	private EditText et_name;
	@ViewInject(R.id.et_idcard)
	private EditText et_icard;
	@ViewInject(R.id.et_vercode)
	private EditText et_vercode;
	@ViewInject(R.id.tv_sj)
	private TextView tv_sj;
	@ViewInject(R.id.btn_ok)
	private Button btn_ok;
	@ViewInject(R.id.bt_getvercode)
	private Button bt_getvercode;
	@ViewInject(R.id.card_type)
	private TextView card_type;
	@ViewInject(R.id.tv_sex)
	private TextView tv_sex;
	@ViewInject(R.id.img_code)
	private ImageView img_code;
	@ViewInject(R.id.et_img_code)
	private EditText et_img_code;

	private PopupWindow popupWindow;
	/**
	 * Local path of the photo being shown. It is set from the camera file, a gallery pick or the
	 * stored ID photo, and set back to null when loading or the format check fails.
	 */
	private String picPath;
	private AuthenfragmentPresenter presenter;
	private LoginPresenter loginpersenter;
	private LoadingDialog loadingDialog;

	/**
	 * Digits-plus-X filter for the "居民身份证" card type. It is kept in a field so it can be removed
	 * before it is added again, which stops it being attached twice.
	 */
	private TextWatcher watcher;
	private final String mPageName = "AuthenticationFragment";
	/**
	 * Set from the "content" field of a task 105 response and handed back to the presenter through
	 * getPhotoFileName.
	 */
	private String fileName = "";

	/**
	 * 用于用户行为监控
	 */
	private StringBuffer action = new StringBuffer();
	/**
	 * Start of the current visit, in yyyy-MM-dd HH:mm:ss. It is sent with the action log when the
	 * fragment is hidden.
	 */
	private String accessTime = "";


	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		((MainActivity) getActivity()).setmBackHandledInterface(this);
		// Back presses are routed here both on start and on resume, so the handler is set again
		// after any pause clears it.
		accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_authentication, container,
				false);
		initView(view);
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When hidden, the visit is reported with the action log and both timestamps, and the log
		// is then cleared so the next visit starts empty. When shown again, the form is rebuilt
		// from preferences and the visit clock restarts.
		if (hidden) {
			MonitorPresenter.updateMonitor(user, SApplication.model,
					PackageUtils.versionName, user.getMemberId(),
					"实名认证", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),
					accessTime);
			action.delete(0, action.length());
		} else {
			initView();
			accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
		}
	}

	/**
	 * Rebuilds the form when the fragment is shown again. It matches initView(View), except that
	 * injection targets the activity, sex is not refilled, and the old watcher is removed before a
	 * new one is made.
	 */
	private void initView() {
		setTitle("实名认证");
		setLeft(R.drawable.main_titlt_back);
		ViewUtils.inject(getActivity());
		try {
			user = JsonAnalysis
					.analysisLoginInfo(preferencesUtil.getString("user", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		presenter = new AuthenfragmentPresenter(this);
		loginpersenter = new LoginPresenter(this);
		MyTools.initCodeImg(getContext(), img_code);
		et_name.setText(user.getXm());
		tv_sj.setText(user.getName());
		if (user.getidno().equals("0")) {
			et_icard.setText("");
		} else {
			et_icard.setText(user.getidno());
		}
		btn_ok.setClickable(false);
		// Verified values 0 and 2 enable submit. Values 1 and 3 lock the name and ID fields
		// further down, so the form can only be edited in the first two states.
		if (user.getVerified() == 0 || user.getVerified() == 2) {
			btn_ok.setBackgroundResource(R.drawable.yuanjiao_button_yes);
			btn_ok.setClickable(true);
		}
		et_icard.removeTextChangedListener(watcher);
		watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only the last character typed is checked. Digits and 'X' or 'x' stay, and
				// anything else is deleted, which fires the watcher again on the shorter text. If
				// the text is empty, substring(-1, 0) throws and the catch ignores it, so clearing
				// the field is allowed.
				try {
					String edit = s.toString();
					String cc = edit.substring(edit.length() - 1, edit.length());
					char[] str = cc.toCharArray();
					if (str[0] < 48 || str[0] > 57) {
						if (str[0] == 88) {

						} else if (str[0] == 120) {

						} else {
							s.delete(edit.length() - 1, edit.length());
						}
					}
				} catch (Exception e) {

				}
			}
		};
		if (user.getCardTypeCode() != null && !user.getCardTypeCode().equals("")) {
			card_type.setText(user.getStringFromCode(user.getCardTypeCode()));
		}
		if (card_type.getText().toString().equals("居民身份证")) {
			et_icard.addTextChangedListener(watcher);
			et_icard.setFilters(new InputFilter[] {
					new InputFilter.LengthFilter(18)});
		} else {
			et_icard.removeTextChangedListener(watcher);
			et_icard.setFilters(new InputFilter[] {
					new InputFilter.LengthFilter(19)});
			et_icard.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
										  int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {
				}
				@Override
				public void afterTextChanged(Editable editable) {
					try {
						String edit = editable.toString();
						String cc = edit.substring(edit.length() - 1, edit.length());
						char[] str = cc.toCharArray();
						if (str[0] < 48 || str[0] > 57) {
							if (str[0] >= 65 && str[0] <= 90) {// 大写
							} else if (str[0] >= 97 && str[0] <= 122) {// 小写
							} else {
								editable.delete(edit.length() - 1, edit.length());
							}
						}
					} catch (Exception e) {

					}

				}
			});
		}
		if (user.getVerified() == 1 || user.getVerified() == 3) {
			et_name.setText(user.getXm());
			et_name.setFocusable(false);
			et_icard.setText(user.getidno());
			et_icard.setFocusable(false);
			picPath = user.getIdnopic();
			// A locked account shows the stored ID photo when there is one. Otherwise the cleared
			// load is followed by the upload placeholder, and the photo can no longer be tapped to
			// choose a new one.
			if (!TextUtils.isEmpty(user.getIdnopic())) {
				ImageLoader.getInstance().displayImage(user.getIdnopic(), img_photo);
			} else {
				ImageLoader.getInstance().displayImage(null, img_photo);
				img_photo.setImageResource(R.drawable.up_phone);
			}
			img_photo.setClickable(false);
		}
	}

	@OnClick(R.id.tv_sex)
	public void onSexClick(View view) {
		showSelectDDialog(R.array.sex_bg, 500);
	}

	/**
	 * Runs from onCreateView on first inflation. It injects views into this fragment, parses the
	 * stored user and sets up the form in the same way as the no-argument version, and also fills
	 * sex when it is stored.
	 */
	@Override
	public void initView(View rootView) {
		super.initView(rootView);
		setTitle("实名认证");
		setLeft(R.drawable.main_titlt_back);
		ViewUtils.inject(this, rootView);
		try {
			user = JsonAnalysis
					.analysisLoginInfo(preferencesUtil.getString("user", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		presenter = new AuthenfragmentPresenter(this);
		loginpersenter = new LoginPresenter(this);
		MyTools.initCodeImg(getContext(), img_code);
		et_name.setText(user.getXm());
		if (!TextUtils.isEmpty(user.getSex())) {
			tv_sex.setText(user.getSex());
		}
		tv_sj.setText(user.getName());
		// A stored ID number of "0" is shown as an empty field, so the user is asked to type one.
		if (user.getidno().equals("0")) {
			et_icard.setText("");
		} else {
			et_icard.setText(user.getidno());
		}
		btn_ok.setClickable(false);
		if (user.getVerified() == 0 || user.getVerified() == 2) {
			btn_ok.setBackgroundResource(R.drawable.yuanjiao_button_yes);
			btn_ok.setClickable(true);
		}
		watcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					String edit = s.toString();
					String cc = edit.substring(edit.length() - 1, edit.length());
					char[] str = cc.toCharArray();
					if (str[0] < 48 || str[0] > 57) {
						if (str[0] == 88) {

						} else if (str[0] == 120) {

						} else {
							s.delete(edit.length() - 1, edit.length());
						}
					}
				} catch (Exception e) {

				}
			}
		};
		if (user.getCardTypeCode() != null && !user.getCardTypeCode().equals("")) {
			card_type.setText(user.getStringFromCode(user.getCardTypeCode()));
		}
		if (card_type.getText().toString().equals("居民身份证")) {
			et_icard.addTextChangedListener(watcher);
			et_icard.setFilters(new InputFilter[] {
					new InputFilter.LengthFilter(18)});
		} else {
			et_icard.removeTextChangedListener(watcher);
			et_icard.setFilters(new InputFilter[] {
					new InputFilter.LengthFilter(19)});
			et_icard.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
										  int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {
				}
				@Override
				public void afterTextChanged(Editable editable) {
					try {
						String edit = editable.toString();
						String cc = edit.substring(edit.length() - 1, edit.length());
						char[] str = cc.toCharArray();
						if (str[0] < 48 || str[0] > 57) {
							if (str[0] >= 65 && str[0] <= 90) {// 大写
							} else if (str[0] >= 97 && str[0] <= 122) {// 小写
							} else {
								editable.delete(edit.length() - 1, edit.length());
							}
						}
					} catch (Exception e) {

					}

				}
			});
		}
		if (user.getVerified() == 1 || user.getVerified() == 3) {
			et_name.setText(user.getXm());
			et_name.setFocusable(false);
			et_icard.setText(user.getidno());
			et_icard.setFocusable(false);
			picPath = user.getIdnopic();
			if (!TextUtils.isEmpty(user.getIdnopic())) {
				ImageLoader.getInstance().displayImage(user.getIdnopic(), img_photo);
			} else {
				ImageLoader.getInstance().displayImage(null, img_photo);
				img_photo.setImageResource(R.drawable.up_phone);
			}
			img_photo.setClickable(false);
		}
	}

	/**
	 * Tapping the check-code image or its input field loads a new image and clears the old answer,
	 * so every answer matches the image on screen.
	 */
	@OnClick({R.id.img_code, R.id.et_img_code})
	private void getinitvoice(View v) {
		MyTools.initCodeImg(getContext(), img_code);
		et_img_code.setText("");
		et_img_code.requestFocus();
	}

	/**
	 * The phone must be non-empty and pass MathUtil.isPhone, and the image code must be filled,
	 * before an SMS code is requested with type "1". The countdown handler is only built here; the
	 * first tick is sent later by request when task 3 returns.
	 */
	@OnClick(R.id.bt_getvercode)
	public void clickGetVercode(View v) {
		if (TextUtils.isEmpty(tv_sj.getText().toString())) {
			MyTools.showToast(getContext(), "电话号码不能为空");
			return;
		}
		if (!MathUtil.isPhone(tv_sj.getText().toString())) {
			MyTools.showToast(getContext(), "电话号码不正确");
			return;
		}
		if (TextUtils.isEmpty(et_img_code.getText().toString())) {
			MyTools.showToast(getContext(), "校验码不能为空");
			et_img_code.setText("");
			et_img_code.requestFocus();
			return;
		}
		loginpersenter.getVerificationCodess(tv_sj.getText().toString(),
				"1", et_img_code.getText().toString());
		action.append("#getVerificationCodess");
		// Each message 1 takes one from recLen and shows it. The first tick shows "59s", and after
		// 60 ticks one second apart it reaches 0, when the button is enabled again and its text
		// and background are reset. A new click replaces the handler with a fresh count of 60.
		handler = new Handler() {
			private int recLen = 60;

			@Override
			public void handleMessage(android.os.Message msg) {
				if (msg.what == 1) {
					recLen--;
					bt_getvercode.setClickable(false);
					bt_getvercode.setBackgroundResource(R.drawable.yzmbg1);
					bt_getvercode.setText(recLen + "s");
					if (recLen > 0) {
						android.os.Message msg2 = handler.obtainMessage(1);
						handler.sendMessageDelayed(msg2, 1000);// send message
					} else {
						bt_getvercode.setClickable(true);
						bt_getvercode.setText("获取验证码");
						bt_getvercode.setBackgroundResource(R.drawable.yzmbg);
					}
				}
				super.handleMessage(msg);
			}
		};
	}

	Handler handler;

	@OnClick(R.id.card_type)
	public void onCardTypeClick(View view) {
		showSelectDDialog(R.array.cardtype, 600);
	}

	/**
	 * Shows a string-array resource as a list in a popup at the bottom of the screen. Its width is
	 * the display width minus 4, and its height is the value passed in (500 for sex, 600 for card
	 * type). The window behind is dimmed to 0.5 alpha until the dismiss listener sets it back to
	 * 1.
	 */
	public void showSelectDDialog(int strarrayId, int height) {
		ListView listView = new ListView(getActivity());
		listView.setBackgroundResource(R.drawable.yuanjiao_register);
		listView.setVerticalScrollBarEnabled(false);
		listView.setSelector(getResources().getDrawable(R.color.transparent));
		listView.setDividerHeight(30);
		listView.setDivider(getResources().getDrawable(R.color.transparent));
		listView.setId(10001);
		listView.setOnItemClickListener(this);
		listView.setAdapter(new ArrayAdapter<>(getActivity(),
				R.layout.simple_expandable_list_item, this.getResources()
				.getStringArray(strarrayId)));
		popupWindow = new PopupWindow(listView,
				getActivity().getWindowManager().getDefaultDisplay().getWidth() - 4,
				height);
		popupWindow.setOutsideTouchable(true);
		// A background drawable, together with the focusable and outside-touchable flags, lets a
		// tap outside the list close the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(new Button(getActivity()),
				Gravity.BOTTOM, 2, -5);
		popupWindow.setOnDismissListener(new poponDismissListener());
		backgroundAlpha(0.5f);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String item = ((TextView) view).getText().toString();
		if ("女".equals(item) || "男".equals(item)) {
			tv_sex.setText(item);
		} else {
			if ("居民身份证".equals(item) || "香港居民身份证".equals(item) || "居民户口本".equals(item)
					|| "护照".equals(item) || "军官证".equals(item) || "文职干部证".equals(item)
					|| "士兵证".equals(item) || "驾驶执照".equals(item)) {
				card_type.setText(item);
			}
			// Changing the card type clears the ID number and rebuilds its filter: at most 18
			// digits, 'X' or 'x' for "居民身份证", and at most 19 ASCII letters and digits for any
			// other type.
			if (card_type.getText().toString().equals("居民身份证")) {
				et_icard.setText("");
				et_icard.removeTextChangedListener(watcher);
				et_icard.addTextChangedListener(watcher);
				et_icard.setFilters(new InputFilter[] {
						new InputFilter.LengthFilter(18)});
			} else {
				et_icard.setText("");
				et_icard.removeTextChangedListener(watcher);
				et_icard.setFilters(new InputFilter[] {
						new InputFilter.LengthFilter(19)});
				et_icard.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
											  int count) {
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
												  int after) {
					}
					@Override
					public void afterTextChanged(Editable editable) {
						try {
							String edit = editable.toString();
							String cc = edit.substring(edit.length() - 1, edit.length());
							char[] str = cc.toCharArray();
							if (str[0] < 48 || str[0] > 57) {
								if (str[0] >= 65 && str[0] <= 90) {// 大写
								} else if (str[0] >= 97 && str[0] <= 122) {// 小写
								} else {
									editable.delete(edit.length() - 1, edit.length());
								}
							}
						} catch (Exception e) {

						}

					}
				});
			}
		}
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}
	}

	/**
	 * Sets the alpha of the whole activity window, from 0 (clear) to 1 (opaque). It is used to dim
	 * the screen behind the popup.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getActivity().getWindow().setAttributes(lp);
	}

	@OnClick(R.id.rl_top)
	public void onTopClick(View v) {
		((MainActivity) getActivity()).switchFragment("MyProfileFragment");
	}

	@OnClick({R.id.btn_ok, R.id.img_photo})
	public void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.btn_ok:
				if (TextUtils.isEmpty(et_name.getText().toString())) {
					MyTools.showToast(getActivity(), "真实姓名不能为空");
					et_name.requestFocus();
					return;
				}
				if (tv_sex.getText().toString().equals("未选择")) {
					MyTools.showToast(getActivity(), "请选择性别");
					tv_sex.requestFocus();
					return;
				}
				if (TextUtils.isEmpty(et_icard.getText().toString())) {
					MyTools.showToast(getActivity(), "证件号码不能为空");
					et_icard.requestFocus();
					return;
				}
				if (card_type.getText().toString().equals("居民身份证")) {
					if (!IDCardUtil.isIDCard(et_icard.getText().toString())) {
						MyTools.showToast(getActivity(), "请输入正确身份证号");
						et_icard.requestFocus();
						return;
					}
					// 第17位数字：偶数为女，奇数为男
					int month = Integer.parseInt(et_icard.getText().toString()
							.substring(16, 17));
					if (month % 2 == 0) {
						if (tv_sex.getText().toString().equals("男")) {
							MyTools.showToast(getActivity(), "身份证号与性别不匹配");
							return;
						}
					} else {
						if (tv_sex.getText().toString().equals("女")) {
							MyTools.showToast(getActivity(), "身份证号与性别不匹配");
							return;
						}
					}
				}
				try {
					user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString(
							"user", ""));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Verified 1 and 3 only show a message. Any other value sets the sex code ("男"
				// gives "302001", anything else "302003"), requires both the image code and the
				// SMS code, then sends the update and logs it.
				if (user.getVerified() == 1) {
					MyTools.showToast(getContext(), "该账号已通过实名认证,无需重新认证");
				} else if (user.getVerified() == 3) {
					MyTools.showToast(getContext(), "实名认证正在审核中，请稍后。。。");
				} else {
					if (tv_sex.getText().toString().equals("男")) {
						user.setSex("302001");
					} else {
						user.setSex("302003");
					}
					if (TextUtils.isEmpty(et_img_code.getText().toString())) {
						MyTools.showToast(getContext(), "校验码不能为空");
						et_img_code.setText("");
						et_img_code.requestFocus();
						return;
					}
					if (TextUtils.isEmpty(et_vercode.getText().toString())) {
						MyTools.showToast(getContext(), "验证码不能为空");
						et_vercode.requestFocus();
						return;
					}
					presenter.updateMemberCANew(user, et_vercode.getText().toString(),
							et_img_code.getText().toString());
					action.append("#updateMemberCANew");
				}
				break;
			case R.id.img_photo:
				presenter.showChoosePhotoView();
				break;
		}
	}

	@Override
	public void request(String data, int taskType) {
		switch (taskType) {
			case 3:
				Message msg = handler.obtainMessage(1);
				handler.sendMessageDelayed(msg, 1000);
				try {
					CheckMessage checkMessage = JsonAnalysis
							.getCheckMessage(data);
					if (checkMessage.code != 1) {
						MyTools.showToast(getActivity(), checkMessage.message);
						et_img_code.requestFocus();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 105:
				if (data != null) {
					try {
						JSONObject jsonObject = new JSONObject(data);
						fileName = jsonObject.optString("content");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
		}
	}

	@Override
	public void checkLoginToast(String result) {
		MyTools.showToast(getContext(), result);
	}

	@Override
	public void showDialog(boolean isShow) {
		if (isShow) {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(getContext());
			}
			loadingDialog.show();
		} else {
			if (loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.dismiss();
		}
	}

	@Override
	public String getName() {
		return et_name.getText().toString();
	}

	@Override
	public String getPhotoFile() {
		return new File(SApplication.mCacheFile, "upload_ca.jpg").getPath();
	}

	@Override
	public String getICard() {
		return et_icard.getText().toString();
	}

	@Override
	public String getPhone() {
		return tv_sj.getText().toString();
	}

	@Override
	public String getXId() {
		return user.getMemberId();
	}

	@Override
	public void disActivity() {
		user.setVerified(1);
		user.setCardTypeCode(user.getCodeFromString(card_type.getText()
				.toString()));
		preferencesUtil.saveString("user", JSONTools.userToJsonStr(user));
		((MainActivity) getActivity()).changePersonalInfo(user);
		try {
			JsonAnalysis
					.analysisLoginInfo(preferencesUtil.getString("user", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.delete();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 101:
				if (resultCode != Activity.RESULT_OK) {
					break;
				}
				// Only reached when the result is RESULT_OK. A cancelled result breaks out
				// earlier, so the photo on screen stays as it was.
				picPath = presenter.mCurrentFile.getPath();
				ImageLoader.getInstance().displayImage("file://" + picPath, img_photo,
						new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
														FailReason failReason) {
								// On a failed load the path is reset, the image is cleared and the
								// presenter is told to delete.
								MyTools.showToast(getContext(), "文件错误，请重新选择");
								picPath = null;
								img_photo.setImageBitmap(null);
								presenter.delete();
							}

							@Override
							public void onLoadingComplete(String imageUri, View view,
														  Bitmap loadedImage) {
								try {
									FileOutputStream out = new FileOutputStream(
											getPhotoFile());
									loadedImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
									out.close();
									presenter.upLoadPic(user, "3");
									action.append("#upload");
								} catch (IOException e) {
									e.printStackTrace();
								}
								LogUtils.d("" + getBitmapsize(loadedImage));
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {

							}
						});
				break;
			case 102:
				if (data == null) {
					Toast.makeText(getContext(), "选择图片文件出错", Toast.LENGTH_LONG)
							.show();
					return;
				}
				ContentResolver resolver = getContext().getContentResolver();
				Uri originalUri = data.getData();
				if (originalUri == null) {
					MyTools.showToast(getContext(), "选择图片文件出错");
					picPath = null;
					img_photo.setImageResource(R.drawable.authen_addphoto);
					presenter.delete();
					return;
				}
				// On API 19 and above GetPathFromUri4kitkat turns the Uri into a path. Older
				// versions read the MediaStore DATA column from the first cursor row, and any
				// failure leaves picPath null.
				if (Build.VERSION.SDK_INT >= 19) {
					picPath = GetPathFromUri4kitkat.getPath(getContext(),
							originalUri);
				} else {
					String[] proj = {MediaStore.Images.Media.DATA};
					picPath = null;
					Cursor cursor = null;
					try {
						cursor = resolver.query(originalUri, proj, null, null, null);
						if (cursor != null) {
							int columnIndex = cursor.getColumnIndexOrThrow(proj[0]);
							cursor.moveToFirst();
							picPath = cursor.getString(columnIndex);
						}
					} catch (Exception e) {

					} finally {
						if (cursor != null && !cursor.isClosed()) {
							cursor.close();
						}

					}
				}
				// Only paths ending in .png, .PNG, .jpg or .JPG pass, so ".jpeg" or mixed case
				// such as ".Jpg" is rejected along with a null path.
				if (picPath == null
						|| (!picPath.endsWith(".png")
						&& !picPath.endsWith(".PNG")
						&& !picPath.endsWith(".jpg") && !picPath
						.endsWith(".JPG"))) {
					presenter.delete();
					MyTools.showToast(getContext(), "图片格式错误");
					picPath = null;
					img_photo.setImageResource(R.drawable.authen_addphoto);
				} else {
					ImageLoader.getInstance()
							.displayImage("file://" + picPath, img_photo,
									new ImageLoadingListener() {
										@Override
										public void onLoadingStarted(String imageUri,
																	 View view) {

										}

										@Override
										public void onLoadingFailed(String imageUri,
																	View view, FailReason failReason) {
											MyTools.showToast(getContext(), "文件错误，请重新选择");
											picPath = null;
											img_photo.setImageResource(R.drawable.up_phone);
										}

										@Override
										public void onLoadingComplete(
												String imageUri, View view, Bitmap loadedImage) {
											try {
												FileOutputStream out = new FileOutputStream(
														getPhotoFile());
												loadedImage.compress(Bitmap.CompressFormat.JPEG,
														100, out);
												out.close();
												presenter.upLoadPic(user, "3");
												action.append("#upload");
											} catch (IOException e) {
												e.printStackTrace();
											}
										}

										@Override
										public void onLoadingCancelled(String imageUri,
																	   View view) {

										}
									});
				}

		}
	}

	@SuppressLint("NewApi")
	public long getBitmapsize(Bitmap bitmap) {
		if (Build.VERSION.SDK_INT >= 12) {// API 12
			return bitmap.getByteCount();
		}
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	@Override
	public String getCode() {
		return "";
	}

	@Override
	public void onBackPress() {
		((MainActivity) getActivity()).switchFragment("MyProfileFragment");
	}

	@Override
	public String getCardTypeCode() {
		return user.getCodeFromString(card_type.getText().toString());
	}

	@Override
	public String getSsCard() {
		return "";
	}

	/**
	 * Login, colseView, forgetpass and loadingDialog have empty bodies, and getPreferencesUtil,
	 * getPassword and getUserOpenId return null, so presenters that call them get nothing back
	 * from this screen.
	 */
	@Override
	public void Login() {

	}

	@Override
	public void colseView() {

	}

	@Override
	public SharedPreferencesUtil getPreferencesUtil() {
		return null;
	}

	@Override
	public String getUserName() {
		return tv_sj.getText().toString();
	}

	@Override
	public String getPassword() {
		return null;
	}

	@Override
	public void forgetpass() {

	}

	@Override
	public String getUserOpenId() {
		return null;
	}

	@Override
	public String getPhotoFileName() {
		return fileName;
	}

	@Override
	public void loadingDialog(long current, long total, boolean isUploading) {

	}

	@Override
	public Context getContext() {
		return getActivity();
	}

	/**
	 * Back presses go to this fragment only between onStart (or onResume) and onPause. onBackPress
	 * then returns to MyProfileFragment.
	 */
	@Override
	public void onStart() {
		super.onStart();
		((MainActivity) getActivity()).setmBackHandledInterface(this);
	}

	@Override
	public void onPause() {
		// Clearing the back handler on pause and on view destruction stops MainActivity from
		// sending back presses to a fragment that is not in the foreground.
		super.onPause();
		((MainActivity) getActivity()).setmBackHandledInterface(null);
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((MainActivity) getActivity()).setmBackHandledInterface(null);
	}

	@Override
	public void relogin(String loginInfo) {
		try {
			User _user = JsonAnalysis.analysisLoginInfo2(loginInfo);
			user.setIdnopic(_user.getIdnopic());
			user.setXm(_user.getXm());
			user.setSex(_user.getSex());
			user.setidno(_user.getidno());
			user.setCardTypeCode(_user.getCardTypeCode());
			preferencesUtil.saveString("user", JSONTools.userToJsonStr(user));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		MainActivity.mainPresenter.switchFragment(R.id.frame_main,
				MainActivity.mainPresenter.getMyProfileFragment(),
				"MyProfileFragment");
		try {
			user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user",
					""));
			((MainActivity) getActivity()).setUser(user);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
