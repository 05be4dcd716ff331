/*
 * Shows a member's allergy history, switching between an empty-state view and a list depending on
 * what is passed to setAdapter. initView builds both views into rel_content, picks the user from
 * the application state, and creates the presenter and adapter with a first query. Add and edit
 * dialogs (AllergiesAddView3) report back through addPersonalInfo, which asks the presenter to
 * create or update a record, and disDialog re-queries and closes the dialog. A buffer records the
 * calls made while the fragment is visible and is sent with the access time to MonitorPresenter
 * when the fragment is hidden.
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
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.AllergieBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.AllergiesPersenter3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter.AllergiesAdapter3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.personaladd.PersonalInfoEmptyView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.AllergiesInterface;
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

/***
 * 过敏史
 */
public class AllergiesFragment3 extends BaseFragment implements AllergiesInterface,OnPersonalListener {
    public static final String TAG =AllergiesFragment3.class.getSimpleName();
    /**
     * Shared instance handed out by getAllergiesFragment; onDestroyView sets it back to null so
     * the next call builds a fresh fragment.
     */
    private static AllergiesFragment3 allergiesFragment;
    private View dataView = null;
    @ViewInject(R.id.fl_content)
    private FrameLayout fl_content;
    @ViewInject(R.id.rel_content)
    private RelativeLayout rel_content;
    private ShowDialog showDialog;
    private LoadingDialog loadingDialog;
    private Activity activity;
    private ListView lv_current;
    /**
     * Backing list given to the adapter when it is built; setAdapter refills this same list in
     * place so the adapter keeps seeing current data.
     */
    List<AllergieBean> current = new ArrayList<>();
    private ListView personalListView;
    private AllergiesAdapter3 currentAdapter;
    private AllergiesPersenter3 allergiesPersenter;
    private NetWorkView netWorkView;
    private User user;
    /**
     * Returns the same instance until onDestroyView clears it, creating one on the first call.
     */
    public static AllergiesFragment3 getAllergiesFragment() {
        if (allergiesFragment == null) {
            allergiesFragment = new AllergiesFragment3();
        }
        return allergiesFragment;
    }
    /**
     * Trail of calls made while visible, joined by '#', for example
     * "queryMemberAllergy#createMemberAllergy#queryMemberAllergy" after one add.
     */
    private StringBuffer action=new StringBuffer();
    /**
     * Start of the current visible period in yyyy-MM-dd HH:mm:ss, set in onResume and again
     * whenever the fragment is un-hidden.
     */
    private String accessTime="";

