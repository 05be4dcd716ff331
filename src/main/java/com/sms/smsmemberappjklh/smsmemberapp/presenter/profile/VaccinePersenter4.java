/*
 * Drives the vaccine-record screen: each public method sends one request through the shared
 * UserImpl and handles the reply in an anonymous ObjectWebInterface callback, which reads an
 * Integer status from slot 0 of the result array and a JSON string from slot 2. Every reply
 * handler first returns when the view's context is null, leaving the view untouched. A successful
 * query rebuilds vaccineBeans and hands it to the view, and create, update and delete then act on
 * that same cached list before showing the server's message.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter.profile;

import android.text.TextUtils;

import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.bean.VaccineBean;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter.VaccineAdapter4;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.VaccineInterface1;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VaccinePersenter4 {
    /**
     * Request flags handed through to UserImpl: create passes TREATMENTFLAG, query and update both
     * pass QUERYTREAT, and delete passes the literal 3.
     */
    public static final int TREATMENTFLAG=1;
    public static final int QUERYTREAT=2;

    private VaccineInterface1 vaccineInterface;
    private UserImpl userImpl;
    /**
     * Null until a successful query parses its content, and replaced wholesale by each later
     * query, so in-place edits from update and delete last only until the next query.
     */
    private List<VaccineBean> vaccineBeans;

    public VaccinePersenter4(VaccineInterface1 vaccineInterface) {
        this.vaccineInterface = vaccineInterface;
        // UserImpl is obtained with the view's context, so getContext must already return one when
        // the presenter is built.
        userImpl= UserImpl.getUserImpl(vaccineInterface.getContext());
    }
    public void queryMemberVaccine(final User user){
        userImpl.queryVaccine(user, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean show, boolean isHot) {
                // The dialog is only shown here; disDialog is called only after a successful
                // create or update.
                if (show) {
                    vaccineInterface.showDialog(isHot);
                }
            }

            @Override
            public void loading(long current, long total, boolean isUploading) {

            }

            @Override
            public void requestResult(Object result) {
                // A reply that arrives when the view has no context is dropped without touching
                // the view.
                if(vaccineInterface.getContext()==null)return;
                Object[] objects = (Object[]) result;
                int status = (Integer) objects[0];
                String jsonStr= (String) objects[2];
                // status 0: request succeeded, 101: request failed
                switch (status) {
                    // Any status other than 0 or 101 falls through the switch and has no effect.
                    case 0:
                        disposeResult(objects);
                        break;
                    case 101:
                        // Failure clears the adapter the same way an empty result does below.
                        vaccineInterface.checkLoginToast("请求失败");
                        vaccineInterface.setVaccineAdapter(null);
                        break;
                }
            }
        }, QUERYTREAT,false);
    }
    /**
     * Parses the query reply: code 1 counts as success and the content array is turned into
     * VaccineBean objects; another code, a null or empty list, or a JSONException all end in
     * setVaccineAdapter(null).
     */
    private void disposeResult(Object[]objects){
        if(vaccineInterface.getContext()==null)return;
        String jsonStr= objects[2].toString();
        try {
            CheckMessage checkMessage=JsonAnalysis.getCheckMessage(jsonStr);
            if(checkMessage.code==1){
                JSONObject jsonObject=new JSONObject(jsonStr);
                // optJSONArray yields null instead of throwing when content is absent or not an
                // array.
                JSONArray jsonArray = jsonObject.optJSONArray("content");
                // The update and delete callbacks work on this list, so a successful query
                // must have filled it before either of them succeeds.
                vaccineBeans = JsonAnalysis.getMemberVaccine(jsonArray);
                if (vaccineBeans != null && vaccineBeans.size() > 0) {
                    vaccineInterface.setVaccineAdapter(vaccineBeans);
                } else {
                    //这里是数据为空的处理,如果为空显示空
                    vaccineInterface.setVaccineAdapter(null);
                }
            }else {
                vaccineInterface.setVaccineAdapter(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            vaccineInterface.setVaccineAdapter(null);
        }
    }
    /**
     * Adds a record: on code 1 the server's returned id is written into the passed bean, the bean
     * is appended to the cached list, a fresh query is started and the dialog is dismissed; the
     * server message is toasted whatever the code.
     */
    public void createMemberVaccine(final User user, final VaccineBean treatment){
        userImpl.addVaccine(user,treatment, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean show, boolean isHot) {
                if(show){
                    vaccineInterface.showDialog(isHot);
                }
            }

            @Override
            public void loading(long current, long total, boolean isUploading) {

            }

            @Override
            public void requestResult(Object result) {
                if(vaccineInterface.getContext()==null)return;
                Object []objects=(Object[])result;
                int status=(Integer)objects[0];
                switch (status){
                    case 0:
                        String vaccineStr=objects[2].toString();
                        // An empty reply string skips parsing, so nothing is toasted.
                        if(!TextUtils.isEmpty(vaccineStr)){
                            try {
                                CheckMessage checkMessage=JsonAnalysis.getCheckMessage(vaccineStr);
                                if(checkMessage!=null){
                                    if(checkMessage.code==1){
                                        treatment.setId(checkMessage.id);
                                        // Without an earlier successful query the list is null and
                                        // the append is skipped; either way the re-query below
                                        // replaces the list.
                                        if(vaccineBeans!=null){
                                            vaccineBeans.add(treatment);
                                        }
                                        // The view's list is set by that query's own callback, not
                                        // by this one.
                                        queryMemberVaccine(user);
                                        vaccineInterface.disDialog();
                                    }
                                    vaccineInterface.checkLoginToast(checkMessage.message);
                                }
                            } catch (JSONException e) {
                                vaccineInterface.checkLoginToast("解析json数据失败");
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 101:
                        vaccineInterface.checkLoginToast("请求失败");
                        break;
                }
            }
        },TREATMENTFLAG,true);
    }
    /**
     * Replaces one record locally once the server accepts the edit: the cached list is searched by
     * id, the matching slot is overwritten, and the whole list is pushed back to the view without
     * re-querying.
     */
    public void updateMemberVaccine(final User user, final VaccineBean vaccineBean){
        userImpl.updataVaccine(user, vaccineBean, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean show, boolean isHot) {

            }

            @Override
            public void loading(long current, long total, boolean isUploading) {

            }

            @Override
            public void requestResult(Object result) {
                    if(vaccineInterface.getContext()==null)return;
                    Object []objects=(Object[])result;
                    int status=(Integer)objects[0];
                    switch (status){
                        case 0:
                            String carStr=objects[2].toString();
                            if(!TextUtils.isEmpty(carStr)){
                                try {
                                    CheckMessage checkMessage=JsonAnalysis.getCheckMessage(carStr);
                                    if(checkMessage!=null){
                                        if(checkMessage.code==1){
                                            // Example: with cached ids "7", "9", "12" and an
                                            // edited bean whose id is "9", the loop stops at i=1
                                            // and set(1, vaccineBean) swaps the entry; an
                                            // unmatched id leaves id at -1, and the unchanged list
                                            // is still re-sent.
                                            int id =-1;
                                            for (int i=0;i<vaccineBeans.size();i++){
                                                // Each cached bean needs a non-null id, since equals
                                                // is called on it.
                                                if(vaccineBeans.get(i).getId().equals(vaccineBean.getId())){
                                                    id=i;
                                                    break;
                                                }
                                            }
                                            if(id>=0){
                                                vaccineBeans.set(id,vaccineBean);
                                            }
                                            vaccineInterface.setVaccineAdapter(vaccineBeans);
                                            vaccineInterface.disDialog();
                                        }
                                        // The message is toasted whether or not the code was 1.
                                        vaccineInterface.checkLoginToast(checkMessage.message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    vaccineInterface.checkLoginToast("数据解析失败");
                                }
                            }
                            break;
                        case 101:
                            vaccineInterface.checkLoginToast("请求失败");
                            break;
                    }

            }
        }, QUERYTREAT,true,vaccineBean.getIndex());
    }
    /**
     * Deletes a record: on code 1 the bean is removed from the cached list and the list is
     * re-sent; the adapter's delete mode is then switched off and the server message toasted.
     */
    public void delMemberVaccine(final User user, final VaccineBean vaccineBean1, final VaccineAdapter4 adapter){
        userImpl.delVaccine(user, vaccineBean1, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean show, boolean isHot) {
                // Unlike the other requests, the show flag is not checked, so the dialog is shown
                // on every call.
                vaccineInterface.showDialog(isHot);
            }

            @Override
            public void loading(long current, long total, boolean isUploading) {

            }

            @Override
            public void requestResult(Object result) {
                if(vaccineInterface.getContext()==null)return;
                Object []objects=(Object[])result;
                int status=(Integer)objects[0];
                switch (status){
                    case 0:
                        String session=objects[2].toString();
                        if(!TextUtils.isEmpty(session)){
                            try {
                                CheckMessage checkMessage=JsonAnalysis.getCheckMessage(session);
                                if(checkMessage!=null){
                                    if(checkMessage.code==1){
                                        // List.remove(Object) drops the first element equal to
                                        // vaccineBean1, so unless VaccineBean overrides equals,
                                        // the caller must pass the same instance that sits in the
                                        // cached list.
                                        vaccineBeans.remove(vaccineBean1);
                                        vaccineInterface.setVaccineAdapter(vaccineBeans);
                                    }
                                    // Delete mode is turned off for any parsed reply, successful
                                    // or not, but stays on after a parse failure or status 101.
                                    adapter.setDelShow(false);
                                    vaccineInterface.checkLoginToast(checkMessage.message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A JSONException leaves both the list and the adapter's delete
                                // mode unchanged.
                                vaccineInterface.checkLoginToast("数据解析失败");
                            }
                        }
                        break;
                    case 101:
                        vaccineInterface.checkLoginToast("请求失败");
                        break;
                }
            }
        },3,true,0);
    }
}
