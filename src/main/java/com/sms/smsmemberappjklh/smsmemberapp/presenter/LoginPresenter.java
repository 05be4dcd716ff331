/*
 * Drives the login screen's server calls. It reads form values from a LoginActivityView, builds a
 * User, and hands it to the UserImpl singleton with an ObjectWebInterface callback that routes the
 * reply back to the view. Each callback expects an Object[] holding an int state in slot 0 (0 for
 * a reply, 101 for failure) and the response body in slot 2, and drops the reply when the view's
 * context is null. Successful logins save the user as JSON under the "user" preference, start a
 * doctor-team search and a profile-integrity check, then close the view. Member registration,
 * password change and openid binding each start a second login call once the server answers with
 * code 1.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.callback.ProgressInfoServer;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.XinYiSearchPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.LoginActivityView;
import com.sms.smsmemberappjklh.smsmemberapp.utis.JSONTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MathUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MD5;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/*登陆界面逻辑处理*/
public class LoginPresenter {

    /**
     * Supplies the form values, context, preferences and all feedback; every method reads it, and
     * callbacks check its context before touching the UI.
     */
    private LoginActivityView activityView;

    /**
     * Builds a User from only the view's user name, an "Android" + release OS string and device
     * type "1", and passes phone, vercode and type through unchanged. The raw body goes to the
     * view tagged VERCODE, so the view does the parsing.
     */
    public void getVerificationCodes(String phone, String vercode, final String type) {
        final User user = new User();
        user.setName(activityView.getUserName());
        String os = "Android" + Build.VERSION.RELEASE;
        user.setOsVersion(os);
        user.setDeviceType("1");
        UserImpl.getUserImpl(activityView.getContext()).getVerificationCodes(user, phone, vercode, type, new ObjectWebInterface() {
            @Override
            public void requestResult(Object param) {
                // A null context means the screen is gone, so the reply is dropped rather than
                // delivered to a dead view.
                if (activityView.getContext() == null) {
                    return;
                }
                // Slot 0 holds the int state and slot 2 the response body; states other than 0 and
                // 101 fall through the switch with no feedback.
                Object[] results = (Object[]) param;
                int state = (int) results[0];
                switch (state) {
                    case 0:
                        String html = results[2].toString();
                        activityView.request(html, VERCODE);
                        break;
                    case 101:
                        activityView.checkLoginToast("数据失败");
                        break;
                }
            }

            // Only show requests are forwarded; a call with show false does not reach the view.
            @Override
            public void showDialog(boolean show, boolean isClean) {
                if (show)
                    activityView.showDialog(isClean);
            }

            @Override
            public void loading(long current, long total, boolean done) {

            }
        }, VERCODE, true);
    }

    /**
     * Requests the virtual keyboard data for the given user and forwards the body to the view
     * tagged KEYBORD, with the same state handling as the verification-code requests.
     */
    public void showKeyBoard(final User user) {
        UserImpl.getUserImpl(activityView.getContext()).showKeyBoard(user, new ObjectWebInterface() {
            @Override
            public void requestResult(Object param) {
                if (activityView.getContext() == null) {
                    return;
                }
                Object[] results = (Object[]) param;
                int state = (int) results[0];
                switch (state) {
                    case 0:
                        String html = results[2].toString();
                        activityView.request(html, KEYBORD);
                        break;
                    case 101:
                        activityView.checkLoginToast("数据失败");
                        break;
                }
            }

            @Override
            public void showDialog(boolean show, boolean isClean) {
                if (show)
                    activityView.showDialog(isClean);
            }

            @Override
            public void loading(long current, long total, boolean done) {

            }
        }, KEYBORD, true);
    }

    /**
     * Same flow and VERCODE tag as getVerificationCodes, but the request goes through
     * UserImpl.getVerificationCodess.
     */
    public void getVerificationCodess(String phone, String vercode, final String type) {
        final User user = new User();
        user.setName(activityView.getUserName());
        String os = "Android" + Build.VERSION.RELEASE;
        user.setOsVersion(os);
        user.setDeviceType("1");
        UserImpl.getUserImpl(activityView.getContext()).getVerificationCodess(user, phone, vercode, type, new ObjectWebInterface() {
            @Override
            public void requestResult(Object param) {
                if (activityView.getContext() == null) {
                    return;
                }
                Object[] results = (Object[]) param;
                int state = (int) results[0];
                switch (state) {
                    case 0:
                        String html = results[2].toString();
                        activityView.request(html, VERCODE);
                        break;
                    case 101:
                        activityView.checkLoginToast("数据失败");
                        break;
                }
            }

            @Override
            public void showDialog(boolean show, boolean isClean) {
                if (show)
                    activityView.showDialog(isClean);
            }

            @Override
            public void loading(long current, long total, boolean done) {

            }
        }, VERCODE, true);
    }

