/*
 * Sends the doctor-signing, membership, payment-list and protocol requests of a screen through
 * UserImpl and turns each reply into calls on a SignInterface view. Every public method gives
 * UserImpl a new ObjectWebInterface callback and a request-code constant; the callback forwards
 * the dialog flag where showDialog is not empty and passes the raw Object[] reply back under that
 * same code. disposeResult checks the CheckMessage code of the JSON reply. On success it either
 * hands the raw text to view.request or parses the content field into SignBean or Goods lists for
 * signDoctors, getGoodsList or getSignStatus. The company-member query alone goes through
 * disposeResult1, which forwards the text without checking its code.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.presenter;

import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Goods;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.SignInterface;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignPresenter {
    /**
     * View receiving dialog, list, status and toast calls; may be null at construction, in which
     * case the application Context is used instead.
     */
    private SignInterface signInterface;
    /**
     * Shared UserImpl from UserImpl.getUserImpl, chosen by the Context picked in the constructor.
     */
    private UserImpl userImpl;

    /**
     * Request codes, passed to UserImpl and reused as the tag in view callbacks; all seventeen
     * values here are distinct. SIGN_DOCTOR and SIGN_DOCTOR_FORKINSHIP reach the view only as the
     * strings "102" and "108".
     */
    public static final int QUERY_SIGN_DOCTORS = 101;
    public static final int SIGN_DOCTOR = 102;
    public static final int SIGN_DOCTOR_FORKINSHIP = 108;
    public static final int PAYMENT = 103;
    public static final int MEMBER = 104;
    public static final int REFF_PAYMENT = 105;
    public static final int QUERY_SIGN_DOCTORS_HOSPITAL = 106;
    public static final int SIGNED_STATUS = 107;
    public static final int CHECKISVALID = 110;
    public static final int CHECKISVALIDQX = 127;

    public static final int MEMBER_BUYED = 109;
    public static final int REFF_PAYMENTED = 111;

    public static final int MEDICALCARDISBIND = 112;
    public static final int PROTOCOLQUERY = 113;
    public static final int PROTOCOLUNSIGN = 114;
    public static final int MEDICALCARDISBINDFROMZFB = 115;
    public static final int ISFOXCONNCOMPANYMEMBRE = 116;


    /**
     * With no view, SApplication.context is used to obtain UserImpl; otherwise the view's own
     * Context is used.
     */
    public SignPresenter(SignInterface signInterface) {
        this.signInterface = signInterface;
        if(signInterface==null){
            this.userImpl = UserImpl.getUserImpl(SApplication.context);
        }else {
            this.userImpl = UserImpl.getUserImpl(signInterface.getContext());
        }
    }


    /**
     * Loads the referred payment list; disposeResult parses the content array into Goods and
     * delivers it through getGoodsList with REFF_PAYMENT.
     */
    public void PaymentReferredList(User user){
        userImpl.PaymentReferredList(user, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCel, boolean show) {
                signInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, REFF_PAYMENT);
            }

            @Override
            public void loading(long current, long total, boolean isDownloading) {

            }
        }, REFF_PAYMENT, true);
    }



    /**
     * Same parsing as PaymentReferredList but for the paid list; the REFF_PAYMENTED tag lets the
     * view keep the two lists apart.
     */
    public void NewPaymentReferredListPaid(User user){
        userImpl.NewPaymentReferredListPaid(user, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCel, boolean show) {
                signInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, REFF_PAYMENTED);
            }

            @Override
            public void loading(long current, long total, boolean isDownloading) {

            }
        }, REFF_PAYMENTED, true);
    }

    /**
     * Queries signable doctors for a geographic unit, schedule date and page; the reply yields
     * both the parsed rows and the total row count.
     */
    public void getDoctorByGeogUnit(User user, String geogUnitCode, String scheduleDate, String pageInfo){
        userImpl.getDoctorByGeogUnit(user, geogUnitCode, scheduleDate, pageInfo,
                new ObjectWebInterface() {
                    @Override
                    public void showDialog(boolean canCel, boolean show) {
                        signInterface.showDialog(show);
                    }

                    @Override
                    public void requestResult(Object result) {
                        disposeResult((Object[]) result, QUERY_SIGN_DOCTORS);
                    }

                    @Override
                    public void loading(long current, long total, boolean isDownloading) {

                    }
                }, QUERY_SIGN_DOCTORS, true);
    }

    /**
     * Checks a schedule order number; on success the raw reply text is returned through request
     * with CHECKISVALID.
     */
    public void checkScheduleNoIsValid(User user, String orderNo){
        userImpl.checkScheduleNoIsValid(user, orderNo, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCel, boolean show) {
                signInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, CHECKISVALID);
            }

            @Override
            public void loading(long current, long total, boolean isDownloading) {

            }
        }, CHECKISVALID, true);
    }

    /**
     * Calls the same UserImpl.checkScheduleNoIsValid as checkScheduleNoIsValid; only the tag
     * CHECKISVALIDQX differs, so the view can handle the two call sites differently.
     */
    public void checkScheduleNoIsValidQX(User user, String orderNo){
        userImpl.checkScheduleNoIsValid(user, orderNo, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCel, boolean show) {
                signInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, CHECKISVALIDQX);
            }

            @Override
            public void loading(long current, long total, boolean isDownloading) {

            }
        }, CHECKISVALIDQX, true);
    }

    /**
     * Looks up geographic units for a location; the content array is parsed into SignBean items
     * for signDoctors with QUERY_SIGN_DOCTORS_HOSPITAL.
     */
    public void getGeogUnitByLocation(User user, String location){
        userImpl.getGeogUnitByLocation(user, location, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCel, boolean show) {
                signInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, QUERY_SIGN_DOCTORS_HOSPITAL);
            }

            @Override
            public void loading(long current, long total, boolean isDownloading) {

            }
        }, QUERY_SIGN_DOCTORS_HOSPITAL, true);
    }

    /**
     * Signs the user with doctorNo; success reaches the view only as signStatus("102"), without
     * the response text.
     */
    public void addMemberContract(User user, String doctorNo){
        userImpl.addMemberContract(user, doctorNo, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCel, boolean show) {
                signInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, SIGN_DOCTOR);
            }

            @Override
            public void loading(long current, long total, boolean isDownloading) {

            }
        }, SIGN_DOCTOR, true);
    }

    /**
     * Signs a family member, given by familyId and schedule number, with a doctor; success is
     * reported as signStatus("108").
     */
    public void addFamilyMemberContract(User user, String familyId, String doctorNo, String scheduleno){
        userImpl.addFamilyMemberContract(user, familyId, doctorNo, scheduleno,
                new ObjectWebInterface() {
                    @Override
                    public void showDialog(boolean canCel, boolean show) {
                        signInterface.showDialog(show);
                    }

                    @Override
                    public void requestResult(Object result) {
                        disposeResult((Object[]) result, SIGN_DOCTOR_FORKINSHIP);
                    }

                    @Override
                    public void loading(long current, long total, boolean isDownloading) {

                    }
                }, SIGN_DOCTOR_FORKINSHIP, true);
    }

    /**
     * Queries membership; the content array is parsed by getMemberSign and passed to signDoctors
     * under MEMBER.
     */
    public void queryMemberShip(User user){
        userImpl.queryMemberShip(user, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCel, boolean show) {
                signInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, MEMBER);
            }

            @Override
            public void loading(long current, long total, boolean isDownloading) {
            }
        }, MEMBER, true);
    }

    /**
     * Uses the same getMemberSign parsing as queryMemberShip; the MEMBER_BUYED tag keeps the two
     * lists apart in the view.
     */
    public void getMemberShipGift(User user){
        userImpl.getMemberShipGift(user, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCel, boolean show) {
                signInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, MEMBER_BUYED);
            }

            @Override
            public void loading(long current, long total, boolean isDownloading) {
            }
        }, MEMBER_BUYED, true);
    }

    /**
     * Queries the signing status. Unlike every other request here, a CheckMessage code of 2 still
     * reaches the view, as getSignStatus("2", null).
     */
    public void queryMemberContract(User user){
        userImpl.queryMemberContract(user, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCel, boolean show) {
                signInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, SIGNED_STATUS);
            }

            @Override
            public void loading(long current, long total, boolean isDownloading) {
            }
        }, SIGNED_STATUS, true);
    }


    /**
     * Medical-card binding query with an empty showDialog, so no dialog calls reach the view; the
     * raw text is returned under MEDICALCARDISBIND.
     */
    public void MedicalCardIsBind(User user){
        userImpl.MedicalCardIsBind(user, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCel, boolean show) {

            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, MEDICALCARDISBIND);
            }

            @Override
            public void loading(long current, long total, boolean isDownloading) {

            }
        }, MEDICALCARDISBIND, true);
    }
    /**
     * Company-member query without a dialog; its reply goes to disposeResult1, so no CheckMessage
     * code is checked before the view sees it.
     */
    public void isFoxconnCompanyMember(User user){
        userImpl.isFoxconnCompanyMember(user, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCel, boolean show) {

            }

            @Override
            public void requestResult(Object result) {
                disposeResult1((Object[]) result, ISFOXCONNCOMPANYMEMBRE);
            }

            @Override
            public void loading(long current, long total, boolean isDownloading) {

            }
        }, ISFOXCONNCOMPANYMEMBRE, true);
    }

    public void MedicalCardIsBindFromZFB(User user){
        // Same UserImpl.MedicalCardIsBind request as MedicalCardIsBind, tagged
        // MEDICALCARDISBINDFROMZFB so the view can route the reply to a separate handler.
        userImpl.MedicalCardIsBind(user, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCel, boolean show) {

            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, MEDICALCARDISBINDFROMZFB);
            }

            @Override
            public void loading(long current, long total, boolean isDownloading) {

            }
        }, MEDICALCARDISBINDFROMZFB, true);
    }
    /**
     * Protocol query without a dialog; the raw reply text is returned under PROTOCOLQUERY.
     */
    public void ProtocolQuery(User user){
        userImpl.ProtocolQuery(user, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCel, boolean show) {

            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, PROTOCOLQUERY);
            }

            @Override
            public void loading(long current, long total, boolean isDownloading) {

            }
        }, PROTOCOLQUERY, true);
    }

    /**
     * Protocol unsigning without a dialog; the raw reply text is returned under PROTOCOLUNSIGN.
     */
    public void ProtocolUnSign(User user){
        userImpl.ProtocolUnSign(user, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCel, boolean show) {

            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, PROTOCOLUNSIGN);
            }

            @Override
            public void loading(long current, long total, boolean isDownloading) {

            }
        }, PROTOCOLUNSIGN, true);
    }




    /**
     * result[0] holds the transport status and result[2] the reply text; only status 0 and 101
     * lead to a view call, and other statuses are ignored.
     */
    private void disposeResult(Object[] result, int requestCode) {
        // Replies arriving after the view has lost its Context are dropped with no view call.
        if(signInterface.getContext() ==null){
            return;
        }

        int code = (int) result[0];
        switch (code) {
            case 0:
                String res = result[2].toString();

                try {
                    CheckMessage message = JsonAnalysis.getCheckMessage(res);

                    // Code 1 is success. Code 2 is special only for SIGNED_STATUS, and any other
                    // code becomes a toast of the server's message.
                    if (message.code == 1) {
                        switch (requestCode) {
                            case QUERY_SIGN_DOCTORS:
                                // The content and rows fields are each read as text and parsed
                                // again. optString returns a nested object or array as its JSON
                                // text, so this works whether content holds an object or a quoted
                                // string. Example: content {"rows":[...],"total":37} gives the
                                // doctor list, then request(res, 37).
                                List<SignBean> signDoctors = JsonAnalysis.getSignDoctors(
                                        new JSONArray(new JSONObject(new JSONObject(res)
                                                .optString("content")).optString("rows")));
                                signInterface.signDoctors(signDoctors, QUERY_SIGN_DOCTORS);
                                JSONObject obj=new JSONObject(new JSONObject(res)
                                        .optString("content"));
                                // Unlike the other request calls, the second argument is the row
                                // total, not a request code; optInt yields 0 when total is absent.
                                signInterface.request(res,obj.optInt("total"));//告诉activity总条数
                                break;
                            case QUERY_SIGN_DOCTORS_HOSPITAL:
                                // Here content itself is the array, with no rows level.
                                List<SignBean> signDoctorsHospitals = JsonAnalysis.getSignDoctorsHospitals(
                                        new JSONArray(new JSONObject(res)
                                                .optString("content")));
                                signInterface.signDoctors(signDoctorsHospitals, QUERY_SIGN_DOCTORS_HOSPITAL);
                                break;
                            case SIGN_DOCTOR:
                                // Only a fixed status string is sent; the response body is not
                                // passed on.
                                signInterface.signStatus("102");
                                break;
                            case CHECKISVALID:
                                signInterface.request(res,CHECKISVALID);
                                break;
                            case CHECKISVALIDQX:
                                signInterface.request(res,CHECKISVALIDQX);
                                break;
                            case SIGN_DOCTOR_FORKINSHIP:
                                signInterface.signStatus("108");
                                break;
                            case MEMBER:
                                // MEMBER and MEMBER_BUYED share this parser and differ only in the
                                // tag handed to signDoctors.
                                List<SignBean> memberSign = JsonAnalysis.getMemberSign(
                                        new JSONArray(new JSONObject(res)
                                                .optString("content")));
                                signInterface.signDoctors(memberSign, MEMBER);
                                break;
                            case MEMBER_BUYED:
                                List<SignBean> memberSignBueyd = JsonAnalysis.getMemberSign(
                                        new JSONArray(new JSONObject(res)
                                                .optString("content")));
                                signInterface.signDoctors(memberSignBueyd, MEMBER_BUYED);
                                break;
                            case REFF_PAYMENT:
                                // REFF_PAYMENT and REFF_PAYMENTED share getPaymentReferredList;
                                // the tag tells the view which list it got.
                                List<Goods> goods = JsonAnalysis.getPaymentReferredList(
                                        new JSONArray(new JSONObject(res).optString("content")));
                                signInterface.getGoodsList(goods, REFF_PAYMENT);
                                break;
                            case REFF_PAYMENTED:
                                List<Goods> goodspayed = JsonAnalysis.getPaymentReferredList(
                                        new JSONArray(new JSONObject(res).optString("content")));
                                signInterface.getGoodsList(goodspayed, REFF_PAYMENTED);
                                break;
                            case SIGNED_STATUS:
                                // A raw List is passed on. message.code is 1 in this branch, so
                                // the view receives "1" as the status string.
                                List classifBeen = JsonAnalysis.getSignDoctorStatusList(
                                        new JSONArray(new JSONObject(res).optString("content")));
                                signInterface.getSignStatus(message.code + "", classifBeen);
                                break;
                            case MEDICALCARDISBIND:
                                signInterface.request(res,MEDICALCARDISBIND);
                                break;
                            case MEDICALCARDISBINDFROMZFB:
                                signInterface.request(res,MEDICALCARDISBINDFROMZFB);
                                break;
                            case PROTOCOLQUERY:
                                signInterface.request(res,PROTOCOLQUERY);
                                break;
                            case PROTOCOLUNSIGN:
                                signInterface.request(res,PROTOCOLUNSIGN);
                                break;
                        }
                    } else if(message.code==2){
                        // For the status query, code 2 reaches the view as getSignStatus("2",
                        // null), so its handler must accept a null list.
                        if(requestCode==SIGNED_STATUS){
                            signInterface.getSignStatus(message.code + "", null);
                        }else {
                            //错误码2
                            signInterface.checkLoginToast(message.message);
                        }
                    }else {
                        signInterface.checkLoginToast(message.message);
                    }
                } catch (JSONException e) {
                    // Also reached when content is missing: optString then yields an empty string,
                    // which the JSONArray or JSONObject constructor rejects. The error is only
                    // logged and the view gets no call, not even a toast.
                    e.printStackTrace();
                }
                break;
            case 101:
                //请求数据失败
                signInterface.checkLoginToast("请求失败");
                break;

        }
    }

    /**
     * Used only for the company-member query. On status 0 it forwards the raw text without reading
     * a CheckMessage, so a failure message inside the JSON also reaches view.request and must be
     * checked by the view.
     */
    private void disposeResult1(Object[] result, int requestCode) {
        if(signInterface.getContext() ==null){
            return;
        }

        int code = (int) result[0];
        switch (code) {
            case 0:
                String res = result[2].toString();

                // Any other request code passed here is dropped without a view call.
                if(requestCode==ISFOXCONNCOMPANYMEMBRE){
                    signInterface.request(res,ISFOXCONNCOMPANYMEMBRE);
                }
                break;
            case 101:
                //请求数据失败
                signInterface.checkLoginToast("请求失败");
                break;

        }
    }
}
