/*
 * Shows the member's orders in an unpaid tab and a paid tab, and drives paying for or cancelling
 * an unpaid order through a chain of presenter calls. Two CommonAdapters render rows by payment
 * type: "1" and "3" use the reservation block and "2" uses the prescription block. Their lists are
 * refilled in place by getGoodsList. A row click stores its order in the shared goods field.
 * request(data, tag) then receives JSON with an integer tag, and each tag's branch reads goods,
 * scheduleType and payType to issue the next call, leading to sendToWX, an in-process Alipay
 * PayTask or an Alipay page opened by intent. Static WXPayment fields carry payment state between
 * this page and other code, and the action buffer records each call for the monitor report sent
 * when the page is hidden.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.api.IBase;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecord;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Goods;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.PayResult;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignDoctorStatus;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.bean.WXPayment;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.DoctorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.DoctorHandlerInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.RecipeActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.PayPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.RecipePresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.SignPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.PayInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.RecipeInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.SignInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for SignPresenter, PayPresenter, DoctorPresenter and RecipePresenter, each
 * built in initView with this fragment as its view. The empty or null-returning overrides near the
 * end are interface members this page gives no behaviour, so a presenter calling getDoctorId,
 * getWorkDate, getUser_2 or getPreferencesUtil gets null.
 */