    /**
     * Same flow again, through UserImpl.newGetVerificationCode; because all three use the VERCODE
     * tag, the view cannot tell their replies apart by tag.
     */
    public void newGetVerificationCode(String phone, String vercode, final String type) {
        final User user = new User();
        user.setName(activityView.getUserName());
        String os = "Android" + Build.VERSION.RELEASE;
        user.setOsVersion(os);
        user.setDeviceType("1");
        UserImpl.getUserImpl(activityView.getContext()).newGetVerificationCode(user, phone, vercode, type, new ObjectWebInterface() {
            @Override
            public void requestResult(Object param) {
                if (activityView.getContext() == null) {
                    return;
                }
                Object[] results = (Object[]) param;
                int state = (int) results[0];
                switch (state) {
                    case 0:
                        String html = results[2].toString();
                        activityView.request(html, VERCODE);
                        break;
                    case 101:
                        activityView.checkLoginToast("数据失败");
                        break;
                }
            }

            @Override
            public void showDialog(boolean show, boolean isClean) {
                if (show)
                    activityView.showDialog(isClean);
            }

            @Override
            public void loading(long current, long total, boolean done) {

            }
        }, VERCODE, true);
    }

    /**
     * Maps validation result keys to user-facing messages; filled by the view constructor and read
     * by isLogin, and left null by the no-argument constructor.
     */
    public Map<String, String> mapKey;

    /**
     * The success key maps to an empty string, which callers test with TextUtils.isEmpty to mean
     * the form passed validation.
     */
    private final String SUCCE = "0";
    private final String USERNAME_NOT_NULL = "1";//用户名不能为空
    private final String USERNAME_NOT_PHONE = "2";//电话号码不正规
    private final String PASSWORD_NOT_NULL = "3";//密码不能为空
    private final String DEVICE_ID_NOT_NULL = "4";//无法获取设备唯一号

    /**
     * Request tags passed to UserImpl and, for raw replies, to activityView.request, so a single
     * view callback can tell request kinds apart.
     */
    public static final int LOGN = 1;//登陆
    public static final int LOGN_WX = 2;//微信登陆
    public static final int VERCODE = 3;//获取验证码
    public static final int LOGNNEW = 4;//实名注册登陆
    public static final int KEYBORD = 5;//虚拟键盘


    /**
     * Validates the form via isLogin, then sends the login name, hashed password, inviteCode and
     * inviterMobile. On server code 1, disposeResultregister starts a login with source; if
     * validation fails, the message is shown and nothing is sent.
     */
    public void newMemberRegister(final String inviteCode, final String source, final String inviterMobile) {
        final User user = getUser();
        String checkReslut = isLogin(user);
        if (TextUtils.isEmpty(checkReslut)) {
            UserImpl.getUserImpl(activityView.getContext()).newMemberRegister(user, user.getName(), inviteCode, user.getPassword(), inviterMobile, new ObjectWebInterface() {
                @Override
                public void requestResult(Object param) {
                    if (activityView.getContext() == null) {
                        return;
                    }
                    Object[] results = (Object[]) param;
                    int state = (int) results[0];
                    switch (state) {
                        case 0:
                            disposeResultregister(results, user, source);
                            break;
                        case 101:
                            activityView.checkLoginToast("注册失败");
                            break;
                    }
                }

                @Override
                public void showDialog(boolean show, boolean isClean) {
                    if (show)
                        activityView.showDialog(isClean);
                }

                @Override
                public void loading(long current, long total, boolean done) {

                }
            }, LOGN, true);
        } else {
            activityView.checkLoginToast(checkReslut);
        }

    }

    /**
     * Leaves activityView and mapKey null; only the view constructor sets them up.
     */
    public LoginPresenter() {

    }