    @Override
    public void onResume() {
        super.onResume();
        accessTime= DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        allergiesFragment = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On hide, the trail is reported with the stored start time and the current time, then
        // emptied so the next visible period starts with a blank trail.
        if(hidden){
            /**埋点**/
            MonitorPresenter.updateMonitor(user,SApplication.model, PackageUtils.versionName,user.getMemberId(),"过敏史",action.toString(),DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),accessTime);
            action.delete(0,action.length());
        }else{
            accessTime=DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.allergies_layout, container, false);
        // Injection has to run before initView, because initView adds children to the injected
        // rel_content.
        ViewUtils.inject(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        showDialog = new ShowDialog(getContext());
        loadingDialog = new LoadingDialog(getContext());
        // The empty view and the data view are both added hidden; setAdapter later makes exactly
        // one of them visible.
        emptyView=showEmptyView();
        emptyView.setVisibility(View.GONE);
        rel_content.addView(emptyView);
        dataView = LayoutInflater.from(getContext()).inflate(R.layout.personal_info_data1, null);
        dataView.setVisibility(View.GONE);
        // Source values 0 and 1 allow adding; any other source hides the add button, matching the
        // read-only hint in showEmptyView.
        if(PersonalInfoActivity.source==1||PersonalInfoActivity.source==0){
            dataView.findViewById(R.id.btn_conadd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddView();

                }
            });
        }else {
            dataView.findViewById(R.id.btn_conadd).setVisibility(View.GONE);
        }
        lv_current = (ListView) dataView.findViewById(R.id.lv_current);
        rel_content.addView(dataView);
        // State 2 takes the user held by BaseFragment; state 100 takes it from the hosting
        // PersonalInfoActivity through getUser_2.
        if(SApplication.state== 2) {
            user=super.user;
        }else if(SApplication.state== 100){
            user=((PersonalInfoActivity)getActivity()).getUser_2();
        }
        // The null check means the presenter, the adapter and the first query are set up once per
        // fragment instance, even if the view is created again.
        if (allergiesPersenter == null) {
            allergiesPersenter = new AllergiesPersenter3(this,user,this);
            currentAdapter = new AllergiesAdapter3(getContext(),user,this, current, allergiesPersenter);
            allergiesPersenter.queryMemberAllergy(user);
            action.append("queryMemberAllergy");
        }
    }

    private AllergiesAddView3 allergiesAddView;
    /**
     * A new add view is built on each call and kept in allergiesAddView, so the search result and
     * the date picker write into the dialog currently open.
     */
    private void showAddView() {
        allergiesAddView = new AllergiesAddView3(getContext());
        allergiesAddView.setOnPersonalListener(this);
        showDialog.showDialog(allergiesAddView, 0, getActivity().getWindowManager(), 0, 0);
    }

    /**
     * Request code 1000 is matched in onActivityResult to fill in the chosen allergy name.
     */
    public void startSearch() {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 1000);
    }

    /**
     * Needs allergiesAddView to exist; an empty et_time is first set to today's date, and each
     * wheel change then writes its value into the same field.
     */
    public void showDataDialog() {
        WheelMainView wheelMainView=new WheelMainView(activity);
        TextView tv= (TextView) allergiesAddView.findViewById(R.id.et_time);
        if (TextUtils.isEmpty(tv.getText())) tv.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
        wheelMainView.setChangingListener(new WheelMainView.OnChangingListener() {
            @Override
            public void onChanging(String currentValues) {
                TextView tv= (TextView) allergiesAddView.findViewById(R.id.et_time);
                tv.setText(currentValues);
            }
        });
        final Dialog dialog=new Dialog(activity, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(wheelMainView);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        int width = DisplayUtils.getDisplayWidth(activity);
        // The dialog is made 24 pixels narrower than the display width and drawn at half opacity.
        wl.width = width - 24;
        wl.alpha = 0.5f;
        window.setAttributes(wl);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1002 for request 1000 is used; its "allergies" extra becomes the name
        // in the open add view.
        if (requestCode == 1000 && resultCode == 1002) {
            String name = data.getStringExtra("allergies");
            allergiesAddView.setName(name);
        }
    }

    @Override
    public Context getContext() {
        if (activity != null) {
            return activity;
        } else {
            return getActivity();
        }
    }

    @Override
    public void checkLoginToast(String message) {
        if (getContext() != null) {
            MyTools.showToast(getContext(), message);
        }
    }

    @Override
    public void showDialog(boolean is) {
        // The isShowing checks stop the loading dialog from being shown twice or dismissed when it
        // is already closed.
        if (is) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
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
    public void disDialog() {
        allergiesPersenter.queryMemberAllergy(user);
        action.append("#queryMemberAllergy");
        if (showDialog != null) {
            showDialog.dismiss();
        }
    }

    /**
     * Opens the same add view preloaded with an existing record for editing; ident is passed
     * through to AllergiesAddView3 unchanged.
     */
    public void updateDialog(AllergieBean allergieBean, int ident) {
        allergiesAddView = new AllergiesAddView3(getContext(), allergieBean, ident);
        allergiesAddView.setOnPersonalListener(this);
        showDialog.showDialog(allergiesAddView, 0, getActivity().getWindowManager(), 0, 0);
    }

    @Override
    public void setAdapter(List<AllergieBean> allergieBeans) {
        // Results that arrive after the fragment has lost its context or been detached are
        // dropped.
        if (getContext() == null || isDetached()) {
            return;
        }
        // Null or empty input only switches to the empty view; current is not cleared on this
        // path, so the adapter list keeps its earlier items.
        if (allergieBeans == null || allergieBeans.size() == 0) {
            dataView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        current.clear();
        emptyView.setVisibility(View.GONE);
        dataView.setVisibility(View.VISIBLE);
        for (int i = 0; i < allergieBeans.size(); i++) {
            AllergieBean allergieBean = allergieBeans.get(i);
            current.add(allergieBean);
        }
        if (current.size() > 0) {
            lv_current.setVisibility(View.VISIBLE);
            // With no header views the adapter is attached to the list again, which rebinds it
            // from current; with headers the list is pushed through setAllergieBeans instead.
            if (lv_current.getHeaderViewsCount() == 0) {
                lv_current.setAdapter(currentAdapter);
            } else {
                currentAdapter.setAllergieBeans(current);
            }
        } else {
            lv_current.setVisibility(View.GONE);
        }
    }

    View emptyView;
    /**
     * Builds a full-size, centered empty-state view with the allergy icon; its hint and add action
     * depend on the same source check as the add button.
     */
    private View showEmptyView(){
        PersonalInfoEmptyView view=new PersonalInfoEmptyView(getContext());
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);
        view.setLogo(R.drawable.allergies_empty_icon);
        if(PersonalInfoActivity.source==1||PersonalInfoActivity.source==0){
            view.setHint("您有无任何过敏史？");
            view.setAddListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddView();
                }
            });
        }else{
            view.setAddListenerfocuse(View.GONE);
            view.setHint("您的好友还未填写任何过敏史");
        }
        return view;
    }

    /**
     * Adds the retry view only once; later calls return early. Tapping its text switches it to
     * state 1 and re-runs the allergy query.
     */
    public void showLoading(){
        LogUtils.d("show loading");
        if(netWorkView!=null){
            return;
        }
        netWorkView=new NetWorkView(getContext());
        netWorkView.setNetWordLoad(new NetWorkView.OnNetWordLoad() {
            @Override
            public void onTextClick() {
                netWorkView.setTextContent(1);
                allergiesPersenter.queryMemberAllergy(user);
                action.append("#queryMemberAllergy");
            }
        });
        rel_content.addView(netWorkView);
    }

    /**
     * Both this and showSuccess rely on showLoading having created netWorkView first.
     */
    public void showNetError(){
        netWorkView.setTextContent(0);
    }

    public void showSuccess(){
        netWorkView.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void loadingDialog(long mcurrentSize, long mtotalSize, boolean is_download) {

    }

    @Override
    public void request(String o, int mode) {

    }

    /**
     * 0 新增，1 修改
     *
     * @param o
     */
    @Override
    public void addPersonalInfo(Object o) {
        // The argument must be an Object[] holding an int mode at index 0 and an AllergieBean at
        // index 1; for example {1, bean} calls updataConditions and adds "#updateMemberAllergy",
        // while modes other than 0 and 1 do nothing.
        Object[] arr=(Object[])o;
        int mode= (int) arr[0];
        AllergieBean allergieBean= (AllergieBean) arr[1];
        switch (mode){
            case 0:
                allergiesPersenter.addAllergie(user,allergieBean);
                action.append("#createMemberAllergy");
                break;
            case 1:
                allergiesPersenter.updataConditions(user,allergieBean);
                action.append("#updateMemberAllergy");
                break;
        }
    }
}
