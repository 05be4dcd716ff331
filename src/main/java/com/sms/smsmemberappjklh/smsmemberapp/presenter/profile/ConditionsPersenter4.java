/*
 * Presenter that loads, adds and updates a user's conditions through UserImpl and reports to a
 * ConditionsInterface1 view through setConditionsAdapter, toasts and dialog calls. Each request
 * passes an ObjectWebInterface callback. Its requestResult receives an Object[] with a status in
 * element 0 (0 means a reply arrived, 101 means the request failed) and the JSON reply in element
 * 2, and it is skipped when the view's Context is null. The query and add callbacks forward
 * showDialog to the view when isShow is true; the update callback ignores it. The conditionsBeans
 * cache is set by a query and appended to by an add, which then starts a fresh query. An update
 * patches the cache by id.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter.profile;

import android.text.TextUtils;

import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ConditionsBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.ConditionsInterface1;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConditionsPersenter4 {
    /**
     * Both codes are handed to UserImpl as an argument; the update request sends QUERYCONDITIONS
     * as well.
     */
    private static final int ADDCONDITION = 1;   //添加条件
    private static final int QUERYCONDITIONS = 2;  //查询条件

    private ConditionsInterface1 conditionsInterface;
    private UserImpl userImpl;
    /**
     * Set from the server answer in disposeResult, or created by an add when still unset. Add
     * and update then change it in place.
     */
    private List<ConditionsBean> conditionsBeans;

    //构造函数
    public ConditionsPersenter4(ConditionsInterface1 conditionsInterface) {
        this.conditionsInterface = conditionsInterface;
        // No list is created here, so conditionsBeans stays null until a query or an add sets it.
        userImpl = UserImpl.getUserImpl(conditionsInterface.getContext());
    }


    //查询用户条件
    public void queryConditions(User user) {
        // The view's dialog is shown through the callback's showDialog hook, and only when
        // UserImpl passes isShow as true.
        userImpl.queryConditions(user, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isShow, boolean cancel) {
                if (isShow) {
                    conditionsInterface.showDialog(cancel);
                }
            }

            @Override
            public void loading(long count, long current, boolean done) {

            }

            @Override
            public void requestResult(Object result) {
                if (conditionsInterface.getContext() == null) {
                    return;
                }
                Object[] results = (Object[]) result;
                // Only statuses 0 and 101 are handled; any other status leaves the view untouched.
                switch ((int) results[0]) {
                    case 0:
                        disposeResult(results);
                        break;
                    case 101:
                        conditionsInterface.checkLoginToast("请求失败");
                        // The view receives null, and the cache keeps whatever it held before.
                        conditionsInterface.setConditionsAdapter(null);
                        break;
                }
            }
        }, QUERYCONDITIONS, true);
    }

    //处理查询结果
    private void disposeResult(Object[] results) {
        if (conditionsInterface.getContext() == null) {
            return;
        }
        // Element 2 of the result array is the raw JSON reply.
        String json = results[2].toString();
        try {
            // Only envelope code 1 leads to reading the content array; other codes and
            // JSONException both end in setConditionsAdapter(null).
            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
            if (checkMessage.code == 1) {
                JSONObject jsonObject = new JSONObject(json);
                // optJSONArray gives null, not an exception, when "content" is missing or is not
                // an array.
                JSONArray array = jsonObject.optJSONArray("content");
                // The cache is replaced by the parsed list. This includes the refresh that follows
                // a successful add, so the locally appended bean is swapped for the server's list.
                conditionsBeans = JsonAnalysis.getConditions(array);
                // Null and empty results both end in setConditionsAdapter(null). For example,
                // "content": [] has size 0.
                if (conditionsBeans != null && conditionsBeans.size() > 0) {
                    conditionsInterface.setConditionsAdapter(conditionsBeans);
                } else {
                    conditionsInterface.setConditionsAdapter(null);
                }
            } else {
                conditionsInterface.setConditionsAdapter(null);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            conditionsInterface.setConditionsAdapter(null);
        }
    }

    //添加条件
    public void addCondition(final User user, final ConditionsBean conditionsBean) {
        // user is final so the success branch can reuse it for the follow-up queryConditions call.
        userImpl.addConditions(user, conditionsBean, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isShow, boolean cancel) {
                if (isShow) {
                    conditionsInterface.showDialog(cancel);
                }
            }

            @Override
            public void loading(long count, long current, boolean done) {

            }

            @Override
            public void requestResult(Object result) {

                if (conditionsInterface.getContext() == null) {
                    return;
                }
                Object[] results = (Object[]) result;
                switch ((int) results[0]) {
                    case 0:
                        String json = results[2].toString();
                        // An empty reply body produces no toast and changes nothing.
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                                if (checkMessage != null) {
                                    if (checkMessage.code == 1) {
                                        conditionsBean.setId(checkMessage.id);
                                        // The cache is created on demand when no query has set it
                                        // yet, so the append works on a fresh presenter.
                                        if (conditionsBeans == null) {
                                            conditionsBeans = new ArrayList<>();
                                        }
                                        conditionsBeans.add(conditionsBean);
                                        conditionsInterface.disDialog();
                                        // After the local append a new query is sent. When its
                                        // reply comes back with code 1, disposeResult replaces the
                                        // whole cache with the server's list.
                                        queryConditions(user);
                                    }
                                    // The server message is toasted for every code; only code 1
                                    // dismisses the dialog and triggers the requery.
                                    conditionsInterface.checkLoginToast(checkMessage.message);
                                }
                            } catch (JSONException e) {
                                conditionsInterface.checkLoginToast("解析json数据失败");
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 101:
                        // On request failure only a toast appears; the cache is unchanged and no
                        // requery is made.
                        conditionsInterface.checkLoginToast("请求失败");
                        break;
                }
            }
        }, ADDCONDITION, true);
    }

    //更新用户条件
    public void updataConditions(User user, final ConditionsBean conditionsBean) {
        // This callback does not forward showDialog, so the update request never opens the view's
        // dialog through it.
        userImpl.updataConditions(user, conditionsBean, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isShow, boolean cancel) {

            }

            @Override
            public void loading(long count, long current, boolean done) {

            }

            @Override
            public void requestResult(Object result) {
                if (conditionsInterface.getContext() == null) {
                    return;
                }
                Object[] results = (Object[]) result;
                switch ((int) results[0]) {
                    case 0:
                        String json = results[2].toString();
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                                if (checkMessage != null) {
                                    if (checkMessage.code == 1) {
                                        // The search reads conditionsBeans directly, so a query or
                                        // an add must have set it first. Example: cached ids 3 and
                                        // 8 with an updated bean of id 8 give index 1.
                                        int index = -1;
                                        for (int i = 0; i < conditionsBeans.size(); i++) {
                                            if (conditionsBeans.get(i).getId().equals(conditionsBean.getId())) {
                                                index = i;
                                                break;
                                            }
                                        }
                                        // With no matching id the cache is left as it is, but it
                                        // is still sent to setConditionsAdapter, and the dialog is
                                        // still dismissed.
                                        if (index >= 0) {
                                            conditionsBeans.set(index, conditionsBean);
                                        }
                                        conditionsInterface.setConditionsAdapter(conditionsBeans);
                                        conditionsInterface.disDialog();
                                    }
                                    // Once the reply parses, its message is toasted whatever the
                                    // code is.
                                    conditionsInterface.checkLoginToast(checkMessage.message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                conditionsInterface.checkLoginToast("数据解析失败");
                            }
                        }
                        break;
                    case 101:
                        conditionsInterface.checkLoginToast("请求失败");
                        break;
                }
            }
        }, QUERYCONDITIONS, true, conditionsBean.getIndex());
    }
}
