/*
 * Runs the member home screen: a content frame whose fragments are swapped through MainPresenter,
 * and a sidebar holding the profile header, a seven-row menu and buttons for certification,
 * profile editing, contact, the user agreement and sign-out. Most sidebar actions first re-read
 * the stored user JSON under the preferences key "user". If that parses to null they show the
 * register or bind dialog; otherwise they route by the user's verified code. The dialog drives
 * LoginPresenter, which answers through the LoginActivityView callbacks request, colseView and
 * checkLoginToast. SApplication.state records which fragment should receive onActivityResult, and
 * the action buffer collects event tags that onPause reports and then clears.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.secidea.helper.NativeHelper;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.api.IBase;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragmentActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.LoginPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MainPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.ContactUsActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.MyAdvisoryActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.MyMemberShipActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.LoginActivityView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.Main2ActivityView;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.JSONTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MathUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.TestNetworkUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;

/**
 * 主activity
 */
public class MainActivity extends BaseFragmentActivity implements
        Main2ActivityView, LoginActivityView {
    /**
     * Both constants hold the same string, so the broadcast action and the permission its sender
     * must hold share one name.
     */
    public static final String BROADCAST_ACTION_DISC = "com.sms.smsmemberappjklh.permissions.MY_BROADCAST"; // 广播
// action
    public static final String BROADCAST_PERMISSION_DISC = "com.sms.smsmemberappjklh.permissions.MY_BROADCAST"; // 权限

    /**
     * 广播接收器
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // Each broadcast carrying BROADCAST_ACTION_DISC toggles the sidebar, and other actions are
        // ignored; addBroadcast limits who can deliver it.
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BROADCAST_ACTION_DISC.equals(action)) {
                setMenuOpen();
            }

        }
    };
    /**
     * Static and reassigned by every initView call, so it holds the presenter of the most recently
     * created activity.
     */
    public static MainPresenter mainPresenter;
    /**
     * Static like mainPresenter; initView replaces it, and the sidebar buttons clear its highlight
     * after navigating.
     */
    public static DesktopAdapter mAdapter;
    /**
     * Collects "#..." tags for code requests, registration, binding and logout; onPause sends the
     * collected text with the monitor report and then empties it.
     */
    private StringBuffer action = new StringBuffer();// 监控统计
    /**
     * Stamped in onResume and sent with each onPause report as the start time of the visit.
     */
    private String accessTime = "";// 访问时间
    @ViewInject(R.id.lv_main)
    private CustomListView mDisplay;// 左侧菜单栏
    @ViewInject(R.id.img_photo)
    private ImageView img_photo;// 头像
    @ViewInject(R.id.tv_name)
    private TextView tv_name;// name
    @ViewInject(R.id.tv_age)
    private TextView tv_age;// 年龄
    @ViewInject(R.id.tv_height)
    private TextView tv_height;// 身高
    @ViewInject(R.id.tv_weight)
    private TextView tv_weight;// 体重
    /**
     * Shown or hidden by setUser and changePersonalInfo from the contract status.
     */
    @ViewInject(R.id.sign_status)
    private ImageView sign_status;// 签约状态
    /**
     * Badge whose image is picked from the membership code and its validity date.
     */
    @ViewInject(R.id.hy_status)
    private ImageView hy_status;// 会员状态
    /**
     * Certification prompt: hidden when verified is 1 or 2, shown for any other value.
     */
    @ViewInject(R.id.member_certification)
    private LinearLayout member_certification;
    /**
     * Shows the installed version name; setUser attaches the click that compares it with
     * SApplication.versionMaxName.
     */
    @ViewInject(R.id.tv_nowbanben)
    private TextView tv_nowbanben;// 点击更新最新
    // ================登录注册实名认证弹出窗口====================================================================
    private EditText username, pass, yzm;
    /**
     * Dialog widgets are looked up again by initDialogData each time the register dialog opens, so
     * they point at the newest dialog.
     */
    private Button bt_getyzm, btn_register;
    private TextView tv_dialogTitle, tv_switch;
    /**
     * Register or bind dialog; created by showregisterDialog and dismissed by its close icon or by
     * colseView.
     */
    private ShowDialog showDialog = null;
    private View thisView = null;
    /**
     * Decides whether btn_register registers or binds; tv_switch flips it, and initDialogData does
     * not reset it, so a new dialog keeps the last chosen mode.
     */
    private boolean isRegister = true;// true 注册  false 账号绑定
    /**
     * Created in initView and again by every initDialogData call; the latest instance serves both
     * the dialog requests and exitLogin.
     */
    private LoginPresenter loginpersenter;
    private EditText et_img_code;
    private ImageView img_code;
    private LinearLayout ll_yzm;
    // ================================================================================================================
    private long exitTime = 0;// 上次按返回键的时间
    // ================================================================================================================
    // ===========弹出协议窗口=======================
    private ShowDialog showProtocalDialog;
    /**
     * Countdown handler for the code button; created on each valid code request and first fed a
     * message by request when the actionCode 3 reply arrives.
     */
    private Handler yzmhandler;// 获取倒计时

    static {
        NativeHelper.a(MainActivity.class, 4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView looks up views and binds the adapter, so the layout has to be set first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView(null);
        addBroadcast();
        // MyProfileFragment is the starting content; onKeyDown treats this tag as the home page
        // for the double-press rule.
        mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getMyProfileFragment(), "MyProfileFragment");
    }

    /**
     * 添加接收器
     */
    private void addBroadcast() {
        // The filter matches only the sidebar broadcast action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION_DISC);
        // Passing BROADCAST_PERMISSION_DISC means only senders holding that permission reach the
        // receiver.
        registerReceiver(broadcastReceiver, intentFilter,
                BROADCAST_PERMISSION_DISC, null);
    }

    /**
     * 初始化弹出框数据
     */
    private void initDialogData(View view) {
        // A fresh presenter per dialog, replacing the one created in initView.
        loginpersenter = new LoginPresenter(this);
        username = (EditText) view.findViewById(R.id.et_user_name);
        pass = (EditText) view.findViewById(R.id.et_password);
        yzm = (EditText) view.findViewById(R.id.et_yzm);
        bt_getyzm = (Button) view.findViewById(R.id.bt_getyzm);
        btn_register = (Button) view.findViewById(R.id.btn_register);
        tv_dialogTitle = (TextView) view.findViewById(R.id.tv_dialogTitle);
        tv_switch = (TextView) view.findViewById(R.id.tv_switch);
        et_img_code = (EditText) view.findViewById(R.id.et_img_code);
        img_code = (ImageView) view.findViewById(R.id.img_code);
        ll_yzm = (LinearLayout) view.findViewById(R.id.ll_yzm);
        // Loads the image code shown in the dialog; it must be typed into et_img_code before a
        // code request or registration.
        MyTools.initCodeImg(getContext(), img_code);
        img_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTools.initCodeImg(getContext(), img_code);// 初始化图形验证码
                // The old input no longer matches the new image, so it is cleared and focused.
                et_img_code.setText("");
                et_img_code.requestFocus();
            }
        });
        // Besides swapping texts, register mode makes ll_yzm visible again.
        tv_switch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bind mode hides the password row. Register mode shows it again.
                if (isRegister) {// 绑定账号
                    tv_dialogTitle.setText("用户绑定");
                    tv_switch.setText("没有账号去注册");
                    btn_register.setText("绑定Bind");
                    pass.setVisibility(View.GONE);
                    isRegister = false;
                } else {
                    tv_dialogTitle.setText("用户注册");
                    tv_switch.setText("已有账号去绑定");
                    btn_register.setText("注册Register");
                    pass.setVisibility(View.VISIBLE);
                    ll_yzm.setVisibility(View.VISIBLE);
                    isRegister = true;
                }
            }
        });
        bt_getyzm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three checks in order, each stopping at the first failure: phone not empty,
                // phone passes MathUtil.isPhone, image code not empty.
                if (TextUtils.isEmpty(username.getText().toString())) {
                    MyTools.showToast(MainActivity.this, "电话号码不能为空");
                    username.requestFocus();
                    return;
                }
                if (!MathUtil.isPhone(username.getText().toString())) {
                    MyTools.showToast(MainActivity.this, "请输入完整的手机号码");
                    username.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(et_img_code.getText().toString())) {
                    MyTools.showToast(MainActivity.this, "校验码不能为空");
                    et_img_code.setText("");
                    et_img_code.requestFocus();
                    return;
                }
                // Requests the SMS code for this phone with the typed image code; the countdown
                // does not start here but when the presenter answers through request with
                // actionCode 3.
                loginpersenter.getVerificationCodes(username.getText()
                                .toString(), "2",
                        et_img_code.getText().toString());
                action.append("#getVerificationCodes");
                // Replaced on every valid click, each new handler starting its own count at 60.
                yzmhandler = new Handler() { // handler
                    private int recLen = 60; // 60

                    @Override
                    public void handleMessage(Message msg) {
                        // Each what=1 message counts one second. recLen drops first, so the first
                        // tick shows 59s. While recLen is above 0 the next message is posted 1000
                        // ms later; at 0 the button is re-enabled and its label and colour
                        // restored. From 60 that makes 60 ticks, about one minute, during which
                        // the button is not clickable.
                        if (msg.what == 1) {
                            recLen--;
                            bt_getyzm.setClickable(false);
                            bt_getyzm.setBackgroundColor(Color
                                    .parseColor("#d6d6d6"));
                            bt_getyzm.setText(recLen + "s");
                            if (recLen > 0) {
                                Message message = yzmhandler
                                        .obtainMessage(1);
                                yzmhandler.sendMessageDelayed(
                                        message, 1000); // send
                                // message
                            } else {
                                bt_getyzm.setClickable(true);
                                bt_getyzm.setText("获取验证码");
                                bt_getyzm.setBackgroundColor(Color
                                        .parseColor("#23b6bc"));
                            }
                        }
                        super.handleMessage(msg);
                    }

                };
            }
        });
        username.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Both drawables are reloaded on each keystroke, and setBounds is needed because
                // setCompoundDrawables draws with the bounds already set on each drawable.
                Drawable goodinfo_et_iphone = getResources()
                        .getDrawable(R.drawable.regist_name_ok);
                Drawable drawableSearch = getResources().getDrawable(
                        R.drawable.login_phone);
                drawableSearch.setBounds(0, 0,
                        drawableSearch.getMinimumWidth(),
                        drawableSearch.getMinimumHeight());// 设置左边图标的大小
                goodinfo_et_iphone.setBounds(0, 0,
                        goodinfo_et_iphone.getMinimumWidth(),
                        goodinfo_et_iphone.getMinimumHeight());// 设置右边图标的大小
                // The phone icon stays on the left, and the check mark appears on the right only
                // while the text passes MathUtil.isPhone.
                if (MathUtil.isPhone(s.toString())) {
                    username.setCompoundDrawables(drawableSearch,
                            null, goodinfo_et_iphone, null);
                } else {
                    username.setCompoundDrawables(drawableSearch,
                            null, null, null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view.findViewById(R.id.img_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; isRegister and any running countdown are left as they
                // are.
                showDialog.dismiss();
            }
        });
        btn_register.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is checked in both modes; register then needs a password of at least 6
                // characters, and bind needs a non-empty SMS code.
                if (!MathUtil.isPhone(username.getText().toString())) {
                    MyTools.showToast(MainActivity.this, "请输入完整的手机号码");
                    username.requestFocus();
                    return;
                }
                if (isRegister) {
                    if (pass.getText().toString().length() < 6) {
                        MyTools.showToast(MainActivity.this, "密码不能小于6位数");
                        pass.requestFocus();
                        return;
                    }
                    // 注册
                    loginpersenter.newMemberRegister(yzm.getText() // 用户注册
                                    .toString(), getIntent().getStringExtra("source"),
                            et_img_code.getText().toString());
                    // Registration passes the SMS code, the launching intent's "source" extra and
                    // the image code. The phone and password are not passed here; the view exposes
                    // them through getUserName and getPassword.
                    action.append("#newMemberRegister");
                } else {
                    // 账户绑定
                    if (TextUtils.isEmpty(yzm.getText().toString())) {
                        MyTools.showToast(MainActivity.this, "请输入验证码");
                        yzm.requestFocus();
                        return;
                    }
                    // Binding passes the SMS code and the "source" extra; the open id is exposed
                    // through getUserOpenId.
                    loginpersenter.setupOpenId(yzm.getText()
                                    .toString(),
                            getIntent().getStringExtra("source"));
                    action.append("#setupOpenId");
                }
            }
        });
    }

    /**
     * 跳入应用市场
     *
     * @param targetPackage
     * @param marketPackage
     */
    private void jumpToMarket(String targetPackage, String marketPackage) {
        Uri uri = Uri.parse("market://details?id=" + targetPackage);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK starts the store in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (null != marketPackage) {
            intent.setPackage(marketPackage);
        }
        startActivity(intent);
    }


    /**
     * 左侧边栏开关
     */
    private void setMenuOpen() {
        // Delegates to openOrCloseView, the same call the menu rows and sidebar buttons make after
        // navigating.
        mainPresenter.openOrCloseView();
    }

    /**
     * ===========弹出协议窗口=======================
     */
    private void showProtocolDialog() {
        // A new dialog is built on every click, and the layout's checkbox and submit button are
        // hidden, so the dialog only displays the agreement.
        showProtocalDialog = new ShowDialog(this);
        View view = getLayoutInflater().inflate(R.layout.protocal_dialog, null);
        showProtocalDialog.showDialog(view, 1, getWindowManager());
        TextView title_text = (TextView) view.findViewById(R.id.title_text);
        ImageView cancel_bt = (ImageView) view.findViewById(R.id.cancel_bt);
        WebView web_view = (WebView) view.findViewById(R.id.web_view);
        View dialog_view = view.findViewById(R.id.view);
        CheckBox check_box = (CheckBox) view.findViewById(R.id.check_box);
        Button submit = (Button) view.findViewById(R.id.submit);
        LinearLayout cancel_bt_layout = (LinearLayout) view.findViewById(R.id.cancel_bt_layout);
        check_box.setVisibility(View.GONE);
        submit.setVisibility(View.GONE);
        // The sizes below scale with screen width against a 750-unit design width: px =
        // widthPixels * n / 750, using integer division. On a 1080 px wide screen, the title
        // margin of 40 gives 57 px, the text size of 38 gives 54 px, and the web view height of
        // 642 gives 924 px.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        RelativeLayout.LayoutParams layout4 = (RelativeLayout.LayoutParams) title_text
                .getLayoutParams();
        layout4.setMargins(0, dm.widthPixels * 40 / 750, 0, 0);
        title_text.setLayoutParams(layout4);
        title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, dm.widthPixels * 38 / 750);
        title_text.setText("用户服务协议");
        LinearLayout.LayoutParams layout5 = (LinearLayout.LayoutParams) cancel_bt
                .getLayoutParams();
        layout5.height = dm.widthPixels * 30 / 750;
        layout5.width = dm.widthPixels * 30 / 750;
        cancel_bt.setLayoutParams(layout5);
        // The close area's padding adds the scaled amounts to the close icon's own padding, which
        // enlarges the touch area around the 30-unit icon.
        cancel_bt_layout.setPadding(cancel_bt.getPaddingLeft() + dm.widthPixels * 30 / 750,
                cancel_bt.getPaddingTop() + dm.widthPixels * 40 / 750, cancel_bt.getPaddingRight() + dm.widthPixels * 30 / 750,
                cancel_bt.getPaddingBottom() + dm.widthPixels * 30 / 750);

        LinearLayout.LayoutParams layout6 = (LinearLayout.LayoutParams) web_view
                .getLayoutParams();
        layout6.height = dm.widthPixels * 642 / 750;
        layout6.setMargins(dm.widthPixels * 24 / 750, dm.widthPixels * 50 / 750,
                dm.widthPixels * 24 / 750, 0);
        web_view.setLayoutParams(layout6);
        WebSettings settings = web_view.getSettings();
        web_view.requestFocus();
        web_view.setHorizontalScrollBarEnabled(false);// 去掉滚动条
        // JavaScript and zoom are enabled, the page is fitted to the screen width by wide viewport
        // and overview mode, and password saving is off.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(true);
        // Loads the agreement page from the server given by IBase.domainName.
        web_view.loadUrl(IBase.domainName + "/hoffice/sms/contractprotocol/xingyi_login_protocol.html");
        // 链接在当前webView中打开
        web_view.setWebViewClient(new WebViewClient() {
            // Returning true after loading the URL here keeps followed links inside this web view
            // rather than passing them to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The divider's side and bottom margins use the same 750-unit scale.
        LinearLayout.LayoutParams layout9 = (LinearLayout.LayoutParams) dialog_view
                .getLayoutParams();
        layout9.setMargins(dm.widthPixels * 24 / 750, 0,
                dm.widthPixels * 24 / 750, dm.widthPixels * 38 / 750);
        dialog_view.setLayoutParams(layout9);
        cancel_bt_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showProtocalDialog.dismiss();
            }
        });
    }

    /**
     * 初始化界面
     *
     * @param view
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        // Both presenters are built here; mainPresenter must exist before any click or broadcast
        // reaches this activity.
        mainPresenter = new MainPresenter(this);
        loginpersenter = new LoginPresenter(this);
        // Binds the @ViewInject fields and @OnClick handlers against the sidebar view.
        ViewUtils.inject(this, mainPresenter.setSidebar());
        // user is the inherited field. Verified 1 or 2 hides the certification prompt, and any
        // other value shows it.
        if (user.getVerified() == 1 || user.getVerified() == 2) {
            member_certification.setVisibility(View.GONE);
        } else {
            member_certification.setVisibility(View.VISIBLE);
        }
        // setChoose(-1) matches no row, so the menu starts with nothing highlighted.
        mAdapter = new DesktopAdapter(this);
        mDisplay.setAdapter(mAdapter);
        mAdapter.setChoose(-1);
        mAdapter.notifyDataSetChanged();
        // ===========头像显示=================================================================================================
        if (!TextUtils.isEmpty(user.getHeadUrl())) {
            ImageLoader.getInstance().displayImage(SApplication.BASEURL + user.getHeadUrl(), img_photo);
        } else {
            ImageLoader.getInstance().displayImage(null, img_photo);
            img_photo.setImageResource(R.drawable.user_default_head_img);
        }
        // setUser repeats the head image and prompt logic, and also fills in name, age, height,
        // weight and the badges.
        setUser(user);
        // ===========用户推送信息=================================================================================================
        try {
            // Registers the user id as a push alias of type "userId". The callback ignores the
            // result, and any exception is only printed, so startup continues.
            PushAgent.getInstance(this).addAlias(user.getId(), "userId", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 点击认证按钮
     */
    @OnClick(R.id.certification)
    public void certificationClick(View v) {
        // Without a network only NoNetworkActivity opens; the stored user is not read.
        if (TestNetworkUtil.isNetworkAvailable(this)) {// 判断有无网络
            try {
                // Re-parsing the stored record lets a logout or an update since startup take
                // effect; on a parse error user keeps its previous value.
                user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (user == null) {// 提示用户注册
                showregisterDialog(this);
            } else {
                // State 3 marks the authentication fragment as the receiver of onActivityResult.
                // Then the sidebar is toggled and the highlight cleared, since this button is not
                // a menu row.
                mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getAuthenticationFragment(), "AuthenticationFragment");
                SApplication.getInstance();
                SApplication.state = 3;
                mainPresenter.openOrCloseView();
                mAdapter.setChoose(-1);
                mAdapter.notifyDataSetChanged();
            }
        } else { // 没有网络的时候提示用户无网络连接
            startActivity(new Intent(this, NoNetworkActivity.class));
        }

    }

    /**
     * 左侧管理界面
     */
    public class DesktopAdapter extends BaseAdapter {
        /**
         * Labels, English labels and icons are parallel arrays indexed by row position, so all
         * three must keep the same length and order; getCount uses mName's length.
         */
        private final String[] mName = {"我的会员", "辅助检查", "预约单", "转诊单", "我的订单", "我的咨询", "我的健康信息"};
        private final String[] mEnName = {"My membership", "Auxiliary inspection", "Appointments", "Referral letters",
                "My order", "My consultation", "My Health Profiles"};
        private final int[] mIcon = {R.drawable.mymembership, R.drawable.test_reports, R.drawable.appoinrments, R.drawable.referral_lettrts
                , R.drawable.myorder, R.drawable.my_advisory, R.drawable.health_problems};
        private Context mContext;
        /**
         * The highlighted row; -1 or any value outside 0 to 6 highlights none. It is set by
         * setChoose and by a row click.
         */
        private int mChoose = 0;

        public DesktopAdapter(Context mContext) {
            super();
            this.mContext = mContext;
        }

        public int getCount() {
            return mName.length;
        }

        /**
         * Rows carry no data objects, because getView reads the arrays by position.
         */
        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public void setChoose(int mChoose) {
            this.mChoose = mChoose;
        }

        class ViewHolder {
            LinearLayout layout;
            ImageView icon;
            TextView name;
            TextView enname;
        }

        /**
         * Holder reuse: a row is inflated only when convertView is null, and otherwise the holder
         * stored in its tag is reused. Every field is therefore reset below for each position.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.desktop_item, null);
                holder = new ViewHolder();
                holder.layout = (LinearLayout) convertView.findViewById(R.id.desktop_item_layout);
                holder.icon = (ImageView) convertView.findViewById(R.id.desktop_item_icon);
                holder.name = (TextView) convertView.findViewById(R.id.desktop_item_name);
                holder.enname = (TextView) convertView.findViewById(R.id.desktop_item_enname);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(mName[position]);
            holder.enname.setText(mEnName[position]);
            holder.icon.setImageResource(mIcon[position]);
            // Colours are set in both branches so a recycled row does not keep the colours of the
            // row it showed before.
            if (position == mChoose) {
                holder.name.setTextColor(getResources().getColor(R.color.shenlanse));
                holder.enname.setTextColor(getResources().getColor(R.color.shenlanse));
                holder.layout.setBackgroundColor(getResources().getColor(R.color.lanse));
            } else {
                holder.name.setTextColor(getResources().getColor(R.color.heise));
                holder.enname.setTextColor(getResources().getColor(R.color.qianheise));
                holder.layout.setBackgroundColor(getResources().getColor(R.color.huise));
            }
            // A new listener is attached on each bind so it captures this row's position.
            convertView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // Rows 0 to 5 share one gate: network, then a stored user, then the verified
                    // code. Code 3 only toasts, 1 opens the row's target, 0 opens authentication
                    // with state 3, and 2 toasts and opens authentication. Row 6 needs only a
                    // stored user.
                    switch (position) {
                        case 0:// 我的会员信息
                            if (TestNetworkUtil.isNetworkAvailable((Activity) mContext)) {// 判断有无网络
                                try {
                                    user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (user == null) {// 提示用户注册
                                    showregisterDialog(MainActivity.this);
                                } else {
                                    // 根据本地存储的实名认证状态跳转
                                    if (user.getVerified() == 3) {
                                        MyTools.showToast(getContext(), "您的实名信息正在认证中,请等待");
                                    }
                                    // Row 0 opens MyMemberShipActivity for result 102;
                                    // onActivityResult then reloads the user and redraws the
                                    // header through changePersonalInfo.
                                    if (user.getVerified() == 1) { // 本地实名认证状态为已通过实名认证
                                        Intent intent = new Intent(MainActivity.this, MyMemberShipActivity.class);
                                        startActivityForResult(intent, 102);// 选完返回、
                                    }
                                    if (user.getVerified() == 0) { // 本地实名认证状态为未经过实名认证
                                        mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getAuthenticationFragment(), "AuthenticationFragment");
                                        SApplication.getInstance();
                                        SApplication.state = 3;
                                    }
                                    if (user.getVerified() == 2) {// 本地实名认证状态为已审核失败
                                        MyTools.showToast(getContext(), "您的实名信息审核失败,请重新提交");
                                        mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getAuthenticationFragment(), "AuthenticationFragment");
                                        SApplication.getInstance();
                                        SApplication.state = 3;
                                    }

                                }
                            } else { // 没有网络的时候提示用户无网络连接
                                mContext.startActivity(new Intent(MainActivity.this, NoNetworkActivity.class));
                            }
                            break;
                        case 1:// 辅助检查
                            if (TestNetworkUtil.isNetworkAvailable((Activity) mContext)) {// 判断有无网络
                                try {
                                    user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (user == null) {// 提示用户注册
                                    showregisterDialog(MainActivity.this);
                                } else {
                                    // 根据本地存储的实名认证状态跳转
                                    if (user.getVerified() == 3) {
                                        MyTools.showToast(getContext(), "您的实名信息正在认证中,请等待");
                                    }
                                    if (user.getVerified() == 1) { // 本地实名认证状态为已通过实名认证
                                        // Row 1 swaps TestreportsFragment1 into the main frame.
                                        mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getTestreportsFragment1(), "TestreportsFragment1");
                                    }
                                    if (user.getVerified() == 0) { // 本地实名认证状态为未经过实名认证
                                        mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getAuthenticationFragment(), "AuthenticationFragment");
                                        SApplication.getInstance();
                                        SApplication.state = 3;
                                    }
                                    if (user.getVerified() == 2) {// 本地实名认证状态为已审核失败
                                        MyTools.showToast(getContext(), "您的实名信息审核失败,请重新提交");
                                        mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getAuthenticationFragment(), "AuthenticationFragment");
                                        SApplication.getInstance();
                                        SApplication.state = 3;
                                        // In rows 1 to 3 this return skips the highlight update
                                        // and the sidebar toggle at the end of the listener. Rows
                                        // 0, 4 and 5 fall through to them.
                                        return; // 本地实名认证状态为已审核失败

                                    }
                                }
                            } else { // 没有网络的时候提示用户无网络连接
                                mContext.startActivity(new Intent(MainActivity.this, NoNetworkActivity.class));
                            }
                            break;
                        case 2:// 预约单
                            if (TestNetworkUtil.isNetworkAvailable((Activity) mContext)) {// 判断有无网络
                                try {
                                    user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (user == null) {// 提示用户注册
                                    showregisterDialog(MainActivity.this);
                                } else {
                                    // 根据本地存储的实名认证状态跳转
                                    if (user.getVerified() == 3) {
                                        MyTools.showToast(getContext(), "您的实名信息正在认证中,请等待");
                                    }
                                    if (user.getVerified() == 1) { // 本地实名认证状态为已通过实名认证
                                        // Row 2 shows DoctorOrderRecordFragment, the same fragment
                                        // onNewIntent opens for title 1.
                                        mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getDoctorOrderRecordFragment(), "DoctorOrderRecordFragment");// 预约单
                                    }
                                    if (user.getVerified() == 0) { // 本地实名认证状态为未经过实名认证
                                        mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getAuthenticationFragment(), "AuthenticationFragment");
                                        SApplication.getInstance();
                                        SApplication.state = 3;
                                    }
                                    if (user.getVerified() == 2) {// 本地实名认证状态为已审核失败
                                        MyTools.showToast(getContext(), "您的实名信息审核失败,请重新提交");
                                        mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getAuthenticationFragment(), "AuthenticationFragment");
                                        SApplication.getInstance();
                                        SApplication.state = 3;
                                        return; // 本地实名认证状态为已审核失败

                                    }
                                }
                            } else { // 没有网络的时候提示用户无网络连接
                                mContext.startActivity(new Intent(MainActivity.this, NoNetworkActivity.class));
                            }
                            break;
                        case 3:// 转诊单
                            if (TestNetworkUtil.isNetworkAvailable((Activity) mContext)) {// 判断有无网络
                                try {
                                    user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (user == null) {// 提示用户注册
                                    showregisterDialog(MainActivity.this);

                                } else {
                                    // 根据本地存储的实名认证状态跳转
                                    if (user.getVerified() == 3) {
                                        MyTools.showToast(getContext(), "您的实名信息正在认证中,请等待");
                                    }
                                    if (user.getVerified() == 1) { // 本地实名认证状态为已通过实名认证
                                        // Row 3 shows ReferralFragment, the same fragment
                                        // onNewIntent opens for title 2.
                                        mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getReferralFragment(), "ReferralFragment");// 转诊单
                                    }
                                    if (user.getVerified() == 0) { // 本地实名认证状态为未经过实名认证
                                        mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getAuthenticationFragment(), "AuthenticationFragment");
                                        SApplication.getInstance();
                                        SApplication.state = 3;
                                    }
                                    if (user.getVerified() == 2) {// 本地实名认证状态为已审核失败
                                        MyTools.showToast(getContext(), "您的实名信息审核失败,请重新提交");
                                        mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getAuthenticationFragment(), "AuthenticationFragment");
                                        SApplication.getInstance();
                                        SApplication.state = 3;
                                        return; // 本地实名认证状态为已审核失败

                                    }

                                }
                            } else { // 没有网络的时候提示用户无网络连接
                                mContext.startActivity(new Intent(MainActivity.this, NoNetworkActivity.class));
                            }
                            break;
                        case 4:// 我的订单
                            if (TestNetworkUtil.isNetworkAvailable((Activity) mContext)) {// 判断有无网络
                                try {
                                    user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (user == null) {// 提示用户注册
                                    showregisterDialog(MainActivity.this);
                                } else {
                                    // 根据本地存储的实名认证状态跳转
                                    if (user.getVerified() == 3) {
                                        MyTools.showToast(getContext(), "您的实名信息正在认证中,请等待");
                                    }
                                    if (user.getVerified() == 1) { // 本地实名认证状态为已通过实名认证
                                        // Row 4 shows MyOrderFragment.
                                        mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getMyOrderFragment(), "MyOrderFragment");// 我的订单
                                    }
                                    if (user.getVerified() == 0) { // 本地实名认证状态为未经过实名认证
                                        mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getAuthenticationFragment(), "AuthenticationFragment");
                                        SApplication.getInstance();
                                        SApplication.state = 3;
                                    }
                                    if (user.getVerified() == 2) {// 本地实名认证状态为已审核失败
                                        MyTools.showToast(getContext(), "您的实名信息审核失败,请重新提交");
                                        mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getAuthenticationFragment(), "AuthenticationFragment");
                                        SApplication.getInstance();
                                        SApplication.state = 3;
                                    }
                                }
                            } else { // 没有网络的时候提示用户无网络连接
                                mContext.startActivity(new Intent(MainActivity.this, NoNetworkActivity.class));
                            }
                            break;
                        case 5:// 我的咨询
                            if (TestNetworkUtil.isNetworkAvailable((Activity) mContext)) {// 判断有无网络
                                try {
                                    user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (user == null) {// 提示用户注册
                                    showregisterDialog(MainActivity.this);
                                } else {
                                    // 根据本地存储的实名认证状态跳转
                                    if (user.getVerified() == 3) {
                                        MyTools.showToast(getContext(), "您的实名信息正在认证中,请等待");
                                    }
                                    if (user.getVerified() == 1) { // 本地实名认证状态为已通过实名认证
                                        // Row 5 opens MyAdvisoryActivity as a separate screen
                                        // rather than swapping a fragment.
                                        Intent intent = new Intent(MainActivity.this, MyAdvisoryActivity.class);
                                        startActivity(intent);// 我的咨询
                                    }
                                    if (user.getVerified() == 0) { // 本地实名认证状态为未经过实名认证
                                        mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getAuthenticationFragment(), "AuthenticationFragment");
                                        SApplication.getInstance();
                                        SApplication.state = 3;
                                    }
                                    if (user.getVerified() == 2) {// 本地实名认证状态为已审核失败
                                        MyTools.showToast(getContext(), "您的实名信息审核失败,请重新提交");
                                        mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getAuthenticationFragment(), "AuthenticationFragment");
                                        SApplication.getInstance();
                                        SApplication.state = 3;

                                    }
                                }
                            } else { // 没有网络的时候提示用户无网络连接
                                mContext.startActivity(new Intent(MainActivity.this, NoNetworkActivity.class));

                            }
                            break;
                        case 6:// 我的健康信息
                            if (TestNetworkUtil.isNetworkAvailable((Activity) mContext)) {// 判断有无网络
                                try {
                                    user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (user == null) {// 提示用户注册
                                    showregisterDialog(MainActivity.this);
                                } else {
                                    // State 6 routes later activity results to
                                    // PersonalInfoFragmentOne1; this row has no verification
                                    // check.
                                    SApplication.state = 6;
                                    mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getPersonalInfoFragmentOne1(), "PersonalInfoFragmentOne1");// 我的健康信息
                                }
                            } else { // 没有网络的时候提示用户无网络连接
                                mContext.startActivity(new Intent(MainActivity.this, NoNetworkActivity.class));
                            }

                            break;
                    }
                    // Reached after every case except the returns above. The tapped row becomes
                    // highlighted even when only a toast, the register dialog or the no-network
                    // screen was shown, and then the sidebar is toggled.
                    mChoose = position;
                    DesktopAdapter.this.notifyDataSetChanged();
                    mainPresenter.openOrCloseView();// 关闭侧边栏
                }

            });
            return convertView;
        }
    }

    /**
     * 点击编辑资料按钮
     *
     * @param v
     */

    @OnClick({2131297239, 2131296896})
    public void setListener(View v) {
        // Same gate as certificationClick, but it opens PersonalInfoFragment with state 1, so
        // later activity results go to that fragment.
        if (TestNetworkUtil.isNetworkAvailable(this)) {// 判断有无网络
            try {
                user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (user == null) {// 提示用户注册
                showregisterDialog(this);
            } else {
                mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getPersonalInfoFragment(), "PersonalInfoFragment");
                SApplication.getInstance();
                SApplication.state = 1;
                mainPresenter.openOrCloseView();
                mAdapter.setChoose(-1);
                mAdapter.notifyDataSetChanged();
            }
        } else { // 没有网络的时候提示用户无网络连接
            startActivity(new Intent(this, NoNetworkActivity.class));

        }
    }

    /**
     * 退出登录
     *
     * @param v
     */
    @OnClick(R.id.signout)
    public void signoutClick(View v) {
        // Sign-out and a second quick back press lead to the same confirmation dialog.
        showbpDialog(this);
    }

    /**
     * 跳转到联系我们
     *
     * @param v
     */
    @OnClick(R.id.contact)
    public void contactClisk(View v) {
        // The sidebar is toggled after the contact screen is started.
        Intent intent = new Intent(this, ContactUsActivity.class);
        startActivity(intent);
        mainPresenter.openOrCloseView();
    }

    /**
     * 点击协议展示
     *
     * @param v
     */
    @OnClick(R.id.tv_protocol)
    public void onProtocalClick(View v) {
        showProtocolDialog();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //加载回来的数据
        if (requestCode == 102) {
            // Request 102 comes from the membership screen opened by row 0; the stored user is
            // re-read and the header redrawn.
            try {
                user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            changePersonalInfo(user);
        }
        // 家庭成员
        if (requestCode == 999) {
            // Request 999 goes to the kinship fragment, and the state dispatch below still runs,
            // so the same result can also reach a second fragment.
            mainPresenter.getKinshipFragment().onActivityResult(
                    requestCode, resultCode, data);
        }
        // Results are forwarded by SApplication.state: 2 to PersonalInfoProblemFragment3, 1 to
        // PersonalInfoFragment, 3 to AuthenticationFragment, and 6 or 7 to
        // PersonalInfoFragmentOne1. Any other state forwards nothing. This runs for every request
        // code, 102 included.
        if (SApplication.state == 2) {
            mainPresenter.getPersonalInfoProblemFragment3().onActivityResult(requestCode, resultCode, data);
        } else if (SApplication.state == 1) {
            mainPresenter.getPersonalInfoFragment().onActivityResult(requestCode, resultCode, data);
        } else if (SApplication.state == 3) {
            mainPresenter.getAuthenticationFragment().onActivityResult(requestCode, resultCode, data);
        } else if (SApplication.state == 6) {
            mainPresenter.getPersonalInfoFragmentOne1().onActivityResult(requestCode, resultCode, data);
        } else if (SApplication.state == 7) {
            mainPresenter.getPersonalInfoFragmentOne1().onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * 点击返回登录
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press is handled and the matching release is left alone. Back is always
        // consumed here, so the default back behaviour never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && KeyEvent.ACTION_DOWN == event.getAction()) {
            // A fragment that registered a back handler takes the press, unless MyProfileFragment
            // is the current content.
            if(mBackHandledInterface != null && !mainPresenter.currentContentFragmentTag.equals("MyProfileFragment")){
                LogUtils.d(mBackHandledInterface.toString());
                mBackHandledInterface.onBackPress();
            }else{
                // Double-press rule with a 2000 ms window. A press at 0 ms closes an open sidebar,
                // shows the hint and records the time. A press at 1500 ms opens the sign-out
                // dialog. A press at 2500 ms counts as a first press again, because only first
                // presses update exitTime.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    // The sidebar is toggled only when the presenter's open field is 1, so this
                    // press closes it but does not open it.
                    if (mainPresenter.open == 1) {
                        mainPresenter.openOrCloseView();// 关闭侧边栏
                    }
                    Toast.makeText(getApplicationContext(), "再按一次返回到登录界面", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    showbpDialog(this);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set by a fragment through setmBackHandledInterface; while it is null, back follows the
     * double-press rule.
     */
    public BackHandledInterface mBackHandledInterface;

    public BackHandledInterface getmBackHandledInterface() {
        return mBackHandledInterface;
    }

    public void setmBackHandledInterface(BackHandledInterface mBackHandledInterface) {
        this.mBackHandledInterface = mBackHandledInterface;
    }

    /**
     * Implemented by content that handles the back press itself.
     */
    public interface BackHandledInterface {
        void onBackPress();
    }

    /**
     * Confirmation dialog for signing out; its "no" button just dismisses it.
     */
    public void showbpDialog(final Activity activity) {
        final ShowDialog showDialog = new ShowDialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.exit_app,
                null);
        showDialog.showDialog(view, 0, activity.getWindowManager());
        Button button = (Button) view.findViewById(R.id.yes);
        Button button1 = (Button) view.findViewById(R.id.no);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-out keeps only the name. The name is read first and the stored record
                // emptied. An empty User replaces the parse result when that is null, and the name
                // is put back unless it is the string "null". That minimal record is then saved
                // under "user".
                String source = user.getName();
                preferencesUtil.saveString("user", "");
                try {
                    user = JsonAnalysis
                            .analysisLoginInfo(preferencesUtil.getString(
                                    "user", ""));
                    if (user == null) {
                        user = new User();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!"null".equals(source)) {
                    user.setName(source);
                }
                preferencesUtil.saveString("user",
                        JSONTools.userToJsonStr(user));// 返回登录界面的同时记录

                // finish only schedules the teardown, so exitLogin and the LoginActivity start
                // below still run.
                finish();

                loginpersenter.exitLogin(user);
                // The tag is added before the activity pauses, so it is part of the last onPause
                // report.
                action.append("#loginout");
                startActivity(new Intent(MainActivity.this, LoginActivity.class));

            }
        });
        button1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog.dismiss();

            }
        });
    }

    /**
     * 实名认证弹窗
     *
     * @param activity
     */
    public void showregisterDialog(final Activity activity) {
        // Each call builds a new dialog and rebinds every dialog field through initDialogData, so
        // listeners and presenter belong to the newest dialog.
        showDialog = new ShowDialog(activity);
        thisView = activity.getLayoutInflater().inflate(R.layout.regiset_dialog, null);
        showDialog.showDialog(thisView, 1, activity.getWindowManager());
        initDialogData(thisView);
    }

    /**
     * 加载用户信息
     *
     * @param user
     */
    public void setUser(final User user) {
        // The version label and its listener are set even when user is null; everything after the
        // null check needs a user.
        tv_nowbanben.setText("当前版本" + PackageUtils.getVersionName(this));
        tv_nowbanben.setOnClickListener(new OnClickListener() {// 版本更新
            @Override
            public void onClick(View v) {
                try {
                    // Version names are compared as integers after the dots are removed: a current
                    // "1.2.3" becomes 123 and a maximum of "1.3.0" becomes 130, so 130 > 123 opens
                    // the store page. A name that does not parse is caught and only printed.
                    int version = Integer.parseInt(PackageUtils
                            .getVersionName(MainActivity.this).replace(".", ""));
                    int newVersion = Integer
                            .parseInt(SApplication.versionMaxName.replace(".", ""));
                    if (newVersion > version) {// 如果应用市场的版本大于当前版本的话，就跳转版本更新
                        jumpToMarket("com.sms.smsmemberappjklh", null);
                    } else {
                        MyTools.showToast(MainActivity.this, "当前版本已经是最新版本，无需下载更新");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
        if (user != null) {
            // Same prompt rule as in initView, applied again for the user passed in.
            if (user.getVerified() == 1 || user.getVerified() == 2) {
                member_certification.setVisibility(View.GONE);
            } else {
                member_certification.setVisibility(View.VISIBLE);
            }
            // Height and weight are shown with "cm" and "kg" appended to whatever the getters
            // return.
            tv_name.setText(user.getXm()); // 名字
            tv_height.setText(user.getHeight() + "cm");
            tv_weight.setText(user.getWeight() + "kg");
            // 根据出生日期转换为年龄
            if ((user.getCardTypeCode() != null)
                    && (!user.getCardTypeCode().equals(""))) {
                // 如果为居民身份证
                if (user.getStringFromCode(user.getCardTypeCode()).equals(
                        "居民身份证")) {
                    // 根据身份证判断用户出生年月日
                    if (!TextUtils.isEmpty(user.getidno())
                            && !user.getidno().equals("0")) {
                        // For a resident ID card, characters 6 to 9, 10 to 11 and 12 to 13 give
                        // the year, month and day, so "19900115" in those places becomes
                        // "1990-01-15". An empty number or "0" keeps the stored birth date.
                        user.setBirthDate(user.getidno().substring(6, 10)
                                + "-" + user.getidno().substring(10, 12)
                                + "-" + user.getidno().substring(12, 14));
                    }
                }
            }

            // 根据用户生日判断用户年龄
            if ((user.getBirthDate() != null)
                    && (!user.getBirthDate().equals(""))) {
                // Age is computed from a yyyy-MM-dd birth date; without one, tv_age keeps its
                // previous text.
                String age = DateUtil.getAgeByBirthday(
                        DateUtil.getDateByFormat(user.getBirthDate(),
                                "yyyy-MM-dd"))
                        + "岁";
                tv_age.setText(age);
            }
            // ===========头像显示=================================================================================================
            if (!TextUtils.isEmpty(user.getHeadUrl())) {
                ImageLoader.getInstance().displayImage(SApplication.BASEURL + user.getHeadUrl(), img_photo);
            } else {
                ImageLoader.getInstance().displayImage(null, img_photo);
                img_photo.setImageResource(R.drawable.user_default_head_img);
            }
            // ===========会员状态显示=================================================================================================
            if (!"null".equals(user.getMembership()) && !"".equals(user.getMembership()) && user.getMembership() != null
                    && !"0".equals(user.getMembership()) && !"null".equals(user.getMembership().toString())) {
                // The badge is shown only when membership is set and is neither "0" nor "null". If
                // DateUtil.bijiaodaxiao returns false for the current time against the validity
                // date plus " 00:00", gqhy is shown. Otherwise three codes pick cjhy, zjhy or
                // gjhy, and any other code leaves the view's current image.
                hy_status.setVisibility(View.VISIBLE);
                if (!DateUtil.bijiaodaxiao(DateUtil.getCurrentDate("yyyy-MM-dd hh:mm"), user.getMembershipValidateTime() + " 00:00")) {
                    hy_status.setImageResource(R.drawable.gqhy);
                } else {
                    if (user.getMembership().equals("100000000601")) {
                        hy_status.setImageResource(R.drawable.cjhy);
                    } else if (user.getMembership().equals("100000000602")) {
                        hy_status.setImageResource(R.drawable.zjhy);
                    } else if (user.getMembership().equals("100000000603")) {
                        hy_status.setImageResource(R.drawable.gjhy);
                    }
                }
            }
            // ===========签约状态显示=================================================================================================
            if ("null".equals(user.getContractStatus()) || "0".equals(user.getContractStatus())) {
                // Only the strings "null" and "0" hide the contract badge.
                sign_status.setVisibility(View.GONE);
            } else {
                sign_status.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public String getUserName() {
        // Read from the register dialog; username stays null until showregisterDialog has run
        // initDialogData.
        return username.getText().toString();
    }

    @Override
    public String getPassword() {
        // Read from the dialog's password field, which bind mode hides but does not clear.
        return pass.getText().toString();
    }

    @Override
    public Context getContext() {
        // The activity itself is the context handed to presenters and toasts.
        return this;
    }

    /**
     * Upload progress is not shown by this view.
     */
    @Override
    public void loadingDialog(long total, long current, boolean isUploading) {
    }

    @Override
    public void request(String actionContent, int actionCode) {
        // actionCode 3 is the SMS-code reply. The image code is refreshed because it has been
        // used, the countdown is started 1000 ms later, and the reply's message is toasted when
        // its code is not 1. Other codes are ignored. The code button must already have created
        // yzmhandler.
        if (actionCode == 3) {// 验证码的回调
            MyTools.initCodeImg(this, img_code);
            Message message = yzmhandler.obtainMessage(1);
            yzmhandler.sendMessageDelayed(message, 1000);
            try {
                CheckMessage roleMap = JsonAnalysis
                        .getCheckMessage(actionContent);
                if (roleMap.code != 1) {
                    MyTools.showToast(MainActivity.this, roleMap.message);
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }
    }

    @Override
    public void showDialog(boolean isShow) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The "title" extra selects what happens: 1 shows appointments, 2 referrals, 3 auxiliary
        // checks, while 4 and 5 record a passed or failed review in the stored user. Any other
        // value, including the -1 default when the extra is missing, shows MyProfileFragment.
        int title = intent.getIntExtra("title", -1);
        if (title == 1) {
            mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getDoctorOrderRecordFragment(), "DoctorOrderRecordFragment");// 预约单
        } else if (title == 2) {
            mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getReferralFragment(), "ReferralFragment");// 转诊单
        } else if (title == 3) {
            mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getTestreportsFragment1(), "TestreportsFragment1");// 辅助检查
        } else if (title == 4) {// 实名认证通过,直接修改本地存储
            try {
                user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only the stored record changes here, and only when there is one. The sidebar header
            // is not refreshed.
            if (user != null) {
                // Verified 1 lets the menu rows open their targets on the next tap, since they
                // re-read this stored record.
                user.setVerified(1);
                getPreferencesUtil().saveString("user",
                        JSONTools.userToJsonStr(user));
            }
        } else if (title == 5) {// 实名认证失败,修改本地存储
            try {
                user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (user != null) {
                // Verified 2 makes the menu rows toast the failure and open authentication.
                user.setVerified(2);
                getPreferencesUtil().saveString("user",
                        JSONTools.userToJsonStr(user));
            }
        } else {
            mainPresenter.switchFragment(R.id.frame_main, mainPresenter.getMyProfileFragment(), "MyProfileFragment");
        }
    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return preferencesUtil;
    }

    @Override
    public void Login() {

    }

    @Override
    public void forgetpass() {

    }

    @Override
    public String getUserOpenId() {
        // The open id comes from the launching intent's "openId" extra.
        return getIntent().getStringExtra("openId");
    }

    @Override
    public void colseView() {
        // Toggles the sidebar, dismisses the register dialog and redraws the header from the
        // stored user; showDialog must have been created by showregisterDialog.
        mainPresenter.openOrCloseView();
        showDialog.dismiss();
        try {
            user = JsonAnalysis.analysisLoginInfo(preferencesUtil
                    .getString("user", ""));
            setUser(user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkLoginToast(String response) {
        // Shows the presenter's response text as is.
        MyTools.showToast(MainActivity.this, response);
    }

    /**
     * 更改个人信息
     *
     * @param user
     */
    public void changePersonalInfo(User user) {
        // Unlike setUser, this needs a non-null user, does not derive the birth date from the ID
        // number and does not exclude membership "0" from the badge.
        tv_name.setText(user.getXm()); // 名字
        tv_height.setText(user.getHeight() + "cm");
        tv_weight.setText(user.getWeight() + "kg");

        if (user.getVerified() == 1|| user.getVerified() == 2) {
            member_certification.setVisibility(View.GONE);
        } else {
            member_certification.setVisibility(View.VISIBLE);
        }
        // 会员状态显示
        if (!"null".equals(user.getMembership()) && !"".equals(user.getMembership()) && user.getMembership() != null) {
            hy_status.setVisibility(View.VISIBLE);
            if (!DateUtil.bijiaodaxiao(DateUtil.getCurrentDate("yyyy-MM-dd hh:mm"), user.getMembershipValidateTime() + " 00:00")) {
                hy_status.setImageResource(R.drawable.gqhy);
            } else {
                if (user.getMembership().equals("100000000601")) {
                    hy_status.setImageResource(R.drawable.cjhy);
                } else if (user.getMembership().equals("100000000602")) {
                    hy_status.setImageResource(R.drawable.zjhy);
                } else if (user.getMembership().equals("100000000603")) {
                    hy_status.setImageResource(R.drawable.gjhy);
                }
            }
        }
        // 签约状态显示
        if ("null".equals(user.getContractStatus()) || "0".equals(user.getContractStatus())) {
            sign_status.setVisibility(View.GONE);
        } else {
            sign_status.setVisibility(View.VISIBLE);
        }
        // 根据出生日期计算年龄
        StringBuffer birthday = new StringBuffer();
        // Locale.CHINA fixes how the date is parsed. A missing or unparsable birth date is caught,
        // and the age text is then only "岁".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            birthday.append(DateUtil.getAgeByBirthday(formatter.parse(user.getBirthDate()))).append("岁");
        } catch (Exception e) {
            birthday.append("岁");
            e.printStackTrace();
        }
        tv_age.setText(birthday.toString());
    }

    /**
     * 更换头像
     *
     * @param paths
     */
    public void changePic(String paths) {

        ImageLoader.getInstance().displayImage("file://" + paths, img_photo);
    }

    /**
     * 切换Fragment
     *
     * @param currentFragment
     * @param fragementTag
     */
    public void switchFragment(Fragment currentFragment, String fragementTag) {
        // Both overloads fix the container to R.id.frame_main.
        mainPresenter.switchFragment(R.id.frame_main, currentFragment, fragementTag);
    }

    public void switchFragment(String actionContent) {
        mainPresenter.switchFragment(R.id.frame_main, actionContent);
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        // 监控统计
        if (user != null) {
            // Reports the tags collected since the last clear, with the last resume time from
            // accessTime and the current time; nothing is sent without a user.
            MonitorPresenter.updateMonitor(user, SApplication.model,
                    PackageUtils.versionName, user.getMemberId(), "首页中间件",
                    action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        }
        // The buffer is cleared either way, so each report covers only the actions since the
        // previous pause.
        action.delete(0, action.length());
        MobclickAgent.onPause(this);

    }

    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onResume(this);
        // Start time for the next onPause report.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");

    }

    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate goes with the activity.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

}
