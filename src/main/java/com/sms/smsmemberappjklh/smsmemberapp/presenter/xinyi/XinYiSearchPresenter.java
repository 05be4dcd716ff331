/*
 * Presenter for a doctor-team feature: it turns view actions into UserImpl web requests and turns
 * their replies back into calls on the XinyiSearchInterface view. Each public method passes
 * UserImpl an anonymous ObjectWebInterface, a request code from the constants below, and true. The
 * callback unpacks an Object[] whose element 0 is an action code and element 2 is the JSON reply
 * text. It checks the reply's code field through JsonAnalysis before parsing further. Both
 * team-query methods also rebuild the shared DoctorManager singleton from the returned doctor ids.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi;

import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.callback.DoctorManager;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.XinyiSearchInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the view and the UserImpl it was built with. Each request's outcome reaches the view
 * through callbacks, so this presenter keeps no state between calls.
 */
public class XinYiSearchPresenter {
    /**
     * Obtained once in the constructor from UserImpl.getUserImpl and reused for every request
     * below.
     */
    private UserImpl userImpl;
    /**
     * May be null, since the constructor accepts null. Among the methods, only searchMyDoctorTeam
     * with three arguments checks for null before using it.
     */
    private XinyiSearchInterface viewInterface;

    /**
     * Request codes run in sequence from 0x65 (101) to 0x6d (109). Each is passed to UserImpl with
     * its request and echoed back to the view to say which result or error it is getting.
     */
    public static final int XINYI_SEARCH_MY = 0x65;//查询我的心医
    public static final int XINYI_SEARCH_RECOMMEND = 0x66;//查询推介医生
    public static final int XINYI_ADD = 0x67;//添加心医
    public static final int XINYI_DELETE = 0x68;//删除心医
    /**
     * Tag for the smart search results that queryDoctor delivers through setAdapter.
     */
    public static final int XINYI_QUERY_DOCTORINFO = 0x69;
    /**
     * Tag for raw reply text sent to view.request by both searchDoctorDetail and
     * showMyContracDoctorList, so a view receiving both sees the same code.
     */
    public static final int XINYI_DETAIL = 0x6a;
    public static final int XINYI_VIDEO = 0x6b;
    public static final int XINYI_VIDEO_LOADING = 0x6c;
    public static final int XINYI_PROTOCOL = 0x6d;//签约协议

    /**
     * With no view, the context for UserImpl comes from SApplication.context instead of the view.
     */
    public XinYiSearchPresenter(XinyiSearchInterface viewInterface) {
        this.viewInterface = viewInterface;
        if (viewInterface == null)
            userImpl = UserImpl.getUserImpl(SApplication.context);
        else
            userImpl = UserImpl.getUserImpl(this.viewInterface.getContext());
    }

