/*
 * Shows the signed-in user's membership, family-doctor contract, enterprise membership and card
 * and protocol statuses, and drives buying or renewing a membership. Presenters are started from
 * initView, onResume and click handlers. Their replies come back through request(), which switches
 * on a numeric type, and through signDoctors, getSignStatus, success and add; these update the
 * views and the status strings that later clicks read. A purchase runs signSuccess, then
 * payAction, then a presenter, and returns either as WXPayment order fields or as a PayTask order
 * run on a worker thread whose result reaches mHandler. After payment, onResume, request type 102
 * and onActivityResult each move the validity date a year on and rewrite the cached user in shared
 * preferences, while most presenter calls add a tag to action, which onPause reports and clears.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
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
import com.sms.smsmemberappjklh.smsmemberapp.bean.Packs;
import com.sms.smsmemberappjklh.smsmemberapp.bean.PayResult;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Rights;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignDoctorStatus;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.bean.WXPayment;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.affection.KinshipPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.XinYiSearchPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.adapter.PacksListViewAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface.KinshipIntface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorInfoActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.DoctorHandlerInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.XinyiSearchInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CircleImageView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.PayPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.SignPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.PayInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.SignInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMemberShipActivity extends BaseActivity implements SignInterface,PayInterface,DoctorHandlerInterface , XinyiSearchInterface,KinshipIntface {

	/**
	 * Value of Message.what that marks a PayTask result posted from the payment thread; mHandler
	 * ignores messages with any other code.
	 */
	private static final int SDK_PAY_FLAG = 1;

	@ViewInject(R.id.sign_member)
	private TextView sign_member;
	@ViewInject(R.id.sign_member_bt)
	private Button sign_member_bt;
	@ViewInject(R.id.member_title)
	private TextView member_title;
	@ViewInject(R.id.sign_doctor)
	private TextView sign_doctor;
	@ViewInject(R.id.sign_doctor_bt)
	private Button sign_doctor_bt;
	@ViewInject(R.id.doctor_description_layout)
	private LinearLayout doctor_description_layout;
	@ViewInject(R.id.sign_enterprise)
	private TextView sign_enterprise;
	@ViewInject(R.id.sign_enterprise_bt)
	private Button sign_enterprise_bt;
    @ViewInject(R.id.member_description_list)
	private CustomListView member_description_list;
    @ViewInject(R.id.cl_member_description_list)
	private CustomListView cl_member_description_list;
    @ViewInject(R.id.cl_mydoctor)
	private CustomListView cl_mydoctor;
    @ViewInject(R.id.ll_nomember_layout)
    private LinearLayout ll_nomember_layout;
    @ViewInject(R.id.ll_signmember_packs_layout)
    private LinearLayout ll_signmember_packs_layout;
	@ViewInject(R.id.ll_checked_one)
	private LinearLayout ll_checked_one;
	@ViewInject(R.id.ll_checked_two)
	private LinearLayout ll_checked_two;
	@ViewInject(R.id.packs_bt)
	private RelativeLayout packs_bt;
	@ViewInject(R.id.checked_one)
	private TextView checked_one;
	@ViewInject(R.id.checked_two)
	private TextView checked_two;
	@ViewInject(R.id.tv_friend_price)
	private TextView tv_friend_price;
	@ViewInject(R.id.price_level)
	private TextView price_level;
	@ViewInject(R.id.max_date)
	private TextView max_date;
	@ViewInject(R.id.protocol_more)
	private TextView protocol_more;
    @ViewInject(R.id.scrollView)
    private ScrollView scrollView;
	/**
	 * Built in signDoctors only for users whose membership does not match the first tier; it lists
	 * that tier's rights.
	 */
	private CommonAdapter<Rights> rightsadapter;
	/**
	 * Created on the first tap of sign_member_bt by a non-member, and showPacksDialog hands it to
	 * the pack list, so the packs dialog relies on that tap having happened first.
	 */
	private PacksListViewAdapter padapter;
	private KinshipPresenter kinshipPresenter;
	private PayPresenter payPresenter;

	/**
	 * Last tier list received with type 104; the first entry supplies the packs, rights and
	 * signbean.
	 */
	List<SignBean>signbeanlist;
	List<Rights>member_project_list;
	List<Packs>member_packs_list;
	/**
	 * Static, so it is shared by every instance of this screen. showDZSBKDialog and showQYDialog
	 * replace it, and doResult and the packs dialog then act on whichever dialog was created last.
	 */
	public static ShowDialog showDialog;
	/**
	 * Static tier chosen from the first entry of the type 104 list. Its codeId is compared with
	 * the user's membership, its prices are shown, and it is passed to SignFriendMemberActivity.
	 */
	public static SignBean signbean;
	/**
	 * Last pack whose type is "1" in the current pack list; it is passed along with signbean when
	 * signing for a friend.
	 */
	Packs spePack;
	/**
	 * Rows for the members' service list: rights are added with status 1 and packs with status 2,
	 * which picks the text colour in the adapter.
	 */
	private List<SignBean>memberServiceList;
	/**
	 * Backing list of myadapter, cleared and refilled by request type 106.
	 */
	private List<DoctorDetail> mysigndoctorlist;

	private final String mPageName = "MyMemberShipActivity";

	/**
	 * Trail of "#name" tags, one for each call made while the screen is visible; onPause sends it
	 * with the monitor update and then empties it.
	 */
	private StringBuffer action = new StringBuffer();
	/**
	 * Set on each resume, so the monitor record in onPause covers one visit from resume to pause.
	 */
	private String accessTime = "";
	/**
	 * "1" after the enterprise check in request type 116 returns code 1, and "0" otherwise;
	 * showQYDialog reads it to decide whether to offer the certification flow.
	 */
	private String foxStatus = "0";
	/**
	 * Card binding status from request types 112 and 115. It is empty until the first reply, and
	 * the click handlers treat empty the same as "0".
	 */
	private String zfbStatus = "";
	/**
	 * Protocol status from request types 113 and 114; bt_xyf opens the external page for "0" or
	 * empty and asks to end the protocol otherwise.
	 */
	private String xyfStatus = "";
	/**
	 * Holds the text last shown in the doctor row by getSignStatus.
	 */
	private String doctorStatus = "";

	@ViewInject(R.id.add_sign_member_relativelayout)
	private RelativeLayout add_sign_member_relativelayout;

	/**
	 * Besides analytics, this finishes a payment recorded elsewhere and refreshes the card,
	 * protocol and enterprise statuses on every return to the screen.
	 */
	@Override
	public void onResume() {
		AtyModule.getinstance().onResume();
		super.onResume();
		//友盟统计
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);

		// Runs only when the static payment state is 102 and payactivity names this screen. Each
		// branch ends by setting paystate to 101, so the extension happens once and not on every
		// later resume.
		if(WXPayment.payactivity == "MyMemberShipActivity" && WXPayment.paystate == 102) {
			signpresenter.getMemberShipGift(user);
			action.append("#getMemberShipGift");
			packs_bt.setVisibility(View.GONE);

					// A membership counts as present only if it is not null, not empty and not the
					// text "null"; otherwise the else branch at the bottom grants a new one.
					if (user.getMembership()!=null&&!user.getMembership().equals("")&&!user.getMembership().equals("null")){
						// The current time is compared with the validate date at "00:00". When
						// bijiaodaxiao returns false the new date is counted from today; otherwise
						// it is counted from the stored validate date.
						boolean priter = DateUtil.bijiaodaxiao(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm"),user.getMembershipValidateTime()+" 00:00");

						if (!priter){

							try {
								// Reloads the cached user so the change below is made to the
								// stored copy. On a JSONException the in-memory user is kept.
								user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
							} catch (JSONException e) {
								e.printStackTrace();
							}

							//更新用户信息
							String date1 = DateUtil.getCurrentDate("yyyy-MM-dd");
							// The first four characters are read as the year, one is added, and
							// the "-MM-dd" suffix is kept; for example, year y with suffix
							// "-06-30" becomes y+1 with "-06-30".
							int year = Integer.parseInt(date1.substring(0,4));
							year+=1;
							String newValidateTime = year+date1.substring(4);
							user.setMembershipValidateTime(newValidateTime);
							// Writes the changed user back so that later reloads from preferences
							// see the new date.
							getPreferencesUtil().saveString("user", JSONTools.userToJsonStr(user));

							// Only when the user's membership is this tier does the button switch
							// to friend signing, and it then opens SignFriendMemberActivity with
							// request code 1002.
							if (user.getMembership().equals(signbean.getCodeId())){
								sign_member.setText(signbean.getCodeValue());
								sign_member_bt.setVisibility(View.VISIBLE);
								sign_member_bt.setText("为亲友签约");
								sign_member_bt.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(getContext(), SignFriendMemberActivity.class);
										intent.putExtra("position","MyMemberShipActivity");
										intent.putExtra("signbean",signbean);
										intent.putExtra("spePack",spePack);
										startActivityForResult(intent,1002);
									}
								});

							}

							max_date.setText("有效期："+newValidateTime);
							WXPayment.paystate = 101;
						}else {

							try {
								user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
							} catch (JSONException e) {
								e.printStackTrace();
							}

							// This branch extends from the stored validate date rather than from
							// today, so time still left on the membership is kept.
							String date1 = user.getMembershipValidateTime();

							int year = Integer.parseInt(date1.substring(0,4));
							year+=1;
							String newValidateTime = year+date1.substring(4);
							user.setMembershipValidateTime(newValidateTime);
							//更新用户信息
							getPreferencesUtil().saveString("user", JSONTools.userToJsonStr(user));
							if (user.getMembership().equals(signbean.getCodeId())){
								sign_member.setText(signbean.getCodeValue());
								sign_member_bt.setVisibility(View.VISIBLE);
								sign_member_bt.setText("为亲友签约");
								sign_member_bt.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(getContext(), SignFriendMemberActivity.class);
										intent.putExtra("position","MyMemberShipActivity");
										intent.putExtra("signbean",signbean);
										intent.putExtra("spePack",spePack);
										startActivityForResult(intent,1002);
									}
								});
							}

							max_date.setText("有效期："+newValidateTime);
							WXPayment.paystate = 101;
						}

					}else {
                          // No membership yet: the user gets signbean's codeId with a date one
                          // year from today, and is saved and then reread before the views are
                          // updated.
                          String date1 = DateUtil.getCurrentDate("yyyy-MM-dd");
						  int year = Integer.parseInt(date1.substring(0,4));
						  year+=1;
						  String newValidateTime = year+date1.substring(4);
						  user.setMembership(signbean.getCodeId());
						  user.setMembershipValidateTime(newValidateTime);
						  //更新用户信息
						  getPreferencesUtil().saveString("user", JSONTools.userToJsonStr(user));
						try {
							user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
						} catch (JSONException e) {
							e.printStackTrace();
						}

						if (user.getMembership().equals(signbean.getCodeId())){
							sign_member.setText(signbean.getCodeValue());
							sign_member_bt.setVisibility(View.VISIBLE);
							sign_member_bt.setText("为亲友签约");
							sign_member_bt.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(getContext(), SignFriendMemberActivity.class);
									intent.putExtra("position","MyMemberShipActivity");
									intent.putExtra("signbean",signbean);
									intent.putExtra("spePack",spePack);
									startActivityForResult(intent,1002);
								}
							});
						}

						max_date.setText("有效期："+newValidateTime);
						WXPayment.paystate = 101;

					}

		}

		// These status queries are repeated on every resume, so the card, protocol and enterprise
		// rows show what the server holds after the user comes back from an external app.
		signpresenter.MedicalCardIsBind(user);
		action.append("#MedicalCardIsBind");
		signpresenter.ProtocolQuery(user);
		action.append("#ProtocolQuery");
		/**更新监控埋点**/
		accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
		// Its reply arrives as request type 116 and sets foxStatus and the enterprise label.
		signpresenter.isFoxconnCompanyMember(user);
	}

	@Override
	public void onPause() {
		// The monitor update reads action and accessTime, so it must run before action is cleared
		// below.
		AtyModule.getinstance().onPause(this);
		super.onPause();
		//友盟统计
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);

		//更新监控埋点
		MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName,user.getMemberId(), "我的会员",
				action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
		// Empties the trail so the next visit reports only its own calls.
		action.delete(0, action.length());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_membership);
		// Must run after setContentView and before initView, because initView uses the injected
		// views straight away.
		ViewUtils.inject(this);
		initView();
	}
	@Override
	public void initView() {
		super.initView();
		setTitle("我的会员");
		setLeft(R.drawable.main_titlt_back);
		loadingDialog = new LoadingDialog(this);
		 signbeanlist = new ArrayList<SignBean>();
		 member_project_list = new ArrayList<Rights>();
		 member_packs_list = new ArrayList<Packs>();
		 signbean = new SignBean();
		 showDialog = new ShowDialog(this);
		spePack = new Packs();
		memberServiceList = new ArrayList<>();
		payPresenter = new PayPresenter(this);
		presenter = new XinYiSearchPresenter(this);
		signpresenter = new SignPresenter(this);
		kinshipPresenter = new KinshipPresenter(this);
		// The contract and membership queries start here once per creation; the membership reply
		// reaches signDoctors, which fills the tier, packs and rights.
		signpresenter.queryMemberContract(user);
		action.append("#queryMemberContract");
		signpresenter.queryMemberShip(user);//是否有会员信息
		action.append("#queryMemberShip");


		mysigndoctorlist = new ArrayList<DoctorDetail>();
		// Row binder for the user's contracted doctors. Each row carries its DoctorDetail as a
		// view tag so the click listeners can read the item without using a position.
		myadapter = new CommonAdapter<DoctorDetail>(this,mysigndoctorlist,R.layout.item_doctorsign) {

			@Override
			public void convert(ViewHolder holder, final DoctorDetail t) {
				// The name line joins the name with the job title and education text produced by
				// the bean's own helpers.
				holder.setText(R.id.tv_name, t.getName()+t.jobtitle(t.getJobTitle()) + t.geteducat(t.getEducation()) );
				((RatingBar)holder.getView(R.id.rb_level)).setRating(Float.parseFloat(t.getAssLevel()));

				// With a head picture path it loads BASEURL plus that path. Otherwise it passes
				// null to displayImage first, so that a recycled row does not later receive an
				// earlier row's picture, and then sets a default picture chosen by the sex code.
				if(!TextUtils.isEmpty(t.getHeadPic())){
					ImageLoader.getInstance().displayImage(SApplication.BASEURL+t.getHeadPic(), (ImageView) holder.getView(R.id.img_head));
				}else{
					ImageLoader.getInstance().displayImage(null, ((ImageView)holder.getView(R.id.img_head)));
					if(t.getSex().equals("302001")){
						((ImageView)holder.getView(R.id.img_head)).setImageResource(R.drawable.doctorman_default_head_img);
					}else{
						((ImageView)holder.getView(R.id.img_head)).setImageResource(R.drawable.doctorwoman_default_head_img);
					}
				}
				// A nonzero isWork shows the invite icon and makes it clickable; zero shows the
				// other icon and turns clicks off.
				if(t.getIsWork() != 0){
					((ImageView)holder.getView(R.id.img_invite)).setImageResource(R.drawable.xinyi_doctorinfo_invite);
					((ImageView)holder.getView(R.id.img_invite)).setClickable(true);
				}else{
					((ImageView)holder.getView(R.id.img_invite)).setImageResource(R.drawable.xinyi_doctorinfo_noinvite);
					((ImageView)holder.getView(R.id.img_invite)).setClickable(false);
				}
				// Sex is written as 男 only when it equals ConstSettings.MAN; any other value, null
				// included, is written as 女.
				holder.setText(R.id.tv_info, t.getSection() + "\t" + ((ConstSettings.MAN.equals(t.getSex()))?"男":"女") + "\t" + t.getAge() + "岁");
				holder.setText(R.id.tv_commend, t.getAssCount() + "条");
				holder.setText(R.id.tv_hos, t.getHosName());
				holder.setText(R.id.tv_addr, t.getDetailAddress());
				holder.getView(R.id.doctor_detail).setTag(t);
				holder.setOnClickListener(R.id.doctor_detail, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Stores the tapped doctor and its work flag in fields, then opens the
						// doctor page with IsContract set to 1.
						doctorDetail = (DoctorDetail) v.getTag();
						iswork = doctorDetail.getIsWork();
						Intent intent = new Intent(MyMemberShipActivity.this, DoctorInfoActivity.class);
						intent.putExtra("doctorId", doctorDetail.getDoctorId());
						intent.putExtra("position", 0 + "");
						intent.putExtra("iswork", iswork + "");
						intent.putExtra("IsContract",1);
						startActivity(intent);
					}
				});
				holder.getView(R.id.protocol_more).setTag(t);
				holder.setOnClickListener(R.id.protocol_more, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Asks for the protocol of the doctor's organisation; request type 109
						// then opens it with showProtocolDialog type 1.
						DoctorDetail doctor = (DoctorDetail) v.getTag();
						//签约协议
						presenter.queryContractprotocol(user,doctor.getOrgId());
						action.append("#queryContractprotocol");
					}
				});
			}
		};
		cl_mydoctor.setAdapter(myadapter);



		// When the launching intent carries action "signwait", the card dialog opens as soon as
		// the screen is built.
		if("signwait".equals(getIntent().getStringExtra("action"))) {
			showDZSBKDialog(this);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
		return false;
	}
	/**
	 * Direction codes given to doResult by the fling listener.
	 */
	final int RIGHT = 0;
	final int LEFT = 1;
	private Handler handler = new Handler();
	/**
	 * RIGHT opens the packs dialog only when none is showing and there is at least one pack. It
	 * first removes any pending packsRunnable so the delayed post cannot open a second dialog.
	 * LEFT closes the dialog if it is showing.
	 */
	public void doResult(int action) {
		switch (action) {
			case RIGHT:
				if(showDialog != null && !showDialog.isMyShowing()) {
					if(packsRunnable != null) {
						handler.removeCallbacks(packsRunnable);
					}
					if (member_packs_list!=null&&member_packs_list.size()!=0){
					showPacksDialog();
				}}
				break;
			case LEFT:
				if(showDialog != null && showDialog.isMyShowing()) {
					showDialog.myDismiss();
				}
				break;
		}
	}
	private Runnable packsRunnable;
	private GestureDetector.OnGestureListener onGestureListener =
			new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
					// A swipe counts as horizontal only while the vertical drift stays between -50
					// and 50 pixels. For example dx 80 with dy 20 gives RIGHT, dx -80 with dy 10
					// gives LEFT, and dx 80 with dy 60 gives neither.
					float x = e2.getX() - e1.getX();
					float y = e2.getY() - e1.getY();
					try {
						// Reloads the user so the membership check uses the latest stored state.
						user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Only non-members get swipe handling and have the fling consumed; members get
					// false.
					if (!user.getMembership().equals(signbean.getCodeId())) {
						if (x > 50 && (y < 50 && y > -50)) {
							doResult(RIGHT);
						} else if (x < -50 && (y < 50 && y > -50)) {
							doResult(LEFT);
						}
						return true;
					}else {
						return false;
					}
				}
			};
	/**
	 * Shows the pack choices in the shared showDialog with padapter as the list adapter.
	 * Selections live in the static PacksListViewAdapter.ids and are read when submit is tapped.
	 */
	private void showPacksDialog() {
		View view = getLayoutInflater().inflate(R.layout.packs_dialog, null);
		showDialog.showDialog(view, 1, getWindowManager(),"left","MyMemberShipActivity");
		CustomListView nlv = (CustomListView) view.findViewById(R.id.packs_list);
		nlv.setAdapter(padapter);
		// Records the index and url of the pack whose type is "1"; if several match, the last one
		// wins.
		for (int i=0;i<member_packs_list.size();i++){
			if (member_packs_list.get(i).getType().equals("1")){
				position = i;
				url = member_packs_list.get(i).getUrl();
			}
		}
		nlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the row recorded above opens its protocol, as type 2. With no matching
				// pack, position stays -1 and no row matches.
				if (position==MyMemberShipActivity.this.position){
					showProtocolDialog(url,2);
				}
			}
		});
		ImageView cancel_bt = (ImageView) view.findViewById(R.id.cancel_bt);
		Button submit = (Button) view.findViewById(R.id.submit);
		cancel_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog.myDismiss();
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the chosen packs into the summary rows: 0 hides the summary, 1 fills the
				// first row, 2 fills both. Any other count leaves the summary unchanged but still
				// closes the dialog.
				switch (PacksListViewAdapter.ids.size()){
					case 0:

						ll_signmember_packs_layout.setVisibility(View.GONE);

						break;
					case 1:
						ll_signmember_packs_layout.setVisibility(View.VISIBLE);
						ll_checked_one.setVisibility(View.VISIBLE);
						ll_checked_two.setVisibility(View.GONE);
						checked_one.setText(PacksListViewAdapter.ids.get(0).getContent());
						break;
					case 2:
						ll_signmember_packs_layout.setVisibility(View.VISIBLE);
						ll_checked_one.setVisibility(View.VISIBLE);
						ll_checked_two.setVisibility(View.VISIBLE);
						checked_one.setText(PacksListViewAdapter.ids.get(0).getContent());
						checked_two.setText(PacksListViewAdapter.ids.get(1).getContent());
						break;
				}
				showDialog.myDismiss();
			}
		});
	}



	/**
	 * Replaces the shared showDialog with the card dialog. Tapping its entry routes by zfbStatus.
	 */
	public void showDZSBKDialog(Activity act) {
		showDialog = new ShowDialog(act);
		View view = act.getLayoutInflater().inflate(R.layout.bindzfb_dialog,null);
		showDialog.showDialog(view, 1, act.getWindowManager());
		TextView tv_dzsbk = (TextView)view.findViewById(R.id.tv_dzsbk);
		TextView tv_bindzfb = (TextView)view.findViewById(R.id.tv_bindzfb);
		tv_dzsbk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An unbound or not-yet-known status opens the external alipays: link and closes
				// the dialog. Status "1" opens BindZFBActivity and leaves the dialog open, and any
				// other value does nothing.
				if(zfbStatus.equals("0") || zfbStatus.equals("")){//跳转第三方
					Intent mIntent = new Intent();
					mIntent.setAction(Intent.ACTION_VIEW);
					mIntent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&action=WebView&url=https%3A%2F%2Fpromo.partner.example%2Fmarketing%2Ftask%2Fpromote%3Fcity_code%3D440300%26user_promote_id%3D101625"));
					startActivity(mIntent);
					showDialog.dismiss();
				}else if(zfbStatus.equals("1")){//跳到绑定页面
					Intent intent = new Intent(MyMemberShipActivity.this,BindZFBActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	@ViewInject(R.id.mengban)
	private LinearLayout mengban;
	@ViewInject(R.id.mengbancontent)
	private LinearLayout mengbancontent;

	/**
	 * Replaces the shared showDialog with the enterprise dialog, whose single entry either tells
	 * the user the service is already open or starts the external certification flow.
	 */
	public void showQYDialog(Activity act) {
		showDialog = new ShowDialog(act);
		View view = act.getLayoutInflater().inflate(R.layout.enterprise_dialog,null);
		showDialog.showDialog(view, 1, act.getWindowManager());
		TextView tv_fskvip = (TextView)view.findViewById(R.id.tv_fskvip);
		tv_fskvip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(foxStatus =="1") {
					MyTools.showToast(MyMemberShipActivity.this, "用户已开通该企业的vip服务，无需重复开通");
				}else{
					// The return address is the certification page for this member id. It is
					// URL-encoded together with "&returnUrl=" and appended to the launch link, so
					// it travels as one parameter value.
					StringBuffer SBsignUrl = new StringBuffer("")
	    					 .append(IBase.domainName)
							 .append("/hoffice/")
							 .append("memberapp/enterprise_certification.html?memberId=");
					String signUrl = SBsignUrl.toString() + user.getMemberId();
					String signTag = "&returnUrl=";
					String encodeSignUrl = Uri.encode(signTag + signUrl);
					Intent mIntent = new Intent();
					mIntent.setAction(Intent.ACTION_VIEW);
					mIntent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&action=WebView&url=https%3A%2F%2Fpromo.partner.example%2Fmarketing%2Ftask%2Fpromote%3Fcity_code%3D440300%26user_promote_id%3D101625"+encodeSignUrl));
					startActivity(mIntent);
					showDialog.dismiss();
				}
			}
		});
	}

	@OnClick({R.id.sign_bt, R.id.add_kinship_bt, R.id.cancel_add, R.id.bt_bindzfb, R.id.bt_xyf, R.id.bt_paysuccsess,
			R.id.bt_payfailed, R.id.mengban, R.id.mengbancontent, R.id.tv_bindzfb, R.id.sign_enterprise_bt})
	public void onChoiseClick(View view) {
		switch (view.getId()) {
			// Opens friend signing with position "MyMemberShipActivity_add" and request code 1002,
			// and hides the add-member panel right away.
			case R.id.add_kinship_bt: {
				Intent intent = new Intent(this, SignFriendMemberActivity.class);
				intent.putExtra("position","MyMemberShipActivity_add");
				intent.putExtra("signbean",signbean);
				intent.putExtra("spePack",spePack);
				startActivityForResult(intent,1002);
				add_sign_member_relativelayout.setVisibility(View.GONE);
				break;
			}
			case R.id.bt_bindzfb: {
				// Not bound yet: an authorization link is joined from the pieces, the domain and
				// the member id, URL-encoded, and opened through the alipays: scheme.
				if(zfbStatus.equals("0") || zfbStatus.equals("")){
					StringBuffer SBsignUrl = new StringBuffer("")
							.append("https")
							.append("://openau")
							.append("th.alipa")
							.append("y.com/oau")
							.append("th2/publicAppAut")
							.append("horize.ht")
							.append("m?app_i")
							.append("d=YOUR_ALIPAY_APP_ID&scope=auth_user&redirect_uri=")
							.append(IBase.domainName)
							.append("/hoff")
							.append("ice/")
							.append("payment/aliMedicalCard.do?meth")
							.append("od=MedicalCardQueryN&memberId=");
					String signUrl = SBsignUrl.toString() + user.getMemberId();
					String oauthUrl = Uri.encode(signUrl);
					Intent mIntent = new Intent();
					mIntent.setAction(Intent.ACTION_VIEW);
					mIntent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&action=WebView&url="+oauthUrl));
					startActivity(mIntent);
					// Two seconds after the external app is started, the overlay and its success
					// and failure buttons are shown over this screen.
					new Handler().postDelayed(new Runnable(){
						@Override
						public void run() {
							findViewById(R.id.mengban).setVisibility(View.VISIBLE);
							findViewById(R.id.mengbancontent).setVisibility(View.VISIBLE);
						}
					}, 2000);
				}else if(zfbStatus.equals("1")){
					Intent intent = new Intent(MyMemberShipActivity.this,BindZFBActivity.class);
					startActivity(intent);
				}
				break;
			}
			// Only hides the overlay; no status is queried again.
			case R.id.bt_payfailed:
				findViewById(R.id.mengban).setVisibility(View.GONE);
				findViewById(R.id.mengbancontent).setVisibility(View.GONE);
				break;
			case R.id.bt_paysuccsess:
				// Checks the binding again. Its reply reaches request type 115, which opens the
				// authorization flow once more if the card is still unbound.
				signpresenter.MedicalCardIsBindFromZFB(user);
				action.append("#MedicalCardIsBind");
				findViewById(R.id.mengban).setVisibility(View.GONE);
				findViewById(R.id.mengbancontent).setVisibility(View.GONE);
				break;
			case R.id.bt_xyf: {
				// Unopened or unknown: the protocol page for this member is opened externally.
				// Otherwise ProtocolUnSign is called and request type 114 reports the outcome.
				if(xyfStatus.equals("0") || xyfStatus.equals("")){
					StringBuffer SBsignUrl = new StringBuffer("")
							.append(IBase.domainName)
							.append("/hoff")
							.append("ice/")
							.append("membera")
							.append("pp/alipayX")
							.append("YF.html?memb")
							.append("erId=");
					String signUrl = SBsignUrl.toString() + user.getMemberId() + "&orgId=123456";
					String oauthUrl = Uri.encode(signUrl);
					Intent mIntent = new Intent();
					mIntent.setAction(Intent.ACTION_VIEW);
					mIntent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&action=WebView&url="+oauthUrl));
					startActivity(mIntent);
				}else {
					signpresenter.ProtocolUnSign(user);
					action.append("#ProtocolUnSign");
				}
				break;
			}
			case R.id.cancel_add: {
				StringBuffer sb = null;
				// The family-member value has the form memberId/packId for one chosen pack and
				// memberId/id1,id2 for two; for example member 7 with packs 3 and 5 gives "7/3,5".
				// No selection gives an empty string.
				switch (PacksListViewAdapter.ids.size()){
					case 0:
						sb = new StringBuffer();
						sb.append("");
						break;
					case 1:
						sb = new StringBuffer();
						sb.append(user.getMemberId()+"/"+PacksListViewAdapter.ids.get(0).getId());
						break;
					case 2:
						sb = new StringBuffer();
						sb.append(user.getMemberId()+"/"+PacksListViewAdapter.ids.get(0).getId()+","+PacksListViewAdapter.ids.get(1).getId());
						break;
				}
				// The loading dialog is shown before the call starts; showDialog(false) hides it
				// again.
				showDialog(true);
				kinshipPresenter.setFamilyMembers(user,user.getMemberId(),sb.toString());
				action.append("#setFamilyMembers");
				break;
			}
			case R.id.sign_bt:
				// Opens the add-member panel with the friend price, for example a price of 30 is
				// shown as 只需30元/年/人. It also cancels a pending delayed packs dialog so it cannot
				// open over the panel.
				add_sign_member_relativelayout.setVisibility(View.VISIBLE);
				tv_friend_price.setText("只需"+signbean.getSignFriendPrice()+"元/年/人");
				if(packsRunnable != null) {
					handler.removeCallbacks(packsRunnable);
				}
				break;
			case R.id.sign_enterprise_bt:
				showQYDialog ( this );
				break;
			case R.id.tv_bindzfb:
				showDZSBKDialog(this);
				break;
		}
	}

	/**
	 * Index and url of the type "1" pack, set by showPacksDialog; -1 and empty until then.
	 */
	int position = -1;
	String url = "";

	/**
	 * The button label picks the action. 立即签约 starts SignDoctorOneActivity with request code 1001;
	 * any other label asks for family members, whose reply comes back through success().
	 */
	@OnClick({R.id.sign_doctor_bt})
	public void onSignDoctorClick(View view) {
		if (sign_doctor_bt.getText().toString().equals("立即签约")){
			startActivityForResult(new Intent(getContext(), SignDoctorOneActivity.class),1001);
		}else {
			kinshipPresenter.queryFamilyMemberSignUp(user,"100","1");
			action.append("#queryFamilyMemberSignUp");
		}
	}

	private ShowDialog showProtocalDialog;
	/**
	 * Builds the protocol dialog with sizes scaled from a 750-unit design width, so for example on
	 * a 1080-pixel-wide screen a 40-unit margin becomes 1080*40/750 = 57 pixels, with integer
	 * division dropping the fraction. type 1 and type 2 choose the title; any other value leaves
	 * the layout's own title.
	 */
	private void showProtocolDialog(String url,int type) {
		showProtocalDialog = new ShowDialog(getContext());
		View view = getLayoutInflater().inflate(R.layout.protocal_dialog, null);
		showProtocalDialog.showDialog(view, 1, getWindowManager());
		TextView title_text = (TextView) view.findViewById(R.id.title_text);
		ImageView cancel_bt = (ImageView) view.findViewById(R.id.cancel_bt);
		WebView web_view = (WebView) view.findViewById(R.id.web_view);
		View xian = view.findViewById(R.id.view);
		CheckBox check_box = (CheckBox) view.findViewById(R.id.check_box);
		Button submit = (Button) view.findViewById(R.id.submit);
		final LinearLayout cancel_bt_layout = (LinearLayout) view.findViewById(R.id.cancel_bt_layout);

		check_box.setVisibility(View.GONE);
		// Checkbox and submit are hidden, so this dialog only displays the protocol.
		submit.setVisibility(View.GONE);        //屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// 设置标题
		RelativeLayout.LayoutParams title_lp = (RelativeLayout.LayoutParams) title_text.getLayoutParams();
		// Title margin of 40 units and text size of 38 units; at 1080 pixels these come to 57 px
		// and 54 px.
		title_lp.setMargins(0,dm.widthPixels*40/750,0,0);
		title_text.setLayoutParams(title_lp);
		title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX,dm.widthPixels*38/750);
		switch (type){
			case 1:
				title_text.setText("签约家庭医生服务协议");
				break;
			case 2:
				title_text.setText("星医用户服务协议");
				break;
		}
		// 设置关闭按钮
		LinearLayout.LayoutParams cancel_lp = (LinearLayout.LayoutParams) cancel_bt.getLayoutParams();
		// The close icon is a 30-unit square, 43 px at a width of 1080; the layout around it gets
		// the icon's padding plus 30 or 40 units on each side so the tap area is larger than the
		// icon.
		cancel_lp.height=dm.widthPixels*30/750;
		cancel_lp.width=dm.widthPixels*30/750;
		cancel_bt.setLayoutParams(cancel_lp);

		cancel_bt_layout.setPadding(cancel_bt.getPaddingLeft()+dm.widthPixels*30/750,cancel_bt.getPaddingTop()+dm.widthPixels*40/750,cancel_bt.getPaddingRight()+dm.widthPixels*30/750,cancel_bt.getPaddingBottom()+dm.widthPixels*30/750);
		// 设置网页区域
		LinearLayout.LayoutParams xian_lp = (LinearLayout.LayoutParams) web_view.getLayoutParams();
		// The web area is 642 units tall, 924 px at a width of 1080, with side margins of 24
		// units.
		xian_lp.height=dm.widthPixels*642/750;
		xian_lp.setMargins(dm.widthPixels*24/750,dm.widthPixels*50/750,dm.widthPixels*24/750,0);
		web_view.setLayoutParams(xian_lp);

		WebSettings settings = web_view.getSettings();

		web_view.requestFocus();
		web_view.setHorizontalScrollBarEnabled(false);//水平不显示

		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//自适应屏幕
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSavePassword(false);
		settings.setSaveFormData(true);
		// The url comes from the pack list or from request type 109 and is resolved against the
		// service domain under /hoffice/.
		web_view.loadUrl(IBase.domainName + "/hoffice/" + url);
		/**
		 * 在WebView内部打开链接
		 */
			web_view.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
		// 设置滑动线
		LinearLayout.LayoutParams xian2_lp = (LinearLayout.LayoutParams) xian.getLayoutParams();
		xian2_lp.setMargins(dm.widthPixels*24/750,0,dm.widthPixels*24/750,dm.widthPixels*24/750);
		xian.setLayoutParams(xian2_lp);

		cancel_bt_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showProtocalDialog.dismiss();
			}
		});
	}

	@OnClick(R.id.top_back)
	public void onTopClick(View v) {
		finish();
	}

	@Override
	public void onDestroy(){
		// Cancels a delayed packs dialog so it cannot run against a destroyed activity. It also
		// resets the static payment state and clears the static pack selection so the next
		// instance starts fresh.
		super.onDestroy();
		if(packsRunnable != null) {
			handler.removeCallbacks(packsRunnable);
		}
		WXPayment.paystate = 101;
		WXPayment.payactivity = "";
		PacksListViewAdapter.ids.clear();
	}


	private CommonAdapter<DoctorDetail> myadapter;

	private DoctorDetail doctorDetail;

	@Override
	public void loadingDialog(long now, long total, boolean isUploading) {
	}

	/**
	 * Central reply handler: type picks the request that finished, and content is the raw JSON
	 * reply. A JSONException anywhere in the switch is printed and the rest of that case is
	 * skipped.
	 */
	@Override
	public void request(String content, int type) {
		// Empty or null content is dropped before any parsing, for every type.
		if(TextUtils.isEmpty(content)) {
			return;
		}
		try {
			switch (type) {
				case 102://订单支付完成通知
						// The same one-year extension that onResume applies. It runs when the
						// presenter reports order completion and ends with paystate 101.
						signpresenter.getMemberShipGift(user);
						action.append("#getMemberShipGift");
						packs_bt.setVisibility(View.GONE);
						if (user.getMembership()!=null&&!user.getMembership().equals("")&&!user.getMembership().equals("null")){
							// A false result from bijiaodaxiao counts the year from today; a true
							// result counts it from the stored validate date.
							boolean priter = DateUtil.bijiaodaxiao(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm"),user.getMembershipValidateTime()+" 00:00");
							if (!priter){

								try {
									user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
								} catch (JSONException e) {
									e.printStackTrace();
								}

								//更新用户信息
								String date1 = DateUtil.getCurrentDate("yyyy-MM-dd");
								// Year plus one with the month and day kept, as in onResume.
								int year = Integer.parseInt(date1.substring(0,4));
								year+=1;
								String newValidateTime = year+date1.substring(4);
								user.setMembershipValidateTime(newValidateTime);
								getPreferencesUtil().saveString("user", JSONTools.userToJsonStr(user));
								if (user.getMembership().equals(signbean.getCodeId())){
									sign_member_bt.setVisibility(View.VISIBLE);
									sign_member.setText(signbean.getCodeValue());
									sign_member_bt.setText("为亲友签约");
									sign_member_bt.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(getContext(), SignFriendMemberActivity.class);
											intent.putExtra("position","MyMemberShipActivity");
											intent.putExtra("signbean",signbean);
											intent.putExtra("spePack",spePack);
											startActivityForResult(intent,1002);
										}
									});

								}

								max_date.setText("有效期："+newValidateTime);
								WXPayment.paystate = 101;
							}else {

								try {
									user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
								} catch (JSONException e) {
									e.printStackTrace();
								}

								// Counts from the stored validate date, so remaining time is kept.
								String date1 = user.getMembershipValidateTime();
								int year = Integer.parseInt(date1.substring(0,4));
								year+=1;
								String newValidateTime = year+date1.substring(4);
								user.setMembershipValidateTime(newValidateTime);
								getPreferencesUtil().saveString("user", JSONTools.userToJsonStr(user));
								if (user.getMembership().equals(signbean.getCodeId())){
									sign_member_bt.setVisibility(View.VISIBLE);
									sign_member.setText(signbean.getCodeValue());
									sign_member_bt.setText("为亲友签约");
									sign_member_bt.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(getContext(), SignFriendMemberActivity.class);
											intent.putExtra("position","MyMemberShipActivity");
											intent.putExtra("signbean",signbean);
											intent.putExtra("spePack",spePack);
											startActivityForResult(intent,1002);
										}
									});
								}
								max_date.setText("有效期："+newValidateTime);
								WXPayment.paystate = 101;
							}

						}else {

							// No membership yet: the user is given signbean's tier and a date one
							// year from today, saved, and then reread.
							String date1 = DateUtil.getCurrentDate("yyyy-MM-dd");
							int year = Integer.parseInt(date1.substring(0,4));
							year+=1;
							String newValidateTime = year+date1.substring(4);
							user.setMembership(signbean.getCodeId());
							user.setMembershipValidateTime(newValidateTime);
							getPreferencesUtil().saveString("user", JSONTools.userToJsonStr(user));
							try {
								user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
							} catch (JSONException e) {
								e.printStackTrace();
							}

							if (user.getMembership().equals(signbean.getCodeId())){
								sign_member.setText(signbean.getCodeValue());
								sign_member_bt.setVisibility(View.VISIBLE);
								sign_member_bt.setText("为亲友签约");
								sign_member_bt.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(getContext(), SignFriendMemberActivity.class);
										intent.putExtra("position","MyMemberShipActivity");
										intent.putExtra("signbean",signbean);
										intent.putExtra("spePack",spePack);
										startActivityForResult(intent,1002);
									}
								});
							}

							max_date.setText("有效期："+newValidateTime);
							WXPayment.paystate = 101;
						}
					break;
				case 104://微信支付下单
					// Only a reply with check code 1 is used. The order fields are read from the
					// "content" object, and empty strings are used for missing keys.
					if (JsonAnalysis.getCheckMessage(content).code == 1) {

						MyTools.showToast(getContext(),"正在调起第三方支付...");

						JSONObject object = new JSONObject(content).optJSONObject("content");
						String appid = object.optString("appid");
						String noncestr = object.optString("noncestr");
						String packag = object.optString("package");
						String partnerid = object.optString("partnerid");
						String prepayid = object.optString("prepayid");
						String sign = object.optString("sign");
						String timestamp = object.optString("timestamp");
						// The order goes to sendToWX only while the static state is 101. In any
						// other state the fields read above are discarded.
						if(WXPayment.paystate == 101) {
							WXPayment.payactivity = "MyMemberShipActivity";

							WXPayment payment = new WXPayment();
							payment.setBusType("1000010003");
							payment.setAppid(appid);
							payment.setNonceStr(noncestr);
							payment.setPackageValue(packag);
							payment.setPartnerId(partnerid);
							payment.setPrepayId(prepayid);
							payment.setSign(sign);
							payment.setTimeStamp(timestamp);
							WXPayment.BusType="1000010003";
							// Stored statically so code outside this activity can match the
							// returned order number.
							WXPayment.out_trade_no = object.optString("out_trade_no");
							payPresenter.sendToWX(payment);
						}
					}

					break;
				case 106://我的签约医生列表
					if (JsonAnalysis.getCheckMessage(content).code == 1) {
						// The reply's content is parsed as a doctor array and replaces the adapter
						// list in full; code other than 1 leaves the list as it was.
						List<DoctorDetail> doctorlst = JsonAnalysis.getSignDoctorDetailList(new JSONArray(new JSONObject(content).optString("content")));
						mysigndoctorlist.clear();
						mysigndoctorlist.addAll(doctorlst);
						myadapter.notifyDataSetChanged();
					}
					break;
				case 108:{
					try {
						showDialog(false);
						MyTools.showToast(this, "正在调起第三方支付,请稍后...");
						// The whole content string is the order passed to PayTask.
						String prepayId = new JSONObject(content).optString("content");
						Runnable payRunnable = new Runnable() {

							@Override
							public void run() {
								PayTask alipay = new PayTask(MyMemberShipActivity.this);
								// payV2 blocks until the payment finishes, which is why it runs on
								// its own thread; the result map is sent to mHandler on the main
								// thread.
								Map<String, String> result = alipay.payV2(prepayId, true);
								Log.i("msp", result.toString());

								Message msg = new Message();
								msg.what = SDK_PAY_FLAG;
								msg.obj = result;
								mHandler.sendMessage(msg);
							}
						};

						// 必须异步调用
						Thread payThread = new Thread(payRunnable);
						payThread.start();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
				case 109:{
					//签约协议
					if (JsonAnalysis.getCheckMessage(content).code == 1) {
						JSONObject jsonObject = new JSONObject(content);
						String url = jsonObject.optString("content");
						showProtocolDialog(url,1);
					}
					break;
				}
				case 112:{
					//判断商保卡绑定状态
					JSONObject jsonObject = new JSONObject(content);
					// Status "0" marks the card unbound; any other value, empty included, is shown
					// as opened.
					zfbStatus = jsonObject.optString("status");
					if (jsonObject.optString("status").equals("0")){
						tv_bindzfb.setText("未开通");
						bt_bindzfb.setText("立即开通");
					}else {
						tv_bindzfb.setText("已开通");
						bt_bindzfb.setText("查看详情");
					}
					break;
				}
				case 113:{
					JSONObject jsonObject = new JSONObject(content);
					xyfStatus = jsonObject.optString("status");
					// Status "0" means no protocol; any other value is shown as opened with the
					// button set to end it.
					if (jsonObject.optString("status").equals("0")){
						tv_xyf.setText("未开通");
						bt_xyf.setText("立即开通");
					}else {
						tv_xyf.setText("已开通");
						bt_xyf.setText("立即解约");
					}
					break;
				}
				case 114:{
					JSONObject jsonObject = new JSONObject(content);
					// After an unsign request, status "0" means the protocol is still in force, so
					// the row stays opened. Any other value is reported as ended.
					if (jsonObject.optString("status").equals("0")){
						xyfStatus = "1";
						tv_xyf.setText("已开通");
						bt_xyf.setText("立即解约");
					}else {
						MyTools.showToast(this,"解约成功");
						xyfStatus = "0";
						tv_xyf.setText("未开通");
						bt_xyf.setText("立即开通");
					}
					break;
				}
				case 115:{
					//判断商保卡绑定状态
					JSONObject jsonObject = new JSONObject(content);
					// Like type 112, except that an unbound card immediately reopens the
					// authorization link and shows the overlay two seconds later, as bt_bindzfb
					// does.
					zfbStatus = jsonObject.optString("status");
					if (jsonObject.optString("status").equals("0")){
						tv_bindzfb.setText("未开通");
						bt_bindzfb.setText("立即开通");
						//跳转绑定商保卡
						String mUrl = Uri.encode("htt"+"ps://opena"+"uth.alipa"+"y.com/oau"+"th2/publicAppAut"+"horize.ht"+"m?"+"app_i"+"d=YOUR_ALIPAY_APP_ID&scope=auth_user&redirect_uri="+IBase.domainName+"/hoff"+"ice/"+"payment/aliMedicalCard.do?meth"+"od=MedicalCardQueryN&memberId=" + user.getMemberId());
						Intent mIntent = new Intent();
						mIntent.setAction(Intent.ACTION_VIEW);
						mIntent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&action=WebView&url="+mUrl));
						startActivity(mIntent);
						new Handler().postDelayed(new Runnable(){
							@Override
							public void run() {
								findViewById(R.id.mengban).setVisibility(View.VISIBLE);
								findViewById(R.id.mengbancontent).setVisibility(View.VISIBLE);
							}
						}, 2000);
					}else {
						tv_bindzfb.setText("已开通");
						bt_bindzfb.setText("查看详情");
					}
					break;

				}
				case 116: {
					if (JsonAnalysis.getCheckMessage(content).code == 1) {
						// Code 1 marks the enterprise service as opened; any other code marks it
						// as not opened.
						foxStatus = "1";
						sign_enterprise.setText("已开通");
					}else {
						foxStatus = "0";
						sign_enterprise.setText("未开通");
					}
					break;
				}
                case 1009:{
					// Reports order success using the out_trade_no last stored by mHandler.
					payPresenter.orderSuccess(user,out_trade_no);
					action.append("#orderSuccess");
                    break;
				}
				case 1010:{
					// Sends the sync notice again using the trade fields already stored.
					aPPNotify("2");
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void aPPNotify(String paymentWay) {
		// Uses trade_no, out_trade_no and resultStatus1 as set by mHandler, so before a successful
		// PayTask result these are empty strings.
		payPresenter.appNotify(user, trade_no, out_trade_no, resultStatus1, paymentWay);
		action.append("#paymentSyncNotify");
	}


	@Override
	public void showDialog(boolean loading) {
		if(loading){
			if(loadingDialog != null && !loadingDialog.isShowing()){
				loadingDialog.show();
			}
		}else{
			if(loadingDialog != null && loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
		}
	}

	@Override
	public SharedPreferencesUtil getPreferencesUtil() {
		return preferencesUtil;
	}

	//绑定支付宝
	@ViewInject(R.id.bt_bindzfb)
	private Button bt_bindzfb;
	@ViewInject(R.id.tv_bindzfb)
	private TextView tv_bindzfb;

	@ViewInject(R.id.bt_xyf)
	private Button bt_xyf;
	@ViewInject(R.id.tv_xyf)
	private TextView tv_xyf;

	@Override
	public void signStatus(String content) {
		MyTools.showToast(getContext() , "已成功为您的亲友签约");
	}

	@Override
	public void signDoctors(List<SignBean> signbeanlist,int type) {
		if (signbeanlist!=null&&signbeanlist.size()!=0){

			if (type==104){
				this.signbeanlist = signbeanlist;
				try {
					user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Packs and rights always come from the first tier in the list.
				member_packs_list = signbeanlist.get(0).getPacks();
				member_project_list=signbeanlist.get(0).getRights();
				// spePack ends as the last pack whose type is "1"; with none, the previous spePack
				// is kept.
				for (int i=0;i<member_packs_list.size();i++){
					if (member_packs_list.get(i).getType().equals("1")){
						spePack = member_packs_list.get(i);
					}
				}
				// A member of this tier sees its name and price and has the non-member layout
				// hidden, and gifts are requested.
				if (user.getMembership().equals(signbeanlist.get(0).getCodeId())) {
					sign_member.setText(signbeanlist.get(0).getCodeValue());
					signbean = signbeanlist.get(0);
					price_level.setText("" + signbean.getSignPrice());
					ll_nomember_layout.setVisibility(View.GONE);
					signpresenter.getMemberShipGift(user);
					action.append("#getMemberShipGift");
				}else{

					// Non-members see 星医访客 with the tier's price and rights, and the sign button
					// scrolls to the bottom.
					ll_nomember_layout.setVisibility(View.VISIBLE);
					signbean = signbeanlist.get(0);
					sign_member.setText("星医访客");
					price_level.setText(""+signbean.getSignPrice());
					rightsadapter = new CommonAdapter<Rights>(getContext(),member_project_list,R.layout.service_member_item) {
						@Override
						public void convert(ViewHolder holder, Rights item) {
							holder.setText(R.id.content_text, item.getContent());
						}
					};
					cl_member_description_list.setAdapter(rightsadapter);
					// clickable lets the first tap prepare the packs and schedule their dialog;
					// later taps only scroll.
					clickable =true;
					sign_member_bt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							handler.post(new Runnable() {
								public void run() {
									scrollView.fullScroll(ScrollView.FOCUS_DOWN);
								}
							});
							if (clickable){

							if (member_packs_list!=null&&member_packs_list.size()!=0){
								packs_bt.setVisibility(View.VISIBLE);
								padapter = new PacksListViewAdapter(MyMemberShipActivity.this,member_packs_list);
								// The packs dialog opens one second later unless doResult or the
								// sign panel removes this runnable first.
								packsRunnable = new Runnable() {
									@Override
									public void run() {
										showPacksDialog();
									}
								};
								handler.postDelayed(packsRunnable, 1000);
							}
							clickable = false;
						}}
					});
				}
			}else if (type == 109){


				// Builds the service list only from tiers whose codeId equals the user's
				// membership: rights first, then packs, numbered from 1 in the adapter.
				ll_nomember_layout.setVisibility(View.GONE);
				memberServiceList.clear();
				// Uses whatever text sign_member shows at this moment, so the tier name is only
				// present if a type 104 reply has already set it.
				member_title.setText("您现在是" + sign_member.getText() + "，可获得如下健康服务");
				for (int i=0;i<signbeanlist.size();i++){
					if (signbeanlist.get(i).getCodeId().equals(user.getMembership())){
					for (int j=0;j<signbeanlist.get(i).getRights().size();j++){
						SignBean sb = new SignBean();
						sb.setDescription(signbeanlist.get(i).getRights().get(j).getContent());
						sb.setStatus(1);
						memberServiceList.add(sb);
					}
					for (int k=0;k<signbeanlist.get(i).getPacks().size();k++){
						SignBean sb = new SignBean();
						sb.setDescription(signbeanlist.get(i).getPacks().get(k).getContent());
						sb.setStatus(2);
						memberServiceList.add(sb);
					}

					member_description_list.setAdapter(new CommonAdapter<SignBean>(getContext(), memberServiceList,R.layout.service_entry_item) {
						@Override
						public void convert(ViewHolder holder, SignBean item) {
							holder.setText(R.id.content_text, item.getDescription());
							holder.setText(R.id.count_text, holder.getPosition() + 1 + ":");
							if (item.getStatus() == 1) {
							holder.setTextColor(R.id.content_text, Color.parseColor("#666666") );
						}else {
							holder.setTextColor(R.id.content_text,Color.parseColor("#23b6bc"));
						}
						}
					});
				}}

				// Null, empty, "0" and "null" validate dates are skipped, so the button and date
				// row keep their earlier state.
				if (user.getMembershipValidateTime()!=null&&!user.getMembershipValidateTime().equals("")&&!user.getMembershipValidateTime().equals("0")&&!user.getMembershipValidateTime().equals("null")){
					sign_member_bt.setVisibility(View.VISIBLE);
					sign_member_bt.setClickable(true);
					// Here the current time is formatted with "hh", a 12-hour clock, when it is
					// compared with the validate date.
					boolean priter = DateUtil.bijiaodaxiao(DateUtil.getCurrentDate("yyyy-MM-dd hh:mm"),user.getMembershipValidateTime()+" 00:00");
					SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
					try {
						// days is the gap from today to the validate date. A false result from
						// bijiaodaxiao shows 已过期 with a renew button. A gap of 90 days or less
						// shows the date with a renew button, and a larger gap offers friend
						// signing.
						long days = DateUtil.getDayMargin(sd.parse(DateUtil.getCurrentDate("yyyy-MM-dd")),sd.parse(user.getMembershipValidateTime()));
						if (!priter){
							sign_member_bt.setText("立即续费");
							max_date.setText("已过期");
							sign_member_bt.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(getContext(), SignMemberActivity.class);
									startActivityForResult(intent,1002);
								}
							});
						}else if(days<=90){
							sign_member_bt.setText("立即续费");
							max_date.setText("有效期："+user.getMembershipValidateTime());
							sign_member_bt.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(getContext(), SignMemberActivity.class);
									startActivityForResult(intent,1002);
								}
							});
						}else {

							sign_member_bt.setText("为亲友签约");
							max_date.setText("有效期："+user.getMembershipValidateTime());
							sign_member_bt.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(getContext(), SignFriendMemberActivity.class);
									intent.putExtra("position","MyMemberShipActivity");
									intent.putExtra("signbean",signbean);
									intent.putExtra("spePack",spePack);
									startActivityForResult(intent,1002);
								}
							});
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}



			}}

	}
	/**
	 * Cleared after the first tap on the non-member sign button.
	 */
	boolean clickable ;
	/**
	 * All family members listed in the kinship dialog; its first entry is preselected in
	 * currunMemFamilylist.
	 */
	private List<MemberFamily>MemFamilylist = new ArrayList<>();
	private List<MemberFamily>currunMemFamilylist = new ArrayList<>();
	/**
	 * 999 passes a picked contact to the kinship presenter, 1001 refreshes the doctor contract
	 * after signing, and 1002 finishes a membership payment when the static state is 102.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 999
				&& resultCode == Activity.RESULT_OK) {
			kinshipPresenter.onActivityResultForContact(data);
		}
		//为家庭医生签约
		if (requestCode==1001){
			try {
				// The user is reloaded so the contract status read below is the one saved by the
				// signing screen.
				user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			signpresenter.queryMemberContract(user);
			action.append("#queryMemberContract");
			if (user.getContractStatus().equals("0")){
				sign_doctor.setText("未签约");
			}else {
				sign_doctor.setText("已签约");
			}
		}
		//会员签约返回
		if (requestCode==1002&&WXPayment.paystate == 102){
			signpresenter.getMemberShipGift(user);
			action.append("#getMemberShipGift");
			packs_bt.setVisibility(View.GONE);
			if (user.getMembership()!=null&&!user.getMembership().equals("") && !user.getMembership().equals("null")){
				boolean priter = DateUtil.bijiaodaxiao(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm"),user.getMembershipValidateTime()+" 00:00");

				if (!priter){

					try {
						user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
					} catch (JSONException e) {
						e.printStackTrace();
					}

					//更新用户信息
					String date1 = DateUtil.getCurrentDate("yyyy-MM-dd");
					int year = Integer.parseInt(date1.substring(0,4));
					year+=1;
					String newValidateTime = year+date1.substring(4);
					user.setMembershipValidateTime(newValidateTime);
					getPreferencesUtil().saveString("user", JSONTools.userToJsonStr(user));
					if (user.getMembership().equals(signbean.getCodeId())){
						sign_member.setText(signbean.getCodeValue());
						sign_member_bt.setVisibility(View.VISIBLE);
						sign_member_bt.setText("为亲友签约");
						sign_member_bt.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getContext(), SignFriendMemberActivity.class);
								intent.putExtra("position","MyMemberShipActivity");
								intent.putExtra("signbean",signbean);
								intent.putExtra("spePack",spePack);
								startActivityForResult(intent,1002);
							}
						});

					}

					max_date.setText("有效期："+newValidateTime);
					WXPayment.paystate = 101;
				}else {

						try {
							user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
						} catch (JSONException e) {
							e.printStackTrace();
						}

						SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
					try {
						// With fewer than 90 days left, the new date is one year from today;
						// otherwise the stored date is kept. For example, 30 days left gives today
						// plus one year, and 120 days left keeps the current date.
						long days = DateUtil.getDayMargin(sd.parse(DateUtil.getCurrentDate("yyyy-MM-dd")),sd.parse(user.getMembershipValidateTime()));
						if (days<90){
							String date1 = DateUtil.getCurrentDate("yyyy-MM-dd");

							int year = Integer.parseInt(date1.substring(0,4));
							year+=1;
							String newValidateTime = year+date1.substring(4);
							user.setMembershipValidateTime(newValidateTime);
							max_date.setText("有效期："+newValidateTime);
						}else {
							max_date.setText("有效期："+user.getMembershipValidateTime());
						}

					} catch (ParseException e) {
						e.printStackTrace();
					}
					// The user is saved even when parsing failed and the date was left unchanged.
					getPreferencesUtil().saveString("user", JSONTools.userToJsonStr(user));
					if (user.getMembership().equals(signbean.getCodeId())){
						sign_member.setText(signbean.getCodeValue());
						sign_member_bt.setVisibility(View.VISIBLE);
						sign_member_bt.setText("为亲友签约");
						sign_member_bt.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getContext(), SignFriendMemberActivity.class);
								intent.putExtra("position","MyMemberShipActivity");
								intent.putExtra("signbean",signbean);
								intent.putExtra("spePack",spePack);
								startActivityForResult(intent,1002);
							}
						});
					}

					WXPayment.paystate = 101;
				}

			}else {

				// No membership yet: the user gets signbean's tier and a date one year from today,
				// which is saved, reread and shown.
				String date1 = DateUtil.getCurrentDate("yyyy-MM-dd");
					int year = Integer.parseInt(date1.substring(0,4));
					year+=1;
					String newValidateTime = year+date1.substring(4);
					user.setMembership(signbean.getCodeId());
					user.setMembershipValidateTime(newValidateTime);
					getPreferencesUtil().saveString("user", JSONTools.userToJsonStr(user));
				try {
					user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (user.getMembership().equals(signbean.getCodeId())){
					sign_member.setText(signbean.getCodeValue());
					sign_member_bt.setVisibility(View.VISIBLE);
					sign_member_bt.setText("为亲友签约");
					sign_member_bt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getContext(), SignFriendMemberActivity.class);
							intent.putExtra("position","MyMemberShipActivity");
							intent.putExtra("signbean",signbean);
							intent.putExtra("spePack",spePack);
							startActivityForResult(intent,1002);
						}
					});
				}

				max_date.setText("有效期："+newValidateTime);
				WXPayment.paystate = 101;
			}

		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views and show toasts.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG:
					@SuppressWarnings("unchecked")
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(MyMemberShipActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						try {
							JSONObject data = new JSONObject(resultInfo)
									.optJSONObject("alipay_trade_app_pay_response");
							WXPayment.PrepayId = data.optString("trade_no");
							trade_no = data.optString("trade_no");
							out_trade_no = data.optString("out_trade_no");
							resultStatus1 = resultStatus;
							aPPNotify("2");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						// Any status other than 9000 returns the static state to 101 so a new
						// order can be sent.
						WXPayment.paystate = 101;
						Toast.makeText(MyMemberShipActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
			}
		}
	};String trade_no = "";
	String out_trade_no = "";
	String resultStatus1 = "";

	/**
	 * This callback and the other empty overrides below are part of the implemented interfaces and
	 * do nothing on this screen.
	 */
	@Override
	public void setAdapter(List<Doctor> docList, int type) {

	}

	@Override
	public void showLoading(int loading) {

	}

	@Override
	public void showNetWorkError(int loading) {

	}

	@Override
	public void setDoctorWorkList(List<DoctorWorkTable> list) {

	}

	@Override
	public void getDoctorNetwork(List<Doctor> doclst) {

	}

	@Override
	public void showMemberBanner(ArrayList<Url> memberUrlLst) {

	}

	@Override
	public void getGoodsList(List<Goods> goods, int type) {
	}
    //签约状态
	@Override
	public void getSignStatus(String status, List<SignDoctorStatus> signalLst) {



			// A null or empty list leaves the doctor row as it was, whatever the status.
			if (signalLst!=null&&signalLst.size()>0){
				// Status "1" is signed: the id of the last entry whose doctor type is "108005" is
				// kept. If one is found, the button offers friend signing, and the contracted
				// doctor list is requested either way.
				if (status.equals("1")){
					for (int i=0;i<signalLst.size();i++){
						if (signalLst.get(i).getDoctorType().equals("108005")){
							doctorId = signalLst.get(i).getDoctorId();
						}
					}
					doctorStatus = "已签约";
					sign_doctor.setText("已签约");
					doctor_description_layout.setVisibility(View.VISIBLE);
					if (doctorId!=null&&!doctorId.equals("")){
					sign_doctor_bt.setText("为亲友签约");}else {
						sign_doctor_bt.setText("立即签约");
					}presenter.showMyContracDoctorList(user);
					action.append("#showMyContracDoctorList");
				}else if (status.equals("2")){
					doctorStatus = "未签约";
					sign_doctor.setText("未签约");
					doctor_description_layout.setVisibility(View.GONE);
					sign_doctor_bt.setText("立即签约");
				}
			}



	}

	@Override
	public void success(List<MemberFamily> list) {
		if (list != null && list.size() != 0) {
			currentMemFamily = list.get(0);
			showKinShipDialog(list);
		} else {
			MyTools.showToast(getContext(), "您暂无未签约医生的好友，请手动添加或去亲友圈查找添加");
			kinshipPresenter.showKinshipDialog(this, user);
		}
	}

	@Override
	public void add(MemberFamily family) {
		action.append("#addMemberFamily");
		try {
			int birthYear = Integer.parseInt(family.getBirthDate().substring(0, 4));
			int age = Integer.parseInt(DateUtil.getCurrentDate("yyyy")) - birthYear;
			if (age >= 18 && age <= 60) {
				MyTools.showToast(getContext(), "您的亲友要小于18周岁或大于60周岁才能让您帮忙签约医生，或者让其在健康星注册并实名后方可签约");
			} else {
				MemFamilylist.clear();
				currunMemFamilylist.clear();
				kinshipPresenter.queryFamilyMemberSignUp(user, "100", "1");
				action.append("#queryFamilyMemberSignUp");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void addDoctorRecordSuccess(DoctorRecord record) {

	}

	@Override
	public void checkLoginToast(String str) {

	}

	@Override
	public Context getContext() {
		return this;
	}



	private LoadingDialog loadingDialog;
	private String doctorId;
	private XinYiSearchPresenter presenter;
	private SignPresenter signpresenter;
	private int iswork;
	private ShowDialog showPayDialog;
	private ShowDialog showKinShipDialog;

	/**
	 * Builds a single-choice list of family members in lin_parent. The first row starts checked,
	 * and the confirm button opens SignDoctorVerificationActivity with doctorId and the chosen
	 * member.
	 */
	private void showKinShipDialog(List<MemberFamily>list) {

		MemFamilylist.clear();
		currunMemFamilylist.clear();
		if(list != null && list.size() != 0) {
			MemFamilylist.addAll(list);
		}
		showKinShipDialog = new ShowDialog(this);
		View view = getLayoutInflater ().inflate (R.layout.sign_doctor_forkinship_dialog, null);
		showKinShipDialog.showDialog (view, 1, getWindowManager ());
		final LinearLayout cancel_bt_layout = (LinearLayout) view.findViewById(R.id.cancel_bt_layout);
		lin_parent = (LinearLayout) view.findViewById(R.id.lin_parent);
		buy_bt = (Button)view.findViewById(R.id.buy_bt);
		buy_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyMemberShipActivity.this, SignDoctorVerificationActivity.class);
				intent.putExtra("signto","kinship");
				intent.putExtra("doctorId",doctorId);
				Bundle bundle = new Bundle();
				bundle.putSerializable("memberfamily",currentMemFamily);
				intent.putExtras(bundle);
				startActivity(intent);
				showKinShipDialog.dismiss();
			}
		});
		cancel_bt_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showKinShipDialog.dismiss();
			}
		});
		// Clears rows left from an earlier dialog before adding the rows for this list.
		lin_parent.removeAllViews();
		inflater =LayoutInflater.from(this);
		for (int i=0;i<MemFamilylist.size();i++){
			View itemview = inflater.inflate(R.layout.doctor_order_chooseperson_item, null);
			TextView tv_title = (TextView) itemview.findViewById(R.id.tv_title);
			tv_title.setText(MemFamilylist.get(i).getName());
			itemview.setTag(MemFamilylist.get(i));
			CircleImageView img_title = (CircleImageView) itemview.findViewById(R.id.img_title);
			ImageView ischecked = (ImageView) itemview.findViewById(R.id.ischecked);
			if (i==0){
				ischecked.setVisibility(View.VISIBLE);
				((TextView)itemview.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#383838"));
				currunMemFamilylist.add(MemFamilylist.get(i));
			}else {
				ischecked.setVisibility(View.GONE);
				((TextView)itemview.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#989898"));
			}
			// Members without a head url get the default picture after a null load clears the
			// view.
			if (MemFamilylist.get(i).getHeadUrl()!=null&&!MemFamilylist.get(i).getHeadUrl().equals("")){
				ImageLoader.getInstance().displayImage(SApplication.BASEURL+MemFamilylist.get(i).getHeadUrl(),img_title);
			}else {
				ImageLoader.getInstance().displayImage(null,img_title);
				img_title.setImageResource(R.drawable.user_default_head_img);
			}

			itemview.setOnClickListener (onClickListener);
			lin_parent.addView(itemview);
			buy_bt.setText("为亲友签约");
		}
	}
	MemberFamily currentMemFamily = new MemberFamily();
	/**
	 * Shared by every row: every other row is unchecked and greyed, and the tapped row is checked
	 * and its tag becomes currentMemFamily.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener () {
		@Override
		public void onClick(View v) {
			int childcount = lin_parent.getChildCount();
			for (int i= 0;i<childcount;i++){
				View view1 = lin_parent.getChildAt(i);
				ImageView ischecked =(ImageView) view1.findViewById(R.id.ischecked);
				if (view1!=v){
					ischecked.setVisibility(View.GONE);
					((TextView)view1.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#989898"));
					}else {
					currentMemFamily = (MemberFamily) v.getTag();
					ischecked.setVisibility(View.VISIBLE);
				}
			}
			buy_bt.setText("为亲友签约");
		}
	};
	private LinearLayout lin_parent;
	private LayoutInflater inflater;
	private Button buy_bt;
	/**
	 * 1 sends the order through submitAlonePayment and 2 through alipaymentOrderPay; any other
	 * value sends nothing.
	 */
	private int payType = 1;

	@Override
	public void getCode(String code) {

	}

	@Override
	public void signSuccess() {
		if(user.getPathway().equals("2")) {
			payType = Integer.parseInt(user.getPathway());
			payAction();
		}else if(user.getPathway().equals("1")){
			payType = Integer.parseInt(user.getPathway());
			payAction();
		}else{
			showPayTypeDialog();
		}

		add_sign_member_relativelayout.setVisibility(View.GONE);
	}

	@Override
	public void addSuccess(Doctor result) {

	}

	@Override
	public void delSuccess(Doctor result) {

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
	public void update(MemberFamily family) {

	}

	private void showPayTypeDialog() {
		// Resets to 1 so the first method is used when submit is pressed without touching the
		// radios.
		payType = 1;
		showPayDialog = new ShowDialog(this);
		View payview = getLayoutInflater().inflate(R.layout.pay_type_dialog,null);
		showPayDialog.showDialog (payview, 1, getWindowManager ());
		RadioGroup paystyle = (RadioGroup) payview.findViewById(R.id.pay_style);
		Button bt_submit = (Button)payview.findViewById(R.id.bt_pay_submit);
		RadioButton rb_wx = (RadioButton)payview.findViewById(R.id.pay_by_wx);
		RadioButton rb_zfb = (RadioButton)payview.findViewById(R.id.pay_by_zfb);
		paystyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				if(checkedId == rb_wx.getId()){
					payType = 1;
				}else if(checkedId == rb_zfb.getId()){
					payType = 2;
				}
			}
		});
		bt_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payAction();
				showPayDialog.dismiss();
			}
		});
	}

	/**
	 * Fills a WXPayment order for this member and tier, with the member alone as the family
	 * member, and sends it by payType. The presenter's reply comes back through request().
	 */
	private void payAction() {

		WXPayment payment = new WXPayment();
		payment.setProviderId("11111111111");
		payment.setComsumerId(user.getMemberId());
		payment.setBusType("1000010003");
		payment.setServiceName("会员购买");
			// The price is converted to cents and rounded; for example 99.9 becomes 9990, written
			// as "9990.0" because the long is cast to double before it is joined to a string.
			payment.setServiceAmount((double) Math.round(signbean.getSignPrice()*100.0)+"");//单位为分
		payment.setBusinessId(signbean.getCodeId());
		WXPayment.payactivity = "MyMemberShipActivity";
		WXPayment.BusType="1000010003";
		payment.setFamilyMembers(user.getMemberId());
		switch (payType) {
			case 1:
				payment.setPathway("1");
				payPresenter.submitAlonePayment(user,payment,"0","0","","");
				action.append("#submitPayment");
				break;
			case 2:
				payment.setPathway("2");
				payPresenter.alipaymentOrderPay(user,payment,"0","0","","");
				action.append("#submitPayment");
				break;
		}
	}

	/**
	 * Interface getters this screen does not supply; each returns null.
	 */
	@Override
	public String getWorkDate() {
		return null;
	}

	@Override
	public String getDoctorId() {
		return null;
	}

	@Override
	public User getUser_2() {
		return null;
	}

	@Override
	public void pay(WXPayment payment) {

	}
}
