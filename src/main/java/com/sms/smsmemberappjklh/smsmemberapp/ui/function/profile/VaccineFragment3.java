/*
 * Shows a member's vaccination records inside rel_content, switching between an empty-state view
 * and a list view. initView picks the user from the app state, builds a VaccinePersenter3 and a
 * VaccineAdapter3 around the shared current list, and starts a query. setAdapter then swaps the
 * visible view and refills the list. Adding and editing go through a VaccineAddView3 shown in a
 * ShowDialog. Its listener calls addPersonalInfo to create or update, and disDialog re-queries and
 * closes the dialog. Each presenter call appends a tag to action, and onHiddenChanged sends those
 * tags with the visit's start and end times to MonitorPresenter.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.bean.VaccineBean;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.VaccinePersenter3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter.VaccineAdapter3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.personaladd.PersonalInfoEmptyView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.OnPersonalListener;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.VaccineInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.NetWorkView;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class VaccineFragment3 extends BaseFragment implements VaccineInterface, OnPersonalListener {
    public static final String TAG = "VaccineFragment3";
    private View dataView = null;
    private ShowDialog dialog;
    private LoadingDialog loadingDialog;
    private VaccinePersenter3 vaccinePersenter;
    /**
     * Shared by reference with VaccineAdapter3. setAdapter clears and refills this same list
     * instead of replacing it, so the adapter sees new rows without being rebuilt.
     */
    List<VaccineBean> current = new ArrayList<>();
    /**
     * Backing field for getTreatmentsFragment. onDestroy resets it only when it still points at
     * the instance being destroyed.
     */
    private static VaccineFragment3 vaccineFragment;
    private VaccineAdapter3 VaccineAdapter1;
    View emptyView;
    /**
     * Filled by ViewUtils.inject in onCreateView, which must run before initView adds child views
     * to it.
     */
    @ViewInject(R.id.rel_content)
    private RelativeLayout rel_content;
    private ListView lv_current;
    private VaccineAddView3 vaccineAddView;
    private VaccineBean vaccineBean;
    private Activity activity;
    /**
     * 无网络加载视图
     */
    private NetWorkView netWorkView;
    /**
     * Collects "#methodName" tags for every presenter call made during the current visit.
     * onHiddenChanged sends them and then empties the buffer.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Start time of the current visit, formatted as yyyy-MM-dd HH:mm:ss. It is set on resume and
     * again whenever the fragment is shown.
     */
    private String accessTime = "";
    /**
     * Chosen in initView from SApplication state. With a state other than 2 or 100 it keeps its
     * earlier value, which is null on a first creation.
     */
    private User user;

    /**
     * Returns one shared instance, created on the first call. Later calls get the same object even
     * after its views are destroyed, until the instance itself is destroyed.
     */
    public static VaccineFragment3 getTreatmentsFragment() {
        if (vaccineFragment == null) {
            vaccineFragment = new VaccineFragment3();
        }
        return vaccineFragment;
    }

    public VaccineFragment3() {
    }

    @Override
    public void onResume() {
        super.onResume();
            accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }
    /**
     * Keeps the activity so that getContext still returns it. onDetach clears it again.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {// 隐藏
            // On hide, the visit is reported as running from accessTime to now, with the collected
            // action tags. For example, a query followed by a create sends
            // "#queryMemberVaccine#createMemberVaccine".
            MonitorPresenter.updateMonitor(user,SApplication.model, PackageUtils.versionName,user.getMemberId(), "疫苗接种", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
            // Emptied so that the next visit reports only its own actions.
            action.delete(0, action.length());
        } else {
            accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance, made by getTreatmentsFragment after this one,
        // from being dropped by an older instance's late destroy.
        if (vaccineFragment == this) {
            vaccineFragment = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.treatments_layout, container, false);
        // Must come before initView, because initView needs rel_content to be injected.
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
        dialog = new ShowDialog(getContext());
        loadingDialog = new LoadingDialog(getContext());

        // Both views are added to rel_content hidden. setAdapter later decides which one to show.
        emptyView = showEmptyView();
        emptyView.setVisibility(View.GONE);
        rel_content.addView(emptyView);

        dataView = LayoutInflater.from(getContext()).inflate(R.layout.personal_info_data1, null);
        dataView.setVisibility(View.GONE);
        // Only sources 0 and 1 get a working add button on the data view. Every other source hides
        // the button.
        if(PersonalInfoActivity.source==1||PersonalInfoActivity.source==0){
            dataView.findViewById(R.id.btn_conadd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddView();
                }
            });
        }else{
            dataView.findViewById(R.id.btn_conadd).setVisibility(View.GONE);

        }
        lv_current = (ListView) dataView.findViewById(R.id.lv_current);
        rel_content.addView(dataView);
        // State 2 takes the user from BaseFragment and state 100 from the hosting
        // PersonalInfoActivity. The second case needs the fragment to be attached to a
        // PersonalInfoActivity.
        if (SApplication.getInstance().state == 2) {
            user = super.user;
        }
        if (SApplication.getInstance().state == 100) {
            user = ((PersonalInfoActivity) getActivity()).getUser_2();
        }
        //每次创建视图时为当前用户创建presnter
        // The adapter is bound to the current list, so setAdapter later refills that same
        // list. A recreated view queries again for the current user.
        vaccinePersenter = new VaccinePersenter3(this,user,this);
        VaccineAdapter1 = new VaccineAdapter3(getContext(), user, this, current, vaccinePersenter);
        vaccinePersenter.queryMemberVaccine(user);
        // Logged for the monitor report sent when the fragment is hidden.
        action.append("#queryMemberVaccine");
    }

    @Override
    public void request(String uid, int code) {

    }


    @Override
    public void loadingDialog(long totalSize, long current, boolean isUploading) {

    }

    /**
     * Prefers the activity stored in onAttach and falls back to getActivity once onDetach has
     * cleared it.
     */
    @Override
    public Context getContext() {
        if (activity!=null) {
            return activity;
        } else {
            return getActivity();
        }
    }

    @Override
    public void checkLoginToast(String errorMessage) {
        // Skips the toast when no context is available, as happens after detach.
        if (getContext() != null) {
            MyTools.showToast(getContext(), errorMessage);
        }
    }


    @Override
    public void showDialog(boolean isShow) {
        // The isShowing checks make repeated show or hide requests harmless instead of stacking
        // dialogs or dismissing one twice.
        if (isShow) {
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
    public void addPersonalInfo(Object object) {
        // Expects an Object[] of {Integer requestCode, VaccineBean}. Code 0 creates a record, 1
        // updates one, and any other code does nothing.
        Object[] objects = (Object[]) object;
        int requestCode = (int) objects[0];
        VaccineBean vaccineBean = (VaccineBean) objects[1];
        switch (requestCode) {
            case 0:
                //创建
                vaccinePersenter.createMemberVaccine(user,vaccineBean);
                action.append("#createMemberVaccine");
                break;
            case 1:
                //更新
                vaccinePersenter.updateMemberVaccine(user,vaccineBean);
                action.append("#updateMemberVaccine");

                break;
        }
    }

    @Override
    public void setAdapter(List<VaccineBean> personalBean) {
        // Drops results that arrive after the fragment has lost its context or been detached.
        if (getContext() == null || isDetached()) {
            return;
        }
        // For a null or empty result the empty view is shown. current keeps its old rows, but they
        // stay hidden with dataView.
        if (personalBean == null || personalBean.size() == 0) {
            dataView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            current.clear();
            current.addAll(personalBean);
            emptyView.setVisibility(View.GONE);
            dataView.setVisibility(View.VISIBLE);

            if (current.size() > 0) {
                lv_current.setVisibility(View.VISIBLE);
                // With no header views the shared adapter is attached again, which makes the list
                // reread current. Otherwise the adapter is handed current again to refresh.
                if (lv_current.getHeaderViewsCount() == 0) {
                    lv_current.setAdapter(VaccineAdapter1);
                } else {
                    VaccineAdapter1.setTreatmentBeans(current);
                }

            } else {
                lv_current.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void disDialog() {
        // Runs after a save. It reloads the list from the presenter before closing the add/edit
        // dialog.
        vaccinePersenter.queryMemberVaccine(user);
        action.append("#queryMemberVaccine");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * A fresh form each time, with this fragment as listener so that saving reaches
     * addPersonalInfo.
     */
    private void showAddView() {
        vaccineAddView = new VaccineAddView3(getActivity());
        vaccineAddView.setOnPersonalListener(this);
        dialog.showDialog(vaccineAddView, 0, getActivity().getWindowManager(), 0, 0);
    }

    /**
     * Builds a full-size, centred placeholder. Its hint and add button depend on
     * PersonalInfoActivity.source in the same way as the data view's add button.
     */
    private View showEmptyView() {
        PersonalInfoEmptyView view = new PersonalInfoEmptyView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(layoutParams);
        view.setHint("预防第一！请记录下所有已种过的疫苗");
        view.setLogo(R.drawable.treatment_empty_icon);
        if(PersonalInfoActivity.source==1||PersonalInfoActivity.source==0){
            view.setHint("预防第一！请记录下所有已种过的疫苗");
            view.setAddListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddView();
                }

            });
        }else{
            // For sources other than 0 and 1 the add button is hidden and the hint text changes.
            view.setAddListenerfocuse(View.GONE);
            view.setHint("您的好友还未填写任何已种过的疫苗");
        }

        return view;
    }

    /**
     * Creates the network view at most once. Later calls return early because the field is already
     * set.
     */
    public void showLoading() {
        if (netWorkView != null) {
            return;
        }
        netWorkView = new NetWorkView(getContext());
        netWorkView.setNetWordLoad(new NetWorkView.OnNetWordLoad() {
            @Override
            public void onTextClick() {
                netWorkView.setTextContent(1);
                vaccinePersenter.queryMemberVaccine(user);
                action.append("#queryMemberVaccine");
            }
        });
        rel_content.addView(netWorkView);
    }

    /**
     * Needs showLoading to have run first, since netWorkView is only created there.
     */
    public void showNetError() {
        netWorkView.setTextContent(0);

    }

    public void showSuccess() {
        netWorkView.setVisibility(View.GONE);
    }

    /**
     * Opens the search screen with type 4 and request code 1000. The chosen vaccine comes back in
     * onActivityResult.
     */
    public void startSearch() {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.putExtra("type", 4);
        startActivityForResult(intent, 1000);
    }

    /**
     * Opens the form pre-filled with an existing record and its list position, for editing.
     */
    public void updateDialog(VaccineBean bean, int poss) {
        vaccineAddView = new VaccineAddView3(getContext(), bean, poss);
        vaccineAddView.setOnPersonalListener(this);
        dialog.showDialog(vaccineAddView, 0, getActivity().getWindowManager(), 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a search result with result code 1005 is used. It fills the chosen vaccine's name
        // and code into the form last opened by showAddView or updateDialog.
        if (requestCode == 1000 && resultCode == 1005) {
            vaccineBean = (VaccineBean) data.getSerializableExtra("vaccineBean");
            vaccineAddView.setName(vaccineBean.getVaccineName());
            vaccineAddView.setCode(vaccineBean.getVaccineCode());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
