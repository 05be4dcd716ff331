/*
 * Shows a membership offer (price, listed rights and optional gift packs), lets the user pick up
 * to two packs, and takes payment either through the WX payment path or the Alipay SDK. Control
 * runs from initView's membership request, through signDoctors filling the lists and scheduling
 * the pack dialog, to the buy button sending the chosen pack ids through KinshipPresenter. From
 * there, signSuccess picks a pay channel, PayPresenter submits the order, and request(json, mode)
 * acts on each server reply by its mode. Alipay results come back on mHandler and are reported
 * through aPPNotify. State is shared with other screens through static WXPayment fields, the
 * static PacksListViewAdapter.ids selection list and the static showDialog. onPause flushes the
 * logged call names to MonitorPresenter.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Goods;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Packs;
import com.sms.smsmemberappjklh.smsmemberapp.bean.PayResult;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Rights;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignDoctorStatus;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.bean.WXPayment;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.affection.KinshipPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.adapter.PacksListViewAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface.KinshipIntface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.PayPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.SignPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.PayInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.SignInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.JSONTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: SignMemberActivity
 * @Description: 签约会员
 */
public class SignMemberActivity extends BaseActivity implements SignInterface,
        PayInterface, OnClickListener, KinshipIntface {

    /**
     * Page name reported to Umeng page statistics and passed to the pack dialog.
     */
    private final String mPageName = "SignMemberActivity";

    @ViewInject(R.id.pay_style)
    private RadioGroup pay_style;
    @ViewInject(R.id.member_description_list)
    private CustomListView member_description_list;
    @ViewInject(R.id.buy_bt)
    private Button buy_bt;
    @ViewInject(R.id.packs_bt)
    private RelativeLayout packs_bt;
    @ViewInject(R.id.add_sign_member_relativelayout)
    private RelativeLayout add_sign_member_relativelayout;
    @ViewInject(R.id.tv_friend_price)
    private TextView tv_friend_price;
    @ViewInject(R.id.price_level)
    private TextView price_level;
    @ViewInject(R.id.checked_one)
    private TextView checked_one;
    @ViewInject(R.id.checked_two)
    private TextView checked_two;
    @ViewInject(R.id.ll_signmember_packs_layout)
    private LinearLayout ll_signmember_packs_layout;
    @ViewInject(R.id.ll_checked_one)
    private LinearLayout ll_checked_one;
    @ViewInject(R.id.ll_checked_two)
    private LinearLayout ll_checked_two;

    /**
     * Static so the dialog can be reached from outside this instance; onDestroy clears it only
     * while it still holds the dialog this instance created.
     */
    public static ShowDialog showDialog;
    private ShowDialog ownDialog;                                       //本页面创建的礼包 dialog
    SignPresenter signPresenter;
    PayPresenter payPresenter;
    private SignBean signbean;
    List<SignBean> beanlist;
    List<Rights> member_project_list;
    List<Packs> member_packs_list;
    private CommonAdapter<Rights> adapter;
    private PacksListViewAdapter padapter;

    /**
     * Each server call appends a token such as "#queryMemberShip"; onPause sends the whole string
     * as one monitor entry and then empties it, so each entry covers one visible period of the
     * screen.
     */
    private StringBuffer action = new StringBuffer();                   //记录操作
    private String accessTime = "";                                    //进入具体页面的时间
    /**
     * Created on the main thread during construction, so the delayed pack popup runs on the UI
     * thread.
     */
    private Handler handler = new Handler();                            //延迟弹出礼包选择框
    /**
     * Set only once packs have arrived; the right swipe, the buy button and onDestroy cancel it so
     * the popup does not open again later.
     */
    private Runnable packsRunnable;
    private KinshipPresenter kinshipPresenter;                          //设置关爱对象 Presenter

    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(mPageName);  //统计页面
        MobclickAgent.onResume(this);          //统计时长
        // Paired with the exit time taken in onPause to give the span of this visit.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");       //进入页面的时间
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        //更新日志表
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(),
                "星医VIP会员", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        //清空记录的操作
        action.delete(0, action.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_member_new);
        ViewUtils.inject(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("星医VIP会员");
        setLeft(R.drawable.main_titlt_back, "返回");
        //new一个手势检查器
        gestureDetector = new GestureDetector(this, onGestureListener);
        beanlist = new ArrayList<SignBean>();
        member_project_list = new ArrayList<Rights>();
        member_packs_list = new ArrayList<Packs>();
        signbean = new SignBean();
        showDialog = new ShowDialog(this);
        // Remembers which dialog this instance made, since showDialog is static and may be
        // replaced by another instance.
        ownDialog = showDialog;
        signPresenter = new SignPresenter(this);
        payPresenter = new PayPresenter(this);
        kinshipPresenter = new KinshipPresenter(this);
        // Starts loading the membership offer; the call name is logged for the monitor entry.
        signPresenter.queryMemberShip(user);
        action.append("#queryMemberShip");
        buy_bt.setText("确认续费");
        // The adapter holds member_project_list itself, so updates must clear and refill that same
        // list and then notify, not assign a new list.
        adapter = new CommonAdapter<Rights>(getContext(),
                member_project_list, R.layout.service_member_item) {

            @Override
            public void convert(ViewHolder holder, Rights bean) {
                holder.setText(R.id.content_text, bean.getContent());
            }

        };
        member_description_list.setAdapter(adapter);
    }

    //手势检测器

    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        //当用户手指在屏幕上迅速移动，并松开的动作

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling counts as horizontal when it travels more than 50 px sideways with under 50
            // px of vertical drift. For example, (100,400) to (180,420) gives x=80, y=20, which is
            // RIGHT; ending at (180,480) gives y=80, which matches neither direction.
            float x = e2.getX() - e1.getX();

            float y = e2.getY() - e1.getY();

            if (x > 50 && y < 50 && y > -50) {

                doResult(RIGHT);

            } else if (x < -50 && y < 50 && y > -50) {

                doResult(LEFT);

            }

            // The fling is reported as handled whether or not it matched a direction.
            return true;

        }

    };

    /**
     * Constant values, so they can serve as case labels in doResult.
     */
    final int RIGHT = 0;

    final int LEFT = 1;

    private GestureDetector gestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 处理滑动手势的结果
     */
    public void doResult(int action) {
        // The parameter action hides the StringBuffer field of the same name, so nothing is logged
        // from here.
        switch (action) {
            case RIGHT:
                //向右滑动
                if (showDialog != null && !showDialog.isMyShowing()) {
                    if (packsRunnable != null) {
                        handler.removeCallbacks(packsRunnable);
                    }
                    // Nothing opens until signDoctors has loaded at least one pack.
                    if (member_packs_list != null && member_packs_list.size() != 0) {
                        showPacksDialog();
                    }
                }
                break;
            case LEFT:
                //向左滑动
                break;
        }

    }

    /**
     * 对activity的事件分发
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event is fed to the detector before normal dispatch, so swipes that start over
        // child views such as the list or buttons are still seen. The method then returns false
        // whatever super returned.
        gestureDetector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return false;
    }

    @OnClick(R.id.top_left)
    public void onTopClick(View view) {
        // Resets the shared payment state on exit; 101 is the state in which request mode 104 may
        // launch a WX payment.
        WXPayment.payactivity = "";
        WXPayment.paystate = 101;
        finish();
    }

    @Override
    public void onBackPressed() {
        WXPayment.payactivity = "";
        WXPayment.paystate = 101;
        super.onBackPressed();
    }

    @OnClick({R.id.buy_bt, R.id.add_kinship_bt, R.id.add_sign_member_relativelayout})
    public void onChoiseClick(View view) {
        switch (view.getId()) {
            case R.id.buy_bt:
                // The delayed pack popup is cancelled so it cannot open after the purchase has
                // started.
                if (packsRunnable != null) {
                    handler.removeCallbacks(packsRunnable);
                }
                StringBuffer s = null;
                // Builds "memberId/packId[,packId]" from the shared selection. For example, member
                // M1 with packs 7 and 9 selected gives "M1/7,9", and no selection gives an empty
                // string.
                switch (PacksListViewAdapter.ids.size()) {
                    case 0:
                        s = new StringBuffer();
                        s.append("");
                        break;
                    case 1:
                        s = new StringBuffer();
                        s.append(user.getMemberId() + "/" + PacksListViewAdapter.ids.get(0).getId());
                        break;
                    case 2:
                        s = new StringBuffer();
                        s.append(user.getMemberId() + "/" + PacksListViewAdapter.ids.get(0).getId() + "," + PacksListViewAdapter.ids.get(1).getId());
                        break;
                    default:
                        break;
                }
                kinshipPresenter.setFamilyMembers(user, user.getMemberId(), s.toString());
                action.append("#setFamilyMembers");
                break;
            case R.id.add_kinship_bt:
                Intent intent = new Intent(SignMemberActivity.this,
                        SignFriendMemberActivity.class);
                intent.putExtra("position", "SignMemberActivity");
                intent.putExtra("signbean", signbean);
                Packs spePack = new Packs();
                // Sends the last pack whose type is "1"; if none matches, an empty Packs object is
                // passed instead.
                for (Packs p : member_packs_list) if (p.getType().equals("1")) spePack = p;
                intent.putExtra("spePack", spePack);
                startActivity(intent);
                // Hides the entry row once the friend screen has been started.
                add_sign_member_relativelayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    @Override
    public void pay(WXPayment payment) {

    }

    @Override
    public void request(String json, int mode) {
        // Empty replies are ignored before any parsing.
        if (TextUtils.isEmpty(json)) return;
        try {
            //错误信息弹框
            JsonAnalysis.getCheckMessage(json);

            switch (mode) {
                case 102:
                    // Marks the purchase as complete and closes the screen; onDestroy then sees
                    // 102 and saves the new membership.
                    WXPayment.paystate = 102;
                    finish();
                    break;
                case 1009:
                    // Uses this activity's out_trade_no field, which stays empty until an Alipay
                    // success result has filled it.
                    payPresenter.orderSuccess(user, out_trade_no);
                    action.append("#orderSuccess");
                    break;
                case 104:
                    MyTools.showToast(SignMemberActivity.this, "正在调起第三方支付,请稍后...");
                    // Mode 104 carries the WX payment parameters in the "content" object, read
                    // field by field with optString.
                    JSONObject jsonObject = new JSONObject(json).optJSONObject("content");
                    String appId1 = jsonObject.optString("appid");
                    String nonceStr1 = jsonObject.optString("noncestr");
                    String packageValue1 = jsonObject.optString("package");
                    String partnerId1 = jsonObject.optString("partnerid");
                    String prepayId1 = jsonObject.optString("prepayid");
                    String sign1 = jsonObject.optString("sign");
                    String timeStamp1 = jsonObject.optString("timestamp");
                    // The payment is launched only while paystate is 101, the value this screen
                    // restores on exit and on Alipay failure.
                    if (WXPayment.paystate == 101) {
                        WXPayment.payactivity = "SignMemberActivity";
                        WXPayment payment1 = new WXPayment();
                        payment1.setBusType("1000010003");
                        payment1.setAppid(appId1);
                        payment1.setNonceStr(nonceStr1);
                        payment1.setPackageValue(packageValue1);
                        payment1.setPartnerId(partnerId1);
                        payment1.setPrepayId(prepayId1);
                        payment1.setSign(sign1);
                        payment1.setTimeStamp(timeStamp1);
                        WXPayment.BusType = "1000010003";
                        // Stored in the static WXPayment field, not in this activity's
                        // out_trade_no field.
                        WXPayment.out_trade_no = jsonObject.optString("out_trade_no");
                        payPresenter.sendToWX(payment1);
                    }
                    break;
                case 108:
                    MyTools.showToast(SignMemberActivity.this, "正在调起第三方支付,请稍后...");
                    // Mode 108 carries the Alipay order string as plain "content" text.
                    final String orderInfo = new JSONObject(json).optString("content");
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // payV2 blocks until the user finishes in the Alipay SDK, so it runs
                            // on its own thread. The result map is posted to mHandler, which
                            // handles it on the main thread where toasts are allowed.
                            PayTask alipay = new PayTask(SignMemberActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 在子线程中调起支付宝
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                    break;
                case 1010:
                    // Mode 1010 reports using whatever trade fields are currently stored, with
                    // pathway "2".
                    aPPNotify("2");
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // A malformed reply is only logged; the screen state stays as it was.
            e.printStackTrace();
        }

    }

    @Override
    public void getGoodsList(List<Goods> data, int mode) {

    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return preferencesUtil;
    }

    @Override
    public void showDialog(boolean isShow) {

    }

    @Override
    public void loadingDialog(long total, long current, boolean isShow) {

    }

    @Override
    public void checkLoginToast(String content) {

    }

    @Override
    public void showMemberBanner(ArrayList<Url> list) {

    }

    @Override
    public void signDoctors(List<SignBean> beanlist, int mode) {
        // Replaces the list reference with the callback's list, then takes its first entry as the
        // offer.
        this.beanlist = beanlist;
        // The first entry is applied when membership equals the first code, or when it equals
        // neither of the other two codes. For those two codes, price and lists keep their earlier
        // contents. Both branches assume the list has at least one element.
        if (user.getMembership().equals("100000000601")) {
            signbean = this.beanlist.get(0);
            price_level.setText(signbean.getSignPrice() + "");
            member_project_list.clear();
            member_packs_list.clear();
            member_packs_list.addAll(signbean.getPacks());
            member_project_list.addAll(signbean.getRights());
            adapter.notifyDataSetChanged();

        } else if (!user.getMembership().equals("100000000602")
                && !user.getMembership().equals("100000000603")) {
            signbean = this.beanlist.get(0);
            price_level.setText(signbean.getSignPrice() + "");
            member_project_list.clear();
            member_packs_list.clear();
            member_packs_list.addAll(signbean.getPacks());
            member_project_list.addAll(signbean.getRights());
            adapter.notifyDataSetChanged();
        }

        // The packs button, adapter and delayed popup are set up only when packs exist.
        if (member_packs_list == null || member_packs_list.size() == 0) {

        } else {
            packs_bt.setVisibility(View.VISIBLE);
            padapter = new PacksListViewAdapter(SignMemberActivity.this,
                    member_packs_list);
            packsRunnable = new Runnable() {
                @Override
                public void run() {
                    showPacksDialog();
                }
            };
            // The pack dialog opens by itself 3000 ms after the data arrives, unless it is
            // cancelled first.
            handler.postDelayed(packsRunnable, 3000);
        }
    }

    /**
     * Inflates a fresh pack dialog on each call and shows it through the static showDialog with
     * padapter. Ticked packs live in the static PacksListViewAdapter.ids, which the submit button
     * reads.
     */
    private void showPacksDialog() {
        View infl = getLayoutInflater().inflate(R.layout.packs_dialog, null);
        showDialog.showDialog(infl, 1, getWindowManager(), "left", mPageName);
        CustomListView plv = (CustomListView) infl.findViewById(R.id.packs_list);
        plv.setAdapter(padapter);
        ImageView cancel_bt = (ImageView) infl.findViewById(R.id.cancel_bt);
        Button submit = (Button) infl.findViewById(R.id.submit);
        cancel_bt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without touching PacksListViewAdapter.ids, so earlier
                // ticks still reach the buy button.
                showDialog.myDismiss();
            }
        });

        submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirrors the selection count into the summary rows: 0 hides the block, 1 shows
                // only the first row, and 2 shows both rows with each pack's content.
                switch (PacksListViewAdapter.ids.size()) {
                    case 0:
                        ll_signmember_packs_layout.setVisibility(View.GONE);
                        break;
                    case 1:
                        ll_signmember_packs_layout.setVisibility(View.VISIBLE);
                        ll_checked_one.setVisibility(View.VISIBLE);
                        ll_checked_two.setVisibility(View.GONE);
                        checked_one.setText(PacksListViewAdapter.ids.get(0)
                                .getContent());
                        break;
                    case 2:
                        ll_signmember_packs_layout.setVisibility(View.VISIBLE);
                        ll_checked_one.setVisibility(View.VISIBLE);
                        ll_checked_two.setVisibility(View.VISIBLE);
                        checked_one.setText(PacksListViewAdapter.ids.get(0)
                                .getContent());
                        checked_two.setText(PacksListViewAdapter.ids.get(1)
                                .getContent());
                        break;
                    default:
                        break;

                }
                showDialog.myDismiss();
            }
        });

    }


    @Override
    public void onDestroy() {
        // When mode 102 marked the purchase done, the offer's code becomes the user's membership.
        // The user is saved as JSON under "user", and the shared payment state is reset.
        if (WXPayment.paystate == 102) {
            user.setMembership(signbean.getCodeId());
            getPreferencesUtil().saveString("user",
                    JSONTools.userToJsonStr(user));
            WXPayment.payactivity = "";
            WXPayment.paystate = 101;
        }
        super.onDestroy();
        // Clears the static dialog only if it is still ours, so a dialog set by a newer instance
        // is not lost.
        if (showDialog == ownDialog) {
            showDialog = null;
        }
        ownDialog = null;
        // The selection list is static and outlives this screen, so it is emptied so the next
        // visit starts with nothing ticked.
        PacksListViewAdapter.ids.clear();
        // Prevents the delayed popup from firing after the activity is gone.
        if (packsRunnable != null) {
            handler.removeCallbacks(packsRunnable);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getSignStatus(String content, List<SignDoctorStatus> list) {

    }

    @Override
    public void signStatus(String mode) {



    }

    @Override
    public void signSuccess() {
        // A stored pathway of "2" goes straight to Alipay and "1" to WX, with parseInt turning it
        // into payType. Any other value asks the user through the pay-type dialog.
        if (user.getPathway().equals("2")) {
            // 支付宝支付
            payType = Integer.parseInt(user.getPathway());
            payAction();
        } else if (user.getPathway().equals("1")) {
            // 微信支付
            payType = Integer.parseInt(user.getPathway());
            payAction();
        } else {
            showPayTypeDialog();
        }
    }

    /**
     * Builds the order for the current offer and submits it through the channel chosen in payType.
     */
    private void payAction() {
        WXPayment payment = new WXPayment();
        payment.setProviderId("11111111111");
        payment.setComsumerId(user.getMemberId());
        payment.setBusType("1000010003");
        payment.setServiceName("会员购买");
        // The amount is sent in hundredths: a price of 19.9 gives 1989.999…, which rounds to 1990
        // and is sent as the string "1990.0".
        payment.setServiceAmount("" + (double) Math.round(signbean.getSignPrice() * 100.0));
        payment.setBusinessId(signbean.getCodeId());
        WXPayment.payactivity = "SignMemberActivity";
        WXPayment.BusType = "1000010003";
        payment.setFamilyMembers(user.getMemberId());
        switch (payType) {
            case 1:
                // 微信支付
                payment.setPathway("1");
                // Channel 1 goes through submitAlonePayment.
                payPresenter.submitAlonePayment(user, payment, "0",
                        "0", "", "");
                action.append("#submitPayment");
                break;
            case 2:
                // 支付宝支付
                payment.setPathway("2");
                // Channel 2 goes through alipaymentOrderPay.
                payPresenter.alipaymentOrderPay(user, payment,
                        "0", "0", "", "");
                action.append("#submitPayment");
                break;

            default:
                break;
        }
        // Only set when the pay-type dialog was opened; the direct pathway route leaves it null.
        if (showPayDialog != null) {
            showPayDialog.dismiss();
        }
    }

    private ShowDialog showPayDialog;                   //选择支付方式的 dialog
    /**
     * Read by payAction and by the dialog's submit button; 1 selects WX and 2 selects Alipay.
     */
    private int payType = 1;                            //选择的支付类型变量  1为微信支付
    private Handler mHandler;
    /**
     * Tags the message that carries the Alipay result, so handleMessage can tell it apart.
     */
    private static final int SDK_PAY_FLAG = 1;

    private void showPayTypeDialog() {
        // Reset each time the dialog opens, so a choice from an earlier dialog does not carry
        // over; if the radio group is never changed it stays 1.
        payType = 1;                                    //默认暂时微信支付
        showPayDialog = new ShowDialog(SignMemberActivity.this);
        View dialogView = this.getLayoutInflater().inflate(R.layout.pay_type_dialog, null);
        showPayDialog.showDialog(dialogView, 1, getWindowManager());
        RadioGroup payStyleRG = (RadioGroup) dialogView.findViewById(R.id.pay_style);
        Button paySubmitBT = (Button) dialogView.findViewById(R.id.bt_pay_submit);
        final RadioButton payByWX = (RadioButton) dialogView.findViewById(R.id.pay_by_wx);
        final RadioButton payByZFB = (RadioButton) dialogView.findViewById(R.id.pay_by_zfb);

        payStyleRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked radio id is compared with the two buttons; any other id leaves
                // payType unchanged.
                if (checkedId == payByWX.getId()) {
                    payType = 1;
                } else if (checkedId == payByZFB.getId()) {
                    payType = 2;
                }
            }
        });

        paySubmitBT.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds the same order as payAction, using the payType chosen in this dialog,
                // then closes the dialog.
                WXPayment payment = new WXPayment();
                payment.setProviderId("11111111111");
                payment.setComsumerId(user.getMemberId());
                payment.setBusType("1000010003");
                payment.setServiceName("会员购买");
                payment.setServiceAmount("" + (double) Math.round(signbean.getSignPrice() * 100.0));
                payment.setBusinessId(signbean.getCodeId());
                WXPayment.payactivity = "SignMemberActivity";
                WXPayment.BusType = "1000010003";
                payment.setFamilyMembers(user.getMemberId());
                switch (payType) {
                    case 1:
                        // 微信支付
                        payment.setPathway("1");
                        payPresenter.submitAlonePayment(user, payment, "0",
                                "0", "", "");
                        action.append("#submitPayment");
                        break;
                    case 2:
                        // 支付宝支付
                        payment.setPathway("2");
                        payPresenter.alipaymentOrderPay(user, payment,
                                "0", "0", "", "");
                        action.append("#submitPayment");
                        break;

                    default:
                        break;
                }
                showPayDialog.dismiss();
            }
        });


    }

    @Override
    public void success(List<MemberFamily> list) {

    }

    @Override
    public void acceptMessage(List<MemberFamily> list) {

    }

    @Override
    public void add(MemberFamily member) {

    }

    @Override
    public void delete(MemberFamily member) {

    }

    @Override
    public void agree(MemberFamily member) {

    }

    //处理支付宝支付结果
    {

        // Instance initializer that runs while the activity is constructed on the main thread, so
        // the Handler is bound to the main looper.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG:
                        // msg.obj is the map returned by payV2 on the payment thread.
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();

                        // Only status "9000" counts as success. The trade numbers are then read
                        // from "alipay_trade_app_pay_response" in the result JSON, kept in the
                        // fields and reported with pathway "2". Any other status restores paystate
                        // to 101 so a new payment can start.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Toast.makeText(SignMemberActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            JSONObject resultJSON;
                            try {
                                resultJSON = new JSONObject(resultInfo);
                                JSONObject response = resultJSON.optJSONObject("alipay_trade_app_pay_response");
                                WXPayment.PrepayId = response.optString("trade_no");
                                trade_no = response.optString("trade_no");
                                out_trade_no = response.optString("out_trade_no");
                                resultStatus1 = resultStatus;
                                aPPNotify("2");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            WXPayment.paystate = 101;
                            Toast.makeText(SignMemberActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

    }

    /**
     * Filled only by a successful Alipay result; aPPNotify and request mode 1009 read them, and
     * both send empty strings before that.
     */
    String trade_no = "";
    String out_trade_no = "";
    String resultStatus1 = "";

    public void aPPNotify(String pathway) {
        // Reports the stored trade number, order number and status along with the given pathway,
        // and logs the call.
        payPresenter.appNotify(user, trade_no, out_trade_no, resultStatus1, pathway);
        action.append("#paymentSyncNotify");
    }
}
