/*
 * Drives the splash screen: without a complete stored user it waits out a short countdown and
 * opens the login screen, otherwise it logs in over the network and routes to the main or login
 * screen by the reply. startTimeUi must be called first, since it creates the Handler that the
 * countdown Runnable and handleMessage share. Message what 0 opens LoginActivity and what 1 opens
 * MainActivity, while the login reply path starts activities straight from disposeResult. The
 * BaseView is cast to Activity to finish it, so it must be an Activity instance.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.callback.ProgressInfoServer;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.XinYiSearchPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.LoginActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.utis.JSONTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;

import org.json.JSONException;

/**
 * Implements Handler.Callback so the Handler built in startTimeUi delivers its messages to
 * handleMessage on the thread that created it.
 */
public class Welcomepresenter implements Handler.Callback {

    private BaseView baseView;

    private Handler handler;
    /**
     * Stored credentials; their name, password, device type and OS version are copied onto the
     * parsed login reply, and this object is saved back as "user" when the server rejects the
     * login.
     */
    private User user;
    //当前时间
    private long currentTime;
    /**
     * Ticks waited before message 0: with the first post at 1000 ms, run fires at about 1 s and 2
     * s (indexTime 0 and 1, both below 2, so it reposts) and at 3 s (indexTime 2) it sends the
     * message.
     */
    private int logTime = 2;

    /**
     * Counts countdown ticks from 0; it is incremented after each check and never reset.
     */
    private int indexTime;
    //小于2秒
    private long duration = 2000;

    public Welcomepresenter(BaseView baseView, User user) {
        this.baseView = baseView;
        this.user = user;
    }

    public void startTimeUi() {
        handler = new Handler(this);
        // Any missing credential skips the network login, so the countdown starts one second later
        // and ends on the login screen.
        if (user == null || TextUtils.isEmpty(user.getName()) || TextUtils.isEmpty(user.getPassword()) || TextUtils.isEmpty(user.getOsVersion())) {
            handler.postDelayed(runnable, 1000);
        } else {
            // Marks the request start so disposeResult can measure how long the login took.
            currentTime = System.currentTimeMillis();
            // The reply arrives in requestResult as an Object array whose first element is a
            // status code and whose third is the body text.
            UserImpl.getUserImpl(baseView.getContext()).newMemberLogin(user, PackageUtils.getVersionName(baseView.getContext()), new ObjectWebInterface() {
                @Override
                public void showDialog(boolean isShow, boolean isTouch) {
                    // Only show requests reach the view; a hide request is ignored here.
                    if (isShow) {
                        baseView.showDialog(isTouch);
                    }
                }

                @Override
                public void requestResult(Object obj) {
                    // A null context means the view is gone, so the reply is dropped rather than
                    // starting activities.
                    if (baseView.getContext() == null) {
                        return;
                    }
                    Object[] data = (Object[]) obj;
                    int code = (int) data[0];
                    switch (code) {
                        case 0:

                            disposeResult(data);

                            break;
                        // 101 is the request-failure status; the user is told and sent to the
                        // login screen, while any code other than 0 or 101 is ignored.
                        case 101:

                            baseView.checkLoginToast("请求失败");

                            baseView.getContext().startActivity(new Intent(baseView.getContext(), LoginActivity.class));
                            ((Activity) baseView).finish();
                            break;
                    }
                }

                @Override
                public void loading(long current, long total, boolean isDownload) {

                }
            }, 1, true, 15);
        }
    }


    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            if (indexTime < logTime) {
                handler.postDelayed(runnable, 1000);
            } else {
                Message.obtain(handler, 0).sendToTarget();
            }

            indexTime++;
        }
    };

    /**
     * Sends message 1, which handleMessage turns into opening MainActivity.
     */
    Runnable durationRunnable = new Runnable() {
        @Override
        public void run() {
            Message.obtain(handler, 1).sendToTarget();
        }
    };

    @Override
    public boolean handleMessage(Message msg) {

        // Without a context no activity can be started, so the message is left alone.
        if (baseView.getContext() == null) {
            return false;
        }

        switch (msg.what) {
            case 0:
                baseView.getContext().startActivity(new Intent(baseView.getContext(), LoginActivity.class));
                ((Activity) baseView).finish();
                break;
            case 1:
                baseView.getContext().startActivity(new Intent(baseView.getContext(), MainActivity.class));
                ((Activity) baseView).finish();
                break;
        }

        // Returning false lets the Handler also run its own handleMessage, which does nothing on a
        // plain Handler.
        return false;
    }

    private void disposeResult(Object[] data) {

        if (baseView.getContext() == null) {
            return;
        }

        // data[2] holds the response body; the status check and the user parse both read this same
        // string.
        String result = data[2].toString();
        try {
            //先判断 网络 code
            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);

            //总的用户数据 （包含用户信息）
            User u = JsonAnalysis.analysisLoginInfo2(result);

            // The credentials and device details come from the stored user, so the saved record
            // keeps them whatever the reply contains.
            u.setName(user.getName());
            u.setPassword(user.getPassword());
            u.setDeviceType(user.getDeviceType());
            u.setOsVersion(user.getOsVersion());

            // Code 1 is success: the merged user is saved as JSON under "user", profile
            // completeness and the doctor team are requested with the stored user's member id, and
            // MainActivity opens.
            if (u.getCode() == 1) {
                //设置用户信息
                baseView.getPreferencesUtil().saveString("user", JSONTools.userToJsonStr(u));
                //保存完整度
                ProgressInfoServer.getInstance().getMemberProfileIntegrity(user, user.getMemberId(), baseView.getContext());

                //问医生 获取我的团队
                new XinYiSearchPresenter(null).searchMyDoctorTeam(user, 1, 20, user.getMemberId());

                long time = System.currentTimeMillis() - currentTime;

                if (time < duration) {

                    baseView.getContext().startActivity(new Intent(baseView.getContext(), MainActivity.class));
                    ((Activity) baseView.getContext()).finish();
                    ((Activity) baseView).finish();
                } else {
                    baseView.getContext().startActivity(new Intent(baseView.getContext(), MainActivity.class));
                    ((Activity) baseView.getContext()).finish();
                    ((Activity) baseView).finish();
                }
            } else if (u.getCode() == -10) {
                baseView.checkLoginToast("当前使用版本太低，请到应用市场重新下载并使用，谢谢");
            } else {
                // Any other code shows the server's message, opens the login screen and writes
                // back the stored user as it was.
                baseView.checkLoginToast(checkMessage.message);

                baseView.getContext().startActivity(new Intent(baseView.getContext(), LoginActivity.class));
                ((Activity) baseView.getContext()).finish();

                baseView.getPreferencesUtil().saveString("user", JSONTools.userToJsonStr(user));
            }

        } catch (JSONException e) {

            // A malformed body is logged and the login screen opens.
            e.printStackTrace();
            baseView.getContext().startActivity(new Intent(baseView.getContext(), LoginActivity.class));
            ((Activity) baseView).finish();
        }
    }
}
