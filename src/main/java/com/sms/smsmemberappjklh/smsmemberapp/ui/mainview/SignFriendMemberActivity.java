/*
 * Lets the user choose themselves and family members to buy a membership for, shows a running
 * price breakdown, sends the chosen member and package ids, and then starts a payment by one of
 * two pathways. KinshipPresenter returns the family list into success(), which rebuilds the
 * selectable rows and the per-person detail rows; clicks on a row keep currunMemFamilylist,
 * totalPrice, the button text and the total in step. The buy button sends comma-joined member ids
 * and '#'-joined "member/package" pairs through setFamilyMembers; signSuccess picks a payment
 * pathway, and request() acts on presenter responses by function code, including the Alipay result
 * that comes back through mHandler. The intent extras "position", "signbean" and "spePack" are
 * read without null checks, and action collects a '#'-tagged trail of calls that onPause reports
 * and then clears.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.api.IBase;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Goods;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Packs;
import com.sms.smsmemberappjklh.smsmemberapp.bean.PayResult;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignDoctorStatus;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.bean.WXPayment;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.affection.KinshipPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.adapter.PacksListViewAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface.KinshipIntface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CircleImageView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.PayPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.PayInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.SignInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.StrUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for buying a membership for the user and/or family members; it acts as the view for
 * SignInterface, PayInterface and KinshipIntface, so the presenters call back into the overridden
 * methods below.
 */
public class SignFriendMemberActivity extends BaseActivity implements SignInterface, PayInterface, KinshipIntface {
    /**
     * Page name passed to MobclickAgent.onPageStart in onResume and onPageEnd in onPause, so the
     * two calls pair up under the same key.
     */
    private final String mPageName = "SignFriendMemberActivity";
    /**
     * Trail of '#'-prefixed call tags appended after each presenter request; onPause sends it with
     * the monitor record and then empties it, so each pause reports only the calls made since the
     * last resume.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Time of the latest onResume, formatted as yyyy-MM-dd HH:mm:ss; onPause sends it as the start
     * of the visit next to the current time.
     */
    private String accessTime = "";
    /**
     * Running total for the current selection; success() resets it (to the user's own sign price
     * on the home flow, to 0 on the MyMemberShipActivity flow), row clicks add or subtract, and
     * payAction sends it in cents.
     */
    private double totalPrice = 0.0;
    /**
     * Price charged for one friend as of the latest friend click: the friend sign price, plus the
     * package price when cb_friend_packs is checked; the home flow subtracts this stored value
     * when a friend row is deselected.
     */
    private double friendPrice = 0.0;

    private LoadingDialog loadingDialog;

    /**
     * Optional package read from the "spePack" extra; initView dereferences it, so the extra must
     * be present, and an empty content hides the package section.
     */
    private Packs spePack;
    @ViewInject(R.id.cb_friend_packs)
    private CheckBox cb_friend_packs;//选中需要套餐进行购买
    @ViewInject(R.id.tv_protocol)
    private TextView tv_protocol;//查看点击购买套餐的协议
    @ViewInject(R.id.ll_spepack)
    private LinearLayout ll_spepack;
    @ViewInject(R.id.buy_bt)
    private Button buy_bt;//按钮备注
    @ViewInject(R.id.total_text)
    private TextView total_text;//合计
    @ViewInject(R.id.lin_parent)
    private LinearLayout lin_parent;//所有自己和亲友列表
    @ViewInject(R.id.person_detail)
    private LinearLayout person_detail;//为自己和亲友购买详情
    @ViewInject(R.id.price_level)
    private TextView price_level;
    /**
     * True while the click handler runs the home flow and false on the MyMemberShipActivity flow;
     * it only decides the wording of the buy button.
     */
    private boolean hasMe = true;
    LayoutInflater inflater;
    /**
     * Holds every row shown in lin_parent in the same order, so index i here matches child i of
     * lin_parent; on the home flow index 0 is the synthetic "me" entry.
     */
    List<MemberFamily> MemFamilylist = new ArrayList<>();//所有的成员列表，显示用
    /**
     * On the home flow the user's own entry is always inserted at index 0, which onChoiseClick
     * relies on when it treats the first entry differently from friends.
     */
    List<MemberFamily> currunMemFamilylist = new ArrayList<>();//当前选择的列表，传参数用
    DecimalFormat df = new DecimalFormat("0.00 ");

    /**
     * Prices and the business id come from this extra: getSignPrice for the user,
     * getSignFriendPrice for friends, getCodeId for the payment.
     */
    private SignBean signbean;
    private KinshipPresenter kinshipPresenter;
    private PayPresenter payPresenter;
    private ShowDialog showPayDialog;
    private ShowDialog showProtocalDialog;

