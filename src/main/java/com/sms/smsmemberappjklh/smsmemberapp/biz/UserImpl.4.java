package com.sms.smsmemberappjklh.smsmemberapp.biz;

import android.content.Context;
import com.sms.smsmemberappjklh.smsmemberapp.api.BaseApi;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Baby;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.bean.webBean.BeanValues;
import com.sms.smsmemberappjklh.smsmemberapp.bean.webBean.WebRequestBean;
import com.sms.smsmemberappjklh.smsmemberapp.xutils.Xutils_HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *  用户功能的协议文档类
 */
public class UserImpl extends BaseApi implements IUserBiz {

    /**
     * Shared by every request built in this class. It goes into each request bean and is the
     * argument passed to Xutils_HttpUtils.getHttpUtils. Nothing in this class assigns it.
     */
    private Context context;

    // 添加邀请成员
    @Override
    public void addInviteMember(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        // Every method follows the same pattern. It builds a fresh bean, fills the form values,
        // copies flag, isShowLogin and webInterface through unchanged, and hands the bean to
        // postDate. This class never reads flag or isShowLogin itself. The methods return nothing,
        // so any result can only reach the caller through webInterface.
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        // The server operation is selected by the method name in the query string. The same
        // controller, for example conference.do, serves several operations that differ only in
        // this name.
        webRequestBean.path = getPath("inviteMember.do?method=addInviteMember");
        webRequestBean.user = user;
        webRequestBean.context = context;
        // An HTTP utility instance is requested for each call, using the shared context.
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    //切换排班状态
    @Override
    public void restMemberScheduling(User user, String id, String scheduleDate, String scheduleStartTime, String scheduleEndTime, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        // The same three schedule keys are used by checkScheduling, and here the values are passed
        // through untouched as strings. Any date or time formatting is the caller's job.
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.beanValues.add(new BeanValues("id", id));
        webRequestBean.beanValues.add(new BeanValues("scheduleDate", scheduleDate));
        webRequestBean.beanValues.add(new BeanValues("scheduleStartTime", scheduleStartTime));
        webRequestBean.beanValues.add(new BeanValues("scheduleEndTime", scheduleEndTime));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("scheduling.do?method=restMemberScheduling");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    //更新居民的卡号
    @Override
    public void updateMemberCardno(User user, MemberFamily memberFamily1, String cardno, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        // familyId comes from the family member's getFmMemberId(), not from the signed-in user. No
        // user memberId is among the values. The user travels only as the bean's user field.
        // credentialsType is filled from getCardTypeCode().
        webRequestBean.beanValues.add(new BeanValues("familyId", memberFamily1.getFmMemberId()));
        webRequestBean.beanValues.add(new BeanValues("socialno", memberFamily1.getSocialno()));
        webRequestBean.beanValues.add(new BeanValues("name", memberFamily1.getName()));
        webRequestBean.beanValues.add(new BeanValues("credentialsType", memberFamily1.getCardTypeCode()));
        webRequestBean.beanValues.add(new BeanValues("cardno", cardno));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("member.do?method=updateMemberCardno");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    //增加孩子信息
    @Override
    public void addBaby(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        // The + "" turns the value into text through string concatenation. For a primitive, 1
        // becomes "1". If the getter returns an object that is null, the literal text "null" is
        // sent.
        webRequestBean.beanValues.add(new BeanValues("babySex", child.getSex() + ""));
        webRequestBean.beanValues.add(new BeanValues("babyName", child.getName()));
        // A null picture is sent as an empty string, so babyHeadPic is always present in the add
        // request.
        if(child.getHeadpic()!=null){
            webRequestBean.beanValues.add(new BeanValues("babyHeadPic", child.getHeadpic()));
        }else {
            webRequestBean.beanValues.add(new BeanValues("babyHeadPic", ""));
        }
        webRequestBean.beanValues.add(new BeanValues("babyBirthdate", child.getBirthday()));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("memberBaby.do?method=addMemberBaby");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    //根据父母ID查询孩子信息列表
    @Override
    public void queryBabyByMemberId(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("memberBaby.do?method=queryBabyByMemberId");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    //根据id查询孩子
    @Override
    public void queryBabyById(User user, String babyId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        // Only babyId is sent. The lookup does not include the user's memberId among the values.
        webRequestBean.beanValues.add(new BeanValues("babyId", babyId));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("memberBaby.do?method=queryBabyById");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void addConference(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        // The baby id comes from getBabyid() and goes out under the key babyId.
        webRequestBean.beanValues.add(new BeanValues("babyId", child.getBabyid()));
        webRequestBean.beanValues.add(new BeanValues("babyName", child.getName()));
        // The numeric-looking fields here are converted with + "". Every other value is passed as
        // the bean returns it, and none of them is checked for null here.
        webRequestBean.beanValues.add(new BeanValues("releaseType", child.getReleaseType() + ""));
        webRequestBean.beanValues.add(new BeanValues("photoItems", child.getPhotoItems()));
        webRequestBean.beanValues.add(new BeanValues("videoItems", child.getVideoItems()));
        webRequestBean.beanValues.add(new BeanValues("voice", child.getVoice()));
        webRequestBean.beanValues.add(new BeanValues("topicName", child.getTopicName()));
        webRequestBean.beanValues.add(new BeanValues("topicCode", child.getTopicCode() + ""));
        webRequestBean.beanValues.add(new BeanValues("topicContent", child.getTopicContent()));
        webRequestBean.beanValues.add(new BeanValues("height", child.getHeight()));
        webRequestBean.beanValues.add(new BeanValues("weight", child.getWeight()));
        webRequestBean.beanValues.add(new BeanValues("headSize", child.getHeadSize()));
        webRequestBean.beanValues.add(new BeanValues("showStatus", child.getShowStatus() + ""));
        webRequestBean.beanValues.add(new BeanValues("address", child.getAddress()));
        // voiceTime is converted to text like the other numeric fields. A value of 12 goes out as
        // "12".
        webRequestBean.beanValues.add(new BeanValues("voiceTime", child.getVoicetime() + ""));
        // The key videoPic is filled from getFirstframe(), so the name sent differs from the
        // bean's property.
        webRequestBean.beanValues.add(new BeanValues("videoPic", child.getFirstframe()));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("conference.do?method=addConference");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void uploadConferenceFile(User user, Child child, List<File> files, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.beanValues.add(new BeanValues("babyId", child.getBabyid()));
        // Each file becomes its own field, named by its position in the list: three files go out
        // as conference_0, conference_1 and conference_2, in list order. An empty list sends no
        // file fields but still posts memberId, babyId and type. A null list throws here before
        // anything is sent.
        for (int i = 0; i <files.size(); i++) {
            // BeanValues is built here with a File as its value, the same way as the pic fields in
            // the scanning requests.
            webRequestBean.beanValues.add(new BeanValues("conference_" + i, files.get(i)));
        }
        // type is added after all file fields, so it always follows the last conference_ entry in
        // the list.
        webRequestBean.beanValues.add(new BeanValues("type",  child.getType()+ ""));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("conference.do?method=uploadConferenceFile");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void queryConferenceList(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.beanValues.add(new BeanValues("babyId", child.getBabyid()));
        // Paging and filter values come from the Child bean rather than from method arguments. The
        // caller must set queryType, pageNum, pageSize and releaseType on it before calling.
        webRequestBean.beanValues.add(new BeanValues("queryType", child.getQueryType() + ""));
        webRequestBean.beanValues.add(new BeanValues("pageNum", child.getPageNum() + ""));
        webRequestBean.beanValues.add(new BeanValues("pageSize", child.getPageSize() + ""));
        webRequestBean.beanValues.add(new BeanValues("releaseType", child.getReleaseType() + ""));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("conference.do?method=queryConferenceList");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void showReplyContent(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        // Replies are addressed only by conference id and paging. No memberId is part of this
        // request.
        webRequestBean.beanValues.add(new BeanValues("conferenceId", child.getConferenceId()));
        webRequestBean.beanValues.add(new BeanValues("queryType", child.getQueryType() + ""));
        webRequestBean.beanValues.add(new BeanValues("pageNum", child.getPageNum() + ""));
        webRequestBean.beanValues.add(new BeanValues("pageSize", child.getPageSize() + ""));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("conference.do?method=showReplyContent");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void addReplyContent(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("conferenceId", child.getConferenceId()));
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        // The reply text is read from getReplyContent() and sent under the key content.
        webRequestBean.beanValues.add(new BeanValues("content", child.getReplyContent()));
        webRequestBean.beanValues.add(new BeanValues("type", child.getType() + ""));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("conference.do?method=addReplyContent");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void deleteConference(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        // The server key is "id", but the value is the conference id taken from the child bean.
        webRequestBean.beanValues.add(new BeanValues("id", child.getConferenceId()));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("conference.do?method=deleteConference");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void modifyBaby(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        // The key "id" carries the baby's id here, and no memberId is sent. Other baby requests
        // use the key babyId for the same value.
        webRequestBean.beanValues.add(new BeanValues("id", child.getBabyid()));
        webRequestBean.beanValues.add(new BeanValues("babySex", child.getSex() + ""));
        webRequestBean.beanValues.add(new BeanValues("babyName", child.getName()));
        // Unlike addBaby, a null picture leaves babyHeadPic out of this request entirely instead
        // of sending an empty value. Keep that difference in mind before making the two methods
        // match.
        if (child.getHeadpic() != null) {
            webRequestBean.beanValues.add(new BeanValues("babyHeadPic", child.getHeadpic()));
        }
        webRequestBean.beanValues.add(new BeanValues("babyBirthdate", child.getBirthday()));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("memberBaby.do?method=modifyBabyInfo");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void cancelConcern(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("conferenceId", child.getConferenceId()));
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("conference.do?method=cancelConcern");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void getTopicType(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        // This request has no parameters. The list is still created, empty rather than null, like
        // in every other request.
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("memberBaby.do?method=getTopicType");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void checkProblem(User user, String param, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        // The caller's string is forwarded unchanged as the single "param" field.
        webRequestBean.beanValues.add(new BeanValues("param", param));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("memberLogin.do?method=checkProblem");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void searchMemberFamily(User user, MemberFamily memberFamily, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        // Mobile wins over name. The name is sent only when getMobile() is null, so an empty but
        // non-null mobile still suppresses the name. The request never carries both fields.
        if (memberFamily.getMobile() != null) {
            webRequestBean.beanValues.add(new BeanValues("mobile", memberFamily.getMobile()));
        } else {
            webRequestBean.beanValues.add(new BeanValues("name", memberFamily.getName()));
        }
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("family.do?method=searchMemberFamily");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    //选择排班

    @Override
    public void checkScheduling(User user, String serviceProvideDoctorId, String feeItemId,
                                String memberUserId, String familyMemberId, String provideOrgId,
                                String scheduleDate, String scheduleStartTime, String scheduleEndTime,
                                String departmentId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        // The values are added in a different order from the parameter list. provideOrgId and
        // departmentId come after the schedule times. Each key matches its parameter name.
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("serviceProvideDoctorId", serviceProvideDoctorId));
        webRequestBean.beanValues.add(new BeanValues("feeItemId", feeItemId));
        webRequestBean.beanValues.add(new BeanValues("memberUserId", memberUserId));
        webRequestBean.beanValues.add(new BeanValues("familyMemberId", familyMemberId));
        webRequestBean.beanValues.add(new BeanValues("scheduleDate", scheduleDate));
        webRequestBean.beanValues.add(new BeanValues("scheduleStartTime", scheduleStartTime));
        webRequestBean.beanValues.add(new BeanValues("scheduleEndTime", scheduleEndTime));
        webRequestBean.beanValues.add(new BeanValues("provideOrgId", provideOrgId));
        webRequestBean.beanValues.add(new BeanValues("departmentId", departmentId));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("scheduling.do?method=checkScheduling");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    //分页查询家庭成员请求

    @Override
    public void acceptMemberFamily(User user, int pageSize, int pageNum, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {

        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        // The page numbers are sent as decimal text. For example, pageSize 20 and pageNum 1 go out
        // as "20" and "1".
        webRequestBean.beanValues.add(new BeanValues("pageSize", pageSize + ""));
        webRequestBean.beanValues.add(new BeanValues("pageNum", pageNum + ""));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("family.do?method=acceptMemberFamily");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    //同意或拒绝家庭成员请求

    @Override
    public void updateMemberFamily(User user, String id, String memberId, int agree, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        // "id" identifies the family request being answered. The memberId sent is always the
        // signed-in user's, read from user. agree goes out in its decimal text form, so 1 becomes
        // "1".
        webRequestBean.beanValues.add(new BeanValues("id", id));
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.beanValues.add(new BeanValues("agree", agree + ""));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("family.do?method=updateMemberFamily");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    //查询接收的消息

    @Override
    public void acceptMessage(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("family.do?method=acceptMessage");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    //更新接收的消息

    @Override
    public void updateAcceptMessage(User user, String messageId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        // The message id goes out under the plain key "id".
        webRequestBean.beanValues.add(new BeanValues("id", messageId));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("family.do?method=updateAcceptMessage");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    //根据memberId查询孩子信息

    @Override
    public void showChildInfo(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        // This sends only memberId, like queryBabyByMemberId, but goes to the delivery.do
        // controller instead of memberBaby.do.
        webRequestBean.path = getPath("delivery.do?method=showChildInfo");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void scanningCard(User user, int type, File pic, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.beanValues.add(new BeanValues("type", type + ""));
        // The picture is attached as a File value. type is sent as text, so 2 becomes "2".
        webRequestBean.beanValues.add(new BeanValues("pic", pic));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("scanningCard.do?method=scanningCard");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void scanningCardContract(User user, int type, File pic, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        // This builds exactly the same fields as scanningCard. Only the method name in the path
        // differs.
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.beanValues.add(new BeanValues("type", type + ""));
        webRequestBean.beanValues.add(new BeanValues("pic", pic));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("scanningCard.do?method=scanningCardContract");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    //检测出生卡名字是否存在

    @Override
    public void checkChildName(User user, Baby baby, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        // The bean's getters are mapped onto camel-case server keys. getMother_name() is sent as
        // motherName and getFather_name() as fatherName.
        webRequestBean.beanValues.add(new BeanValues("childName", baby.getName()));
        webRequestBean.beanValues.add(new BeanValues("motherName", baby.getMother_name()));
        webRequestBean.beanValues.add(new BeanValues("fatherName", baby.getFather_name()));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("birthcard.do?method=checkChildName");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

}
