/*
 * Runs the doctor-related network calls for a screen and builds its doctor-filter popups. Each
 * request method calls UserImpl with an ObjectWebInterface callback and an int tag. The callback
 * gets an Object[] whose slot 0 is a status (0 on success, 101 on network failure) and slot 2 is
 * the response JSON. After a CheckMessage check, the parsed doctors, the raw JSON or an error
 * message goes back to the view through XinyiMydoctorInterface, tagged so the view can tell calls
 * apart. The popups reset the filter String fields, let the user pick values, turn labels into
 * codes in initOtherDatas, and hand them to viewInterface.startSearch. The hospital list orgList
 * is shared between getHospitalInfoByCondition and the popup adapters.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.OrganizationBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.TechnicalOfficesBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.imagechoose.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.imagechoose.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.sqlit.PersonalSql;
import com.sms.smsmemberappjklh.smsmemberapp.ui.adapter.ProfessionAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.xinyifilter.CopyOfCommendView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.xinyifilter.CopyOfEducationView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.xinyifilter.CopyOfMajorView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.xinyifilter.CopyOfWorkYearsView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.xinyifilter.OrganizationView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.FRelativeLayout;
import com.sms.smsmemberappjklh.smsmemberapp.utis.ConstSettings;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one view reference, the filter selections and the widgets of whichever filter popup was
 * built last, so one instance serves one screen. The injected widget fields are set only after
 * showNewSearchView runs ViewUtils.inject, and they are replaced each time that popup opens.
 */
public class MydoctorPresenter {
    private UserImpl userImpl;
    private XinyiMydoctorInterface viewInterface;
    /**
     * Filter values shared by both popups. Each holds a display label while the user picks, then a
     * request code once initOtherDatas has rewritten it in place. Both popup builders reset them
     * to "" each time a popup opens.
     */
    public String orgId,sex,workyears,education,language,major;
    /**
     * Star-rating filter; it goes through the same label-to-code rewrite in initOtherDatas as the
     * fields above.
     */
    public String commend;
    /**
     * The ShowDialog opened most recently by a row in initView. Each tap replaces it with a new
     * instance, so only the last dialog stays reachable through this field.
     */
    public ShowDialog dialog;
    /**
     * Tag for the banner request. getHospitalInfoByCondition also passes the literal 222, the same
     * value, as its request tag.
     */
    public static final int XINYI_showMemberBanner=222;
    /**
     * Request tags. Each network method gives one to UserImpl and passes it to the view's
     * showLoading, setAdapter, request or showNetWorkError, so the view can tell which call a
     * callback belongs to.
     */
    public static final int XINYI_SEARCH_MY = 101;
    public static final int XINYI_SEARCH_RECOMMEND = 102;
    public static final int XINYI_ADD = 103;
    public static final int XINYI_DELETE = 104;
    public static final int XINYI_QUERY_DOCTORINFO = 105;
    public static final int XINYI_DETAIL = 106;
    public static final int XINYI_VIDEO = 107;
    public static final int XINYI_VIDEO_LOADING = 108;
    public static final int XINYI_CHECK_DOCTOR = 109;
    public static final int XINYI_SEARCH_MYHISTORY = 110;
    public static final int XINYI_ADVISORY_WOKEDATE = 111;
    public static final int XINYI_ADVISORY_DSS = 112;
    public static final int XINYI_ADVISORY_QSSS = 113;
    public static final int XINYI_ADVISORY_CSSO = 114;
    public static final int XINYI_ADVISORY_QSSO = 115;
    public static final int XINYI_ADVISORY_CVA = 118;
    public static final int XINYI_ADVISORY_GVA = 117;
    public static final int XINYI_ADVISORY_GVADOCTOR = 119;
    public static final int XINYI_ADVISORY_SOBSO = 120;
    public static final int XINYI_QUERY_DOCTOR_INFO_VOICE = 121;

    /**
     * First-level entries now shown in professionlistview1. The same list object is given to
     * ProfessionAdapter, so the keyword search clears and refills it in place and then notifies
     * the adapter instead of replacing the list.
     */
    List<TechnicalOfficesBean> ss;
    /**
     * Second-level entries of the chosen first-level entry, backing the second list's adapter.
     * Handlers always clear and addAll into this same object so the adapter keeps pointing at it.
     */
    private List<TechnicalOfficesBean> itemsss;
    /**
     * Full first-level list loaded from PersonalSql. The keyword search scans it to rebuild ss.
     */
    private List<TechnicalOfficesBean> technicalOfficesBeans;
    /**
     * Filled only by ViewUtils.inject in showNewSearchView. These fields are null before that
     * popup has been built once.
     */
    @ViewInject(R.id.lv_profession1)
    private ListView professionlistview1;
    @ViewInject(R.id.lv_profession2)
    private ListView professionlistview2;
    /**
     * Picker created by the language row in initView. When it is non-null,
     * getHospitalInfoByCondition hands it the refreshed hospital list.
     */
    OrganizationView organizationView;
    /**
     * Hospital choices. After a successful load, entry 0 is a placeholder with an empty orgId. The
     * same list object backs orgAdapter, which is why it is cleared and refilled rather than
     * reassigned.
     */
    List<OrganizationBean> orgList = new ArrayList<>();
    private CommonAdapter<OrganizationBean> orgAdapter;
    /**
     * Gender choices that initOtherDatas reads. initView or initNewView must assign them before
     * the search button runs.
     */
    RadioButton rbt_man,rbt_women,rb_notlimited;
    /**
     * Arrow icons of the five filter tabs, turned by setView to show which tab is open.
     */
    @ViewInject(R.id.img_profession)
    private ImageView img_profession;
    @ViewInject(R.id.img_workyears)
    private ImageView img_workyears;
    @ViewInject(R.id.img_education)
    private ImageView img_education;
    @ViewInject(R.id.img_commend)
    private ImageView img_commend;
    @ViewInject(R.id.img_org)
    private ImageView img_org;
    @ViewInject(R.id.rel_major)
    private FRelativeLayout rel_major;
    @ViewInject(R.id.rel_workyears)
    private FRelativeLayout rel_workyears;
    @ViewInject(R.id.rel_education)
    private FRelativeLayout rel_education;
    @ViewInject(R.id.rel_commend)
    private FRelativeLayout rel_commend;
    @ViewInject(R.id.rel_org)
    private FRelativeLayout rel_org;
    /**
     * Content panels for each tab; ontopClick keeps exactly one of the five visible after a tab
     * switch.
     */
    @ViewInject(R.id.ll_profession)
    private LinearLayout ll_profession;
    @ViewInject(R.id.ll_org)
    private LinearLayout ll_org;
    @ViewInject(R.id.ll_workyears)
    private LinearLayout ll_workyears;
    @ViewInject(R.id.ll_education)
    private LinearLayout ll_education;
    @ViewInject(R.id.ll_commend)
    private LinearLayout ll_commend;

    @ViewInject(R.id.lv_org)
    private ListView lv_org;

