/*
 * Shows a member's vaccination records as a list inside rel_content, with an empty placeholder
 * when there are none and a dialog for adding or editing an entry. initView builds both views,
 * picks the user from the application state, and asks BasicsPersenter for member info and
 * VaccinePersenter2 for the vaccine list; the list answer arrives in setAdapter, and setUserInfo
 * keeps the birth date that the add dialog receives. The dialog reports back through
 * addPersonalInfo, which creates or updates a record, and disDialog queries again before closing
 * the dialog. Each presenter call appends a "#name" tag to action, and when the fragment is hidden
 * that string and the visit's start time go to MonitorPresenter.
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
import com.sms.smsmemberappjklh.smsmemberapp.bean.LifeStyleBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.bean.VaccineBean;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.BasicsPersenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.VaccinePersenter2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter.VaccineAdapter2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.personaladd.PersonalInfoEmptyView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.BasicsInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.OnPersonalListener;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.VaccineInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.NetWorkView;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for three interfaces: VaccineInterface for the vaccine presenter and adapter,
 * OnPersonalListener for the add and edit dialog, and BasicsInterface for BasicsPersenter, most of
 * whose getters it answers with null.
 */
public class VaccineFragment2 extends BaseFragment implements VaccineInterface, OnPersonalListener, BasicsInterface {
    private Activity activity;
    public static final String TAG = "VaccineFragment";
    /**
     * Static cache behind getTreatmentsFragment. onDestroy clears it only while it still points at
     * the instance being destroyed, so a newer instance is not dropped.
     */
    private static VaccineFragment2 vaccineFragment;
    private VaccineAddView2 vaccineAddView;
    private ShowDialog dialog;
    private LoadingDialog loadingDialog;
    private NetWorkView netWorkView;
    /**
     * dataView and emptyView both stay inside rel_content; setAdapter switches which one is
     * visible instead of adding or removing views.
     */
    private View dataView = null;
    View emptyView;
    private ListView lv_current;
    private VaccineAdapter2 VaccineAdapter1;
    @ViewInject(R.id.rel_content)
    private RelativeLayout rel_content;
    private VaccinePersenter2 vaccinePersenter;
    private VaccineBean vaccineBean;
    /**
     * The same list object is handed to the adapter when it is built, and setAdapter refills it in
     * place instead of assigning a new list.
     */
    List<VaccineBean> current = new ArrayList<>();
    private BasicsPersenter basicsPersenter;
    private User user;

    /**
     * Returns one shared instance, created on the first call. Later calls return that same object
     * until it is destroyed.
     */
    public static VaccineFragment2 getTreatmentsFragment() {
        if (vaccineFragment == null) {
            return vaccineFragment = new VaccineFragment2();
        }
        return vaccineFragment;
    }

    private String birthDate;
    /**
     * Collects the "#call" tags of one visit; onHiddenChanged sends the text and then empties it.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Start time of the current visit, reset in onResume and whenever the fragment is shown again.
     */
    private String accessTime = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (vaccineFragment == this) {
            vaccineFragment = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.treatments_layout, container, false);
        ViewUtils.inject(this, v);
        initView(v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The report is sent before action is emptied, so the tags of this visit go out with it
        // and the next visit starts from an empty buffer.
        if (hidden) {
            MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName,
                    user.getMemberId(), "疫苗接种", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
            action.delete(0, action.length());
        } else {
            accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        dialog = new ShowDialog(getContext());
        loadingDialog = new LoadingDialog(getContext());

        emptyView = showEmptyView();
        emptyView.setVisibility(View.GONE);
        rel_content.addView(emptyView);

        dataView = LayoutInflater.from(getContext())
                .inflate(R.layout.personal_info_data1, null);
        dataView.setVisibility(View.GONE);
        // Only source values 0 and 1 allow adding. Any other value hides the add button, and
        // showEmptyView shows the friend hint in that case.
        if (PersonalInfoActivity.source == 1 || PersonalInfoActivity.source == 0) {
            dataView.findViewById(R.id.btn_conadd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAddView();
                }
            });
        } else {
            dataView.findViewById(R.id.btn_conadd).setVisibility(View.GONE);
        }

