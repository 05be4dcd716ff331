/*
 * Shows one message passed in the "item" extra and marks it as opened by setting its state to 1
 * and writing it back through PersonalSql.updateMessageList. The list screen reloads on resume and
 * greys that row. Resume and pause report visits to the monitoring service under "消息详情" in the
 * same way as the list screen.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MessageList;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.sqlit.PersonalSql;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.umeng.analytics.MobclickAgent;

public class MessageListItemActivity extends BaseActivity {
    @ViewInject(R.id.time)
    private TextView time;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.content)
    private TextView content;

    PersonalSql personalSql;
    //----------------------上传监测信息--------------
    private final String mPageName = "MessageListItemActivity";
    /**
     * Action log sent with each pause report and emptied afterwards, so reports never carry
     * earlier visits.
     */
    private StringBuffer action = new StringBuffer();
    private String accessTime = "";
    //--------------监测信息结束-------------------------

    //--------------监测信息--------------------------------
    @Override
    public void onResume(){
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        // The entry time of this visit, sent with the leave time when the screen pauses.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }
    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        // accessTime is the entry time set in onResume, and the current time is the leave time.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "消息详情",
                action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        // Without this clear, the next visit's report would repeat this visit's actions.
        action.delete(0, action.length());
    }
    //------------------监测信息---------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagelistitem);

        ViewUtils.inject(this);
        this.initView();
    }

    @Override
    public void initView() {
        super.initView();
        this.setTitle("消息详情");
        this.setLeft(R.drawable.main_titlt_back, "返回");
        personalSql = PersonalSql.getPersonalSql(this);
        // The caller must supply the "item" extra: if it is missing, this returns null and
        // setState throws.
        MessageList messageList=(MessageList) getIntent().getSerializableExtra("item");
        // The state is changed before the update so the stored row records the message as opened.
        // The fields are filled from the same object afterwards.
        messageList.setState(1);
        personalSql.updateMessageList(messageList);
        content.setText(messageList.getContent());
        title.setText(messageList.getTitle());
        time.setText(messageList.getTime());


    }

    @OnClick(R.id.inc_top_lyt_left)
    public void onTopClick(View v) {
        finish();
    }
}
