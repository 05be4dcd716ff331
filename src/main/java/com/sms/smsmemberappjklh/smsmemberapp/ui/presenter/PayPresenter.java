/*
 * Drives the payment flows for the PayInterface view: each public method asks UserImpl for one
 * server call tagged with one of the int constants, and most replies are routed through
 * disposeResult with that same tag. disposeResult checks the reply status and the body code, then
 * either starts the WeChat payment through sendToWX for the PAY tag or hands the raw JSON back
 * with request(json, tag) so the view can tell which call finished. sendToWX writes the prepay ID
 * into the static WXPayment.PrepayId, which closeOrder and queryPayement_weixin read, so those two
 * depend on a prior sendToWX. The two HL7 methods handle their replies inline instead.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.presenter;

import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.bean.WXPayment;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.PayInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPresenter {
    /**
     * Request tags. Each value goes to UserImpl with its request, selects the branch in
     * disposeResult and is echoed as the second argument of payInterface.request. Tags are
     * compared only with payType, never with the reply status, so PAY sharing 101 with the failure
     * status does not clash.
     */
    public static final int PAY = 101;
    public static final int PAY_SUCCESS = 102;
    public static final int PAY_FAILURE = 103;
    public static final int PAY_ALONE = 104;
    public static final int PAY_NOMONEY = 105;
    public static final int PAY_NOMONEY_SUCCESS = 106;
    public static final int PAY_STATUS = 107;
    public static final int ALI_PAY = 108;
    public static final int ALI_NOTIFY = 1009;
    public static final int ALI_NOTIFY_FAIL = 1010;

    public static final int PAY_NOMONEY_SUCCESS_ONLINE = 1011;
    public static final int PAY_NOMONEY_ONLINE = 1012;

    /**
     * Used by both sendHL7Message and sendHL7MessageByRef, so the view receives the same tag from
     * either one.
     */
    public static final int SENDHL7MESSAGE = 1013;

    public static final int PAY_NOMONEY_SUCCESSB = 1014;

    public static final int PAY_SUCCESSSMS = 1015;
    public static final int PAY_SUCCESSFMDT = 1016;


    private PayInterface payInterface;
    private UserImpl userImpl;

    private int nodifycount = 3;
    private int ordercount = 3;

    /**
     * With no view, the application-wide SApplication.context is used to obtain UserImpl;
     * otherwise the view's own context is used.
     */
    public PayPresenter(PayInterface payInterface) {
        this.payInterface = payInterface;
        if (this.payInterface == null) {
            userImpl = UserImpl.getUserImpl(SApplication.context);
        } else {
            userImpl = UserImpl.getUserImpl(this.payInterface.getContext());
        }
    }

    /**
     * 微信支付
     *
     * @param user
     * @param wxPayment
     */
    public void submitPayment(User user, WXPayment wxPayment) {
        // Creates the order on the server; on success disposeResult parses the reply into a
        // WXPayment and calls sendToWX. showDialog is forwarded whatever the show flag, whereas
        // closeOrder forwards it only when show is true.
        userImpl.submitPayment(user, wxPayment, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean show, boolean canCancel) {
                payInterface.showDialog(canCancel);
            }

            @Override
            public void loading(long total, long current, boolean onLoading) {
            }

            @Override
            public void requestResult(Object o) {
                disposeResult((Object[]) o, PAY);
            }
        }, PAY, true);
    }

    /**
     * 单独微信支付
     *
     * @param user
     * @param wxPayment
     */
    public void submitAlonePayment(User user, WXPayment wxPayment, String tradeNO, String amount, String packageInfo, String typeId) {
        // The reply JSON reaches the view unparsed under PAY_ALONE; no WeChat request is sent from
        // this path.
        userImpl.submitAlonePayment(user, wxPayment, tradeNO, amount, packageInfo, typeId, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean show, boolean canCancel) {
            }

            @Override
            public void loading(long total, long current, boolean onLoading) {
            }

            @Override
            public void requestResult(Object o) {
                disposeResult((Object[]) o, PAY_ALONE);
            }
        }, PAY_ALONE, true);
    }

    /**
     * 支付宝支付
     *
     * @param user
     * @param wxPayment
     */
    public void alipaymentOrderPay(User user, WXPayment wxPayment, String tradeNO, String amount, String packageInfo, String typeId) {
        // The reply is forwarded as raw JSON under ALI_PAY, and this class does nothing further
        // with it.
        userImpl.alipaymentOrderPay(user, wxPayment, tradeNO, amount, packageInfo, typeId, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean show, boolean canCancel) {
            }

            @Override
            public void loading(long total, long current, boolean onLoading) {
            }

            @Override
            public void requestResult(Object o) {
                disposeResult((Object[]) o, ALI_PAY);
            }
        }, ALI_PAY, true);
    }

    public void appNotify(User user, String tradeNo, String payMethod, String result_code, String price) {
        // The String result_code here is a request field sent to the server, unrelated to the int
        // status read from the reply in requestResult.
        userImpl.appNotify(user, tradeNo, payMethod, result_code, price, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean show, boolean canCancel) {

            }

            @Override
            public void loading(long total, long current, boolean onLoading) {
            }

            @Override
            public void requestResult(Object o) {
                disposeResult((Object[]) o, ALI_NOTIFY);
            }
        }, ALI_NOTIFY, true);
    }

    /**
     * 个人快速开单
     */
    public void submitPayment_selft(User user, WXPayment wxPayment) {
        // Like submitPayment this forwards showDialog to the view, but the reply goes back raw
        // under PAY_NOMONEY without starting a WeChat payment.
        userImpl.submitPayment_selft(user, wxPayment, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean show, boolean canCancel) {
                payInterface.showDialog(canCancel);
            }

            @Override
            public void loading(long total, long current, boolean onLoading) {
            }

            @Override
            public void requestResult(Object o) {
                disposeResult((Object[]) o, PAY_NOMONEY);
            }
        }, PAY_NOMONEY, true);
    }

    public void submitPayment_selft_Online(User user, WXPayment wxPayment, String serviceDate, String range) {
        // Same flow as submitPayment_selft with a service date and range added; the reply comes
        // back under PAY_NOMONEY_ONLINE.
        userImpl.submitPayment_selft_Online(user, wxPayment, serviceDate, range, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean show, boolean canCancel) {
                payInterface.showDialog(canCancel);
            }

            @Override
            public void loading(long total, long current, boolean onLoading) {
            }

            @Override
            public void requestResult(Object o) {
                disposeResult((Object[]) o, PAY_NOMONEY_ONLINE);
            }
        }, PAY_NOMONEY_ONLINE, true);
    }

    /**
     * 个人快速开单下单成功通知
     */
    public void noticePoolItem(User user, String orderId, String serviceDate, String range) {
        // Reports under PAY_NOMONEY_SUCCESS and forwards showDialog, while noticePoolItemb and
        // noticePoolItem_Online use their own tags and show no dialog.
        userImpl.noticePoolItem(user, orderId, serviceDate, range, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean show, boolean canCancel) {
                payInterface.showDialog(canCancel);
            }

            @Override
            public void loading(long total, long current, boolean onLoading) {
            }

            @Override
            public void requestResult(Object o) {
                disposeResult((Object[]) o, PAY_NOMONEY_SUCCESS);
            }
        }, PAY_NOMONEY_SUCCESS, true);
    }

    public void noticePoolItemb(User user, String orderNo) {
        userImpl.noticePoolItemb(user, orderNo, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean show, boolean canCancel) {
            }

            @Override
            public void loading(long total, long current, boolean onLoading) {
            }

            @Override
            public void requestResult(Object o) {
                disposeResult((Object[]) o, PAY_NOMONEY_SUCCESSB);
            }
        }, PAY_NOMONEY_SUCCESSB, true);
    }

    public void noticePoolItem_Online(User user, String orderId, String serviceDate, String range) {
        userImpl.noticePoolItem_Online(user, orderId, serviceDate, range, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean show, boolean canCancel) {
            }

            @Override
            public void loading(long total, long current, boolean onLoading) {

            }

            @Override
            public void requestResult(Object o) {
                disposeResult((Object[]) o, PAY_NOMONEY_SUCCESS_ONLINE);
            }
        }, PAY_NOMONEY_SUCCESS_ONLINE, true);
    }

    public void sendHL7Message(User user, String orderId) {
        userImpl.sendHL7Message(user, orderId, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean show, boolean canCancel) {

            }

            @Override
            public void loading(long total, long current, boolean onLoading) {
            }

            @Override
            public void requestResult(Object o) {
                // Bypasses disposeResult: status 0 hands the JSON to the view without checking its
                // code, so a body with a non-1 code still arrives as a normal request; status 101
                // shows the failure toast, and any other status is ignored.
                Object[] oArray = (Object[]) o;
                int result_code = (int) oArray[0];
                String json = (String) oArray[2];
                switch (result_code) {
                    case 0:
                        payInterface.request(json, SENDHL7MESSAGE);
                        break;
                   case 101:
                       payInterface.checkLoginToast("请求失败");
                       break;
                }

            }
        }, SENDHL7MESSAGE, true);
    }

    public void sendHL7MessageByRef(User user, String orderId, String ref) {
        userImpl.sendHL7MessageByRef(user, orderId, ref, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean show, boolean canCancel) {

            }

            @Override
            public void loading(long total, long current, boolean onLoading) {
            }

            @Override
            public void requestResult(Object o) {
                // Handled exactly as in sendHL7Message, including the shared SENDHL7MESSAGE tag.
                Object[] oArray = (Object[]) o;
                int result_code = (int) oArray[0];
                String json = (String) oArray[2];
                switch (result_code) {
                    case 0:
                        payInterface.request(json, SENDHL7MESSAGE);
                        break;
                   case 101:
                       payInterface.checkLoginToast("请求失败");
                       break;
                }

            }
        }, SENDHL7MESSAGE, true);
    }

    /**
     * 支付成功通知
     *
     * @param user
     * @param order
     */
    public void orderSuccess(User user, String order) {
        // Sends the static WXPayment.BusType as the business type; orderSuccess_sms does the same
        // but reports under PAY_SUCCESSSMS.
        userImpl.orderSuccess(user, order, WXPayment.BusType, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean show, boolean canCancel) {
            }

            @Override
            public void loading(long total, long current, boolean onLoading) {
            }

            @Override
            public void requestResult(Object o) {
                disposeResult((Object[]) o, PAY_SUCCESS);
            }
        }, PAY_SUCCESS, true);
    }

    public void addMessageInTable(User user, String order) {
        // The reply is reported under PAY_SUCCESSFMDT through disposeResult like the other order
        // notices.
        userImpl.addMessageInTable(user, order, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean show, boolean canCancel) {
            }

            @Override
            public void loading(long total, long current, boolean onLoading) {
            }

            @Override
            public void requestResult(Object o) {
                disposeResult((Object[]) o, PAY_SUCCESSFMDT);
            }
        }, PAY_SUCCESSFMDT, true);
    }

    public void orderSuccess_sms(User user, String order) {
        userImpl.orderSuccess_sms(user, order, WXPayment.BusType, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean show, boolean canCancel) {
            }

            @Override
            public void loading(long total, long current, boolean onLoading) {
            }

            @Override
            public void requestResult(Object o) {
                disposeResult((Object[]) o, PAY_SUCCESSSMS);
            }
        }, PAY_SUCCESSSMS, true);
    }

    /**
     * 支付失败处理
     *
     * @param user
     */
    public void closeOrder(User user) {
        // Sends the prepay ID stored by the last sendToWX; if sendToWX has not run, this is
        // whatever WXPayment.PrepayId held before. The dialog is shown only when show is true.
        userImpl.closeOrder(user, WXPayment.PrepayId, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean show, boolean canCancel) {
                if (show) {
                    payInterface.showDialog(canCancel);
                }
            }

            @Override
            public void loading(long total, long current, boolean onLoading) {
            }

            @Override
            public void requestResult(Object o) {
                disposeResult((Object[]) o, PAY_FAILURE);
            }
        }, PAY_FAILURE, true);
    }

    /**
     * 向微信查询最新支付状态
     *
     * @param user
     */
    public void queryPayement_weixin(User user) {
        // Reads both static values WXPayment.PrepayId and WXPayment.out_trade_no; the first is set
        // in sendToWX, so this query refers to the payment most recently started there.
        userImpl.queryPayement_weixin(user, WXPayment.PrepayId, WXPayment.out_trade_no, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean show, boolean canCancel) {
            }

            @Override
            public void loading(long total, long current, boolean onLoading) {

            }

            @Override
            public void requestResult(Object o) {
                disposeResult((Object[]) o, PAY_STATUS);
            }
        }, PAY_STATUS, true);
    }

    /**
     * 对网络请求的处理
     *
     * @param oArray
     * @param payType
     */
    private void disposeResult(Object[] oArray, int payType) {
        // Status 0 means a body was received and is examined below; 101 shows the failure toast;
        // any other status does nothing.
        int result_code = (int) oArray[0];
        String json = (String) oArray[2];
        switch (result_code) {
            case 0:
                try {
                    CheckMessage message = JsonAnalysis.getCheckMessage(json);
                    // Every tag passed in by this class has a case below, so a code of 1 always
                    // ends in sendToWX or a request call on the view.
                    if (message.code == 1) {
                        switch (payType) {
                            case PAY:
                                JSONObject jsonObject = new JSONObject(json);
                                // For PAY the content field is read as a JSON object, not a
                                // string, and handed to getPay to build the WXPayment.
                                jsonObject = jsonObject.optJSONObject("content");
                                WXPayment wxPayment = JsonAnalysis.getPay(jsonObject);
                                // The toast's context comes from payInterface, so this path needs
                                // a non-null view.
                                MyTools.showToast(payInterface.getContext(), "成功生成预约单，正在调起第三方支付...");
                                sendToWX(wxPayment);
                                break;
                            case ALI_PAY:
                                payInterface.request(json, ALI_PAY);
                                break;
                            case ALI_NOTIFY:
                                payInterface.request(json, ALI_NOTIFY);
                                break;
                            case PAY_ALONE:
                                payInterface.request(json, PAY_ALONE);
                                break;
                            case PAY_NOMONEY:
                                payInterface.request(json, PAY_NOMONEY);
                                break;
                            case PAY_NOMONEY_SUCCESS:
                                payInterface.request(json, PAY_NOMONEY_SUCCESS);
                                break;
                            case PAY_SUCCESS:
                                payInterface.request(json, PAY_SUCCESS);
                                break;
                            case PAY_FAILURE:
                                payInterface.request(json, PAY_FAILURE);
                                break;
                            case PAY_STATUS:
                                payInterface.request(json, PAY_STATUS);
                                break;
                            case PAY_NOMONEY_SUCCESS_ONLINE:
                                payInterface.request(json, PAY_NOMONEY_SUCCESS_ONLINE);
                                break;
                            case PAY_NOMONEY_ONLINE:
                                payInterface.request(json, PAY_NOMONEY_ONLINE);
                                break;
                            case PAY_NOMONEY_SUCCESSB:
                                payInterface.request(json, PAY_NOMONEY_SUCCESSB);
                                break;
                            case PAY_SUCCESSSMS:
                                payInterface.request(json, PAY_SUCCESSSMS);
                                break;
                            case PAY_SUCCESSFMDT:
                                payInterface.request(json, PAY_SUCCESSFMDT);
                                break;
                        }
                    } else if (message.code == -10) {
                        // A body code of -10 is reported as PAY_SUCCESS whatever the tag: for
                        // example, closeOrder receiving -10 makes the view handle request(json,
                        // PAY_SUCCESS) rather than PAY_FAILURE.
                        payInterface.request(json, PAY_SUCCESS);
                    } else {
                        // Any other code shows the server's message as a plain toast rather than
                        // through checkLoginToast.
                        MyTools.showToast(payInterface.getContext(), message.message);
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged, and the view gets no callback.
                    e.printStackTrace();
                }
                break;
            case 101:
                payInterface.checkLoginToast("请求失败");
                break;
        }
    }

    /**
     * 根据支付信息申请支付
     *
     * @param wxPayment
     */
    public void sendToWX(WXPayment wxPayment) {
        // Stored first so that closeOrder and queryPayement_weixin can later refer to this prepay
        // ID.
        WXPayment.PrepayId = wxPayment.getPrepayId();
        final IWXAPI msgApi = SApplication.wxApi;
        // Each PayReq field is copied unchanged from the server reply; sign covers these values,
        // so changing one here would make WeChat reject the request.
        final PayReq req = new PayReq();
        req.appId = wxPayment.getAppid();
        req.partnerId = wxPayment.getPartnerId();
        req.prepayId = wxPayment.getPrepayId();
        req.packageValue = wxPayment.getPackageValue();
        req.nonceStr = wxPayment.getNonceStr();
        req.timeStamp = wxPayment.getTimeStamp();
        req.sign = wxPayment.getSign();
        req.extData = "app data"; // 可选
        // sendReq hands the request to the WeChat app through the shared IWXAPI from SApplication,
        // and the same WXPayment is then passed to the view through pay; the payment outcome is
        // not returned here.
        msgApi.sendReq(req);
        payInterface.pay(wxPayment);
    }
}
