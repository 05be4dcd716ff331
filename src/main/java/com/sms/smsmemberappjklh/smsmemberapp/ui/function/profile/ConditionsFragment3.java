/*
 * Shows the member's current symptom list inside rel_content, switching between an empty
 * placeholder and a list view, and lets the user add or edit entries through a dialog that hosts
 * ConditionsAddView3. initView builds both views, picks the user from SApplication.state, and on
 * first creation makes the presenter and adapter and starts queryConditions; the presenter answers
 * through setAdapter, showDialog and disDialog. Adding a new entry needs a prior search:
 * startSearch opens SearchActivity, onActivityResult stores the chosen ThisConditions, and
 * addPersonalInfo attaches it before calling addCondition. Each server call appends a tag to
 * action, which onHiddenChanged reports to MonitorPresenter with the access time and then clears.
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
import com.sms.smsmemberappjklh.smsmemberapp.bean.ThisConditions;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.ConditionsPersenter3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter.ConditionsAdapter3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.personaladd.PersonalInfoEmptyView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.personaladd.PersonalInfoHeadView;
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

public class ConditionsFragment3 extends BaseFragment implements ConditionsInterface, OnPersonalListener {
    public static final String TAG = "ConditionsFragment3";
    /**
     * Shared instance handed out by getConditionsFragment; onDestroyView nulls it so the next call
     * builds a fresh fragment.
     */
    private static ConditionsFragment3 conditionsFragment;

    private NetWorkView netWorkView;

    @ViewInject(R.id.rel_content)
    private RelativeLayout rel_content;
    /**
     * Header row added to lv_current only once, on the first non-empty result; the field keeps it
     * so it can be removed again.
     */
    PersonalInfoHeadView currentHeadView;

    private ShowDialog dialog;
    private LoadingDialog loadingDialog;
    private ConditionsPersenter3 conditionsPersenter;

    private ConditionsAddView3 conditionsAddView;
    private Activity activity;
    private View dataView = null;
    View emptyView;
    private ListView lv_current;
    /**
     * Backing list shared by reference with currentAdapter, so setAdapter refills it in place
     * instead of replacing it.
     */
    List<ConditionsBean> current = new ArrayList<ConditionsBean>();
    private ConditionsAdapter3 currentAdapter;

    /**
     * Symptom picked in SearchActivity; while it is null, case 0 of addPersonalInfo sends nothing.
     */
    private ThisConditions conditions;
    private User user;

    /**
     * Collects "#"-prefixed request names during one visit; reported and emptied when the fragment
     * is hidden.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Entry time of the current visit, set in onResume and again whenever the fragment is shown.
     */
    private String accessTime = "";

    /**
     * Lazy singleton: the first call creates and stores the instance, and later calls return that
     * same object until onDestroyView clears it.
     */
    public static ConditionsFragment3 getConditionsFragment() {
        if (conditionsFragment == null)
            return conditionsFragment = new ConditionsFragment3();
        return conditionsFragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so getContext can return it in preference to getActivity.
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
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On hide, the visit is reported with the fixed page label, the collected actions, the
        // current time as leave time and accessTime as entry time. The buffer is then cleared so
        // the next visit starts empty. This relies on user having been set in initView.
        if (hidden) {
            MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(),
                    "症状页", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
            action.delete(0, action.length());
        } else {
            accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static reference makes getConditionsFragment build a new instance next
        // time.
        conditionsFragment = null;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        dialog = new ShowDialog(getContext());
        loadingDialog = new LoadingDialog(getContext());
        // Both the placeholder and the data view go into rel_content hidden; setAdapter decides
        // which one to show.
        emptyView = showEmptyView();
        emptyView.setVisibility(View.GONE);
        rel_content.addView(emptyView);
        dataView = LayoutInflater.from(getContext()).inflate(R.layout.personal_info_data1, null);
        dataView.setVisibility(View.GONE);

        // Source 0 or 1 gets a working add button; any other source hides it, so the list is
        // read-only.
        if (PersonalInfoActivity.source == 1 || PersonalInfoActivity.source == 0) {
            dataView.findViewById(R.id.btn_conadd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    showAddConditionsView();
                }
            });
        }else{
            dataView.findViewById(R.id.btn_conadd).setVisibility(View.GONE);
        }
        lv_current = (ListView) dataView.findViewById(R.id.lv_current);
        rel_content.addView(dataView);

        // State 2 takes the user from BaseFragment; state 100 requires PersonalInfoActivity as the
        // host and takes its second user. For any other state, user stays null.
        if (SApplication.state == 2) {
            user = super.user;
        } else if (SApplication.state == 100) {
            user = ((PersonalInfoActivity) getActivity()).getUser_2();
        }

        // The presenter is null only on the first initView of this instance. If the view is
        // rebuilt on the same object, no new query is sent here.
        if (conditionsPersenter == null) {
            conditionsPersenter = new ConditionsPersenter3(this,user, this);
            currentAdapter = new ConditionsAdapter3(getContext(),user, this,current, conditionsPersenter);
            conditionsPersenter.queryConditions(user);
            action.append("#getMemberSymptomInfo");
        }
        
    }

    @Override
    public Context getContext() {
        // Prefers the activity captured in onAttach and falls back to getActivity.
        return activity != null ? activity : getActivity();
    }

    @Override
    public void checkLoginToast(String msg) {

        if (getContext() != null) {
            MyTools.showToast(getContext(), msg);
        }
    }

    @Override
    public void loadingDialog(long totalSize, long currentSize, boolean isDownloading) {

    }

    @Override
    public void showDialog(boolean show) {
        // The isShowing checks keep show from running on an already visible dialog and dismiss
        // from running on a hidden one.
        if (show) {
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
    public void disDialog() {
        // Runs after a save: the list is queried again and then the add dialog is closed.
        conditionsPersenter.queryConditions(user);
        action.append("#getMemberSymptomInfo");
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void request(String url, int type) {

    }

    @Override
    public void addPersonalInfo(Object value) {
        // value must be an Object[] holding an int code and a ConditionsBean. Code 0 adds a new
        // entry, code 1 updates one, and any other code is ignored.
        Object[] objects = (Object[]) value;
        int code = (int) objects[0];
        ConditionsBean conditionsBean = (ConditionsBean) objects[1];
        switch (code) {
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

    @Override
    public void setAdapter(List<ConditionsBean> lists) {
        // Presenter replies can arrive after the fragment has lost its host, so they are dropped
        // then.
        if (getContext() == null || isDetached())
            return;
        // A null or empty result shows the placeholder. current is not cleared here, so the
        // adapter keeps its old rows while they are hidden.
        if (lists == null || lists.size() == 0) {
            dataView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        current.clear();
        emptyView.setVisibility(View.GONE);
        dataView.setVisibility(View.VISIBLE);
        // Copies the rows into current rather than swapping lists, because currentAdapter holds
        // the same list object.
        for (int i = 0; i < lists.size(); i++) {
            ConditionsBean conditionsBean = lists.get(i);
            current.add(conditionsBean);
        }
        if (current.size() > 0) {
            lv_current.setVisibility(View.VISIBLE);
            // On the first non-empty result, the header is added before setAdapter, as older
            // ListView versions require. Later results only pass current to the adapter.
            if (lv_current.getHeaderViewsCount() == 0) {
                currentHeadView = new PersonalInfoHeadView(getContext());
                currentHeadView.setText("当前的症状");
                lv_current.addHeaderView(currentHeadView);
                lv_current.setAdapter(currentAdapter);
            } else {
                currentAdapter.setConditionsBeans(current);
            }
        } else {
            if (lv_current.getHeaderViewsCount() > 0)
                lv_current.removeHeaderView(currentHeadView);
            lv_current.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a placeholder that fills rel_content and centres in it. Its hint and add button
     * follow the same source rule as the data view.
     */
    private View showEmptyView() {
        PersonalInfoEmptyView view = new PersonalInfoEmptyView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);

        view.setLogo(R.drawable.condition_empty_icon);
        if (PersonalInfoActivity.source == 1 || PersonalInfoActivity.source == 0) {
            view.setHint("您有什么症状与体征吗？");
            view.setAddListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddConditionsView();
                }
            });
        }else{
            view.setAddListenerfocuse(View.GONE);
            view.setHint("您的好友还未填写任何症状与体征");
        }


        return view;
    }

    public void showLoading() {
        // Built only once; later calls leave the existing view untouched.
        if (netWorkView != null) return;
        netWorkView = new NetWorkView(getContext());
        netWorkView.setNetWordLoad(new NetWorkView.OnNetWordLoad() {
            @Override
            public void onTextClick() {
                // Retry: switches the view to text state 1, then queries again and logs the call.
                netWorkView.setTextContent(1);
                conditionsPersenter.queryConditions(user);
                action.append("#getMemberSymptomInfo");
            }
        });
        rel_content.addView(netWorkView);
    }

    /**
     * Requires showLoading to have run first, since netWorkView is created only there.
     */
    public void showNetError() {
        netWorkView.setTextContent(0);
    }

    public void showSuccess() {
        netWorkView.setVisibility(View.GONE);
    }


    /**
     * Each open creates a new add view, which replaces the one that showDataDialog and
     * onActivityResult write into.
     */
    private void showAddConditionsView() {
        conditionsAddView = new ConditionsAddView3(getContext());
        conditionsAddView.setOnPersonalListener(this);
        dialog.showDialog(conditionsAddView, 0, activity.getWindowManager(), 0, 0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Uses request code 1000; onActivityResult accepts only result code 1001 for it.
     */
    public void startSearch() {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.putExtra("type", 0);
        startActivityForResult(intent, 1000);
    }

    /**
     * Requires an open add view. Its et_time field, when empty, is pre-filled with today's date as
     * yyyy-MM-dd, and the wheel overwrites it on every change.
     */
    public void showDataDialog() {
        WheelMainView view = new WheelMainView(activity);
        TextView tv = (TextView) conditionsAddView.findViewById(R.id.et_time);
        if (TextUtils.isEmpty(tv.getText())) tv.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));

        // The listener looks up et_time again on each change and writes the wheel's date string
        // into it.
        view.setChangingListener(new WheelMainView.OnChangingListener() {
            @Override
            public void onChanging(String date) {
                TextView tv = (TextView) conditionsAddView.findViewById(R.id.et_time);
                tv.setText(date);
            }
        });
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The dialog width is the display width minus 24, for example 1080 gives 1056. An alpha of
        // 0.5 makes the window half transparent.
        params.width = DisplayUtils.getDisplayWidth(activity) - 24;
        params.alpha = 0.5f;
        window.setAttributes(params);
    }

    public void updateDialog(ConditionsBean conditionsBean, int from) {
        // Editing opens a new add view seeded with the existing bean and from, using the same
        // listener as a new entry.
        conditionsAddView = new ConditionsAddView3(getContext(), conditionsBean, from);
        conditionsAddView.setOnPersonalListener(this);
        dialog.showDialog(conditionsAddView, 0, getActivity().getWindowManager(), 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a matching request and result pair is used. The chosen symptom is stored for the
        // later add, and its name is shown in the open add view, which must exist.
        if (requestCode == 1000 && resultCode == 1001) {
            conditions = (ThisConditions) data.getSerializableExtra("conditions");
            conditionsAddView.setName(conditions.getName());
        }
    }
}
