/*
 * Shows one prescription bill handed in through Intent extras and lets the member pay it. initView
 * reads the Goods object and the amount strings, fills the header and flattens every recipe's
 * detail rows into one list for the collapsible CustomListView. The pay buttons call
 * RecipePresenter, whose answers come back through request keyed by an integer code. Those
 * handlers chain further presenter calls, open the Alipay app by URI, or run the Alipay SDK on a
 * worker thread whose result returns through mHandler. Each presenter call appends a tag to
 * action, which onPause reports with the access time and then clears.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.api.IBase;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Goods;
import com.sms.smsmemberappjklh.smsmemberapp.bean.PayResult;
import com.sms.smsmemberappjklh.smsmemberapp.bean.RecipeDetail;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.RecipePresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.RecipeInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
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
 * 处方单
 */
public class RecipeActivity extends BaseActivity implements RecipeInterface {
    @ViewInject(R.id.doctorname)
    private TextView doctorname;
    /**
     * Together with mengbancontent, made visible two seconds after the Alipay app link is opened
     * in request.
     */
    @ViewInject(R.id.mengban)
    private LinearLayout mengban;
    @ViewInject(R.id.mengbancontent)
    private LinearLayout mengbancontent;
    @ViewInject(R.id.tv_patientname)
    private TextView tv_patientname;
    @ViewInject(R.id.tv_dep)
    private TextView tv_dep;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_close)
    private TextView tv_close;
    /**
     * Holds the flattened detail rows; onCloseOrOpenClick toggles it between VISIBLE and GONE.
     */
    @ViewInject(R.id.cl_recipedDetai)
    private CustomListView cl_recipedDetai;
    @ViewInject(R.id.tv_zfzje)
    private TextView tv_zfzje;
    @ViewInject(R.id.tv_sbzje)
    private TextView tv_sbzje;
    @ViewInject(R.id.tv_pricesum)
    private TextView tv_pricesum;
    private RecipePresenter recipePresenter;
    private Goods goods;
    private List<RecipeDetail> recipeDetailList;
    private LoadingDialog loadingDialog;
    /**
     * The what value of the message the payment thread posts, and the case mHandler matches on;
     * the two must stay equal.
     */
    private static final int SDK_PAY_FLAG = 1;
    private final String mPageName = "RecipeActivity";
    /**
     * Collects "#name" tags for each presenter call made while the page is shown; onPause sends
     * the joined string and then empties it.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Set in onResume and sent by onPause as the start of the current visit.
     */
    private String accessTime = "";
    /**
     * Amount strings copied from the Intent and also written onto goods before ordering. A missing
     * extra leaves the field null, which concatenation shows as "null元".
     */
    private String zfzje = "", sbzje = "", totalCost = "", billNo = "";
    /**
     * Defaults to false when the extra is absent, which shows the pay button.
     */
    private boolean isPayed = false;//是否已缴费，已缴费时不可进行支付

    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        // Marks the start of this visit; each resume overwrites it, so one report covers one
        // resume-to-pause span.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        // Sends the page label, the joined action tags, the current time and accessTime as the
        // visit's start.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils
                .versionName, user.getMemberId(), "处方详情", action.toString(),
                DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        // Emptied after reporting so the next visit starts with no tags.
        action.delete(0, action.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe);
        // Must follow setContentView so the views exist, and precede initView, which uses them.
        ViewUtils.inject(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setLeft(R.drawable.main_titlt_back, "返回");
        recipePresenter = new RecipePresenter(this);
        loadingDialog = new LoadingDialog(this);
        // The goods extra is required: its getters are called below without a null check.
        goods = (Goods) getIntent().getSerializableExtra("goods");
        zfzje = getIntent().getStringExtra("zfzje");
        sbzje = getIntent().getStringExtra("sbzje");
        totalCost = getIntent().getStringExtra("totalCost");
        billNo = getIntent().getStringExtra("billNo");
        isPayed = getIntent().getBooleanExtra("isPayed", false);
        // Paid bills hide both pay buttons. Unpaid ones show bt_pay, and show bt_xzhpay only when
        // the pay type is "自费" or the expense type is "0"; for example an insured bill with
        // expense type "1" hides it.
        if (isPayed) {
            setTitle("处方详情");
            findViewById(R.id.bt_xzhpay).setVisibility(View.INVISIBLE);
            findViewById(R.id.bt_pay).setVisibility(View.INVISIBLE);
        } else {
            setTitle("确认支付");
            findViewById(R.id.bt_pay).setVisibility(View.VISIBLE);
            if (goods.getPayType().equals("自费") || goods.getExpenseType().equals("0")) {
                findViewById(R.id.bt_xzhpay).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.bt_xzhpay).setVisibility(View.INVISIBLE);
            }
        }
        doctorname.setText(goods.getRefDoctorName());
        tv_patientname.setText(goods.getCustomer());
        // The department comes from the first recipe only, so the recipe list must hold at least
        // one entry.
        tv_dep.setText(goods.getRecipeList().get(0).getRecipeDepName());
        // Keeps the first 11 characters of the schedule date, so that string must be at least 11
        // characters long, then appends the schedule time after a space.
        tv_time.setText(goods.getScheduleDate().substring(0, 11) + " " + goods.getScheduleTime());
        tv_zfzje.setText(zfzje + "元");
        tv_sbzje.setText(sbzje + "元");
        tv_pricesum.setText(totalCost + "元");
        // Flattens all recipes into one list: two recipes with 2 and 3 detail rows give 5 entries,
        // each copying only the item name and price sum.
        recipeDetailList = new ArrayList<RecipeDetail>();
        for (int i = 0; i < goods.getRecipeList().size(); i++) {
            for (int j = 0; j < goods.getRecipeList().get(i).getRecipeDetailList().size(); j++) {
                RecipeDetail recipeDetail = new RecipeDetail();
                recipeDetail.setItemCodeName(goods.getRecipeList().get(i).getRecipeDetailList().get(j).getItemCodeName());
                recipeDetail.setItemPriceSum(goods.getRecipeList().get(i).getRecipeDetailList().get(j).getItemPriceSum());
                recipeDetailList.add(recipeDetail);
            }
        }
        // Each row shows the item name and its price sum with "元" appended.
        cl_recipedDetai.setAdapter(new CommonAdapter<RecipeDetail>(this, recipeDetailList,
                R.layout.item_recipe) {
            @Override
            public void convert(ViewHolder holder, RecipeDetail bean) {
                holder.setText(R.id.tv_name, bean.getItemCodeName());
                holder.setText(R.id.tv_price, bean.getItemPriceSum() + "元");
            }
        });

    }

    /**
     * 点击返回键结束页面
     */
    @OnClick(R.id.top_left_lv)
    public void onTopClick(View view) {
        finish();
    }

    /**
     * 打开或关闭处方单详细收费明细
     */
    @OnClick(R.id.tv_close)
    public void onCloseOrOpenClick(View view) {
        // Visible means collapse: the arrow switches to recipe_open and the list is hidden;
        // otherwise it switches to recipe_close and the list is shown.
        if (cl_recipedDetai.getVisibility() == View.VISIBLE) {
            Drawable drawable = getResources().getDrawable(R.drawable.recipe_open);
            // setCompoundDrawables draws a drawable within its own bounds, so they are set to its
            // intrinsic size first or it would not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_close.setCompoundDrawables(null, null, drawable, null);
            cl_recipedDetai.setVisibility(View.GONE);
        } else {
            Drawable drawable1 = getResources().getDrawable(R.drawable.recipe_close);
            drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
            tv_close.setCompoundDrawables(null, null, drawable1, null);
            cl_recipedDetai.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 支付相关按钮点击
     */
    @OnClick({R.id.bt_paysuccsess, R.id.bt_payfailed, R.id.bt_pay, R.id.bt_xzhpay, 2131297105, 2131297106})
    public void onPayClick(View view) {
        // Result code 1002 tells the caller the payment succeeded and 1003 that it failed; both
        // return the original Intent.
        switch (view.getId()) {
            case R.id.bt_paysuccsess:
                setResult(1002, getIntent());
                finish();
                break;
            case R.id.bt_payfailed:
                setResult(1003, getIntent());
                finish();
                break;
            case R.id.bt_pay://缴费
                // Self-pay bills submit the payment with the business code, channel "2" and
                // billNo; insured bills first ask the presenter whether the medical card is bound.
                if (goods.getPayType().equals("自费")) {//判断是否是自费
                    Goods goods = new Goods();
                    // The local now refers to the same object as the field, so the setters below
                    // change this.goods, which later steps also read.
                    goods = this.goods;
                    goods.setAmount(totalCost);
                    goods.setSbzje(sbzje);
                    goods.setZfzje(zfzje);
                    recipePresenter.submitZfPayment(user, this.goods, "1000010008", "2", billNo);
                    action.append("#submitZfPayment");
                } else {
                    recipePresenter.MedicalCardIsBind(user);
                    action.append("#MedicalCardIsBind");
                }
                break;
            case R.id.bt_xzhpay:
                // As above, the amounts are written onto the shared goods object before the
                // outpatient order is created.
                Goods goods = new Goods();
                goods = this.goods;
                goods.setAmount(totalCost);
                goods.setSbzje(sbzje);
                goods.setZfzje(zfzje);
                recipePresenter.createOutpatientOrder(user, goods);
                action.append("#createOutpatientOrder");
                break;
            default:
                break;
        }
    }

    @Override
    public void request(String json, int page) {
        // Dispatches presenter answers on the integer code; codes without a case are ignored.
        switch (page) {
            case 103:
                try {
                    // optString yields "" when status is absent, so any value other than "0" goes
                    // on to open payment.
                    if (new JSONObject(json).optString("status").equals("0")) {
                        MyTools.showToast(RecipeActivity.this, "您尚未开通线上医保支付功能，请在\"我的会员-线上医保支付\"完成功能开通。");
                    } else {
                        try {
                            final StringBuffer urlBuffer = new StringBuffer("");
                            // Builds the page address from IBase.domainName plus fixed path
                            // pieces, ending ready for the member id value.
                            urlBuffer.append(IBase.domainName).append("/hoff").append("ice/")
                                    .append("member").append("app/alipa").append("y.html?memb").append("erId=");
                            // The query passes member, patient, visit, the three amounts, the
                            // insurance flag, business code, channel "2", the HL7 message id and
                            // billNo.
                            final String url = urlBuffer.toString() + user.getMemberId()
                                    + "&patientId=" + goods.getPatientId() + "&visitNo=" + goods.getVisitNo()
                                    + "&zfzje=" + zfzje + "&sbzje=" + sbzje + "&totalCost=" + totalCost + "&isInsurance=T&busType=1000010008&pathway=2&placerOrderMessage=" + goods.getHl7MessageId() + "&billNo=" + billNo;
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            // Uri.encode escapes the inner URL so its "&" and "=" stay inside the
                            // url parameter instead of splitting the outer link.
                            Uri content_url = Uri.parse("alipays://platformapi/startapp?appId=20000067&action=WebView&url=" + Uri.encode(url));
                            intent.setData(content_url);
                            startActivity(intent);
                            // This Handler binds to the calling thread's Looper, where the overlay
                            // is shown after 2000 ms.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mengban.setVisibility(View.VISIBLE);
                                    mengbancontent.setVisibility(View.VISIBLE);
                                }
                            }, 2000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 107:
                try {
                    // The content string is passed unchanged as order info to submitXYFPayment
                    // with the same business code.
                    String orderInfo = new JSONObject(json).optString("content");
                    recipePresenter.submitXYFPayment(user, goods, "1000010008",
                            "处方支付", orderInfo, totalCost);
                    action.append("#submitPayment");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 104:
                try {
                    MyTools.showToast(RecipeActivity.this, "正在调起第三方支付,请稍后...");
                    // The content string is the order info for the Alipay SDK's payV2 call.
                    String orderInfo = new JSONObject(json).optString("content");
                    final Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {//支付完成获取支付结果
                            // payV2 blocks until the payment ends, so it runs on a new thread
                            // rather than the UI thread; true asks the SDK to show its loading
                            // view.
                            PayTask alipay = new PayTask(RecipeActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            // The result map is posted to mHandler so it is handled on the UI
                            // thread.
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 105:
                Toast.makeText(RecipeActivity.this, "处方单支付成功", Toast.LENGTH_SHORT).show();
                setResult(1002, getIntent());
                finish();
                break;
            case 106:
                try {
                    JSONObject result1 = new JSONObject(json);
                    // The content field holds JSON as a string, so it is parsed a second time to
                    // read trade_no and order_no.
                    JSONObject result2 = new JSONObject(result1.optString("content"));
                    String tradeNo = result2.optString("trade_no");
                    String orderNumber = result2.optString("order_no");
                    recipePresenter.paymentNotifyHis(user, tradeNo,
                            orderNumber, "3");
                    action.append("#paymentNotifyHis");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 108:
                // Final step: report success to the caller with result code 1002 and close.
                Toast.makeText(RecipeActivity.this, "缴费完成！", Toast.LENGTH_SHORT).show();
                setResult(1002, getIntent());
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 支付宝支付结果处理
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only SDK_PAY_FLAG messages from the payment thread are handled; anything else is
            // ignored.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // "9000" is the SDK's success status; the trade number and out_trade_no are
                    // read from alipay_trade_app_pay_response and sent back with type "3".
                    if (TextUtils.equals(resultStatus, "9000")) {
                        try {
                            JSONObject result1 = new JSONObject(resultInfo);
                            JSONObject result2 = result1.optJSONObject("alipay_trade_app_pay_response");
                            String tradeNo = result2.optString("trade_no");
                            String orderNumber = result2.optString("out_trade_no");
                            recipePresenter.paymentSyncNotify(user, tradeNo,
                                    orderNumber, "3");
                            action.append("#paymentSyncNotify");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // resultStatus 非"9000"时按支付失败处理
                        Toast.makeText(RecipeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void checkLoginToast(String msg) {
        MyTools.showToast(this, msg);
    }

    @Override
    public void loadingDialog(long current, long count, boolean isUploading) {

    }

    @Override
    public void showDialog(boolean isShow) {
        // Each branch checks the current state first, so repeated show or hide calls do nothing,
        // as does a null dialog.
        if (isShow) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }

}
