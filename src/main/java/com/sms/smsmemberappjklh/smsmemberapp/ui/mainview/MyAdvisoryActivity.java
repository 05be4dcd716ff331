/*
 * Shows the member's video consultation orders in two switchable lists, pending and completed, and
 * lets the member call the doctor or cancel a pending order. Every tab switch and every resume
 * runs changeToList, which asks MydoctorPresenter for the chosen list. Replies come back through
 * request(result, type) and are dispatched on the type code. The row buttons store the tapped
 * order in advisory and set isCancel, and later replies read both fields to choose between placing
 * the call and cancelling. The member's own video account is requested at setup, and the account
 * reply is used to log in to the NIM service, while other logged-in clients of that account are
 * kicked out; page actions are gathered in action and reported on pause.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.model.IUserInfoProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.AdvisoryBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecord;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.DoctorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.DoctorOrderCancelActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.MydoctorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.XinyiMydoctorInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.DoctorHandlerInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.TestNetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的咨询
 */
public class MyAdvisoryActivity extends BaseActivity implements XinyiMydoctorInterface, DoctorHandlerInterface {

    @ViewInject(R.id.tv_nodata)
    private TextView tv_nodata;
    @ViewInject(R.id.cl_unadvisory)
    private CustomListView cl_unadvisory;
    @ViewInject(R.id.cl_advisoryed)
    private CustomListView cl_advisoryed;
    @ViewInject(R.id.tv_done)
    private TextView tv_done;
    @ViewInject(R.id.tv_undo)
    private TextView tv_undo;
    /**
     * Both adapters are built over the two lists below, and the request handler refreshes rows by
     * clearing and refilling these same list objects before calling notifyDataSetChanged.
     */
    private CommonAdapter unadvisoryAdapter;
    private CommonAdapter advisoryedAdapter;
    // 未呼叫列表
    private List<AdvisoryBean> unadvisoryList;
    // 已呼叫列表
    private List<AdvisoryBean> advisoryedList;
    // 视频对象
    private AdvisoryBean advisory;

    /**
     * MydoctorPresenter sends the list, order-check and video-account requests, and
     * DoctorPresenter sends the cancel calls; both are given this activity, whose request(result,
     * type) handles the typed replies.
     */
    private MydoctorPresenter mydoctorPresenter;
    private DoctorPresenter doctorPresenter;

    /**
     * Page key passed to the paired MobclickAgent onPageStart and onPageEnd calls.
     */
    private final String mPageName = "MyAdvisoryActivity";
    /**
     * Gathers '#'-prefixed tags of the requests made while the screen is visible, e.g.
     * '#queryScheduleServiceOrderList#queryMdtServiceOrderByServiceOrderId' after opening the
     * screen and tapping call; onPause reports it and then empties it.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Set on every resume and sent with the pause time, so each monitor report covers one visible
     * period.
     */
    private String accessTime = "";
    /**
     * Set by the row button listeners, false for the call button and true for cancel; the
     * order-check reply under type 120 reads it to pick the next request.
     */
    private boolean isCancel = false;


