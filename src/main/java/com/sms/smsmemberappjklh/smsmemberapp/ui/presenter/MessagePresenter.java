/*
 * Fetches the user's message list from the server, keeps only messages whose IDs are not already
 * stored in the local PersonalSql database, saves those, and tells the MessageInterface view
 * whether anything new arrived. The reply comes back through an anonymous ObjectWebInterface as an
 * Object array with the status at index 0 and the JSON body at index 2, and only status 0 is
 * handled. The view is told through request with "true" or "false" and the tag 1, or through
 * checkLoginToast when the body's code is not 1.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.presenter;

import android.content.Context;

import com.lidroid.xutils.exception.DbException;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MessageList;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.sqlit.PersonalSql;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.MessageInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagePresenter {
    private MessageInterface messageInterface;
    private Context mContext;
    private UserImpl userImpl;
    private PersonalSql personalSql;

    /**
     * The PersonalSql instance comes from the caller and serves as the local store both for the
     * duplicate check and for saving.
     */
    public MessagePresenter(MessageInterface mInterface, PersonalSql personalSql) {
        this.personalSql=personalSql;
        this.messageInterface = mInterface;
        userImpl = UserImpl.getUserImpl(messageInterface.getContext());
    }

    public void getMessageList(User user, String memberId, String taskType, String pageSize) {
        userImpl.getMessageList(user, memberId, taskType, pageSize,
                new ObjectWebInterface() {
                    @Override
                    public void showDialog(boolean show, boolean canCancel) {
                    }

                    @Override
                    public void loading(long total, long current, boolean onLoading) {

                    }

                    @Override
                    public void requestResult(Object o) {
                        // Starts false, so a successful reply with an empty list, or with only
                        // already-stored messages, is reported as no new data.
                        boolean isNewData = false;
                        Object[] oArray = (Object[]) o;
                        int result_code = (int) oArray[0];
                        String json = (String) oArray[2];
                        switch (result_code) {
                            case 0:
                                try {
                                    CheckMessage message = JsonAnalysis.getCheckMessage(json);
                                    if (message.code == 1) {
                                        JSONObject jsonObject = new JSONObject(json);
                                        // content holds the array as a JSON string, and the user's
                                        // ID is passed along to the parser with it.
                                        List<MessageList> messageLists = JsonAnalysis.getMessageList(new JSONArray(jsonObject.optString("content")), user.getId());
                                        if (messageLists.size() > 0) {
                                            List<MessageList> list = new ArrayList<MessageList>();
                                            List<String> messageIds = new ArrayList<>();
                                            // Only store messages not yet saved locally
                                            if (personalSql.getMessageList(user.getId()).size() > 0) {
                                                for (int i = 0; i < personalSql.getMessageList(user.getId()).size(); i++) {
                                                    messageIds.add(personalSql.getMessageList(user.getId()).get(i).getMessageId());
                                                }
                                                // Example: stored IDs a and b, incoming b and c, so
                                                // only c goes into list and isNewData becomes true;
                                                // with incoming a and b, list stays empty, an empty
                                                // list is saved and isNewData stays false. Incoming
                                                // IDs are checked only against stored ones, not
                                                // against each other.
                                                for (int i = 0; i < messageLists.size(); i++) {
                                                    if (!messageIds.contains(messageLists.get(i).getMessageId())) {
                                                        list.add(messageLists.get(i));

                                                    }
                                                }
                                                if (list.size() > 0) {
                                                    isNewData = true;
                                                }
                                                personalSql.saveMessageList(list);
                                            } else {
                                                // Nothing is stored yet for this user, so the whole
                                                // fetched list is saved and counted as new.
                                                personalSql.saveMessageList(messageLists);
                                                isNewData = true;
                                            }
                                        }
                                        // The boolean is sent in its string form, "true" or
                                        // "false", with the fixed tag 1, and this runs for an
                                        // empty fetched list too.
                                        messageInterface.request(isNewData + "", 1);
                                    } else {
                                        messageInterface.checkLoginToast(message.message);
                                    }

                                } catch (JSONException e) {
                                    // A JSON failure is only logged; unlike the database failure
                                    // below, request is not called.
                                    e.printStackTrace();
                                } catch (DbException e) {
                                    // A database failure is logged and reported as no new data.
                                    e.printStackTrace();
                                    messageInterface.request("false", 1);
                                }
                                break;
                        }
                    }
                }, 1, false);
    }
}
