/*
 * Builds the app's home screen and routes the user to most features from it. onCreateView inflates
 * the layout, binds the annotated view fields through xUtils, then runs initView. initView scales
 * every block to the screen width, creates the presenters and fires the first queries (baby,
 * weather, media tag, messages). Results come back through the view-interface callbacks:
 * request(result, status) switches on a status code, and setMediaTag, showMemberBanner,
 * queryBabyByMemberId and queryConferenceList fill the page. Most click handlers share one gate:
 * they check the network, reload the user from preferences, open a register dialog when there is
 * no user, and send unverified users to authentication. The user field and the action log are
 * shared by all of these paths.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.api.IBase;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Goods;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MessageList;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignDoctorStatus;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.LoginPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.MyProfilePersenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.XinYiSearchPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.sqlit.PersonalSql;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.NoNetworkActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.bookservices.BookServicesOneActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.MyProfileInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorInfoActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.qrcode.NewCaptureActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.XinyiSearchInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.CheckInActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.DoTestActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.EvaluationListActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.HealthActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.InviteFriendsActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.MessageListActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.MyMemberShipActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.PrescriptionActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.SignDoctorVerificationActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.MotherAndChildActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.adapter.MotherAndChildTimelineAdapter1;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.adapter.MotherAndChildshowAdapter1;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.presenter.MotherAndChildPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.AutoVerticalScrollTextView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CommonVideoView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.NetWorkView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.RainView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.RollViewPager;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.MessagePresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.SignPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.LoginActivityView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.Main2ActivityView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.MessageInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.MotherAndChileInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.SignInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.BadgeUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MathUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.TestNetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */
