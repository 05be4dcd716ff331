/*
 * Screens for booking, payment, evaluation and doctor-list actions run their network calls through
 * this presenter. Each public method passes its inputs to the shared UserImpl client along with an
 * anonymous ObjectWebInterface callback. That callback unpacks the result array and hands the
 * response to the DoctorHandlerInterface view. Most answers go through request(json, code), where
 * the int constants below tell the view which call finished; a few go to dedicated view methods
 * such as setDoctorWorkList, addSuccess, update or getCode. The cancel-dialog methods share the
 * dialog field, so showCancelDialog must run before showCancelSuccess.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecord;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Evaluation;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.bean.WXPayment;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.DoctorHandlerInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-request state: every call builds a fresh callback. Two overlapping requests of the
 * same kind each report back on their own, under the same code.
 */
public class DoctorPresenter {

    /**
     * Receives every result. Some result paths check it for null before use; others call it
     * directly.
     */
    private DoctorHandlerInterface viewInterface;//视图层
    /**
     * Obtained once in the constructor through UserImpl.getUserImpl with a context. Every network
     * call in this class goes through it.
     */
    private UserImpl userImpl;
    /**
     * Assigned only in showCancelDialog. showCancelSuccess and disDialog act on whichever dialog
     * that method last created.
     */
    private ShowDialog dialog;

    /**
     * Request codes. Each is passed to UserImpl with its call and also handed back to the view
     * through request or showNetWorkError, so one view can route many answers. Several methods
     * share a code: both cancel methods report CANCELMEMBERSCHEDULING, and both order-list queries
     * report QUERYORDERLIST.
     */
    public static final int GETDOCTORWORKTABLE = 101;
    public static final int GETSCHEDULINGTIMETABLE = 102;
    public static final int CREATEMEMBERSCHEDULING = 103;
    public static final int MODIFYMEMBERMSO = 105;
    public static final int QUERYORDERLIST = 106;
    public static final int XINYI_ADD = 107;
    public static final int XINYI_DELETE = 108;
    public static final int QUERYORDERLISTBYDT = 109;
    public static final int REQUERYORDERLISTBYDT = 110;
    public static final int UPDATAFLAG = 111;
    public static final int CHECKSCHEDULINGTIMETABLE= 112;
    public static final int APPOINTMENT_TO_PAY= 113;
    public static final int UPLOAD_IMG= 114;
    public static final int UPLOAD_IMGS= 115;
    public static final int CANCELORDERINFO= 116;
    public static final int COMPUTEDISCOUNT= 117;
    public static final int ALIPAYREFUND = 118;
    public static final int ALIPAYREFUNDQUERY = 119;
    public static final int QUERYCOMPANYPROTOCOL = 120;
    public static final int CHECKSCHEDULESERVICEISVALID = 121;
    public static final int SENDHL7MESSAGE = 122;
    public static final int CHECKSCHEDULESERVICEISVALIDAGAIN = 123;
    public static final int GETREGISTERPRICE = 124;
    public static final int SENDHL7MESSAGEAGAIN = 125;
    public static final int CANCELMEMBERSCHEDULING = 126;
    public static final int CHECKISPAYSB = 126;
    public static final int GETEVALUATIONLIST = 127;
    public static final int ADDEVALUATION = 128;
    public static final int SENDHL7MESSAGEAGAINCFZF = 129;
    public static final int CHECKISPAY = 130;
    public static final int QUERY_SCHEDULE_SERVICE_NOTICE = 131;

    /**
     * Chooses the context for UserImpl.getUserImpl. It uses the view's own context when a view is
     * given, otherwise the application-wide SApplication.context, so a presenter can be built
     * without a view.
     */
    public DoctorPresenter(DoctorHandlerInterface viewInterface) {
        this.viewInterface = viewInterface;
        if (this.viewInterface == null) {
            userImpl = UserImpl.getUserImpl(SApplication.context);
        } else {
            userImpl = UserImpl.getUserImpl(this.viewInterface.getContext());
        }
    }

    /* 查看预约类型及协议 */
    public void queryScheduleServiceNotice(User user, String memberFamilyId) {
        // Only status 0 reaches the view, as raw JSON tagged QUERY_SCHEDULE_SERVICE_NOTICE, with
        // no server-code check. Here the last argument to UserImpl is false, where most calls in
        // this class pass true.
        userImpl.queryScheduleServiceNotice(user, memberFamilyId, new ObjectWebInterface() {
            @Override
            public void requestResult(Object o) {
                // Every callback gets an Object array: index 0 holds the int status and index 2
                // the response text. Index 1 is not read anywhere in this class.
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                // A status with no matching case falls out of the switch with no effect. None of
                // the switches in this class has a default branch, so unknown statuses are always
                // silent.
                switch (status) {
                    case 0:
                        viewInterface.request(json, QUERY_SCHEDULE_SERVICE_NOTICE);
                        break;
                }
            }

            // Progress callbacks are left empty here and in every other callback in this class.
            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {

            }
        }, QUERY_SCHEDULE_SERVICE_NOTICE, false);
    }

