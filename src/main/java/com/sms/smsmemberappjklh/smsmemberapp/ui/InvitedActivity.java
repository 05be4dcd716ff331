/*
 * Shows the invitations a member has received as a list, each with an "接受" (accept) button, and
 * logs what the user does on the page. initView asks KinshipPresenter for the list and marks the
 * message as read; the presenter answers through the KinshipIntface callbacks, chiefly success,
 * which builds the adapter, and agree, which turns an accepted row to "已添加" (added). Accept taps
 * are queued in pendingRows so that later confirmations or failures each settle one row, oldest
 * first. Each resume stores an entry time; each pause reports the collected action names with that
 * time and then clears them.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.affection.KinshipPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface.KinshipIntface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class InvitedActivity extends BaseActivity implements KinshipIntface {
    @ViewInject(R.id.invited_list)
    private CustomListView invited_list;

    @ViewInject(R.id.serch_bt)
    private LinearLayout serch_bt;
    /**
     * Created in initView and used by every request the page sends, including the accept taps
     * inside the adapter.
     */
    private KinshipPresenter presenter;
    private LoadingDialog loadingDialog;
    private CommonAdapter adapter;
    /**
     * Set from each non-null success result; agree looks rows up in this list by adapter position.
     */
    List<MemberFamily> memberFamilies;
    /**
     * 模块名
     */
    private final String mPageName = "InvitedActivity";
    /**
     * 当前页面监听到的操作
     */
    private StringBuffer action = new StringBuffer();
    /**
     * 进入当前页面的时间
     */
    private String accessTime = "";

    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);

        // Reset on every resume, so each report sent from onPause covers only the time since the
        // latest resume.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();

        // 上报本页面的操作记录
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName,
                user.getMemberId(), "新的朋友", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        // Emptied after each report, so the next pause reports only actions taken after this one.
        action.delete(0, action.length());// 清空

        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invited);
        ViewUtils.inject(this);
        initView();

    }

    @Override
    public void initView() {
        super.initView();
        setTitle("新的朋友");
        setLeft(R.drawable.main_titlt_back, "返回");
        memberFamilies = new ArrayList<>();
        presenter = new KinshipPresenter(this);
        // The list is loaded once here, and its rows arrive later through success.
        presenter.acceptMemberFamily(user, 10, 1);
        // Uses the "id" extra from the launching intent, which is null if the caller did not set
        // it.
        presenter.updateAcceptMessage(user, getIntent().getStringExtra("id"));
        // Action names pile up in the buffer until the next onPause sends them and clears it.
        action.append("#acceptMemberFamily#updateAcceptMessage");

    }

    @OnClick(R.id.top_lt)
    public void onTopClick(View view) {
        // The caller receives result code 10002 with an empty intent, the same as for a back
        // press.
        setResult(10002, new Intent());
        finish();
    }

    @OnClick(R.id.serch_bt)
    public void onSerchClick(View view) {
        startActivity(new Intent(this, AddFamilyActivity.class));
    }


    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    public void signSuccess() {

    }

    @Override
    public void checkLoginToast(String text) {
        // A refused or failed accept gives up its waiting row, so the next confirmation marks its
        // own row.
        if (!pendingRows.isEmpty()) {
            pendingRows.remove(0);
        }
    }

    @Override
    public Context getContext() {
        return InvitedActivity.this;
    }

    @Override
    public void request(String text, int code) {

    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }

    /**
     * The dialog is created on first show and reused after that; hiding does nothing unless it
     * exists and is showing.
     */
    @Override
    public void showDialog(boolean isShow) {
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.show();
        } else {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void loadingDialog(long total, long current, boolean isUploading) {

    }

    @Override
    public void delete(MemberFamily familyMembers) {

    }

    @Override
    public void success(List<MemberFamily> memberFamilies) {

        // A null result keeps the previous list and adapter; if no success has come before,
        // adapter stays null.
        if (memberFamilies == null) {
            return;
        }
        this.memberFamilies = memberFamilies;
        adapter = new CommonAdapter<MemberFamily>(this, memberFamilies, R.layout.item_invited_kinship) {
            @Override
            public void convert(ViewHolder holder, final MemberFamily t) {
                holder.setText(R.id.tv_name, t.getName());
                holder.setText(R.id.tv_info, t.getMobile());

                // The head image is chosen in order: local file path, then server path joined to
                // BASEURL, then the built-in default picture.
                if (!TextUtils.isEmpty(t.getLocalPicPath())) {
                    ImageLoader.getInstance().displayImage("file://" +  t.getLocalPicPath(),
                            (ImageView) holder.getView( R.id.img_head));

                }else if (!TextUtils.isEmpty(t.getHeadUrl()) && !t.getHeadUrl().equals("")) {
                    ImageLoader.getInstance().displayImage(SApplication.BASEURL+ t.getHeadUrl(),
                            (ImageView) holder.getView( R.id.img_head));

                } else {
                    // The null load comes before setImageResource, so the default picture is the
                    // last image applied to this view.
                    ImageLoader.getInstance().displayImage(null,
                            (ImageView) holder.getView( R.id.img_head));
                    holder.setImageResource(R.id.img_head, R.drawable.user_default_head_img);
                }

                    // The value 0 marks a row as already added, and agree sets this same value
                    // after a confirmed accept.
                    if (t.getFmIsagree() == 0) {
                        holder.setText(R.id.accept_bt, "已添加");
                        // A recycled view may still hold an accept listener from an earlier row,
                        // and turning off clickable stops it from firing.
                        holder.getView(R.id.accept_bt).setClickable(false);
                        holder.setTextColor(R.id.accept_bt, Color.parseColor("#969696"));
                        holder.setBackgroundColor(R.id.accept_bt, Color.WHITE);
                    } else {
                        holder.setText(R.id.accept_bt, "接受");
                        holder.setTextColor(R.id.accept_bt, Color.WHITE);
                        holder.getView(R.id.accept_bt).setClickable(true);
                        holder.setBackgroundRes(R.id.accept_bt, R.drawable.yuanjiao_button_yes);
                        // The position is stored on the view because holders are reused, so it is
                        // refreshed on every bind and read back at tap time.
                        holder.getView(R.id.accept_bt).setTag(holder.getPosition());
                        holder.setOnClickListener(R.id.accept_bt, new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                addStatus = (int) view.getTag();
                                pendingRows.add(addStatus);
                                // The trailing 0 is the same fmIsagree value that agree later
                                // writes into the row.
                                presenter.updateMemberFamily(user, t.getId(), t.getRelation(), 0);
                                action.append("#updateMemberFamily");
                            }
                        });
                    }
                }
        };
        invited_list.setAdapter(adapter);
    }
