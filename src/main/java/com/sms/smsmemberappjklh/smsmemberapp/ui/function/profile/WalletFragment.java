/*
 * Shows the member's health-bank screen: the membership tier and its validity, the contracted
 * family doctor's card, and a list of unpaid fees that can be paid through WeChat. initView and
 * each return from hidden fire three SignPresenter queries. The results come back through the
 * presenter callbacks signDoctors, getGoodsList and request(), where request() dispatches on a
 * success code: 106 fills the doctor card, 104 starts a WeChat payment, and 109 opens the protocol
 * dialog. State is shared through the inherited user, the static WXPayment fields, and this
 * class's static list, adapter and position, which the static pay() reads after a payment
 * succeeds. Each request name is appended to action, and that log is flushed to MonitorPresenter
 * when the fragment is hidden.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.sms.smsmemberappjklh.smsmemberapp.api.IBase;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorDetail;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecord;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Goods;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignDoctorStatus;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.bean.WXPayment;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.affection.KinshipPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.XinYiSearchPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface.KinshipIntface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorInfoActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.DoctorHandlerInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.XinyiSearchInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.SignDoctorOneActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.SignFriendMemberActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.SignMemberActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CircleImageView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.PayPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.SignPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.PayInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.SignInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.ConstSettings;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.JSONTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的健康银行
 *
 */
