package com.sms.smsmemberappjklh.smsmemberapp.biz;

import android.content.Context;
import com.sms.smsmemberappjklh.smsmemberapp.api.BaseApi;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.bean.WXPayment;
import com.sms.smsmemberappjklh.smsmemberapp.bean.webBean.BeanValues;
import com.sms.smsmemberappjklh.smsmemberapp.bean.webBean.WebRequestBean;
import com.sms.smsmemberappjklh.smsmemberapp.xutils.Xutils_HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method here builds one WebRequestBean with the form fields for a single server action and
 * passes it to postDate. The flag, isShowLogin and webInterface arguments are copied through
 * unchanged, so the caller gets them back in its callback and can tell which request a response
 * belongs to.
 */
public class UserImpl extends BaseApi implements IUserBiz {

    /**
     * This is the only Context used here. It is handed to every request and is also used to look
     * up the HttpUtils, so every call in this class depends on how this field is set.
     */
    private Context context;

    /**
     * 按机构查询医生
     */
    public void getDoctorByGeogUnit(User user, String orgId, String pageSize, String pageNum, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        // The user argument is only stored on the request and never dereferenced here. Unlike the
        // methods that read getMemberId() or getId(), this one does not throw on a null user at
        // this point.
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        param.beanValues.add(new BeanValues("orgId", orgId));
        param.beanValues.add(new BeanValues("pageSize", pageSize));
        param.beanValues.add(new BeanValues("pageNum", pageNum));
        param.flag = flag;
        param.isShowLogin = isShowLogin;
        param.webInterface = webInterface;
        param.path = getPath("doctorTeam.do?method=getDoctorByGeogUnit");
        param.user = user;
        param.context = context;

        // The HttpUtils is looked up again on every call rather than kept in a field. A change to
        // the context therefore affects every later request.
        param.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(param);
    }

    /**
     * 签约列表
     */
    public void queryMemberContract(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        // The member id comes from the user, not from a separate argument. The user must be
        // non-null, or this line throws before any request is built.
        param.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        param.flag = flag;
        param.isShowLogin = isShowLogin;
        param.webInterface = webInterface;
        param.path = getPath("contract.do?method=queryMemberContract");
        param.user = user;
        param.context = context;

        param.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(param);
    }

    /**
     * 查询会议
     */
    public void queryConferenceListByTopic(User user, Child mChild, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        // Appending "" turns each getter result into text. If a getter returns a null reference,
        // the text "null" is sent instead of an empty value. topicName is passed as it is, without
        // this conversion.
        param.beanValues.add(new BeanValues("queryType", mChild.getQueryType() + ""));
        param.beanValues.add(new BeanValues("pageNum", mChild.getPageNum() + ""));
        param.beanValues.add(new BeanValues("pageSize", mChild.getPageSize() + ""));
        param.beanValues.add(new BeanValues("releaseType", mChild.getReleaseType() + ""));
        param.beanValues.add(new BeanValues("topicCode", mChild.getTopicCode() + ""));
        param.beanValues.add(new BeanValues("topicName", mChild.getTopicName()));
        param.flag = flag;
        param.isShowLogin = isShowLogin;
        param.webInterface = webInterface;
        param.path = getPath("conference.do?method=queryConferenceListByTopic");
        param.user = user;
        param.context = context;

        param.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(param);
    }

    /**
     * 创建预约排班记录
     */
    public void setSchedulerInfo(User user, String producerType, String producerId, String depId, String teamId, String orgId, String workDate, String startTime, String endTime, String providerId, String memberId, String subscribeNo, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        // Every argument is sent as given, with no check for empty or null. Checking that the date
        // and the start and end times are consistent is left to the server.
        param.beanValues.add(new BeanValues("producerType", producerType));
        param.beanValues.add(new BeanValues("producerId", producerId));
        param.beanValues.add(new BeanValues("depId", depId));
        param.beanValues.add(new BeanValues("teamId", teamId));
        param.beanValues.add(new BeanValues("orgId", orgId));
        param.beanValues.add(new BeanValues("workDate", workDate));
        param.beanValues.add(new BeanValues("startTime", startTime));
        param.beanValues.add(new BeanValues("endTime", endTime));
        param.beanValues.add(new BeanValues("providerId", providerId));
        param.beanValues.add(new BeanValues("memberId", memberId));
        param.beanValues.add(new BeanValues("subscribeNo", subscribeNo));
        param.flag = flag;
        param.isShowLogin = isShowLogin;
        param.webInterface = webInterface;
        param.path = getPath("schedule.do?method=setSchedulerInfo");
        param.user = user;
        param.context = context;

        param.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(param);
    }

