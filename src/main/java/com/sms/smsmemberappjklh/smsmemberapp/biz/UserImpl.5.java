package com.sms.smsmemberappjklh.smsmemberapp.biz;

import android.content.Context;
import com.sms.smsmemberappjklh.smsmemberapp.api.BaseApi;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Baby;
import com.sms.smsmemberappjklh.smsmemberapp.bean.BookServicesBean;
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
 * 用户相关的网络接口实现
 */
public class UserImpl extends BaseApi implements IUserBiz {

    /**
     * Every request below hands this one field both to the WebRequestBean and to
     * Xutils_HttpUtils.getHttpUtils. All calls therefore share whatever value it holds at the
     * moment they run.
     */
    private Context context;

    /**
     * Every method follows one pattern. It builds the form fields in beanValues and copies the
     * caller's flag, isShowLogin and callback onto the bean. It then sets the path through
     * getPath, attaches user, context and an HTTP helper, and hands the bean to postDate. Nothing
     * is sent before postDate, so the order of these assignments does not matter. The flag passes
     * through unchanged; per the note in addMemberReceive, it identifies the request, so give each
     * call a distinct value if callers share one callback.
     */
    @Override
    public void addBirthcard(User user, Baby baby, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//建卡接口
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        // user.getMemberId() is called here, so a null user throws before any request is built.
        // Methods that never call a getter on user only attach it to the bean.
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.beanValues.add(new BeanValues("childName", baby.getName()));
        webRequestBean.beanValues.add(new BeanValues("motherIdnoPic", baby.getMother_idnopic()));
        webRequestBean.beanValues.add(new BeanValues("motherAddress", baby.getMother_address()));
        webRequestBean.beanValues.add(new BeanValues("fatherName", baby.getFather_name()));
        webRequestBean.beanValues.add(new BeanValues("fatherIdno", baby.getFather_idno()));
        webRequestBean.beanValues.add(new BeanValues("fatherIdnoPic", baby.getFather_idnopic()));
        webRequestBean.beanValues.add(new BeanValues("deliveryinfoId", baby.getDeliveryinfoId()));
        webRequestBean.beanValues.add(new BeanValues("childNameInfo", baby.getChildNameInfo()));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("birthcard.do?method=addBirthcard");

        webRequestBean.user = user;
        webRequestBean.context = context;
        // A helper is fetched from Xutils_HttpUtils on every call, always with the same context
        // field.
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void getReceiveDate(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//获取领取日期
        WebRequestBean webRequestBean = new WebRequestBean();
        // No form fields are added, but the list is still created so that postDate always receives
        // a list. The request is told apart only by its path and the attached user.
        webRequestBean.beanValues = new ArrayList<BeanValues>();

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("receive.do?method=getReceiveDate");

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void addMemberReceive(User user,Baby baby,int receiveType,ObjectWebInterface webInterface,int code,boolean isLoging) {//申领和领取接口
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.beanValues.add(new BeanValues("birthcardId", baby.getBirthCardId()));
        // receiveType is sent as its decimal text, so 2 goes out as "2".
        webRequestBean.beanValues.add(new BeanValues("type", receiveType+""));
        webRequestBean.beanValues.add(new BeanValues("receiver", baby.getRecipient_name()));
        webRequestBean.beanValues.add(new BeanValues("receivePhone", baby.getRecipient_phone()));
        webRequestBean.beanValues.add(new BeanValues("receiveAddress", baby.getRecipient_address()));
        webRequestBean.beanValues.add(new BeanValues("scheduleDate", baby.getScheduleDate()));
        webRequestBean.beanValues.add(new BeanValues("scheduleTime", baby.getScheduleTime()));
        webRequestBean.beanValues.add(new BeanValues("authorizer", baby.getEntrust_name()));
        webRequestBean.beanValues.add(new BeanValues("authorizeIdno", baby.getEntrust_idno()));
        // authorizePhone is always sent as an empty string, whatever the baby holds. authorizer
        // and authorizeIdno, by contrast, come from the entrust fields.
        webRequestBean.beanValues.add(new BeanValues("authorizePhone", ""));

        //以下这三个参数各个接口都有，Webinterface是各网络请求回调接口，code是请求标识, isLoging判断该接口是否需要登录后才能使用
        webRequestBean.flag = code;
        webRequestBean.isShowLogin = isLoging;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("receive.do?method=addMemberReceive");//getPath()方法：拼接接口完整路径

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void queryBirthcard(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//查询建卡相关人员信息
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("birthcard.do?method=queryBirthcard");//查询相关人员信息

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void updateChildName(User user,String birthcardId, String name, String code,ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//为孩子取名接口
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("birthcardId", birthcardId));
        webRequestBean.beanValues.add(new BeanValues("childName", name));
        webRequestBean.beanValues.add(new BeanValues("childNameInfo", code));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("birthcard.do?method=updateChildName");//修改孩子姓名

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void CheckCard(User user, String cardNo, int Type,ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//扫码绑定接口
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        // Type goes out as decimal text, so 1 is sent as "1".
        webRequestBean.beanValues.add(new BeanValues("type", Type+""));
        webRequestBean.beanValues.add(new BeanValues("cardNo", cardNo));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("scanningCard.do?method=CheckCard");//扫码绑定

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void submitPayment(User user,WXPayment payment, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//提交
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        // All fields come from payment, so a null payment throws at the first getter. The member
        // id is not sent as a field here; user only rides on the bean.
        webRequestBean.beanValues.add(new BeanValues("providerId", payment.getProviderId()));
        webRequestBean.beanValues.add(new BeanValues("comsumerId", payment.getComsumerId()));
        webRequestBean.beanValues.add(new BeanValues("busType", payment.getBusType()));
        webRequestBean.beanValues.add(new BeanValues("pathway", payment.getPathway()));
        webRequestBean.beanValues.add(new BeanValues("serviceName", payment.getServiceName()));
        webRequestBean.beanValues.add(new BeanValues("serviceAmount", payment.getServiceAmount()));
        webRequestBean.beanValues.add(new BeanValues("businessId", payment.getBusinessId()));
        webRequestBean.beanValues.add(new BeanValues("familyMembers", payment.getFamilyMembers()));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("submitPayment.do?method=submitPayment");//提交支付

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void getGeogUnitByLocation(User user, String city_ID, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//获取区域接口
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        // city_ID is sent under the key regionId.
        webRequestBean.beanValues.add(new BeanValues("regionId", city_ID));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("doctorTeam.do?method=getGeogUnitByLocation");//获取区域

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void addMemberContract(User user,String doctorId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//约定签约接口
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        // doctorId is sent next to the member id taken from user. A null user throws here, just as
        // in the other methods that read getMemberId.
        webRequestBean.beanValues.add(new BeanValues("doctorId", doctorId));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("contract.do?method=addMemberContract");//签约

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void queryMemberShip(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//闪签查询接口
        // As in getReceiveDate, the list stays empty, yet it is created so postDate never gets a
        // null list.
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("contract.do?method=queryMemberShip");//闪签查询

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void addBabyStatus(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//宝宝身高/体重记录信息录入
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.beanValues.add(new BeanValues("babyId", child.getBabyid()));
        webRequestBean.beanValues.add(new BeanValues("babyName", child.getName()));
        webRequestBean.beanValues.add(new BeanValues("height", child.getHeight()));
        webRequestBean.beanValues.add(new BeanValues("weight", child.getWeight()));
        webRequestBean.beanValues.add(new BeanValues("meterDate", child.getStatusDate()));
        // String concatenation turns the source into its text form. If getStatusSource returns an
        // object and that object is null, the literal text "null" is sent.
        webRequestBean.beanValues.add(new BeanValues("source", (child.getStatusSource())+""));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("babyStatus.do?method=addBabyStatus");//宝宝身高/体重记录信息录入

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void queryBabyStatus(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//宝宝身高/体重记录信息查询
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        // Only memberId and babyId are sent, so the query covers every record for that baby.
        webRequestBean.beanValues.add(new BeanValues("babyId", child.getBabyid()));

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("babyStatus.do?method=queryBabyStatus");

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void getServiceClasses(User user, BookServicesBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//获取预约服务
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("codeId", bean.getType()));//类型
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("schService.do?method=getServiceClasses");//获取预约服务

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void getServiceList(User user, BookServicesBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//获取预约服务列表
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));//用户ID
        webRequestBean.beanValues.add(new BeanValues("codeId", bean.getCodeId()));//分类ID
        webRequestBean.beanValues.add(new BeanValues("type", bean.getType()));//类型
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("schService.do?method=getServiceList");//获取预约服务列表

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void getServiceRecommend(User user, BookServicesBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//获取预约服务详情推荐列表
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        // Same key pair as getServiceList minus memberId, so this request does not depend on which
        // member is signed in.
        webRequestBean.beanValues.add(new BeanValues("codeId", bean.getCodeId()));//服务id（分类ID）
        webRequestBean.beanValues.add(new BeanValues("type", bean.getType()));//类型
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("schService.do?method=getServiceRecommend");//获取预约服务详情推荐列表

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void getServiceQuery(User user, BookServicesBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//获取预约服务查询列表
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("codeId", bean.getCodeId()));//服务id（分类ID）
        webRequestBean.beanValues.add(new BeanValues("type", bean.getType()));//类型
        // Besides codeId and type, the query is narrowed by region, hospital class and hospital
        // name, all read from the same bean.
        webRequestBean.beanValues.add(new BeanValues("regionId", bean.getRegionId()));//区域id
        webRequestBean.beanValues.add(new BeanValues("hospitalClass",bean.getHospitalClass()));//医院等级
        webRequestBean.beanValues.add(new BeanValues("hospitalName", bean.getServiceHospitalName()));//医院名称
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("schService.do?method=getServiceQuery");//获取预约服务查询列表

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void orderSuccess(User user, String outTradeNo, String busType, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//支付结果轮询
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        // outTradeNo is sent under the all-lowercase key outtradeno.
        webRequestBean.beanValues.add(new BeanValues("outtradeno", outTradeNo));//订单编号
        webRequestBean.beanValues.add(new BeanValues("busType", busType));//业务类型
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("submitPayment.do?method=orderSuccess");//支付结果轮询

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void orderSuccess_sms(User user, String businessId, String busType, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//支付结果轮询（新流程）
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        // Only businessId is sent as a field.
        webRequestBean.beanValues.add(new BeanValues("businessId", businessId));//业务ID
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("submitPayment.do?method=orderSuccess_sms");//支付结果轮询（新流程）

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void closeOrder(User user, String orderNo, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//待支付订单状态通知接口
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        // orderNo goes out under the key prepayid. Whatever the caller passes here is what the
        // server receives under that name.
        webRequestBean.beanValues.add(new BeanValues("prepayid", orderNo));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("submitPayment.do?method=closeOrder");//待支付订单状态通知接口

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    /**
     * Each file becomes its own field after memberId, numbered from 1 in list order. Three files
     * go out as msoPic_1, msoPic_2 and msoPic_3. An empty list sends only memberId, and a null
     * list throws NullPointerException at size() before anything is sent.
     */
    @Override
    public void uploadMsoFile(User user, List<File> list, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));//用户ID
        for(int j=0;j<list.size();j++){
            webRequestBean.beanValues.add(new BeanValues("msoPic_"+(j+1),list.get(j)));
        }
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("scheduling.do?method=uploadMsoFile");//上传图片

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    /**
     * The method name differs from the server method it calls, which is NewPaymentReferredALLList.
     */
    @Override
    public void PaymentReferredList(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));//用户ID

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("referredInfo.do?method=NewPaymentReferredALLList");//自费支付列表

        webRequestBean.user = user;
        webRequestBean.context = context;
        // This call and NewPaymentReferredListPaid use the getHttpUtils overload that takes 60.
        // Every other request in this class uses the one-argument form.
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context,60);
        super.postDate(webRequestBean);
    }

    @Override
    public void NewPaymentReferredListPaid(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));//用户ID

        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("referredInfo.do?method=NewPaymentReferredListPaid");

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context,60);
        super.postDate(webRequestBean);
    }

    /**
     * This sends the five schedule keys. getScheduleDateTimes sends the same five plus workDate.
     * getScheduleNO adds workDate, startTime, endTime, providerId and memberId. Keep the shared
     * keys and their values in step across the three calls.
     */
    @Override
    public void getScheduleDate(User user, String producerType, String producerId, String depId, String teamId, String orgId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("producerType", producerType));//业务类型
        webRequestBean.beanValues.add(new BeanValues("producerId", producerId));//医疗机构id
        webRequestBean.beanValues.add(new BeanValues("depId", depId));//科室id
        webRequestBean.beanValues.add(new BeanValues("teamId", teamId));//医生团队id（或服务id）
        webRequestBean.beanValues.add(new BeanValues("orgId", orgId));//医生id
        webRequestBean.flag = flag;//方法标识
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("schedule.do?method=getScheduleDate");

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void getScheduleDateTimes(User user, String producerType, String producerId, String depId, String teamId, String orgId, String workDate, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("producerType", producerType));//业务类型
        webRequestBean.beanValues.add(new BeanValues("producerId", producerId));//医疗机构id
        webRequestBean.beanValues.add(new BeanValues("depId", depId));//科室id
        webRequestBean.beanValues.add(new BeanValues("teamId", teamId));//医生团队id（或服务id）
        webRequestBean.beanValues.add(new BeanValues("orgId", orgId));//医生id
        webRequestBean.beanValues.add(new BeanValues("workDate", workDate));//排班日期
        webRequestBean.flag = flag;//方法标识
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("schedule.do?method=getScheduleDateTimes");

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void getScheduleNO(User user, String producerType, String producerId, String depId, String teamId, String orgId, String workDate, String startTime, String endTime, String providerId, String memberId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        // memberId comes from the parameter, not from user.getMemberId(), so the two can differ.
        // user is only attached to the bean for postDate.
        webRequestBean.beanValues.add(new BeanValues("memberId", memberId));//用户ID
        webRequestBean.beanValues.add(new BeanValues("producerType", producerType));//业务类型
        webRequestBean.beanValues.add(new BeanValues("producerId", producerId));//医疗机构id
        webRequestBean.beanValues.add(new BeanValues("depId", depId));//科室id
        webRequestBean.beanValues.add(new BeanValues("teamId", teamId));//医生团队id（或服务id）
        webRequestBean.beanValues.add(new BeanValues("orgId", orgId));//医生id
        webRequestBean.beanValues.add(new BeanValues("workDate", workDate));//排班日期
        webRequestBean.beanValues.add(new BeanValues("startTime", startTime));//开始时间
        webRequestBean.beanValues.add(new BeanValues("endTime", endTime));//结束时间
        webRequestBean.beanValues.add(new BeanValues("providerId", providerId));//预约方Id
        webRequestBean.flag = flag;//方法标识
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("schedule.do?method=getScheduleNO");

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void checkScanningDoctor(User user, String doctorId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        // doctorId is the only field. The member is not sent as a field; user only rides on the
        // bean.
        webRequestBean.beanValues.add(new BeanValues("doctorId", doctorId));//医生id
        webRequestBean.flag = flag;//方法标识
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("contract.do?method=checkScanningDoctor");

        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

}
