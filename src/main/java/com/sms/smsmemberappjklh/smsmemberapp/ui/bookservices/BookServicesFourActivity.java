/*
 * Shows the last step of a service booking and takes payment for it. initView fills the service,
 * patient and price views from intent extras and from static state left by BookServicesOneActivity
 * (position 1) or BookServicesThreeActivity (position 2), and picks which payment channels to
 * offer from the user's pathway. Pressing pay starts a chain of server calls whose string replies
 * are handled in request by usetype: a pay check, booking creation, a WeChat or Alipay order,
 * result notices, and finally closing the booking screens and opening the order record fragment.
 * Fields such as ProviderId, scheduleNo, orgId, businessId and the trade numbers carry values
 * between these steps, and action gathers a '#' trail that onPause reports and clears.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.bookservices;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecord;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorSchedultTime;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.PayResult;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.bean.WXPayment;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.DoctorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface.KinshipIntface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.DoctorHandlerInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.PayPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.PayInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three callback interfaces. Most of their methods are empty stubs here; the payment
 * flow runs through request, and the mHandler result path for Alipay.
 */
public class BookServicesFourActivity extends BaseActivity implements KinshipIntface, DoctorHandlerInterface ,PayInterface {

    @ViewInject(R.id.service_title)
    private TextView service_title;
    @ViewInject(R.id.service_content)
    private TextView service_content;
    @ViewInject(R.id.service_orderhospital)
    private TextView service_orderhospital;
    @ViewInject(R.id.service_orderhospital_address)
    private TextView service_orderhospital_address;
    @ViewInject(R.id.service_ordertime)
    private TextView service_ordertime;
    @ViewInject(R.id.service_price)
    private TextView service_price;
    @ViewInject(R.id.price)
    private TextView price;

    @ViewInject(R.id.treated_name)
    private TextView treated_name;
    @ViewInject(R.id.treated_sex)
    private TextView treated_sex;
    @ViewInject(R.id.treated_idno_icon)
    private TextView treated_idno_icon;
    @ViewInject(R.id.treated_idno)
    private TextView treated_idno;
    @ViewInject(R.id.ll_service_instructions)
    private LinearLayout ll_service_instructions;
    @ViewInject(R.id.tv_service_instructions)
    private TextView tv_service_instructions;

    @ViewInject(R.id.pay_bt)
    private Button pay_bt;
    @ViewInject(R.id.lin_wechat)
    private LinearLayout lin_wechat ;
    @ViewInject(R.id.lin_pay)
    private LinearLayout lin_pay;

