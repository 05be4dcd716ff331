/*
 * Keeps a member's vaccine records in step with the server and shows them in a view. Each public
 * method hands a request to UserImpl along with an ObjectWebInterface callback. The callback reads
 * an Object[] whose slot 0 is the result code and slot 2 the response text, checks the JSON status
 * code, then updates the cached vaccineBeans list and the view. A query has to finish before an
 * update or delete, because both read the cached list. The view passed in is cast to
 * VaccineFragment3 in several places, so it must be that fragment.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter.profile;

import android.text.TextUtils;

import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.bean.VaccineBean;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.VaccineFragment3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter.VaccineAdapter3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.VaccineInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VaccinePersenter3 {

    /**
     * Obtained from UserImpl.getUserImpl with the view's context; it carries out every network
     * call in this class.
     */
    private UserImpl userImpl;
    /**
     * Takes adapters, toasts and dialog changes. Each callback checks its context first and
     * returns at once when it is null, so nothing is pushed to a view that has gone.
     */
    private VaccineInterface vaccineInterface;
    /**
     * Filled by disposeResult after a successful query. Update and delete rely on it being set
     * already; add creates it when it is still missing.
     */
    private List<VaccineBean> vaccineBeans;
    /**
     * Type flag passed along when a record is added.
     */
    public static final int TREATMENTFLAG = 1;
    /**
     * Type flag passed along for the query and for updates.
     */
    public static final int QUERYTREAT = 2;

    public VaccinePersenter3(VaccineInterface vaccineInterface, User user, VaccineFragment3 vaccineFragment) {
        this.vaccineInterface = vaccineInterface;
        userImpl = UserImpl.getUserImpl(vaccineInterface.getContext());
    }

    /**
     * Puts the view into its loading state, then asks the server for the member's records. Its
     * final argument is false, while the add, update and delete calls pass true.
     */
    public void queryMemberVaccine(User user) {
        ((VaccineFragment3) vaccineInterface).showLoading();
        userImpl.queryVaccine(user, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean such, boolean isshow) {

            }

            @Override
            public void requestResult(Object object) {
                if (null == vaccineInterface.getContext()) return;
                Object[] objects = (Object[]) object;
                int result = (int) objects[0];
                String response = (String) objects[2];
                // 0: success, 101: request failed
                switch (result) {
                    // A code other than 0 or 101 matches no case, so the view stays in its loading
                    // state.
                    case 0:
                        ((VaccineFragment3) vaccineInterface).showSuccess();
                        disposeResult(objects);
                        break;
                    case 101:
                        ((VaccineFragment3) vaccineInterface).showNetError();
                        vaccineInterface.checkLoginToast("请求失败");
                        // Clearing the adapter means no stale list stays on screen after a network
                        // failure.
                        vaccineInterface.setAdapter(null);
                        break;
                }
            }

            @Override
            public void loading(long total, long current, boolean finish) {

            }
        }, QUERYTREAT, false);
    }


    /**
     * Reads the body twice: JsonAnalysis.getCheckMessage gets the status, then a JSONObject gives
     * the "content" array to JsonAnalysis.getMemberVaccine. For example, code 1 with two entries
     * caches and shows two beans, while code 1 with an empty array shows null.
     */
    private void disposeResult(Object[] objects) {
        if (null == vaccineInterface.getContext()) return;
        String content = objects[2].toString();
        try {
            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(content);
            if (checkMessage.code == 1) {
                JSONObject jsonObject = new JSONObject(content);
                JSONArray jsonArray = jsonObject.optJSONArray("content");
                // The cache is replaced only when the code is 1, even if the parsed list is empty
                // or null. Any other code, or a JSONException, leaves the old list in place.
                vaccineBeans = JsonAnalysis.getMemberVaccine(jsonArray);
                if (null != vaccineBeans && vaccineBeans.size() > 0) {
                    vaccineInterface.setAdapter(vaccineBeans);
                } else {
                    vaccineInterface.setAdapter(null);
                }
            } else {
                vaccineInterface.setAdapter(null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure clears the list shown, in the same way as an empty result.
            vaccineInterface.setAdapter(null);
        }
    }


    /**
     * Sends a new record. On success the bean takes the id the server returned and is appended to
     * the cache.
     */
    public void createMemberVaccine(User user, VaccineBean vaccineBean) {
        //type: 这个类型标识符表示添加
        userImpl.addVaccine(user, vaccineBean, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean such, boolean isshow) {

            }

            @Override
            public void requestResult(Object object) {
                if (null == vaccineInterface.getContext()) return;
                Object[] objects = (Object[]) object;
                int result = (int) objects[0];
                switch (result) {
                    case 0:
                        String content = objects[2].toString();
                        // An empty body ends this case without any toast.
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                CheckMessage checkMessage = JsonAnalysis.getCheckMessage(content);
                                if (null != checkMessage) {
                                    if (checkMessage.code == 1) {
                                        //设置当前id
                                        vaccineBean.setId(checkMessage.id);
                                        // Creating the list here lets an add succeed even before
                                        // any query has filled the cache.
                                        if (null == vaccineBeans) {
                                            vaccineBeans = new ArrayList<>();
                                        }
                                        // The bean now carries its server id, so a later update or
                                        // delete can find it.
                                        vaccineBeans.add(vaccineBean);
                                        ((VaccineFragment3) vaccineInterface).disDialog();
                                    }
                                    // The server's message is shown whatever the code, so a
                                    // rejected add still reports its reason.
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

            @Override
            public void loading(long total, long current, boolean finish) {

            }
        }, VaccinePersenter3.TREATMENTFLAG, true);
    }

    /**
     * Sends an edited record. On code 1 it puts the bean in place of the cached entry with the
     * same id, then redraws the list. The bean's getIndex value goes along as the final argument.
     */
    public void updateMemberVaccine(User user, VaccineBean vaccineBean) {
        userImpl.updataVaccine(user, vaccineBean, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean such, boolean isshow) {

            }

            @Override
            public void requestResult(Object object) {
                if (null == vaccineInterface.getContext()) return;
                Object[] objects = (Object[]) object;
                int result = (int) objects[0];
                switch (result) {
                    case 0:
                        String content = objects[2].toString();
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                CheckMessage checkMessage = JsonAnalysis.getCheckMessage(content);
                                if (null != checkMessage) {
                                    if (checkMessage.code == 1) {

                                        // Searches the cache in order for the first entry whose id
                                        // equals the edited bean's id. For example, cached ids 2,
                                        // 4 and 6 with an edited id of 6 give index 2, so the
                                        // third entry is replaced.
                                        int index = -1;
                                        for (int i = 0; i < vaccineBeans.size(); i++) {
                                            if (vaccineBeans.get(i).getId().equals(vaccineBean.getId())) {
                                                index = i;
                                                break;
                                            }
                                        }
                                        // When no entry matches, the cache stays as it was, but
                                        // the list is still redrawn and the dialog closed.
                                        if (index >= 0) {
                                            vaccineBeans.set(index, vaccineBean);
                                        }
                                        vaccineInterface.setAdapter(vaccineBeans);
                                        vaccineInterface.disDialog();
                                    }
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

            @Override
            public void loading(long total, long current, boolean finish) {

            }
        }, VaccinePersenter3.QUERYTREAT, true, vaccineBean.getIndex());
    }


    /**
     * Asks the server to remove a record. On code 1 it takes the bean out of the cache and redraws
     * the list. The adapter is passed in so its delete mode can be switched off afterwards.
     */
    public void delMemberVaccine(User user, VaccineBean vaccineBean, VaccineAdapter3 adapter) {
        userImpl.delVaccine(user, vaccineBean, new ObjectWebInterface() {
            // This is the only call here that forwards the dialog flag to the view, so a dialog
            // shows while the delete runs.
            @Override
            public void showDialog(boolean such, boolean isshow) {
                vaccineInterface.showDialog(isshow);
            }

            @Override
            public void requestResult(Object object) {
                if (null == vaccineInterface.getContext()) return;
                Object[] objects = (Object[]) object;
                int result = (int) objects[0];
                switch (result) {
                    case 0:
                        String content = objects[2].toString();
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                CheckMessage checkMessage = JsonAnalysis.getCheckMessage(content);
                                if (null != checkMessage) {
                                    if (checkMessage.code == 1) {
                                        // List.remove(Object) matches by equals, so the bean must
                                        // be the cached instance or one equal to it. When none
                                        // matches, nothing is removed and the unchanged list is
                                        // redrawn.
                                        vaccineBeans.remove(vaccineBean);
                                        vaccineInterface.setAdapter(vaccineBeans);
                                    }
                                    // Delete mode is switched off whether or not the server
                                    // accepted the delete.
                                    adapter.setDelShow(false);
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

            @Override
            public void loading(long total, long current, boolean finish) {
            }
        }, 3, true, 0);
    }

}
