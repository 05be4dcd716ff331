package com.sms.smsmemberappjklh.smsmemberapp.biz;

import android.content.Context;
import android.text.TextUtils;
import com.sms.smsmemberappjklh.smsmemberapp.api.BaseApi;
import com.sms.smsmemberappjklh.smsmemberapp.bean.AllergieBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ConditionsBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.LifeStyleBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MedRecordBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.TreatmentBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.bean.webBean.BeanValues;
import com.sms.smsmemberappjklh.smsmemberapp.bean.webBean.WebRequestBean;
import com.sms.smsmemberappjklh.smsmemberapp.xutils.Xutils_HttpUtils;
import java.util.ArrayList;

/**
 * Each method builds one WebRequestBean and hands it to postDate. It fills the parameters in the
 * order added, then flag, isShowLogin, callback, path, user, context and the HTTP helper. This
 * class copies flag and isShowLogin through unchanged and never reads them itself.
 */
public class UserImpl extends BaseApi implements IUserBiz {

	private static UserImpl userImpl;

	private Context context;

	/**
	 * Private, so instances come only from getUserImpl.
	 */
	private UserImpl(Context context) {
		this.context = context;
	}

	/**
	 * Only the Context from the first call is kept. Later calls return the same instance and
	 * ignore the Context they pass.
	 */
	public static UserImpl getUserImpl(Context context) {
		if (userImpl == null) {
			userImpl = new UserImpl(context);
		}
		return userImpl;
	}