    /**
     * 查询家庭成员签约信息
     */
    public void queryFamilyMemberSignUp(User user, String pageSize, String pageNum, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        // The server receives pageNum before pageSize here, while getDoctorByGeogUnit sends them
        // in the opposite order. Both are named fields, so the order only matters if postDate
        // depends on it.
        param.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        param.beanValues.add(new BeanValues("pageNum", pageNum));
        param.beanValues.add(new BeanValues("pageSize", pageSize));
        param.flag = flag;
        param.isShowLogin = isShowLogin;
        param.webInterface = webInterface;
        param.path = getPath("contract.do?method=queryFamilyMemberSignUp");
        param.user = user;
        param.context = context;

        param.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(param);
    }

    /**
     * 添加家庭成员签约
     */
    public void addFamilyMemberContract(User user, String familyMemberIds, String doctorId, String contractType, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        // The owning member always comes from the user. familyMemberIds is sent as one string, so
        // the caller must build any list format the server expects.
        param.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        param.beanValues.add(new BeanValues("familyMemberIds", familyMemberIds));
        param.beanValues.add(new BeanValues("doctorId", doctorId));
        param.beanValues.add(new BeanValues("contractType", contractType));
        param.flag = flag;
        param.isShowLogin = isShowLogin;
        param.webInterface = webInterface;
        param.path = getPath("contract.do?method=addFamilyMemberContract");
        param.user = user;
        param.context = context;

        param.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(param);
    }

    /**
     * 提交支付订单
     */
    public void submitAlonePayment(User user, WXPayment p, String orgId, String discountId, String isSocial, String protocolType, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        // userId is read from the user, and every other payment field is read from p. Both must be
        // non-null. This sends the same fields as alipaymentOrderPay except familyMembers, and
        // both post to the same submitPayment action.
        param.beanValues.add(new BeanValues("userId", user.getId()));
        param.beanValues.add(new BeanValues("providerId", p.getProviderId()));
        param.beanValues.add(new BeanValues("comsumerId", p.getComsumerId()));
        param.beanValues.add(new BeanValues("busType", p.getBusType()));
        param.beanValues.add(new BeanValues("pathway", p.getPathway()));
        param.beanValues.add(new BeanValues("serviceName", p.getServiceName()));
        param.beanValues.add(new BeanValues("serviceAmount", p.getServiceAmount()));
        param.beanValues.add(new BeanValues("businessId", p.getBusinessId()));
        param.beanValues.add(new BeanValues("orgId", orgId));
        param.beanValues.add(new BeanValues("discountId", discountId));
        param.beanValues.add(new BeanValues("isSocial", isSocial));
        param.beanValues.add(new BeanValues("protocolType", protocolType));
        param.flag = flag;
        param.isShowLogin = isShowLogin;
        param.webInterface = webInterface;
        param.path = getPath("payment.do?method=submitPayment");
        param.user = user;
        param.context = context;
        param.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(param);
    }

