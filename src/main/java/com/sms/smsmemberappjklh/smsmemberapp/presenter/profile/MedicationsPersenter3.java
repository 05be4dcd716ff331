/*
 * Presenter for a medication-record screen backed by MedicationsFragment3. It queries, adds and
 * updates a member's records through UserImpl and reports the results through
 * MedicationsInterface. A successful query parses the response in disposeResult and stores the
 * records in medRecordBeans. Add and update then change that stored list instead of fetching it
 * again, so calls after the first query build on its result. Response arrays carry the status code
 * in slot 0 and the body text in slot 2.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter.profile;

import android.text.TextUtils;

import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MedRecordBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.MedicationsFragment3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.MedicationsInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedicationsPersenter3 {

    private UserImpl userImpl;
    private MedicationsInterface medicationsInterface;
    /**
     * Records currently shown. Each successful query swaps in a new list, a successful add appends
     * to it, and a successful update replaces one element. The list stays null until one of the
     * first two succeeds.
     */
    private List<MedRecordBean> medRecordBeans;

    /**
     * Request tags passed unchanged to UserImpl: MEDFLAG on the add call, QUERYMED on the query
     * and update calls.
     */
    private static final int MEDFLAG = 1;
    private static final int QUERYMED = 2;
    /**
     * Keeps only the view. The view must be a MedicationsFragment3, because later calls cast it to
     * that type. It must already have a Context, because UserImpl is obtained from it here.
     */
    public MedicationsPersenter3(MedicationsInterface medicationsInterface, User user,MedicationsFragment3 medicationsFragment3) {
        this.medicationsInterface = medicationsInterface;
        userImpl = UserImpl.getUserImpl(medicationsInterface.getContext());
    }
    /**
     * Switches the fragment to its loading state first, then requests the list; the false flag and
     * QUERYMED are passed unchanged to UserImpl.
     */
    public void queryMemberMedRecord(User user){
        ((MedicationsFragment3)medicationsInterface).showLoading();
        userImpl.queryMemberMedRecord(user, new ObjectWebInterface() {
            @Override
            public void requestResult(Object o) {
                // Stops when the view no longer has a Context, for example after it was detached
                // while the request was in flight.
                if (medicationsInterface.getContext() == null) return;
                Object[] obs = (Object[]) o;
                int resultCode = (int) obs[0];
                // Result codes other than 101 and 0 fall through without changing the loading
                // state or showing a message.
                switch (resultCode) {
                    case 101: // request failed
                        ((MedicationsFragment3)medicationsInterface).showNetError();
                        medicationsInterface.checkLoginToast("请求失败");
                        // Clearing the adapter on failure keeps earlier records from staying
                        // visible.
                        medicationsInterface.setAdapter(null);
                        break;
                    case 0: // request succeeded
                        ((MedicationsFragment3)medicationsInterface).showSuccess();
                        disposeResult(obs);
                        break;
                }
            }

            // Dialog and progress callbacks are left empty; loading feedback comes from the
            // fragment's state calls above.
            @Override
            public void showDialog(boolean isShow, boolean isCancelable) {

            }

            @Override
            public void loading(long current, long total, boolean isUploading) {

            }
        },QUERYMED,false);
    }

    /**
     * Checks the status code, then maps the content array to beans. For example, code 1 with two
     * array items binds a two-element list. Code 1 with no items, a missing content key, any other
     * code, or a JSONException all bind null.
     */
    private void disposeResult(Object[] obs) {
        if (medicationsInterface.getContext() == null) return;
        String result = obs[2].toString();
        try {
            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);
            if (checkMessage.code == 1) {
                JSONObject jsonObject = new JSONObject(result);
                // optJSONArray yields null instead of throwing when content is absent, so that
                // case is caught by the null-or-empty test below.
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
     * On code 1 the new bean gets the server id, joins the stored list and the dialog closes. The
     * adapter is not re-bound on this path.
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
                        // An empty body ends the callback silently, with no toast.
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);
                                if (checkMessage != null) {
                                    if (checkMessage.code == 1) {
                                        // Setting the id here is what lets a later update find
                                        // this bean by id.
                                        medRecordBean.setId(checkMessage.id);
                                        // The list is created lazily when an add succeeds before
                                        // any query has filled it.
                                        if (medRecordBeans == null)
                                            medRecordBeans = new ArrayList<>();
                                        medRecordBeans.add(medRecordBean);
                                        ((MedicationsFragment3)medicationsInterface).disDialog();
                                    }
                                    // The server message is shown whether or not the code was 1.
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
     * Sends the edited bean along with its index. On code 1 the stored entry with a matching id is
     * swapped for it, the dialog closes and the full list is bound again.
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
                                        // The search stops at the first id match. If the stored
                                        // ids are x, y, z and the edited id is z, the index is 2.
                                        // If the edited id is w, the index stays -1, no element is
                                        // replaced, and the list is still re-bound.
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
