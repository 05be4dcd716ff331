/*
 * Free-examination page that shows its layout and logs each visit: onResume records when the user
 * arrived, and onPause sends a monitor entry carrying the page label, the collected actions, the
 * departure time and that arrival time. The Umeng page start and end calls sit in the same two
 * lifecycle methods.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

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

/**
 * The free physical examination page: shows its layout with a title and a back button.
 */
public class DoTestActivity extends BaseActivity {
    private final String mPageName = "DoTestActivity";
    /**
     * Holds the actions of the current visit only, because onPause empties it.
     */
    private StringBuffer action = new StringBuffer();
    private String accessTime = "";

    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);// 友盟
        // Kept until onPause, where it is passed as the arrival time.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);// 友盟
        // The departure time is taken at the moment of pausing, so the pair of times brackets the
        // visit.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "免费体检", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        // Without this reset, each later report would repeat the earlier visits' actions.
        action.delete(0, action.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_test);
        ViewUtils.inject(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("免费体检");
        setLeft(R.drawable.main_titlt_back, "返回");
    }

    /**
     * Closes the page when the bound view is clicked.
     */
    @OnClick(2131297614)
    public void onTopClick(View view) {
        this.finish();
    }
}
