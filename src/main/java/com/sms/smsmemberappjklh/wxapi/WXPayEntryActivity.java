/*
 * Turns WeChat SDK payment callbacks into follow-up server calls and screen navigation. The SDK
 * handle is created in onCreate and fed each incoming intent, which delivers responses to onResp.
 * A success code there starts a payment query through payPresenter, whose reply comes back in
 * request with code 107. That reply fans out by WXPayment.payactivity to order-sync or
 * notification calls, then closes the originating flow's activities. Static fields on WXPayment
 * (payactivity, paystate, scheduleId, out_trade_no, serviceOrderId) link the calling screen to
 * this one. Every step appends a marker to action, which onPause reports to MonitorPresenter and
 * then clears.
 */
package com.sms.smsmemberappjklh.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.WXPayment;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.bookservices.BookServicesFourActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.bookservices.BookServicesOneActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.bookservices.BookServicesRecordDetailActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.bookservices.BookServicesThreeActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.bookservices.BookServicesTwoActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.DoctorOrderHandlerActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.DoctorOrderScheduleTimesActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorInfoActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorOrderAdvisoryOneActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorOrderAdvisoryThreeActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorOrderAdvisoryTwoActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorOrderOneActivity1;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorOrderThreeActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorOrderTwoActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.MyAdvisoryActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.SignFriendMemberActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.SignMemberActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.PayPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.PayInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the WeChat event handler (onReq/onResp) and as the PayInterface view that
 * PayPresenter reports back to, so one instance carries a payment from SDK response to final
 * navigation.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, PayInterface {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    /**
     * Created in onCreate and reused by onNewIntent, so any intent redelivery depends on onCreate
     * having already run.
     */
    private IWXAPI api;
    
    private PayPresenter payPresenter;
    private LoadingDialog loadingDialog;
	
	/**
	 * Status text, set to a cancelling notice on user cancel and to a success notice once the
	 * server confirms payment.
	 */
	TextView result;
	
	private final String mPageName = "WXPayEntryActivity";
	/**
	 * Collects "#step" markers in the order calls are issued; for example, a confirmed payment
	 * from an unlisted source yields "#paymentSyncNotify#orderSuccess".
	 */
	private StringBuffer action = new StringBuffer();
	/**
	 * Start of the current visible period, paired with the end time reported in onPause.
	 */
	private String accessTime = "";
	
	@Override
	public void onResume() {
		AtyModule.getinstance().onResume();
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this);		  // 统计时长
		
		// Stamped on every resume, so each monitor report covers only the latest resume-to-pause
		// window.
		accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
	}
	@Override
	public void onPause() {
		AtyModule.getinstance().onPause(this);
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
		//过程监控
		MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "微信支付", action.toString(),
				DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
		// Emptied after the report so the next pause does not repeat steps that were already sent.
		action.delete(0, action.length());
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        
    	// Must follow setContentView, otherwise the view lookup finds nothing to bind.
    	result = (TextView)findViewById(R.id.result);
    	
    	// Server replies from this presenter arrive in request() tagged with a request code.
    	payPresenter = new PayPresenter(this);
    	loadingDialog = new LoadingDialog(this);
    	
    	// The launching intent already carries the SDK response, so onResp can run inside this
    	// handleIntent call; the presenter and dialog therefore have to be built first.
    	api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
    }
    
    

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the newest delivery when this
		// activity is reused rather than recreated.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	/**
	 * Incoming requests from WeChat are ignored; only responses are acted on.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	/**
	 * Branches on the SDK error code: 0 starts a server-side query, -2 handles a user cancel, and
	 * any other code shows the code in a toast and closes.
	 */
	@Override
	public void onResp(BaseResp resp) {
		// 5: 微信支付结果
		if (resp.getType() == 5) {
			 // Shown for every payment response. The cancel and error branches dismiss it, but the
			 // success branch leaves it up until request() handles code 107.
			 showDialog(true);
            // In the WeChat SDK, 0 means the client reports success and -2 means the user backed
            // out; the client result is then confirmed with the server before being treated as
            // paid.
            if(resp.errCode == 0){
            	 // 支付成功，查询微信支付结果
            	 payPresenter.queryPayement_weixin(user);// 查询微信支付结果
            	 // Recorded only after the query is issued, so the marker order matches the order
            	 // of calls.
            	 action.append("#paymentSyncNotify");
            }else if(resp.errCode == -2){
            	// 用户取消
            	result.setText("正在为您取消支付，请稍后。。。");
            	
            	// 101 is the same value the code-103 cancel reply sets, while 102 marks a
            	// confirmed payment.
            	WXPayment.paystate = 101;
            	showDialog(false);
            	
        		WXPayment.paystate = 101;
        		showDialog(false);
        		// Holds the caller tag the paying screen stored, which decides whether a whole
        		// appointment flow is torn down or only a toast is shown.
        		String payactivity = WXPayment.payactivity;//记录从哪个activity调用
        		// Each step of the appointment flow is looked up by name in the application's
        		// activity registry and finished only if it is still alive, hence the null checks.
        		if(payactivity.equals("DoctorOrderThreeActivity")||payactivity.equals("DoctorOrderThreeActivity1")) {
        			MyTools.showToast(this, "您有未完成的待支付订单，请及时支付或取消，避免号源浪费");
        			DoctorInfoActivity activity = (DoctorInfoActivity) SApplication.getInstance().getActivityByName("DoctorInfoActivity");
        			if (activity != null) {
        				activity.finish();
        			}

        			// 一次挂号
        			DoctorOrderOneActivity1 activity1a = (DoctorOrderOneActivity1) SApplication.getInstance().getActivityByName("DoctorOrderOneActivity1");
        			if (activity1a != null) {
        				activity1a.finish();
        			}

        			//一次咨询
        			DoctorOrderTwoActivity activity2 = (DoctorOrderTwoActivity) SApplication.getInstance().getActivityByName("DoctorOrderTwoActivity");
        			if (activity2 != null) {
        				activity2.finish();
        			}
        			// 确认挂号信息
        			DoctorOrderThreeActivity activity3 = (DoctorOrderThreeActivity) SApplication.getInstance().getActivityByName("DoctorOrderThreeActivity");
        			if (activity3 != null) {
        				activity3.finish();
        			}
        			
        			//处理派单
        			DoctorOrderHandlerActivity activity4 = (DoctorOrderHandlerActivity) SApplication.getInstance().getActivityByName("DoctorOrderHandlerActivity");
        			if(activity4 != null){
        				activity4.finish();
        			}
        			
        			DoctorOrderScheduleTimesActivity activity5 = (DoctorOrderScheduleTimesActivity) SApplication.getInstance().getActivityByName("DoctorOrderScheduleTimesActivity");
        			if(activity5 != null){
        				activity5.finish();
        			}
        			
            		// Clearing the tag stops a later response from being routed into this finished
            		// flow.
            		WXPayment.payactivity = "";
            		
            		finish();
            		// Lands the user on the order list, using the static presenter of MainActivity
            		// to swap the main frame's fragment.
            		MainActivity.mainPresenter.switchFragment(R.id.frame_main, MainActivity.mainPresenter.getMyOrderFragment(), "MyOrderFragment");
        		}else {
        			// For every other caller tag the cancel only shows a toast before this screen
        			// closes.
        			MyTools.showToast(this, "支付取消");
        		}
            	
            	// Closes this screen on every cancel path.
            	finish();
            }else{
            	//支付异常
                MyTools.showToast(this, "数据异常" + resp.errCode);
                // Dismissed before closing so the dialog is not left attached to a finishing
                // activity.
                showDialog(false);
                finish();
            }
        }
	}

	/**
	 * No-op: payments are launched elsewhere, and this screen only receives their results.
	 */
	@Override
	public void pay(WXPayment wxPayment) {
	}

	/**
	 * Receives each presenter reply keyed by requestCode. The reply is parsed into a CheckMessage
	 * up front, but only case 1013 reads it.
	 */
	@Override
	public void request(String resultJson, int requestCode) {
		CheckMessage checkMessage = null;
		try {
			// On a parse failure checkMessage stays null, which case 1013 reports as a data error.
			checkMessage = JsonAnalysis.getCheckMessage(resultJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		 
		switch (requestCode) {
			// Reply 1014 triggers the SMS order-success call for the stored schedule id.
			case 1014:
				payPresenter.orderSuccess_sms(user, WXPayment.scheduleId);
				action.append("#orderSuccess_sms");
				break;
			// Reply 1013 with code 1 continues only for the "MyOrderFragmentzzyb" caller; any
			// other non-1 code shows the server message.
			case 1013:
				if (checkMessage == null) {
					showDialog(false);
					MyTools.showToast(getContext(), "数据异常");
				} else if (checkMessage.code == 1) {
					if (WXPayment.payactivity.equals("MyOrderFragmentzzyb")) {
						payPresenter.noticePoolItemb(user, WXPayment.scheduleId);
						action.append("#noticePoolItemb");
					}
				}else{
					showDialog(false);
					MyTools.showToast(getContext(), checkMessage.message);
				}
				break;
			// Reply 1016 triggers order-status sync by the stored trade number.
			case 1016:  //订单状态同步
				payPresenter.orderSuccess(user, WXPayment.out_trade_no);
				action.append("#orderSuccess");
				break;
			// Reply to the query started in onResp; it decides success and where to navigate.
			case 107: {
				//查询支付结果
				try {
					JSONObject object = new JSONObject(resultJson);
					// optInt yields 0 when "code" is absent, so a reply without a code counts as
					// unpaid.
					int resultCode = object.optInt("code");
					// Per caller tag: "MyOrderFragment" and "DoctorOrderThreeActivity" send "3",
					// and their "1"-suffixed variants send "1", each followed by orderSuccess.
					// "zzzf" sends by reference with "3" plus orderSuccess. "zzyb" sends by
					// reference with "1" only. The advisory flow adds a message row, and any other
					// tag gets just orderSuccess.
					if (resultCode == 1) {
						// 按支付来源通知后续业务
						if(WXPayment.payactivity.equals("MyOrderFragment")){
							payPresenter.sendHL7Message(user, "3");
							action.append("#sendHL7Message");
							payPresenter.orderSuccess(user, WXPayment.out_trade_no);
							action.append("#orderSuccess");
						}else if (WXPayment.payactivity.equals("MyOrderFragment1")){
							payPresenter.sendHL7Message(user, "1");
							action.append("#sendHL7Message");
							payPresenter.orderSuccess(user, WXPayment.out_trade_no);
							action.append("#orderSuccess");
							
						}else if(WXPayment.payactivity.equals("MyOrderFragmentzzzf")){
							payPresenter.sendHL7MessageByRef(user, "3", WXPayment.scheduleId);
							action.append("#sendHL7MessageByRef");
							payPresenter.orderSuccess(user, WXPayment.out_trade_no);
							action.append("#orderSuccess");
						}else if(WXPayment.payactivity.equals("MyOrderFragmentzzyb")){
							payPresenter.sendHL7MessageByRef(user, "1", WXPayment.scheduleId);
							action.append("#sendHL7MessageByRef");
						}else if(WXPayment.payactivity.equals("DoctorOrderThreeActivity")){
							payPresenter.sendHL7Message(user, "3");
							action.append("#sendHL7Message");
							payPresenter.orderSuccess(user, WXPayment.out_trade_no);
							action.append("#orderSuccess");
						}else if (WXPayment.payactivity.equals("DoctorOrderThreeActivity1")){
							payPresenter.sendHL7Message(user, "1");
							action.append("#sendHL7Message");
							payPresenter.orderSuccess(user, WXPayment.out_trade_no);
							action.append("#orderSuccess");
						}
						else if(WXPayment.payactivity.equals("DoctorOrderAdvisoryThreeActivity")){
							payPresenter.addMessageInTable(user,WXPayment.serviceOrderId);
							action.append("#addMessageInTable");
						} else{
							payPresenter.orderSuccess(user, WXPayment.out_trade_no);
							action.append("#orderSuccess");
						}
						
						// Other screens can read this static state to see that the payment went
						// through.
						WXPayment.paystate = 102; //支付成功
						
						MyTools.showToast(this, "支付成功");
						result.setText("支付成功");
					}
					// Dismissed whether or not the server confirmed payment, and the navigation
					// below runs in both cases.
					showDialog(false);
						
					// Closes every appointment-flow step still alive, then opens the doctor order
					// record fragment.
					if(WXPayment.payactivity.equals("DoctorOrderThreeActivity")){
						// 关闭页面
						DoctorInfoActivity activity = (DoctorInfoActivity) SApplication.getInstance().getActivityByName("DoctorInfoActivity");
						if (activity != null) {
							activity.finish();
						}
						
						// 一次挂号
						DoctorOrderOneActivity1 activity1a = (DoctorOrderOneActivity1) SApplication.getInstance().getActivityByName("DoctorOrderOneActivity1");
						if (activity1a != null) {
							activity1a.finish();
						}
						
						//一次咨询
						DoctorOrderTwoActivity activity2 = (DoctorOrderTwoActivity) SApplication.getInstance().getActivityByName("DoctorOrderTwoActivity");
						if (activity2 != null) {
							activity2.finish();
						}
						// 确认挂号信息
						DoctorOrderThreeActivity activity3 = (DoctorOrderThreeActivity) SApplication.getInstance().getActivityByName("DoctorOrderThreeActivity");
						if (activity3 != null) {
							activity3.finish();
						}
						
						//处理派单
						DoctorOrderHandlerActivity activity4 = (DoctorOrderHandlerActivity) SApplication.getInstance().getActivityByName("DoctorOrderHandlerActivity");
						if(activity4 != null){
							activity4.finish();
						}
						
						DoctorOrderScheduleTimesActivity activity5 = (DoctorOrderScheduleTimesActivity) SApplication.getInstance().getActivityByName("DoctorOrderScheduleTimesActivity");
						if(activity5 != null){
							activity5.finish();
						}
						
	            		// Cleared before finishing so a stale tag cannot steer the next payment
	            		// result.
	            		WXPayment.payactivity = "";
	            		
	            		finish();
	            		MainActivity.mainPresenter.switchFragment(R.id.frame_main, MainActivity.mainPresenter.getDoctorOrderRecordFragment(), "DoctorOrderRecordFragment");
					} else if(WXPayment.payactivity.equals("SignMemberActivity")){  //会员签约页面跳转支付
						SignMemberActivity activity = (SignMemberActivity) SApplication.getInstance().getActivityByName("SignMemberActivity");
						if (activity != null) {
							activity.finish();
						}
						WXPayment.payactivity = "";
        		
	            		finish();
						
					} else if(WXPayment.payactivity.equals("SignFriendMemberActivity")){
						SignFriendMemberActivity activity = (SignFriendMemberActivity) SApplication.getInstance().getActivityByName("SignFriendMemberActivity");
						if (activity != null) {
							activity.finish();
						}
						SignMemberActivity activity1 = (SignMemberActivity) SApplication.getInstance().getActivityByName("SignMemberActivity");
						if (activity1 != null) {
							activity1.finish();
						}
						WXPayment.payactivity = "";
        		
	            		finish();
						
					} else if(WXPayment.payactivity.equals("BookServicesFourActivity")){
						BookServicesFourActivity activity = (BookServicesFourActivity) SApplication.getInstance().getActivityByName("BookServicesFourActivity");
						if (activity != null) {
							activity.finish();
						}
						BookServicesThreeActivity activity1 = (BookServicesThreeActivity) SApplication.getInstance().getActivityByName("BookServicesThreeActivity");
						if (activity1 != null) {
							activity1.finish();
						}
						BookServicesTwoActivity activity2 = (BookServicesTwoActivity) SApplication.getInstance().getActivityByName("BookServicesTwoActivity");
						if (activity2 != null) {
							activity2.finish();
						}
						BookServicesOneActivity activity3 = (BookServicesOneActivity) SApplication.getInstance().getActivityByName("BookServicesOneActivity");
						if (activity3 != null) {
							activity3.finish();
						}
						
						WXPayment.payactivity = "";
        		
	            		finish();
	            		MainActivity.mainPresenter.switchFragment(R.id.frame_main, MainActivity.mainPresenter.getDoctorOrderRecordFragment(), "DoctorOrderRecordFragment");
						
					}  else if(WXPayment.payactivity.equals("BookServicesFourActivity2")){
						BookServicesFourActivity activity = (BookServicesFourActivity) SApplication.getInstance().getActivityByName("BookServicesFourActivity");
						if (activity != null) {
							activity.finish();
						}
						BookServicesThreeActivity activity1 = (BookServicesThreeActivity) SApplication.getInstance().getActivityByName("BookServicesThreeActivity");
						if (activity1 != null) {
							activity1.finish();
						}
						BookServicesRecordDetailActivity activity2 = (BookServicesRecordDetailActivity) SApplication.getInstance().getActivityByName("BookServicesRecordDetailActivity");
						if (activity2 != null) {
							activity2.finish();
						}
						
						WXPayment.payactivity = "";
        		
	            		finish();
	            		MainActivity.mainPresenter.switchFragment(R.id.frame_main, MainActivity.mainPresenter.getDoctorOrderRecordFragment(), "DoctorOrderRecordFragment");
					}
					
					else if(WXPayment.payactivity.equals("MyOrderFragment")){  //我的订单页面跳转过来的支付结果
						finish();
					}else if(WXPayment.payactivity.equals("DoctorOrderAdvisoryThreeActivity")){
						// 在线咨询
						DoctorInfoActivity activity = (DoctorInfoActivity) SApplication.getInstance().getActivityByName("DoctorInfoActivity");
						if (activity != null) {
							activity.finish();
						}

						DoctorOrderAdvisoryOneActivity activity2 = (DoctorOrderAdvisoryOneActivity) SApplication.getInstance().getActivityByName("DoctorOrderAdvisoryOneActivity");
						if (activity2 != null) {
							activity2.finish();
						}

						DoctorOrderAdvisoryTwoActivity activity3 = (DoctorOrderAdvisoryTwoActivity) SApplication.getInstance().getActivityByName("DoctorOrderAdvisoryTwoActivity");
						if (activity3 != null) {
							activity3.finish();
						}
						DoctorOrderAdvisoryThreeActivity activity4 = (DoctorOrderAdvisoryThreeActivity) SApplication.getInstance().getActivityByName("DoctorOrderAdvisoryThreeActivity");
						if (activity4 != null) {
							activity4.finish();

						}
						MainActivity.mainPresenter.switchFragment(R.id.frame_main, MainActivity.mainPresenter.getMyProfileFragment(), "MyProfileFragment");
						
						Intent inttt=new Intent(this, MyAdvisoryActivity.class);
						startActivity(inttt);

						
						finish();

					} else{
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showDialog(false);
					MyTools.showToast(this, "数据异常");
					finish();
				}
				
			}
				break;
			// Reply to a cancel request; it records the cancelled state and closes.
			case 103:  //取消 
				showDialog(false);
				MyTools.showToast(this, "成功取消");
				
				WXPayment.paystate = 101;
				finish();
				break;

			// Unknown request codes are ignored, so the dialog stays up if one arrives during a
			// wait.
			default:
				break;
		}
		
	}
	
	/**
	 * No-op; login prompts are not shown on this screen.
	 */
	@Override
	public void checkLoginToast(String resultJson) {
		
	}
	
	/**
	 * 进度条
	 * 
	 * @param show
	 */
	@Override
	public void showDialog(boolean show) {
		// The isShowing checks make repeated show or hide calls harmless, and the null check
		// covers calls that arrive before onCreate creates the dialog.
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
	public Context getContext() {
		// The activity itself is the context the presenter uses for toasts and requests.
		return this;
	}
	@Override
	public SharedPreferencesUtil getPreferencesUtil() {
		// Returns null because this screen provides no preferences helper.
		return null;
	}
	/**下载监听*/
	@Override
	public void loadingDialog(long count, long current, boolean done) {
		
	}
}
