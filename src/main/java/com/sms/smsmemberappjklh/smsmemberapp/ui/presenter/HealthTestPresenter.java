/*
 * Sends health-test requests through the shared UserImpl and turns each reply into a call on the
 * HealthTestInterface view. Both request methods pass an anonymous ObjectWebInterface whose
 * requestResult reads the reply as an Object array, with the status at index 0 and the JSON body
 * at index 2, and acts only on status 0. The body's code then picks the path: 1 parses the content
 * field and hands the value to the view, while any other code shows the server's message through
 * checkLoginToast. Only showDiaRiskValue writes the dr field, so it holds the DiaRiskValue from
 * the most recent successful reply of that method.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.presenter;

import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DiaRiskValue;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.HealthTestInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthTestPresenter {
    private HealthTestInterface healthTestInterface;
    private UserImpl userImpl;
    private DiaRiskValue dr;


    /**
     * The view must already be able to supply a context, because getContext is called here to
     * obtain the UserImpl instance that every request in this class goes through.
     */
    public HealthTestPresenter(HealthTestInterface healthTestInterface) {
        this.healthTestInterface = healthTestInterface;
        userImpl = UserImpl.getUserImpl(healthTestInterface.getContext());
    }

    /**
     * The nine measurement strings are sent as given, with no parsing or range checks here; the
     * outcome reaches the view later through requestResult, not as a return value.
     */
    public void testDiaRiskValue(User user, String hrv, String br, String bo, String t, String bmi, String bfr, String vfr, String whr, String bua) {
        userImpl.testDiaRiskValue(user, hrv, br, bo, t, bmi, bfr, vfr, whr, bua,
                new ObjectWebInterface() {
                    @Override
                    public void showDialog(boolean show, boolean canCancel) {
                    }

                    @Override
                    public void loading(long total, long current, boolean onLoading) {
                    }

                    @Override
                    public void requestResult(Object o) {
                        // Statuses other than 0 have no case in the switch below, so such replies
                        // leave the view untouched.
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
                                        // optInt yields 0 when testValue is absent or not numeric,
                                        // so the view would then see "0"; content of
                                        // {"testValue":42} becomes msg("42").
                                        int testValue = jJSON.optInt("testValue");
                                        healthTestInterface.msg(testValue + "");
                                    } else {
                                        // message.message is whatever text the server returned
                                        // alongside its non-1 code.
                                        healthTestInterface.checkLoginToast(message.message);
                                    }

                                } catch (JSONException e) {
                                    // An empty or malformed content string throws before msg is
                                    // called, so the view is given the failure toast.
                                    e.printStackTrace();
                                    healthTestInterface.checkLoginToast("请求失败");
                                }
                                break;
                        }
                    }
                }, 1, false);
    }

    /**
     * 查看最新的健康评测数据
     */
    public void showDiaRiskValue(User user, String hrv) {
        // Unlike testDiaRiskValue, this reply carries content as an embedded JSON array rather
        // than as a string, so it is read with optJSONArray instead of being parsed a second time.
        userImpl.showDiaRiskValue(user, hrv, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean show, boolean canCancel) {
            }

            @Override
            public void loading(long total, long current, boolean onLoading) {
            }

            @Override
            public void requestResult(Object o) {
                Object[] oArray = (Object[]) o;
                int result_code = (int) oArray[0];
                String json = (String) oArray[2];
                switch (result_code) {
                    case 0:
                        try {

                            CheckMessage message = JsonAnalysis.getCheckMessage(json);
                            if (message.code == 1) {
                                JSONObject jJSON = new JSONObject(json);
                                JSONArray jsonArray = jJSON.optJSONArray("content");
                                // optJSONArray returns null when content is missing or not an
                                // array; the parsed value is stored in dr before being handed to
                                // the view.
                                dr = JsonAnalysis.getDiaRiskValue(jsonArray);
                                healthTestInterface.getDiaRiskValue(dr);
                            } else {
                                healthTestInterface.checkLoginToast(message.message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Same failure toast as testDiaRiskValue when the body cannot be
                            // parsed.
                            healthTestInterface.checkLoginToast("请求失败");
                        }
                        break;
                }
            }
        }, 1, false);
    }


}