    /*
    *自费业务信息创建
     */
    public void createBusinessInfo_selft(User user, String memberUserId, String memberUserName, String msoContent, String scheduleDoctorId, String msoMemberName, String serviceProvideDoctorId, String feeItemId, String familyMemberId, String scheduleDate, String scheduleStartTime, String scheduleEndTime, String provideOrgId, String teamId, String paymentType, String type, String departmentId, String mobile, String schedulingDesc, String referredId, WXPayment wxPay, String filePathNames, String scheduleNo, String expenseType, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        // Here the caller id is user.getId(), while memberUserId is a separate argument, so the
        // booking can be for a member other than the caller.
        param.beanValues.add(new BeanValues("userId", user.getId()));
        param.beanValues.add(new BeanValues("scheduleDoctorId", scheduleDoctorId));
        param.beanValues.add(new BeanValues("serviceProvideDoctorId", serviceProvideDoctorId));
        param.beanValues.add(new BeanValues("feeItemId", feeItemId));
        param.beanValues.add(new BeanValues("memberUserId", memberUserId));
        param.beanValues.add(new BeanValues("familyMemberId", familyMemberId));
        param.beanValues.add(new BeanValues("scheduleDate", scheduleDate));
        param.beanValues.add(new BeanValues("scheduleStartTime", scheduleStartTime));
        param.beanValues.add(new BeanValues("scheduleEndTime", scheduleEndTime));
        param.beanValues.add(new BeanValues("provideOrgId", provideOrgId));
        param.beanValues.add(new BeanValues("teamId", teamId));
        param.beanValues.add(new BeanValues("paymentType", paymentType));
        param.beanValues.add(new BeanValues("schedulingDesc", schedulingDesc));
        param.beanValues.add(new BeanValues("mobile", mobile));
        param.beanValues.add(new BeanValues("departmentId", departmentId));
        param.beanValues.add(new BeanValues("memberUserName", memberUserName));
        param.beanValues.add(new BeanValues("msoContent", msoContent));
        param.beanValues.add(new BeanValues("filePathNames", filePathNames));
        param.beanValues.add(new BeanValues("type", type));
        param.beanValues.add(new BeanValues("msoMemberName", msoMemberName));
        param.beanValues.add(new BeanValues("referredId", referredId));

        //wx数据
        param.beanValues.add(new BeanValues("busType", wxPay.getBusType()));
        param.beanValues.add(new BeanValues("serviceName", wxPay.getServiceName()));
        param.beanValues.add(new BeanValues("serviceAmount", wxPay.getServiceAmount()));

        param.beanValues.add(new BeanValues("scheduleNo", scheduleNo));
        param.beanValues.add(new BeanValues("expenseType", expenseType));

        param.flag = flag;
        param.isShowLogin = isShowLogin;
        param.webInterface = webInterface;
        param.path = getPath("scheduling.do?method=createBusinessInfo_selft");
        param.user = user;
        param.context = context;
        param.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(param);
    }

    /**
     * 自费支付订单
     */
    public void submitPayment_selft(User user, WXPayment p, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        param.beanValues.add(new BeanValues("userId", user.getId()));
        param.beanValues.add(new BeanValues("providerId", p.getProviderId()));
        param.beanValues.add(new BeanValues("comsumerId", p.getComsumerId()));
        param.beanValues.add(new BeanValues("busType", p.getBusType()));
        // pathway and serviceAmount are fixed strings here, so any amount or pathway set on p is
        // never sent. Changing these constants changes what the server records for every self-pay
        // order.
        param.beanValues.add(new BeanValues("pathway", "4"));
        param.beanValues.add(new BeanValues("serviceAmount", "0"));
        param.beanValues.add(new BeanValues("businessId", p.getBusinessId()));

        param.flag = flag;
        param.isShowLogin = isShowLogin;
        param.webInterface = webInterface;
        param.path = getPath("payment.do?method=submitPayment_selft");
        param.user = user;
        param.context = context;
        param.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(param);
    }

    /**
     * 自费支付订单（线上）
     */
    public void submitPayment_selft_Online(User user, WXPayment p, String orgId, String discountId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        param.beanValues.add(new BeanValues("userId", user.getId()));
        param.beanValues.add(new BeanValues("providerId", p.getProviderId()));
        param.beanValues.add(new BeanValues("comsumerId", p.getComsumerId()));
        param.beanValues.add(new BeanValues("busType", p.getBusType()));
        // This differs from submitPayment_selft in its fixed pathway value and in also sending
        // orgId and discountId. serviceAmount is again always "0".
        param.beanValues.add(new BeanValues("pathway", "2"));
        param.beanValues.add(new BeanValues("serviceAmount", "0"));
        param.beanValues.add(new BeanValues("businessId", p.getBusinessId()));
        param.beanValues.add(new BeanValues("orgId", orgId));
        param.beanValues.add(new BeanValues("discountId", discountId));

        param.flag = flag;
        param.isShowLogin = isShowLogin;
        param.webInterface = webInterface;
        param.path = getPath("payment.do?method=submitPayment_selft_Online");
        param.user = user;
        param.context = context;
        param.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(param);
    }

