/*
 * Handles the last step of booking a doctor appointment. It shows the doctor and the chosen slot,
 * and lets the user pick a payment route, the isSheBaoChoosed toggle or a company protocol. It
 * then creates the order and starts payment. Intent extras feed the fields read in initView, and
 * the presenters answer through request(), whose requestCode switch chains one server call to the
 * next. Alipay results come back on a worker thread and return through mHandler, which then
 * notifies the server via aPPNotify. The fields pay_model, protocolType, isSheBaoChoosed, id,
 * actuallypay, businessId and preid carry state between these steps, so they must hold their
 * values before the replies that read them arrive.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.sms.smsmemberappjklh.smsmemberapp.bean.CompanyProtocol;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorDetail;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecord;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorSchedultTime;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Goods;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.PayResult;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignDoctorStatus;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.bean.WXPayment;
import com.sms.smsmemberappjklh.smsmemberapp.callback.DoctorManager;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.DoctorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.DoctorHandlerInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.PayPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.SignPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.PayInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.SignInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.ConstSettings;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorOrderThreeActivity extends BaseActivity implements DoctorHandlerInterface, PayInterface, SignInterface {
    /**
     * Page name passed to MobclickAgent.onPageStart in onResume and to onPageEnd in onPause, so
     * both calls use the same key.
     */
    private final String mPageName = "DoctorOrderThreeActivity";
    private DoctorPresenter doctorPresenter;
    /**
     * Built in initView with a fixed message; showDialog shows it while an order is being created
     * and dismisses it when a later reply arrives or a step stops with an error.
     */
    private LoadingDialog loadingDialog;

    @ViewInject(R.id.btn_next)
    private Button btn_submit;
    /**
     * Read from the "doctorDetail" extra; when it is null, initViewDatas leaves the doctor header
     * unfilled and onaddClick does nothing.
     */
    private DoctorDetail doctorDetail;
    @ViewInject(R.id.img_head)
    private ImageView img_head;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.rb_level)
    private RatingBar rb_level;
    @ViewInject(R.id.tv_commend)
    private TextView tv_commend;
    @ViewInject(R.id.tv_hos)
    private TextView tv_hos;
    @ViewInject(R.id.tv_addr)
    private TextView tv_addr;
    @ViewInject(R.id.tv_addorremove)
    private ImageView tv_addorremove;
    @ViewInject(R.id.tv_info)
    private TextView tv_info;
    @ViewInject(R.id.tv_sex)
    private TextView tv_sex;
    @ViewInject(R.id.tv_age)
    private TextView tv_age;
    @ViewInject(R.id.tv_schedultdate)
    private TextView tv_schedultdate;
    @ViewInject(R.id.price)
    private TextView price;

    @ViewInject(R.id.lin_wechat)
    private LinearLayout lin_wechat;
    @ViewInject(R.id.lin_pay)
    private LinearLayout lin_pay;
    @ViewInject(R.id.lin_yinlian)
    private LinearLayout lin_yinlina;
    @ViewInject(R.id.lin_pay_yb)
    private LinearLayout lin_pay_yb;
    @ViewInject(R.id.lin_xc_yb)
    private LinearLayout lin_xc_yb;
    /**
     * Built on the first call to saveAndShowPayModel, after injection has filled the five layouts,
     * and kept in that fixed order for the tick loop.
     */
    private LinearLayout[] linearLayouts;

    /**
     * Currently selected payment route. setPayModel, saveAndShowPayModel and onSBClick write it,
     * and the submit methods and reply steps branch on it to choose payMethod and the payment
     * call.
     */
    private Pay pay_model;

    @ViewInject(R.id.img_signstatus)
    private ImageView img_signstatus;
    private SignPresenter signpresenter;
    private PayPresenter pyPresenter;

    /**
     * Gets "#name" appended for each server call made while the screen is visible, e.g.
     * "#queryCompanyProtocol#computeDiscount"; onPause reports the string to MonitorPresenter and
     * then empties it.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Time the screen last became visible, set in onResume and sent with the onPause report
     * together with the current time.
     */
    private String accessTime = "";
    @ViewInject(R.id.iv_shebaoka)
    private ImageView iv_shebaoka;
    /**
     * True while the ll_shebaoka toggle is on. It hides the protocol list, forces protocolType to
     * "" at submit, and sends submission through checkIsPaySB instead of
     * checkScheduleServiceIsValid.
     */
    private boolean isSheBaoChoosed = false;
    @ViewInject(R.id.ll_doctor_paytype)
    private LinearLayout ll_doctor_paytype;
    @ViewInject(R.id.ll_doctor_paytype_yb)
    private LinearLayout ll_doctor_paytype_yb;
    @ViewInject(R.id.ll_adoctor_price)
    private LinearLayout ll_adoctor_price;
    @ViewInject(R.id.ll_pay_log)
    private LinearLayout ll_pay_log;
    @ViewInject(R.id.tv_pay_log1)
    private TextView tv_pay_log1;
    @ViewInject(R.id.tv_pay_log2)
    private TextView tv_pay_log2;
    @ViewInject(R.id.tv_pay_log3)
    private TextView tv_pay_log3;
    @ViewInject(R.id.tv_pay_log4)
    private TextView tv_pay_log4;
    @ViewInject(R.id.tv_pay_log5)
    private TextView tv_pay_log5;

    @ViewInject(R.id.clv_shebaokalist)
    private CustomListView clv_shebaokalist;
    @ViewInject(R.id.payview)
    private View payview;
    /**
     * Index of the ticked row in clv_shebaokalist, or -1 when no protocol is ticked.
     */
    private int position = -1;
    List<CompanyProtocol> myCompanyProtocolList;
    CommonAdapter<CompanyProtocol> myadapter;
    /**
     * Type of the ticked company protocol, or "" when none. A non-empty value makes payMethod "1"
     * and isSheBao "1", and it takes the protocol branch of the 113 step.
     */
    private String protocolType = "";
    /**
     * Holds "1" when a protocol is in use and "" otherwise; it is passed along with the WeChat and
     * Alipay payment calls.
     */
    private String isSheBao = "";
    /**
     * Set by the 121 step (true for code 1, false for code 2) and read by the 113 step to choose
     * between paying at once and the protocol or HL7 branch.
     */
    private boolean isGetNo = false;

    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        // Submitting disables and darkens the button; coming back to this screen re-enables it so
        // the user can try again.
        btn_submit.setEnabled(true);
        btn_submit.setBackgroundResource(R.drawable.addkinship_ok_selector);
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
        // Reports this visit to MonitorPresenter with the user, device model, app version, member
        // id, a fixed page label, the actions collected since onResume, the current time and
        // accessTime.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "预约信息支付", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        // Emptying the buffer makes the next report cover only the next visible period.
        action.delete(0, action.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because it injects the views and reads the intent fields that
        // initViewDatas then displays.
        setContentView(R.layout.activity_doctorordertwo);
        initView();
        initViewDatas();
    }


    @Override
    public void initView() {
        super.initView();
        // Fills the @ViewInject fields and binds the @OnClick methods, so no view field may be
        // used before this line.
        ViewUtils.inject(this);
        setTitle("预约信息");
        setLeft(R.drawable.main_titlt_back);

        loadingDialog = new LoadingDialog(this);
        loadingDialog.message = "正在向医院发送挂号信息，请稍等...";

        doctorPresenter = new DoctorPresenter(this);
        signpresenter = new SignPresenter(this);
        pyPresenter = new PayPresenter(this);
        // The slot details come from extras set by the caller. They give the date, the time range
        // that is later split on "-", the scheduleNo used by the check calls, and
        // doctorSchedultTime, which supplies the org id, fee id, team id and org type.
        doctorDetail = (DoctorDetail) getIntent()
                .getSerializableExtra("doctorDetail");
        date = getIntent().getStringExtra("schedultDate");
        time = getIntent().getStringExtra("scheduleTime");
        scheduleNo = getIntent().getStringExtra("scheduleNo");
        // Also stored on the application object, so code outside this activity can read the slot
        // number.
        SApplication.getInstance().scheduleNo = scheduleNo;
        doctorWorkTableId = getIntent().getStringExtra("doctorWorkTableId");
        doctorSchedultTime = (DoctorSchedultTime) getIntent().getSerializableExtra("doctorSchedultTime");
        myCompanyProtocolList = new ArrayList<>();
        // Asks for the company protocols of the patient named by the "memberUserId" extra; the 120
        // step of request fills myCompanyProtocolList from the reply.
        doctorPresenter.queryCompanyProtocol(user,doctorSchedultTime.getOrgId(),getIntent().getStringExtra("memberUserId"));
        action.append("#queryCompanyProtocol");//queryCompanyProtocol
        // Draws each protocol with its name and a tick. Because convert also writes protocolType,
        // the field follows a tap only after notifyDataSetChanged has redrawn the list.
        myadapter = new CommonAdapter<CompanyProtocol>(this, myCompanyProtocolList, R.layout.item_companyprotocol) {
            @Override
            public void convert(ViewHolder viewHolder, final CompanyProtocol companyProtocol) {
                viewHolder.setText(R.id.text, companyProtocol.getProtocolName());
                // The row at position is drawn ticked, and protocolType follows the tapped row's
                // type; a second tap on it clears the tick and protocolType. All other rows are
                // drawn unticked, so at most one protocol is chosen.
                if (viewHolder.getPosition() == position) {
                    viewHolder.setVisible(R.id.iv_isshebaokabt, true);
                    protocolType = companyProtocol.getProtocolType();
                } else {
                    viewHolder.setVisible(R.id.iv_isshebaokabt, false);
                }
            }
        };
        clv_shebaokalist.setAdapter(myadapter);
        clv_shebaokalist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The parameter shadows the field, so the field is reached through
                // DoctorOrderThreeActivity.this. Tapping the ticked row resets it to -1, and
                // tapping another row moves the tick there.
                if (DoctorOrderThreeActivity.this.position == position) {
                    DoctorOrderThreeActivity.this.position = -1;
                    protocolType = "";
                } else {
                    DoctorOrderThreeActivity.this.position = position;
                }
                // Redraws the list so convert runs again and moves the tick and protocolType to
                // the new row.
                myadapter.notifyDataSetChanged();
            }
        });

        // A non-zero "IsContract" extra shows img_signstatus; zero, or a missing extra that Bundle
        // reads as 0, hides it.
        if (getIntent().getExtras().getInt("IsContract") != 0) {
            img_signstatus.setVisibility(View.VISIBLE);
        } else {
            img_signstatus.setVisibility(View.GONE);
        }
        // Converts the yuan price to whole cents by rounding: 12.5 gives 1250, and a missing
        // price gives 0.
        priceNo = (int) Math.round(getIntent().getExtras().getDouble("price") * 100);
        // A positive price requests the discounted price and keeps the pay panels. A price of 0
        // hides the price, the notes and the payment-type panels, and the later payment steps then
        // go straight to submitPayment_selft.
        if (priceNo > 0)
        {
            // Sends the price in yuan as a string, e.g. 12.5 becomes "12.5"; the 124 step writes
            // the discounted figure into price.
            doctorPresenter.computeDiscount(user,doctorSchedultTime.getOrgId(),"1000010001", getIntent().getExtras().getDouble("price") + "");
            action.append("#computeDiscount");//computeDiscount
        }else{
            ll_pay_log.setVisibility(View.GONE);
            ll_adoctor_price.setVisibility(View.GONE);
            ll_doctor_paytype.setVisibility(View.GONE);
        }
        // Picks the default payment route from the user's pathway, then loads the first set of
        // payment notes.
        setPayModel();
        setNotes(1);
    }

    /**
     * Fills the five note lines. Case 1 gives the notes for the normal payment panel and case 2
     * the notes shown while the isSheBaoChoosed toggle is on; any other value leaves the texts as
     * they were.
     */
    private void setNotes(int typeno) {
        switch (typeno) {
            case 1:
                tv_pay_log1.setText("1.自费患者使用本系统预约需在线支付医生诊金，预约成功后，请在就诊日的预约时间内提前到就诊科室的分诊台候诊。");
                tv_pay_log2.setText("2.使用医保卡挂号缴费患者，预约时不要进行在线支付；预约成功后，请在就诊日的预约时间内提前到医院收费窗口，持医保卡办理医保记账缴费取号。");
                tv_pay_log3.setText("3.每位专家同一天内限预约1次。");
                tv_pay_log4.setText("4.预约成功后因故不能按时就诊，请于就诊日前一天18:00前及时取消预约。");
                tv_pay_log5.setText("5.预约就诊日当天当班不就诊，请务必在3天内来医院退医生诊金，否则医院不再安排就诊及退费。");
                break;
            case 2:
                tv_pay_log1.setText("1.自费患者使用本系统预约需在线支付医生诊金，预约成功后，请在就诊日的预约时间内提前到就诊科室的分诊台候诊。");
                tv_pay_log2.setText("2.支付宝医保支付，暂仅用于基本医疗保险一档（综合医保）患者预约付费，其他医保患者（二档三档及生育保险）可选择其他支付方式。一档医保预约患者，须于就诊当日就诊前使用本系统支付诊金，在预约时间前到就诊科室分诊台登记排队。");
                tv_pay_log3.setText("3.使用现场医保支付预约患者，预约时不要进行在线支付；预约成功后，请在就诊日的预约时间内提前到医院收费窗口，持医保卡办理医保记账缴费取号。");
                tv_pay_log4.setText("4.预约成功后因故不能按时就诊，请于就诊日前一天18:00前及时取消预约。");
                tv_pay_log5.setText("5.预约就诊日当天当班不就诊，请务必在3天内来医院退医生诊金，否则医院不再安排就诊及退费。");
                break;
        }

    }

    /**
     * Shows the payment routes named in user.getPathway() and preselects one. A single route
     * selects itself; "1,2" and "1,2,3" preselect the Pay route (lin_pay), and "1,3" preselects
     * WeChat. The string must match one of six exact values; any other value changes nothing, so
     * pay_model keeps its previous value, which is null on the first call.
     */
    private void setPayModel() {
        if (user.getPathway().equals("1")) {
            lin_wechat.setVisibility(View.VISIBLE);
            lin_pay.setVisibility(View.GONE);
            lin_yinlina.setVisibility(View.GONE);
            pay_model = Pay.WeChat;
            saveAndShowPayModel(lin_wechat);
        } else if (user.getPathway().equals("2")) {
            lin_wechat.setVisibility(View.GONE);
            lin_pay.setVisibility(View.VISIBLE);
            lin_yinlina.setVisibility(View.GONE);
            pay_model = Pay.Pay;
            saveAndShowPayModel(lin_pay);
        } else if (user.getPathway().equals("3")) {
            lin_wechat.setVisibility(View.GONE);
            lin_pay.setVisibility(View.GONE);
            lin_yinlina.setVisibility(View.VISIBLE);
            pay_model = Pay.YinLian;
            saveAndShowPayModel(lin_yinlina);
        } else if (user.getPathway().equals("1,2")) {
            lin_wechat.setVisibility(View.VISIBLE);
            lin_pay.setVisibility(View.VISIBLE);
            lin_yinlina.setVisibility(View.GONE);
            pay_model = Pay.Pay;
            saveAndShowPayModel(lin_pay);
        } else if (user.getPathway().equals("1,3")) {
            lin_wechat.setVisibility(View.VISIBLE);
            lin_pay.setVisibility(View.GONE);
            lin_yinlina.setVisibility(View.VISIBLE);
            pay_model = Pay.WeChat;
            saveAndShowPayModel(lin_wechat);
        } else if (user.getPathway().equals("1,2,3")) {
            lin_wechat.setVisibility(View.VISIBLE);
            lin_pay.setVisibility(View.VISIBLE);
            lin_yinlina.setVisibility(View.VISIBLE);
            pay_model = Pay.Pay;
            saveAndShowPayModel(lin_pay);
        }
    }

    /**
     * Fills the doctor header from doctorDetail and the date line from the extras. The header is
     * skipped when doctorDetail is null, but the date line is still set.
     */
    private void initViewDatas() {
        if (doctorDetail != null) {
            // A non-empty getHeadPic() is a path appended to SApplication.BASEURL. Otherwise a
            // default drawable is chosen: the male one when getSex() equals the literal code
            // below, and the female one for any other value.
            if (!TextUtils.isEmpty(doctorDetail.getHeadPic())) {
                ImageLoader.getInstance().displayImage(
                        SApplication.BASEURL
                                + doctorDetail
                                .getHeadPic(), img_head);
            } else {
                ImageLoader.getInstance()
                        .displayImage(null,
                                img_head);
                if(doctorDetail.getSex().equals("302001")) {
                    img_head.setImageResource(R.drawable.doctorman_default_head_img);
                }
                else {
                    img_head.setImageResource(R.drawable.doctorwoman_default_head_img);
                }
            }
            tv_name.setText(doctorDetail.getName() + " "
                    + doctorDetail.jobtitle(doctorDetail.getJobTitle()) + " "
                    + doctorDetail.geteducat(doctorDetail.getEducation()));
            // getAssLevel() is parsed as a float for the stars, e.g. "4.5" sets a rating of 4.5.
            rb_level.setRating(Float.parseFloat(doctorDetail.getAssLevel()));
            tv_commend.setText(doctorDetail.getAssCount() + "条");
            tv_hos.setText(doctorDetail.getHosName());
            tv_addr.setText(doctorDetail.getDetailAddress());
            tv_info.setText(doctorDetail.getSection());
            // Any sex value other than ConstSettings.MAN is shown as female.
            tv_sex.setText("\t"
                    + (ConstSettings.MAN.equals(doctorDetail
                    .getSex()) ? "男" : "女"));
            tv_age.setText("\t"
                    + doctorDetail
                    .getAge() + "岁");
            if (DoctorManager.getInstance().isExsit(doctorDetail.getDoctorId())) {
                tv_addorremove.setClickable(false);
                tv_addorremove.setBackgroundResource(R.drawable.adddoctor);
            } else {
                tv_addorremove.setBackgroundResource(R.drawable.yesadddoctor);
                tv_addorremove.setClickable(true);
            }
            // A doctor already added (DoctorManager) or on the team (isTeam) is not addable.
            if (doctorDetail.getIsTeam() == 0 && !DoctorManager.getInstance().isExsit(doctorDetail.getDoctorId())) {// 0  未关注  //1  已关注
                tv_addorremove.setBackgroundResource(R.drawable.yesadddoctor);
                tv_addorremove.setClickable(true);
            } else {
                tv_addorremove.setClickable(false);
                tv_addorremove.setBackgroundResource(R.drawable.adddoctor);
            }
        }

        // The "schedultDate" extra is reformatted to month and day, and the raw "scheduleTime"
        // extra follows after two tabs.
        String mdstr = DateUtil.formatDateStr2Desc(
                getIntent().getStringExtra("schedultDate"), "MM月dd日");
        tv_schedultdate.setText(mdstr
                + "\t\t"
                + getIntent()
                .getStringExtra("scheduleTime"));
    }

    @OnClick(R.id.left_icon)
    public void onLeftViewClick(View v) {
        finish();
    }

    @OnClick(R.id.tv_addorremove)
    public void onaddClick(View v) {
        // Sends the add-doctor request; addSuccess later records the doctor and disables this
        // button.
        if (doctorDetail != null) {
            doctorPresenter.addRecommendDoctor(user, doctorDetail);
            action.append("#addMyDoctorTeam");//addMyDoctorTeam
        }
    }

    /**
     * Tapping one of these four route rows selects that route. lin_xc_yb is not listed, so it is
     * selected only from onSBClick.
     */
    @OnClick({R.id.lin_wechat, R.id.lin_pay, R.id.lin_yinlian, R.id.lin_pay_yb})
    public void onLinearClick(View v) {
        saveAndShowPayModel(v);
    }

    /**
     * Marks v as the chosen route. Child 1 of the matching layout is shown, and child 1 of the
     * other four is made invisible, so each row keeps its layout space; every layout therefore
     * needs at least two children. pay_model is then derived from v, and a view that matches none
     * of lin_wechat, lin_pay, lin_pay_yb and lin_xc_yb (for example lin_yinlina) maps to YinLian.
     */
    private void saveAndShowPayModel(View v) {
        if (linearLayouts == null) {
            linearLayouts = new LinearLayout[]{lin_wechat, lin_pay, lin_yinlina, lin_pay_yb, lin_xc_yb};
        }
        for (int i = 0; i < linearLayouts.length; i++) {
            if (v == linearLayouts[i]) {
                linearLayouts[i].getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                linearLayouts[i].getChildAt(1).setVisibility(View.INVISIBLE);
            }
        }
        pay_model = v == lin_wechat ? Pay.WeChat
                : v == lin_pay ? Pay.Pay : v == lin_pay_yb ? Pay.PayYB : v == lin_xc_yb ? Pay.XCYB : Pay.YinLian;
    }


    /**
     * Switches isSheBaoChoosed on or off. Switching off restores the normal panel, notes 1, the
     * protocol list and the route chosen by setPayModel. Switching on hides the normal panel and
     * the protocol list and shows notes 2. For org type "108004" the registration price is fetched
     * again, with "1000010001" when switching off and "1000010007" when switching on, and the 117
     * step applies the reply.
     */
    @OnClick(R.id.ll_shebaoka)
    public void onSBClick(View v) {
        if (isSheBaoChoosed) {
            iv_shebaoka.setImageResource(R.drawable.shebao_choice_no);
            ll_doctor_paytype.setVisibility(View.VISIBLE);
            ll_doctor_paytype_yb.setVisibility(View.GONE);
            setNotes(1);
            clv_shebaokalist.setVisibility(View.VISIBLE);
            payview.setVisibility(View.VISIBLE);
            // A route the user tapped earlier is replaced here by the default for the user's
            // pathway.
            setPayModel();
            isSheBaoChoosed = false;
            if (doctorSchedultTime.getOrgType().equals("108004")) {
                doctorPresenter.getRegistPrice(user,doctorDetail.getDoctorId(),"1000010001",doctorSchedultTime.getOrgId(),doctorSchedultTime.getFeeId());
                action.append("#getRegistPrice");//getRegistPrice
            }
        } else {
            if (doctorSchedultTime.getOrgType().equals("108004")) {
                doctorPresenter.getRegistPrice(user,doctorDetail.getDoctorId(),"1000010007",doctorSchedultTime.getOrgId(),doctorSchedultTime.getFeeId());
                action.append("#getRegistPrice");//getRegistPrice
            }
            iv_shebaoka.setImageResource(R.drawable.shebao_choice_yes);
            ll_doctor_paytype.setVisibility(View.GONE);
            ll_doctor_paytype_yb.setVisibility(View.VISIBLE);
            // Only org type "108004" shows lin_pay_yb and uses PayYB; any other org type hides it
            // and selects lin_xc_yb as XCYB.
            if (doctorSchedultTime.getOrgType().equals("108004")) {
                lin_pay_yb.setVisibility(View.VISIBLE);
                setNotes(2);
                pay_model = Pay.PayYB;
                saveAndShowPayModel(lin_pay_yb);
                clv_shebaokalist.setVisibility(View.GONE);
                payview.setVisibility(View.GONE);
                isSheBaoChoosed = true;
            } else {
                lin_pay_yb.setVisibility(View.GONE);
                setNotes(2);
                pay_model = Pay.XCYB;
                saveAndShowPayModel(lin_xc_yb);
                clv_shebaokalist.setVisibility(View.GONE);
                payview.setVisibility(View.GONE);
                isSheBaoChoosed = true;
            }
        }
    }

    @OnClick(R.id.btn_next)
    public void onNextViewClick(View v) {
        gotoSubmitunchecked();
    }

    /**
     * Starts submission with a pre-check. protocolType is cleared first when the toggle is on, so
     * toggle orders go to checkIsPaySB and all other orders go to checkScheduleServiceIsValid.
     */
    private void gotoSubmitunchecked() {
        if (isSheBaoChoosed) {
            protocolType = "";
        }

        if (isSheBaoChoosed && protocolType.equals("")) {
            doctorPresenter.checkIsPaySB(user, scheduleNo, "1");
            action.append("#checkIsPay");//checkIsPay
        } else {
            doctorPresenter.checkScheduleServiceIsValid(user, scheduleNo);
            action.append("#checkScheduleServiceIsValid");//checkScheduleServiceIsValid
        }
    }

    /**
     * Derives payMethod and isSheBao, then creates the order. With the toggle on, PayYB gives "3"
     * and XCYB gives "2"; with the toggle off, a ticked protocol gives "1" and isSheBao "1", and
     * no protocol gives "". For "3" the order is not created here: MedicalCardIsBind is asked
     * first, and the 112 step of request repeats this derivation and creates the order.
     */
    private void gotoSubmitSB() {
        String payMethod = "";
        isSheBao = "";
        if (isSheBaoChoosed) {
            if (pay_model == Pay.PayYB) {
                payMethod = "3";
            } else if (pay_model == Pay.XCYB) {
                payMethod = "2";
            }
            // With the toggle on, a ticked protocol is ignored, so payMethod stays "3", "2" or "".
            protocolType = "";
        }

        if (!protocolType.equals("")) {
            isSheBao = "1";
            payMethod = "1";
        } else {
            isSheBao = "";
        }

        if (payMethod.equals("3")) {
            //判断是否绑定医保卡
            signpresenter.MedicalCardIsBind(user);
            action.append("#MedicalCardIsBind");
        } else {
            // scheduleTime is split at its hyphen, e.g. "08:00-08:30" gives "08:00" and "08:30",
            // which are passed as the two arguments after the date.
            String[] temp = time.split("-");
            WXPayment weixinpay = new WXPayment();
            weixinpay.setBusType("1000010001");
            weixinpay.setServiceName("诊金预收");
            // The amount is the price in cents as text, e.g. 12.5 yuan gives "1250".
            weixinpay.setServiceAmount(priceNo + "");
            // The loading dialog stays up until a later reply dismisses it.
            showDialog(true);
            doctorPresenter.createBusinessInfo_selft(
                    user,
                    user.getMemberId(),
                    user.getXm(),
                    getIntent().getStringExtra("msoContent"),
                    "0",
                    getIntent()
                            .getStringExtra("msoMemberName"),
                    doctorDetail.getDoctorId(),
                    doctorSchedultTime.getFeeId(),
                    getIntent().getStringExtra("memberUserId"),
                    date,
                    temp[0],
                    temp[1],
                    doctorSchedultTime.getOrgId(),
                    doctorSchedultTime.getTeamId(),
                    "1",
                    "1",
                    getIntent().getStringExtra("departmentId"),
                    getIntent().getStringExtra("edt_phone"),
                    getIntent().getStringExtra("edt_msg"),
                    "0",
                    weixinpay, getIntent().getStringExtra("filesname"), scheduleNo, payMethod);
            action.append("#createBusinessInfo_selft");//createBusinessInfo_selft
            // Disabled and darkened so a second tap does not create a second order; onResume and
            // the error branches of request re-enable it.
            btn_submit
                    .setBackgroundResource(R.drawable.addkinship_ok_down_bg);
            btn_submit.setEnabled(false);
        }
    }


    /**
     * Value returned by the 117 step; while it keeps its start value "0", the payment steps use
     * WeChat or Alipay for the full amount.
     */
    private String id = "0";
    /**
     * Set by the same 117 step as id, so it has a value whenever id differs from "0", and it is
     * read only then. A value of "0" routes payment to submitPayment_selft instead of WeChat or
     * Alipay.
     */
    private String actuallypay;
    /**
     * Price in whole cents, fixed in initView; the payment steps compare it with 0 to choose
     * between the paid routes and submitPayment_selft.
     */
    private int priceNo;
    String time, date, scheduleNo, doctorWorkTableId;
    private DoctorSchedultTime doctorSchedultTime;
    /**
     * Taken from the content of a 113 reply; it is sent with the payment calls and with the 125
     * push to the pool.
     */
    private String businessId;
    /**
     * Taken from the content of a 105 or 1012 reply, and later passed to noticePoolItem by the 125
     * step.
     */
    private String preid;

    /**
     * Uses the same payMethod derivation as gotoSubmitSB but creates the order directly, even when
     * payMethod is "3", without asking MedicalCardIsBind first.
     */
    private void gotoSubmit() {
        String[] temp = time.split("-");
        WXPayment weixinpay = new WXPayment();
        weixinpay.setBusType("1000010001");
        weixinpay.setServiceName("诊金预收");
        weixinpay.setServiceAmount(priceNo + "");
        showDialog(true);
        String payMethod = "";
        isSheBao = "";
        if (isSheBaoChoosed) {
            if (pay_model == Pay.PayYB) {
                payMethod = "3";
            } else if (pay_model == Pay.XCYB) {
                payMethod = "2";
            }
            protocolType = "";
        }

        if (!protocolType.equals("")) {
            isSheBao = "1";
            payMethod = "1";
        } else {
            isSheBao = "";
        }

        doctorPresenter.createBusinessInfo_selft(
                user,
                user.getMemberId(),
                user.getXm(),
                getIntent().getStringExtra("msoContent"),
                "0",
                getIntent()
                        .getStringExtra("msoMemberName"),
                doctorDetail.getDoctorId(),
                doctorSchedultTime.getFeeId(),
                getIntent().getStringExtra("memberUserId"),
                date,
                temp[0],
                temp[1],
                doctorSchedultTime.getOrgId(),
                doctorSchedultTime.getTeamId(),
                "1",
                "1",
                getIntent().getStringExtra("departmentId"),
                getIntent().getStringExtra("edt_phone"),
                getIntent().getStringExtra("edt_msg"),
                "0",
                weixinpay, getIntent().getStringExtra("filesname"), scheduleNo, payMethod);
        action.append("#createBusinessInfo_selft");//createBusinessInfo_selft
        btn_submit
                .setBackgroundResource(R.drawable.addkinship_ok_down_bg);
        btn_submit.setEnabled(false);

    }

    /**
     * Single callback for the presenters' replies. An empty result is dropped; otherwise the
     * generic code and message are parsed once into check, and requestCode picks the step. A
     * JSONException in any step is printed and the rest of that step is skipped.
     */
    @Override
    public void request(String resultString, int requestCode) {
        if (TextUtils.isEmpty(resultString)) {
            return;
        }
        try {
            CheckMessage check = JsonAnalysis.getCheckMessage(resultString);
            switch (requestCode) {
                // Code 1 continues with gotoSubmit; any code other than 0 or 1 does nothing.
                case 130:         //查询订单是否需要支付

                    switch (check.code) {
                        case 0: //所有订单已支付完成
                            MyTools.showToast(this, "当前订单已支付完成，正在为您生成预约单");
                            // content holds a nested JSON string, so it is parsed a second time to
                            // read tradeNo, which is stored statically for queryPayement_weixin.
                            JSONObject jsonObject = new JSONObject(resultString);
                            JSONObject object1 = new JSONObject(jsonObject.optString("content"));
                            WXPayment.out_trade_no = object1.optString("tradeNo");
                            pyPresenter.queryPayement_weixin(user);
                            action.append("#paymentSyncNotify");//paymentSyncNotify
                            break;
                        case 1: //需要支付
                            gotoSubmit();
                            break;
                    }
                    break;
                // Same as the 130 step, except that code 1 continues with gotoSubmitSB.
                case 126:
                    switch (check.code) {
                        case 0: //所有订单已支付完成
                            MyTools.showToast(this, "当前订单已支付完成，正在为您生成预约单");
                            JSONObject jsonObject = new JSONObject(resultString);
                            JSONObject object1 = new JSONObject(jsonObject.optString("content"));
                            WXPayment.out_trade_no = object1.optString("tradeNo");
                            pyPresenter.queryPayement_weixin(user);
                            action.append("#paymentSyncNotify");//paymentSyncNotify
                            break;
                        case 1: //需要支付
                            gotoSubmitSB();
                            break;
                    }
                    break;
                //生成预约单后调起微信支付
                case 104: {
                    // content is a JSON string with the WeChat pay parameters. out_trade_no is
                    // stored statically before payment so that the 107 step can confirm the order
                    // with it.
                    MyTools.showToast(this, "成功生成预约单，正在调起第三方支付...");
                    JSONObject jsonObject2 = new JSONObject(resultString);
                    String content = jsonObject2.optString("content");
                    JSONObject object2 = new JSONObject(content);
                    String appid = object2.optString("appid");
                    String nonceStr = object2.optString("noncestr");
                    String packageValue = object2.optString("package");
                    String partnerid = object2.optString("partnerid");
                    String prepayid = object2.optString("prepayid");
                    String sign = object2.optString("sign");
                    String timeStamp = object2.optString("timestamp");
                    WXPayment.out_trade_no = object2.optString("out_trade_no");
                    // The WeChat request is sent only while WXPayment.paystate is 101, the value
                    // that onDestroy writes back; otherwise the reply is parsed and the dialog
                    // stays up.
                    if (WXPayment.paystate == 101) {
                        // The "1" suffix on the stored name marks that a protocol was ticked when
                        // payment started.
                        if (!protocolType.equals("")) {
                            WXPayment.payactivity = "DoctorOrderThreeActivity1";
                        } else {
                            WXPayment.payactivity = "DoctorOrderThreeActivity";
                        }
                        WXPayment payment = new WXPayment();
                        payment.setBusType("1000010001");
                        payment.setAppid(appid);
                        payment.setNonceStr(nonceStr);
                        payment.setPackageValue(packageValue);
                        payment.setPartnerId(partnerid);
                        payment.setPrepayId(prepayid);
                        payment.setSign(sign);
                        payment.setTimeStamp(timeStamp);
                        WXPayment.BusType = "1000010001";
                        // The dialog is dismissed once the payment has been handed to WeChat.
                        pyPresenter.sendToWX(payment);
                        showDialog(false);
                    }
                    break;
                }
                // Stores content in preid, then sends the HL7 message with "1".
                case 105: {
                    JSONObject jsonObject5 = new JSONObject(resultString);
                    preid = jsonObject5.optString("content");
                    doctorPresenter.sendHL7MessageAgain(user, "1");
                    action.append("#sendHL7Message");//sendHL7Message
                    break;
                }
                case 1009: { // 支付宝同步通知
                    // Confirms the order with out_trade_no as captured by mHandler. The HL7
                    // message is then sent with "3" when neither the toggle nor a protocol is in
                    // use, with "1" when a protocol is ticked, and not at all when the toggle is
                    // on with no protocol.
                    pyPresenter.orderSuccess(user, out_trade_no);
                    action.append("#orderSuccess");
                    showDialog(false);
                    if (!isSheBaoChoosed && protocolType.equals("")) {
                        doctorPresenter.sendHL7MessageAgain(user, "3");
                        action.append("#sendHL7Message");//sendHL7Message
                    } else if (!protocolType.equals("")) {
                        doctorPresenter.sendHL7MessageAgain(user, "1");
                        action.append("#sendHL7Message");//sendHL7Message
                    }
                    // Closes the earlier booking screens that are still registered with
                    // SApplication, then this one, and shows the appointment record fragment on
                    // MainActivity. The same closing sequence appears in steps 1011, 106 and 107
                    // and in the failure branch of mHandler; 1011 and mHandler show
                    // MyOrderFragment instead.
                    DoctorInfoActivity doctorInfoActivity = (DoctorInfoActivity) SApplication.getInstance().getActivityByName("DoctorInfoActivity");
                    if (doctorInfoActivity != null) {
                        doctorInfoActivity.finish();
                    }
                    DoctorOrderOneActivity1 doctorOrderOneActivity1 = (DoctorOrderOneActivity1) SApplication.getInstance().getActivityByName("DoctorOrderOneActivity1");
                    if (doctorOrderOneActivity1 != null) {
                        doctorOrderOneActivity1.finish();
                    }
                    DoctorOrderTwoActivity doctorOrderTwoActivity = (DoctorOrderTwoActivity) SApplication.getInstance().getActivityByName("DoctorOrderTwoActivity");
                    if (doctorOrderTwoActivity != null) {
                        doctorOrderTwoActivity.finish();
                    }
                    finish();
                    MainActivity.mainPresenter.switchFragment(R.id.frame_main,
                            MainActivity.mainPresenter.getDoctorOrderRecordFragment(),
                            "DoctorOrderRecordFragment");
                    break;
                }
                case 1010: // 支付宝同步通知
                    // Sends the Alipay notification again with the stored trade values and pay
                    // type "2".
                    aPPNotify("2");
                    break;

                case 108: { // 支付宝支付
                    JSONObject jsonObject3 = new JSONObject(resultString);
                    // content is the signed order string passed unchanged to the Alipay SDK.
                    final String orderInfo = jsonObject3.optString("content");   // 订单信息

                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // payV2 blocks until the Alipay app returns, so it runs on a new
                            // thread. Its result map is handed to mHandler with what set to
                            // SDK_PAY_FLAG, so the result is read on the UI thread.
                            PayTask alipay = new PayTask(DoctorOrderThreeActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("msp", result.toString());

                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    // 在子线程中调起支付宝支付
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                    break;
                }

                case 1011: {
                    // Shows the notice, closes the booking screens and opens MyOrderFragment,
                    // where this kind of order is paid.
                    MyTools.showToast(this, "医保线上支付只能到我的订单中支付就诊当天的订单");
                    DoctorInfoActivity activity = (DoctorInfoActivity) SApplication.getInstance().getActivityByName("DoctorInfoActivity");
                    if (activity != null) {
                        activity.finish();
                    }
                    DoctorOrderOneActivity1 doctorOrderOneActivity11 = (DoctorOrderOneActivity1) SApplication.getInstance().getActivityByName("DoctorOrderOneActivity1");
                    if (doctorOrderOneActivity11 != null) {
                        doctorOrderOneActivity11.finish();
                    }
                    DoctorOrderTwoActivity doctorOrderTwoActivity1 = (DoctorOrderTwoActivity) SApplication.getInstance().getActivityByName("DoctorOrderTwoActivity");
                    if (doctorOrderTwoActivity1 != null) {
                        doctorOrderTwoActivity1.finish();
                    }
                    finish();
                    MainActivity.mainPresenter.switchFragment(R.id.frame_main,
                            MainActivity.mainPresenter.getMyOrderFragment(),
                            "MyOrderFragment");
                    break;
                }

                case 1012: {
                    JSONObject jsonObject11 = new JSONObject(resultString);
                    String content1 = jsonObject11.optString("content");
                    // Handled the same way as the 105 step: content becomes preid and the HL7
                    // message is sent with "1".
                    preid = content1;
                    doctorPresenter.sendHL7MessageAgain(user, "1");
                    action.append("#sendHL7Message");//sendHL7MessageAgain
                    break;
                }

                //推送=> 分诊池
                case 125:
                    // Code 1 pushes the booking to the pool with scheduleNo, preid and businessId,
                    // using the online variant when pay_model is PayYB. Other codes dismiss the
                    // dialog, show the message and re-enable submission.
                    if (check.code == 1) {
                        if (pay_model != Pay.PayYB) {
                            pyPresenter.noticePoolItem(user, scheduleNo, preid, businessId);
                            action.append("#noticePoolItem");//noticePoolItem
                        } else if (pay_model == Pay.PayYB) {
                            pyPresenter.noticePoolItem_Online(user, scheduleNo, preid, businessId);
                            action.append("#noticePoolItem_Online");//noticePoolItem_Online
                        }
                    } else {
                        showDialog(false);
                        MyTools.showToast(this, check.message);
                        btn_submit.setEnabled(true);
                        btn_submit.setBackgroundResource(R.drawable.addkinship_ok_selector);
                    }
                    break;

                //获取优惠后价格
                case 124:
                    // Code 1 shows content with a yuan sign; a later 117 reply overwrites it with
                    // the price from the extras.
                    if (check.code == 1) {
                        String content2 = new JSONObject(resultString).optString("content");
                        price.setText("￥" + content2);
                    } else {
                        MyTools.showToast(this, check.message);
                    }
                    break;


                //预约成功
                case 106: {
                    // Makes no server call: it closes the booking screens and opens
                    // DoctorOrderRecordFragment.
                    DoctorInfoActivity doctorInfoActivity1 = (DoctorInfoActivity) SApplication.getInstance().getActivityByName("DoctorInfoActivity");
                    if (doctorInfoActivity1 != null) {
                        doctorInfoActivity1.finish();
                    }
                    DoctorOrderOneActivity1 doctorOrderOneActivity11 = (DoctorOrderOneActivity1) SApplication.getInstance().getActivityByName("DoctorOrderOneActivity1");
                    if (doctorOrderOneActivity11 != null) {
                        doctorOrderOneActivity11.finish();
                    }
                    DoctorOrderTwoActivity doctorOrderTwoActivity1 = (DoctorOrderTwoActivity) SApplication.getInstance().getActivityByName("DoctorOrderTwoActivity");
                    if (doctorOrderTwoActivity1 != null) {
                        doctorOrderTwoActivity1.finish();
                    }
                    finish();
                    MainActivity.mainPresenter.switchFragment(R.id.frame_main,
                            MainActivity.mainPresenter.getDoctorOrderRecordFragment(),
                            "DoctorOrderRecordFragment");
                    break;
                }

                case 107: { //支付成功
                    // Confirms the order with the out_trade_no stored by the 104 step, then sends
                    // the HL7 message through the CFZF variant with "3" before closing the booking
                    // screens.
                    pyPresenter.orderSuccess(user, WXPayment.out_trade_no);
                    action.append("#orderSuccess");
                    doctorPresenter.sendHL7MessageAgainCFZF(user, "3");
                    action.append("#sendHL7Message");//sendHL7MessageCFZF

                    DoctorInfoActivity doctorInfoActivity = (DoctorInfoActivity) SApplication.getInstance().getActivityByName("DoctorInfoActivity");
                    if (doctorInfoActivity != null) {
                        doctorInfoActivity.finish();
                    }
                    DoctorOrderOneActivity1 doctorOrderOneActivity1 = (DoctorOrderOneActivity1) SApplication.getInstance().getActivityByName("DoctorOrderOneActivity1");
                    if (doctorOrderOneActivity1 != null) {
                        doctorOrderOneActivity1.finish();
                    }
                    DoctorOrderTwoActivity doctorOrderTwoActivity = (DoctorOrderTwoActivity) SApplication.getInstance().getActivityByName("DoctorOrderTwoActivity");
                    if (doctorOrderTwoActivity != null) {
                        doctorOrderTwoActivity.finish();
                    }
                    finish();
                    MainActivity.mainPresenter.switchFragment(R.id.frame_main,
                            MainActivity.mainPresenter.getDoctorOrderRecordFragment(),
                            "DoctorOrderRecordFragment");
                    break;
                }
                case 112: { //线上医保支付是否已开通
                    JSONObject jsonObjects = new JSONObject(resultString);
                    String status = jsonObjects.optString("status");
                    // Reads the top-level "status" field rather than check.code. Any value other
                    // than "0" repeats the payMethod derivation of gotoSubmitSB and creates the
                    // order; "0" shows a toast and leaves the button enabled.
                    if (!status.equals("0")) {
                        String payMethod = "";
                        isSheBao = "";
                        if (isSheBaoChoosed) {
                            if (pay_model == Pay.PayYB) {
                                payMethod = "3";
                            } else if (pay_model == Pay.XCYB) {
                                payMethod = "2";
                            }
                            protocolType = "";
                        }

                        if (!protocolType.equals("")) {
                            isSheBao = "1";
                            payMethod = "1";
                        } else {
                            isSheBao = "";
                        }

                        String[] temp = time.split("-");
                        WXPayment weixinpay = new WXPayment();
                        weixinpay.setBusType("1000010001");
                        weixinpay.setServiceName("诊金预收");
                        weixinpay.setServiceAmount(priceNo + "");
                        showDialog(true);
                        doctorPresenter.createBusinessInfo_selft(
                                user,
                                user.getMemberId(),
                                user.getXm(),
                                getIntent().getStringExtra("msoContent"),
                                "0",
                                getIntent()
                                        .getStringExtra("msoMemberName"),
                                doctorDetail.getDoctorId(),
                                doctorSchedultTime.getFeeId(),
                                getIntent().getStringExtra("memberUserId"),
                                date,
                                temp[0],
                                temp[1],
                                doctorSchedultTime.getOrgId(),
                                doctorSchedultTime.getTeamId(),
                                "1",
                                "1",
                                getIntent().getStringExtra("departmentId"),
                                getIntent().getStringExtra("edt_phone"),
                                getIntent().getStringExtra("edt_msg"),
                                "0",
                                weixinpay, getIntent().getStringExtra("filesname"), scheduleNo, payMethod);
                        action.append("#createBusinessInfo_selft");//createBusinessInfo_selft
                        btn_submit.setBackgroundResource(R.drawable.addkinship_ok_down_bg);
                        btn_submit.setEnabled(false);
                    } else {
                        MyTools.showToast(this, "您尚未开通线上医保支付功能，请在\"我的会员-线上医保支付\"完成功能开通。");
                    }
                    break;
                }

                case 120: {//获取就诊人所拥有的保险列表
                    if (check.code == 1) {
                        // The list is cleared before the new rows are added, so repeated replies
                        // do not duplicate rows; content is itself a JSON array string.
                        myCompanyProtocolList.clear();
                        JSONObject jsonObjects1 = new JSONObject(resultString);
                        JSONArray array = new JSONArray(jsonObjects1.optString("content"));
                        List<CompanyProtocol> companyProtocolList = JsonAnalysis.getCompanyProtocolList(array);
                        myCompanyProtocolList.addAll(companyProtocolList);
                        myadapter.notifyDataSetChanged();
                    }
                    break;
                }

                // Code 1 carries the new order id in content, and three branches follow. The first
                // applies when the toggle is on with no protocol, and the second when isGetNo is
                // true; both build the same payment and run the same route tree. Otherwise a
                // ticked protocol leads to payment, and no protocol sends the HL7 message. Other
                // codes show the message and re-enable submission.
                case 113: //检测是否支付
                    if (check.code == 1) {
                        JSONObject object = new JSONObject(resultString);
                        if (isSheBaoChoosed && protocolType.equals("")) {
                            businessId = object.optString("content");
                            WXPayment weixinpay = new WXPayment();
                            weixinpay.setProviderId(doctorDetail.getDoctorId());
                            weixinpay.setComsumerId(user.getMemberId());
                            // Pathway is set for WeChat ("1") and Pay ("2"); for PayYB and XCYB it
                            // is left unset.
                            if (pay_model == Pay.WeChat) {
                                weixinpay.setPathway("1");
                            } else if (pay_model == Pay.Pay) {
                                weixinpay.setPathway("2");
                            }
                            // The static BusType is set together with the instance's busType; the
                            // PayYB route below overrides the instance's value with "1000010007".
                            WXPayment.BusType = "1000010001";
                            weixinpay.setBusType("1000010001");
                            weixinpay.setServiceName("诊金预收");
                            weixinpay.setServiceAmount(priceNo + "");
                            weixinpay.setBusinessId(object.optString("content"));
                            weixinpay.setFamilyMembers("");
                            // Traces the route tree. With priceNo 1250, the toggle off, id "5" and
                            // actuallypay "0", submitPayment_selft is called; with actuallypay
                            // "30" and pay_model Pay, alipaymentOrderPay is called. A priceNo of 0
                            // skips the tree and calls submitPayment_selft.
                            if (priceNo > 0) {
                                if (isSheBaoChoosed) {
                                    if (pay_model == Pay.PayYB) {
                                        weixinpay.setBusType("1000010007");
                                        pyPresenter.submitPayment_selft_Online(user, weixinpay, doctorSchedultTime.getOrgId(), id);
                                        action.append("#submitPayment_selft_Online");//submitPayment_selft_Online
                                    } else if (pay_model == Pay.XCYB) {
                                        pyPresenter.submitPayment_selft(user, weixinpay);
                                        action.append("#submitPayment_selft");//submitPayment_selft
                                    }
                                } else {
                                    // Until a code 117 reply arrives, id stays "0" and the full
                                    // price route is taken.
                                    if (id.equals("0")) {
                                        // Only WeChat and Pay have a call here. request handles
                                        // WeChat parameters in the 104 step and the Alipay order
                                        // string in the 108 step.
                                        if (pay_model == Pay.WeChat) {
                                            pyPresenter.submitAlonePayment(user, weixinpay, doctorSchedultTime.getOrgId(), id, isSheBao, protocolType);
                                            action.append("#submitPayment");//submitPayment
                                        } else if (pay_model == Pay.Pay) {
                                            pyPresenter.alipaymentOrderPay(user, weixinpay, doctorSchedultTime.getOrgId(), id, isSheBao, protocolType);
                                            action.append("#submitPayment");//submitPayment
                                        }
                                    } else {
                                        if (actuallypay.equals("0")) {
                                            pyPresenter.submitPayment_selft(user, weixinpay);
                                            action.append("#submitPayment_selft");//submitPayment_selft
                                        } else {
                                            if (pay_model == Pay.WeChat) {
                                                pyPresenter.submitAlonePayment(user, weixinpay, doctorSchedultTime.getOrgId(), id, isSheBao, protocolType);
                                                action.append("#submitPayment");//submitPayment
                                            } else if (pay_model == Pay.Pay) {
                                                pyPresenter.alipaymentOrderPay(user, weixinpay, doctorSchedultTime.getOrgId(), id, isSheBao, protocolType);
                                                action.append("#submitPayment");//submitPayment
                                            }
                                        }
                                    }
                                }
                            } else {
                                pyPresenter.submitPayment_selft(user, weixinpay);
                                action.append("#submitPayment_selft");//submitPayment_selft
                            }
                        } else {
                            // isGetNo is set to true by a code 1 reply in the 121 step; the
                            // payment is then built exactly as in the toggle branch.
                            if (isGetNo) {
                                businessId = object.optString("content");
                                WXPayment weixinpay = new WXPayment();
                                weixinpay.setProviderId(doctorDetail.getDoctorId());
                                weixinpay.setComsumerId(user.getMemberId());
                                if (pay_model == Pay.WeChat) {
                                    weixinpay.setPathway("1");
                                } else if (pay_model == Pay.Pay) {
                                    weixinpay.setPathway("2");
                                }
                                WXPayment.BusType = "1000010001";
                                weixinpay.setBusType("1000010001");
                                weixinpay.setServiceName("诊金预收");
                                weixinpay.setServiceAmount(priceNo + "");
                                weixinpay.setBusinessId(object.optString("content"));
                                weixinpay.setFamilyMembers("");
                                if (priceNo > 0) {
                                    if (isSheBaoChoosed) {
                                        if (pay_model == Pay.PayYB) {
                                            weixinpay.setBusType("1000010007");
                                            pyPresenter.submitPayment_selft_Online(user, weixinpay, doctorSchedultTime.getOrgId(), id);
                                            action.append("#submitPayment_selft_Online");//submitPayment_selft_Online
                                        } else if (pay_model == Pay.XCYB) {
                                            pyPresenter.submitPayment_selft(user, weixinpay);
                                            action.append("#submitPayment_selft");//submitPayment_selft
                                        }
                                    } else {
                                        if (id.equals("0")) {
                                            if (pay_model == Pay.WeChat) {
                                                pyPresenter.submitAlonePayment(user, weixinpay, doctorSchedultTime.getOrgId(), id, isSheBao, protocolType);
                                                action.append("#submitPayment");//submitPayment
                                            } else if (pay_model == Pay.Pay) {
                                                pyPresenter.alipaymentOrderPay(user, weixinpay, doctorSchedultTime.getOrgId(), id, isSheBao, protocolType);
                                                action.append("#submitPayment");//submitPayment
                                            }
                                        } else {
                                            if (actuallypay.equals("0")) {
                                                pyPresenter.submitPayment_selft(user, weixinpay);
                                                action.append("#submitPayment_selft");//submitPayment_selft
                                            } else {
                                                if (pay_model == Pay.WeChat) {
                                                    pyPresenter.submitAlonePayment(user, weixinpay, doctorSchedultTime.getOrgId(), id, isSheBao, protocolType);
                                                    action.append("#submitPayment");//submitPayment
                                                } else if (pay_model == Pay.Pay) {
                                                    pyPresenter.alipaymentOrderPay(user, weixinpay, doctorSchedultTime.getOrgId(), id, isSheBao, protocolType);
                                                    action.append("#submitPayment");//submitPayment
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    pyPresenter.submitPayment_selft(user, weixinpay);
                                    action.append("#submitPayment_selft");//submitPayment_selft
                                }
                            } else {
                                // businessId is stored before branching, so both the payment call
                                // and a later 125 push can use it.
                                businessId = object.optString("content");
                                // 选择了保险协议时
                                if (!protocolType.equals("")) {
                                    WXPayment weixinpay = new WXPayment();
                                    weixinpay.setProviderId(doctorDetail.getDoctorId());
                                    weixinpay.setComsumerId(user.getMemberId());
                                    if (pay_model == Pay.WeChat) {
                                        weixinpay.setPathway("1");
                                    } else if (pay_model == Pay.Pay) {
                                        weixinpay.setPathway("2");
                                    }
                                    WXPayment.BusType = "1000010001";
                                    weixinpay.setBusType("1000010001");
                                    weixinpay.setServiceName("诊金预收");
                                    weixinpay.setServiceAmount(priceNo + "");
                                    weixinpay.setBusinessId(businessId);
                                    weixinpay.setFamilyMembers("");
                                    if (priceNo > 0) {
                                        if (isSheBaoChoosed) {
                                            if (pay_model == Pay.PayYB) {
                                                pyPresenter.submitPayment_selft_Online(user, weixinpay, doctorSchedultTime.getOrgId(), id);
                                                action.append("#submitPayment_selft_Online");//submitPayment_selft_Online
                                            } else if (pay_model == Pay.XCYB) {
                                                pyPresenter.submitPayment_selft(user, weixinpay);
                                                action.append("#submitPayment_selft");//submitPayment_selft
                                            }
                                        } else {
                                            if (id.equals("0")) {
                                                if (pay_model == Pay.WeChat) {
                                                    pyPresenter.submitAlonePayment(user, weixinpay, doctorSchedultTime.getOrgId(), id, isSheBao, protocolType);
                                                    action.append("#submitPayment");//submitPayment
                                                } else if (pay_model == Pay.Pay) {
                                                    pyPresenter.alipaymentOrderPay(user, weixinpay, doctorSchedultTime.getOrgId(), id, isSheBao, protocolType);
                                                    action.append("#submitPayment");//submitPayment
                                                }
                                            } else {
                                                if (actuallypay.equals("0")) {
                                                    pyPresenter.submitPayment_selft(user, weixinpay);
                                                    action.append("#submitPayment_selft");//submitPayment_selft
                                                } else {

                                                    if (pay_model == Pay.WeChat) {
                                                        pyPresenter.submitAlonePayment(user, weixinpay, doctorSchedultTime.getOrgId(), id, isSheBao, protocolType);
                                                        action.append("#submitPayment");//submitPayment
                                                    } else if (pay_model == Pay.Pay) {
                                                        pyPresenter.alipaymentOrderPay(user, weixinpay, doctorSchedultTime.getOrgId(), id, isSheBao, protocolType);
                                                        action.append("#submitPayment");//submitPayment
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        pyPresenter.submitPayment_selft(user, weixinpay);
                                        action.append("#submitPayment_selft");//submitPayment_selft
                                    }
                                } else {// 推送Hl7消息
                                    // With no protocol ticked, no payment is made; the HL7 message
                                    // is sent with "1" instead.
                                    doctorPresenter.sendHL7Message(user, "1");
                                    action.append("#sendHL7Message");//sendHL7Message
                                }
                            }


                        }
                    } else {
                        // Any other code shows the server message and re-enables the submit
                        // button.
                        MyTools.showToast(this, check.message);
                        btn_submit.setEnabled(true);
                        btn_submit.setBackgroundResource(R.drawable.addkinship_ok_selector);
                    }
                    break;

                case 117: { //获取价格

                    if (check.code == 1) {
                        JSONObject jsonObjectcs = new JSONObject(resultString);
                        JSONObject jsonObjectsss = jsonObjectcs.optJSONObject("content");
                        // Stores id and actuallypay for the payment trees, then shows the price
                        // from the extras with at least one decimal, e.g. 12 shows "12.0" and
                        // 12.456 shows "12.46".
                        id = jsonObjectsss.optString("id");
                        actuallypay = jsonObjectsss.optString("actuallypay");
                        DecimalFormat df1 = new DecimalFormat("######0.0#");
                        price.setText("￥" + df1.format(getIntent().getExtras().getDouble("price")));

                        // With id "0", the price, payment types and notes are shown. With
                        // actuallypay "0", only the price is shown. Any other amount shows all
                        // three panels.
                        if (id.equals("0")) {
                            ll_adoctor_price.setVisibility(View.VISIBLE);
                            ll_doctor_paytype.setVisibility(View.VISIBLE);//支付方式
                            ll_pay_log.setVisibility(View.VISIBLE);//说明
                        } else if (actuallypay.equals("0")) {
                            ll_adoctor_price.setVisibility(View.VISIBLE);
                            ll_doctor_paytype.setVisibility(View.GONE);//支付方式
                            ll_pay_log.setVisibility(View.GONE);
                        } else {
                            ll_adoctor_price.setVisibility(View.VISIBLE);
                            ll_doctor_paytype.setVisibility(View.VISIBLE);//支付方式
                            ll_pay_log.setVisibility(View.VISIBLE);//说明
                        }
                    }
                    break;
                }
                // Code 1 sets isGetNo and code 2 clears it, and both continue with checkIsPay.
                // Other codes stop with the message and re-enable the button.
                case 121:
                    switch (check.code) {
                        case 1:
                            isGetNo = true;
                            doctorPresenter.checkIsPay(user, scheduleNo, "1");
                            action.append("#checkIsPay");
                            break;

                        case 2:
                            isGetNo = false;
                            doctorPresenter.checkIsPay(user, scheduleNo, "1");
                            action.append("#checkIsPay");
                            break;
                        default:
                            showDialog(false);
                            MyTools.showToast(this, check.message);
                            btn_submit.setEnabled(true);
                            btn_submit.setBackgroundResource(R.drawable.addkinship_ok_selector);
                            break;
                    }
                    break;

                case 122: //再次验证服务是否有效
                    // Code 1 runs the validity check again; other codes stop with the message and
                    // re-enable the button.
                    if (check.code == 1) {
                        doctorPresenter.checkScheduleServiceIsValidAgain(user, scheduleNo);
                        action.append("#checkScheduleServiceIsValid");
                    } else {
                        showDialog(false);
                        MyTools.showToast(this, check.message);
                        btn_submit.setEnabled(true);
                        btn_submit.setBackgroundResource(R.drawable.addkinship_ok_selector);
                    }
                    break;

                case 123: //验证服务是否有效
                    // Code 1 builds the payment with the stored businessId and runs the same route
                    // tree as the 113 step. Code 2 repeats the validity check, and other codes
                    // stop with the message.
                    switch (check.code) {
                        case 1:
                            WXPayment weixinpay = new WXPayment();
                            weixinpay.setProviderId(doctorDetail.getDoctorId());
                            weixinpay.setComsumerId(user.getMemberId());
                            if (pay_model == Pay.WeChat) {
                                weixinpay.setPathway("1");
                            } else if (pay_model == Pay.Pay) {
                                weixinpay.setPathway("2");
                            }
                            WXPayment.BusType = "1000010001";
                            weixinpay.setBusType("1000010001");
                            weixinpay.setServiceName("诊金预收");
                            weixinpay.setServiceAmount(priceNo + "");
                            weixinpay.setBusinessId(businessId);
                            weixinpay.setFamilyMembers("");
                            if (priceNo > 0) {
                                if (isSheBaoChoosed) {
                                    if (pay_model == Pay.PayYB) {
                                        pyPresenter.submitPayment_selft_Online(user, weixinpay, doctorSchedultTime.getOrgId(), id);
                                        action.append("#submitPayment_selft_Online");//submitPayment_selft_Online
                                    } else if (pay_model == Pay.XCYB) {
                                        pyPresenter.submitPayment_selft(user, weixinpay);
                                        action.append("#submitPayment_selft");//submitPayment_selft
                                    }
                                } else {
                                    if (id.equals("0")) {
                                        if (pay_model == Pay.WeChat) {
                                            pyPresenter.submitAlonePayment(user, weixinpay, doctorSchedultTime.getOrgId(), id, isSheBao, protocolType);
                                            action.append("#submitPayment");//submitPayment
                                        } else if (pay_model == Pay.Pay) {
                                            pyPresenter.alipaymentOrderPay(user, weixinpay, doctorSchedultTime.getOrgId(), id, isSheBao, protocolType);
                                            action.append("#submitPayment");//submitPayment
                                        }
                                    } else {
                                        if (actuallypay.equals("0")) {
                                            pyPresenter.submitPayment_selft(user, weixinpay);
                                            action.append("#submitPayment_selft");//submitPayment_selft
                                        } else {
                                            if (pay_model == Pay.WeChat) {
                                                pyPresenter.submitAlonePayment(user, weixinpay, doctorSchedultTime.getOrgId(), id, isSheBao, protocolType);
                                                action.append("#submitPayment");//submitPayment
                                            } else if (pay_model == Pay.Pay) {
                                                pyPresenter.alipaymentOrderPay(user, weixinpay, doctorSchedultTime.getOrgId(), id, isSheBao, protocolType);
                                                action.append("#submitPayment");//submitPayment
                                            }
                                        }
                                    }
                                }
                            } else {
                                pyPresenter.submitPayment_selft(user, weixinpay);
                                action.append("#submitPayment_selft");//submitPayment_selft
                            }
                            break;

                        case 2:
                            doctorPresenter.checkScheduleServiceIsValidAgain(user, scheduleNo);
                            action.append("#checkScheduleServiceIsValid");
                            break;
                        default:
                            showDialog(false);
                            MyTools.showToast(this, check.message);
                            btn_submit.setEnabled(true);
                            btn_submit.setBackgroundResource(R.drawable.addkinship_ok_selector);
                            break;
                    }
                    break;
            }
        } catch (JSONException e) {
            // A parse failure leaves the current step unfinished; nothing else is reset here.
            e.printStackTrace();
        }
    }

    /**
     * what value that marks the Alipay result message, so handleMessage can tell it apart from
     * other messages.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created while the activity is constructed on the UI thread, so handleMessage runs there and
     * can update views after the payment thread finishes.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed whatever the payment outcome.
            showDialog(false);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(DoctorOrderThreeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        JSONObject jsonObject;
                        try {
                            // On success, the result string is JSON. Its
                            // alipay_trade_app_pay_response object supplies trade_no and
                            // out_trade_no, which are kept with the status for aPPNotify and the
                            // 1009 and 1010 steps.
                            jsonObject = new JSONObject(resultInfo).optJSONObject("alipay_trade_app_pay_response");
                            WXPayment.PrepayId = jsonObject.optString("trade_no");
                            trade_no = jsonObject.optString("trade_no");
                            out_trade_no = jsonObject.optString("out_trade_no");
                            resultStatus1 = resultStatus;
                            //通知服务器支付状态 已支付
                            aPPNotify("2");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 其他值视为未完成支付，转到我的订单
                        Toast.makeText(DoctorOrderThreeActivity.this, "您有未完成的待支付订单，请及时支付或取消，避免号源浪费",
                                Toast.LENGTH_SHORT).show();
                        // Closes the booking screens with the same sequence as the 1011 step and
                        // leaves the unpaid order to MyOrderFragment.
                        DoctorInfoActivity doctorInfoActivity = (DoctorInfoActivity) SApplication.getInstance().getActivityByName("DoctorInfoActivity");
                        if (doctorInfoActivity != null) {
                            doctorInfoActivity.finish();
                        }
                        DoctorOrderOneActivity1 doctorOrderOneActivity1 = (DoctorOrderOneActivity1) SApplication.getInstance().getActivityByName("DoctorOrderOneActivity1");
                        if (doctorOrderOneActivity1 != null) {
                            doctorOrderOneActivity1.finish();
                        }
                        DoctorOrderTwoActivity doctorOrderTwoActivity = (DoctorOrderTwoActivity) SApplication.getInstance().getActivityByName("DoctorOrderTwoActivity");
                        if (doctorOrderTwoActivity != null) {
                            doctorOrderTwoActivity.finish();
                        }
                        finish();
                        MainActivity.mainPresenter.switchFragment(R.id.frame_main,
                                MainActivity.mainPresenter.getMyOrderFragment(),
                                "MyOrderFragment");
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Empty until mHandler fills them after a successful Alipay payment; aPPNotify and the 1009
     * step read them.
     */
    String trade_no = "", out_trade_no = "", resultStatus1 = "";

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Writes paystate back to 101 so that a 104 reply in a later instance of this screen
        // launches WeChat again.
        WXPayment.paystate = 101;
    }

    /**
     * 支付宝通知接口
     *
     * @param paytype
     */
    public void aPPNotify(String paytype) {
        // Sends the stored Alipay trade number, merchant order number and result status with
        // paytype; mHandler and the 1010 step call it with "2".
        pyPresenter.appNotify(user, trade_no, out_trade_no, resultStatus1, paytype);
        action.append("#paymentSyncNotify");//notify
    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        // Returns null, so callers get no preferences helper from this screen.
        return null;
    }

    @Override
    public void showNetWorkError(int request) {

    }

    @Override
    public void showLoading(int request) {

    }

    @Override
    public void loadingDialog(long bytesWritten, long totalSize, boolean isUploadFile) {

    }

    @Override
    public void checkLoginToast(String msg) {
        MyTools.showToast(this, msg);
    }

    @Override
    public void showDialog(boolean show) {
        if (show) {
            // Each branch checks the dialog's state first, so repeated calls from several steps do
            // nothing extra.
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
    public void addSuccess(Doctor doctor) {
        // Records the doctor in DoctorManager, so a later visit shows it as added, and disables
        // the button now.
        DoctorManager.getInstance().add(doctor.getDoctorId());
        tv_addorremove.setBackgroundResource(R.drawable.adddoctor);
        tv_addorremove.setClickable(false);
    }

    @Override
    public void signDoctors(List<SignBean> signBeans, int from) {
    }

    @Override
    public void getGoodsList(List<Goods> goodsList, int from) {
    }

    @Override
    public void signStatus(String SignStutas) {
    }

    @Override
    public void setDoctorWorkList(List<DoctorWorkTable> workTables) {
    }

    @Override
    public void getSignStatus(String doctorId, List<SignDoctorStatus> list) {
    }

    @Override
    public String getWorkDate() {
        return null;
    }

    @Override
    public void addDoctorRecordSuccess(DoctorRecord doctorRecord) {
    }

    @Override
    public void pay(WXPayment wx) {
    }

    @Override
    public void getCode(String state) {
    }

    @Override
    public void update(MemberFamily memberFamily) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public User getUser_2() {
        // Hands the inherited user field to the presenters.
        return user;
    }

    /**
     * Payment routes. WeChat, Pay and YinLian correspond to pathway codes "1", "2" and "3". PayYB
     * and XCYB are selected only while the isSheBaoChoosed toggle is on, for org type "108004" and
     * for other org types respectively.
     */
    public enum Pay {
        WeChat, Pay, YinLian, PayYB, XCYB
    }

    @Override
    public String getDoctorId() {
        // Returns null; this screen supplies no doctor id through this interface.
        return null;
    }
}
