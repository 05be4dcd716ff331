/*
 * Builds one outgoing request per server endpoint and hands it to the inherited postDate; the
 * endpoint paths cover login, member health records, family members, doctors, scheduling,
 * payments, messages and uploads. The request methods share one pattern. Each creates its own
 * WebRequestBean and fills beanValues with key/value pairs, or File parts, taken from its
 * arguments, the User and domain beans. It then sets the path from getPath, getPayPath or
 * getPicPath, copies the caller's flag, isShowLogin and webInterface, and attaches the User, the
 * shared Context and an HTTP helper from Xutils_HttpUtils. The only state kept across calls is the
 * cached instance and the Context it was built with. No request method returns a value; the reply
 * is handled beyond this class through the objects placed on the bean.
 */
package com.sms.smsmemberappjklh.smsmemberapp.biz;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.api.BaseApi;
import com.sms.smsmemberappjklh.smsmemberapp.bean.AllergieBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Baby;
import com.sms.smsmemberappjklh.smsmemberapp.bean.BookServicesBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ConditionsBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Evaluation;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Goods;
import com.sms.smsmemberappjklh.smsmemberapp.bean.LifeStyleBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MedRecordBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.TreatmentBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.bean.VaccineBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.WXPayment;
import com.sms.smsmemberappjklh.smsmemberapp.bean.webBean.BeanValues;
import com.sms.smsmemberappjklh.smsmemberapp.bean.webBean.WebRequestBean;
import com.sms.smsmemberappjklh.smsmemberapp.utis.TestNetworkUtil;
import com.sms.smsmemberappjklh.smsmemberapp.xutils.Xutils_HttpUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserImpl extends BaseApi implements IUserBiz {

	/**
	 * Created lazily by getUserImpl and never reset in this class, so every caller in the process
	 * shares the same instance and the same stored Context.
	 */
	private static UserImpl userImpl;

	/**
	 * Assigned once by the constructor and then copied onto each request bean and passed to each
	 * getHttpUtils call. It is whatever Context the first caller of getUserImpl supplied.
	 */
	private Context context;

	/**
	 * Private so that instances come only from getUserImpl; the Context given here is the one
	 * every later request uses.
	 */
	private UserImpl(Context context) {
		this.context = context;
	}

	/**
	 * Returns the cached instance, creating it on the first call only. The context argument
	 * matters just that once: a later call with a different Context still gets the first instance
	 * and its first Context. Example: screen A calls first, screen B calls next with its own
	 * Context; requests from B are still built with A's Context.
	 */
	public static UserImpl getUserImpl(Context context) {
		// Null means no instance has been built yet; after this branch runs once the check is
		// false for the rest of the process.
		if (userImpl == null) {
			userImpl = new UserImpl(context);
		}
		return userImpl;
	}

	/**
	 * Login with name and password. The key/value list is built in a fixed order (loginName,
	 * password, loginType, deviceType, source, openId, versionNo) from the User plus the two
	 * caller strings. Unlike the overload below, source and openId come from the caller and the
	 * User, and the HTTP helper uses the one-argument getHttpUtils, so no custom timeout is
	 * applied here.
	 */
	@Override
	public void newMemberLogin(User user, String source, String versionNo, ObjectWebInterface webInterface, int flag,
			boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		// loginName and password are read straight from the User with no checks; a null User
		// throws NullPointerException here before any request is made.
		requestBean.beanValues.add(new BeanValues("loginName", user.getName()));
		requestBean.beanValues.add(new BeanValues("password", user.getPassword()));
		requestBean.beanValues.add(new BeanValues("loginType", user.getOsVersion()));
		requestBean.beanValues.add(new BeanValues("deviceType", user.getDeviceType()));
		requestBean.beanValues.add(new BeanValues("source", source));// 登入来源
		// openId comes from the User, so a login after a third-party binding can pass it through;
		// the timeout overload below sends an empty string in this slot instead.
		requestBean.beanValues.add(new BeanValues("openId", user.getOpenid()));
		requestBean.beanValues.add(new BeanValues("versionNo", versionNo));

		// flag and isShowLogin are not read here; they are copied onto the bean unchanged for the
		// code that handles the reply.
		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		// The callback object travels on the bean; this method never calls it itself.
		requestBean.webInterface = webInterface;
		// getPath is not overridden in this class, so this resolves to BaseApi's version and joins
		// its base with the relative endpoint.
		requestBean.path = getPath("memberLogin.do?method=newMemberLogin");

		// The User object itself is attached as well as its fields, so whatever handles the reply
		// can reach the same instance that supplied loginName and password.
		requestBean.user = user;
		requestBean.context = context;
		// One-argument overload, so no custom timeout is set; compare the timeout overload of
		// newMemberLogin and the two payment-list calls that pass a second argument.
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		// Dispatch goes through BaseApi; the bean must be fully filled before this line, because
		// nothing is added to it afterwards.
		super.postDate(requestBean);

	}

	/**
	 * Variant of newMemberLogin for callers that need a custom timeout and no third-party
	 * identity. The keys match the other overload, but source and openId are sent as empty
	 * strings, and the caller's timeout is passed to getHttpUtils. Example: timeout 30 gives
	 * getHttpUtils(context, 30), while the other overload calls getHttpUtils(context).
	 */
	public void newMemberLogin(User user, String versionNo, ObjectWebInterface webInterface, int flag,
			boolean isShowLogin, int timeout) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		requestBean.beanValues.add(new BeanValues("loginName", user.getName()));
		requestBean.beanValues.add(new BeanValues("password", user.getPassword()));
		requestBean.beanValues.add(new BeanValues("loginType", user.getOsVersion()));
		requestBean.beanValues.add(new BeanValues("deviceType", user.getDeviceType()));
		// Empty rather than omitted, so the server still receives a source key, just with no text.
		requestBean.beanValues.add(new BeanValues("source", ""));// 登入来源
		// openId is likewise sent blank here even if the User holds one.
		requestBean.beanValues.add(new BeanValues("openId", ""));
		requestBean.beanValues.add(new BeanValues("versionNo", versionNo));
		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("memberLogin.do?method=newMemberLogin");

		requestBean.user = user;
		requestBean.context = context;
		// The only place in the login path where the caller chooses the timeout; the value is
		// passed through unchanged.
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context, timeout);
		super.postDate(requestBean);

	}

	/**
	 * Third-party login keyed by openId instead of name and password. loginType and deviceType are
	 * fixed to "1" whatever the User holds, and only openId is read from the User, so the User
	 * needs no name or password for this call.
	 */
	@Override
	public void oauthLoginToWeiXin(User user, String source, ObjectWebInterface webInterface, int flag,
			boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		requestBean.beanValues.add(new BeanValues("openId", user.getOpenid()));
		requestBean.beanValues.add(new BeanValues("source", source));// 登入来源
		// Constant value; the User's own login type getter is not consulted for this endpoint.
		requestBean.beanValues.add(new BeanValues("loginType", "1"));
		requestBean.beanValues.add(new BeanValues("deviceType", "1"));

		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		// The callback rides on the bean exactly as in the password login, so one reply handler
		// can tell the two logins apart only by flag.
		requestBean.webInterface = webInterface;
		requestBean.path = getPath("memberLogin.do?method=oauthLoginToWeiXin");

		requestBean.user = user;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);

	}

	/**
	 * Logout request with an empty parameter list: no member id, token or name is added here, so
	 * anything identifying the session has to come from the User on the bean or from BaseApi.
	 */
	@Override
	public void exitLogin(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		// The list is still created, though empty, so beanValues is never null when it reaches
		// postDate.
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

	/**
	 * Profile update where the parameters come from user but the bean's user field is tempuser.
	 * Height and weight are turned into strings by concatenation; qq and weixin are always sent as
	 * empty strings; name and id come from getXm and getMemberId. Callers pass the edited profile
	 * as user and whichever User should ride on the bean as tempuser.
	 */
	@Override
	public void updataUser(User user, User tempuser, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		// Concatenation with an empty string yields the value's string form; a null reference
		// would become the text "null", not an empty value.
		requestBean.beanValues.add(new BeanValues("height", user.getHeight() + ""));
		requestBean.beanValues.add(new BeanValues("weight", user.getWeight() + ""));
		requestBean.beanValues.add(new BeanValues("bloodType", user.getBloodType()));
		requestBean.beanValues.add(new BeanValues("race", user.getRace()));
		requestBean.beanValues.add(new BeanValues("sex", user.getSex()));
		requestBean.beanValues.add(new BeanValues("birthDate", user.getBirthDate()));
		// Fixed empty string, so these two keys are always present but carry nothing the user
		// typed.
		requestBean.beanValues.add(new BeanValues("qq", ""));
		requestBean.beanValues.add(new BeanValues("BIM", user.getBmi()));
		requestBean.beanValues.add(new BeanValues("weixin", ""));
		// The id key carries the member id, not getId; getPersonalInfo below sends getId under
		// userId instead.
		requestBean.beanValues.add(new BeanValues("id", user.getMemberId()));
		requestBean.beanValues.add(new BeanValues("address", user.getAddress()));
		requestBean.beanValues.add(new BeanValues("domiciliaryAddress", user.getDomiciliaryAddress()));

		// getXm supplies the display name; getName is the login name used by newMemberLogin, so
		// the two must not be swapped.
		requestBean.beanValues.add(new BeanValues("name", user.getXm()));
		requestBean.beanValues.add(new BeanValues("mobile", user.getMobileTel()));
		requestBean.beanValues.add(new BeanValues("idno", user.getidno()));
		requestBean.beanValues.add(new BeanValues("credentialsType", user.getCardTypeCode()));
		requestBean.beanValues.add(new BeanValues("socialCardNo", user.getsocialCardNo()));
		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("member.do?method=updateMemberInfo");

		// tempuser, not user, is attached here; the reply handler sees that object even though the
		// parameters were read from user.
		requestBean.user = tempuser;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);

	}

	/**
	 * Account registration built from ten User fields, ending with inviteCode. Each getter value
	 * is passed as-is; nothing here checks for empty name, password or mobile, so validation must
	 * happen before the call or on the server.
	 */
	@Override
	public void register(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		requestBean.beanValues.add(new BeanValues("loginName", user.getName()));
		requestBean.beanValues.add(new BeanValues("password", user.getPassword()));
		requestBean.beanValues.add(new BeanValues("name", user.getXm()));
		requestBean.beanValues.add(new BeanValues("sex", user.getSex()));
		requestBean.beanValues.add(new BeanValues("birthDate", user.getBirthDate()));
		requestBean.beanValues.add(new BeanValues("mobile", user.getMobileTel()));
		requestBean.beanValues.add(new BeanValues("address", user.getAddress()));
		requestBean.beanValues.add(new BeanValues("idno", user.getidno()));
		requestBean.beanValues.add(new BeanValues("socialCardNo", user.getsocialCardNo()));
		// Invitation code from the User; a null here is passed into BeanValues unchanged.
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

	/**
	 * Password reset that also sends identity fields such as name, sex, birthDate, mobile,
	 * address, idno and socialCardNo from the User. The new password is read with getPassword and
	 * sent under the key new_password, so the caller must place the new password into the User
	 * before calling.
	 */
	@Override
	public void forgetPwd(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		requestBean.beanValues.add(new BeanValues("loginName", user.getName()));
		// Same getter the login uses, but a different key; the server distinguishes reset from
		// login by key and path, not by value.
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

	/**
	 * Fetches the member profile. The key is userId and its value is user.getId(), which is
	 * distinct from getMemberId used by most record calls; mixing the two ids would query a
	 * different record or none.
	 */
	@Override
	public void getPersonalInfo(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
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

	/**
	 * Looks up another member's profile by the family entry's fmMemberId, sent under the plain key
	 * id. Only that one field of the MemberFamily is read, so a bean holding just fmMemberId is
	 * enough.
	 */
	public void getMemberInfoById(User user, MemberFamily bean, ObjectWebInterface webInterface, int flag,
			boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		// fmMemberId, not the family entry's own getId; delMemberFamily uses getId for the
		// relation row instead.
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

	/**
	 * Creates a symptom record for the user's member id from the ConditionsBean. getThisConditions
	 * must return a non-null object, because getCodId is called on it twice; a null there throws
	 * NullPointerException before the request is built.
	 */
	@Override
	public void addConditions(User user, ConditionsBean bean, ObjectWebInterface webInterface, int flag,
			boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		requestBean.beanValues.add(new BeanValues("symptomName", bean.getConditionName()));
		requestBean.beanValues.add(new BeanValues("symptomDesc", bean.getConditionDescribe()));
		requestBean.beanValues.add(new BeanValues("symptomDate", bean.getSymptomDate()));

		// fall back to a default symptom code when none is selected
		requestBean.beanValues.add(new BeanValues("symptomCode",
				TextUtils.isEmpty(bean.getThisConditions().getCodId()) ? "5259001" : bean.getThisConditions().getCodId()));
		// The isExist flag is sent as the string form of getIsHave, produced by concatenation with
		// an empty string.
		requestBean.beanValues.add(new BeanValues("isExist", bean.getIsHave() + ""));
		requestBean.beanValues.add(new BeanValues("orgName", bean.getOrgName()));
		// The owner comes from the User, not from the ConditionsBean, so one bean can be saved
		// against whichever member is logged in.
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

	/**
	 * Creates an allergy record. source and allergyCode are fixed to "0" while name, description,
	 * date, existence flag and organisation come from the AllergieBean; memberId comes from the
	 * User.
	 */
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
		// Constant "0" for every allergy created here; the bean offers no source value to send.
		requestBean.beanValues.add(new BeanValues("source", "0"));
		requestBean.beanValues.add(new BeanValues("allergyCode", "0"));
		requestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));

		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("member.do?method=createMemberAllergy");

		// Bean setup after the path mirrors every other call; only beanValues and path differ
		// between endpoints.
		requestBean.user = user;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);
	}

	/**
	 * Creates a treatment record. The bean's operation name, description and date fill the
	 * treatment keys; treatmentCode and treatmentType are always "0".
	 */
	@Override
	public void addMemberTreatment(User user, TreatmentBean bean, ObjectWebInterface webInterface, int flag,
			boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		requestBean.beanValues.add(new BeanValues("treatmentName", bean.getOperationName()));
		requestBean.beanValues.add(new BeanValues("treatmentDesc", bean.getOperationDescribe()));
		// Both codes are constants, so the server cannot learn a code from this client for new
		// treatments.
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

	/**
	 * Creates a medication record. medName, medDesc and takeTime come from the MedRecordBean,
	 * medCode from the nested drug bean, hasTake from getIsHave; orgId, doctorId are "0" and
	 * doctorName is empty.
	 */
	@Override
	public void addMemberMedRecord(User user, MedRecordBean bean, ObjectWebInterface webInterface, int flag,
			boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		requestBean.beanValues.add(new BeanValues("medName", bean.getMedRecordName()));
		requestBean.beanValues.add(new BeanValues("medDesc", bean.getMedRecordDescribe()));
		requestBean.beanValues.add(new BeanValues("takeTime", bean.getMedRecordDate()));
		// getDrugBean must be non-null or this line throws NullPointerException;
		// updataMemberMedRecord sends "0" for medCode instead of reading a drug bean.
		requestBean.beanValues.add(new BeanValues("medCode", bean.getDrugBean().getDrugId()));
		requestBean.beanValues.add(new BeanValues("hasTake", bean.getIsHave() + ""));
		requestBean.beanValues.add(new BeanValues("orgName", bean.getOrgName()));
		requestBean.beanValues.add(new BeanValues("orgId", "0"));
		requestBean.beanValues.add(new BeanValues("orgName", bean.getOrgName()));
		// Constant doctor fields: records made from the app carry no prescribing doctor.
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

	/**
	 * Creates a lifestyle record. Only lsDesc, lsType and lsName come from the bean; lsCode,
	 * lsFrequency, lsCount and lsUnits are fixed to "0".
	 */
	@Override
	public void addLifeStyle(User user, LifeStyleBean bean, ObjectWebInterface webInterface, int flag,
			boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		requestBean.beanValues.add(new BeanValues("lsDesc", bean.getLsDesc()));
		requestBean.beanValues.add(new BeanValues("lsCode", "0"));
		// lsType is concatenated to a string; a numeric type 2 would be sent as "2".
		requestBean.beanValues.add(new BeanValues("lsType", bean.getLsType() + ""));
		requestBean.beanValues.add(new BeanValues("lsFrequency", "0"));
		requestBean.beanValues.add(new BeanValues("lsCount", "0"));
		requestBean.beanValues.add(new BeanValues("lsUnits", "0"));
		// lsName is read from getIsName on the bean; that getter is the only source for this key.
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

	/**
	 * Lists symptom records for the user's member id; the one parameter means the server decides
	 * paging and order.
	 */
	@Override
	public void queryConditions(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();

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

	/**
	 * Lists allergy records for the same member id; same shape as queryConditions with a different
	 * path.
	 */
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

	/**
	 * Lists medication records; the member id is the only filter.
	 */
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

	/**
	 * Lists treatment records; the member id is the only filter.
	 */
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

	/**
	 * Lists lifestyle records for the member id.
	 */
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

	/**
	 * Deletes one symptom record by the bean's id. The index argument is not sent to the server;
	 * it is stored on the bean so the reply handler can tell which list position the deleted row
	 * occupied.
	 */
	@Override
	public void delConditions(User user, ConditionsBean bean, ObjectWebInterface webInterface, int flag,
			boolean isShowLogin, int index) {
		WebRequestBean requestBean = new WebRequestBean();
		requestBean.beanValues = new ArrayList<BeanValues>();
		requestBean.beanValues.add(new BeanValues("id", bean.getId()));
		requestBean.flag = flag;
		requestBean.isShowLogin = isShowLogin;

		requestBean.webInterface = webInterface;
		requestBean.path = getPath("member.do?method=delMemberSymptomInfoById");

		requestBean.user = user;
		// index travels on the request bean, not in beanValues.
		requestBean.index = index;
		requestBean.context = context;
		requestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(requestBean);
	}

	/**
	 * Deletes one allergy by id and carries the list index on the bean, like delConditions.
	 */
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

	/**
	 * Deletes one treatment by id; index is carried on the bean for the reply side.
	 */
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

	/**
	 * Deletes one medication record by id; index rides on the bean like the other delete calls.
	 */
	@Override
	public void delMemberMedRecord(User user, MedRecordBean bean,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin,int index) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("id", bean.getId()));
		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		webBean.path = getPath("member.do?method=delMemberMedRecordById");
		webBean.user = user;
		webBean.index = index;
		webBean.context = context;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);
	}

	/**
	 * Deletes a lifestyle record by id. This variant takes no index, so nothing beyond flag tells
	 * the reply side which row was removed.
	 */
	@Override
	public void delLifeStyle(User user, LifeStyleBean bean,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("id", bean.getId()));
		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		webBean.path = getPath("member.do?method=delMemberLifeStyleById");
		webBean.user = user;
		webBean.context = context;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);
	}

	/**
	 * Updates a symptom record by id. symptomCode is always sent as the fixed value 5259001 here,
	 * even when the bean carries its own code, whereas addConditions uses the bean's code when one
	 * is present. No date or organisation is sent, so those fields are not part of this update
	 * request.
	 */
	@Override
	public void updataConditions(User user, ConditionsBean bean,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin,int index) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues
				.add(new BeanValues("symptomName", bean.getConditionName()));
		webBean.beanValues.add(new BeanValues("symptomDesc", bean
				.getConditionDescribe()));
		// Constant symptom code; the bean's getThisConditions is not read in this method.
		webBean.beanValues.add(new BeanValues("symptomCode", "5259001"));
		webBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
		webBean.beanValues.add(new BeanValues("isExist", bean.getIsHave() + ""));
		webBean.beanValues.add(new BeanValues("id", bean.getId()));
		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		webBean.path = getPath("member.do?method=updateMemberSymptomInfo");
		webBean.user = user;
		webBean.context = context;
		// The index is kept on the bean for the reply handler, as in the delete calls.
		webBean.index = index;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);
	}

	/**
	 * Updates an allergy by id with name, description, existence flag and member id; allergyCode
	 * is fixed to "0", and no date or organisation is sent.
	 */
	@Override
	public void updataAllergy(User user, AllergieBean bean,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin,int index) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("allergyName", bean
				.getAllergieName()));
		webBean.beanValues.add(new BeanValues("allergyDesc", bean
				.getAllergieDescribe()));
		webBean.beanValues
				.add(new BeanValues("isExist", bean.getIsHave() + ""));
		webBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
		// Same constant as addAllergie, so created and updated allergies carry the same code
		// value.
		webBean.beanValues.add(new BeanValues("allergyCode", "0"));
		webBean.beanValues.add(new BeanValues("id", bean.getId()));
		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		webBean.path = getPath("member.do?method=updateMemberAllergy");
		webBean.user = user;
		webBean.context = context;
		webBean.index = index;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);
	}

	/**
	 * Updates a treatment by id. Name, description and date come from the bean, both codes are
	 * "0", and orgName is not included, unlike addMemberTreatment.
	 */
	@Override
	public void updataMemberTreatment(User user, TreatmentBean bean,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin,int index) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("treatmentName", bean
				.getOperationName()));
		webBean.beanValues.add(new BeanValues("treatmentDesc", bean
				.getOperationDescribe()));
		webBean.beanValues.add(new BeanValues("treatmentCode", "0"));
		webBean.beanValues.add(new BeanValues("treatmentType", "0"));
		webBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
		webBean.beanValues.add(new BeanValues("treatmentDate", bean
				.getOperationDate()));
		webBean.beanValues.add(new BeanValues("id", bean.getId()));
		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		webBean.path = getPath("member.do?method=updateMemberTreatment");
		webBean.user = user;
		webBean.context = context;
		webBean.index = index;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);
	}

	/**
	 * Updates a medication record by id. Unlike addMemberMedRecord, medCode is "0", orgName is an
	 * empty string and no takeTime is sent; only name, description and hasTake come from the bean.
	 */
	@Override
	public void updataMemberMedRecord(User user, MedRecordBean bean,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin,int index) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("medName", bean
				.getMedRecordName()));
		webBean.beanValues.add(new BeanValues("medDesc", bean
				.getMedRecordDescribe()));
		// Constant code rather than the nested drug bean's id, so getDrugBean may be null here
		// without harm.
		webBean.beanValues.add(new BeanValues("medCode", "0"));
		webBean.beanValues.add(new BeanValues("hasTake", bean.getIsHave() + ""));
		webBean.beanValues.add(new BeanValues("orgId", "0"));
		webBean.beanValues.add(new BeanValues("orgName", ""));
		webBean.beanValues.add(new BeanValues("doctorId", "0"));
		webBean.beanValues.add(new BeanValues("doctorName", ""));
		webBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
		webBean.beanValues.add(new BeanValues("id", bean.getId()));
		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		webBean.path = getPath("member.do?method=updateMemberMedRecord");
		webBean.user = user;
		webBean.context = context;
		webBean.index = index;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);
	}

	/**
	 * Updates a lifestyle record. The id is added first, then the same keys and constants as
	 * addLifeStyle, so the two requests differ only by id and path.
	 */
	@Override
	public void updataLifeStyle(User user, LifeStyleBean bean,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("id", bean.getId()));
		webBean.beanValues.add(new BeanValues("lsDesc", bean.getLsDesc()));
		webBean.beanValues.add(new BeanValues("lsCode", "0"));
		webBean.beanValues.add(new BeanValues("lsType", bean.getLsType() + ""));
		webBean.beanValues.add(new BeanValues("lsFrequency", "0"));
		webBean.beanValues.add(new BeanValues("lsCount", "0"));
		webBean.beanValues.add(new BeanValues("lsUnits", "0"));
		webBean.beanValues.add(new BeanValues("lsName", bean.getIsName()));
		webBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		webBean.path = getPath("member.do?method=updateMemberLifeStyle");
		webBean.user = user;
		webBean.context = context;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);
	}

	/**
	 * Creates a vaccination record with name, description, date and organisation from the
	 * VaccineBean; vaccineCode is fixed to "0" and the owner comes from the User.
	 */
	@Override
	public void addVaccine(User user, VaccineBean bean,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("vaccineName", bean
				.getVaccineName()));
		webBean.beanValues.add(new BeanValues("vaccineDesc", bean
				.getVaccineDesc()));
		webBean.beanValues.add(new BeanValues("vaccineDate", bean
				.getVaccineDate()));
		webBean.beanValues.add(new BeanValues("orgName", bean.getOrgName()));
		webBean.beanValues.add(new BeanValues("vaccineCode", "0"));
		webBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		// Vaccination calls use a different controller segment from the other health records, but
		// the same getPath helper.
		webBean.path = getPath("vaccinations.do?method=createMemberVaccine");
		webBean.user = user;
		webBean.context = context;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);

	}

	/**
	 * Lists vaccinations for the user's member id.
	 */
	@Override
	public void queryVaccine(User user, ObjectWebInterface webInterface,
			int flag, boolean isShowLogin) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		webBean.path = getPath("vaccinations.do?method=queryMemberVaccine");
		webBean.user = user;
		webBean.context = context;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);
	}

	/**
	 * Deletes a vaccination by id.
	 */
	@Override
	public void delVaccine(User user, VaccineBean bean,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin,int index) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("id", bean.getId()));
		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		webBean.path = getPath("vaccinations.do?method=delMemberVaccine");
		webBean.user = user;
		webBean.context = context;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);
	}

	/**
	 * Updates a vaccination by id. Name, description and date come from the bean, code is "0", and
	 * orgName is not part of the update.
	 */
	@Override
	public void updataVaccine(User user, VaccineBean bean,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin,int index) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("id", bean.getId()));
		webBean.beanValues.add(new BeanValues("vaccineName", bean
				.getVaccineName()));
		webBean.beanValues.add(new BeanValues("vaccineDesc", bean
				.getVaccineDesc()));
		webBean.beanValues.add(new BeanValues("vaccineDate", bean
				.getVaccineDate()));
		webBean.beanValues.add(new BeanValues("vaccineCode", "0"));
		webBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		webBean.path = getPath("vaccinations.do?method=updateMemberVaccine");
		webBean.user = user;
		webBean.context = context;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);
	}

	/**
	 * Pages through the member's family list. The int page values are turned into strings by
	 * concatenation: pageSize 10 and pageNum 2 become "10" and "2".
	 */
	@Override
	public void queryMemberFamily(User user, int pageSize, int pageNum,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
		webBean.beanValues.add(new BeanValues("pageSize", pageSize + ""));
		webBean.beanValues.add(new BeanValues("pageNum", pageNum + ""));
		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		webBean.path = getPath("family.do?method=queryMemberFamily");
		webBean.user = user;
		webBean.context = context;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);
	}

	/**
	 * Adds a family relation. memberId identifies the owner; the rest comes from the MemberFamily,
	 * including fmMemberId for an existing member account and card type and number.
	 */
	@Override
	public void addMemberFamily(User user, MemberFamily family,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));

		webBean.beanValues.add(new BeanValues("fmName", family.getName()));
		webBean.beanValues.add(new BeanValues("fmRelationship", family
				.getRelation()));
		webBean.beanValues.add(new BeanValues("sex", family.getSex()));
		webBean.beanValues
				.add(new BeanValues("birthDate", family.getBirthDate()));
		webBean.beanValues.add(new BeanValues("mobile", family.getMobile()));
		// source is concatenated to a string, so a numeric source of 1 is sent as "1".
		webBean.beanValues
				.add(new BeanValues("source", family.getSource() + ""));
		webBean.beanValues
				.add(new BeanValues("fmMemberId", family.getFmMemberId()));
		webBean.beanValues.add(new BeanValues("cardType", family
				.getCardTypeCode()));
		webBean.beanValues.add(new BeanValues("cardNo", family.getCardno()));

		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		webBean.path = getPath("family.do?method=addMemberFamily");
		webBean.user = user;
		webBean.context = context;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);
	}

	/**
	 * Removes a family relation by the entry's getId, which identifies the relation row rather
	 * than the relative's member account (fmMemberId).
	 */
	@Override
	public void delMemberFamily(User user, MemberFamily family,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("id", family.getId()));
		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		webBean.path = getPath("family.do?method=delMemberFamily");
		webBean.user = user;
		webBean.context = context;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);
	}

	/**
	 * Real-name style profile update where all values except sex come from explicit arguments
	 * rather than the User. picture is optional: an empty or null string leaves the key out
	 * entirely, so the server sees no picture field at all.
	 */
	@Override
	public void updateMemberCA(User user, String cardno, String socialno,
			String memberId, String name, String picture, String mobile,
			String credentialsType, String address,
			String domiciliaryAddress, ObjectWebInterface webInterface,
			int flag, boolean isShowLogin) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("memberId", memberId));
		webBean.beanValues.add(new BeanValues("cardno", cardno));
		webBean.beanValues.add(new BeanValues("socialno", socialno));
		webBean.beanValues.add(new BeanValues("name", name));
		webBean.beanValues.add(new BeanValues("mobile", mobile));
		webBean.beanValues.add(new BeanValues("credentialsType",
				credentialsType));
		// sex is the one value taken from the User, so the caller's User must already hold it.
		webBean.beanValues.add(new BeanValues("sex", user.getSex()));
		webBean.beanValues.add(new BeanValues("address", address));
		webBean.beanValues.add(new BeanValues("domiciliaryAddress",
				domiciliaryAddress));
		// TextUtils.isEmpty is true for null and for "", so both skip the picture key; a single
		// space would be sent.
		if (!TextUtils.isEmpty(picture)) {
			webBean.beanValues.add(new BeanValues("picture", picture));
		}

		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		webBean.path = getPath("member.do?method=updateMemberCA");
		webBean.user = user;
		webBean.context = context;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);

	}

	/**
	 * Newer variant of updateMemberCA: adds smsCode and imageCode for verification and drops the
	 * two address keys. Picture is again added only when non-empty.
	 */
	@Override
	public void updateMemberCANew(User user, String cardno, String socialno,
			String memberId, String name, String picture, String mobile,
			String credentialsType, String smsCode, String imageCode,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("memberId", memberId));
		webBean.beanValues.add(new BeanValues("cardno", cardno));
		webBean.beanValues.add(new BeanValues("socialno", socialno));
		webBean.beanValues.add(new BeanValues("name", name));
		webBean.beanValues.add(new BeanValues("mobile", mobile));
		webBean.beanValues.add(new BeanValues("credentialsType",
				credentialsType));
		webBean.beanValues.add(new BeanValues("sex", user.getSex()));
		webBean.beanValues.add(new BeanValues("smsCode", smsCode));
		webBean.beanValues.add(new BeanValues("imageCode", imageCode));
		// Same optional-picture rule as updateMemberCA: null or "" means no picture key.
		if (!TextUtils.isEmpty(picture)) {
			webBean.beanValues.add(new BeanValues("picture", picture));
		}
		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		webBean.path = getPath("member.do?method=updateMemberCANew");
		webBean.user = user;
		webBean.context = context;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);
	}

	/**
	 * Sends the head picture as a String value under memberPic, not as a File part, so the caller
	 * must already have it in whatever text form the endpoint accepts.
	 */
	@Override
	public void uploadHeadPic(User user, String id, String memberPic,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("id", id));
		webBean.beanValues.add(new BeanValues("memberPic", memberPic));
		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		webBean.path = getPath("member.do?method=uploadMemberHeadPic");
		webBean.user = user;
		webBean.context = context;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);
	}

	/**
	 * Pages through the member's doctor team. The caller's pageNo is sent under pageNum, so pageNo
	 * 1 and pageSize 20 become pageNum "1" and pageSize "20".
	 */
	@Override
	public void searchMyDoctorTeam(User user, String memberId, int pageNo,
			int pageSize, ObjectWebInterface webInterface, int flag,
			boolean isShowLogin) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("memberId", memberId));
		webBean.beanValues.add(new BeanValues("pageSize", pageSize + ""));
		// The key name differs from the parameter name; keep pageNum if renaming the argument.
		webBean.beanValues.add(new BeanValues("pageNum", pageNo + ""));
		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		webBean.path = getPath("doctorTeam.do?method=showMyDoctorTeam");
		webBean.user = user;
		webBean.context = context;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);
	}

	/**
	 * Asks for recommended doctors for the given member id; memberId comes from the argument, not
	 * the User.
	 */
	@Override
	public void searchRecommendDoctor(User user, String memberId,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("memberId", memberId));
		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		webBean.path = getPath("doctorTeam.do?method=recommendDoctor");
		webBean.user = user;
		webBean.context = context;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);

	}

	/**
	 * Adds a doctor to the member's team using explicit member and doctor ids.
	 */
	@Override
	public void addRecommendDoctor(User user, String memberId,
			String doctorId, ObjectWebInterface webInterface, int flag,
			boolean isShowLogin) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("memberId", memberId));
		webBean.beanValues.add(new BeanValues("doctorId", doctorId));
		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		webBean.path = getPath("doctorTeam.do?method=addMyDoctorTeam");
		webBean.user = user;
		webBean.context = context;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);
	}

	/**
	 * Removes a team entry by its own id, not by doctor id.
	 */
	@Override
	public void delMyDoctorTeam(User user, String id,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("id", id));
		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		webBean.path = getPath("doctorTeam.do?method=delMyDoctorTeam");
		webBean.user = user;
		webBean.context = context;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);
	}

	/**
	 * Doctor search with eight text filters, paging and orgId. Each filter is sent as given,
	 * including null or empty values, so the server sees every key on every search. Example:
	 * pageSize 10 and pageNum 3 are sent as "10" and "3".
	 */
	@Override
	public void queryDoctor(User user, String name, String availablity,
			String specialty, String gender, String language,
			String ratingScore, String yearsInPractice, String degrees,
			int pageSize, int pageNum, String orgId,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin) {

		// Order of addition follows the parameter list; nothing here skips blank filters.
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("name", name));
		webBean.beanValues.add(new BeanValues("availablity", availablity));
		webBean.beanValues.add(new BeanValues("specialty", specialty));
		webBean.beanValues.add(new BeanValues("gender", gender));
		webBean.beanValues.add(new BeanValues("language", language));
		webBean.beanValues.add(new BeanValues("ratingScore", ratingScore));
		webBean.beanValues.add(new BeanValues("yearsInPractice",
				yearsInPractice));
		webBean.beanValues.add(new BeanValues("degrees", degrees));
		webBean.beanValues.add(new BeanValues("pageSize", pageSize + ""));
		webBean.beanValues.add(new BeanValues("pageNum", pageNum + ""));
		webBean.beanValues.add(new BeanValues("orgId", orgId));
		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		webBean.path = getPath("doctorTeam.do?method=queryDoctor");
		webBean.user = user;
		webBean.context = context;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);

	}

	
	//查询好大夫文章信息
	@Override
	public void queryDoctorVoice(User user,String keyword,int pageSize,int pageNum,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
		// Searches doctor articles by keyword with paging. super.getPath is the same method
		// getPath reaches elsewhere, since this class does not override it.
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("keyword", keyword));//关键字
		// Prefix concatenation gives the same string as the suffix form used elsewhere: 20 becomes
		// "20".
		webRequestBean.beanValues.add(new BeanValues("pageSize", ""+pageSize));//每页显示条数
		webRequestBean.beanValues.add(new BeanValues("pageNum", ""+pageNum));//页数
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("doctorTeam.do?method=queryDoctorVoice");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	}
	
	//查询好大夫详细信息
	@Override
	public void showDoctorDesc(User user,String doctorId,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
		// Fetches one doctor's detail by doctorId alone.
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("doctorId", doctorId));//大夫id
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("doctorTeam.do?method=showDoctorDesc");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	}
	
	
	//查询好大夫分配信息
	@Override
	public void getPoolAllocation(User user,String memberId,String doctorId,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
		// Reads the allocation record linking a member and a doctor; both ids come from arguments.
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("memberId", memberId));//会员id
		webRequestBean.beanValues.add(new BeanValues("doctorId", doctorId));//医生id
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("poolAllocation.do?method=getPoolAllocation");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	}
	
	//分配好大夫
		@Override
		public void updatePoolAllocation(User user,String id,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
			// Updates an allocation by its own id; no member or doctor id is sent, so the caller
			// must first obtain that id, for example from getPoolAllocation.
			WebRequestBean webRequestBean = new WebRequestBean();
			webRequestBean.beanValues = new ArrayList<BeanValues>();
			webRequestBean.beanValues.add(new BeanValues("id", id));//id
			webRequestBean.flag =flag;
			webRequestBean.isShowLogin = isShowLogin;
			webRequestBean.webInterface = webInterface;
			webRequestBean.path = super.getPath("poolAllocation.do?method=updatePoolAllocation");
			webRequestBean.user =user;
			webRequestBean.context = context;
			webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
			super.postDate(webRequestBean);
		}
	
	//获取大夫预约记录
	@Override
	public void getSchedulingTimeTable(User user,String doctorId,String workDate,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
		// Fetches a doctor's bookable time slots for one workDate string, sent unparsed.
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("doctorId", doctorId));//大夫id
		webRequestBean.beanValues.add(new BeanValues("workDate", workDate));//工作日期
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("workTable.do?method=getSchedulingTimeTable");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	}
	
	//获取预约须知
	@Override
	public void queryScheduleServiceNotice(User user,String codeId,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
		// Fetches booking notes for a service code id.
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("codeId", codeId));//编码id
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("schService.do?method=queryScheduleServiceNotice");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	}
	
	//获取大夫工作信息时间表
	@Override
	public void getDoctorWorkTable(User user,String doctorId,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
		// Fetches a doctor's whole work table; unlike getSchedulingTimeTable no date narrows it.
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("doctorId", doctorId));//大夫id
		
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("workTable.do?method=getDoctorWorkTable");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	}

	//创建会员预约
		@Override
		public void createMemberScheduling(User user,String memberUserId,String memberUserName,String msoContent,List<File> files,String msoMemberId,String msoMemberName,String smsDoctorId,String serviceProvideDoctorId,String feeItemId,String familyMemberId,String scheduleDate,String scheduleStartTime,String scheduleEndTime,String provideOrgId,String doctorScheduleTimeId,String doctorWorkTableId,String departmentId,String mobile,String schedulingDesc,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
			// Creates a booking together with a message and attached photos. Seventeen text values
			// are added, and the files are inserted as numbered parts between msoContent and
			// msoMemberName. files must not be null, since size() is called on it; an empty list
			// adds no photo parts.
			WebRequestBean webRequestBean = new WebRequestBean();
			webRequestBean.beanValues = new ArrayList<BeanValues>();
			webRequestBean.beanValues.add(new BeanValues("serviceProvideDoctorId", serviceProvideDoctorId));//服务提供大夫id

			webRequestBean.beanValues.add(new BeanValues("feeItemId", feeItemId));//大夫收费id
			
			webRequestBean.beanValues.add(new BeanValues("memberUserId", memberUserId));//会员注册id
			
			webRequestBean.beanValues.add(new BeanValues("familyMemberId", familyMemberId));//家庭成员id
			
			webRequestBean.beanValues.add(new BeanValues("scheduleDate", scheduleDate));//预约日期
			
			webRequestBean.beanValues.add(new BeanValues("scheduleStartTime", scheduleStartTime));//预约开始时间
			
			webRequestBean.beanValues.add(new BeanValues("scheduleEndTime", scheduleEndTime));//预约结束时间
			
			webRequestBean.beanValues.add(new BeanValues("provideOrgId", provideOrgId));//机构id
			
			webRequestBean.beanValues.add(new BeanValues("doctorScheduleTimeId", doctorScheduleTimeId));//大夫预约日期id
			
			webRequestBean.beanValues.add(new BeanValues("doctorWorkTableId", doctorWorkTableId));//大夫工作时间id
			
			webRequestBean.beanValues.add(new BeanValues("schedulingDesc", schedulingDesc));//预约描述
			
			webRequestBean.beanValues.add(new BeanValues("mobile", mobile));//手机
			
			webRequestBean.beanValues.add(new BeanValues("departmentId", departmentId));//科室id
			
			webRequestBean.beanValues.add(new BeanValues("msoMemberId", msoMemberId));//msoMemberId id
			webRequestBean.beanValues.add(new BeanValues("memberUserName", memberUserName));//居民名字
			webRequestBean.beanValues.add(new BeanValues("msoContent", msoContent));//留言描述
			// Numbering starts at 1: three files become msoPic_1, msoPic_2 and msoPic_3, the same
			// scheme uploadMsoFile uses.
			for(int i=0;i<files.size();i++){
				webRequestBean.beanValues.add(new BeanValues("msoPic_"+(i+1), files.get(i)));//照片
			}
			webRequestBean.beanValues.add(new BeanValues("msoMemberName", msoMemberName));//预约人的名字id
			webRequestBean.beanValues.add(new BeanValues("smsDoctorId", smsDoctorId));//哪个社区大夫id
			webRequestBean.flag =flag;
			webRequestBean.isShowLogin = isShowLogin;
			webRequestBean.webInterface = webInterface;
			webRequestBean.path = super.getPath("scheduling.do?method=createMemberScheduling");
			webRequestBean.user =user;
			webRequestBean.context = context;
			webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
			super.postDate(webRequestBean);
		}
		
		//取消会员预约
		@Override
		public void cancelMemberScheduling(User user,String id,String refund,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
			// Cancels a booking by id; refund is passed through as text, so the caller decides
			// whether a refund is requested.
			WebRequestBean webRequestBean = new WebRequestBean();
			webRequestBean.beanValues = new ArrayList<BeanValues>();
			webRequestBean.beanValues.add(new BeanValues("id", id));//预约id
			webRequestBean.beanValues.add(new BeanValues("refund", refund));//取消的时候是否要退款信息
			webRequestBean.flag =flag;
			webRequestBean.isShowLogin = isShowLogin;
			webRequestBean.webInterface = webInterface;
			webRequestBean.path = super.getPath("scheduling.do?method=cancelMemberScheduling");
			webRequestBean.user =user;
			webRequestBean.context = context;
			webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
			super.postDate(webRequestBean);
		}
	
	
	//取消预约服务订单
	@Override
	public void cancelScheduleServiceOrder(User user,String serviceOrderId,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
		// Cancels a service order. The path is built with getPayPath, not getPath, so it resolves
		// against a different base from most calls here.
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("serviceOrderId", serviceOrderId));//取消的服务订单id
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		// The relative path includes its own subfolder, unlike getPath endpoints, which are bare
		// controller names.
		webRequestBean.path = super.getPayPath("serviceOrder/serviceOrder.do?method=cancelScheduleServiceOrder");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	}
	
	//添加留言
	@Override
	public void modifyMemberMso(User user,String memberUserId,String memberUserName,String msoContent,List<File> files,String msoMemberId ,String msoMemberName,String smsDoctorId,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
		// Adds a message to a doctor, with numbered photo parts. files must be non-null; an empty
		// list sends only the six text values.
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("memberUserId", memberUserId));//会员注册id
		webRequestBean.beanValues.add(new BeanValues("memberUserName", memberUserName));//会员名字
		webRequestBean.beanValues.add(new BeanValues("msoMemberId", msoMemberId));//msoMemberId id
		webRequestBean.beanValues.add(new BeanValues("msoContent", msoContent));//留言内容
		webRequestBean.beanValues.add(new BeanValues("msoMemberName", msoMemberName));//msoMemberName
		webRequestBean.beanValues.add(new BeanValues("smsDoctorId", smsDoctorId));//smsDoctorId
		// Same msoPic_ numbering from 1 as createMemberScheduling, so the server can read both
		// with one naming rule.
		for(int i=0;i<files.size();i++){
			webRequestBean.beanValues.add(new BeanValues("msoPic_"+(i+1), files.get(i)));//照片
		}
		
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("mso.do?method=addMemberMso");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	}

	

	@Override
	public void queryDoctorOrderRecordLists(User user,String chooseDoctorId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		// Lists current bookings. Whatever string is passed as chooseDoctorId is sent under the
		// memberId key.
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("memberId", chooseDoctorId));
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("scheduling.do?method=getMemberScheduling");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	
	}
	
	
	@Override
	public void queryDoctorOrderRecordListsHistory(User user,String chooseDoctorId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		// Same request as queryDoctorOrderRecordLists but against the history endpoint; the id
		// goes under memberId here too.
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("memberId", chooseDoctorId));
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("scheduling.do?method=getMemberSchedulingHistoryOrder");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	
	}
	
	//创建视频记录
	@Override
	public void careateVideoRecord(User user,String memberId,String doctorId,String callerIdStr,String calleeIdStr,String startTime,String endTime,String timeLang, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		// Records a finished video call. All ids, times and the duration are passed as strings
		// without parsing; callerIdStr and calleeIdStr lose their Str suffix in the keys.
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("memberId", memberId));//当前人的id
		webRequestBean.beanValues.add(new BeanValues("doctorId", doctorId));//对应大夫id
		
		webRequestBean.beanValues.add(new BeanValues("callerId", callerIdStr));//主叫id
		webRequestBean.beanValues.add(new BeanValues("calleeId", calleeIdStr));//被叫id
		webRequestBean.beanValues.add(new BeanValues("startTime", startTime));//开始时间
		webRequestBean.beanValues.add(new BeanValues("endTime", endTime));//结束时间
		webRequestBean.beanValues.add(new BeanValues("timeLang", timeLang));//时长
		
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("poolAllocation.do?method=createVideoRecord");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	
	}

	//视频评价
		@Override
		public void createEvaluateInfo(User user, String memberId, String chooseDoctorId, String doctorQuality, String userExpenses, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
			// Saves a video consultation rating: doctorQuality is sent as assLevel and
			// userExpenses as assDesc, so the parameter names do not match the keys.
			WebRequestBean webRequestBean = new WebRequestBean();
			webRequestBean.beanValues = new ArrayList<BeanValues>();
			webRequestBean.beanValues.add(new BeanValues("memberId", memberId));//当前人的id
			webRequestBean.beanValues.add(new BeanValues("doctorId", chooseDoctorId));//对应大夫id
			
			webRequestBean.beanValues.add(new BeanValues("assLevel", doctorQuality));//评价等级
			webRequestBean.beanValues.add(new BeanValues("assDesc", userExpenses));//评价描述
			
			webRequestBean.flag =flag;
			webRequestBean.isShowLogin = isShowLogin;
			webRequestBean.webInterface = webInterface;
			webRequestBean.path = super.getPath("evaluate.do?method=createEvaluateInfo");
			webRequestBean.user =user;
			webRequestBean.context = context;
			webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
			super.postDate(webRequestBean);
		
		}
		
		/**
		 * 获取注册个人信息资料完整度
		 */
		public void getMemberProfileIntegrity(User user, String memberId, ObjectWebInterface webInterface, int flag, boolean isShowLogin){
			// Asks how complete the member's profile is, for the member id passed in rather than
			// the User's.
			WebRequestBean webRequestBean = new WebRequestBean();
			webRequestBean.beanValues = new ArrayList<BeanValues>();
			webRequestBean.beanValues.add(new BeanValues("memberId", memberId));
			webRequestBean.flag =flag;
			webRequestBean.isShowLogin = isShowLogin;
			webRequestBean.webInterface = webInterface;
			webRequestBean.path = super.getPath("member.do?method=getMemberProfileIntegrity");
			webRequestBean.user =user;
			webRequestBean.context = context;
			webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
			super.postDate(webRequestBean);
		}
		
		/**
		 * 查询居民转诊信息
		 */
		@Override
		public void queryReferredInfoList(User user,ObjectWebInterface webInterface, int flag, boolean isShowLogin){
			// Referral list for the User's identity number. Paging is fixed at page "1" of size
			// "8", so this call can return at most the first eight entries; there is no parameter
			// to ask for more.
			WebRequestBean webRequestBean = new WebRequestBean();
			webRequestBean.beanValues = new ArrayList<BeanValues>();
			webRequestBean.beanValues.add(new BeanValues("idno", user.getidno()));//身份证号
			webRequestBean.beanValues.add(new BeanValues("pageSize", "8"));//每页显示条数
			webRequestBean.beanValues.add(new BeanValues("pageNum", "1"));//页数
			webRequestBean.flag =flag;
			webRequestBean.isShowLogin = isShowLogin;
			webRequestBean.webInterface = webInterface;
			webRequestBean.path = super.getPath("referredInfo.do?method=queryReferredInfoList");
			webRequestBean.user =user;
			webRequestBean.context = context;
			webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
			super.postDate(webRequestBean);
		}
		
		/**
		 * 查询居民转诊信息详情
		 */
		@Override
		public void getReferredInfoDetail(User user,String id,ObjectWebInterface webInterface, int flag, boolean isShowLogin){
			// Fetches one referral by id.
			WebRequestBean webRequestBean = new WebRequestBean();
			webRequestBean.beanValues = new ArrayList<BeanValues>();
			webRequestBean.beanValues.add(new BeanValues("id", id));
			webRequestBean.flag =flag;
			webRequestBean.isShowLogin = isShowLogin;
			webRequestBean.webInterface = webInterface;
			webRequestBean.path = super.getPath("referredInfo.do?method=getReferredInfoDetail");
			webRequestBean.user =user;
			webRequestBean.context = context;
			webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
			super.postDate(webRequestBean);
		}
		
		/**
		 * 查询居民检验报告
		 */
		@Override
		public void queryTestReportsInfoList(User user,int pageSize,int pageNum,ObjectWebInterface webInterface, int flag, boolean isShowLogin){
			// Lab report list for the User's identity number, with caller paging; pageSize 8,
			// pageNum 2 become "8" and "2".
			WebRequestBean webRequestBean = new WebRequestBean();
			webRequestBean.beanValues = new ArrayList<BeanValues>();
			webRequestBean.beanValues.add(new BeanValues("idno", user.getidno()));//身份证号
			webRequestBean.beanValues.add(new BeanValues("pageSize", ""+pageSize));//每页显示条数
			webRequestBean.beanValues.add(new BeanValues("pageNum", ""+pageNum));//页数
			webRequestBean.flag =flag;
			webRequestBean.isShowLogin = isShowLogin;
			webRequestBean.webInterface = webInterface;
			webRequestBean.path = super.getPath("testReports.do?method=getTestReportsList");
			webRequestBean.user =user;
			webRequestBean.context = context;
			webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
			super.postDate(webRequestBean);
		}
		
		/**
		 * 查询居民检验报告详情
		 */
		@Override
		public void getTestReportsInfoDetail(User user,String groupBdccCode,String id,ObjectWebInterface webInterface, int flag, boolean isShowLogin){
			// Fetches one report; it needs both the row id and groupBdccCode, added in that order.
			WebRequestBean webRequestBean = new WebRequestBean();
			webRequestBean.beanValues = new ArrayList<BeanValues>();
			webRequestBean.beanValues.add(new BeanValues("id", id));//id
			webRequestBean.beanValues.add(new BeanValues("groupBdccCode", groupBdccCode));//groupBdccCode
			 
			
			webRequestBean.flag =flag;
			webRequestBean.isShowLogin = isShowLogin;
			webRequestBean.webInterface = webInterface;
			webRequestBean.path = super.getPath("testReports.do?method=getTestReportsDetail");
			webRequestBean.user =user;
			webRequestBean.context = context;
			webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
			super.postDate(webRequestBean);
		}
		
		
		//显示所有banner信息
		@Override
		public void showMemberBanner(User user,String type,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
			// Fetches banners of one type string.
			WebRequestBean webRequestBean = new WebRequestBean();
			webRequestBean.beanValues = new ArrayList<BeanValues>();
			webRequestBean.beanValues.add(new BeanValues("type", type));//类型
			webRequestBean.flag =flag;
			webRequestBean.isShowLogin = isShowLogin;
			webRequestBean.webInterface = webInterface;
			webRequestBean.path = super.getPath("banner.do?method=showMemberBanner");
			webRequestBean.user =user;
			webRequestBean.context = context;
			webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
			super.postDate(webRequestBean);
		}
		
	//评估风险值
	@Override
	public void testDiaRiskValue(User user,String memberId,String weight,String height,String waist,String age,String sbp,String history,String testDate,String sex,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
		// Sends raw inputs for a risk assessment: weight, height, waist, age, blood pressure,
		// history, test date and sex, all as caller strings. No arithmetic is done here, so any
		// score comes back from the server.
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("memberId", memberId));//memberId
		webRequestBean.beanValues.add(new BeanValues("weight", weight));//weight
		webRequestBean.beanValues.add(new BeanValues("height", height));//height
		webRequestBean.beanValues.add(new BeanValues("waist", waist));//waist
		webRequestBean.beanValues.add(new BeanValues("age", age));//age
		webRequestBean.beanValues.add(new BeanValues("sbp", sbp));//sbp
		webRequestBean.beanValues.add(new BeanValues("history", history));//history
		webRequestBean.beanValues.add(new BeanValues("testDate", testDate));//testDate
		webRequestBean.beanValues.add(new BeanValues("sex", sex));//性别
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("healthTest.do?method=testDiaRiskValue");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	}
	
	
	//查看风险值评估Dia
	@Override
	public void showDiaRiskValue(User user,String memberId,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
		// Reads back the stored risk result for a member id.
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("memberId", memberId));//memberId
		
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("healthTest.do?method=showDiaRiskValue");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	}
	
	//获取最新的消息
	@Override
	public void getLatestMessage(User user,String assumerId,String categroy,String lastLogonDate,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
		// Latest messages since lastLogonDate for one receiver and category; the keys keep the
		// categroy spelling, which the server must match.
		WebRequestBean webRequestBean = new WebRequestBean();
		webRequestBean.beanValues = new ArrayList<BeanValues>();
		webRequestBean.beanValues.add(new BeanValues("assumerId", assumerId));//assumerId
		webRequestBean.beanValues.add(new BeanValues("categroy", categroy));//categroy
		webRequestBean.beanValues.add(new BeanValues("lastLogonDate", lastLogonDate));//lastLogonDate
		webRequestBean.flag =flag;
		webRequestBean.isShowLogin = isShowLogin;
		webRequestBean.webInterface = webInterface;
		webRequestBean.path = super.getPath("message.do?method=getLatestMessage");
		webRequestBean.user =user;
		webRequestBean.context = context;
		webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webRequestBean);
	}
	
