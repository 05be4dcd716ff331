/*
 * Shows the 健康指数 page with a back button and a button that opens HealthTestActivity. onResume
 * stamps accessTime, and onPause sends it with the page label and the action trail to
 * MonitorPresenter before clearing the trail.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.umeng.analytics.MobclickAgent;

public class HealthActivity extends BaseActivity {
    private final String mPageName = "HealthActivity";
    private StringBuffer action = new StringBuffer();
    /**
     * Set on each resume so that the pause report covers one visit only.
     */
    private String accessTime = "";

    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);// 友盟
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);// 友盟
        // Reports the span from the last resume to this pause under the label 健康指数.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "健康指数", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        action.delete(0, action.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health);
        ViewUtils.inject(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("健康指数");
        setLeft(R.drawable.main_titlt_back, "返回");
    }

    /**
     * Finishes the page and returns to the previous screen.
     */
    @OnClick(2131297614)
    public void onTopClick(View view) {
        this.finish();
    }

    /**
     * Opens the test screen on top; this page stays in the back stack.
     */
    @OnClick(R.id.start_test)
    public void testClick(View view) {
        startActivity(new Intent(this, HealthTestActivity.class));
    }
}