    /* 获取上班表 */
    public void getDoctorWorkTable(User user) {
        // The doctor id is read from the view when the request is made, not when the answer
        // arrives.
        userImpl.getDoctorWorkTable(user, viewInterface.getDoctorId(), new ObjectWebInterface() {
            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        try {
                            // The response is parsed twice: once into CheckMessage for its code
                            // and message, then again as a JSONObject to reach the content array.
                            final CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                            // Code 1 is the success value of CheckMessage everywhere in this
                            // class.
                            if (checkMessage.code == 1) {
                                JSONObject jsonObject = new JSONObject(json);

                                // optJSONArray returns null when content is missing or is not an
                                // array. Both cases give the view a null list, the same outcome as
                                // a failed code but without the toast.
                                JSONArray jsonarray = jsonObject.optJSONArray("content");
                                List<DoctorWorkTable> doctorWorkList;
                                if (jsonarray != null) {
                                    doctorWorkList = JsonAnalysis.parseDoctorWorkTable(jsonarray);
                                    viewInterface.setDoctorWorkList(doctorWorkList);
                                } else {
                                    viewInterface.setDoctorWorkList(null);
                                }

                            } else {
                                // On a non-success code the list is cleared first, then the
                                // server's message is shown as a toast.
                                viewInterface.setDoctorWorkList(null);
                                viewInterface.checkLoginToast(checkMessage.message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {

            }
        }, GETDOCTORWORKTABLE, true);
    }
    /* 2搜索出设置时段信息 */
    public void getSchedulingTimeTable(User user) {
        // Both the doctor id and the work date are taken from the view at call time, so the view
        // must have its selection set before calling.
        userImpl.getSchedulingTimeTable(user, viewInterface.getDoctorId(), viewInterface.getWorkDate(), new ObjectWebInterface() {
            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                            // On success the whole raw JSON is forwarded and the view parses the
                            // time slots itself. Any other code only shows the server's message.
                            if (checkMessage.code == 1) {
                                viewInterface.request(json, GETSCHEDULINGTIMETABLE);
                            } else {
                                viewInterface.checkLoginToast(checkMessage.message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                }
            }

            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {

            }
        }, GETSCHEDULINGTIMETABLE, true);
    }

    /* 获取预约关系 */
    public void getMemberShedulingForEvaluate(User user) {
        // Answers are reported under GETEVALUATIONLIST: raw JSON on code 1, the server message on
        // other codes, and a generic failure toast on status 101.
        userImpl.getMemberShedulingForEvaluate(user, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {
                // isCancel is forwarded on every callback, whether the dialog is being shown or
                // hidden. isShow itself is not passed on.
                viewInterface.showDialog(isCancel);
            }

            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                            if (checkMessage.code == 1) {
                                viewInterface.request(json, GETEVALUATIONLIST);
                            } else {
                                viewInterface.checkLoginToast(checkMessage.message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    // Status 101 shows a fixed request-failed toast. Statuses other than 0 and 101
                    // are ignored.
                    case 101:
                        viewInterface.checkLoginToast("请求失败");
                        break;
                }
            }
        }, GETEVALUATIONLIST, true);
    }




    /*添加评价*/
    public void addSmsMemberEvaluates(User user, Evaluation evaluation) {
        // Follows the same flow as getMemberShedulingForEvaluate. Code 1 forwards raw JSON under
        // ADDEVALUATION, other codes toast the server message, and 101 toasts a generic failure.
        userImpl.addSmsMemberEvaluates(user, evaluation, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {
                viewInterface.showDialog(isCancel);
            }

            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                            if (checkMessage.code == 1) {
                                viewInterface.request(json, ADDEVALUATION);
                            } else {
                                viewInterface.checkLoginToast(checkMessage.message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case 101:
                        viewInterface.checkLoginToast("请求失败");
                        break;
                }
            }
        }, ADDEVALUATION, true);
    }

    /*申请单*/
    public void createMemberScheduling(User user, String schedulingTime, String memberFamilyId, String memberId, List<File> files, String fileStoreId,
                                       String latitude, String longitude, String pharmacyId, String difference, String doctorId, String doctorName, String temporaryOrderNumber, String statusIds, String requestId,String  cardno, String  phoneno, String phone, String hospitalIds, String realNames) {
        // All parameters pass through unchanged, in the same order, to
        // UserImpl.createMemberScheduling. No value is checked, converted or defaulted here.
        userImpl.createMemberScheduling(user, schedulingTime, memberFamilyId, memberId, files, fileStoreId, latitude, longitude, pharmacyId, difference, doctorId, doctorName, temporaryOrderNumber, statusIds, requestId,cardno, phoneno, phone, hospitalIds, realNames, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isShow, boolean isCancel) {
                // Only show events reach the view; hide events are dropped here.
                if (isShow) viewInterface.showDialog(isCancel);
            }


            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        // There is no CheckMessage test on this path. The raw JSON goes to the
                        // view, which has to read the server code itself.
                        viewInterface.request(json, CREATEMEMBERSCHEDULING);
                        break;
                    case 101:
                        // Status 101 still calls request, with an empty string, before the toast.
                        // So the view hears back under CREATEMEMBERSCHEDULING on both outcomes and
                        // can tell failure by the empty text.
                        viewInterface.request("", CREATEMEMBERSCHEDULING);
                        viewInterface.checkLoginToast("请求失败");
                        break;
                }
            }

