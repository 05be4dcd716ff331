/*
 * Lists a member's treatment and surgery records in a PersonalInfoActivity page, with an empty
 * placeholder, a list and a retry view stacked in rel_content. onCreateView builds the views,
 * onActivityCreated chooses the user, and the first visible hint while attached creates
 * TreatmentPersenter3 and TreatmentsAdapter3 and starts the query. The presenter reports back
 * through setAdapter and the loading methods. Add and edit dialogs report through addPersonalInfo
 * and disDialog, which send the change and reload the list. Request names build up in action and
 * are sent with the visit times to MonitorPresenter when the fragment is hidden.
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
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.TreatmentBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.TreatmentPersenter3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter.TreatmentsAdapter3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.personaladd.PersonalInfoEmptyView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.OnPersonalListener;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.TreatmentInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.NetWorkView;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class TreatmentsFragment3 extends BaseFragment implements TreatmentInterface, OnPersonalListener {

    public final static String TAG="TreatmentsFragment3";

    private View dataView = null;
    @ViewInject(R.id.rel_content)
    private RelativeLayout rel_content;
    private ShowDialog dialog;
    private LoadingDialog loadingDialog;
    private Activity activity;
    /**
     * Shared instance from getTreatmentsFragment, created lazily; it is not cleared in this class.
     */
    private static TreatmentsFragment3 treatmentsFragment;

    private TreatmentsAddView3 treatmentsAddView;
    private TreatmentsAdapter3 currentAdapter;

    private ListView lv_current;
    /**
     * Set in onActivityCreated from the application state and used in every presenter call.
     */
    private User user;

    private TreatmentPersenter3 treatmentPersenter;

    private NetWorkView netWorkView;



    /**
     * Handed to the adapter's constructor, so setAdapter clears and refills this same list.
     */
    List<TreatmentBean>current=new ArrayList<>();

    /**
     * Request names joined with '#', such as "#getMemberTreatment#createMemberTreatment", reported
     * and emptied when the fragment is hidden.
     */
    private StringBuffer action = new StringBuffer();

    /**
     * Visit start time, refreshed on resume and when the fragment is shown again.
     */
    private String accessTime="";

    public static TreatmentsFragment3 getTreatmentsFragment() {
        if (treatmentsFragment == null) {
            return treatmentsFragment = new TreatmentsFragment3();
        }

        return treatmentsFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
        // Clearing the presenter makes the next visible hint after re-attaching rebuild the
        // presenter and adapter and query again.
        treatmentPersenter = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            // Reports this visit's request trail with the current time and accessTime, then
            // empties the trail for the next visit.
            MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName,
                    user.getMemberId(),"治疗手术",action.toString(),DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),accessTime);
            action.delete(0, action.length());
        }else{
            accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.treatments_layout, container, false);
        ViewUtils.inject(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Only selects the user; states other than 2 and 100 leave it unchanged, and no member
        // info is requested.
        super.onActivityCreated(savedInstanceState);
        if(SApplication.getInstance().state==2){
            user=super.user;
        }else if(SApplication.getInstance().state==100){
            user=((PersonalInfoActivity)getActivity()).getUser_2();
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        dialog=new ShowDialog(getContext());
        loadingDialog=new LoadingDialog(getContext());
        // The placeholder is added before the data view, and both stay hidden until setAdapter
        // chooses one.
        emptyView=showEmptyView();
        emptyView.setVisibility(View.GONE);
        rel_content.addView(emptyView);

        dataView = LayoutInflater.from(getContext()).inflate(R.layout.personal_info_data1, null);
        dataView.setVisibility(View.GONE);
        // Here the add button is wired for every source, while the placeholder's add control
        // depends on source.
        dataView.findViewById(R.id.btn_conadd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddView();
            }
        });
        lv_current=(ListView)dataView.findViewById(R.id.lv_current);
        rel_content.addView(dataView);
    }

    private void showAddView(){
        // Creates a new add view, without a birth date, each time it is opened.
        treatmentsAddView=new TreatmentsAddView3(getActivity());
        treatmentsAddView.setOnPersonalListener(TreatmentsFragment3.this);
        dialog.showDialog(treatmentsAddView,0,getActivity().getWindowManager(),0,0);
    }

    @Override
    public Context getContext() {
        // Uses the activity captured in onAttach, or getActivity() when that has been cleared.
        return activity != null ? activity : getActivity();
    }

    @Override
    public void checkLoginToast(String msg) {
        if(getContext()!=null){
            MyTools.showToast(getContext(),msg);
        }
    }

    @Override
    public void showDialog(boolean showing) {
        if(showing){
            if(loadingDialog!=null&&!loadingDialog.isShowing()){
                loadingDialog.show();
            }
        }else{
            if(loadingDialog!=null&&loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void request(String tag, int why) {

    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return preferencesUtil;
    }

    @Override
    public void disDialog() {
        // Reloads the list after an add or edit, then closes the dialog; treatmentPersenter must
        // already exist from the first visible hint.
        treatmentPersenter.queryMemberTreatment(user);
        action.append("#getMemberTreatment");
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    @Override
    public void loadingDialog(long current, long count, boolean isUploading) {

    }

    @Override
    public void addPersonalInfo(Object obj) {
        // The listener sends {Integer operation, TreatmentBean}; 0 creates and 1 updates, so {0,
        // bean} calls addMemberTreatment and appends "#createMemberTreatment". Other codes are
        // ignored.
        Object[] objects=(Object[])obj;
        int operate=(Integer)objects[0];
        TreatmentBean bean=(TreatmentBean)objects[1];
        switch (operate){
            case 0:
                treatmentPersenter.addMemberTreatment(user,bean);
                action.append("#createMemberTreatment");
                break;
            case 1:
                treatmentPersenter.updataConditions(user,bean);
                action.append("#updateMemberTreatment");
                break;
        }
    }

    public void startSearch() {
        Intent intent=new Intent(getContext(), SearchActivity.class);
        // Opens the search screen with type 3 under request code 1000 for onActivityResult.
        intent.putExtra("type", 3);
        startActivityForResult(intent,1000);
    }

    public void updateDialog(TreatmentBean bean,int type) {
        treatmentsAddView=new TreatmentsAddView3(getContext(),bean,type);
        treatmentsAddView.setOnPersonalListener(TreatmentsFragment3.this);
        // Opens the edit view built from bean, with 0.7f and 0.9f passed to the dialog where
        // showAddView passes zeros.
        dialog.showDialog(treatmentsAddView,0,getActivity().getWindowManager(),0.7f,0.9f);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1000 with result 1004, the chosen "treatment" name goes into the add view
        // that started the search.
        if(requestCode==1000){
            if(resultCode==1004){
                String treatment=data.getStringExtra("treatment");
                treatmentsAddView.setName(treatment);
            }
        }
    }

    View emptyView;

    private View showEmptyView(){
        PersonalInfoEmptyView emptyView=new PersonalInfoEmptyView(getContext());
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyView.setLayoutParams(params);
        emptyView.setLogo(R.drawable.treatment_empty_icon);
        // Only sources 0 and 1 get the add control and its click handler; any other source sees
        // the hint alone.
        if(PersonalInfoActivity.source!=1&&PersonalInfoActivity.source!=0){
            emptyView.setAddListenerfocuse(View.GONE);
            emptyView.setHint("您的好友还未填写任何治疗或手术");
        }else{
            emptyView.setHint("您有治疗或手术吗？");
            emptyView.setAddListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddView();
                }
            });
        }

        return emptyView;
    }

    /**
     * Only one retry view is added per layout. showNetError and showSuccess need it to exist.
     */
    public void showLoading() {
        // A retry view attached to a layout from an earlier onCreateView fails this check, so the
        // new layout gets its own.
        if(netWorkView!=null&&netWorkView.getParent()==rel_content){
            return;
        }
        netWorkView=new NetWorkView(getContext());
        netWorkView.setNetWordLoad(new NetWorkView.OnNetWordLoad() {
            @Override
            public void onTextClick() {
                // Shows the loading text, then repeats the treatment query.
                netWorkView.setTextContent(1);
                treatmentPersenter.queryMemberTreatment(user);
                action.append("#getMemberTreatment");
            }
        });
        rel_content.addView(netWorkView);
    }

    public void showNetError() {
        netWorkView.setTextContent(0);
    }

    public void showSuccess() {
        netWorkView.setVisibility(View.GONE);
    }

    /**
     * The presenter and adapter are created once per attachment, on the first visible call with an
     * attached activity. That call triggers the first query.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            if (treatmentPersenter == null) {
                treatmentPersenter = new TreatmentPersenter3(this, user, this);
                currentAdapter = new TreatmentsAdapter3(getContext(), user, this,
                        current, treatmentPersenter);
                treatmentPersenter.queryMemberTreatment(user);
                action.append("#getMemberTreatment");
            }
        }
        LogUtils.d("" + isVisibleToUser);
    }

    @Override
    public void setAdapter(List<TreatmentBean> treatmentBeans) {
        // Late replies after the context is gone or the fragment is detached change nothing.
        if(getContext()==null||isDetached()){
            return;
        }
        // A null or empty reply shows the placeholder and keeps the previous contents of current.
        if (treatmentBeans == null || treatmentBeans.size() == 0) {
            dataView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        current.clear();
        current.addAll(treatmentBeans);

        emptyView.setVisibility(View.GONE);
        dataView.setVisibility(View.VISIBLE);

        if (current.size() > 0) {
            lv_current.setVisibility(View.VISIBLE);
            // The adapter is attached when the list has no header views; otherwise it gets the new
            // list through setTreatmentBeans.
            if (lv_current.getHeaderViewsCount() == 0) {
                lv_current.setAdapter(currentAdapter);
            } else {
                currentAdapter.setTreatmentBeans(current);
            }
        } else {
            lv_current.setVisibility(View.GONE);
        }
    }

}
