/*
 * Lets a signed-in user search for members by mobile number or by name, then send a family add
 * request to one of the results. The search key validates the text and passes a MemberFamily
 * filter to KinshipPresenter, which answers through the KinshipIntface callbacks: success fills
 * the list, and agree marks the requested row as added. A row click stores its position in
 * addStatus before calling addfr, so agree can find that row. User actions are collected in action
 * while the screen is visible, reported with the visit's start time in onPause, then cleared.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.SearchEditText;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddFamilyActivity extends BaseActivity implements KinshipIntface {

    /**
     * Created on the first showDialog(true) and reused after that.
     */
    private LoadingDialog loadingDialog;
    private final String mPageName = "AddFamilyActivity";
    @ViewInject(R.id.edt_search)
    private SearchEditText edt_search;
    @ViewInject(R.id.family_list)
    private CustomListView family_list;
    private KinshipPresenter presenter;
    /**
     * Holds the last non-empty search result; agree indexes into it with addStatus.
     */
    List<MemberFamily> memberFamilieslist;
    private CommonAdapter adapter;
    /**
     * Collects action tags since the last pause with no separator, e.g.
     * "#searchMemberFamily#addMemberFamily" after one search and one add.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Set on each resume and sent together with the pause time, so the report covers one visit.
     */
    private String accessTime = "";
    // list position of the member whose add request was last sent
    private int addStatus = -1;

    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        // Records when this visit began, for the monitor report sent in onPause.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        // Reports this visit's actions; the buffer is emptied afterwards so the next visit starts
        // with no tags.
        MonitorPresenter.updateMonitor(user, SApplication.model,
                PackageUtils.versionName, user.getMemberId(), "邀亲友",
                action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        action.delete(0, action.length());
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_family);
        ViewUtils.inject(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("添加亲友");
        setLeft(R.drawable.main_titlt_back, "返回");
        presenter = new KinshipPresenter(this);
        // Only the IME search action triggers a lookup; every other editor action does nothing and
        // returns false.
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int action, KeyEvent event) {
                if (action == EditorInfo.IME_ACTION_SEARCH) {
                    MemberFamily familys = new MemberFamily();
                    // All-digit input is treated as a phone number and anything else as a name.
                    // Empty input is rejected first, because this pattern also matches "".
                    Pattern pattern = Pattern.compile("[0-9]*");
                    Matcher isNum = pattern.matcher(edt_search.getText()
                            .toString());
                    if (!TextUtils.isEmpty(edt_search.getText()
                            .toString())) {
                        if (isNum.matches()) {
                            // Digits that fail isPhone, such as "12345", get a toast and keep
                            // focus instead of starting a search.
                            if (isPhone(edt_search.getText().toString())) {
                                familys.setMobile(edt_search.getText()
                                        .toString());
                                presenter.searchMemberFamily(user, familys);
                                AddFamilyActivity.this.action.append("#searchMemberFamily");
                            } else {
                                MyTools.showToast(AddFamilyActivity.this, "请输入正确的手机号码");
                                edt_search.requestFocus();
                            }

                        } else {
                            familys.setName(edt_search.getText()
                                    .toString());
                            presenter.searchMemberFamily(user, familys);
                            AddFamilyActivity.this.action.append("#searchMemberFamily");
                        }
                    } else {
                        MyTools.showToast(AddFamilyActivity.this, "请输入搜索条件");
                    }
                    // The keyboard is hidden after every search action, whether or not a search
                    // was sent.
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(
                            v.getWindowToken(), 0);

                }
                return false;
            }
        });

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick({R.id.top_cancel})
    public void onTopClick(View v) {
        finish();
    }


    /**
     * Accepts exactly 11 digits whose first digit is 1 and second is 3, 5 or 8: "13812345678"
     * passes, while "14812345678" and "1381234567" fail.
     */
    private boolean isPhone(String phone) {
        Pattern pattern = Pattern.compile("[1][358]\\d{9}");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    @Override
    public Context getContext() {
        return AddFamilyActivity.this;
    }

    @Override
    public void showDialog(boolean isShow) {
        if (isShow) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(AddFamilyActivity.this);
            }
            loadingDialog.show();
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return preferencesUtil;
    }

    @Override
    public void checkLoginToast(String message) {

    }

    @Override
    public void add(MemberFamily familys) {

    }

    @Override
    public void delete(MemberFamily familys) {

    }

    @Override
    public void success(List<MemberFamily> memberFamilieslist) {
        if (memberFamilieslist != null && memberFamilieslist.size() != 0) {
            this.memberFamilieslist = memberFamilieslist;
            adapter = new CommonAdapter<MemberFamily>(AddFamilyActivity.this, memberFamilieslist, R.layout.item_search_kinship) {
                @Override
                public void convert(final ViewHolder holder, final MemberFamily familys) {
                    holder.setText(R.id.tv_name, familys.getName());
                    holder.setText(R.id.tv_info, familys.getMobile());
                    // The avatar comes from the local picture file first, then from the server
                    // head URL prefixed with SApplication.BASEURL, and otherwise from the default
                    // drawable.
                    if (!TextUtils.isEmpty(familys.getLocalPicPath())) {
                        ImageLoader.getInstance().displayImage("file://" + familys.getLocalPicPath(), (ImageView) holder.getView(R.id.img_head));
                    } else {
                        if (!TextUtils.isEmpty(familys.getHeadUrl())) {
                            ImageLoader.getInstance().displayImage(SApplication.BASEURL + familys.getHeadUrl(), (ImageView) holder.getView(R.id.img_head));
                        } else {
                            // Clears the image through the loader before the default drawable is
                            // set.
                            ImageLoader.getInstance().displayImage(null, (ImageView) holder.getView(R.id.img_head));
                            holder.setImageResource(R.id.img_head, R.drawable.user_default_head_img);
                        }
                    }
                    // Members already added (isAdd 1) get the "no" button background, become
                    // non-clickable and get no new listener.
                    if (familys.getIsAdd() == 1) {
                        holder.setText(R.id.add_bt, "已添加");
                        holder.getView(R.id.add_bt).setClickable(false);
                        holder.setBackgroundRes(R.id.add_bt, R.drawable.yuanjiao_button_no);
                    } else {
                        holder.getView(R.id.add_bt).setClickable(true);
                        holder.setText(R.id.add_bt, "添加");
                        holder.setBackgroundRes(R.id.add_bt, R.drawable.yuanjiao_button_yes);

                        // Stores the row position on the button so the click handler can tell
                        // which row it came from.
                        holder.getView(R.id.add_bt).setTag(holder.getPosition());
                        holder.setOnClickListener(R.id.add_bt, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Remembered for agree, which marks this row as added once the
                                // presenter confirms the request.
                                addStatus = (Integer) v.getTag();
                                // Fixed source and relation values are written onto the listed
                                // member object itself before it is sent.
                                familys.setSource(2);
                                familys.setRelation("5");
                                AddFamilyActivity.this.presenter.addfr(AddFamilyActivity.this.user, familys);
                                AddFamilyActivity.this.action.append("#addMemberFamily");
                            }
                        });
                    }

                }
            };
            family_list.setAdapter(adapter);
        } else {
            MyTools.showToast(AddFamilyActivity.this, "您要找的用户不存在，请手动添加亲友");
            // Looks up the inviting screen by name so that both screens close together.
            InvitedActivity activity = (InvitedActivity) SApplication
                    .getInstance().getActivityByName("InvitedActivity");
            if (activity != null) {
                activity.finish();
            }
            finish();
        }
    }

    @Override
    public void acceptMessage(List<MemberFamily> familieses) {

    }


    @Override
    public void agree(MemberFamily familys) {
        // Uses the position saved by the last add click; setting isAdd to 1 makes convert redraw
        // that row as added and unclickable.
        memberFamilieslist.get(addStatus).setIsAdd(1);
        adapter.notifyDataSetChanged();
        MyTools.showToast(this, "您的请求已发送，请等待对方回复");
    }

    @Override
    public void request(String actionType, int btnType) {

    }

    @Override
    public void signSuccess() {

    }

    @Override
    public void loadingDialog(long current, long count, boolean isMultiple) {

    }

    @Override
    public void showMemberBanner(ArrayList<Url> memberBannerList) {

    }
}
