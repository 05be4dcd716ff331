package com.sms.smsmemberappjklh.smsmemberapp.biz;

import android.content.Context;
import android.os.Build;

import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.api.BaseApi;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Evaluation;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.bean.webBean.BeanValues;
import com.sms.smsmemberappjklh.smsmemberapp.bean.webBean.WebRequestBean;
import com.sms.smsmemberappjklh.smsmemberapp.utis.TestNetworkUtil;
import com.sms.smsmemberappjklh.smsmemberapp.xutils.Xutils_HttpUtils;
import java.util.ArrayList;

/**
 * User-service calls. Each method builds a WebRequestBean from its arguments
 * and hands it to postDate.
 */
public class UserImpl extends BaseApi implements IUserBiz {
    /**
     * Every request method puts this context on its bean and also passes it to
     * Xutils_HttpUtils.getHttpUtils.
     */
    private Context context;


    /**
     * user is only attached to the bean, so none of the four form values come from it.
     */
    @Override
    public void getRegistPrice(User user, String providerId, String busType, String orgId, String feeId,
                                        ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        // Each call builds a fresh WebRequestBean, so one request's values never leak into
        // another.
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        bean.beanValues.add(new BeanValues("providerId", providerId));
        bean.beanValues.add(new BeanValues("busType", busType));
        bean.beanValues.add(new BeanValues("orgId", orgId));
        bean.beanValues.add(new BeanValues("feeId", feeId));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPath("payment.do?method=getRegistPrice");
        bean.user = user;
        bean.context = context;
        // httpUtils is fetched on every call, using the same context that was just put on the
        // bean.
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        // All fields are set before this call, including path, user, context and httpUtils.
        // postDate receives nothing but the bean.
        super.postDate(bean);
    }