    /**
     * Pairs each key with its message; SUCCE maps to "" so that a passing form yields an empty
     * result string.
     */
    public LoginPresenter(LoginActivityView activityView) {
        this.activityView = activityView;
        mapKey = new HashMap<String, String>();
        mapKey.put(SUCCE, "");
        mapKey.put(USERNAME_NOT_NULL, "用户名不能为空");
        mapKey.put(USERNAME_NOT_PHONE, "电话号码不正规");
        mapKey.put(PASSWORD_NOT_NULL, "密码不能为空");
        mapKey.put(DEVICE_ID_NOT_NULL, "无法获取设备唯一号");


    }


    /**
     * Sends a real-name registration built entirely from the arguments, without an isLogin check;
     * the reply goes to disposeResultregisterNew.
     */
    public void registerToRealNameToLogin(User user, String name, String sex, String idCardNo, String province,
                                          String city, String area, String address, String mobile, String username,
                                          String password, String invitationCode, String verificationCodeStr, String selfInvitationCode) {

        UserImpl.getUserImpl(activityView.getContext()).registerToRealNameToLogin(user, name, sex, idCardNo, province, city, area, address, mobile, username, password, invitationCode, verificationCodeStr, selfInvitationCode, new ObjectWebInterface() {
            @Override
            public void requestResult(Object param) {
                if (activityView.getContext() == null) {
                    return;
                }
                Object[] results = (Object[]) param;
                int state = (int) results[0];
                switch (state) {
                    case 0:
                        disposeResultregisterNew(results, LOGNNEW);
                        break;
                    case 101:
                        activityView.checkLoginToast("注册失败");
                        break;
                }
            }

            @Override
            public void showDialog(boolean show, boolean isClean) {
                if (show)
                    activityView.showDialog(isClean);
            }

            @Override
            public void loading(long current, long total, boolean done) {

            }
        }, LOGNNEW, true);
    }

