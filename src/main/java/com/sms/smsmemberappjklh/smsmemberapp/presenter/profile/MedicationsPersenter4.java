/*
 * Presenter that fetches, adds and edits a member's medication records through UserImpl and
 * reports results to a MedicationsInterface1 view, using only the interface with no cast to a
 * concrete fragment. queryMemberMedRecord sends the response to disposeResult, which parses the
 * records, stores them in medRecordBeans and binds them with setMedicationsAdapter. A successful
 * add appends locally and then runs the query again, while a successful update edits the stored
 * list by id and re-binds it. Callbacks read the status code from slot 0 and the body from slot 2
 * of the result array, and do nothing once the view's Context is null.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter.profile;

import android.text.TextUtils;

import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MedRecordBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.MedicationsInterface1;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicationsPersenter4 {

    private UserImpl userImpl;
    private MedicationsInterface1 medicationsInterface;
    /**
     * Records last bound to the view. Set by each successful query, appended to by add, and
     * changed in place by update; null before the first query or add succeeds.
     */
    private List<MedRecordBean> medRecordBeans;

    /**
     * Tags passed unchanged to UserImpl: MEDFLAG on the add call, QUERYMED on the query and update
     * calls.
     */
    private static final int MEDFLAG = 1;
    private static final int QUERYMED = 2;
    /**
     * UserImpl is obtained from the view's Context, so the view must have one when the presenter
     * is constructed.
     */
    public MedicationsPersenter4(MedicationsInterface1 medicationsInterface) {
        this.medicationsInterface = medicationsInterface;
        userImpl = UserImpl.getUserImpl(medicationsInterface.getContext());
    }
    /**
     * Unlike the fragment-based presenters, this query sets no loading state of its own; feedback
     * comes only through the showDialog callback.
     */
    public void queryMemberMedRecord(User user){
        userImpl.queryMemberMedRecord(user, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isShow, boolean isCancelable) {
                // Only the request to show a dialog is forwarded, together with its cancelable
                // flag; a hide request is ignored here.
                if (isShow)
                    medicationsInterface.showDialog(isCancelable);
            }

            @Override
            public void loading(long current, long total, boolean isUploading) {

            }

            @Override
            public void requestResult(Object o) {
                if (medicationsInterface.getContext() == null) return;
                Object[] obs = (Object[]) o;
                int resultCode = (int) obs[0];
                // Codes other than 101 and 0 are ignored and leave the view unchanged.
                switch (resultCode) {
                    case 101: // request failed
                        medicationsInterface.checkLoginToast("请求失败");
                        // Binding null clears the list, so records from an earlier load are not
                        // left on screen after a failed request.
                        medicationsInterface.setMedicationsAdapter(null);
                        break;
                    case 0: // request succeeded
                        disposeResult(obs);
                        break;
                }
            }
        },QUERYMED,false);
    }

    /**
     * Parses obs[2] and binds the result. For example, code 1 with four content items binds four
     * beans. Code 1 with an empty or missing array, any other code, or malformed JSON binds null.
     */
    private void disposeResult(Object[] obs) {
        if (medicationsInterface.getContext() == null) return;
        String result = obs[2].toString();
        try {
            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);
            if (checkMessage.code == 1) {
                JSONObject jsonObject = new JSONObject(result);
                // optJSONArray returns null instead of throwing when content is missing, and the
                // null-or-empty check below handles that.
                JSONArray array = jsonObject.optJSONArray("content");
                medRecordBeans = JsonAnalysis.getMedRecordBean(array);
                if (medRecordBeans != null && medRecordBeans.size() > 0) {
                    medicationsInterface.setMedicationsAdapter(medRecordBeans);
                } else
                    medicationsInterface.setMedicationsAdapter(null);
            } else {
                medicationsInterface.setMedicationsAdapter(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            medicationsInterface.setMedicationsAdapter(null);
        }
    }

    /**
     * user is final because the success branch reuses it to query the list again.
     */
    public void addMemberMedRecord(final User user, final MedRecordBean medRecordBean){
        userImpl.addMemberMedRecord(user, medRecordBean, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isShow, boolean isCancelable) {
                if (isShow)
                    medicationsInterface.showDialog(isCancelable);
            }

            // Reports the add result and, on success, fetches the full list again.
            @Override

            public void requestResult(Object o) {
                if (medicationsInterface.getContext() == null) return;
                Object[] obs = (Object[]) o;
                int resultCode = (int) obs[0];
                switch (resultCode) {
                    case 0: // request succeeded
                        String result = obs[2].toString();
                        // An empty body is dropped without any toast.
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);
                                if (checkMessage != null) {
                                    if (checkMessage.code == 1) {
                                        // The server-assigned id is what a later update uses to
                                        // find this record.
                                        medRecordBean.setId(checkMessage.id);
                                        if (medRecordBeans == null)
                                            medRecordBeans = new ArrayList<MedRecordBean>();
                                        // The local append is replaced when the query below
                                        // succeeds, because disposeResult assigns a newly parsed
                                        // list; if that query fails, the appended bean stays in
                                        // the list.
                                        medRecordBeans.add(medRecordBean);
                                        medicationsInterface.disDialog();
                                        // Fetching again after the add is how the new record
                                        // reaches the view here, since this branch does not call
                                        // setMedicationsAdapter itself.
                                        queryMemberMedRecord(user);
                                    }
                                    // The server message is shown for both success and rejection
                                    // codes.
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
            public void loading(long current, long total, boolean isUploading) {

            }

        },MEDFLAG,true);
    }

    /**
     * Sends the edited bean and its index. This call's showDialog callback is empty, so no dialog
     * is forwarded to the view.
     */
    public void updataMemberMedRecord(User user, final MedRecordBean medRecordBean){
        userImpl.updataMemberMedRecord(user, medRecordBean, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isShow, boolean isCancelable) {

            }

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
                                        // First-match search by id. With stored ids p, q and r, an
                                        // edited id of p gives 0. An unknown id leaves index at
                                        // -1, so no element is replaced, yet the unchanged list is
                                        // still bound below.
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
                                        medicationsInterface.setMedicationsAdapter(medRecordBeans);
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
            public void loading(long current, long total, boolean isUploading) {

            }

        },QUERYMED,true,medRecordBean.getIndex());
    }
}
