/*
 * Drives the birth-certificate screens: each public method hands its arguments to the shared
 * UserImpl with a callback tagged by one of the request codes below. That callback forwards dialog
 * show/hide to the view and passes the raw result to disposeResult. disposeResult reads a
 * transport code and the response text from the result array and checks the server status with
 * JsonAnalysis. It then hands the view parsed data, the raw text tagged with the same code, or a
 * toast. One view is held, set at construction, and it also supplies the Context used for UserImpl
 * and for toasts.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.presenter;

import com.sms.smsmemberappjklh.smsmemberapp.bean.Baby;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.BirthCertificateInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BirthCertificatePresenter {


    private UserImpl userImpl;
    private BirthCertificateInterface birthCertificateInterface;
    /**
     * Request codes sent to UserImpl and echoed back into disposeResult. QUERT_BABY shares the
     * value 101 with the transport failure code, but the two are tested in separate switches and
     * never compared with each other.
     */
    public static final int QUERT_BABY = 101;
    public static final int UP_CARD=102;
    public static final int CECHK_NAME=103;
    public static final int UPLOAD_BABY=104;
    public static final int GET_ORDERTIME=105;
    public static final int GET_CARD=106;
    public static final int GET_CARD_INFO=107;
    public static final int MODIFY_NAME=108;
    public static final int CECK_CARDNO=109;
    /**
     * getContext is called here, so the view must already have a Context when the presenter is
     * built.
     */
    public BirthCertificatePresenter(BirthCertificateInterface birthCertificateInterface) {
        this.birthCertificateInterface = birthCertificateInterface;
        userImpl = UserImpl.getUserImpl(birthCertificateInterface.getContext());
    }

    /**
     * Every show/hide from UserImpl reaches the view here, whatever the cancel flag says; the two
     * scan methods below filter on it.
     */
    public void showChildInfo(User user){
        userImpl.showChildInfo(user, new ObjectWebInterface() {

            @Override
            public void showDialog(boolean cancel, boolean show) {
                birthCertificateInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, QUERT_BABY);
            }

            @Override
            public void loading(long count, long current, boolean mLoading) {
            }
        }, QUERT_BABY,true);
    }

    /**
     * The dialog is driven only when the callback reports cancel as true; the result comes back
     * under UP_CARD.
     */
    public void scanningCard(User user, int type, File file){
        userImpl.scanningCard(user, type,file, new ObjectWebInterface() {

            @Override
            public void showDialog(boolean cancel, boolean show) {
                if (cancel) birthCertificateInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, UP_CARD);
            }

            @Override
            public void loading(long count, long current, boolean mLoading) {
            }
        }, UP_CARD,true);
    }

    /**
     * Same handling as scanningCard through a different UserImpl call. Both report under UP_CARD,
     * so the view cannot tell from the code which of the two answered.
     */
    public void scanningCardContract(User user, int type, File file){
        userImpl.scanningCardContract(user, type,file, new ObjectWebInterface() {

            @Override
            public void showDialog(boolean cancel, boolean show) {
                if (cancel) birthCertificateInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, UP_CARD);
            }

            @Override
            public void loading(long count, long current, boolean mLoading) {
            }
        }, UP_CARD,true);
    }

    /**
     * On success the view gets getBaby(null) rather than the response text, then the server's
     * message as a toast.
     */
    public void checkChildName(User user, Baby baby){
        userImpl.checkChildName(user,baby, new ObjectWebInterface() {

            @Override
            public void showDialog(boolean cancel, boolean show) {
                birthCertificateInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, CECHK_NAME);
            }

            @Override
            public void loading(long count, long current, boolean mLoading) {
            }
        }, CECHK_NAME,true);
    }


    public void addBirthcard(User user, Baby baby){
        userImpl.addBirthcard(user,baby, new ObjectWebInterface() {

            @Override
            public void showDialog(boolean cancel, boolean show) {
                birthCertificateInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, UPLOAD_BABY);
            }

            @Override
            public void loading(long count, long current, boolean mLoading) {
            }
        }, UPLOAD_BABY,true);
    }
	
	public void getReceiveDate(User user){
        userImpl.getReceiveDate(user, new ObjectWebInterface() {

            @Override
            public void showDialog(boolean cancel, boolean show) {
                birthCertificateInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, GET_ORDERTIME);
            }

            @Override
            public void loading(long count, long current, boolean mLoading) {
            }
        }, GET_ORDERTIME,true);
    }


    /**
     * status is passed straight through to UserImpl; the answer is reported under GET_CARD.
     */
    public void addMemberReceive(User user, Baby baby,int status){
        userImpl.addMemberReceive(user,baby,status, new ObjectWebInterface() {

            @Override
            public void showDialog(boolean cancel, boolean show) {
                birthCertificateInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, GET_CARD);
            }

            @Override
            public void loading(long count, long current, boolean mLoading) {
            }
        }, GET_CARD,true);
    }


    public void queryBirthcard(User user){
        userImpl.queryBirthcard(user, new ObjectWebInterface() {

            @Override
            public void showDialog(boolean cancel, boolean show) {
                birthCertificateInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result,GET_CARD_INFO);
            }

            @Override
            public void loading(long count, long current, boolean mLoading) {
            }
        }, GET_CARD_INFO,true);
    }

    public void updateChildName(User user, String recordId,String childName,String motherIdcard){
        userImpl.updateChildName(user,recordId,childName,motherIdcard, new ObjectWebInterface() {

            @Override
            public void showDialog(boolean cancel, boolean show) {
                birthCertificateInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result,MODIFY_NAME);
            }

            @Override
            public void loading(long count, long current, boolean mLoading) {
            }
        }, MODIFY_NAME,true);
    }

    /**
     * A -2 server status becomes the mother ID card error toast only for this request; for every
     * other request, -2 produces nothing.
     */
    public void CheckCard(User user, String cardno,int cardtype){
        userImpl.CheckCard(user,cardno,cardtype, new ObjectWebInterface() {

            @Override
            public void showDialog(boolean cancel, boolean show) {
                birthCertificateInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result,CECK_CARDNO);
            }

            @Override
            public void loading(long count, long current, boolean mLoading) {
            }
        }, CECK_CARDNO,true);
    }
    /**
     * Expects result[0] to hold an Integer transport code and, when that code is 0, result[2] to
     * hold the response text; codes other than 0 and 101 are ignored. Example: code 0 with server
     * status 1 and type UPLOAD_BABY calls request(text, 104) and then toasts the server message.
     * Code 0 with status -2 and type UP_CARD produces nothing at all.
     */
    private void disposeResult(Object[] result, int type) {
        // Results that arrive after the view has lost its Context are dropped before any parsing
        // or toast.
        if (birthCertificateInterface.getContext() == null) {
            return;
        }
        // The cast unboxes result[0], so a null or non-Integer entry throws here.
        int responseCode = (int) result[0];
        switch (responseCode) {
            case 0:
                String dataContent = result[2].toString();
                try {
                    CheckMessage checkMessage = JsonAnalysis.getCheckMessage(dataContent);
                    // Status 1 means success: the type picks how the body is handed over, then the
                    // server message is toasted whatever the type.
                    if (checkMessage.code == 1) {
                        switch (type) {
						case QUERT_BABY:
                                // The content field holds JSON text, itself an object whose
                                // birthcard field is array text. A missing field gives an empty
                                // string, which makes the JSONArray constructor throw and lands in
                                // the catch below.
                                JSONObject object = new JSONObject(dataContent);
                                String content = object.optString("content");
                                JSONObject object2 = new JSONObject(content);
                                JSONArray array = new JSONArray(object2.optString("birthcard"));
                                // The raw text is delivered before the parsed list, so the view
                                // receives it even when no baby is found.
                                birthCertificateInterface.request(dataContent,QUERT_BABY);
                                List<Baby> list = new ArrayList<>();
                                List<Baby> resultBean = JsonAnalysis.getBaby(array);
                                // A null or empty parse result skips getBaby, so the view gets no
                                // list callback for zero babies.
                                if (resultBean != null && resultBean.size() != 0) {
                                    list.addAll(resultBean);
                                    birthCertificateInterface.getBaby(list);

                                }
                                break;
					

						case UPLOAD_BABY:
                                birthCertificateInterface.request(dataContent,UPLOAD_BABY);
                                break;
                        case UP_CARD:
                               birthCertificateInterface.request(dataContent,UP_CARD);

                                break;
						case CECHK_NAME:
                                birthCertificateInterface.getBaby(null);
                                break;
		
						case GET_ORDERTIME:
                                birthCertificateInterface.request(dataContent,GET_ORDERTIME);
                                break;
                        case GET_CARD:
                                birthCertificateInterface.request(dataContent,GET_CARD);
                                break;
                            case MODIFY_NAME:
                                birthCertificateInterface.request(dataContent,MODIFY_NAME);
                                break;
                            case GET_CARD_INFO:
                                birthCertificateInterface.request(dataContent,GET_CARD_INFO);
                                break;

						case CECK_CARDNO:
                              birthCertificateInterface.request(dataContent,CECK_CARDNO);
                                break;
                        }
                        birthCertificateInterface.checkLoginToast(checkMessage.message);//提示请求响应
                    } else if (checkMessage.code == -2) {
                        if (type==CECK_CARDNO){
                            MyTools.showToast(birthCertificateInterface.getContext(),"母亲身份证错误");
                        }

                    }
					else if (checkMessage.code == -4) {
                        // Unlike -2, a -4 status shows the father ID card error toast for any
                        // request type.
                        MyTools.showToast(birthCertificateInterface.getContext(),"父亲身份证错误");
                    }
                    else {//提示请求响应
                        // Every remaining status just shows the server's message.
                        birthCertificateInterface.checkLoginToast(checkMessage.message);//提示请求响应
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON, including a missing content or birthcard field, ends in the
                    // generic failure toast.
                    birthCertificateInterface.checkLoginToast("请求失败");
                }
                break;

            // Transport code 101 shows the same failure toast without parsing anything.
            case 101:
                birthCertificateInterface.checkLoginToast("请求失败");
                break;

        }

    }

}
