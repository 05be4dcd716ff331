/*
 * Confirms cancelling a paid doctor order whose trade number, amount, id, payment pathway and
 * origin screen arrive as Intent extras. Submit sends one of two cancel requests to
 * DoctorPresenter, chosen by comeActivity. The presenter replies through request(url, type): type
 * 126 starts the refund through alipayRefund, and type 118 closes the related order screens found
 * by name and then finishes this one. Actions tagged into action are reported to MonitorPresenter
 * in onPause, together with the time set in onResume.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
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
import com.sms.smsmemberappjklh.smsmemberapp.ui.bookservices.BookServicesRecordDetailActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.DoctorHandlerInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class DoctorOrderCancelActivity extends BaseActivity implements DoctorHandlerInterface {

    @ViewInject(R.id.tv_order_num)
    private TextView tv_order_num;
    @ViewInject(R.id.tv_order_price)
    private TextView tv_order_price;

    private LoadingDialog loadingDialog;
    private DoctorPresenter presenter;
// 页面名称
private final String mPageName = "DoctorOrderCancelActivity";

    /**
     * Collects "#"-prefixed request names during one visit; onPause reports it and then empties
     * it.
     */
    private StringBuffer action = new StringBuffer();
    private String accessTime = "";

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Initialises the Baidu map SDK with the application context before the layout is
        // inflated.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_orderdoctor_cancel);
        ViewUtils.inject(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        setLeft(R.drawable.main_titlt_back);
        setTitle("取消订单");

        loadingDialog = new LoadingDialog(this);

        presenter = new DoctorPresenter(this);

        // Shows the trade number and amount exactly as they were passed in; a missing extra gives
        // an empty text.
        tv_order_num.setText(getIntent().getStringExtra("tradeNo"));
        tv_order_price.setText(getIntent().getStringExtra("paymentAmount"));
    }

    @OnClick(R.id.rl_left)
    public void onLeftClick(View v) {
        finish();
    }

    @OnClick(R.id.tv_submit)
    public void onSubmitClick(View v) {
        // The comeActivity extra is required here. Orders from MyAdvisoryActivity cancel a
        // schedule-service order by id alone; all other orders cancel by id and also pass the
        // payment pathway.
        if(getIntent().getStringExtra("comeActivity").equals("MyAdvisoryActivity")){
            presenter.cancelScheduleServiceOrder(user,getIntent().getStringExtra("id"));
            action.append("#cancelScheduleServiceOrder");
        }else{
            presenter.cancelOrder(user,getIntent().getStringExtra("id"),getIntent().getStringExtra("paymentPathway"));
            action.append("#cancelMemberScheduling");
        }

    }

    @Override
    protected void onPause() {
        AtyModule.getinstance().onPause(this);
        MobclickAgent.onPageEnd(mPageName);
        // Reports the visit with the fixed page label, the collected actions, the current time as
        // leave time and accessTime as entry time. The buffer is then cleared so each visit
        // reports only its own actions.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(),
                "退款页面", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        action.delete(0, action.length());
        super.onPause();
    }

    @Override
    protected void onResume() {
        AtyModule.getinstance().onResume();
        MobclickAgent.onPageStart(mPageName);
        // Entry time for the next report made in onPause.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
    public void loadingDialog(long totalSize, long currentSize, boolean isDownloading) {

    }

    @Override
    public void request(String url, int type) {
        // Type codes come from the presenter; cancellation 126 leads to refund 118, and other
        // types are ignored.
        switch (type) {

            // order cancelled; refund the payment
            case 126:
                // Second step: refunds by trade number through the same payment pathway extra.
                presenter.alipayRefund(user,getIntent().getStringExtra("tradeNo"),getIntent().getStringExtra("paymentPathway"));
                action.append("#paymentRefund");
                break;

            // refund done; close the order screens
            case 118:
                // Each screen is looked up by name and may not be open, so every result is checked
                // for null before finish.
                DoctorOrderHandlerActivity doctorOrderHandlerActivity = ((DoctorOrderHandlerActivity) SApplication.getInstance().getActivityByName("DoctorOrderHandlerActivity"));
                if (doctorOrderHandlerActivity != null)
                    doctorOrderHandlerActivity.finish();
                DoctorOrderScheduleTimesActivity doctorOrderScheduleTimesActivity = ((DoctorOrderScheduleTimesActivity) SApplication.getInstance().getActivityByName("DoctorOrderScheduleTimesActivity"));
                if (doctorOrderScheduleTimesActivity != null)
                    doctorOrderScheduleTimesActivity.finish();
                BookServicesRecordDetailActivity bookServicesRecordDetailActivity = ((BookServicesRecordDetailActivity) SApplication.getInstance().getActivityByName("BookServicesRecordDetailActivity"));
                if (bookServicesRecordDetailActivity != null)
                    bookServicesRecordDetailActivity.finish();
                MyTools.showToast(this, "取消订单成功");
                finish();
                break;
        }
    }

    @Override
    public void showDialog(boolean isShow) {
        if (isShow) {
            if (loadingDialog != null && !loadingDialog.isShowing())
                loadingDialog.show();
        } else {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
    }
    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return preferencesUtil;
    }
    @Override
    public User getUser_2() {
        // This screen has no second user; the inherited user is passed to presenter calls instead.
        return null;
    }

    @Override
    public void addSuccess(Doctor doctor) {

    }

    @Override
    public void addDoctorRecordSuccess(DoctorRecord doctorRecord) {

    }

    @Override
    public void getCode(String code) {

    }

    @Override
    public void showLoading(int resultCode) {

    }

    @Override
    public void setDoctorWorkList(List<DoctorWorkTable> doctorWorkList) {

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
    public void showNetWorkError(int requestCode) {

    }

    @Override
    public void update(MemberFamily familyMember) {

    }
}
