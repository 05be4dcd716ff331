/*
 * Sends the prescription and outpatient payment requests of a screen through the shared UserImpl
 * and hands each reply back to a RecipeInterface view. Every public method passes UserImpl a new
 * ObjectWebInterface callback plus one of the request-code constants. Where its showDialog is not
 * left empty, the callback forwards the dialog flag to the view, and it always routes the raw
 * Object[] reply into disposeResult under that same code. disposeResult holds the only decision
 * logic. It drops replies once the view has no Context, takes the JSON text on status 0 and checks
 * its CheckMessage code. It then either returns the text to view.request with the request code or
 * shows the server message as a toast.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.presenter;

import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Goods;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.RecipeInterface;

import org.json.JSONException;

public class RecipePresenter {
    /**
     * View that owns this presenter; it supplies the Context for UserImpl and receives every
     * dialog, result and toast call made here.
     */
    private RecipeInterface recipeInterface;
    /**
     * Fetched in the constructor from UserImpl.getUserImpl with the view's Context, so the view
     * must already return a Context when the presenter is built.
     */
    private UserImpl userImpl;
    /**
     * Request codes: each one tags a call to UserImpl and comes back unchanged in view.request, so
     * the view tells replies apart by these values; all eight are distinct and must stay so.
     */
    public static final int GETREFERREDINFODETAIL = 101;
    public static final int MEDICALCARDISBIND = 103;
    public static final int SUBMITZFPAYMENT = 104;
    public static final int SUBMITZFPAYMENTSyncNotify = 105;
    public static final int SUBMITZFPAYMENTXYF = 106;
    public static final int CREATEOUTPATIENTORDER = 107;
    public static final int PAYMENTNOTIFIHIS = 108;
    public static final int GETPRESCRIPTIONLIST = 109;


    public RecipePresenter(RecipeInterface recipeInterface) {
        this.recipeInterface = recipeInterface;
        this.userImpl = UserImpl.getUserImpl(recipeInterface.getContext());
    }
    /**
     * Fetches the unpaid prescription list between startTime and endTime; the raw reply text
     * reaches the view under GETPRESCRIPTIONLIST.
     */
    public void NewPaymentListUnPaid(User user,String startTime,String endTime){
        userImpl.NewPaymentListUnPaid(user, startTime, endTime,
                new ObjectWebInterface() {
                    @Override
                    public void showDialog(boolean canDo, boolean isShow) {
                        // Only the second flag reaches the view; every callback in this class
                        // ignores the first one.
                        recipeInterface.showDialog(isShow);
                    }

                    @Override
                    public void requestResult(Object result) {
                        disposeResult((Object[]) result, GETPRESCRIPTIONLIST);
                    }

                    @Override
                    public void loading(long current, long total, boolean isDownloading) {

                    }
                }, GETPRESCRIPTIONLIST, true);
    }

    /**
     * Prepays by registerNo and payType; the reply is returned under GETREFERREDINFODETAIL.
     */
    public void PrePayment(User user, String registerNo, String payType){
        userImpl.PrePayment(user, registerNo, payType, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCel, boolean show) {
                recipeInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, GETREFERREDINFODETAIL);
            }

            @Override
            public void loading(long current, long total, boolean isDownloading) {

            }
        }, GETREFERREDINFODETAIL, true);
    }

    /**
     * Calls UserImpl.MedicalCardIsBind and reports under MEDICALCARDISBIND; showDialog is empty,
     * so the view gets no dialog calls for this request.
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
     * Submits a payment for the goods with amount, order number and channel; as in
     * paymentSyncNotify no dialog is forwarded, and the reply comes back under SUBMITZFPAYMENT.
     */
    public void submitZfPayment(User user, Goods goods, String payAmount,
                                String payOrderNo, String payChannel){
        userImpl.submitZfPayment(user, goods, payAmount, payOrderNo, payChannel,
                new ObjectWebInterface() {
                    @Override
                    public void showDialog(boolean canCel, boolean show) {

                    }

                    @Override
                    public void requestResult(Object result) {
                        disposeResult((Object[]) result, SUBMITZFPAYMENT);
                    }

                    @Override
                    public void loading(long current, long total, boolean isDownloading) {

                    }
                }, SUBMITZFPAYMENT, true);}

    /**
     * Sends trade number, order number and pay status to UserImpl.paymentSyncNotify without any
     * dialog; the reply is tagged SUBMITZFPAYMENTSyncNotify.
     */
    public void paymentSyncNotify(User user, String tradeNo, String orderNo, String payStatus){
        userImpl.paymentSyncNotify(user, tradeNo, orderNo, payStatus,
                new ObjectWebInterface() {
                    @Override
                    public void showDialog(boolean canCel, boolean show) {

                    }
                    @Override
                    public void requestResult(Object result) {
                        disposeResult((Object[]) result, SUBMITZFPAYMENTSyncNotify);
                    }
                    @Override
                    public void loading(long current, long total, boolean isDownloading) {

                    }
                }, SUBMITZFPAYMENTSyncNotify, true);}

    /**
     * Submits a payment with bank number and bank id; the dialog flag is forwarded and the reply
     * is tagged SUBMITZFPAYMENTXYF.
     */
    public void submitXYFPayment(User user, Goods goods, String payOrder,
                                 String bankNo, String bankId, String payAmount){
        userImpl.submitXYFPayment(user, goods, payOrder, bankNo, bankId,
                payAmount, new ObjectWebInterface() {
                    @Override
                    public void showDialog(boolean canCel, boolean show) {
                        recipeInterface.showDialog(show);
                    }

                    @Override
                    public void requestResult(Object result) {
                        disposeResult((Object[]) result, SUBMITZFPAYMENTXYF);
                    }

                    @Override
                    public void loading(long current, long total, boolean isDownloading) {

                    }
                }, SUBMITZFPAYMENTXYF, true);}


    /**
     * Creates an outpatient order for the goods, forwarding the dialog flag; the reply is tagged
     * CREATEOUTPATIENTORDER.
     */
    public void createOutpatientOrder(User user, Goods goods){
        userImpl.createOutpatientOrder(user, goods, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCel, boolean show) {
                recipeInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, CREATEOUTPATIENTORDER);
            }

            @Override
            public void loading(long current, long total, boolean isDownloading) {

            }
        }, CREATEOUTPATIENTORDER, true);

    }

    /**
     * Sends pay mode, trade number and order number to UserImpl.paymentNotifyHis, with the reply
     * tagged PAYMENTNOTIFIHIS.
     */
    public void paymentNotifyHis(User user, String payMode, String tradeNo, String orderNo){
        userImpl.paymentNotifyHis(user, payMode, tradeNo, orderNo, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean canCel, boolean show) {
                recipeInterface.showDialog(show);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, PAYMENTNOTIFIHIS);
            }

            @Override
            public void loading(long current, long total, boolean isDownloading) {

            }
        }, PAYMENTNOTIFIHIS, true);
    }


    /**
     * Turns a raw reply into at most one view call: result[0] is the transport status and
     * result[2] the response text, while result[1] is not read. Status values other than 0 and 101
     * produce no view call.
     */
    private void disposeResult(Object[] result, int requestCode) {
        // Once the view returns no Context, the reply is dropped without any view call.
        if(recipeInterface.getContext() ==null){
            return;
        }
        // The cast unboxes an Integer. A status of 101 here is a transport status, unrelated to
        // the request code GETREFERREDINFODETAIL that shares the value.
        int code = (int) result[0];
        switch (code) {
            case 0:
                String res = result[2].toString();
                try {
                    // CheckMessage code 1 counts as success; any other code shows message.message
                    // as a toast instead of a result.
                    CheckMessage message = JsonAnalysis.getCheckMessage(res);

                    if (message.code == 1) {

                        // Each listed code is forwarded unchanged with the full JSON text, so all
                        // parsing is left to the view; a code not listed here gets no callback.
                        switch (requestCode) {
                            case GETREFERREDINFODETAIL:
                                //请求数据成功
                                recipeInterface.request(res, GETREFERREDINFODETAIL);
                                break;
                            case MEDICALCARDISBIND:
                                recipeInterface.request(res, MEDICALCARDISBIND );
                                break;
                            case SUBMITZFPAYMENT:
                                recipeInterface.request(res, SUBMITZFPAYMENT );
                                break;
                            case CREATEOUTPATIENTORDER:
                                recipeInterface.request(res, CREATEOUTPATIENTORDER );
                                break;
                            case PAYMENTNOTIFIHIS:
                                recipeInterface.request(res, PAYMENTNOTIFIHIS);
                                break;
                            case GETPRESCRIPTIONLIST:
                                recipeInterface.request(res, GETPRESCRIPTIONLIST);
                                break;
                            case SUBMITZFPAYMENTSyncNotify:
                                recipeInterface.request(res, SUBMITZFPAYMENTSyncNotify);
                                break;
                            case SUBMITZFPAYMENTXYF:
                                recipeInterface.request(res, SUBMITZFPAYMENTXYF);
                                break;
                        }
                    } else {
                        recipeInterface.checkLoginToast(message.message);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the view gets neither a result nor a toast.
                    e.printStackTrace();
                }
                break;
            case 101:
                //请求数据失败
                recipeInterface.checkLoginToast("请求失败");
                break;

        }
    }
}
