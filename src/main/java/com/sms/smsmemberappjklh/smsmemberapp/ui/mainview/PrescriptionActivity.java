/*
 * Shows a patient's unpaid prescription bills and starts payment for the one the user taps. On
 * each resume the activity asks RecipePresenter for the list using the visitno and patientid
 * extras, and replies come back through request keyed by an integer tag. Tag 109 refills the
 * shared unpaid_list behind the adapter, and tag 101 opens RecipeActivity for a result with the
 * tapped Goods and the returned amounts. A row tap stores its Goods in the goods field before
 * calling PrePayment, so the later 101 reply carries the item tapped last. Taps are logged into
 * action, which onPause reports to MonitorPresenter together with the time taken in onResume, then
 * clears.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Goods;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrescriptionActivity extends BaseActivity implements RecipeInterface {
    @ViewInject(R.id.unpaid_listview)
    private CustomListView unpaid_listview;
    @ViewInject(R.id.no_data)
    private TextView no_data;
    /**
     * This one list instance is handed to the adapter, so it is refilled in place with clear and
     * addAll rather than replaced.
     */
    private List<Goods> unpaid_list;//未支付
    private LoadingDialog loadingDialog;

    private RecipePresenter recipePresenter;
    private CommonAdapter<Goods> myadapter;
    /**
     * Holds the empty Goods built in initView until a row is tapped; after that it holds the
     * tapped item, which the tag 101 reply reads.
     */
    private Goods goods;

    private final String mPageName = "PrescriptionActivity";
    /**
     * Collects "#"-prefixed markers for each tap between onResume and onPause.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Start time of the current visit, sent with the report in onPause.
     */
    private String accessTime = "";

    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName); //统计页面(仅有Activity的应用中SDK自动调用，不需要单独写)
        MobclickAgent.onResume(this);          //统计时长
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");

        // Runs on every resume, so coming back from RecipeActivity without paying reloads the
        // list; recipePresenter exists by now because onCreate runs initView first.
        recipePresenter.NewPaymentListUnPaid(user, getIntent().getStringExtra("visitno"), getIntent().getStringExtra("patientid"));

    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);    // （仅有Activity的应用中SDK自动调用，不需要单独写）保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息
        MobclickAgent.onPause(this);                                    // 统计时长
        // Sends the page title, the logged actions, the current time and accessTime as one record
        // for this visit.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "处方单列表", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        // Emptied so the next visit reports only its own taps.
        action.delete(0, action.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription);
        ViewUtils.inject(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setLeft(R.drawable.main_titlt_back, "返回");
        setTitle("处方单列表");
        loadingDialog = new LoadingDialog(this);

        unpaid_list = new ArrayList<>();
        goods = new Goods();

        recipePresenter = new RecipePresenter(this);
        // Binds each Goods to a goods_item row.
        myadapter = new CommonAdapter<Goods>(getContext(), unpaid_list, R.layout.goods_item) {
            @Override
            public void convert(ViewHolder helper, Goods item) {

                // goods_item has two sections, and only the prescription section is shown on this
                // screen.
                helper.setVisible(R.id.ll_reservation, false);
                helper.setVisible(R.id.ll_prescription, true);

                helper.setText(R.id.tv_feeDate, item.getReferredDate() + "(" + item.getPayType() + ")");
                helper.setText(R.id.tv_doctorname, "开方医生：" + item.getRefDoctorName() + "   就诊人：" + item.getCustomer());
                // A 19-character "yyyy-MM-dd HH:mm:ss" value keeps its first 11 characters, which
                // are the date and the space after it, and then gets the separate schedule time
                // appended; a value of 11 characters or fewer shows "未知" instead.
                if (item.getScheduleDate().length() > 11) {
                    helper.setText(R.id.tv_info, "付费类型：" + item.getPayType() + "   就诊时间：" + item.getScheduleDate().substring(0, 11) + " " + item.getScheduleTime());
                } else {
                    helper.setText(R.id.tv_info, "付费类型：" + item.getPayType() + "   就诊时间：未知");
                }
                helper.setText(R.id.tv_price, "¥" + item.getAmount());

                // Tagging the clickable view lets the listener recover this row's item even when
                // the list reuses row views.
                helper.setTag(R.id.ll_prescription, item);// 处方单
                helper.setOnClickListener(R.id.ll_prescription, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored in a field because the PrePayment reply arrives later in request,
                        // not in this listener.
                        goods = (Goods) v.getTag();
                        recipePresenter.PrePayment(user, goods.getPatientId(), goods.getVisitNo());
                        action.append("#PrePayment");
                    }
                });
            }
        };
        unpaid_listview.setAdapter(myadapter);
    }

    @OnClick(R.id.header_left)
    public void onTopClick(View v) {
        switch (v.getId()) {
            case R.id.header_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showDialog(boolean isShow) {
        // The isShowing checks keep repeated show or hide calls from showing or dismissing the
        // dialog twice.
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
    public void request(String json, int tag) {
        switch (tag) {
            case 109:
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String content = jsonObject.optString("content");
                    // The content field holds the array as a JSON string, so it is parsed a second
                    // time.
                    JSONArray jsonarry = new JSONArray(content);
                    List<Goods> mGoodsList = JsonAnalysis.getPaymentReferredList(jsonarry);
                    // With an empty result, unpaid_list keeps its old rows, but the list view is
                    // hidden behind no_data.
                    if (mGoodsList.size() != 0) {
                        no_data.setVisibility(View.GONE);
                        unpaid_listview.setVisibility(View.VISIBLE);
                        unpaid_list.clear();
                        unpaid_list.addAll(mGoodsList);
                        myadapter.notifyDataSetChanged();
                    } else {
                        no_data.setVisibility(View.VISIBLE);
                        unpaid_listview.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 101: //处方验证
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Here content is a JSON object string that holds the amounts and the bill
                    // number.
                    JSONObject contentObject = new JSONObject(jsonObject.optString("content"));
                    Intent prescription = new Intent(getContext(), RecipeActivity.class);
                    prescription.putExtra("goods", goods);
                    prescription.putExtra("zfzje", contentObject.optString("zfzje"));//现金支付金额
                    prescription.putExtra("sbzje", contentObject.optString("sbzje"));//社保支付金额
                    prescription.putExtra("totalCost", contentObject.optString("totalCost"));//缴费总金额
                    prescription.putExtra("billNo", contentObject.optString("billNo"));

                    prescription.putExtra("isPayed", false);
                    // Request code 1001 is the code onActivityResult checks for.
                    startActivityForResult(prescription, 1001);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1002 for request 1001 shows the toast and closes the list; any other result
        // returns to this screen, and onResume reloads it.
        if (requestCode == 1001) {
            switch (resultCode) {
                case 1002:
                    MyTools.showToast(this, "处方支付完成，可到我的订单查看详细");
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void checkLoginToast(String msg) {
        MyTools.showToast(this, msg);
    }

    @Override
    public void loadingDialog(long total, long current, boolean isUploading) {

    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }
}
