/*
 * Lists the doctors of one organization, named by the "orgId" intent extra, for family-doctor
 * signing, with a banner carousel sized to the screen width above the list. initView asks
 * MyProfilePersenter for banners and SignPresenter for the first page of doctors, and the results
 * come back through the interface callbacks: showMemberBanner, signDoctors for organization pages,
 * setAdapter for search results, request for the total count and getSignStatus for the contract
 * state. onLoad appends further pages until the page count derived from that total is reached, and
 * it stops paging once a search has replaced the list. Each presenter call appends a "#" tag to
 * the action buffer, which onPause reports to MonitorPresenter together with the time recorded in
 * onResume, and then clears.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Goods;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MessageList;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignDoctorStatus;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.MyProfilePersenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.MyProfileInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorInfoActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.MydoctorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.XinyiMydoctorInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.NetWorkView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.RefreshLayout;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.RollViewPager;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.SignPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.SignInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.JSONTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe：签约家庭医生的第二个界面 （医生列表）1
 */
public class SignDoctorTwoActivity1 extends BaseActivity
		implements XinyiMydoctorInterface, SignInterface,
		MyProfileInterface, RefreshLayout.OnLoadListener,
		android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
	@ViewInject(R.id.ed_search)
	private EditText edt_search;
	@ViewInject(R.id.list_nw_vw)
	private NetWorkView list_nw_vw;//没有搜索到信息界面
	@ViewInject(R.id.sign_doctor_listview)
	private CustomListView sign_doctor_listview;//listview
	@ViewInject(R.id.viewpager)
	private LinearLayout mViewPagerLay; // 轮播
	@ViewInject(R.id.my_nw_vw)
	private NetWorkView my_nw_view;
	@ViewInject(R.id.swipeRefreshLayout)
	private RefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.viewpager_layout)
	private RelativeLayout viewpager_layout;
	@ViewInject(R.id.doctor_address)
	private TextView doctor_address;
	/**
	 * Collects one "#" tag for each request made since the last pause; onPause sends it as a
	 * single string and then empties it.
	 */
	private StringBuffer action=new StringBuffer();
	@ViewInject(R.id.dotLayout)
	private LinearLayout dotLayout;
	private MyProfilePersenter myProfilePersenter;
	/**
	 * Total doctor count received through request(); until it arrives it is 0, which page_count
	 * turns into a single page, so onLoad fetches nothing more.
	 */
	private int total;
	CommonAdapter<SignBean> adapter;
	private List<SignBean> sign_doctor_list;
	/**
	 * Set in onResume and sent by onPause as the start of the visit.
	 */
	private String accessTime="";
	private SignPresenter signPresenter;
	private int pageNum=1;//默认展示第一页 pageNum为页面编号默认1
	private int pageSize=20;//一页展示20条数据即为pageSize
	private Button goto_mydoctor;//我的家庭医生
	private ShowDialog showDialog;
	/**
	 * Recomputed on every onLoad call, so a total that changes between loads is picked up.
	 */
	private int page_count;
	private TextView sign_text;
	private ImageView sign_status_1;
	private LoadingDialog loadingDialog;
	private MydoctorPresenter presenter;
	/**
	 * With this default the size check in signStatus fails, so no row is removed.
	 */
	int position=100001;//初始值大于列表条目数
	/**
	 * Set by dispostSearcgResult; while true, onLoad stops fetching organization pages, so search
	 * results are not mixed with paged organization rows.
	 */
	private boolean searching;//当前列表为搜索结果
	@Override
	public void onResume() {
		AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName); 
        MobclickAgent.onResume(this);   
        // Captured on every resume, so each visit reported by onPause covers only the time since
        // the screen last came to the front.
        accessTime=DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
	}
	private final String mPageName = "SignDoctorTwoActivity1";
	@Override
	public void onPause() {
		AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd("SignDoctorTwoActivity1"); 
        MobclickAgent.onPause(this);
        // Reports this visit with the tags gathered since the last resume; the delete below resets
        // the buffer so the next visit starts empty.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "签约家庭医生1",
				action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),accessTime);
		action.delete(0,action.length());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_doctortwo);
		ViewUtils.inject(this);
		initView();
	}

	@SuppressLint("InlinedApi")
	@Override
	public void initView() {
		super.initView();
		setTitle("签约家庭医生");
		setLeft(R.drawable.main_titlt_back, "返回");
		// The adapter is built on this same list object, so later clear and addAll calls followed
		// by notifyDataSetChanged are enough to refresh the rows.
		sign_doctor_list=new ArrayList<SignBean>();
		signPresenter=new SignPresenter(this);
		myProfilePersenter=new MyProfilePersenter(this);
		presenter=new MydoctorPresenter(this);
		loadingDialog=new LoadingDialog(this);
		//获取手机分辨率大小 按屏幕宽度计算轮播图高度 750:280
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		//获得布局
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) viewpager_layout.getLayoutParams();
		//宽为屏幕款 高度按比例
		params.height=dm.widthPixels*280/750;
		// Example: on a screen 1080 px wide the carousel height is 1080*280/750 = 403 px after
		// integer division.
		viewpager_layout.setLayoutParams(params);
		myProfilePersenter.showMemberBanner(user, "6011001");//轮播图
		action.append("#showMemberBanner");
		//默认查询出机构内的医生信息
		signPresenter.getDoctorByGeogUnit(user, getIntent().getStringExtra("orgId"), pageSize+"", pageNum+"");
		action.append("#getDoctorByGeogUnit");
		edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_SEARCH){//点击搜索
					// The keyboard search sends only the typed text, with fixed page size 20 and
					// page 1, scoped to the same organization; setAdapter turns the returned
					// Doctor list into rows.
					presenter.queryDoctor(user,edt_search.getText().toString(),"","","","","","","",20,1,getIntent().getStringExtra("orgId"));
					action.append("#queryDoctor");
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				// Returning false leaves the editor's default action handling in place.
				return false;
			}
		});

		// Only the load listener does work (paging in onLoad); the refresh listener just cancels
		// the spinner.
		swipeRefreshLayout.setOnLoadListener(this);
		// 设置下拉进度的主题颜色
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		swipeRefreshLayout.setOnRefreshListener(this);

		adapter=new CommonAdapter<SignBean>(SignDoctorTwoActivity1.this, sign_doctor_list, R.layout.signdoctor_item1) {

			@Override
			public void convert(ViewHolder helper, final SignBean item) {
				helper.setText(R.id.doctor_name,item.getName());//先展示姓名
				helper.setText(R.id.doctor_title,item.getJobTitle()+" "+item.getEducation());
				helper.setText(R.id.doctor_info, item.getSection()+" "+item.getSex()+" " + item.getAge() + "岁");
				// 添加数据（科室，性别，年龄）
				helper.setText(R.id.doctor_hospital,item.getOrgName());
				helper.setText(R.id.doctor_address,item.getDetailAddress());
				helper.setText(R.id.tv_commend, item.getAssCount() + "条");
				RatingBar ratingBar = helper.getView(R.id.rb_level);
				// assLevel must be a numeric string; a null or non-numeric value throws while the
				// row is bound.
				ratingBar.setRating(Float.parseFloat(item.getAssLevel()));
				if (!TextUtils.isEmpty(item.getDoctorHeadPic())) {
					ImageLoader.getInstance().displayImage(
							SApplication.BASEURL + item.getDoctorHeadPic(),
							(ImageView) helper.getView(R.id.img_head));
				} else {
					// A recycled row may still show another doctor's picture, so the view is reset
					// through the loader before a default head is chosen by sex; a sex other than
					// the two handled leaves it without a default.
					ImageLoader.getInstance().displayImage(
							null, (ImageView) helper.getView(R.id.img_head));
					if ("男".equals(item.getSex())) {
						helper.setImageResource(R.id.img_head,R.drawable.doctorman_default_head_img);
					} else if ("女".equals(item.getSex())) {
						helper.setImageResource(R.id.img_head,R.drawable.doctorwoman_default_head_img);
					}
				}

			}
		};
		sign_doctor_listview.setAdapter(adapter);
		sign_doctor_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent1 = new Intent();
				intent1.setClass(SignDoctorTwoActivity1.this, DoctorInfoActivity.class);
				// The row index is used directly on sign_doctor_list, which relies on the list and
				// the adapter having the same order.
				intent1.putExtra("doctorId", sign_doctor_list.get(position).getDoctorId());
				intent1.putExtra("position", "SignDoctorTwoActivity1");
				startActivity(intent1);
			}
		});
	}
	
	@Override
	protected void onStop(){
		super.onStop();
	}
	
	@OnClick({ R.id.top_left_btn })
	public void onTopClick(View view) {
		finish();
	}

	@OnClick({ R.id.doctor_address })
	public void onViewClick(View view) {
		presenter.showNewSearchView();
		action.append("#getHospitalInfoByCondition");
	}



	@Override
	public void request(String requestTag, int totalNum) {
		this.total=totalNum;
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void checkLoginToast(String msg) {
		MyTools.showToast(this, msg);
	}

	@Override
	public void showDialog(boolean isshow) {
		if (isshow) {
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
	public SharedPreferencesUtil getPreferencesUtil() {
		return preferencesUtil;
	}

	@Override
	public User getUser_2() {
		return null;
	}

	@Override
	public void signStatus(String message) {
		// After a successful signing it shows the success text, drops the row at position when
		// that index is valid, and re-queries the contract so getSignStatus can update the stored
		// user.
		sign_status_1.setVisibility(View.VISIBLE);
		sign_text.setText("恭喜你签约家庭医生成功");
		if (position < sign_doctor_list.size()) {
			sign_doctor_list.remove(position);
		}
		adapter.notifyDataSetChanged();
		  
		signPresenter.queryMemberContract(user);
		action.append("#queryMemberContract");
		goto_mydoctor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				//关闭选择医院界面和本界面
				SignDoctorOneActivity oneActivity = (SignDoctorOneActivity)SApplication.getInstance().getActivityByName("SignDoctorOneActivity");
				if (oneActivity != null) {
					oneActivity.finish();
				}
				finish();//关闭本界面
			}
		});

	}


	@Override
	public void showNetWorkError(int type) {

	}

	@Override
	@SuppressWarnings("deprecation")
	public void showMemberBanner(ArrayList<Url> list) {
		// The network view is hidden whatever comes back; an empty list leaves the carousel area
		// without pages.
		my_nw_view.setVisibility(View.GONE);
		if (list.size() == 0) {
			return;
		}
		ArrayList<String> imagesUrl = new ArrayList<String>();
		// 跳转链接
		final ArrayList<String> linkUrl = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			Url url = list.get(i);
			imagesUrl.add(url.getImgUrl());
			linkUrl.add(url.getJumpUrl());
		}
		// 设置底部圆点
		dotLayout.removeAllViews(); // 轮播图之前删除所有dot
		ArrayList<View> dotsList = new ArrayList<View>(); // 加入轮播容器
		for (int i = 0; i < list.size(); i++) {
			View dotView = new View(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			params.leftMargin = 15;
			params.rightMargin = 15;
			params.height = 20;
			params.width = 20;
			// The first dot starts focused to match the first page shown.
			if (i == 0) {
				dotView.setBackgroundResource(R.drawable.dot_focus);
			} else {
				dotView.setBackgroundResource(R.drawable.dot_normal);
			}
			dotLayout.addView(dotView, params);
			dotsList.add(dotView);
		}

		// The pager receives the dot views and the focus and normal drawables so it can move the
		// highlight as it rolls; clicks on a page do nothing here.
		RollViewPager pagerRoll = new RollViewPager(getContext(), dotsList,
				R.drawable.dot_focus, R.drawable.dot_normal, new RollViewPager.OnPagerClickCallback() {

			@Override
			public void onPagerClick(int position) {

			}
		});
		pagerRoll.setUriList(imagesUrl);
		pagerRoll.startRoll();

		mViewPagerLay.addView(pagerRoll);
	}

	@Override
	public void showLoading(int type) {
		// Only type 101 changes the view; other types are ignored.
		if(type == 101){
			my_nw_view.setVisibility(View.VISIBLE);
			my_nw_view.setTextContent(1);
		}

	}

	@Override
	public void setMediaTag(String tag) {

	}

	@Override
	public void getGoodsList(List<Goods> mydailyList, int nextPage) {

	}

	@Override
	public void getLatestMessage(MessageList data) {

	}

	@Override
	public void loadingDialog(long max, long current, boolean isDownLoad) {

	}

	@Override
	public void setAdapter(List<Doctor> list, int cuttent, int type) {
		// The page and type arguments are not used; every call is treated as a fresh search
		// result.
		dispostSearcgResult(list);
	}

	private void dispostSearcgResult(List<Doctor> list) {
		// An empty or null result shows the no-result view and leaves the current rows unchanged.
		if (list == null || list.size() == 0) {
			list_nw_vw.setVisibility(View.VISIBLE);
			return;
		}else{
			list_nw_vw.setVisibility(View.GONE);
		}
		// A non-empty result replaces the rows rather than appending, and marks the list as search
		// output so onLoad stops paging.
		sign_doctor_list.clear();
		searching = true;
		List<SignBean> doctorBeans = new ArrayList<SignBean>();
		for (int i = 0; i < list.size(); i++) {
			SignBean searchDoctorSuccessBean = new SignBean();
			searchDoctorSuccessBean.setName(list.get(i).getName());
			searchDoctorSuccessBean.setJobTitle(list.get(i).jobtitle(list.get(i).getJobTitle()));//设置职位
			searchDoctorSuccessBean.setEducation(list.get(i).geteducat(list.get(i).getEducation()));//设置学历
			searchDoctorSuccessBean.setSection(list.get(i).getSection());
			// Only the two codes handled here map to a sex label; any other code leaves sex unset
			// and a null sex throws here.
			if (list.get(i).getSex().equals("302001")) {
				searchDoctorSuccessBean.setSex("男");
			} else if (list.get(i).getSex().equals("302003")){
				searchDoctorSuccessBean.setSex("女");
			}
			searchDoctorSuccessBean.setDoctorId(list.get(i).getDoctorId());
			searchDoctorSuccessBean.setAge(list.get(i).getAge());
			searchDoctorSuccessBean.setOrgName(list.get(i).getOrgName());
			searchDoctorSuccessBean.setDetailAddress(list.get(i).getDetailAddress());
			searchDoctorSuccessBean.setAssCount(list.get(i).getAssCount());
			searchDoctorSuccessBean.setAssLevel(list.get(i).getAssLevel());
			searchDoctorSuccessBean.setDoctorHeadPic(list.get(i).getHeadPic());
			doctorBeans.add(searchDoctorSuccessBean);
		}
		sign_doctor_list.addAll(doctorBeans);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void startSearch(String eventType, String lisence, String educationCode, String professionalText,
							String geogUnitCode, String startTime, String endTime, String pageLimit,
							final int currentPage, int pageNumber, String sort) {
		// Passes the filter values through unchanged and keeps the search scoped to the
		// organization from the intent.
		presenter.queryDoctor(user,eventType,lisence,educationCode,professionalText,geogUnitCode,startTime,endTime,pageLimit,currentPage,pageNumber,getIntent().getStringExtra("orgId"));
		action.append("#queryDoctor");
	}
	@Override
	public void addSuccess(Doctor bean) {

	}

	@Override
	public void delSuccess(Doctor bean) {

	}
	@Override
	public void checkDoctor(String doctorid) {

	}

	@Override
	public void getSignStatus(String status, List<SignDoctorStatus> list) {
		//让user设置好签约状态并保存到本地
		user.setContractStatus(status.equals("1") ? "1" : "0");
		getPreferencesUtil().saveString("user",
				JSONTools.userToJsonStr(user));
	}

	@Override
	public void onLoad() {
		// Page count comes from the total reported through request() and pageSize. With total 45
		// there are 3 pages, so loading stops once pageNum reaches 3.
		page_count = page_count(total, pageSize);// 计算页数
		// Nothing is fetched while showing search results or once the last page is loaded;
		// example: total 45 and pageSize 20 give 3 pages, so loads run for pageNum 2 and 3 only.
		if (!searching && pageNum < page_count) {
			pageNum++;
			// The fetch runs after a 1000 ms delay and then clears the loading indicator; the else
			// branch clears it at once.
			swipeRefreshLayout.postDelayed(new Runnable() {

				@Override
				public void run() {
					signPresenter.getDoctorByGeogUnit(user, getIntent().getStringExtra("orgId"), pageSize+"", pageNum+"");
					action.append("#getDoctorByGeogUnit");
					swipeRefreshLayout.setLoading(false);
				}
			}, 1000);
		} else {
			swipeRefreshLayout.setLoading(false);
		}
	}
	/**
	 * Rounds up so a partial page counts: 41 items with page size 20 gives ceil(2.05) = 3; a count
	 * of 0 gives 0 pages, which is raised to 1.
	 */
	public static int page_count(int listSize, int pageSize) {
		int pageCount;
		pageCount = (int) Math.ceil((double) listSize / pageSize);
		if (pageCount == 0) {
			pageCount = 1;
		}

		return pageCount;
	}
	@Override
	public void onRefresh() {
		//不支持下拉刷新
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public void signDoctors(List<SignBean> list,int current) {
		// Organization pages are appended, so page 2 rows follow page 1; each non-empty page also
		// re-queries the member's contract status.
		list_nw_vw.setVisibility(View.GONE);
		if (list == null||list.size() == 0) {
			MyTools.showToast(this,"该机构无可签约的医生");
			return;
		}
		signPresenter.queryMemberContract(user);
		action.append("#queryMemberContract");
		sign_doctor_list.addAll(list);
		adapter.notifyDataSetChanged();//更新数据
	}

}
