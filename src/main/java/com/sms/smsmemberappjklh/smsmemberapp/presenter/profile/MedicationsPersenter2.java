/*
 * Loads, adds and edits a member's medication records through UserImpl and shows the outcome in a
 * MedicationsInterface view, which the code also casts to MedicationsFragment2 to switch its
 * loading, error and dialog states. queryMemberMedRecord fetches the list, and its success branch
 * passes the raw response to disposeResult, which parses it and keeps the list in medRecordBeans.
 * addMemberMedRecord appends to that kept list, and updataMemberMedRecord replaces an entry in it
 * by id, so the update path relies on a query or an add having filled the list first. Every
 * callback reads a result array with a status code at index 0 and the response text at index 2.
 * Each callback returns early once the view has lost its Context.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter.profile;

import android.text.TextUtils;

import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MedRecordBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.MedicationsFragment2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.MedicationsInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicationsPersenter2 {

    private UserImpl userImpl;
    private MedicationsInterface medicationsInterface;
    /**
     * List bound to the view: replaced whole by each successful query, grown by a successful add
     * and edited in place by a successful update; null until a query or an add succeeds.
     */
    private List<MedRecordBean> medRecordBeans;

    /**
     * Tags passed unchanged to UserImpl: MEDFLAG on the add call, QUERYMED on the query and update
     * calls.
     */
    private static final int MEDFLAG = 1;
    private static final int QUERYMED = 2;
    /**
     * Only the view is stored. It must be a MedicationsFragment2, because later calls cast it to
     * that type, and it must already have a Context, because UserImpl is obtained from it here.
     */
    public MedicationsPersenter2(MedicationsInterface medicationsInterface,User user,MedicationsFragment2 medicationsFragment2) {
        this.medicationsInterface = medicationsInterface;
        userImpl = UserImpl.getUserImpl(medicationsInterface.getContext());
    }
    /**
     * Puts the fragment into its loading state before the request, so one of the two handled
     * result codes has to switch it out again.
     */
    public void queryMemberMedRecord(User user){
        ((MedicationsFragment2)medicationsInterface).showLoading();
        userImpl.queryMemberMedRecord(user, new ObjectWebInterface() {
            @Override
            public void requestResult(Object o) {
                // The view may have been detached while the request ran; a null Context means
                // there is nothing left to update.
                if (medicationsInterface.getContext() == null) return;
                Object[] obs = (Object[]) o;
                int resultCode = (int) obs[0];
                // Only codes 101 and 0 are handled; any other code leaves the fragment in its
                // loading state and shows no message.
                switch (resultCode) {
                    case 101: // request failed
                        ((MedicationsFragment2)medicationsInterface).showNetError();
                        medicationsInterface.checkLoginToast("请求失败");
                        // Passing null to setAdapter clears the list, so records from an earlier
                        // load are not left on screen after a failure.
                        medicationsInterface.setAdapter(null);

                        break;
                    case 0: // request succeeded
                        ((MedicationsFragment2)medicationsInterface).showSuccess();
                        disposeResult(obs);
                        break;
                }
            }

            // Progress and dialog callbacks are left empty; on this path the loading state is
            // driven by showLoading, showNetError and showSuccess instead.
            @Override
            public void showDialog(boolean isShow, boolean isCancelable) {

            }

            @Override
            public void loading(long current, long total, boolean isUploading) {

            }
        },QUERYMED,false);
    }

    /**
     * Parses the body at obs[2]. For example, a body with code 1 and a three-element content array
     * yields three beans, which are passed to setAdapter. Code 1 with an empty or absent array,
     * any other code, or malformed JSON all pass null instead.
     */
    private void disposeResult(Object[] obs) {
        if (medicationsInterface.getContext() == null) return;
        String result = obs[2].toString();
        try {
            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);
            if (checkMessage.code == 1) {
                JSONObject jsonObject = new JSONObject(result);
                // optJSONArray returns null rather than throwing when content is missing, so that
                // case reaches the null-or-empty check below instead of the catch block.
                JSONArray array = jsonObject.optJSONArray("content");
                medRecordBeans = JsonAnalysis.getMedRecordBean(array);
                if (medRecordBeans != null && medRecordBeans.size() > 0) {
                    medicationsInterface.setAdapter(medRecordBeans);
                } else
                    medicationsInterface.setAdapter(null);
            } else {
                medicationsInterface.setAdapter(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            medicationsInterface.setAdapter(null);
        }
    }

    /**
     * On code 1 the bean takes the id returned by the server, is appended to the kept list and the
     * dialog is dismissed. setAdapter is not called on this path.
     */
    public void addMemberMedRecord(User user, final MedRecordBean medRecordBean){
        userImpl.addMemberMedRecord(user, medRecordBean, new ObjectWebInterface() {
            @Override
            public void requestResult(Object o) {
                if (medicationsInterface.getContext() == null) return;
                Object[] obs = (Object[]) o;
                int resultCode = (int) obs[0];
                switch (resultCode) {
                    case 0: // request succeeded
                        String result = obs[2].toString();
                        // An empty body is skipped without any toast.
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);
                                if (checkMessage != null) {
                                    if (checkMessage.code == 1) {
                                        // The id taken from the response is the key that
                                        // updataMemberMedRecord later matches on.
                                        medRecordBean.setId(checkMessage.id);
                                        // The list is created here when an add succeeds before any
                                        // query has filled it.
                                        if (medRecordBeans == null) {
                                            medRecordBeans = new ArrayList<>();
                                        }
                                        medRecordBeans.add(medRecordBean);
                                        ((MedicationsFragment2)medicationsInterface).disDialog();
                                    }
                                    // The server message is shown for both the success code and
                                    // any other code.
                                    medicationsInterface.checkLoginToast(checkMessage.message);
                                }
                            } catch (JSONException e) {
                                medicationsInterface.checkLoginToast("解析json数据失败");
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 101: // request failed
                        medicationsInterface.checkLoginToast("请求失败");
                        break;
                }
            }

            @Override
            public void showDialog(boolean isShow, boolean isCancelable) {

            }

            @Override
            public void loading(long current, long total, boolean isUploading) {

            }
        },MEDFLAG,true);
    }

    /**
     * On code 1 the kept entry with the same id is replaced by the edited bean, the dialog is
     * dismissed and the whole list is bound again. The bean's index is passed to UserImpl as the
     * last argument.
     */
    public void updataMemberMedRecord(User user, final MedRecordBean medRecordBean){
        userImpl.updataMemberMedRecord(user, medRecordBean, new ObjectWebInterface() {
            @Override
            public void requestResult(Object o) {
                if (medicationsInterface.getContext() == null) return;
                Object[] obs = (Object[]) o;
                int resultCode = (int) obs[0];
                switch (resultCode) {
                    case 0: // request succeeded
                        String result = obs[2].toString();
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);
                                if (checkMessage != null) {
                                    if (checkMessage.code == 1) {
                                        // Linear search by id. With kept ids a, b and c, an edited
                                        // id of b gives 1. An edited id of d leaves index at -1,
                                        // so the list stays unchanged but is still bound again.
                                        int index = -1;
                                        for (int i = 0;i < medRecordBeans.size();i++ ){
                                            MedRecordBean medRecordBean1 = medRecordBeans.get(i);
                                            if (medRecordBean1.getId().equals(medRecordBean.getId())){
                                                index =i;
                                                break;
                                            }
                                        }
                                        if (index>=0)
                                            medRecordBeans.set(index,medRecordBean);
                                        medicationsInterface.disDialog();
                                        medicationsInterface.setAdapter(medRecordBeans);
                                    }
                                    medicationsInterface.checkLoginToast(checkMessage.message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                medicationsInterface.checkLoginToast("数据解析失败");
                            }
                        }
                        break;
                    case 101: // request failed
                        medicationsInterface.checkLoginToast("请求失败");
                        break;
                }
            }

            @Override
            public void showDialog(boolean isShow, boolean isCancelable) {

            }

            @Override
            public void loading(long current, long total, boolean isUploading) {

            }
        },QUERYMED,true,medRecordBean.getIndex());
    }
}
