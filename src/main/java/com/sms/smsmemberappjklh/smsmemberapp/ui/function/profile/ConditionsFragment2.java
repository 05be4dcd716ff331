/*
 * Shows a member's current symptoms and lets the user add or edit them through a dialog. When the
 * view is created, the user comes from the application state and two presenters are asked for
 * data: the basics presenter returns member info through setUserInfo, which supplies the birth
 * date, and the conditions presenter returns the list through setAdapter, which switches between
 * an empty view and a list with a header. A new symptom is picked in SearchActivity, stored by
 * onActivityResult, and sent by addPersonalInfo; disDialog then queries again. Request names
 * collect in action and are reported with the access time each time the fragment is hidden.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ConditionsBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.LifeStyleBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ThisConditions;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.BasicsPersenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.ConditionsPersenter2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter.ConditionsAdapter2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.personaladd.PersonalInfoEmptyView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.personaladd.PersonalInfoHeadView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.BasicsInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.ConditionsInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.OnPersonalListener;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.NetWorkView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.timesl.WheelMainView;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DisplayUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：V2症状碎片
 */
public class ConditionsFragment2 extends BaseFragment implements ConditionsInterface, OnPersonalListener, BasicsInterface {

    public static final String TAG = "ConditionsFragment2";
    /**
     * Single shared instance handed out by getConditionsFragment; onDestroyView sets it back to
     * null so the next call builds a fresh fragment.
     */
    private static ConditionsFragment2 conditionsFragment;
    private Activity activity;
    private NetWorkView netWorkView;
    private ListView lv_current;
    private ConditionsAdapter2 currentAdapter;

    /**
     * Kept so the same header object can be removed from the list later.
     */
    PersonalInfoHeadView currentHeadView;

    private LoadingDialog loadingDialog;

    /**
     * Filled only by setUserInfo after the basics presenter answers, so it stays null until then
     * and is passed to the add dialog as it is.
     */
    private String birthDate;
    private BasicsPersenter basicsPersenter;

    @ViewInject(R.id.rel_content)
    private RelativeLayout rel_content;

    private ConditionsPersenter2 conditionsPersenter;

    View emptyView;

    private View dataView = null;

    /**
     * The same list object is handed to ConditionsAdapter2 at construction; setAdapter clears and
     * refills it in place rather than replacing it.
     */
    List<ConditionsBean> current = new ArrayList<>();

    private ShowDialog dialog;

    private ConditionsAddView2 conditionsAddView;

    private User user;

    /**
     * Symptom chosen in SearchActivity; an add (flag 0) is sent only once this is non-null.
     */
    private ThisConditions conditions;
    /**
     * '#'-joined names of the requests made since the fragment was last hidden, e.g.
     * "getMemberInfoById#getMemberSymptomInfo" after initView; emptied after each report.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Start of the current visit, sent as the entry time in the monitor report.
     */
    private String accessTime = "";

