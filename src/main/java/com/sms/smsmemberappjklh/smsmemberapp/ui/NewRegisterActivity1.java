/*
 * Drives a registration screen: the user enters phone, password, real name, a document type and
 * number, sex, an image check code and an SMS code, and the screen checks them locally before
 * handing them to LoginPresenter. Asking for an SMS code sends the phone and image code through
 * the presenter. The reply comes back through request(), and only a success there starts the
 * countdown held by the handler that clickGetVercode creates. Popup lists built by
 * showSelectDDialog fill the sex and document-type fields. The chosen type switches the number
 * field between an 18-character ID-card checker and a 19-character letters-and-digits filter.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.LoginPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.LoginActivityView;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.IDCardUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MD5;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MathUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.StrUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRegisterActivity1 extends BaseActivity implements LoginActivityView, AdapterView.OnItemClickListener {

    /**
     * Replaced with a fresh User each time initView runs; being static, it is shared by every
     * instance of this screen.
     */
    public static User userlogin;
    @ViewInject(R.id.et_username)
    private EditText et_username;
    @ViewInject(R.id.et_password)
    private EditText et_password;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.et_img_code)
    private EditText et_img_code;
    @ViewInject(R.id.et_vercode)
    private EditText et_vercode;
    @ViewInject(R.id.btn_register)
    private Button btn_register;
    @ViewInject(R.id.tv_sex)
    private TextView tv_sex;
    @ViewInject(R.id.card_type)
    private TextView card_type;
    @ViewInject(R.id.et_idcard)
    private EditText et_icard;
    private Activity act;
    private Context ctx;
    private PopupWindow popupWindow;
    @ViewInject(R.id.bt_getvercode)
    private Button bt_getvercode;
    /**
     * Created anew by each get-code tap; request() case 3 posts its first tick, and onDestroy
     * clears its queue.
     */
    Handler handler;
    private LoginPresenter persenter;
    @ViewInject(R.id.img_code)
    private ImageView img_code;
    private LoadingDialog loadingDialog;
    /**
     * Kept in a field so onItemClick can remove and re-add this exact watcher.
     */
    private TextWatcher watcher;

    private final String mPageName = "NewRegisterActivity1";
    /**
     * Trail of '#'-prefixed call names gathered during a visit; onPause sends it and empties it,
     * so each report covers one resume-to-pause span.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Stamped in onResume and sent by onPause as the visit's start time.
     */
    private String accessTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newregister_layout1);
        ViewUtils.inject(this);
        initView();
    }

    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    protected void onDestroy() {
        // Drops queued countdown ticks so none fires after the screen is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        // Reports the visit under the registration label, with the action trail, the pause time as
        // end and accessTime as start.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName,
                user.getMemberId(), "注册", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),
                accessTime);
        action.delete(0, action.length());
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("注册");
        setLeft(R.drawable.main_titlt_back);
        userlogin = new User();
        persenter = new LoginPresenter(this);
        // Loads the first image check code; the ValidatorServlet entry below records that load in
        // the trail.
        MyTools.initCodeImg(this, img_code);
        action.append("#ValidatorServlet");
        persenter.showKeyBoard(user);
        ctx = this;
        act = this;

        loadingDialog = new LoadingDialog(this);

        final Drawable drawable = getResources().getDrawable(R.drawable.regist_name_ok);// 获取图片
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 对图片进行大小绑定,不然默认的大小不一定是现在图片的大小
        // Sets the icon once for any text already present, since the listener below reacts only to
        // later edits.
        if (MathUtil.isPhone(et_username.getText().toString())) {
            // 图片显示在右侧
            et_username.setCompoundDrawables(null, null, drawable, null);
        } else {
            et_username.setCompoundDrawables(null, null, null, null);
        }

        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the icon while the text passes MathUtil.isPhone and clears it otherwise,
                // so it tracks every edit.
                if (MathUtil.isPhone(s.toString())) {
                    // 图片显示在右侧
                    et_username.setCompoundDrawables(null, null, drawable, null);
                } else {
                    et_username.setCompoundDrawables(null, null, null, null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String idCard = s.toString();
                final int idLength = 18;
                // Length is measured after trimming, and anything but exactly 18 returns silently,
                // so partial input raises no warning; e.g. 17 characters stop here.
                if (idCard.trim().length() != idLength) {
                    return;
                }

                boolean result = IDCardUtil.isIDCard(idCard);
                if (result) {
                    // Fills the sex field from the sexCode entry that getBirAgeSex derives from
                    // the number.
                    Map<String, String> bir = IDCardUtil.getBirAgeSex(idCard);
                    tv_sex.setText(bir.get("sexCode"));

                } else {
                    ToastHelper.longCenterShow("请输入正确身份证号");
                }
            }

        };

        et_icard.addTextChangedListener(watcher);
    }

    @OnClick(R.id.bt_getvercode)
    public void clickGetVercode(View v) {
        // Checks stop at the first failure, so a request goes out only with a non-empty valid
        // phone and a non-empty image code.
        if (TextUtils.isEmpty(et_username.getText().toString())) {
            MyTools.showToast(getContext(), "电话号码不能为空");
            return;
        }

        if (!MathUtil.isPhone(et_username.getText().toString())) {
            MyTools.showToast(getContext(), "电话号码不正确");
            return;
        }

        if (TextUtils.isEmpty(et_img_code.getText().toString())) {
            MyTools.showToast(getContext(), "校验码不能为空");
            et_img_code.setText("");
            et_img_code.requestFocus();
            return;
        }

        // The countdown does not start here. request() case 3 posts the first tick once the
        // presenter reports success.
        persenter.newGetVerificationCode(et_username.getText().toString(), "1",
                et_img_code.getText().toString());
        action.append("#newGetVerificationCode");


        // 60 秒倒计时，结束后恢复获取验证码按钮
        handler = new Handler() {
            // Ticks remaining; each tick decrements before displaying, so the button shows 59s on
            // the first tick and 1s on the 59th, and on the 60th it reaches 0 and is restored,
            // about 60 seconds after the first post.
            private int recLen = 60;

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    recLen--;
                    // Reapplied on every tick so the button stays unclickable and greyed for the
                    // whole countdown.
                    bt_getvercode.setClickable(false);
                    bt_getvercode.setBackgroundResource(R.drawable.yzmbg1);
                    bt_getvercode.setText(recLen + "s");
                    // Each tick schedules the next a second later, so once request() posts the
                    // first tick the chain runs by itself.
                    if (recLen > 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        bt_getvercode.setClickable(true);
                        bt_getvercode.setText("获取验证码");
                        bt_getvercode.setBackgroundResource(R.drawable.yzmbg);
                    }
                }
                super.handleMessage(msg);
            }
        };


    }

    @OnClick(R.id.card_type)
    public void onCardTypeClick(View view) {
        // Second argument is the popup height in pixels: 600 here, 500 for the sex list.
        showSelectDDialog(R.array.cardtype, 600);
    }

    @OnClick(R.id.tv_sex)
    public void onSexClick(View view) {
        showSelectDDialog(R.array.sex_bg, 500);
    }

    /**
     * Builds a ListView over the given string array and shows it in a popup at the bottom of the
     * screen, dimming the window until it closes; item taps from both lists reach onItemClick.
     */
    public void showSelectDDialog(int array, int hight) {
        ListView listView = new ListView(this);
        listView.setBackgroundResource(R.drawable.yuanjiao_register);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(getResources().getDrawable(R.color.transparent));
        listView.setDividerHeight(30);
        listView.setDivider(getResources().getDrawable(R.color.transparent));
        listView.setId(10001);
        listView.setOnItemClickListener(this);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.simple_expandable_list_item, getResources()
                .getStringArray(array)));

        // Width is the display width less 4 pixels; height is the caller's value.
        popupWindow = new PopupWindow(listView, getWindowManager().getDefaultDisplay().getWidth() - 4, hight);
        popupWindow.setOutsideTouchable(true);
        // The background drawable lets outside-touchable and focusable take effect, so a tap
        // outside or Back closes the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(new Button(this), Gravity.BOTTOM, 2, -5);
        popupWindow.setOnDismissListener(new poponDismissListener());
        // This dimming is undone by poponDismissListener however the popup closes.
        backgroundAlpha(0.5f);
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        this.getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both popups share this listener, so the choice is routed by the item's text, not by
        // position.
        String value = ((TextView) view).getText().toString();
        if ("女".equals(value) || "男".equals(value)) {
            tv_sex.setText(value);
        } else {
            // Only labels from this fixed list change card_type; other text leaves the current
            // type.
            if ("居民身份证".equals(value) || "香港居民身份证".equals(value) || "居民户口本".equals(value) || "护照".equals(value)
                    || "军官证".equals(value) || "文职干部证".equals(value) || "士兵证".equals(value) || "驾驶执照".equals(value)
                    || "其他".equals(value)) {
                card_type.setText(value);
            }

            // Runs after every non-sex tap, so the number field is cleared and reconfigured even
            // when the type did not change.
            if (card_type.getText().toString().equals("居民身份证")) {
                et_icard.setText("");
                // Removing before adding keeps at most one copy of the ID-card watcher attached,
                // however often this type is chosen.
                et_icard.removeTextChangedListener(watcher);
                et_icard.addTextChangedListener(watcher);
                et_icard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            } else {
                et_icard.setText("");
                et_icard.removeTextChangedListener(watcher);
                // Other types drop the ID-card check and allow up to 19 characters.
                et_icard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
                // 只允许输入数字和字母
                et_icard.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            String num = s.toString();
                            // Each character is examined in turn. The first disallowed one is
                            // removed and the call that follows handles the rest.
                            for (int i = 0; i < num.length(); i++) {
                                char end = num.charAt(i);
                                // Character-code ranges: 48-57 are digits, 65-90 A-Z and 97-122
                                // a-z; e.g. pasting a1#b deletes the # at index 2, leaving a1b.
                                if (end >= 48 && end <= 57) {
                                    continue;
                                } else if (end >= 65 && end <= 90) {
                                    continue;
                                } else if (!(end < 97 || end > 122)) {
                                    continue;
                                } else {
                                    s.delete(i, i + 1);
                                    // num is a snapshot taken before the delete, so reading on
                                    // would use shifted indexes.
                                    return;
                                }
                            }

                        } catch (Exception e) {

                        }
                    }
                });

            }
        }

        // Closing here fires the dismiss listener, which restores window opacity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public String getUserName() {
        return et_username.getText().toString();
    }

    @Override
    public String getPassword() {
        return et_password.getText().toString();
    }

    @Override
    public void request(String json, int method) {
        // method identifies which presenter call this reply answers; 3 is the SMS-code request,
        // and values other than 3 and 5 are ignored.
        switch (method) {
            case 3:
                // The countdown starts only when the server returns code 1.
                try {
                    CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                    // On failure the server message is shown and focus returns to the image code,
                    // which was sent with the request.
                    if (checkMessage.code != 1) {
                        MyTools.showToast(this, checkMessage.message);
                        et_img_code.requestFocus();
                    } else {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    }


                } catch (JSONException e) {
                    // An unparsable reply is only logged, so neither countdown nor toast follows.
                    e.printStackTrace();
                }

                break;
            case 5:
                // Any exception while parsing this reply is caught and logged.
                try {
                    CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                    if (checkMessage.code == 1) {
                        JSONObject jsonObject = new JSONObject(json);
                        if ("1".equals(jsonObject.optString("content"))) {

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;

        }

    }

    @OnClick({R.id.img_code, R.id.et_img_code})
    private void getinitvoice(View v) {
        // Loads a new image and clears the entry, so a code typed for an earlier image is
        // discarded.
        MyTools.initCodeImg(this, img_code);
        action.append("#ValidatorServlet");
        et_img_code.setText("");
        et_img_code.requestFocus();
    }

    @Override
    public void Login() {

    }

    @Override
    public void checkLoginToast(String errorMessage) {
        // Toasts only a non-empty message, but always re-enables the register button that
        // clickRegist disabled before sending.
        if (!TextUtils.isEmpty(errorMessage)) {
            MyTools.showToast(getContext(), errorMessage);
        }
        btn_register.setEnabled(true);
    }

    @Override
    public void loadingDialog(long arg0, long arg1, boolean isUploading) {

    }

    @Override
    public void forgetpass() {

    }

    /**
     * desc:返回
     */
    @OnClick(R.id.title_back)
    public void onLeftClick(View v) {
        finish();
    }

    @OnClick(R.id.btn_register)
    public void clickRegist(View v) {
        // Checks run top to bottom and stop at the first failure with a toast and focus on that
        // field; nothing is sent and the button stays enabled until all pass.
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
        // E.g. abc1 stops here for length, while abcdefg1 has 8 characters and goes on to the
        // StrUtils letter-and-number check.
        if (et_password.getText().length() < 8 || !StrUtils.judgeContainLetterAndNumber(et_password.getText().toString())) {
            MyTools.showToast(this, getString(R.string.login_password));
            et_password.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            MyTools.showToast(this, "真实姓名不能为空");
            et_name.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(et_icard.getText().toString())) {
            MyTools.showToast(this, "证件号码不能为空");
            et_icard.requestFocus();
            return;
        }

        // Number and sex cross-checks apply only to the resident ID type; other types need just a
        // non-empty number.
        if (card_type.getText().toString().equals("居民身份证")) {

            if (!IDCardUtil.isIDCard(et_icard.getText().toString())) {
                MyTools.showToast(this, "请输入正确身份证号");
                et_icard.requestFocus();
                return;
            }

            // 身份证第 17 位：偶数为女，奇数为男
            if (Integer.parseInt(et_icard.getText().toString().substring(16, 17)) % 2 == 0) {
                if (tv_sex.getText().toString().equals("男")) {
                    MyTools.showToast(this, "身份证号与性别不匹配");
                    return;
                }
            } else {
                if (tv_sex.getText().toString().equals("女")) {
                    MyTools.showToast(this, "身份证号与性别不匹配");
                    return;
                }
            }

        }

        if (TextUtils.isEmpty(et_img_code.getText().toString())) {
            MyTools.showToast(this, "校验码不能为空");
            et_img_code.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(et_vercode.getText().toString())) {
            MyTools.showToast(this, "验证码不能为空");
            et_vercode.requestFocus();
            return;
        }

        String sex_c = "";
        // Any text other than 女 maps to the second code.
        if (tv_sex.getText().toString().equals("女")) {
            sex_c = "302003";
        } else {
            sex_c = "302001";
        }
        // Disabled so a second tap cannot send again; checkLoginToast re-enables it.
        btn_register.setEnabled(false);
        // The password is sent as its MD5 hash and the document type as the code
        // user.getCodeFromString gives for its label.
        persenter.registerToRealNameToLogin(user, et_username.getText().toString(),
                MD5.getMD5(et_password.getText().toString()), et_name.getText().toString(),
                sex_c, user.getCodeFromString(card_type.getText().toString()),
                et_icard.getText().toString(), et_img_code.getText().toString(),
                et_vercode.getText().toString(), "1", "1", "",
                "1", PackageUtils.getVersionName(getContext()));

        action.append("#registerToRealNameToLogin");
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Restores full window opacity after either selection popup closes.
            backgroundAlpha(1f);
        }
    }

    @Override
    public void showDialog(boolean isShow) {
        if (isShow) {
            // Each branch checks the current state first, so repeated show or hide calls do
            // nothing extra.
            if ((loadingDialog != null) && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            if ((loadingDialog != null) && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void colseView() {
        // Finishing after starting MainActivity keeps Back from returning to the form.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public String getUserOpenId() {
        return "";
    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        // Hands the presenter the preferencesUtil inherited from BaseActivity.
        return preferencesUtil;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
