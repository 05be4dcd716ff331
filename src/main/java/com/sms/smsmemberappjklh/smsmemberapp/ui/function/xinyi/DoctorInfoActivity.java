/*
 * Shows one doctor's profile, fetched by the "doctorId" intent extra, and lets the member sign
 * with, add, book or share that doctor. initView injects the views, builds the presenters and
 * fires the first queries. Replies arrive through the view callbacks, chiefly request (switched on
 * codes 106, 109 and 112), getSignStatus, signStatus and getCode, and they fill the shared fields
 * doctorDetail, isContract, myContract and signDoctorStatuslist. Most click handlers do nothing
 * until doctorDetail is set. Signing runs from the sign button through the protocol dialog and
 * SignDoctorVerificationActivity back into onActivityResult; sharing runs from the platform
 * chooser, which sets tag, through the reasons dialog to getCode.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.api.IBase;
import com.sms.smsmemberappjklh.smsmemberapp.bean.AcademicContent;
import com.sms.smsmemberappjklh.smsmemberapp.bean.AwardContent;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorDetail;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecord;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Goods;
import com.sms.smsmemberappjklh.smsmemberapp.bean.IndustryGroupsContent;
import com.sms.smsmemberappjklh.smsmemberapp.bean.InsuranceAcceptedContent;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.PubThesises;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignDoctorStatus;
import com.sms.smsmemberappjklh.smsmemberapp.bean.TeachingContent;
import com.sms.smsmemberappjklh.smsmemberapp.bean.TrainContents;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.callback.DoctorManager;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.affection.KinshipPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.DoctorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.XinYiSearchPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface.KinshipIntface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.DoctorHandlerInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.XinyiSearchInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.SignDoctorOneActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.SignDoctorTwoActivity1;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.SignDoctorVerificationActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CircleImageView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomGridView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.SignPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.SignInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.ConstSettings;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生资料页面
 */
