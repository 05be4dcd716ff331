/*
 * onCreate sets the layout, injects the views and clicks, and fills the views from the booking
 * record. Cancel asks DoctorPresenter for the order's payment details. The presenter answers
 * through request with CANCELORDERINFO, which either has the presenter show the direct cancel
 * dialog or opens the refund screen. A CANCELMEMBERSCHEDULING answer shows success and closes the
 * page. Each visit, from onResume to onPause, is reported through MonitorPresenter with its start
 * time and the actions recorded during it.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecord;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.DoctorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorOrderOneActivity1;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.DoctorHandlerInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Handles one current doctor booking (extras: Serializable "doctorRecord", int "isContract"):
 * shows it, cancels it (free bookings directly, paid ones through DoctorOrderCancelActivity,
 * which closes this screen after the refund), or books the doctor again through
 * DoctorOrderOneActivity1, which closes this screen once the new booking is made.
 */
public class DoctorOrderHandlerActivity extends BaseActivity implements DoctorHandlerInterface {
    /**
     * These views are filled by ViewUtils.inject in onCreate, so initView can only run after it.
     */
    @ViewInject(R.id.tv_name)
    private TextView tv_name;                // 医生
    @ViewInject(R.id.hospital_name)
    private TextView hospital_name;          // 医院名称
    @ViewInject(R.id.service_address)
    private TextView service_address;        // 地址
    @ViewInject(R.id.service_time)
    private TextView service_time;           // 就诊时间
    @ViewInject(R.id.service_price)
    private TextView service_price;          // 价格
    @ViewInject(R.id.person_name)
    private TextView person_name;            // 预约人
    @ViewInject(R.id.service_no)
    private TextView service_no;             // 预约单号

    /**
     * Built with this activity as its view interface, so its results come back through request,
     * showDialog and checkLoginToast.
     */
    private DoctorPresenter doctorPresenter;
    private DoctorRecord doctorRecord;
    private LoadingDialog loadingDialog;
    private final String mPageName = "DoctorOrderHandlerActivity";
    /**
     * Collects "#name" markers for the user's actions during one visit. Example: cancelling a free
     * booking leaves "#showCancelOrder#cancelMemberScheduling", which onPause sends and then
     * clears.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Start time of the current visit, set in onResume and sent with the end time in onPause.
     */
    private String accessTime = "";

    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        // Runs on every pause, including when the refund or rebooking screen opens, so each visit
        // period is reported once. user comes from BaseActivity and is never null.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "医生预约详情", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        // Cleared so the next visit reports only its own actions.
        action.delete(0, action.length());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_orderdoctor_handler);
        // Views must be injected after setContentView and before initView, which writes to them.
        ViewUtils.inject(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("预约详情");
        setLeft(R.drawable.main_titlt_back);
        loadingDialog = new LoadingDialog(this);
        doctorPresenter = new DoctorPresenter(this);
        // The screen needs the "doctorRecord" extra, since every field shown below is read from
        // it.
        doctorRecord = (DoctorRecord) getIntent().getSerializableExtra("doctorRecord");
        tv_name.setText(doctorRecord.getName() + " " + doctorRecord.getSection());
        hospital_name.setText(doctorRecord.getOrgName());
        service_address.setText(doctorRecord.getDetailaddress());
        // Shown as "workTime start~end", for example "W S~E".
        service_time.setText(doctorRecord.getWorkTime() + " " + doctorRecord.getSchedulingStartTime() + "~" + doctorRecord.getSchedulingEndTime());
        service_price.setText(doctorRecord.getPrice());
        person_name.setText(doctorRecord.getScheduleName());
        service_no.setText("预约单号：" + doctorRecord.getLczlNo());
    }

    @OnClick(R.id.left_layout)
    public void onTopClick(View view) {
        finish();
    }

    @OnClick(R.id.cancel_service)
    public void onCancelClick(View view) {
        // The answer arrives later in request with code CANCELORDERINFO; the marker is recorded
        // whether or not that call succeeds.
        doctorPresenter.showCancelOrder(user, doctorRecord.getSchedulingId());
        action.append("#showCancelOrder");
    }

    @OnClick(R.id.again_service)
    public void onAgainClick(View view) {
        Intent intent = new Intent(this, DoctorOrderOneActivity1.class);
        intent.putExtra("doctorId", doctorRecord.getDoctorId());
        // Passes on the incoming "isContract" value, or 0 when it is absent, under the key
        // "IsContract".
        intent.putExtra("IsContract", getIntent().getIntExtra("isContract", 0));
        intent.putExtra("position", 1);
        startActivity(intent);
    }

    @Override
    public void request(String response, int code) {
        switch (code) {
            case DoctorPresenter.CANCELORDERINFO:
                try {
                    JSONObject content = new JSONObject(response).getJSONObject("content");
                    String paymentPathway = content.optString("paymentPathway");
                    String paymentAmount = content.optString("paymentAmount");
                    // Nothing paid through pathway 4: cancel directly; otherwise refund first.
                    if (paymentPathway.equals("4") && Float.parseFloat(paymentAmount) <= 0) {
                        doctorPresenter.showCancelDialog(user, doctorRecord.getSchedulingId(), paymentPathway);
                    } else {
                        // The refund screen gets the scheduling id, the payment's tradeNo, pathway
                        // and amount, and this page's name as "comeActivity".
                        Intent intent = new Intent(this, DoctorOrderCancelActivity.class);
                        intent.putExtra("id", doctorRecord.getSchedulingId());
                        intent.putExtra("tradeNo", content.optString("tradeNo"));
                        intent.putExtra("comeActivity", "DoctorOrderHandlerActivity");
                        intent.putExtra("paymentPathway", paymentPathway);
                        intent.putExtra("paymentAmount", paymentAmount);
                        startActivity(intent);
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case DoctorPresenter.CANCELMEMBERSCHEDULING:
                doctorPresenter.showCancelSuccess();
                // The marker is added before finish, so the onPause that follows reports it.
                action.append("#cancelMemberScheduling");
                finish();
                break;
        }
    }

    @Override
    public void showDialog(boolean b) {
        // The isShowing checks keep repeated calls from showing the dialog twice or dismissing one
        // that is not shown.
        if (b) {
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
    public void checkLoginToast(String msg) {
        MyTools.showToast(this, msg);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return preferencesUtil;
    }

    /**
     * The remaining DoctorHandlerInterface callbacks play no part on this screen.
     */
    @Override
    public void loadingDialog(long current, long count, boolean isMultiple) {
    }

    @Override
    public String getDoctorId() {
        // Hands the presenter the doctor id from the booking record.
        return doctorRecord.getDoctorId();
    }

    @Override
    public String getWorkDate() {
        // Hands the presenter the booking's work date, workTime.
        return doctorRecord.getWorkTime();
    }

    @Override
    public void showNetWorkError(int viewId) {
    }

    @Override
    public void setDoctorWorkList(List<DoctorWorkTable> workTableList) {
    }

    @Override
    public User getUser_2() {
        return null;
    }

    @Override
    public void addSuccess(Doctor doctor) {
    }

    @Override
    public void getCode(String code) {
    }

    @Override
    public void update(MemberFamily mf) {
    }

    @Override
    public void showLoading(int viewId) {
    }

    @Override
    public void addDoctorRecordSuccess(DoctorRecord mf) {
    }
}
