/*
 * Shows a member's treatment and surgery records inside PersonalInfoActivity, switching
 * rel_content between an empty placeholder, a list and a retry view. onCreateView builds those
 * views, onActivityCreated picks the user and asks BasicsPersenter for member info, and the first
 * visible hint creates TreatmentPersenter2 and the adapter and starts the query. The presenter
 * answers through setAdapter, showLoading, showNetError and showSuccess. Add and edit dialogs
 * report back through addPersonalInfo and disDialog, which send the change and reload the list.
 * Each request name is appended to action, and hiding the fragment reports that trail with the
 * visit times to MonitorPresenter.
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
import com.sms.smsmemberappjklh.smsmemberapp.bean.LifeStyleBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.TreatmentBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.BasicsPersenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.TreatmentPersenter2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter.TreatmentsAdapter2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.personaladd.PersonalInfoEmptyView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.BasicsInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.OnPersonalListener;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.TreatmentInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.NetWorkView;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class TreatmentsFragment2 extends BaseFragment implements TreatmentInterface, OnPersonalListener,BasicsInterface {

    public final static String TAG="TreatmentsFragment1";

    private View dataView = null;
    @ViewInject(R.id.rel_content)
    private RelativeLayout rel_content;
    private ShowDialog dialog;
    private LoadingDialog loadingDialog;
    private Activity activity;
    /**
     * Lazily created shared instance returned by getTreatmentsFragment; onDestroy clears it only
     * when it still points at the fragment being destroyed.
     */
    private static TreatmentsFragment2 treatmentsFragment;

    private TreatmentsAddView2 treatmentsAddView;
    private TreatmentsAdapter2 currentAdapter;

    private ListView lv_current;
    /**
     * Chosen in onActivityCreated from the application state and passed to every presenter call.
     */
    private User user;

    /**
     * Filled only by setUserInfo and handed to the add view, so it is null until that callback has
     * arrived.
     */
    private String birthDate;

    private BasicsPersenter basicsPersenter;
    private TreatmentPersenter2 treatmentPersenter;

    private NetWorkView netWorkView;



    /**
     * The same list object is given to the adapter's constructor, so setAdapter refills it in
     * place instead of replacing it.
     */
    List<TreatmentBean>current=new ArrayList<>();

    /**
     * Trail of request names, each prefixed with '#'; after the first load it reads
     * "#getMemberInfoById#getMemberTreatment". onHiddenChanged reports it and empties it.
     */
    private StringBuffer action = new StringBuffer();

    /**
     * Start of the current visit, reset on resume and whenever the fragment becomes unhidden.
     */
    private String accessTime="";

    @Override
    public void onResume() {
        super.onResume();
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Returns the cached instance, creating it on first use or after onDestroy has cleared it.
     */
    public static TreatmentsFragment2 getTreatmentsFragment(){
        if(treatmentsFragment==null){
            return treatmentsFragment=new TreatmentsFragment2();
        }

        return treatmentsFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity=null;
        // With the presenter dropped, the next visible hint after re-attaching builds a fresh
        // presenter and adapter and queries again.
        treatmentPersenter=null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Compared with this so that destroying an older fragment does not clear a newer instance
        // that is already cached.
        if(treatmentsFragment==this){
            treatmentsFragment=null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            // Sends the collected action trail with the current time and accessTime, then clears
            // the trail so the next visit reports only its own requests.
            MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName,user.getMemberId(),"治疗手术",
                    action.toString(),DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),accessTime);
            action.delete(0, action.length());
        }else{
            accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.treatments_layout,container,false);
        // Injection fills rel_content, which initView needs before it adds any child views.
        ViewUtils.inject(this, view);
        initView(view);
        return view;
    }

    /**
     * Runs after onCreateView, and requests the member info once user is assigned. Any state
     * other than 2 or 100 leaves user unchanged.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(SApplication.getInstance().state==2){
            user=super.user;
        }else if(SApplication.getInstance().state==100){
            user=((PersonalInfoActivity)getActivity()).getUser_2();
        }
        // Needs basicsPersenter from initView and a PersonalInfoActivity host; the member info
        // comes back through setUserInfo.
        basicsPersenter.getMemebereInfo(user, ((PersonalInfoActivity)getActivity()).getMemberFamily());
        action.append("#getMemberInfoById");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Created here because onActivityCreated, which runs after onCreateView, calls it.
        basicsPersenter=new BasicsPersenter(this);
        dialog=new ShowDialog(getContext());
        loadingDialog=new LoadingDialog(getContext());
        // The empty view is added before dataView, and both start hidden; setAdapter decides which
        // one shows.
        emptyView=showEmptyView();
        emptyView.setVisibility(View.GONE);
        rel_content.addView(emptyView);

        dataView= LayoutInflater.from(getContext()).inflate(R.layout.personal_info_data1,null);
        dataView.setVisibility(View.GONE);
        // Only sources 0 and 1 may add records; for any other source the add button is hidden.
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
        lv_current=(ListView)dataView.findViewById(R.id.lv_current);
        rel_content.addView(dataView);
    }

    /**
     * Builds a fresh add view on each call, using birthDate as it stands at that moment.
     */
    private void showAddView(){
        treatmentsAddView=new TreatmentsAddView2(getActivity(),birthDate);
        treatmentsAddView.setOnPersonalListener(TreatmentsFragment2.this);
        dialog.showDialog(treatmentsAddView,0,getActivity().getWindowManager(),0,0);
    }

    @Override
    public Context getContext() {
        // Falls back to getActivity() before onAttach has run or after onDetach has cleared
        // activity.
        return activity!=null?activity:getActivity();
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
            // Guarded so that repeated show or hide calls do not show or dismiss the loading
            // dialog twice.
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
        // Reloads the list after the dialog's change, then closes the dialog; this requires
        // treatmentPersenter, which exists only after the first visible hint.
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
        // Expects an Object[] of {Integer operation, TreatmentBean}: 0 adds and 1 updates. For
        // example {1, bean} calls updataConditions and appends "#updateMemberTreatment"; any other
        // code does nothing.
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
        // Request code 1000 with type 3; onActivityResult matches on that code.
        Intent intent=new Intent(getContext(), SearchActivity.class);
        intent.putExtra("type", 3);
        startActivityForResult(intent,1000);
    }

    /**
     * Unlike showAddView, opens the view filled from bean and passes 0.7f and 0.9f to the dialog
     * instead of zeros.
     */
    public void updateDialog(TreatmentBean bean,int type) {
        treatmentsAddView=new TreatmentsAddView2(getContext(),bean,type);
        treatmentsAddView.setOnPersonalListener(TreatmentsFragment2.this);
        dialog.showDialog(treatmentsAddView,0,getActivity().getWindowManager(),0.7f,0.9f);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 carries a "treatment" name, which is written into the add view
        // that was opened before the search started.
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
        // Sources other than 0 and 1 get a read-only hint and no add control; sources 0 and 1 get
        // a hint plus a click that opens the add view.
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
     * Adds the retry view at most once per layout. Later calls return early, and showNetError and
     * showSuccess need this to have run.
     */
    public void showLoading() {
        // Compared with the current rel_content so that, after the view is rebuilt, a new retry
        // view is added to the new layout.
        if(netWorkView!=null&&netWorkView.getParent()==rel_content){
            return;
        }
        netWorkView=new NetWorkView(getContext());
        netWorkView.setNetWordLoad(new NetWorkView.OnNetWordLoad() {
            @Override
            public void onTextClick() {
                // Switches the retry view to its loading text and repeats the query.
                netWorkView.setTextContent(1);
                treatmentPersenter.queryMemberTreatment(user);
                action.append("#getMemberTreatment");
            }
        });
        rel_content.addView(netWorkView);
    }

    public void showNetError() {
        // Text state 0 is the error state; state 1 is set when retry is tapped.
        netWorkView.setTextContent(0);
    }

    public void showSuccess() {
        netWorkView.setVisibility(View.GONE);
    }

    /**
     * The presenter and adapter are built once per attachment, the first time the page becomes
     * visible while attached. Until then treatmentPersenter is null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser&&getActivity()!=null){
            if(treatmentPersenter==null){
                treatmentPersenter=new TreatmentPersenter2(this,user,this);
                currentAdapter=new TreatmentsAdapter2(getContext(),user,this,current,treatmentPersenter);
                treatmentPersenter.queryMemberTreatment(user);
                action.append("#getMemberTreatment");
            }
        }
        LogUtils.d("" + isVisibleToUser);
    }

    @Override
    public void setAdapter(List<TreatmentBean> treatmentBeans) {
        // Replies that arrive after the fragment has lost its context or been detached are
        // dropped.
        if(getContext()==null||isDetached()){
            return;
        }
        // A null or empty result shows the placeholder and leaves current unchanged.
        if(treatmentBeans==null||treatmentBeans.size()==0){
            dataView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        current.clear();
        current.addAll(treatmentBeans);

        emptyView.setVisibility(View.GONE);
        dataView.setVisibility(View.VISIBLE);

        if(current.size()>0){
            lv_current.setVisibility(View.VISIBLE);
            // With no header views the adapter is attached to the list; otherwise the adapter
            // receives the refreshed list through setTreatmentBeans.
            if(lv_current.getHeaderViewsCount()==0){
                lv_current.setAdapter(currentAdapter);
            }else{
                currentAdapter.setTreatmentBeans(current);
            }
        }else{
            lv_current.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserInfo(User user) {
        // Keeps only the birth date from the member info, for later add dialogs.
        birthDate=user.getBirthDate();
    }

    /**
     * From here the BasicsInterface getters return null (getDomiciliaryAddress returns an empty
     * string) and its void callbacks do nothing; setUserInfo is the only member of that interface
     * that changes state here.
     */
    @Override
    public String getSJ() {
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
    public String getPwd() {
        return null;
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
    public String getRePwd() {
        return null;
    }

    @Override
    public String getRace() {
        return null;
    }

    @Override
    public String getWeight() {
        return null;
    }

    @Override
    public String getMobileTel() {
        return null;
    }

    @Override
    public String getHeight() {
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

    @Override
    public String getAddress() {
        return null;
    }

    @Override
    public String getSex() {
        return null;
    }

    @Override
    public String getDomiciliaryAddress() {
        return "";
    }

    @Override
    public String getBMI() {
        return null;
    }

    @Override
    public void show(User user) {

    }

    @Override
    public User getUser_2() {
        return null;
    }

    @Override
    public void showLifeStyleInfo(List<LifeStyleBean> lifeStyleBean) {

    }

    @Override
    public String getidon() {
        return null;
    }
    //获取血型类型
    @Override
    public String getbloodType() {
        return null;
    }

    @Override
    public String getsocialCardNo() {
        return null;
    }

    @Override
    public void disActivity() {

    }
}
