/*
 * Second step of the child form: it picks the sex, then submits the child through
 * AddBabyPresenter. It adds a new child when the "position" extra is "1" and modifies
 * MotherAndChildActivity.child otherwise. Name, birthday and server picture name arrive as extras
 * from AddOneChildActivity and are copied into the child only when the finish button is tapped.
 * The addBaby callback closes step one, found by name through SApplication, and then this
 * activity.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.presenter.AddBabyPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.AddBybyInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

/*
* 添加宝宝第二步，此处主要获取宝宝的性别。
* */
public class AddTwoChildActivity extends BaseActivity
        implements AddBybyInterface {

    private final String mPageName = "AddTwoChildActivity";
    /**
     * Created once in initView and used for the add or modify request on submit.
     */
    private AddBabyPresenter addBabyPresenter;

    /**
     * In add mode replaced by a fresh Child in initView; in edit mode the shared instance is
     * edited in place.
     */
    private Child child;


    private String position;

    private LoadingDialog loadingDialog;

    /**
     * 监控Page开始时间
     */
    private String accessTime = "";
    /**
     * 监控每个页面用户操作记录
     */
    private StringBuffer action = new StringBuffer();

    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        // Same monitor report as step one, labelled with step index 1; the log is cleared
        // afterwards so each visible period is reported once.
        if (position.equals("1")){
            MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "添加宝宝1",
                    action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),
                    accessTime);
        }else {
            MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "修改宝宝资料1",
                    action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),
                    accessTime);
        }
        action.delete(0,action.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addchild2);
        ViewUtils.inject(this);
        position = getIntent().getStringExtra("position");
        child = MotherAndChildActivity.child;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        loadingDialog = new LoadingDialog(this);
        if (position.equals("1")) {
            setTitle("添加亲友");
            // Add mode starts from a new Child with sex 1, so a sex is set even if the user never
            // taps a choice.
            child = new Child();
            child.setSex(1);
        } else {
            setTitle("修改亲友资料");
            child = MotherAndChildActivity.child;
            child.setSex(child.getSex());
        }
        setLeft(R.drawable.main_titlt_back, "返回");
        setRight("完成");
        button_right.setTextColor(Color.rgb(35, 182, 188));
        addBabyPresenter = new AddBabyPresenter(this);
        // Shows only the check mark matching the current sex (1 boy, 2 girl, 3 expecting mother);
        // any other value leaves the layout's own visibility.
        switch (child.getSex()) {
            case 1:
                findViewById(R.id.baby_sex_boy).setVisibility(View.VISIBLE);
                findViewById(R.id.baby_sex_girl).setVisibility(View.GONE);
                findViewById(R.id.baby_sex_pregnancy).setVisibility(View.GONE);
                break;
            case 2:
                findViewById(R.id.baby_sex_boy).setVisibility(View.GONE);
                findViewById(R.id.baby_sex_girl).setVisibility(View.VISIBLE);
                findViewById(R.id.baby_sex_pregnancy).setVisibility(View.GONE);
                break;
            case 3:
                findViewById(R.id.baby_sex_boy).setVisibility(View.GONE);
                findViewById(R.id.baby_sex_girl).setVisibility(View.GONE);
                findViewById(R.id.baby_sex_pregnancy).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    //	返回
    @OnClick(R.id.top_black)
    public void onTopClick(View v) {
        finish();
    }

    @OnClick(R.id.top_right)
    public void onToprClick(View v) {
        // Extras are read at submit time; "files" is absent when step one passed no picture name,
        // and the head picture is then set to null.
        child.setName(getIntent().getStringExtra("name"));
        child.setBirthday(getIntent().getStringExtra("birthday"));
        child.setHeadpic(getIntent().getStringExtra("files"));
        // Add mode creates the record and edit mode updates it; the action log entry records which
        // request was sent.
        if (position.equals("1")) {
            addBabyPresenter.addBaby(user, child);
            action.append("#addMemberBaby");
        } else {
            addBabyPresenter.modifyBaby(user,child);
            action.append("#modifyBabyInfo");
        }
    }

    @OnClick({R.id.choice_boy, R.id.choice_girl, R.id.choice_pregnancy})
    public void onSexClick(View v) {
        // Each choice shows one of the three check marks and stores the matching sex code on the
        // child, which is read only on submit.
        switch (v.getId()) {
            // 1男，2女，3准妈妈
            case R.id.choice_boy:
                findViewById(R.id.baby_sex_boy).setVisibility(View.VISIBLE);
                findViewById(R.id.baby_sex_girl).setVisibility(View.GONE);
                findViewById(R.id.baby_sex_pregnancy).setVisibility(View.GONE);
                child.setSex(1);
                break;
            case R.id.choice_girl:
                findViewById(R.id.baby_sex_boy).setVisibility(View.GONE);
                findViewById(R.id.baby_sex_girl).setVisibility(View.VISIBLE);
                findViewById(R.id.baby_sex_pregnancy).setVisibility(View.GONE);
                child.setSex(2);
                break;
            case R.id.choice_pregnancy:
                findViewById(R.id.baby_sex_boy).setVisibility(View.GONE);
                findViewById(R.id.baby_sex_girl).setVisibility(View.GONE);
                findViewById(R.id.baby_sex_pregnancy).setVisibility(View.VISIBLE);
                child.setSex(3);
                break;

            default:
                break;
        }
    }

    @Override
    public void showDialog(boolean flag) {

        if (flag) {
            if (loadingDialog != null) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        } else {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void request(String result, int method) {

    }

    /**
     * Step two supplies neither a photo path nor a file name, so both getters return null.
     */
    @Override
    public String getPhotoFileName() {
        return null;
    }

    @Override
    public void addBaby(Child child) {
        // Sets position 1 on the shared child before closing. Step one is looked up by class name;
        // if it is no longer registered, only this activity closes.
        MotherAndChildActivity.child.setPosition(1);
        AddOneChildActivity addOneChildActivity =
                (AddOneChildActivity) SApplication.getInstance().getActivityByName("AddOneChildActivity");
        if (addOneChildActivity != null)
            addOneChildActivity.finish();
        finish();
    }

    @Override
    public String getPhotoFile() {
        return null;
    }

    @Override
    public void loadingDialog(long total, long current, boolean isUpload) {

    }

    @Override
    public void checkLoginToast(String error) {

    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }
}
