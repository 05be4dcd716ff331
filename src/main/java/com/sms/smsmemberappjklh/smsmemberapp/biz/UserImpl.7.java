package com.sms.smsmemberappjklh.smsmemberapp.biz;

import android.content.Context;

import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.api.BaseApi;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Goods;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.bean.webBean.BeanValues;
import com.sms.smsmemberappjklh.smsmemberapp.bean.webBean.WebRequestBean;
import com.sms.smsmemberappjklh.smsmemberapp.xutils.Xutils_HttpUtils;
import java.util.ArrayList;

/**
 * Every method here builds a WebRequestBean the same way. It adds the form parameters, copies
 * flag, isShowLogin and the callback through unchanged, and sets the endpoint path. It then
 * attaches the user and context and hands the bean to postDate. The parameter names are the keys
 * sent in the request, so they must keep their exact spelling, including "outtradeno" and
 * "comsumerId".
 */
public class UserImpl extends BaseApi implements IUserBiz {

    /**
     * Every request built here carries this context, and every call also passes it to
     * Xutils_HttpUtils.getHttpUtils.
     */
    private Context context;

    /**
     * codeId and type go out as given. The user is only attached to the bean and never
     * dereferenced here, so this method does not read anything from it.
     */
    @Override
    public void queryScheduleServiceExplain(User user, String codeId, String type, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {

        WebRequestBean webRequestBean = new WebRequestBean();

        webRequestBean.beanValues = new ArrayList<>();
        webRequestBean.beanValues.add(new BeanValues("codeId", codeId));
        webRequestBean.beanValues.add(new BeanValues("type", type));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("schService.do?method=queryScheduleServiceExplain");
        webRequestBean.user = user;
        webRequestBean.context = context;

        // The HTTP helper is looked up again on every call. Each method below repeats this with
        // the same context.
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * memberId is read from user, so user must not be null. A null user throws
     * NullPointerException before anything is posted.
     */
    @Override
    public void queryPaidService(User user, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {

        WebRequestBean webRequestBean = new WebRequestBean();

        webRequestBean.beanValues = new ArrayList<>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("schService.do?method=queryPaidService");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * price is a String and is forwarded verbatim, so its formatting (for example "12.50" versus
     * "12.5") is whatever the caller supplies.
     */
    @Override
    public void computeDiscount(User user, String orgId, String busType, String price, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {

        WebRequestBean webRequestBean = new WebRequestBean();

        webRequestBean.beanValues = new ArrayList<>();
        webRequestBean.beanValues.add(new BeanValues("orgId", orgId));
        webRequestBean.beanValues.add(new BeanValues("busType", busType));
        webRequestBean.beanValues.add(new BeanValues("price", price));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("discount.do?method=computeDiscount");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * This method and the next two send the same three parameters: mobile, smsType and imageCode.
     * They differ only in endpoint (memberLogin.do, member.do and memberGetVerification.do), so
     * choose one by the endpoint it must reach.
     */
    @Override
    public void getVerificationCodes(User user, String mobile, String smsType, String imageCode, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {

        WebRequestBean webRequestBean = new WebRequestBean();

        webRequestBean.beanValues = new ArrayList<>();
        webRequestBean.beanValues.add(new BeanValues("mobile", mobile));
        webRequestBean.beanValues.add(new BeanValues("smsType", smsType));

        webRequestBean.beanValues.add(new BeanValues("imageCode", imageCode));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("memberLogin.do?method=getVerificationCodes");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * Same parameters as getVerificationCodes, but posted to member.do instead of memberLogin.do.
     */
    @Override
    public void getVerificationCodess(User user, String mobile, String smsType, String imageCode, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {

        WebRequestBean webRequestBean = new WebRequestBean();

        webRequestBean.beanValues = new ArrayList<>();
        webRequestBean.beanValues.add(new BeanValues("mobile", mobile));
        webRequestBean.beanValues.add(new BeanValues("smsType", smsType));

        webRequestBean.beanValues.add(new BeanValues("imageCode", imageCode));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("member.do?method=getVerificationCodess");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * Same parameters again, posted to memberGetVerification.do.
     */
    @Override
    public void newGetVerificationCode(User user, String mobile, String smsType, String imageCode, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {

        WebRequestBean webRequestBean = new WebRequestBean();

        webRequestBean.beanValues = new ArrayList<>();
        webRequestBean.beanValues.add(new BeanValues("mobile", mobile));
        webRequestBean.beanValues.add(new BeanValues("smsType", smsType));

        webRequestBean.beanValues.add(new BeanValues("imageCode", imageCode));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("memberGetVerification.do?method=newGetVerificationCode");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * Registration sends mobile, vercode, imageCode and password, all as passed in. Nothing is
     * taken from user.
     */
    @Override
    public void newMemberRegister(User user, String mobile, String vercode, String password, String imageCode, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();
        webRequestBean.beanValues.add(new BeanValues("mobile", mobile));
        webRequestBean.beanValues.add(new BeanValues("vercode", vercode));
        webRequestBean.beanValues.add(new BeanValues("imageCode", imageCode));

        webRequestBean.beanValues.add(new BeanValues("password", password));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("memberLogin.do?method=newMemberRegister");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * The account is identified by mobile and vercode, not by user.getMemberId(), so this works
     * without a logged-in member id.
     */
    @Override
    public void modifyPassword(User user, String mobile, String vercode, String password, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();
        webRequestBean.beanValues.add(new BeanValues("mobile", mobile));
        webRequestBean.beanValues.add(new BeanValues("vercode", vercode));
        webRequestBean.beanValues.add(new BeanValues("password", password));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("memberLogin.do?method=modifyPassword");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * openId is bound through the same mobile and vercode pair used by modifyPassword. user is not
     * dereferenced.
     */
    @Override
    public void setupOpenId(User user, String mobile, String vercode, String openId, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();
        webRequestBean.beanValues.add(new BeanValues("mobile", mobile));
        webRequestBean.beanValues.add(new BeanValues("vercode", vercode));
        webRequestBean.beanValues.add(new BeanValues("openId", openId));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("memberLogin.do?method=setupOpenId");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * The endpoint is the generic payment.do paymentRefund. The trade number key is lower-case
     * "outtradeno", unlike "outTradeNo" in paymentSyncNotify, so the two keys must not be unified.
     */
    @Override
    public void alipayRefund(User user, String outTradeNo, String pathway, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();
        webRequestBean.beanValues.add(new BeanValues("outtradeno", outTradeNo));
        webRequestBean.beanValues.add(new BeanValues("pathway", pathway));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("payment.do?method=paymentRefund");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * Takes no parameters. The list is still created, empty, so the bean has the same shape as
     * every other request.
     */
    @Override
    public void getAppVersionInfo(User user, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("memberLogin.do?method=getAppVersionInfo");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * Takes no parameters either. The list is created empty, as in getAppVersionInfo.
     */
    @Override
    public void getHospitalInfoByCondition(User user, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("doctorTeam.do?method=getHospitalInfoByCondition");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * longitude and latitude are Strings passed through unparsed. memberId comes from user, so
     * user must not be null.
     */
    @Override
    public void createMemberSignIn(User user, String longitude, String latitude, String signType, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.beanValues.add(new BeanValues("longitude", longitude));
        webRequestBean.beanValues.add(new BeanValues("latitude", latitude));
        webRequestBean.beanValues.add(new BeanValues("signType", signType));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("evaluate.do?method=createMemberSignIn");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * The method name and the endpoint differ: this posts to newCheckScheduleNoIsValid. memberId
     * is read from user, so user must not be null.
     */
    @Override
    public void checkScheduleNoIsValid(User user, String smsOpRefId, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.beanValues.add(new BeanValues("smsOpRefId", smsOpRefId));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("schedule.do?method=newCheckScheduleNoIsValid");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    @Override
    public void showMyContracDoctorList(User user, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        // Page size and number are fixed, so only one page of up to 100 doctors is requested and
        // no later page is ever fetched.
        webRequestBean.beanValues.add(new BeanValues("pageSize", "100"));
        webRequestBean.beanValues.add(new BeanValues("pageNum", "1"));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("contract.do?method=showMyContracDoctorList");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * memberId here is the explicit argument, not user.getMemberId(), so the two can differ. The
     * argument order (orgId, memberId) is the reverse of the order in which the values are added.
     */
    @Override
    public void queryCompanyProtocol(User user, String orgId, String memberId, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();
        webRequestBean.beanValues.add(new BeanValues("memberId", memberId));
        webRequestBean.beanValues.add(new BeanValues("orgId", orgId));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("discount.do?method=queryCompanyProtocol");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * memberId comes from user while patientId and visitNo are arguments. user must not be null.
     */
    @Override
    public void PrePayment(User user, String patientId, String visitNo, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();

        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.beanValues.add(new BeanValues("patientId", patientId));
        webRequestBean.beanValues.add(new BeanValues("visitNo", visitNo));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("referredInfo.do?method=PrePayment");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * 是否签约健康卡
     */
    @Override
    public void MedicalCardIsBind(User user, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        // The medical-card calls use getPayPath rather than getPath, with a "payment/" prefix in
        // the relative path. Only memberId is sent, so user must not be null.
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();

        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPayPath("payment/aliMedicalCard.do?method=MedicalCardIsBind");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * Same base and parameters as MedicalCardIsBind, with a different method on aliMedicalCard.do.
     */
    @Override
    public void ProtocolQuery(User user, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();

        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPayPath("payment/aliMedicalCard.do?method=ProtocolQuery");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * Same base and parameters again, with the ProtocolUnSign method.
     */
    @Override
    public void ProtocolUnSign(User user, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();

        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPayPath("payment/aliMedicalCard.do?method=ProtocolUnSign");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * Both user and goods are dereferenced, so neither may be null. Most fields come from goods,
     * while pathway, billNo and busType are separate arguments.
     */
    @Override
    public void submitZfPayment(User user, Goods goods, String busType, String pathway, String billNo, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();

        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.beanValues.add(new BeanValues("patientId", goods.getPatientId()));
        webRequestBean.beanValues.add(new BeanValues("visitNo", goods.getVisitNo()));
        webRequestBean.beanValues.add(new BeanValues("zfzje", goods.getZfzje()));
        webRequestBean.beanValues.add(new BeanValues("sbzje", goods.getSbzje()));
        // The server key "totalCost" is filled from goods.getAmount().
        webRequestBean.beanValues.add(new BeanValues("totalCost", goods.getAmount()));
        // "placerOrderMessage" carries the goods' HL7 message id.
        webRequestBean.beanValues.add(new BeanValues("placerOrderMessage", goods.getHl7MessageId()));
        // Every payment sent through this method is marked non-insurance.
        webRequestBean.beanValues.add(new BeanValues("isInsurance", "F"));
        webRequestBean.beanValues.add(new BeanValues("pathway", pathway));
        webRequestBean.beanValues.add(new BeanValues("billNo", billNo));
        webRequestBean.beanValues.add(new BeanValues("busType", busType));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("diagnosisPay.do?method=submitZfPayment");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * tradeNo, outTradeNo and type go out as given. user is only attached, never read.
     */
    @Override
    public void paymentSyncNotify(User user, String tradeNo, String outTradeNo, String type, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();
        webRequestBean.beanValues.add(new BeanValues("tradeNo", tradeNo));
        webRequestBean.beanValues.add(new BeanValues("outTradeNo", outTradeNo));
        webRequestBean.beanValues.add(new BeanValues("type", type));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("diagnosisPay.do?method=paymentSyncNotify");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * This method is keyed by scheduleNo, passed in by the caller.
     */
    @Override
    public void checkScheduleServiceIsValid(User user, String scheduleNo, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();
        webRequestBean.beanValues.add(new BeanValues("scheduleNo", scheduleNo));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("schedule.do?method=checkScheduleServiceIsValid");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * The endpoint is newSendHL7Message, not sendHL7Message.
     */
    @Override
    public void sendHL7Message(User user, String type, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();
        webRequestBean.beanValues.add(new BeanValues("type", type));
        // scheduleNo is not a parameter here. It is read from the SApplication singleton when the
        // call is made, so it must already be set. sendHL7MessageByRef takes scheduleId explicitly
        // instead.
        webRequestBean.beanValues.add(new BeanValues("scheduleNo", SApplication.getInstance().scheduleNo));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("schedule.do?method=newSendHL7Message");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * 重发his
     */
    @Override
    public void sendHL7MessageByRef(User user, String type, String scheduleId, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        // Unlike sendHL7Message, the schedule is identified by the scheduleId argument rather than
        // global state.
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();
        webRequestBean.beanValues.add(new BeanValues("type", type));
        webRequestBean.beanValues.add(new BeanValues("scheduleId", scheduleId));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("schedule.do?method=sendHL7MessageByRef");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * memberId comes from user, so user must not be null. The endpoint base is scheduling.do, not
     * schedule.do.
     */
    @Override
    public void getMemberSchedulingHistory(User user, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("scheduling.do?method=getMemberSchedulingHistory");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * This request goes to creditPay.do through getPayPath. price is a separate argument and is
     * not taken from goods.getAmount().
     */
    @Override
    public void submitXYFPayment(User user, Goods goods, String busType, String serviceName, String businessId, String price, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();
        // The provider is the goods' referring doctor, and the consumer is the current member.
        // "comsumerId" is spelled as the key expects.
        webRequestBean.beanValues.add(new BeanValues("providerId", goods.getRefDoctorId()));
        webRequestBean.beanValues.add(new BeanValues("comsumerId", user.getMemberId()));
        webRequestBean.beanValues.add(new BeanValues("busType", busType));
        webRequestBean.beanValues.add(new BeanValues("serviceName", serviceName));
        webRequestBean.beanValues.add(new BeanValues("businessId", businessId));

        webRequestBean.beanValues.add(new BeanValues("orgId", goods.getOrgId()));
        // discountId is always sent as "0", whatever discount the caller may have computed.
        webRequestBean.beanValues.add(new BeanValues("discountId", "0"));
        webRequestBean.beanValues.add(new BeanValues("price", price));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPayPath("payment/creditPay.do?method=submitPayment");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * This sends the same goods fields as submitZfPayment (totalCost from getAmount,
     * placerOrderMessage from the HL7 message id). It omits memberId, pathway, billNo, busType and
     * isInsurance. goods must not be null, while user is only attached.
     */
    @Override
    public void createOutpatientOrder(User user, Goods goods, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();

        webRequestBean.beanValues.add(new BeanValues("patientId", goods.getPatientId()));
        webRequestBean.beanValues.add(new BeanValues("visitNo", goods.getVisitNo()));
        webRequestBean.beanValues.add(new BeanValues("zfzje", goods.getZfzje()));
        webRequestBean.beanValues.add(new BeanValues("sbzje", goods.getSbzje()));
        webRequestBean.beanValues.add(new BeanValues("totalCost", goods.getAmount()));
        webRequestBean.beanValues.add(new BeanValues("placerOrderMessage", goods.getHl7MessageId()));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = objectWebInterface;
        webRequestBean.path = getPath("diagnosisPay.do?method=createOutpatientOrder");
        webRequestBean.user = user;
        webRequestBean.context = context;

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }
}