    @Override
    public void onResume() {
        // AtyModule is notified before super.onResume, and onPause mirrors this by calling it
        // before super.onPause.
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        // Reports the visit: the action trail collected since the last resume, the resume time in
        // accessTime and the current time as the end.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName,
                user.getMemberId(), "星医VIP会员", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        // Clearing here keeps the next visit's report from repeating tags already sent.
        action.delete(0, action.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_friend_member);
        ViewUtils.inject(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("星医VIP会员");
        setLeft(R.drawable.main_titlt_back, "返回");
        payPresenter = new PayPresenter(this);
        loadingDialog = new LoadingDialog(this);
        // Both extras are cast from Serializable without checks; signbean is dereferenced later in
        // success() and the price logic.
        signbean = (SignBean) getIntent().getSerializableExtra("signbean");
        spePack= (Packs) getIntent().getSerializableExtra("spePack");
        kinshipPresenter = new KinshipPresenter(this);
        // The family list comes back asynchronously through success(), which builds every row;
        // nothing selectable exists before that callback.
        kinshipPresenter.query(user, 100, 1);
        action.append("#queryMemberFamily");
        // Toggling the package re-queries the family list, and success() then clears both lists
        // and resets totalPrice, so any selection and total made before the toggle are discarded
        // and built again.
        cb_friend_packs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                kinshipPresenter.query(user, 100, 1);
                action.append("#queryMemberFamily");
            }
        });
        // A null or empty package content hides the package section; in that case cb_friend_packs
        // is never shown, so the pack branches below only run when content exists.
        if (spePack.getContent()==null||spePack.getContent().equals("")){
            ll_spepack.setVisibility(View.GONE);
        }else {
            ll_spepack.setVisibility(View.VISIBLE);
            cb_friend_packs.setText(spePack.getContent());
            tv_protocol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showProtocolDialog(spePack.getUrl());
                }
            });
        }
    }

    /**
     * Builds a protocol dialog around a WebView; sizes are scaled from a 750-unit-wide design to
     * the real screen width so the layout keeps its proportions on any device.
     */
    private void showProtocolDialog(String url) {
        showProtocalDialog = new ShowDialog(getContext());
        View patientView = getLayoutInflater().inflate(R.layout.protocal_dialog, null);
        showProtocalDialog.showDialog(patientView, 1, getWindowManager());

        TextView titleText = (TextView) patientView.findViewById(R.id.title_text);
        ImageView cancelBt = (ImageView) patientView.findViewById(R.id.cancel_bt);
        WebView webView = (WebView) patientView.findViewById(R.id.web_view);
        View view = patientView.findViewById(R.id.view);
        CheckBox checkBox = (CheckBox) patientView.findViewById(R.id.check_box);
        Button submit = (Button) patientView.findViewById(R.id.submit);
        LinearLayout cancelBtLayout = (LinearLayout) patientView.findViewById(R.id.cancel_bt_layout);
        checkBox.setVisibility(View.GONE);
        submit.setVisibility(View.GONE);
        // Every size below is N * widthPixels / 750 in integer math; multiplying first matters,
        // since 40 / 750 would be 0 before the multiplication.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        // Worked example on a 1080-pixel-wide screen: 40 * 1080 / 750 = 43200 / 750 = 57 (57.6
        // truncated) pixels of top margin.
        layoutParams.setMargins(0, 40 * dm.widthPixels / 750, 0, 0);
        titleText.setLayoutParams(layoutParams);
        // Text size is given in raw pixels (COMPLEX_UNIT_PX) so it follows the same width scaling;
        // on 1080 pixels, 38 * 1080 / 750 gives 54 px.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38 * dm.widthPixels / 750);
        titleText.setText("协议");
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) cancelBt.getLayoutParams();
        layoutParams2.height = 30 * dm.widthPixels / 750;
        layoutParams2.width = 30 * dm.widthPixels / 750;
        cancelBt.setLayoutParams(layoutParams2);
        // Padding on the close button's layout enlarges the tap area around the 30-unit icon
        // without changing the icon size.
        cancelBtLayout.setPadding(cancelBt.getPaddingLeft() + 30 * dm.widthPixels / 750,
                cancelBt.getPaddingTop() + 40 * dm.widthPixels / 750,
                cancelBt.getPaddingRight() + 30 * dm.widthPixels / 750,
                cancelBt.getPaddingBottom() + 30 * dm.widthPixels / 750);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) webView.getLayoutParams();
        // On a 1080-pixel screen the WebView height is 642 * 1080 / 750 = 693360 / 750 = 924
        // pixels.
        layoutParams3.height = 642 * dm.widthPixels / 750;
        layoutParams3.setMargins(24 * dm.widthPixels / 750, 50 * dm.widthPixels / 750, 24 * dm.widthPixels / 750, 0);
        webView.setLayoutParams(layoutParams3);
        WebSettings webSettings = webView.getSettings();
        webView.requestFocus();
        webView.setHorizontalScrollBarEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true); //设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(true);
        // The page address is IBase.domainName followed by "/hoffice/" and the package's url
        // value.
        webView.loadUrl(IBase.domainName + "/hoffice/" + url);
        // Returning true after loading the link in the same view keeps every followed link inside
        // this dialog instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams5.setMargins(24 * dm.widthPixels / 750, 0, 24 * dm.widthPixels / 750, 24 * dm.widthPixels / 750);
        view.setLayoutParams(layoutParams5);
        // The listener is on the surrounding layout, not the icon, so the padded area set above
        // also closes the dialog.
        cancelBtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProtocalDialog.dismiss();
            }
        });
    }

    /**
     * Leaving by the title back button resets the static payment markers: paystate 101 is the
     * value request() case 104 requires before starting a payment, and payactivity is emptied.
     */
    @OnClick(R.id.top_left_bt)
    public void onTopClick(View v) {
        WXPayment.payactivity = "";
        WXPayment.paystate = 101;
        finish();
    }

    /**
     * Same reset as onTopClick so the system back key leaves the static payment state identical to
     * the title back button.
     */
    @Override
    public void onBackPressed() {
        WXPayment.payactivity = "";
        WXPayment.paystate = 101;
        super.onBackPressed();
    }

    /**
     * 购买
     *
     * @param view
     */
    @OnClick(R.id.buy_bt)
    public void onChoiseClick(View view) {
        // Sends the selection to setFamilyMembers as two strings: member ids joined by ',' and,
        // where packages apply, "memberId/packageId" pairs joined by '#'.
        if (view.getId() == R.id.buy_bt) {
            StringBuffer memfamilyids = new StringBuffer();//购买成员id
            StringBuffer patchids = new StringBuffer();
            // An empty selection only shows a toast and sends nothing.
            if (currunMemFamilylist.size() != 0) {
                // The "position" extra must be non-null here; "MyMemberShipActivity" means the
                // friends-only flow, where every selected entry is a friend.
                if (getIntent().getStringExtra("position").equals("MyMemberShipActivity")) {
                    if (cb_friend_packs.isChecked()){
                        // Example with ids A, B, C and package id P: memfamilyids becomes "A,B,C"
                        // and patchids "A/P#B/P#C/P"; the last entry gets no trailing separator.
                        for(int i = 0; i < currunMemFamilylist.size(); i++){
                            if (i==currunMemFamilylist.size()-1){
                                memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId());
                                patchids.append(currunMemFamilylist.get(i).getFmMemberId()+"/"+spePack.getId());
                            }else {
                                memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId() + ",");
                                patchids.append(currunMemFamilylist.get(i).getFmMemberId() + "/"+spePack.getId()+"#");
                            }
                        }
                        kinshipPresenter.setFamilyMembers(user, memfamilyids.toString(), patchids.toString()); //购买星医会员,id已经取到
                        action.append("#setFamilyMembers");
                    }else {
                        // Without the package every selected friend is sent with no pair, e.g.
                        // "A,B,C" and an empty patchids.
                        for(int i = 0; i < currunMemFamilylist.size(); i++){
                            if (i==currunMemFamilylist.size()-1){
                                memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId());
                            }else {
                                memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId() + ",");
                            }
                        }
                        kinshipPresenter.setFamilyMembers(user, memfamilyids.toString(), ""); //购买星医会员,id已经取到
                        action.append("#setFamilyMembers");
                    }
                } else {
                    // The number of package ids held in PacksListViewAdapter.ids picks how the
                    // first entry is paired; any other size matches no case, leaving both strings
                    // empty when they are sent.
                    switch(PacksListViewAdapter.ids.size()){
                        // No extra package ids: with the package checked, the first entry gets no
                        // pair and each later entry gets spePack, e.g. [me, F1, F2] gives patchids
                        // "F1/P#F2/P"; a single-entry selection sends an empty patchids.
                        case 0 :
                            patchids = new StringBuffer();
                            if (cb_friend_packs.isChecked()){
                                for(int i = 0; i < currunMemFamilylist.size(); i++){
                                    if (currunMemFamilylist.size()==1) {
                                        memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId());
                                    } else {
                                        if (i==0){
                                            memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId()+",");
                                        }else {
                                            if (i==currunMemFamilylist.size()-1){
                                                memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId());
                                                patchids.append(currunMemFamilylist.get(i).getFmMemberId()+"/"+spePack.getId());
                                            }else {
                                                memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId() + ",");
                                                patchids.append(currunMemFamilylist.get(i).getFmMemberId() + "/"+spePack.getId()+"#");
                                            }
                                        }
                                    }
                                }
                            }else {
                                for(int i = 0; i < currunMemFamilylist.size(); i++){
                                    memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId() + (i == currunMemFamilylist.size()-1 ? "" : ","));
                                }
                            }
                        break;
                            // One extra package id X goes to the first entry. Checked, [me, F1,
                            // F2] gives "me/X#F1/P#F2/P"; unchecked, only "me/X" is sent and
                            // friends get no pair.
                            case 1 :
                                patchids = new StringBuffer();
                                if (cb_friend_packs.isChecked()){
                                    for(int i = 0; i < currunMemFamilylist.size(); i++){
                                        if (currunMemFamilylist.size()==1) {
                                            memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId());
                                            patchids.append(currunMemFamilylist.get(i).getFmMemberId() + "/" + PacksListViewAdapter.ids.get(0).getId());
                                        } else {
                                            if (i==0){
                                                //自己的处理
                                                memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId()+",");
                                                patchids.append(currunMemFamilylist.get(i).getFmMemberId() + "/" + PacksListViewAdapter.ids.get(0).getId()+"#");
                                            }else {
                                              if (i==currunMemFamilylist.size()-1){
                                                memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId());
                                                patchids.append(currunMemFamilylist.get(i).getFmMemberId()+"/"+spePack.getId());
                                            }else {
                                                memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId() + ",");
                                                patchids.append(currunMemFamilylist.get(i).getFmMemberId() + "/"+spePack.getId()+"#");
                                            }
                                            }
                                        }
                                    }
                                }else {
                                    for(int i = 0; i < currunMemFamilylist.size(); i++){
                                        if (currunMemFamilylist.size()==1) {
                                            memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId());
                                            patchids.append(currunMemFamilylist.get(i).getFmMemberId() + "/" + PacksListViewAdapter.ids.get(0).getId());
                                        } else {
                                            if (i==0){
                                                //自己的处理
                                                memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId()+",");
                                                patchids.append(currunMemFamilylist.get(i).getFmMemberId() + "/" + PacksListViewAdapter.ids.get(0).getId());
                                            }else {
                                                if (i==currunMemFamilylist.size()-1){
                                                    memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId());
                                                }else {
                                                    memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId() + ",");
                                                }
                                            }
                                        }
                                    }
                                }


                                break;
                            // Two extra package ids X and Y are joined with ',' for the first
                            // entry, e.g. "me/X,Y#F1/P#F2/P" when checked or just "me/X,Y" when
                            // not.
                            case 2 :
                                patchids = new StringBuffer();
                                if (cb_friend_packs.isChecked()){
                                for(int i = 0; i < currunMemFamilylist.size(); i++){
                                    if (currunMemFamilylist.size()==1) {
                                        memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId());
                                        patchids.append(currunMemFamilylist.get(i).getFmMemberId() + "/" + PacksListViewAdapter.ids.get(0).getId() + "," + PacksListViewAdapter.ids.get(1).getId());
                                    } else {
                                        if (i==0){
                                            //自己的处理
                                            memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId()+",");
                                            patchids.append(currunMemFamilylist.get(i).getFmMemberId() + "/" + PacksListViewAdapter.ids.get(0).getId() + "," + PacksListViewAdapter.ids.get(1).getId()+"#");
                                        }else {
                                            if (i==currunMemFamilylist.size()-1){
                                                memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId());
                                                patchids.append(currunMemFamilylist.get(i).getFmMemberId()+"/"+spePack.getId());
                                            }else {
                                                memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId() + ",");
                                                patchids.append(currunMemFamilylist.get(i).getFmMemberId() + "/"+spePack.getId()+"#");
                                            }
                                        }
                                    }
                                }
                                }else {
                                    for(int i = 0; i < currunMemFamilylist.size(); i++){
                                        if (currunMemFamilylist.size()==1) {
                                            memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId());
                                            patchids.append(currunMemFamilylist.get(i).getFmMemberId() + "/" + PacksListViewAdapter.ids.get(0).getId() + "," + PacksListViewAdapter.ids.get(1).getId());
                                        } else {
                                            if (i==0){
                                                //自己的处理
                                                memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId()+",");
                                                patchids.append(currunMemFamilylist.get(i).getFmMemberId() + "/" + PacksListViewAdapter.ids.get(0).getId() + "," + PacksListViewAdapter.ids.get(1).getId());
                                            }else {
                                                if (i==currunMemFamilylist.size()-1){
                                                    memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId());
                                                }else {
                                                    memfamilyids.append(currunMemFamilylist.get(i).getFmMemberId() + ",");
                                                }
                                            }
                                        }
                                    }
                                }
                                break;
                    }

                    // Both flows share this single call once the strings are built; memfamilyids
                    // is always "id1,id2,...".
                    kinshipPresenter.setFamilyMembers(user, memfamilyids.toString(), patchids.toString()); //为自己和亲友购买星医会员
                    action.append("#setFamilyMembers");
                }
            } else {
                // Shown when nobody is selected, including after the user deselects their own
                // preselected row.
                MyTools.showToast(this, "选择需要签约的人");
            }
        }
    }

    /**
     * Dispatches presenter responses by function code; an empty response is dropped before the
     * switch, so no code runs on an empty body.
     */
    @Override
    public void request(String reponse, int function) {
        if (TextUtils.isEmpty(reponse)) {
            return;
        }
        switch (function) {
            // Purchase confirmed: a running SignMemberActivity is closed too, paystate is set to
            // 102 and this screen finishes.
            case 102://购买星医会员
                SignMemberActivity activity = (SignMemberActivity)SApplication.getInstance().getActivityByName("SignMemberActivity");
                if (activity!=null){
                    activity.finish();
                }
                // Setting paystate away from 101 means a later case 104 on this screen will not
                // start another payment.
                WXPayment.paystate = 102;
                finish();
                break;
            // Code 1009 is forwarded to orderSuccess with the order number and recorded in the
            // action trail.
            case 1009:
                payPresenter.orderSuccess(user, out_trade_no);
                action.append("#orderSuccess");
                break;
            // The response's "content" object holds the fields copied into the payment request;
            // optString returns an empty string for any missing field.
            case 104://提交微信支付
                try {
                    MyTools.showToast(this, "正在调起第三方支付...");
                    JSONObject jsonObject = new JSONObject(reponse);
                    JSONObject contentObject = jsonObject.optJSONObject("content");
                    String appid = contentObject.optString("appid");
                    String noncestr = contentObject.optString("noncestr");
                    String packageValue = contentObject.optString("package");
                    String partnerid = contentObject.optString("partnerid");
                    String prepayid = contentObject.optString("prepayid");
                    String sign = contentObject.optString("sign");
                    String timestamp = contentObject.optString("timestamp");
                    // A payment is started only when paystate is 101, the value set when leaving
                    // this screen or after a failed Alipay result; payactivity then marks this
                    // screen as the one that owns it.
                    if (WXPayment.paystate == 101) {
                        WXPayment.payactivity = "SignFriendMemberActivity";
                        WXPayment wxPayment = new WXPayment();
                        wxPayment.setBusType("1000010003");
                        wxPayment.setAppid(appid);
                        wxPayment.setNonceStr(noncestr);
                        wxPayment.setPackageValue(packageValue);
                        wxPayment.setPartnerId(partnerid);
                        wxPayment.setPrepayId(prepayid);
                        wxPayment.setSign(sign);
                        wxPayment.setTimeStamp(timestamp);
                        WXPayment.BusType = "1000010003";
                        // out_trade_no is kept in a static field so it is still available after
                        // the payment flow returns.
                        WXPayment.out_trade_no = contentObject.optString("out_trade_no");
                        payPresenter.sendToWX(wxPayment);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // The loading dialog is dismissed first, then the order string in "content" is passed
            // to the Alipay SDK.
            case 108://提交支付宝支付
                try {
                    showDialog(false);
                    MyTools.showToast(this, "正在调起第三方支付,请稍后...");
                    JSONObject jsonObject = new JSONObject(reponse);
                    final String orderInfo = jsonObject.optString("content");
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // payV2 blocks until the payment flow ends, so it runs on its own
                            // thread and hands the result map back through mHandler to the main
                            // thread.
                            PayTask alipay = new PayTask(SignFriendMemberActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("msp", result.toString());

                            Message msg = new Message();
                            // SDK_PAY_FLAG tags the message so mHandler.handleMessage can find the
                            // Alipay result.
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 必须异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Triggers the sync notification again with pathway "2", using whatever trade numbers
            // mHandler stored last.
            case 1010://支付宝同步
                aPPNotify("2");
                break;
            default:
                break;
        }
    }

    /**
     * 签约医生
     */
    @Override
    public void signDoctors(List<SignBean> items, int code) {
    }

    /**
     * signStatus 查询签约的医生的状态
     */
    @Override
    public void signStatus(String s) {
    }

    /**
     * @param messages 获取已签约的消息
     */
    @Override
    public void acceptMessage(List<MemberFamily> messages) {

    }

    /**
     * @param info 签约失败提示
     *             获取检查登录提示信息
     */
    @Override
    public void checkLoginToast(String info) {
        MyTools.showToast(this, info);
    }

    /**
     * @param flag 显示加载圈
     */
    @Override
    public void showDialog(boolean flag) {
        // Shows or hides the shared loading dialog; each branch checks the current state first, so
        // repeated calls with the same flag do nothing.
        if (flag) {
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
     * @param urls 显示会员Banner栏
     */
    @Override
    public void showMemberBanner(ArrayList<Url> urls) {

    }

    @Override
    public void getSignStatus(String memberId, List<SignDoctorStatus> items) {

    }

    /**
     * Used by showProtocolDialog and by the presenters that take this view as their context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 有了成员列表的处理
     * 步骤分两步
     * 1.处理列表信息
     * 2.处理点击事件
     * 需要处理两种功能模块（基本一样，唯一区别在于判断星医用户还是本人的情况）
     * 基本逻辑是一致的，因为默认第一个人，都是自己，其他的都是亲友，所以在后面的逻辑上基本是一样的
     * *
     */
    @Override
    public void success(List<MemberFamily> familyList) {
        //首先移除所有的视图信息
        lin_parent.removeAllViews();
        // Rebuilds everything from a fresh family list: both lists and both containers are cleared
        // first, so calling it again after a toggle or an added relative never duplicates rows.
        person_detail.removeAllViews();
        MemFamilylist.clear();
        currunMemFamilylist.clear();
        // Home flow: the user is added as a synthetic entry that is preselected, and friends are
        // listed after it; the button text set here still reflects the just-cleared list.
        if (!getIntent().getStringExtra("position").equals("MyMemberShipActivity")){
            /**
             * 首页---去购买
             * 需要处理的情况是把自己默认添加在其中
             *
             * 需要返回给参数 成员id（fmmemberids）
             */
            buy_bt.setText("为您和 " + currunMemFamilylist.size()+" 位亲友签约");//设置按钮文字
            total_text.setText("合计："+totalPrice+"元");
            //自己
            MemberFamily mePerson = new MemberFamily();
            mePerson.setMemberId(user.getMemberId());
            mePerson.setFmMemberId(user.getMemberId());
            mePerson.setName("我");
            // Membership null, "", "null" or "0" counts as not a member and sets isShip 0; any
            // other value sets 1, which shows the member label on the row.
            if (user.getMembership()==null||user.getMembership().equals("")||user.getMembership().equals("null")||user.getMembership().equals("0")){
                mePerson.setIsShip(0);
            }else {
                mePerson.setIsShip(1);
            }
            // The user's row carries the full sign price, and totalPrice starts at that price
            // because the user is preselected.
            mePerson.setSignPrice(signbean.getSignPrice());
            totalPrice = signbean.getSignPrice();
            total_text.setText("合计："+totalPrice+"元");
            mePerson.setHeadUrl(user.getHeadUrl());
            MemFamilylist.add(mePerson);
            currunMemFamilylist.add(mePerson);

            //刚打开时候，详情显示每人的购买信息
            inflater = LayoutInflater.from(this);
            // A null or empty family list leaves only the user's row; otherwise each friend is
            // priced at the friend sign price before being listed.
            if (familyList==null||familyList.size()==0){

            }else {
                for (int i=0;i<familyList.size();i++){
                    familyList.get(i).setSignPrice(signbean.getSignFriendPrice());
                }
                MemFamilylist.addAll(familyList);
            }
            // One detail row is built for the single preselected entry.
            for (int i=0;i<currunMemFamilylist.size();i++){
                View step3View = inflater.inflate(R.layout.member_sign_chooseperson_item, null);
                ((TextView) step3View.findViewById(R.id.name)).setText(currunMemFamilylist.get(0).getName());
                ((TextView) step3View.findViewById(R.id.price)).setText(currunMemFamilylist.get(0).getSignPrice()+"元/年");
                person_detail.addView(step3View);
            }

            // Row i of lin_parent is built from MemFamilylist.get(i), and the entry itself is
            // stored as the row tag so the click handler can read it back.
            for (int i = 0; i < MemFamilylist.size(); i++) {
                View child = inflater.inflate(R.layout.sign_friend_chooseperson_item, null);
                ((TextView) child.findViewById(R.id.tv_title)).setText(MemFamilylist.get(i).getName());
                if (MemFamilylist.get(i).getIsShip()==1){
                    ((TextView) child.findViewById(R.id.tv_sign_status)).setText("星医会员");
                }else {
                    ((TextView) child.findViewById(R.id.tv_sign_status)).setText("");
                }
                child.setTag(MemFamilylist.get(i));
                CircleImageView imageView = (CircleImageView) child.findViewById(R.id.img_title);
                ImageView ischecked = (ImageView) child.findViewById(R.id.ischecked);
                // Only the first row starts checked, matching the user's preselected entry in
                // currunMemFamilylist; the checkmark visibility is what the click handler reads as
                // selection state.
                if (i ==0){
                    ischecked.setVisibility(View.VISIBLE);
                    ((TextView) child.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#383838"));
                }else {
                    ischecked.setVisibility(View.GONE);
                    ((TextView) child.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#989898"));
                }


                //根据用户的Url显示不同的头像信息
                if (MemFamilylist.get(i).getHeadUrl() != null && !MemFamilylist.get(i).getHeadUrl().equals("")) {
                    ImageLoader.getInstance().displayImage(SApplication.BASEURL + MemFamilylist.get(i).getHeadUrl(), imageView);
                } else {
                    ImageLoader.getInstance().displayImage(null, imageView);
                    imageView.setImageResource(R.drawable.user_default_head_img);
                }
                // The user's own row only toggles when membership is not null, "" or "null";
                // otherwise a click only shows a toast.
                if (i==0){
                    //判断自己是否是星医管家会员，如果不是则不能给别人选择
                    if (user.getMembership() != null && !user.getMembership().equals("") && !user.getMembership().equals("null")) {  //判断是否是会员
                        child.setOnClickListener(onClickListener);
                    }else {
                        child.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyTools.showToast(SignFriendMemberActivity.this,"您自己首先要是会员才能给您的亲友买会员");
                            }
                        });
                    }
                }else {
                    child.setOnClickListener(onClickListener);
                }
                lin_parent.addView(child);
            }
            //添加亲友按钮
            View view = inflater.inflate(R.layout.addkinship_item, null);
            ((CircleImageView) view.findViewById(R.id.img_title)).setImageResource(R.drawable.add_sign_member);
            // The add-relative tile is always the last child; it has its own listener, so the
            // selection handler never acts on it.
            view.setOnClickListener(addClickListener);
            lin_parent.addView(view);
        }else {
            /**
             * 我的会员--为亲友购买
             */
            inflater = LayoutInflater.from(this);
            // Friends-only flow: no synthetic user entry is added, nothing is preselected and the
            // total starts at 0.
            if (familyList==null||familyList.size()==0){

            }else {
                for (int i=0;i<familyList.size();i++){
                    familyList.get(i).setSignPrice(signbean.getSignFriendPrice());
                }
                MemFamilylist.addAll(familyList);
            }
            totalPrice = 0.0;
            buy_bt.setText("为您的" + currunMemFamilylist.size()+" 位亲友签约");//设置按钮文字
            total_text.setText("合计："+totalPrice+"元");

            for (int i = 0; i < MemFamilylist.size(); i++) {
                View child = inflater.inflate(R.layout.sign_friend_chooseperson_item, null);
                ((TextView) child.findViewById(R.id.tv_title)).setText(MemFamilylist.get(i).getName());
                if (MemFamilylist.get(i).getIsShip()==1){
                    ((TextView) child.findViewById(R.id.tv_sign_status)).setText("星医会员");
                }else {
                    ((TextView) child.findViewById(R.id.tv_sign_status)).setText("");
                }
                child.setTag(MemFamilylist.get(i));
                CircleImageView imageView = (CircleImageView) child.findViewById(R.id.img_title);
                ImageView ischecked = (ImageView) child.findViewById(R.id.ischecked);
                // All rows start unchecked here, so the first click on any row is always a
                // selection.
                ischecked.setVisibility(View.GONE);
                ((TextView) child.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#989898"));
                //根据用户的Url显示不同的头像信息
                if (MemFamilylist.get(i).getHeadUrl() != null && !MemFamilylist.get(i).getHeadUrl().equals("")) {
                    ImageLoader.getInstance().displayImage(SApplication.BASEURL + MemFamilylist.get(i).getHeadUrl(), imageView);
                } else {
                    imageView.setImageResource(R.drawable.user_default_head_img);
                }
                child.setOnClickListener(onClickListener);
                lin_parent.addView(child);
            }
            //添加亲友按钮
            View view = inflater.inflate(R.layout.addkinship_item, null);
            ((CircleImageView) view.findViewById(R.id.img_title)).setImageResource(R.drawable.add_sign_member);
            view.setOnClickListener(addClickListener);
            lin_parent.addView(view);

        }

    }
    //触发增加亲友事件
    @Override
    public void add(MemberFamily memberFamily) {
        // After a relative is added both lists are cleared and the family is queried again;
        // success() then rebuilds rows, which drops any current selection.
        action.append("#addMemberFamily");
        MemFamilylist.clear();
        currunMemFamilylist.clear();
        kinshipPresenter.query(user, 100, 1);
        action.append("#queryMemberFamily");
    }

    /**
     * 在此页面只是为购买购买星医会员服务
     */
    @Override
    public void signSuccess() {
        //只能使用支付宝和微信支付
        //如果记录过，直接使用记录，如果没有记录，则弹出
        if (user.getPathway().equals("2")) {
            // A stored pathway "1" or "2" is parsed into payType and used directly; any other
            // value asks the user through the pay type dialog.
            payType = Integer.parseInt(user.getPathway());
            payAction();
        } else if (user.getPathway().equals("1")) {
            payType = Integer.parseInt(user.getPathway());
            payAction();
        } else {
            showPayTypeDialog();
        }
    }

    @Override
    public void loadingDialog(long orders, long orders1, boolean type) {

    }

    /**
     * @param list
     * @param flag 获取商品列表
     */
    @Override
    public void getGoodsList(List<Goods> list, int flag) {

    }

    /**
     * @param wxPayment 微信支付
     */
    @Override
    public void pay(WXPayment wxPayment) {

    }

    /**
     * Builds the payment request from the current totalPrice and signbean, shows the loading
     * dialog and sends it by payType; request() handles the reply under code 104 or 108.
     */
    private void payAction() {
        //提交支付订单
        WXPayment wxPayment = new WXPayment();
        wxPayment.setProviderId("11111111111");//商家
        wxPayment.setComsumerId(user.getMemberId());//用户
        wxPayment.setBusType("1000010003");//类型
        wxPayment.setServiceName("会员购买");//名称
        // Amount in cents as text: totalPrice 170.0 gives Math.round(17000.0) = 17000, cast back
        // to double, so the string is "17000.0".
        wxPayment.setServiceAmount("" + (double) Math.round(totalPrice * 100));
        wxPayment.setBusinessId(signbean.getCodeId());//商品Id
        // Marks this screen as the owner of the payment in the static fields before the request is
        // sent.
        WXPayment.payactivity = "SignFriendMemberActivity";
        WXPayment.BusType = "1000010003";
        showDialog(true);
        wxPayment.setFamilyMembers(user.getMemberId());
        // payType 1 sends pathway "1" through submitAlonePayment, 2 sends pathway "2" through
        // alipaymentOrderPay; any other value sends nothing while the loading dialog stays open.
        switch (payType) {
            case 1://微信
                wxPayment.setPathway("1");
                payPresenter.submitAlonePayment(user, wxPayment, "0", "0", "","");
                action.append("#submitPayment");
                break;
            case 2://支付宝
                wxPayment.setPathway("2");
                payPresenter.alipaymentOrderPay(user, wxPayment, "0", "0", "","");
                action.append("#submitPayment");
                break;
            default:
                break;
        }
        // The pay type dialog exists only if showPayTypeDialog ran, hence the null check.
        if (showPayDialog != null && showPayDialog.isShowing()) {
            showPayDialog.dismiss();
        }
    }

    /**
     * 选择支付方式
     */
    private int payType = 1;

    /**
     * payType is reset to 1 each time the dialog opens, so submitting without touching the radio
     * group uses pathway 1.
     */
    private void showPayTypeDialog() {
        payType = 1;
        showPayDialog = new ShowDialog(this);
        View view = getLayoutInflater().inflate(R.layout.pay_type_dialog, null);
        showPayDialog.showDialog(view, 1, getWindowManager());
        RadioGroup rg_pay_style = (RadioGroup) view.findViewById(R.id.pay_style);
        Button bt_pay_submit = (Button) view.findViewById(R.id.bt_pay_submit);
        final RadioButton pay_by_wx = (RadioButton) view.findViewById(R.id.pay_by_wx);
        final RadioButton pay_by_zfb = (RadioButton) view.findViewById(R.id.pay_by_zfb);
        // Only the two known radio ids change payType; other ids leave the previous value.
        rg_pay_style.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == pay_by_wx.getId()) {
                    payType = 1;
                } else if (i == pay_by_zfb.getId()) {
                    payType = 2;
                }
            }
        });
        // Builds the same request as payAction from totalPrice at submit time, but without showing
        // the loading dialog.
        bt_pay_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //提交支付订单
                WXPayment wxPayment = new WXPayment();
                wxPayment.setProviderId("11111111111");//商家
                wxPayment.setComsumerId(user.getMemberId());//用户
                wxPayment.setBusType("1000010003");//类型
                wxPayment.setServiceName("会员购买");//名称
                wxPayment.setServiceAmount("" + (double) Math.round(totalPrice * 100));
                wxPayment.setBusinessId(signbean.getCodeId());//商品Id
                WXPayment.payactivity = "SignFriendMemberActivity";
                WXPayment.BusType = "1000010003";
                wxPayment.setFamilyMembers(user.getMemberId());
                switch (payType) {
                    case 1://微信
                        wxPayment.setPathway("1");
                        payPresenter.submitAlonePayment(user, wxPayment, "0", "0", "","");
                        action.append("#submitPayment");
                        break;
                    case 2://支付宝
                        wxPayment.setPathway("2");
                        payPresenter.alipaymentOrderPay(user, wxPayment, "0", "0", "","");
                        action.append("#submitPayment");
                        break;
                    default:
                        break;
                }
                // The dialog closes after the request is sent, whichever payType was chosen.
                showPayDialog.dismiss();
            }
        });

    }

    /**
     * Message code that links the payment thread's message to handleMessage.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // PayResult wraps the raw map; resultStatus "9000" is the only status treated
                    // as success, and any other value is treated as failure.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(SignFriendMemberActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // On success the trade numbers are parsed from the response JSON and
                        // stored in the fields that aPPNotify and request case 1009 read.
                        try {
                            JSONObject jsonObject = new JSONObject(resultInfo);
                            JSONObject jsonObjectResponse = jsonObject.optJSONObject("alipay_trade_app_pay_response");
                            // trade_no is kept both in the static PrepayId and in this screen's
                            // trade_no field.
                            WXPayment.PrepayId = jsonObjectResponse.optString("trade_no");
                            trade_no = jsonObjectResponse.optString("trade_no");//支付宝订单号
                            out_trade_no = jsonObjectResponse.optString("out_trade_no");//我们后台的订单号
                            resultStatus1 = resultStatus;
                            //这里要调用同步支付宝支付结果
                            aPPNotify("2");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        WXPayment.paystate = 101;
                        // The failure branch resets paystate to 101 before this toast, so a later
                        // case 104 response can start a payment again.
                        Toast.makeText(SignFriendMemberActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * trade_no, out_trade_no and resultStatus1 stay empty strings until an Alipay result with
     * status 9000 is parsed in mHandler.
     */
    private String trade_no = "";
    private String out_trade_no = "";
    private String resultStatus1 = "";

    /**
     * @param status 描述
     *               处理同步以及支付状态的处理
     */
    public void aPPNotify(String status) {
        // Sends the stored trade numbers and status with the given pathway to the presenter and
        // records the call in the action trail.
        payPresenter.appNotify(user, trade_no, out_trade_no, resultStatus1, status);
        action.append("#paymentSyncNotify");
    }

    /*******
     * 添加亲友按钮
     */
    View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the presenter's dialog for adding a relative; a successful add comes back
            // through add(), which re-queries the list.
            kinshipPresenter.showKinshipDialog(SignFriendMemberActivity.this,user);
        }
    };


    /***
     * 选择和取消选择签约成员
     */
    //TODO 注意的点，是要先判断自己是否是会员，再去对别人购买会员
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The detail rows are rebuilt from currunMemFamilylist on every click, so their order
            // follows the order of selection, except that the user's own row always comes first.
            person_detail.removeAllViews();
            //1.变化操作（对号和文字变色），可以用两个id封个类进行操作，也可以用tag,还可以用两个id添加一个bean的形式
            for (int i = 0; i < lin_parent.getChildCount(); i++) {
                // Every child of lin_parent is visited, but only the clicked one changes; the
                // other children are only walked past.
                final View child = lin_parent.getChildAt(i);
                final ImageView ischecked = (ImageView) child.findViewById(R.id.ischecked);
                // The tag is the same MemberFamily object stored in the lists, so remove() and
                // contains() find it.
                MemberFamily selecPerson = (MemberFamily) view.getTag();
                //判断是否是我的会员列表进入
                if (!getIntent().getStringExtra("position").equals("MyMemberShipActivity")){
                    // The intent's "position" extra decides the flow on every click, the same way
                    // success() decided it when building the rows.
                    hasMe = true;
                    /**
                     * 点击对号改变十分复杂，需要理清楚的逻辑思路：
                     *
                     * 1.默认自己会员中已经购买了自己一个
                     * 2.选中的时候，要判断加钱
                     * 3.是否选择套餐，加钱类型
                     * 4.如果是自己，那么没选中时就是在一开始，
                     * 那么下面列表加自己不用加钱
                     * TODO 记住，数值改变要和界面变化同时进行
                     */
                    if (child == view) {
                        // A hidden checkmark means the row is currently unselected, so this branch
                        // selects it; the visible branch below deselects.
                        if (ischecked.getVisibility() == View.GONE) {
                            ischecked.setVisibility(View.VISIBLE);
                            if (i == 0) {
                                ((TextView) child.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#383838"));
                                    // Inserting at index 0 keeps the user's entry first, which
                                    // onChoiseClick relies on when it pairs the first entry
                                    // differently from friends.
                                    currunMemFamilylist.add(0, selecPerson);
                                    hasMe = true;
                                    totalPrice = StrUtils.add(totalPrice, signbean.getSignPrice());
                                for (int j = 0; j < currunMemFamilylist.size(); j++) {
                                    View step3View = inflater.inflate(R.layout.member_sign_chooseperson_item, null);
                                    ((TextView) step3View.findViewById(R.id.name)).setText(currunMemFamilylist.get(j).getName());
                                    ((TextView) step3View.findViewById(R.id.price)).setText(currunMemFamilylist.get(j).getSignPrice()+"元/年");
                                    person_detail.addView(step3View);
                                }
                            } else {
                                ((TextView) child.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#383838"));
                                // Friends are appended in click order after the user's entry.
                                currunMemFamilylist.add(selecPerson);
                                //判断是否选择套餐类型，然后计算其他的价钱
                                if (cb_friend_packs.isChecked()){
                                    // Worked example with sign price 100, friend price 50 and
                                    // package 20: with the user preselected the total is 100;
                                    // selecting a friend with the package checked sets friendPrice
                                    // to 70 and the total to 170.
                                    friendPrice = StrUtils.add(signbean.getSignFriendPrice(),spePack.getPrice());
                                    totalPrice = StrUtils.add(totalPrice, friendPrice);
                                    for (int j = 0; j < currunMemFamilylist.size(); j++) {
                                        View step3View = inflater.inflate(R.layout.member_sign_chooseperson_item, null);
                                        ((TextView) step3View.findViewById(R.id.name)).setText(currunMemFamilylist.get(j).getName());
                                        if (j==0){
                                            ((TextView) step3View.findViewById(R.id.price)).setText(currunMemFamilylist.get(j).getSignPrice()+"元/年");
                                        }else {
                                            ((TextView) step3View.findViewById(R.id.price)).setText(currunMemFamilylist.get(j).getSignPrice()+"+"+spePack.getPrice()+"元/年");
                                        }
                                        person_detail.addView(step3View);
                                    }

                                }else {
                                    // Without the package the same friend adds 50, giving 150 from
                                    // the preselected 100.
                                    friendPrice = signbean.getSignFriendPrice();
                                    totalPrice = StrUtils.add(totalPrice, friendPrice);
                                    for (int j = 0; j < currunMemFamilylist.size(); j++) {
                                        View step3View = inflater.inflate(R.layout.member_sign_chooseperson_item, null);
                                        ((TextView) step3View.findViewById(R.id.name)).setText(currunMemFamilylist.get(j).getName());
                                        ((TextView) step3View.findViewById(R.id.price)).setText(currunMemFamilylist.get(j).getSignPrice()+"元/年");
                                        person_detail.addView(step3View);
                                    }
                                }


                            }
                        } else {
                            if (i==0){
                                // Deselecting the user subtracts the user's sign price, e.g. 170
                                // drops to 70 when one friend with the package remains.
                                totalPrice = StrUtils.sub(totalPrice, signbean.getSignPrice());
                                currunMemFamilylist.remove(selecPerson);
                                ischecked.setVisibility(View.GONE);
                                ((TextView) child.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#989898"));

                                for (int j = 0; j < currunMemFamilylist.size(); j++) {
                                    View step3View = inflater.inflate(R.layout.member_sign_chooseperson_item, null);
                                    ((TextView) step3View.findViewById(R.id.name)).setText(currunMemFamilylist.get(j).getName());
                                    ((TextView) step3View.findViewById(R.id.price)).setText(currunMemFamilylist.get(j).getSignPrice()+"元/年");
                                    person_detail.addView(step3View);
                                }
                            }else {
                                // Deselecting a friend subtracts the stored friendPrice, e.g. 170
                                // goes back to 100 in the example above; the stored value comes
                                // from the most recent friend selection.
                                totalPrice = StrUtils.sub(totalPrice, friendPrice);
                                currunMemFamilylist.remove(selecPerson);
                                ischecked.setVisibility(View.GONE);
                                ((TextView) child.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#989898"));

                                for (int j = 0; j < currunMemFamilylist.size(); j++) {
                                    View step3View = inflater.inflate(R.layout.member_sign_chooseperson_item, null);
                                    ((TextView) step3View.findViewById(R.id.name)).setText(currunMemFamilylist.get(j).getName());
                                    if (j==0){
                                        ((TextView) step3View.findViewById(R.id.price)).setText(currunMemFamilylist.get(j).getSignPrice()+"元/年");
                                    }else {
                                        if (cb_friend_packs.isChecked()){
                                            ((TextView) step3View.findViewById(R.id.price)).setText(currunMemFamilylist.get(j).getSignPrice()+"+"+spePack.getPrice()+"元/年");
                                        }else {
                                            ((TextView) step3View.findViewById(R.id.price)).setText(currunMemFamilylist.get(j).getSignPrice()+"元/年");
                                        }
                                    }
                                    person_detail.addView(step3View);
                                }
                            }

                        }
                    }
                }else {
                    /**
                     * 我的会员--只为亲友购买
                     */
                    hasMe = false;
                    // Friends-only flow: every row is a friend, so price and detail rows are
                    // handled the same way for all of them.
                    if (child == view) {
                        if (ischecked.getVisibility() == View.GONE) {
                            ischecked.setVisibility(View.VISIBLE);
                            // friendPrice is recomputed from the checkbox on every click here, so
                            // selecting and deselecting with the same package setting cancel out:
                            // +70 then -70 in the example above.
                            if (cb_friend_packs.isChecked()){//选择套餐金额改变
                                friendPrice = StrUtils.add(signbean.getSignFriendPrice(),spePack.getPrice());
                            }else  {
                                friendPrice = signbean.getSignFriendPrice();
                            }
                            totalPrice = StrUtils.add(totalPrice, friendPrice);
                            ((TextView) child.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#383838"));
                            currunMemFamilylist.add(selecPerson);
                            for (int j = 0; j < currunMemFamilylist.size(); j++) {
                                View step3View = inflater.inflate(R.layout.member_sign_chooseperson_item, null);
                                ((TextView) step3View.findViewById(R.id.name)).setText(currunMemFamilylist.get(j).getName());
                                if (cb_friend_packs.isChecked()){
                                    ((TextView) step3View.findViewById(R.id.price)).setText(currunMemFamilylist.get(j).getSignPrice()+"+"+spePack.getPrice()+"元/年");
                                }else {
                                    ((TextView) step3View.findViewById(R.id.price)).setText(currunMemFamilylist.get(j).getSignPrice()+"元/年");
                                }
                                person_detail.addView(step3View);
                            }

                        } else {
                            // Recomputing here rather than reusing the stored value subtracts
                            // exactly what the current package setting adds.
                            if (cb_friend_packs.isChecked()){//选择套餐金额改变
                                friendPrice = StrUtils.add(signbean.getSignFriendPrice(),spePack.getPrice());
                            }else  {
                                friendPrice = signbean.getSignFriendPrice();
                            }
                            totalPrice = StrUtils.sub(totalPrice, friendPrice);
                            currunMemFamilylist.remove(selecPerson);
                            ischecked.setVisibility(View.GONE);
                            ((TextView) child.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#989898"));
                            for (int j = 0; j < currunMemFamilylist.size(); j++) {
                                View step3View = inflater.inflate(R.layout.member_sign_chooseperson_item, null);
                                ((TextView) step3View.findViewById(R.id.name)).setText(currunMemFamilylist.get(j).getName());
                                if (cb_friend_packs.isChecked()){
                                    ((TextView) step3View.findViewById(R.id.price)).setText(currunMemFamilylist.get(j).getSignPrice()+"+"+spePack.getPrice()+"元/年");
                                }else {
                                    ((TextView) step3View.findViewById(R.id.price)).setText(currunMemFamilylist.get(j).getSignPrice()+"元/年");
                                }
                                person_detail.addView(step3View);
                            }
                        }
                    }
                }

            }
            //更新按钮文字和合计
            if (currunMemFamilylist.size() == 0) {
                // With nobody selected the wording still follows the flow: the home flow keeps the
                // "you and friends" form.
                if (hasMe){
                    buy_bt.setText("为您和 0 位亲友签约");
                }else {
                    buy_bt.setText("为您的 0 位亲友签约");
                }
            } else {
                if (hasMe && currunMemFamilylist.contains(MemFamilylist.get(0))){
                    // When the user's own row is selected, one entry is the user's own,
                    // so the friend count is the size minus one. For example, the user and two
                    // friends show 2.
                    buy_bt.setText("为您和 " + (currunMemFamilylist.size()-1)+" 位亲友签约");//设置按钮文字
                }else {
                    buy_bt.setText("为您的 " + currunMemFamilylist.size()+" 位亲友签约");//设置按钮文字
                }
            }
            // The total is shown as the raw double, e.g. 170.0 shows as 170.0, since df is not
            // used for this text.
            total_text.setText("合计："+totalPrice+"元");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; request code 999 is passed to the presenter as a
        // contact pick, and other codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 999:
                    kinshipPresenter.onActivityResultForContact(data);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void agree(MemberFamily memberFamily) {

    }

    @Override
    public void delete(MemberFamily memberFamily) {

    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }
}