    /**
     * 取消订单（从排班池中剔除订单信息）
     */
    public void noticePoolItem(User user, String subscribeNo, String tradeNo, String businessId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        // This sends the same three fields as noticePoolItem_Online. Only the server action
        // differs, so picking the wrong method cancels through the other path with no client-side
        // error.
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        param.beanValues.add(new BeanValues("subscribeNo", subscribeNo));
        param.beanValues.add(new BeanValues("tradeNo", tradeNo));
        param.beanValues.add(new BeanValues("businessId", businessId));

        param.flag = flag;
        param.isShowLogin = isShowLogin;
        param.webInterface = webInterface;
        param.path = getPath("schedule.do?method=noticePoolItem");
        param.user = user;
        param.context = context;
        param.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(param);
    }

    /**
     * 取消订单（按业务编号）
     */
    public void noticePoolItemb(User user, String businessId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        // This variant identifies the order only by businessId, with no subscription or trade
        // number.
        param.beanValues.add(new BeanValues("businessId", businessId));

        param.flag = flag;
        param.isShowLogin = isShowLogin;
        param.webInterface = webInterface;
        param.path = getPath("schedule.do?method=noticePoolItemb");
        param.user = user;
        param.context = context;
        param.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(param);
    }

    /**
     * 取消订单（线上）
     */
    public void noticePoolItem_Online(User user, String subscribeNo, String tradeNo, String businessId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        param.beanValues.add(new BeanValues("subscribeNo", subscribeNo));
        param.beanValues.add(new BeanValues("tradeNo", tradeNo));
        param.beanValues.add(new BeanValues("businessId", businessId));

        param.flag = flag;
        param.isShowLogin = isShowLogin;
        param.webInterface = webInterface;
        param.path = getPath("schedule.do?method=noticePoolItem_Online");
        param.user = user;
        param.context = context;
        param.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(param);
    }

    /**
     * 保存家庭成员信息
     */
    public void setFamilyMembers(User user, String familyMembers, String shipIds, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        param.beanValues.add(new BeanValues("familyMembers", familyMembers));
        param.beanValues.add(new BeanValues("shipIds", shipIds));

        param.flag = flag;
        param.isShowLogin = isShowLogin;
        param.webInterface = webInterface;
        // This posts to submitPayment.do, not to contract.do like the other family-member calls.
        // familyMembers and shipIds are each sent as a single string.
        param.path = getPath("submitPayment.do?method=setFamilyMembers");
        param.user = user;
        param.context = context;
        param.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(param);
    }

    /**
     * 图片上传
     */
    public void upLoadPic(User user, File file, String type, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        // The File object itself is put into the field list, not a path string. This relies on
        // postDate sending File values as file parts.
        param.beanValues.add(new BeanValues("file", file));
        param.beanValues.add(new BeanValues("type", type));
        param.flag = flag;
        param.isShowLogin = isShowLogin;
        param.webInterface = webInterface;
        // Uploads use getPicPath, not getPath, and this path starts with a slash, unlike the
        // relative action paths used elsewhere.
        param.path = getPicPath("/hoffice/upload");
        param.user = user;
        param.context = context;
        param.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(param);
    }

    /**
     * 多图片上传
     */
    public void uploadMutiFiles(User user, List<File> srcFiles, String type, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        // Files are keyed by position: with 3 files the keys are "picture*0", "picture*1" and
        // "picture*2". With an empty list only "type" is sent, and a null list throws here.
        for (int i = 0; i < srcFiles.size(); i++) {
            param.beanValues.add(new BeanValues("picture*" + i, srcFiles.get(i)));
        }
        // "type" is added after all the files, so it always follows the last picture field.
        param.beanValues.add(new BeanValues("type", type));

        param.flag = flag;
        param.isShowLogin = isShowLogin;
        param.webInterface = webInterface;
        param.path = getPicPath("/hoffice/upload");
        param.user = user;
        param.context = context;
        param.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(param);
    }