public class WalletFragment extends BaseFragment implements MainActivity.BackHandledInterface,
		SignInterface, PayInterface, DoctorHandlerInterface, XinyiSearchInterface, KinshipIntface {
	public static final String TAG = "WalletFragment";
	/**
	 * Page name passed to the analytics page start in onResume and page end in onPause; both calls
	 * must use the same value to pair up.
	 */
	private final String mPageName = "WalletFragment";
	private SignPresenter signpresenter;
	private PayPresenter payPresenter;
	private KinshipPresenter kinshipPresenter;
	private XinYiSearchPresenter presenter;
	private ShowDialog showProtocalDialog, showKinShipDialog;
	/**
	 * Every membership tier delivered to signDoctors, kept so onActivityResult can rebuild the
	 * service list after a renewal without querying again.
	 */
	List<SignBean> signbeanlist;
	@ViewInject(R.id.sign_member)
	private TextView sign_member;
	@ViewInject(R.id.sign_doctor)
	private TextView sign_doctor;
	@ViewInject(R.id.sign_member_bt)
	private Button sign_member_bt;
	@ViewInject(R.id.sign_doctor_bt)
	private Button sign_doctor_bt;
	@ViewInject(R.id.unpaid_listview)
	private CustomListView unpaid_listview;
	/**
	 * Static so the static pay() can refresh the list after a successful payment; it holds the
	 * adapter built by the most recent getGoodsList call.
	 */
	private static CommonAdapter<Goods> myadapter;
	/**
	 * Static for the same reason as myadapter: pay() writes the empty-list text into it.
	 */
	@ViewInject(R.id.no_data)
	private static TextView no_data;
	/**
	 * Rows shown in the unpaid list; the position field below stays at 100001 until a pay button
	 * is tapped, and pay() treats that value as "no row chosen" and removes nothing.
	 */
	private static List<Goods> unpaid_list;
	/**
	 * 点击立即缴费项的位置
	 */
	private static int position = 100001;
	/**
	 * The tier entry whose codeId matched the user's membership in signDoctors; it is passed as
	 * the "signbean" extra when opening SignFriendMemberActivity.
	 */
	public static SignBean signbean;
	@ViewInject(R.id.member_title)
	private TextView member_title;
	@ViewInject(R.id.member_description_layout)
	private LinearLayout member_description_layout;
	@ViewInject(R.id.member_description_list)
	private CustomListView member_description_list;
	/**
	 * Rows for the membership-service list, rebuilt from the matched tier's description each time
	 * membership data changes.
	 */
	List<SignBean> memberServiceList;
	@ViewInject(R.id.member_layout)
	private LinearLayout member_layout;
	@ViewInject(R.id.max_date)
	private TextView max_date; //会员有效期
	@ViewInject(R.id.doctor_layout)
	private LinearLayout doctor_layout;
	@ViewInject(R.id.img_invite)
	private ImageView img_invite;
	@ViewInject(R.id.doctor_description_layout)
	private LinearLayout doctor_description_layout;
	@ViewInject(R.id.img_head)
	private ImageView img_head;
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.tv_info)
	private TextView tv_info;
	@ViewInject(R.id.rb_level)
	private RatingBar rb_level;
	@ViewInject(R.id.protocol_more)
	private TextView protocol_more;
	@ViewInject(R.id.tv_commend)
	private TextView tv_commend;
	@ViewInject(R.id.tv_hos)
	private TextView tv_hos;
	@ViewInject(R.id.tv_addr)
	private TextView tv_addr;
	/**
	 * Set from the doctor detail in request() case 106 and passed to DoctorInfoActivity; it stays
	 * null until that response arrives.
	 */
	private String doctorId;
	/**
	 * Filled by request() case 106; onProtocolClick and the kinship sign button both read from it,
	 * so they rely on that response having arrived first.
	 */
	DoctorDetail doctorDetail;
	private String doctorStatus="";
	/**
	 * Log of request names, each prefixed with '#', sent with the monitor record and emptied when
	 * the fragment is hidden.
	 */
	private StringBuffer action = new StringBuffer();
	/**
	 * Start time of the current visit, reported together with action in onHiddenChanged.
	 */
	private String accessTime = "";
	/**
	 * 家庭成员列表
	 */
	private List<MemberFamily> MemFamilylist = new ArrayList<MemberFamily>();
	/**
	 * Row container of the kinship dialog; the shared onClickListener walks its children to find
	 * the tapped row.
	 */
	private LinearLayout lin_parent;
	private LayoutInflater inflater;
	private Button buy_bt; // 为亲友签约
	/**
	 * The family members currently ticked in the kinship dialog; its size drives the sign button
	 * label and its ids are sent when signing.
	 */
	private List<MemberFamily> currunMemFamilylist = new ArrayList<>();
	/**
	 * isWork value of the loaded doctor, passed as a string extra to DoctorInfoActivity.
	 */
	private int iswork;
	@Override
	public void onResume() {
		super.onResume();
		// Starts analytics page tracking and resets the visit start time used in the monitor
		// record.
		MobclickAgent.onPageStart(mPageName);
		accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.wallet_fragment, container, false);
		// Fills every @ViewInject field and binds the @OnClick methods; it must run before
		// initView, which touches those fields.
		ViewUtils.inject(this, view);
		initView(view);
		return view;
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		setTitle("我的健康银行");
        setLeft(R.drawable.main_titlt_back);
		// Resets the lists and the static signbean, then creates the four presenters with this
		// fragment as their view callback.
		signbeanlist = new ArrayList<>();
		signbean = new SignBean();
		memberServiceList = new ArrayList<>();
		unpaid_list = new ArrayList<>();
		payPresenter = new PayPresenter(this);
		presenter = new XinYiSearchPresenter(this);
		signpresenter = new SignPresenter(this);
		kinshipPresenter=new KinshipPresenter(this);
		// The three queries run in this order and each is recorded in action as it is issued.
		signpresenter.PaymentReferredList(user);
		action.append("#NewPaymentReferredALLList");
		signpresenter.queryMemberContract(user);
		action.append("#queryMemberContract");
		signpresenter.queryMemberShip(user);
		action.append("#queryMemberShip");
	}

	/**
	 * 会员说明、会员服务取消、医生邀请及医生详情的点击处理
	 */
	@OnClick({R.id.member_layout, R.id.member_cancel, R.id.img_invite, R.id.doctor_detail})
	public void onCClick(View v) {
		// Both the doctor card and the invite image open the doctor's page; img_invite is made
		// unclickable in request() case 106 when the doctor's isWork is 0, so only the card
		// reaches here then.
		int id = v.getId();
		if (id == R.id.doctor_detail || id == R.id.img_invite) {
			Intent intent = new Intent(getActivity(), DoctorInfoActivity.class);
			// If no doctor detail has arrived yet, doctorId is still null and the extra is sent as
			// null.
			intent.putExtra("doctorId", doctorId);
			intent.putExtra("position", "0");
			intent.putExtra("iswork", String.valueOf(iswork));
			intent.putExtra("IsContract", 1);
			startActivity(intent);
		} else if (id == R.id.member_cancel) {
			member_description_layout.setVisibility(View.GONE);
		} else if (id == R.id.member_layout) {
			member_description_layout.setVisibility(View.VISIBLE);
			// sign_member holds the tier name written by signDoctors or onActivityResult, so the
			// heading names the user's current tier.
			member_title.setText("您现在是"+sign_member.getText()+"，可获得如下健康服务");
		}
	}

	/**
	 * 签约协议
	 *
	 * @param v
	 */
	@OnClick(R.id.protocol_more)
	public void onProtocolClick(View v) {
		// The protocol URL comes back through request() with code 109, which opens
		// showProtocolDialog; getOrgId needs doctorDetail to be loaded by case 106 first.
		presenter.queryContractprotocol(user,doctorDetail.getOrgId());
		action.append("#queryContractprotocol");

	}

	/**
	 * 签约协议对话框
	 */
	private void showProtocolDialog(String url) {
		// Builds a read-only protocol dialog around a WebView, scaling every size to the screen
		// width against a 750-pixel design width.
		showProtocalDialog = new ShowDialog(getContext());
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.protocal_dialog, null);
		showProtocalDialog.showDialog(view, 1, getActivity()
				.getWindowManager());
		TextView title_text = (TextView) view.findViewById(R.id.title_text);
		ImageView cancel_bt = (ImageView) view.findViewById(R.id.cancel_bt);
		WebView web_view = (WebView) view.findViewById(R.id.web_view);
		View v = view.findViewById(R.id.view);
		CheckBox fl_check_box = (CheckBox) view
				.findViewById(R.id.check_box);
		Button con_bt = (Button) view.findViewById(R.id.submit);
		LinearLayout cancel_bt_layout = (LinearLayout) view.findViewById(R.id.cancel_bt_layout);
		// The agree checkbox and submit button are hidden, so the dialog can only be read and
		// closed.
		fl_check_box.setVisibility(View.GONE);
		con_bt.setVisibility(View.GONE);
		//         初始化布局
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) title_text
				.getLayoutParams();
		// Multiplying before dividing keeps integer precision: on a 1080-pixel-wide screen
		// 1080*40/750 gives 57, while 1080/750*40 would give 40 and any width under 750 would give
		// 0.
		int marTop = (dm.widthPixels * 40) / 750;
		layoutParam.setMargins(0, marTop, 0, 0);
		title_text.setLayoutParams(layoutParam);
		// On a 1080-pixel screen the title size works out to 1080*38/750 = 54 pixels, with integer
		// division dropping the fraction.
		title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(dm.widthPixels * 38) / 750);
		title_text.setText("签约家庭医生服务协议");
		LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) cancel_bt
				.getLayoutParams();
		lp1.height = (dm.widthPixels * 30) / 750;
		lp1.width = (dm.widthPixels * 30) / 750;
		cancel_bt.setLayoutParams(lp1);
		// The scaled padding is added to the cancel icon's own padding and applied to the
		// enclosing layout, which is the view that carries the dismiss listener below.
		cancel_bt_layout.setPadding(cancel_bt.getPaddingLeft() + (dm.widthPixels * 30) / 750, cancel_bt.getPaddingTop() + (dm.widthPixels * 40) / 750,
				cancel_bt.getPaddingRight() + (dm.widthPixels * 30) / 750, cancel_bt.getPaddingBottom() + (dm.widthPixels * 30) / 750);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) web_view
				.getLayoutParams();
		// The WebView height is scaled as well; on a 1080-pixel screen 1080*642/750 gives 924
		// pixels.
		lp.height = (dm.widthPixels * 642) / 750;
		lp.setMargins((dm.widthPixels * 24) / 750,
				(dm.widthPixels * 50) / 750, (dm.widthPixels * 24) / 750, 0);
		web_view.setLayoutParams(lp);
		WebSettings settings = web_view.getSettings();
		web_view.requestFocus();
		web_view.setHorizontalScrollBarEnabled(false);// 取消文本框滚动条
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSavePassword(false);
		settings.setSaveFormData(true);
		// The server's content is a relative path that is appended to the domain under
		// "/hoffice/".
		String url2 = IBase.domainName + "/hoffice/" + url;
		web_view.loadUrl(url2);
		// Links clicked inside the protocol page are loaded in this same WebView; returning true
		// tells the WebView the navigation has been handled.
		web_view.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) v
				.getLayoutParams();
		lp2.setMargins((dm.widthPixels * 24) / 750, 0, (dm.widthPixels * 24) / 750, (dm.widthPixels * 24) / 750);
		v.setLayoutParams(lp2);
		cancel_bt_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProtocalDialog.dismiss();
			}
		});
	}

	/**
	 * 点击返回按钮
	 *
	 * @param v
	 */
	@OnClick(R.id.top_left)
	public void onTopClick(View v) {
		((MainActivity) getActivity()).switchFragment("MyProfileFragment");
	}

	/**
	 * 签约家庭医生按钮
	 *
	 * @param v
	 */
	@OnClick(R.id.sign_doctor_bt)
	public void onSignDoctorClick(View v) {
		// The button text selects the action: "立即签约" opens the doctor-signing flow with request
		// code 1001, handled in onActivityResult; any other text asks kinshipPresenter for the
		// family member list, whose result comes back through success().
		if(sign_doctor_bt.getText().toString().equals("立即签约")) {
			Intent mIntent = new Intent(getContext(), SignDoctorOneActivity.class);
			startActivityForResult(mIntent, 1001);
		}else{
			kinshipPresenter.queryFamilyMemberSignUp(user, "100", "1");
			action.append("#queryFamilyMemberSignUp");
		}
	}

	@Override
	public void onStart() {
		// Registers this fragment as MainActivity's back handler so onBackPress is called; onPause
		// and onDestroyView clear the registration.
		super.onStart();
		((MainActivity) getActivity()).setmBackHandledInterface(this);

	}


	@Override
	public void onPause() {
		// Releases the back handler and ends the analytics page started in onResume.
		super.onPause();
		((MainActivity) getActivity()).setmBackHandledInterface(null);
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Restores the shared payment state: 101 is the value request() case 104 requires before
		// sending a payment to WeChat, and the value pay() sets back after handling a success.
		WXPayment.paystate = 101;
		WXPayment.payactivity = "";
		((MainActivity) getActivity()).setmBackHandledInterface(null);
	}


	@Override
	public void showLoading(int msgid) {

	}


	@Override
	public Context getContext() {
		// Returns the hosting activity, which the callbacks here use for toasts, adapters and
		// intents; it is null once the fragment is detached.
		return getActivity();
	}


	@Override
	public void request(String json, int successCode) {

		// Empty responses are ignored, and every case below acts only when the parsed check
		// message has code 1.
		if (TextUtils.isEmpty(json)) {
			return;
		}
		switch (successCode) {
			case 106:
				try {
					if (JsonAnalysis.getCheckMessage(json).code == 1) {
						// Case 106: fills the doctor card and remembers the doctor's id and isWork
						// for the click handlers.
						doctorDetail = JsonAnalysis.getDoctorDetail(json);
						if (doctorDetail != null) {
							iswork = doctorDetail.getIsWork();
							doctorId = doctorDetail.getDoctorId();
							tv_name.setText(doctorDetail.getName() + doctorDetail.jobtitle(doctorDetail.getJobTitle()) + doctorDetail.geteducat(doctorDetail.getEducation()));
							rb_level.setRating(Float.parseFloat(doctorDetail.getAssLevel())); //设置医生星级
							// With no head picture, the image request on img_head is cleared
							// before one of two default drawables is chosen by comparing the sex
							// code with a fixed value.
							if (!TextUtils.isEmpty(doctorDetail.getHeadPic()))
								ImageLoader.getInstance().displayImage(SApplication.BASEURL + doctorDetail.getHeadPic(), img_head);
							else {
								ImageLoader.getInstance().displayImage(null, img_head);
								if (doctorDetail.getSex().equals("302001"))
									img_head.setImageResource(R.drawable.doctorman_default_head_img);
								else
									img_head.setImageResource(R.drawable.doctorwoman_default_head_img);
							}
							// The invite image is enabled only when isWork is non-zero;
							// setClickable(false) keeps the @OnClick binding from firing on it.
							if (doctorDetail.getIsWork() != 0) {
								img_invite.setImageResource(R.drawable.xinyi_doctorinfo_invite);
								img_invite.setClickable(true);
							} else {
								img_invite.setImageResource(R.drawable.xinyi_doctorinfo_noinvite);
								img_invite.setClickable(false);
							}
							// Section, a gender label chosen by comparing with ConstSettings.MAN,
							// and age are joined with tabs.
							tv_info.setText(doctorDetail.getSection() + "\t" + (ConstSettings.MAN.equals(doctorDetail.getSex()) ? "男" : "女") + "\t" + doctorDetail.getAge() + "岁");
							tv_commend.setText(doctorDetail.getAssCount() + "条");
							tv_hos.setText(doctorDetail.getHosName());
							tv_addr.setText(doctorDetail.getDetailAddress());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Case 104: the order was created, and the WeChat pay parameters are read from the
			// "content" object.
			case 104:
				try {
					if (JsonAnalysis.getCheckMessage(json).code == 1) {
						MyTools.showToast(getContext(), "成功生成预约单，正在调起第三方支付...");
						JSONObject jsonObject = new JSONObject(json).optJSONObject("content");
						String appId = jsonObject.optString("appid");
						String noncestr = jsonObject.optString("noncestr");
						String packageValue = jsonObject.optString("package");
						String partnerId = jsonObject.optString("partnerid");
						String pay = jsonObject.optString("prepayid");
						String sign = jsonObject.optString("sign");
						String timeStamp = jsonObject.optString("timestamp");
						// A payment is sent only while paystate is 101; any other value leaves
						// this response unused, so a second payment cannot start while the first
						// is pending.
						if (WXPayment.paystate == 101) {
							// Marks this screen as the payment origin in the shared WXPayment
							// fields before handing the request to payPresenter.
							WXPayment.payactivity = "WalletFragment";
							WXPayment wxPayment = new WXPayment();
							wxPayment.setBusType("1000010002");
							wxPayment.setAppid(appId);
							wxPayment.setNonceStr(noncestr);
							wxPayment.setPackageValue(packageValue);
							wxPayment.setPartnerId(partnerId);
							wxPayment.setPrepayId(pay);
							wxPayment.setSign(sign);
							wxPayment.setTimeStamp(timeStamp);
							WXPayment.BusType = "1000010002";
							payPresenter.sendToWX(wxPayment);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Case 109: content holds the relative protocol path that showProtocolDialog appends
			// to the domain.
			case 109: {
				try {
					if (JsonAnalysis.getCheckMessage(json).code == 1) {
						String url = new JSONObject(json).optString("content");
						showProtocolDialog(url);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
			default:
				break;
		}
	}

	@Override
	public SharedPreferencesUtil getPreferencesUtil() {
		// Returns the inherited preferences helper, which onActivityResult also uses to save the
		// updated user.
		return preferencesUtil;
	}

	/**
	 * The hardware back key does what the top-left button does: it switches MainActivity to the
	 * profile fragment.
	 */
	@Override
	public void onBackPress() {
			((MainActivity) getActivity()).switchFragment("MyProfileFragment");
	}

	@Override
	public void signStatus(String status) {
		MyTools.showToast(getContext(), "已成功为您的亲友签约");
	}

	@Override
	public void signDoctors(List<SignBean> url, int successCode) {
		// Matches the user's membership code against the codeId of the first three tiers in order;
		// the match becomes signbean and its name is shown. With no match, the visitor label is
		// shown and the member button opens SignMemberActivity with request code 1002. Reaching
		// the third test reads index 2, so the list is expected to hold at least three tiers then.
		if (url != null && url.size() != 0) {
			signbeanlist = url;
			if (user.getMembership().equals(url.get(0).getCodeId())) {
				sign_member.setText(url.get(0).getCodeValue());
				signbean = url.get(0);
				member_layout.setClickable(true);

			} else if (user.getMembership().equals(url.get(1).getCodeId())) {
				sign_member.setText(url.get(1).getCodeValue());
				signbean = url.get(1);
				member_layout.setClickable(true);
			} else if (user.getMembership().equals(url.get(2).getCodeId())) {
				sign_member.setText(url.get(2).getCodeValue());
				signbean = url.get(2);
				member_layout.setClickable(true);
			} else {
				sign_member.setText("星医访客");
				member_layout.setClickable(false);
				sign_member_bt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent mIntent = new Intent(getContext(), SignMemberActivity.class);
						startActivityForResult(mIntent, 1002);
					}
				});
			}
			// Validity is evaluated only when the stored time is not null, empty, "0" or "null".
			if (user.getMembershipValidateTime() != null && !user.getMembershipValidateTime().equals("") && !(user.getMembershipValidateTime().equals("0")) && !(user.getMembershipValidateTime().equals("null"))) {
					// The current time is compared with the validity date at 00:00; the result is
					// used as "not yet expired", so false leads to the expired branch.
					boolean expiry = DateUtil.bijiaodaxiao(DateUtil.getCurrentDate("yyyy-MM-dd hh:mm"), user.getMembershipValidateTime() + " 00:00");
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				try {
					// Whole days from today until the validity date; it is computed before the
					// branch even though only the unexpired branch reads it.
					long day = DateUtil.getDayMargin(formatter.parse(DateUtil.getCurrentDate("yyyy-MM-dd")),formatter.parse(user.getMembershipValidateTime()));
					// Three outcomes: expired shows "已过期" and a renew button; 90 days or fewer
					// left shows the date with a renew button (for example, 60 days left); more
					// than 90 days shows the date with a button that signs friends, passing
					// signbean.
					if (!expiry) {
						sign_member_bt.setText("立即续费");
						max_date.setText("已过期");
						sign_member_bt.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent mIntent = new Intent(getContext(), SignMemberActivity.class);
								startActivityForResult(mIntent, 1002);
							}
						});
					} else {
							if (day <= 90) {
								sign_member_bt.setText("立即续费");
								max_date.setText("有效期：" + user.getMembershipValidateTime());
								sign_member_bt.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent mIntent = new Intent(getContext(), SignMemberActivity.class);
										startActivityForResult(mIntent, 1002);
									}
								});
							} else {
								sign_member_bt.setText("为亲友签约");
								max_date.setText("有效期：" + user.getMembershipValidateTime());
								sign_member_bt.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent mIntent = new Intent(getContext(), SignFriendMemberActivity.class);
										mIntent.putExtra("position", "WalletFragment");
										mIntent.putExtra("signbean", signbean);
										startActivityForResult(mIntent, 1002);
									}
								});

							}
					}
				}catch (ParseException e)
				{
					e.printStackTrace();
				}
			}
			// With no validity time at all, the screen says the membership is not opened and
			// relabels the button.
			if ((user.getMembershipValidateTime() == null) || user.getMembershipValidateTime().equals("null") || user.getMembershipValidateTime().equals("")) {
				max_date.setText("未开通会员服务");
				sign_member_bt.setText("立即开通");
			}
			// Only the tier matching the user's membership with an '@' in its description is used.
			// For a description "a#b#c#d@x_1#y_2", the first half gives rows a and b with status
			// 1, because the loop stops two short of its four parts, and the second half gives "1"
			// and "2" with status 2, taken from after the first '_'.
			memberServiceList.clear();
			for (int i = 0; i < signbeanlist.size(); i++) {
				if (signbeanlist.get(i).getCodeId().equals(user.getMembership()) && signbeanlist.get(i).getDescription().contains("@")) {
					String[] serviceItems = signbeanlist.get(i).getDescription().split("@");
					if (serviceItems.length != 0 && serviceItems != null) {
						// Descriptions that split into anything other than exactly two parts add
						// no rows and leave the previous adapter in place.
						if (serviceItems.length == 2) {
							if (serviceItems[0].contains("#")) {
								String[] services0 = serviceItems[0].split("#");
								if (services0.length != 0 && services0 != null) {
									for (int k = 0; k < services0.length - 2; k++) {
										SignBean bean = new SignBean();
										bean.setDescription(services0[k]);
										bean.setStatus(1);
										memberServiceList.add(bean);
									}
								}
							}
							if (serviceItems[1].contains("#")) {
								String[] services1 = serviceItems[1].split("#");
								if (services1.length != 0 && services1 != null) {
									for (int k = 0; k < services1.length; k++) {
										SignBean bean = new SignBean();
										// A segment without '_' still adds a status 2 row, but
										// with no description set.
										if (services1[k].contains("_")) {
											bean.setDescription(services1[k].split("_")[1]);
										}
										bean.setStatus(2);
										memberServiceList.add(bean);
									}
								}
							}
							// A new adapter is set on each rebuild; rows are numbered from
							// position+1, so the first row reads "1:", and status 1 text is grey
							// while status 2 text uses the other colour.
							member_description_list.setAdapter(new CommonAdapter<SignBean>(getContext(), memberServiceList, R.layout.service_entry_item) {
								@Override
								public void convert(ViewHolder viewHolder, SignBean bean) {
									viewHolder.setText(R.id.content_text, bean.getDescription());
									viewHolder.setText(R.id.count_text, viewHolder.getPosition() + 1 + ":");
									if (bean.getStatus() == 1)
										viewHolder.setTextColor(R.id.content_text, Color.parseColor("#666666"));
									else
										viewHolder.setTextColor(R.id.content_text, Color.parseColor("#23b6bc"));
								}
							});
						}
					}
				}
			}
		}
	}

	@Override
	public void getGoodsList(List<Goods> url, int successCode) {
		// A non-empty list replaces the unpaid rows and builds a new static adapter; an empty or
		// null list hides the list and shows the no-data text.
		if (url != null && url.size() != 0) {
			unpaid_listview.setVisibility(View.VISIBLE);
			unpaid_list = url;
			myadapter = new CommonAdapter<Goods>(getContext(), unpaid_list, R.layout.goods_item) {
				@Override
				public void convert(ViewHolder viewHolder, final Goods goods) {
					viewHolder.setText(R.id.feeDate, goods.getReferredDate());
					viewHolder.setText(R.id.feeValue, "¥" + goods.getAmount());
					viewHolder.setText(R.id.orgName, goods.getRefOrgName());
					viewHolder.setText(R.id.info, "科室：" + goods.getRefDepName() + "  预约医生：" + goods.getRefDoctorName());
					// The row position is written to the pay button's tag on every bind, so a
					// recycled row view always carries the position it currently shows.
					viewHolder.getView(R.id.pay_bt).setTag(viewHolder.getPosition());
					viewHolder.setOnClickListener(R.id.pay_bt, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Goods goods = unpaid_list.get((Integer) v.getTag());
							// The tapped position is stored in the static field so pay() can
							// remove that row once the payment succeeds.
							position = (Integer) v.getTag();
							WXPayment.payactivity = "WalletFragment";
							WXPayment wxPayment = new WXPayment();
							wxPayment.setBusType("1000010002");
							wxPayment.setServiceName("诊金预收");
							// The payment carries the row's doctor as provider, the user as
							// consumer and the schedule id as business id, with fixed service
							// name, amount, pathway and business type values.
							wxPayment.setServiceAmount("1");
							WXPayment.BusType = "1000010002";
							wxPayment.setProviderId(goods.getRefDoctorId());
							wxPayment.setComsumerId(user.getMemberId());
							wxPayment.setPathway("1");
							wxPayment.setBusinessId(goods.getScheduleId());
							payPresenter.submitAlonePayment(user, wxPayment, "0", "0", "", "");
							action.append("#submitPayment");
						}
					});
				}
			};
			unpaid_listview.setAdapter(myadapter);
			no_data.setText("");
		} else {
			unpaid_listview.setVisibility(View.GONE);
			no_data.setText("暂无未付款项");
		}
	}


	/**
	 * The callbacks from here through signSuccess do nothing or return null, so those presenter
	 * events have no effect on this screen.
	 */
	@Override
	public void showNetWorkError(int successCode) {

	}

	@Override
	public void checkLoginToast(String content) {

	}

	@Override
	public void loadingDialog(long progress, long max, boolean indeter) {

	}

	/**
	 * Returns null, so a caller asking for a user through this method gets none.
	 */
	@Override
	public User getUser_2() {
		return null;
	}

	@Override
	public void pay(WXPayment wxPayment) {

	}

	@Override
	public void getSignStatus(String json, List<SignDoctorStatus> list) {

	}

	@Override
	public String getDoctorId() {
		return null;
	}

	@Override
	public String getWorkDate() {
		return null;
	}

	@Override
	public void setDoctorWorkList(List<DoctorWorkTable> doctorWorkList) {

	}

	@Override
	public void showDialog(boolean enable) {

	}

	@Override
	public void showMemberBanner(ArrayList<Url> contentImageList) {

	}

	@Override
	public void setAdapter(List<Doctor> doctorList, int type) {

	}

	@Override
	public void getCode(String code) {

	}

	@Override
	public void addSuccess(Doctor doctorInfo) {

	}

	@Override
	public void delSuccess(Doctor doctorInfo) {

	}

	@Override
	public void getDoctorNetwork(List<Doctor> doctorList) {

	}

	@Override
	public void addDoctorRecordSuccess(DoctorRecord drInfo) {

	}

	@Override
	public void signSuccess() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
			kinshipPresenter.onActivityResultForContact(data);
		}
		if (requestCode == 1001) {
			//签约家庭医生
			try {
				// Reloads the user from the "user" preference, since the signing activity may have
				// changed it, then queries the contract again and labels the doctor status from
				// contractStatus, where "0" means unsigned.
				user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			signpresenter.queryMemberContract(user);
			action.append("#queryMemberContract");
			if(user.getContractStatus().equals("0"))
				sign_doctor.setText("未签约");
			else
				sign_doctor.setText("已签约");
		}else if (requestCode == 1002 && WXPayment.paystate == 102){
			// Three renewal cases follow: an existing but expired membership, an existing valid
			// membership, and a user with no membership.
			if(user.getMembership() != null && !user.getMembership().equals("") && !user.getMembership().equals("null")){
				// Expired membership: the new validity runs one year from today rather than from
				// the old date.
				if(!DateUtil.bijiaodaxiao(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm"), user.getMembershipValidateTime() + " 00:00")){
				try {
					user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
				} catch (JSONException e) {
					e.printStackTrace();
				}
					String currentDate = DateUtil.getCurrentDate("yyyy-MM-dd");
					// The year is parsed and incremented before any string is joined, because both
					// left operands are ints; "YYYY-MM-dd" becomes "(YYYY+1)-MM-dd" with the month
					// and day text kept.
					String time = Integer.parseInt(currentDate.substring(0,4))+1+currentDate.substring(4);

					user.setMembershipValidateTime(time);
					// The updated user is saved back under "user" so later reloads and other
					// screens see the new validity.
					getPreferencesUtil().saveString("user", JSONTools.userToJsonStr(user));
					// Only this one membership code switches the tier label and sets the button to
					// sign friends.
					if(user.getMembership().equals("100000000601")){
						sign_member.setText("星医vip会员");
						sign_member_bt.setText("为亲友签约");
						member_layout.setClickable(true);
						sign_member_bt.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent mIntent = new Intent(getContext(), SignFriendMemberActivity.class);
								mIntent.putExtra("position", "WalletFragment");
								mIntent.putExtra("signbean", signbean);
								startActivityForResult(mIntent, 1002);
							}
						});
					}
						max_date.setText("有效期：" + time);
					// Resetting paystate to 101 lets a new payment start and stops this branch
					// from running again on a later result.
					WXPayment.paystate = 101;
					// Rebuilds the service rows in the same way as signDoctors, using the saved
					// tiers and the reloaded membership.
					memberServiceList.clear();
					for (int i = 0; i < signbeanlist.size(); i++) {
						if (signbeanlist.get(i).getCodeId().equals(user.getMembership()) && signbeanlist.get(i).getDescription().contains("@")) {
							String[] serviceItems = signbeanlist.get(i).getDescription().split("@");
							if (serviceItems.length != 0 && serviceItems != null) {
								if (serviceItems.length == 2) {
									if (serviceItems[0].contains("#")) {
										String[] services0 = serviceItems[0].split("#");
										if (services0.length != 0 && services0 != null) {
											for (int k = 0; k < services0.length - 2; k++) {
												SignBean bean = new SignBean();
												bean.setDescription(services0[k]);
												bean.setStatus(1);
												memberServiceList.add(bean);
											}
										}
									}
									if (serviceItems[1].contains("#")) {
										String[] services1 = serviceItems[1].split("#");
										if (services1.length != 0 && services1 != null) {
											for (int k = 0; k < services1.length; k++) {
												SignBean bean = new SignBean();
												if (services1[k].contains("_")) {
													bean.setDescription(services1[k].split("_")[1]);
												}
												bean.setStatus(2);
												memberServiceList.add(bean);
											}
										}
									}
									member_description_list.setAdapter(new CommonAdapter<SignBean>(getContext(), memberServiceList, R.layout.service_entry_item) {
										@Override
										public void convert(ViewHolder viewHolder, SignBean bean) {
											viewHolder.setText(R.id.content_text, bean.getDescription());
											viewHolder.setText(R.id.count_text, viewHolder.getPosition() + 1 + ":");
											if (bean.getStatus() == 1)
												viewHolder.setTextColor(R.id.content_text, Color.parseColor("#666666"));
											else
												viewHolder.setTextColor(R.id.content_text, Color.parseColor("#23b6bc"));
										}
									});
								}
							}
						}
					}
						((MainActivity) activity).changePersonalInfo(user);
				}else {
					// Valid membership: the year is added to the current validity date, so the
					// time still remaining is kept.
					try {
						user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String membershipValidateTime = user.getMembershipValidateTime();
					// Same year arithmetic as above, applied to the stored validity string; it
					// relies on that string starting with a four-digit year.
					String time = Integer.parseInt(membershipValidateTime.substring(0, 4)) + 1 + membershipValidateTime.substring(4);

					user.setMembershipValidateTime(time);
					getPreferencesUtil().saveString("user", JSONTools.userToJsonStr(user));
					if(user.getMembership().equals("100000000601")){
						sign_member.setText("星医vip会员");
						sign_member_bt.setText("为亲友签约");
						member_layout.setClickable(true);
						sign_member_bt.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent mIntent = new Intent(getContext(), SignFriendMemberActivity.class);
								mIntent.putExtra("position", "WalletFragment");
								mIntent.putExtra("signbean", signbean);
								startActivityForResult(mIntent, 1002);
							}
						});
					}
					max_date.setText("有效期：" + time);
					WXPayment.paystate = 101;
					memberServiceList.clear();
					for (int i = 0; i < signbeanlist.size(); i++) {
						if (signbeanlist.get(i).getCodeId().equals(user.getMembership()) && signbeanlist.get(i).getDescription().contains("@")) {
							String[] serviceItems = signbeanlist.get(i).getDescription().split("@");
							if (serviceItems.length != 0 && serviceItems != null) {
								if (serviceItems.length == 2) {
									if (serviceItems[0].contains("#")) {
										String[] services0 = serviceItems[0].split("#");
										if (services0.length != 0 && services0 != null) {
											for (int k = 0; k < services0.length - 2; k++) {
												SignBean bean = new SignBean();
												bean.setDescription(services0[k]);
												bean.setStatus(1);
												memberServiceList.add(bean);
											}
										}
									}
									if (serviceItems[1].contains("#")) {
										String[] services1 = serviceItems[1].split("#");
										if (services1.length != 0 && services1 != null) {
											for (int k = 0; k < services1.length; k++) {
												SignBean bean = new SignBean();
												if (services1[k].contains("_")) {
													bean.setDescription(services1[k].split("_")[1]);
												}
												bean.setStatus(2);
												memberServiceList.add(bean);
											}
										}
									}
									member_description_list.setAdapter(new CommonAdapter<SignBean>(getContext(), memberServiceList, R.layout.service_entry_item) {
										@Override
										public void convert(ViewHolder viewHolder, SignBean bean) {
											viewHolder.setText(R.id.content_text, bean.getDescription());
											viewHolder.setText(R.id.count_text, viewHolder.getPosition() + 1 + ":");
											if (bean.getStatus() == 1)
												viewHolder.setTextColor(R.id.content_text, Color.parseColor("#666666"));
											else
												viewHolder.setTextColor(R.id.content_text, Color.parseColor("#23b6bc"));
										}
									});
								}
							}
						}
					}
					((MainActivity) activity).changePersonalInfo(user);
				}
			}else {//新增的用户
				// New member: validity runs one year from today, computed before the user is
				// reloaded and then written into it.
				String currentDate = DateUtil.getCurrentDate("yyyy-MM-dd");
				String time = Integer.parseInt(currentDate.substring(0, 4)) + 1 + currentDate.substring(4);

				try {
					user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				user.setMembershipValidateTime(time);
				getPreferencesUtil().saveString("user", JSONTools.userToJsonStr(user));
				if (user.getMembership().equals("100000000601")) {
					member_layout.setClickable(true);
					sign_member.setText("星医vip会员");
					sign_member_bt.setText("为亲友签约");
					sign_member_bt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent mIntent = new Intent(getContext(), SignFriendMemberActivity.class);
							mIntent.putExtra("position", "WalletFragment");
							mIntent.putExtra("signbean", signbean);
							startActivityForResult(mIntent, 1002);
						}
					});
				}
				max_date.setText("有效期：" + time);
				WXPayment.paystate = 101;
				//表格刷新
				memberServiceList.clear();
				for (int i = 0; i < signbeanlist.size(); i++) {
					if (signbeanlist.get(i).getCodeId().equals(user.getMembership()) && signbeanlist.get(i).getDescription().contains("@")) {
						String[] serviceItems = signbeanlist.get(i).getDescription().split("@");
						if (serviceItems.length != 0 && serviceItems != null) {
							if (serviceItems.length == 2) {
								if (serviceItems[0].contains("#")) {
									String[] services0 = serviceItems[0].split("#");
									if (services0.length != 0 && services0 != null) {
										for (int k = 0; k < services0.length - 2; k++) {
											SignBean bean = new SignBean();
											bean.setDescription(services0[k]);
											bean.setStatus(1);
											memberServiceList.add(bean);
										}
									}
								}
								if (serviceItems[1].contains("#")) {
									String[] services1 = serviceItems[1].split("#");
									if (services1.length != 0 && services1 != null) {
										for (int k = 0; k < services1.length; k++) {
											SignBean bean = new SignBean();
											if (services1[k].contains("_")) {
												bean.setDescription(services1[k].split("_")[1]);
											}
											bean.setStatus(2);
											memberServiceList.add(bean);
										}
									}
								}
								member_description_list.setAdapter(new CommonAdapter<SignBean>(getContext(), memberServiceList, R.layout.service_entry_item) {
									@Override
									public void convert(ViewHolder viewHolder, SignBean bean) {
										viewHolder.setText(R.id.content_text, bean.getDescription());
										viewHolder.setText(R.id.count_text, viewHolder.getPosition() + 1 + ":");
										if (bean.getStatus() == 1)
											viewHolder.setTextColor(R.id.content_text, Color.parseColor("#666666"));
										else
											viewHolder.setTextColor(R.id.content_text, Color.parseColor("#23b6bc"));
									}
								});
							}
						}
					}
				}
				((MainActivity) activity).changePersonalInfo(user);
			}
		}
	}

	/**
	 * 获取支付成功数据
	 */
	public static void pay(){
		// Static so the payment flow can call it without an instance; it acts only when paystate
		// is 102, removes the row recorded in position unless that is still 100001, shows the
		// empty text when no rows remain, and then resets the shared payment fields.
		if(WXPayment.paystate == 102) {
			if(position != 100001) {
				unpaid_list.remove(position);
				myadapter.notifyDataSetChanged();
				if(unpaid_list.size() == 0){
					no_data.setText("暂无未付款项");
				}
			}
			WXPayment.paystate = 101;
			WXPayment.payactivity = "";
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When hidden, the accumulated action log and the visit start time are sent in one monitor
		// record and the log is emptied; when shown again, the three initView queries are repeated
		// and a new visit time starts.
		if (hidden) {
			/**
			 * 监控
			 */
			MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "我的会员", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
			action.delete(0, action.length());
		} else {
			signpresenter.PaymentReferredList(user);
			action.append("#NewPaymentReferredALLList");
			signpresenter.queryMemberContract(user);
			action.append("#queryMemberContract");
			signpresenter.queryMemberShip(user);
			action.append("#queryMemberShip");
			accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
		}
	}

	@Override
	public void success(List<MemberFamily> MemFamilylist) {
		// An empty or null family list prompts the user to add a relative through the kinship
		// dialog; otherwise the selection dialog lists the members.
		if(MemFamilylist==null||MemFamilylist.size()==0)
		{
			MyTools.showToast(getContext(), "您暂无未签约医生的好友，请手动添加或去亲友圈查找添加");
			kinshipPresenter.showKinshipDialog(getActivity(),user);
		}else{
			showKinShipDialog(MemFamilylist);
		}
	}
	/**
	 * Copies the members into MemFamilylist, clears the previous selection and builds one row per
	 * member, with the first row pre-selected.
	 */
	private void showKinShipDialog(List<MemberFamily> kinshiplist) {
		MemFamilylist.clear();
		currunMemFamilylist.clear();
		if(kinshiplist!=null&&kinshiplist.size()!=0)
		{
			MemFamilylist.addAll(kinshiplist);
		}
		showKinShipDialog = new ShowDialog(getActivity());
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.sign_doctor_forkinship_dialog, null);
		showKinShipDialog.showDialog(view, 1, getActivity()
				.getWindowManager());

		LinearLayout cancel_bt_layout = (LinearLayout) view
				.findViewById(R.id.cancel_bt_layout);
		lin_parent=(LinearLayout)view.findViewById(R.id.lin_parent);
		buy_bt = (Button) view.findViewById(R.id.buy_bt);
		buy_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				StringBuffer sb = new StringBuffer();
				// Selected ids are joined with commas and no trailing comma (ids A, B, C give
				// "A,B,C") and sent with the loaded doctor's id; with nothing selected only a
				// toast is shown.
				if (currunMemFamilylist.size() != 0) {
					for (int i = 0; i < currunMemFamilylist.size(); i++) {
						if (i == currunMemFamilylist.size() - 1) {
							sb.append(currunMemFamilylist.get(i).getFmMemberId());
						} else {
							sb.append(currunMemFamilylist.get(i).getFmMemberId() + ",");
						}
					}
					signpresenter.addFamilyMemberContract(user, sb.toString(), doctorDetail.getDoctorId(), "1");
					action.append("#addFamilyMemberContract");
					showKinShipDialog.dismiss();
				} else {
					MyTools.showToast(getContext(), "选择需要签约的人");
				}
			}
		});
		cancel_bt_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showKinShipDialog.dismiss();
			}
		});

		// Old rows are removed so reopening the dialog does not duplicate members.
		lin_parent.removeAllViews();
			inflater=LayoutInflater.from(getActivity());
				for (int i = 0; i < MemFamilylist.size(); i++) {
					View v = inflater.inflate(R.layout.doctor_order_chooseperson_item,null);
					TextView tv_title = (TextView)v.findViewById(R.id.tv_title);
					tv_title.setText(MemFamilylist.get(i).getName());
					v.setTag(MemFamilylist.get(i));
					CircleImageView mimg= (CircleImageView)v.findViewById(R.id.img_title);
					ImageView mischecked=(ImageView)v.findViewById(R.id.ischecked);
					// Pre-selecting the first member means a non-empty list always starts with one
					// selected person.
					if(i==0)
					{
						mischecked.setVisibility(View.VISIBLE);
						tv_title.setTextColor(Color.parseColor("#383838"));
						currunMemFamilylist.add(MemFamilylist.get(i));
					}else{
						mischecked.setVisibility(View.GONE);
						tv_title.setTextColor(Color.parseColor("#989898"));
					}
					if(MemFamilylist.get(i).getHeadUrl()!=null&&!MemFamilylist.get(i).getHeadUrl().equals("")) {
						ImageLoader.getInstance().displayImage(SApplication.BASEURL + MemFamilylist.get(i).getHeadUrl(), mimg);
					}
					else
					{
						ImageLoader.getInstance().displayImage(null,mimg);
						mimg.setImageResource(R.drawable.user_default_head_img);
					}
					v.setOnClickListener(onClickListener);
					lin_parent.addView(v);
					// The label is set on every loop pass, so after the loop it shows the
					// pre-selected count of 1.
					buy_bt.setText("为 " + currunMemFamilylist.size() + " 位亲友签约");
			}
	}
	/**
	 * One listener is shared by every row; it finds the tapped row by view identity and toggles
	 * its tick, colour and membership in the selection list, with the tag holding that row's
	 * MemberFamily.
	 */
	View.OnClickListener onClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < lin_parent.getChildCount(); i++) {
				View b = lin_parent.getChildAt(i);
				ImageView mischecked=(ImageView)b.findViewById(R.id.ischecked);
				MemberFamily family=(MemberFamily)v.getTag();
				if(b==v) {
					if(mischecked.getVisibility()==View.GONE) {
						mischecked.setVisibility(View.VISIBLE);
						TextView tv_title = (TextView) b.findViewById(R.id.tv_title);
						tv_title.setTextColor(Color.parseColor("#383838"));
						currunMemFamilylist.add(family);
					}
					else{
						currunMemFamilylist.remove(family);
						mischecked.setVisibility(View.GONE);
						TextView tv_title = (TextView) b.findViewById(R.id.tv_title);
						tv_title.setTextColor(Color.parseColor("#989898"));
					}
				}
			}
			// The label is refreshed after each toggle, so it always matches the size of the
			// selection list.
			buy_bt.setText("为" + currunMemFamilylist.size() + "个亲友签约");
		}
	};

	@Override
	public void add(MemberFamily familyinfo) {
		try {
			// Age is the difference of years only, ignoring month and day: a relative born in year
			// Y counts as 17 in year Y+17 and may be signed, but as 18 in year Y+18 and is
			// refused. Parsing errors, such as a birth date shorter than four characters, are
			// caught and only printed.
			int birthyear = Integer.parseInt(familyinfo.getBirthDate().substring(0, 4));
			int year = Integer.parseInt(DateUtil.getCurrentDate("yyyy")) - birthyear;
			if(year>=18&&year<=60){
				MyTools.showToast(getContext(), "您的亲友要小于18周岁或大于60周岁才能让您帮忙签约医生，或者让其在健康星注册并实名后方可签约");
			}else {
				// Clears the lists and repeats the family query made by the doctor-sign button, so
				// the newly added relative can be chosen.
				MemFamilylist.clear();
				currunMemFamilylist.clear();
				kinshipPresenter.queryFamilyMemberSignUp(user, "100", "1");
				action.append("#queryFamilyMemberSignUp");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Update, delete, message and agree events from the kinship presenter are ignored on this
	 * screen.
	 */
	@Override
	public void update(MemberFamily familyinfo) {

	}

	@Override
	public void delete(MemberFamily familyinfo) {

	}

	@Override
	public void acceptMessage(List<MemberFamily> familyinfolist) {

	}

	@Override
	public void agree(MemberFamily familyinfo) {

	}
}
