/*
 * Runs a phone-and-password login screen and three third-party OAuth logins, acting as the view
 * that LoginPresenter reads credentials from and reports results back to. The login button and the
 * keyboard Done action both validate the fields and then call Login(). A finished OAuth builds a
 * User that carries only the returned id and passes it to the presenter with a login-type code.
 * onResume stamps the start of a visit; onPause sends that time and the accumulated action names
 * to MonitorPresenter, then clears them. A protocol dialog sizes its parts from the screen width
 * and loads an agreement page in a WebView.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.secidea.helper.NativeHelper;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.api.IBase;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.LoginPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.LoginActivityView;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MathUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements LoginActivityView {
    /**
     * Page name reported to MonitorPresenter in onPause; the analytics calls in onResume and
     * onPause pass the same text as separate literals.
     */
    private final String mPageName = "登录页";
    private LoginPresenter persenter;

    private Activity act;
    private Context ctx;
    private LoadingDialog loadingDialog;
    /**
     * Static, and replaced by a new empty User on every initView, so any reader sees the instance
     * from the most recent setup.
     */
    public static User userlogin;
    @ViewInject(R.id.et_username)
    private EditText et_username;
    @ViewInject(R.id.et_password)
    private EditText et_password;

    /**
     * Assigned in initView; the three OAuth click handlers and onActivityResult dereference it, so
     * they rely on initView having run first.
     */
    UMShareAPI mShareAPI;
    /**
     * Names of presenter calls made since the last onPause, appended with no separator of their
     * own. For example, a password login followed by a QQ login yields
     * "#newMemberLoginoauthLoginToWeiXin".
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Empty until the first onResume, then holds the visit start time as yyyy-MM-dd HH:mm:ss.
     */
    private String accessTime = "";

    // Registers the native methods of this class
    static {
        NativeHelper.a(LoginActivity.class, 3);
    }

    /**
     * Starts OAuth for SHARE_MEDIA.QQ; on success the "openid" entry is sent with login type "2".
     * The Weibo handler uses "uid" with "3" and the WeChat handler uses "openid" with "1".
     */
    @OnClick(R.id.login_qq)
    private void onloginqqclick(View view) {
        mShareAPI.isInstall(this, SHARE_MEDIA.QQ);
        SHARE_MEDIA platform = SHARE_MEDIA.QQ;
        mShareAPI.doOauthVerify(LoginActivity.this, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> data) {
                MyTools.showToast(LoginActivity.this, "获取授权信息成功");
                User user = new User();
                // Map.get returns null when the key is absent, so the User then carries a null
                // openid into the presenter call.
                user.setOpenid(data.get("openid"));
                persenter.oauthLoginToWeiXin(user, "2");
                action.append("oauthLoginToWeiXin");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                MyTools.showToast(LoginActivity.this, "获取授权信息失败");
            }

            // A cancelled QQ authorization shows nothing; only the WeChat handler toasts on
            // cancel.
            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    @OnClick(R.id.login_wb)
    private void onloginwbclick(View view) {
        mShareAPI.isInstall(this, SHARE_MEDIA.SINA);
        SHARE_MEDIA platform = SHARE_MEDIA.SINA;
        mShareAPI.doOauthVerify(LoginActivity.this, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> data) {
                MyTools.showToast(LoginActivity.this, "获取授权信息成功");
                User user = new User();
                // Weibo's result is read under "uid", not "openid", but is stored in the same
                // openid field.
                user.setOpenid(data.get("uid"));
                persenter.oauthLoginToWeiXin(user, "3");
                action.append("oauthLoginToWeiXin");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                MyTools.showToast(LoginActivity.this, "获取授权信息失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /**
     * WeChat login, sent as type "1".
     */
    @OnClick(R.id.login_wx)
    private void onloginwxclick(View view) {
        mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        mShareAPI.doOauthVerify(LoginActivity.this, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> data) {
                MyTools.showToast(LoginActivity.this, "获取授权信息成功");
                User user = new User();
                user.setOpenid(data.get("openid"));
                persenter.oauthLoginToWeiXin(user, "1");
                action.append("oauthLoginToWeiXin");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                MyTools.showToast(LoginActivity.this, "获取授权信息失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                MyTools.showToast(LoginActivity.this, "获取授权信息取消");
            }
        });

    }


    @OnClick(R.id.ll_forget)
    public void clickForget(View view) {
        startActivity(new Intent(this, NewForgetActivity.class));
    }

    /**
     * Checks run in a fixed order: name non-empty, MathUtil.isPhone, password non-empty, password
     * length of at least 6. The first failure toasts, focuses the offending field and returns. A
     * valid phone number with password "12345" stops at the length check, since 5 < 6.
     */
    @OnClick(R.id.bt_login)
    public void clickLogin(View view) {
        if (TextUtils.isEmpty(et_username.getText().toString())) {
            MyTools.showToast(this, "登录电话号码不能为空");
            et_username.requestFocus();
            return;
        }
        if (!MathUtil.isPhone(et_username.getText().toString())) {
            MyTools.showToast(this, "电话号码不正确");
            et_username.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(et_password.getText().toString())) {
            MyTools.showToast(this, "密码不能为空");
            et_password.requestFocus();
            return;
        }
        if (et_password.getText().length() < 6) {
            MyTools.showToast(this, "密码不能小于6位数");
            et_password.requestFocus();
            return;
        }
        Login();
    }

    @Override
    public void Login() {
        persenter.newMemberLogin("", PackageUtils.getVersionName(this));
        // The leading "#" separates this entry from whatever the buffer already holds.
        action.append("#newMemberLogin");
    }

    @OnClick(R.id.ll_register)
    public void clickRegister(View view) {
        startActivity(new Intent(this, NewRegisterActivity1.class));
    }

    /**
     * Only responses tagged 5 whose check code is 1 are parsed further, with "content" read as a
     * string; any exception from parsing is printed and swallowed.
     */
    @Override
    public void request(String str, int what) {
        try {
            if (what == 5) {
                if (JsonAnalysis.getCheckMessage(str).code == 1) {
                    JSONObject jb = new JSONObject(str);
                    String isRange0 = jb.optString("content");
                    if ("1".equals(isRange0)) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDialog(boolean isshow) {
        // Both branches check isShowing, so repeated calls with the same flag do nothing, and the
        // null check covers calls made before initView creates the dialog.
        if (isshow) {
            if (loadingDialog != null && !loadingDialog.isShowing())
                loadingDialog.show();
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    }

    @Override
    public void loadingDialog(long l, long l1, boolean z) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getUserName() {
        return et_username.getText().toString();
    }

    @Override
    public String getPassword() {
        return et_password.getText().toString();
    }

    /**
     * The OAuth path carries its id inside the User passed to the presenter, and this getter
     * always returns an empty string.
     */
    @Override
    public String getUserOpenId() {
        return "";
    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        // preferencesUtil is inherited from BaseActivity.
        return preferencesUtil;
    }

    @Override
    public void forgetpass() {
    }

    /**
     * Finishing after starting MainActivity takes this screen off the back stack, so Back does not
     * return to the login form.
     */
    @Override
    public void colseView() {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void checkLoginToast(String mag) {
        // TextUtils.isEmpty is true for both null and "", so neither produces a toast.
        if (!TextUtils.isEmpty(mag)) {
            MyTools.showToast(getContext(), mag);
        }
    }


    @Override
    public void initView() {
        super.initView();
        userlogin = new User();
        mShareAPI = UMShareAPI.get(this);
        setContentView(R.layout.activity_login_layout2);
        ViewUtils.inject(this);
        persenter = new LoginPresenter(this);
        // user is the inherited field from BaseActivity; it supplies both this call and the
        // prefilled name below.
        persenter.showKeyBoard(user);
        loadingDialog = new LoadingDialog(this);
        // A name stored as the literal text "null" is treated like a missing one, which leaves the
        // field empty.
        if (user.getName() != null && !"null".equals(user.getName()))
            et_username.setText(user.getName());
        else
            et_username.setText("");
        // Places the cursor after any prefilled text.
        et_username.setSelection(et_username.getText().length());
        ctx = this;
        act = this;
        // Done repeats clickLogin's checks after hiding the keyboard. Returning true consumes Done
        // whether or not validation passed; other actions return false so default handling
        // continues.
        et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    if (TextUtils.isEmpty(et_username.getText().toString())) {
                        MyTools.showToast(LoginActivity.this, "登录电话号码不能为空");
                        et_username.requestFocus();
                    } else if (!MathUtil.isPhone(et_username.getText().toString())) {
                        MyTools.showToast(LoginActivity.this, "电话号码不正确");
                        et_username.requestFocus();
                    } else if (TextUtils.isEmpty(et_password.getText().toString())) {
                        MyTools.showToast(LoginActivity.this, "密码不能为空");
                        et_password.requestFocus();
                    } else if (et_password.getText().length() < 6) {
                        MyTools.showToast(LoginActivity.this, "密码不能小于6位数");
                        et_password.requestFocus();
                    } else {
                        Login();
                    }
                    return true;
                }
                return false;
            }
        });

        // Bounds are set from the minimum sizes because setCompoundDrawables uses each drawable's
        // existing bounds, and drawables without bounds would not show.
        final Drawable ok = getResources().getDrawable(R.drawable.regist_name_ok);
        final Drawable phone = getResources().getDrawable(R.drawable.login_phone);
        ok.setBounds(0, 0, ok.getMinimumWidth(), ok.getMinimumHeight());
        phone.setBounds(0, 0, phone.getMinimumWidth(), phone.getMinimumHeight());
        // Sets the initial checkmark for a prefilled name; the watcher below keeps it in step
        // afterwards.
        if (MathUtil.isPhone(et_username.getText().toString())) {
            et_username.setCompoundDrawables(phone, null, ok, null);
        } else {
            et_username.setCompoundDrawables(phone, null, null, null);
        }
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole text is re-checked on every change, so the checkmark shows exactly
                // while MathUtil.isPhone accepts the current content.
                if (MathUtil.isPhone(s.toString())) {
                    et_username.setCompoundDrawables(phone, null, ok, null);
                } else {
                    et_username.setCompoundDrawables(phone, null, null, null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the share SDK, which handles the return from the authorization
        // screen that doOauthVerify opened.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart("登录页");
        MobclickAgent.onResume(this);
        // Marks the start of the visit reported in onPause.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        // Reports the visit with accessTime as start and the current time as end. The buffer is
        // then cleared, so the next visit reports only its own actions.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), mPageName, action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        action.delete(0, action.length());
        MobclickAgent.onPageEnd("登录页");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Recreated on every protocol click; the close listener dismisses whichever instance was
     * created last.
     */
    private ShowDialog showProtocalDialog;

    @OnClick(R.id.show_protocal)
    public void onProtocalClick(View view) {
        showProtocolDialog();
    }

    /**
     * All sizes scale from a 750-unit design width using integer division. On a 1080px-wide
     * screen, the title's top margin is 1080*40/750 = 57 (57.6 truncated) and its text size
     * 1080*38/750 = 54 px.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void showProtocolDialog() {
        showProtocalDialog = new ShowDialog(this);
        View view = getLayoutInflater().inflate(
                R.layout.protocal_dialog, null);
        showProtocalDialog.showDialog(view, 1, getWindowManager());
        TextView titleText = (TextView) view.findViewById(R.id.title_text);
        ImageView cancelBt = (ImageView) view.findViewById(R.id.cancel_bt);
        WebView webViewProtocol = (WebView) view.findViewById(R.id.web_view);
        View view1 = view.findViewById(R.id.view);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
        Button submit = (Button) view.findViewById(R.id.submit);
        LinearLayout cancelLl = (LinearLayout) view.findViewById(R.id.cancel_bt_layout);

        // The layout's checkbox and submit button are hidden, leaving a read-only view of the
        // agreement.
        checkBox.setVisibility(View.GONE);
        submit.setVisibility(View.GONE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) titleText
                .getLayoutParams();
        mParams.setMargins(0, displayMetrics.widthPixels * 40 / 750, 0, 0);

        titleText.setLayoutParams(mParams);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayMetrics.widthPixels * 38 / 750);
        titleText.setText("用户服务协议");

        LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams) cancelBt
                .getLayoutParams();
        cancelParams.height = displayMetrics.widthPixels * 30 / 750;
        cancelParams.width = displayMetrics.widthPixels * 30 / 750;
        cancelBt.setLayoutParams(cancelParams);
        // The padding goes on the wrapping layout and is the icon's own padding plus scaled
        // amounts, so the clickable area reaches past the 30/750-wide icon.
        cancelLl.setPadding(cancelBt.getPaddingLeft() + displayMetrics.widthPixels * 30 / 750, cancelBt.getPaddingTop() +
                displayMetrics.widthPixels * 40 / 750, cancelBt.getPaddingRight() + displayMetrics.widthPixels * 30 / 750, cancelBt.getPaddingBottom() + displayMetrics.widthPixels * 30 / 750);

        LinearLayout.LayoutParams mParams1 = (LinearLayout.LayoutParams) webViewProtocol.getLayoutParams();
        // The WebView height is 642/750 of the screen width, for example 1080*642/750 = 924 px.
        mParams1.height = displayMetrics.widthPixels * 642 / 750;
        mParams1.setMargins(displayMetrics.widthPixels * 24 / 750, displayMetrics.widthPixels * 50 / 750, displayMetrics.widthPixels * 24 / 750, 0);
        webViewProtocol.setLayoutParams(mParams1);

        final WebSettings settings = webViewProtocol.getSettings();
        webViewProtocol.requestFocus();
        webViewProtocol.setHorizontalScrollBarEnabled(false);
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true); // 支持js
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);

        // The page address is built on IBase.domainName, so it follows whatever host that constant
        // holds.
        webViewProtocol.loadUrl(IBase.domainName + "/hoffice/sms/contractprotocol/xingyi_login_protocol.html");
        webViewProtocol.setWebViewClient(new WebViewClient() {
            // Links load inside the same WebView; returning true tells the WebView the load has
            // already been handled here.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        LinearLayout.LayoutParams mParams2 = (LinearLayout.LayoutParams) view1.getLayoutParams();
        mParams2.setMargins(displayMetrics.widthPixels * 24 / 750, 0, displayMetrics.widthPixels * 24 / 750, displayMetrics.widthPixels * 38 / 750);
        view1.setLayoutParams(mParams2);

        // A tap anywhere on the padded layout around the close icon dismisses the dialog.
        cancelLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProtocalDialog.dismiss();
            }
        });
    }
}
