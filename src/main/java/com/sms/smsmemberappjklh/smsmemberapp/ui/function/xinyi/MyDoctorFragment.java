/*
 * Runs a doctor screen with a banner carousel, the member's own doctor team, recommended doctors
 * and a search list fed by typed keywords, a filter screen or voice recognition. Four presenters
 * send the requests and call back through the interface methods here, where numeric type codes
 * pick the target: 101 my team, 102 recommended, 105 typed search, 121 voice search, 110 history
 * dialog and 222 the banner loader. The three doctor lists are shared by their adapters and the
 * callbacks; results are copied into them and a delayed handler message redraws the list. Signing
 * goes from the add menu through a contract-status query, optionally a QR scan and a confirm
 * dialog, then a protocol dialog and a verification screen. Every request appends a tag to a
 * buffer that is reported and cleared when the fragment is hidden.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.api.IBase;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorDetail;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Goods;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignDoctorStatus;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.callback.DoctorManager;
import com.sms.smsmemberappjklh.smsmemberapp.callback.MemberSchedulingHandler;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.affection.KinshipPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.XinYiSearchPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface.KinshipIntface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.qrcode.NewCaptureActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.XinyiSearchInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.SignDoctorOneActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.SignDoctorVerificationActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.SignMemberActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CircleImageView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.NetWorkView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.RollViewPager;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.SignPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.SignInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.ConstSettings;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.NoDoubleClickUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.ToastHelper;
import com.sms.smsmemberappjklh.smsmemberapp.voice.recog.MyRecognizer;
import com.sms.smsmemberappjklh.smsmemberapp.voice.recog.listener.MessageStatusRecogListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDoctorFragment extends BaseFragment implements XinyiMydoctorInterface,
		DoctorManager.OnAddDoctorListener, MainActivity.BackHandledInterface, SignInterface, KinshipIntface, XinyiSearchInterface {

	/**
	 * Also serves as the page name given to MobclickAgent.onPageStart and onPageEnd.
	 */
	public static final String TAG = "MyDoctorFragment";

	/**
	 * Created in onCreate, started by each tap on the voice button through start(), and released
	 * in onDestroy; recognition results reach handleMsg.
	 */
	protected MyRecognizer myRecognizer;

	private final String mPageName = TAG;
	/**
	 * Created in onCreateView before initView, because initView and the refresh and retry
	 * callbacks all issue requests through it.
	 */
	public MydoctorPresenter presenter;

	@ViewInject(R.id.lv_search)
	private CustomListView lv_search; // 搜索控件
	@ViewInject(R.id.lv_myxinyi)
	private CustomListView lv_myxinyi; // 我的心意艾
	@ViewInject(R.id.lv_troduced_xinyi)
	private CustomListView lv_introduce; // 推广的心意艾
	@ViewInject(R.id.layou_search)
	private RelativeLayout layou_search;
	@ViewInject(R.id.ed_search)
	private EditText edt_search; // 搜索控件
	@ViewInject(R.id.my_nw_baner)
	private NetWorkView my_nw_baner; // 轮播控件指示器
	@ViewInject(R.id.my_nw_vw)
	private NetWorkView my_nw_view; // 我的心意艾指示器
	@ViewInject(R.id.introduce_nw_vw)
	private NetWorkView introduce_nw_view; // 推广心意艾指示器
	@ViewInject(R.id.search_nw_vw)
	private NetWorkView search_nw_view; // 搜索医生指示器
	@ViewInject(R.id.swipeRefreshLayout)
	private SwipeRefreshLayout swipeRefreshLayout; // 控制是否可以刷新
	@ViewInject(R.id.viewpager)
	private LinearLayout mViewPagerLay; // 轮播控件
	@ViewInject(R.id.dotLayout)
	private LinearLayout dotLayout; // 轮播指示点
	@ViewInject(R.id.scr_parent)
	private ScrollView mScrollView;
	private XinYiSearchPresenter xypresenter;

	/**
	 * True means the next search result replaces the list and scrolls to the top (a new search);
	 * false means the result is appended below the rows already shown (the more button).
	 */
	private boolean isShowMore = true;
	/**
	 * total is the row count the server reports, pageNum the page the more button asks for, and
	 * totalSize the rows received so far for the current search; clearData, the filter button and
	 * onHiddenChanged reset them.
	 */
	private int total = 0, pageNum = 1, totalSize = 0;

	/**
	 * Each list backs one adapter; the code fills it with clear and addAll and then notifies that
	 * adapter rather than assigning a new list.
	 */
	private List<Doctor> my_doctors = new ArrayList<Doctor>(); // 我的心意艾集合
	private List<Doctor> search_doctors = new ArrayList<Doctor>(); // Search心意艾集合
	private List<Doctor> introduce_doctors = new ArrayList<Doctor>(); // 推荐荐心意艾集合
	private View view = null;
	/**
	 * True after an add from a recommended, history or my-team row, false after an add from a
	 * search row; addSuccess reads it to decide which list the added doctor leaves.
	 */
	private boolean isSearchDelete; // 标识（推荐中的或者搜索中的医生)
	/**
	 * Shared by the remove-confirm dialog and the scan-confirm dialog, so delSuccess and
	 * signStatus dismiss whichever of them was created last.
	 */
	ShowDialog showDialog;

	@ViewInject(R.id.bt_choice)
	private LinearLayout bt_choice;
	private SignPresenter signPresenter;
	private KinshipPresenter kinshipPresenter;
	private ShowDialog showAskDialog;
	@ViewInject(R.id.title_Left)
	private Button btn_left;

	@ViewInject(R.id.bt_add)
	private ImageView bt_add; // 点击add icon;

	/**
	 * Guide overlay shown only on the first run; tapping it hides it and loads the history
	 * doctors.
	 */
	@ViewInject(R.id.img_zhiyinchazhaosheng)
	private ImageView img_zhiyinchazhaosheng; 
	@ViewInject(R.id.more_search)
	private Button more_search;

	// 用来显示历史医生
	ShowDialog showHistoryDialog;
	private LoadingDialog loadingDialog;
	private LayoutInflater inflater;
	private ShowDialog showProtocalDialog;
	private String signDoctorId;
	/**
	 * Set when the scan-confirm submit is pressed, then sent as doctorId to
	 * SignDoctorVerificationActivity by the protocol dialog and by the relatives dialog.
	 */
	private String singdoctorId;
	
	/**
	 * Filled by getSignStatus and read by the scan-confirm submit to block signing the same doctor
	 * twice.
	 */
	private List<SignDoctorStatus> signDoctorList;
	/**
	 * Matched as case 1 in onActivityResult.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	/**
	 * Records which search kind last delivered results, 105 typed or 121 voice, so the more button
	 * repeats the same kind; being static, it is shared by every instance of the fragment.
	 */
	private static int xinyi_query_doctorinfo_type = 105;
	/**
	 * 1 while the add menu is closed, 2 while it is open; onSignClick toggles it and each menu
	 * item sets it back to 1.
	 */
	private int actionNo = 1;
	/**
	 * Set by the menu item that asked for contract status; getSignStatus opens
	 * SignDoctorOneActivity for 1 and the QR scanner for 2.
	 */
	private int actionbt = 0;
	@Override
	public void onResume() {
		// Registers this fragment as MainActivity's back handler, starts page analytics, and
		// stamps accessTime as the start of the visit that onHiddenChanged reports.
		super.onResume();
		((MainActivity) getActivity()).setmBackHandledInterface(this);
		MobclickAgent.onPageStart(mPageName);
		accessTime=DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The Handler is created on the thread running onCreate, the main thread, so handleMsg can
		// touch views directly.
		super.onCreate(savedInstanceState);
		
		// 识别引擎返回的结果交给 handleMsg 处理
		MessageStatusRecogListener listener = new MessageStatusRecogListener(new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				handleMsg(msg);
			}
		});

		// 初始化识别引擎
		myRecognizer = new MyRecognizer(getContext(), listener);

	}

	/**
	 * A message with what 11 and a non-null obj is taken as recognized text and searched at once;
	 * what 12 only asks the user to retry; messages with a null obj or any other code are ignored.
	 * It uses views and the presenter, which exist only after onCreateView, and recognition is
	 * started only from a button in that view.
	 */
	protected void handleMsg(Message msg) {
		if (msg.obj != null) {
			if (msg.what == 11) {
				edt_search.setText(msg.obj.toString());
				layou_search.setVisibility(View.VISIBLE);
				clearData();
				// Voice search asks for 20 rows from page 1; its result returns as type 121, and
				// clearData has already set isShowMore so the result replaces the list.
				presenter.queryDoctorVoice(user, msg.obj.toString(), 20, 1);
			}else if(msg.what == 12){
				ToastHelper.show("请重试");
			}
		}
	}

	/**
	 * This empties the search results and redraws the list before a new query, so no rows from the
	 * previous search remain and paging starts again at page 1.
	 */
	private void clearData() {
		isShowMore = true;
		totalSize = 0;
		search_doctors.clear();
		((BaseAdapter) lv_search.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * Shows a prompt toast and starts a fresh recognition session with the "accept-audio-volume"
	 * option set to false.
	 */
	protected void start() {
		ToastHelper.showColorToast(getContext(), "请说出医生姓名或科室名");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("accept-audio-volume", false);
		myRecognizer.start(params);
	}

	@OnClick(R.id.bt_tr)
	private void onTrClick(View v) {
		start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The order matters: the presenters must exist before initView issues its first requests,
		// and ViewUtils.inject must fill the annotated fields before initView and the three
		// init*Data methods use them.
		view = inflater.inflate(R.layout.xinyi_mydoctor_fragment, container, false);
		presenter = new MydoctorPresenter(this);
		signPresenter=new SignPresenter(this);
		kinshipPresenter=new KinshipPresenter(MyDoctorFragment.this);
		xypresenter=new XinYiSearchPresenter(this);
		ViewUtils.inject(this, view);
		initView(view);
		initSearchData();
		initMyData();
		initIntroduceData();
		// Row rendering calls doctorDetail.jobtitle, so it is set before this method returns; rows
		// are drawn only after data arrives and a delayed handler message redraws the list.
		doctorDetail = new DoctorDetail();
		setGuidelines();
		
		return view;

	}
	
	/**
	 * On the first run the preference is absent, so the default true shows the guide and flips the
	 * flag; loading the history then waits for a tap on the guide. On later runs history loads at
	 * once and returns as type 110, which opens the history dialog. Also called each time the
	 * fragment is shown again.
	 */
	private void setGuidelines(){
		if(preferencesUtil.getBoolean("isYYQFirstRun", true)){
			img_zhiyinchazhaosheng.setVisibility(View.VISIBLE);
			preferencesUtil.saveBoolean("isYYQFirstRun", false);
		}else{
			img_zhiyinchazhaosheng.setVisibility(View.GONE);
			presenter.getMemberSchedulingHistory(user);
			action.append("#getMemberSchedulingHistory");
		}
	}

	@OnClick(R.id.img_zhiyinchazhaosheng)
	public void onZhiYinClick(View v){
		v.setVisibility(View.GONE);
		presenter.getMemberSchedulingHistory(user);
		action.append("#getMemberSchedulingHistory");
	}

	/**
	 * Resets paging so the next search starts fresh, then asks the presenter for the filter search
	 * view; the retry for search type 105 calls the same presenter method.
	 */
	@OnClick(2131297616)
	public void onViewClick(View v) {
		isShowMore = true;
		total = 0;
		pageNum = 1;
		totalSize = 0;
		presenter.showNewSearchView();
		action.append("#getHospitalInfoByCondition");
	}
	
	
	@OnClick(R.id.bt_add)
	public void onSignClick(View v){
		if(actionNo==1){
			actionNo=2;
			bt_choice.setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.input_tip);
			LinearInterpolator lin = new LinearInterpolator();
			animation.setInterpolator(lin);
			animation.setFillAfter(true);
			if(animation!=null){
			bt_add.startAnimation(animation);
			}
			Animation bt_animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_center_in);
			if(bt_animation!=null){
			bt_choice.startAnimation(bt_animation);
			}
		}else{
			actionNo=1;
			bt_choice.setVisibility(View.GONE);
			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.input_tips);
			LinearInterpolator lin = new LinearInterpolator();
			animation.setInterpolator(lin);
			animation.setFillAfter(true);
			if(animation!=null){
			bt_add.startAnimation(animation);
			}
			Animation bt_animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_center_out);
			if(bt_animation!=null){
			bt_choice.startAnimation(bt_animation);
			}
		}
	}
	
	@OnClick(R.id.sign_m)
	public void onMClick(View v){
		actionNo=1;
		bt_choice.setVisibility(View.GONE);
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.input_tips);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		animation.setFillAfter(true);
		if(animation!=null){
		bt_add.startAnimation(animation);
		}
		Animation bt_animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_center_out);
		if(bt_animation!=null){
		bt_choice.startAnimation(bt_animation);
		}
		actionbt=1;
		 signPresenter.queryMemberContract(user);	
		 action.append("#queryMemberContract");

	}
	@OnClick(R.id.sign_d)
	public void onDClick(View v){
		actionNo=1;
		bt_choice.setVisibility(View.GONE);
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.input_tips);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		animation.setFillAfter(true);
		if(animation!=null){
		bt_add.startAnimation(animation);
		}
		Animation bt_animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_center_out);
		if(bt_animation!=null){
		bt_choice.startAnimation(bt_animation);
		}
		Intent intent = new Intent(getActivity(),SignMemberActivity.class);
		startActivity(intent);
	}
	
	@OnClick(R.id.sign_q)
	public void onQClick(View v){
		actionNo=1;
		bt_choice.setVisibility(View.GONE);
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.input_tips);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		animation.setFillAfter(true);
		if(animation!=null){
		bt_add.startAnimation(animation);
		}
		Animation bt_animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_center_out);
		if(bt_animation!=null){
		bt_choice.startAnimation(bt_animation);
		}
		actionbt=2;
		 signPresenter.queryMemberContract(user);	
		 action.append("#queryMemberContract");
	}

	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
		// Registers with DoctorManager so onAdded runs when a doctor is added elsewhere; onDetach
		// removes the same registration.
		DoctorManager.getInstance().addDoctorListener(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		DoctorManager.getInstance().remove(this);
	}

	@SuppressLint("InlinedApi")
	@Override
	public void initView(View view1) {
		super.initView(view1);
		setLeft(R.drawable.main_titlt_back);
		setTitle("医友圈");
		setRight(R.drawable.ic_mic);
		loadingDialog = new LoadingDialog(getActivity());
		signDoctorList = new ArrayList<SignDoctorStatus>();
		
		presenter.showMemberBanner(user, "6012001");
		action.append("#showMemberBanner");
		presenter.searchMyDoctorTeam(user, 1, 20);
		action.append("#showMyDoctorTeam");
		presenter.searchRecommendDoctor(user);
		action.append("#recommendDoctor");
		edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action runs a query: keyword only, every filter
				// empty, 20 rows from page 1. Returning false lets the editor keep its default
				// handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					layou_search.setVisibility(View.VISIBLE);
					clearData();
					presenter.queryDoctor(user, edt_search.getText().toString(), "", "", "", "", "", "", "", 20, 1, "");
					action.append("#queryDoctor");
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
				}
				return false;
			}
		});
		// Pull-to-refresh is enabled only while the scroll view sits at scrollY 0 during a move,
		// so a downward drag lower in the page scrolls the content instead of refreshing.
		// Returning false leaves the scroll view handling the touch as usual.
		mScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;

				case MotionEvent.ACTION_MOVE:
					int scrollY = v.getScrollY();
					int height = v.getHeight();
					int scrollViewMeasuredHeight = mScrollView.getChildAt(0).getMeasuredHeight();
					boolean isTop = false;

					if (scrollY == 0) { // 判断当scrollView处于顶部
						isTop = true;
					}

					swipeRefreshLayout.setEnabled(isTop);// 控制下拉刷新的开关

					break;

				}
				return false;
			}
		});
		
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

		// 设置下拉刷新监听器
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// Waits 1000 ms, then re-sends the same three requests as initView; the spinner
				// stops as soon as they are sent, not when their results arrive.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {

						presenter.showMemberBanner(user, "6012001");
						action.append("#showMemberBanner");
						presenter.searchMyDoctorTeam(user, 1, 20);
						action.append("#showMyDoctorTeam");
						presenter.searchRecommendDoctor(user);
						action.append("#recommendDoctor");
						swipeRefreshLayout.setRefreshing(false);
					}
				}, 1000);
			}
		});

	}
	
	/**
	 * 返回按钮
	 */
	@OnClick(R.id.title_Left)
	public void onLeftClick(View v) {
		
		((MainActivity)getActivity()).switchFragment("MyProfileFragment");
		
	}

	@Override
	public Context getContext() {
		// Returns the activity field kept by the base class; the adapters, the toasts and the
		// recognizer all get their context here.
		return activity;
	}

	@Override
	public void request(String result, int requestType) {
		try {
			if (requestType == 109) {
				if (JsonAnalysis.getCheckMessage(result).code == 1) {
					JSONObject obj = new JSONObject(result);
					String protocolUrl=obj.optString("content");
					showProtocolDialog(protocolUrl);
				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Every size scales a 750-unit design width to the screen: value*widthPixels/750. On a 1080 px
	 * wide screen the title margin is 40*1080/750 = 57 after integer division, the title text 54
	 * px and the WebView 924 px tall. Multiplying before dividing keeps the precision; 1080/750
	 * alone would truncate to 1.
	 */
	private void showProtocolDialog(String protocolUrl) {
		showProtocalDialog=new ShowDialog(getActivity());
		View view=getActivity().getLayoutInflater().inflate(R.layout.protocal_dialog, null);
		showProtocalDialog.showDialog(view, 1, getActivity().getWindowManager());
		
		TextView title=(TextView)view.findViewById(R.id.title_text);
		ImageView cancel=(ImageView)view.findViewById(R.id.cancel_bt);
		WebView webView=(WebView)view.findViewById(R.id.web_view);
		View v=view.findViewById(R.id.view);
		final CheckBox box=(CheckBox)view.findViewById(R.id.check_box);
		final Button submit=(Button)view.findViewById(R.id.submit);
		LinearLayout cancel_bt_layout=(LinearLayout)view.findViewById(R.id.cancel_bt_layout);
		
		DisplayMetrics dm2 = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm2);
		
		RelativeLayout.LayoutParams mLayoutParams1 = (RelativeLayout.LayoutParams)title.getLayoutParams();
		mLayoutParams1.setMargins(0, 40*dm2.widthPixels/750, 0, 0);
		title.setLayoutParams(mLayoutParams1);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38*dm2.widthPixels/750);
		title.setText("签约家庭医生服务协议");
		
		LinearLayout.LayoutParams mLayoutParams2 = (LinearLayout.LayoutParams)cancel.getLayoutParams();
		mLayoutParams2.height = 30*dm2.widthPixels/750;
		mLayoutParams2.width = 30*dm2.widthPixels/750;
		cancel.setLayoutParams(mLayoutParams2);
		cancel_bt_layout.setPadding(cancel.getPaddingLeft()+30*dm2.widthPixels/750, cancel.getPaddingTop()+40*dm2.widthPixels/750, cancel.getPaddingRight()+30*dm2.widthPixels/750, cancel.getPaddingBottom()+30*dm2.widthPixels/750);
		
		LinearLayout.LayoutParams mLayoutParams3 = (LinearLayout.LayoutParams)webView.getLayoutParams();
		mLayoutParams3.height = 642*dm2.widthPixels/750;
		mLayoutParams3.setMargins(24*dm2.widthPixels/750, 50*dm2.widthPixels/750, 24*dm2.widthPixels/750, 0);
		webView.setLayoutParams(mLayoutParams3);
		WebSettings settings = webView.getSettings();
				webView.requestFocus();
				webView.setHorizontalScrollBarEnabled(false);//取消横向滚动条
				settings.setJavaScriptEnabled(true);
				settings.setBuiltInZoomControls(true);// 设置显示缩放按钮
				settings.setSupportZoom(true);

				settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
				settings.setUseWideViewPort(true);
				settings.setLoadWithOverviewMode(true);
				settings.setSavePassword(false);// 不保存用户密码
				settings.setSaveFormData(true);
				// 加载协议页面
				webView.loadUrl(IBase.domainName+"/hoffice/" + protocolUrl);
			
				webView.setWebViewClient(new WebViewClient() {

			// Follows every link inside this same WebView and returns true, so no external browser
			// opens.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// 在webView里进行跳转操作
				view.loadUrl(url);
				return true;
			}

		});
		
		LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams)v.getLayoutParams();
		mLayoutParams.setMargins(24*dm2.widthPixels/750, 0, 24*dm2.widthPixels/750, 0);
		v.setLayoutParams(mLayoutParams);
		
		LinearLayout.LayoutParams mLayoutParams4 = (LinearLayout.LayoutParams)box.getLayoutParams();
		mLayoutParams4.setMargins(0, 38*dm2.widthPixels/750, 0, 0);
		box.setLayoutParams(mLayoutParams4);
		box.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26*dm2.widthPixels/750);
		box.setText("同意《签约家庭医生服务协议》");
		
		LinearLayout.LayoutParams mLayoutParams5 = (LinearLayout.LayoutParams)submit.getLayoutParams();
		mLayoutParams5.height= 80*dm2.widthPixels/750;
		mLayoutParams5.width = 500*dm2.widthPixels/750;
		mLayoutParams5.setMargins(0, 38*dm2.widthPixels/750, 0, 50*dm2.widthPixels/750);
		submit.setLayoutParams(mLayoutParams5);
		submit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30*dm2.widthPixels/750);
		
		cancel_bt_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showProtocalDialog.dismiss();
			}
		});
		
		// The checkbox gates the submit button: its background and clickability follow the checked
		// state.
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(arg1){
					submit.setBackgroundResource(R.drawable.yuanjiao_button_yes);
					submit.setClickable(true);
				}else{
					submit.setBackgroundResource(R.drawable.yuanjiao_button_no);
					submit.setClickable(false);
				}
			}
		});
		
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts verification for the member's own signing, with the doctor id saved by
				// the scan-confirm submit.
				showProtocalDialog.dismiss();
				Intent intent=new Intent(getActivity(), SignDoctorVerificationActivity.class);
		        intent.putExtra("signto", "member");
		        intent.putExtra("doctorId", singdoctorId);
				startActivity(intent);
			}
		});
		// Must come after setOnClickListener, because setting a click listener makes a view
		// clickable; this line returns submit to the box's state, unchecked until the user agrees.
		submit.setClickable(box.isChecked());
		
	}

	/**
	 * Lists the history doctors, rendered like the recommended rows; opening a doctor from a row
	 * or its invite icon also closes the dialog. An add from here uses addIntroduceDoctorListener,
	 * so addSuccess then looks in the recommended list.
	 */
	private void showHistoryDialog(final List<Doctor> arraylist) {
		showHistoryDialog = new ShowDialog(getActivity());
		View view = getActivity().getLayoutInflater().inflate(R.layout.history_doctorsl_dialog, null);
		showHistoryDialog.showDialog(view, 1, getActivity().getWindowManager());
		ListView lv_historydoctor = (ListView) view.findViewById(R.id.lv_historydoctor);
		ImageView img_close = (ImageView) view.findViewById(R.id.img_close);
		img_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showHistoryDialog.dismiss();

			}
		});
		lv_historydoctor.setAdapter(new CommonAdapter<Doctor>(getContext(), arraylist, R.layout.xinyi_lv_xinyilv_items) {

			@Override
			public void convert(ViewHolder holder, final Doctor doctor) {

				holder.setText(
						R.id.tv_name,
						doctor.getName() + " " + doctorDetail.jobtitle(doctor.getJobTitle()) + " "
								+ doctor.geteducat(doctor.getEducation()));
				if (!TextUtils.isEmpty(doctor.getHeadPic())) {
					ImageLoader.getInstance().displayImage(SApplication.BASEURL + doctor.getHeadPic(),
							(ImageView) holder.getView(R.id.img_head));
				} else {
					ImageLoader.getInstance().displayImage(null, (ImageView) holder.getView(R.id.img_head));
					// A sex code of "302001" selects the male default head image; any other value
					// selects the female one.
					if (doctor.getSex().equals("302001")) {
						holder.setImageResource(R.id.img_head, R.drawable.doctorman_default_head_img);
					} else {
						holder.setImageResource(R.id.img_head, R.drawable.doctorwoman_default_head_img);
					}
				}
				holder.setBackgroundRes(R.id.tv_addorremove, R.drawable.yesadddoctor);

				if (doctor.getIsWork() == 0) {
					holder.setBackgroundRes(R.id.img_invite, R.drawable.xinyi_doctorinfo_noinvite);
				} else {
					holder.setBackgroundRes(R.id.img_invite, R.drawable.xinyi_doctorinfo_invite);
				}
				if (doctor.getIsContract() == 1) {
					holder.setVisible(R.id.img_signstatus, true);
				} else {
					holder.setVisible(R.id.img_signstatus, false);
				}
				holder.getView(R.id.img_invite).setTag(doctor);
				holder.getView(R.id.img_invite).setOnClickListener(doctorDetailListener);
				RatingBar rb_level = (RatingBar) holder.getView(R.id.rb_level);

				holder.setText(R.id.tv_commend, doctor.getAssCount() + "条");
				// assLevel must be a numeric string, since Float.parseFloat throws on anything
				// else.
				rb_level.setRating(Float.parseFloat(doctor.getAssLevel()));
				holder.setText(R.id.tv_hos, doctor.getOrgName());
				holder.setText(R.id.tv_addr, doctor.getDetailAddress());

				holder.getView(R.id.tv_addorremove).setTag(doctor);
				// Doctors already on the team get the adddoctor icon with no click action; the
				// others get the yesadddoctor icon and the add action.
				if (doctor.getIsTeam() == 1) {
					holder.setImageResource(R.id.tv_addorremove, R.drawable.adddoctor);
					holder.getView(R.id.tv_addorremove).setOnClickListener(null);
				} else {
					holder.setImageResource(R.id.tv_addorremove, R.drawable.yesadddoctor);
					holder.getView(R.id.tv_addorremove).setOnClickListener(addIntroduceDoctorListener);
				}

				holder.setText(R.id.tv_info, doctor.getSection());
				holder.setText(R.id.tv_sex, "\t" + (ConstSettings.MAN.equals(doctor.getSex()) ? "男" : "女"));
				holder.setText(R.id.tv_age, "\t" + doctor.getAge() + "岁");

				if (doctor.getIsVideo() == 1) {
					holder.setBackgroundRes(R.id.img_video, R.drawable.xinyi_doctorinfo_video_on);
				} else {
					holder.setBackgroundRes(R.id.img_video, R.drawable.xinyi_doctorinfo_video);
				}
				holder.getView(R.id.img_video).setTag(doctor);
				holder.getView(R.id.img_video).setOnClickListener(videoListener);

			}
		});
		lv_historydoctor.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Looks up by position; the other three lists skip negative ids and then index by
				// id, so they rely on the adapter's id matching the row index.
				Doctor doctor = arraylist.get(position);
				String doctorId = doctor.getDoctorId();
				Intent intent = null;
				intent = new Intent(getContext(), DoctorInfoActivity.class);
				intent.putExtra("doctorId", doctorId);
				intent.putExtra("position", "1");
				intent.putExtra("isContract", doctor.getIsContract());
				startActivityForResult(intent, 1011);

				if (showHistoryDialog != null) {
					if (showHistoryDialog.isShowing()) {
						showHistoryDialog.dismiss();
					}
				}

			}
		});

	}

	@Override
	public void checkLoginToast(String desc) {
		MyTools.showToast(activity, desc);
	}

	/**
	 * Shows or hides the shared loading dialog only when its state differs, so repeated calls with
	 * the same flag do nothing.
	 */
	@Override
	public void showDialog(boolean show) {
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
	public SharedPreferencesUtil getPreferencesUtil() {
		return this.preferencesUtil;
	}

	@Override
	public User getUser_2() {
		return this.user;
	}

	@Override
	public void showNetWorkError(int type) {

		switch (type) {
		case 101:

			this.my_nw_view.setTextContent(R.string.not_network);
			if (this.my_nw_view.getNetWordLoad() == null) {
				this.my_nw_view.setNetWordLoad(new NetWorkView.OnNetWordLoad() {
					@Override
					public void onTextClick() {
						presenter.searchMyDoctorTeam(user, 1, 20);
						action.append("#showMyDoctorTeam");
					}
				});
			}
			break;
		case 102:
			this.introduce_nw_view.setTextContent(R.string.not_network);
			if (this.introduce_nw_view.getNetWordLoad() == null) {
				this.introduce_nw_view.setNetWordLoad(new NetWorkView.OnNetWordLoad() {
					@Override
					public void onTextClick() {
						presenter.searchRecommendDoctor(user);
						action.append("#recommendDoctor");
					}
				});
			}
			break;

		case 105:
			this.search_nw_view.setTextContent(R.string.not_network);
			if (this.search_nw_view.getNetWordLoad() == null) {
				this.search_nw_view.setNetWordLoad(new NetWorkView.OnNetWordLoad() {
					@Override
					public void onTextClick() {
						presenter.showNewSearchView();
						action.append("#getHospitalInfoByCondition");
					}
				});
			}
			break;
		}
	}

	@Override
	public void setAdapter(List<Doctor> doctors, int type, int total) {
		switch (type) {
		case 101:

			dispostMyDoctorResult(doctors);
			break;
		case 102:
			dispostRecommendResult(doctors);
			break;
		case 105:  //客户端搜索医生
			xinyi_query_doctorinfo_type=105;
			dispostSearcgResult(doctors,total);
			break;
		case 110:
			showHistoryDialog(doctors);
			break;
		case 121:  //语音搜索医生
			xinyi_query_doctorinfo_type=121;
			dispostSearcgResult(doctors,total);
			break;
		}
	}

	/**
	 * 处理推荐心意艾的结果
	 * 
	 * @param recommendDoctors
	 */
	private void dispostRecommendResult(List<Doctor> recommendDoctors) {
		// Clears first, so an empty or null response leaves no stale recommended doctors; an empty
		// result shows the placeholder text instead of the list. Non-empty data is redrawn by
		// handler message 2 after 150 ms.
		introduce_doctors.clear();
		if (recommendDoctors == null || recommendDoctors.size() == 0) {
			lv_introduce.setVisibility(View.GONE);
			introduce_nw_view.setVisibility(View.VISIBLE);
			introduce_nw_view.setText("暂无推荐团队信息");
		} else {
			lv_introduce.setVisibility(View.VISIBLE);
			introduce_nw_view.setVisibility(View.GONE);
			introduce_doctors.addAll(recommendDoctors);
			mHandler.sendEmptyMessageDelayed(2, 150);
		}
	}

	/**
	 * 初始化推荐数据
	 */
	private void initIntroduceData() {
		// Recommended rows open doctor details with request code 1011 and add through
		// addIntroduceDoctorListener.
		lv_introduce.setAdapter(new CommonAdapter<Doctor>(getActivity(), introduce_doctors,
				R.layout.xinyi_lv_xinyilv_items) {

			@Override
			public void convert(ViewHolder holder, Doctor doctor) {
				holder.setText(
						R.id.tv_name,
						doctor.getName() + " " + doctorDetail.jobtitle(doctor.getJobTitle()) + " "
								+ doctor.geteducat(doctor.getEducation()));
				if (!TextUtils.isEmpty(doctor.getHeadPic())) {
					ImageLoader.getInstance().displayImage(SApplication.BASEURL + doctor.getHeadPic(),
							(ImageView) holder.getView(R.id.img_head));
				} else {
					ImageLoader.getInstance().displayImage(null, (ImageView) holder.getView(R.id.img_head));
					if (doctor.getSex().equals("302001")) {
						holder.setImageResource(R.id.img_head, R.drawable.doctorman_default_head_img);
					} else {
						holder.setImageResource(R.id.img_head, R.drawable.doctorwoman_default_head_img);
					}
				}
				holder.setBackgroundRes(R.id.tv_addorremove, R.drawable.yesadddoctor);

				if (doctor.getIsWork() == 0) {
					holder.setBackgroundRes(R.id.img_invite, R.drawable.xinyi_doctorinfo_noinvite);
				} else {
					holder.setBackgroundRes(R.id.img_invite, R.drawable.xinyi_doctorinfo_invite);
				}
				if (doctor.getIsContract() == 1) {
					holder.setVisible(R.id.img_signstatus, true);
				} else {
					holder.setVisible(R.id.img_signstatus, false);
				}
				holder.getView(R.id.img_invite).setTag(doctor);
				holder.getView(R.id.img_invite).setOnClickListener(doctorDetailListener);
				RatingBar rb_level = (RatingBar) holder.getView(R.id.rb_level);

				holder.setText(R.id.tv_commend, doctor.getAssCount() + "条");
				rb_level.setRating(Float.parseFloat(doctor.getAssLevel()));
				holder.setText(R.id.tv_hos, doctor.getOrgName());
				holder.setText(R.id.tv_addr, doctor.getDetailAddress());

				holder.getView(R.id.tv_addorremove).setTag(doctor);
				if (doctor.getIsTeam() == 1) {
					holder.setImageResource(R.id.tv_addorremove, R.drawable.adddoctor);
					holder.getView(R.id.tv_addorremove).setOnClickListener(null);
				} else {
					holder.setImageResource(R.id.tv_addorremove, R.drawable.yesadddoctor);
					holder.getView(R.id.tv_addorremove).setOnClickListener(addIntroduceDoctorListener);
				}

				holder.setText(R.id.tv_info, doctor.getSection());
				holder.setText(R.id.tv_sex, "\t" + (ConstSettings.MAN.equals(doctor.getSex()) ? "男" : "女"));
				holder.setText(R.id.tv_age, "\t" + doctor.getAge() + "岁");

				if (doctor.getIsVideo() == 1) {
					holder.setBackgroundRes(R.id.img_video, R.drawable.xinyi_doctorinfo_video_on);
				} else {
					holder.setBackgroundRes(R.id.img_video, R.drawable.xinyi_doctorinfo_video);
				}
				holder.getView(R.id.img_video).setTag(doctor);
				holder.getView(R.id.img_video).setOnClickListener(videoListener);

			}
		});

		lv_introduce.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Negative ids come from rows that are not adapter items; they are skipped before
				// the list lookup.
				if (id < 0) {
					return;
				}
				Doctor doctor = introduce_doctors.get((int) id);
				String doctorId = doctor.getDoctorId();
				Intent intent = new Intent(getContext(), DoctorInfoActivity.class);
				intent.putExtra("position", "1");
				intent.putExtra("doctorId", doctorId);
				intent.putExtra("isContract", doctor.getIsContract());
				startActivityForResult(intent, 1011);
			}
		});
	}

	/**
	 * Used by the recommended, history and non-team my-team rows. The flag set here tells
	 * addSuccess to look in the recommended list once the add result arrives.
	 */
	OnClickListener addIntroduceDoctorListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			Doctor doctor = (Doctor) v.getTag();
			presenter.addRecommendDoctor(user, doctor);
			action.append("#addMyDoctorTeam");
			isSearchDelete = true;

		}
	};
	/**
	 * Shared by every list and the history dialog, so it also closes the history dialog when that
	 * dialog is showing.
	 */
	OnClickListener doctorDetailListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			Doctor doctor = (Doctor) v.getTag();

			String doctorId = doctor.getDoctorId();
			Intent intent = new Intent(getContext(), DoctorInfoActivity.class);
			intent.putExtra("position", "1");
			intent.putExtra("isContract", doctor.getIsContract());
			intent.putExtra("doctorId", doctorId);
			startActivityForResult(intent, 1011);
			if (showHistoryDialog != null) {
				if (showHistoryDialog.isShowing()) {
					showHistoryDialog.dismiss();
				}
			}

		}
	};

	/**
	 * Used only by search rows; clearing the flag makes addSuccess look in the search list.
	 */
	OnClickListener addSearchDoctorListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			Doctor doctor = (Doctor) v.getTag();
			presenter.addRecommendDoctor(user, doctor);
			action.append("#addMyDoctorTeam");
			isSearchDelete = false;

		}
	};

	/**
	 * 处理并显示我的心意艾的结果API-101
	 * 
	 * @param myDoctors
	 */
	private void dispostMyDoctorResult(List<Doctor> myDoctors) {
		// Hides the loading indicator first. An empty or null result shows the tv_my placeholder
		// in place of the list; data is redrawn by handler message 1 after 150 ms.
		my_doctors.clear();
		my_nw_view.setVisibility(View.GONE);
		if (myDoctors == null || myDoctors.size() == 0) {
			view.findViewById(R.id.tv_my).setVisibility(View.VISIBLE);
			lv_myxinyi.setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.tv_my).setVisibility(View.GONE);
			lv_myxinyi.setVisibility(View.VISIBLE);
			my_doctors.addAll(myDoctors);
			mHandler.sendEmptyMessageDelayed(1, 150);
		}
	}

	/**
	 * 初始化数据
	 */
	private void initMyData() {
		// Team rows with isTeam 1 use notAddDoctorListener, which asks before removing; others use
		// the add action.
		lv_myxinyi.setAdapter(new CommonAdapter<Doctor>(getActivity(), my_doctors, R.layout.xinyi_lv_xinyilv_items) {

			@Override
			public void convert(ViewHolder holder, Doctor doctor) {

				holder.setText(
						R.id.tv_name,
						doctor.getName() + " " + doctorDetail.jobtitle(doctor.getJobTitle()) + " "
								+ doctor.geteducat(doctor.getEducation()));
				if (!TextUtils.isEmpty(doctor.getHeadPic()) && !doctor.getHeadPic().equals("")) {
					ImageLoader.getInstance().displayImage(SApplication.BASEURL + doctor.getHeadPic(),
							(ImageView) holder.getView(R.id.img_head));
				} else {
					ImageLoader.getInstance().displayImage(null, (ImageView) holder.getView(R.id.img_head));
					if (doctor.getSex().equals("302001")) {
						holder.setImageResource(R.id.img_head, R.drawable.doctorman_default_head_img);
					} else {
						holder.setImageResource(R.id.img_head, R.drawable.doctorwoman_default_head_img);
					}
				}
				holder.getView(R.id.img_invite).setTag(doctor);
				holder.getView(R.id.img_invite).setOnClickListener(doctorDetailListener);
				holder.setBackgroundRes(R.id.tv_addorremove, R.drawable.adddoctor); // 删除心意艾
																					// 按钮
				if (doctor.getIsWork() == 0) {
					holder.setBackgroundRes(R.id.img_invite, R.drawable.xinyi_doctorinfo_noinvite);
				} else {
					holder.setBackgroundRes(R.id.img_invite, R.drawable.xinyi_doctorinfo_invite);
				}
				if (doctor.getIsContract() == 1) {
					holder.setVisible(R.id.img_signstatus, true);
				} else {
					holder.setVisible(R.id.img_signstatus, false);
				}

				RatingBar rb_level = (RatingBar) holder.getView(R.id.rb_level);

				holder.setText(R.id.tv_commend, doctor.getAssCount() + "条");
				rb_level.setRating(Float.parseFloat(doctor.getAssLevel()));
				holder.setText(R.id.tv_hos, doctor.getOrgName());
				holder.setText(R.id.tv_addr, doctor.getDetailAddress());

				holder.setText(R.id.tv_info, doctor.getSection());
				holder.setText(R.id.tv_sex, "\t" + (ConstSettings.MAN.equals(doctor.getSex()) ? "男" : "女"));
				holder.setText(R.id.tv_age, "\t" + doctor.getAge() + "岁");

				holder.getView(R.id.tv_addorremove).setTag(doctor);
				if (doctor.getIsTeam() == 1) {
					holder.setImageResource(R.id.tv_addorremove, R.drawable.adddoctor);
					holder.getView(R.id.tv_addorremove).setOnClickListener(notAddDoctorListener);
				} else {
					holder.setImageResource(R.id.tv_addorremove, R.drawable.yesadddoctor);
					 holder.getView(R.id.tv_addorremove).setOnClickListener(addIntroduceDoctorListener);
				}

				if (doctor.getIsVideo() == 1) {
					holder.setBackgroundRes(R.id.img_video, R.drawable.xinyi_doctorinfo_video_on);
				} else {
					holder.setBackgroundRes(R.id.img_video, R.drawable.xinyi_doctorinfo_video);
				}
				holder.getView(R.id.img_video).setTag(doctor);
				holder.getView(R.id.img_video).setOnClickListener(videoListener);

			}
		});

		lv_myxinyi.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (id < 0) {
					return;
				}
				Doctor doctor = my_doctors.get((int)id);
				String doctorId = doctor.getDoctorId();
				Intent intent = new Intent(getContext(), DoctorInfoActivity.class);
				intent.putExtra("doctorId", doctorId);
				intent.putExtra("position", "1");
				intent.putExtra("isContract", doctor.getIsContract());
				startActivityForResult(intent, 1011);
			}
		});
	}

	/**
	 * Asks for confirmation before removing. OK only sends the delete request; the dialog is
	 * closed by delSuccess, so it stays open when the delete does not succeed.
	 */
	OnClickListener notAddDoctorListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			final Doctor doctor = (Doctor) v.getTag();
			View v_delDoctor = LayoutInflater.from(activity).inflate(R.layout.del_doctor_hint, null);
			TextView tv_deldoctor_name = (TextView) v_delDoctor.findViewById(R.id.tv_deldoctor_hint);
			tv_deldoctor_name.setText("是否确认将该名为" + doctor.getName() + "的医生移除您的医友圈?");
			showDialog = new ShowDialog(activity);
			showDialog.showDialog(v_delDoctor, 1, activity.getWindowManager());
			Button btn_cancel = (Button) v_delDoctor.findViewById(R.id.btn_cancel);
			btn_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showDialog.dismiss();

				}
			});
			Button btn_verify = (Button) v_delDoctor.findViewById(R.id.btn_ok);
			btn_verify.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					presenter.delMyDoctorTeam(user, doctor);
					
					action.append("#delMyDoctorTeam");
				}
			});

		}
	};

	/**
	 * 医友圈搜索医生数据初始化
	 * 
	 * @param list
	 */
	private void dispostSearcgResult(List<Doctor> list,int total) {
		// totalSize sums the rows of every page. With total 45 and pages of 20: the first page
		// gives 20 < 45 and shows more, the second 40 < 45, the third 45 and hides it. A new
		// search clears the list and sets pageNum to 1; the more button appends. list must not be
		// null.
		this.total = total;
		totalSize = totalSize + list.size();
		if (totalSize < total) {
			more_search.setVisibility(View.VISIBLE);
		} else {
			more_search.setVisibility(View.GONE);
		}
		if (isShowMore) {
			pageNum = 1;
			search_doctors.clear();
		}
		search_nw_view.setVisibility(View.GONE);
		lv_search.setVisibility(View.VISIBLE);
		search_doctors.addAll(list);
		// Handler message 3 redraws after 150 ms and scrolls to the top only for a new search, so
		// appended pages keep the reader's place.
		mHandler.sendEmptyMessageDelayed(3, 150);
	}

	/**
	 * Rapid repeat taps are dropped by NoDoubleClickUtils. The tapped doctor is stored in the
	 * doctor field and its schedule is checked through MemberSchedulingHandler with this
	 * presenter.
	 */
	OnClickListener videoListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(!NoDoubleClickUtils.isDoubleClick()){
			doctor = (Doctor) v.getTag();
			MemberSchedulingHandler.getInstance().checkSchedulTime(user, getContext(), doctor.getDoctorId(), presenter);
			}
		}
	};
	/**
	 * Log of request tags, such as "#queryDoctor", for the current visit; onHiddenChanged reports
	 * it and then empties it.
	 */
	private StringBuffer action=new StringBuffer();
	/**
	 * Start time of the current visit, set in onResume and when the fragment is shown again, and
	 * reported with the action log.
	 */
	private String accessTime="";
	/**
	 * 初始化搜索数据
	 */
	private void initSearchData() {
		// Search rows add through addSearchDoctorListener; when the adapter has no rows the
		// ListView shows tv_search instead.
		lv_search.setAdapter(new CommonAdapter<Doctor>(getActivity(), search_doctors, R.layout.xinyi_lv_xinyilv_items) {

			@Override
			public void convert(ViewHolder holder, Doctor doctor) {

				holder.setText(
						R.id.tv_name,
						doctor.getName() + " " + doctorDetail.jobtitle(doctor.getJobTitle()) + " "
								+ doctor.geteducat(doctor.getEducation()));
				if (!TextUtils.isEmpty(doctor.getHeadPic()) && !doctor.getHeadPic().equals("")) {
					ImageLoader.getInstance().displayImage(SApplication.BASEURL + doctor.getHeadPic(),
							(ImageView) holder.getView(R.id.img_head));
				} else {
					ImageLoader.getInstance().displayImage(null, (ImageView) holder.getView(R.id.img_head));
					if (doctor.getSex().equals("302001")) {
						holder.setImageResource(R.id.img_head, R.drawable.doctorman_default_head_img);
					} else {
						holder.setImageResource(R.id.img_head, R.drawable.doctorwoman_default_head_img);
					}
				}
				holder.setBackgroundRes(R.id.tv_addorremove, R.drawable.yesadddoctor); // 删除心意艾
																						// 按钮

				if (doctor.getIsWork() == 0) {
					holder.setBackgroundRes(R.id.img_invite, R.drawable.xinyi_doctorinfo_noinvite);
				} else {
					holder.setBackgroundRes(R.id.img_invite, R.drawable.xinyi_doctorinfo_invite);
				}
				if (doctor.getIsContract() == 1) {
					holder.setVisible(R.id.img_signstatus, true);
				} else {
					holder.setVisible(R.id.img_signstatus, false);
				}
				holder.getView(R.id.img_invite).setTag(doctor);
				holder.getView(R.id.img_invite).setOnClickListener(doctorDetailListener);
				RatingBar rb_level = (RatingBar) holder.getView(R.id.rb_level);

				holder.setText(R.id.tv_commend, doctor.getAssCount() + "条");
				rb_level.setRating(Float.parseFloat(doctor.getAssLevel()));

				holder.getView(R.id.tv_addorremove).setTag(doctor);
				if (doctor.getIsTeam() == 1) {
					holder.setImageResource(R.id.tv_addorremove, R.drawable.adddoctor);
					holder.getView(R.id.tv_addorremove).setOnClickListener(null);
				} else {
					holder.setImageResource(R.id.tv_addorremove, R.drawable.yesadddoctor);
					holder.getView(R.id.tv_addorremove).setOnClickListener(addSearchDoctorListener);
				}

				holder.setText(R.id.tv_hos, doctor.getOrgName());
				holder.setText(R.id.tv_addr, doctor.getDetailAddress());
				holder.setText(R.id.tv_info, doctor.getSection());
				holder.setText(R.id.tv_sex, "\t" + (ConstSettings.MAN.equals(doctor.getSex()) ? "男" : "女"));
				holder.setText(R.id.tv_age, "\t" + doctor.getAge() + "岁");

				if (doctor.getIsVideo() == 1) {
					holder.setBackgroundRes(R.id.img_video, R.drawable.xinyi_doctorinfo_video_on);
				} else {
					holder.setBackgroundRes(R.id.img_video, R.drawable.xinyi_doctorinfo_video);
				}
				holder.getView(R.id.img_video).setTag(doctor);
				holder.getView(R.id.img_video).setOnClickListener(videoListener);

			}
		});

		lv_search.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (id < 0) {
					return;
				}
				Doctor doctor = search_doctors.get((int) id);
				String doctorId = doctor.getDoctorId();
				Intent intent = new Intent(getContext(), DoctorInfoActivity.class);
				intent.putExtra("isContract", doctor.getIsContract());
				intent.putExtra("doctorId", doctorId);
				intent.putExtra("position", "1");
				startActivityForResult(intent, 1011);
			}
		});
		lv_search.setEmptyView(view.findViewById(R.id.tv_search));
	}

	@Override
	public void addSuccess(Doctor doctor) {
		doctor.setAdded(true);
		my_doctors.add(doctor);
		presenter.searchMyDoctorTeam(user, 1, 20);
		action.append("#showMyDoctorTeam");
		presenter.searchRecommendDoctor(user);
		action.append("#recommendDoctor");
		DoctorManager.getInstance().add(doctor.getDoctorId());
		if (isSearchDelete) {
			introduce_doctors.remove(doctor);
			((BaseAdapter) lv_introduce.getAdapter()).notifyDataSetChanged();
		} else {
			search_doctors.remove(doctor);
			((BaseAdapter) lv_search.getAdapter()).notifyDataSetChanged();
		}

		((BaseAdapter) lv_myxinyi.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void delSuccess(Doctor doctor) {
		presenter.searchMyDoctorTeam(user, 1, 20);
		action.append("#showMyDoctorTeam");
		presenter.searchRecommendDoctor(user);
		action.append("#recommendDoctor");
		DoctorManager.getInstance().remove(doctor.getDoctorId());
		my_doctors.remove(doctor);
		((BaseAdapter) lv_myxinyi.getAdapter()).notifyDataSetChanged();
		if (showDialog != null) {
			showDialog.dismiss();
		}
	}

	@Override
	public void showLoading(int type) {
		switch (type) {
		case 101:
			lv_myxinyi.setVisibility(View.GONE);
			my_nw_view.setVisibility(View.VISIBLE);
			my_nw_view.setTextContent(1);
			break;
		case 102:
			lv_introduce.setVisibility(View.GONE);
			introduce_nw_view.setVisibility(View.VISIBLE);
			introduce_nw_view.setTextContent(1);
			break;
		case 105:
			lv_search.setVisibility(View.GONE);
			search_nw_view.setVisibility(View.VISIBLE);
			search_nw_view.setTextContent(1);
			break;
		case 222:
			my_nw_baner.setVisibility(View.VISIBLE);
			my_nw_baner.setTextContent(1);
			break;
		}
	}

	@Override
	public void onAdded() {
		if (presenter != null) {
			presenter.searchMyDoctorTeam(user, 1, 20);
			action.append("#showMyDoctorTeam");
		}
	}
	/**
	 * 医友圈搜索医生调解参数
	 */
	@Override
	public void startSearch(String keyword,String region,String major,String sex,String language,String commend,
			String workYears,String education,int pageSize,int pageNum,String extra) {
		layou_search.setVisibility(View.VISIBLE);
		clearData();
		presenter.queryDoctor(user, keyword, region, major, sex, language, commend, workYears, education, pageSize, pageNum, extra);
		action.append("#queryDoctor");
	}
	
	/**
	 * 搜索更多(...)
	 */
	@OnClick(R.id.more_search)
	public void onSearchMoreClick(View v){
		// Appends rather than replaces, and the page number grows before the request is sent.
		isShowMore = false;
		pageNum++;
		// Typed search repeats the filters kept on the presenter, with the current edit text as
		// the keyword. Region is sent empty. Voice search repeats the plain query with the same
		// text.
		if(xinyi_query_doctorinfo_type==105){
			presenter.queryDoctor(user, getName(), "", presenter.major, presenter.sex, presenter.language, presenter.commend, presenter.workyears, 
					presenter.education, 20, pageNum, presenter.orgId);
			action.append("#queryDoctor");
		}else{
			presenter.queryDoctorVoice(user, edt_search.getText().toString(), 20, pageNum);
		}
	}
	
	@Override
	public void onBackPress() {
		
		((MainActivity)getActivity()).switchFragment("MyProfileFragment");

	}

	@SuppressLint("NewApi")
	@Override
	public void showMemberBanner(ArrayList<Url> list) {
		mViewPagerLay.removeAllViews();
		my_nw_baner.setVisibility(View.GONE);
		if (list.size() == 0) {
			return;
		}
		ArrayList<String> uriList = new ArrayList<String>();
		ArrayList<String> uriListTouch = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			Url url = list.get(i);
			uriList.add(url.getImgUrl());
			uriListTouch.add(url.getJumpUrl());
		}
		dotLayout.removeAllViews();
		final ArrayList<View> dots = new ArrayList<View>();
		for (int i = 0; i < list.size(); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ActionBar.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			params.leftMargin = 15;
			params.rightMargin = 15;
			params.height = 20;
			params.width = 20;
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.dot_focus);
			} else {
				dot.setBackgroundResource(R.drawable.dot_normal);
			}
			dotLayout.addView(dot, params);
			dots.add(dot);
		}
		RollViewPager mRollViewPager = new RollViewPager(getContext(), dots, R.drawable.dot_focus, R.drawable.dot_normal,
				new RollViewPager.OnPagerClickCallback() {

					@Override
					public void onPagerClick(int index) {

					}
				});
		mRollViewPager.setUriList(uriList);
		mRollViewPager.startRoll();
		mViewPagerLay.addView(mRollViewPager);
	}

	/**
	 * Messages 1, 2 and 3 redraw my team, recommended and search lists. ScrollView clamps the
	 * negative offset in scrollTo, so each scroll returns the page to the top.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 1:
				((BaseAdapter) lv_myxinyi.getAdapter()).notifyDataSetChanged();
				view.findViewById(R.id.scr_parent).scrollTo(-10, -10);
				break;
			case 2:
				((BaseAdapter) lv_introduce.getAdapter()).notifyDataSetChanged();
				view.findViewById(R.id.scr_parent).scrollTo(-10, -10);
				break;
			case 3:
				((BaseAdapter) lv_search.getAdapter()).notifyDataSetChanged();
				if(isShowMore){
					view.findViewById(R.id.scr_parent).scrollTo(-10, -10);
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * The doctor whose video icon was tapped last, set by videoListener.
	 */
	private Doctor doctor;
	/**
	 * Used only to format job titles in the list rows.
	 */
	DoctorDetail doctorDetail;

	/**
	 * The back handler is set in onStart and onResume and cleared in onPause and
	 * onDestroyView, so MainActivity never calls back into a paused fragment.
	 */
	@Override
	public void onStart() {
		super.onStart();
		((MainActivity) getActivity()).setmBackHandledInterface(this);

	}

	@Override
	public void onPause() {
		// Undoes onResume: drops the back handler and ends page analytics.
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
	public void onDestroy() {
		// 释放识别资源
		myRecognizer.release();
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data2) {
		super.onActivityResult(requestCode, resultCode, data2);
		switch (requestCode) { 
		case 1:         //签约医生
			//显示扫描到的医生
			switch (resultCode) {  
			// The scanner must return a serializable Doctor under "doctor". Any other result code
			// shows nothing.
			case Activity.RESULT_OK: 
				View v_check_doctor = LayoutInflater.from(activity).inflate(R.layout.check_doctor_dialog, null);
				
				showDialog = new ShowDialog(activity);
				showDialog.showDialog(v_check_doctor, 1, activity.getWindowManager());
				// Relies on the "doctor" extra being a non-null Doctor.
				Doctor doctor1=(Doctor) data2.getSerializableExtra("doctor");
				TextView doctor_name=(TextView)v_check_doctor.findViewById(R.id.doctor_name);
				TextView doctor_title=(TextView)v_check_doctor.findViewById(R.id.doctor_title);
				TextView doctor_info=(TextView)v_check_doctor.findViewById(R.id.doctor_info);
				ImageView icon=(ImageView)v_check_doctor.findViewById(R.id.img_head);
				TextView doctor_hospital=(TextView)v_check_doctor.findViewById(R.id.doctor_hospital);
				TextView doctor_address=(TextView)v_check_doctor.findViewById(R.id.doctor_address);
				TextView doctor_commend=(TextView)v_check_doctor.findViewById(R.id.tv_commend);
				RatingBar rb=(RatingBar)v_check_doctor.findViewById(R.id.rb_level);
				Button cancel=(Button)v_check_doctor.findViewById(R.id.cancel);
			    Button submit=(Button)v_check_doctor.findViewById(R.id.submit);
			    doctor_name.setText(doctor1.getName());
			    doctor_title.setText(doctor1.jobtitle(doctor1.getJobTitle()) + " " + doctor1.geteducat(doctor1.getEducation()));
				if(doctor1.getSex().equals("302001")){
			    doctor_info.setText(doctor1.getSection()+" 男"+" "+doctor1.getAge()+"岁");
				}else{
				 doctor_info.setText(doctor1.getSection()+" 女"+" "+doctor1.getAge()+"岁");
				}
			    doctor_hospital.setText(doctor1.getOrgName());
			    doctor_address.setText(doctor1.getDetailAddress());
			    doctor_commend.setText(doctor1.getAssCount() + "条");
			    rb.setRating(Float.parseFloat(doctor1.getAssLevel()));
			    if (!TextUtils.isEmpty(doctor1.getHeadPic())) {
					ImageLoader.getInstance().displayImage(SApplication.BASEURL + doctor1.getHeadPic(),
							icon);
				} else {
					ImageLoader.getInstance().displayImage(null, icon);
					if (doctor1.getSex().equals("302001")) {
						icon.setImageResource(R.drawable.doctorman_default_head_img);
					} else {
						icon.setImageResource(R.drawable.doctorwoman_default_head_img);
					}
				}

			    submit.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// fa marks a doctor the member has already signed. fa2 marks a clash where
						// both an existing contract and the scanned doctor have type "108005",
						// which the toast says may be signed only once.
						boolean fa=false;
						boolean fa2=false;
						if(signDoctorList!=null&&signDoctorList.size()!=0){
							
							for (int i = 0; i < signDoctorList.size(); i++) {
								if(signDoctorList.get(i).getDoctorId().equals(doctor1.getDoctorId())){
									fa=true;
								}
								if(signDoctorList.get(i).getDoctorType().equals("108005")&&doctor1.getDoctorType().equals(signDoctorList.get(i).getDoctorType())){
									fa2=true;
								}
							}
						}
						// Saved even when signing is refused below; the protocol and relatives
						// dialogs read it later.
						singdoctorId=doctor1.getDoctorId();
						if(fa){
							MyTools.showToast(getActivity(), "您已签约过该医生");
						}else if(fa2){
							MyTools.showToast(getActivity(), "您只能签约一位全科医生");
						}else{
							// Asks for the signing protocol of the doctor's organisation; the
							// reply arrives in request as type 109 and opens the protocol dialog.
							xypresenter.queryContractprotocol(user, doctor1.getOrgId());
							action.append("#queryContractprotocol");
							showDialog.dismiss();
						}
					}
				});
			    cancel.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showDialog.dismiss();
						
					}
				});
			  break;  
			}  
           break;  
		case 999:
			switch (resultCode) {
			case Activity.RESULT_OK:
				kinshipPresenter.onActivityResultForContact(data2);
				break;
			default:
				break;
			}
			break;
		case 1011: // 当我的服务区医生名单发生变动时，重新请求
			if(resultCode==1012){
				presenter.searchMyDoctorTeam(user, 1, 20);
				action.append("#showMyDoctorTeam");
			}
			break;
		}
	}
	@Override
	public void signStatus(String result) {
		if(result.equals("102")){
			showDialog.dismiss();
			presenter.searchMyDoctorTeam(user, 1, 20);
			action.append("#showMyDoctorTeam");
		}else if(result.equals("108")){  //亲属签约成功
			MyTools.showToast(getContext(), "已成功为您的亲友签约");
		}
		
	}
	@Override
	public void signDoctors(List<SignBean> list, int totalSize) {
		
		
	}
	@Override
	public void getDoctorNetwork(List<Doctor> doctors) {
		
	}
	@Override
	public void getSignStatus(String result, List<SignDoctorStatus> list) {
		if(list!=null&&list.size()!=0){
			signDoctorList.clear();
			signDoctorList.addAll(list);
		}
		switch (actionbt) {
		case 1:
			Intent intent=new Intent(getActivity(), SignDoctorOneActivity.class);
	    	startActivityForResult(intent, 1011);
			break;
		case 2:
			 Intent i = new Intent();  
	         i.setClass(getActivity(), NewCaptureActivity.class);  
	         i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
             // Launched with SCANNIN_GREQUEST_CODE so the scanned doctor comes back as case 1 in
             // onActivityResult.
             startActivityForResult(i, SCANNIN_GREQUEST_CODE);  
			break;
		}
		
	}
	private void showAskDialog() {
		showAskDialog = new ShowDialog(getActivity());
		View view = getActivity().getLayoutInflater().inflate(R.layout.ask_forkinship_dialog, null);
		showAskDialog.showDialog(view, 1, getActivity().getWindowManager());
		Button bt_yes=(Button)view.findViewById(R.id.bt_yes);
		Button bt_no=(Button)view.findViewById(R.id.bt_no);
		
		bt_yes.setOnClickListener(new OnClickListener() { 
			
			@Override
			public void onClick(View v) {
				kinshipPresenter.queryFamilyMemberSignUp(user,"100", "1");
				action.append("#queryFamilyMemberSignUp");
				showAskDialog.dismiss();
				
			}
		});
		
bt_no.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAskDialog.dismiss();
			}
		});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			layou_search.setVisibility(View.GONE);
			if (showHistoryDialog != null && showHistoryDialog.isShowing()) {
				showHistoryDialog.dismiss();
			}
			// 离开页面时上报本次访问的操作记录
			MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(),
					"医友圈", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
			action.delete(0, action.length());
		} else {
			presenter.showMemberBanner(user, "6012001");
			action.append("#showMemberBanner");
			presenter.searchMyDoctorTeam(user, 1, 20);
			action.append("#showMyDoctorTeam");
			presenter.searchRecommendDoctor(user);
			action.append("#recommendDoctor");
			setGuidelines();
			edt_search.setText("");
			isShowMore = true;
			total = 0;
			pageNum = 1;
			totalSize = 0;
			more_search.setVisibility(View.GONE);
			accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
		}
	}

	@Override
	public void getGoodsList(List<Goods> goodsList, int action) {
	}
	@Override
	public void success(List<MemberFamily> memFamilylist) {
		if(memFamilylist!=null&&memFamilylist.size()!=0){
			currentMemFamily=memFamilylist.get(0);
			showKinShipDialog(memFamilylist);
		}else{
			MyTools.showToast(getContext(), "您暂无未签约医生的好友，请手动添加或去亲友圈查找添加");
			kinshipPresenter.showKinshipDialog(getActivity(), user);
		}
	}
	
	private Button buy_bt;
	private ShowDialog showKinShipDialog;
	MemberFamily currentMemFamily = new MemberFamily();
	private LinearLayout lin_parent;
	private List<MemberFamily> MemFamilylist=new ArrayList<MemberFamily>();
	private List<MemberFamily> currunMemFamilylist = new ArrayList<MemberFamily>();
	/**
	 * Builds one row per relative; the first row is checked. Tapping a row moves the check through
	 * onClickListener, and the sign button sends the checked relative with the doctor id to
	 * verification.
	 */
	private void showKinShipDialog(List<MemberFamily> memberFamilylist) {
		MemFamilylist.clear();
		currunMemFamilylist.clear();
		if(memberFamilylist!=null&&memberFamilylist.size()!=0){
			MemFamilylist.addAll(memberFamilylist);
		}
		showKinShipDialog = new ShowDialog(getActivity());
		View v_choiceperson = getActivity().getLayoutInflater().inflate(R.layout.sign_doctor_forkinship_dialog, null);
		showKinShipDialog.showDialog(v_choiceperson, 1, getActivity().getWindowManager());

		LinearLayout bt_cancel = (LinearLayout) v_choiceperson.findViewById(R.id.cancel_bt_layout);
		lin_parent = (LinearLayout) v_choiceperson.findViewById(R.id.lin_parent);
		buy_bt = (Button) v_choiceperson.findViewById(R.id.buy_bt);
		

		buy_bt.setOnClickListener(new OnClickListener() {  //点击按钮然后进行签约享受服务

					@Override
					public void onClick(View v) {
						Intent intent=new Intent(getActivity(), SignDoctorVerificationActivity.class);
				        intent.putExtra("signto", "kinship");
				        intent.putExtra("doctorId", singdoctorId);
				        Bundle bundle = new Bundle();
				        bundle.putSerializable("memberfamily", currentMemFamily);
				        intent.putExtras(bundle);
						startActivity(intent);
						showKinShipDialog.dismiss();
					}
				});
		bt_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showKinShipDialog.dismiss();
			}
		});

		lin_parent.removeAllViews();

		inflater = LayoutInflater.from(getActivity());
		for (int i = 0; i < MemFamilylist.size(); i++) {

			final View v = inflater.inflate(R.layout.doctor_order_chooseperson_item, null);

			TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
			tv_title.setText(MemFamilylist.get(i).getName());
			v.setTag(MemFamilylist.get(i));

			final CircleImageView iv_icon = (CircleImageView) v.findViewById(R.id.img_title);
			ImageView ischecked = (ImageView) v.findViewById(R.id.ischecked);
			if (i == 0) {
				ischecked.setVisibility(View.VISIBLE);
				((TextView) v.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#383838"));
				MemberFamily shareLayoutData = MemFamilylist.get(i);
				currunMemFamilylist.add(shareLayoutData);
			} else {
				ischecked.setVisibility(View.GONE);
				((TextView) v.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#989898"));
			}
			if (MemFamilylist.get(i).getHeadUrl()!=null&&!MemFamilylist.get(i).getHeadUrl().equals("")) {
				ImageLoader.getInstance().displayImage(SApplication.BASEURL + MemFamilylist.get(i).getHeadUrl(),
						iv_icon);
			} else {
				ImageLoader.getInstance().displayImage(null, iv_icon);
				iv_icon.setImageResource(R.drawable.user_default_head_img);
			}
			v.setOnClickListener(onClickListener);
			lin_parent.addView(v);
			buy_bt.setText("为亲友签约");
		}
		
	}
	
	/**
	 * Single choice: every row other than the tapped one is unchecked and greyed, and the tapped
	 * row's relative becomes currentMemFamily.
	 */
	OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			for (int i = 0; i < lin_parent.getChildCount(); i++) {
				View view = lin_parent.getChildAt(i);
				ImageView ischecked = (ImageView) view.findViewById(R.id.ischecked);
				if (view != v) {
					ischecked.setVisibility(View.GONE);
					((TextView) view.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#989898"));
				} else {
					
					currentMemFamily = (MemberFamily) v.getTag();
					ischecked.setVisibility(View.VISIBLE);
					((TextView) view.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#383838"));
				}
			}
			buy_bt.setText("为亲友签约");
		}
	};
	
	@Override
	public void add(MemberFamily memberFamily) {
		try {
			int birthYear=Integer.parseInt(memberFamily.getBirthDate().substring(0, 4));
			int age=Integer.parseInt(DateUtil.getCurrentDate("yyyy"))-birthYear;
			if(age>=18&&age<=60){
				MyTools.showToast(getContext(), "您的亲友要小于18周岁或大于60周岁才能让您帮忙签约医生，或者让其在健康星注册并实名后方可签约");
				return;
			}
			MemFamilylist.clear();
			currunMemFamilylist.clear();
			kinshipPresenter.queryFamilyMemberSignUp(user, "100", "1");
			action.append("#queryFamilyMemberSignUp");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void delete(MemberFamily memberFamily) {
		
	}
	@Override
	public void loadingDialog(long current, long count, boolean isUploading) {
		
	}
	@Override
	public void agree(MemberFamily memberFamily) {
		
	}
	@Override
	public void acceptMessage(List<MemberFamily> list) {
		
	}
	@Override
	public void checkDoctor(String hxAccount) {
		
	}
	@Override
	public void signSuccess() {
		
	}
	@Override
	public void setAdapter(List<Doctor> doctors, int type) {
		
	}
	@Override
	public String getName() {
		
		return edt_search.getText().toString();
	}
}
