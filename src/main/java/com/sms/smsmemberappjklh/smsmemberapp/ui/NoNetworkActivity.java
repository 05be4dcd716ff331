/*
 * Shows a no-network page whose only action is a back button that finishes it. On resume it starts
 * analytics page timing and stamps accessTime. On pause it ends the timing and reports the visit
 * to MonitorPresenter under the no-network label, with accessTime as start and the pause time as
 * end.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.umeng.analytics.MobclickAgent;

public class NoNetworkActivity extends BaseActivity {
    private final String mPageName = "NoNetworkActivity";
    /**
     * Sent and cleared in onPause; nothing in this class appends to it, so every report carries an
     * empty trail.
     */
    private StringBuffer action = new StringBuffer();
    private String accessTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nonetwork);
        ViewUtils.inject(this);
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName,
                user.getMemberId(), "无网络页面", action.toString(),
                DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        // Emptied after each report so the next visit starts fresh.
        action.delete(0, action.length());
    }

    @Override
    public void initView() {
        super.initView();
        setLeft(R.drawable.main_titlt_back, "\t返回");
    }

    @OnClick(R.id.title_back)
    public void noneworkClick(View v) {
        finish();
    }
}
