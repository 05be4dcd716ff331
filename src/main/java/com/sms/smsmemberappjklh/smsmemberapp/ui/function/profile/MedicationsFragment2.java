/*
 * Shows a member's medication records in a list, or a placeholder when there are none, and lets
 * the member add or edit records through a dialog view. initView puts an empty view and a data
 * view into rel_content, picks the user from the application state and starts two requests.
 * BasicsPersenter's answer reaches setUserInfo, which stores the birth date the add view needs.
 * Records arrive through setAdapter, and saved changes come back through addPersonalInfo and
 * disDialog. Each request appends a tag to action, and onHiddenChanged reports and clears those
 * tags together with the visit's start time.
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
import com.sms.smsmemberappjklh.smsmemberapp.bean.LifeStyleBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MedRecordBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ThisDrugBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.BasicsPersenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.MedicationsPersenter2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter.MedicationsAdapter2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.personaladd.PersonalInfoEmptyView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.BasicsInterface;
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

/**
 * Serves three listener interfaces at once, so one instance is the view for both presenters and
 * the listener for the add/edit dialog.
 */
public class MedicationsFragment2 extends BaseFragment implements MedicationsInterface, OnPersonalListener, BasicsInterface {
    private Activity activity;
    public static final String TAG = "MedicationsFragment";
    private MedicationsPersenter2 medicationsPersenter;
    private ShowDialog showDialog;
    private LoadingDialog loadingDialog;
    private MedicationsAddView2 medicationsAddView;
    private MedicationsAdapter2 currentAdapter;
    @ViewInject(R.id.rel_content)
    private RelativeLayout rel_content;
    private NetWorkView netWorkView;
    private BasicsPersenter basicsPersenter;

    /**
     * Lazily creates one static instance and returns it on every later call, with no
     * synchronization. Because the same object is reused, fields such as medicationsPersenter,
     * currentAdapter, user and drugBean keep their values from one layout to the next.
     */
    public static MedicationsFragment2 getMedicationsFragment() {
        if (medicationsFragment == null) {
            medicationsFragment = new MedicationsFragment2();
        }
        return medicationsFragment;
    }

    private static MedicationsFragment2 medicationsFragment;
    private View dataView = null;
    private ListView lv_current;
    /**
     * Holds the rows last shown. The adapter is built with this list, and setAdapter clears and
     * refills it on each non-empty result.
     */
    List<MedRecordBean> current = new ArrayList<>();
    private User user;
    private String birthDate;
    View emptyView;

    /**
     * 保存所依附的Activity;
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * 置空Activity;
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the start of a visit; onHiddenChanged sends it as the access time when the
        // fragment is hidden.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Collects one "#..." tag per request sent during the current visit, for example
     * "#getMemberMedRecord#createMemberMedRecord" after a load followed by an add.
     */
    private StringBuffer action = new StringBuffer();
    private String accessTime = "";

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On hide, reports the module name, the collected tags, the current time and accessTime.
        // It then empties the buffer so the next visit starts with no tags.
        if (hidden) {
            MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "服药记录"
                    , action.toString()
                    , DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss")
                    , accessTime);