public class MyOrderFragment extends BaseFragment implements MainActivity.BackHandledInterface,SignInterface,PayInterface,DoctorHandlerInterface,
        RecipeInterface {
    public static final String TAG = "MyOrderFragment";
    /**
     * Tab headers: the active tab gets the #23b6bc background with white text and the inactive one
     * a white background with #999999 text. onTestClick and gotoPayed swap them.
     */
    @ViewInject(R.id.tv_unpay)
    private TextView tv_unpay;
    @ViewInject(R.id.tv_payed)
    private TextView tv_payed;
    /**
     * Tab containers. Besides showing a tab, a GONE visibility marks that the tab is being newly
     * opened, which is when onTestClick and gotoPayed refetch its list.
     */
    @ViewInject(R.id.ll_unpaid)
    private LinearLayout ll_unpaid;
    @ViewInject(R.id.ll_payed)
    private LinearLayout ll_payed;

    /**
     * Gets myadapter only in getGoodsList after a non-empty unpaid load, unlike payed_listview,
     * whose adapter is set in initView.
     */
    @ViewInject(R.id.unpaid_listview)
    private CustomListView unpaid_listview;

    @ViewInject(R.id.payed_listview)
    private CustomListView payed_listview;
    /**
     * Placeholders shown in place of the paid or unpaid list view when a load returns null or no
     * rows.
     */
    @ViewInject(R.id.no_payeddata)
    private TextView no_payeddata;
    @ViewInject(R.id.no_data)
    private TextView no_data;
    /**
     * Overlay pair made visible 2000 ms after the 112 branch opens the Alipay page. bt_paysuccsess
     * and bt_payfailed hide it and pick the next list, and onHiddenChanged hides it when the page
     * is hidden.
     */
    @ViewInject(R.id.mengban)
    private LinearLayout mengban;
    @ViewInject(R.id.mengbancontent)
    private LinearLayout mengbancontent;
    /**
     * Both adapters keep references to unpaid_list and paided_list, so those lists are cleared and
     * refilled in place and followed by notifyDataSetChanged rather than replaced.
     */
    private CommonAdapter<Goods> myadapter;
    private CommonAdapter<Goods> myadapterpayed;
    private List<Goods> unpaid_list;
    private List<Goods> paided_list;
    /**
     * Page name passed to MobclickAgent.onPageStart in onResume and to onPageEnd in onPause, so
     * the two calls pair up.
     */
    private final String mPageName = "MyOrderFragment";
    /**
     * showDialog is reassigned for each cancel confirmation and for the 117 branch dialog, and its
     * button handlers dismiss whichever instance the field holds at click time. showPayDialog
     * holds the pay-type chooser and is null until showPayTypeDialog first runs.
     */
    private ShowDialog showDialog;
    private ShowDialog showPayDialog;
    private SignPresenter signPresenter;
    private PayPresenter payPresenter;
    private DoctorPresenter doctorPresenter;
    private RecipePresenter recipePresenter;
    private LoadingDialog loadingDialog;
    /**
     * The order currently being paid, cancelled or viewed. Row clicks overwrite it and the
     * request() branches read it, so it must be set before any call whose reply depends on it. It
     * starts as an empty Goods, so it is not null before the first click.
     */
    private Goods goods;
    /**
     * Business type code chosen in onClickListener from the row's schedule type ("1" or "2"). It
     * is used as the WXPayment bus type, to pick the service name in the 117 branch, and as an
     * argument to computeDiscount. A schedule type other than "1" or "2" leaves the previous
     * value, which is null before any pay click.
     */
    private String scheduleType;
    /**
     * Selects the pay route in the 117 branch: "1" calls submitAlonePayment and "2" calls
     * alipaymentOrderPay. It is taken from user.getPathway() on each non-empty unpaid load and in
     * the 110 branch, then overwritten by showPayTypeDialog.
     */
    private String payType;
    /**
     * A WXPayment.paystate of 102 on return opens the paid tab and resets the state to 101, so the
     * next resume does not repeat it; any other state reloads the unpaid list. accessTime marks
     * the start of the visit that onHiddenChanged later reports.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        ((MainActivity) getActivity()).setmBackHandledInterface(this);
        if (WXPayment.paystate==102){
            gotoPayed();
            WXPayment.paystate=101;
        }else {
            signPresenter.PaymentReferredList(user);
            action.append("#NewPaymentReferredALLList");
        }
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ViewUtils.inject must run before initView, because initView uses the injected
        // payed_listview; the @OnClick bindings that reach onTestClick and onTopClick are set up
        // by the same call.
        View view = inflater.inflate(R.layout.myorder_fragment, container,
                false);
        ViewUtils.inject(this, view);
        initView(view);
        return view;
    }

    @Override
    public void initView(View view) {
        // Creates the loading dialog, the four presenters with this fragment as their view, the
        // two lists and both adapters. Only payed_listview receives its adapter here, and no data
        // is fetched; the first fetch happens in onResume.
        super.initView(view);
        setTitle("我的订单");
        setLeft(R.drawable.main_titlt_back);
        loadingDialog = new LoadingDialog(getActivity());
        signPresenter = new SignPresenter(this);
        payPresenter = new PayPresenter(this);
        doctorPresenter = new DoctorPresenter(this);
        recipePresenter = new RecipePresenter(this);
        unpaid_list = new ArrayList<>();
        paided_list = new ArrayList<>();
        goods=new Goods();

        // Paid rows: payment types "1" and "3" show the reservation block with a status label on
        // pay_bt. Type "2" shows the prescription block with its status in tv_price and opens
        // RecipeActivity on tap. A row of any other payment type has none of its views changed.
        myadapterpayed = new CommonAdapter<Goods>(getContext(), paided_list,R.layout.goods_item) {
            @Override
            public void convert(ViewHolder holder, Goods goods) {
                if (goods.getPaymentType().equals("1")) {
                    holder.setVisible(R.id.ll_reservation, true);
                    holder.setVisible(R.id.ll_prescription, false);
                    holder.setText(R.id.feeDate, goods.getReferredDate());
                    holder.setText(R.id.feeValue, "¥"+goods.getAmount());
                    holder.setText(R.id.orgName, goods.getRefOrgName());
                    // substring(0,11) keeps the date and the separator after it. The expiry check
                    // joins it with the first five characters of scheduleTime, giving 11 + 5 = 16
                    // characters, which lines up with the 16-character "yyyy-MM-dd HH:mm" pattern
                    // used for the current time.
                    holder.setText(R.id.tv_sce_time, "就诊日期："+goods.getScheduleDate().substring(0,11)+" "+goods.getScheduleTime());
                    if (goods.getScheduleType().equals("1")){
                       holder.setText(R.id.info, "科室："+goods.getRefDepName()+"  预约医生："+goods.getRefDoctorName());
                    }else {
                        holder.setText(R.id.info, "科室："+goods.getRefDepName()+"  预约服务："+goods.getRefDoctorName());
                    }
                    if ("0".equals(goods.getFeeStatus())) { //0 未支付，1 已支付，2 已失效
                        // For an unpaid row, when DateUtil.bijiaodaxiao returns true for the
                        // schedule minute against the current minute, the button reads 已过期 and
                        // loses its click listener.
                        String ss = goods.getScheduleDate().substring(0,11)+goods.getScheduleTime().substring(0,5);
                        if (DateUtil.bijiaodaxiao(ss,DateUtil.getCurrentDate("yyyy-MM-dd HH:mm"))){
                            holder.setText(R.id.pay_bt, "已过期");
                            holder.setOnClickListener(R.id.pay_bt, null);
                        }
                    }else if ("1".equals(goods.getFeeStatus())) {
                        holder.setText(R.id.pay_bt, "已付款");
                    }else if ("2".equals(goods.getFeeStatus())) {
                        holder.setText(R.id.pay_bt, "已失效");
                    }
                } else if (goods.getPaymentType().equals("2")) {
                    holder.setVisible(R.id.ll_reservation, false);
                    holder.setVisible(R.id.ll_prescription, true);
                    holder.setText(R.id.tv_feeDate, goods.getReferredDate());
                    holder.setText(R.id.tv_doctorname, "开方医生："+goods.getRefDoctorName()+"   就诊人："+goods.getCustomer());
                    // The visit time is printed only when scheduleDate is longer than 11
                    // characters; shorter or equal values show 未知 instead, so substring(0,11)
                    // stays within the string here.
                    if (goods.getScheduleDate().length() > 11){
                    holder.setText(R.id.tv_info, "付费类型："+goods.getPayType()+"   就诊时间："
                            +goods.getScheduleDate().substring(0,11)+" "+ goods.getScheduleTime());
                    }else {
                        holder.setText(R.id.tv_info, "付费类型："+goods.getPayType()+"   就诊时间："+ "未知");
                    }
                    // Removes every compound drawable from tv_price before the status text is
                    // written. Statuses other than "1" to "4" leave whatever text the layout or an
                    // earlier bind put there.
                    TextView textView = holder.getView(R.id.tv_price);
                    textView.setCompoundDrawables(null,null,null,null);
                    if ("1".equals(goods.getFeeStatus())){
                        holder.setText(R.id.tv_price, "已付款");
                    }else if ("2".equals(goods.getFeeStatus())){
                        holder.setText(R.id.tv_price, "待审核");
                    }else if ("3".equals(goods.getFeeStatus())){
                        holder.setText(R.id.tv_price, "已退款");
                    }else if ("4".equals(goods.getFeeStatus())){
                        holder.setText(R.id.tv_price, "已失效");
                    }
                    // The row's own Goods is stored as the view tag, so the click handler reads
                    // the tapped order from the view. The handler copies it into the shared goods
                    // field and starts RecipeActivity with the order's amounts, an empty billNo
                    // and isPayed true. It uses startActivity, so no result comes back.
                    holder.setTag(R.id.ll_prescription, goods);
                    holder.setOnClickListener(R.id.ll_prescription, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyOrderFragment.this.goods = (Goods) v.getTag();
                            Intent intent = new Intent(getContext(), RecipeActivity.class);
                            intent.putExtra("goods", MyOrderFragment.this.goods);
                            intent.putExtra("zfzje", MyOrderFragment.this.goods.getZfzje());
                            intent.putExtra("sbzje", MyOrderFragment.this.goods.getSbzje());
                            intent.putExtra("totalCost", MyOrderFragment.this.goods.getAmount());
                            intent.putExtra("billNo", "");
                            intent.putExtra("isPayed", true);
                            startActivity(intent);
                        }
                    });
                }else if (goods.getPaymentType().equals("3")) {
                    holder.setVisible(R.id.ll_reservation, true);
                    holder.setVisible(R.id.ll_prescription, false);
                    holder.setText(R.id.feeDate, goods.getReferredDate());
                    holder.setText(R.id.feeValue, "¥"+goods.getAmount());
                    holder.setText(R.id.orgName, goods.getRefOrgName());
                    holder.setText(R.id.tv_sce_time, "就诊日期："+goods.getScheduleDate().substring(0,11)+" "+goods.getScheduleTime());
                    if (goods.getScheduleType().equals("1")){
                        holder.setText(R.id.info, "科室："+goods.getRefDepName()+"  预约医生："+goods.getRefDoctorName());
                    }else {
                        holder.setText(R.id.info, "科室："+goods.getRefDepName()+"  预约服务："+goods.getRefDoctorName());
                    }
                    if ("0".equals(goods.getFeeStatus())) { //0 未支付，1 已支付，2 已失效
                        String ss = goods.getScheduleDate().substring(0,11)+goods.getScheduleTime().substring(0,5);
                        if (DateUtil.bijiaodaxiao(ss,DateUtil.getCurrentDate("yyyy-MM-dd HH:mm"))){
                            holder.setText(R.id.pay_bt, "已过期");
                            holder.setOnClickListener(R.id.pay_bt, null);
                        }
                    }else if ("1".equals(goods.getFeeStatus())) {
                        holder.setText(R.id.pay_bt, "已付款");
                    }else if ("2".equals(goods.getFeeStatus())) {
                        holder.setText(R.id.pay_bt, "已失效");
                    }
                }
            }
        };
        // Unpaid rows mirror the paid adapter but append the pay type to the date, show amounts
        // and attach the pay and cancel actions. pay_bt and cancel_bt carry the row position as
        // their tag, which onClickListener and the cancel handlers use to index unpaid_list, the
        // list this adapter displays.
        myadapter = new CommonAdapter<Goods>(getContext(), unpaid_list, R.layout.goods_item) {
            @Override
            public void convert(ViewHolder holder, Goods goods) {
                if (goods.getPaymentType().equals("1")) {
                    holder.setVisible(R.id.ll_reservation, true);
                    holder.setVisible(R.id.ll_prescription, false);
                    holder.setText(R.id.feeDate, goods.getReferredDate()+"("+goods.getPayType()+")");
                    holder.setText(R.id.feeValue, "¥"+goods.getAmount());
                    holder.setText(R.id.orgName, goods.getRefOrgName());
                    holder.setText(R.id.tv_sce_time, "就诊日期："+goods.getScheduleDate().substring(0,11)+" "+goods.getScheduleTime());
                    if (goods.getScheduleType().equals("1")){
                        holder.setText(R.id.info, "科室："+goods.getRefDepName()+"  预约医生："+goods.getRefDoctorName());
                    }else {
                        holder.setText(R.id.info, "科室："+goods.getRefDepName()+"  预约服务："+goods.getRefDoctorName());
                    }
                    holder.getView(R.id.pay_bt).setTag(holder.getPosition());
                    // For status "0" the expiry check decides between two states. When expired,
                    // cancel_bt is hidden and the pay listener removed; otherwise the row shows
                    // 付款, shows cancel_bt and attaches the shared onClickListener. Both states set
                    // cancel_bt and the listener explicitly, so a reused row view cannot keep the
                    // other state.
                    if ("0".equals(goods.getFeeStatus())) { //0 未支付，1 已支付，2 已失效
                        String ss = goods.getScheduleDate().substring(0,11)+goods.getScheduleTime().substring(0,5);
                        if (DateUtil.bijiaodaxiao(ss,DateUtil.getCurrentDate("yyyy-MM-dd HH:mm"))){
                            holder.setText(R.id.pay_bt, "已过期");
                            holder.setVisible(R.id.cancel_bt, false);
                            holder.setOnClickListener(R.id.pay_bt, null);
                        }else {
                            holder.setText(R.id.pay_bt, "付款");
                            holder.setVisible(R.id.cancel_bt, true);
                            holder.setOnClickListener(R.id.pay_bt, onClickListener);
                        }
                    }else if ("1".equals(goods.getFeeStatus())) {
                        holder.setText(R.id.pay_bt, "已付款");
                    }else if ("2".equals(goods.getFeeStatus())) {
                        holder.setText(R.id.pay_bt, "已失效");
                    }
                    holder.getView(R.id.cancel_bt).setTag(holder.getPosition());
                    // Cancel asks for confirmation in a del_doctor_hint dialog; OK dismisses it
                    // and calls checkScheduleNoIsValidQX with the order's schedule id.
                    // doctorPresenter.cancelOrder is called from the 127 branch of request(),
                    // reading the same goods field.
                    holder.setOnClickListener(R.id.cancel_bt, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tapped order is stored in goods when the confirmation opens, and
                            // the OK handler reads that field rather than a copy. The schedule id
                            // sent is therefore that of whichever order goods holds at the OK tap.
                            MyOrderFragment.this.goods=unpaid_list.get(((Integer)v.getTag()).intValue());
                            View view2 = LayoutInflater.from(activity).inflate(R.layout.del_doctor_hint,null);
                            TextView textView=(TextView)view2.findViewById(R.id.tv_deldoctor_hint);
                            textView.setText("是否确认取消当前订单?");
                            showDialog = new ShowDialog(activity);
                            showDialog.showDialog(view2, 1, activity.getWindowManager());
                            view2.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog.dismiss();
                                }
                            });
                            view2.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog.dismiss();
                                    signPresenter.checkScheduleNoIsValidQX(user, MyOrderFragment.this.goods.getScheduleId());
                                }
                            });
                        }
                    });
                }else if (goods.getPaymentType().equals("2")) {
                    holder.setVisible(R.id.ll_reservation, false);
                    holder.setVisible(R.id.ll_prescription, true);
                    holder.setText(R.id.tv_feeDate, goods.getReferredDate()+"("+goods.getPayType()+")");
                    holder.setText(R.id.tv_doctorname, "开方医生："+goods.getRefDoctorName()+"   就诊人："+goods.getCustomer());
                    if (goods.getScheduleDate().length() > 11){
                        holder.setText(R.id.tv_info, "付费类型："+goods.getPayType()+"   就诊时间："
                                +goods.getScheduleDate().substring(0,11)+" "+ goods.getScheduleTime());
                    }else {
                        holder.setText(R.id.tv_info, "付费类型："+goods.getPayType()+"   就诊时间："+ "未知");
                    }
                    // Unpaid prescription rows show the amount as their price. Tapping calls
                    // PrePayment with the order's patient id and visit number; the 101 branch of
                    // request() is where RecipeActivity is opened for result 1001 with the bill
                    // fields from the reply.
                    holder.setText(R.id.tv_price, "¥"+goods.getAmount());
                    holder.setTag(R.id.ll_prescription, goods);
                    holder.setOnClickListener(R.id.ll_prescription, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyOrderFragment.this.goods = (Goods) v.getTag();
                            recipePresenter.PrePayment(user, MyOrderFragment.this.goods.getPatientId(), MyOrderFragment.this.goods.getVisitNo());
                            action.append("#PrePayment");
                        }
                    });
                }else if (goods.getPaymentType().equals("3")) {
                    holder.setVisible(R.id.ll_reservation, true);
                    holder.setVisible(R.id.ll_prescription, false);
                    holder.setText(R.id.feeDate, goods.getReferredDate()+"("+goods.getPayType()+")");
                    holder.setText(R.id.feeValue, "¥"+goods.getAmount());
                    holder.setText(R.id.orgName, goods.getRefOrgName());
                    holder.setText(R.id.tv_sce_time, "就诊日期："+goods.getScheduleDate().substring(0,11)+" "+goods.getScheduleTime());
                    if (goods.getScheduleType().equals("1")){
                        holder.setText(R.id.info, "科室："+goods.getRefDepName()+"  预约医生："+goods.getRefDoctorName());
                    }else {
                        holder.setText(R.id.info, "科室："+goods.getRefDepName()+"  预约服务："+goods.getRefDoctorName());
                    }
                    holder.getView(R.id.pay_bt).setTag(holder.getPosition());
                    if ("0".equals(goods.getFeeStatus())) { //0 未支付，1 已支付，2 已失效
                        String ss = goods.getScheduleDate().substring(0,11)+goods.getScheduleTime().substring(0,5);
                        if (DateUtil.bijiaodaxiao(ss,DateUtil.getCurrentDate("yyyy-MM-dd HH:mm"))){
                            holder.setText(R.id.pay_bt, "已过期");
                            holder.setVisible(R.id.cancel_bt, false);
                            holder.setOnClickListener(R.id.pay_bt, null);
                        }else {
                            holder.setText(R.id.pay_bt, "付款");
                            // For payment type 3, cancel is shown only when isRef is "0" and
                            // hidden otherwise, so a reused row view does not keep it.
                            if (goods.getIsRef().equals("0")) {
                                holder.setVisible(R.id.cancel_bt, true);
                            } else {
                                holder.setVisible(R.id.cancel_bt, false);
                            }
                            holder.setOnClickListener(R.id.pay_bt, onClickListener);
                        }
                    }else if ("1".equals(goods.getFeeStatus())) {
                        holder.setText(R.id.pay_bt, "已付款");
                    }else if ("2".equals(goods.getFeeStatus())) {
                        holder.setText(R.id.pay_bt, "已失效");
                    }
                    holder.getView(R.id.cancel_bt).setTag(holder.getPosition());
                    holder.setOnClickListener(R.id.cancel_bt, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyOrderFragment.this.goods=unpaid_list.get(((Integer)v.getTag()).intValue());
                            View view2 = LayoutInflater.from(activity).inflate(R.layout.del_doctor_hint,null);
                            TextView textView=(TextView)view2.findViewById(R.id.tv_deldoctor_hint);
                            textView.setText("是否确认取消当前订单?");
                            showDialog = new ShowDialog(activity);
                            showDialog.showDialog(view2, 1, activity.getWindowManager());
                            view2.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog.dismiss();
                                }
                            });
                            view2.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog.dismiss();
                                    signPresenter.checkScheduleNoIsValidQX(user, MyOrderFragment.this.goods.getScheduleId());
                                }
                            });
                        }
                    });
                }
            }
        };
        payed_listview.setAdapter(myadapterpayed);
    }
    /**
     * Handles the tab headers and the overlay's two buttons. bt_paysuccsess switches to the paid
     * tab and bt_payfailed reloads the unpaid list, and both then hide the overlay.
     */
    @OnClick({R.id.tv_unpay,R.id.tv_payed,R.id.bt_paysuccsess,R.id.bt_payfailed,2131297105,2131297106})
    public void onTestClick(View v){
        switch (v.getId()){
            case R.id.bt_paysuccsess:
                gotoPayed();
                mengban.setVisibility(View.GONE);
                mengbancontent.setVisibility(View.GONE);
                break;
            case R.id.bt_payfailed:
                signPresenter.PaymentReferredList(user);
                action.append("#NewPaymentReferredALLList");
                mengban.setVisibility(View.GONE);
                mengbancontent.setVisibility(View.GONE);
                break;
            case R.id.tv_payed:
                gotoPayed();
                break;
            // The unpaid list is refetched only when its tab was hidden, so tapping the tab that
            // is already showing just repaints the headers.
            case R.id.tv_unpay:
                tv_unpay.setBackgroundColor(Color.parseColor("#23b6bc"));
                tv_unpay.setTextColor(Color.parseColor("#ffffff"));
                tv_payed.setBackgroundColor(Color.parseColor("#ffffff"));
                tv_payed.setTextColor(Color.parseColor("#999999"));
                if (ll_unpaid.getVisibility()==View.GONE){
                    signPresenter.PaymentReferredList(user);
                    action.append("#NewPaymentReferredALLList");
                }
                ll_unpaid.setVisibility(View.VISIBLE);
                ll_payed.setVisibility(View.GONE);
                break;
            default:
        }
    }

    /**
     * Shows the paid tab, fetching its list through NewPaymentReferredListPaid only when ll_payed
     * was GONE. From the unpaid tab, one call fetches. A second call while the paid tab is visible
     * fetches nothing, so the onResume paystate path and bt_paysuccsess then show the last loaded
     * paid list.
     */
    private void gotoPayed() {
        tv_unpay.setBackgroundColor(Color.parseColor("#ffffff"));
        tv_unpay.setTextColor(Color.parseColor("#999999"));
        tv_payed.setBackgroundColor(Color.parseColor("#23b6bc"));
        tv_payed.setTextColor(Color.parseColor("#ffffff"));
        ll_unpaid.setVisibility(View.GONE);
        if (ll_payed.getVisibility()==View.GONE){
            signPresenter.NewPaymentReferredListPaid(user);
            action.append("#NewPaymentReferredListPaid");
        }
        ll_payed.setVisibility(View.VISIBLE);
    }

    /**
     * The title tap and the back press both switch to MyProfileFragment.
     */
    @OnClick(R.id.tv_top)
    public void onTopClick(View v){
        ((MainActivity) getActivity())
                .switchFragment("MyProfileFragment");
    }
    @Override
    public void onStart() {
        // The fragment receives back presses only between onStart (or onResume) and onPause. Both
        // onPause and onDestroyView clear the handler so a hidden or destroyed page is not called.
        super.onStart();
        ((MainActivity) getActivity())
                .setmBackHandledInterface(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity())
                .setmBackHandledInterface(null);
        // Closes the MobclickAgent page opened in onResume.
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((MainActivity) getActivity())
                .setmBackHandledInterface(null);
    }

    /**
     * Returns the host activity, which the adapters, dialogs and intents here use as their
     * Context. Fragment.getActivity returns null while the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }
    /**
     * Pay tap on an unpaid row. It looks up the order by the button's position tag, records its
     * schedule id in the static WXPayment.scheduleId, and maps schedule type "1" to 1000010001 and
     * "2" to 1000010004 for scheduleType. It then starts the pay chain with
     * checkScheduleNoIsValid; the 110 branch of request() reads goods to choose the route.
     */
    View.OnClickListener onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goods=unpaid_list.get(((Integer)v.getTag()).intValue());
                WXPayment.scheduleId=goods.getScheduleId();
                if (goods.getScheduleType().equals("1")){
                    scheduleType="1000010001";
                }else if (goods.getScheduleType().equals("2")){
                    scheduleType="1000010004";
                }
                signPresenter.checkScheduleNoIsValid(user, goods.getScheduleId());
                action.append("#newCheckScheduleNoIsValid");
            }
        };
    /**
     * Result of the RecipeActivity started by the 101 branch with request code 1001. Result code
     * 1002 switches to the paid tab; any other code leaves the page as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1001:
                switch (resultCode){
                    case 1002:
                        gotoPayed();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPress() {
        ((MainActivity) getActivity())
                .switchFragment("MyProfileFragment");
    }

    /**
     * Dispatch point for replies: data is a JSON string and tag picks the branch, most of which
     * call the next presenter and append its name to action. Empty or null data is ignored. A
     * JSONException from a branch that does not catch its own is caught at the end, so the rest of
     * that branch is skipped with no message to the user.
     */
    @Override
    public void request(String data, int tag) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            // Parsed for every reply, but only the 117, 122, 125 and 130 branches read its code or
            // message.
            CheckMessage message = JsonAnalysis.getCheckMessage(data);
            switch (tag){
                case 101:
                    try {
                        // The content field holds JSON as a string, so it is read with optString
                        // and parsed again. A missing content gives an empty string, whose parse
                        // throws a JSONException that is caught just below.
                        JSONObject content = new JSONObject(new JSONObject(data).optString("content"));
                        Intent intent=new Intent(getContext(),RecipeActivity.class);
                        intent.putExtra("goods",goods);
                        intent.putExtra("zfzje",content.optString("zfzje"));
                        intent.putExtra("sbzje",content.optString("sbzje"));
                        intent.putExtra("totalCost",content.optString("totalCost"));
                        intent.putExtra("billNo",content.optString("billNo"));
                        intent.putExtra("isPayed",false);
                        // Request code 1001 ties this launch to onActivityResult.
                        startActivityForResult(intent,1001);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // Branches 102, 106, 126 and 1015 all reload the unpaid list through
                // PaymentReferredList.
                case 102:
                    signPresenter.PaymentReferredList(user);
                    action.append("#NewPaymentReferredListPaid");
                    break;

                case 104: {
                    //微信支付
                    MyTools.showToast(getContext(),"成功生成预约单，正在调起第三方支付...");
                    // Dismisses the loading dialog, reads the WX payment parameters from the
                    // nested content JSON, and records out_trade_no and the schedule id in
                    // WXPayment statics. The payment is handed to payPresenter.sendToWX only while
                    // paystate is 101; otherwise nothing is sent after the toast.
                    showDialog(false);
                    JSONObject content = new JSONObject(new JSONObject(data).optString("content"));
                    String appid = content.optString("appid");
                    String noncestr = content.optString("noncestr");
                    String packageValue = content.optString("package");
                    String partnerid = content.optString("partnerid");
                    String prepayid = content.optString("prepayid");
                    String sign = content.optString("sign");
                    String timestamp = content.optString("timestamp");
                    WXPayment.out_trade_no = content.optString("out_trade_no");
                    WXPayment.scheduleId = goods.getScheduleId();
                    if (WXPayment.paystate == 101) {
                        // payactivity is chosen from expenseType and isRef. expenseType "0" gives
                        // MyOrderFragment for isRef "0" and MyOrderFragmentzzzf otherwise; any
                        // other expenseType gives MyOrderFragment1 or MyOrderFragmentzzyb the same
                        // way. The same four-way choice is repeated in the 117 branch and its
                        // dialog.
                        if (goods.getExpenseType().equals("0")){
                            if (goods.getIsRef().equals("0")){
                                WXPayment.payactivity="MyOrderFragment";
                            }else {
                                WXPayment.payactivity="MyOrderFragmentzzzf";
                            }
                        }else {
                            if (goods.getIsRef().equals("0")){
                                WXPayment.payactivity="MyOrderFragment1";
                            }else {
                                WXPayment.payactivity="MyOrderFragmentzzyb";
                            }
                        }
                        WXPayment wxPayment = new WXPayment();
                        wxPayment.setBusType(scheduleType);
                        wxPayment.setAppid(appid);
                        wxPayment.setNonceStr(noncestr);
                        wxPayment.setPackageValue(packageValue);
                        wxPayment.setPartnerId(partnerid);
                        wxPayment.setPrepayId(prepayid);
                        wxPayment.setSign(sign);
                        wxPayment.setTimeStamp(timestamp);
                        WXPayment.BusType=scheduleType;
                        payPresenter.sendToWX(wxPayment);
                    }
                    break;
                }

                case 105: {
                    // Passes the reply's content string unparsed to noticePoolItem, together with
                    // the current order's schedule number and id.
                    String content = new JSONObject(data).optString("content");
                    payPresenter.noticePoolItem(user, goods.getScheduleNo(), content, goods.getScheduleId());
                    action.append("#noticePoolItem");
                    break;
                }

                case 106:
                    signPresenter.PaymentReferredList(user);
                    action.append("#NewPaymentReferredListPaid");
                    break;

                case 107:
                    // Sends the HL7 message with "3" and confirms the order using the static
                    // WXPayment.out_trade_no, which the 104 and 130 branches record. It then opens
                    // the paid tab.
                    payPresenter.sendHL7Message(user, "3");
                    action.append("#sendHL7Message");
                    payPresenter.orderSuccess(user, WXPayment.out_trade_no);
                    action.append("#orderSuccess");
                    gotoPayed();
                    break;

                case 108: {
                    //支付宝支付
                    MyTools.showToast(getActivity(),"正在调起第三方支付,请稍后...");
                    // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread.
                    // Its result map returns to the Handler's thread through mHandler as an
                    // SDK_PAY_FLAG message; orderInfo is the reply's content string, passed on
                    // unchanged.
                    showDialog(false);
                    final String orderInfo = new JSONObject(data).optString("content");
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(getActivity());
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    new Thread(payRunnable).start();
                    break;
                }

                case 110:
                    // Chooses the pay route for the order set by onClickListener. For payment type
                    // "1", user.getPathway() decides: "1,2" opens the chooser, "2" pays directly,
                    // and any other value ends the branch with no call. Type "3" continues to
                    // MedicalCardIsBind only when DateUtil.IsToday accepts the schedule date, and
                    // otherwise shows a toast. Type "2" does nothing here.
                    if (goods.getPaymentType().equals("1")) {
                        payType = user.getPathway();
                        if (payType.equals("1,2")) {
                            showPayTypeDialog();
                        } else if (payType.equals("2")) {
                            payAction();
                        }
                    } else if (goods.getPaymentType().equals("3")) {
                        try {
                            if (DateUtil.IsToday(goods.getScheduleDate())) {
                                signPresenter.MedicalCardIsBind(user);
                                action.append("#MedicalCardIsBind");
                            } else {
                                MyTools.showToast(getContext(),"社保预约单只能在就诊当天进行支付");
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 112:
                    try {
                        // A status of "0" in the reply only shows a toast pointing to the online
                        // medical insurance setting. Otherwise the page address, carrying the
                        // order's amounts and trade number, is percent-encoded as a whole with
                        // Uri.encode, so it travels as a single url parameter of the alipays
                        // intent.
                        if (new JSONObject(data).optString("status").equals("0")) {
                            MyTools.showToast(getContext(),"您尚未开通线上医保支付功能，请在\"我的会员-线上医保支付\"完成功能开通。");
                        } else {
                            try {
                                String url = Uri.encode(IBase.domainName + "/hoffice/memberapp/alipayReservation.html?memberId="
                                        + user.getMemberId() + "&patientId=" + goods.getPatientId()
                                        + "&visitNo=" + goods.getVisitNo() + "&zfzje=" + goods.getZfzje()
                                        + "&sbzje=" + goods.getSbzje() + "&totalCost=" + goods.getAmount()
                                        + "&busType=1000010007&ghf=0&zjzj=" + goods.getAmount()
                                        + "&tradeNo=" + goods.getTradeNo());
                                //在支付宝内打开支付页面
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&action=WebView&url=" + url));
                                    // If no app handles the intent, startActivity throws, the
                                    // branch returns and the overlay is not shown. On success the
                                    // overlay appears after 2000 ms so the user can report the
                                    // outcome with bt_paysuccsess or bt_payfailed.
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mengban.setVisibility(View.VISIBLE);
                                        mengbancontent.setVisibility(View.VISIBLE);
                                    }
                                }, 2000L);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 117:
                    // On code 1 the reply's content.id decides the route. "0" builds the payment
                    // at once and submits it by payType. Any other id first shows youhui_dialog,
                    // whose submit button builds the same payment and calls submitPayment_selft
                    // instead, while its cancel just closes the dialog. A code other than 1 shows
                    // the reply's message.
                    if (message.code == 1) {
                        String result = new JSONObject(data).optJSONObject("content").optString("id");
                        WXPayment.scheduleId = goods.getScheduleId();
                        if (result.equals("0")) {
                            if (goods.getExpenseType().equals("0")){
                                if (goods.getIsRef().equals("0")){
                                    WXPayment.payactivity="MyOrderFragment";
                                }else {
                                    WXPayment.payactivity="MyOrderFragmentzzzf";
                                }
                            }else {
                                if (goods.getIsRef().equals("0")){
                                    WXPayment.payactivity="MyOrderFragment1";
                                }else {
                                    WXPayment.payactivity="MyOrderFragmentzzyb";
                                }
                            }
                            WXPayment wxPayment = new WXPayment();
                            wxPayment.setBusType(scheduleType);
                            // The service name depends on whether scheduleType is 1000010004; the
                            // other code gets 诊金预收.
                            if (scheduleType.equals("1000010004")) {
                                wxPayment.setServiceName("服务费预收");
                            } else {
                                wxPayment.setServiceName("诊金预收");
                            }
                            // The amount is converted to cents and rounded: "12.5" gives 12.5 *
                            // 100 = 1250, Math.round returns 1250, and the double cast makes the
                            // string "1250.0".
                            wxPayment.setServiceAmount("" + (double) Math.round(Double.parseDouble(goods.getAmount()) * 100.0));
                            WXPayment.BusType=scheduleType;
                            wxPayment.setProviderId(goods.getRefDoctorId());
                            wxPayment.setComsumerId(user.getMemberId());
                            wxPayment.setBusinessId(goods.getScheduleId());
                            // The loading dialog opened here stays up until a later branch
                            // dismisses it, such as 104, 108, or 122 and 125 on failure.
                            showDialog(true);
                            if (payType.equals("1")) {
                                //微信支付
                                wxPayment.setPathway("1");
                                payPresenter.submitAlonePayment(user, wxPayment, goods.getRefOrgId(), result, goods.getExpenseType(), "");
                                action.append("#submitPayment");
                            } else if (payType.equals("2")) {
                                //支付宝支付
                                wxPayment.setPathway("2");
                                payPresenter.alipaymentOrderPay(user, wxPayment, goods.getRefOrgId(), result, goods.getExpenseType(), "");
                                action.append("#submitPayment");
                            }
                        } else {
                            showDialog=new ShowDialog(getContext());
                            View view2= getActivity().getLayoutInflater().inflate(R.layout.youhui_dialog,null);
                            showDialog.showDialog(view2, 1, getActivity().getWindowManager());
                            view2.findViewById(R.id.cancelpay).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showDialog.dismiss();
                                }
                            });
                            view2.findViewById(R.id.submitpay).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog.dismiss();
                                    if (goods.getExpenseType().equals("0")){
                                        if (goods.getIsRef().equals("0")){
                                            WXPayment.payactivity="MyOrderFragment";
                                        }else {
                                            WXPayment.payactivity="MyOrderFragmentzzzf";
                                        }
                                    }else {
                                        if (goods.getIsRef().equals("0")){
                                            WXPayment.payactivity="MyOrderFragment1";
                                        }else {
                                            WXPayment.payactivity="MyOrderFragmentzzyb";
                                        }
                                    }
                                    WXPayment wxPayment = new WXPayment();
                                    wxPayment.setBusType(scheduleType);
                                    if (scheduleType.equals("1000010004")) {
                                        wxPayment.setServiceName("服务费预收");
                                    } else {
                                        wxPayment.setServiceName("诊金预收");
                                    }
                                    wxPayment.setServiceAmount("" + (double) Math.round(Double.parseDouble(goods.getAmount()) * 100.0));
                                    WXPayment.BusType=scheduleType;
                                    wxPayment.setProviderId(goods.getRefDoctorId());
                                    wxPayment.setComsumerId(user.getMemberId());
                                    wxPayment.setBusinessId(goods.getScheduleId());
                                    payPresenter.submitPayment_selft(user, wxPayment);
                                    action.append("#submitPayment_selft");
                                }
                            });
                        }
                    } else {
                        MyTools.showToast(getContext(),message.message);
                    }
                    break;

                case 122:
                    // On success, asks for the discount for this order's organisation,
                    // scheduleType and amount. On failure, closes the loading dialog and shows the
                    // reply's message.
                    if (message.code != 1) {
                        showDialog(false);
                        MyTools.showToast(getContext(),message.message);
                    } else {
                        doctorPresenter.computeDiscount(user, goods.getRefOrgId(), scheduleType, goods.getAmount());
                        action.append("#computeDiscount");
                    }
                    break;

                case 125:
                    // On success with isRef "0", confirms the order with the instance
                    // out_trade_no, which only the Alipay result handler fills, not with the
                    // static WXPayment.out_trade_no. Other isRef values call noticePoolItemb with
                    // the schedule id.
                    if (message.code != 1) {
                        showDialog(false);
                        MyTools.showToast(getContext(),message.message);
                    } else if (goods.getIsRef().equals("0")) {
                        payPresenter.orderSuccess(user, out_trade_no);
                        action.append("#orderSuccess");
                    } else {
                        payPresenter.noticePoolItemb(user, goods.getScheduleId());
                        action.append("#noticePoolItemb");
                    }
                    break;

                case 126:
                    signPresenter.PaymentReferredList(user);
                    action.append("#NewPaymentReferredListPaid");
                    break;

                case 127:
                    // Cancels the order that the cancel confirmation stored in goods, passing "4".
                    doctorPresenter.cancelOrder(user, goods.getScheduleId(), "4");
                    action.append("#cancelMemberScheduling");
                    break;

                case 130:
                    // For code 0, the tradeNo from the reply replaces WXPayment.out_trade_no and
                    // PrepayId is cleared before the query. For codes 1 and 2, expenseType "0"
                    // sends the HL7 message "1", by reference with the schedule id when isRef is
                    // not "0"; other expense types go to computeDiscount. Any other code does
                    // nothing.
                    switch (message.code) {
                        case 0: {
                            //订单已支付，查询支付结果
                            MyTools.showToast(getContext(),"当前订单已支付完成，正在为您生成预约单");
                            String tradeNo = new JSONObject(new JSONObject(data).optString("content")).optString("tradeNo");
                            WXPayment.PrepayId = "";
                            WXPayment.out_trade_no = tradeNo;
                            payPresenter.queryPayement_weixin(user);
                            break;
                        }
                        case 1:
                        case 2:
                            if (goods.getExpenseType().equals("0")) {
                                if (goods.getIsRef().equals("0")) {
                                    doctorPresenter.sendHL7Message(user, "1");
                                    action.append("#sendHL7Message");
                                } else {
                                    doctorPresenter.sendHL7MessageByRef(user, "1", goods.getScheduleId());
                                    action.append("#sendHL7MessageByRef");
                                }
                            } else {
                                doctorPresenter.computeDiscount(user, goods.getRefOrgId(), scheduleType, goods.getAmount());
                                action.append("#computeDiscount");
                            }
                            break;
                        default:
                            break;
                    }
                    break;

                case 1009:
                    // Resends the HL7 message. expenseType "0" sends "3" and any other expense
                    // type sends "1", while an isRef other than "0" switches to the by-reference
                    // variant with the schedule id. For example, expenseType "1" with isRef "1"
                    // calls sendHL7MessageByRefAgain(user, "1", scheduleId).
                    if (goods.getExpenseType().equals("0")) {
                        if (goods.getIsRef().equals("0")) {
                            doctorPresenter.sendHL7MessageAgain(user, "3");
                            action.append("#sendHL7Message");
                        } else {
                            doctorPresenter.sendHL7MessageByRefAgain(user, "3", goods.getScheduleId());
                            action.append("#sendHL7MessageByRef");
                        }
                    } else if (goods.getIsRef().equals("0")) {
                        doctorPresenter.sendHL7MessageAgain(user, "1");
                        action.append("#sendHL7Message");
                    } else {
                        doctorPresenter.sendHL7MessageByRefAgain(user, "1", goods.getScheduleId());
                        action.append("#sendHL7MessageByRef");
                    }
                    break;

                case 1010:
                    // Repeats the notification with the trade values stored by the last successful
                    // Alipay result, or with empty strings if none has arrived.
                    aPPNotify("2");
                    break;

                case 1014:
                    payPresenter.orderSuccess_sms(user, goods.getScheduleId());
                    action.append("#orderSuccess_sms");
                    break;

                case 1015:
                    signPresenter.PaymentReferredList(user);
                    action.append("#NewPaymentReferredListPaid");
                    break;

                default:
                    break;
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    @Override
    public void checkLoginToast(String msg) {
        MyTools.showToast(getActivity(),msg);
    }

    @Override
    public void showDialog(boolean isShow) {
        // Each direction checks the current state first, so repeated calls neither show the dialog
        // twice nor dismiss one that is not showing; the null check covers calls made before
        // initView.
        if (isShow) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void getGoodsList(List<Goods> subgoodslist,int tag) {
        // Tag 111 loads the paid list and tag 105 the unpaid list, and any other tag is ignored. A
        // null or empty result hides the list view and shows the placeholder without clearing the
        // list, which keeps the previous rows while hidden.
        if (tag==111){
            if (subgoodslist!=null&&subgoodslist.size()!=0) {
                paided_list.clear();
                payed_listview.setVisibility(View.VISIBLE);
                paided_list.addAll(subgoodslist);
                myadapterpayed.notifyDataSetChanged();
                no_payeddata.setVisibility(View.GONE);
            }else{
                payed_listview.setVisibility(View.GONE);
                no_payeddata.setVisibility(View.VISIBLE);
            }
        }else if (tag==105){
            // Any unpaid load resets WXPayment.paystate to 101, so a pending 102 is dropped once
            // this list arrives.
            WXPayment.paystate=101;
            if (subgoodslist!=null&&subgoodslist.size()!=0) {
                // The adapter is set again on each non-empty load, which also attaches it the
                // first time, and payType is refreshed from the user's pathway at the same point.
                unpaid_listview.setAdapter(myadapter);
                unpaid_list.clear();
                payType=user.getPathway();
                unpaid_listview.setVisibility(View.VISIBLE);
                unpaid_list.addAll(subgoodslist);
                myadapter.notifyDataSetChanged();
                no_data.setVisibility(View.GONE);
            }else{
                unpaid_listview.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void signDoctors(List<SignBean> signbeanlist, int tag) {

    }
    /**
     * payType starts as "1", so submitting without touching the radio group pays by route "1";
     * each selection sets "1" or "2". Submit stores the schedule number on the SApplication
     * singleton, calls checkIsPay with "1" and closes the chooser, the same steps as payAction.
     */
    private void showPayTypeDialog() {
        payType="1";
        showPayDialog=new ShowDialog(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.pay_type_dialog,null);
        showPayDialog.showDialog(view,1,getActivity().getWindowManager());
        final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.pay_style);
        Button bt_pay_submit=(Button)view.findViewById(R.id.bt_pay_submit);
        final RadioButton pay_by_wx = (RadioButton) view.findViewById(R.id.pay_by_wx);
        final RadioButton pay_by_zfb = (RadioButton) view.findViewById(R.id.pay_by_zfb);
        radioGroup.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group,int checkedId) {
                if (checkedId == pay_by_wx.getId()) {
                    payType = "1";
                } else if (checkedId == pay_by_zfb.getId()) {
                    payType = "2";
                }
            }
        });
        bt_pay_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SApplication.getInstance().scheduleNo = goods.getScheduleNo();
                doctorPresenter.checkIsPay(user,goods.getScheduleNo(),"1");
                action.append("#checkIsPay");
                showPayDialog.dismiss();
            }
        });
    }

    /**
     * Direct pay used when the pathway is "2", where payType already holds "2". showPayDialog is
     * null-checked because the chooser may never have been opened.
     */
    private void payAction()  {
        SApplication.getInstance().scheduleNo = goods.getScheduleNo();
        doctorPresenter.checkIsPay(user,goods.getScheduleNo(),"1");
        action.append("#checkIsPay");
        if (showPayDialog != null) {
            showPayDialog.dismiss();
        }
    }
    /**
     * Log of the calls made during one visit, each appended as #name. onHiddenChanged sends it
     * with accessTime to MonitorPresenter.updateMonitor and then empties it.
     */
    private StringBuffer action=new StringBuffer();
    private String accessTime="";
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding closes the overlay, reports the visit from accessTime to now together with the
        // action log, and clears the log. Showing again reloads the unpaid list and starts a new
        // visit time without changing which tab is visible.
        super.onHiddenChanged(hidden);
        if (hidden){
            mengban.setVisibility(View.GONE);
            mengbancontent.setVisibility(View.GONE);
            MonitorPresenter.updateMonitor(user,
                    SApplication.model, PackageUtils.versionName,user.getMemberId(),
            "我的订单",action.toString(),
            DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),
            accessTime);
            action.delete(0,action.length());
        }else {
            signPresenter.PaymentReferredList(user);
            action.append("#NewPaymentReferredALLList");
            accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        }
    }

    @Override
    public void pay(WXPayment wxPayment) {
        // Unlike onResume, a paystate of 102 here reloads the unpaid list instead of switching
        // tabs, then resets the state to 101; other states do nothing.
        if (WXPayment.paystate==102) {
            signPresenter.PaymentReferredList(user);
            action.append("#NewPaymentReferredALLList");
            WXPayment.paystate=101;
        }

    }
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * handleMessage runs there rather than on the payment thread started in the 108 branch.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, trade_no and out_trade_no from alipay_trade_app_pay_response
                        // are kept in WXPayment.PrepayId and the instance fields, and
                        // aPPNotify("2") reports them. On failure, paystate is reset to 101.
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                        JSONObject jsonObject_content = null;
                        try {
                            jsonObject_content = new JSONObject(resultInfo);
                            JSONObject jsonObject1 = jsonObject_content.optJSONObject("alipay_trade_app_pay_response");
                            WXPayment.PrepayId = jsonObject1.optString("trade_no");
                            trade_no= jsonObject1.optString("trade_no");
                            out_trade_no=jsonObject1.optString("out_trade_no");
                            resultStatus1=resultStatus;
                            aPPNotify("2");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        WXPayment.paystate=101;
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                default:
                    break;
            }
        };
    };
    /**
     * Filled only by a successful Alipay result and read by aPPNotify, with out_trade_no also used
     * by the 125 branch. They start empty, so a notify before any payment sends empty strings.
     */
    String trade_no="";
    String out_trade_no="";
    String resultStatus1="";


    /**
     * The parameter payType shadows the field of the same name, so the route comes from the
     * caller; each call here passes "2".
     */
    public void aPPNotify(String payType){
        payPresenter.appNotify(user,trade_no,out_trade_no,resultStatus1,payType);
        action.append("#paymentSyncNotify");
    }

    /**
     * Interface members this page does not use; they return null or do nothing.
     */
    @Override
    public User getUser_2() {
        return null;
    }

    @Override
    public String getWorkDate() {
        return null;
    }

    @Override
    public void signStatus(String status) {

    }

    @Override
    public void getSignStatus(String doctorId, List<SignDoctorStatus> signlist) {

    }

    @Override
    public void loadingDialog(long write_bytes, long total_bytes, boolean isDown) {

    }

    @Override
    public void addSuccess(Doctor doctor) {

    }

    @Override
    public void setDoctorWorkList(List<DoctorWorkTable> doctorWorkTablelist) {

    }

    @Override
    public String getDoctorId() {
        return null;
    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }

    @Override
    public void update(MemberFamily family) {

    }

    @Override
    public void getCode(String message) {

    }

    @Override
    public void showLoading(int tag) {

    }

    @Override
    public void showNetWorkError(int tag) {

    }

    @Override
    public void addDoctorRecordSuccess(DoctorRecord record) {

    }

}