//	获取用户的消息列表
			@Override
			public void getMessageList(User user,String assumerId,String categroy,String lastLogonDate,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
				// Same three keys as getLatestMessage; only the path differs, so the two calls can
				// be swapped just by endpoint.
				WebRequestBean webRequestBean = new WebRequestBean();
				webRequestBean.beanValues = new ArrayList<BeanValues>();
				webRequestBean.beanValues.add(new BeanValues("assumerId", assumerId));//assumerId
				webRequestBean.beanValues.add(new BeanValues("categroy", categroy));//categroy
				webRequestBean.beanValues.add(new BeanValues("lastLogonDate", lastLogonDate));//lastLogonDate
				
				webRequestBean.flag =flag;
				webRequestBean.isShowLogin = isShowLogin;
				webRequestBean.webInterface = webInterface;
				webRequestBean.path = super.getPath("message.do?method=getMessageList");
				webRequestBean.user =user;
				webRequestBean.context = context;
				webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
				super.postDate(webRequestBean);
			}
		
		
//		获取大夫相关网络信息
			@Override
			public void getDoctorNetwork(User user,String doctorId,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
				// Fetches network information for one doctor id.
				WebRequestBean webRequestBean = new WebRequestBean();
				webRequestBean.beanValues = new ArrayList<BeanValues>();
				webRequestBean.beanValues.add(new BeanValues("doctorId", doctorId));//doctorId
				
				webRequestBean.flag =flag;
				webRequestBean.isShowLogin = isShowLogin;
				webRequestBean.webInterface = webInterface;
				webRequestBean.path = super.getPath("doctorNetwork.do?method=getDoctorNetwork");
				webRequestBean.user =user;
				webRequestBean.context = context;
				webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
				super.postDate(webRequestBean);
			}		
		
	//获取预约
			@Override
			public void getMemberSchedulingByDoctor(User user,String doctorId,ObjectWebInterface webInterface,int flag,boolean isShowLogin){
				// Bookings between the logged-in member and one doctor; memberId comes from the
				// User, not an argument.
				WebRequestBean webRequestBean = new WebRequestBean();
				webRequestBean.beanValues = new ArrayList<BeanValues>();
				webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));//memberId
				webRequestBean.beanValues.add(new BeanValues("doctorId", doctorId));//doctorId
				
				webRequestBean.flag =flag;
				webRequestBean.isShowLogin = isShowLogin;
				webRequestBean.webInterface = webInterface;
				webRequestBean.path = super.getPath("scheduling.do?method=getMemberSchedulingByDoctor");
				webRequestBean.user =user;
				webRequestBean.context = context;
				webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
				super.postDate(webRequestBean);
			}	
			


    // 添加邀请成员
    @Override
    public void addInviteMember(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        // Adds an invite record for the User's member id only.
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("inviteMember.do?method=addInviteMember");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    //切换排班状态
    @Override
    public void restMemberScheduling(User user, String id, String scheduleDate, String scheduleStartTime, String scheduleEndTime, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        // Changes a booking's schedule: the booking id plus new date, start and end times, all as
        // caller strings, with memberId from the User.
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
        // Updates a family member's card number. familyId comes from the entry's fmMemberId, and
        // socialno, name and credential type from the same MemberFamily; only cardno comes from
        // the argument.
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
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
        // Adds a child record. babySex is concatenated to a string, and a missing head picture is
        // sent as an empty string rather than omitted.
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.beanValues.add(new BeanValues("babySex", child.getSex() + ""));
        webRequestBean.beanValues.add(new BeanValues("babyName", child.getName()));
        // Null head picture becomes "" so the key is always present; modifyBaby instead leaves the
        // key out when the picture is null.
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
        // Lists children for the User's member id.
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
        // Fetches one child by babyId.
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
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

    /**
     * Publishes a post about a child: fifteen Child fields, from media item lists and voice to
     * measurements and address, are sent. Numeric-looking getters such as releaseType, topicCode,
     * showStatus and voiceTime are concatenated to strings, so a voiceTime of 12 becomes "12".
     */
    @Override
    public void addConference(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.beanValues.add(new BeanValues("babyId", child.getBabyid()));
        webRequestBean.beanValues.add(new BeanValues("babyName", child.getName()));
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
        webRequestBean.beanValues.add(new BeanValues("voiceTime", child.getVoicetime() + ""));
        // The first frame of a video is sent under videoPic.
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

    /**
     * Uploads media files for a child post. files must be non-null; each file becomes conference_N
     * with N starting at 0, so two files give conference_0 and conference_1. The type is appended
     * after the files.
     */
    @Override
    public void uploadConferenceFile(User user, Child child, List<File> files, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.beanValues.add(new BeanValues("babyId", child.getBabyid()));
        // Zero-based here, unlike the msoPic_ uploads, which start at 1.
        for (int i = 0; i <files.size(); i++) {
            webRequestBean.beanValues.add(new BeanValues("conference_" + i, files.get(i)));
        }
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

    /**
     * Lists posts for a member and child, with query type, paging and release type read from the
     * Child and concatenated to strings.
     */
    @Override
    public void queryConferenceList(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.beanValues.add(new BeanValues("babyId", child.getBabyid()));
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

    /**
     * Lists replies under one post, using the Child as a carrier for conferenceId, query type and
     * paging.
     */
    @Override
    public void showReplyContent(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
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

    /**
     * Adds a reply to a post; content comes from getReplyContent, type is concatenated to a
     * string.
     */
    @Override
    public void addReplyContent(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("conferenceId", child.getConferenceId()));
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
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

    /**
     * Deletes a post: conferenceId is sent under the plain key id.
     */
    @Override
    public void deleteConference(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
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

    /**
     * Edits a child. The babyid goes under id; a null head picture leaves the babyHeadPic key out
     * entirely, so the server is not asked to change it.
     */
    @Override
    public void modifyBaby(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("id", child.getBabyid()));
        webRequestBean.beanValues.add(new BeanValues("babySex", child.getSex() + ""));
        webRequestBean.beanValues.add(new BeanValues("babyName", child.getName()));
        // Contrast with addBaby, which sends "" in this case.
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

    /**
     * Withdraws the member's follow of a post, keyed by conferenceId and memberId.
     */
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

    /**
     * Fetches the list of post topic types with no parameters.
     */
    @Override
    public void getTopicType(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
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

    /**
     * Sends a single param value to the checkProblem endpoint.
     */
    @Override
    public void checkProblem(User user, String param, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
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

    /**
     * Searches for a member to add as family by mobile or by name, never both. A non-null mobile
     * wins even if empty: mobile "" sends mobile "" and no name. Only a null mobile sends name.
     */
    @Override
    public void searchMemberFamily(User user, MemberFamily memberFamily, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        // The check is for null, not emptiness, so an empty mobile string still takes this branch.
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
        // Checks whether a booking slot is available before creating it, using the same ids and
        // times as createMemberScheduling but without message, files or contact data.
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

        // Pages through incoming family requests; same keys and conversions as queryMemberFamily,
        // different path.
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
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
        // Accepts or declines a family request by id, with memberId from the User.
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("id", id));
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        // agree is concatenated to a string: 1 becomes "1", 0 becomes "0".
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
        // Lists received family messages for the User's member id.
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
        // Updates one received message, sending messageId under the key id.
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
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
        // Fetches child information from the delivery endpoint for the User's member id.
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.flag = flag;
        webRequestBean.isShowLogin = isShowLogin;
        webRequestBean.webInterface = webInterface;
        webRequestBean.path = getPath("delivery.do?method=showChildInfo");
        webRequestBean.user = user;
        webRequestBean.context = context;
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    @Override
    public void scanningCard(User user, int type, File pic, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        // Uploads a card image for recognition: member id, a numeric type turned into a string,
        // and the picture as a File part.
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.beanValues.add(new BeanValues("type", type + ""));
        // A File value makes this parameter a file part rather than plain text.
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
        // Same parameters as scanningCard; only the endpoint differs.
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
        // Checks whether a child name is already used on a birth card, sending the child's name
        // and both parents' names from the Baby.
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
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


    /**
     * Creates a birth card from the Baby: child name, mother's picture and address, father's name,
     * id number and picture, delivery record id and name info.
     */
    @Override
    public void addBirthcard(User user, Baby baby, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//建卡接口
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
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
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(webRequestBean);
    }

    /**
     * Fetches available pickup dates; the parameter list is empty.
     */
    @Override
    public void getReceiveDate(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//获取领取日期
        WebRequestBean webRequestBean = new WebRequestBean();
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

    /**
     * Applies for or collects a card. receiveType picks the mode and is concatenated to a string;
     * recipient, schedule and authoriser fields come from the Baby. This method names its
     * parameters code and isLoging but places them in flag and isShowLogin like the others.
     */
    @Override
    public void addMemberReceive(User user,Baby baby,int receiveType,ObjectWebInterface webInterface,int code,boolean isLoging) {//申领和领取接口
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
        webRequestBean.beanValues.add(new BeanValues("birthcardId", baby.getBirthCardId()));
        webRequestBean.beanValues.add(new BeanValues("type", receiveType+""));
        webRequestBean.beanValues.add(new BeanValues("receiver", baby.getRecipient_name()));
        webRequestBean.beanValues.add(new BeanValues("receivePhone", baby.getRecipient_phone()));
        webRequestBean.beanValues.add(new BeanValues("receiveAddress", baby.getRecipient_address()));
        webRequestBean.beanValues.add(new BeanValues("scheduleDate", baby.getScheduleDate()));
        webRequestBean.beanValues.add(new BeanValues("scheduleTime", baby.getScheduleTime()));
        webRequestBean.beanValues.add(new BeanValues("authorizer", baby.getEntrust_name()));
        webRequestBean.beanValues.add(new BeanValues("authorizeIdno", baby.getEntrust_idno()));
        // Always sent empty; the Baby supplies no authoriser phone here.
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

    /**
     * Reads birth card people information for the User's member id.
     */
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

    /**
     * Renames a child on a birth card; the code argument is sent as childNameInfo, matching the
     * key addBirthcard uses.
     */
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

    /**
     * Binds a scanned card number; the Type int is concatenated to a string, so 2 becomes "2".
     */
    @Override
    public void CheckCard(User user, String cardNo, int Type,ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//扫码绑定接口
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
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

    /**
     * Submits a payment from a WXPayment's eight fields. The endpoint is submitPayment.do, not the
     * payment.do endpoint used by submitAlonePayment and alipaymentOrderPay.
     */
    @Override
    public void submitPayment(User user,WXPayment payment, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//提交
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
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

    /**
     * Fetches areas for a city id, sent under regionId.
     */
    @Override
    public void getGeogUnitByLocation(User user, String city_ID, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//获取区域接口
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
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

    /**
     * Signs the member up with one doctor by id.
     */
    @Override
    public void addMemberContract(User user,String doctorId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//约定签约接口
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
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

    /**
     * Queries the member's quick-sign status with no parameters, relying on the User attached to
     * the bean.
     */
    @Override
    public void queryMemberShip(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//闪签查询接口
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

    /**
     * Records a child's height and weight. statusDate is sent as meterDate and statusSource,
     * concatenated to a string, as source.
     */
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

    /**
     * Lists height and weight records for one child of the member.
     */
    @Override
    public void queryBabyStatus(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//宝宝身高/体重记录信息查询
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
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

    /**
     * Fetches service classes. The value sent under codeId is the bean's type, not its codeId.
     */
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

    /**
     * Lists services in a class for the member, with both codeId and type from the bean.
     */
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

    /**
     * Fetches recommended services for a class id and type.
     */
    @Override
    public void getServiceRecommend(User user, BookServicesBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//获取预约服务详情推荐列表
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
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

    /**
     * Searches services by class, type, region, hospital class and hospital name, all from the
     * bookings bean; the region goes under regionId.
     */
    @Override
    public void getServiceQuery(User user, BookServicesBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//获取预约服务查询列表
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
        webRequestBean.beanValues.add(new BeanValues("codeId", bean.getCodeId()));//服务id（分类ID）
        webRequestBean.beanValues.add(new BeanValues("type", bean.getType()));//类型
        webRequestBean.beanValues.add(new BeanValues("regionId", bean.getServiceHospitalAddressCode()));//区域id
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

    /**
     * Polls payment status by order number, sent under the lowercase key outtradeno, plus busType.
     */
    @Override
    public void orderSuccess(User user, String outTradeNo, String busType, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//支付结果轮询
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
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

    /**
     * Polls payment status for the newer flow by businessId.
     */
    @Override
    public void orderSuccess_sms(User user, String businessId, String busType, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//支付结果轮询（新流程）
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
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

    /**
     * Closes an unpaid order; the order number is sent under prepayid.
     */
    @Override
    public void closeOrder(User user, String orderNo, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {//待支付订单状态通知接口
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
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
     * Uploads booking photos as msoPic_1, msoPic_2 and so on with the member id. list must be
     * non-null; an empty list sends only memberId.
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
     * Lists self-paid items for the member; this call uses the two-argument HTTP helper.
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
        // 60 goes into the second getHttpUtils argument, the slot newMemberLogin fills with its
        // timeout, so this request does not use the default helper.
        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context,60);
        super.postDate(webRequestBean);
    }

    /**
     * Paid-items counterpart of PaymentReferredList, with the same member id and the same 60 in
     * the helper call.
     */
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
     * First step of the scheduling chain: fetches open dates for a producer type, institution,
     * department, team and doctor.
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

    /**
     * Same keys as getScheduleDate plus workDate, to fetch time slots for one chosen date.
     */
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

    /**
     * Asks for a booking number. It sends the getScheduleDateTimes keys plus start and end time,
     * providerId and memberId, with memberId added first.
     */
    @Override
    public void getScheduleNO(User user, String producerType, String producerId, String depId, String teamId, String orgId, String workDate, String startTime, String endTime, String providerId, String memberId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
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

    /**
     * Checks a doctor id read from a scan before contracting.
     */
    @Override
    public void checkScanningDoctor(User user, String doctorId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<BeanValues>();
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


    /**
     * 按机构查询医生
     */
    public void getDoctorByGeogUnit(User user, String orgId, String pageSize, String pageNum, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        // Lists doctors of one institution. pageSize and pageNum arrive as strings and are sent
        // unchanged, unlike the int paging in queryMemberFamily.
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

        param.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(param);
    }

    /**
     * 签约列表
     */
    public void queryMemberContract(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        // Lists the member's contracts by member id.
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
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
        // Lists posts by topic. Paging, query type, release type and topic code come from the
        // Child and are concatenated to strings; unlike queryConferenceList, no memberId or babyId
        // is sent.
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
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
        // Creates the booking record: the getScheduleNO keys plus subscribeNo, so the caller needs
        // the number that getScheduleNO returned.
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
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
        // Lists family members' sign-ups with string paging, pageNum added before pageSize.
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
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
        // Signs family members with a doctor; familyMemberIds is one string, so several ids must
        // already be joined by the caller.
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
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
        // Submits a payment to payment.do with the user id, seven WXPayment fields and four extra
        // strings. alipaymentOrderPay sends the same request plus familyMembers.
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
        // Creates a self-paid booking. Twenty-one text values come from arguments and the User's
        // id; from the WXPayment only busType, serviceName and serviceAmount are read. Attachments
        // arrive as one filePathNames string, not as File parts.
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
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
        // getProviderId and getComsumerId on wxPay are not read by this method; only these three
        // fields are.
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
        // Self-pay order with pathway fixed to "4" and serviceAmount fixed to "0"; provider,
        // consumer, busType and businessId come from the WXPayment.
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        param.beanValues.add(new BeanValues("userId", user.getId()));
        param.beanValues.add(new BeanValues("providerId", p.getProviderId()));
        param.beanValues.add(new BeanValues("comsumerId", p.getComsumerId()));
        param.beanValues.add(new BeanValues("busType", p.getBusType()));
        // Constant pathway; submitPayment_selft_Online uses "2" in the same slot.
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
        // Online self-pay order: the same keys as submitPayment_selft, with pathway "2", plus
        // orgId and discountId.
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        param.beanValues.add(new BeanValues("userId", user.getId()));
        param.beanValues.add(new BeanValues("providerId", p.getProviderId()));
        param.beanValues.add(new BeanValues("comsumerId", p.getComsumerId()));
        param.beanValues.add(new BeanValues("busType", p.getBusType()));
        // Amount is again a constant "0", so the server prices the order.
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
        // Cancels an order with booking number, trade number and business id.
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
        // Cancels using only the business id, for callers that hold no booking or trade number.
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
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
        // Online counterpart of noticePoolItem with the same three keys.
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
        // Saves family members and relation ids as two caller strings.
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        param.beanValues.add(new BeanValues("familyMembers", familyMembers));
        param.beanValues.add(new BeanValues("shipIds", shipIds));

        param.flag = flag;
        param.isShowLogin = isShowLogin;
        param.webInterface = webInterface;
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
        // Uploads one file through getPicPath, the only path helper used by the two upload
        // methods. The relative path starts with a slash, unlike getPath and getPayPath arguments.
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        param.beanValues.add(new BeanValues("file", file));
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
     * 多图片上传
     */
    public void uploadMutiFiles(User user, List<File> srcFiles, String type, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        // Uploads several files to the same picture endpoint. The name is picture* then a
        // zero-based index: two files give picture*0 and picture*1. srcFiles must be non-null.
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        for (int i = 0; i < srcFiles.size(); i++) {
            param.beanValues.add(new BeanValues("picture*" + i, srcFiles.get(i)));
        }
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
        // Syncs a payment result using the order number and user id. tradeno and status are sent
        // as empty strings and pathway is fixed to "1"; appNotify posts to the same endpoint with
        // caller-supplied values.
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
        param.beanValues.add(new BeanValues("tradeno", ""));
        param.beanValues.add(new BeanValues("outtradeno", outtradeno));// 订单号
        param.beanValues.add(new BeanValues("status", ""));
        // Constant pathway; appNotify lets the caller set it.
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
        // Same request as submitAlonePayment with familyMembers from the WXPayment added before
        // isSocial.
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
        // Sends a payment result with every value from the caller: tradeno, outtradeno, status and
        // pathway, plus the user id.
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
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
        // Reads the member's contract protocol for one organisation.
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
        // Fetches member benefits, sending both the user id and member id.
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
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
        // Asks whether a booking id may be cancelled.
        WebRequestBean param = new WebRequestBean();
        param.beanValues = new ArrayList<>();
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


    /**
     * Fetches service explanation text by code id and type; this method and those after it name
     * the callback parameter objectWebInterface.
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

        webRequestBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);

        super.postDate(webRequestBean);
    }

    /**
     * Lists paid services for the member.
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
     * Asks the server to compute a discount. price goes as text and nothing is calculated locally,
     * so the result comes only from the reply.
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
     * Requests an SMS code with mobile, type and image code under memberLogin.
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
     * Same three keys as getVerificationCodes, sent to a member.do endpoint instead.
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
     * Same three keys again, under a third controller.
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
     * Registers by mobile, SMS code, image code and password; password is added last.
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
     * Changes the password with mobile and SMS code; no old password is sent.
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
     * Binds a third-party openId to an account proved by mobile and SMS code.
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
     * Requests a refund; outTradeNo is sent under lowercase outtradeno with the caller's pathway.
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
     * Fetches app version information with no parameters.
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
     * Fetches hospital information with an empty parameter list, despite the method name
     * mentioning conditions.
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
     * Records a sign-in with longitude, latitude and type as strings.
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
     * Checks a booking by smsOpRefId and member id.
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

    /**
     * Lists contracted doctors with paging fixed at page "1" of size "100", so at most the first
     * hundred come back.
     */
    @Override
    public void showMyContracDoctorList(User user, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();
        webRequestBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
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
     * Reads a company protocol for an organisation and a member id given as arguments.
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
     * Pre-payment lookup for a patient id and visit number, plus member id.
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
        // Asks whether the member has a bound medical card; uses getPayPath.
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

    @Override
    public void ProtocolQuery(User user, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        // Queries the member's card protocol on the getPayPath base.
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

    @Override
    public void ProtocolUnSign(User user, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        // Unsigns the member's card protocol on the getPayPath base.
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
     * Submits a self-pay bill. Six Goods fields supply patient, visit, two sub-totals, total and
     * message id; isInsurance is always "F"; pathway, billNo and busType come from arguments.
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
        // totalCost is Goods.getAmount; the two sub-totals are not summed here.
        webRequestBean.beanValues.add(new BeanValues("totalCost", goods.getAmount()));
        webRequestBean.beanValues.add(new BeanValues("placerOrderMessage", goods.getHl7MessageId()));
        // Constant flag, so this request is never marked as insured.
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
     * Sends a payment result to diagnosisPay with keys tradeNo and outTradeNo in camel case,
     * unlike payment.do's lowercase tradeno and outtradeno.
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
     * Checks whether a scheduled service number is still valid.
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
     * Sends a message request whose scheduleNo is read from the application instance at call time,
     * not from an argument. That field must be set before calling; otherwise its current value,
     * possibly null, is sent.
     */
    @Override
    public void sendHL7Message(User user, String type, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();
        webRequestBean.beanValues.add(new BeanValues("type", type));
        // Shared global state: whichever screen last wrote scheduleNo decides this value.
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
        // Resends the message for a known schedule id given as an argument, so it does not depend
        // on the shared scheduleNo used by sendHL7Message.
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

    @Override
    public void getMemberSchedulingHistory(User user, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        // Fetches the member's booking history.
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
     * Submits a credit-style payment on the getPayPath base. providerId comes from the Goods'
     * referring doctor, comsumerId from the member id, discountId is fixed to "0", and price is
     * caller text.
     */
    @Override
    public void submitXYFPayment(User user, Goods goods, String busType, String serviceName, String businessId, String price, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        WebRequestBean webRequestBean = new WebRequestBean();
        webRequestBean.beanValues = new ArrayList<>();
        webRequestBean.beanValues.add(new BeanValues("providerId", goods.getRefDoctorId()));
        webRequestBean.beanValues.add(new BeanValues("comsumerId", user.getMemberId()));
        webRequestBean.beanValues.add(new BeanValues("busType", busType));
        webRequestBean.beanValues.add(new BeanValues("serviceName", serviceName));
        webRequestBean.beanValues.add(new BeanValues("businessId", businessId));

        webRequestBean.beanValues.add(new BeanValues("orgId", goods.getOrgId()));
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

    @Override
    public void createOutpatientOrder(User user, Goods goods, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin) {
        // Creates an outpatient order from the same six Goods values as submitZfPayment, without
        // memberId, pathway or bill data.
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



    /**
     * Asks for a registration price from provider, business type, organisation and fee id.
     */
    @Override
    public void getRegistPrice(User user, String providerId, String busType, String orgId, String feeId,
                                        ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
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
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    /**
     * Notifies payment to the HIS endpoint with tradeno, outTradeNo and type.
     */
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
     * Logs page usage: device model, version, member, page, action and two times from arguments,
     * plus the network type and OS text computed here.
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
        // Uses SApplication.context rather than this class's stored context for the network check.
        bean.beanValues.add(new BeanValues("network", TestNetworkUtil.getAPNTypeString(SApplication.context)));
        // No separator is added: a release of "9" is sent as "Android9".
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

    /**
     * Sends only the User's identity number to the discount endpoint named in the path.
     */
    @Override
    public void isFoxconnCompanyMember(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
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

    /**
     * Searches media tags by type.
     */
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

    /**
     * Fetches one media item by shmId.
     */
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

    /**
     * Queries weather for a city, passing the caller's key string as an ordinary value.
     */
    @Override
    public void queryWeather(User user, String city, String key, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        bean.beanValues.add(new BeanValues("city", city));
        bean.beanValues.add(new BeanValues("key", key));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPath("weatherForecas.do?method=queryWeatherForecas");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    /**
     * Fetches the home page guide for the member.
     */
    @Override
    public void homePageGuideOperationAction(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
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

    /**
     * Fetches work dates for a doctor and service type from the getPayPath base.
     */
    @Override
    public void getScheduleWorkDate(User user, String doctorId, String serviceType, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        bean.beanValues.add(new BeanValues("doctorId", doctorId));
        bean.beanValues.add(new BeanValues("serviceType", serviceType));
        bean.flag = flag;
        bean.isShowLogin = isShowLogin;
        bean.webInterface = webInterface;
        bean.path = getPayPath("memberSchedule/memberSchedule.do?method=getScheduleWorkDate");
        bean.user = user;
        bean.context = context;
        bean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
        super.postDate(bean);
    }

    /**
     * Fetches a doctor's schedulable services for a service type on the getPayPath base.
     */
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

    /**
     * Fetches setup for one doctor and service id on the getPayPath base.
     */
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

    /**
     * Creates a service order with eleven caller strings; attachments are named by msoFilePath
     * text, not sent as File parts.
     */
    @Override
    public void createScheduleServiceOrder(User user, String doctorId, String memberId, String familyMemberId, String msoContent, String msoFilePath,
                                           String memberUserName, String msoMemberName, String workDate, String startTime, String endTime, String serviceFeeId,
                                           ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        bean.beanValues.add(new BeanValues("doctorId", doctorId));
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

    /**
     * Lists the member's service orders filtered by chageStatus.
     */
    @Override
    public void queryScheduleServiceOrderList(User user, String chageStatus, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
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

    /**
     * Fetches a video account for a user id and type.
     */
    @Override
    public void getVideoAccount(User user, String userId, String type, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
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

    /**
     * Creates a video account with user id, type and name.
     */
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

    /**
     * Lists unpaid items for a visit and patient; the User's identity number goes under cardno.
     */
    @Override
    public void NewPaymentListUnPaid(User user, String visitNo, String patientId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        bean.beanValues.add(new BeanValues("visitNo", visitNo));
        bean.beanValues.add(new BeanValues("patientId", patientId));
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

    /**
     * Asks whether a schedule number was paid via a pathway.
     */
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

    /**
     * Fetches bookings awaiting evaluation with no parameters.
     */
    @Override
    public void getMemberShedulingForEvaluate(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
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

    /**
     * Submits an evaluation with eight Evaluation fields; the first key is Id with a capital I, so
     * keep that spelling.
     */
    @Override
    public void addSmsMemberEvaluates(User user, Evaluation evaluation, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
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

    /**
     * Fetches lab and check reports for the User's identity number in one call.
     */
    @Override
    public void getTestReportsListAndCheckReports(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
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

    /**
     * Fetches one check report by id.
     */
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

    /**
     * Fetches one service order on the getPayPath base.
     */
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

    /**
     * Adds a message row for a service order on the getPayPath base.
     */
    @Override
    public void addMessageInTable(User user, String serviceOrderId, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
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
     * Registers, verifies the real name and logs in within one request: thirteen caller strings,
     * including credentials, identity, codes and device data, are sent as given.
     */
    @Override
    public void registerToRealNameToLogin(User user, String mobile, String password, String name, String sex, String credentialsType, String cardno, String imageCode, String vercode, String loginType, String deviceType, String source, String clientType, String versionNo, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
        bean.beanValues = new ArrayList<>();
        bean.beanValues.add(new BeanValues("mobile", mobile));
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

    /**
     * Fetches keyboard entries from the banner endpoint with no parameters.
     */
    @Override
    public void showKeyBoard(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
        WebRequestBean bean = new WebRequestBean();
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