    @Override
    public void paymentNotifyHis(User user, String tradeno, String outTradeNo, String type,
                                           ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        bean.beanValues.add(new BeanValues("tradeno", tradeno));
        bean.beanValues.add(new BeanValues("outTradeNo", outTradeNo));
        bean.beanValues.add(new BeanValues("type", type));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPath("diagnosisPay.do?method=paymentNotifyHis");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    /**
     * Sends one page-access record with nine parameters. Seven of them come from the caller, and
     * network and os are filled in here from the device.
     */
    @Override
    public void updateMonitor(User user, String model, String versionName, String memberId, String pageName, String action, String backTime, String accessTime, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        bean.beanValues.add(new BeanValues("model", model));
        bean.beanValues.add(new BeanValues("versionName", versionName));
        bean.beanValues.add(new BeanValues("memberId", memberId));
        bean.beanValues.add(new BeanValues("pageName", pageName));
        bean.beanValues.add(new BeanValues("action", action));
        bean.beanValues.add(new BeanValues("backTime", backTime));
        bean.beanValues.add(new BeanValues("accessTime", accessTime));
        // The connection type is read from SApplication.context, not from this class's context
        // field. It is read when the request is built, so it reports the network in use at the
        // moment updateMonitor is called.
        bean.beanValues.add(new BeanValues("network", TestNetworkUtil.getAPNTypeString(SApplication.context)));
        // No separator is added, so a device whose Build.VERSION.RELEASE is "11" sends
        // os=Android11.
        bean.beanValues.add(new BeanValues("os", "Android" + Build.VERSION.RELEASE));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPath("memberLog.do?method=updateMonitor");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    @Override
    public void isFoxconnCompanyMember(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        // The idno is read from user before anything is sent, so a null user throws
        // NullPointerException here. For this method, user must not be null.
        bean.beanValues.add(new BeanValues("idno", user.getidno()));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPath("discount.do?method=isFoxconnCompanyMember");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    @Override
    public void searchMediaTag(User user, String type, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        bean.beanValues.add(new BeanValues("type", type));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPath("memberMedia.do?method=searchMediaTag");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    @Override
    public void queryMediaById(User user, String shmId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        bean.beanValues.add(new BeanValues("shmId", shmId));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPath("memberMedia.do?method=queryMediaById");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    @Override
    public void queryWeather(User user, String city, String key, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        bean.beanValues.add(new BeanValues("city", city));
        // key is forwarded as received, and this class holds no key value of its own.
        bean.beanValues.add(new BeanValues("key", key));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        // The relative path is handed to getPath exactly as written. Endpoint and method names
        // have to match the server character for character.
        bean.path = getPath("weatherForecas.do?method=queryWeatherForecas");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    @Override
    public void homePageGuideOperationAction(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        // memberId is taken from user, not passed in, so user must be non-null.
        bean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPath("guideOperation.do?method=homePageGuideOperationAction");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    @Override
    public void getScheduleWorkDate(User user, String doctorId, String serviceType, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        bean.beanValues.add(new BeanValues("doctorId", doctorId));
        bean.beanValues.add(new BeanValues("serviceType", serviceType));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        // This call builds its path with getPayPath, as do the memberSchedule, mdt, serviceOrder
        // and videoAccount calls. The rest use getPath. Moving a call from one helper to the other
        // changes which helper resolves its relative path.
        bean.path = getPayPath("memberSchedule/memberSchedule.do?method=getScheduleWorkDate");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    @Override
    public void queryDoctorScheduleService(User user, String doctorId, String serviceType, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        bean.beanValues.add(new BeanValues("doctorId", doctorId));
        bean.beanValues.add(new BeanValues("serviceType", serviceType));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPayPath("mdt/serviceScheduleOpen.do?method=queryDoctorScheduleService");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    @Override
    public void queryScheduleServiceSetup(User user, String doctorId, String serviceId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        bean.beanValues.add(new BeanValues("doctorId", doctorId));
        bean.beanValues.add(new BeanValues("serviceId", serviceId));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPayPath("mdt/serviceScheduleSetup.do?method=queryScheduleServiceSetup");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    @Override
    public void createScheduleServiceOrder(User user, String doctorId, String memberId, String familyMemberId, String msoContent, String msoFilePath,
                                           String memberUserName, String msoMemberName, String workDate, String startTime, String endTime, String serviceFeeId,
                                           ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        bean.beanValues.add(new BeanValues("doctorId", doctorId));
        // memberId is supplied by the caller here, while queryScheduleServiceOrderList reads it
        // from user.
        bean.beanValues.add(new BeanValues("memberId", memberId));
        bean.beanValues.add(new BeanValues("familyMemberId", familyMemberId));
        bean.beanValues.add(new BeanValues("msoContent", msoContent));
        bean.beanValues.add(new BeanValues("msoFilePath", msoFilePath));
        bean.beanValues.add(new BeanValues("memberUserName", memberUserName));
        bean.beanValues.add(new BeanValues("msoMemberName", msoMemberName));
        bean.beanValues.add(new BeanValues("workDate", workDate));
        bean.beanValues.add(new BeanValues("startTime", startTime));
        bean.beanValues.add(new BeanValues("endTime", endTime));
        bean.beanValues.add(new BeanValues("serviceFeeId", serviceFeeId));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPayPath("serviceOrder/serviceOrder.do?method=createScheduleServiceOrder");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    @Override
    public void queryScheduleServiceOrderList(User user, String chageStatus, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        // memberId comes from user, while chageStatus comes from the caller. The key is sent with
        // exactly this spelling, so renaming it changes the parameter the request carries.
        bean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        bean.beanValues.add(new BeanValues("chageStatus", chageStatus));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPayPath("serviceOrder/serviceOrder.do?method=queryScheduleServiceOrderList");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    @Override
    public void getVideoAccount(User user, String userId, String type, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        // userId is passed in separately, and user is not read for it.
        bean.beanValues.add(new BeanValues("userId", userId));
        bean.beanValues.add(new BeanValues("type", type));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPayPath("videoAccount/videoAccount.do?method=getVideoAccount");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    @Override
    public void createVideoAccount(User user, String userId, String type, String name, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        bean.beanValues.add(new BeanValues("userId", userId));
        bean.beanValues.add(new BeanValues("type", type));
        bean.beanValues.add(new BeanValues("name", name));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPayPath("videoAccount/videoAccount.do?method=createVideoAccount");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    @Override
    public void NewPaymentListUnPaid(User user, String visitNo, String patientId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        bean.beanValues.add(new BeanValues("visitNo", visitNo));
        bean.beanValues.add(new BeanValues("patientId", patientId));
        // cardno is not a parameter of this method. It is filled from the user's idno, so user
        // must be non-null, and that idno is sent with visitNo and patientId.
        bean.beanValues.add(new BeanValues("cardno", user.getidno()));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPath("referredInfo.do?method=NewPaymentListUnPaid");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    @Override
    public void checkIsPay(User user, String scheduleNo, String pathway, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        bean.beanValues.add(new BeanValues("scheduleNo", scheduleNo));
        bean.beanValues.add(new BeanValues("pathway", pathway));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPath("schedule.do?method=checkIsPay");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    @Override
    public void getMemberShedulingForEvaluate(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        // No parameters are added, but the list is still created, so beanValues is never null when
        // postDate receives the bean.
        bean.beanValues = new ArrayList<>();
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPath("evaluate.do?method=getMemberShedulingForEvaluate");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    @Override
    public void addSmsMemberEvaluates(User user, Evaluation evaluation, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        // Every value is read from evaluation, so a null evaluation throws before the request is
        // built. The key here is "Id" with a capital I, while getCheckReportsDetail sends "id".
        bean.beanValues.add(new BeanValues("Id", evaluation.getId()));
        bean.beanValues.add(new BeanValues("assLevel", evaluation.getAssLevel()));
        bean.beanValues.add(new BeanValues("assContent", evaluation.getAssContent()));
        bean.beanValues.add(new BeanValues("type", evaluation.getType()));
        bean.beanValues.add(new BeanValues("serviceProvideDoctorId", evaluation.getServiceProvideDoctorId()));
        bean.beanValues.add(new BeanValues("scheduleNo", evaluation.getScheduleNo()));
        bean.beanValues.add(new BeanValues("schedulingDate", evaluation.getSchedulingDate()));
        bean.beanValues.add(new BeanValues("provideOrgId", evaluation.getProvideOrgId()));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPath("evaluate.do?method=addSmsMemberEvaluates");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    @Override
    public void getTestReportsListAndCheckReports(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        // The idno is read from user, so a null user throws before the request is built.
        bean.beanValues.add(new BeanValues("idno", user.getidno()));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPath("testReports.do?method=getTestReportsListAndCheckReports");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    @Override
    public void getCheckReportsDetail(User user, String id, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        bean.beanValues.add(new BeanValues("id", id));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPath("testReports.do?method=getCheckReportsDetail");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    @Override
    public void queryMdtServiceOrderByServiceOrderId(User user, String serviceOrderId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        bean.beanValues.add(new BeanValues("serviceOrderId", serviceOrderId));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPayPath("serviceOrder/serviceOrder.do?method=queryMdtServiceOrderByServiceOrderId");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    @Override
    public void addMessageInTable(User user, String serviceOrderId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        // The same single serviceOrderId is sent here and in queryMdtServiceOrderByServiceOrderId,
        // but to different methods of the same serviceOrder endpoint.
        bean.beanValues.add(new BeanValues("serviceOrderId", serviceOrderId));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPayPath("serviceOrder/serviceOrder.do?method=addMessageInTable");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    /**
     * Sends thirteen caller-supplied fields. The user object is attached to the bean, but no field
     * is read from it.
     */
    @Override
    public void registerToRealNameToLogin(User user, String mobile, String password, String name, String sex, String credentialsType, String cardno, String imageCode, String vercode, String loginType, String deviceType, String source, String clientType, String versionNo, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        bean.beanValues.add(new BeanValues("mobile", mobile));
        // The password and the two codes are added exactly as the caller passed them. Nothing in
        // this method encodes or transforms them before postDate.
        bean.beanValues.add(new BeanValues("password", password));
        bean.beanValues.add(new BeanValues("name", name));
        bean.beanValues.add(new BeanValues("sex", sex));
        bean.beanValues.add(new BeanValues("credentialsType", credentialsType));
        bean.beanValues.add(new BeanValues("cardno", cardno));
        bean.beanValues.add(new BeanValues("imageCode", imageCode));
        bean.beanValues.add(new BeanValues("vercode", vercode));
        bean.beanValues.add(new BeanValues("loginType", loginType));
        bean.beanValues.add(new BeanValues("deviceType", deviceType));
        bean.beanValues.add(new BeanValues("source", source));
        bean.beanValues.add(new BeanValues("clientType", clientType));
        bean.beanValues.add(new BeanValues("versionNo", versionNo));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPath("memberLogin.do?method=registerToRealNameToLogin");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    @Override
    public void showKeyBoard(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        // No parameters are added, but the list is still created, so beanValues is never null when
        // postDate receives the bean.
        bean.beanValues = new ArrayList<>();
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPath("banner.do?method=showKeyBoard");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }
    @Override
    public void checkPhone(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {

    }
}
