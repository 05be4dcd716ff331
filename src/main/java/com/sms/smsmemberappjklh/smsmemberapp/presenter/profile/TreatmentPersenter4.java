/*
 * Loads, adds and edits a member's treatment-condition entries through asynchronous UserImpl
 * requests and hands the results to a TreatmentInterface1 view via setTreatmentAdapter. Each
 * callback receives an Object[] with an int status at index 0 and the reply JSON at index 2, and
 * drops it if the view has lost its Context. A successful query stores the parsed entries in
 * treatmentBeans; an edit searches and replaces within that list, while a successful add starts a
 * fresh query that rebuilds it. Dialogs for the query and the add follow the request layer's
 * showDialog callback.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter.profile;

import android.text.TextUtils;

import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.TreatmentBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.TreatmentInterface1;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于 跟治疗条件数据相关的逻辑层 对象存放数据<br/>
 */
public class TreatmentPersenter4 {
    //表示 请求的什么
    public static final int TREATMENTFLAG=1;//表示该请求是添加请求，还是修改请求
    /**
     * The query and the edit request pass QUERYTREAT to UserImpl, and the add request passes
     * TREATMENTFLAG.
     */
    public static final int QUERYTREAT=2;//请求查询

    private TreatmentInterface1 treatmentInterface;
    private UserImpl userImpl;
    /**
     * Null until the first successful query, then replaced by each later successful query.
     */
    private List<TreatmentBean> treatmentBeans;

    public TreatmentPersenter4(TreatmentInterface1 treatmentInterface){
        this.treatmentInterface=treatmentInterface;
        // The UserImpl comes from the view's Context and is shared by the query, add and edit
        // requests.
        userImpl=UserImpl.getUserImpl(treatmentInterface.getContext());
    }
    /**
     * 查询 所有的治疗条件数据
     * @param user 登录的user对象
     */
    public void queryMemberTreatment(User user){
        // Status 0 replies go to disposeResult; a 101 status toasts a failure and clears the list
        // with null; any other status changes nothing. No loading state is set before this
        // request.
        userImpl.queryMemberTreatment(user, new ObjectWebInterface() {
            @Override
            public void requestResult(Object result) {
                if (treatmentInterface.getContext()==null)
                {
                    return;
                }
                Object[] results= (Object[]) result;
                int istrue= (int) results[0];
                if (istrue==0)
                {
                    disposeResult(results);
                }else if (istrue==101){
                    treatmentInterface.checkLoginToast("请求失败");
                    treatmentInterface.setTreatmentAdapter(null);
                }
            }

            @Override
            public void loading(long total, long progress, boolean done) {}

            // The view's dialog is shown or hidden with isTrue only when the request layer passes
            // flag true; calls with flag false are ignored.
            @Override
            public void showDialog(boolean flag, boolean isTrue) {
                if (flag){
                    treatmentInterface.showDialog(isTrue);
                }
            }
        },QUERYTREAT,false);
    }

    /**
     * 该方法执行治疗条件数据的查询存在进来的数据的
     * @param result 存在 request result
     *               0：请求状态
     *               2：成功 json 字符串
     */
    private void disposeResult(Object[] result) {
        if (treatmentInterface.getContext()==null)
        {
            return;
        }

        String json=result[2].toString();
        try {
            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
            // Only code 1 counts as success. Another code, an empty parsed list, or a
            // JSONException all end in setTreatmentAdapter(null), so the view gets either null or
            // a non-empty list.
            if (checkMessage.code == 1)//请求成功
            {
                JSONObject jsonObject=new JSONObject(json);
                // optJSONArray gives null when "content" is absent or not an array, and that null
                // goes straight to JsonAnalysis.getMemberTreatment.
                JSONArray jsonArray=jsonObject.optJSONArray("content");
                treatmentBeans= JsonAnalysis.getMemberTreatment(jsonArray);
                if (treatmentBeans!=null&&treatmentBeans.size()>0){
                    treatmentInterface.setTreatmentAdapter(treatmentBeans);
                }else{
                    treatmentInterface.setTreatmentAdapter(null);
                }
            }else{
                treatmentInterface.setTreatmentAdapter(null);
            }
        }catch (JSONException e){
            e.printStackTrace();
            treatmentInterface.setTreatmentAdapter(null);
        }
    }