/**
 * This is the last tapped position, starting at -1; agree uses it only when no row is waiting.
 */
private int addStatus = -1;
    /**
     * These are the positions of taps still waiting for an answer, in tap order. For example, taps
     * on rows 3 then 1 give [3, 1]: the first agree marks row 3 and the second marks row 1. If row
     * 3's request fails instead, checkLoginToast drops it and the next agree marks row 1.
     */
    private final List<Integer> pendingRows = new ArrayList<>();
    @Override
    public void agree(MemberFamily familyMembers) {
        // The presenter passes no member back (null), so each confirmation marks the oldest row still
        // waiting in pendingRows; addStatus, the last tapped row, is only a fallback.
        int row = pendingRows.isEmpty() ? addStatus : pendingRows.remove(0);
        // The row is changed in the data rather than in its view, so notifyDataSetChanged rebinds
        // it into the "已添加" state.
        memberFamilies.get(row).setFmIsagree(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void add(MemberFamily familyMembers) {

    }

    @Override
    public void showMemberBanner(ArrayList<Url> data) {

    }

    @Override
    public void acceptMessage(List<MemberFamily> familyMembers) {

    }

    /**
     * A system back press reports the same 10002 result as the title-bar back button.
     */
    @Override
    public void onBackPressed() {
        setResult(10002, new Intent());
        finish();
        super.onBackPressed();
    }
}