            @Override
            public void loading(long count, long current, boolean isDone) {

            }
        }, CREATEMEMBERSCHEDULING, true);
    }

    /* 请求免费次数 */
    public void getRegistPrice(User user, String memberFamilyId, String doctorId, String orderType, String pharmacyId) {
        // Forwards raw JSON under GETREGISTERPRICE without checking the server code. On 101 only
        // the toast appears and request is not called, so the view gets no tagged answer.
        userImpl.getRegistPrice(user, memberFamilyId, doctorId, orderType, pharmacyId, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {

            }

            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        viewInterface.request(json, GETREGISTERPRICE);
                        break;
                    case 101:
                        viewInterface.checkLoginToast("请求失败");
                        break;
                }
            }
        }, GETREGISTERPRICE, true);
    }

    /* 创建买药支付*/
    public void createBusinessInfo_selft(User user, String total_fee, String out_trade_no, String latitude, String longitude, String order_no, String pharmacyId, String proTjNum, String scheduleId, String rpJson, String isRpss, String isSubmitOrder, String proList, String payType, String jvcId, String jvbId, String comPayMoney, String pathlogfeeid, String disease, String sickType, WXPayment wxPayment, String memberFamilyId, String hisOrderId, String hisPayType) {
        // The payment fields and the WXPayment object pass straight through to UserImpl. The view
        // gets raw JSON under APPOINTMENT_TO_PAY on status 0, and an empty string under the same
        // code plus a toast on 101.
        userImpl.createBusinessInfo_selft(user, total_fee, out_trade_no, latitude, longitude, order_no, pharmacyId, proTjNum, scheduleId, rpJson, isRpss, isSubmitOrder, proList, payType, jvcId, jvbId, comPayMoney, pathlogfeeid, disease, sickType, wxPayment, memberFamilyId, hisOrderId, hisPayType, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {

            }

            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        viewInterface.request(json, APPOINTMENT_TO_PAY);
                        break;
                    case 101:
                        viewInterface.request("", APPOINTMENT_TO_PAY);
                        viewInterface.checkLoginToast("请求失败");
                        break;
                }
            }
        }, APPOINTMENT_TO_PAY, true);
    }

    //上传处方
    public void uploadMutiFiles(User user, List<File> files, String savePath) {
        // Uploads the files for savePath. Success reports raw JSON under UPLOAD_IMGS, while both
        // failure statuses report an empty string under UPLOAD_IMG. The view therefore sees
        // different codes for success and failure of this one call.
        userImpl.uploadMutiFiles(user, files, savePath, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {
                if (isShow) viewInterface.showDialog(isCancel);
            }

            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    // Status -1 is handled the same way as 101: an empty UPLOAD_IMG result
                    // followed by the toast.
                    case -1:
                        viewInterface.request("", UPLOAD_IMG);
                        viewInterface.checkLoginToast("请求失败");
                        break;
                    case 0:
                        //受理
                        viewInterface.request(json, UPLOAD_IMGS);
                        break;
                    case 101:
                        viewInterface.request("", UPLOAD_IMG);
                        viewInterface.checkLoginToast("请求失败");
                        break;
                }
            }
        }, UPLOAD_IMGS, true);
    }

    //上传签名图片
    public void uploadMsoFile(User user, List<File> files) {
        // Only a code-1 response reaches the view, under UPLOAD_IMG. Any other server code and any
        // parse error are dropped without feedback, while status 101 sends an empty UPLOAD_IMG
        // result and a toast.
        userImpl.uploadMsoFile(user, files, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {

            }

            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                            if (checkMessage.code == 1) {
                                // This success branch checks the view for null before forwarding.
                                if (viewInterface != null) {
                                    viewInterface.request(json, UPLOAD_IMG);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 101:
                        viewInterface.request("", UPLOAD_IMG);
                        viewInterface.checkLoginToast("请求失败");
                        break;
                }
            }
        }, UPLOAD_IMG, true);
    }

    //是否支付
    public void checkIsPay(User user,String type, String orderId) {
        // Codes 0, 1 and 2 are all forwarded under CHECKISPAY, so the view gets the JSON whatever
        // the payment state and must read the code itself. Any other code is dropped.
        userImpl.checkIsPay(user,type, orderId, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {

            }

            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                            // For example, a reply with code 2 reaches the view here, but the same
                            // reply in checkIsPaySB would be dropped because that method accepts
                            // only 0 and 1.
                            if (checkMessage.code == 1||checkMessage.code == 0||checkMessage.code == 2) {
                                if (viewInterface != null) {
                                    viewInterface.request(json, CHECKISPAY);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 101:
                        viewInterface.checkLoginToast("请求失败");
                        break;
                }
            }
        }, CHECKISPAY, true);
    }

    //是否支付
    public void checkIsPaySB(User user,String type, String orderId) {
        // Calls the same UserImpl.checkIsPay as checkIsPay. It forwards only codes 0 and 1, tagged
        // CHECKISPAYSB, and toasts a generic failure on status 101.
        userImpl.checkIsPay(user,type, orderId, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {

            }

            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                            if (checkMessage.code == 1||checkMessage.code == 0) {
                                if (viewInterface != null) {
                                    viewInterface.request(json, CHECKISPAYSB);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 101:
                        viewInterface.checkLoginToast("请求失败");
                        break;
                }
            }
        }, CHECKISPAYSB, true);
    }

    /* 请求预约服务 */
    public void checkScheduleServiceIsValid(User user, String memberFamilyId) {
        // Status 0 goes to the view as raw JSON under CHECKSCHEDULESERVICEISVALID, with no
        // server-code check.
        userImpl.checkScheduleServiceIsValid(user, memberFamilyId, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean isDone) {
            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {

            }

            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        viewInterface.request(json, CHECKSCHEDULESERVICEISVALID);
                        break;
                    case 101:
                        // The failure branch reports an empty string under UPLOAD_IMG, not under
                        // this method's own code, and then toasts.
                        viewInterface.request("", UPLOAD_IMG);
                        viewInterface.checkLoginToast("请求失败");
                        break;
                }
            }
        }, CHECKSCHEDULESERVICEISVALID, true);
    }

    /* 请求预约服务 */
    public void checkScheduleServiceIsValidAgain(User user, String memberFamilyId) {
        // Uses the same endpoint and handling as checkScheduleServiceIsValid. Only the success tag
        // differs, CHECKSCHEDULESERVICEISVALIDAGAIN, so the view can tell a repeat check from the
        // first one.
        userImpl.checkScheduleServiceIsValid(user, memberFamilyId, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean isDone) {
            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {

            }

            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        viewInterface.request(json, CHECKSCHEDULESERVICEISVALIDAGAIN);
                        break;
                    case 101:
                        viewInterface.request("", UPLOAD_IMG);
                        viewInterface.checkLoginToast("请求失败");
                        break;
                }
            }
        }, CHECKSCHEDULESERVICEISVALIDAGAIN, true);
    }

    /*发布HL7*/
    public void sendHL7Message(User user, String messageId) {
        // Only status 0 is handled, forwarding raw JSON under SENDHL7MESSAGE. There is no 101
        // branch here, so a failed send produces no callback to the view.
        userImpl.sendHL7Message(user, messageId, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {
            }

            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        viewInterface.request(json, SENDHL7MESSAGE);
                        break;
                }
            }
        }, SENDHL7MESSAGE, true);
    }

    /*再次发布HL7*/
    public void sendHL7MessageAgain(User user, String messageId) {
        // Uses the same UserImpl.sendHL7Message as sendHL7Message but reports under
        // SENDHL7MESSAGEAGAIN. Status 101 sends an empty UPLOAD_IMG result and a toast.
        userImpl.sendHL7Message(user, messageId, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {
            }

            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        viewInterface.request(json, SENDHL7MESSAGEAGAIN);
                        break;
                    case 101:
                        viewInterface.request("", UPLOAD_IMG);
                        viewInterface.checkLoginToast("请求失败");
                        break;
                }
            }
        }, SENDHL7MESSAGEAGAIN, true);
    }

    /*再次发布HL7*/
    public void sendHL7MessageAgainCFZF(User user, String messageId) {
        // A third variant on the same endpoint, reporting under SENDHL7MESSAGEAGAINCFZF. Its tag
        // is the only difference from sendHL7MessageAgain.
        userImpl.sendHL7Message(user, messageId, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {
            }

            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        viewInterface.request(json, SENDHL7MESSAGEAGAINCFZF);
                        break;
                    case 101:
                        viewInterface.request("", UPLOAD_IMG);
                        viewInterface.checkLoginToast("请求失败");
                        break;
                }
            }
        }, SENDHL7MESSAGEAGAINCFZF, true);
    }

    /*发布HL7 通过参照(医院院区)*/
    public void sendHL7MessageByRef(User user, String messageId, String hospitalAreaRef) {
        // Adds hospitalAreaRef and calls sendHL7MessageByRef. Success reports SENDHL7MESSAGE, the
        // same tag as sendHL7Message, so the view handles both with one branch.
        userImpl.sendHL7MessageByRef(user, messageId, hospitalAreaRef, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {
            }

            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        viewInterface.request(json, SENDHL7MESSAGE);
                        break;
                    case 101:
                        viewInterface.request("", UPLOAD_IMG);
                        viewInterface.checkLoginToast("请求失败");
                        break;
                }
            }
        }, SENDHL7MESSAGE, true);
    }

    /*再次发布HL7 通过参照(医院院区)*/
    public void sendHL7MessageByRefAgain(User user, String messageId, String hospitalAreaRef) {
        // This is the by-reference form of the repeat send and reports under SENDHL7MESSAGEAGAIN,
        // like sendHL7MessageAgain.
        userImpl.sendHL7MessageByRef(user, messageId, hospitalAreaRef, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {
            }

            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        viewInterface.request(json, SENDHL7MESSAGEAGAIN);
                        break;
                    case 101:
                        viewInterface.request("", UPLOAD_IMG);
                        viewInterface.checkLoginToast("请求失败");
                        break;
                }
            }
        }, SENDHL7MESSAGEAGAIN, true);
    }

    /* 条件查看预约列表 */
    public void queryOrderList(User user, String date) {
        // The loading state is shown before the request starts. A status 101, a non-1 code or a
        // parse failure clears it through showNetWorkError.
        if (viewInterface != null) {
            viewInterface.showLoading(QUERYORDERLIST);
        }
        // The date string goes to UserImpl as given. The result reaches the view under
        // QUERYORDERLIST.
        userImpl.queryDoctorOrderRecordLists(user, date, new ObjectWebInterface() {
            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                            // Only code 1 is treated as data. Any other server code is shown
                            // through the network-error state rather than as a toast.
                            if (checkMessage.code == 1) {
                                if (viewInterface != null) {
                                    viewInterface.request(json, QUERYORDERLIST);
                                }
                            } else if (viewInterface != null) {
                                viewInterface.showNetWorkError(QUERYORDERLIST);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (viewInterface != null) {
                                viewInterface.showNetWorkError(QUERYORDERLIST);
                            }
                        }
                        break;
                    case 101:
                        viewInterface.showNetWorkError(QUERYORDERLIST);
                        break;
                }
            }

            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {

            }
        }, QUERYORDERLIST, true);
    }
    /* 条件查看预约列表(历史) */
    public void queryOrderListHistory(User user, String pageInfoJson) {
        // Uses the same loading and error flow as queryOrderList but sends a page-info JSON string
        // instead of a date. It reports under the same QUERYORDERLIST tag, so the view handles
        // both queries with one branch.
        if (viewInterface != null) {
            viewInterface.showLoading(QUERYORDERLIST);
        }
        userImpl.queryDoctorOrderRecordListsHistory(user,pageInfoJson, new ObjectWebInterface() {
            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                            if (checkMessage.code == 1) {
                                if (viewInterface != null) {
                                    viewInterface.request(json, QUERYORDERLIST);
                                }
                            } else if (viewInterface != null) {
                                viewInterface.showNetWorkError(QUERYORDERLIST);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (viewInterface != null) {
                                viewInterface.showNetWorkError(QUERYORDERLIST);
                            }
                        }
                        break;
                    case 101:
                        viewInterface.showNetWorkError(QUERYORDERLIST);
                        break;
                }
            }

            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {

            }
        }, QUERYORDERLIST, true);
    }



    /**
     * Sends the member fields along with the files. Only a code-1 response reaches the view under
     * MODIFYMEMBERMSO; other codes, parse errors and status 101 give the view no callback.
     */
    public void modifyMemberMso(User user, String smsmemberbzgz, String memberName, String cardNo, List<File> files, String lastEstimate, String cause, String fileId) {
        userImpl.modifyMemberMso(user, smsmemberbzgz, memberName, cardNo, files, lastEstimate, cause, fileId, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {

                // isCancel is passed on for both show and hide events.
                viewInterface.showDialog(isCancel);
            }

            @Override
            public void requestResult(Object o) {
                // A null context is taken to mean the view is gone, so the result is discarded
                // before any parsing.
                if (viewInterface.getContext() == null) {
                    return;
                }
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                            if (checkMessage.code == 1) {
                                viewInterface.request(json, MODIFYMEMBERMSO);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }, MODIFYMEMBERMSO, true);

    }

    /**
     * Builds a new ShowDialog on each call and stores it in the dialog field, replacing any
     * earlier one. The view's context must be an Activity, because its window manager is reached
     * through a cast.
     */
    public void showCancelDialog(User user, String memberFamilyId, String returnAmount) {
        dialog = new ShowDialog(viewInterface.getContext());
        // Inflating with a null parent means the layout's root layout parameters are not applied
        // against a container.
        View alertView = LayoutInflater.from(viewInterface.getContext()).inflate(R.layout.activity_doctororder_canceldialog, null);

        alertView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        alertView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirm starts cancelOrder with the captured arguments but leaves the dialog open. It
        // can be closed by disDialog or have its content swapped by showCancelSuccess.
        alertView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder(user, memberFamilyId, returnAmount);

            }
        });
        dialog.showDialog(alertView, 0, ((Activity) viewInterface.getContext()).getWindowManager());
    }

    /**
     * Sends the cancel request with memberFamilyId and returnAmount as given. Code 1 forwards raw
     * JSON under CANCELMEMBERSCHEDULING, other codes toast the server message, and status 101 has
     * no branch.
     */
    public void cancelOrder(User user, String memberFamilyId, String returnAmount) {

        userImpl.cancelMemberScheduling(user, memberFamilyId, returnAmount, new ObjectWebInterface() {

            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {
                viewInterface.showDialog(isCancel);
            }

            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                            if (checkMessage.code == 1) {
                                viewInterface.request(json, CANCELMEMBERSCHEDULING);
                            } else {
                                viewInterface.checkLoginToast(checkMessage.message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                }
            }
        }, CANCELMEMBERSCHEDULING, true);

    }

    /* 取消预约申请单 */
    public void cancelScheduleServiceOrder(User user, String memberFamilyId) {
        // Reports under the same CANCELMEMBERSCHEDULING tag as cancelOrder, so one view handler
        // serves both cancel paths. Other codes toast the server message.
        userImpl.cancelScheduleServiceOrder(user, memberFamilyId, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {
                viewInterface.showDialog(isCancel);
            }

            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                            if (checkMessage.code == 1) {
                                viewInterface.request(json, CANCELMEMBERSCHEDULING);
                            } else {
                                viewInterface.checkLoginToast(checkMessage.message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                }
            }
        }, CANCELMEMBERSCHEDULING, true);
    }

    /* 支付宝立即退款 */
    public void alipayRefund(User user, String memberSchedulingId, String trade_no) {

        // On every parsed response the server message is toasted, success or not. Only code 1 also
        // forwards the JSON under ALIPAYREFUND.
        userImpl.alipayRefund(user, memberSchedulingId, trade_no, new ObjectWebInterface() {

            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {
                viewInterface.showDialog(isCancel);
            }

            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                            if (checkMessage.code == 1) {
                                viewInterface.request(json, ALIPAYREFUND);
                            }
                            //提示信息
                            viewInterface.checkLoginToast(checkMessage.message);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                }
            }
        }, ALIPAYREFUND, true);


    }

    public void showCancelOrder(User user, String memberSchedulingId) {
        // Fetches the cancel details. Code 1 forwards JSON under CANCELORDERINFO, code -2 toasts
        // the server message, and any other code, such as 0 or -1, is ignored.
        userImpl.showCancelOrder(user, memberSchedulingId, new ObjectWebInterface() {

            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {
                viewInterface.showDialog(isCancel);
            }

            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                            if (checkMessage.code == 1) {

                                viewInterface.request(json, CANCELORDERINFO);
                            } else if (checkMessage.code == -2) {
                                viewInterface.checkLoginToast(checkMessage.message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                }
            }
        }, CANCELORDERINFO, true);

    }

    /**
     * Reuses the window that showCancelDialog created and swaps in the success layout, so that
     * method must have run first on this presenter. Otherwise dialog is still null. Both buttons
     * only dismiss.
     */
    public void showCancelSuccess() {
        View alertView = LayoutInflater.from(viewInterface.getContext()).inflate(R.layout.activity_doctororder_cancelokdialog, null);
        alertView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        alertView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Replacing the content view keeps the existing dialog window open instead of creating a
        // new one.
        dialog.getAlertDialog().setContentView(alertView);
    }

    /**
     * The null check lets this run before showCancelDialog has created any dialog. It dismisses
     * only the most recently created one.
     */
    public void disDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * doctor is final so the callback can write the server-assigned id into it.
     */
    public void addRecommendDoctor(User user, final Doctor doctor) {

        // The member id comes from the view's getUser_2, not from the user argument.
        userImpl.addRecommendDoctor(user, viewInterface.getUser_2().getMemberId(), doctor.getDoctorId(), new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean isDone) {
            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {

                viewInterface.showDialog(isCancel);
            }

            @Override
            public void requestResult(Object o) {
                if (viewInterface.getContext() == null) {
                    return;
                }
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                            if (checkMessage.code == 1) {
                                // The new record id is read from the top level of the response and
                                // written into the passed Doctor before the view receives it. A
                                // missing id becomes an empty string through optString.
                                JSONObject obj = new JSONObject(json);
                                String id = obj.optString("id");
                                doctor.setId(id);
                                viewInterface.addSuccess(doctor);
                            }
                            //提示信息
                            viewInterface.checkLoginToast(checkMessage.message);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    // Status 101 switches the view into its network-error state for XINYI_ADD
                    // instead of toasting.
                    case 101:
                        viewInterface.showNetWorkError(XINYI_ADD);
                        break;
                }
            }
        }, XINYI_ADD, true);

    }

    /**
     * Calls the same UserImpl.addRecommendDoctor as addRecommendDoctor, passing the record's
     * doctor id, but reads no id from the response. On code 1 the unchanged record goes to
     * addDoctorRecordSuccess, and the server message is toasted in every parsed case.
     */
    public void addRecordDoctor(User user, final DoctorRecord doctorRecord) {

        userImpl.addRecommendDoctor(user, viewInterface.getUser_2().getMemberId(), doctorRecord.getDoctorId(), new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean isDone) {
            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {

                viewInterface.showDialog(isCancel);
            }

            @Override
            public void requestResult(Object o) {
                if (viewInterface.getContext() == null) {
                    return;
                }
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                            if (checkMessage.code == 1) {
                                viewInterface.addDoctorRecordSuccess(doctorRecord);
                            }
                            //提示信息
                            viewInterface.checkLoginToast(checkMessage.message);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case 101:
                        viewInterface.showNetWorkError(XINYI_ADD);
                        break;
                }
            }
        }, XINYI_ADD, true);

    }

    /**
     * 查询医生预约列表
     *
     * @param user
     * @param pageInfoJson
     */
    public void getMemberSchedulingByDoctor(User user, String pageInfoJson) {

        // Code 1 forwards JSON under QUERYORDERLISTBYDT. Other codes and parse errors are dropped,
        // while status 101 shows the network-error state for the same tag.
        userImpl.getMemberSchedulingByDoctor(user, pageInfoJson, new ObjectWebInterface() {
            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                            if (checkMessage.code == 1) {
                                if (viewInterface != null) {
                                    viewInterface.request(json, QUERYORDERLISTBYDT);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 101:
                        viewInterface.showNetWorkError(QUERYORDERLISTBYDT);
                        break;
                }
            }

            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {

            }
        }, QUERYORDERLISTBYDT, true);
    }

    /**
     * 更改预约状态
     *
     * @param user
     * @param memberSchedulingId
     * @param memberFamilyId
     * @param restStatus
     * @param modifyInfo
     */
    public void restMemberScheduling(User user, String memberSchedulingId, String memberFamilyId, String restStatus, String modifyInfo) {

        // Sends the new restStatus and modifyInfo for one scheduling. Success reports under
        // REQUERYORDERLISTBYDT, a tag distinct from the list query's QUERYORDERLISTBYDT.
        userImpl.restMemberScheduling(user, memberSchedulingId, memberFamilyId, restStatus, modifyInfo, new ObjectWebInterface() {
            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                            if (checkMessage.code == 1) {
                                if (viewInterface != null) {
                                    // Only code 1 is forwarded; any other server code is dropped
                                    // without a toast.
                                    viewInterface.request(json, REQUERYORDERLISTBYDT);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 101:
                        viewInterface.showNetWorkError(REQUERYORDERLISTBYDT);
                        break;
                }

            }

            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {

            }
        }, REQUERYORDERLISTBYDT, true);
    }

    /**
     * Hands the whole result to disposeResult with UPDATAFLAG and the MemberFamily m. The request
     * code sent to UserImpl is the literal 1, and the last argument is false.
     */
    public void updateMemberCardno(User user, final MemberFamily m, String cardno) {

        userImpl.updateMemberCardno(user, m, cardno, new ObjectWebInterface() {
            @Override
            public void requestResult(final Object o) {
                disposeResult((Object[]) o, UPDATAFLAG, m);
            }

            @Override
            public void loading(long count, long current, boolean isDone) {
            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {

            }
        }, 1, false);

    }

    /**
     * Shared result handler, whose only caller is updateMemberCardno. It drops the result when the
     * view's context is null and toasts the server message on any parsed response. When the code
     * is 1 and requestCode is UPDATAFLAG, it calls update(m) before the toast.
     */
    private void disposeResult(Object[] object, int requestCode, MemberFamily m) {
        if (viewInterface.getContext() == null) {
            return;
        }
        int status = (int) object[0];
        switch (status) {

            case 0:
                // Index 2 is turned into text with toString here, rather than the String cast used
                // elsewhere.
                String json = object[2].toString();
                try {
                    CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                    // For example, a code-1 reply from updateMemberCardno calls update(m) and then
                    // toasts the message. A code-0 reply only toasts.
                    if (checkMessage.code == 1) {
                        //刷新视图界面
                        if (requestCode == UPDATAFLAG) {
                            viewInterface.update(m);
                        }
                        //提示信息
                        viewInterface.checkLoginToast(checkMessage.message);
                    } else {
                        viewInterface.checkLoginToast(checkMessage.message);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 101:
                viewInterface.checkLoginToast("请求失败");
                break;
        }
    }

    /**
     * 获取邀请码
     *
     * @param user
     */
    public void addInviteMember(User user) {

        // Reads content.code from a code-1 response and passes it to the view's getCode. Other
        // codes toast the server message. The literal 1 and false go to UserImpl as request code
        // and last argument.
        userImpl.addInviteMember(user, new ObjectWebInterface() {
            @Override
            public void requestResult(final Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        try {
                            CheckMessage checkMessage = JsonAnalysis.getCheckMessage(json);
                            if (checkMessage.code == 1) {
                                JSONObject obj = new JSONObject(json);
                                // content is read as a string and parsed again, which works
                                // whether the server sends it as a nested object or as JSON text.
                                // A missing content gives an empty string, which fails to parse,
                                // so the exception path runs and the view gets nothing.
                                JSONObject content = new JSONObject(obj.optString("content"));
                                String code = content.optString("code");
                                viewInterface.getCode(code);
                            } else {
                                viewInterface.checkLoginToast(checkMessage.message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void loading(long count, long current, boolean isDone) {
            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {

            }
        }, 1, false);

    }

    /**
     * Sends the chosen slot and booking details for checking. Raw JSON is forwarded under
     * CHECKSCHEDULINGTIMETABLE; on 101 an empty string goes under the same tag before the toast.
     */
    public void checkScheduling(User user, String doctorId, String receptionType, String memberFamilyId, String contactMobile, String schedulingTime, String schedulingEndTime, String paymentMoney, String departmentName, String doctorName) {

        userImpl.checkScheduling(user, doctorId, receptionType, memberFamilyId, contactMobile, schedulingTime, schedulingEndTime, paymentMoney, departmentName, doctorName, new ObjectWebInterface() {
            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        viewInterface.request(json, CHECKSCHEDULINGTIMETABLE);
                        break;
                    case 101:
                        viewInterface.request("", CHECKSCHEDULINGTIMETABLE);
                        viewInterface.checkLoginToast("请求失败");
                        break;
                }
            }

            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {
                if (isShow) viewInterface.showDialog(isCancel);

            }
        }, CHECKSCHEDULINGTIMETABLE, true);


    }

    /**
     * 获取协议
     */
    public void queryCompanyProtocol(User user, String id, String memberId) {

        // Looks up the protocol by id for memberId. The view gets raw JSON on success, or an empty
        // string plus a toast on 101, both under QUERYCOMPANYPROTOCOL.
        userImpl.queryCompanyProtocol(user, id, memberId, new ObjectWebInterface() {

            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {
                // Only show events are forwarded; hide events are dropped.
                if (isShow)

                    viewInterface.showDialog(isCancel);
            }

            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        viewInterface.request(json, QUERYCOMPANYPROTOCOL);
                        break;
                    case 101:
                        viewInterface.request("", QUERYCOMPANYPROTOCOL);
                        viewInterface.checkLoginToast("请求失败");
                        break;
                }

            }
        }, QUERYCOMPANYPROTOCOL, true);

    }

    /**
     * 获取购药折扣
     */
    public void computeDiscount(User user, String memberFamilyId, String proTjNum, String pharmacyId) {

        // proTjNum is passed as text, unchanged, with the family member and pharmacy. The view
        // gets raw JSON on success, or an empty string plus a toast on 101, both under
        // COMPUTEDISCOUNT. The dialog callback does nothing here.
        userImpl.computeDiscount(user, memberFamilyId, proTjNum, pharmacyId, new ObjectWebInterface() {

            @Override
            public void requestResult(Object o) {
                Object[] object = (Object[]) o;
                int status = (int) object[0];
                String json = (String) object[2];
                switch (status) {
                    case 0:
                        viewInterface.request(json, COMPUTEDISCOUNT);
                        break;
                    case 101:
                        viewInterface.request("", COMPUTEDISCOUNT);
                        viewInterface.checkLoginToast("请求失败");
                        break;
                }
            }

            @Override
            public void loading(long count, long current, boolean isDone) {

            }

            @Override
            public void showDialog(boolean isShow, boolean isCancel) {

            }
        }, COMPUTEDISCOUNT, true);


    }



}