public class DoctorInfoActivity extends BaseActivity implements
        XinyiSearchInterface, DoctorHandlerInterface, SignInterface,
        KinshipIntface, XinyiMydoctorInterface {
    @ViewInject(R.id.img_head)
    private ImageView img_head;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    /**
     * Add-to-team control. The 106 reply sets its background and clickability from getIsTeam and
     * DoctorManager, and addSuccess turns it off. Taps go to onaddClick, which sends
     * addRecommendDoctor only once the detail is loaded.
     */
    @ViewInject(R.id.tv_addorremove)
    private ImageView tv_addorremove;
    /**
     * Star display. Its rating is parsed from the detail's getAssLevel text.
     */
    @ViewInject(R.id.rb_level)
    private RatingBar rb_level;
    @ViewInject(R.id.tv_info)
    private TextView tv_info;
    @ViewInject(R.id.tv_sex)
    private TextView tv_sex;
    @ViewInject(R.id.tv_age)
    private TextView tv_age;
    @ViewInject(R.id.tv_commend)
    private TextView tv_commend;
    @ViewInject(R.id.tv_hos)
    private TextView tv_hos;

    @ViewInject(R.id.tv_addr)
    private TextView tv_addr;
    /**
     * Signed badge. It becomes visible when the detail's isContract is nonzero, when the
     * verification page returns myContract "1", or when signStatus reports "102". In this class
     * only the detail reply hides it, when isContract is 0.
     */
    @ViewInject(R.id.img_signstatus)
    private ImageView img_signstatus;
    @ViewInject(R.id.education)
    private TextView education;
    @ViewInject(R.id.graduatedSchool)
    private TextView graduatedSchool;
    /**
     * Invite image. The detail reply picks its drawable from getIsWork, and disables it when the
     * doctor is not working or when this page was opened with position "SignDoctorTwoActivity1".
     */
    @ViewInject(R.id.img_invite)
    private ImageView img_invite;
    /**
     * 这是签约按钮的布局
     */
    @ViewInject(R.id.sign_img)
    private ImageView sign_img;
    /**
     * Sends the detail, network and protocol queries and addRecommendDoctor for this page.
     */
    private XinYiSearchPresenter presenter;
    /**
     * Used only by the reasons dialog's submit button, for addInviteMember.
     */
    private DoctorPresenter doctorpresenter;
    /**
     * The same name goes to MobclickAgent.onPageStart in onResume and to onPageEnd in onPause, so
     * the two calls pair up for this page.
     */
    private final String mPageName = "DoctorInfoActivity";
    /**
     * Trace of the requests made since the last pause. Each request appends a "#name" tag, and
     * onPause sends the whole string and then empties it. A first open followed by a pause sends
     * "#queryMemberContract#showDoctorDesc#getDoctorNetwork#queryMemberContract", because initView
     * and onResume both append the contract query.
     */
    private StringBuffer action = new StringBuffer();

    /**
     * Start time of the current visit. It is reset in each onResume and sent with the end time in
     * onPause; it is empty until the first onResume.
     */
    private String accessTime = "";// 访问时间

    /**
     * Runs queryMemberContract on open and on every resume, and addFamilyMemberContract from the
     * kinship dialog's button.
     */
    private SignPresenter signPresenter;
    /**
     * Used only after signStatus reports "102", to query family member sign-ups.
     */
    private KinshipPresenter kinshipPresenter;

    /**
     * Contracts checked by onSignClick. getSignStatus replaces the contents only when it gets a
     * non-empty list, so a null or empty reply leaves the previous entries in place. Before the
     * first reply the list is empty, and onSignClick goes straight to the protocol request.
     */
    List<SignDoctorStatus> signDoctorStatuslist = new ArrayList<SignDoctorStatus>();

    /**
     * These three are set by showKinShipDialog. The shared onClickListener reads lin_parent and
     * buy_bt, so it works only on rows built by that dialog.
     */
    LayoutInflater inflater;
    LinearLayout lin_parent;
    Button buy_bt;

    /**
     * Null until a 106 reply with code 1 parses into a detail. The visit, sign, buy and add
     * handlers check it first, and getDoctorId returns "" while it is null.
     */
    private DoctorDetail doctorDetail = null;
    /**
     * Copied from the detail's getIsContract and set to 1 by signStatus "102". It is passed as the
     * "IsContract" extra to both booking pages.
     */
    private int isContract = 0;// 判断该医生是否已经签约 0为未签约 1为已签约

    public DoctorInfoActivity() {
    }

    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        // umeng ↓
        MobclickAgent.onPageStart(mPageName); // 统计页面
        MobclickAgent.onResume(this); // 统计时长

        // The contracts are queried again each time the page comes back to the front, for example
        // after the verification page closes, so the list that onSignClick checks stays current.
        // On first open this repeats the query initView already sent.
        signPresenter.queryMemberContract(user);
        action.append("#queryMemberContract");
        // New visit start time. onPause reports it together with the pause time, so each
        // resume-to-pause span is sent as one report.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        // The order here is: analytics page end, then the monitor report of the trace gathered
        // since the last pause, then clearing that trace, so the next visit starts with an empty
        // one.
        AtyModule.getinstance().onPause(this);
        super.onPause();

        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        // Reports the page "医生资料" with the trace in action, the current time as the end and
        // accessTime as the start. The member id is read from the inherited user field, so that
        // field must be set before the first pause.
        MonitorPresenter.updateMonitor(user, SApplication.model,
                PackageUtils.versionName, user.getMemberId(), "医生资料",
                action.toString(), DateUtil
                        .getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        action.delete(0, action.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because ViewUtils.inject and the layout-param
        // casts there look up views in it.
        setContentView(R.layout.activity_doctorinfo);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // Injection comes before the first use of any injected view, including sign_img and
        // iv_visits_img, which are resized at the end of this method.
        ViewUtils.inject(this);
        setLeft(R.drawable.main_titlt_back);
        setTitle("医生资料");
        setRight(R.drawable.mz_share);

        // The presenters are built before any query below uses them. Each is given this activity,
        // which implements the view interfaces they take.
        signPresenter = new SignPresenter(this);
        presenter = new XinYiSearchPresenter(this);
        doctorpresenter = new DoctorPresenter(this);
        kinshipPresenter = new KinshipPresenter(this);
        // mydoctorPresenter is declared further down the class but created here with the others;
        // onVisitsClick is its only user.
        mydoctorPresenter = new MydoctorPresenter(this);
        // 查询用户的全部签约信息
        signPresenter.queryMemberContract(user);
        action.append("#queryMemberContract");
        // The detail and network queries both use the raw "doctorId" extra. The trace records the
        // detail query as "#showDoctorDesc".
        presenter.searchDoctorDetail(user, getIntent().getStringExtra(
                "doctorId"));
        action.append("#showDoctorDesc");

        presenter.getDoctorNetwork(user,
                getIntent().getStringExtra("doctorId"));
        action.append("#getDoctorNetwork");
        // Sizes below follow a 750-unit design width: value * widthPixels / 750, multiplied first
        // and truncated at the end. On a 1080-pixel-wide screen the sign button is 76 * 1080 / 750
        // = 109 px high and 152 * 1080 / 750 = 218 px wide.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sign_img
                .getLayoutParams();
        lp.height = dm.widthPixels * 76 / 750;
        lp.width = dm.widthPixels * 152 / 750;
        // The top margin of 750 units equals the full screen width, 1080 px in the example. The
        // 24-unit right margin is 34 px.
        lp.setMargins(0, dm.widthPixels * 750 / 750, dm.widthPixels * 24 / 750,
                0);
        sign_img.setLayoutParams(lp);
        // The visit button gets the same 152 by 76 unit size as the sign button but a 30-unit top
        // margin, which is 43 px on a 1080-pixel screen. The cast holds only while both buttons
        // sit in a RelativeLayout.
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) iv_visits_img
                .getLayoutParams();
        lps.height = dm.widthPixels * 76 / 750;
        lps.width = dm.widthPixels * 152 / 750;
        lps.setMargins(0, dm.widthPixels * 30 / 750, dm.widthPixels * 24 / 750,
                0);
        iv_visits_img.setLayoutParams(lps);
    }

    @OnClick(R.id.tv_left)
    public void onLeftClick(View v) {
        DoctorInfoActivity.this.finish();
    }

    @ViewInject(R.id.iv_visits_img)
    private ImageView iv_visits_img;

    /**
     * Asks for the doctor's visit schedule with service code "80003". Nothing is sent before the
     * detail has loaded. The 112 branch of request reads a service id from a reply and opens the
     * booking page.
     */
    @OnClick(R.id.iv_visits_img)
    public void onVisitsClick(View v) {// 点击了出诊按钮，通过该医生Id查找出他的出诊时间表
        if (doctorDetail != null) {
            mydoctorPresenter.queryDoctorScheduleService(user,
                    doctorDetail.getDoctorId(), "80003");
            action.append("#queryDoctorScheduleService");
        }
    }

    /**
     * There are two checks over the user's current contracts. j marks that this doctor is already
     * signed. i marks that another signed doctor has type "108005" and the same type as this
     * doctor. The already-signed message takes priority. An empty list goes straight to the
     * agreement request. Nothing happens until the detail reply has arrived.
     */
    @OnClick(R.id.sign_img)
    public void onSignClick(View v) {
        if (doctorDetail == null) {
            return;
        }
        int j = 0;// 判断是否签约过该医生
        int i = 0;// 判断是否有签约过全科医生
        // Each contract is compared with this doctor. A doctor-id match sets j and skips the type
        // test for that entry. For example, with one contract for doctor A of type "108005",
        // viewing doctor B of type "108005" sets i and shows the one-doctor toast, while viewing A
        // sets j.
        if (signDoctorStatuslist.size() > 0) {
            for (int a = 0; a < signDoctorStatuslist.size(); a++) {
                if (signDoctorStatuslist.get(a).getDoctorId()
                        .equals(doctorDetail.getDoctorId())) {
                    j = 1;
                } else {
                    // Both the stored contract and this doctor must have type "108005". A shared
                    // type of any other value does not block signing.
                    if (signDoctorStatuslist.get(a).getDoctorType()
                            .equals("108005")
                            && doctorDetail.getDoctorType()
                            .equals(signDoctorStatuslist.get(
                                    a).getDoctorType())) {
                        i = 1;
                    }
                }
            }
        }
        if (j != 0) {
            MyTools.showToast(this, "您已签约过该医生");
        } else {
            if (i != 0) {
                MyTools.showToast(this, "您只能签约一位全科医生");
            } else {
                // 先请求签约协议，在弹窗中展示后再跳转到签约验证页面
                presenter.queryContractprotocol(user,
                        doctorDetail.getOrgId());
                action.append("#queryContractprotocol");
            }
        }
    }

    /**
     * Replaced on each showProtocolDialog call; the cancel and submit handlers dismiss whichever
     * instance was built last.
     */
    ShowDialog showProtocalDialog;

    /**
     * Builds and shows the agreement dialog. The protocol path from the 109 reply is loaded in a
     * WebView, and submit can't be clicked until the box is ticked. Sizes use the same 750-unit
     * scaling as initView.
     */
    private void showProtocolDialog(String Protocalurl) {
        showProtocalDialog = new ShowDialog(this);
        // 先初始化需要加载的弹出布局
        View view = this.getLayoutInflater().inflate(R.layout.protocal_dialog,
                null);
        // 调用
        showProtocalDialog.showDialog(view, 1,
                this.getWindowManager());

        // 然后查找布局里面相应的控件
        TextView title_text = (TextView) view.findViewById(R.id.title_text);
        ImageView cancel_bt = (ImageView) view.findViewById(R.id.cancel_bt);
        final WebView webView = (WebView) view.findViewById(R.id.web_view);
        View viewss = view.findViewById(R.id.view);
        CheckBox check_box = (CheckBox) view.findViewById(R.id.check_box);
        final Button submit = (Button) view.findViewById(R.id.submit);

        LinearLayout cancel_bt_layout = (LinearLayout) view
                .findViewById(R.id.cancel_bt_layout);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        RelativeLayout.LayoutParams lp0 = (RelativeLayout.LayoutParams) title_text
                .getLayoutParams();
        // Text sizes use raw pixels (COMPLEX_UNIT_PX), so they scale with the screen width instead
        // of the user's font setting. On a 1080-pixel screen the title is 38 * 1080 / 750 = 54 px,
        // with a 57-pixel top margin.
        lp0.setMargins(0, dm.widthPixels * 40 / 750, 0, 0);
        title_text.setLayoutParams(lp0);
        title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, dm.widthPixels * 38
                / 750);
        title_text.setText("签约家庭医生服务协议");

        // The close icon is 30 by 30 units, 43 px on a 1080-pixel screen. The padding set on its
        // parent layout, which carries the click listener, makes the tap area larger than the
        // icon. Each side adds the icon's own padding to the scaled amount.
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) cancel_bt
                .getLayoutParams();
        lp1.height = dm.widthPixels * 30 / 750;
        lp1.width = dm.widthPixels * 30 / 750;
        cancel_bt.setLayoutParams(lp1);
        cancel_bt_layout
                .setPadding(
                        cancel_bt.getPaddingLeft() + dm.widthPixels * 30 / 750,
                        cancel_bt.getPaddingTop() + dm.widthPixels * 40 / 750,
                        cancel_bt.getPaddingRight() + dm.widthPixels * 30 / 750,
                        cancel_bt.getPaddingBottom() + dm.widthPixels * 30
                                / 750);

        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) webView
                .getLayoutParams();
        // The WebView is 642 units high, 924 px on a 1080-pixel screen, and its 24-unit side
        // margins match the divider below.
        lp2.height = dm.widthPixels * 642 / 750;
        lp2.setMargins(dm.widthPixels * 24 / 750, dm.widthPixels * 50 / 750,
                dm.widthPixels * 24 / 750, 0);
        webView.setLayoutParams(lp2);

        WebSettings webSettings = webView.getSettings();
        webView.requestFocus();
        webView.setHorizontalScrollBarEnabled(false);// 不让它横向滚动条出现
        // JavaScript is on. Wide viewport plus overview mode makes the page open zoomed out to the
        // view's width, and the built-in zoom lets the user enlarge it.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(true);
        // 用webview加载该网址
        webView.loadUrl(IBase.domainName + "/hoffice/" + Protocalurl);
        // Link taps load in this same WebView, and returning true tells the WebView that the
        // navigation was handled here. The client is set after loadUrl and governs navigations the
        // page starts later.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view,
                                                    final String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // The divider gets the same 24-unit side margins as the WebView, so the two line up.
        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) viewss
                .getLayoutParams();
        lp3.setMargins(dm.widthPixels * 24 / 750, 0, dm.widthPixels * 24 / 750,
                0);
        viewss.setLayoutParams(lp3);

        // The checkbox has a 38-unit top margin and a 26-unit text size, which are 54 px and 37 px
        // on a 1080-pixel screen.
        LinearLayout.LayoutParams lp4 = (LinearLayout.LayoutParams) check_box
                .getLayoutParams();
        lp4.setMargins(0, dm.widthPixels * 38 / 750, 0, 0);
        check_box.setLayoutParams(lp4);
        check_box.setTextSize(TypedValue.COMPLEX_UNIT_PX, dm.widthPixels * 26
                / 750);
        check_box.setText("同意《签约家庭医生服务协议》");

        // Submit is 500 by 80 units, 720 by 115 px on a 1080-pixel screen, with its text at 30
        // units.
        LinearLayout.LayoutParams lp5 = (LinearLayout.LayoutParams) submit
                .getLayoutParams();
        lp5.height = dm.widthPixels * 80 / 750;
        lp5.width = dm.widthPixels * 500 / 750;
        lp5.setMargins(0, dm.widthPixels * 38 / 750, 0, dm.widthPixels * 50
                / 750);
        submit.setLayoutParams(lp5);
        submit.setTextSize(TypedValue.COMPLEX_UNIT_PX, dm.widthPixels * 30
                / 750);

        // Closing only dismisses the dialog. No request is made, and the sign button stays as it
        // was.
        cancel_bt_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showProtocalDialog.dismiss();
            }
        });

        // This listener keeps whether submit can be clicked in step with the box. The starting
        // state is set from the box after the click listener below.
        check_box.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    submit.setBackgroundResource(R.drawable.yuanjiao_button_yes);
                    submit.setClickable(true);
                } else {
                    submit.setBackgroundResource(R.drawable.yuanjiao_button_no);
                    submit.setClickable(false);
                }
            }
        });

        // Submit dismisses the dialog and opens the verification page with request code 1002, the
        // code onActivityResult waits for. "signto" is set to "member" here.
        submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showProtocalDialog.dismiss();
                // 跳转到签约验证界面
                Intent intent = new Intent(DoctorInfoActivity.this,
                        SignDoctorVerificationActivity.class);
                intent.putExtra("signto", "member");
                // The doctor id is taken from this page's own intent, not from doctorDetail.
                intent.putExtra("doctorId", getIntent().getStringExtra(
                        "doctorId"));
                DoctorInfoActivity.this.startActivityForResult(intent, 1002);
            }
        });
        // This runs after setOnClickListener because setting a click listener makes a View
        // clickable; if it ran earlier, an unticked box could still submit. Only clickability is
        // set here, so the button's starting background is whatever the layout gives it.
        submit.setClickable(check_box.isChecked());

    }

    /**
     * Network errors reported by the presenters produce no message on this page.
     */
    @Override
    public void showNetWorkError(int requestCode) {

    }

    /**
     * Any text a presenter passes here is shown as a toast.
     */
    @Override
    public void checkLoginToast(String text) {
        MyTools.showToast(this, text);
    }

    /**
     * Hands the inherited preferences helper, and below it the inherited user, to the presenters
     * that ask for them.
     */
    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return preferencesUtil;
    }


    @Override
    public User getUser_2() {
        return user;
    }

    /**
     * Profile text fields and lists filled by the 106 branch of request. Each CustomListView gets
     * an adapter only when its source text is non-empty.
     */
    @ViewInject(R.id.doctorAbout)
    private TextView doctorAbout;
    @ViewInject(R.id.bangongdizhi)
    private TextView bangongdizhi;
    @ViewInject(R.id.planContent)
    private TextView planContent;
    @ViewInject(R.id.specialtiesContent)
    private CustomListView specialtiesContent;
    @ViewInject(R.id.trainContent)
    private CustomListView trainContent;
    @ViewInject(R.id.industryGroupsContent)
    private CustomListView industryGroupsContent;
    @ViewInject(R.id.awardContent)
    private CustomListView awardContent;
    @ViewInject(R.id.teachingContent)
    private CustomListView teachingContent;
    @ViewInject(R.id.pubThesises)
    private CustomListView pubThesises;
    @ViewInject(R.id.academicContent)
    private CustomListView academicContent;
    @ViewInject(R.id.insuranceAcceptedContent)
    private CustomListView insuranceAcceptedContent;

    /**
     * Replies arrive here keyed by request code. A null or empty response is dropped before any
     * parsing, and codes other than 106, 109 and 112 fall through the switch untouched.
     */
    @Override
    public void request(String responses, int requestCode) {
        if (TextUtils.isEmpty(responses))
            return;
        switch (requestCode) {
        case 106:// 医生详情
            try {

                // Only code 1 counts as success in this branch. Any other code leaves the page as
                // it is and doctorDetail unchanged.
                CheckMessage check_msg = JsonAnalysis.getCheckMessage(
                        responses);
                if (check_msg.code == 1) {
                    // If the parse returns null, no view is filled, but doctorDetail is still
                    // overwritten, so the guarded click handlers stop acting again.
                    doctorDetail = JsonAnalysis
                            .getDoctorDetail(responses);
                    if (doctorDetail != null) {
                        isContract = doctorDetail.getIsContract();
                        if (isContract != 0) {
                            img_signstatus.setVisibility(View.VISIBLE);
                        } else {
                            img_signstatus.setVisibility(View.GONE);
                        }
                        // An IsWork of 0 shows the greyed invite image and disables it. Otherwise
                        // the active image is shown, and clickability depends on the "position"
                        // extra.
                        if (doctorDetail.getIsWork() == 0) {
                            img_invite
                                    .setImageResource(R.drawable.xinyi_doctorinfo_noinvite);
                            img_invite.setClickable(false);
                        } else {
                            img_invite
                                    .setImageResource(R.drawable.xinyi_doctorinfo_invite);
                            if (getIntent().getStringExtra(
                                    "position").equals(
                                    "SignDoctorTwoActivity1"))// 不能点击
                            {
                                img_invite.setClickable(false);
                            } else {
                                img_invite.setClickable(true);
                            }
                        }
                        // Name, job title and education are joined with single spaces. The last
                        // two are converted by the detail's jobtitle and geteducat methods.
                        tv_name.setText(doctorDetail.getName()
                                + " "
                                + doctorDetail.jobtitle(doctorDetail
                                .getJobTitle())+" "+doctorDetail.geteducat(doctorDetail.getEducation()));// 名字和学科职位

                        // The level text is parsed as a float, so "4.5" sets a rating of 4.5.
                        rb_level.setRating(Float
                                .parseFloat(doctorDetail
                                        .getAssLevel()));// 星级图标

                        // A non-empty head path is loaded from SApplication.BASEURL plus that
                        // path. Otherwise displayImage with null first cancels any load still
                        // bound to the view, so that load can't replace the default picture set
                        // just after.
                        if (!TextUtils.isEmpty(doctorDetail
                                .getHeadPic())) {
                            ImageLoader.getInstance().displayImage(
                                    SApplication.BASEURL
                                            + doctorDetail.getHeadPic(),
                                    img_head);
                        } else {
                            ImageLoader.getInstance().displayImage(
                                    null, img_head);
                            // Sex code "302001" picks the male default picture and any other value
                            // picks the female one. The sex label below compares against
                            // ConstSettings.MAN.
                            if (doctorDetail.getSex().equals("302001")) {
                                img_head.setImageResource(R.drawable.doctorman_default_head_img);
                            } else {
                                img_head.setImageResource(R.drawable.doctorwoman_default_head_img);
                            }
                        }

                        tv_info.setText(doctorDetail.getSection());// 科室
                        // Any sex value not equal to ConstSettings.MAN is shown as "女", after a
                        // leading tab.
                        tv_sex.setText("\t"
                                + (ConstSettings.MAN.equals(doctorDetail
                                .getSex()) ? "男"
                                : "女"));// 性别
                        tv_age.setText("\t"
                                + doctorDetail.getAge()
                                + "岁");// 年龄
                        // Review count with the "条" unit, so 12 shows "12条".
                        tv_commend.setText(doctorDetail.getAssCount()+"条");
                        tv_hos.setText(doctorDetail.getHosName());

                        tv_addr.setText(doctorDetail
                                .getDetailAddress());// 医院地址

                        graduatedSchool.setText(doctorDetail.getGraduatedSchool());
                        education.setText(doctorDetail.geteducat(doctorDetail.getEducation()));
                        // The office address shows the same detail address as tv_addr.
                        bangongdizhi.setText(doctorDetail
                                .getDetailAddress());
                        planContent.setText(doctorDetail
                                .getPlanContent());
                        doctorAbout.setText(doctorDetail
                                .getDoctorAbout());

                        // DoctorManager holds the ids added through addSuccess. The isTeam test
                        // below sets the same two properties again, so its result is the state the
                        // control ends with.
                        if (DoctorManager.getInstance().isExsit(
                                getIntent().getStringExtra("doctorId"))) {
                            tv_addorremove.setClickable(false);
                            tv_addorremove
                                    .setBackgroundResource(R.drawable.adddoctor);
                        } else {
                            tv_addorremove
                                    .setBackgroundResource(R.drawable.yesadddoctor);
                            tv_addorremove.setClickable(true);
                        }

                        // A doctor already added (DoctorManager) or on the team (isTeam) is not
                        // addable.
                        if (doctorDetail.getIsTeam()==0 && !DoctorManager.getInstance().isExsit(getIntent().getStringExtra("doctorId")))
                        {
                            tv_addorremove
                                    .setBackgroundResource(R.drawable.yesadddoctor);
                            tv_addorremove.setClickable(true);
                        }
                        else
                        {
                            tv_addorremove
                                    .setBackgroundResource(R.drawable.adddoctor);
                            tv_addorremove.setClickable(false);
                        }

                        if(!doctorDetail.getSpecialtiesContent().equals("")&&doctorDetail.getSpecialtiesContent()!=null)
                        {
                            // Specialty text is a "#"-separated list of entries, each "a/b". Only
                            // b is shown, numbered by entry position, so "x/A#y/B" gives "1.A" and
                            // "2.B". An entry with no "/" or no second field is dropped but keeps
                            // its number, so "abc#y/B" gives only "2.B". A single entry shows b
                            // unnumbered, or the whole text when it has no "/".
                            List<String> now = new ArrayList<String>();
                            if (doctorDetail.getSpecialtiesContent().contains("#")) {
                                String[] entries = doctorDetail.getSpecialtiesContent().split("#");//处理网络医生那里传来的专科特长数据
                                for (int x = 0; x < entries.length; x++) {
                                    if (entries[x].contains("/")) {
                                        String[] fields = entries[x].split("/");
                                        if(fields.length>=2){
                                            now.add((x + 1) + "." + fields[1]);
                                        }
                                    }
                                }
                            } else {
                                if(doctorDetail.getSpecialtiesContent().contains("/")){
                                    String[] fields = doctorDetail.getSpecialtiesContent().split("/");
                                    if(fields.length>=2){
                                        now.add(fields[1]);
                                    }
                                }else{
                                    now.add(doctorDetail.getSpecialtiesContent());
                                }
                            }
                            specialtiesContent
                                    .setAdapter(new CommonAdapter<String>(
                                            this,
                                            now,
                                            R.layout.list_item_specialtiescontent) {
                                        @Override
                                        public void convert(ViewHolder helper, String item) {
                                            helper.setText(R.id.info, item);
                                        }
                                    });
                            // The empty view tv_specialtiesContent appears when the list ends up
                            // with no rows. It is attached only in this branch, so empty specialty
                            // text sets neither an adapter nor an empty view.
                            specialtiesContent.setEmptyView(findViewById(R.id.tv_specialtiesContent));
                        }

                        if(!doctorDetail.getTrainContent().equals(""))
                        {
                            // Training entries are "org/date" pairs split on "#"; "A/2010#B/2012"
                            // gives two rows. The plain split drops trailing empty fields, so "A/"
                            // has one field and is skipped. Unlike specialties, a single entry
                            // without "/" adds nothing.
                            List<TrainContents> temp = new ArrayList<TrainContents>();
                            if (doctorDetail.getTrainContent().contains("#")) {
                                String[] entries = doctorDetail.getTrainContent().split(
                                        "#");
                                for (int x = 0; x < entries.length; x++) {

                                    if (entries[x].contains("/")) {
                                        String[] fields = entries[x].split("/");
                                        if(fields.length>=2){
                                            TrainContents TrainContents = new TrainContents();
                                            TrainContents.setOrgName(fields[0]);
                                            TrainContents.setDate(fields[1]);
                                            temp.add(TrainContents);
                                        }
                                    }
                                }
                            } else {
                                if(doctorDetail.getTrainContent().contains("/")){
                                    String[] fields = doctorDetail.getTrainContent().split("/");
                                    if(fields.length>=2){
                                        TrainContents TrainContents = new TrainContents();
                                        TrainContents.setOrgName(fields[0]);
                                        TrainContents.setDate(fields[1]);
                                        temp.add(TrainContents);
                                    }
                                }
                            }
                            trainContent
                                    .setAdapter(new CommonAdapter<TrainContents>(
                                            this,
                                            temp,
                                            R.layout.list_item_traincontent) {
                                        @Override
                                        public void convert(ViewHolder helper,
                                                            TrainContents item) {
                                            helper.setText(R.id.orgName,
                                                    item.getOrgName());
                                            helper.setText(R.id.date,
                                                    item.getDate());
                                        }
                                    });
                        }


                        if(!doctorDetail.getIndustryGroupsContent().equals(""))
                        {
                            // Industry-group entries are "org/title/date". The -1 limit keeps
                            // trailing empty fields, so "A/B/" yields three fields and a row with
                            // an empty date, where a plain split would yield two and drop it.
                            // Fields past the third are ignored.
                            List<IndustryGroupsContent> temp = new ArrayList<IndustryGroupsContent>();
                            if (doctorDetail.getIndustryGroupsContent().contains("#")) {
                                String[] entries = doctorDetail.getIndustryGroupsContent()
                                        .split("#");
                                for (int x = 0; x < entries.length; x++) {

                                    if (entries[x].contains("/")) {
                                        String[] fields = entries[x].split("/", -1);
                                        if(fields.length>=3){
                                            IndustryGroupsContent IndustryGroupsContent = new IndustryGroupsContent();
                                            IndustryGroupsContent.setOrgName(fields[0]);
                                            IndustryGroupsContent.setJobtitle(fields[1]);
                                            IndustryGroupsContent.setDate(fields[2]);
                                            temp.add(IndustryGroupsContent);
                                        }
                                    }
                                }
                            } else {
                                if(doctorDetail.getIndustryGroupsContent().contains("/")){
                                    String[] fields = doctorDetail.getIndustryGroupsContent()
                                            .split("/", -1);
                                    if(fields.length>=3){
                                        IndustryGroupsContent IndustryGroupsContent = new IndustryGroupsContent();
                                        IndustryGroupsContent.setOrgName(fields[0]);
                                        IndustryGroupsContent.setJobtitle(fields[1]);
                                        IndustryGroupsContent.setDate(fields[2]);
                                        temp.add(IndustryGroupsContent);
                                    }
                                }
                            }
                            industryGroupsContent
                                    .setAdapter(new CommonAdapter<IndustryGroupsContent>(
                                            this,
                                            temp,
                                            R.layout.list_item_industrygroupscontent) {
                                        @Override
                                        public void convert(ViewHolder helper,
                                                            IndustryGroupsContent item) {
                                            helper.setText(R.id.orgName,
                                                    item.getOrgName());
                                            helper.setText(R.id.jobtitle,
                                                    item.getJobtitle());
                                            helper.setText(R.id.date,
                                                    item.getDate());
                                        }
                                    });
                        }

                        if(!doctorDetail.getAwardContent().equals(""))
                        {
                            // Award entries are "award/date", split without a limit, so "Prize/"
                            // has a single field and is dropped. Any fields past the second are
                            // ignored.
                            List<AwardContent> temp = new ArrayList<AwardContent>();
                            if (doctorDetail.getAwardContent().contains("#")) {
                                String[] entries = doctorDetail.getAwardContent().split(
                                        "#");
                                for (int x = 0; x < entries.length; x++) {
                                    if (entries[x].contains("/")) {
                                        String[] fields = entries[x].split("/");
                                        if(fields.length>=2){
                                            AwardContent AwardContent = new AwardContent();
                                            AwardContent.setAward(fields[0]);
                                            AwardContent.setDate(fields[1]);
                                            temp.add(AwardContent);
                                        }
                                    }
                                }
                            } else {
                                if(doctorDetail.getAwardContent().contains("/")){
                                    String[] fields = doctorDetail.getAwardContent().split("/");
                                    if(fields.length>=2){
                                        AwardContent AwardContent = new AwardContent();
                                        AwardContent.setAward(fields[0]);
                                        AwardContent.setDate(fields[1]);
                                        temp.add(AwardContent);
                                    }
                                }
                            }
                            awardContent
                                    .setAdapter(new CommonAdapter<AwardContent>(
                                            this,
                                            temp,
                                            R.layout.list_item_awardcontent) {
                                        @Override
                                        public void convert(ViewHolder helper,
                                                            AwardContent item) {
                                            helper.setText(R.id.award, item.getAward());
                                            helper.setText(R.id.date, item.getDate());
                                        }
                                    });
                        }

                        if(!doctorDetail.getTeachingContent().equals(""))
                        {
                            // Teaching entries use the same "org/title/date" layout and -1 split
                            // as the industry groups, so "A/B/" still makes a row with an empty
                            // date.
                            List<TeachingContent> temp = new ArrayList<TeachingContent>();
                            if (doctorDetail.getTeachingContent().contains("#")) {
                                String[] entries = doctorDetail.getTeachingContent().split(
                                        "#");
                                for (int x = 0; x < entries.length; x++) {

                                    if (entries[x].contains("/")) {
                                        String[] fields = entries[x].split("/", -1);
                                        if(fields.length>=3){
                                            TeachingContent TeachingContent = new TeachingContent();
                                            TeachingContent.setOrgName(fields[0]);
                                            TeachingContent.setJobtitle(fields[1]);
                                            TeachingContent.setDate(fields[2]);
                                            temp.add(TeachingContent);
                                        }
                                    }
                                }
                            } else {
                                if(doctorDetail.getTeachingContent().contains("/")){
                                    String[] fields = doctorDetail.getTeachingContent().split("/",
                                            -1);
                                    if(fields.length>=3){
                                        TeachingContent TeachingContent = new TeachingContent();
                                        TeachingContent.setOrgName(fields[0]);
                                        TeachingContent.setJobtitle(fields[1]);
                                        TeachingContent.setDate(fields[2]);
                                        temp.add(TeachingContent);
                                    }
                                }
                            }
                            teachingContent
                                    .setAdapter(new CommonAdapter<TeachingContent>(
                                            this,
                                            temp,
                                            R.layout.list_item_teachingcontent) {
                                        @Override
                                        public void convert(ViewHolder helper,
                                                            TeachingContent item) {
                                            helper.setText(R.id.orgName,
                                                    item.getOrgName());
                                            helper.setText(R.id.jobtitle,
                                                    item.getJobtitle());
                                            helper.setText(R.id.date,
                                                    item.getDate());
                                        }
                                    });
                        }
                        if(!doctorDetail.getPubThesises().equals(""))
                        {
                            // Thesis entries put the date second and the place third, as
                            // "name/date/address", unlike the teaching and group entries, where
                            // the date comes last. With the -1 split, "T/2015/" gives a row with
                            // an empty address.
                            List<PubThesises> temp = new ArrayList<PubThesises>();
                            if (doctorDetail.getPubThesises().contains("#")) {
                                String[] entries = doctorDetail.getPubThesises().split("#");
                                for (int x = 0; x < entries.length; x++) {
                                    if (entries[x].contains("/")) {
                                        String[] fields = entries[x].split("/",-1);
                                        if(fields.length>=3){
                                            PubThesises pubthesis = new PubThesises();
                                            pubthesis.setName(fields[0]);
                                            pubthesis.setDate(fields[1]);
                                            pubthesis.setAddress(fields[2]);
                                            temp.add(pubthesis);
                                        }
                                    }
                                }
                            } else {
                                if(doctorDetail.getPubThesises().contains("/")){
                                    String[] fields = doctorDetail.getPubThesises().split("/",-1);
                                    if(fields.length>=3){
                                        PubThesises pubthesis = new PubThesises();
                                        pubthesis.setName(fields[0]);
                                        pubthesis.setDate(fields[1]);
                                        pubthesis.setAddress(fields[2]);
                                        temp.add(pubthesis);
                                    }
                                }
                            }
                            pubThesises
                                    .setAdapter(new CommonAdapter<PubThesises>(
                                            this,
                                            temp,
                                            R.layout.list_item_pubthesises) {
                                        @Override
                                        public void convert(ViewHolder helper,
                                                            PubThesises item) {
                                            helper.setText(R.id.name, item.getName());

                                            helper.setText(R.id.date, item.getDate());
                                            helper.setText(R.id.address,
                                                    item.getAddress());
                                        }
                                    });
                        }
                        if(!doctorDetail.getAcademicContent().equals(""))
                        {
                            List<AcademicContent> temp = new ArrayList<AcademicContent>();
                            if (doctorDetail.getAcademicContent().contains("#")) {
                                String[] entries = doctorDetail.getAcademicContent().split(
                                        "#");
                                for (int x = 0; x < entries.length; x++) {
                                    if (entries[x].contains("/")) {
                                        String[] fields = entries[x].split("/");
                                        // If an entry is made only of slashes, such as "/" or
                                        // "//", split("/") returns an empty array because every
                                        // piece is an empty trailing string. This guard stops
                                        // fields[0] from being read in that case. Only the first
                                        // field is shown, numbered by raw entry position.
                                        if(fields.length!=0){
                                            AcademicContent AcademicContent = new AcademicContent();
                                            AcademicContent.setName((x + 1) + "."
                                                    + fields[0]);
                                            temp.add(AcademicContent);
                                        }
                                    }
                                }
                            } else {
                                // Without "#", only the first field of the text is shown,
                                // unnumbered: "Society/2010" shows "Society", and text with no "/"
                                // adds nothing.
                                if(doctorDetail.getAcademicContent().contains("/")){
                                    String[] fields = doctorDetail.getAcademicContent().split(
                                            "/");
                                    if(fields.length!=0){
                                        AcademicContent AcademicContent = new AcademicContent();
                                        AcademicContent.setName(fields[0]);
                                        temp.add(AcademicContent);
                                    }
                                }

                            }
                            // Academic and insurance rows reuse the specialties item layout and
                            // write into its R.id.info view.
                            academicContent
                                    .setAdapter(new CommonAdapter<AcademicContent>(
                                            this,
                                            temp,
                                            R.layout.list_item_specialtiescontent) {
                                        @Override
                                        public void convert(ViewHolder helper,
                                                            AcademicContent item) {
                                            helper.setText(R.id.info,
                                                    item.getName());
                                        }
                                    });
                        }
                        if(!doctorDetail.getInsuranceAcceptedContent().equals(""))
                        {
                            // Insurance entries show their second field, numbered by entry
                            // position. Because of the -1 split, a first entry "A/" in a "#" list
                            // still has two fields and makes the row "1." with nothing after it. A
                            // single entry without "#" shows its second field unnumbered.
                            List<InsuranceAcceptedContent> temp = new ArrayList<InsuranceAcceptedContent>();
                            if (doctorDetail.getInsuranceAcceptedContent().contains("#")) {
                                String[] entries = doctorDetail.getInsuranceAcceptedContent()
                                        .split("#");
                                for (int x = 0; x < entries.length; x++) {
                                    if (entries[x].contains("/")) {
                                        String[] fields = entries[x].split("/", -1);
                                        if(fields.length>=2){
                                            InsuranceAcceptedContent InsuranceAcceptedContent = new InsuranceAcceptedContent();
                                            InsuranceAcceptedContent.setName((x + 1)
                                                    + "." + fields[1]);

                                            temp.add(InsuranceAcceptedContent);
                                        }
                                    }
                                }
                            } else {
                                if(doctorDetail.getInsuranceAcceptedContent().contains("/")){
                                    String[] fields = doctorDetail.getInsuranceAcceptedContent()
                                            .split("/", -1);
                                    if(fields.length>=2){
                                        InsuranceAcceptedContent InsuranceAcceptedContent = new InsuranceAcceptedContent();
                                        InsuranceAcceptedContent.setName(fields[1]);

                                        temp.add(InsuranceAcceptedContent);
                                    }

                                }

                            }
                            insuranceAcceptedContent
                                    .setAdapter(new CommonAdapter<InsuranceAcceptedContent>(
                                            this,
                                            temp,
                                            R.layout.list_item_specialtiescontent) {
                                        @Override
                                        public void convert(ViewHolder helper,
                                                            InsuranceAcceptedContent item) {
                                            helper.setText(R.id.info,
                                                    item.getName());
                                        }
                                    });
                        }

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;

            // On code 1 this opens the agreement dialog with the reply's "content" field as the
            // protocol path; any other code shows nothing.
            case 109:// 签约协议
                try {
                    CheckMessage check_msg = JsonAnalysis
                            .getCheckMessage(responses);
                    if (check_msg.code == 1) {// 获取协议成功
                        showProtocolDialog(new JSONObject(responses).optString("content"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 112:// 医生出诊服务
                try {
                    CheckMessage check_msg = JsonAnalysis
                            .getCheckMessage(responses);
                    // The "contentMap" value is parsed as a JSON array, and only its first
                    // element's "id" is read. An empty array makes getJSONObject(0) throw, which
                    // is logged, and nothing opens.
                    JSONObject jsStr = new JSONObject(responses);
                    JSONArray jsonArray = new JSONArray(
                            jsStr.optString("contentMap"));
                    final String serviceId = jsonArray.getJSONObject(0).optString(
                            "id");
                    // A JSON null id comes back from optString as the text "null". Like a real
                    // null, it shows the reply's message instead of opening the booking page.
                    if (serviceId == null || serviceId.equals("null")) {
                        MyTools.showToast(DoctorInfoActivity.this,
                                check_msg.message);
                    } else {

                        // The booking page gets the serialized detail under "doctor", plus
                        // "IsContract", "doctorId", an int "position" of 1 and the schedule's
                        // "serviceId".
                        if (doctorDetail != null) {
                            Intent intent = new Intent(this,
                                    DoctorOrderAdvisoryOneActivity.class);
                            Bundle bundle = new Bundle();// 建立一个bundle，然后将需要传递的值放进去
                            bundle.putSerializable("doctor", doctorDetail);// 将Doctor序列化之后Intent可以通过bundle进行传递
                            intent.putExtra("IsContract", isContract);// 加一个判断作依据
                            intent.putExtra("doctorId", doctorDetail.getDoctorId());
                            intent.putExtra("position", 1);
                            intent.putExtra("serviceId", serviceId);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

        }

    }

    /**
     * Buy button: opens DoctorOrderOneActivity1 with the same extras as the schedule branch of
     * request, except "serviceId". Nothing happens before the detail loads.
     */
    @OnClick(R.id.buy_btn)
    public void onClick(View v) {
        if (doctorDetail != null) {
            Intent intent = new Intent(this,
                    DoctorOrderOneActivity1.class);
            Bundle bundle = new Bundle();// 建立一个bundle，然后将需要传递的值放进去
            bundle.putSerializable("doctor", doctorDetail);// 将Doctor序列化之后Intent可以通过bundle进行传递
            intent.putExtra("IsContract", isContract);// 加一个判断作依据
            intent.putExtra("doctorId", doctorDetail.getDoctorId());
            intent.putExtra("position", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * showKinShipDialog keeps every member it shows in MemFamilylist and the ticked ones in
     * currunMemFamilylist. The row click listener and the dialog's button read and change the
     * second list.
     */
    ShowDialog showKinShipDialog;
    List<MemberFamily> MemFamilylist = new ArrayList<MemberFamily>();
    List<MemberFamily> currunMemFamilylist = new ArrayList<MemberFamily>();

    /**
     * A family list opens the picker only when it is non-empty; null or empty lists show nothing.
     */
    @Override
    public void success(List<MemberFamily> familyList) {
        if (familyList != null && familyList.size() != 0) {
            showKinShipDialog(familyList);
        }

    }

    /**
     * The other kinship callbacks, delete, acceptMessage, add, update and agree, do nothing on
     * this page.
     */
    @Override
    public void delete(MemberFamily memberFamily) {

    }

    @Override
    public void acceptMessage(List<MemberFamily> memberFamilys) {

    }

    @Override
    public void add(MemberFamily member) {

    }

    @Override
    public void update(MemberFamily member) {

    }

    @Override
    public void agree(MemberFamily member) {

    }

    /**
     * Both lists are cleared first, so reopening the dialog starts from a fresh copy with only the
     * first member ticked. Each call also replaces the showKinShipDialog reference.
     */
    private void showKinShipDialog(List<MemberFamily> familyList) {
        MemFamilylist.clear();
        currunMemFamilylist.clear();
        if (familyList != null && familyList.size() != 0) {
            MemFamilylist.addAll(familyList);
        }

        showKinShipDialog = new ShowDialog(this);
        // 先初始化需要加载的弹出布局
        View view = this.getLayoutInflater().inflate(
                R.layout.sign_doctor_forkinship_dialog, null);
        // 调用
        showKinShipDialog
                .showDialog(view, 1, this.getWindowManager());

        // 然后查找布局里面相应的控件
        LinearLayout cancel_bt_layout = (LinearLayout) view
                .findViewById(R.id.cancel_bt_layout);
        lin_parent = (LinearLayout) view.findViewById(R.id.lin_parent);
        buy_bt = (Button) view.findViewById(R.id.buy_bt);

        buy_bt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ticked member ids are joined with commas and no trailing comma, so ids 11 and 12
                // give "11,12". The contract is sent for this doctor's id, and the dialog closes.
                // With nothing ticked, it stays open and shows a prompt.
                final StringBuffer buffer = new StringBuffer();
                if (currunMemFamilylist.size() != 0) {

                    for (int i = 0; i < currunMemFamilylist.size(); i++) {
                        if (i == currunMemFamilylist.size() - 1) {
                            buffer.append(currunMemFamilylist.get(i)
                                    .getFmMemberId());
                        } else {
                            buffer.append(currunMemFamilylist.get(i)
                                    .getFmMemberId()
                                    + ",");
                        }
                    }
                    signPresenter.addFamilyMemberContract(user,
                            buffer.toString(), doctorDetail.getDoctorId(),
                            "1");
                    action.append("#addFamilyMemberContract");

                    showKinShipDialog.dismiss();
                } else {
                    MyTools.showToast(DoctorInfoActivity.this,
                            "选择需要签约的人");
                }
            }
        });

        cancel_bt_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKinShipDialog.dismiss();
            }
        });

        // Rows are rebuilt from MemFamilylist. Each row's tag holds its MemberFamily, which the
        // shared listener adds to the selection or removes from it. The first row starts ticked
        // with dark text, and the rest start unticked and grey.
        lin_parent.removeAllViews();
        inflater = LayoutInflater.from(this);
        for (int i = 0; i < MemFamilylist.size(); i++) {

            View view1 = inflater.inflate(
                    R.layout.doctor_order_chooseperson_item, null);
            ((TextView) view1.findViewById(R.id.tv_title)).setText(MemFamilylist
                    .get(i).getName());
            view1.setTag(MemFamilylist.get(i));
            final CircleImageView img_title = (CircleImageView) view1
                    .findViewById(R.id.img_title);

            final ImageView ischecked = (ImageView) view1
                    .findViewById(R.id.ischecked);
            if (i == 0) {
                ischecked.setVisibility(View.VISIBLE);
                ((TextView) view1.findViewById(R.id.tv_title))
                        .setTextColor(Color.parseColor("#383838"));
                currunMemFamilylist.add(MemFamilylist.get(i));
            } else {
                ischecked.setVisibility(View.GONE);
                ((TextView) view1.findViewById(R.id.tv_title))
                        .setTextColor(Color.parseColor("#989898"));
            }

            // With no head path, the null display cancels any load pending on the recycled image
            // view before the default picture is set.
            if (MemFamilylist.get(i).getHeadUrl() != null
                    && !MemFamilylist.get(i).getHeadUrl()
                    .equals("")) {
                ImageLoader.getInstance().displayImage(
                        SApplication.BASEURL
                                + MemFamilylist.get(i).getHeadUrl(),
                        img_title);
            } else {
                ImageLoader.getInstance().displayImage(null, img_title);
                img_title.setImageResource(R.drawable.user_default_head_img);
            }

            view1.setOnClickListener(onClickListener);
            lin_parent.addView(view1);
            // The label is rewritten on every pass of the loop, so for any non-empty list it ends
            // as "为 1 位亲友签约", because only the first member starts ticked.
            buy_bt.setText("为 " + currunMemFamilylist.size() + " 位亲友签约");
        }
    }

    /**
     * Toggles only the tapped row: a hidden tick is shown and its member added, and a shown tick
     * is hidden and its member removed. Removal passes the same object stored in the row tag,
     * which is the one that was added. The loop visits every row but changes only the one that is
     * v.
     */
    OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // 切换被点击亲友的选中状态
            for (int i = 0; i < lin_parent.getChildCount(); i++) {
                View child = lin_parent.getChildAt(i);
                ImageView ischecked = (ImageView) child
                        .findViewById(R.id.ischecked);
                MemberFamily memberfamily = (MemberFamily) v.getTag();
                if (child == v) {
                    if (ischecked.getVisibility() == View.GONE) {
                        ischecked.setVisibility(View.VISIBLE);
                        ((TextView) child.findViewById(R.id.tv_title))
                                .setTextColor(Color.parseColor("#383838"));
                        currunMemFamilylist.add(memberfamily);
                    } else {
                        currunMemFamilylist.remove(memberfamily);
                        ischecked.setVisibility(View.GONE);
                        ((TextView) child.findViewById(R.id.tv_title))
                                .setTextColor(Color.parseColor("#989898"));
                    }


                }
            }
            // After a toggle the label uses different wording from the initial one; two ticked
            // members give "为2个亲友签约".
            buy_bt.setText("为" + currunMemFamilylist.size() + "个亲友签约");
        }
    };

    @Override
    public void checkDoctor(String json) {

    }

    /**
     * Records the id in DoctorManager, which the detail reply checks, so reopening this doctor
     * shows the add control disabled. The control is also disabled here at once.
     */
    @Override
    public void addSuccess(Doctor doctor) {
        DoctorManager.getInstance().add(doctor.getDoctorId());
        tv_addorremove.setBackgroundResource(R.drawable.adddoctor);
        tv_addorremove.setClickable(false);
    }

    @Override
    public void delSuccess(Doctor doctor) {

    }

    @ViewInject(R.id.doctornetwork)
    private CustomGridView doctornetworklistView;

    @Override
    public void setAdapter(List<Doctor> doctors, int size) {

    }

    @Override
    public void setAdapter(List<Doctor> doctors, int size, int position) {

    }

    @Override
    public void getDoctorNetwork(List<Doctor> doctors) {
        for (Doctor doctor : doctors) {
        }
        // Fills the network grid. Tapping a head picture opens a new instance of this same
        // activity for that doctor, with the string extras "position" "1" and "isContract" "0".
        // The new page runs its own queries.
        doctornetworklistView.setAdapter(new CommonAdapter<Doctor>(this,
                doctors, R.layout.doctornetworkitem) {
            @Override
            public void convert(final ViewHolder holder, final Doctor doctor) {
                if (!TextUtils.isEmpty(doctor.getHeadPic())) {


                    ImageLoader.getInstance().displayImage(
                            SApplication.BASEURL + doctor.getHeadPic(),
                            (ImageView) holder.getView(R.id.doctornetworkitem_icon));

                } else {
                    ImageLoader.getInstance().displayImage(
                            null, (ImageView) holder.getView(R.id.doctornetworkitem_icon));
                    holder.setImageResource(R.id.doctornetworkitem_icon, R.drawable.user_default_head_img);
                }

                // When a secondary name exists, the main name gets a "/" suffix, so "A" and "B"
                // show as "A/" followed by "B". Otherwise the name stands alone, and the second
                // view gets the empty value.
                if (!doctor.getDoctorSecName().equals("")) {
                    holder.setText(R.id.doctornetworkitem_name, doctor
                            .getName()
                            + "/");
                    holder.setText(R.id.doctornetworkitem_doctorSecName,
                            doctor.getDoctorSecName());
                } else {
                    holder.setText(R.id.doctornetworkitem_name,
                            doctor.getName());
                    holder.setText(R.id.doctornetworkitem_doctorSecName,
                            doctor.getDoctorSecName());
                }
                holder.setOnClickListener(
                        R.id.doctornetworkitem_icon,
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String doctorId = doctor.getDoctorId();
                                Intent it = new Intent(
                                        DoctorInfoActivity.this,
                                        DoctorInfoActivity.class);
                                it.putExtra("position", "1");
                                it.putExtra("doctorId", doctorId);
                                it.putExtra("isContract", "0");
                                DoctorInfoActivity.this.startActivity(it);

                            }
                        });
            }
        });
        // tv_doctornetwork is shown when the doctor list is empty.
        doctornetworklistView.setEmptyView(findViewById(R.id.tv_doctornetwork));
    }

    /**
     * Returns "" until the detail has loaded.
     */
    @Override
    public String getDoctorId() {
        return doctorDetail == null ? "" : doctorDetail.getDoctorId();
    }

    @Override
    public void startSearch(String isHot, String type, String order,
                            String sort, String currentPage, String lastUpdateTime, String userId,
                            String keyword, int pageIndex, int pageSize, String orgId) {

    }

    @Override
    public String getWorkDate() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void setDoctorWorkList(List<DoctorWorkTable> doctorWorkTables) {

    }

    private MydoctorPresenter mydoctorPresenter;

    @Override
    public void getGoodsList(List<Goods> goodsList, int tag) {

    }

    /**
     * The share icon set in initView opens the platform chooser.
     */
    @OnClick(R.id.tv_right)
    public void onrightClick(View v) {
        showbpDialog();
    }

    @OnClick(R.id.tv_addorremove)
    public void onaddClick(View v) {
        // Adding needs the loaded detail; the trace records it as "#addMyDoctorTeam".
        if (doctorDetail != null) {
            presenter.addRecommendDoctor(user, doctorDetail);
            action.append("#addMyDoctorTeam");
        }
    }

    /**
     * showDialog holds the platform chooser and showDialog1 holds the reasons dialog. Both
     * builders reuse thisView, so after showDoctorFeatures it points at the reasons layout. The
     * chooser's listeners were bound earlier and are not affected.
     */
    ShowDialog showDialog = null;
    ShowDialog showDialog1 = null;
    View thisView = null;

    /**
     * Each platform button sets tag: 1, 2 and 3 open the reasons dialog and close the chooser; 5
     * and 6 only show a notice and leave the chooser open; cancel sets -1 and closes it. getCode
     * later shares to the platform that tag names.
     */
    public void showbpDialog() {
        showDialog = new ShowDialog(this);
        // 先初始化需要加载的弹出布局
        thisView = this.getLayoutInflater().inflate(
                R.layout.share_by_third_party, null);
        // 调用
        showDialog
                .showDialog(thisView, 0, this.getWindowManager());

        // 然后查找布局里面相应的控件

        thisView.findViewById(R.id.weixinfx).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // tag is set before showDoctorFeatures, so that value is still in place
                        // when getCode runs.
                        tag = 1;// 微信
                        showDoctorFeatures();
                        showDialog.dismiss();
                    }
                });

        thisView.findViewById(R.id.cancel).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tag = -1;// 没有要分享的
                        showDialog.dismiss();
                    }
                });

        thisView.findViewById(R.id.copy_link).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tag = 5;
                        MyTools.showToast(DoctorInfoActivity.this,
                                "功能正在完善中，敬请期待...");
                    }
                });

        thisView.findViewById(R.id.qqfx).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tag = 2;// qq
                        showDoctorFeatures();
                        showDialog.dismiss();
                    }
                });

        thisView.findViewById(R.id.browser_link).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // getCode has no case for 6, so nothing is shared even if an invite code
                        // arrives.
                        tag = 6;
                        MyTools.showToast(DoctorInfoActivity.this,
                                "功能正在完善中，敬请期待...");
                    }
                });

        thisView.findViewById(R.id.pyqfx).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tag = 3;// 朋友圈
                        showDoctorFeatures();
                        showDialog.dismiss();
                    }
                });
    }

    // 点击了分享推荐理由
    CheckBox chekBox1, chekBox2, chekBox3, chekBox4, chekBox5, chekBox6,
            chekBox7;
    /**
     * Each field holds its box's label while the box is ticked and "" otherwise. Submit joins the
     * non-empty ones in box order.
     */
    String checktext1 = "", checktext2 = "", checktext3 = "", checktext4 = "",
            checktext5 = "", checktext6 = "", checktext7 = "";
    StringBuffer featureText;

    /**
     * Builds the recommendation-reason dialog. A new reason buffer is made each time the dialog
     * opens, and every submit press refills that buffer from the current choices.
     */
    private void showDoctorFeatures() {
        featureText = new StringBuffer();
        showDialog1 = new ShowDialog(this);
        // 先初始化需要加载的弹出布局
        thisView = this.getLayoutInflater().inflate(
                R.layout.dortor_features_dialog, null);
        // 调用
        showDialog1
                .showDialog(thisView, 1, this.getWindowManager());

        // 然后查找布局里面相应的控件

        chekBox1 = (CheckBox) thisView.findViewById(R.id.chekBox1);
        chekBox2 = (CheckBox) thisView.findViewById(R.id.chekBox2);
        chekBox3 = (CheckBox) thisView.findViewById(R.id.chekBox3);
        chekBox4 = (CheckBox) thisView.findViewById(R.id.chekBox4);
        chekBox5 = (CheckBox) thisView.findViewById(R.id.chekBox5);
        chekBox6 = (CheckBox) thisView.findViewById(R.id.chekBox6);
        chekBox7 = (CheckBox) thisView.findViewById(R.id.chekBox7);

        thisView.findViewById(R.id.cancel).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showDialog1.dismiss();
                    }
                });

        thisView.findViewById(R.id.submit_bt).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //获取推荐理由
                        featureText.setLength(0);
                        // For example, boxes 1 and 3 ticked with labels X and Y give "X、Y、",
                        // trailing separator included. The buffer is emptied first, so pressing
                        // submit twice does not double the text.
                        if (!TextUtils.isEmpty(checktext1)) {
                            featureText.append(checktext1 + "、");
                        }
                        if (!TextUtils.isEmpty(checktext2)) {
                            featureText.append(checktext2 + "、");
                        }
                        if (!TextUtils.isEmpty(checktext3)) {
                            featureText.append(checktext3 + "、");
                        }
                        if (!TextUtils.isEmpty(checktext4)) {
                            featureText.append(checktext4 + "、");
                        }
                        if (!TextUtils.isEmpty(checktext5)) {
                            featureText.append(checktext5 + "、");
                        }
                        if (!TextUtils.isEmpty(checktext6)) {
                            featureText.append(checktext6 + "、");
                        }
                        if (!TextUtils.isEmpty(checktext7)) {
                            featureText.append(checktext7 + "、");
                        }
                        // An invite is requested only when at least one reason is ticked. This
                        // handler doesn't close the reasons dialog; getCode does.
                        if (!TextUtils.isEmpty(featureText.toString())) {
                            doctorpresenter.addInviteMember(user);
                            action.append("#addInviteMember");
                        } else {
                            MyTools.showToast(DoctorInfoActivity.this,
                                    "请选择推荐理由");
                        }
                    }
                });

        // Each listener copies its box's text into the matching field when the box is ticked and
        // clears the field when it is unticked.
        chekBox1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isSelect) {
                if (isSelect) {
                    checktext1 = (String) buttonView.getText();
                } else {
                    checktext1 = "";
                }
            }

        });
        chekBox2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isSelect) {
                if (isSelect) {
                    checktext2 = (String) buttonView.getText();
                } else {
                    checktext2 = "";
                }

            }

        });
        chekBox3.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isSelect) {
                if (isSelect) {
                    checktext3 = (String) buttonView.getText();
                } else {
                    checktext3 = "";
                }

            }
        });
        chekBox4.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isSelect) {
                if (isSelect) {
                    checktext4 = (String) buttonView.getText();
                } else {
                    checktext4 = "";
                }

            }
        });
        chekBox5.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isSelect) {
                if (isSelect) {
                    checktext5 = (String) buttonView.getText();
                } else {
                    checktext5 = "";
                }

            }
        });
        chekBox6.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isSelect) {
                if (isSelect) {
                    checktext6 = (String) buttonView.getText();
                } else {
                    checktext6 = "";
                }

            }
        });
        chekBox7.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isSelect) {
                if (isSelect) {
                    checktext7 = (String) buttonView.getText();
                } else {
                    checktext7 = "";
                }

            }
        });
    }

    /**
     * Does nothing for a null code. Otherwise it closes the reasons dialog and shares to the
     * platform chosen by tag. The name line is the title, the invite code and reasons are the
     * text, the doctor's head picture is the image, and a link carries the doctor id and the
     * reasons.
     */
    @Override
    public void getCode(String invitecode) {
        if (invitecode == null) {
            return;
        }
        mShareAPI = UMShareAPI.get(this);
        showDialog1.dismiss();

        UMImage image = new UMImage(DoctorInfoActivity.this,
                SApplication.BASEURL + doctorDetail.getHeadPic());

        img_head.setDrawingCacheEnabled(true);

        // The link is IBase.SHAREIP + "share_doctor.html?doctorId=" + the doctor id + "&reason=" +
        // the reasons text, for example ending in "share_doctor.html?doctorId=7&reason=X、".
        StringBuffer http = new StringBuffer("");
        http.append(IBase.SHAREIP);
        http.append("share_doc");
        http.append("tor.html");
        http.append("?doctorId=");

        // Tags 1, 2, 3 and 4 map to SHARE_MEDIA.WEIXIN, QQ, WEIXIN_CIRCLE and SINA. For -1, 5 and
        // any other value, nothing is shared.
        switch (tag) {
            case -1:
                // 没有要分享的
                break;
            case 1:
                mShareAPI.isInstall(DoctorInfoActivity.this, SHARE_MEDIA.WEIXIN);// 查看是否已安装
                new ShareAction(DoctorInfoActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withTitle(tv_name.getText().toString())
                        .withText(
                                "邀请码：" + invitecode + "\n我认为这个医生"
                                        + featureText.toString()
                                        + "想推荐给你，健康星App可以一站式管理健康，我觉得不错，你也试试吧")
                        .withMedia(image)
                        .withTargetUrl(
                                http.toString() + doctorDetail.getDoctorId()
                                        + "&reason="
                                        + featureText.toString())
                        .share();
                break;
            case 5:
                break;
            case 2:
                mShareAPI.isInstall(DoctorInfoActivity.this, SHARE_MEDIA.QQ);// 查看是否已安装
                new ShareAction(DoctorInfoActivity.this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withTitle(tv_name.getText().toString())
                        .withText(
                                "邀请码：" + invitecode + "\n我认为这个医生"
                                        + featureText.toString()
                                        + "，想推荐给你，健康星App可以一站式管理健康，我觉得不错，你也试试吧")
                        .withMedia(image)
                        .withTargetUrl(
                                http.toString() + doctorDetail.getDoctorId()
                                        + "&reason="
                                        + featureText.toString())
                        .share();
                break;
            case 3:
                mShareAPI.isInstall(DoctorInfoActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE);// 查看是否已安装
                new ShareAction(DoctorInfoActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTitle(tv_name.getText().toString())
                        .withText(
                                "邀请码：" + invitecode + "\n我认为这个医生"
                                        + featureText.toString()
                                        + "，想推荐给你，健康星App可以一站式管理健康，我觉得不错，你也试试吧")
                        .withMedia(image)
                        .withTargetUrl(
                                http.toString() + doctorDetail.getDoctorId()
                                        + "&reason="
                                        + featureText.toString())
                        .share();
                break;
            case 4:
                mShareAPI.isInstall(DoctorInfoActivity.this, SHARE_MEDIA.SINA);
                new ShareAction(DoctorInfoActivity.this)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .withTitle(tv_name.getText().toString())
                        .withText(
                                "邀请码：" + invitecode + "\n我认为这个医生"
                                        + featureText.toString()
                                        + "，想推荐给你，健康星App可以一站式管理健康，我觉得不错，你也试试吧")
                        .withMedia(image)
                        .withTargetUrl(
                                http.toString() + doctorDetail.getDoctorId()
                                        + "&reason="
                                        + featureText.toString())
                        .share();
                break;
        }

    }

    /**
     * Platform chosen in showbpDialog. It starts at -1, so nothing is shared before a choice is
     * made.
     */
    private int tag = -1;
    private UMShareAPI mShareAPI;
    /**
     * Shows a toast for each share outcome. A result whose platform name is WEIXIN_FAVORITE says
     * "收藏" instead of "分享".
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(DoctorInfoActivity.this, platform + " 收藏成功啦",
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(DoctorInfoActivity.this, platform + " 分享成功啦",
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(DoctorInfoActivity.this, platform + " 分享失败啦",
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(DoctorInfoActivity.this, platform + " 分享取消了",
                    Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Results go to UMShareAPI first, so share flows get their callbacks. Only request 1002 with
     * result 1 is handled after that, using the "myContract" extra from the verification page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
        if (requestCode == 1002 && resultCode == 1) {
            myContract = data.getStringExtra("myContract");
            // "1" shows the signed badge, and shows the sign button too when this page was opened
            // with position "SignDoctorTwoActivity1" or "WalletFragment". "2" shows only the sign
            // button.
            if (myContract.equals("1")) {// 已经签约
                img_signstatus.setVisibility(View.VISIBLE);
                if (getIntent().getStringExtra("position").equals(
                        "SignDoctorTwoActivity1")
                        || getIntent().getStringExtra("position").equals(
                        "WalletFragment")) {
                    sign_img.setVisibility(View.VISIBLE);
                }
            } else {
                if (myContract.equals("2")) {
                    sign_img.setVisibility(View.VISIBLE);
                }
            }

        }

    }

    @Override
    public void addDoctorRecordSuccess(DoctorRecord doctorRecord) {

    }

    /**
     * Last contract state, set by getSignStatus, onActivityResult or signStatus. "1" and "2" are
     * the values this class checks.
     */
    private String myContract;

    @Override
    public void signStatus(String signStatus) {
        // "102" marks this doctor as signed and closes the two earlier sign pages if SApplication
        // still holds them. It then queries family member sign-ups, and the page stays open.
        if (signStatus.equals("102")) {
            isContract = 1;
            myContract = "1";
            MyTools.showToast(DoctorInfoActivity.this, "为您签约成功");
            img_signstatus.setVisibility(View.VISIBLE);
            SignDoctorOneActivity SignDoctorOneActivity = (SignDoctorOneActivity) SApplication
                    .getInstance().getActivityByName("SignDoctorOneActivity");
            if (SignDoctorOneActivity != null) {
                SignDoctorOneActivity.finish();
            }

            SignDoctorTwoActivity1 SignDoctorTwoActivity1 = (SignDoctorTwoActivity1) SApplication
                    .getInstance().getActivityByName("SignDoctorTwoActivity1");
            if (SignDoctorTwoActivity1 != null) {
                SignDoctorTwoActivity1.finish();
            }
            // 查询家庭成员签约信息
            kinshipPresenter.queryFamilyMemberSignUp(user, "100", "1");

            action.append("#queryFamilyMemberSignUp");


        } else if (signStatus.equals("108")) {// 当为家庭成员签约的时候

            MyTools.showToast(DoctorInfoActivity.this, "已成功为您的亲友签约");
            SignDoctorOneActivity SignDoctorOneActivity = (SignDoctorOneActivity) SApplication
                    .getInstance().getActivityByName("SignDoctorOneActivity");
            if (SignDoctorOneActivity != null) {
                SignDoctorOneActivity.finish();
            }

            SignDoctorTwoActivity1 SignDoctorTwoActivity1 = (SignDoctorTwoActivity1) SApplication
                    .getInstance().getActivityByName("SignDoctorTwoActivity1");
            if (SignDoctorTwoActivity1 != null) {
                SignDoctorTwoActivity1.finish();
            }

            finish();
        }
    }

    @Override
    public void getSignStatus(String isContract, List<SignDoctorStatus> signDoctorStatuslist) {
        // A null or empty list keeps the earlier entries.
        if (signDoctorStatuslist != null && signDoctorStatuslist.size() != 0) {
            DoctorInfoActivity.this.signDoctorStatuslist
                    .clear();
            DoctorInfoActivity.this.signDoctorStatuslist
                    .addAll(signDoctorStatuslist);
        }

        myContract = isContract;
        // "1" and "2" both show the sign button. Any other value leaves it as it was, since
        // nothing here hides it.
        if (isContract.equals("1")) {//判断是否已经签约
            sign_img.setVisibility(View.VISIBLE);
        } else if (isContract.equals("2")) {
            sign_img.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMemberBanner(ArrayList<Url> urls) {
    }

    /**
     * Presenters use this activity as their context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Upload progress, loading and dialog callbacks are ignored on this page, as are signDoctors
     * and signSuccess below.
     */
    @Override
    public void loadingDialog(long current, long total, boolean isUploading) {

    }

    @Override
    public void showDialog(boolean show) {

    }

    @Override
    public void showLoading(int type) {

    }

    @Override
    public void signDoctors(List<SignBean> signBeans, int size) {

    }

    @Override
    public void signSuccess() {

    }
}