public class MyProfileFragment extends BaseFragment implements MyProfileInterface, Main2ActivityView,
		MessageInterface, LoginActivityView, SignInterface, XinyiSearchInterface, MotherAndChileInterface,
		OnClickListener {

	/**
	 * Used as the page name passed to MobclickAgent in onResume and onPause, so the two analytics
	 * calls bracket the same page.
	 */
	public static final String TAG = "MyProfileFragment";
	/**
	 * Single shared instance handed out by getMyProfileFragment; onDestroyView sets it back to
	 * null so the next request builds a fresh fragment.
	 */
	private static MyProfileFragment myProfileFragment;
	private final String mPageName = TAG;
	/**
	 * Rain animation layer shown only when the weather text in request status 103 contains 雨;
	 * onWeatherClick hides it together with the weather panel.
	 */
	@ViewInject(R.id.rv_myrainview)
	private RainView rv_myrainview;

	/**
	 * Overlay that hosts the video player; it is VISIBLE while a video plays and is hidden by the
	 * dark masks, the close button, onStop and onHiddenChanged.
	 */
	@ViewInject(R.id.myvideoview_layout)
	private LinearLayout myvideoview_layout;

	/**
	 * Created in initView. It runs the weather, media tag, guide, latest-message, media-by-id and
	 * sign-in requests, whose answers arrive through request() and setMediaTag().
	 */
	private MyProfilePersenter myProfilePersenter;

	@ViewInject(R.id.bottom_viewPager)
	private ViewPager bottom_viewPager;

	@ViewInject(R.id.image_grid_view)
	private GridView mGridView;
	private Context mContext;
	private GridViewAdapter mGridViewAdapter;

	@ViewInject(R.id.img_title)
	private ImageView img_title;
	@ViewInject(R.id.img_message)
	private ImageView img_message;

	/**
	 * Message presenter, built in initView with the shared PersonalSql store so it can read and
	 * write stored messages.
	 */
	private MessagePresenter presenter;
	/**
	 * Request code for MessageListActivity; onActivityResult resets the unread icon whenever this
	 * code comes back, whatever the result code.
	 */
	private final int messageStatus = 1102;
	/**
	 * Holds the text "true" or "false". Status 1 in request stores the raw result here, and
	 * setMessageIcon shows the "on" icon only for the exact text "true".
	 */
	private String isNewMessage = "false";

	@ViewInject(R.id.viewpager)
	private LinearLayout mViewPagerLay;

	@ViewInject(R.id.dotLayout)
	private LinearLayout dotLayout;

	@ViewInject(R.id.viewpager_layout)
	private RelativeLayout viewpager_layout;

	/**
	 * WebView that shows the banner page built by setMediaTag. Its custom protocol links are
	 * handled by getParamsMap and parseCode.
	 */
	@ViewInject(R.id.mywebview)
	private WebView mywebview;
	@ViewInject(R.id.heisemengban0)
	private View heisemengban0;
	@ViewInject(R.id.heisemengban1)
	private View heisemengban1;

	/**
	 * Static list that backs mz_showadapter. queryShowList clears and refills it in place, so the
	 * adapter keeps the same list reference; initView replaces it with a new list on each view
	 * creation.
	 */
	public static List<Child> childshows;
	private LocationClient mLocationClient;
	private MyLocationListener mMyLocationListener;

	/**
	 * When false, the video error listener stays silent. onMotherAndChildClick is the only code
	 * here that clears it, and nothing in this class sets it back to true.
	 */
	public boolean isShowErro = true;
	private float bs = 10000.0F;

	private LoadingDialog dialog;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Log of presenter calls made during one visit, mostly as '#'-prefixed names. onHiddenChanged
	 * sends it to MonitorPresenter when the page is hidden and then empties it.
	 */
	private StringBuffer action = new StringBuffer();
	/**
	 * Timestamp in yyyy-MM-dd HH:mm:ss of when the page last became visible. onResume and
	 * onHiddenChanged(false) set it, and it is reported as the visit start.
	 */
	private String accessTime = "";

	/**
	 * Vertical ticker that shows the newest stored message; the handler's 199 tick advances it
	 * every 3 seconds.
	 */
	@ViewInject(R.id.textView_showmsg_circle)
	private AutoVerticalScrollTextView tvCircle;
	@ViewInject(R.id.img_weather)
	private ImageView img_weather;
	@ViewInject(R.id.tv_temperature)
	private TextView tv_temperature;
	@ViewInject(R.id.tv_humidity)
	private TextView tv_humidity;
	@ViewInject(R.id.tv_pm25)
	private TextView tv_pm25;
	@ViewInject(R.id.tv_pollution)
	private TextView tv_pollution;
	@ViewInject(R.id.rl_weather)
	private RelativeLayout rl_weather;
	/**
	 * Content of the last message in PersonalSql, set in request status 1. The handler re-applies
	 * it on every tick so the scroll keeps showing it.
	 */
	private String strings;
	/**
	 * Request code for the QR/barcode scanner; onActivityResult branches on it for both the doctor
	 * result and the prescription result (code 111).
	 */
	private final static int SCANNIN_GREQUEST_CODE_SAO_YI_SAO = 0x0002;

	@ViewInject(R.id.img_zhiyinyuyisheng)
	private ImageView img_zhiyinyuyisheng;
	@ViewInject(R.id.img_zhiyinjiaqinyou)
	private ImageView img_zhiyinjiaqinyou;
	@ViewInject(R.id.img_zhiyincelan)
	private ImageView img_zhiyincelan;

	/**
	 * Prompt panel shared by several messages: real-name verification (setGuidelines1), and
	 * pending payment, an upcoming appointment or ready test results (request status 104). Each
	 * caller rewrites its text, buttons and listeners.
	 */
	@ViewInject(R.id.ll_zhiyin)
	private LinearLayout ll_zhiyin;
	@ViewInject(R.id.bt_zhiyin1)
	private Button bt_zhiyin1;
	@ViewInject(R.id.bt_zhiyin2)
	private Button bt_zhiyin2;
	@ViewInject(R.id.bt_zhiyin3)
	private Button bt_zhiyin3;
	@ViewInject(R.id.tv_zhiyin)
	private TextView tv_zhiyin;
	@ViewInject(R.id.ll_shifou)
	private LinearLayout ll_shifou;

	@ViewInject(R.id.img_change)
	private ImageView img_change;
	/**
	 * True while the timeline list is shown instead of the show list; onchangeClick flips it and
	 * swaps visibility to match.
	 */
	private boolean isLineTime = false;
	@ViewInject(R.id.mother_and_child_layout)
	private LinearLayout mother_and_child_layout;

	private MotherAndChildPresenter motherAndChildPresenter;

	@ViewInject(R.id.linetime_none)
	private ImageView linetime_none;
	/**
	 * Backing list for mz_timelineadapter. queryConferenceList clears and refills it in place so
	 * the adapter sees the new rows after notifyDataSetChanged.
	 */
	private List<Child> childtl;
	private MotherAndChildTimelineAdapter1 mz_timelineadapter;
	private MotherAndChildshowAdapter1 mz_showadapter;
	@ViewInject(R.id.ll_mz_timeline)
	private RelativeLayout ll_mz_timeline;
	@ViewInject(R.id.my_nw_vw)
	private NetWorkView my_nw_view;

	@ViewInject(R.id.mz_show)
	private ListView mz_show;
	@ViewInject(R.id.mz_timeline)
	private ListView mz_timeline;
	@ViewInject(R.id.ll_my_show)
	private RelativeLayout ll_my_show;
	/**
	 * Jump targets taken from the same Url objects as the banner images, in the same order, so a
	 * RollViewPager page index selects its entry.
	 */
	ArrayList<String> jumpurl;
	@ViewInject(R.id.myvideoview)
	public CommonVideoView myvideoview;
	@ViewInject(R.id.friend_circle_img)
	private ImageView friend_circle_img;
	@ViewInject(R.id.invite_friend_img)
	private ImageView invite_friend_img;
	@ViewInject(R.id.circle_layout)
	private LinearLayout circle_layout;
	@ViewInject(R.id.see_doctor_img)
	private ImageView see_doctor_img;
	@ViewInject(R.id.doctor_circle_img)
	private ImageView doctor_circle_img;
	@ViewInject(R.id.health_one_img)
	private ImageView health_one_img;
	@ViewInject(R.id.wait)
	private ImageView wait;
	@ViewInject(R.id.health_two_img)
	private ImageView health_two_img;
	@ViewInject(R.id.warm_tip)
	private ImageView warm_tip;
	@ViewInject(R.id.health_net_layout)
	private LinearLayout health_net_layout;
	@ViewInject(R.id.warm_text_layout)
	private LinearLayout warm_text_layout;
	@ViewInject(R.id.image_grid_view_container)
	private HorizontalScrollView image_grid_view_container;
	@ViewInject(R.id.health_net_layout_bt)
	private LinearLayout health_net_layout_bt;

	private int total_step;
	/**
	 * Query template for the mother-and-child lists. It starts empty and becomes the first baby
	 * when queryBabyByMemberId gets any.
	 */
	private Child child = new Child();

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// 199 is the tick started in request() and posted again every 3 seconds. It
			// advances the scroller and shows the latest message again.
			if (msg.what == 199) {
				tvCircle.next();
				tvCircle.setText(strings);
				sendEmptyMessageDelayed(199, 3000);
			}
		}
	};

	public MyProfileFragment() {
	}

	/**
	 * Lazily creates the shared instance and returns the same one until onDestroyView clears the
	 * static field.
	 */
	public static MyProfileFragment getMyProfileFragment() {
		if (myProfileFragment == null) {
			myProfileFragment = new MyProfileFragment();
		}
		return myProfileFragment;
	}

	/**
	 * With no network it starts NoNetworkActivity but still inflates and returns the page. inject
	 * must run before initView because initView reads the annotated view fields.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (!TestNetworkUtil.isNetworkAvailable(getActivity())) {
			Intent intent = new Intent(getContext(), NoNetworkActivity.class);
			getContext().startActivity(intent);
		}
		View view = inflater.inflate(R.layout.main2_layout, container, false);
		ViewUtils.inject(this, view);
		initView(view);
		setGuidelines();
		setGuidelines1();
		return view;
	}

	/**
	 * Reloads the user from the "user" preference. A JSONException leaves the previous user in
	 * place. A verified user (1) gets the panel hidden and a guide query; any other status shows
	 * the verification prompt, whose button text onZYClick matches. With a null user nothing
	 * changes.
	 */
	private void setGuidelines1() {
		try {
			user = JsonAnalysis.analysisLoginInfo(preferencesUtil
					.getString("user", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (user != null) {
			if (user.getVerified() == 1) {
				ll_zhiyin.setVisibility(View.GONE);
				myProfilePersenter.homePageGuideOperationAction(user);
				action.append("#homePageGuideOperationAction");
			} else {
				ll_zhiyin.setVisibility(View.VISIBLE);
				bt_zhiyin1.setVisibility(View.VISIBLE);
				bt_zhiyin1.setText("马上实名认证");
				tv_zhiyin.setText("您还没有实名认证哦！");
				ll_shifou.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * First-run flag from preferences: the first guide image shows once, then false is stored so
	 * later launches skip it. Tapping it steps through onZhiyin, onZhiyinqinyou and onZhiyincelan.
	 */
	private void setGuidelines() {
		if (preferencesUtil.getBoolean("isFirstRun", true)) {
			img_zhiyinyuyisheng.setVisibility(View.VISIBLE);
			preferencesUtil.saveBoolean("isFirstRun", false);
		} else {
			img_zhiyinyuyisheng.setVisibility(View.GONE);
		}
	}

	/**
	 * Dispatches on the button's current text, which setGuidelines1 or request status 104 wrote.
	 * "马上实名认证" opens authentication and sets the application state to 3, as every authentication
	 * jump here does. "立即查看" opens the test reports and closes the panel. Any other text does
	 * nothing.
	 */
	@OnClick(R.id.bt_zhiyin1)
	private void onZYClick(View view) {
		if (bt_zhiyin1.getText().equals("马上实名认证")) {
			MainActivity.mainPresenter.switchFragment(R.id.frame_main,
					MainActivity.mainPresenter.getAuthenticationFragment(),
					"AuthenticationFragment");
			SApplication.getInstance().state = 3;
		} else if (bt_zhiyin1.getText().equals("立即查看")) {
			MainActivity.mainPresenter.switchFragment(R.id.frame_main,
					MainActivity.mainPresenter.getTestreportsFragment1(),
					"TestreportsFragment1");
			ll_zhiyin.setVisibility(View.GONE);
		}
	}

	/**
	 * Starts the analytics page and stamps accessTime, so a visit that starts by resuming is
	 * reported from this moment.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	/**
	 * Tapping either dark mask around the player stops playback and closes the overlay.
	 */
	@OnClick({R.id.heisemengban0, R.id.heisemengban1})
	public void onheiseClick(View view) {
		// 取消全屏播放
		myvideoview.stop();
		myvideoview_layout.setVisibility(View.GONE);
	}

	/**
	 * Hiding counts as leaving the page. If there is a user, the action log is reported with
	 * accessTime as start and now as end. The log is then cleared even without a user, so each
	 * report covers one visit, and video stops. Showing again re-runs the verification check and
	 * restarts the visit timestamp.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			if (user != null) {
				MonitorPresenter.updateMonitor(user, SApplication.model,
						PackageUtils.versionName, user.getMemberId(), "首页",
						action.toString(),
						DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
			}
			action.delete(0, action.length());
			myvideoview.stop();
			myvideoview_layout.setVisibility(View.GONE);
		} else {
			setGuidelines1();
			accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
		}
	}

	/**
	 * Stops video in either orientation. In landscape it also forces portrait, which later
	 * triggers onConfigurationChanged's portrait branch to restore the normal player size.
	 */
	@Override
	public void onStop() {
		super.onStop();
		int mOrientation = getResources().getConfiguration().orientation; // 获取屏幕方向
		if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
			myvideoview.stop();
			myvideoview_layout.setVisibility(View.GONE);
		} else if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			myvideoview.stop();
			myvideoview_layout.setVisibility(View.GONE);
			((Activity) getContext())
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * Repeats the network check on detach and opens NoNetworkActivity when offline, before the
	 * base class detaches.
	 */
	@Override
	public void onDetach() {
		if (!TestNetworkUtil.isNetworkAvailable(getActivity())) {
			Intent intent = new Intent(getContext(), NoNetworkActivity.class);
			getContext().startActivity(intent);
		}
		super.onDetach();
	}

	/**
	 * First step of the first-run guide chain: hides the first image and shows the second; the
	 * next two handlers continue and end the chain.
	 */
	@OnClick(R.id.img_zhiyin)
	private void onZhiyin(View view) {
		img_zhiyinyuyisheng.setVisibility(View.GONE);
		img_zhiyinjiaqinyou.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.img_zhiyinqinyou)
	private void onZhiyinqinyou(View view) {
		img_zhiyinjiaqinyou.setVisibility(View.GONE);
		img_zhiyincelan.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.img_zhiyincelan)
	private void onZhiyincelan(View view) {
		img_zhiyincelan.setVisibility(View.GONE);
	}

	/**
	 * The see-doctor image leads to the visit-record screen through the same gate as
	 * start2OrderRecord.
	 */
	@OnClick(R.id.see_doctor_img)
	public void onSeeDoctorClick(View view) {
		start2OrderRecord();
	}

	/**
	 * Shared gate, also used by the handlers below. Offline opens NoNetworkActivity. Otherwise the
	 * user is reloaded; null opens the register dialog. Verified 3 toasts and stops, 1 opens the
	 * target (here MyDoctorFragment), 0 opens authentication, and 2 toasts the rejection and opens
	 * authentication; both 0 and 2 set state 3. Other values do nothing.
	 */
	@OnClick(R.id.mygroup)
	public void iknowClick(View view) {
		if (TestNetworkUtil.isNetworkAvailable(getActivity())) {
			try {
				user = JsonAnalysis.analysisLoginInfo(preferencesUtil
						.getString("user", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (user == null) {
				showregistDialog(activity);
			} else {
				if (user.getVerified() == 3) {
					MyTools.showToast(activity, "您的实名信息正在认证中,请等待");
					return;
				}
				if (user.getVerified() == 1) {
					MainActivity.mainPresenter.switchFragment(R.id.frame_main,
							MainActivity.mainPresenter.getMyDoctorFragment(),
							"MyDoctorFragment");
				}
				if (user.getVerified() == 0) {
					MainActivity.mainPresenter.switchFragment(R.id.frame_main,
							MainActivity.mainPresenter.getAuthenticationFragment(),
							"AuthenticationFragment");
					SApplication.getInstance().state = 3;
				} else if (user.getVerified() == 2) {
					MyTools.showToast(getContext(), "您的实名信息审核失败,请重新提交");
					MainActivity.mainPresenter.switchFragment(R.id.frame_main,
							MainActivity.mainPresenter.getAuthenticationFragment(),
							"AuthenticationFragment");
					SApplication.getInstance().state = 3;
				}
			}
		} else {
			Intent intent = new Intent(getContext(), NoNetworkActivity.class);
			getContext().startActivity(intent);
		}
	}

	/**
	 * Needs only a logged-in user, not verification. It also clears isShowErro so later home-page
	 * video errors are not toasted, and opens the activity with position "1".
	 */
	@OnClick({R.id.mother_and_child, R.id.mother_and_child_layout})
	public void onMotherAndChildClick(View view) {
		if (TestNetworkUtil.isNetworkAvailable(getActivity())) {
			try {
				user = JsonAnalysis.analysisLoginInfo(preferencesUtil
						.getString("user", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (user == null) {
				showregistDialog(activity);
			} else {
				isShowErro = false;
				Intent intent = new Intent(getActivity(),
						MotherAndChildActivity.class);
				intent.putExtra("position", "1");
				startActivity(intent);
			}
		} else {
			Intent intent = new Intent(getContext(), NoNetworkActivity.class);
			getContext().startActivity(intent);
		}
	}

	/**
	 * Closes the weather panel and its rain layer until they are shown again by a new weather
	 * result.
	 */
	@OnClick(R.id.weatherImg)
	public void onWeatherClick(View view) {
		rl_weather.setVisibility(View.GONE);
		rv_myrainview.setVisibility(View.GONE);
	}
	@OnClick(R.id.invite_friend_img)
	public void invitefriendsClick(View view) {
		if (TestNetworkUtil.isNetworkAvailable(getActivity())) {
			try {
				user = JsonAnalysis.analysisLoginInfo(preferencesUtil
						.getString("user", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (user == null) {
				showregistDialog(activity);
			} else {
				startActivity(new Intent(getActivity(),
						InviteFriendsActivity.class));
			}
		} else {
			Intent intent = new Intent(getContext(), NoNetworkActivity.class);
			getContext().startActivity(intent);
		}
	}

	/**
	 * Login-only gate; it sets the static application state to 8 before switching to the kinship
	 * fragment.
	 */
	@OnClick(R.id.friend_circle_img)
	public void friendscircleClick(View view) {
		if (TestNetworkUtil.isNetworkAvailable(getActivity())) {
			try {
				user = JsonAnalysis.analysisLoginInfo(preferencesUtil
						.getString("user", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (user == null) {
				showregistDialog(activity);
			} else {
				SApplication.state = 8;
				MainActivity.mainPresenter.switchFragment(R.id.frame_main,
						MainActivity.mainPresenter.getKinshipFragment(),
						"KinshipFragment");
			}
		} else {
			Intent intent = new Intent(getContext(), NoNetworkActivity.class);
			getContext().startActivity(intent);
		}
	}

	/**
	 * 我的健康监测
	 */
	@OnClick(R.id.my_health)
	public void healthClick(View view) {
		if (TestNetworkUtil.isNetworkAvailable(getActivity())) {
			try {
				user = JsonAnalysis.analysisLoginInfo(preferencesUtil
						.getString("user", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (user == null) {
				showregistDialog(activity);
			} else {
				if (user.getVerified() == 3) {
					MyTools.showToast(getContext(), "您的实名信息正在认证中,请等待");
					return;
				}
				if (user.getVerified() == 1) {
					Intent intent = new Intent(getActivity(),
							HealthActivity.class);
					startActivity(intent);
				}
				if (user.getVerified() == 0) {
					MainActivity.mainPresenter.switchFragment(R.id.frame_main,
							MainActivity.mainPresenter.getAuthenticationFragment(),
							"AuthenticationFragment");
					SApplication.getInstance().state = 3;
				} else if (user.getVerified() == 2) {
					MyTools.showToast(getContext(), "您的实名信息审核失败,请重新提交");
					MainActivity.mainPresenter.switchFragment(R.id.frame_main,
							MainActivity.mainPresenter.getAuthenticationFragment(),
							"AuthenticationFragment");
					SApplication.getInstance().state = 3;
				}
			}
		} else {
			Intent intent = new Intent(getContext(), NoNetworkActivity.class);
			getContext().startActivity(intent);
		}
	}

	/**
	 * Makes the overlay visible before starting the player so playback is never hidden behind a
	 * GONE layout.
	 */
	public void startVideo(String url) {
		// 开始全屏播放
		myvideoview_layout.setVisibility(View.VISIBLE);
		myvideoview.start(url);
	}

	/**
	 * Opens the message list for a result under messageStatus, so returning from it clears the
	 * unread icon in onActivityResult.
	 */
	@OnClick({R.id.news_remind, R.id.textView_showmsg_circle})
	public void circleClick(View view) {
		if (TestNetworkUtil.isNetworkAvailable(getActivity())) {
			try {
				user = JsonAnalysis.analysisLoginInfo(preferencesUtil
						.getString("user", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (user == null) {
				showregistDialog(activity);
			} else {
				Intent intentMessage = new Intent(getActivity(),
						MessageListActivity.class);
				startActivityForResult(intentMessage, messageStatus);
			}
		} else {
			Intent intent = new Intent(getContext(), NoNetworkActivity.class);
			getContext().startActivity(intent);
		}
	}

	/**
	 * Grid position 6. A verified user gets EvaluationListActivity; statuses 0, 2 and 3 take the
	 * shared gate's paths.
	 */
	public void serviceRating() {
		if (TestNetworkUtil.isNetworkAvailable(getActivity())) {
			try {
				user = JsonAnalysis.analysisLoginInfo(preferencesUtil
						.getString("user", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (user == null) {
				showregistDialog(activity);
			} else {
				if (user.getVerified() == 3) {
					MyTools.showToast(getContext(), "您的实名信息正在认证中,请等待");
					return;
				}
				if (user.getVerified() == 1) {
					startActivity(
							new Intent(getContext(), EvaluationListActivity.class));
				}
				if (user.getVerified() == 0) {
					MainActivity
							.mainPresenter.switchFragment(R.id.frame_main, MainActivity.mainPresenter.getAuthenticationFragment(),
									"AuthenticationFragment");
					SApplication.getInstance().state = 3;
				} else if (user.getVerified() == 2) {
					MyTools.showToast(getContext(), "您的实名信息审核失败,请重新提交");
					MainActivity
							.mainPresenter.switchFragment(R.id.frame_main, MainActivity.mainPresenter.getAuthenticationFragment(),
									"AuthenticationFragment");
					SApplication.getInstance().state = 3;
				}
			}
		} else {
			Intent intent = new Intent(getContext(), NoNetworkActivity.class);
			getContext().startActivity(intent);
		}

	}

	/**
	 * Grid position 2. A verified user also needs contract status "1" to open the ask screen; any
	 * other contract status only shows a toast.
	 */
	public void onAskClick() {

		if (TestNetworkUtil.isNetworkAvailable(getActivity())) {
			try {
				user = JsonAnalysis.analysisLoginInfo(preferencesUtil
						.getString("user", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (user == null) {
				showregistDialog(activity);
			} else {
				if (user.getVerified() == 3) {
					MyTools.showToast(getContext(), "您的实名信息正在认证中,请等待");
					return;
				}
				if (user.getVerified() == 1) {
					if (user.getContractStatus().equals("1")) {
						startActivity(
								new Intent(getContext(), AskXingYiActivity.class));
					} else {
						MyTools.showToast(getContext(), "您需要有签约的医生方可提问");
					}
				}
				if (user.getVerified() == 0) {
					MainActivity.mainPresenter.switchFragment(R.id.frame_main,
							MainActivity.mainPresenter.getAuthenticationFragment(),
							"AuthenticationFragment");
					SApplication.getInstance().state = 3;
				} else if (user.getVerified() == 2) {
					MyTools.showToast(getContext(), "您的实名信息审核失败,请重新提交");
					MainActivity.mainPresenter.switchFragment(R.id.frame_main,
							MainActivity.mainPresenter.getAuthenticationFragment(),
							"AuthenticationFragment");
					SApplication.getInstance().state = 3;
				}
			}
		} else {
			Intent intent = new Intent(getContext(), NoNetworkActivity.class);
			getContext().startActivity(intent);
		}
	}

	@Override
	@SuppressLint("InlinedApi")
	public void initView(View view) {
		// All sizes below use the screen width over a 750-unit design width, computed with integer
		// division. Example on a 1080-px wide screen: circle_layout height = 1080*160/750 = 230
		// and its top margin = 1080*6/750 = 8.
		super.initView(view);

		setTitle("首页");
		setLeft(R.drawable.main_more_off);
		img_message.setVisibility(View.VISIBLE);
		loadingDialog = new LoadingDialog(getContext());
		// The signed-doctor list must exist before the scan dialog's submit check iterates it;
		// getSignStatus later fills it in place.
		signDoctorList = new ArrayList<>();
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) circle_layout
				.getLayoutParams();
		layoutParams1.height = dm.widthPixels * 160 / 750;
		layoutParams1.setMargins(0, dm.widthPixels * 6 / 750, 0, 0);
		circle_layout.setLayoutParams(layoutParams1);

		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) invite_friend_img
				.getLayoutParams();
		layoutParams2.width = dm.widthPixels * 133 / 750;
		invite_friend_img.setLayoutParams(layoutParams2);

		LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) friend_circle_img
				.getLayoutParams();
		layoutParams3.width = dm.widthPixels * 133 / 750;
		layoutParams3.setMargins(dm.widthPixels * 6 / 750, 0, 0, 0);
		friend_circle_img.setLayoutParams(layoutParams3);

		LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) doctor_circle_img
				.getLayoutParams();
		layoutParams4.setMargins(dm.widthPixels * 6 / 750, 0, 0, 0);
		doctor_circle_img.setLayoutParams(layoutParams4);

		LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) see_doctor_img
				.getLayoutParams();
		layoutParams5.width = dm.widthPixels * 200 / 750;
		layoutParams5.setMargins(dm.widthPixels * 6 / 750, 0, 0, 0);
		see_doctor_img.setLayoutParams(layoutParams5);

		LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) health_net_layout
				.getLayoutParams();
		layoutParams6.setMargins(0, dm.widthPixels * 6 / 750, 0, 0);
		layoutParams6.height = dm.widthPixels * 124 / 750;
		health_net_layout.setLayoutParams(layoutParams6);

		LinearLayout.LayoutParams layoutParams15 = (LinearLayout.LayoutParams) health_net_layout_bt
				.getLayoutParams();
		layoutParams15.setMargins(dm.widthPixels * 219 / 750, 0, 0, 0);
		layoutParams15.width = dm.widthPixels * 531 / 750;
		health_net_layout_bt.setLayoutParams(layoutParams15);

		LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) mother_and_child_layout
				.getLayoutParams();
		layoutParams7.height = dm.widthPixels * 124 / 750;
		layoutParams7.setMargins(0, dm.widthPixels * 6 / 750, 0, 0);
		mother_and_child_layout.setLayoutParams(layoutParams7);

		LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) health_one_img
				.getLayoutParams();
		layoutParams8.setMargins(0, 0, dm.widthPixels * 6 / 750, 0);
		layoutParams8.width = dm.widthPixels * 133 / 750;
		health_one_img.setLayoutParams(layoutParams8);

		LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) wait
				.getLayoutParams();
		layoutParams9.setMargins(0, 0, dm.widthPixels * 6 / 750, 0);
		layoutParams9.width = dm.widthPixels * 147 / 750;
		wait.setLayoutParams(layoutParams9);

		LinearLayout.LayoutParams layoutParams10 = (LinearLayout.LayoutParams) health_two_img
				.getLayoutParams();
		layoutParams10.setMargins(0, 0, dm.widthPixels * 6 / 750, 0);
		layoutParams10.width = dm.widthPixels * 147 / 750;
		health_two_img.setLayoutParams(layoutParams10);

		LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) warm_text_layout
				.getLayoutParams();
		layoutParams11.height = dm.widthPixels * 76 / 750;
		layoutParams11.setMargins(0, dm.widthPixels * 6 / 750, 0, 0);
		warm_text_layout.setLayoutParams(layoutParams11);

		LinearLayout.LayoutParams layoutParams12 = (LinearLayout.LayoutParams) image_grid_view_container
				.getLayoutParams();
		layoutParams12.setMargins(0, dm.widthPixels * 6 / 750, 0, 0);
		image_grid_view_container.setLayoutParams(layoutParams12);

		LinearLayout.LayoutParams layoutParams13 = (LinearLayout.LayoutParams) viewpager_layout
				.getLayoutParams();
		layoutParams13.height = dm.widthPixels * 320 / 750;
		viewpager_layout.setLayoutParams(layoutParams13);

		LinearLayout.LayoutParams layoutParams14 = (LinearLayout.LayoutParams) myvideoview
				.getLayoutParams();
		layoutParams14.height = dm.widthPixels * 320 / 750;
		myvideoview.setLayoutParams(layoutParams14);

		RelativeLayout.LayoutParams layoutParams16 = (RelativeLayout.LayoutParams) img_change
				.getLayoutParams();
		layoutParams16.height = dm.widthPixels * 50 / 750;
		layoutParams16.width = dm.widthPixels * 140 / 750;
		img_change.setLayoutParams(layoutParams16);

		LinearLayout.LayoutParams layoutParams17 = (LinearLayout.LayoutParams) bottom_viewPager
				.getLayoutParams();
		layoutParams17.height = dm.widthPixels * 163 / 750;
		layoutParams17.setMargins(0, dm.widthPixels * 6 / 750, 0, 0);
		bottom_viewPager.setLayoutParams(layoutParams17);

		LinearLayout.LayoutParams layoutParams18 = (LinearLayout.LayoutParams) warm_tip
				.getLayoutParams();
		layoutParams18.height = dm.widthPixels * 34 / 750;
		layoutParams18.width = dm.widthPixels * 119 / 750;
		layoutParams18.setMargins(dm.widthPixels * 14 / 750, 0, dm.widthPixels * 13 / 750, 0);
		warm_tip.setLayoutParams(layoutParams18);

		RelativeLayout.LayoutParams layoutParams19 = (RelativeLayout.LayoutParams) ll_zhiyin
				.getLayoutParams();
		layoutParams19.height = dm.widthPixels * 240 / 750;
		layoutParams19.width = dm.widthPixels * 580 / 750;
		layoutParams19.setMargins(0, 0, 0, dm.widthPixels * 13 / 750);
		ll_zhiyin.setLayoutParams(layoutParams19);


		// The presenters are created here, before the queries below, because each query's answer
		// comes back through this fragment's interface callbacks.
		dialog = new LoadingDialog(getContext());
		personalSql = PersonalSql.getPersonalSql(activity);
		myProfilePersenter = new MyProfilePersenter(this);
		presenter = new MessagePresenter(this, personalSql);
		signPresenter = new SignPresenter(this);
		xypresenter = new XinYiSearchPresenter(this);
		motherAndChildPresenter=new MotherAndChildPresenter(this);
		// These three queries run with whatever user is loaded at this point; each call is
		// recorded in the action log that is sent on hide.
		motherAndChildPresenter.queryBabyByMemberId(user);
		action.append("#queryBabyByMemberId");
		myProfilePersenter.queryWeather(user, "", "");
		action.append("#queryWeatherForecas");
		myProfilePersenter.searchMediaTag(user, "6011001");
		action.append("searchMediaTag");
		// Latest-message and message-list requests need a logged-in user for the member id and
		// last logon date, so both are skipped without one.
		if (user != null) {
			myProfilePersenter.getLatestMessage(user, user.getMemberId(), "", user.getLstLogonDate());
		}
		if (user != null) {
			presenter
					.getMessageList(user, user.getMemberId(), null, user.getLstLogonDate());
			action.append("#getMessageList");
		}

		mContext = getContext();
		// 初始化AdapterView
		mGridViewAdapter = new GridViewAdapter();
		mGridView.setAdapter(mGridViewAdapter);
		refreshImageGridview();
		// GradView每项Item的点击事件
		mGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
					case 0:
						if (TestNetworkUtil.isNetworkAvailable(getActivity())) {
							try {
								user = JsonAnalysis.analysisLoginInfo(preferencesUtil
										.getString("user", ""));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (user == null) {
								showregistDialog(activity);
								break;
							}
							if (user.getVerified() == 3) {
								MyTools.showToast(activity, "您的实名信息正在认证中,请等待");
								return;
							} else if (user.getVerified() == 1) {
								MainActivity.mainPresenter.switchFragment(R.id.frame_main, MainActivity.mainPresenter.getMyDoctorFragment(),
										"MyDoctorFragment");
							}
							if (user.getVerified() == 0) {
								MainActivity.mainPresenter
										.switchFragment(R.id.frame_main, MainActivity.mainPresenter.getAuthenticationFragment(),
												"AuthenticationFragment");
								SApplication.getInstance().state = 3;
							} else if (user.getVerified() == 2) {
								MyTools.showToast(getContext(), "您的实名信息审核失败,请重新提交");
								MainActivity
										.mainPresenter.switchFragment(R.id.frame_main, MainActivity.mainPresenter.getAuthenticationFragment(),
										"AuthenticationFragment");
								SApplication.getInstance().state = 3;
								return;
							}
						} else {
							Intent intent = new Intent(getContext(), NoNetworkActivity.class);
							getContext().startActivity(intent);
						}
						break;
					case 1:
						bookService();
						break;
					case 2:
						onAskClick();
						break;
					case 3:
						onSaoYiSaoClick();
						// The contract query and its log entry run after onSaoYiSaoClick whatever
						// the gate decided, including when no scanner was opened.
						signPresenter.queryMemberContract(user);
						action.append("#queryMemberContract");
						break;
					case 4:
						onCheckInClick(4);
						break;
					case 5:
						onCheckInClick(5);
						break;
					case 6:
						serviceRating();
						break;
					default:
						break;
				}
			}
		});

		// 底部ViewPager的处理
		LayoutInflater mLi = getActivity().getLayoutInflater();
		// Three pre-inflated static pages. The adapter adds and removes these same View objects,
		// so isViewFromObject can compare by identity.
		View view1 = mLi.inflate(R.layout.item02, null);
		View view2 = mLi.inflate(R.layout.item03, null);
		View view3 = mLi.inflate(R.layout.item04, null);
		pageview = new ArrayList<View>();
		pageview.add(view1);
		pageview.add(view2);
		pageview.add(view3);

		PagerAdapter mPagerAdapter = new PagerAdapter() {
			@Override
			public int getCount() {
				return pageview.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(pageview.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(pageview.get(position));
				return pageview.get(position);
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}
		};
		bottom_viewPager.setAdapter(mPagerAdapter);
		setMessageIcon();
		// Setting any click listener, even null, makes a View clickable, so the overlay consumes
		// taps instead of passing them to the page beneath it.
		myvideoview_layout.setOnClickListener(null);

		childtl = new ArrayList<Child>();
		// Both list adapters are bound to lists that queryConferenceList and queryShowList later
		// refill in place.
		mz_timelineadapter = new MotherAndChildTimelineAdapter1(getActivity(), childtl, this);
		mz_timeline.setAdapter(mz_timelineadapter);
		childshows = new ArrayList<Child>();
		mz_showadapter = new MotherAndChildshowAdapter1(getContext(), childshows, this);
		mz_show.setAdapter(mz_showadapter);

		// Default close action for portrait; onConfigurationChanged replaces this listener on each
		// rotation with one suited to the new orientation.
		myvideoview.closeview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myvideoview.stop();
				myvideoview_layout.setVisibility(View.GONE);
				myvideoview.rl_playcomplete.setVisibility(View.GONE);
			}
		});
		// Returning true marks the error as handled, so MediaPlayer does not go on to call its
		// completion listener. Playback is stopped, and a toast appears only while isShowErro is
		// true.
		myvideoview.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (isShowErro)
					MyTools.showToast(getContext(), "视频播放异常");
				myvideoview.videoView.stopPlayback();
				return true;
			}
		});

	}

	/**
	 * Only the exact text "true" lights the icon; "false", null-free other text and server
	 * variants all show the off icon.
	 */
	private void setMessageIcon() {
		if (isNewMessage.equals("true")) {
			img_message.setImageResource(R.drawable.icon_message_on);
		} else {
			img_message.setImageResource(R.drawable.icon_message_off);
		}
	}

	/**
	 * @param type 4、及时签到 5、支付完成后排队签到
	 */
	protected void onCheckInClick(int type) {
		switch (type) {
			case 4:// 及时签到
				if (TestNetworkUtil.isNetworkAvailable(getActivity())) {
					try {
						user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (user == null) {
						showregistDialog(activity);
						break;
					}
					if (user.getVerified() == 3) {
						MyTools.showToast(getContext(), "您的实名信息正在认证中,请等待");
						return;
					}
					if (user.getVerified() == 1) {
						Intent intent = new Intent(getContext(), CheckInActivity.class);
						intent.putExtra("action", "sign");
						startActivity(intent);
					} else if (user.getVerified() == 0) {
						MainActivity.mainPresenter.switchFragment(R.id.frame_main, MainActivity.mainPresenter.getAuthenticationFragment(), "AuthenticationFragment");
						SApplication.getInstance().state = 3;
					} else if (user.getVerified() == 2) {
						MyTools.showToast(getContext(), "您的实名信息审核失败,请重新提交");
						MainActivity.mainPresenter.switchFragment(R.id.frame_main, MainActivity.mainPresenter.getAuthenticationFragment(), "AuthenticationFragment");
						SApplication.getInstance().state = 3;
					}
				} else {
					Intent intent = new Intent(getContext(), NoNetworkActivity.class);
					getContext().startActivity(intent);
				}
				break;
			case 5:// 支付完成后排队签到
				if (TestNetworkUtil.isNetworkAvailable(getActivity())) {
					try {
						user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (user == null) {
						showregistDialog(activity);
						break;
					}
					if (user.getVerified() == 3) {
						MyTools.showToast(getContext(), "您的实名信息正在认证中,请等待");
						return;
					}
					if (user.getVerified() == 1) {
						Intent intent = new Intent(getContext(), CheckInActivity.class);
						intent.putExtra("action", "wait");
						startActivity(intent);
					} else if (user.getVerified() == 0) {
						MainActivity.mainPresenter.switchFragment(R.id.frame_main, MainActivity.mainPresenter.getAuthenticationFragment(), "AuthenticationFragment");
						SApplication.getInstance().state = 3;
					} else if (user.getVerified() == 2) {
						MyTools.showToast(getContext(), "您的实名信息审核失败,请重新提交");
						MainActivity.mainPresenter.switchFragment(R.id.frame_main, MainActivity.mainPresenter.getAuthenticationFragment(), "AuthenticationFragment");
						SApplication.getInstance().state = 3;
						return;
					}
				} else {
					Intent intent = new Intent(getContext(), NoNetworkActivity.class);
					getContext().startActivity(intent);
				}
				break;
		}
	}

	private void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");// 设置返回值的坐标类型。
		option.setAddrType("all");
		option.setProdName("通过GPS定位我当前的位置");
		option.disableCache(true);
		option.setPriority(1);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	/**
	 * A verified user opens the scanner with CLEAR_TOP for a result under
	 * SCANNIN_GREQUEST_CODE_SAO_YI_SAO; the other statuses follow the shared gate.
	 */
	private void onSaoYiSaoClick() {
		if (TestNetworkUtil.isNetworkAvailable(getActivity())) {

			try {
				user = JsonAnalysis.analysisLoginInfo(preferencesUtil
						.getString("user", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (user == null) {
				showregistDialog(activity);
			} else {
				if (user.getVerified() == 3) {
					MyTools.showToast(getContext(), "您的实名信息正在认证中,请等待");
					return;
				}
				if (user.getVerified() == 1) {
					// 打开扫描界面扫描条形码或二维码
					Intent openCameraIntent = new Intent();
					openCameraIntent.setClass(getActivity(), NewCaptureActivity.class);
					openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(openCameraIntent, SCANNIN_GREQUEST_CODE_SAO_YI_SAO);
				} else if (user.getVerified() == 0) {
					MainActivity.mainPresenter.switchFragment(R.id.frame_main, MainActivity.mainPresenter.getAuthenticationFragment(), "AuthenticationFragment");
					SApplication.getInstance().state = 3;
				} else if (user.getVerified() == 2) {
					MyTools.showToast(getContext(), "您的实名信息审核失败,请重新提交");
					MainActivity.mainPresenter.switchFragment(R.id.frame_main, MainActivity.mainPresenter.getAuthenticationFragment(), "AuthenticationFragment");
					SApplication.getInstance().state = 3;
				}
			}
		} else {
			Intent intent = new Intent(getContext(), NoNetworkActivity.class);
			getContext().startActivity(intent);
		}
	}

	/**
	 * 预约服务
	 */
	private void bookService() {
		if (TestNetworkUtil.isNetworkAvailable(getActivity())) {

			try {
				user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (user == null) {
				showregistDialog(activity);

			} else {
				if (user.getVerified() == 3) {
					MyTools.showToast(getContext(), "您的实名信息正在认证中,请等待");
					return;
				}
				if (user.getVerified() == 1) {
					Intent intent1 = new Intent(getActivity(), BookServicesOneActivity.class);
					startActivity(intent1);
				} else if (user.getVerified() == 0) {
					MainActivity.mainPresenter.switchFragment(R.id.frame_main, MainActivity.mainPresenter.getAuthenticationFragment(), "AuthenticationFragment");
					SApplication.getInstance().state = 3;
				} else if (user.getVerified() == 2) {
					MyTools.showToast(getContext(), "您的实名信息审核失败,请重新提交");
					MainActivity.mainPresenter.switchFragment(R.id.frame_main, MainActivity.mainPresenter.getAuthenticationFragment(), "AuthenticationFragment");
					SApplication.getInstance().state = 3;
					return;
				}
			}
		} else {
			Intent intent = new Intent(getContext(), NoNetworkActivity.class);
			getContext().startActivity(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case SCANNIN_GREQUEST_CODE_SAO_YI_SAO:// 签约扫一扫
				if (getActivity().RESULT_OK == resultCode) {
					View view = LayoutInflater.from(activity)
							.inflate(R.layout.check_doctor_dialog_main, null);
					showDialog = new ShowDialog(activity);
					showDialog.showDialog(view, 1, activity.getWindowManager());
					// The scanned doctor is stored in a field because the submit listener and
					// later the agreement dialog's submit both read it after this method returns.
					doctor = (Doctor) data
							.getSerializableExtra("doctor");
					TextView doctor_name = (TextView) view
							.findViewById(R.id.doctor_name);
					TextView doctor_title = (TextView) view
							.findViewById(R.id.doctor_title);
					TextView doctor_info = (TextView) view
							.findViewById(R.id.doctor_info);
					ImageView img_head = (ImageView) view
							.findViewById(R.id.img_head);
					TextView hospital = (TextView) view
							.findViewById(R.id.doctor_hospital);
					TextView doctor_address = (TextView) view
							.findViewById(R.id.doctor_address);
					TextView tv_commend = (TextView) view
							.findViewById(R.id.tv_commend);
					RatingBar rb_level = (RatingBar) view.findViewById(R.id.rb_level);
					ImageView cancel = (ImageView) view.findViewById(R.id.cancel);
					Button submit = (Button) view.findViewById(R.id.submit);
					Button bt_reservation = (Button) view.findViewById(R.id.bt_reservation);
					doctor_name.setText(doctor.getName());
					doctor_title.setText(doctor.jobtitle(doctor.getJobTitle())
							+ " " + doctor.geteducat(doctor.getEducation()));
					// The sex value "302001" selects the 男 wording here and the male default head
					// below; every other value is shown as 女.
					if (doctor.getSex().equals("302001")) {
						doctor_info.setText(doctor.getSection() + " 男 "
								+ doctor.getAge() + "岁");
					} else {
						doctor_info.setText(doctor.getSection() + " 女 "
								+ doctor.getAge() + "岁");
					}
					hospital.setText(doctor.getOrgName());
					doctor_address.setText(doctor.getDetailAddress());
					tv_commend.setText(doctor.getAssCount() + "条");
					rb_level.setRating(Float.parseFloat(doctor.getAssLevel()));
					// With no head picture, displayImage(null) clears any load bound to this view,
					// so the default drawable set next is not overwritten by an earlier request.
					if (!TextUtils.isEmpty(doctor.getHeadPic())) {
						ImageLoader.getInstance().displayImage(
								SApplication.BASEURL + doctor.getHeadPic(),
								img_head);
					} else {

						ImageLoader.getInstance().displayImage(null, img_head);
						if (doctor.getSex().equals("302001")) {
							img_head.setImageResource(R.drawable.doctorman_default_head_img);
						} else {
							img_head.setImageResource(R.drawable.doctorwoman_default_head_img);
						}
					}
					submit.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Checks the scanned doctor against signDoctorList. Example: list [{id
							// A, type 108005}]. Scanning A gives "已签约过". Scanning B of type 108005
							// gives the one-general-doctor toast. Any other doctor starts the
							// agreement query for its organization. An id match is tested first,
							// so it wins over the type rule.
							boolean doctorisExist = false;
							boolean isWholeDoctor = false;
							if (null != signDoctorList
									&& signDoctorList.size() != 0) {

								for (int i = 0; i < signDoctorList.size(); i++) {
									if (signDoctorList.get(i).getDoctorId()
											.equals(doctor.getDoctorId())) {
										doctorisExist = true;
									} else if (signDoctorList.get(i)
											.getDoctorType().equals("108005")) {
										if (doctor.getDoctorType().equals(
												signDoctorList.get(i)
														.getDoctorType())) {
											isWholeDoctor = true;
										}
									}
								}
							}
							if (doctorisExist) {
								MyTools.showToast(getActivity(), "您已签约过该医生");
							} else if (isWholeDoctor) {
								MyTools.showToast(getActivity(), "您只能签约一位全科医生");
							} else {
								xypresenter.queryContractprotocol(user,
										doctor.getOrgId());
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
					// Opens the doctor's detail screen with position "1" and the scanned id, then
					// closes the dialog.
					bt_reservation.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getContext(), DoctorInfoActivity.class);
							intent.putExtra("position", "1");
							intent.putExtra("doctorId", doctor.getDoctorId());
							startActivity(intent);
							showDialog.dismiss();
						}
					});

				} else if (resultCode == 111) {// 查询处方
					Intent intent = new Intent(getContext(), PrescriptionActivity.class);
					intent.putExtra("visitno", data.getStringExtra("visitno"));
					intent.putExtra("patientid", data.getStringExtra("patientid"));
					startActivity(intent);
				}
				break;
			case messageStatus:
				isNewMessage = "false";
				setMessageIcon();
				break;
		}
	}

	/**
	 * 免费体检
	 */

	private void doTestClick() {
		if (TestNetworkUtil.isNetworkAvailable(getActivity())) {
			startActivity(new Intent(getActivity(), DoTestActivity.class));
		} else {
			Intent intent = new Intent(getContext(), NoNetworkActivity.class);
			getContext().startActivity(intent);
		}
	}

	/**
	 * Sends the app's broadcast with a receiver permission, so only receivers holding that
	 * permission get it, and then hands the current user to MainActivity.
	 */
	@OnClick(2131297614)
	public void onTopClick(View view) {
		Intent intent = new Intent("com.sms.smsmemberappjklh.permissions.MY_BROADCAST");
		getContext().sendBroadcast(intent, "com.sms.smsmemberappjklh.permissions.MY_BROADCAST");
		((MainActivity) getActivity()).setUser(user);
	}

	@Override
	public Context getContext() {
		return getActivity();
	}

	@Override
	public void request(String result, int status) {
		switch (status) {
			case 1:
				isNewMessage = result;
				setMessageIcon();
				// The ticker shows the content of the last stored message. Each status-1 result
				// with stored messages restarts the one ticker that posts every 3 seconds.
				if (personalSql.getMessageList(user.getId()).size() > 0) {
					strings = personalSql
							.getMessageList(user.getId())
							.get(personalSql.getMessageList(user.getId()).size() - 1)
							.getContent();
					tvCircle.setText(strings);
					// 每3秒滚动一次消息
					handler.removeMessages(199);
					handler.sendEmptyMessageDelayed(199, 3000);
				}
				break;
			// Verification-code reply: it refreshes the image code and starts the countdown one
			// second later on yzmhandler. The bt_getyzm click assigns that handler right after
			// issuing the request, and the countdown starts even when the reply's code is not 1.
			case 3:
				MyTools.initCodeImg(getActivity(), img_code);
				Message message = yzmhandler.obtainMessage(1);
				yzmhandler.sendMessageDelayed(message, 1000);
				try {
					CheckMessage checkMessage = JsonAnalysis
							.getCheckMessage(result);
					if (checkMessage.code != 1) {
						MyTools.showToast(getActivity(), checkMessage.message);
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Check-in query result. Code -1 only shows the server message. Every other code opens
			// showCheckInDialog, which has text for -5, -4, -3 and 1.
			case 101:// 查询用户是否能签到
				try {
					CheckMessage checkMessage = JsonAnalysis
							.getCheckMessage(result);
					if (checkMessage.code == -1) {
						MyTools.showToast(getActivity(), checkMessage.message);
					} else {
						showCheckInDialog(checkMessage.code);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Plays content.url. The replay button captures the same JSON object, so it restarts
			// the same video and hides the play-complete panel.
			case 102:// 健康宣教视频
				try {
					JSONObject jb = new JSONObject(result).optJSONObject("content");
					myvideoview.start(jb.optString("url"));
					myvideoview.tv_replay.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							myvideoview.start(jb.optString("url"));
							myvideoview.rl_playcomplete.setVisibility(View.GONE);
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// content is a JSON string that is parsed a second time. The first HeWeather5 entry is
			// used only when its status is "ok"; an empty array throws and is caught. Icon checks
			// run in order, so "晴转多云" matches 晴 first and gets the sunny icon; only rain shows the
			// rain layer.
			case 103:// 查询天气
				try {
					String content = new JSONObject(result).optString("content");
					JSONObject jb2 = new JSONObject(content);
					if(null!=jb2&&null!=jb2.optJSONArray("HeWeather5")&&null!=jb2.optJSONArray("HeWeather5").getJSONObject(0)) {
						JSONObject jb3 = jb2.optJSONArray("HeWeather5").getJSONObject(0);
						if ("ok".equals(jb3.optString("status"))) {
							tv_temperature.setText(jb3.optJSONObject("now").optString("tmp") + "°C");
							tv_humidity.setText(jb3.optJSONObject("now").optString("hum") + "%");
							tv_pm25.setText(jb3.optJSONObject("aqi").optJSONObject("city").optString("pm25"));
							tv_pollution.setText(jb3.optJSONObject("aqi").optJSONObject("city").optString("qlty"));
							String weatheString = jb3.optJSONObject("now").optJSONObject("cond").optString("txt");
							if (weatheString.contains("晴")) {
								img_weather.setImageResource(R.drawable.qing);
							} else if (weatheString.contains("雨")) {
								img_weather.setImageResource(R.drawable.xiayu);
								rv_myrainview.setVisibility(View.VISIBLE);
							} else if (weatheString.contains("云")) {
								img_weather.setImageResource(R.drawable.duoyun);
							} else if (weatheString.contains("阴")) {
								img_weather.setImageResource(R.drawable.yingtian);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// The badge is reset to 0 first, then set to 1 for contents "1", "2" and "3". Content
			// 1: pending payment, and yes opens orders. Content 2: an appointment in 30 minutes,
			// and yes runs check-in type 4. Content 3: results are out, with a "立即查看" button that
			// onZYClick matches. Each case rebinds the yes/no listeners, replacing the previous
			// ones.
			case 104:// 是否存在待缴费订单
				try {
					CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);
					BadgeUtils.setBadge(getContext(), 0);
					if (checkMessage.code == 1) {
						JSONObject jb = new JSONObject(result);
						String content = jb.optString("content");
						if (content.equals("1")) {
							BadgeUtils.setBadge(getContext(), 1);
							setLeft(R.drawable.main_more_on);
							ll_zhiyin.setVisibility(View.VISIBLE);
							bt_zhiyin1.setVisibility(View.GONE);
							tv_zhiyin.setText("您有待缴费订单是否支付！");
							ll_shifou.setVisibility(View.VISIBLE);
							bt_zhiyin2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									MainActivity.mainPresenter.switchFragment(R.id.frame_main,
											MainActivity.mainPresenter.getMyOrderFragment(),
											"MyOrderFragment");
									ll_zhiyin.setVisibility(View.GONE);
								}
							});
							bt_zhiyin3.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									ll_zhiyin.setVisibility(View.GONE);
								}
							});
						} else if (content.equals("2")) {
							BadgeUtils.setBadge(getContext(), 1);
							ll_zhiyin.setVisibility(View.VISIBLE);
							bt_zhiyin1.setVisibility(View.GONE);
							tv_zhiyin.setText("您最近的预约在30分钟后是否需要为您在线签到？");
							ll_shifou.setVisibility(View.VISIBLE);
							bt_zhiyin2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									onCheckInClick(4);
									ll_zhiyin.setVisibility(View.GONE);
								}
							});
							bt_zhiyin3.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									ll_zhiyin.setVisibility(View.GONE);
								}
							});
						} else if (content.equals("3")) {
							BadgeUtils.setBadge(getContext(), 1);
							setLeft(R.drawable.main_more_on);
							ll_zhiyin.setVisibility(View.VISIBLE);
							bt_zhiyin1.setVisibility(View.VISIBLE);
							bt_zhiyin1.setText("立即查看");
							tv_zhiyin.setText("您的辅助检查结果已出，可及时查收！");
							ll_shifou.setVisibility(View.GONE);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// A successful agreement reply holds a relative page path that showProtocolDialog
			// loads under the domain.
			case 109:// 服务协议展示
				try {
					CheckMessage cm = JsonAnalysis.getCheckMessage(result);
					if (cm.code == 1) {
						JSONObject jb = new JSONObject(result);
						String content = jb.optString("content");
						showProtocolDialog(content);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}
	}

	/**
	 * Opens the signing agreement page in a dialog. Links stay inside the dialog's WebView. Submit
	 * follows the checkbox and opens signing verification for the doctor from the last scan, so
	 * the doctor field must already be set.
	 */
	private void showProtocolDialog(String content) {
		showProtocalDialog = new ShowDialog(getActivity());
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.protocal_dialog, null);
		showProtocalDialog.showDialog(view, 1,
				getActivity().getWindowManager());
		TextView title_text = (TextView) view.findViewById(R.id.title_text);
		ImageView cancel_bt = (ImageView) view.findViewById(R.id.cancel_bt);
		WebView web_view = (WebView) view.findViewById(R.id.web_view);
		View v = view.findViewById(R.id.view);
		CheckBox check_box = (CheckBox) view.findViewById(R.id.check_box);
		Button submit = (Button) view.findViewById(R.id.submit);
		LinearLayout cancel_bt_layout = (LinearLayout) view
				.findViewById(R.id.cancel_bt_layout);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) title_text
				.getLayoutParams();
		layoutParams1.setMargins(0, dm.widthPixels * 40 / 750, 0, 0);
		title_text.setLayoutParams(layoutParams1);
		title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, dm.widthPixels * 38
				/ 750);
		title_text.setText("签约家庭医生服务协议");

		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) cancel_bt
				.getLayoutParams();
		layoutParams2.height = dm.widthPixels * 30 / 750;
		layoutParams2.width = dm.widthPixels * 30 / 750;
		cancel_bt.setLayoutParams(layoutParams2);
		cancel_bt_layout.setPadding(
				cancel_bt.getPaddingLeft() + dm.widthPixels * 30 / 750,
				cancel_bt.getPaddingTop() + dm.widthPixels * 40 / 750,
				cancel_bt.getPaddingRight() + dm.widthPixels * 30 / 750,
				cancel_bt.getPaddingBottom() + dm.widthPixels * 30 / 750);

		LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) web_view
				.getLayoutParams();
		layoutParams3.height = dm.widthPixels * 642 / 750;
		layoutParams3.setMargins(dm.widthPixels * 24 / 750,
				dm.widthPixels * 50 / 750, dm.widthPixels * 24 / 750, 0);
		web_view.setLayoutParams(layoutParams3);
		WebSettings webSettings = web_view.getSettings();
		web_view.requestFocus();
		web_view.setHorizontalScrollBarEnabled(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);//支持缩放
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);//自适应屏幕
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(true);

		// The agreement path from the reply is appended under IBase.domainName plus "/hoffice/" as
		// is, without encoding.
		String data = IBase.domainName + "/hoffice/" + content;
		web_view.loadUrl(data);
		web_view.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String _url) {
				view.loadUrl(_url);
				return true;
			}
		});
		LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) v
				.getLayoutParams();
		layoutParams4.setMargins(dm.widthPixels * 24 / 750, 0,
				dm.widthPixels * 24 / 750, 0);
		v.setLayoutParams(layoutParams4);

		LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) check_box
				.getLayoutParams();
		layoutParams5.setMargins(0, dm.widthPixels * 38 / 750, 0, 0);
		check_box.setLayoutParams(layoutParams5);
		check_box.setTextSize(TypedValue.COMPLEX_UNIT_PX, dm.widthPixels * 26
				/ 750);
		check_box.setText("同意《签约家庭医生服务协议》");

		LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) submit
				.getLayoutParams();
		layoutParams6.height = dm.widthPixels * 80 / 750;
		layoutParams6.width = dm.widthPixels * 500 / 750;
		layoutParams6.setMargins(0, dm.widthPixels * 38 / 750, 0,
				dm.widthPixels * 50 / 750);
		submit.setLayoutParams(layoutParams6);
		submit.setTextSize(TypedValue.COMPLEX_UNIT_PX, dm.widthPixels * 30
				/ 750);
		cancel_bt_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showProtocalDialog.dismiss();
			}
		});
		check_box
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						// Clickability follows the box; it starts from the box's state.
						if (isChecked) {
							submit.setBackgroundResource(R.drawable.yuanjiao_button_yes);
							submit.setClickable(true);
						} else {
							submit.setBackgroundResource(R.drawable.yuanjiao_button_no);
							submit.setClickable(false);
						}
					}
				});
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showProtocalDialog.dismiss();
				Intent intent = new Intent(getActivity(),
						SignDoctorVerificationActivity.class);
				intent.putExtra("signto", "member");
				intent.putExtra("doctorId", doctor.getDoctorId());
				startActivity(intent);
			}
		});
		// Runs after setOnClickListener because attaching a listener makes the button clickable;
		// this resets it to the checkbox state, so an unchecked box starts disabled.
		submit.setClickable(check_box.isChecked());
	}

	/**
	 * Reuses one dialog. A new result while it is still showing is ignored rather than stacking a
	 * second dialog. Code -3 adds a link that switches to the forced check-in dialog; codes other
	 * than -5, -4, -3 and 1 show the layout's default content.
	 */
	private void showCheckInDialog(int code) {
		if (showCheckInDialog == null) {
			showCheckInDialog = new ShowDialog(activity);
		}
		if (!showCheckInDialog.isShowing()) {
			View view = activity.getLayoutInflater().inflate(
					R.layout.check_in_dialog, null);
			showCheckInDialog.showDialog(view, 1,
					activity.getWindowManager());
			ImageView img_top = (ImageView) view.findViewById(R.id.img_top);
			TextView tv_text1 = (TextView) view.findViewById(R.id.tv_text1);
			TextView tv_text2 = (TextView) view.findViewById(R.id.tv_text2);
			TextView tv_erroraddr = (TextView) view
					.findViewById(R.id.tv_erroraddr);
			LinearLayout ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) img_top
					.getLayoutParams();
			layoutParams1.height = dm.widthPixels * 240 / 750;
			layoutParams1.width = dm.widthPixels * 540 / 750;
			img_top.setLayoutParams(layoutParams1);
			LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ll_bottom
					.getLayoutParams();
			layoutParams2.width = dm.widthPixels * 540 / 750;
			ll_bottom.setLayoutParams(layoutParams2);
			switch (code) {
				case -5:
					img_top.setImageResource(R.drawable.checkin_noitem);
					tv_text1.setText("您当前没有预约单");
					tv_text2.setText("快去首页 , 预约试试吧！");
					tv_erroraddr.setVisibility(View.GONE);
					break;
				case -4:
					img_top.setImageResource(R.drawable.checkin_outtime);
					tv_text1.setText("您当前不在预定的时间范围内");
					tv_text2.setText("您的预约时间还没到，晚点再试试吧！");
					tv_erroraddr.setVisibility(View.GONE);
					break;
				case -3:// 用户当前位置不对
					img_top.setImageResource(R.drawable.checkin_outaddr);
					tv_text1.setText("您当前不在医院范围");
					tv_text2.setText("得赶紧加快步伐前往医院了！");
					tv_erroraddr.setVisibility(View.VISIBLE);
					tv_erroraddr
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									showCheckInDialog.dismiss();
									showForcedCheckInDialog();
								}
							});
					break;
				case 1:// 签到成功
					img_top.setImageResource(R.drawable.checkin_success);
					tv_text1.setText("您已签到成功！");
					tv_text2.setText("请尽快前往诊室排队就诊，谢谢配合。");
					tv_erroraddr.setVisibility(View.GONE);
					break;
			}
		}
	}

	/**
	 * Forced check-in sends sign type "1" with the stored longitude and latitude, which stay null
	 * until a location has been received.
	 */
	private void showForcedCheckInDialog() {
		ShowDialog showfcDialog = new ShowDialog(activity);
		View view = activity.getLayoutInflater().inflate(
				R.layout.check_in_force_dialog, null);
		showfcDialog.showDialog(view, 1, activity
				.getWindowManager());
		view.findViewById(R.id.bt_cancel).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						showfcDialog.dismiss();

					}
				});
		view.findViewById(R.id.bt_submit).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						signType = "1";
						myProfilePersenter.createMemberSignIn(user, longitude, latitude, signType);
						action.append("#createMemberSignIn");
						showfcDialog.dismiss();
					}
				});
	}

	@Override
	public void checkLoginToast(String toast) {
		MyTools.showToast(getContext(), toast);
	}

	/**
	 * Shows or hides the loading dialog only when its state differs, so repeated calls with the
	 * same flag do nothing.
	 */
	@Override
	public void showDialog(boolean flag) {
		if (flag) {
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		} else {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}

	/**
	 * Clears the shared instance and the back-handler registration, saves the step count, and
	 * removes the pending ticker so no tick touches the ticker after the view is gone.
	 */
	@Override
	public void onDestroyView() {
		myProfileFragment = null;
		preferencesUtil.saveInt("step", total_step);
		((MainActivity) getActivity()).setmBackHandledInterface(null);
		scheduledExecutorService = null;
		handler.removeMessages(199);
		super.onDestroyView();
	}

	/**
	 * Swaps between the show list and the timeline, changing the button image to offer the other
	 * mode.
	 */
	@OnClick(R.id.img_change)
	public void onchangeClick(View view) {
		if (isLineTime) {
			img_change.setImageResource(R.drawable.change_to_show);
			ll_mz_timeline.setVisibility(View.GONE);
			mz_timeline.setVisibility(View.GONE);
			mz_show.setVisibility(View.VISIBLE);
			isLineTime = false;
		} else {
			img_change.setImageResource(R.drawable.change_to_linetime);
			ll_mz_timeline.setVisibility(View.VISIBLE);
			mz_show.setVisibility(View.GONE);
			mz_timeline.setVisibility(View.VISIBLE);
			isLineTime = true;
		}
	}

	/**
	 * 跳转就诊记录
	 */
	public void start2OrderRecord() {
		if (TestNetworkUtil.isNetworkAvailable(getActivity())) {
			try {
				user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (user == null) {
				showregistDialog(activity);
			} else {
				if (user.getVerified() == 3) {
					MyTools.showToast(activity, "您的实名信息正在认证中,请等待");
					return;
				}
				if (user.getVerified() == 1) {
					MainActivity.mainPresenter.switchFragment(R.id.frame_main,
							MainActivity.mainPresenter
									.getDoctorOrderRecordFragment(),
							"DoctorOrderRecordFragment");
				}
				if (user.getVerified() == 0) {
					MainActivity.mainPresenter.switchFragment(R.id.frame_main,
							MainActivity.mainPresenter.getAuthenticationFragment(),
							"AuthenticationFragment");
					SApplication.getInstance().state = 3;
				} else if (user.getVerified() == 2) {
					MyTools.showToast(getContext(), "您的实名信息审核失败,请重新提交");
					MainActivity.mainPresenter.switchFragment(R.id.frame_main,
							MainActivity.mainPresenter.getAuthenticationFragment(),
							"AuthenticationFragment");
					SApplication.getInstance().state = 3;
				}
			}
		} else {
			startActivity(new Intent(getContext(), NoNetworkActivity.class));
		}

	}

	@Override
	public SharedPreferencesUtil getPreferencesUtil() {
		return preferencesUtil;
	}

	@SuppressLint("NewApi")
	@Override
	public void showMemberBanner(ArrayList<Url> values) {
		mViewPagerLay.setVisibility(View.VISIBLE);
		dotLayout.setVisibility(View.VISIBLE);
		if (mViewPagerLay.getChildCount() > 0) {
			// 若已有广告页，移除之前的
			mViewPagerLay.removeAllViews();
		}
		my_nw_view.setVisibility(View.GONE);
		if (values.size() == 0) {
			return;
		}
		// 轮播图广告数据
		ArrayList<String> imgUrls = new ArrayList<String>();
		jumpurl = new ArrayList<String>();
		for (int i = 0; i < values.size(); i++) {
			Url image = values.get(i);
			imgUrls.add(image.getImgUrl());
			jumpurl.add(image.getJumpUrl());
		}

		// 初始化广告轮播条的下部分圆点布局
		dotLayout.removeAllViews();
		ArrayList<View> dots = new ArrayList<View>();
		for (int i = 0, len = values.size(); i < len; i++) {
			View view = new View(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			// 设置广告条的小圆点图标间的间隙
			params.leftMargin = 15;
			params.rightMargin = 15;
			// 设置小点的大小
			params.height = 20;
			params.width = 20;

			if (i == 0) {
				// 设置默认首次载入时图片索引为第一个小圆点
				view.setBackgroundResource(R.drawable.dot_focus);
			} else {
				view.setBackgroundResource(R.drawable.dot_normal);
			}
			dotLayout.addView(view, params);
			dots.add(view);
		}
		// 实例滚动广告条
		RollViewPager vp = new RollViewPager(getContext(), dots,
				R.drawable.dot_focus, R.drawable.dot_normal,
				new RollViewPager.OnPagerClickCallback() {
					@Override
					public void onPagerClick(int position) {
						if (jumpurl.get(position).equals("signwait")) {
							Intent intent = new Intent(getActivity(), MyMemberShipActivity.class);
							intent.putExtra("action", "signwait");
							startActivity(intent);
						}
					}
				});
		// 设置滚动广告条图片地址
		vp.setUriList(imgUrls);
		vp.startRoll();
		mViewPagerLay.addView(vp);
	}

	@SuppressLint("NewApi")
	private Map<String, String> getParamsMap(String baseUrl, String protocolUrl) {
		Map<String, String> paramMap = new ArrayMap<>();
		if (baseUrl.contains(protocolUrl)) {
			String cutUrl = baseUrl.substring(baseUrl.indexOf(protocolUrl) + protocolUrl.length() + 1);
			for (String param : cutUrl.split("&")) {
				if (param.toLowerCase().startsWith("data=")) {
					paramMap.put("data", cutUrl.substring(cutUrl.indexOf("data=") + "data=".length()));
				} else {
					String[] str = param.split("=");
					String value = "";
					if (str.length > 1) {
						value = str[1];
					}
					paramMap.put(str[0].toLowerCase(), value);
				}
			}
		}
		return paramMap;
	}

	/**
	 * Code "2" asks for the media by id and opens the video overlay. Code "0" opens the membership
	 * screen only for data "signwait". "back", "nopay" and any other code do nothing.
	 */
	private void parseCode(String code, String data, String id) {
		if (code.equals("2"))// 宣教
		{
			myProfilePersenter.queryMediaById(user, id);
			action.append("queryMediaById");
			myvideoview_layout.setVisibility(View.VISIBLE);
		} else if (code.equals("0"))// 到链接
		{
			if (data.equals("signwait")) {
				Intent intent = new Intent(getActivity(), MyMemberShipActivity.class);
				intent.putExtra("action", "signwait");
				startActivity(intent);
			}
		} else if (code.equals("back"))
		{

		} else if (code.equals("nopay"))
		{

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 全屏
			myvideoview.setFullScreen();
			heisemengban0.setVisibility(View.GONE);
			heisemengban1.setVisibility(View.GONE);
			myvideoview.closeview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					myvideoview.stop();
					LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) myvideoview
							.getLayoutParams();
					layoutParams1.height = dm.widthPixels * 320 / 750;
					myvideoview.setLayoutParams(layoutParams1);
					myvideoview_layout.setVisibility(View.GONE);
					((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					myvideoview.setNormalScreen();
				}
			});
		} else {// 竖屏
			myProfilePersenter.searchMediaTag(user, "6011001");
			action.append("searchMediaTag");
			myvideoview.setNormalScreen();

			heisemengban0.setVisibility(View.VISIBLE);
			heisemengban1.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) myvideoview
					.getLayoutParams();
			layoutParams2.height = dm.widthPixels * 320 / 750;
			myvideoview.setLayoutParams(layoutParams2);
			myvideoview.closeview.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					myvideoview.stop();
					myvideoview_layout.setVisibility(View.GONE);
				}
			});
		}
	}

	@Override
	public void showLoading(int status) {
		switch (status) {
			case 101:// 轮播图
				my_nw_view.setVisibility(View.VISIBLE);
				my_nw_view.setTextContent(1);
				break;
		}
	}

	/**
	 * Adapter for the one-row feature grid. Each tile is sized to 200 by 180 design units when
	 * first inflated, and recycled views reuse their ViewHolder through the view tag.
	 */
	private class GridViewAdapter extends BaseAdapter {
		private List<Bitmap> mBitmaps = new ArrayList<Bitmap>();
		private ViewHolder mViewHolder;

		/**
		 * 设置数据
		 *
		 * @param bitmaps
		 */
		public void setBitmaps(List<Bitmap> bitmaps) {
			// Keeps the caller's list rather than a copy and redraws at once; a null list makes
			// the adapter report zero items.
			mBitmaps = bitmaps;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mBitmaps != null ? mBitmaps.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mBitmaps != null ? mBitmaps.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.gridview_item, parent, false);
				mViewHolder = new ViewHolder();
				mViewHolder.mImageView = (ImageView) convertView
						.findViewById(R.id.image_view);
				DisplayMetrics dm = new DisplayMetrics();
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
				ViewGroup.LayoutParams lp = mViewHolder.mImageView
						.getLayoutParams();
				lp.height = dm.widthPixels * 180 / 750;
				lp.width = dm.widthPixels * 200 / 750;
				mViewHolder.mImageView.setLayoutParams(lp);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			mViewHolder.mImageView.setImageBitmap(mBitmaps.get(position));
			return convertView;
		}

		public class ViewHolder {

			public ImageView mImageView;

			/**
			 * 构造函数
			 */
			public ViewHolder() {

			}
		}
	}

	/**
	 * The order here fixes the grid positions that the item click switch in initView handles.
	 */
	private List<Bitmap> getEditingBitmaps() {
		List<Bitmap> bitmapList = new ArrayList<Bitmap>();
		bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.doctors_solicitation));
		bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.book_service));
		bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.ask_doctors));
		bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.main_scan_it));
		bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.icon_check_in_lh));
		bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.icon_wait_in));
		bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.service_rating));
		return bitmapList;
	}

	/**
	 * 动态设置每个Image的宽度
	 */
	private void refreshImageGridview() {
		List<Bitmap> bitmapList = getEditingBitmaps();
		int size = bitmapList.size();
		mGridViewAdapter.setBitmaps(bitmapList);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int iamge_width = dm.widthPixels * 200 / 750;
		int image_height = dm.widthPixels * 180 / 750;
		int gridview_vertical = dm.widthPixels * 6 / 750;
		int col = size / 1;
		if (col % 1 != 0) {
			col++;
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				(iamge_width * col) + (col - 1) * gridview_vertical,
				image_height * 1);
		mGridView.setLayoutParams(layoutParams);
		mGridView.setColumnWidth(iamge_width);
		mGridView.setHorizontalSpacing(gridview_vertical);// 横
		mGridView.setStretchMode(GridView.NO_STRETCH);
		mGridView.setNumColumns(col);
	}

	/**
	 * Dialog mode shared across dialogs: true means register with a password, false means bind
	 * with an SMS code. tv_switch flips it.
	 */
	private boolean isRegister = true;
	private EditText username, pass, yzm;
	private EditText et_img_code;
	private Button bt_getyzm, btn_register;
	private TextView tv_dialogTitle, tv_switch;

	/**
	 * The new dialog is stored in the shared showDialog field, which the scan dialog also uses.
	 * colseView and signStatus dismiss whichever dialog was opened last.
	 */
	public void showregistDialog(Activity activity) {
		showDialog = new ShowDialog(activity);
		thisView = activity.getLayoutInflater().inflate(R.layout.regiset_dialog, null);
		showDialog.showDialog(thisView, 1, activity.getWindowManager());
		initDialogData(thisView);
	}

	/**
	 * 初始化数据
	 *
	 * @param view
	 */
	private void initDialogData(View view) {
		loginpersenter = new LoginPresenter(this);
		username = (EditText) view.findViewById(R.id.et_user_name);
		pass = (EditText) view.findViewById(R.id.et_password);
		yzm = (EditText) view.findViewById(R.id.et_yzm);
		bt_getyzm = (Button) view.findViewById(R.id.bt_getyzm);
		btn_register = (Button) view.findViewById(R.id.btn_register);
		tv_dialogTitle = (TextView) view.findViewById(R.id.tv_dialogTitle);
		tv_switch = (TextView) view.findViewById(R.id.tv_switch);
		et_img_code = (EditText) view.findViewById(R.id.et_img_code);
		img_code = (ImageView) view.findViewById(R.id.img_code);
		ll_yzm = (LinearLayout) view.findViewById(R.id.ll_yzm);
		ll_yzm.setVisibility(View.GONE);
		MyTools.initCodeImg(getContext(), img_code);
		img_code.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyTools.initCodeImg(getContext(), img_code);
				et_img_code.setText("");
				et_img_code.requestFocus();
			}
		});
		tv_switch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isRegister) {
					tv_dialogTitle.setText("用户绑定");
					tv_switch.setText("没有账号去注册");
					btn_register.setText("绑定Bind");
					pass.setVisibility(View.GONE);
					ll_yzm.setVisibility(View.VISIBLE);
					isRegister = false;
				} else {
					tv_dialogTitle.setText("用户注册");
					tv_switch.setText("已有账号去绑定");
					btn_register.setText("注册Register");
					pass.setVisibility(View.VISIBLE);
					ll_yzm.setVisibility(View.GONE);
					isRegister = true;
				}
			}
		});
		bt_getyzm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Number, phone format and image code are checked in order, and the first failure
				// focuses its field and stops, so no code is requested with partial input.
				if (TextUtils.isEmpty(username.getText().toString())) {
					MyTools.showToast(activity, "电话号码不能为空");
					username.requestFocus();
					return;
				}
				if (!MathUtil.isPhone(username.getText().toString())) {
					MyTools.showToast(activity, "请输入完整的手机号码");
					username.requestFocus();
					return;
				}
				if (TextUtils.isEmpty(et_img_code.getText().toString())) {
					MyTools.showToast(activity, "校验码不能为空");
					et_img_code.setText("");
					et_img_code.requestFocus();
					return;
				}
				loginpersenter.getVerificationCodes(username.getText()
						.toString(), "2", et_img_code.getText().toString());
				action.append("#getVerificationCodes");
				// 60秒倒计时
				yzmhandler = new Handler() {

					private int recLen = 60;

					@Override
					public void handleMessage(Message msg) {
						if (msg.what == 1) {
							recLen--;
							bt_getyzm.setClickable(false);
							bt_getyzm.setBackgroundColor(Color
									.parseColor("#d6d6d6"));
							bt_getyzm.setText(recLen + "s");
							if (recLen > 0) {
								Message message = yzmhandler.obtainMessage(1);
								yzmhandler.sendMessageDelayed(message, 1000);
							} else {
								bt_getyzm.setClickable(true);
								bt_getyzm.setText("获取验证码");
								bt_getyzm.setBackgroundColor(Color
										.parseColor("#23b6bc"));
							}
						}
						super.handleMessage(msg);
					}
				};
			}
		});
		username.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Shows a tick on the right only while the text is a valid phone number; the phone
				// icon on the left stays in both cases.
				Drawable tick = getResources().getDrawable(
						R.drawable.regist_name_ok);
				Drawable phone = getResources().getDrawable(R.drawable.login_phone);
				phone.setBounds(0, 0, phone.getMinimumWidth(),
						phone.getMinimumHeight());
				tick.setBounds(0, 0, tick.getMinimumWidth(),
						tick.getMinimumHeight());
				if (MathUtil.isPhone(s.toString())) {
					username.setCompoundDrawables(phone, null, tick, null);
				} else {
					username.setCompoundDrawables(phone, null, null, null);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		view.findViewById(R.id.img_close).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						showDialog.dismiss();
					}
				});
		btn_register.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!MathUtil.isPhone(username.getText().toString())) {
					MyTools.showToast(activity, "请输入完整的手机号码");
					username.requestFocus();
					return;
				}
				if (isRegister) {
					if (pass.getText().toString().length() < 6) {
						MyTools.showToast(activity, "密码不能小于6位数");
						pass.requestFocus();
						return;
					}
					if (TextUtils.isEmpty(et_img_code.getText().toString())) {
						MyTools.showToast(activity, "校验码不能为空");
						et_img_code.setText("");
						et_img_code.requestFocus();
						return;
					}
					// The register path passes the SMS field, the host intent's "source" extra and
					// the image code; the presenter reads the number and password through the
					// accessors below.
					loginpersenter.newMemberRegister(yzm.getText().toString(),
							getActivity().getIntent().getStringExtra("source"), et_img_code.getText().toString());
					action.append("#newMemberRegister");
				} else {
					if (TextUtils.isEmpty(yzm.getText().toString())) {
						MyTools.showToast(activity, "请输入验证码");
						yzm.requestFocus();
						return;
					}
					loginpersenter.setupOpenId(yzm.getText().toString(),
							getActivity().getIntent().getStringExtra("source"));
					action.append("#setupOpenId");
				}
			}
		});
	}

	/**
	 * These view-interface accessors read the dialog fields directly, so they work only after
	 * initDialogData has built the dialog.
	 */
	@Override
	public String getUserName() {
		return username.getText().toString();
	}

	@Override
	public String getPassword() {
		return pass.getText().toString();
	}

	/**
	 * After a successful login, it closes the dialog and reloads the user. MainActivity receives
	 * the user only if parsing succeeds, because setUser sits inside the try.
	 */
	@Override
	public void colseView() {
		showDialog.dismiss();
		try {
			user = JsonAnalysis.analysisLoginInfo(preferencesUtil
					.getString("user", ""));
			((MainActivity) getActivity()).setUser(user);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The open id comes from the host activity's launch intent, not from anything stored by this
	 * fragment.
	 */
	@Override
	public String getUserOpenId() {
		return getActivity().getIntent().getStringExtra("openId");
	}

	/**
	 * 签约状态
	 */
	@Override
	public void signStatus(String status) {
		if (null != showDialog && showDialog.isShowing()) {
			showDialog.dismiss();
		}
		MyTools.showToast(getActivity(), "签约成功");
	}

	private PersonalSql personalSql;
	private ShowDialog showProtocalDialog;
	private Handler yzmhandler;
	ShowDialog showCheckInDialog;

	private XinYiSearchPresenter xypresenter;
	/**
	 * Shared by the register dialog and the scan-result dialog; each opener overwrites it.
	 */
	private ShowDialog showDialog = null;
	private LoginPresenter loginpersenter;
	private SignPresenter signPresenter;
	/**
	 * Signed doctors used by the scan dialog's duplicate and one-general-doctor checks;
	 * getSignStatus replaces its contents only when given a non-empty list.
	 */
	private List<SignDoctorStatus> signDoctorList;

	private ImageView img_code;

	private LinearLayout ll_yzm;

	private View thisView = null;
	String signType;
	private Doctor doctor;
	String longitude;
	String latitude;
	private LoadingDialog loadingDialog;

	private ArrayList<View> pageview;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			default:
				break;
		}
	}

	/**
	 * Refills the static show list in place so the adapter bound in initView redraws the new
	 * items.
	 */
	@Override
	public void queryShowList(List<Child> list, int position) {
		childshows.clear();
		childshows.addAll(list);
		mz_showadapter.notifyDataSetChanged();
	}

	@Override
	public void getDoctorNetwork(List<Doctor> networkList) {

	}

	@Override
	public void getGoodsList(List<Goods> goodsList, int position) {

	}

	@Override
	public void getLatestMessage(MessageList mMessage) {

	}

	@Override
	public User getUser_2() {
		return null;
	}

	@Override
	public void loadingDialog(long current, long total, boolean isUploading) {

	}

	@Override
	public void setAdapter(List<Doctor> list, int position) {

	}

	@Override
	public void showNetWorkError(int status) {

	}

	@Override
	public void addSuccess(Doctor doctor) {

	}

	@Override
	public void delSuccess(Doctor doctor) {

	}

	@Override
	public void addReplyContent() {

	}

	@Override
	public void showReplyContentzan(List<Child> list, int position) {

	}

	@Override
	public void deleteConference() {

	}

	@Override
	public void showReplyContent(List<Child> list, int position) {

	}

	/**
	 * An empty or null result keeps the old entries, so the scan checks still see the last known
	 * signed doctors.
	 */
	@Override
	public void getSignStatus(String toast, List<SignDoctorStatus> signDoctorList) {
		if (null != signDoctorList && signDoctorList.size() != 0) {
			this.signDoctorList.clear();
			this.signDoctorList.addAll(signDoctorList);
		}
	}

	@Override
	public void Login() {

	}

	@Override
	public void forgetpass() {

	}

	@Override
	public void addStatus(Child child) {

	}

	@Override
	public void showStatus(Child child) {

	}

	/**
	 * Configures the banner WebView with JavaScript and DOM storage on, then loads the banner page
	 * under IBase.domainName. mediadata is appended after data= without encoding.
	 */
	@Override
	public void setMediaTag(String mediadata) {
		my_nw_view.setVisibility(View.GONE);
		WebSettings webSettings = mywebview.getSettings();
		mywebview.requestFocus();
		mywebview.setHorizontalScrollBarEnabled(false);
		mywebview.setWebChromeClient(new WebChromeClient());
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);//自适应屏幕
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(true);
		StringBuffer buffer = new StringBuffer("");
		buffer.append(IBase.domainName).append("/hoff").append("ice/membe")
				.append("rapp/showap").append("pbanner.ht").append("ml?data=");
		mywebview.loadUrl(buffer.toString() + mediadata);
		mywebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.contains("protocol://android")) {
					// 自定义协议
					Map<String, String> params = getParamsMap(url, "protocol://android");
					String code = params.get("code");
					String data = params.get("data");
					String id = params.get("id");
					parseCode(code, data, id);
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * With babies, the first one is queried with page 1, size 8 and release type 0: type 1 for the
	 * timeline, then type 2 for the show list. The same object is changed between the calls. With
	 * none, the empty-timeline image shows and only the show list is queried, using the current
	 * child template.
	 */
	@Override
	public void queryBabyByMemberId(List<Child> babyName) {
		if (babyName != null && babyName.size() != 0) {
			linetime_none.setVisibility(View.GONE);
			child = babyName.get(0);
			child.setPageNum(1);
			child.setPageSize(8);
			child.setQueryType(1);
			child.setReleaseType(0);
			motherAndChildPresenter.queryConferenceList(user, child);
			action.append("#queryConferenceList");
			child.setQueryType(2);
			motherAndChildPresenter.queryShowList(user, child);
			action.append("#queryConferenceList");
		} else {
			ll_mz_timeline.setVisibility(View.VISIBLE);
			linetime_none.setVisibility(View.VISIBLE);
			child.setPageNum(1);
			child.setPageSize(8);
			child.setReleaseType(0);
			child.setQueryType(2);
			motherAndChildPresenter.queryShowList(user, child);
			action.append("#queryConferenceList");
		}
	}

	@Override
	public void queryBabyById(Child t) {

	}

	@Override
	public void queryShowListByTopic(List<Child> ss) {

	}

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation arg0) {
			if (arg0 == null) {
				MyTools.showToast(getActivity(), "无法获取当前定位");
				return;
			}
			Log.e("info", "city = " + arg0.getCity());
			longitude = arg0.getLongitude() + "";
			latitude = arg0.getLatitude() + "";
			Intent intent = new Intent(getContext(), CheckInActivity.class);
			intent.putExtra("longitude", "22.5704560000");
			intent.putExtra("latitude", "114.0594030000");
			intent.putExtra("action", "sign");
			startActivity(intent);
		}
	}

	/**
	 * A non-empty page replaces the timeline rows. An empty or null page shows the placeholder but
	 * keeps the rows already in childtl.
	 */
	@Override
	public void queryConferenceList(List<Child> list, int position) {
		if (list != null && list.size() != 0) {
			linetime_none.setVisibility(View.GONE);
			childtl.clear();
			childtl.addAll(list);
			mz_timelineadapter.notifyDataSetChanged();
		} else {
			ll_mz_timeline.setVisibility(View.VISIBLE);
			linetime_none.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void signDoctors(List<SignBean> signBeans, int position) {

	}
}