    /**
     * Option rows in three single-choice groups: rel_a to rel_e for work years, rel_f to rel_l for
     * education, rel_m to rel_r for star rating. Each row has an img_close mark and a tv_title
     * label.
     */
    @ViewInject(R.id.rel_a)
    private RelativeLayout rel_a;
    @ViewInject(R.id.rel_b)
    private RelativeLayout rel_b;
    @ViewInject(R.id.rel_c)
    private RelativeLayout rel_c;
    @ViewInject(R.id.rel_d)
    private RelativeLayout rel_d;
    @ViewInject(R.id.rel_e)
    private RelativeLayout rel_e;
    @ViewInject(R.id.rel_f)
    private RelativeLayout rel_f;
    @ViewInject(R.id.rel_h)
    private RelativeLayout rel_h;
    @ViewInject(R.id.rel_i)
    private RelativeLayout rel_i;
    @ViewInject(R.id.rel_j)
    private RelativeLayout rel_j;
    @ViewInject(R.id.rel_k)
    private RelativeLayout rel_k;
    @ViewInject(R.id.rel_l)
    private RelativeLayout rel_l;
    @ViewInject(R.id.rel_m)
    private RelativeLayout rel_m;
    @ViewInject(R.id.rel_n)
    private RelativeLayout rel_n;
    @ViewInject(R.id.rel_o)
    private RelativeLayout rel_o;
    @ViewInject(R.id.rel_p)
    private RelativeLayout rel_p;
    @ViewInject(R.id.rel_q)
    private RelativeLayout rel_q;
    @ViewInject(R.id.rel_r)
    private RelativeLayout rel_r;
    /**
     * Summary labels in the tab headers, showing either the chosen option or a placeholder.
     */
    @ViewInject(R.id.tv_org)
    private TextView tv_org;
    @ViewInject(R.id.tv_workyears)
    private TextView tv_workyears;
    @ViewInject(R.id.tv_education)
    private TextView tv_education;
    @ViewInject(R.id.tv_commend)
    private TextView tv_commend;
    /**
     * Keyword box of the profession tab; it also echoes the profession or speciality the user
     * picked.
     */
    @ViewInject(R.id.tv_hint)
    private EditText tv_hint;
    /**
     * Row groups built in initNewView so setAllImageGone can clear every selection mark in a group
     * before one row is marked.
     */
    RelativeLayout []rels;
    RelativeLayout []relse;
    RelativeLayout []relsc;
    /**
     * When no view is given, UserImpl is built from the application context; otherwise from the
     * view's own context.
     */
    public MydoctorPresenter(XinyiMydoctorInterface viewInterface) {
        this.viewInterface=viewInterface;
        if(viewInterface==null) {
            userImpl = UserImpl.getUserImpl(SApplication.context);
        }
        else {
            userImpl = UserImpl.getUserImpl(this.viewInterface.getContext());
        }
    }

