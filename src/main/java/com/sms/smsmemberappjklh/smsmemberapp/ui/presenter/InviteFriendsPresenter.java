/*
 * Asks the server to add an invite for the given user and passes the code returned in the reply to
 * the InviteFriendsInterface view. The reply arrives in requestResult as an Object array with the
 * status at index 0 and the JSON body at index 2; only status 0 is handled. A body code of 1 leads
 * to getCode with the code read from the content string, and any other code shows the server
 * message through checkLoginToast.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.presenter;

import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DiaRiskValue;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.InviteFriendsInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteFriendsPresenter {
    private InviteFriendsInterface inviteFriendsInterface;
    private UserImpl userImpl;
    private DiaRiskValue dr;


    public InviteFriendsPresenter(InviteFriendsInterface inviteFriendsInterface) {
        this.inviteFriendsInterface = inviteFriendsInterface;
        userImpl = UserImpl.getUserImpl(inviteFriendsInterface.getContext());
    }

    /**
     * Nothing is returned; the outcome reaches the view asynchronously through getCode or
     * checkLoginToast.
     */
    public void addInviteMember(User user) {
        userImpl.addInviteMember(user,
                new ObjectWebInterface() {
                    @Override
                    public void showDialog(boolean show, boolean canCancel) {
                    }

                    @Override
                    public void loading(long total, long current, boolean onLoading) {
                    }

                    @Override
                    public void requestResult(Object o) {
                        // Any status other than 0 falls through the switch without calling the
                        // view.
                        Object[] oArray = (Object[]) o;
                        int result_code = (int) oArray[0];
                        String json = (String) oArray[2];
                        switch (result_code) {
                            case 0:
                                try {

                                    CheckMessage message = JsonAnalysis.getCheckMessage(json);
                                    if (message.code == 1) {
                                        // "content" holds the result as a JSON string
                                        JSONObject jJSON = new JSONObject(new JSONObject(json).optString("content"));
                                        // This code is read from inside the content object and is
                                        // separate from message.code; optString gives an empty
                                        // string when it is absent, so getCode may receive an
                                        // empty string.
                                        String code = jJSON.optString("code");
                                        inviteFriendsInterface.getCode(code);
                                    } else {
                                        inviteFriendsInterface.checkLoginToast(message.message);
                                    }

                                } catch (JSONException e) {
                                    // On a parse failure the exception is only logged, and the
                                    // view receives neither getCode nor a toast.
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                }, 1, false);
    }

}