    /**
     * (微信支付)支付结果同步
     */
    public void queryPayement_weixin(User user, String tradeno, String outtradeno, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        // Unlike appNotify, this sends fixed empty tradeno and status values and a fixed pathway
        // of "1". Only outtradeno and the user id come from the caller, even though it posts to
        // the same paymentSyncNotify action.
        param.beanValues.add(new BeanValues("tradeno", ""));
        param.beanValues.add(new BeanValues("outtradeno", outtradeno));// 订单号
        param.beanValues.add(new BeanValues("status", ""));
        param.beanValues.add(new BeanValues("pathway", "1"));
        param.beanValues.add(new BeanValues("userId", user.getId()));

        param.flag = flag;
        param.isShowLogin = isShowLogin;
        param.webInterface = webInterface;
        param.path = getPath("payment.do?method=paymentSyncNotify");
        param.user = user;
        param.context = context;
        param.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(param);
    }

    /**
     * 提交支付订单（含家庭成员）
     */
    public void alipaymentOrderPay(User user, WXPayment p, String orgId, String discountId, String isSocial, String protocolType, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        param.beanValues.add(new BeanValues("userId", user.getId()));
        param.beanValues.add(new BeanValues("providerId", p.getProviderId()));
        param.beanValues.add(new BeanValues("comsumerId", p.getComsumerId()));
        param.beanValues.add(new BeanValues("busType", p.getBusType()));
        param.beanValues.add(new BeanValues("pathway", p.getPathway()));
        param.beanValues.add(new BeanValues("serviceName", p.getServiceName()));
        param.beanValues.add(new BeanValues("serviceAmount", p.getServiceAmount()));
        param.beanValues.add(new BeanValues("businessId", p.getBusinessId()));
        param.beanValues.add(new BeanValues("orgId", orgId));
        param.beanValues.add(new BeanValues("discountId", discountId));
        // familyMembers is the only field this adds beyond submitAlonePayment. Both post to the
        // same submitPayment action.
        param.beanValues.add(new BeanValues("familyMembers", p.getFamilyMembers()));
        param.beanValues.add(new BeanValues("isSocial", isSocial));
        param.beanValues.add(new BeanValues("protocolType", protocolType));

        param.flag = flag;
        param.isShowLogin = isShowLogin;
        param.webInterface = webInterface;
        param.path = getPath("payment.do?method=submitPayment");
        param.user = user;
        param.context = context;
        param.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(param);
    }

    /**
     * 支付结果同步通知
     */
    public void appNotify(User user, String tradeno, String outtradeno, String status, String pathway, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        // Every value except userId comes straight from the arguments, including pathway, so the
        // caller decides which payment route is being confirmed.
        param.beanValues.add(new BeanValues("userId", user.getId()));
        param.beanValues.add(new BeanValues("tradeno", tradeno));
        param.beanValues.add(new BeanValues("outtradeno", outtradeno));
        param.beanValues.add(new BeanValues("status", status));
        param.beanValues.add(new BeanValues("pathway", pathway));

        param.flag = flag;
        param.isShowLogin = isShowLogin;
        param.webInterface = webInterface;
        param.path = getPath("payment.do?method=paymentSyncNotify");
        param.user = user;
        param.context = context;
        param.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(param);
    }

    /**
     * 查询个人签约协议
     */
    public void queryContractprotocol(User user, String orgId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        param.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        param.beanValues.add(new BeanValues("orgId", orgId));

        param.flag = flag;
        param.isShowLogin = isShowLogin;
        param.webInterface = webInterface;
        param.path = getPath("contract.do?method=queryContractprotocol");
        param.user = user;
        param.context = context;
        param.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(param);
    }

    /**
     * 会员福利
     */
    public void getMemberShipGift(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        // Both the account id and the member id are sent, and both come from the same user object.
        param.beanValues.add(new BeanValues("userId", user.getId()));
        param.beanValues.add(new BeanValues("memberId", user.getMemberId()));

        param.flag = flag;
        param.isShowLogin = isShowLogin;
        param.webInterface = webInterface;
        param.path = getPath("contract.do?method=getMemberShipGift");
        param.user = user;
        param.context = context;
        param.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(param);
    }

    /**
     * 取消排班判断
     */
    public void showCancelOrder(User user, String id, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        // The single "id" field is passed as given. What kind of id it is depends entirely on what
        // the scheduling server expects.
        param.beanValues.add(new BeanValues("id", id));

        param.flag = flag;
        param.isShowLogin = isShowLogin;
        param.webInterface = webInterface;
        param.path = getPath("scheduling.do?method=showCancelOrder");
        param.user = user;
        param.context = context;
        param.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(param);
    }

}