    // 监控++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        // Reloads the current tab on every resume, so the list also refreshes after returning from
        // the cancel screen or from a call.
        changeToList(isDone);
    }

    @Override
    public void onPause(){
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        // Reports one visit: page label, the gathered action tags, the current time as end and
        // accessTime as start; user is inherited from BaseActivity.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "我的咨询", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        // Emptying the buffer here keeps one visit's tags out of the next report.
        action.delete(0, action.length());
    }
    // 监控--------------------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_advisory);
        // Injection must run after setContentView and before initView, because initView and
        // changeToList use the @ViewInject fields.
        ViewUtils.inject(this);
        initView();
        // Registers clientsObserver so other logins of the same account get kicked; onDestroy
        // removes it with false, and the two calls must stay paired.
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(clientsObserver, true);

    }

    @Override
    public void onDestroy() {
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(clientsObserver, false);
        super.onDestroy();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("我的咨询");
        setLeft(R.drawable.main_titlt_back);

        // The lists must exist before the adapters below are built over them.
        unadvisoryList = new ArrayList<>();
        advisoryedList = new ArrayList<>();
        mydoctorPresenter = new MydoctorPresenter(this);
        doctorPresenter = new DoctorPresenter(this);
        // Requests the member's own video account; request handles the account replies under types
        // 117 and 118 by logging in or by calling createVideoAccount.
        mydoctorPresenter.getVideoAccount(user, user.getId(), "1");

        // Pending rows show the call and cancel buttons only when isStatus is '0'; any other
        // status hides the button row and shows img_guoqi, so no call or cancel can start from
        // such a row.
        unadvisoryAdapter = new CommonAdapter<AdvisoryBean>(this, unadvisoryList, R.layout.item_advisory) {

            @Override
            public void convert(ViewHolder helper, AdvisoryBean item) {
                if(!TextUtils.isEmpty(item.getDoctorHeadPic())){
                    // Relative picture paths are joined onto SApplication.BASEURL.
                    ImageLoader.getInstance().displayImage(SApplication.BASEURL + item.getDoctorHeadPic(), (ImageView) helper.getView(R.id.head_image));
                }else{
                    // A null URI makes the image loader cancel any load still running for this
                    // recycled ImageView, so an earlier row's picture cannot land over the default
                    // head set next.
                    ImageLoader.getInstance().displayImage(null, (ImageView) helper.getView(R.id.head_image));
                    // Sex code '302001' gives the male default picture and the '男' label below;
                    // any other value gives the female ones.
                    if (item.getDoctorSex().equals("302001")) {
                        helper.setImageResource(R.id.head_image, R.drawable.doctorman_default_head_img);
                    } else {
                        helper.setImageResource(R.id.head_image, R.drawable.doctorwoman_default_head_img);
                    }
                }
                //guoqi
                if( item.getIsStatus().equals("0") ){
                    helper.setVisible(R.id.img_guoqi,false);
                    helper.setVisible(R.id.ll_advisorybt,true);

                }else{
                    helper.setVisible(R.id.img_guoqi,true);
                    helper.setVisible(R.id.ll_advisorybt,false);
                }

                helper.setText(R.id.tv_doctorname, item.getDoctorName());
                helper.setText(R.id.tv_job, item.getDoctorjob());
                if ("302001".equals(item.getDoctorSex())) {
                    helper.setText(R.id.tv_sex, "男");
                } else {
                    helper.setText(R.id.tv_sex, "女");
                }
                helper.setText(R.id.tv_age, item.getDoctorAge());
                helper.setText(R.id.tv_address, item.getDoctorOrgName() + " " + item.getDoctorDep());
                helper.setText(R.id.tv_price, item.getAdvisoryPrice());
                helper.setText(R.id.tv_time, item.getAdvisoryTime());
                helper.setText(R.id.tv_patientname, item.getAdvisoryPatientName());
                // The row's bean travels as the view tag, and the shared listeners read it back to
                // know which order was tapped; as field initializers, the listeners already exist
                // when rows are bound.
                helper.getView(R.id.bt_contactdoctor).setTag(item);
                helper.getView(R.id.bt_contactdoctor).setOnClickListener(videoListener);
                helper.getView(R.id.bt_cancel).setTag(item);
                helper.getView(R.id.bt_cancel).setOnClickListener(cancelListener);
            }
        };

        // Completed rows reuse the row layout but always hide the button row, so nothing can be
        // started from this list; a doctor audit status of '2' shows img_tuidan.
        advisoryedAdapter = new CommonAdapter<AdvisoryBean>(this, advisoryedList, R.layout.item_advisory) {

            @Override
            public void convert(ViewHolder helper, AdvisoryBean item) {
                if(!TextUtils.isEmpty(item.getDoctorHeadPic())){
                    ImageLoader.getInstance().displayImage(SApplication.BASEURL + item.getDoctorHeadPic(), (ImageView) helper.getView(R.id.head_image));
                }else{
                    ImageLoader.getInstance().displayImage(null, (ImageView) helper.getView(R.id.head_image));
                    if (item.getDoctorSex().equals("302001")) {
                        helper.setImageResource(R.id.head_image, R.drawable.doctorman_default_head_img);
                    } else {
                        helper.setImageResource(R.id.head_image, R.drawable.doctorwoman_default_head_img);
                    }
                }
                if( item.getDoctorAuditStatus().equals("2") ){
                    helper.setVisible(R.id.img_tuidan,true);
                }else{
                    helper.setVisible(R.id.img_tuidan,false);
                }
                helper.setText(R.id.tv_doctorname, item.getDoctorName());
                helper.setText(R.id.tv_job, item.getDoctorjob());
                if ("302001".equals(item.getDoctorSex())) {
                    helper.setText(R.id.tv_sex, "男");
                } else {
                    helper.setText(R.id.tv_sex, "女");
                }
                helper.setText(R.id.tv_age, item.getDoctorAge());
                helper.setText(R.id.tv_address, item.getDoctorOrgName() + " " + item.getDoctorDep());
                helper.setText(R.id.tv_price, item.getAdvisoryPrice());
                helper.setText(R.id.tv_time, item.getAdvisoryTime());
                helper.setText(R.id.tv_patientname, item.getAdvisoryPatientName());
                helper.setVisible(R.id.ll_advisorybt, false);
            }
        };


        cl_unadvisory.setAdapter(unadvisoryAdapter);
        cl_advisoryed.setAdapter(advisoryedAdapter);
    }

    /**
     * Tapping the title view with id right closes the screen.
     */
    @OnClick(R.id.right)
    public void onTopClick(View v) {
        finish();

    }

    /**
     * Switches only when the choice really changes, so tapping the tab that is already active
     * sends no new request.
     */
    @OnClick({R.id.tv_done, R.id.tv_undo})
    public void onChangeClick(View v) {
        switch (v.getId()) {
            case R.id.tv_done:
                if (!isDone) {
                    isDone = true;
                    changeToList(isDone);
                }
                break;
            case R.id.tv_undo:
                if (isDone) {
                    isDone = false;
                    changeToList(isDone);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Active tab: false shows pending orders, true completed. Field initializers run before
     * onCreate, so it starts false although it is declared below its first use.
     */
    private boolean isDone = false;

    /**
     * Shows the chosen list and hides the other, highlights the chosen tab white on teal with the
     * other grey on light grey, and requests that list with '1' for completed or '0' for pending.
     * The parameter shadows the field, so a caller can show a tab without changing isDone.
     */
    private void changeToList(boolean isDone){
        if (isDone) {
            cl_unadvisory.setVisibility(View.GONE);
            cl_advisoryed.setVisibility(View.VISIBLE);
            tv_done.setTextColor(Color.parseColor("#FFFFFF"));
            tv_done.setBackgroundColor(Color.parseColor("#23B6BC"));
            tv_undo.setTextColor(Color.parseColor("#666666"));
            tv_undo.setBackgroundColor(Color.parseColor("#DDDDDD"));

            mydoctorPresenter.queryScheduleServiceOrderList(user, "1");
            action.append("#queryScheduleServiceOrderList");
        } else {
            cl_unadvisory.setVisibility(View.VISIBLE);
            cl_advisoryed.setVisibility(View.GONE);
            tv_done.setTextColor(Color.parseColor("#666666"));
            tv_done.setBackgroundColor(Color.parseColor("#DDDDDD"));
            tv_undo.setTextColor(Color.parseColor("#FFFFFF"));
            tv_undo.setBackgroundColor(Color.parseColor("#23B6BC"));

            mydoctorPresenter.queryScheduleServiceOrderList(user, "0");
            action.append("#queryScheduleServiceOrderList");
        }
    }

    /**
     * Call button: remembers the tapped order, marks the flow as a call and has the server check
     * the order again; the check result, handled under type 120, leads to the doctor's video
     * account only when its code is 0.
     */
    View.OnClickListener videoListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            advisory = (AdvisoryBean) v.getTag();
            isCancel = false;
            mydoctorPresenter.queryMdtServiceOrderByServiceOrderId(user, advisory.getServiceOrderId());
            action.append("#queryMdtServiceOrderByServiceOrderId");
        }
    };

    /**
     * Cancel button: same check as the call button, but with isCancel true, so a passing check
     * leads to showCancelOrder instead of a call.
     */
    View.OnClickListener cancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            advisory = (AdvisoryBean) v.getTag();
            isCancel = true;
            mydoctorPresenter.queryMdtServiceOrderByServiceOrderId(user, advisory.getServiceOrderId());
            action.append("#queryMdtServiceOrderByServiceOrderId");
        }
    };

    @Override
    public void request(String result, int type) {
        switch (type) {
            case 115:
                try {
                    // The empty-state text is shown first, worded for the active tab, and is
                    // hidden only when a non-empty list arrives.
                    tv_nodata.setVisibility(View.VISIBLE);
                    if (isDone) {
                        tv_nodata.setText("暂无已完成咨询");
                    } else {
                        tv_nodata.setText("暂无待咨询列表");
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    // org.json's optString gives the text 'null' for a JSON null, so a null
                    // contentMap empties the active list. A missing key gives '', which makes new
                    // JSONArray throw; the catch then leaves the lists as they were.
                    if (jsonObject.optString("contentMap").equals("null")) {
                        tv_nodata.setVisibility(View.VISIBLE);
                        if (isDone) {
                            advisoryedList.clear();
                            advisoryedAdapter.notifyDataSetChanged();
                        } else {
                            unadvisoryList.clear();
                            unadvisoryAdapter.notifyDataSetChanged();
                        }
                    } else {
                        JSONArray jsonArray = new JSONArray(jsonObject.optString("contentMap"));
                        List<AdvisoryBean> advisorylist = JsonAnalysis.getAdvisoryList(jsonArray);
                        if (advisorylist.size() != 0) {
                            tv_nodata.setVisibility(View.GONE);
                        } else {
                            tv_nodata.setVisibility(View.VISIBLE);
                        }
                        // The target list is chosen by isDone when the reply arrives, not when the
                        // request was sent.
                        if (isDone) {
                            advisoryedList.clear();
                            advisoryedList.addAll(advisorylist);
                            advisoryedAdapter.notifyDataSetChanged();
                        } else {
                            unadvisoryList.clear();
                            unadvisoryList.addAll(advisorylist);
                            unadvisoryAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 116:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getJSONObject throws when content is missing or is not an object, and the
                    // catch then skips the whole cancel step.
                    JSONObject jsonObject2 = jsonObject.getJSONObject("content");
                    // 支付方式
                    String paymentPathway = jsonObject2.optString("paymentPathway");
                    String paymentAmount = jsonObject2.optString("paymentAmount");
                    String tradeNo = jsonObject2.optString("tradeNo");
                    // Only pathway '4' with the exact amount text '0' cancels directly. For
                    // example, '4' with '0.00', or any other pathway, opens
                    // DoctorOrderCancelActivity with the order id, trade number and payment
                    // details instead.
                    if (paymentPathway.equals("4") && paymentAmount.equals("0")) {
                        // 直接通知后台取消订单
                        doctorPresenter.cancelScheduleServiceOrder(user, advisory.getServiceOrderId());
                        action.append("#cancelScheduleServiceOrder");
                    } else {
                        Intent intent = new Intent(MyAdvisoryActivity.this, DoctorOrderCancelActivity.class);
                        intent.putExtra("id", advisory.getServiceOrderId());
                        intent.putExtra("tradeNo", tradeNo);
                        intent.putExtra("comeActivity", "MyAdvisoryActivity");
                        intent.putExtra("paymentPathway", paymentPathway);
                        intent.putExtra("paymentAmount", paymentAmount);
                        startActivity(intent);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                break;
            case 117:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A null contentMap triggers createVideoAccount with the member's id, '1' and
                    // the value of getXm.
                    if (jsonObject.optString("contentMap").equals("null")) {
                        mydoctorPresenter.createVideoAccount(user, user.getId(), "1", user.getXm());
                    } else {
                        JSONArray jsonArray = new JSONArray(jsonObject.optString("contentMap"));
                        // Only the first account in the array is used for login and for AVChatKit;
                        // an empty array neither logs in nor creates an account.
                        if (jsonArray.length() != 0) {
                            doLogin(jsonArray.getJSONObject(0).optString("accid"),
                                    jsonArray.getJSONObject(0).optString("token"));

                            AVChatKit.setAccount(jsonArray.getJSONObject(0).optString("accid"));
                            AVChatKit.setContext(SApplication.context);
                            //配置用户信息提供者
                            AVChatKit.setUserInfoProvider(new IUserInfoProvider() {
                                @Override
                                public UserInfo getUserInfo(String account) {
                                    return null;
                                }

                                @Override
                                public String getUserDisplayName(String account) {
                                    return "";
                                }
                            });
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 118:
                try {
                    // Here contentMap is read as one object, not an array; an empty object
                    // triggers createVideoAccount, otherwise its accid and token log in the same
                    // way as type 117.
                    JSONObject jsonObject = new JSONObject(new JSONObject(result).optString("contentMap"));
                    if (jsonObject.length() == 0) {
                        mydoctorPresenter.createVideoAccount(user, user.getId(), "1", user.getXm());
                    } else {
                        doLogin(jsonObject.optString("accid"), jsonObject.optString("token"));

                        AVChatKit.setAccount(jsonObject.optString("accid"));
                        AVChatKit.setContext(SApplication.context);
                        //配置用户信息提供者
                        AVChatKit.setUserInfoProvider(new IUserInfoProvider() {
                            @Override
                            public UserInfo getUserInfo(String account) {
                                return null;
                            }

                            @Override
                            public String getUserDisplayName(String account) {
                                return "";
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 119:// 获取医生账号
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    // A null contentMap ends the call attempt with a toast, and an empty array
                    // ends it without one; otherwise the first accid is dialled as a video call.
                    if (jsonObject1.optString("contentMap").equals("null")) {
                        MyTools.showToast(MyAdvisoryActivity.this, "无法获取医生视频账号");
                    } else {
                        JSONArray jsonArray = new JSONArray(jsonObject1.optString("contentMap"));
                        if (jsonArray.length() != 0) {
                            startAudioVideoCall(AVChatType.VIDEO, jsonArray.getJSONObject(0).optString("accid"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 120:
                try {
                    CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);
                    int code = checkMessage.code;
                    // Code 0 continues the flow chosen by isCancel; codes 1 and 2 show the server
                    // message and then show and reload the pending list; any other code only shows
                    // the message.
                    if (code == 0) {
                        if (!isCancel) {
                            mydoctorPresenter.getVideoAccountDoctor(user, advisory.getDoctorId(), "2");
                            action.append("#getVideoAccountDoctor");
                        } else {
                            doctorPresenter.showCancelOrder(user, advisory.getServiceOrderId());
                            action.append("#showCancelOrder");
                        }

                    } else if (code == 1 || code == 2) {
                        checkLoginToast(checkMessage.message);
                        changeToList(false);
                    } else {
                        checkLoginToast(checkMessage.message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 126:
                // Reloads whichever tab is active.
                changeToList(isDone);
                break;
            default:
                break;
        }
    }

    // 开启视频通话
    public void startAudioVideoCall(AVChatType callType, String receiverId) {
        // Uses the doctor's name from the remembered order as the display name, so advisory must
        // already be set, which the call button does before the chain that reaches here.
        AVChatKit.outgoingCall(MyAdvisoryActivity.this, receiverId,advisory.getDoctorName(), callType.getValue(), 1);


    }

    /**
     * Logs in to the NIM service asynchronously; the outcome only produces toasts, and nothing in
     * this class waits for it before a call can start.
     */
    public void doLogin(String account, String token) {
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // Even after a successful login, a toast warns when the device has no network.
                if (!TestNetworkUtil.isNetworkAvailable(MyAdvisoryActivity.this)) {
                    MyTools.showToast(MyAdvisoryActivity.this, "网络连接失败，请检查你的网络设置");
                }
            }

            @Override
            public void onFailed(int code) {
                // Codes 302 and 404 are shown as a wrong account or password; any other code is
                // shown as a number.
                if (code == 302 || code == 404) {
                    Toast.makeText(MyAdvisoryActivity.this, "登录账号或密码错误", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MyAdvisoryActivity.this, "登录失败: " + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(MyAdvisoryActivity.this, "登录失败: " + exception, Toast.LENGTH_SHORT).show();
            }
        };

        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    /**
     * Holds the latest list passed to clientsObserver.
     */
    private List<OnlineClient> onlineClients;

    /**
     * 踢掉其他端
     */
    private void kickOtherOut(OnlineClient onlineClientK) {
        // Success, failure and exceptions are all ignored, so a client that cannot be kicked stays
        // online without any notice.
        NIMClient.getService(AuthService.class).kickOtherClient(onlineClientK).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * Each time the service reports other clients of this account, every one of them is kicked
     * out; a null or empty list does nothing.
     */
    Observer<List<OnlineClient>> clientsObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> onlineClients1) {// 踢掉其他客户端
            onlineClients = onlineClients1;
            if (onlineClients1 != null && onlineClients1.size() != 0) {
                for (OnlineClient onlineClient1 : onlineClients1) {
                    kickOtherOut(onlineClient1);
                }
            }
        }
    };

    /**
     * Of the interface methods from here on, only checkLoginToast and getContext do any work; the
     * others are empty or return null.
     */
    @Override
    public void showLoading(int arg0) {

    }

    @Override
    public void showNetWorkError(int arg0) {

    }

    @Override
    public void checkLoginToast(String arg0) {
        MyTools.showToast(this, arg0);
    }

    @Override
    public void addSuccess(Doctor doc) {

    }

    @Override
    public void delSuccess(Doctor doc) {

    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getWorkDate() {
        return null;
    }

    @Override
    public String getDoctorId() {
        return null;
    }

    @Override
    public void checkDoctor(String arg0) {

    }

    @Override
    public void update(MemberFamily arg0) {

    }

    @Override
    public void startSearch(String doctorName, String departmentId, String provinceId, String cityId, String areaId, String orgId, String doctitleId, String isGoodAt, int pageNo, int pageSize, String isDocAudit) {

    }

    @Override
    public void loadingDialog(long current, long maxfileSize,
                              boolean isLoadingPicFileReady) {

    }

    @Override
    public void setAdapter(List<Doctor> doctorList, int pageNo, int maxPages) {

    }

    @Override
    public void setDoctorWorkList(List<DoctorWorkTable> doctorWorkList) {

    }

    @Override
    public void showMemberBanner(ArrayList<Url> picUrls) {

    }

    @Override
    public void addDoctorRecordSuccess(DoctorRecord arg1) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }

    @Override
    public User getUser_2() {
        return null;
    }

    @Override
    public void getCode(String arg0) {
    }

    @Override
    public void showDialog(boolean mylistOrIsshow) {

    }

}