    /**
     * 添加 会员治疗条件的数据
     * @param user 登录的 user对象
     * @param treatmentBean 治疗条件的 对象
     */
    public void addMemberTreatment(final User user, final TreatmentBean treatmentBean){
        // user is final because the callback reuses it to query the list again after a successful
        // add. The server message is toasted for any reply that parses to a CheckMessage, while an
        // empty reply or a null CheckMessage gives no toast.
        userImpl.addMemberTreatment(user, treatmentBean, new ObjectWebInterface() {
            @Override
            public void requestResult(Object result) {
                if (treatmentInterface.getContext()==null)
                {
                    return;
                }
                Object[] results= (Object[]) result;
                int istrue= (int) results[0];
                if (istrue==0)//请求成功
                {
                    String json=results[2].toString();
                    if (!TextUtils.isEmpty(json))
                    {
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                            if (checkMessage != null) {
                                if (checkMessage.code == 1)//添加成功
                                {
                                    // The reply's id is written onto the bean so a later edit can
                                    // match it by getId().
                                    treatmentBean.setId(checkMessage.id);
                                    // treatmentBeans is only assigned in disposeResult, so the
                                    // local append is skipped until a query has filled it.
                                    if (treatmentBeans!=null) {
                                        treatmentBeans.add(treatmentBean);
                                    }
                                    treatmentInterface.disDialog();
                                    // The fresh query replaces treatmentBeans with the server's
                                    // list, so the local append above holds only until that reply
                                    // arrives, and the view is refreshed by that query's
                                    // disposeResult rather than here.
                                    queryMemberTreatment(user);
                                }
                                treatmentInterface.checkLoginToast(checkMessage.message);

                            }
                        }catch (JSONException e){
                            // On a parse failure no id is set, the list is untouched and no
                            // re-query is made.
                            treatmentInterface.checkLoginToast("解析json数据失败");
                            e.printStackTrace();
                        }
                    }
                }else if (istrue==101){
                    treatmentInterface.checkLoginToast("请求失败");
                }
            }

            @Override
            public void loading(long total, long progress, boolean done) {

            }

            @Override
            public void showDialog(boolean flag, boolean isTrue) {
                if (flag){
                    treatmentInterface.showDialog(isTrue);
                }
            }
        },TREATMENTFLAG,true);
    }

    /**
     * 修改 会员的治疗条件
     * @param user 登录的user对象
     * @param treatmentBean 治疗条件的 对象
     */
    public void updataConditions(User user,final TreatmentBean treatmentBean){
        // Sent with QUERYTREAT, true and the bean's index. On code 1 the entry with the bean's id
        // is replaced in treatmentBeans, and the list is pushed to the view whether or not a match
        // was found.
        userImpl.updataMemberTreatment(user, treatmentBean, new ObjectWebInterface() {
            @Override
            public void requestResult(Object result) {
                if (treatmentInterface.getContext()==null)
                {
                    return;
                }
                Object[] results= (Object[]) result;
                int istrue= (int) results[0];
                if (istrue==0)//请求成功
                {
                    String json=results[2].toString();
                    if (!TextUtils.isEmpty(json))
                    {
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                            if (checkMessage != null) {
                                if (checkMessage.code == 1)//修改成功
                                {
                                    int updataIndex=-1;
                                    // Reads treatmentBeans directly, so a successful query must
                                    // have filled it. For ids a, b, c and a bean with id a, the
                                    // loop breaks at i=0 and updataIndex is 0; an id not in the
                                    // list leaves it at -1 and no slot is replaced.
                                    for (int i=0;i<treatmentBeans.size();i++)
                                    {
                                        if (treatmentBeans.get(i).getId().equals(treatmentBean.getId())){
                                            updataIndex=i;
                                            break;
                                        }
                                    }
                                    if (updataIndex>=0)//该数据存在
                                    {
                                        treatmentBeans.set(updataIndex,treatmentBean);
                                    }
                                    //更新数据
                                    treatmentInterface.setTreatmentAdapter(treatmentBeans);
                                    // The dialog is closed only on code 1; other codes leave it
                                    // open with just the server message toasted.
                                    treatmentInterface.disDialog();

                                }
                                treatmentInterface.checkLoginToast(checkMessage.message);

                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            treatmentInterface.checkLoginToast("数据解析失败");
                        }
                    }
                }else if (istrue==101){
                    treatmentInterface.checkLoginToast("请求失败");
                }
            }

            @Override
            public void loading(long total, long progress, boolean done) {

            }

            // This request's showDialog callback is empty, so on this path only disDialog on code
            // 1 closes the dialog.
            @Override
            public void showDialog(boolean flag, boolean isTrue) {

            }
        },QUERYTREAT,true,treatmentBean.getIndex());
    }
}
