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
import com.sms.smsmemberappjklh.smsmemberapp.bean.VaccineBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.webBean.BeanValues;
import com.sms.smsmemberappjklh.smsmemberapp.bean.webBean.WebRequestBean;
import com.sms.smsmemberappjklh.smsmemberapp.xutils.Xutils_HttpUtils;
import java.util.ArrayList;

/**
 * Each method builds one WebRequestBean (form key/value pairs, an endpoint path from getPath, the
 * caller's flag, isShowLogin, webInterface and user, plus this class's context) and hands it to
 * BaseApi.postDate. The keys are the names the endpoint receives, so renaming one changes the
 * request sent.
 */
public class UserImpl extends BaseApi implements IUserBiz {
	/**
	 * Every request built here carries this context and passes it to
	 * Xutils_HttpUtils.getHttpUtils.
	 */
	private Context context;

	@Override
	public void delMemberMedRecord(User user, MedRecordBean bean,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin,int index) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		// Deletion sends only the record id as a form field; the user travels on webBean.user, not
		// as a parameter.
		webBean.beanValues.add(new BeanValues("id", bean.getId()));
		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		webBean.path = getPath("member.do?method=delMemberMedRecordById");
		webBean.user = user;
		// index is only copied into the request; nothing in this class reads it back.
		webBean.index = index;
		webBean.context = context;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		// This method returns nothing, so any outcome has to come back through the webInterface
		// and flag stored on webBean.
		super.postDate(webBean);
	}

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

	@Override
	public void updataConditions(User user, ConditionsBean bean,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin,int index) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues
				.add(new BeanValues("symptomName", bean.getConditionName()));
		webBean.beanValues.add(new BeanValues("symptomDesc", bean
				.getConditionDescribe()));
		// symptomCode is a fixed literal, so every condition update sends the same code whatever
		// the bean holds.
		webBean.beanValues.add(new BeanValues("symptomCode", "5259001"));
		webBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
		// Concatenating with "" sends the value as text, e.g. 1 goes out as "1".
		webBean.beanValues.add(new BeanValues("isExist", bean.getIsHave() + ""));
		webBean.beanValues.add(new BeanValues("id", bean.getId()));
		webBean.flag = flag;
		webBean.isShowLogin = isShowLogin;
		webBean.webInterface = webInterface;
		webBean.path = getPath("member.do?method=updateMemberSymptomInfo");
		webBean.user = user;
		webBean.context = context;
		webBean.index = index;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);
	}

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
		// allergyCode is always "0"; only name, description, isExist, memberId and id come from
		// the arguments.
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

	@Override
	public void updataMemberTreatment(User user, TreatmentBean bean,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin,int index) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("treatmentName", bean
				.getOperationName()));
		webBean.beanValues.add(new BeanValues("treatmentDesc", bean
				.getOperationDescribe()));
		// treatmentCode and treatmentType are always "0"; the date sent as treatmentDate comes
		// from getOperationDate().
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

	@Override
	public void updataMemberMedRecord(User user, MedRecordBean bean,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin,int index) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("medName", bean
				.getMedRecordName()));
		webBean.beanValues.add(new BeanValues("medDesc", bean
				.getMedRecordDescribe()));
		// medCode, orgId, orgName, doctorId and doctorName are fixed literals; nothing from the
		// bean or user reaches these five keys.
		webBean.beanValues.add(new BeanValues("medCode", "0"));
		// The getIsHave() value that conditions and allergies send as isExist goes out here under
		// the key hasTake.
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

	@Override
	public void updataLifeStyle(User user, LifeStyleBean bean,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("id", bean.getId()));
		webBean.beanValues.add(new BeanValues("lsDesc", bean.getLsDesc()));
		// lsCode, lsFrequency, lsCount and lsUnits are always sent as "0".
		webBean.beanValues.add(new BeanValues("lsCode", "0"));
		webBean.beanValues.add(new BeanValues("lsType", bean.getLsType() + ""));
		webBean.beanValues.add(new BeanValues("lsFrequency", "0"));
		webBean.beanValues.add(new BeanValues("lsCount", "0"));
		webBean.beanValues.add(new BeanValues("lsUnits", "0"));
		// lsName is filled from getIsName(); only id, lsDesc, lsType, lsName and memberId vary
		// from call to call.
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

	@Override
	public void addVaccine(User user, VaccineBean bean,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		// Creation sends no id and does send orgName; updataVaccine sends the bean's id and no
		// orgName.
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
		webBean.path = getPath("vaccinations.do?method=createMemberVaccine");
		webBean.user = user;
		webBean.context = context;
		webBean.httpUtils = Xutils_HttpUtils.getHttpUtils(context);
		super.postDate(webBean);

	}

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

	@Override
	public void updataVaccine(User user, VaccineBean bean,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin,int index) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		// The id identifies which vaccine record the update applies to; unlike addVaccine, no
		// orgName key is sent.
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

	@Override
	public void queryMemberFamily(User user, int pageSize, int pageNum,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));
		// Page size and number are sent as decimal text, e.g. 20 becomes "20".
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

	@Override
	public void addMemberFamily(User user, MemberFamily family,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		// memberId is the account holder taken from user; fmMemberId below comes from the family
		// entry, so the two keys carry separate values.
		webBean.beanValues.add(new BeanValues("memberId", user.getMemberId()));

		webBean.beanValues.add(new BeanValues("fmName", family.getName()));
		webBean.beanValues.add(new BeanValues("fmRelationship", family
				.getRelation()));
		webBean.beanValues.add(new BeanValues("sex", family.getSex()));
		webBean.beanValues
				.add(new BeanValues("birthDate", family.getBirthDate()));
		webBean.beanValues.add(new BeanValues("mobile", family.getMobile()));
		// source is concatenated to text, e.g. 2 is sent as "2".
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

	@Override
	public void updateMemberCA(User user, String cardno, String socialno,
			String memberId, String name, String picture, String mobile,
			String credentialsType, String address,
			String domiciliaryAddress, ObjectWebInterface webInterface,
			int flag, boolean isShowLogin) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		// memberId comes from the argument, not from user.getMemberId(), while sex below is always
		// read from user, so the two can describe different members if the caller passes them that
		// way.
		webBean.beanValues.add(new BeanValues("memberId", memberId));
		webBean.beanValues.add(new BeanValues("cardno", cardno));
		webBean.beanValues.add(new BeanValues("socialno", socialno));
		webBean.beanValues.add(new BeanValues("name", name));
		webBean.beanValues.add(new BeanValues("mobile", mobile));
		webBean.beanValues.add(new BeanValues("credentialsType",
				credentialsType));
		webBean.beanValues.add(new BeanValues("sex", user.getSex()));
		webBean.beanValues.add(new BeanValues("address", address));
		webBean.beanValues.add(new BeanValues("domiciliaryAddress",
				domiciliaryAddress));
		// TextUtils.isEmpty is true for both null and "", so in either case the request goes out
		// with no picture key at all rather than an empty one.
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

	@Override
	public void updateMemberCANew(User user, String cardno, String socialno,
			String memberId, String name, String picture, String mobile,
			String credentialsType, String smsCode, String imageCode,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		// Same split as updateMemberCA: memberId from the argument, sex from user. This variant
		// adds smsCode and imageCode and sends no address fields.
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
		// Same rule as updateMemberCA: a null or empty picture leaves the picture key out of the
		// request entirely.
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

	@Override
	public void searchMyDoctorTeam(User user, String memberId, int pageNo,
			int pageSize, ObjectWebInterface webInterface, int flag,
			boolean isShowLogin) {
		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		webBean.beanValues.add(new BeanValues("memberId", memberId));
		webBean.beanValues.add(new BeanValues("pageSize", pageSize + ""));
		// pageNo goes out under the key pageNum, the same key queryMemberFamily and queryDoctor
		// use for the page number.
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

	@Override
	public void queryDoctor(User user, String name, String availablity,
			String specialty, String gender, String language,
			String ratingScore, String yearsInPractice, String degrees,
			int pageSize, int pageNum, String orgId,
			ObjectWebInterface webInterface, int flag, boolean isShowLogin) {

		WebRequestBean webBean = new WebRequestBean();
		webBean.beanValues = new ArrayList<BeanValues>();
		// Every filter key is added whatever the caller passes, including null or empty strings;
		// this method does no filtering of its own.
		webBean.beanValues.add(new BeanValues("name", name));
		webBean.beanValues.add(new BeanValues("availablity", availablity));
		webBean.beanValues.add(new BeanValues("specialty", specialty));
		webBean.beanValues.add(new BeanValues("gender", gender));
		webBean.beanValues.add(new BeanValues("language", language));
		webBean.beanValues.add(new BeanValues("ratingScore", ratingScore));
		webBean.beanValues.add(new BeanValues("yearsInPractice",
				yearsInPractice));
		webBean.beanValues.add(new BeanValues("degrees", degrees));
		// The int paging values are sent as text, e.g. pageSize 10 becomes "10".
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
}
