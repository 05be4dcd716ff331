/*
 * Requests a member's profile-integrity value through UserImpl and caches it in a shared map keyed
 * by flag. When PersonalInfoActivity is open and not finishing, the value is also pushed to it as
 * a progress fraction. The map changes only inside the callback, so it holds a value for a flag
 * only after a reply with status 0 and check code 1.
 */
package com.sms.smsmemberappjklh.smsmemberapp.callback;

import android.content.Context;

import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.PersonalInfoActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgressInfoServer {
    public Map<String, Integer> map = new HashMap<>();

    public ProgressInfoServer() {
    }

    private static ProgressInfoServer instance;

    public static synchronized ProgressInfoServer getInstance() {
        if (instance == null) {
            synchronized (ProgressInfoServer.class) {
                if (instance == null) {
                    instance = new ProgressInfoServer();
                }
            }
        }
        return instance;
    }

    public void getMemberProfileIntegrity(User user, final String flag, Context context) {
        final UserImpl userImpl = UserImpl.getUserImpl(context);
        userImpl.getMemberProfileIntegrity(user, flag, new ObjectWebInterface() {
            @Override
            public void requestResult(Object result) {
                // The callback expects result to be an Object[] whose element 0 is an Integer
                // status and whose element 2 holds the body. Any status other than 0 leaves the
                // map untouched, keeping any earlier value for this flag.
                Object[] results = (Object[]) result;
                int result1 = (Integer) (results[0]);
                if (result1 == 0) {
                    // A successful response first drops the cached value of this flag only.
                    map.remove(flag);
                    String backString = results[2].toString();
                    try {
                        // The body is parsed only when the check code is 1. Any other code leaves
                        // this flag without a value.
                        if (JsonAnalysis.getCheckMessage(backString).code == 1) {
                            JSONObject jsonObject = new JSONObject(backString);
                            // If content is missing or not an array, optJSONArray yields null and
                            // this flag stays removed.
                            JSONArray jsonArray = jsonObject.optJSONArray("content");
                            if (jsonArray != null) {
                                // Every array element writes to the same key, so with several
                                // elements the last non-null one's value is what stays in the map.
                                // A missing "statisticses" reads as 0 through optInt.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject j = jsonArray.getJSONObject(i);
                                    if (j != null) {
                                        map.put(flag, j.optInt("statisticses"));

                                        // update the profile screen's progress if it is open
                                        PersonalInfoActivity personalInfoActivity = (PersonalInfoActivity) SApplication.instance.getActivityByName("PersonalInfoActivity");
                                        if (personalInfoActivity != null && !personalInfoActivity.isFinishing()) {
                                            // Progress is statisticses divided by 7.0: a value of
                                            // 7 gives 1.0, 3 gives about 0.43, and a missing value
                                            // gives 0.0. The activity is updated once per element,
                                            // so it ends on the last element's value.
                                            personalInfoActivity.setInfoProgress(j.optInt("statisticses") / 7.0);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // JSON errors are only printed, and this flag's value stays removed.
                        e.printStackTrace();
                    }
                }
            }

            // The loading and dialog callbacks are left empty, so this request shows no loading UI
            // from here.
            @Override
            public void loading(long total, long current, boolean isUploading) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isShowTishi) {

            }
        }, 1, false);
    }
}