	@Override
	public void newMemberLogin(User user, String source, String versionNo, ObjectWebInterface webInterface, int flag,
			boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		// loginType is filled from getOsVersion, not from a separate login-type field.
		requestBean.beanValues.add(new BeanValues("loginName", user.getName()));
		requestBean.beanValues.add(new BeanValues("password", user.getPassword()));
		requestBean.beanValues.add(new BeanValues("loginType", user.getOsVersion()));
		requestBean.beanValues.add(new BeanValues("deviceType", user.getDeviceType()));
		requestBean.beanValues.add(new BeanValues("source", source));// 登入来源
		requestBean.beanValues.add(new BeanValues("openId", user.getOpenid()));
		requestBean.beanValues.add(new BeanValues("versionNo", versionNo));

		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("memberLogin.do?method=newMemberLogin");

		requestBean.user = user;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);

	}

	/**
	 * This is the same login request as the overload above, with two differences. source and
	 * openId are always sent empty here. The HTTP helper is built with the given timeout instead
	 * of the default one.
	 */
	public void newMemberLogin(User user, String versionNo, ObjectWebInterface webInterface, int flag,
			boolean isShowLogin, int timeout) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		requestBean.beanValues.add(new BeanValues("loginName", user.getName()));
		requestBean.beanValues.add(new BeanValues("password", user.getPassword()));
		requestBean.beanValues.add(new BeanValues("loginType", user.getOsVersion()));
		requestBean.beanValues.add(new BeanValues("deviceType", user.getDeviceType()));
		requestBean.beanValues.add(new BeanValues("source", ""));// 登入来源
		requestBean.beanValues.add(new BeanValues("openId", ""));
		requestBean.beanValues.add(new BeanValues("versionNo", versionNo));
		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("memberLogin.do?method=newMemberLogin");

		requestBean.user = user;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context, timeout);
		super.postDate(requestBean);

	}

	@Override
	public void oauthLoginToWeiXin(User user, String source, ObjectWebInterface webInterface, int flag,
			boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		// WeChat login sends only the open id, plus fixed loginType and deviceType values of "1".
		// No name or password is sent.
		requestBean.beanValues.add(new BeanValues("openId", user.getOpenid()));
		requestBean.beanValues.add(new BeanValues("source", source));// 登入来源
		requestBean.beanValues.add(new BeanValues("loginType", "1"));
		requestBean.beanValues.add(new BeanValues("deviceType", "1"));

		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("memberLogin.do?method=oauthLoginToWeiXin");

		requestBean.user = user;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);

	}

	@Override
	public void exitLogin(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		// Logout sends no parameters. The request carries only the path, the user and the callback
		// settings.
		requestBean.beanValues = new ArrayList<BeanValues>();

		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("memberLogin.do?method=loginout");

		requestBean.user = user;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);

	}

	@Override
	public void updataUser(User user, User tempuser, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		// Height and weight are concatenated with "" so that their text form is sent.
		requestBean.beanValues.add(new BeanValues("height", user.getHeight() + ""));
		requestBean.beanValues.add(new BeanValues("weight", user.getWeight() + ""));
		requestBean.beanValues.add(new BeanValues("bloodType", user.getBloodType()));
		requestBean.beanValues.add(new BeanValues("race", user.getRace()));
		requestBean.beanValues.add(new BeanValues("sex", user.getSex()));
		requestBean.beanValues.add(new BeanValues("birthDate", user.getBirthDate()));
		// qq and weixin are always sent empty from here, whatever the user holds.
		requestBean.beanValues.add(new BeanValues("qq", ""));
		requestBean.beanValues.add(new BeanValues("BIM", user.getBmi()));
		requestBean.beanValues.add(new BeanValues("weixin", ""));
		// The member is identified by getMemberId under "id" here, not under "memberId".
		requestBean.beanValues.add(new BeanValues("id", user.getMemberId()));
		requestBean.beanValues.add(new BeanValues("address", user.getAddress()));
		requestBean.beanValues.add(new BeanValues("domiciliaryAddress", user.getDomiciliaryAddress()));

		requestBean.beanValues.add(new BeanValues("name", user.getXm()));
		requestBean.beanValues.add(new BeanValues("mobile", user.getMobileTel()));
		requestBean.beanValues.add(new BeanValues("idno", user.getidno()));
		requestBean.beanValues.add(new BeanValues("credentialsType", user.getCardTypeCode()));
		requestBean.beanValues.add(new BeanValues("socialCardNo", user.getsocialCardNo()));
		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("member.do?method=updateMemberInfo");

		// The parameters above are read from user, but the request is handed over carrying
		// tempuser rather than user.
		requestBean.user = tempuser;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);

	}

	@Override
	public void register(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		// Registration sends the same loginName and password fields as login, together with the
		// profile fields and the invite code.
		requestBean.beanValues.add(new BeanValues("loginName", user.getName()));
		requestBean.beanValues.add(new BeanValues("password", user.getPassword()));
		requestBean.beanValues.add(new BeanValues("name", user.getXm()));
		requestBean.beanValues.add(new BeanValues("sex", user.getSex()));
		requestBean.beanValues.add(new BeanValues("birthDate", user.getBirthDate()));
		requestBean.beanValues.add(new BeanValues("mobile", user.getMobileTel()));
		requestBean.beanValues.add(new BeanValues("address", user.getAddress()));
		requestBean.beanValues.add(new BeanValues("idno", user.getidno()));
		requestBean.beanValues.add(new BeanValues("socialCardNo", user.getsocialCardNo()));
		requestBean.beanValues.add(new BeanValues("inviteCode", user.getInviteCode()));
		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("memberLogin.do?method=memberRegister");

		requestBean.user = user;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);
	}

	@Override
	public void forgetPwd(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		requestBean.beanValues.add(new BeanValues("loginName", user.getName()));
		// The new password comes from the same getPassword field used by login and register, but
		// it is sent under "new_password" rather than "password".
		requestBean.beanValues.add(new BeanValues("new_password", user.getPassword()));
		requestBean.beanValues.add(new BeanValues("name", user.getXm()));

		requestBean.beanValues.add(new BeanValues("sex", user.getSex()));

		requestBean.beanValues.add(new BeanValues("birthDate", user.getBirthDate()));

		requestBean.beanValues.add(new BeanValues("mobile", user.getMobileTel()));

		requestBean.beanValues.add(new BeanValues("address", user.getAddress()));
		requestBean.beanValues.add(new BeanValues("idno", user.getidno()));
		requestBean.beanValues.add(new BeanValues("socialCardNo", user.getsocialCardNo()));

		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("memberLogin.do?method=memberForgetPassword");

		requestBean.user = user;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);
	}

	@Override
	public void getPersonalInfo(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		// This request identifies the member by getId under "userId". The other member requests
		// send getMemberId under "memberId" instead.
		requestBean.beanValues.add(new BeanValues("userId", user.getId()));

		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("member.do?method=getMemberInfo");

		requestBean.user = user;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);
	}

	public void getMemberInfoById(User user, MemberFamily bean, ObjectWebInterface webInterface, int flag,
			boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		// The member looked up comes from the family entry, while the request still carries the
		// caller's own user.
		requestBean.beanValues.add(new BeanValues("id", bean.getFmMemberId()));// 填id参数

		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("member.do?method=getMemberInfoById");

		requestBean.user = user;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);
	}

	@Override
	public void addConditions(User user, ConditionsBean bean, ObjectWebInterface webInterface, int flag,
			boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		requestBean.beanValues.add(new BeanValues("symptomName", bean.getConditionName()));
		requestBean.beanValues.add(new BeanValues("symptomDesc", bean.getConditionDescribe()));
		// bean.getThisConditions() is dereferenced twice below, so it must not be null.
		// TextUtils.isEmpty treats null and "" alike, so both get the default code.
		requestBean.beanValues.add(new BeanValues("symptomDate", bean.getSymptomDate()));

		// fall back to a default symptom code when none is selected
		requestBean.beanValues.add(new BeanValues("symptomCode",
				TextUtils.isEmpty(bean.getThisConditions().getCodId()) ? "5259001" : bean.getThisConditions().getCodId()));
		// isExist is sent as the text form of getIsHave.
		requestBean.beanValues.add(new BeanValues("isExist", bean.getIsHave() + ""));
		requestBean.beanValues.add(new BeanValues("orgName", bean.getOrgName()));
		requestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("member.do?method=createMemberSymptomInfo");

		requestBean.user = user;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);
	}

	@Override
	public void addAllergie(User user, AllergieBean bean, ObjectWebInterface webInterface, int flag,
			boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		requestBean.beanValues.add(new BeanValues("allergyName", bean.getAllergieName()));
		requestBean.beanValues.add(new BeanValues("allergyDesc", bean.getAllergieDescribe()));
		requestBean.beanValues.add(new BeanValues("allergyDate", bean.getAllergyDate()));
		requestBean.beanValues.add(new BeanValues("isExist", bean.getIsHave() + ""));
		requestBean.beanValues.add(new BeanValues("orgName", bean.getOrgname()));
		// source and allergyCode are fixed at "0" by this method. Only name, description, date,
		// isExist and orgName come from the bean.
		requestBean.beanValues.add(new BeanValues("source", "0"));
		requestBean.beanValues.add(new BeanValues("allergyCode", "0"));
		requestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));

		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("member.do?method=createMemberAllergy");

		requestBean.user = user;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);
	}

	@Override
	public void addMemberTreatment(User user, TreatmentBean bean, ObjectWebInterface webInterface, int flag,
			boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		requestBean.beanValues.add(new BeanValues("treatmentName", bean.getOperationName()));
		requestBean.beanValues.add(new BeanValues("treatmentDesc", bean.getOperationDescribe()));
		// treatmentCode and treatmentType are fixed at "0". Only name, description, org and date
		// come from the bean.
		requestBean.beanValues.add(new BeanValues("treatmentCode", "0"));
		requestBean.beanValues.add(new BeanValues("treatmentType", "0"));
		requestBean.beanValues.add(new BeanValues("orgName", bean.getOrgName()));
		requestBean.beanValues.add(new BeanValues("treatmentDate", bean.getOperationDate()));

		requestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("member.do?method=createMemberTreatment");

		requestBean.user = user;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);
	}

	@Override
	public void addMemberMedRecord(User user, MedRecordBean bean, ObjectWebInterface webInterface, int flag,
			boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		requestBean.beanValues.add(new BeanValues("medName", bean.getMedRecordName()));
		requestBean.beanValues.add(new BeanValues("medDesc", bean.getMedRecordDescribe()));
		requestBean.beanValues.add(new BeanValues("takeTime", bean.getMedRecordDate()));
		// getDrugBean() is dereferenced here, so a medication record must carry a drug bean. Its
		// drug id is sent as medCode.
		requestBean.beanValues.add(new BeanValues("medCode", bean.getDrugBean().getDrugId()));
		requestBean.beanValues.add(new BeanValues("hasTake", bean.getIsHave() + ""));
		requestBean.beanValues.add(new BeanValues("orgName", bean.getOrgName()));
		requestBean.beanValues.add(new BeanValues("orgId", "0"));
		requestBean.beanValues.add(new BeanValues("orgName", ""));
		requestBean.beanValues.add(new BeanValues("doctorId", "0"));
		requestBean.beanValues.add(new BeanValues("doctorName", ""));
		requestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("member.do?method=createMemberMedRecord");

		requestBean.user = user;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);
	}

	@Override
	public void addLifeStyle(User user, LifeStyleBean bean, ObjectWebInterface webInterface, int flag,
			boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		requestBean.beanValues.add(new BeanValues("lsDesc", bean.getLsDesc()));
		// lsCode, lsFrequency, lsCount and lsUnits are fixed at "0". Only the description, type
		// and name come from the bean.
		requestBean.beanValues.add(new BeanValues("lsCode", "0"));
		requestBean.beanValues.add(new BeanValues("lsType", bean.getLsType() + ""));
		requestBean.beanValues.add(new BeanValues("lsFrequency", "0"));
		requestBean.beanValues.add(new BeanValues("lsCount", "0"));
		requestBean.beanValues.add(new BeanValues("lsUnits", "0"));
		requestBean.beanValues.add(new BeanValues("lsName", bean.getIsName()));
		requestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));

		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("member.do?method=createMemberLifeStyle");

		requestBean.user = user;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);
	}

	@Override
	public void queryConditions(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();

		// Only the member id is sent. The allergy, medication record, treatment and lifestyle
		// queries below follow the same shape and differ only in path.
		requestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("member.do?method=getMemberSymptomInfo");

		requestBean.user = user;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);
	}

	@Override
	public void queryMemberAllergy(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();

		requestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("member.do?method=getMemberAllergy");

		requestBean.user = user;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);
	}

	@Override
	public void queryMemberMedRecord(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();

		requestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("member.do?method=getMemberMedRecord");

		requestBean.user = user;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);
	}

	@Override
	public void queryMemberTreatment(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();

		requestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("member.do?method=getMemberTreatment");

		requestBean.user = user;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);
	}

	@Override
	public void queryLifeStyle(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();

		requestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("member.do?method=getMemberLifeStyle");

		requestBean.user = user;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);
	}

	@Override
	public void delConditions(User user, ConditionsBean bean, ObjectWebInterface webInterface, int flag,
			boolean isShowLogin, int index) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		// The server is told which symptom entry to delete by the bean's id alone.
		requestBean.beanValues.add(new BeanValues("id", bean.getId()));
		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("member.do?method=delMemberSymptomInfoById");

		requestBean.user = user;
		// index is kept only on the request bean and is not sent to the server. The record to
		// delete is identified by the bean's id alone.
		requestBean.index = index;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);
	}

	@Override
	public void delAllergy(User user, AllergieBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin,
			int index) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();

		requestBean.beanValues.add(new BeanValues("id", bean.getId()));
		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("member.do?method=delMemberAllergyById");

		requestBean.user = user;
		requestBean.index = index;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);
	}

	@Override
	public void delMemberTreatment(User user, TreatmentBean bean, ObjectWebInterface webInterface, int flag,
			boolean isShowLogin, int index) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();

		requestBean.beanValues.add(new BeanValues("id", bean.getId()));
		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("member.do?method=delMemberTreatmentById");

		requestBean.user = user;
		requestBean.index = index;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);
	}

}