    /**
     * 查询电子签约协议
     * @param user
     * @param memberId
     */
    public void queryContractprotocol(User user,String memberId){
        // XINYI_PROTOCOL is used both as the request code and as the tag on the result and the
        // network error.
        userImpl.queryContractprotocol(user, memberId, new ObjectWebInterface() {
            @Override
            public void requestResult(Object o) {
                // When the view returns no context, the callback does nothing at all, including
                // the timeout report.
                if (viewInterface.getContext() == null) return;
                Object[] objects = (Object[]) o;
                // Element 0 chooses the branch. Any other action code falls through the switch and
                // is ignored.
                int action = (int) objects[0];
                String result = (String) objects[2];
                switch (action){
                    case 0:
                        try {
                            // Any JSONException from checking or parsing the reply is caught below
                            // and only printed, so the view gets no callback in that case.
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);
                            // Only code 1 is handled. Any other code is dropped without informing
                            // the view.
                            if(checkMessage.code == 1){//成功
                                // Passes the unparsed reply text, so the view parses the protocol
                                // content itself.
                                viewInterface.request(result,XINYI_PROTOCOL);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 101://请求服务器超时
                        viewInterface.showNetWorkError(XINYI_PROTOCOL);
                        break;
                }
            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void showDialog(boolean b, boolean b1) {
                // Only the second flag reaches the view, and the first is discarded. The other
                // methods that forward this callback do the same.
                viewInterface.showDialog(b1);
            }
        },XINYI_PROTOCOL,true);
    }

    /**
     * 探路者查询我的团队
     */
    public void searchMyDoctorTeam(User user, int pageNo, int pageSize, String memberId) {
        // This overload never touches the view. It only refreshes the DoctorManager cache, and
        // timeouts and failure codes are ignored.
        userImpl.searchMyDoctorTeam(user, memberId, pageNo, pageSize, new ObjectWebInterface() {
            @Override
            public void requestResult(Object o) {
                // Unlike the other methods, there is no context check here, because the view is
                // never used.
                Object[] objects = (Object[]) o;
                int action = (int) objects[0];
                String result = (String) objects[2];
                switch (action) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);
                            if (checkMessage.code == 1) {//成功
                                JSONObject jObject = new JSONObject(result);
                                JSONObject jsonObject = jObject.optJSONObject("content");
                                if (jsonObject != null && jsonObject.optJSONArray("rows") != null) {
                                    // Clearing before adding makes the manager hold only the ids
                                    // from this reply. For example, if the reply holds three
                                    // doctors, the manager ends with exactly those three ids,
                                    // whatever it held before.
                                    DoctorManager.getInstance().clear();
                                    List<Doctor> list = JsonAnalysis.getDoctorList(jsonObject.optJSONArray("rows"));
                                    for (int i = 0; i < list.size(); i++) {
                                        DoctorManager.getInstance().add(list.get(i).getDoctorId());
                                    }
                                    // Raised only after the whole list is added, so whatever reads
                                    // this flag sees the complete set of ids.
                                    DoctorManager.getInstance().setDataChanged(true);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void showDialog(boolean b, boolean b1) {

            }
        }, XINYI_SEARCH_MY, true);
    }
    /**
     * Fetches the member's doctor network and hands the parsed list to the view. On a failure
     * code, the view gets the server message instead.
     */
    public void getDoctorNetwork(User user,String memberId) {
        // 11111 is passed where the other methods pass one of the named request constants.
        userImpl.getDoctorNetwork(user, memberId, new ObjectWebInterface() {
            @Override
            public void requestResult(Object o) {
                Object[] objects = (Object[]) o;
                int action = (int) objects[0];
                String result = (String) objects[2];
                switch (action) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);
                            if (checkMessage.code == 1) {//成功
                                JSONObject object = new JSONObject(result);
                                // Reads content as a string and re-parses it as an array. If
                                // content is missing or not array text, the constructor throws
                                // JSONException, the catch below swallows it, and the view gets
                                // nothing.
                                JSONArray array = new JSONArray(object.optString("content"));
                                List<Doctor> doctorList = JsonAnalysis.getDoctorNetwork(array);
                                //设置数据
                                viewInterface.getDoctorNetwork(doctorList);
                            } else {
                                // The server message is shown only when the code is not 1.
                                // Timeouts get no handling here, because the switch has only case
                                // 0.
                                viewInterface.checkLoginToast(checkMessage.message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void loading(long l, long l1, boolean b) {
            }
            @Override
            public void showDialog(boolean b, boolean b1) {
            }
        }, 11111, true);
    }

    /**
     * 探路者查询我的团队
     */
    public void searchMyDoctorTeam(User user, int pageNo, int pageSize) {
        // The loading state is shown before the request starts. The dialog callback and the reply
        // then update the view.
        if (viewInterface != null)
            viewInterface.showLoading(XINYI_SEARCH_MY);
        // The member id comes from the view's getUser_2(), not from the user argument, which is
        // passed separately.
        userImpl.searchMyDoctorTeam(user, viewInterface.getUser_2().getMemberId(), pageNo, pageSize, new ObjectWebInterface() {
            @Override
            public void requestResult(Object o) {
                // Returns early only when a view exists but has no context. With a null view,
                // processing still updates DoctorManager.
                if (viewInterface != null && viewInterface.getContext() == null) return;
                Object[] objects = (Object[]) o;
                int action = (int) objects[0];
                String result = (String) objects[2];
                switch (action) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);
                            if (checkMessage.code == 1) {//成功
                                JSONObject jObject = new JSONObject(result);
                                JSONObject jsonObject = jObject.optJSONObject("content");
                                // Three outcomes: content with rows fills the cache and the list,
                                // content without rows sends nothing, and missing content sends
                                // null.
                                if (jsonObject != null) {
                                    if(jsonObject.optJSONArray("rows") != null){
                                        // The cache is rebuilt just as in the four-argument
                                        // overload, then the same parsed list is shown by the
                                        // view.
                                        DoctorManager.getInstance().clear();
                                        List<Doctor> list = JsonAnalysis.getDoctorList(jsonObject.optJSONArray("rows"));
                                        for (int i = 0;i < list.size();i++ ){
                                            DoctorManager.getInstance().add(list.get(i).getDoctorId());
                                        }
                                        DoctorManager.getInstance().setDataChanged(true);
                                        if (viewInterface != null)
                                            viewInterface.setAdapter(list, XINYI_SEARCH_MY);
                                    }
                                } else {
                                    // A null list tells the view the team is empty, just as a
                                    // failure code does below.
                                    if (viewInterface != null)
                                        viewInterface.setAdapter(null, XINYI_SEARCH_MY);
                                }
                            } else {
                                if (viewInterface != null)
                                    viewInterface.setAdapter(null, XINYI_SEARCH_MY);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 101://请求服务器超时
                        if (viewInterface != null)
                            viewInterface.showNetWorkError(XINYI_SEARCH_MY);
                        break;
                }
            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void showDialog(boolean b, boolean b1) {
                if (viewInterface != null)
                    viewInterface.showDialog(b1);
            }
        }, XINYI_SEARCH_MY, true);
    }

    /**
     * 探路者查询推介
     */
    public void searchRecommendDoctor(User user) {
        // Unlike the team query, this calls the view without a null check, so it needs a non-null
        // view.
        viewInterface.showLoading(XINYI_SEARCH_RECOMMEND);
        userImpl.searchRecommendDoctor(user, viewInterface.getUser_2().getMemberId(), new ObjectWebInterface() {
            @Override
            public void requestResult(Object o) {
                if (viewInterface.getContext() == null) return;
                Object[] objects = (Object[]) o;
                int action = (int) objects[0];
                String result = (String) objects[2];
                switch (action) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);
                            if (checkMessage.code == 1) {//成功
                                JSONObject jsonObject = new JSONObject(result);
                                // For recommendations, content is expected to be an array
                                // directly, unlike the team query, where it is an object with
                                // rows.
                                JSONArray jsonArray = jsonObject.optJSONArray("content");
                                // If content is not an array, the view gets neither a list nor
                                // null.
                                if (jsonArray != null) {
                                    List<Doctor> list = JsonAnalysis.getDoctorList(jsonArray);
                                    // Keeps at most the first three doctors. For example, five
                                    // returned doctors become indexes 0 to 2, and two stay as they
                                    // are. subList returns a view backed by the parsed list.
                                    if (list != null && list.size() > 3) {
                                        list = list.subList(0, 3);
                                    }
                                    viewInterface.setAdapter(list, XINYI_SEARCH_RECOMMEND);
                                }
                            } else {
                                // A failure code clears the recommendation list through a null
                                // adapter.
                                viewInterface.setAdapter(null, XINYI_SEARCH_RECOMMEND);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 101://请求服务器超时
                        viewInterface.showNetWorkError(XINYI_SEARCH_RECOMMEND);
                        break;
                }
            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void showDialog(boolean b, boolean b1) {
                viewInterface.showDialog(b1);
            }
        }, XINYI_SEARCH_RECOMMEND, true);
    }

    //加入心医
    public void addRecommendDoctor(User user, final Doctor doctor) {
        // The request pairs the member id from the view with the chosen doctor's doctorId.
        userImpl.addRecommendDoctor(user, viewInterface.getUser_2().getMemberId(), doctor.getDoctorId(), new ObjectWebInterface() {
            @Override
            public void requestResult(Object o) {
                if (viewInterface.getContext() == null) return;
                Object[] objects = (Object[]) o;
                int action = (int) objects[0];
                String result = (String) objects[2];
                switch (action) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);
                            if (checkMessage.code == 1) {//成功
                                // The new record's id is read from the top level of the reply, not
                                // from content.
                                JSONObject jsonOBject = new JSONObject(result);
                                String id = jsonOBject.optString("id");
                                // Mutates the caller's Doctor. delMyDoctorTeam later sends this
                                // id, not doctorId, so a doctor can only be removed once it
                                // carries the id from this step or from the server.
                                doctor.setId(id);
                                // The view gets the same Doctor instance it passed in, now
                                // carrying the id.
                                viewInterface.addSuccess(doctor);
                            }
                            // Runs for every parsed reply, success or failure, so the server
                            // message always shows after addSuccess.
                            viewInterface.checkLoginToast(checkMessage.message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 101://请求服务器超时
                        // Timeouts are tagged XINYI_SEARCH_RECOMMEND here, while the request
                        // itself was made with XINYI_ADD.
                        viewInterface.showNetWorkError(XINYI_SEARCH_RECOMMEND);
                        break;
                }
            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void showDialog(boolean b, boolean b1) {
                viewInterface.showDialog(b1);
            }
        }, XINYI_ADD, true);
    }

    //删除心医
    public void delMyDoctorTeam(User user, final Doctor doctor) {
        // Sends the record id that addRecommendDoctor stores with setId, not the doctorId. If the
        // id is unset, whatever getId returns is sent.
        userImpl.delMyDoctorTeam(user, doctor.getId(), new ObjectWebInterface() {
            @Override
            public void requestResult(Object o) {
                if (viewInterface.getContext() == null) return;
                Object[] objects = (Object[]) o;
                int action = (int) objects[0];
                String result = (String) objects[2];
                switch (action) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);
                            if (checkMessage.code == 1) {//成功
                                // The view gets back the same Doctor instance, so it can remove
                                // that exact entry from its list.
                                viewInterface.delSuccess(doctor);
                            }
                            // As in add, the server message is shown after both success and
                            // failure.
                            viewInterface.checkLoginToast(checkMessage.message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 101://请求服务器超时
                        viewInterface.showNetWorkError(XINYI_SEARCH_RECOMMEND);
                        break;
                }
            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void showDialog(boolean b, boolean b1) {
                viewInterface.showDialog(b1);
            }
        }, XINYI_DELETE, true);
    }

    /**
     * 智能搜索心医
     * @param user
     * @param keyWord
     * @param keyWordType
     * @param keyWord2
     * @param keyWordType2
     * @param keyWord3
     * @param keyWordType3
     * @param keyWord4
     * @param keyWordType4
     * @param pageNo
     * @param pageSize
     * @param sortType
     */
    public void queryDoctor(User user,String keyWord,String keyWordType,String keyWord2,String keyWordType2,
    String keyWord3,String keyWordType3,String keyWord4,String keyWordType4,int pageNo,int pageSize,String sortType){
        // All keyword, type, paging and sort arguments go to UserImpl unchanged. No validation or
        // defaults are applied here.
        userImpl.queryDoctor(user, keyWord, keyWordType, keyWord2, keyWordType2, keyWord3, keyWordType3, keyWord4, keyWordType4, pageNo, pageSize, sortType, new ObjectWebInterface() {
            @Override
            public void requestResult(Object o) {
                if (viewInterface.getContext() == null) return;
                Object[] objects = (Object[]) o;
                int action = (int) objects[0];
                String result = (String) objects[2];
                switch (action){
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);
                            if(checkMessage.code == 1){//成功
                                JSONObject jObject = new JSONObject(result);
                                JSONObject jsonObject = jObject.optJSONObject("content");
                                // If content is missing, or the code is not 1, the view gets no
                                // result at all. Only missing rows inside content produce a null
                                // list.
                                if(jsonObject != null){
                                    if(jsonObject.optJSONArray("rows") != null){
                                        List<Doctor> list = JsonAnalysis.getDoctorList(jsonObject.optJSONArray("rows"));
                                        viewInterface.setAdapter(list,XINYI_QUERY_DOCTORINFO);
                                    }else{
                                        viewInterface.setAdapter(null,XINYI_QUERY_DOCTORINFO);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 101://请求服务器超时
                        viewInterface.showNetWorkError(XINYI_SEARCH_RECOMMEND);
                        break;
                }
            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void showDialog(boolean b, boolean b1) {
                viewInterface.showDialog(b1);
            }
        },XINYI_QUERY_DOCTORINFO,true);
    }

    /**
     * 心医详情
     * @param user
     * @param doctorId
     */
    public void searchDoctorDetail(User user,String doctorId){
        // Uses UserImpl.showDoctorDesc, and the view gets the unparsed reply text under
        // XINYI_DETAIL.
        userImpl.showDoctorDesc(user, doctorId, new ObjectWebInterface() {
            @Override
            public void requestResult(Object o) {
                if (viewInterface.getContext() == null) return;
                Object[] objects = (Object[]) o;
                int action = (int)objects[0];
                String result = (String) objects[2];
                switch (action){
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);
                            // Failure codes are dropped without a view callback. Only the success
                            // reply is forwarded.
                            if(checkMessage.code == 1){
                                viewInterface.request(result,XINYI_DETAIL);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 101://请求服务器超时
                        viewInterface.showNetWorkError(XINYI_SEARCH_RECOMMEND);
                        break;
                }
            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void showDialog(boolean b, boolean b1) {
                viewInterface.showDialog(b1);
            }
        },XINYI_DETAIL,true);
    }

    /**
     * Takes no member id argument. The user object alone goes to UserImpl.
     */
    public void showMyContracDoctorList(User user) {
        userImpl.showMyContracDoctorList(user, new ObjectWebInterface() {
            @Override
            public void requestResult(Object o) {
                if (viewInterface.getContext() == null) return;
                Object[] objects = (Object[]) o;
                int action = (int) objects[0];
                String result = (String) objects[2];
                switch (action){
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);
                            // On code 1, the whole reply text goes to the view unparsed, leaving
                            // the parsing of the list to the view.
                            if(checkMessage.code == 1){
                                viewInterface.request(result,XINYI_DETAIL);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 101://请求服务器超时
                        viewInterface.showNetWorkError(XINYI_SEARCH_RECOMMEND);
                        break;
                }
            }

            @Override
            public void loading(long l, long l1, boolean b) {

            }

            @Override
            public void showDialog(boolean b, boolean b1) {
                // The dialog flag is forwarded just as in the other requests, so the view's dialog
                // follows the request's progress.
                viewInterface.showDialog(b1);
            }
        },XINYI_DETAIL,true);
    }
}
