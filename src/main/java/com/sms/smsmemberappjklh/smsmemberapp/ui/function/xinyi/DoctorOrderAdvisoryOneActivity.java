/*
 * Shows a doctor's details for booking a consultation, loads that doctor's schedule slots and the
 * user's family members, and passes the chosen patient and time slot to
 * DoctorOrderAdvisoryTwoActivity. initView starts three presenter requests: schedule, doctor
 * detail and family list. Their results come back through the interface callbacks. request fills
 * doctorDetail (code 106) and the parallel timeList/endTimeList arrays (code 111), and success
 * builds the patient-selection row. The time wheel dialog sets currentTimePoint through onChanged,
 * and the confirm button copies it into confirmedTimePoint and currentTime. onNextClick then reads
 * these fields. The action buffer collects request tags and is flushed to MonitorPresenter in
 * onPause.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorDetail;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.callback.DoctorManager;
import com.sms.smsmemberappjklh.smsmemberapp.cityselect.ArrayWheelAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.cityselect.OnWheelChangedListener;
import com.sms.smsmemberappjklh.smsmemberapp.cityselect.WheelView;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.affection.KinshipPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.XinYiSearchPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface.KinshipIntface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.XinyiSearchInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CircleImageView;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.ConstSettings;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约咨询服务 首页
 */