    /**
     * Loads one page of the member's doctor team. The member id comes from
     * viewInterface.getUser_2(); firstIndex and pageSize go to the server unchanged. On success
     * the doctors in content.rows go to setAdapter with tag XINYI_SEARCH_MY.
     */
    public void searchMyDoctorTeam(User user,int firstIndex,int pageSize){
        if(viewInterface!=null){
            viewInterface.showLoading(XINYI_SEARCH_MY);
        }
        userImpl.searchMyDoctorTeam(user,viewInterface.getUser_2().getMemberId(),firstIndex,pageSize,new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCancel, boolean show) {
                if(viewInterface!=null) {
                    viewInterface.showDialog(show);
                }
            }

            @Override
            public void requestResult(Object object) {
                // Drops the result when the view reports no context, so nothing is pushed into a
                // screen that has gone away. With no view at all, the method goes on and every
                // view call below is skipped by its own null check.
                if (viewInterface!=null&&viewInterface.getContext() == null){
                    return;
                }
                // Slot 0 holds the transport status and slot 2 the response body as text. Slot 1
                // is not read here.
                Object[] obj = (Object[]) object;
                int code = (int) obj[0];
                String info = (String) obj[2];
                switch (code) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(info);
                            // A CheckMessage code of 1 counts as success. If content is missing or
                            // the code differs, the view gets a null list. If content is present
                            // but has no rows array, setAdapter is not called at all.
                            if (checkMessage.code == 1) {
                                JSONObject jsonObject = new JSONObject(info);
                                JSONObject contentObject = jsonObject.optJSONObject("content");
                                if (contentObject != null) {
                                    JSONArray jsonArray = contentObject.optJSONArray("rows");
                                    if(jsonArray != null) {
                                        List<Doctor> doctors = JsonAnalysis.getDoctorList(jsonArray);
                                        if(viewInterface!=null)
                                            viewInterface.setAdapter(doctors,XINYI_SEARCH_MY,0);
                                    }
                                }else {
                                    if(viewInterface!=null)
                                        viewInterface.setAdapter(null,XINYI_SEARCH_MY,0);
                                }
                            } else {
                                if(viewInterface!=null)
                                    viewInterface.setAdapter(null,XINYI_SEARCH_MY,0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Status 101 is the network-failure case; the view shows its error state for
                    // this tag.
                    case 101:
                        if(viewInterface!=null)
                            viewInterface.showNetWorkError(XINYI_SEARCH_MY);
                        break;

                }
            }

            @Override
            public void loading(long counts, long current, boolean upload) {

            }
        }, XINYI_SEARCH_MY, true);
    }
    /**
     * Fetches the member's consultation history. Only status 0 is handled, so a network failure
     * produces no view callback from this method.
     */
    public void getMemberSchedulingHistory(User user){
        userImpl.getMemberSchedulingHistory(user, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCancel, boolean show) {
                if(viewInterface!=null) {
                    viewInterface.showDialog(show);
                }
            }

            @Override
            public void requestResult(Object object) {
                if (viewInterface!=null&&viewInterface.getContext() == null){
                    return;
                }
                Object[] obj = (Object[]) object;
                int code = (int) obj[0];
                String info = (String) obj[2];
                switch (code) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(info);
                            if (checkMessage.code == 1) {
                                JSONObject jsonObject = new JSONObject(info);
                                // Reads content as a string and reparses it. optString returns the
                                // text of an embedded array, so an array given directly or as a
                                // JSON-encoded string both parse. If content is missing, optString
                                // yields "" and the JSONArray constructor throws; the exception is
                                // only printed and the view hears nothing.
                                JSONArray contentObject = new JSONArray(jsonObject.optString("content"));
                                List<Doctor> doctors = JsonAnalysis.getHistoryDoctorList(contentObject);
                                if(viewInterface!=null)
                                    viewInterface.setAdapter(doctors,XINYI_SEARCH_MYHISTORY,0);
                            } else {
                                // Any non-success code shows the server's message as a toast
                                // instead of updating the list.
                                if(viewInterface!=null)
                                    viewInterface.checkLoginToast(checkMessage.message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                }
            }

            @Override
            public void loading(long counts, long current, boolean upload) {

            }
        }, XINYI_SEARCH_MYHISTORY, true);
    }
    /**
     * Loads recommended doctors for the current member and shows at most three. Unlike the method
     * above, it calls the view without null checks.
     */
    public void searchRecommendDoctor(User user){
        viewInterface.showLoading(XINYI_SEARCH_RECOMMEND);
        userImpl.searchRecommendDoctor(user, viewInterface.getUser_2().getMemberId(), new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCancel, boolean show) {
                viewInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object object) {
                if (viewInterface.getContext() == null){
                    return;
                }
                Object[] obj = (Object[]) object;
                int code = (int) obj[0];
                String info = (String) obj[2];
                switch (code) {
                    case 101:
                        viewInterface.showNetWorkError(XINYI_SEARCH_RECOMMEND);
                        break;
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(info);
                            if (checkMessage.code == 1) {
                                JSONObject jsonObject = new JSONObject(info);
                                // Here content is read directly as an array, not as an object with
                                // rows. If it is not an array, optJSONArray returns null and the
                                // view is not updated.
                                JSONArray jsonArray = jsonObject.optJSONArray("content");
                                if (jsonArray != null) {
                                    List<Doctor> doctors = JsonAnalysis.getDoctorList(jsonArray);
                                    // Keeps only the first three doctors: with five results,
                                    // subList(0,3) yields entries 0, 1 and 2. subList returns a
                                    // view backed by the parsed list rather than a new list.
                                    if(doctors!=null&&doctors.size()>3){
                                        doctors=  doctors.subList(0,3);
                                    }
                                    viewInterface.setAdapter(doctors,XINYI_SEARCH_RECOMMEND,0);
                                }
                            }else{
                                // A non-success code clears the recommendation list by passing
                                // null.
                                viewInterface.setAdapter(null,XINYI_SEARCH_RECOMMEND,0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                }
            }

            @Override
            public void loading(long counts, long current, boolean upload) {

            }
        }, XINYI_SEARCH_RECOMMEND, true);
    }
    /**
     * Adds a doctor to the member's team, sending the member id and doctor.getDoctorId().
     */
    public void addRecommendDoctor(User user, Doctor doctor){
        userImpl.addRecommendDoctor(user, viewInterface.getUser_2().getMemberId(), doctor.getDoctorId(), new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCancel, boolean show) {
                viewInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object object) {
                if (viewInterface.getContext() == null){
                    return;
                }
                Object[] obj = (Object[]) object;
                int code = (int) obj[0];
                String info = (String) obj[2];
                switch (code) {
                    case 101:
                        viewInterface.showNetWorkError(XINYI_ADD);
                        break;
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(info);
                            if (checkMessage.code == 1) {
                                JSONObject jsonObject = new JSONObject(info);
                                // Stores the server's new record id on the doctor. delMyDoctorTeam
                                // later sends doctor.getId(), so a doctor added here can be
                                // removed without reloading the list.
                                String id = jsonObject.optString("id");
                                doctor.setId(id);
                                viewInterface.addSuccess(doctor);
                            }
                            // The server message is shown on success and on failure alike.
                            viewInterface.checkLoginToast(checkMessage.message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                }
            }

            @Override
            public void loading(long counts, long current, boolean upload) {

            }
        }, XINYI_ADD, true);
    }
    /**
     * Removes a team entry by its record id (doctor.getId()), not by getDoctorId(). The doctor
     * object must therefore come from a team listing or from addRecommendDoctor, which set that
     * id.
     */
    public void delMyDoctorTeam(User user, Doctor doctor){
        userImpl.delMyDoctorTeam(user, doctor.getId(), new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCancel, boolean show) {
                viewInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object object) {
                if (viewInterface.getContext() == null){
                    return;
                }
                Object[] obj = (Object[]) object;
                int code = (int) obj[0];
                String info = (String) obj[2];
                switch (code) {
                    case 101:
                        viewInterface.showNetWorkError(XINYI_DELETE);
                        break;
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(info);
                            if (checkMessage.code == 1) {
                                // The view removes the same Doctor instance it passed in, and the
                                // message toast follows in both outcomes.
                                viewInterface.delSuccess(doctor);
                            }
                            viewInterface.checkLoginToast(checkMessage.message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                }
            }

            @Override
            public void loading(long counts, long current, boolean upload) {

            }
        }, XINYI_DELETE, true);
    }

    /**
     * 按条件检索医生
     */
    public void queryDoctor(User user, String doctorName, String point, String majorId,
                            String genderId, String langId, String starId, String tiyearId, String eduId,
                            int pageRow, int pageNum, String orgId){
        // Runs a filtered, paged doctor search. Every filter is passed through as given; empty
        // strings come from the popups when a filter is unset. Results go to the view with the
        // server's total count, so the view can tell whether more pages exist.
        userImpl.queryDoctor(user, doctorName, point,majorId,genderId,langId,starId,tiyearId,eduId,
                pageRow,pageNum,orgId, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCancel, boolean show) {
                viewInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object object) {
                if (viewInterface.getContext() == null){
                    return;
                }
                Object[] obj = (Object[]) object;
                int code = (int) obj[0];
                String info = (String) obj[2];
                switch (code) {
                    case 101:
                        viewInterface.showNetWorkError(XINYI_SEARCH_RECOMMEND);
                        break;
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(info);
                            if (checkMessage.code == 1) {
                                JSONObject jsonObject = new JSONObject(info);
                                JSONObject contentObject = jsonObject.optJSONObject("content");
                                if (contentObject != null) {
                                    // optInt gives 0 when total is missing, so the view may get a
                                    // page of doctors with a total of 0.
                                    int total= contentObject.optInt("total");
                                    JSONArray jsonArray = contentObject.optJSONArray("rows");
                                    if(jsonArray != null) {
                                        List<Doctor> doctors = JsonAnalysis.getDoctorList(jsonArray);
                                        viewInterface.setAdapter(doctors,XINYI_QUERY_DOCTORINFO,total);
                                    }else{
                                        // A content object without rows still reports the total,
                                        // with a null list. A non-success code or missing content
                                        // sends nothing to the view.
                                        viewInterface.setAdapter(null,XINYI_QUERY_DOCTORINFO,total);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                }
            }

            @Override
            public void loading(long counts, long current, boolean upload) {

            }
        }, XINYI_QUERY_DOCTORINFO, true);
    }

    /**
     * Same flow as queryDoctor, but the search is driven by one free-text talkContent plus paging,
     * and results carry tag XINYI_QUERY_DOCTOR_INFO_VOICE.
     */
    public void queryDoctorVoice(User user, String talkContent,int pageRow, int pageNum){
        userImpl.queryDoctorVoice(user, talkContent,pageRow,pageNum, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCancel, boolean show) {
                viewInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object object) {
                if (viewInterface.getContext() == null){
                    return;
                }
                Object[] obj = (Object[]) object;
                int code = (int) obj[0];
                String info = (String) obj[2];
                switch (code) {
                    case 101:
                        viewInterface.showNetWorkError(XINYI_SEARCH_RECOMMEND);
                        break;
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(info);
                            if (checkMessage.code == 1) {
                                JSONObject jsonObject = new JSONObject(info);
                                JSONObject contentObject = jsonObject.optJSONObject("content");
                                if (contentObject != null) {
                                    int total= contentObject.optInt("total");
                                    JSONArray jsonArray = contentObject.optJSONArray("rows");
                                    if(jsonArray != null) {
                                        List<Doctor> doctors = JsonAnalysis.getDoctorList(jsonArray);
                                        viewInterface.setAdapter(doctors,XINYI_QUERY_DOCTOR_INFO_VOICE,total);
                                    }else{
                                        viewInterface.setAdapter(null,XINYI_QUERY_DOCTOR_INFO_VOICE,total);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                }
            }

            @Override
            public void loading(long counts, long current, boolean upload) {

            }
        }, XINYI_QUERY_DOCTOR_INFO_VOICE, true);
    }

    /**
     * 名医详情
     */
    public void searchDoctorDetail(final User user, String doctorId){
        // Fetches one doctor's details and hands the raw JSON to viewInterface.request with
        // XINYI_DETAIL, leaving parsing to the view. Only a success code reaches the view: a
        // failure code is neither shown nor passed on.
        userImpl.showDoctorDesc(user, doctorId, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCancel, boolean show) {
                viewInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object object) {
                if (viewInterface.getContext() == null){
                    return;
                }
                Object[] obj = (Object[]) object;
                int code = (int) obj[0];
                String info = (String) obj[2];
                switch (code) {
                    case 101:
                        viewInterface.showNetWorkError(XINYI_SEARCH_RECOMMEND);
                        break;
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(info);
                            if (checkMessage.code == 1) {
                                // The success message is toasted after the view has received the
                                // data.
                                viewInterface.request(info,XINYI_DETAIL);
                                viewInterface.checkLoginToast(checkMessage.message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                }
            }

            @Override
            public void loading(long counts, long current, boolean upload) {

            }
        }, XINYI_DETAIL, true);
    }

    /**
     * 二维码扫描医生信息
     */
    public void checkScanningDoctor(User user, String doctorId){
        // Looks up a doctor by the id read from a scanned code. The raw response goes to
        // checkDoctor with no CheckMessage parsing, so the view must handle both success and error
        // payloads itself.
        userImpl.checkScanningDoctor(user, doctorId, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCancel, boolean show) {
                viewInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object object) {
                // This callback has no missing-context check, so it always reaches the view once
                // the request completes.
                Object[] obj = (Object[]) object;
                int code = (int) obj[0];
                String info = (String) obj[2];
                switch (code) {
                    case 101:
                        viewInterface.showNetWorkError(XINYI_CHECK_DOCTOR);
                        break;
                    case 0:
                            viewInterface.checkDoctor(info);
                        break;
                }
            }
            @Override
            public void loading(long counts, long current, boolean upload) {

            }
        }, XINYI_CHECK_DOCTOR, false);
    }

    /**
     * 获取广告图
     */
    public void showMemberBanner(User user, String showPoint){
        // Loads banner images for the given display position. On success the content array is
        // turned into Url objects for the view; otherwise the server message is toasted.
        if(viewInterface!=null){
            viewInterface.showLoading(XINYI_showMemberBanner);
        }
        userImpl.showMemberBanner(user, showPoint, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCancel, boolean show) {
                viewInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object object) {
                Object[] obj = (Object[]) object;
                int code = (int) obj[0];
                String info = (String) obj[2];
                switch (code) {
                    case 101:
                        viewInterface.showNetWorkError(XINYI_showMemberBanner);
                        break;
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(info);
                            if (checkMessage.code == 1) {
                                JSONObject jsonObject = new JSONObject(info);
                                JSONArray jsonArray = jsonObject.optJSONArray("content");
                                ArrayList<Url> urls = JsonAnalysis.parseImgurl(jsonArray);
                                viewInterface.showMemberBanner(urls);
                            }else {
                                viewInterface.checkLoginToast(checkMessage.message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
            @Override
            public void loading(long counts, long current, boolean upload) {

            }
        }, XINYI_showMemberBanner, false);
    }

    /**
     * Loads the hospital list for the filter popups using the view's getUser_2() user. It does
     * nothing when there is no view. The parsed list is stored in orgList rather than sent through
     * setAdapter.
     */
    public void getHospitalInfoByCondition(){
        // Passes the literal 222 as the tag, the same value as XINYI_showMemberBanner.
        if(viewInterface!=null)
            userImpl.getHospitalInfoByCondition(viewInterface.getUser_2(), new ObjectWebInterface() {
                @Override
                public void showDialog(boolean canCancel, boolean show) {
                    viewInterface.showDialog(show);
                }

                @Override
                public void requestResult(Object object) {
                    Object[] obj = (Object[]) object;
                    int code = (int) obj[0];
                    String info = (String) obj[2];
                    switch (code) {
                        case 0:
                            try {
                                CheckMessage checkMessage = JsonAnalysis.getCheckMessage(info);
                                if(checkMessage.code==1) {
                                    JSONObject jsonObject = new JSONObject(info);
                                    // Uses the same string-then-reparse step as the history call,
                                    // so content may be an array or an encoded array string.
                                    JSONArray contentObject = new JSONArray(jsonObject.optString("content"));
                                    // Placeholder row with an empty orgId. Choosing it sets orgId
                                    // to "", the same value the popups reset to, so the search is
                                    // sent without a hospital limit.
                                    OrganizationBean organizationBean1 = new OrganizationBean();
                                    organizationBean1.setOrgId("");
                                    organizationBean1.setOrgName("全部");
                                    // Clearing first keeps repeated loads from stacking duplicate
                                    // rows. The placeholder is re-added at index 0 each time.
                                    orgList.clear();
                                    orgList.add(organizationBean1);
                                    List<OrganizationBean> organizationBeans = JsonAnalysis.getOrganizationList(contentObject);
                                    orgList.addAll(organizationBeans);
                                    // Both consumers are optional. If the response arrives before
                                    // initNewView has built orgAdapter, the adapter is later built
                                    // over the already filled orgList and shows it anyway.
                                    if(organizationView!=null)
                                        organizationView.setHospital(orgList);
                                    if(orgAdapter!=null)
                                        orgAdapter.notifyDataSetChanged();
                                }else{
                                    viewInterface.checkLoginToast(checkMessage.message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;

                    }
                }

                @Override
                public void loading(long counts, long current, boolean upload) {

                }
            }, 222, false);
    }

    /**
     *查询指定日期医生是否有排班：
     */
    public void getScheduleWorkDate(User user, String doctorId, String date){
        // Asks whether the doctor has a schedule on the given date. On success the raw JSON goes
        // to the view under XINYI_ADVISORY_WOKEDATE; on any other code the message is toasted. The
        // methods down to createVideoAccount follow this same pattern, each with its own tag.
        userImpl.getScheduleWorkDate(user, doctorId, date, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCancel, boolean show) {
                if(viewInterface!=null) {
                    viewInterface.showDialog(show);
                }
            }

            @Override
            public void requestResult(Object object) {
                if (viewInterface!=null&&viewInterface.getContext() == null){
                    return;
                }
                Object[] obj = (Object[]) object;
                int code = (int) obj[0];
                String info = (String) obj[2];
                switch (code) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(info);
                            if (checkMessage.code == 1) {
                                // Each view call is guarded on its own because the missing-context
                                // check above lets a null view through.
                                if(viewInterface!=null){
                                    viewInterface.request(info, MydoctorPresenter.XINYI_ADVISORY_WOKEDATE);
                                }
                            } else {
                                if(viewInterface!=null){
                                    viewInterface.checkLoginToast(checkMessage.message);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void loading(long counts, long current, boolean upload) {

            }
        }, XINYI_ADVISORY_WOKEDATE, true);
    }
   /*
    查询医生复诊服务订单情况
*/

    public void queryDoctorScheduleService(User user, String doctorId, String orgId){
        // Queries the doctor's follow-up service order status for one organisation. The orgId
        // parameter shadows the field of the same name, so the field is not read here.
        userImpl.queryDoctorScheduleService(user, doctorId, orgId, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCancel, boolean show) {
                if(viewInterface!=null) {
                    viewInterface.showDialog(show);
                }
            }

            @Override
            public void requestResult(Object object) {
                if (viewInterface!=null&&viewInterface.getContext() == null){
                    return;
                }
                Object[] obj = (Object[]) object;
                int code = (int) obj[0];
                String info = (String) obj[2];
                switch (code) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(info);
                            if(checkMessage.code==1){
                                if(viewInterface!=null){
                                    viewInterface.request(info, MydoctorPresenter.XINYI_ADVISORY_DSS);
                                }
                            }else{
                                if(viewInterface!=null){
                                    viewInterface.checkLoginToast(checkMessage.message);
                                }
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void loading(long counts, long current, boolean upload) {

            }
        }, XINYI_ADVISORY_DSS, true);
    }

    /**
     *获取复诊场次及时间段设置
     */
    public void queryScheduleServiceSetup(User user, String doctorId, String date){
        // Fetches the follow-up session and time-slot setup for one doctor and date, forwarding
        // the raw JSON under XINYI_ADVISORY_QSSS.
        userImpl.queryScheduleServiceSetup(user, doctorId, date, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCancel, boolean show) {
                if(viewInterface!=null) {
                    viewInterface.showDialog(show);
                }
            }

            @Override
            public void requestResult(Object object) {
                if (viewInterface!=null&&viewInterface.getContext() == null){
                    return;
                }
                Object[] obj = (Object[]) object;
                int code = (int) obj[0];
                String info = (String) obj[2];
                switch (code) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(info);
                            if(checkMessage.code==1){
                                if(viewInterface!=null){
                                    viewInterface.request(info, MydoctorPresenter.XINYI_ADVISORY_QSSS);
                                }
                            }else{
                                if(viewInterface!=null){
                                    viewInterface.checkLoginToast(checkMessage.message);
                                }
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void loading(long counts, long current, boolean upload) {

            }
        }, XINYI_ADVISORY_QSSS, true);
    }

    /**
     *创建复诊服务订单
     */
    public void createScheduleServiceOrder(User user, String doctorId, String dailySchedulingId, String startTime, String endTime,
                                           String patientName, String phone, String idCard, String memberBodyCheck, String clientType, String time, String paymentMethod){
        // Creates a follow-up service order. Every booking detail, from the daily schedule id and
        // time range to the patient identity, payment method and client type, goes to the server
        // as given. The view receives the raw success JSON under XINYI_ADVISORY_CSSO.
        userImpl.createScheduleServiceOrder(user, doctorId, dailySchedulingId, startTime, endTime, patientName, phone, idCard, memberBodyCheck, clientType, time, paymentMethod, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCancel, boolean show) {
                if(viewInterface!=null) {
                    viewInterface.showDialog(show);
                }
            }

            @Override
            public void requestResult(Object object) {
                if (viewInterface!=null&&viewInterface.getContext() == null){
                    return;
                }
                Object[] obj = (Object[]) object;
                int code = (int) obj[0];
                String info = (String) obj[2];
                switch (code) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(info);
                            if(checkMessage.code==1){
                                if(viewInterface!=null){
                                    viewInterface.request(info, MydoctorPresenter.XINYI_ADVISORY_CSSO);
                                }
                            }else{
                                if(viewInterface!=null){
                                    viewInterface.checkLoginToast(checkMessage.message);
                                }
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void loading(long counts, long current, boolean upload) {

            }
        }, XINYI_ADVISORY_CSSO, true);
    }

    /**
     *查询用户下复诊服务预约列表
     */
    public void queryScheduleServiceOrderList(User user, String doctorId){
        // Lists the user's follow-up bookings with a doctor and forwards the raw JSON under
        // XINYI_ADVISORY_QSSO.
        userImpl.queryScheduleServiceOrderList(user, doctorId, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCancel, boolean show) {
                if(viewInterface!=null) {
                    viewInterface.showDialog(show);
                }
            }

            @Override
            public void requestResult(Object object) {
                if (viewInterface!=null&&viewInterface.getContext() == null){
                    return;
                }
                Object[] obj = (Object[]) object;
                int code = (int) obj[0];
                String info = (String) obj[2];
                switch (code) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(info);
                            if(checkMessage.code==1){
                                if(viewInterface!=null){
                                    viewInterface.request(info, MydoctorPresenter.XINYI_ADVISORY_QSSO);
                                }
                            }else{
                                if(viewInterface!=null){
                                    viewInterface.checkLoginToast(checkMessage.message);
                                }
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void loading(long counts, long current, boolean upload) {

            }
        }, XINYI_ADVISORY_QSSO, true);
    }

    /**
     *获取用户视频账号
     */
    public void getVideoAccount(User user, String doctorId, String id){
        // Fetches the user's video account for a doctor and service id, tagged XINYI_ADVISORY_GVA.
        // getVideoAccountDoctor calls the same UserImpl method but with a different tag.
        userImpl.getVideoAccount(user, doctorId, id, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCancel, boolean show) {
                if(viewInterface!=null) {
                    viewInterface.showDialog(show);
                }
            }

            @Override
            public void requestResult(Object object) {
                if (viewInterface!=null&&viewInterface.getContext() == null){
                    return;
                }
                Object[] obj = (Object[]) object;
                int code = (int) obj[0];
                String info = (String) obj[2];
                switch (code) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(info);
                            if(checkMessage.code==1){
                                if(viewInterface!=null){
                                    viewInterface.request(info, MydoctorPresenter.XINYI_ADVISORY_GVA);
                                }
                            }else{
                                if(viewInterface!=null){
                                    viewInterface.checkLoginToast(checkMessage.message);
                                }
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void loading(long counts, long current, boolean upload) {

            }
        }, XINYI_ADVISORY_GVA, true);
    }

    /**
     *根据服务订单号查询MDT服务订单
     */
    public void queryMdtServiceOrderByServiceOrderId(User user, String serviceOrderId){
        // Looks up an MDT service order by its service order id.
        userImpl.queryMdtServiceOrderByServiceOrderId(user, serviceOrderId, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCancel, boolean show) {
                if(viewInterface!=null) {
                    viewInterface.showDialog(show);
                }
            }

            @Override
            public void requestResult(Object object) {
                if (viewInterface!=null&&viewInterface.getContext() == null){
                    return;
                }
                Object[] obj = (Object[]) object;
                int code = (int) obj[0];
                String info = (String) obj[2];
                switch (code) {
                    case 0:
                        try {

                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(info);
                            // Unlike the other calls, CheckMessage codes 0, 1 and 2 all pass the
                            // raw JSON on, leaving the view to branch on the code. Any other code
                            // is toasted.
                            if(checkMessage.code==0||checkMessage.code==1||checkMessage.code==2){
                                if(viewInterface!=null){
                                    viewInterface.request(info, MydoctorPresenter.XINYI_ADVISORY_SOBSO);
                                }
                            }else{
                                if(viewInterface!=null){
                                    viewInterface.checkLoginToast(checkMessage.message);
                                }
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void loading(long counts, long current, boolean upload) {

            }
        }, XINYI_ADVISORY_SOBSO, true);
    }
    /**
     *获取用户视频账号
     */
    public void getVideoAccountDoctor(User user, String doctorId, String id){
        // Same request as getVideoAccount. It differs only in the XINYI_ADVISORY_GVADOCTOR tag on
        // the request and the result, so the view can run a different follow-up for this flow.
        userImpl.getVideoAccount(user, doctorId, id, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCancel, boolean show) {
                if(viewInterface!=null) {
                    viewInterface.showDialog(show);
                }
            }

            @Override
            public void requestResult(Object object) {
                if (viewInterface!=null&&viewInterface.getContext() == null){
                    return;
                }
                Object[] obj = (Object[]) object;
                int code = (int) obj[0];
                String info = (String) obj[2];
                switch (code) {
                    case 0:
                        try {

                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(info);
                            if(checkMessage.code==1){
                                if(viewInterface!=null){
                                    viewInterface.request(info, MydoctorPresenter.XINYI_ADVISORY_GVADOCTOR);
                                }
                            }else{
                                if(viewInterface!=null){
                                    viewInterface.checkLoginToast(checkMessage.message);
                                }
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void loading(long counts, long current, boolean upload) {

            }
        }, XINYI_ADVISORY_GVADOCTOR, true);
    }

    /**
     *创建用户视频账号
     */
    public void createVideoAccount(User user, String doctorId, String name, String phone){
        // Creates a video account from the given name and phone, forwarding the raw success JSON
        // under XINYI_ADVISORY_CVA.
        userImpl.createVideoAccount(user, doctorId, name, phone, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCancel, boolean show) {
                if(viewInterface!=null) {
                    viewInterface.showDialog(show);
                }
            }

            @Override
            public void requestResult(Object object) {
                if (viewInterface!=null&&viewInterface.getContext() == null){
                    return;
                }
                Object[] obj = (Object[]) object;
                int code = (int) obj[0];
                String info = (String) obj[2];
                switch (code) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(info);
                            if(checkMessage.code==1){
                                if(viewInterface!=null){
                                    viewInterface.request(info, MydoctorPresenter.XINYI_ADVISORY_CVA);
                                }
                            }else{
                                if(viewInterface!=null){
                                    viewInterface.checkLoginToast(checkMessage.message);
                                }
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void loading(long counts, long current, boolean upload) {

            }
        }, XINYI_ADVISORY_CVA, true);
    }

    /**
     * Shows the older filter popup built from xinyi_fragment_filter, where each filter row opens a
     * separate picker dialog (see initView). The host context must be an Activity, since it is
     * cast to one to dim and restore the window.
     */
    public void showSearchView() {
        // Resetting first clears choices from an earlier popup. initView then overwrites language,
        // workyears, education and commend with the labels the new layout shows.
        orgId="";
        commend="";
        education="";
        workyears="";
        language="";
        major = "";
        sex="";
        final Context mContext = viewInterface.getContext();
        final Activity activity = (Activity) mContext;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Half-transparent host window while the popup is open; onDismiss sets alpha back to 1 and
        // dimAmount to 0.
        lp.alpha = 0.5f;
        lp.dimAmount = 0.1f;
        activity.getWindow().setAttributes(lp);
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.xinyi_fragment_filter, null);
        initView(view);
        // The popup spans the full display width and wraps its content height.
        final PopupWindow popupWindow = new PopupWindow(view, activity.getWindowManager()
                .getDefaultDisplay().getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // A non-null background together with outside-touchable lets a tap outside the popup
        // dismiss it, which runs the listener that undims the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setFocusable(true);                             //  获取焦点
        popupWindow.showAtLocation(new Button(mContext), Gravity.BOTTOM, 2, 10);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                final Activity activity = (Activity) mContext;
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                lp.dimAmount = 0f;
                activity.getWindow().setAttributes(lp);
            }
        });
        // The close icon only dismisses; no search runs and the filter fields keep their current
        // values.
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Labels must be turned into codes before startSearch reads the fields. For
                // example, a workyears label of "5-10年" is sent as "3".
                initOtherDatas();
                popupWindow.dismiss();
                // The keyword comes from the view's getName(). Empty strings fill the second and
                // fifth positions, and 20 and 1 are the last two numeric arguments, in the same
                // order as queryDoctor's pageRow and pageNum.
                viewInterface.startSearch(viewInterface.getName(),"",
                        major,sex,"",commend,workyears,education,20,1,orgId);
            }
        });
    }

    /**
     * Shows the newer filter popup with in-place tabs. It first requests hospitals so lv_org can
     * fill in when the response arrives; the dim, size and dismiss handling match showSearchView.
     */
    public void showNewSearchView(){
        getHospitalInfoByCondition();
        orgId="";
        commend="";
        education="";
        workyears="";
        language="";
        major = "";
        sex="";
        final Context mContext = viewInterface.getContext();
        final Activity activity = (Activity) mContext;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        lp.dimAmount = 0.1f;
        activity.getWindow().setAttributes(lp);
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.xinyi_fragment_filter_new, null);
        // Injection must come before initNewView, which uses the injected lists and rows right
        // away. It also binds the @OnClick methods below to the new view's tabs and option rows.
        ViewUtils.inject(this,view);
        initNewView(view);
        final PopupWindow popupWindow = new PopupWindow(view, activity.getWindowManager()
                .getDefaultDisplay().getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        popupWindow.setFocusable(true);                             //  获取焦点
        popupWindow.showAtLocation(new Button(mContext), Gravity.BOTTOM, 2, 10);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                final Activity activity = (Activity) mContext;
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                lp.dimAmount = 0f;
                activity.getWindow().setAttributes(lp);
            }
        });
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same search path as the older popup. Here major and orgId hold ids set by list
                // taps, not labels, so initOtherDatas passes them through unchanged.
                initOtherDatas();
                popupWindow.dismiss();
                viewInterface.startSearch(viewInterface.getName(),"",
                        major,sex,"",commend,workyears,education,20,1,orgId);
            }
        });
    }

    /**
     * Wires the new popup. Professions use two levels: first-level entries in professionlistview1
     * and, for the chosen one, its sub-entries in professionlistview2, parsed from JSON text held
     * in getItems(). A keyword box filters both levels, and a hospital list sets orgId. Picks
     * write major and orgId directly.
     */
    private void initNewView(View view) {
        // The profession tab starts open, so its arrow starts in the turned position.
        setView(true,img_profession);
        rbt_man = (RadioButton) view.findViewById(R.id.rb_men);
        rbt_women = (RadioButton) view.findViewById(R.id.rb_women);
        rb_notlimited = (RadioButton) view.findViewById(R.id.rb_notlimited);
        final PersonalSql personalSql = PersonalSql.getPersonalSql(viewInterface.getContext());
        ss = new ArrayList<>();
        ss =personalSql.getTechnicalOfficesBeans();
        // A second load of the same beans, kept as the search source that ss is filtered from.
        technicalOfficesBeans = personalSql.getTechnicalOfficesBeans();
        // Groups the option rows so a tap in one group can clear only that group's marks.
        rels = new RelativeLayout[]{rel_a,rel_b,rel_c,rel_d,rel_e};
        relse = new RelativeLayout[]{rel_f,rel_h,rel_i,rel_j,rel_k,rel_l};
        relsc = new RelativeLayout[]{rel_m,rel_n,rel_o,rel_p,rel_q,rel_r};
        final ProfessionAdapter mAdapter = new ProfessionAdapter(viewInterface.getContext(), ss);
        professionlistview1.setAdapter(mAdapter);
        try {
            // The second list starts with the sub-entries of the first first-level entry. A parse
            // error is only printed and leaves itemsss as it was.
            if (ss.size() != 0) {
                TechnicalOfficesBean ttt = ss.get(0);
                itemsss = new ArrayList<>();
                itemsss =JsonAnalysis.getThOffice2(new JSONArray(ttt.getItems()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Second-level rows reuse the first-level row layout on a white background with the next
        // arrow hidden, since these entries have no further level.
        final CommonAdapter mmAdapter = new CommonAdapter<TechnicalOfficesBean>(viewInterface.getContext(), itemsss, R.layout.profession1_item) {
            @Override
            public void convert(ViewHolder holder, TechnicalOfficesBean technicalOfficesBean) {
                holder.setText(R.id.tv_profession_name, technicalOfficesBean.getName());
                holder.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
                holder.setVisible(R.id.img_profession_next,false);
            }
        };
        professionlistview2.setAdapter(mmAdapter);
        tv_hint.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action filters. Matching is by substring on names:
                // first-level names first; if none match, any entry with a matching sub-entry is
                // kept. For example, a keyword found only in a sub-entry of entry 2 leaves ss as
                // [entry 2], and the second list shows entry 2's sub-entries.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // Selection goes back to row 0 because ss is rebuilt and the second list
                    // always shows the items of ss.get(0).
                    mAdapter.changeSelected(0);
                    if (!TextUtils.isEmpty(tv_hint.getText().toString())) {
                        try {
                            ss.clear();
                            // ss is cleared and refilled in place so ProfessionAdapter, which
                            // holds the same list, sees the filtered rows.
                            for(int i=0;i<technicalOfficesBeans.size();i++) {
                                if (technicalOfficesBeans.get(i).getName().contains(tv_hint.getText().toString())) {
                                    ss.add(technicalOfficesBeans.get(i));
                                }
                            }
                            if(ss.size()==0){
                                List<TechnicalOfficesBean> technicalOfficesBean = new ArrayList<>();
                                for(int i=0;i<technicalOfficesBeans.size();i++){
                                    // One scratch list is reused for each parent. The break after
                                    // the first matching child adds a parent at most once, however
                                    // many of its children match.
                                    technicalOfficesBean.clear();
                                    technicalOfficesBean.addAll(JsonAnalysis.getThOffice2(new JSONArray(technicalOfficesBeans.get(i).getItems())));
                                    for(int j=0;j<technicalOfficesBean.size();j++){
                                        if(technicalOfficesBean.get(j).getName().contains(tv_hint.getText().toString())){
                                            ss.add(technicalOfficesBeans.get(i));
                                            break;
                                        }
                                    }
                                }
                                // With no match at either level, both lists end up empty and a
                                // toast reports that nothing was found.
                                if(ss.size()==0) {
                                    itemsss.clear();
                                    MyTools.showToast(viewInterface.getContext(), "没有找到该关键字相关的专业");
                                    mmAdapter.notifyDataSetChanged();
                                    mAdapter.notifyDataSetChanged();
                                }else {
                                    mAdapter.notifyDataSetChanged();
                                    TechnicalOfficesBean technicalOfficesBean1 = ss.get(0);
                                    try {
                                        itemsss.clear();
                                        JSONArray arraay = new JSONArray(technicalOfficesBean1.getItems());
                                        itemsss.addAll(JsonAnalysis.getThOffice2(arraay));
                                        mmAdapter.notifyDataSetChanged();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }else{
                                // A direct first-level match shows the sub-entries of the first
                                // match in the second list.
                                TechnicalOfficesBean technicalOfficesBean1 = ss.get(0);
                                try {
                                    itemsss.clear();
                                    JSONArray arraay = new JSONArray(technicalOfficesBean1.getItems());
                                    itemsss.addAll(JsonAnalysis.getThOffice2(arraay));
                                    mmAdapter.notifyDataSetChanged();
                                    mAdapter.notifyDataSetChanged();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else{
                        // An empty keyword only shows a toast; the lists stay as they were.
                        MyTools.showToast(viewInterface.getContext(),"关键字不能为空");
                    }
                }
                // Returning false reports the action as not handled.
                return false;
            }
        });
        // Tapping a first-level row highlights it, copies its name into the keyword box, sets
        // major to its thid and loads its sub-entries into the second list.
        professionlistview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.changeSelected(position);
                tv_hint.setText(ss.get(position).getName());
                // Concatenating with "" turns the id into the String that the search call expects.
                major = ss.get(position).getThid()+"";
                TechnicalOfficesBean technicalOfficesBean1 = ss.get(position);
                try {
                    itemsss.clear();
                    JSONArray arraay = new JSONArray(technicalOfficesBean1.getItems());
                    itemsss.addAll(JsonAnalysis.getThOffice2(arraay));
                    mmAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //医院列表
        orgAdapter = new CommonAdapter<OrganizationBean>(viewInterface.getContext(),orgList,R.layout.organization_item) {
            @Override
            public void convert(ViewHolder holder, OrganizationBean organizationBean) {
                holder.setText(R.id.tv_orgname,organizationBean.getOrgName());
            }
        };
        // The adapter wraps orgList itself, so the notify in getHospitalInfoByCondition refreshes
        // this list.
        lv_org.setAdapter(orgAdapter);
        lv_org.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the placeholder with an empty id, which clears the hospital filter.
                orgId = orgList.get(position).getOrgId();
                tv_org.setText(orgList.get(position).getOrgName());
            }
        });

        //病种专长
        professionlistview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A sub-entry pick replaces major with the sub-entry's thid, so the finer choice
                // wins over the first-level one.
                tv_hint.setText(itemsss.get(position).getName());
                major = itemsss.get(position).getThid()+"";
            }
        });
    }

    /**
     * With true, plays the profession_tip animation and holds its end state through fillAfter,
     * leaving the arrow turned. With false, starts a zero-angle rotation lasting 1 ms and
     * repeating without end; it replaces the earlier animation, so the arrow shows unrotated.
     */
    private void setView(boolean a,ImageView tem){
        if(a){
            Animation animation = AnimationUtils.loadAnimation(viewInterface.getContext(), R.anim.profession_tip);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            animation.setFillAfter(true);
            if (animation != null) {
                tem.startAnimation(animation);
            }
        }
        else{
            //图片转回原位
            RotateAnimation rotateAnimation = new RotateAnimation(0f, 0f);
            rotateAnimation.setDuration(1);
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            tem.startAnimation(rotateAnimation);
        }
    }

    /**
     * Opens the tapped tab's panel and closes the other four. The change runs only when that panel
     * is currently gone, so tapping the open tab does nothing. Only the profession tab sets a hint
     * in the keyword box.
     */
    @OnClick({R.id.rel_major,R.id.rel_org,R.id.rel_workyears,R.id.rel_education,R.id.rel_commend
    })
    public void ontopClick(View view){
        switch (view.getId()){
            case R.id.rel_major:
                if(ll_profession.getVisibility()==View.GONE){
                    ll_profession.setVisibility(View.VISIBLE);
                    ll_org.setVisibility(View.GONE);
                    ll_workyears.setVisibility(View.GONE);
                    ll_education.setVisibility(View.GONE);
                    ll_commend.setVisibility(View.GONE);
                    tv_hint.setHint("输入关键字快速查找");
                    setView(true,img_profession);
                    setView(false,img_org);
                    setView(false,img_workyears);
                    setView(false,img_education);
                    setView(false,img_commend);
                }
                break;
            case R.id.rel_org:
                if(ll_org.getVisibility()==View.GONE){
                    ll_org.setVisibility(View.VISIBLE);
                    ll_profession.setVisibility(View.GONE);
                    ll_workyears.setVisibility(View.GONE);
                    ll_education.setVisibility(View.GONE);
                    ll_commend.setVisibility(View.GONE);
                    tv_hint.setHint("");
                    setView(true,img_org);
                    setView(false,img_profession);
                    setView(false,img_workyears);
                    setView(false,img_education);
                    setView(false,img_commend);
                }
                break;
            case R.id.rel_workyears:
                if(ll_workyears.getVisibility()==View.GONE){
                    ll_workyears.setVisibility(View.VISIBLE);
                    ll_profession.setVisibility(View.GONE);
                    ll_org.setVisibility(View.GONE);
                    ll_education.setVisibility(View.GONE);
                    ll_commend.setVisibility(View.GONE);
                    tv_hint.setHint("");
                    setView(true,img_workyears);
                    setView(false,img_org);
                    setView(false,img_profession);
                    setView(false,img_education);
                    setView(false,img_commend);
                }
                break;
            case R.id.rel_education:
                if(ll_education.getVisibility()==View.GONE){
                    ll_education.setVisibility(View.VISIBLE);
                    ll_workyears.setVisibility(View.GONE);
                    ll_profession.setVisibility(View.GONE);
                    ll_org.setVisibility(View.GONE);
                    ll_commend.setVisibility(View.GONE);
                    tv_hint.setHint("");
                    setView(true,img_education);
                    setView(false,img_workyears);
                    setView(false,img_org);
                    setView(false,img_profession);
                    setView(false,img_commend);
                }
                break;
            case R.id.rel_commend:
                if(ll_commend.getVisibility()==View.GONE){
                    ll_commend.setVisibility(View.VISIBLE);
                    ll_education.setVisibility(View.GONE);
                    ll_workyears.setVisibility(View.GONE);
                    ll_profession.setVisibility(View.GONE);
                    ll_org.setVisibility(View.GONE);
                    tv_hint.setHint("");
                    setView(true,img_commend);
                    setView(false,img_education);
                    setView(false,img_workyears);
                    setView(false,img_org);
                    setView(false,img_profession);
                }
                break;
        }
    }
    /**
     * Single choice in the work-years group. Tapping a marked row clears the group, empties
     * workyears and restores the placeholder header in the accent colour. Tapping an unmarked row
     * clears the group, marks this row, stores its label text in workyears and shows it in dark
     * text. For example, tapping "3-5年" twice ends with no selection.
     */
    @OnClick({R.id.rel_a,R.id.rel_b,R.id.rel_c,R.id.rel_d,R.id.rel_e})
    public void onClick(View view){
        View img_close = view.findViewById(R.id.img_close);
        if(img_close.getVisibility()==View.VISIBLE){
            setAllImageGone(rels);
            workyears = "";
            tv_workyears.setText("执业年限");
            tv_workyears.setTextColor(Color.parseColor("#23B6BC"));
        }else{
            setAllImageGone(rels);
            img_close.setVisibility(View.VISIBLE);
            TextView tt = (TextView) view.findViewById(R.id.tv_title);
            workyears = tt.getText().toString();
            tv_workyears.setText(workyears);
            tv_workyears.setTextColor(Color.parseColor("#333333"));
        }
    }
    /**
     * Same toggle for the education group, storing the row's label in education.
     */
    @OnClick({R.id.rel_f,R.id.rel_h,R.id.rel_i,R.id.rel_j,R.id.rel_k,R.id.rel_l})
    public void oneClick(View view){
        View img_close = view.findViewById(R.id.img_close);
        if(img_close.getVisibility()==View.VISIBLE){
            setAllImageGone(relse);
            education = "";
            tv_education.setText("学历");
            tv_education.setTextColor(Color.parseColor("#23B6BC"));
        }else{
            setAllImageGone(relse);
            img_close.setVisibility(View.VISIBLE);
            TextView tt = (TextView) view.findViewById(R.id.tv_title);
            education = tt.getText().toString();
            tv_education.setText(education);
            tv_education.setTextColor(Color.parseColor("#333333"));
        }
    }
    /**
     * Same toggle for the star-rating group, storing the row's label in commend.
     */
    @OnClick({R.id.rel_m,R.id.rel_n,R.id.rel_o,R.id.rel_p,R.id.rel_q,R.id.rel_r})
    public void oncClick(View view){
        View img_close = view.findViewById(R.id.img_close);
        if(img_close.getVisibility()==View.VISIBLE){
            setAllImageGone(relsc);
            commend = "";
            tv_commend.setText("星级");
            tv_commend.setTextColor(Color.parseColor("#23B6BC"));
        }else{
            setAllImageGone(relsc);
            img_close.setVisibility(View.VISIBLE);
            TextView tt = (TextView) view.findViewById(R.id.tv_title);
            commend = tt.getText().toString();
            tv_commend.setText(commend);
            tv_commend.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Hides the selection mark in every row of one group. Each row must contain an img_close view.
     */
    private void setAllImageGone(RelativeLayout[] rels){
        for (RelativeLayout rel:rels){
            rel.findViewById(R.id.img_close).setVisibility(View.GONE);
        }
    }

    /**
     * Rewrites label values into request codes in place. A value that matches no label, such as an
     * id already set by a list tap or "", is left unchanged, so running this twice gives the same
     * result. For "不限", workyears becomes "" but commend becomes "0".
     */
    private void initOtherDatas(){
        if ("普通话".equals(language)) {
            language = "701001";
        } else if ("英文".equals(language)) {
            language = "701003";
        } else if ("粤语".equals(language)) {
            language = "701002";
        }
        if ("1-3年".equals(workyears)) {
            workyears = "1";
        } else if ("3-5年".equals(workyears)) {
            workyears = "2";
        } else if ("5-10年".equals(workyears)) {
            workyears = "3";
        } else if ("10年以上".equals(workyears)) {
            workyears = "4";
        } else if("不限".equals(workyears)){
            workyears="";
        }
        if ("其他".equals(education)) {
            education = "306020";
        } else if ("高中技校或中专".equals(education)) {
            education = "306014";
        } else if ("博研".equals(education)) {
            education = "306018";
        } else if ("硕研".equals(education)) {
            education = "306017";
        } else if ("大学".equals(education)) {
            education = "306016";
        } else if ("大专".equals(education)) {
            education = "306015";
        }
        if ("不限".equals(commend)) {
            commend = "0";
        } else if ("1星以上".equals(commend)) {
            commend = "1";
        } else if ("2星以上".equals(commend)) {
            commend = "2";
        } else if ("3星以上".equals(commend)) {
            commend = "3";
        } else if ("4星以上".equals(commend)) {
            commend = "4";
        } else if ("5星以上".equals(commend)) {
            commend = "5";
        }

        // If no gender radio is checked, sex keeps the "" set when the popup opened.
        if(rbt_man.isChecked()){
            sex= ConstSettings.MAN;
        }else if (rbt_women.isChecked()){
            sex= ConstSettings.WOMAN;
        }
        else if(rb_notlimited.isChecked()){
            sex="";
        }
    }

    /**
     * Wires the older popup. The four hint labels are copied into the filter fields as their
     * starting values. Each filter row opens its own picker view in a ShowDialog; the picker gets
     * the row's TextView to update and this presenter.
     */
    private void initView(View view){
        rbt_man = (RadioButton) view.findViewById(R.id.rb_men);
        rbt_women = (RadioButton) view.findViewById(R.id.rb_women);
        rb_notlimited = (RadioButton) view.findViewById(R.id.rb_notlimited);
        language = ((TextView) view.findViewById(R.id.tv_hint_language)).getText().toString();
        workyears = ((TextView) view.findViewById(R.id.tv_hint_workyears)).getText().toString();
        education = ((TextView) view.findViewById(R.id.tv_hint_education)).getText().toString();
        commend = ((TextView) view.findViewById(R.id.tv_hint_commend)).getText().toString();
        final Context mContext = viewInterface.getContext();
        view.findViewById(R.id.rel_major).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lookups start from the tapped row, so each handler uses the TextView inside its
                // own row.
                TextView textView = v.findViewById(R.id.tv_hint);
                CopyOfMajorView orderView = new CopyOfMajorView(mContext, textView.getText().toString()
                ,MydoctorPresenter.this);
                orderView.setTextView(textView);
                orderView.setCurrentShowing(textView.getText().toString());
                dialog = new ShowDialog(mContext);
                dialog.showDialog(orderView, 0, ((Activity) mContext)
                        .getWindow().getWindowManager(), 0.0f);
                dialog.setCancelable(true, true);
            }
        });
        // The language row opens an OrganizationView and keeps it in organizationView, so a later
        // hospital load can hand it the list. Its starting selection comes from the language
        // field, not from the row's text.
        view.findViewById(R.id.rel_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = v.findViewById(R.id.tv_hint_language);
                organizationView = new OrganizationView(mContext, textView.getText().toString()
                        ,MydoctorPresenter.this );
                organizationView.setTextView(textView);
                organizationView.setCurrentShowing(language);
                dialog = new ShowDialog(mContext);
                dialog.showDialog(organizationView, 0, ((Activity) mContext)
                        .getWindow().getWindowManager(), 0.0f);
                dialog.setCancelable(true, true);
            }
        });
        // Work-years picker, started from the text the row currently shows.
        view.findViewById(R.id.rel_workyears).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = v.findViewById(R.id.tv_hint_workyears);
                CopyOfWorkYearsView orderView = new CopyOfWorkYearsView(mContext, textView.getText().toString(),
                        MydoctorPresenter.this);
                orderView.setTextView(textView);
                orderView.setCurrentShowing(textView.getText().toString());
                dialog = new ShowDialog(mContext);
                dialog.showDialog(orderView, 0, ((Activity) mContext)
                        .getWindow().getWindowManager(), 0.0f);
                dialog.setCancelable(true, true);
            }
        });
        // Education picker, started from the row's current text.
        view.findViewById(R.id.rel_education).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = v.findViewById(R.id.tv_hint_education);
                CopyOfEducationView orderView = new CopyOfEducationView(mContext, textView.getText().toString(),
                        MydoctorPresenter.this);
                orderView.setTextView(textView);
                orderView.setCurrentShowing(textView.getText().toString());
                dialog = new ShowDialog(mContext);
                dialog.showDialog(orderView, 0, ((Activity) mContext)
                        .getWindow().getWindowManager(), 0.0f);
                dialog.setCancelable(true, true);
            }
        });
        // Star-rating picker, started from the row's current text.
        view.findViewById(R.id.rel_commend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = v.findViewById(R.id.tv_hint_commend);
                CopyOfCommendView orderView = new CopyOfCommendView(mContext, textView.getText().toString(),
                        MydoctorPresenter.this);
                orderView.setTextView(textView);
                orderView.setCurrentShowing(textView.getText().toString());
                dialog = new ShowDialog(mContext);
                dialog.showDialog(orderView, 0, ((Activity) mContext)
                        .getWindow().getWindowManager(), 0.0f);
                dialog.setCancelable(true, true);
            }
        });
    }
}