    /**
     * Handles a register-and-login reply. On top-level code 1 it parses the user and copies name,
     * hashed password, OS and device type from the current form via getUser; if the parsed user
     * code is also 1 it saves the user as JSON under "user" and closes the view. Any other
     * top-level code shows the server's "message".
     */
    public void disposeResultregisterNew(Object[] results, final int code) {
        String html = results[2].toString();
        try {
            JSONObject jsonObject = new JSONObject(html);
            int codes = jsonObject.optInt("code");
            if (codes == 1) {

                // A parse failure in this block only prints the stack trace; the user sees no
                // message.
                try {
                    CheckMessage checkMessage = JsonAnalysis.getCheckMessage(html);
                    User user = JsonAnalysis.analysisLoginInfo2(html);
                    User form = getUser();
                    user.setName(form.getName());
                    user.setPassword(form.getPassword());
                    user.setOsVersion(form.getOsVersion());
                    user.setDeviceType(form.getDeviceType());
                    if (user.getCode() == 1) {
                        activityView.getPreferencesUtil().saveString("user", JSONTools.userToJsonStr(user));
                        activityView.colseView();
                    } else {
                        activityView.checkLoginToast(checkMessage.message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Reads "message" from the body; optString gives "" when the key is absent, so the
                // toast can be blank.
                JSONObject retCode = new JSONObject(html);
                String message = retCode.optString("message");
                activityView.checkLoginToast(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates the form, then sends the login name, the new password argument as given and the
     * MD5 of the form password. On code 1, disposeResultregister logs in again with an empty
     * source.
     */
    public void modifyPassword(String password) {
        final User user = getUser();
        String checkReslut = isLogin(user);
        if (TextUtils.isEmpty(checkReslut)) {
            UserImpl.getUserImpl(activityView.getContext()).modifyPassword(user, user.getName(), password, user.getPassword(), new ObjectWebInterface() {
                @Override
                public void requestResult(Object param) {
                    if (activityView.getContext() == null) {
                        return;
                    }
                    Object[] results = (Object[]) param;
                    int state = (int) results[0];
                    switch (state) {
                        case 0:
                            disposeResultregister(results, user, "");
                            break;
                        case 101:
                            activityView.checkLoginToast("注册失败");
                            break;
                    }
                }

                @Override
                public void showDialog(boolean show, boolean isClean) {
                    if (show)
                        activityView.showDialog(isClean);
                }

                @Override
                public void loading(long current, long total, boolean done) {

                }
            }, LOGN, true);
        } else {
            activityView.checkLoginToast(checkReslut);
        }

    }

    /*登陆*/
    public void newMemberLogin(String inviteCode, String verificationCode) {
        // Logs in with the form's name and hashed password after isLogin passes; disposeResult
        // saves the user and closes the view on success, or shows the matching error.
        final User user = getUser();
        String checkReslut = isLogin(user);
        if (TextUtils.isEmpty(checkReslut)) {
            UserImpl.getUserImpl(activityView.getContext()).newMemberLogin(user, inviteCode, verificationCode, new ObjectWebInterface() {
                @Override
                public void requestResult(Object param) {
                    if (activityView.getContext() == null) {
                        return;
                    }
                    Object[] results = (Object[]) param;
                    int state = (int) results[0];
                    switch (state) {
                        case 0:
                            disposeResult(results, user);

                            break;
                        case 101:
                            activityView.checkLoginToast("登陆失败");
                            break;
                    }
                }

                @Override
                public void showDialog(boolean show, boolean isClean) {
                    if (show)
                        activityView.showDialog(isClean);
                }

                @Override
                public void loading(long current, long total, boolean done) {

                }
            }, LOGN, true);
        } else {
            activityView.checkLoginToast(checkReslut);
        }

    }

    /*登陆*/
    public void newMemberLoginSetOpenId(String mobile, String code, final String openId) {
        // Starts from the form user but replaces its password with code, which is not hashed here,
        // so this login does not depend on the password field. No isLogin check runs; mobile and
        // openId are passed through to UserImpl.newMemberLogin.
        final User user = getUser();
        user.setPassword(code);
        UserImpl.getUserImpl(activityView.getContext()).newMemberLogin(user, mobile, openId, new ObjectWebInterface() {
            @Override
            public void requestResult(Object param) {
                if (activityView.getContext() == null) {
                    return;
                }
                Object[] results = (Object[]) param;
                int state = (int) results[0];
                switch (state) {
                    case 0:
                        disposeResult(results, user);
                        break;
                    case 101:
                        activityView.checkLoginToast("登陆失败");
                        break;
                }
            }

            @Override
            public void showDialog(boolean show, boolean isClean) {
                if (show)
                    activityView.showDialog(isClean);
            }

            @Override
            public void loading(long current, long total, boolean done) {

            }
        }, LOGN, true);
    }

    /*微信登陆*/
    public void oauthLoginToWeiXin(final User user, final String source) {
        // WeChat login; the reply is handled by comparing the string value of "code".
        UserImpl.getUserImpl(activityView.getContext()).oauthLoginToWeiXin(user, source, new ObjectWebInterface() {
            @Override
            public void requestResult(Object param) {
                if (activityView.getContext() == null) {
                    return;
                }
                Object[] results = (Object[]) param;
                String html = results[2].toString();
                int state = (int) results[0];
                switch (state) {
                    case 0:
                        try {
                            JSONObject jsonObject = new JSONObject(html);
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(html);
                            String code = jsonObject.optString("code");
                            // A missing, empty or JSON null contentMap means the openid has no
                            // account. The saved user is cleared and MainActivity is started with
                            // openId and source, then the current screen finishes; the cast
                            // requires the view's context to be an Activity.
                            if (code.equals("1")) {
                                if ("".equals(jsonObject.optString("contentMap")) || "null".equals(jsonObject.optString("contentMap"))) {
                                    activityView.getPreferencesUtil().saveString("user", "");
                                    Intent intent = new Intent(activityView.getContext(), MainActivity.class);
                                    intent.putExtra("openId", user.getOpenid());
                                    intent.putExtra("source", source);
                                    activityView.getContext().startActivity(intent);
                                    ((Activity) activityView.getContext()).finish();
                                } else {
                                    // The parsed user is completed with loginName and password
                                    // from contentMap plus OS and device type, then saved. A
                                    // doctor-team search (page 1, size 20) and a profile-integrity
                                    // check start before the view closes.
                                    User user = JsonAnalysis.analysisLoginInfo2(html);
                                    if (user.getCode() == 1) {
                                        JSONObject contentMap = jsonObject.optJSONObject("contentMap");
                                        if (contentMap != null) {

                                            user.setName(contentMap.optString("loginName"));
                                            user.setPassword(contentMap.optString("password"));
                                            user.setOsVersion("Android" + Build.VERSION.RELEASE);
                                            user.setDeviceType("1");
                                        }
                                        activityView.getPreferencesUtil().saveString("user", JSONTools.userToJsonStr(user));
                                        new XinYiSearchPresenter(null).searchMyDoctorTeam(user, 1, 20, user.getMemberId());
                                        ProgressInfoServer.getInstance().getMemberProfileIntegrity(user, user.getMemberId(), activityView.getContext());
                                        activityView.colseView();
                                    } else if (user.getCode() == -1) {
                                        activityView.checkLoginToast("数据异常");
                                    } else if (user.getCode() == -2) {
                                        activityView.checkLoginToast("输入密码不正确");
                                    } else if (user.getCode() == -3) {
                                        // A -3 result also calls activityView.forgetpass() after
                                        // the toast.
                                        activityView.checkLoginToast("输入密码错误３次，请验证找回密码。");
                                        activityView.forgetpass();
                                    } else {
                                        activityView.checkLoginToast(checkMessage.message);
                                    }
                                }

                            } else if (code.equals("0")) {
                                // Code "0" redirects like an unbound code "1"; when contentMap is
                                // present, nothing happens and no message is shown.
                                if ("".equals(jsonObject.optString("contentMap")) || "null".equals(jsonObject.optString("contentMap"))) {
                                    activityView.getPreferencesUtil().saveString("user", "");
                                    Intent intent = new Intent(activityView.getContext(), MainActivity.class);
                                    intent.putExtra("openId", user.getOpenid());
                                    intent.putExtra("source", source);
                                    activityView.getContext().startActivity(intent);
                                    ((Activity) activityView.getContext()).finish();
                                }
                            } else {
                                // Any code other than "1" or "0" is reported as a data error.
                                activityView.checkLoginToast("数据异常");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 101:
                        activityView.checkLoginToast("登陆失败");
                        break;
                }
            }

            @Override
            public void showDialog(boolean show, boolean isClean) {
                if (show)
                    activityView.showDialog(isClean);
            }

            @Override
            public void loading(long current, long total, boolean done) {

            }
        }, LOGN_WX, true);
    }

    /*登陆账户绑定openid*/
    public void setupOpenId(String passwords, final String source) {
        // Validates the form, then sends the login name, the passwords argument as given and the
        // form's openid; the reply goes to disposeResultOpenId.
        final User user = getUser();
        String checkReslut = isLogin(user);
        if (TextUtils.isEmpty(checkReslut)) {
            UserImpl.getUserImpl(activityView.getContext()).setupOpenId(user, user.getName(), passwords, user.getOpenid(), new ObjectWebInterface() {
                @Override
                public void requestResult(Object param) {
                    if (activityView.getContext() == null) {
                        return;
                    }
                    Object[] results = (Object[]) param;
                    int state = (int) results[0];
                    switch (state) {
                        case 0:
                            disposeResultOpenId(results, user, source);
                            break;
                        case 101:
                            activityView.checkLoginToast("绑定失败");
                            break;
                    }
                }

                @Override
                public void showDialog(boolean show, boolean isClean) {
                    if (show)
                        activityView.showDialog(isClean);
                }

                @Override
                public void loading(long current, long total, boolean done) {

                }
            }, LOGN, true);
        } else {
            activityView.checkLoginToast(checkReslut);
        }
    }

    /**
     * On code 1, reads "content" as JSON text and takes its password, then logs in through
     * newMemberLoginSetOpenId. An absent or non-JSON content makes the JSONObject constructor
     * throw; the exception is only printed.
     */
    private void disposeResultOpenId(Object[] results, final User user, final String source) {
        if (activityView.getContext() == null) {
            return;
        }
        String html = results[2].toString();
        try {
            JSONObject jsonObject = new JSONObject(html);
            int code = jsonObject.optInt("code");
            if (code== 1) {

                JSONObject contentMap = new JSONObject(jsonObject.optString("content"));
                String password = contentMap.optString("password");
                newMemberLoginSetOpenId(source, password, PackageUtils.getVersionName(activityView.getContext()));
            } else {
                activityView.checkLoginToast(jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the parsed user's name, device type, OS and password with those of the request
     * user, so the record saved under "user" holds the form credentials.
     */
    private void disposeResult(Object[] results, final User user) {
        if (activityView.getContext() == null) {
            return;
        }
        String html = results[2].toString();
        try {
            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(html);
            User users = JsonAnalysis.analysisLoginInfo2(html);
            users.setName(user.getName());
            users.setDeviceType(user.getDeviceType());
            users.setOsVersion(user.getOsVersion());
            users.setPassword(user.getPassword());
            // Code 1 is the only success path. For example, -3 shows the three-wrong-passwords
            // message and calls forgetpass, -4 and -5 both ask the user to finish registering, -10
            // asks for a newer app, and any other code shows the CheckMessage text.
            if (users.getCode() == 1) {
                activityView.getPreferencesUtil().saveString("user", JSONTools.userToJsonStr(users));
                new XinYiSearchPresenter(null).searchMyDoctorTeam(users, 1, 20, users.getMemberId());
                ProgressInfoServer.getInstance().getMemberProfileIntegrity(users, users.getMemberId(), activityView.getContext());
                activityView.colseView();

            } else if (users.getCode() == -1) {
                activityView.checkLoginToast("数据异常");
            } else if (users.getCode() == -2) {
                activityView.checkLoginToast("输入密码不正确");
            } else if (users.getCode() == -3) {
                activityView.checkLoginToast("输入密码错误３次，请验证找回密码。");
                activityView.forgetpass();
            } else if (users.getCode() == -4) {
                activityView.checkLoginToast("请先完成注册再登录");
            } else if (users.getCode() == -5) {
                activityView.checkLoginToast("请先完成注册再登录");
            } else if (users.getCode() == -10) {
                activityView.checkLoginToast("当前使用版本太低，请到应用市场重新下载并使用，谢谢");
            } else {
                activityView.checkLoginToast(checkMessage.message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by registration and password change: on code 1 it starts newMemberLogin, which
     * rebuilds the user from the form and validates it again, so the form must still hold a valid
     * name and password. Otherwise the server's message is shown.
     */
    private void disposeResultregister(Object[] results, final User user, final String source) {
        if (activityView.getContext() == null) {
            return;
        }
        String html = results[2].toString();
        try {
            JSONObject jsonObject = new JSONObject(html);
            int code = jsonObject.optInt("code");
            if (code == 1) {
                newMemberLogin(source, PackageUtils.getVersionName(activityView.getContext()));
            } else {
                JSONObject retCode = new JSONObject(html);
                String message = retCode.optString("message");
                activityView.checkLoginToast(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //提交表单需要的数据变成user
    public User getUser() {
        // Stores the MD5 digest of the form text as the password, so requests built from this user
        // send the hash, not the typed text.
        User user = new User();
        user.setPassword(MD5.getMD5(activityView.getPassword()));
        user.setName(activityView.getUserName());
        user.setOpenid(activityView.getUserOpenId());
        user.setOsVersion("Android" + Build.VERSION.RELEASE);
        user.setDeviceType("1");
        return user;
    }

    //检查表单填写的内容是否正确
    private String isLogin(User user) {
        // Checks run in order: empty name, a name MathUtil.isPhone rejects, then empty password;
        // the first failure's message is returned, otherwise "". For example, an empty name
        // returns "用户名不能为空" without looking at the password.
        if (TextUtils.isEmpty(user.getName())) {
            return mapKey.get(USERNAME_NOT_NULL);
        } else if (!MathUtil.isPhone(user.getName())) {
            return mapKey.get(USERNAME_NOT_PHONE);
        } else if (TextUtils.isEmpty(user.getPassword())) {
            return mapKey.get(PASSWORD_NOT_NULL);
        }

        return mapKey.get(SUCCE);
    }

    /**
     * 判断是否是手机号
     */
    private boolean isPhone(String mobiles) {
        // matches() requires the whole string to fit: exactly 11 digits, starting with 1 and then
        // 3, 5 or 8. "13812345678" matches; "17012345678" fails on its second digit.
        Pattern p = Pattern.compile("[1][358]\\d{9}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 退出登陆
     */
    public void exitLogin(User user) {
        // Sends the logout request; the callback ignores the reply and all dialog requests, so the
        // view gets no feedback either way.
        UserImpl.getUserImpl(activityView.getContext()).exitLogin(user, new ObjectWebInterface() {
            @Override
            public void requestResult(Object param) {
            }

            @Override
            public void showDialog(boolean show, boolean isClean) {

            }

            @Override
            public void loading(long current, long total, boolean done) {

            }
        }, LOGN, true);


    }


}
