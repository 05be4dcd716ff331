/*
 * Loads a user's referral list and hands it to the view. queryReferredInfoList sends the request
 * through UserImpl, and its callback passes the raw reply array to disposeResult, which checks the
 * transport status and server code, parses the rows into Referral objects, stores them and calls
 * the view's success method. Failures surface as toasts on the view.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter.affection;

import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Referral;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface.ReferralIntface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReferralPresenter {
    private ReferralIntface referralIntface;
    private UserImpl userImpl;
    /**
     * Replaced by each successfully parsed reply before it is passed to the view.
     */
    private List<Referral> referral;

    /**
     * Request code sent to UserImpl and checked in disposeResult to pick the parsing branch; it
     * equals the 101 failure status, but the two are compared in separate places.
     */
    public final static int QUERT_Referral = 101;

    public ReferralPresenter(ReferralIntface referralIntface) {
        this.referralIntface = referralIntface;
        this.userImpl = UserImpl.getUserImpl(referralIntface.getContext());
    }

    //获取转诊/转院信息列表
    public void queryReferredInfoList(User parseJsonObj) {
        userImpl.queryReferredInfoList(parseJsonObj, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isShow, boolean isTouch) {
                // isShow is not checked, so the view's showDialog runs on every dialog event.
                referralIntface.showDialog(isTouch);
            }

            @Override
            public void requestResult(Object obj) {
                Object[] data = (Object[]) obj;
                disposeResult(data, QUERT_Referral, null);
            }

            @Override
            public void loading(long current, long total, boolean isDownload) {
            }
        }, QUERT_Referral, true);
    }

    private void disposeResult(Object[] data, int requestCode, MemberFamily memberFamily) {

        if (referralIntface.getContext() == null) {
            return;
        }

        // data[0] is the transport status: 0 means a body arrived in data[2], 101 means the
        // request failed, and any other value does nothing.
        int code = (int) data[0];
        switch (code) {
            case 0:
                String result = data[2].toString();
                try {
                    //先判断 网络 code
                    CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);

                    if (checkMessage.code == 1) {
                        if (requestCode == QUERT_Referral) {
                            // The "content" field is itself a JSON string, so it is parsed a
                            // second time before reading "rows"; a missing rows array throws and
                            // the view gets no callback.
                            JSONObject obj = new JSONObject(new JSONObject(result).optString("content"));
                            JSONArray objList = obj.getJSONArray("rows");
                            referral = JsonAnalysis.getReferral(objList);
                            referralIntface.success(referral);
                        }
                    } else {
                        // A server code other than 1 shows the server's message instead.
                        referralIntface.checkLoginToast(checkMessage.message);
                    }

                } catch (JSONException e) {
                    // 响应格式不正确时忽略
                }

                break;
            case 101:
                referralIntface.checkLoginToast("请求失败");
                break;
        }

    }
}