    /**
     * Page name passed to MobclickAgent in onResume and onPause, so the page start and end events
     * pair up under one name.
     */
    private final String mPageName = "BookServicesFourActivity";
    /**
     * Trail of server steps taken during one visit, such as
     * "#createBusinessInfo_selft#submitPayment". onPause reports it and then empties it.
     */
    private StringBuffer action = new StringBuffer();
    private String accessTime ="";//访问开始时间
    private String orgId ="";//支付所需要的机构id
    /**
     * Re-enables the pay button and restores its colour each time the screen returns, since
     * onPayClick disables it. Coming back from a payment app therefore makes the button usable
     * again. It also restarts the visit's start time that onPause reports.
     */
    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        pay_bt.setClickable(true);
        pay_bt.setBackgroundColor(Color.parseColor("#23b6bc"));
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sends the monitor record for the visit that is ending, with the trail and the start time
     * from onResume. The trail is then cleared so the next visit starts empty.
     */
    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        MonitorPresenter.updateMonitor(user,SApplication.model, PackageUtils.versionName,
                user.getMemberId(),"预约服务支付",action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),accessTime);
        action.delete(0,action.length());
    }

    private PayPresenter payPresenter;
    /**
     * Price in fen, set once in initView. gotopay and the usetype 113 branch both send this value.
     */
    private int priceNo;

    private DoctorPresenter doctorPresenter;
    /**
     * Read from the intent in initView. gotopay reads its fee id on every branch, so callers must
     * supply this extra.
     */
    private DoctorSchedultTime doctorSchedultTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookservicesfour);
        ViewUtils.inject(this);
        initView();
    }



    @Override
    public void initView() {
        super.initView();
        setTitle("预约服务");
        setLeft(R.drawable.main_titlt_back);
        doctorPresenter = new DoctorPresenter(this);
        payPresenter = new PayPresenter(this);
        // The cast yields null when the extra is absent, and gotopay would then fail on getFeeId.
        doctorSchedultTime = (DoctorSchedultTime) getIntent().getSerializableExtra("doctorSchedultTime");

        // This label chooses whether the ID number below is masked.
        treated_idno_icon.setText(getIntent().getStringExtra("CardType"));



        // A null family member means the logged-in user is the patient. Otherwise the family
        // member picked on the previous screen is shown, and gotopay books for them.
        if(BookServicesThreeActivity.currentMemFamily == null){
            treated_name.setText(user.getXm());
            treated_sex.setText(user.getSex());
            if(treated_idno_icon.getText().toString().equals("居民身份证")){
                // Keeps the first 6 characters and everything from index 14 on, with eight stars
                // in between. An 18-character number therefore shows 6 characters, 8 stars and the
                // last 4. The number must have at least 14 characters.
                treated_idno.setText(user.getidno().substring(0,6)+"********"+user.getidno().substring(14));
            }else {
                treated_idno.setText(user.getidno());
            }

        }else{
            treated_name.setText(BookServicesThreeActivity.currentMemFamily.getName());
            treated_sex.setText(BookServicesThreeActivity.currentMemFamily.getSex());
            if(treated_idno_icon.getText().toString().equals("居民身份证")){
                treated_idno.setText(BookServicesThreeActivity.currentMemFamily.getCardno().substring(0,6)+"********"+BookServicesThreeActivity.currentMemFamily.getCardno().substring(14));
            }else {
                treated_idno.setText(BookServicesThreeActivity.currentMemFamily.getCardno());
            }

        }

        // Converts yuan to fen and rounds to the nearest fen, so 12.5 becomes 1250. Every amount sent
        // to the payment calls is this fen value.
        priceNo = (int)Math.round(getIntent().getExtras().getDouble("price")*100);

        // position selects the source of the booking data: 1 reads
        // BookServicesOneActivity.staticbean and 2 reads BookServicesThreeActivity.doctorRecord.
        // With any other value these views stay empty and no notice is queried.
        if (getIntent().getExtras().getInt("position") == 1 ){
            service_title.setText(BookServicesOneActivity.staticbean.getServiceName());
            service_content.setText(BookServicesOneActivity.staticbean.getServiceNameS());
            service_orderhospital.setText(BookServicesOneActivity.staticbean.getServiceHospitalName());
            service_orderhospital_address.setText(BookServicesOneActivity.staticbean.getServiceHospitalAddress());
            service_ordertime.setText(BookServicesOneActivity.staticbean.getSchedultDate()+"  "+BookServicesOneActivity.staticbean.getScheduleTime());
            // Asks for the service notice. The usetype 131 branch of request shows a reply's
            // content in the instructions panel.
            doctorPresenter.queryScheduleServiceNotice(user,BookServicesOneActivity.staticbean.getId());
        }else if(getIntent().getExtras().getInt("position") == 2 ){
            service_title.setText(BookServicesThreeActivity.doctorRecord.getServiceName());
            service_content.setText(BookServicesThreeActivity.doctorRecord.getServiceItemName());
            service_orderhospital.setText(BookServicesThreeActivity.doctorRecord.getOrgName());
            service_orderhospital_address.setText(BookServicesThreeActivity.doctorRecord.getDetailaddress());
            service_ordertime.setText(BookServicesThreeActivity.doctorRecord.getSchedulingDate()+"  "+BookServicesThreeActivity.doctorRecord.getWorkTime());
            // Position 2 queries by service item id, where position 1 uses the staticbean id.
            doctorPresenter.queryScheduleServiceNotice(user,BookServicesThreeActivity.doctorRecord.getServiceItemId());
        }
        // Shows one decimal place, or two when there are fen, so 30 is displayed as "30.0", 12.5 as
        // "12.5" and 19.99 as "19.99", the amount charged.
        DecimalFormat df = new DecimalFormat("######0.0#");
        service_price.setText("￥"+df.format(getIntent().getExtras().getDouble("price"))+"元");
        price.setText(df.format(getIntent().getExtras().getDouble("price"))+"元");


        //根据用户的支付途径显示微信、支付宝
        if(user.getPathway().equals("1")){
            lin_wechat.setVisibility(View.VISIBLE);
            lin_pay.setVisibility(View.GONE);
            model = Pay.WeChat;
            saveAndShowPayModel(lin_wechat);
        }else if(user.getPathway().equals("2")){
            lin_wechat.setVisibility(View.GONE);
            lin_pay.setVisibility(View.VISIBLE);
            model =Pay.Pay;
            saveAndShowPayModel(lin_pay);
        }else if(user.getPathway().equals("1,2")){
            lin_wechat.setVisibility(View.VISIBLE);
            lin_pay.setVisibility(View.VISIBLE);
            model = Pay.Pay;
            saveAndShowPayModel(lin_pay);
        }else if(user.getPathway().equals("1,3")){
            lin_wechat.setVisibility(View.VISIBLE);
            lin_pay.setVisibility(View.GONE);
            model = Pay.WeChat;
            saveAndShowPayModel(lin_wechat);
        }else if(user.getPathway().equals("1,2,3")){
            lin_wechat.setVisibility(View.VISIBLE);
            lin_pay.setVisibility(View.VISIBLE);
            model = Pay.Pay;
            saveAndShowPayModel(lin_pay);
        }

    }

    @OnClick(R.id.top_left)
    public void onTopClick(View view) {
        this.finish();
    }
    /**
     * 　微信、支付宝支付  模块
     */
    private LinearLayout[] linearLayouts;
    @OnClick({R.id.lin_wechat,R.id.lin_pay})
    public void onLinearClick(View view){

        saveAndShowPayModel(view);

    }
    /**
     * 支付模式
     */
    public enum Pay{WeChat,Pay}
    private Pay model =Pay.Pay;
    /**
     * Shows the second child of the tapped row, and hides that child in the other row with
     * INVISIBLE so that the row keeps its layout size.
     */
    private void saveAndShowPayModel(View view){
        if (linearLayouts == null){
            linearLayouts = new LinearLayout[]{
                    lin_wechat,lin_pay
            };
        }
        for (int i=0;i<linearLayouts.length;i++){
            if (view == linearLayouts[i]){
                linearLayouts[i].getChildAt(1).setVisibility(View.VISIBLE);
            }else{
                linearLayouts[i].getChildAt(1).setVisibility(View.INVISIBLE);
            }
        }
        // Any view other than the WeChat row counts as Alipay.
        model = view == lin_wechat ? Pay.WeChat : Pay.Pay;
    }
    /**
     * 点击支付按钮
     */

    @OnClick({R.id.pay_bt})

    public void onPayClick(View v) {
            // Disables and greys the button so it cannot be pressed twice while the server chain
            // runs. It is enabled again by onResume, by a failed Alipay result, and by a failed
            // booking reply in the usetype 113 branch.
            pay_bt.setClickable(false);
            pay_bt.setBackgroundColor(Color.parseColor("#e5e5e5"));
            // Takes the schedule number from doctorRecord for position 2 and from staticbean for
            // any other position. The usetype 130 branch of request acts on the reply.
            doctorPresenter.checkIsPay(user,getIntent().getExtras().getInt("position") == 2 ? BookServicesThreeActivity.doctorRecord.getScheduleNo() : BookServicesOneActivity.staticbean.getScheduleNo(),"1");

    }
    /**
     * Filled only by the Alipay branch of mHandler, then sent by aPPNotify. out_trade_no is also
     * used by the usetype 1009 branch.
     */
    String trade_no = "";
    String out_trade_no = "";
    String resultStatus1 = "";

    /**
     * what-code that tags Alipay results posted to mHandler. Only this value is handled there.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * 像服务器发送交易信息
     */
    private void gotopay(){

        WXPayment wx = new WXPayment();
        // The same bus type string is set again in the usetype 113 and 104 branches.
        wx.setBusType("1000010004");//预约服务

        wx.setServiceName("服务费预收");
        wx.setServiceAmount(priceNo+"");// 金额单位是分而不是元

        if (BookServicesThreeActivity.currentMemFamily == null){
            if(getIntent().getExtras().getInt("position") == 1){
                if(BookServicesOneActivity.staticbean.getScheduleTime()!=null){
                    // The time range is split on "-", so "08:00-09:00" gives s[0] = "08:00" and
                    // s[1] = "09:00". The string needs at least one "-", or s[1] is out of range.
                    String s[] = BookServicesOneActivity.staticbean.getScheduleTime().split("-");
                    ProviderId = BookServicesOneActivity.staticbean.getId();//医生id
                    scheduleNo = BookServicesOneActivity.staticbean.getScheduleNo();//排班序号
                    orgId = BookServicesOneActivity.staticbean.getGeunId();//团体id
                    // For the user's own booking the member id appears in both id slots. The
                    // family branches put the family member's id in the second slot.
                    doctorPresenter.createBusinessInfo_selft(user,user.getMemberId(),user.getXm(),"", "0",user.getXm(), BookServicesOneActivity.staticbean.getServiceId()+"",doctorSchedultTime.getFeeId(), user.getMemberId(),BookServicesOneActivity.staticbean.getSchedultDate(), s[0], s[1],BookServicesOneActivity.staticbean.getGeunId(),"0","1", "2",BookServicesOneActivity.staticbean.getOrgaId()+"",user.getMobileTel(), "","0", wx, "",BookServicesOneActivity.staticbean.getScheduleNo(),"");
                    action.append("#createBusinessInfo_selft");
                }

            }else if(getIntent().getExtras().getInt("position") == 2){
                // Position 2 stores the service item id as ProviderId, where position 1 stores the
                // staticbean id.
                if(BookServicesThreeActivity.doctorRecord.getWorkTime()!=null){
                    String s[] = BookServicesThreeActivity.doctorRecord.getWorkTime().split("-");
                    ProviderId = BookServicesThreeActivity.doctorRecord.getServiceItemId();//服务id
                    scheduleNo = BookServicesThreeActivity.doctorRecord.getScheduleNo();//排班序号
                    orgId = BookServicesThreeActivity.doctorRecord.getOrgId();//团体id
                    // Passes an empty string in the slot where position 1 passes staticbean's
                    // organisation id.
                    doctorPresenter.createBusinessInfo_selft(user,user.getMemberId(),user.getXm(),"","0",user.getXm(), BookServicesThreeActivity.doctorRecord.getServiceItemId(), doctorSchedultTime.getFeeId(),user.getMemberId(), BookServicesThreeActivity.doctorRecord.getSchedulingDate(), s[0], s[1],BookServicesThreeActivity.doctorRecord.getOrgId(),"0", "1", "2","",user.getMobileTel(),"", "0", wx,"",BookServicesThreeActivity.doctorRecord.getScheduleNo(),"");
                    action.append("#createBusinessInfo_selft");
                }

            }

        }else{ //以家成员就诊
            // Same calls as the branch above, but with the family member's name, member id and
            // mobile in place of the user's.
            if(getIntent().getExtras().getInt("position") == 1){
                if(BookServicesOneActivity.staticbean.getScheduleTime()!=null){
                    String s[] = BookServicesOneActivity.staticbean.getScheduleTime().split("-");
                    ProviderId = BookServicesOneActivity.staticbean.getId();//医生id
                    scheduleNo = BookServicesOneActivity.staticbean.getScheduleNo();//排班序号
                    orgId = BookServicesOneActivity.staticbean.getGeunId();//团体id
                    doctorPresenter.createBusinessInfo_selft(user, user.getMemberId(), BookServicesThreeActivity.currentMemFamily.getName(), "", "0", BookServicesThreeActivity.currentMemFamily.getName(), BookServicesOneActivity.staticbean.getServiceId()+"", doctorSchedultTime.getFeeId(), BookServicesThreeActivity.currentMemFamily.getFmMemberId(), BookServicesOneActivity.staticbean.getSchedultDate(),  s[0], s[1], BookServicesOneActivity.staticbean.getGeunId(), "0", "1", "2",BookServicesOneActivity.staticbean.getOrgaId()+"", BookServicesThreeActivity.currentMemFamily.getMobile(), "", "0", wx, "",BookServicesOneActivity.staticbean.getScheduleNo(),"");
                    action.append("#createBusinessInfo_selft");
                }
            }else  if(getIntent().getExtras().getInt("position") == 2){
                if(BookServicesThreeActivity.doctorRecord.getWorkTime()!=null){
                    String s[] = BookServicesThreeActivity.doctorRecord.getWorkTime().split("-");
                    ProviderId = BookServicesThreeActivity.doctorRecord.getServiceItemId();//服务id
                    scheduleNo = BookServicesThreeActivity.doctorRecord.getScheduleNo();//排班序号
                    orgId = BookServicesThreeActivity.doctorRecord.getOrgId();//团体id
                    doctorPresenter.createBusinessInfo_selft(user, user.getMemberId(), BookServicesThreeActivity.currentMemFamily.getName(), "", "0", BookServicesThreeActivity.currentMemFamily.getName(), BookServicesThreeActivity.doctorRecord.getServiceItemId(), doctorSchedultTime.getFeeId(), BookServicesThreeActivity.currentMemFamily.getFmMemberId(), BookServicesThreeActivity.doctorRecord.getSchedulingDate(), s[0], s[1], BookServicesThreeActivity.doctorRecord.getOrgId(), "0", "1", "2","", BookServicesThreeActivity.currentMemFamily.getMobile(), "", "0", wx, "",BookServicesThreeActivity.doctorRecord.getScheduleNo(),"");
                    action.append("#createBusinessInfo_selft");
                }
            }

        }

    }
    /**
     * 手机端支付结果处理
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(BookServicesFourActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        try {
                            // The result is parsed as JSON and its nested
                            // "alipay_trade_app_pay_response" object supplies the trade numbers.
                            JSONObject jsonObject = new JSONObject(resultInfo);
                            jsonObject = jsonObject.optJSONObject("alipay_trade_app_pay_response");

                            // The trade number is also stored in the static WXPayment.PrepayId,
                            // alongside this activity's own fields.
                            WXPayment.PrepayId = jsonObject.optString("trade_no");
                            trade_no =  jsonObject.optString("trade_no");
                            out_trade_no =  jsonObject.optString("out_trade_no");
                            resultStatus1 = resultStatus;
                            // Reports the result with pay type "2", the same code the usetype 113
                            // branch uses for the Alipay pathway.
                            aPPNotify("2");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(BookServicesFourActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        // Lets the user press pay again after a failed or cancelled Alipay
                        // payment.
                        pay_bt.setClickable(true);
                        pay_bt.setBackgroundColor(Color.parseColor("#23b6bc"));

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    @Override
    public void onDestroy() {
        // Resets the shared WXPayment state. The usetype 104 branch only launches WeChat while
        // paystate is 101.
        WXPayment.payactivity="";
        WXPayment.paystate = 101;
        super.onDestroy();
    }
    /**
     * Set by gotopay and later passed to noticePoolItem in the usetype 105 branch.
     */
    private String scheduleNo;//住院手术排班序号
    /**
     * Holds the booking id returned in the usetype 113 branch, for use in the usetype 105 branch.
     */
    private String businessId;
    /**
     * Set by gotopay and copied into the payment request in the usetype 113 branch.
     */
    private String ProviderId;// 医生id 服务id



    /**
     * 支付结果通知，上送商户后台系统
     */

    public void aPPNotify(String PayType) {
        payPresenter.appNotify(user, trade_no, out_trade_no,  resultStatus1, PayType);
        action.append("#paymentSyncNotify");

    }


    /**
     * Interface stubs start here. Each returns null or does nothing, except getContext.
     */
    @Override
    public String getDoctorId() {
        return null;
    }

    @Override
    public void acceptMessage(List<MemberFamily> families) {

    }

    @Override
    public void agree(MemberFamily familys) {

    }

    @Override
    public void delete(MemberFamily familys) {

    }

    @Override
    public User getUser_2() {
        return null;
    }

    @Override
    public void success(List<MemberFamily> memberlist) {

    }


    @Override
    public void addSuccess(Doctor doctors) {
    }

    @Override
    public void add(MemberFamily familys) {

    }

    @Override
    public void signSuccess() {

    }

    @Override
    public void checkLoginToast(String msg) {

    }

    /**
     * Returns this activity itself.
     */
    @Override
    public Context getContext() {
        return this;
    }



    @Override
    public void getCode(String results) {



    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }



    @Override
    public void update(MemberFamily family) {


    }

    @Override
    public String getWorkDate() {
        return null;
    }

    @Override
    public void setDoctorWorkList(List<DoctorWorkTable> datas) {
    }
    @Override
    public void addDoctorRecordSuccess(DoctorRecord str) {
    }


    @Override
    public void pay(WXPayment req) {

    }

    @Override
    public void showDialog(boolean isShow) {

    }
    @Override
    public void loadingDialog(long currentLength, long contentLength, boolean done) {

    }
    @Override
    public void showLoading(int flag) {

    }
    @Override
    public void showMemberBanner(ArrayList<Url> urls) {

    }
    @Override
    public void showNetWorkError(int e) {

    }


    /**
     * Handles every server reply by usetype. An empty reply is dropped, which leaves the pay
     * button in whatever state it had.
     */
    @Override
    public void request(String result1,int usetype) {
        if(TextUtils.isEmpty(result1)){
            return;
        }

        // Service notice reply. It is handled before CheckMessage parsing, and non-empty content
        // reveals the instructions panel.
        if (usetype == 131){
            try {
                JSONObject jsonObject = new JSONObject(result1);
                String s = jsonObject.optString("content");
                if (!s.isEmpty()){
                    ll_service_instructions.setVisibility(View.VISIBLE);
                    tv_service_instructions.setText(s);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        try {
            // Parsed once for all remaining cases. Only the 113 and 130 branches read its code and
            // message.
            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result1);
            switch (usetype){
                // Confirms the order using the Alipay out_trade_no stored by mHandler.
                case 1009:
                    payPresenter.orderSuccess(user, out_trade_no);
                    action.append("#orderSuccess");
                    break;
                // Sends the Alipay result notice again with the stored values.
                case 1010:
                    aPPNotify("2");
                    break;
                // Closes this screen and any earlier booking screens the application still holds.
                // It clears the WeChat payment tag and switches the main activity to the order
                // record fragment. finish() is also called directly, so this screen closes even if
                // the name lookup misses it.
                case 102: {//跳转到预约记录
                    BookServicesFourActivity activity =(BookServicesFourActivity) SApplication.getInstance().getActivityByName("BookServicesFourActivity");
                    if(activity != null){
                        activity.finish();
                    }
                    BookServicesThreeActivity activity2 =(BookServicesThreeActivity) SApplication.getInstance().getActivityByName("BookServicesThreeActivity");
                    if(activity2 != null){
                        activity2.finish();
                    }
                    BookServicesTwoActivity activity3 =(BookServicesTwoActivity) SApplication.getInstance().getActivityByName("BookServicesTwoActivity");
                    if(activity3 != null){
                        activity3.finish();
                    }
                    BookServicesOneActivity activity4 =(BookServicesOneActivity) SApplication.getInstance().getActivityByName("BookServicesOneActivity");
                    if(activity4 != null){
                        activity4.finish();
                    }
                    WXPayment.payactivity = "";
                    finish();
                    MainActivity.mainPresenter.switchFragment(R.id.frame_main,
                            MainActivity.mainPresenter.getDoctorOrderRecordFragment(), "DoctorOrderRecordFragment");
                    break;
                }
                // Booking creation reply. When code is 1, its content is the booking id, and a
                // payment request is built from it together with ProviderId from gotopay and the
                // chosen channel.
                case 113://创建预约列表
                    if (checkMessage.code == 1){
                        JSONObject jsonObject = new JSONObject(result1);
                        WXPayment wXPayment = new WXPayment();

                        wXPayment.setProviderId(ProviderId);
                        wXPayment.setComsumerId(user.getMemberId());
                        if (model == Pay.WeChat){ //微信
                            wXPayment.setPathway("1");
                        }else if (model == Pay.Pay){  //支付宝
                            wXPayment.setPathway("2");
                        }
                        WXPayment.BusType = "1000010004";//预约服务
                        wXPayment.setBusType("1000010004");
                        wXPayment.setServiceName("服务费预收");

                        wXPayment.setServiceAmount(priceNo+"");// 金额单位是分而不是元
                        // Kept in businessId for the usetype 105 branch.
                        wXPayment.setBusinessId(jsonObject.optString("content"));
                        businessId = jsonObject.optString("content");

                        wXPayment.setFamilyMembers("");
                        // A positive amount goes to the chosen payment channel. A zero amount (for
                        // example, a price below 0.005 yuan after rounding) skips both channels
                        // and goes through submitPayment_selft.
                        if (priceNo>0){
                            if (model == Pay.WeChat){
                                payPresenter.submitAlonePayment(user,wXPayment,orgId, orgId, "", "");
                                action.append("#submitPayment");
                            }else if (model == Pay.Pay){
                                payPresenter.alipaymentOrderPay(user,wXPayment,orgId, orgId, "", "");
                                action.append("#submitPayment");
                            }

                        }else{
                            payPresenter.submitPayment_selft(user,wXPayment);
                        }

                    }else{
                        pay_bt.setClickable(true);
                        pay_bt.setBackgroundColor(Color.parseColor("#23b6bc"));
                        MyTools.showToast(BookServicesFourActivity.this,checkMessage.message);
                    }

                    break;
                // Same cleanup as usetype 102 for position 1. For position 2,
                // BookServicesRecordDetailActivity is closed in place of the second and first
                // booking screens. Any other position does nothing.
                case 106:

                    if(getIntent().getExtras().getInt("position") == 1){
                        BookServicesFourActivity activity1 =(BookServicesFourActivity) SApplication.getInstance().getActivityByName("BookServicesFourActivity");
                        if(activity1 != null){
                            activity1.finish();
                        }
                        BookServicesThreeActivity activity0 =(BookServicesThreeActivity) SApplication.getInstance().getActivityByName("BookServicesThreeActivity");
                        if(activity0 != null){
                            activity0.finish();
                        }
                        BookServicesTwoActivity activity2 =(BookServicesTwoActivity) SApplication.getInstance().getActivityByName("BookServicesTwoActivity");
                        if(activity2 != null){
                            activity2.finish();
                        }
                        BookServicesOneActivity activity3 =(BookServicesOneActivity) SApplication.getInstance().getActivityByName("BookServicesOneActivity");
                        if(activity3 != null){
                            activity3.finish();
                        }
                        WXPayment.payactivity = "";
                        finish();
                        MainActivity.mainPresenter.switchFragment(R.id.frame_main,
                                MainActivity.mainPresenter.getDoctorOrderRecordFragment(), "DoctorOrderRecordFragment");
                    }else if(getIntent().getExtras().getInt("position") == 2){
                        BookServicesFourActivity activity1 =(BookServicesFourActivity) SApplication.getInstance().getActivityByName("BookServicesFourActivity");
                        if(activity1 != null){
                            activity1.finish();
                        }
                        BookServicesThreeActivity activity0 =(BookServicesThreeActivity) SApplication.getInstance().getActivityByName("BookServicesThreeActivity");
                        if(activity0 != null){
                            activity0.finish();
                        }
                        BookServicesRecordDetailActivity activity2 =(BookServicesRecordDetailActivity) SApplication.getInstance().getActivityByName("BookServicesRecordDetailActivity");
                        if(activity2 != null){
                            activity2.finish();
                        }

                        WXPayment.payactivity = "";
                        finish();
                        MainActivity.mainPresenter.switchFragment(R.id.frame_main,
                                MainActivity.mainPresenter.getDoctorOrderRecordFragment(), "DoctorOrderRecordFragment");
                    }


                    break;
                // WeChat order reply. Its content is a JSON string holding the WeChat payment
                // fields, so it is parsed a second time.
                case 104://创建预约列表提交

                    MyTools.showToast(BookServicesFourActivity.this,"成功生成预约单，正在调起第三方支付...");
                    JSONObject jsonObject = new JSONObject(result1);
                    String content = jsonObject.optString("content");

                    JSONObject jsonObject1 = new JSONObject(content);
                    String appid = jsonObject1.optString("appid");
                    String noncestr = jsonObject1.optString("noncestr");
                    String packageValue = jsonObject1.optString("package");
                    String partnerid = jsonObject1.optString("partnerid");
                    String prepayid = jsonObject1.optString("prepayid");
                    String sign = jsonObject1.optString("sign");
                    String timestamp = jsonObject1.optString("timestamp");


                    // Stored statically so the usetype 107 branch can confirm the order after
                    // WeChat returns.
                    WXPayment.out_trade_no =  jsonObject1.optString("out_trade_no");

                    // WeChat is launched only while paystate is 101, the value onDestroy restores.
                    // The payactivity tag tells position 1 from position 2.
                    if(WXPayment.paystate==101){
                        if (getIntent().getExtras().getInt("position") == 1 ){
                            WXPayment.payactivity = "BookServicesFourActivity";
                        }else if(getIntent().getExtras().getInt("position") == 2 ){
                            WXPayment.payactivity = "BookServicesFourActivity2";
                        }

                        WXPayment req = new WXPayment();
                        req.setBusType("1000010004");
                        req.setAppid(appid);
                        req.setNonceStr(noncestr);
                        req.setPackageValue(packageValue);
                        req.setPartnerId(partnerid);
                        req.setPrepayId(prepayid);
                        req.setSign(sign);
                        req.setTimeStamp(timestamp);

                        WXPayment.BusType = "1000010004";//预约服务
                        payPresenter.sendToWX(req);
                    }

                    break;
                // Passes the reply content on to noticePoolItem, together with scheduleNo from
                // gotopay and businessId from the usetype 113 branch.
                case 105://保存成功后调用通知接口
                    JSONObject jsonObject2 = new JSONObject(result1);

                    String dd = jsonObject2.optString("content");

                    payPresenter.noticePoolItem(user, scheduleNo, dd, businessId);

                    break;
                // Confirms the WeChat order through the static out_trade_no from the usetype 104
                // branch, then does the same cleanup and navigation as usetype 102.
                case 107:
                    payPresenter.orderSuccess(user, WXPayment.out_trade_no);
                    action.append("#orderSuccess");

                    BookServicesFourActivity activity1 =(BookServicesFourActivity) SApplication.getInstance().getActivityByName("BookServicesFourActivity");
                    if(activity1 != null){
                        activity1.finish();
                    }
                    BookServicesThreeActivity activity0 =(BookServicesThreeActivity) SApplication.getInstance().getActivityByName("BookServicesThreeActivity");
                    if(activity0 != null){
                        activity0.finish();
                    }
                    BookServicesTwoActivity activity2 =(BookServicesTwoActivity) SApplication.getInstance().getActivityByName("BookServicesTwoActivity");
                    if(activity2 != null){
                        activity2.finish();
                    }
                    BookServicesOneActivity activity3 =(BookServicesOneActivity) SApplication.getInstance().getActivityByName("BookServicesOneActivity");
                    if(activity3 != null){
                        activity3.finish();
                    }
                    WXPayment.payactivity = "";
                    finish();
                    MainActivity.mainPresenter.switchFragment(R.id.frame_main,
                            MainActivity.mainPresenter.getDoctorOrderRecordFragment(), "DoctorOrderRecordFragment");

                    break;
                // Alipay order reply. Its content is the order string handed to PayTask.
                case 108://开启支付宝支付
                    try {
                        JSONObject jsonObject22 = new JSONObject(result1);
                        String orderInfo = jsonObject22.optString("content");
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {

                                PayTask alipay = new PayTask(BookServicesFourActivity.this);
                                // payV2 blocks until the payment ends, so it runs on its own
                                // thread. The result map goes back to mHandler.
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

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // Pay check reply. Code 0 means the order is already paid: the trade number is
                // read from the nested content and the payment is queried without paying again.
                // Code 1 goes on to gotopay. Any other code does nothing, and the button stays
                // disabled.
                case 130://获取能否支付信息
                    if (checkMessage.code == 0){
                        MyTools.showToast(BookServicesFourActivity.this,"当前订单已支付完成，正在为您生成预约单");
                        JSONObject jsonObject33 = new JSONObject(result1);
                        String xingyiNo =jsonObject33.optString("content");

                        // The content is itself a JSON string, so it is parsed a second time to
                        // read tradeNo.
                        JSONObject jsonObject22 = new JSONObject(xingyiNo);
                        WXPayment.out_trade_no= jsonObject22.optString("tradeNo");
                        payPresenter.queryPayement_weixin(user);
                        action.append("#paymentSyncNotify");
                    }else  if (checkMessage.code == 1){
                        gotopay();
                    }
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