        lv_current = (ListView) dataView
                .findViewById(R.id.lv_current);
        rel_content.addView(dataView);

        // State 6 takes the user from the base fragment and state 100 asks the host activity. Any
        // other state leaves user as it was, which is null on the first view. The casts need the
        // host to be a PersonalInfoActivity, or they throw ClassCastException.
        if (SApplication.getInstance().state == 6) {
            user = super.user;
        } else if (SApplication.getInstance().state == 100) {
            user = ((PersonalInfoActivity) getActivity()).getUser_2();
        }
        basicsPersenter = new BasicsPersenter(this);
        basicsPersenter.getMemebereInfo(user, ((PersonalInfoActivity) getActivity()).getMemberFamily());
        action.append("#getMemberInfoById");
        // Run once per fragment instance, so a recreated view does not build a second presenter
        // and adapter. Each new view queries again so its content is filled.
        if (vaccinePersenter == null) {
            vaccinePersenter = new VaccinePersenter2(this, user, this);
            VaccineAdapter1 = new VaccineAdapter2(getContext(), user, this, current, vaccinePersenter);
        }
        vaccinePersenter.queryMemberVaccine(user);
        action.append("#queryMemberVaccine");
    }

    /**
     * Prefers the activity stored in onAttach and falls back to getActivity(); after onDetach both
     * can be null, which the callers below check for.
     */
    @Override
    public Context getContext() {
        if (activity != null) {
            return this.activity;
        }
        return getActivity();
    }

    @Override
    public void checkLoginToast(String message) {
        if (getContext() != null) {
            MyTools.showToast(getContext(), message);
        }
    }

    /**
     * The isShowing checks keep repeated calls from showing the loading dialog twice or dismissing
     * one that is not showing.
     */
    @Override
    public void showDialog(boolean show) {
        if (show) {
            if (loadingDialog != null && !loadingDialog.isShowing())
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

    /**
     * The dialog passes an Object[] whose first element is an Integer type flag and whose second
     * is the VaccineBean. For example {1, bean} calls updateMemberVaccine, {0, bean} calls
     * createMemberVaccine, and any other flag does nothing.
     */
    @Override
    public void addPersonalInfo(Object object) {
        Object[] objects = (Object[]) object;
        int type = (int) objects[0];
        VaccineBean vaccineBean = (VaccineBean) objects[1];

        switch (type) {
            case 0:
                vaccinePersenter.createMemberVaccine(user, vaccineBean);
                action.append("#createMemberVaccine");
                break;
            case 1:
                vaccinePersenter.updateMemberVaccine(user, vaccineBean);
                action.append("#updateMemberVaccine");
                break;
            default:
                break;

        }
    }

    @Override
    public void setAdapter(List<VaccineBean> list) {
        // Answers can arrive after the fragment has left its activity, and touching views then is
        // skipped.
        if (getContext() == null || isDetached()) return;
        // On a null or empty answer only the views switch to the empty placeholder, and current
        // keeps its earlier entries.
        if (list == null || list.size() == 0) {
            dataView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        current.clear();
        current.addAll(list);
        emptyView.setVisibility(View.GONE);
        dataView.setVisibility(View.VISIBLE);
        if (current.size() > 0) {
            lv_current.setVisibility(View.VISIBLE);
            // With no header views the adapter is attached to the list. Otherwise the adapter is
            // handed the refilled list directly.
            if (lv_current.getHeaderViewsCount() == 0) {
                lv_current.setAdapter(VaccineAdapter1);
            } else {
                VaccineAdapter1.setTreatmentBeans(current);
            }
        } else {
            lv_current.setVisibility(View.GONE);
        }
    }

    @Override
    public void disActivity() {

    }

    /**
     * Queries the list again so that it shows the result of the last create or update, then closes
     * the dialog if one was built.
     */
    @Override
    public void disDialog() {
        vaccinePersenter.queryMemberVaccine(user);
        action.append("#queryMemberVaccine");
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * birthDate comes from setUserInfo and stays null until that callback has run.
     */
    private void showAddView() {
        vaccineAddView = new VaccineAddView2(getActivity(), birthDate);
        vaccineAddView.setOnPersonalListener(this);
        dialog.showDialog(vaccineAddView, 0, getActivity().getWindowManager(), 0, 0);
    }

    /**
     * The placeholder fills and centers in rel_content. The default hint is replaced by the friend
     * text when adding is not allowed.
     */
    private View showEmptyView() {
        PersonalInfoEmptyView view = new PersonalInfoEmptyView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);
        view.setHint("预防第一！请记录下所有已种过的疫苗");
        view.setLogo(R.drawable.treatment_empty_icon);
        if (PersonalInfoActivity.source == 1 || PersonalInfoActivity.source == 0) {
            view.setHint("预防第一！请记录下所有已种过的疫苗");
            view.setAddListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAddView();
                }
            });
        } else {
            view.setAddListenerfocuse(View.GONE);
            view.setHint("您的好友还未填写任何已种过的疫苗");
        }
        return view;
    }

    public void showLoading() {
        // Only one network view is added per layout. Later calls on that layout do nothing.
        if (netWorkView != null && netWorkView.getParent() == rel_content) {
            return;
        }
        // Pressing the text sets the view to state 1 and runs the vaccine query again, which is
        // logged like the other queries.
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
     * Needs showLoading to have run first, because netWorkView is only created there.
     */
    public void showNetError() {
        netWorkView.setTextContent(0);
    }

    public void showSuccess() {
        netWorkView.setVisibility(View.GONE);
    }

    /**
     * Opens SearchActivity in mode 4 with request code 1000. onActivityResult picks up the chosen
     * vaccine.
     */
    public void startSearch() {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.putExtra("type", 4);
        startActivityForResult(intent, 1000);
    }

    /**
     * Opens the edit dialog filled from bean. position is passed through with it, and the edited
     * bean comes back through addPersonalInfo.
     */
    public void updateDialog(VaccineBean bean, int position) {
        vaccineAddView = new VaccineAddView2(getContext(), bean, position);
        vaccineAddView.setOnPersonalListener(this);
        dialog.showDialog(vaccineAddView, 0, getActivity().getWindowManager(), 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1005 for request 1000 carries a VaccineBean under "vaccineBean". Its
        // name and code are written into the dialog opened last, so a dialog must already exist.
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

    /**
     * Upload progress is not shown by this fragment.
     */
    @Override
    public void loadingDialog(long total, long current, boolean isUploading) {

    }

    @Override
    public void show(User user) {

    }

    /**
     * Keeps only the birth date from the member info, for the next add dialog.
     */
    @Override
    public void setUserInfo(User user) {
        this.birthDate = user.getBirthDate();
    }

    @Override
    public void request(String json, int longs) {

    }

    /**
     * Like the other BasicsInterface getters below, this returns null because the fragment has no
     * form for these values; only getDomiciliaryAddress returns an empty string instead.
     */
    @Override
    public String getWeight() {
        return null;
    }

    @Override
    public String getHeight() {
        return null;
    }

    @Override
    public String getRace() {
        return null;
    }

    @Override
    public String getbloodType() {
        return null;
    }

    @Override
    public String getCardTypeCode() {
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
    public String getBirthDate() {
        return null;
    }

    @Override
    public String getBMI() {
        return null;
    }

    @Override
    public String getDomiciliaryAddress() {
        return "";
    }

    @Override
    public void showLifeStyleInfo(List<LifeStyleBean> results) {

    }

    @Override
    public String getSB() {
        return null;
    }

    @Override
    public String getAddress() {
        return null;
    }

    @Override
    public String getSJ() {
        return null;
    }

    @Override
    public String getLoginName() {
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
    public String getSFZ() {
        return null;
    }

    @Override
    public String getMobileTel() {
        return null;
    }

    /**
     * Returns null here; the user this fragment works with is held in the user field.
     */
    @Override
    public User getUser_2() {
        return null;
    }

    @Override
    public String getsocialCardNo() {
        return null;
    }

    @Override
    public String getidon() {
        return null;
    }
}