    //用来产生当前症状单例
    public static ConditionsFragment2 getConditionsFragment() {
        // Creates the instance lazily; until onDestroyView clears the field, every call returns
        // the same object.
        if (conditionsFragment == null) {
            conditionsFragment = new ConditionsFragment2();
            return conditionsFragment;
        }
        return conditionsFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the visit clock.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conditions_layout, container, false);
        ViewUtils.inject(this, view);
        initView(view);

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        if (hidden) {
            // On hide, reports the page, the collected actions, now as the leave time and
            // accessTime as the start; the buffer is then emptied so the next visit reports only
            // its own requests.
            MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "症状页", action.toString(),
                    DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
            action.delete(0, action.length());
        } else {
            // Becoming visible again starts a new visit.
            accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the static reference stops getConditionsFragment from returning a fragment
        // whose view is gone.
        conditionsFragment = null;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        //初始化对话框
        dialog = new ShowDialog(getContext());
        loadingDialog = new LoadingDialog(getContext());
        // Both the empty view and the data view are added to rel_content hidden; setAdapter later
        // makes exactly one of them visible.
        emptyView = showEmptyView();
        emptyView.setVisibility(View.GONE);

        rel_content.addView(emptyView);
        dataView = LayoutInflater.from(getContext()).inflate(R.layout.personal_info_data1, null);
        dataView.setVisibility(View.GONE);
        // Only sources 0 and 1 get an add button; any other source hides it and shows a read-only
        // list.
        if (PersonalInfoActivity.source == 1 || PersonalInfoActivity.source == 0) {  // 添加按钮
            dataView.findViewById(R.id.btn_conadd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddConditionsView();
                }
            });
        } else {
            dataView.findViewById(R.id.btn_conadd).setVisibility(View.GONE);
        }


        lv_current = (ListView) dataView.findViewById(R.id.lv_current);
        rel_content.addView(dataView);

        // State 2 takes the user from the base class and state 100 takes it from the host
        // PersonalInfoActivity; any other state leaves the field as it was.
        if (SApplication.getInstance().state == 2) {
            user = super.user;
        } else {
            /**
             * 根据状态判断用户
             */
            if (SApplication.getInstance().state == 100) {
                user = ((PersonalInfoActivity) getActivity()).getUser_2();

            }
        }

        basicsPersenter = new BasicsPersenter(this);
        // The host must be a PersonalInfoActivity for this cast; the answer arrives later in
        // setUserInfo.
        basicsPersenter.getMemebereInfo(user, ((PersonalInfoActivity) getActivity()).getMemberFamily());
        action.append("getMemberInfoById");

        // The presenter and adapter are built once per instance, so a rebuilt view reuses them and
        // the shared current list.
        if (conditionsPersenter == null) {
            conditionsPersenter = new ConditionsPersenter2(this, user, this);
            currentAdapter = new ConditionsAdapter2(getContext(), user,
                    this, current, conditionsPersenter);
        }
        // The result comes back through setAdapter, or through showLoading, showNetError and
        // showSuccess if the presenter uses them.
        conditionsPersenter.queryConditions(user);
        action.append("#getMemberSymptomInfo");

    }

    /**
     * 获取当前的环境
     *
     * @return
     */
    @Override
    public Context getContext() {
        // Prefers the activity saved in onAttach and falls back to getActivity.
        return activity != null ? activity : getActivity();
    }

    @Override
    public void checkLoginToast(String info) {
        if (getContext() != null) {
            MyTools.showToast(getContext(), info);
        }

    }

    /**
     * 显示对话框
     *
     * @param state
     */
    @Override
    public void showDialog(boolean state) {
        // Each branch checks the dialog's state first, so repeated show or hide calls do nothing.
        if (state) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

        }
    }

    /**
     * 获取SharedPreferences工具类
     *
     * @return
     */
    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return preferencesUtil;
    }

    @Override
    public void disActivity() {

    }

    /**
     * 销毁对话框   重新查询数据
     */
    @Override
    public void disDialog() {
        // Reloads the list before closing the dialog, so the screen shows the saved change.
        conditionsPersenter.queryConditions(user);
        action.append("#getMemberSymptomInfo");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 添加或修改症状
     *
     * @param object
     */
    @Override
    public void addPersonalInfo(Object object) {

        // Expects an Object[] of {Integer flag, ConditionsBean}: flag 0 adds, flag 1 updates, any
        // other value is ignored. For example {0, bean} with no symptom chosen in search sends
        // nothing.
        Object[] objects = (Object[]) object;
        int flag = (int) objects[0];
        ConditionsBean conditionsBean = (ConditionsBean) objects[1];
        switch (flag) {
            case 0:
                if (conditions != null) {
                    conditionsBean.setThisConditions(conditions);
                    conditionsPersenter.addCondition(user, conditionsBean);
                    action.append("#createMemberSymptomInfo");
                }

                break;
            case 1:
                conditionsPersenter.updataConditions(user, conditionsBean);
                action.append("#updateMemberSymptomInfo");
                break;
        }

    }

    /**
     * 数据的显示
     *
     * @param conditionsBeans
     */
    @Override
    public void setAdapter(List<ConditionsBean> conditionsBeans) {
        ConditionsBean conditionsBean;
        // A late presenter callback after detach would have no context for the views, so it is
        // dropped.
        if (getContext() == null || isDetached()) {
            return;
        }
        // A null or empty result shows the empty view and leaves current untouched.
        if (conditionsBeans == null || conditionsBeans.size() == 0) {
            dataView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        // Refilled in place because the adapter holds this same list.
        current.clear();
        emptyView.setVisibility(View.GONE);
        dataView.setVisibility(View.VISIBLE);
        for (int i = 0; i < conditionsBeans.size(); i++) {
            conditionsBean = conditionsBeans.get(i);
            current.add(conditionsBean);
        }


        if (current.size() > 0) {
            lv_current.setVisibility(View.VISIBLE);
            // On the first non-empty result the header is added, then the adapter is set; later
            // results only pass the refreshed list to the adapter.
            if (lv_current.getHeaderViewsCount() == 0) {
                currentHeadView = new PersonalInfoHeadView(getContext());
                currentHeadView.setText("当前的症状");
                lv_current.addHeaderView(currentHeadView);
                lv_current.setAdapter(currentAdapter);
            } else {
                currentAdapter.setConditionsBeans(current);
            }
        } else {
            if (lv_current.getHeaderViewsCount() > 0) {
                lv_current.removeHeaderView(currentHeadView);
            }
            lv_current.setVisibility(View.GONE);
        }

    }

    /**
     * 空视图的显示和空视图中事件的响应
     *
     * @return
     */
    private View showEmptyView() {
        // The empty view fills rel_content and is centred in it.
        PersonalInfoEmptyView personalInfoEmptyView = new PersonalInfoEmptyView(getContext());
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        personalInfoEmptyView.setLayoutParams(layoutParams1);
        personalInfoEmptyView.setLogo(R.drawable.condition_empty_icon);
        // The same source check as the add button: sources 0 and 1 get a clickable add action,
        // others get the hint without the add control.
        if (PersonalInfoActivity.source == 1 || PersonalInfoActivity.source == 0) {
            personalInfoEmptyView.setHint("您有什么症状与体征吗？");
            personalInfoEmptyView.setAddListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddConditionsView();
                }
            });
        } else {
            personalInfoEmptyView.setAddListenerfocuse(View.GONE);
            personalInfoEmptyView.setHint("您的好友还未填写任何症状与体征");
        }

        return personalInfoEmptyView;
    }

    /**
     * 显示网络状态视图，点击后重新查询
     */
    public void showLoading() {

        // Only one network view is added per layout. Later calls return without doing anything.
        if (netWorkView != null && netWorkView.getParent() == rel_content) {
            return;
        }
        // Retry sets the view's text to state 1 and queries the list again, logging the request
        // like the other query paths.
        netWorkView = new NetWorkView(getContext());
        netWorkView.setNetWordLoad(new NetWorkView.OnNetWordLoad() {
            @Override
            public void onTextClick() {
                netWorkView.setTextContent(1);
                conditionsPersenter.queryConditions(user);
                action.append("#getMemberSymptomInfo");
            }
        });
        // The view is added on top of the views already in rel_content.
        rel_content.addView(netWorkView);

    }

    /**
     * 加载失败显示的内容
     */

    public void showNetError() {
        // Needs showLoading to have run first; before that netWorkView is null.
        netWorkView.setTextContent(0);
    }

    /**
     * 加载成功
     */
    public void showSuccess() {
        // Hides rather than removes the view, so it stays a child of rel_content and the guard in
        // showLoading still skips adding another.
        netWorkView.setVisibility(View.GONE);
    }

    /**
     * 填加症状数据的对话框
     */
    private void showAddConditionsView() {
        // A new add view is built on each call, replacing any earlier one; birthDate may still be
        // null here.
        conditionsAddView = new ConditionsAddView2(getContext(), birthDate);
        conditionsAddView.setOnPersonalListener(this);
        // Uses the activity saved in onAttach for the window manager.
        dialog.showDialog(conditionsAddView, 0, activity.getWindowManager(), 0, 0);
    }

    /**
     * 设置对用户是否可见
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * 搜索文本的跳转
     */
    public void startSearch() {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.putExtra("type", 0);
        // Request code 1000 is matched in onActivityResult, which also checks for result code
        // 1001.
        startActivityForResult(intent, 1000);

    }

    /**
     * 显示日期选择对话框
     */
    public void showDataDialog() {
        WheelMainView wheelMainView = new WheelMainView(activity);
        // Needs the add or edit dialog to have been opened, since the date field is looked up in
        // conditionsAddView.
        final TextView textView = (TextView) conditionsAddView.findViewById(R.id.et_time);
        // An empty field starts at today's date, and the field then follows every wheel change.
        if (TextUtils.isEmpty(textView.getText())) textView.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));

        wheelMainView.setChangingListener(new WheelMainView.OnChangingListener() {
            @Override
            public void onChanging(String date) {
                // Looks the field up again on each change, so it writes to whichever add view is
                // current at that moment.
                TextView textView1 = (TextView) conditionsAddView.findViewById(R.id.et_time);
                textView1.setText(date);
            }
        });

        final Dialog myDialog = new Dialog(activity, R.style.DialogTheme);
        myDialog.setCancelable(true);
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.setContentView(wheelMainView);
        myDialog.show();

        Window window = myDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Width is the display width less 24 pixels with half opacity; the attributes are set
        // after show, once the window exists.
        lp.width = DisplayUtils.getDisplayWidth(activity) - 24;
        lp.alpha = 0.5F;
        window.setAttributes(lp);

    }

    /**
     * 点击条目的数据修改
     *
     * @param conditionsBean
     * @param position
     */
    public void updateDialog(ConditionsBean conditionsBean, int position) {
        // Unlike the add path, the edit view gets the existing bean and its list position, and no
        // birth date.
        conditionsAddView = new ConditionsAddView2(getContext(), conditionsBean, position);
        conditionsAddView.setOnPersonalListener(this);
        // Uses getActivity for the window manager, not the saved activity field.
        dialog.showDialog(conditionsAddView, 0, getActivity().getWindowManager(), 0, 0);
    }

    /**
     * 回调函数 用于得到当前选择的症状
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (resultCode == 1001) {
                // Stores the chosen symptom for the next add and shows its name in the open add
                // view.
                conditions = (ThisConditions) data.getSerializableExtra("conditions");
                conditionsAddView.setName(conditions.getName());

            }
        }
    }

    /**
     * Basic-info and lifestyle callbacks from the interfaces are not used here and do nothing.
     */
    @Override
    public void show(User user) {

    }

    @Override
    public void showLifeStyleInfo(List<LifeStyleBean> lifeStyleBean) {

    }

    @Override
    public void setUserInfo(User user) {
        // The only data taken from the member info answer is the birth date, used by the add
        // dialog.
        birthDate = user.getBirthDate();
    }

    /**
     * These BasicsInterface getters give no form values: all return null except
     * getDomiciliaryAddress, which returns an empty string.
     */
    @Override
    public User getUser_2() {
        return null;
    }

    @Override
    public String getLoginName() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getSex() {
        return null;
    }

    @Override
    public String getHeight() {
        return null;
    }

    @Override
    public String getWeight() {
        return null;
    }

    @Override
    public String getBMI() {
        return null;
    }

    @Override
    public String getPwd() {
        return null;
    }

    @Override
    public String getRePwd() {
        return null;
    }

    @Override
    public String getBirthDate() {
        return null;
    }

    @Override
    public String getSFZ() {
        return null;
    }

    @Override
    public String getSB() {
        return null;
    }

    @Override
    public String getidon() {
        return null;
    }

    @Override
    public String getCardTypeCode() {
        return null;
    }

    @Override
    public String getSJ() {
        return null;
    }

    @Override
    public String getbloodType() {
        return null;
    }

    @Override
    public String getsocialCardNo() {
        return null;
    }

    @Override
    public String getAddress() {
        return null;
    }

    @Override
    public String getDomiciliaryAddress() {
        return "";
    }

    @Override
    public String getMobileTel() {
        return null;
    }

    @Override
    public String getRace() {
        return null;
    }

    /**
     * Request results and upload progress from the interfaces are ignored here.
     */
    @Override
    public void request(String result, int flag) {

    }

    @Override
    public void loadingDialog(long write, long total, boolean isWriteIn) {

    }
}
