/*
 * Lets a member find hospitals for signing a family doctor. On creation it requests a banner and
 * starts a Baidu location fix. The resolved province, city and district names are turned into a
 * region id through the inherited mZipcodeDatasMap and sent to
 * SignPresenter.getGeogUnitByLocation. The user can instead pick a region on three linked wheels
 * in a dialog, and confirming sends the same request. signDoctors fills the hospital list, and
 * tapping a hospital opens the next signing step. The provice, city and area fields are shared by
 * the location path and the picker so the picker opens on the last known region, and every request
 * made is tagged into a buffer that is reported on pause.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Goods;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MessageList;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignDoctorStatus;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.cityselect.ArrayWheelAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.cityselect.OnWheelChangedListener;
import com.sms.smsmemberappjklh.smsmemberapp.cityselect.WheelView;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.MyProfilePersenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.MyProfileInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.NetWorkView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.RollViewPager;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.SignPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.SignInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SignDoctorOneActivity extends BaseActivity implements
		View.OnClickListener, OnWheelChangedListener, SignInterface,
		MyProfileInterface {

	/**
	 * 当前页面的页面名称，用于在友盟后台区分不同Activity页面的界面数据统计
	 */
	private final String mPageName = "SignDoctorOneActivity";
	/**
	 * Log of the calls made during the current visit, each tagged as "#name"; onPause reports it
	 * and then clears it.
	 */
	private StringBuffer action = new StringBuffer();
	// 页面开始时间
	private String accessTime = "";

	ShowDialog showDialog;
	CommonAdapter<SignBean> adapter;
	private List<SignBean> sign_doctor_hospital_list;
	private Button mBtnConfirm;
	private Button mBtncancel;
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private LoadingDialog loadingDialog;
	private SignPresenter signPresenter;
	int position = 100001;

	@ViewInject(R.id.doctor_address)
	private TextView doctor_address;
	@ViewInject(R.id.sign_hospital_listview)
	private CustomListView sign_hospital_listview;
	@ViewInject(R.id.viewpager_layout)
	private RelativeLayout viewpager_layout;
	@ViewInject(R.id.dotLayout)
	private LinearLayout dotLayout;
	@ViewInject(R.id.viewpager)
	private LinearLayout mViewPagerLay;
	Button goto_mydoctor;
	ImageView sign_status_1;
	TextView sign_text;
	@ViewInject(R.id.listview_view)
	private View listview_view;

	private LocationClient mLocationClient;
	private MyLocationListener mMyLocationListener;
	@ViewInject(R.id.my_nw_vw)
	private NetWorkView my_nw_view;
	private MyProfilePersenter myProfilePersenter;
	/**
	 * Last known region as names, set by a location fix or by confirming the picker; setUpViews,
	 * updateCities and updateAreas use them to preselect wheel items.
	 */
	private String provice = "", city = "", area = "";
	/**
	 * Region code sent to getGeogUnitByLocation, taken from mZipcodeDatasMap by the joined
	 * province, city and district names.
	 */
	private String regionId = "";

	@Override
	public void onResume() {
		AtyModule.getinstance().onResume();
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
		// Marks the start of the visit that onPause reports.
		accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
	}

	public void onPause() {
		AtyModule.getinstance().onPause(this);
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
		// Reports this visit with the actions logged since onResume, using accessTime as the start
		// and the current time as the end.
		MonitorPresenter.updateMonitor(user, SApplication.model,
				PackageUtils.versionName, user.getMemberId(), "签约家庭医生0", action
						.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),
				accessTime);
		// Clearing the buffer keeps the next visit's report from repeating these actions.
		action.delete(0, action.length());
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_sign_doctor);
		// Binds the @ViewInject fields and @OnClick methods; initView reads those views, so it
		// must run after this.
		ViewUtils.inject(this);
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		setTitle("签约家庭医生");
		setLeft(R.drawable.main_titlt_back, "返回");
		sign_doctor_hospital_list = new ArrayList<SignBean>();
		signPresenter = new SignPresenter(SignDoctorOneActivity.this);
		myProfilePersenter =new MyProfilePersenter(this);
		// Requests the banner with code "6011001"; the images are laid out in showMemberBanner.
		myProfilePersenter.showMemberBanner(user, "6011001");
		action.append("#showMemberBanner");
		loadingDialog = new LoadingDialog(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		LinearLayout.LayoutParams LyoutLayoutParams = (LinearLayout.LayoutParams) viewpager_layout
				.getLayoutParams();
		// Keeps the banner at 280/750 of the screen width; for example, 1080 px wide gives
		// 280*1080/750 = 403 px, because integer division drops the .2.
		LyoutLayoutParams.height = 280 * dm.widthPixels / 750;
		viewpager_layout.setLayoutParams(LyoutLayoutParams);

		// 定位
		mLocationClient =  new LocationClient(getApplicationContext());    
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		// Once the client starts, fixes are delivered to MyLocationListener.
		InitLocation();
	}

	/**
	 * 定位
	 */
	private void InitLocation(){

		// Asks for bd09ll coordinates with full address data, so BDLocation carries province, city
		// and district names; disabling the cache asks for a fresh fix.
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		option.setProdName("通过GPS定位我当前的位置");
		option.disableCache(true);
		option.setPriority(1);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	/**
	 * Builds the signing-status dialog and closes it on the cancel image. It keeps the dialog's
	 * icon, text and button in fields and runs the sign_tip animation on the status image with a
	 * linear interpolator.
	 */
	private void showbpDialog() {
		
		showDialog = new ShowDialog(this);
		View view = getLayoutInflater().inflate(R.layout.sign_doctor_dialog,
				null);
		showDialog.showDialog(view, 1, getWindowManager());

		ImageView cancel_bt = (ImageView) view.findViewById(R.id.cancel_bt);
		cancel_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (showDialog != null && showDialog.isShowing()) {
					showDialog.dismiss();
				}
			}
		});
		ImageView sign_status = (ImageView) view
				.findViewById(R.id.sign_status);
		sign_status_1 = (ImageView) view.findViewById(R.id.sign_status_1);
		sign_text = (TextView) view.findViewById(R.id.sign_text);
		goto_mydoctor = (Button) view.findViewById(R.id.goto_mydoctor);
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this,
				R.anim.sign_tip);
		hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
		if (hyperspaceJumpAnimation != null) {
			sign_status.startAnimation(hyperspaceJumpAnimation);
		}
	}
	@Override
	protected void onStop() {
		// The client is started only from initView, which runs once from onCreate, so no further
		// fixes arrive for this instance after this stop.
		mLocationClient.stop();
		super.onStop();
	}
	
	@OnClick(R.id.top_Backview)
	public void onTopClick(View ui) {
		finish();
	}

	@OnClick({ R.id.doctor_address_layout })
	private void onLocalClick(View view) {
		if (view.getId() == R.id.doctor_address_layout) {
			showCityDialog();
		}
	}

	/**
	 * 选择区域
	 */
	private void showCityDialog() {
		// Each open builds a new dialog and replaces showDialog, so the confirm and cancel
		// handlers act on the latest one.
		showDialog = new ShowDialog(SignDoctorOneActivity.this);
		View view = getLayoutInflater().inflate(R.layout.city_dialog, null);
		showDialog.showDialog(view, 0,
				SignDoctorOneActivity.this.getWindowManager());
		setUpViews(view);
	}

	/**
	 * 初始化控件
	 */
	private void setUpViews(View view) {
		// The wheels report to onChanged and the two buttons to this activity's onClick;
		// initProvinceDatas runs before mProvinceDatas is read below.
		mViewProvince = (WheelView) view.findViewById(R.id.id_province);
		mViewCity = (WheelView) view.findViewById(R.id.id_city);
		mViewDistrict = (WheelView) view.findViewById(R.id.id_district);
		mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		mBtncancel = (Button) view.findViewById(R.id.cancel_bt);

		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);
		mBtnConfirm.setOnClickListener(this);
		mBtncancel.setOnClickListener(this);

		initProvinceDatas();
		mViewProvince
				.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas));
		// Preselects the last known province. The loop keeps the last matching index, and index 0
		// is used when no name matches.
		if (!provice.equals("") && provice != null) {
			int p = 0;
			for (int i = 0; i < mProvinceDatas.length; i++) {
				if (mProvinceDatas[i].equals(provice)) {
					p = i;
				}
			}
			mViewProvince.setCurrentItem(p);
		}

		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		// Type 0 makes the wheels preselect the stored city and area instead of item 0.
		// updateCities already calls updateAreas(0), so the district wheel is filled twice here.
		updateCities(0);
		updateAreas(0);
	}

	/**
	 * 更新区县
	 */
	private void updateAreas(int type) {
		// Fills the district wheel for the city now on the city wheel and stores that city in
		// mCurrentCityName. Type 0 selects the stored area if it is found, else index 0; any other
		// type resets the wheel to the first district.
		int pCurrent = mViewCity.getCurrentItem();
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);

		if (areas == null) {
			// A city without districts gets one empty entry so the wheel still has an item to
			// show.
			areas = new String[] { "" };
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		if (type == 0 && !area.equals("")) {// 初始化
			int d = 0;
			for (int i = 0; i < areas.length; i++) {
				if (areas[i].equals(area)) {
					d = i;
				}
			}
			mViewDistrict.setCurrentItem(d);
		} else {
			mViewDistrict.setCurrentItem(0);
		}

	}

	/**
	 * 更新城市
	 */
	private void updateCities(int type) {
		// Same pattern one level up: reads the province wheel, stores mCurrentProviceName, fills
		// the city wheel and then cascades into updateAreas with the same type.
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		if (type == 0 && !city.equals("")) {// 初始化
			int c = 0;
			for (int i = 0; i < cities.length; i++) {
				if (cities[i].equals(city)) {
					c = i;
				}
			}
			mViewCity.setCurrentItem(c);
		} else {
			mViewCity.setCurrentItem(0);
		}
		// The district wheel must follow the newly set city, so the cascade always ends here.
		updateAreas(type);
	}

	private void showSelectedResult() {
		// The address text and regionId change only while the picker is showing; the names are
		// stored and the request is sent in either case.
		if (showDialog != null && showDialog.isShowing()) {
			showDialog.dismiss();
			doctor_address.setText(mCurrentProviceName + mCurrentCityName
					+ mCurrentDistrictName);
			regionId = mCurrentZipCode;
		}
		// Stored so the next picker opens on this selection.
		provice = mCurrentProviceName;
		city = mCurrentCityName;
		area = mCurrentDistrictName;
		// regionId comes from mCurrentZipCode, which this class assigns only in onChanged, so it
		// matches the last wheel movement.
		signPresenter.getGeogUnitByLocation(user, regionId);
		action.append("#getGeogUnitByLocation");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 1001) {
				data.getStringExtra("city");
		}
	}

	public class MyLocationListener implements BDLocationListener {
	
		@Override
		public void onReceiveLocation(BDLocation location) {
			// An update without a city name is ignored, leaving the previous region and list in
			// place.
			Log.e("info","city = "+location.getCity());
			if (location.getCity() == null){
				return;
			}
			provice = location.getProvince();    //获取省份
			city = location.getCity();    //获取城市
			area= location.getDistrict();    //获取区县
			// Called before mZipcodeDatasMap is read below, as setUpViews does before it reads the
			// province data.
			initProvinceDatas();
			// The key is the three names joined without separators; for example, province "A",
			// city "B" and district "C" give "ABC". A combination missing from the map yields
			// null.
			regionId = mZipcodeDatasMap.get(provice + city + area);
			doctor_address.setText(provice + city + area);

			// With no region code the list is not requested, and the user is asked to pick a
			// region by hand.
			if (regionId == null) {
				MyTools.showToast(SignDoctorOneActivity.this, "无法获取当前区域请手动选择");
			}else {
				signPresenter.getGeogUnitByLocation(user, regionId);
				action.append("#getGeogUnitByLocation");
			}
		}

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Keeps mCurrentDistrictName and mCurrentZipCode in step with the wheels. A province or
		// city change rebuilds the lower wheels at item 0 and takes the first district; a district
		// change takes the district at newValue. The zip code is then looked up by the joined
		// names.
		if (wheel == mViewProvince) {
			updateCities(1);
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[0];
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentProviceName
					+ mCurrentCityName + mCurrentDistrictName);
		} else if (wheel == mViewCity) {
			updateAreas(1);
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[0];
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentProviceName
					+ mCurrentCityName + mCurrentDistrictName);

		} else if (wheel == mViewDistrict) {
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentProviceName
					+ mCurrentCityName + mCurrentDistrictName);
		}
	}

	@Override
	public void onClick(View v) {
		// These ids are the region picker's confirm and cancel buttons.
		switch (v.getId()) {
			case R.id.btn_confirm:
				showSelectedResult();
				break;
			case R.id.cancel_bt:
				if (showDialog != null && showDialog.isShowing()) {
					showDialog.dismiss();
				}
				break;

		}
	}

	public void showDialog(boolean loadingStart) {
		// The isShowing checks stop the loading dialog from being shown twice or dismissed while
		// hidden.
		if (loadingStart) {
			if (loadingDialog != null && !loadingDialog.isShowing())
				loadingDialog.show();
		} else
			if(loadingDialog != null && loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
	}

	@Override
	public SharedPreferencesUtil getPreferencesUtil() {
		return preferencesUtil;
	}

	@Override
	public void signDoctors(List<SignBean> signDoctors, int postion) {
		// With no hospitals the list section is hidden and the user is told the area has no
		// doctors to sign with.
		if (signDoctors == null || signDoctors.size() == 0) {
			listview_view.setVisibility(View.GONE);
			MyTools.showToast(this, "该地区无可签约的医生");
		} else {
			listview_view.setVisibility(View.VISIBLE);
			// The list is kept in a field so the click handler below can map itemPosition to the
			// tapped hospital.
			sign_doctor_hospital_list = signDoctors;
			adapter = new CommonAdapter<SignBean>(SignDoctorOneActivity.this,
					sign_doctor_hospital_list, R.layout.signdoctor_hospital_item) {
				@Override
				public void convert(ViewHolder holder, SignBean item) {
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					LinearLayout.LayoutParams mImageParams = (LinearLayout.LayoutParams) holder
							.getView(R.id.hospital_img).getLayoutParams();
					// The image scales to 148 by 116 of a 750-wide design; for example, a 1080 px
					// screen gives 213 by 167 px after integer division.
					mImageParams.height = 116 * dm.widthPixels / 750;
					mImageParams.width = 148 * dm.widthPixels / 750;
					holder.getView(R.id.hospital_img).setLayoutParams(
							mImageParams);
					holder.setText(R.id.hospital_name, item.getOrgName());
					holder.setText(R.id.hospital_level, item.getHospitalGrade());
					holder.setText(R.id.hospital_style, item.getHospitalClass());
					holder.setText(R.id.hospital_address,
							item.getDetailAddress());
				}
			};
			sign_hospital_listview.setAdapter(adapter);
			sign_hospital_listview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
												int itemPosition, long id) {
							// Opens the next signing step, passing the tapped hospital's getGeunId
							// value as "orgId".
							Intent intent = new Intent(
									SignDoctorOneActivity.this,
									SignDoctorTwoActivity1.class);
							intent.putExtra(
									"orgId",
									sign_doctor_hospital_list.get(itemPosition)
											.getGeunId());
							startActivity(intent);
						}
					});
		}
	}

	/**
	 * This screen leaves the following interface callbacks empty, so their results are dropped.
	 */
	@Override
	public void getGoodsList(List<Goods> list, int pn) {

	}

	@Override
	public void getSignStatus(String status, List<SignDoctorStatus> localConData) {

	}

	@Override
	public void setMediaTag(String type) {

	}

	@Override
	public void getLatestMessage(MessageList list) {

	}

	@Override
	public void checkLoginToast(String status) {

	}

	@Override
	@SuppressLint("NewApi")
	public void showMemberBanner(final ArrayList<Url> list) {

		// The network status view is hidden once banner data arrives; an empty list then leaves
		// the banner blank.
		my_nw_view.setVisibility(View.GONE);
		if (list.size() == 0) {
			return;
		}
		final ArrayList<String> mImagesUrl = new ArrayList<String>();
		final ArrayList<String> mJumpUrl = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			Url u = list.get(i);
			mImagesUrl.add(u.getImgUrl());
			mJumpUrl.add(u.getJumpUrl());
		}
		// Builds one 20 by 20 dot per banner image with 15 px side margins, the first marked as
		// focused. The dots and both drawables are handed to RollViewPager.
		dotLayout.removeAllViews();
		ArrayList<View> dotList = new ArrayList<View>();
		LinearLayout.LayoutParams params;
		for(int i = 0 ;i<list.size();i++){
			View view = new View(getContext());
			params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			params.leftMargin = 15;
			params.rightMargin = 15;
			params.height = 20;
			params.width = 20;
			if (i == 0) {
				view.setBackgroundResource(R.drawable.dot_focus);
			} else {
				view.setBackgroundResource(R.drawable.dot_normal);
			}
			dotLayout.addView(view, params);
			dotList.add(view);
		}
		RollViewPager mRollViewPager = new RollViewPager(getContext(),dotList, R.drawable.dot_focus,R.drawable.dot_normal,
				new RollViewPager.OnPagerClickCallback() {
					@Override
					public void onPagerClick(int position) {
					}
				});
		mRollViewPager.setUriList(mImagesUrl);
		mRollViewPager.startRoll();
		mViewPagerLay.addView(mRollViewPager);
	}

	@Override
	public Context getContext() {
		// Returns the activity itself, which showMemberBanner uses to build its views.
		return this;
	}

	@Override
	public void showLoading(int loading) {
		// Only code 101 is handled: it shows the network status view with text content 1, and
		// other codes leave the view as it is.
		if (loading == 101) {
			my_nw_view.setVisibility(View.VISIBLE);
			my_nw_view.setTextContent(1);
		}
	}

	@Override
	public void request(String netFlag, int requestCode) {

	}

	@Override
	public void signStatus(String status) {

	}

	@Override
	public void loadingDialog(long max, long progress, boolean isUploading) {

	}

}
