/*
 * Shows the member's booked visits that can be rated, and lets the user rate the doctor for one of
 * them. initView asks DoctorPresenter for the list, and the presenter answers through request.
 * There, type 127 parses the JSON into mylist and setListData rebuilds the adapter. Tapping an
 * unrated row's button opens showEVDialog, whose rating bar fills Frating through
 * RatingBarListener and whose OK button sends the rating. Type 128 then triggers a reload and
 * closes the dialog. onResume stamps accessTime, and onPause reports it with the action trail to
 * MonitorPresenter and then clears the trail.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecord;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Evaluation;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.DoctorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.DoctorHandlerInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for DoctorPresenter: the presenter delivers results through request, toasts
 * through checkLoginToast and the loading state through showDialog, while the rest of the
 * interface's callbacks do nothing here.
 */
public class EvaluationListActivity extends BaseActivity implements DoctorHandlerInterface {
    @ViewInject(R.id.lv_mylistview)
    private CustomListView lv_mylistview;
    /**
     * Rebuilt by setListData on every successful list load rather than notified of changes.
     */
    private CommonAdapter<Evaluation> myadapter;
    /**
     * Backing list for the adapter; a row's button tag is an index into it, so it must hold the
     * same entries in the same order as the rows shown.
     */
    List<Evaluation> mylist;
    @ViewInject(R.id.tv_no_data)
    private TextView tv_no_data;
    private DoctorPresenter doctorPresenter;
    /**
     * Row picked by the last tap on a rate button; showEVDialog receives it and the OK handler
     * writes the user's text and level into it.
     */
    Evaluation evaluation;
    private LoadingDialog loadingDialog;
    /**
     * Holds the chosen star count as whole-number text. It stays null until the rating bar fires a
     * change, and null blocks submission. It is reset when a dialog opens, so a value picked in an
     * earlier dialog does not count in the next one.
     */
    private String Frating;
    /**
     * Most recent rating dialog; request type 128 dismisses it, and it is always set before its OK
     * button can send a rating.
     */
    ShowDialog evDialog;

