/*
 * Shows a member's medication records and lets them be added or edited. When the view is inflated,
 * the fragment places an empty-state view and a list view inside rel_content, takes the user from
 * the application state, and asks MedicationsPersenter3 to query the records. The presenter
 * reports back through setAdapter, showDialog, showLoading, showNetError and showSuccess. Adding
 * or editing uses MedicationsAddView3 inside a ShowDialog, and that view answers through
 * addPersonalInfo and disDialog. A drug picked in SearchActivity comes back through
 * onActivityResult. Each request name is appended to action, and when the fragment is hidden,
 * action and accessTime are sent to MonitorPresenter as one visit record.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.sms.smsmemberappjklh.smsmemberapp.bean.MedRecordBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ThisDrugBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.MedicationsPersenter3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter.MedicationsAdapter3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.personaladd.PersonalInfoEmptyView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.MedicationsInterface;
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

public class MedicationsFragment3 extends BaseFragment implements MedicationsInterface, OnPersonalListener {
    /**
     * Shared instance that getMedicationsFragment creates on its first call and returns on every
     * later call.
     */
    private static MedicationsFragment3 medicationsFragment;
    public static final String TAG = "MedicationsFragment3";
    /**
     * Host activity stored in onAttach and cleared in onDetach; getContext prefers it over
     * getActivity().
     */
    private Activity activity;
    private MedicationsPersenter3 medicationsPersenter;
    private MedicationsAdapter3 currentAdapter;
    private MedicationsAddView3 medicationsAddView;
    View emptyView;
    private ShowDialog showDialog;
    /**
     * Container holding the add button and lv_current; it is shown only when there are records,
     * while emptyView is shown otherwise.
     */
    private View dataView = null;
    @ViewInject(R.id.rel_content)
    private RelativeLayout rel_content;
    private LoadingDialog loadingDialog;
    private User user;
    private ListView lv_current;
    /**
     * Backing list handed to currentAdapter when the adapter is built; setAdapter refills this
     * same list in place instead of replacing it.
     */
    List<MedRecordBean> current = new ArrayList<MedRecordBean>();
    private NetWorkView netWorkView;
    /**
     * Drug returned by SearchActivity in onActivityResult; addPersonalInfo attaches it to a record
     * being added.
     */
    private ThisDrugBean drugBean;
    /**
     * Request names for the current visit, each prefixed with '#', for example
     * "#getMemberMedRecord#createMemberMedRecord"; onHiddenChanged reports it and then empties it.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Start time of the current visit, in the same "yyyy-MM-dd HH:mm:ss" format as the end time
     * sent in the report.
     */
    private String accessTime = "";

    public static MedicationsFragment3 getMedicationsFragment() {
        if (medicationsFragment == null) {
            medicationsFragment = new MedicationsFragment3();
            return medicationsFragment;
        }
        return medicationsFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a new visit each time the fragment resumes.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On hide, the visit is reported with its start time and the current time as its end. On
        // show, a new start time is taken. The report reads user.getMemberId(), so user must
        // already have been set by initView.
        if (hidden) {
            MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId()
                    , "服药记录", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
            // Emptying the buffer means the next report holds only the calls made during that
            // later visit.
            action.delete(0, action.length());
        } else {
            accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.medications_layout, container, false);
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
        // Both child views are added to rel_content hidden; setAdapter later decides which one to
        // show.
        super.initView(view);
        showDialog = new ShowDialog(getContext());
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog = new LoadingDialog(getContext());
        emptyView = showEmptyView();
        emptyView.setVisibility(View.GONE);
        rel_content.addView(emptyView);
        dataView = LayoutInflater.from(getContext()).inflate(R.layout.personal_info_data1, null);
        dataView.setVisibility(View.GONE);
        // Sources 0 and 1 may add records; for any other source the add button is hidden, leaving
        // the list read-only.
        if (PersonalInfoActivity.source == 1 || PersonalInfoActivity.source == 0) {
            dataView.findViewById(R.id.btn_conadd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddView();
                }
            });

        } else {
            dataView.findViewById(R.id.btn_conadd).setVisibility(View.GONE);
        }

        lv_current = (ListView) dataView.findViewById(R.id.lv_current);
        rel_content.addView(dataView);
        // State 2 uses the user held by BaseFragment. State 100 takes the second user from the
        // host, which must then be a PersonalInfoActivity for the cast to work. Any other state
        // leaves user unchanged.
        if (SApplication.getInstance().state == 2) {
            user = super.user;
        } else if (SApplication.getInstance().state == 100) {
            user = ((PersonalInfoActivity) getActivity()).getUser_2();
        }

        // A presenter that already exists skips setup, so the adapter is created only once per
        // instance; the query runs each time the view is inflated.
        if (medicationsPersenter == null) {
            medicationsPersenter = new MedicationsPersenter3(this, user, this);
            currentAdapter = new MedicationsAdapter3(getContext(), user, this, current, medicationsPersenter);
        }
        // The result comes back asynchronously through setAdapter, and showDialog switches the
        // loading indicator.
        medicationsPersenter.queryMemberMedRecord(user);
        action.append("#getMemberMedRecord");

    }

    /**
     * A fresh add view is built on every call, replacing the one that showDataDialog and
     * onActivityResult use.
     */
    private void showAddView() {
        medicationsAddView = new MedicationsAddView3(getContext());
        medicationsAddView.setOnPersonalListener(this);
        showDialog.showDialog(medicationsAddView, 0, getActivity().getWindowManager(), 0, 0);
    }


    /**
     * Fills et_time in the open add view with today's date, then writes each date the wheel
     * reports into it. This needs medicationsAddView to exist, so an add or edit view must have
     * been created first. The picker is centred, is 24 pixels narrower than the screen, and has an
     * alpha of 0.5.
     */
    public void showDataDialog() {
        WheelMainView wheelMainView = new WheelMainView(activity);
        TextView et_time = (TextView) medicationsAddView.findViewById(R.id.et_time);
        et_time.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
        wheelMainView.setChangingListener(new WheelMainView.OnChangingListener() {
            @Override
            public void onChanging(String date) {
                TextView et_time = (TextView) medicationsAddView.findViewById(R.id.et_time);
                et_time.setText(date);
            }
        });
        final Dialog dialog2 = new Dialog(activity, R.style.DialogTheme);
        dialog2.setCancelable(true);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.setContentView(wheelMainView);
        dialog2.show();
        Window window = dialog2.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        layoutParams.width = DisplayUtils.getDisplayWidth(activity) - 24;
        layoutParams.alpha = 0.5f;
        window.setAttributes(layoutParams);
    }

    @Override
    public Context getContext() {
        if (activity != null) {
            return activity;
        } else
            return getActivity();
    }

    @Override
    public void checkLoginToast(String info) {
        // Skips the toast once the fragment has neither a stored activity nor a host activity.
        Context context = getContext();
        if (context != null) {
            MyTools.showToast(getActivity(), info);
        }
    }

    @Override
    public void loadingDialog(long count, long current, boolean isUploading) {

    }

    @Override
    public void request(String info, int type) {

    }


    @Override
    public void showDialog(boolean b) {
        // Shows or hides the loading dialog only when its state differs, so calling this twice in
        // a row has no extra effect.
        if (b) {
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
    public SharedPreferencesUtil getPreferencesUtil() {
        return preferencesUtil;
    }

    @Override
    public void disDialog() {
        // Reloads the list before closing the dialog so the screen reflects the last add or
        // update; each call logs one more query.
        medicationsPersenter.queryMemberMedRecord(user);
        action.append("#getMemberMedRecord");
        if (showDialog != null)
            showDialog.dismiss();

    }


    @Override
    public void addPersonalInfo(Object data) {//添加或修改服药记录
        // data must be an Object[] holding an Integer type at index 0 and a MedRecordBean at index
        // 1. Type 0 adds a record, type 1 updates one, and any other value does nothing.
        Object[] objects = (Object[]) data;
        final int type = (int) objects[0];
        MedRecordBean medRecordBean = (MedRecordBean) objects[1];
        switch (type) {
            case 0:           //添加
                // A drug chosen through the search screen is attached only when adding, never when
                // updating.
                if (drugBean != null) {

                    medRecordBean.setDrugBean(drugBean);
                }

                medicationsPersenter.addMemberMedRecord(user, medRecordBean);
                action.append("#createMemberMedRecord");

                break;

            case 1:            //修改
                medicationsPersenter.updataMemberMedRecord(user, medRecordBean);
                action.append("#updateMemberMedRecord");
                break;
        }

    }


    /**
     * Request code 1000 and result code 1003 are the pair that onActivityResult checks; the "type"
     * extra is set to 1.
     */
    public void startSearch() {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 1000);
    }

    /**
     * Opens the add view prefilled with an existing record, passing the type value through to
     * MedicationsAddView3.
     */
    public void updateDialog(MedRecordBean bean, int type) {
        medicationsAddView = new MedicationsAddView3(getContext(), bean, type);
        medicationsAddView.setOnPersonalListener(this);
        showDialog.showDialog(medicationsAddView, 0, getActivity().getWindowManager(), 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The drug's name is shown in the add view that is currently stored, so that view must
        // have been created before the search was started.
        if (requestCode == 1000 && resultCode == 1003) {
            drugBean = (ThisDrugBean) data.getSerializableExtra("drug");
            medicationsAddView.setName(drugBean.getName());
        }

    }

    public void showLoading() {
        // The network view is created and added only once; later calls return early, leaving it in
        // whatever state it is in.
        if (netWorkView != null) {
            return;
        }
        netWorkView = new NetWorkView(getActivity());
        netWorkView.setNetWordLoad(new NetWorkView.OnNetWordLoad() {
            @Override
            public void onTextClick() {
                // A tap on the retry text sets text state 1 and repeats the query, logging it in
                // action.
                netWorkView.setTextContent(1);
                medicationsPersenter.queryMemberMedRecord(user);
                action.append("#getMemberMedRecord");

            }
        });
        rel_content.addView(netWorkView);
    }

    public void showNetError() {
        // Depends on showLoading having already created netWorkView.
        netWorkView.setTextContent(0);
    }

    public void showSuccess() {
        netWorkView.setVisibility(View.GONE);
    }


    /**
     * Uses the same source rule as the add button: sources 0 and 1 get a prompt to add and an add
     * action, while other sources get a read-only hint and the add control hidden.
     */
    private View showEmptyView() {
        PersonalInfoEmptyView emptyView = new PersonalInfoEmptyView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyView.setLayoutParams(layoutParams);
        emptyView.setLogo(R.drawable.medication_empty_icon);
        if (PersonalInfoActivity.source == 1 || PersonalInfoActivity.source == 0) {
            emptyView.setHint("您有采用任何药物吗？");
            emptyView.setAddListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddView();
                }
            });

        } else {
            emptyView.setAddListenerfocuse(View.GONE);
            emptyView.setHint("您的好友还未填写任何采用过的药物");
        }
        return emptyView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void setAdapter(List<MedRecordBean> data) {

        Context context = getContext();
        // Drops results that arrive after the fragment has lost its context or been detached.
        if (context == null || isDetached())
            return;
        // An empty or null result shows the empty view and leaves current as it was.
        if (data == null || data.size() == 0) {
            dataView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // The records are copied into the shared backing list so the adapter sees them without
        // being rebuilt.
        current.clear();
        emptyView.setVisibility(View.GONE);
        dataView.setVisibility(View.VISIBLE);
        for (int i = 0; i < data.size(); i++) {
            MedRecordBean bean = data.get(i);
            current.add(bean);
        }

        if (current.size() > 0) {
            lv_current.setVisibility(View.VISIBLE);
            // While the list has no header views, the adapter is attached again; otherwise the
            // adapter is handed the refreshed list.
            if (lv_current.getHeaderViewsCount() == 0) {
                lv_current.setAdapter(currentAdapter);
            } else {
                currentAdapter.setMedRecordBeans(current);
            }
        } else {
            lv_current.setVisibility(View.GONE);
        }
    }
}