            action.delete(0, action.length());
        } else {
            // On show, restarts the visit clock that the next hide will report.
            accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        }
    }

    /**
     * 创建Module视图;
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.medications_layout, container, false);
        // Fills the @ViewInject fields, such as rel_content, from the inflated layout. This has to
        // happen before initView, which adds children to rel_content.
        ViewUtils.inject(this, mView);

        initView(mView);
        return mView;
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
        loadingDialog = new LoadingDialog(getContext());

        // The empty view and the data view both start hidden inside rel_content; setAdapter
        // decides which of them to reveal.
        emptyView = showEmptyView();
        emptyView.setVisibility(View.GONE);
        rel_content.addView(emptyView);

        dataView = LayoutInflater.from(getContext()).inflate(R.layout.personal_info_data1, null);
        dataView.setVisibility(View.GONE);

        // For source 0 or 1 the add button opens the add dialog. Any other source hides the
        // button, so the list is read-only.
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

        // State 5 takes the user from BaseFragment and state 100 takes it from
        // PersonalInfoActivity. For any other state the field keeps whatever the shared instance
        // already held.
        if (SApplication.getInstance().state == 5) {
            user = super.user;
        } else if (SApplication.getInstance().state == 100) {
            user = ((PersonalInfoActivity) getActivity()).getUser_2();
        }
        this.basicsPersenter = new BasicsPersenter(this);
        // Asks for member details; the answer lands in setUserInfo, which sets birthDate for later
        // add dialogs. The host activity is cast to PersonalInfoActivity here.
        this.basicsPersenter.getMemebereInfo(this.user, ((PersonalInfoActivity) this.getActivity()).getMemberFamily());

        // The presenter and the adapter are created only once. Since the instance is shared, a
        // later initView reuses them, but queries again to fill the new views.
        if (medicationsPersenter == null) {
            medicationsPersenter = new MedicationsPersenter2(this, user, this);
            currentAdapter = new MedicationsAdapter2(getContext(), user, this, current,medicationsPersenter);
        }

        //请求联网
        medicationsPersenter.queryMemberMedRecord(user);
        // Records the load just requested so it is included in the next monitor report.
        action.append("#getMemberMedRecord");

    }

    private void showAddView() {
        // Clears any drug picked for an earlier record so it is not attached to this new one.
        // birthDate is still null if setUserInfo has not run yet.
        drugBean = null;
        medicationsAddView = new MedicationsAddView2(getContext(), birthDate);
        medicationsAddView.setOnPersonalListener(MedicationsFragment2.this);
        showDialog.showDialog(medicationsAddView, 0, this.getActivity().getWindowManager(), 0, 0);
    }

    // 显示时间
    public void showDataDialog() {
        // Opens a wheel date picker that writes each change into the add view's et_time field,
        // filling in today's date first when the field is empty. medicationsAddView must already
        // exist.
        WheelMainView wheelMainDate = new WheelMainView(activity);
        TextView et_time = (TextView) medicationsAddView.findViewById(R.id.et_time);
        if (TextUtils.isEmpty(et_time.getText())) et_time.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
        wheelMainDate.setChangingListener(new WheelMainView.OnChangingListener() {
            @Override
            public void onChanging(String removeTimeType) {
                ((TextView) medicationsAddView.findViewById(R.id.et_time)).setText(removeTimeType);
            }
        });
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(wheelMainDate);
        // 设置提示框的大小
        dialog.show();
        // The window attributes are applied after show(): the window is centred, 24 px narrower
        // than the display, and at half opacity.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = DisplayUtils.getDisplayWidth(activity) - 24;
        lp.alpha = 0.5f;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public Context getContext() {
        // Falls back to getActivity() when onAttach has not stored the activity yet; after
        // onDetach both are null, and callers use that null to detect detachment.
        return activity != null ? activity : getActivity();
    }

    @Override
    public void checkLoginToast(String msg) {
        if (getContext() != null) {
            MyTools.showToast(getActivity(), msg);
        }
    }

    @Override
    public void showDialog(boolean b) {
        // Shows or dismisses only when the dialog's current state differs, so repeated calls with
        // the same flag do nothing.
        if (b) {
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
    public void disActivity() {

    }

    /**
     * Loads the records again so the list reflects the saved change, then closes the dialog that
     * hosts the add/edit view.
     */
    @Override
    public void disDialog() {
        //请求联网
        medicationsPersenter.queryMemberMedRecord(user);
        action.append("#getMemberMedRecord");
        if (showDialog != null)
            showDialog.dismiss();
    }

    /**
     * The drug chosen in SearchActivity for the record being added; only type 0 in addPersonalInfo
     * attaches it.
     */
    private ThisDrugBean drugBean;

    @Override
    public void addPersonalInfo(Object object) {
        // The argument is an Object[] holding an int type at index 0 and a MedRecordBean at index
        // 1. For example {0, bean} adds the record with drugBean attached and {1, bean} updates it
        // without drugBean; any other type is ignored.
        Object obj[] = (Object[]) object;
        // 添加数据  type = 0,修改数据 type = 1
        int type = (int) obj[0];
        MedRecordBean medRecordBean = (MedRecordBean) obj[1];

        switch (type) {
            case 0:
                if (drugBean != null) {
                    medRecordBean.setDrugBean(drugBean);
                }
                medicationsPersenter.addMemberMedRecord(user, medRecordBean);
                action.append("#createMemberMedRecord");
                break;
            case 1:
                medicationsPersenter.updataMemberMedRecord(user, medRecordBean);
                action.append("#updateMemberMedRecord");
                break;
        }
    }

    public void startSearch() {
        // Opens the drug search with type 1 under request code 1000; onActivityResult handles the
        // answer.
        Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 1000);
    }

    public void updateDialog(MedRecordBean medRecordBean, int type) {
        // Builds the add/edit view prefilled from an existing record; the type passed in is handed
        // to the view unchanged.
        medicationsAddView = new MedicationsAddView2(getContext(), medRecordBean, type);
        medicationsAddView.setOnPersonalListener(MedicationsFragment2.this);
        showDialog.showDialog(medicationsAddView, 0, this.getActivity().getWindowManager(), 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request code 1000 with result code 1003. It keeps the chosen drug for
        // addPersonalInfo and shows its name in the open add view.
        if (requestCode == 1000 && resultCode == 1003) {
            drugBean = (ThisDrugBean) data.getSerializableExtra("drug");
            medicationsAddView.setName(drugBean.getName());
        }
    }

    /**
     * Creates the network view once per layout. Tapping its text marks it as loading (content 1)
     * and queries again.
     */
    public void showLoading() {
        if (netWorkView != null && netWorkView.getParent() == rel_content)
            return;
        netWorkView = new NetWorkView(getActivity());
        netWorkView.setNetWordLoad(new NetWorkView.OnNetWordLoad() {
            @Override
            public void onTextClick() {
                netWorkView.setTextContent(1);
                //请求联网
                medicationsPersenter.queryMemberMedRecord(user);
                action.append("#getMemberMedRecord");
            }
        });
        // Added after the empty and data views, so it is drawn above them inside the
        // RelativeLayout.
        rel_content.addView(netWorkView);
    }

    public void showNetError() {
        // Switches the network view to its error text (content 0); showLoading must have created
        // netWorkView first.
        netWorkView.setTextContent(0);
    }

    public void showSuccess() {
        // Hides the network view but leaves it attached, so showLoading's parent check still finds
        // it in the same layout.
        netWorkView.setVisibility(View.GONE);
    }

    @Override
    public void request(String object, int type) {

    }

    @Override
    public void show(User user) {
    }

    /**
     * From here through getUser_2, every getter returns null except getDomiciliaryAddress, which
     * returns an empty string.
     */
    @Override
    public String getSB() {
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
    public String getSFZ() {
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
    public String getBMI() {
        return null;
    }

    @Override
    public void showLifeStyleInfo(List<LifeStyleBean> lifeStyleBeen) {

    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getRace() {
        return null;
    }

    @Override
    public String getBirthDate() {
        return null;
    }

    @Override
    public String getSex() {
        return null;
    }

    @Override
    public String getMobileTel() {
        return null;
    }

    @Override
    public String getbloodType() {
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
    public String getsocialCardNo() {
        return null;
    }

    @Override
    public String getDomiciliaryAddress() {
        return "";
    }

    @Override
    public String getAddress() {
        return null;
    }

    @Override
    public User getUser_2() {
        return null;
    }

    @Override
    public void loadingDialog(long currentSize, long totalSize, boolean isDownloading) {

    }

    private View showEmptyView() {
        // Builds a full-size, centred placeholder with the medication logo. Its hint and add
        // control depend on the same source check as initView.
        PersonalInfoEmptyView personalInfoEmptyView = new PersonalInfoEmptyView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        personalInfoEmptyView.setLayoutParams(layoutParams);
        personalInfoEmptyView.setLogo(R.drawable.medication_empty_icon);

        if (PersonalInfoActivity.source == 1 || PersonalInfoActivity.source == 0) {
            // Own records: the hint asks whether the member takes any medication, and the add
            // control opens showAddView.
            personalInfoEmptyView.setHint("您有采用任何药物吗？");
            personalInfoEmptyView.setAddListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddView();
                }
            });
        } else {
            // Other sources hide the add control and say the friend has not entered any medication
            // yet.
            personalInfoEmptyView.setAddListenerfocuse(View.GONE);
            personalInfoEmptyView.setHint("您的好友还未填写任何采用过的药物");
        }
        return personalInfoEmptyView;
    }


    /**
     * 当该Module在ViewPager当中对用户可见或者不可见时，系统会自动调用该方法，并将可见或者不可见标志回传给该方法；
     *
     * @param isVisibleToUser 是否对用户可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only passes the flag on; the records are loaded in initView, not here.
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void setAdapter(List<MedRecordBean> medRecordBeanList) {
        // Returns early once the fragment has no context or is detached, because the views can no
        // longer be updated.
        if (getContext() == null || isDetached())
            return;
        // A null or empty result shows the placeholder and returns before current is cleared, so
        // the adapter keeps its previous rows.
        if (medRecordBeanList == null || medRecordBeanList.size() == 0) {
            dataView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // For a result of three records, current is cleared and refilled with those three, and the
        // data view replaces the placeholder.
        current.clear();
        emptyView.setVisibility(View.GONE);
        dataView.setVisibility(View.VISIBLE);
        for (int i = 0; i < medRecordBeanList.size(); i++) {
            MedRecordBean medRecordBean = medRecordBeanList.get(i);
            current.add(medRecordBean);
        }
        //当前用药
        if (current.size() > 0) {
            lv_current.setVisibility(View.VISIBLE);
            // While the list has no header views, the adapter is attached again on each result.
            // Otherwise the refilled list is passed to the existing adapter through
            // setMedRecordBeans.
            if (lv_current.getHeaderViewsCount() == 0)
                lv_current.setAdapter(currentAdapter);
            else
                currentAdapter.setMedRecordBeans(current);
        } else {
            lv_current.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserInfo(User user) {
        // Stores the birth date from BasicsPersenter's answer; showAddView passes it to each new
        // add view, and the user argument must not be null.
        this.birthDate = user.getBirthDate();
    }
}