public class DoctorOrderAdvisoryOneActivity extends BaseActivity implements KinshipIntface, XinyiSearchInterface, XinyiMydoctorInterface, View.OnClickListener, OnWheelChangedListener {
	private XinYiSearchPresenter XinYipresenter;
	private KinshipPresenter kinshipPresenter;
	private MydoctorPresenter mydoctorPresenter;
	private MemberFamily currentMemFamily;//选择就诊人时去除那个被点击的控件
	private DoctorDetail doctorDetail;

	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.rb_level)
	private RatingBar rb_level;
	@ViewInject(R.id.tv_commend)
	private TextView tv_commend;
	@ViewInject(R.id.tv_hos)
	private TextView tv_hos;
	@ViewInject(R.id.img_head)
	private ImageView img_head;
	@ViewInject(R.id.tv_addr)
	private TextView tv_addr;
	@ViewInject(R.id.tv_info)
	private TextView tv_info;
	@ViewInject(R.id.tv_sex)
	private TextView tv_sex;
	@ViewInject(R.id.tv_age)
	private TextView tv_age;
	@ViewInject(R.id.tv_addorremove)
	private ImageView tv_addorremove;
	@ViewInject(R.id.lin_parent)
	private LinearLayout lin_parent;
	@ViewInject(R.id.treated_idno_icon)
	private TextView treated_idno_icon;
	@ViewInject(R.id.treated_name)
	private TextView treated_name;
	@ViewInject(R.id.treated_sex)
	private TextView treated_sex;
	@ViewInject(R.id.treated_idno)
	private EditText treated_idno;
	@ViewInject(R.id.edt_phone)
	private EditText edt_phone;
	@ViewInject(R.id.tv_advisorytime)
	private TextView tv_advisorytime;

	private final String mPageName = "DoctorOrderAdvisoryOneActivity";

	/**
	 * currentTimePoint follows the wheel on every onChanged. confirmedTimePoint changes only when
	 * the user confirms, so onNextClick looks up the end time for the slot whose start is shown,
	 * even if the wheel is scrolled again and then cancelled.
	 */
	private int currentTimePoint = 0;
	private int confirmedTimePoint = 0;
	/**
	 * Stays empty until a slot is confirmed. onNextClick treats empty as "no time chosen" and
	 * shows a toast instead of starting the next screen.
	 */
	private String currentTime = "";
	private ShowDialog showDialog = null;
	private View thisView = null;

	// 排班时间段数组
	String[] timeList = null;
	/**
	 * Parallel to timeList: entry i is the end time of slot i. Both stay null until a code 111
	 * response is parsed.
	 */
	String[] endTimeList = null;
	/**
	 * Tags are appended in initView, sent as one string in onPause, then cleared.
	 */
	private StringBuffer action = new StringBuffer();
	private String accessTime = "";

	@Override
	public void onResume() {
		AtyModule.getinstance().onResume();
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
		// Start of the visit, reported with the end time in onPause.
		accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		AtyModule.getinstance().onPause(this);
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);

		// 保存日志接口
		MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "预约咨询服务", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
		// Clearing prevents the same tags from being reported again. Tags are only appended in
		// initView, which runs once from onCreate, so later pauses send an empty action.
		action.delete(0, action.length());

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_order_advisoryone);
		ViewUtils.inject(this);
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		setTitle("预约咨询服务");
		setLeft(R.drawable.main_titlt_back);
		XinYipresenter = new XinYiSearchPresenter(this);

		kinshipPresenter = new KinshipPresenter(this);
		mydoctorPresenter = new MydoctorPresenter(this);
		// 获取排班时间
		mydoctorPresenter.getScheduleWorkDate(user, getIntent().getStringExtra("doctorId"), "80003");
		action.append("#getScheduleWorkDate");

		// 查询医生详细信息
		XinYipresenter.searchDoctorDetail(user, getIntent().getStringExtra("doctorId"));
		action.append("#showDoctorDesc");
		kinshipPresenter.query(user, 100, 1);
		action.append("#queryMemberFamily");
		edt_phone.setText(user.getMobileTel());
		// The ID number is display-only here. The patient click handler keeps it disabled for the
		// user and for members whose source is not 1.
		treated_idno.setEnabled(false);

	}

	/**
	 * Fills the doctor card from doctorDetail. It returns early while the detail response has not
	 * arrived.
	 */
	private void initViewDatas() {
		if (doctorDetail == null) {
			return;
		}
		tv_name.setText(doctorDetail.getName() + " " + doctorDetail.jobtitle(doctorDetail.getJobTitle()) + " " + doctorDetail.geteducat(doctorDetail.getEducation()));
		// getAssLevel must hold a numeric string, because Float.parseFloat throws
		// NumberFormatException on anything else.
		rb_level.setRating(Float.parseFloat(doctorDetail.getAssLevel()));
		tv_commend.setText(doctorDetail.getAssCount() + "条");
		tv_hos.setText(doctorDetail.getHosName());
		if (!TextUtils.isEmpty(doctorDetail.getHeadPic())) {
			// Clearing the loader's request before setResource keeps an earlier image load from
			// replacing the default picture.
			ImageLoader.getInstance().displayImage(SApplication.BASEURL + doctorDetail.getHeadPic(), img_head);
		} else {
			// 缓存加载图片
			ImageLoader.getInstance().displayImage(null, img_head);
			if (doctorDetail.getSex().equals("302001")) {
				img_head.setImageResource(R.drawable.doctorman_default_head_img);// 男
			} else {
				img_head.setImageResource(R.drawable.doctorwoman_default_head_img);// 女
			}
		}
		tv_addr.setText(doctorDetail.getDetailAddress());
		tv_info.setText(doctorDetail.getSection());
		tv_sex.setText("	" + (ConstSettings.MAN.equals(doctorDetail.getSex()) ? "男" : "女"));
		tv_age.setText("	" + doctorDetail.getAge() + "岁");
		// This block is overridden by the next one. The final state is clickable with yesadddoctor
		// only when getIsTeam() is 0 and the doctor is not in DoctorManager. Otherwise it is not
		// clickable with adddoctor.
		if (DoctorManager.getInstance().isExsit(doctorDetail.getDoctorId())) {
			tv_addorremove.setClickable(false);
			tv_addorremove.setBackgroundResource(R.drawable.adddoctor);
		} else {
			tv_addorremove.setClickable(true);
			tv_addorremove.setBackgroundResource(R.drawable.yesadddoctor);// 没有加入我的医生
		}
		// 是否开通团队
		if (doctorDetail.getIsTeam() == 0 && !DoctorManager.getInstance().isExsit(doctorDetail.getDoctorId())) {
			tv_addorremove.setClickable(true);
			tv_addorremove.setBackgroundResource(R.drawable.yesadddoctor);// 没有开通团队
		} else {
			tv_addorremove.setClickable(false);
			tv_addorremove.setBackgroundResource(R.drawable.adddoctor);
		}
	}

	@OnClick(R.id.img_left)
	public void onLeftViewClick(View v) {
		finish();
	}

	@OnClick(R.id.tv_advisorytime)
	public void onShowTimeClick(View v) {
		// 弹出时间选择页面
		if (timeList == null) {
			MyTools.showToast(this, "暂无排班信息");
			return;
		}
		if (timeList.length > 0) {
			showDialog = new ShowDialog(this);
			LayoutInflater factory = this.getLayoutInflater();
			thisView = factory.inflate(R.layout.advisorytime_dialog, null);
			showDialog.showDialog(thisView, 0, this.getWindowManager(), 0);
			setUpViews(thisView);
		} else {
			MyTools.showToast(this, "暂无排班信息");
		}
	}

	private void setUpViews(View v) {
		WheelView wheelView = (WheelView) v.findViewById(R.id.wv_time);
		Button confirmBtn = (Button) v.findViewById(R.id.btn_confirm);
		Button cancelBtn = (Button) v.findViewById(R.id.cancel_bt);
		wheelView.addChangingListener(this);
		confirmBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);

		// With 7 or more slots the wheel starts at index 3 and shows 7 rows. Otherwise it starts
		// at the middle by integer division and shows all rows. For example, 5 slots give 5 / 2 =
		// 2, so index 2 is selected with 5 rows visible.
		wheelView.setViewAdapter(new ArrayWheelAdapter<String>(this, timeList));
		// 设置可见条数
		// 滚动条显示位置
		if (timeList.length >= 7) {
			wheelView.setCurrentItem(3);
			wheelView.setVisibleItems(7);
		} else {
			wheelView.setCurrentItem(Double.valueOf(timeList.length / 2).intValue());
			wheelView.setVisibleItems(timeList.length);
		}

	}

	@OnClick(R.id.next_bt)
	public void onNextClick(View v) {
		if (doctorDetail == null) {
			return;
		}
		// Requires both the doctor detail and a confirmed time. The patient is optional, because
		// currentMemFamily can still be null.
		if (!TextUtils.isEmpty(currentTime)) {
			Intent nexIntent = new Intent(this, DoctorOrderAdvisoryTwoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("doctorDetail", doctorDetail);
			nexIntent.putExtra("IsContract", getIntent().getStringExtra("IsContract"));
			nexIntent.putExtra("doctorId", doctorDetail.getDoctorId());
			nexIntent.putExtra("position", 0x01);
			// Null when the "我" row was chosen or no row was clicked. The "我" row carries no tag,
			// so the click handler stores null for it.
			nexIntent.putExtra("currentMemFamily", currentMemFamily);
			nexIntent.putExtra("advisoryTime", currentTime);
			// confirmedTimePoint indexes the same position as the timeList entry that produced
			// currentTime.
			nexIntent.putExtra("endTime", endTimeList[confirmedTimePoint]);
			nexIntent.putExtra("serviceId", getIntent().getStringExtra("serviceId"));
			nexIntent.putExtras(bundle);
			startActivity(nexIntent);
		} else {
			MyTools.showToast(this, "请选择预约时间");
		}
	}

	@Override
	public void showNetWorkError(int requestCode) {

	}

	@Override
	public void checkDoctor(String doctorInfo) {

	}

	@Override
	public void request(String info, int requestCode) {
		// Codes 106 and 111 separate the doctor-detail and schedule responses that share this
		// callback. Other codes are ignored.
		switch (requestCode) {
		case 106:
			// 查询医生详细信息
			try {
				doctorDetail = JsonAnalysis.getDoctorDetail(info);
				initViewDatas();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case 111:
			// 医生排班信息
			try {
				JSONObject jsonObject = new JSONObject(info);
				// contentMap is read as a string and parsed again as a JSON array. A missing key
				// gives an empty string, which makes the JSONArray constructor throw, and then
				// timeList stays null.
				JSONArray array = new JSONArray(jsonObject.optString("contentMap"));
				timeList = new String[array.length()];
				endTimeList = new String[array.length()];
				// Each entry is split on "/" into at least three segments. The first segment is
				// kept whole, and the second loses its first seven characters. With a third
				// segment such as "08:00-08:30", substring(0, 5) gives the start "08:00" for the
				// wheel label and substring(6) gives the end "08:30".
				for (int i = 0; i < timeList.length; i++) {
					String child = array.getString(i);
					String[] timeChildList = child.split("/");
					endTimeList[i] = timeChildList[2].substring(6);
					timeList[i] = timeChildList[0] + " " + timeChildList[1].substring(7) + " " + timeChildList[2].substring(0, 5);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void checkLoginToast(String toast) {
		MyTools.showToast(this, toast);
	}

	@Override
	public void success(List<MemberFamily> list) {
		// Rebuilds the patient row from scratch, so repeated callbacks do not duplicate rows.
		// Child 0 is always the logged-in user ("我"), and family members follow in list order.
		lin_parent.removeAllViews();
		LayoutInflater factory = LayoutInflater.from(this);
		View view1 = factory.inflate(R.layout.doctor_order_chooseperson_item, null);
		((TextView) view1.findViewById(R.id.tv_title)).setText("我");

		try {
			// The user is re-read from the stored "user" JSON so the patient fields show the saved
			// profile. On a parse failure the previous user object is kept.
			user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		treated_name.setText(user.getXm());
		treated_sex.setText(user.getSex());
		treated_idno.setText(user.getidno());
		treated_idno_icon.setText(user.getStringFromCode(user.getCardTypeCode()));

		view1.setOnClickListener(onClickListener);
		lin_parent.addView(view1);
		// Child 0 is view1, added just above, and it starts as the selected row with its check
		// mark visible.
		View currentView1 = lin_parent.getChildAt(0);
		CircleImageView img_title = (CircleImageView) currentView1.findViewById(R.id.img_title);
		if (user.getHeadUrl() != null && !user.getHeadUrl().equals("")) {
			ImageLoader.getInstance().displayImage(SApplication.BASEURL + user.getHeadUrl(), img_title);
		} else {
			// 缓存加载图片
			ImageLoader.getInstance().displayImage(null, img_title);
			img_title.setImageResource(R.drawable.user_default_head_img);

		}
		((TextView) currentView1.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#383838"));
		((ImageView) currentView1.findViewById(R.id.ischecked)).setVisibility(View.VISIBLE);

		// With no family members only the "我" row remains.
		if (list == null || list.size() == 0) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			View view = factory.inflate(R.layout.doctor_order_chooseperson_item, null);
			((TextView) view.findViewById(R.id.tv_title)).setText(list.get(i).getName());
			// The tag is how the click handler gets back the MemberFamily for a row.
			view.setTag(list.get(i));
			CircleImageView circleImageView = (CircleImageView) view.findViewById(R.id.img_title);
			((ImageView) view.findViewById(R.id.ischecked)).setVisibility(View.GONE);
			if (list.get(i).getHeadUrl() != null && !list.get(i).getHeadUrl().equals("")) {
				ImageLoader.getInstance().displayImage(SApplication.BASEURL + list.get(i).getHeadUrl(), circleImageView);
			} else {
				circleImageView.setImageResource(R.drawable.user_default_head_img);
			}
			view.setOnClickListener(onClickListener);
			lin_parent.addView(view);

		}

	}

	/**
	 * Marks the clicked row as selected and un-marks the others by walking every child of
	 * lin_parent. It then fills the patient fields either from the member (index above 0) or from
	 * the logged-in user (index 0).
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			for (int i = 0; i < lin_parent.getChildCount(); i++) {
				View currentView = lin_parent.getChildAt(i);
				ImageView current_img = (ImageView) currentView.findViewById(R.id.ischecked);
				if (currentView == arg0) {
					// For index 0 the tag is null, so choosing "我" clears currentMemFamily.
					currentMemFamily = (MemberFamily) arg0.getTag();
					current_img.setVisibility(View.VISIBLE);
					if (i > 0) {
						// An empty card type code or "0" shows the resident ID card label. Any
						// other code is converted to a name through user.getStringFromCode.
						if (!TextUtils.isEmpty(currentMemFamily.getCardTypeCode())) {
							if (currentMemFamily.getCardTypeCode().equals("0")) {
								treated_idno_icon.setText("居民身份证");
							} else {
								treated_idno_icon.setText(user.getStringFromCode(currentMemFamily.getCardTypeCode()));
							}
						} else {
							treated_idno_icon.setText("居民身份证");
						}
						// For members whose source is not 1, the label is replaced by the
						// logged-in user's card type name when that code is non-empty, and the ID
						// field and label are locked.
						if (currentMemFamily.getSource() != 1) {
							if (!TextUtils.isEmpty(user.getCardTypeCode())) {
								treated_idno_icon.setText(user.getStringFromCode(user.getCardTypeCode()));
								treated_idno_icon.setTextColor(Color.parseColor("#989898"));
							}
							treated_idno_icon.setCompoundDrawables(null, null, null, null);
							treated_idno.setEnabled(false);
							treated_idno_icon.setClickable(false);
							treated_idno_icon.setCompoundDrawables(null, null, null, null);
						}
						// A card number of "0" is shown as an empty field instead of the literal
						// zero.
						if (currentMemFamily.getCardno().equals("0")) {
							treated_idno.setText("");
						} else {
							treated_idno.setText(currentMemFamily.getCardno());
						}
						treated_name.setText(currentMemFamily.getName());
						treated_sex.setText(currentMemFamily.getSex());

					} else {
						// Index 0: the patient is the logged-in user, so the fields come from user
						// and stay read-only.
						if (!TextUtils.isEmpty(user.getCardTypeCode())) {
							treated_idno_icon.setText(user.getStringFromCode(user.getCardTypeCode()));
							treated_idno_icon.setTextColor(Color.parseColor("#989898"));
						}
						treated_idno_icon.setCompoundDrawables(null, null, null, null);
						treated_idno_icon.setClickable(false);
						treated_idno.setEnabled(false);
						treated_name.setText(user.getXm());
						treated_sex.setText(user.getSex());
						treated_idno.setText(user.getidno());
					}
					((TextView) currentView.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#383838"));
				} else {
					// Unselected rows hide the check mark and use the grey text color.
					current_img.setVisibility(View.GONE);
					((TextView) currentView.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#989898"));
				}
			}
		}
	};

	@Override
	public void showDialog(boolean showStatus) {

	}

	@Override
	public void loadingDialog(long range, long progress, boolean show) {

	}

	@Override
	public void showMemberBanner(ArrayList<Url> urls) {

	}

	@Override
	public void setAdapter(List<Doctor> list, int result) {

	}

	@Override
	public void startSearch(String doctorName, String hosCode, String unitCode, String sectionCode, String hotCode, String searchText, String sortType, String sortCode, int isSign, int status, String modelId) {

	}

	/**
	 * Presenters use this as their Context.
	 */
	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void setAdapter(List<Doctor> list, int result, int type) {

	}

	@Override
	public void acceptMessage(List<MemberFamily> list) {

	}

	@Override
	public void agree(MemberFamily family) {

	}

	@Override
	public void delete(MemberFamily family) {

	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public void add(MemberFamily family) {

	}

	/**
	 * Hands the presenter the user reloaded in success, or the one set by BaseActivity.
	 */
	@Override
	public User getUser_2() {
		return user;
	}

	@Override
	public void getDoctorNetwork(List<Doctor> list) {

	}

	@Override
	public void showLoading(int type) {

	}

	@Override
	public SharedPreferencesUtil getPreferencesUtil() {
		return null;
	}

	@Override
	public void addSuccess(Doctor doctor) {

	}

	@Override
	public void delSuccess(Doctor doctor) {

	}

	@Override
	public void signSuccess() {

	}

	@Override
	public void onClick(View v) {
		// Handles only the two buttons wired in setUpViews. Other views routed here do nothing.
		switch (v.getId()) {
		case R.id.btn_confirm:
			// currentTimePoint is the last index reported by onChanged for the wheel. The same
			// index is kept as the confirmed one and used later for endTimeList.
			confirmedTimePoint = currentTimePoint;
			// timeList is non-null here, because the dialog only opens when the schedule has at
			// least one slot.
			currentTime = timeList[currentTimePoint];
			tv_advisorytime.setText(currentTime);
			if (showDialog != null && showDialog.isShowing()) {
				showDialog.dismiss();
			}
			break;
		case R.id.cancel_bt:
			if (showDialog != null && showDialog.isShowing()) {
				showDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Only records the index. Nothing is committed until the confirm button is pressed.
		currentTimePoint = newValue;
	}
}
