/*
 * Checkout screen for booking a doctor's scheduled service. It shows the doctor and patient
 * details passed in the Intent and asks MydoctorPresenter for the service fee. On confirm it
 * creates the booking order, then pays for it through PayPresenter by the chosen method. Every
 * server reply arrives in request(), which branches on the request id so that each reply triggers
 * the next call: fee (113), order created (114), payment parameters (104 or 108), then later
 * replies (1009, 1016). On the PayTask path the SDK runs on a worker thread and hands its result
 * to mHandler, which reports it through aPPNotify(); state shared across these steps sits in the
 * fee fields, pay_model, the trade fields and static WXPayment fields.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorDetail;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.PayResult;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.bean.WXPayment;
import com.sms.smsmemberappjklh.smsmemberapp.callback.DoctorManager;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.MyAdvisoryActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.PayPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.PayInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.ConstSettings;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//订单结算

public class DoctorOrderAdvisoryThreeActivity extends BaseActivity implements
        XinyiMydoctorInterface,PayInterface {
    @ViewInject(R.id.tv_name)
    private TextView tv_name;//名字
    @ViewInject(R.id.tv_sex)
    private TextView tv_sex;//性别
    @ViewInject(R.id.tv_hos)
    private TextView tv_hos;//医院
    @ViewInject(R.id.tv_addr)
    private TextView tv_addr;//地址
    @ViewInject(R.id.tv_info)
    private TextView tv_info;//简介
    @ViewInject(R.id.tv_age)
    private TextView tv_age;//年龄
    @ViewInject(R.id.tv_price)
    private TextView tv_price;//价格
    @ViewInject(R.id.tv_patientname)
    private TextView tv_patientname;//咨询人姓名
    @ViewInject(R.id.tv_commend)
    private TextView tv_commend;//条数
    @ViewInject(R.id.tv_schedultdate)//咨询
    private TextView tv_schedultdate;
    @ViewInject(R.id.rb_level)
    private RatingBar rb_level;
    @ViewInject(R.id.tv_addorremove)//添加到我的医生圈
    private ImageView tv_addorremove;
    @ViewInject(R.id.img_head)//头像
    private ImageView img_head;
    @ViewInject(R.id.lin_wechat)
    private LinearLayout lin_wechat;
    @ViewInject(R.id.lin_pay)
    private LinearLayout lin_pay;

    /**
     * Filled from the first fee entry of reply 113 and sent with the order on confirm; stays empty
     * if confirm is tapped before that reply arrives.
     */
    private String serviceFeeId = "";
    /**
     * Amount taken from the same fee entry; reply 114 passes it on as the payment's service
     * amount.
     */
    private String priceNo = "";
    /**
     * Message code that mHandler uses to recognise the result posted by the payment thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    private MydoctorPresenter mydoctorPresenter;//获取数据的M层
    private PayPresenter pyPresenter;


    /**
     * Log of the calls made during this visit, appended as '#'-prefixed tags; onPause sends it and
     * then clears it.
     */
    private StringBuffer action = new StringBuffer();
    private final String mPageName = "DoctorOrderAdvisoryThreeActivity";
    /**
     * Set on each onResume and sent by onPause as the visit's start time.
     */
    private String accessTime = "";
    /**
     * Family member being booked for, or null when the booking is for the logged-in user; this
     * decides the patient name shown and the ids passed when the order is created.
     */
    private MemberFamily currentMemFamily = null;//用户家庭成员
    /**
     * Lazily built pair of the two payment rows, used to toggle their selection marks.
     */
    private LinearLayout[] linearLayouts;
    /**
     * Currently chosen payment method; it defaults to Pay.Pay and is read by reply 114 to pick the
     * payment call.
     */
    private Pay pay_model = Pay.Pay;

    /**
     * When the payment request is built, WeChat maps to pathway "1" and Pay maps to "2".
     */
    public enum Pay {WeChat, Pay}


    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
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
        // Reports this visit with the accumulated action log and the start time captured in
        // onResume; the buffer is then cleared, so the next visit reports only its own calls.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName,
                user.getMemberId(), "订单结算", action.toString(),
                DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        action.delete(0, action.length());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView so that ViewUtils.inject can find the annotated
        // views.
        setContentView(R.layout.activity_doctor_order_advisorythree);
        initView();
        initViewDatas();

    }

    @Override
    public void initView() {
        super.initView();
        // Binds the @ViewInject fields and the @OnClick handlers; every view access below depends
        // on this.
        ViewUtils.inject(this);
        setTitle("订单结算");
        setLeft(R.drawable.main_titlt_back);
        // Both presenters take this activity as their callback, so their replies come back through
        // request().
        mydoctorPresenter = new MydoctorPresenter(this);
        pyPresenter = new PayPresenter(this);
        // Fee lookup for this doctor and service; its reply (id 113) fills serviceFeeId, priceNo
        // and the price text.
        mydoctorPresenter.queryScheduleServiceSetup(user, getIntent().getStringExtra("doctorId"), getIntent().getStringExtra("serviceId"));
        action.append("#queryScheduleServiceSetup");

        currentMemFamily = (MemberFamily) getIntent().getSerializableExtra("currentMemFamily");
        // Without a family member, the logged-in user is the patient.
        if (currentMemFamily == null) {
            tv_patientname.setText(user.getXm());
        } else {
            tv_patientname
                    .setText(currentMemFamily.getName());
        }
        tv_schedultdate.setText(getIntent().getStringExtra("advisoryTime"));
    }

    private DoctorDetail doctorDetail;

    private void initViewDatas() {
        // Nothing is shown if the Intent carries no doctorDetail; reply 114 also reads this object
        // for the doctor and organisation ids.
        doctorDetail = (DoctorDetail) getIntent().getSerializableExtra(
                "doctorDetail");
        if (null != doctorDetail) {
            tv_name.setText(doctorDetail.getName() + " "
                    + doctorDetail.jobtitle(doctorDetail.getJobTitle()) + " "
                    + doctorDetail.geteducat(doctorDetail.getEducation()));
            // getAssLevel must hold a numeric string, or Float.parseFloat throws
            // NumberFormatException.
            rb_level.setRating(Float
                    .parseFloat(doctorDetail.getAssLevel()));
            tv_commend.setText(doctorDetail.getAssCount() + "条");
            tv_hos.setText(doctorDetail.getHosName());
            // A non-empty head picture path is loaded relative to SApplication.BASEURL; otherwise
            // the image load is given null and a default picture chosen by the sex code is set.
            if (!TextUtils.isEmpty(doctorDetail.getHeadPic())) {
                ImageLoader.getInstance().displayImage(SApplication.BASEURL + doctorDetail.getHeadPic(), img_head);
            } else {
                ImageLoader.getInstance().displayImage(null, img_head);
                if (doctorDetail.getSex().equals("302001")) {
                    img_head.setImageResource(R.drawable.doctorman_default_head_img);
                } else {
                    img_head.setImageResource(R.drawable.doctorwoman_default_head_img);
                }
            }
            tv_addr.setText(doctorDetail.getDetailAddress());
            tv_info.setText(doctorDetail.getSection());
            tv_sex.setText("\t" + (ConstSettings.MAN.equals(doctorDetail.getSex()) ? "男" : "女"));
            tv_age.setText("\t" + doctorDetail.getAge() + "岁");
            // The add-to-my-doctors icon is made clickable only while DoctorManager does not
            // already hold this doctor.
            if (DoctorManager.getInstance().isExsit(doctorDetail.getDoctorId())) {
                tv_addorremove.setClickable(false);
                tv_addorremove.setBackgroundResource(R.drawable.adddoctor);
            } else {
                tv_addorremove.setClickable(true);
                tv_addorremove.setBackgroundResource(R.drawable.yesadddoctor);
            }

            // The icon stays clickable only when the team flag is 0 and the doctor is absent from
            // DoctorManager; any other combination disables it.
            if (doctorDetail.getIsTeam() == 0 && !DoctorManager.getInstance().isExsit(doctorDetail.getDoctorId())) {
                tv_addorremove.setClickable(true);
                tv_addorremove.setBackgroundResource(R.drawable.yesadddoctor);
            } else {
                tv_addorremove.setClickable(false);
                tv_addorremove.setBackgroundResource(R.drawable.adddoctor);
            }
        }
    }


    @OnClick(R.id.left_view)
    public void onLeftViewClick(View v) {
        finish();
    }

    /**
     * Creates the booking order, and its reply (id 114) starts payment. The Intent's advisoryTime
     * must be at least 16 characters long: its first ten characters and everything from index 16
     * on are sent as separate parts, and a shorter value throws StringIndexOutOfBoundsException.
     */
    @OnClick(R.id.tv_confirm)
    public void onNextClick(View v) {
        // For the user's own booking, the member id and name are each passed twice; for a family
        // member, the second id and name come from currentMemFamily.
        if (currentMemFamily == null) {
            mydoctorPresenter.createScheduleServiceOrder(user, getIntent()
                            .getStringExtra("doctorId"),
                    user.getMemberId(), user.getMemberId(),
                    getIntent().getStringExtra("msoContent"),
                    getIntent().getStringExtra("filesname"),
                    user.getXm(),
                    user.getXm(), getIntent()
                            .getStringExtra("advisoryTime").substring(0, 10),
                    getIntent().getStringExtra("advisoryTime").substring(16),
                    getIntent().getStringExtra("endTime"), serviceFeeId);
        } else {
            mydoctorPresenter.createScheduleServiceOrder(user, getIntent()
                    .getStringExtra("doctorId"), user.getMemberId(),
                    currentMemFamily.getFmMemberId(),
                    getIntent().getStringExtra("msoContent"), getIntent()
                            .getStringExtra("filesname"),
                    user.getXm(), currentMemFamily.getName(),
                    getIntent().getStringExtra("advisoryTime").substring(0, 10),
                    getIntent().getStringExtra("advisoryTime").substring(16),
                    getIntent().getStringExtra("endTime"), serviceFeeId);
        }

    }

    @OnClick({R.id.lin_wechat, R.id.lin_pay})
    public void onLinearClick(View v) {
        saveAndShowPayModel(v);
    }

    /**
     * Shows only the payment rows allowed by the user's pathway string and preselects one. "1" and
     * "1,3" select lin_wechat, while "2", "1,2" and "1,2,3" select lin_pay. "3" hides both rows,
     * and any other value leaves visibility and pay_model unchanged.
     */
    private void setPayModel() {
        if (user.getPathway().equals("1")) {//微信支付
            lin_wechat.setVisibility(View.VISIBLE);
            lin_pay.setVisibility(View.GONE);
            pay_model = Pay.WeChat;
            saveAndShowPayModel(lin_wechat);
        } else if (user.getPathway().equals("2")) {//支付宝支付
            lin_wechat.setVisibility(View.GONE);
            lin_pay.setVisibility(View.VISIBLE);
            pay_model = Pay.Pay;
            saveAndShowPayModel(lin_pay);
        } else if (user.getPathway().equals("3")) {
            lin_wechat.setVisibility(View.GONE);
            lin_pay.setVisibility(View.GONE);
        } else if (user.getPathway().equals("1,2")) {//微信，支付宝
            lin_wechat.setVisibility(View.VISIBLE);
            lin_pay.setVisibility(View.VISIBLE);
            pay_model = Pay.Pay;
            saveAndShowPayModel(lin_pay);
        } else if (user.getPathway().equals("1,3")) {
            lin_wechat.setVisibility(View.VISIBLE);
            lin_pay.setVisibility(View.GONE);
            pay_model = Pay.WeChat;
            saveAndShowPayModel(lin_wechat);
        } else if (user.getPathway().equals("1,2,3")) {
            lin_wechat.setVisibility(View.VISIBLE);
            lin_pay.setVisibility(View.VISIBLE);
            pay_model = Pay.Pay;
            saveAndShowPayModel(lin_pay);
        }
    }

    /**
     * 保存并显示支付方式
     *
     * @param v
     */
    private void saveAndShowPayModel(View v) {
        // Built on first use, which comes after ViewUtils.inject has filled both row fields.
        if (linearLayouts == null) {
            linearLayouts = new LinearLayout[]{lin_wechat, lin_pay};
        }
        // Child 1 of each row serves as its check mark: it is visible on the tapped row and
        // INVISIBLE, still taking space, on the other, so each row needs at least two children.
        for (int i = 0; i < linearLayouts.length; i++) {
            if (v == linearLayouts[i]) {
                linearLayouts[i].getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                linearLayouts[i].getChildAt(1).setVisibility(View.INVISIBLE);
            }
        }
        // Any view other than lin_wechat counts as the Pay method.
        pay_model = v == lin_wechat ? Pay.WeChat : Pay.Pay;
    }

    /**
     * 网络回调
     *
     * 接收网络数据
     */
    @Override
    public void request(String json, int requestId) {
        // Empty replies are dropped without any feedback.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // A JSON error in any branch is caught below and only printed, so the flow stops at that
        // step.
        try {
            CheckMessage m = JsonAnalysis.getCheckMessage(json);
            switch (requestId) {
                case 113://服务费用
                    if (m.code == 1) {
                        // contentMap holds a JSON array as a string, and only its first entry is
                        // used; an empty array throws JSONException, which leaves the fee fields
                        // unchanged.
                        JSONArray jsonContent = new JSONArray(new JSONObject(json).optString("contentMap"));
                        serviceFeeId = jsonContent.getJSONObject(0).optString("id");
                        priceNo = jsonContent.getJSONObject(0).optString("mdtAmount");
                        tv_price.setText(jsonContent.getJSONObject(0).optString("mdtTitle"));
                    }
                    break;
                case 114://预约单已生成，提交支付
                    if (m.code == 1) {
                        // This reply's contentMap is the created order's id; it becomes the
                        // payment's business id and is kept in WXPayment.serviceOrderId for the
                        // call made in reply 1009.
                        JSONObject object = new JSONObject(json);
                        WXPayment payment = new WXPayment();
                        payment.setProviderId(doctorDetail.getDoctorId());
                        payment.setComsumerId(user.getMemberId());
                        if (pay_model == Pay.WeChat) {
                            payment.setPathway("1");
                        } else if (pay_model == Pay.Pay) {
                            payment.setPathway("2");
                        }
                        WXPayment.BusType = "1000010009";
                        payment.setBusType("1000010009");
                        payment.setServiceName("线上预约服务");
                        payment.setServiceAmount(priceNo);
                        payment.setBusinessId(object.optString("contentMap"));
                        WXPayment.serviceOrderId = object.optString("contentMap");
                        payment.setFamilyMembers("");
                        // pay_model as it stands when this reply arrives, not when confirm was
                        // tapped, picks which payment request is submitted.
                        if (pay_model == Pay.WeChat) {
                            pyPresenter.submitAlonePayment(user, payment, doctorDetail.getOrgId(), "", "", "");
                            action.append("#submitPayment");
                        } else if (pay_model == Pay.Pay) {
                            pyPresenter.alipaymentOrderPay(user, payment, doctorDetail.getOrgId(), "", "", "");
                            action.append("#submitPayment");
                        }
                    }
                    break;
                case 104:
                    if (m.code == 1) {
                        // The static WXPayment.payactivity is set to this activity's name before
                        // the payment is started.
                        WXPayment.payactivity = "DoctorOrderAdvisoryThreeActivity";
                        MyTools.showToast(this, "成功生成预约单，正在调起第三方支付...");
                        JSONObject object = new JSONObject(json);
                        // The payment parameters arrive as a JSON string inside content, so that
                        // string is parsed a second time.
                        String content = object.optString("content");
                        object = new JSONObject(content);
                        String appid = object.optString("appid");
                        String noncestr = object.optString("noncestr");
                        String package1 = object.optString("package");
                        String partnerid = object.optString("partnerid");
                        String prepayid = object.optString("prepayid");
                        String sign = object.optString("sign");
                        String timestamp = object.optString("timestamp");
                        // The order number is stored in the static field whatever paystate holds.
                        WXPayment.out_trade_no = object.optString("out_trade_no");//保存订单号
                        // The parameters reach sendToWX only when the static WXPayment.paystate
                        // equals 101; otherwise this reply only stores the order number.
                        if (WXPayment.paystate == 101) {
                            WXPayment wxPayment = new WXPayment();
                            wxPayment.setBusType("1000010009");
                            wxPayment.setAppid(appid);
                            wxPayment.setNonceStr(noncestr);
                            wxPayment.setPackageValue(package1);
                            wxPayment.setPartnerId(partnerid);
                            wxPayment.setPrepayId(prepayid);
                            wxPayment.setSign(sign);
                            wxPayment.setTimeStamp(timestamp);
                            WXPayment.BusType = "1000010009";
                            pyPresenter.sendToWX(wxPayment);

                        }

                }
                    break;
                case 108:
                    if (m.code == 1) {
                        JSONObject object = new JSONObject(json);
                        // content is the order string handed to PayTask.payV2.
                        final String orderInfo = object.optString("content");
                        final Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {

                                // payV2 blocks until the payment UI finishes, so it runs on the
                                // thread started below. Its result map is then posted to mHandler
                                // under SDK_PAY_FLAG, which moves the handling back to the main
                                // thread.
                                PayTask alipay = new PayTask(DoctorOrderAdvisoryThreeActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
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
                    }
                    break;
                case 1009:
                    if (m.code == 1) {
                        // Uses the order id stored when reply 114 arrived.
                        pyPresenter.addMessageInTable(user, WXPayment.serviceOrderId);
                        action.append("#addMessageInTable");
                        // Earlier screens of the booking flow are looked up by name and closed if
                        // still open, so back navigation does not return to them.
                        DoctorInfoActivity doctorInfoActivity = (DoctorInfoActivity) SApplication.getInstance().getActivityByName("DoctorInfoActivity");
                        if (doctorInfoActivity != null) {
                            doctorInfoActivity.finish();
                        }
                        DoctorOrderAdvisoryOneActivity doctorOrderAdvisoryOneActivity = (DoctorOrderAdvisoryOneActivity) SApplication.getInstance().getActivityByName("DoctorOrderAdvisoryOneActivity");
                        if (doctorOrderAdvisoryOneActivity != null) {
                            doctorOrderAdvisoryOneActivity.finish();
                        }
                        DoctorOrderAdvisoryTwoActivity doctorOrderAdvisoryTwoActivity = (DoctorOrderAdvisoryTwoActivity) SApplication.getInstance().getActivityByName("DoctorOrderAdvisoryTwoActivity");
                        if (doctorOrderAdvisoryTwoActivity != null) {
                            doctorOrderAdvisoryTwoActivity.finish();
                        }
                        finish();
                        // After this screen finishes, the main screen switches its fragment and
                        // MyAdvisoryActivity is opened on top.
                        MainActivity.mainPresenter.switchFragment(R.id.frame_main, MainActivity.mainPresenter.getMyProfileFragment(), "MyProfileFragment");
                        Intent mIntent = new Intent(DoctorOrderAdvisoryThreeActivity.this, MyAdvisoryActivity.class);
                        startActivity(mIntent);
                    }
                    break;
                case 1016:
                    // Unlike the other branches, this one does not check m.code; out_trade_no here
                    // is the value mHandler stored after a successful payment result, or empty if
                    // none has arrived.
                    pyPresenter.orderSuccess(user, out_trade_no);
                    action.append("#orderSuccess");
                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The XinyiMydoctorInterface and PayInterface callbacks from here on have empty bodies or
     * return null, except getContext, which returns this activity.
     */
    @Override
    public void checkLoginToast(String warning) {

    }


    @Override
    public void checkDoctor(String mess) {

    }

    @Override
    public void addSuccess(Doctor doctor) {

    }

    @Override
    public void delSuccess(Doctor doctor) {

    }

    @Override
    public void setAdapter(List<Doctor> alldoctorlist, int PageIndex,
                           int code) {

    }

    @Override
    public void showNetWorkError(int action) {

    }

    @Override
    public void showLoading(int progress) {

    }

    @Override
    public void loadingDialog(long total, long current, boolean isDownloading) {

    }

    @Override
    public void showDialog(boolean isShow) {

    }

    @Override
    public void showMemberBanner(ArrayList<Url> list) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void startSearch(String sort, String hos, String dep,
                            String sect, String diseaseStr, String name, String city,
                            String diseaseId, int pageIndex, int code, String equipmentId) {

    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }

    @Override
    public User getUser_2() {
        return null;
    }

    @Override
    public void pay(WXPayment wx) {

    }

    /**
     * Created during activity construction on the main thread without a Looper argument, so
     * handleMessage runs on that thread; it acts only on SDK_PAY_FLAG messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            showDialog(false);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    final String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(DoctorOrderAdvisoryThreeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        try {
                            // The result string is JSON whose alipay_trade_app_pay_response object
                            // supplies trade_no and out_trade_no. These are stored in
                            // WXPayment.PrepayId and the fields below before aPPNotify("2")
                            // reports them.
                            JSONObject payObject = new JSONObject(resultInfo);
                            payObject = payObject.optJSONObject("alipay_trade_app_pay_response");
                            WXPayment.PrepayId = payObject.optString("trade_no");
                            trade_no = payObject.optString("trade_no");
                            out_trade_no = payObject.optString("out_trade_no");
                            resultStatus1 = resultStatus;
                            aPPNotify("2");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(DoctorOrderAdvisoryThreeActivity.this, "支付失败或取消", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Filled by mHandler after a successful payment; aPPNotify sends them, and reply 1016 reuses
     * out_trade_no.
     */
    String trade_no = "";
    String out_trade_no = "";
    String resultStatus1 = "";

    /**
     * Sends the stored trade numbers, the result status and the given tag through PayPresenter;
     * mHandler calls it with "2" after the payment SDK reports success.
     */
    public void aPPNotify(String tag) {
        pyPresenter.appNotify(user, trade_no, out_trade_no, resultStatus1, tag);
        action.append("#paymentSyncNotify");
    }
}