    private final String mPageName = "EvaluationListActivity";
    /**
     * Trail of presenter calls made since the last pause, each name prefixed with #; the first
     * load, one rating and its reload give
     * #getMemberShedulingForEvaluate#addSmsMemberEvaluates#getMemberShedulingForEvaluate.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Time of the latest resume, sent with the pause time so the report spans one visit.
     */
    private String accessTime = "";

    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);// 友盟
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);// 友盟
        // Reports the page label, the trail and the span from accessTime to now, then empties the
        // trail so the next visit starts fresh.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "服务评价", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        action.delete(0, action.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluationlist);
        ViewUtils.inject(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("服务评价");
        setLeft(R.drawable.main_titlt_back, "返回");
        mylist = new ArrayList<Evaluation>();
        loadingDialog = new LoadingDialog(getContext());
        doctorPresenter = new DoctorPresenter(this);
        // The list arrives later in request with type 127; no rows are shown until then.
        doctorPresenter.getMemberShedulingForEvaluate(user);
        action.append("#getMemberShedulingForEvaluate");
    }

    /**
     * Closes the screen when the bound view is tapped.
     */
    @OnClick(2131297614)
    public void onTopClick(View view) {
        this.finish();
    }

    /**
     * Creates a new adapter over mylist and attaches it. Each row shows the booking section with
     * date, organisation, department and doctor, hides the prescription, time and fee fields, and
     * sets the button by evaluateStatus.
     */
    private void setListData() {
        myadapter = new CommonAdapter<Evaluation>(this, mylist, R.layout.goods_item) {
            @Override
            public void convert(ViewHolder viewHolder, Evaluation e) {
                viewHolder.setVisible(R.id.ll_reservation, true);
                viewHolder.setVisible(R.id.ll_prescription, false);
                viewHolder.setVisible(R.id.tv_sce_time, false);
                viewHolder.setText(R.id.feeDate, e.getSchedulingDate());
                viewHolder.setVisible(R.id.feeValue, false);
                viewHolder.setText(R.id.orgName, e.getOrgName());
                viewHolder.setText(R.id.info, "科室：" + e.getDoctorSecName() + "  预约医生：" + e.getName());
                // The row's position goes on the button so the click handler can find its entry in
                // mylist even after the view is reused for another row.
                viewHolder.getView(R.id.pay_bt).setTag(viewHolder.getPosition());
                // Only the text "1" counts as rated: the button turns grey and only toasts. Any
                // other value, including the empty text optString gives for a missing field, shows
                // the active button.
                if (e.getEvaluateStatus().equals("1")) {
                    viewHolder.setText(R.id.pay_bt, "已评价");
                    viewHolder.setTextColor(R.id.pay_bt, Color.parseColor("#999999"));
                    viewHolder.setBackgroundRes(R.id.pay_bt, R.drawable.yuanjiao_sign_member_no);
                    viewHolder.getView(R.id.pay_bt).setPadding(10, 5, 10, 5);
                    viewHolder.setOnClickListener(R.id.pay_bt, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyTools.showToast(EvaluationListActivity.this,"已评价，不能重复评价");
                        }
                    });
                } else {
                    viewHolder.setText(R.id.pay_bt, "评价");
                    viewHolder.setTextColor(R.id.pay_bt, Color.parseColor("#23b6bc"));
                    viewHolder.setBackgroundRes(R.id.pay_bt, R.drawable.yuanjiao_sign_member);
                    viewHolder.getView(R.id.pay_bt).setPadding(10, 5, 10, 5);
                    viewHolder.setOnClickListener(R.id.pay_bt, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击评价按钮，弹出评价框。
                            evaluation = mylist.get((Integer) v.getTag());
                            showEVDialog(evaluation);
                        }
                    });
                }
            }
        };
        lv_mylistview.setAdapter(myadapter);
        // Shown only when the returned list is empty.
        tv_no_data.setVisibility(mylist.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds and shows the rating dialog for one row. The upper card shows the doctor's current
     * average on rb_level, name with title and education, department, sex, age, rating count,
     * organisation and address; rb_levels takes the user's new rating, and the OK handler checks
     * and sends it.
     */
    private void showEVDialog(final Evaluation Ev) {
        Frating = null;
        evDialog = new ShowDialog(this);
        View companyView = getLayoutInflater().inflate(R.layout.evaluation_dialog, null);
        evDialog.showDialog(companyView, 1, getWindowManager());

        final ImageView ivCancel = (ImageView) companyView.findViewById(R.id.iv_cancel);
        Button btnOK = (Button) companyView.findViewById(R.id.btn_ok);
        RatingBar Rblevels = (RatingBar) companyView.findViewById(R.id.rb_levels);

        ImageView imgHead = (ImageView) companyView.findViewById(R.id.img_head);
        TextView tvName = (TextView) companyView.findViewById(R.id.tv_name);
        RatingBar Rblevel = (RatingBar) companyView.findViewById(R.id.rb_level);
        TextView tvInfo = (TextView) companyView.findViewById(R.id.tv_info);
        TextView tvCommend = (TextView) companyView.findViewById(R.id.tv_commend);
        TextView tvhos = (TextView) companyView.findViewById(R.id.tv_hos);
        TextView tvAddr = (TextView) companyView.findViewById(R.id.tv_addr);
        final EditText edt_evaluate = (EditText) companyView.findViewById(R.id.edt_evaluate);

        // assLevel must hold numeric text, such as "4", since it is parsed to a float for the
        // average bar.
        Rblevel.setRating(Float.parseFloat(Ev.getAssLevel()));
        // Only rb_levels feeds Frating; rb_level shows the existing average and has no listener.
        Rblevels.setOnRatingBarChangeListener(new RatingBarListener());

        tvName.setText(Ev.getName() + Ev.getJobTitleDesc() + " " + Ev.geteducat(Ev.getEducation()));

        String sex = "未提供";
        // Sex code 302001 gives the label 男 and 302003 gives 女; any other value keeps 未提供.
        if (Ev.getSex().equals("302001")) {
            sex = "男";
        } else if (Ev.getSex().equals("302003")) {
            sex = "女";
        }
        // Without a head picture the default image is chosen by sex, and every code other than
        // 302001 gets the female default image.
        if (Ev.getHeadPic() == null || Ev.getHeadPic().equals("")) {
            ImageLoader.getInstance().displayImage(null, imgHead);
            if (Ev.getSex().equals("302001")) {
                imgHead.setImageResource(R.drawable.doctorman_default_head_img);
            } else {
                imgHead.setImageResource(R.drawable.doctorwoman_default_head_img);
            }
        } else {
            // The stored picture path is relative; it is appended to SApplication.BASEURL to form
            // the address to load.
            ImageLoader.getInstance().displayImage(SApplication.BASEURL + Ev.getHeadPic(), imgHead);
        }
        tvInfo.setText(Ev.getDoctorSecName() + "\t" + sex + "\t" + Ev.getAge() + "岁");
        // Appending "" turns the count into text; passing the int directly would make setText
        // treat it as a string resource id.
        tvCommend.setText(Ev.getAssCount()+"");
        tvhos.setText(Ev.getOrgName());
        tvAddr.setText(Ev.getDetailAddress());

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evDialog.dismiss();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String str_edt_evaluate = edt_evaluate.getText().toString();
                // The rating is checked before the text, so with both missing only the star prompt
                // shows. On success the row itself takes the text and level and is sent, and the
                // dialog stays open until request type 128.
                if (TextUtils.isEmpty(Frating)) {
                    MyTools.showToast(EvaluationListActivity.this, "请选择星级");
                    return;
                } else if (TextUtils.isEmpty(str_edt_evaluate)) {
                    MyTools.showToast(EvaluationListActivity.this, "请添加评价内容");
                    return;
                } else {
                    Ev.setAssContent(str_edt_evaluate);
                    Ev.setAssLevel(Frating);
                    doctorPresenter.addSmsMemberEvaluates(user, Ev);
                    action.append("#addSmsMemberEvaluates");
                }
            }
        });
    }

    /**
     * Dispatches presenter results by requestType: 127 carries the rateable list, 128 signals that
     * a rating was saved, and other types are ignored.
     */
    @Override
    public void request(String result, int requestType) {
        switch (requestType) {
            case 127:
                try {
                    // Entries are parsed into a separate list first. If a JSONException hits
                    // partway, mylist keeps its previous contents and setListData is skipped.
                    List<Evaluation> parsed = new ArrayList<Evaluation>();
                    // The response is an object whose content field holds the array; if it is
                    // missing, optString yields empty text, new JSONArray throws, and the catch
                    // below leaves the list as it was.
                    JSONArray sjson = new JSONArray(new JSONObject(result).optString("content"));
                    for (int i = 0; i < sjson.length(); i++) {
                        JSONObject json = sjson.getJSONObject(i);
                        // Doctor details sit under dcDTO; reading it with optString and parsing it
                        // again works whether the server sends it as an object or as JSON text.
                        JSONObject jsonRecord = new JSONObject(sjson.getJSONObject(i).optString("dcDTO"));

                        Evaluation evaluation = new Evaluation();
                        // Missing fields do not stop the parse: optInt gives 0 and optString gives
                        // empty text.
                        evaluation.setAssCount(jsonRecord.optInt("assCount"));
                        evaluation.setAssLevel(jsonRecord.optString("assLevel"));
                        evaluation.setDetailAddress(jsonRecord.optString("detailAddress"));
                        evaluation.setHeadPic(jsonRecord.optString("doctorHeadPic"));
                        evaluation.setOrgName(jsonRecord.optString("orgName"));
                        evaluation.setDoctorSecName(jsonRecord.optString("section"));
                        evaluation.setName(jsonRecord.optString("name"));
                        evaluation.setJobTitleDesc(jsonRecord.optString("jobTitleName"));
                        evaluation.setEducation(jsonRecord.optInt("education"));
                        evaluation.setAge(jsonRecord.optInt("age"));
                        evaluation.setSex(jsonRecord.optString("sex"));

                        // Booking fields come from the entry itself, not from dcDTO.
                        evaluation.setId(json.optString("id"));
                        evaluation.setType(json.optString("type"));
                        evaluation.setServiceProvideDoctorId(json.optString("serviceProvideDoctorId"));
                        evaluation.setScheduleNo(json.optString("scheduleNo"));
                        evaluation.setSchedulingDate(json.optString("schedulingDate"));
                        evaluation.setProvideOrgId(json.optString("provideOrgId"));
                        evaluation.setUpdateTime(json.optString("updateTime"));
                        evaluation.setEvaluateStatus(json.optString("evaluateStatus"));

                        parsed.add(evaluation);
                    }
                    mylist.clear();
                    mylist.addAll(parsed);
                    setListData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 128:
                // Reloads the list so the rated row comes back with its new status, then closes
                // the dialog.
                doctorPresenter.getMemberShedulingForEvaluate(user);
                action.append("#getMemberShedulingForEvaluate");
                evDialog.dismiss();
            default:
                break;
        }
    }

    @Override
    public void checkLoginToast(String Msg) {
        MyTools.showToast(EvaluationListActivity.this, Msg);
    }

    @Override
    public Context getContext() {
        return EvaluationListActivity.this;
    }

    @Override
    public void showDialog(boolean dialog) {
        // The isShowing checks make repeated calls with the same flag do nothing, and a null
        // dialog is skipped.
        if (dialog) {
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
     * This and the remaining interface callbacks below are not used by this screen; they do
     * nothing or return null.
     */
    @Override
    public void addDoctorRecordSuccess(DoctorRecord doctorRecord) {

    }

    @Override
    public String getWorkDate() {
        return null;
    }

    @Override
    public void setDoctorWorkList(List<DoctorWorkTable> mylist) {

    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }

    @Override
    public void getCode(String code) {

    }

    @Override
    public String getDoctorId() {
        return null;
    }

    @Override
    public void showLoading(int downloadLength) {

    }

    @Override
    public void loadingDialog(long total, long current, boolean isUploading) {

    }

    @Override
    public void showNetWorkError(int requstCode) {

    }

    @Override
    public void addSuccess(Doctor ClassBean) {

    }

    @Override
    public void update(MemberFamily user) {

    }

    @Override
    public User getUser_2() {
        return null;
    }

    /**
     * Turns the star choice into the whole-number text kept in Frating, rounding any part star up:
     * 2.5 gives "3", and 0 gives "0", which counts as a choice since it is not empty.
     */
    private class RatingBarListener implements RatingBar.OnRatingBarChangeListener {

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating,
                                    boolean fromUser) {
            int i = (int) (Math.ceil(rating));
            Frating = String.valueOf(i);
        }
    }
}
