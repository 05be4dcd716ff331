/*
 * Shows a member's allergy history inside PersonalInfoActivity and lets the user add or edit
 * entries through a dialog. When the view is built, initView adds an empty-state view and a data
 * view to rel_content and picks the user from the application state. It then asks BasicsPersenter
 * for member info and AllergiesPersenter2 for the allergy list, and the list comes back through
 * setAdapter. The add and edit dialogs report back through addPersonalInfo and disDialog, which
 * send create or update requests and then reload the list. Each request name is appended to
 * action, and on hiding it is sent through MonitorPresenter with the visible-since time, then
 * cleared.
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
import com.sms.smsmemberappjklh.smsmemberapp.bean.LifeStyleBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.AllergiesPersenter2;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.BasicsPersenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter.AllergiesAdapter2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.personaladd.PersonalInfoEmptyView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.AllergiesInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.BasicsInterface;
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

public class AllergiesFragment2 extends BaseFragment implements AllergiesInterface, OnPersonalListener,BasicsInterface {

    public static final String TAG = "AllergiesFragment2";

    private ShowDialog showDialog;
    private Activity activity;
    private User user;
    @ViewInject(R.id.fl_content)
    private FrameLayout fl_content;
    @ViewInject(R.id.rel_content)
    private RelativeLayout rel_content;
    /**
     * Holds the allergy list and the "add more" button. setAdapter shows either this view or
     * emptyView, never both.
     */
    private View dataView = null;
    private NetWorkView netWorkView;
    private LoadingDialog loadingDialog;
    private ListView personalListView;
    /**
     * The add or edit form that is currently open, replaced by each showAddView or updateDialog
     * call. showDataDialog and onActivityResult write into it, so they need one to exist.
     */
    private AllergiesAddView2 allergiesAddView;
    View emptyView;
    private AllergiesPersenter2 allergiesPersenter;
    private String birthDate;
    private AllergiesAdapter2 currentAdapter;
    private ListView lv_current;
    /**
     * Backing list handed to currentAdapter at construction. setAdapter refills this same list in
     * place, so the adapter sees the new items.
     */
    List<AllergieBean> current = new ArrayList<>();
    /**
     * Request names since the fragment was last hidden, joined with '#'. Example:
     * "getMemberInfoById#queryMemberAllergy#createMemberAllergy".
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Time the fragment last became visible, sent as the start time of the monitor record.
     */
    private String accessTime = "";

    /**
     * Cached instance for getAllergiesFragment. onDestroyView clears it, so the next call builds a
     * fresh fragment.
     */
    private static AllergiesFragment2 allergiesFragment;

    public static AllergiesFragment2 getAllergiesFragment() {
        if (allergiesFragment == null) {
            allergiesFragment = new AllergiesFragment2();
        }
        return allergiesFragment;
    }

    private BasicsPersenter basicsPersenter;

    @Override
    public void onResume() {
        super.onResume();
        // Resumed counts as a new visit, so the start time is reset.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On hide, the visit is reported with the collected actions and the start and end times.
        // action is then emptied so the next visit starts with a blank log.
        if (hidden) {
            MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "过敏史", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
            action.delete(0, action.length());
        } else {
            accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached instance together with its view.
        allergiesFragment = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.allergies_layout, container, false);
        // Fills the @ViewInject fields from the inflated layout. This must run before initView,
        // which adds views to rel_content.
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
        // The empty view is added before dataView, so dataView lies above it in rel_content. Both
        // start hidden until setAdapter decides which one to show.
        emptyView = showEmptyView();
        emptyView.setVisibility(View.GONE);
        rel_content.addView(emptyView);

        dataView = LayoutInflater.from(getContext()).inflate(R.layout.personal_info_data1, null);
        dataView.setVisibility(View.GONE);
        // Sources 0 and 1 allow editing and wire the add button. Any other source hides the
        // button, giving a read-only list.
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
        // State 4 takes the user from BaseFragment and state 100 takes it from the host activity.
        // Any other state leaves user as it was, which is null on a new instance.
        if (SApplication.getInstance().state == 4) {
            user = super.user;
        } else if (SApplication.getInstance().state == 100) {
            user = ((PersonalInfoActivity) getActivity()).getUser_2();
        }
        basicsPersenter=new BasicsPersenter(this);
        // The casts require the host to be PersonalInfoActivity.
        basicsPersenter.getMemebereInfo(user,((PersonalInfoActivity)getActivity()).getMemberFamily());
        action.append("getMemberInfoById");
        // The presenter and adapter are built once per instance. If the view is rebuilt on the
        // same instance, they are reused with the user they were first given.
        if (allergiesPersenter == null) {
            allergiesPersenter = new AllergiesPersenter2(this, user, this);
            currentAdapter = new AllergiesAdapter2(getContext(), user, this, current, allergiesPersenter);
        }
        // The result arrives in setAdapter.
        allergiesPersenter.queryMemberAllergy(user);
        action.append("#queryMemberAllergy");
    }

    private void showAddView() {
        // birthDate is set by setUserInfo, so it stays null until member info has arrived.
        allergiesAddView = new AllergiesAddView2(getContext(), birthDate);
        allergiesAddView.setOnPersonalListener(this);
        showDialog.showDialog(allergiesAddView, 0, getActivity().getWindowManager(), 0, 0);
    }

    public void startSearch() {
        // Request code 1000 pairs with the check in onActivityResult. Type 2 is passed on to
        // SearchActivity as given.
        Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 1000);
    }


    /**
     * An empty field starts at today's date, and the field then follows each wheel change. Needs
     * allergiesAddView to be open.
     */
    public void showDataDialog() {
        WheelMainView wheelMainView = new WheelMainView(activity);
        TextView et_time = (TextView) allergiesAddView.findViewById(R.id.et_time);
        if (TextUtils.isEmpty(et_time.getText())) et_time.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
        wheelMainView.setChangingListener(new WheelMainView.OnChangingListener() {
            @Override
            public void onChanging(String time) {
                // The field is looked up again on every wheel change and set to the wheel's time
                // string.
                TextView et_time = (TextView) allergiesAddView.findViewById(R.id.et_time);
                et_time.setText(time);
            }
        });
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(wheelMainView);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // The width is display width minus 24. For a display 1080 wide the dialog is 1056 wide.
        // alpha 0.5 makes the whole window half transparent.
        lp.width = DisplayUtils.getDisplayWidth(activity) - 24;
        lp.alpha = 0.5f;
        // The attributes are applied after show(), so they act on the window that is already
        // shown.
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002: an allergy name was picked in SearchActivity
        if (requestCode == 1000 && resultCode == 1002) {
            String name = data.getStringExtra("allergies");
            // Fills the name into the open form. This needs allergiesAddView to have been created
            // before the search was started.
            allergiesAddView.setName(name);
        }
    }

    @Override
    public Context getContext() {
        // Falls back to getActivity() while onAttach has not yet stored the activity.
        return activity != null ? activity : getActivity();
    }

    @Override
    public void checkLoginToast(String message) {
        if (getContext() != null) {
            MyTools.showToast(getContext(), message);
        }
    }

    @Override
    public void showDialog(boolean isLoading) {
        // Hiding only dismisses a dialog that is showing, and showing only opens one that is not
        // already open, so repeated calls are harmless.
        if (!isLoading) {
            if (loadingDialog != null && loadingDialog.isShowing()) {

                loadingDialog.dismiss();
            }
        } else {
            if (loadingDialog != null) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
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
        // Called when the form is done. The list is queried again before the form is dismissed, so
        // a new or edited entry appears.
        allergiesPersenter.queryMemberAllergy(user);
        action.append("#queryMemberAllergy");
        if (showDialog != null) {
            showDialog.dismiss();
        }
    }

    @Override
    public void addPersonalInfo(Object obj) {
        // Expects an Object[] of {Integer type, AllergieBean}. Type 0 creates an entry and type 1
        // updates one. Any other type is ignored.
        Object[] objs = (Object[]) obj;
        int type = (int) objs[0];
        AllergieBean allergieBean = (AllergieBean) objs[1];
        switch (type) {
            case 0:
                allergiesPersenter.addAllergie(user, allergieBean);
                action.append("#createMemberAllergy");
                break;
            case 1:
                allergiesPersenter.updataConditions(user, allergieBean);
                action.append("#updateMemberAllergy");
                break;
        }
    }

    @Override
    public void request(String url, int type) {

    }


    /**
     * Opens the same form in edit mode, filled from item, with its list position.
     */
    public void updateDialog(AllergieBean item, int currentPosition) {
        allergiesAddView = new AllergiesAddView2(getContext(),item,currentPosition);
        allergiesAddView.setOnPersonalListener(this);
        showDialog.showDialog(allergiesAddView, 0, getActivity().getWindowManager(), 0, 0);
    }

    @Override
    public void setAdapter(List<AllergieBean> allergieBeans) {
        // Skips results that arrive after the fragment lost its context or was detached.
        if (getContext() != null && !isDetached()) {
            // A null or empty result shows the empty view and returns. current and the adapter
            // keep their old items, now hidden.
            if (allergieBeans == null || allergieBeans.size() == 0) {
                dataView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                return;
            }
            // Refilled item by item so currentAdapter, which holds this same list, sees the new
            // contents.
            current.clear();
            emptyView.setVisibility(View.GONE);
            dataView.setVisibility(View.VISIBLE);
            for (int i = 0; i < allergieBeans.size(); i++) {
                AllergieBean item = allergieBeans.get(i);
                current.add(item);
            }

            if (current.size() > 0) {
                lv_current.setVisibility(View.VISIBLE);
                // With no header views the adapter is set again, which makes the list rebuild from
                // current. Otherwise the adapter is handed current directly.
                if (lv_current.getHeaderViewsCount() == 0) {
                    lv_current.setAdapter(currentAdapter);
                } else {
                    currentAdapter.setAllergieBeans(current);
                }
            } else {
                lv_current.setVisibility(View.GONE);
            }
        }
    }

    private View showEmptyView() {
        PersonalInfoEmptyView view = new PersonalInfoEmptyView(getContext());
        // -1 for both sizes is MATCH_PARENT, so the empty view fills rel_content and its content
        // sits in the centre.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);
        view.setLogo(R.drawable.allergies_empty_icon);
        // Uses the same source rule as the add button. Sources 0 and 1 get an add prompt; any
        // other source gets a hint with no add action.
        if (PersonalInfoActivity.source == 1 || PersonalInfoActivity.source == 0) {
            view.setHint("您有无任何过敏史？");
            view.setAddListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddView();
                }
            });
        } else {
            view.setAddListenerfocuse(View.GONE);
            view.setHint("您的好友还未填写任何过敏史");
        }
        return view;
    }

    @Override
    public void show(User user) {

    }

    /**
     * This fragment supplies no form values to BasicsPersenter. These getters return null, except
     * getDomiciliaryAddress, which returns an empty string.
     */
    @Override
    public String getSex() {
        return null;
    }

    @Override
    public String getRace() {
        return null;
    }

    @Override
    public String getidon() {
        return null;
    }

    @Override
    public String getsocialCardNo() {
        return null;
    }

    @Override
    public String getbloodType() {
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
    public void disActivity() {

    }

    @Override
    public String getName() {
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
    public String getSB() {
        return null;
    }

    @Override
    public String getSJ() {
        return null;
    }

    /**
     * Progress updates are ignored. Loading state goes through showDialog instead.
     */
    @Override
    public void loadingDialog(long current, long count, boolean isLoading) {

    }

    @Override
    public User getUser_2() {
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
    public void showLifeStyleInfo(List<LifeStyleBean> lifeStyleBeen) {

    }

    @Override
    public String getMobileTel() {
        return null;
    }

    @Override
    public String getCardTypeCode() {
        return null;
    }

    @Override
    public String getBirthDate() {
        return null;
    }

    /**
     * Builds the network status view once per layout; later calls return at once. A tap on its text
     * sets content state 1 and runs the query again.
     */
    public void showLoading() {
        LogUtils.d("show loading");
        // Returns at once if the network view is already attached to rel_content, so repeated
        // calls add at most one.
        if (netWorkView != null && netWorkView.getParent() == rel_content) {
            return;
        }
        netWorkView = new NetWorkView(getContext());
        netWorkView.setNetWordLoad(new NetWorkView.OnNetWordLoad() {
            @Override
            public void onTextClick() {
                // A tap puts the view in content state 1 and queries the list again.
                netWorkView.setTextContent(1);
                allergiesPersenter.queryMemberAllergy(user);
                action.append("#queryMemberAllergy");
            }
        });
        rel_content.addView(netWorkView);
    }

    /**
     * Needs showLoading to have run first, because netWorkView is null until then.
     */
    public void showNetError() {
        netWorkView.setTextContent(0);
    }

    /**
     * Hides the network view but leaves it attached, so a later showLoading returns without
     * rebuilding it.
     */
    public void showSuccess() {
        netWorkView.setVisibility(View.GONE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void setUserInfo(User user) {
        // Keeps only the birth date from the member info, for the next add form.
        this.birthDate=user.getBirthDate();
    }
}
