/*
 * Converts server responses and bundled reference tables into the app's bean objects through
 * stateless static methods that share no data between calls. A caller hands in raw response text,
 * a JSONObject or a JSONArray, and the method walks it, copies named members through the bean
 * setters and returns a new bean or list. Missing members mostly fall back to the org.json opt
 * defaults, so text becomes "", whole numbers 0 and optDouble values NaN. getJSONObject,
 * getJSONArray and new JSONArray(...) on a wrong or missing member throw JSONException out to the
 * caller. The last group of list parsers instead catches that exception per element, logs it and
 * moves on to the next element.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis;

import android.content.Context;
import android.text.TextUtils;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.AdvisoryBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.AllergieBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.AllergieRaw;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Baby;
import com.sms.smsmemberappjklh.smsmemberapp.bean.BookServicesBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CompanyProtocol;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ConditionsBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DiaRiskValue;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorDetail;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecord;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecords;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorSchedultTime;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Goods;
import com.sms.smsmemberappjklh.smsmemberapp.bean.InspectGroup;
import com.sms.smsmemberappjklh.smsmemberapp.bean.LifeStyleBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MedRecordBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MessageList;
import com.sms.smsmemberappjklh.smsmemberapp.bean.OrganizationBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Packs;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Race;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Recipe;
import com.sms.smsmemberappjklh.smsmemberapp.bean.RecipeDetail;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Referral;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Rights;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.SignDoctorStatus;
import com.sms.smsmemberappjklh.smsmemberapp.bean.TechnicalOfficesBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.TestReports;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ThisConditions;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ThisDrugBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.TreatmentBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.bean.VaccineBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.WCDetail;
import com.sms.smsmemberappjklh.smsmemberapp.bean.WXPayment;
import com.sms.smsmemberappjklh.smsmemberapp.utis.ConstSettings;
import com.sms.smsmemberappjklh.smsmemberapp.utis.FileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析工具类
 */

public class JsonAnalysis {

    /**
     * Reads the common result envelope from raw response text. Malformed text throws JSONException
     * from the constructor. code falls back to 0 and message to "" when absent. id is copied only
     * when the key exists, so a response without it leaves the field as CheckMessage initialises
     * it rather than overwriting it with "".
     */
    public static CheckMessage getCheckMessage(String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        CheckMessage checkMessage = null;
        if (jsonObject != null) {
            checkMessage = new CheckMessage();

            // optInt gives 0 when code is absent or not numeric, so a missing code looks the same
            // to callers as a real code 0.
            checkMessage.code = jsonObject.optInt("code");
            checkMessage.message = jsonObject.optString("message");
            if (jsonObject.has("id")) {
                checkMessage.id = jsonObject.optString("id");
            }
        }
        return checkMessage;
    }

    /**
     * @param data 数据
     * @return User
     * @throws JSONException
     * @Description: 解析登录时返回的数据
     */

    public static User analysisLoginInfo(String data) throws JSONException {
        // An empty or null string returns null before any parsing. Otherwise the login response is
        // read from its top level, unlike analysisLoginInfo2, which takes most profile fields from
        // a nested contentMap.
        if (TextUtils.isEmpty(data)) return null;
        JSONObject jsonObject = new JSONObject(data);
        User user = null;
        if (jsonObject != null) {
            user = new User();
            user.setCode(jsonObject.optInt("code"));//状态码
            user.setMobileTel(jsonObject.optString("mobile"));//移动端电话
            user.setName(jsonObject.optString("userName"));//用户名
            user.setMemberId(jsonObject.optString("memberId"));//会员id
            user.setId(jsonObject.optString("id"));//用户id
            user.setXm(jsonObject.optString("name"));//姓名
            // sex is read here but stored only after the membership fields, and it keeps the
            // server's raw value with no code-to-label mapping, unlike analysisPersonalInfo.
            String sex = jsonObject.optString("sex");//性别
            user.setPassword(jsonObject.optString("password"));//用户密码
            user.setOsVersion(jsonObject.optString("osVersion"));//手机系统信息
            user.setDeviceType(jsonObject.optString("deviceType"));//设备类型
            user.setDefaultaddress(jsonObject.optString("defaultaddress"));
            user.setContractStatus(jsonObject.optString("contractStatus"));//签约状态
            user.setMembership(jsonObject.optString("membership"));
            user.setMembershipValidateTime(jsonObject.optString("membershipValidateTime"));
            user.setSex(sex);//性别
            user.setVerified(jsonObject.optInt("verified"));//是否实名认证
            user.setIsmember(jsonObject.optString("isMember"));
            // The head image is resolved in two steps. memberPic first sets the URL or clears it
            // to "", and headUrl below replaces it only when non-empty. For example, memberPic
            // "a.jpg" with headUrl "b.jpg" ends as "b.jpg", memberPic "a.jpg" with no headUrl
            // keeps "a.jpg", and both absent gives "".
            String s = jsonObject.optString("memberPic");
            // The literal text "null" is rejected as well as the empty string, because optString
            // returns "null" for a member whose JSON value is null. The same guard repeats for
            // each optional text field below, so the bean holds "" instead of the word "null".
            if (!TextUtils.isEmpty(s) && !"null".equals(s)) {
                user.setHeadUrl(s);
            } else {
                user.setHeadUrl("");
            }//用户头像
            user.setPathway(jsonObject.optString("pathway"));//注册来源
            // height and weight go through optInt, so a fractional value such as 170.5 is
            // truncated to 170 and a missing one reads as 0.
            user.setHeight(jsonObject.optInt("height"));//身高
            user.setWeight(jsonObject.optInt("weight"));//体重
            user.setUserType(jsonObject.optString("userType"));//用户类型
            // This block must stay after the memberPic block. If the order were swapped, memberPic
            // would overwrite the headUrl value that is meant to take precedence.
            s = jsonObject.optString("headUrl");
            if (!TextUtils.isEmpty(s) && !"null".equals(s)) {
                user.setHeadUrl(s);
            }//头像
            user.setLstLogonDate(jsonObject.optString("lstLogonDate"));//最后登录日期
             s = jsonObject.optString("address");//通信地址
            if (!TextUtils.isEmpty(s) && !"null".equals(s)){
                user.setAddress(s);
            }else {
                user.setAddress("");
            }
             s = jsonObject.optString("bloodType");
            if (!TextUtils.isEmpty(s) && !"null".equals(s)){
                user.setBloodType(s);
            }else {
                user.setBloodType("");
            }//血型
            // race is copied as raw text here, whereas analysisPersonalInfo reads it as an int and
            // stores its decimal text.
            user.setRace(jsonObject.optString("race"));//种族
            s = jsonObject.optString("birthDate");
            if (!TextUtils.isEmpty(s) && !"null".equals(s)){
                user.setBirthDate(s);
            }else {
                user.setBirthDate("");
            }//出身年月
            s = jsonObject.optString("socialNo");
            if (!TextUtils.isEmpty(s) && !"null".equals(s)){
                user.setsocialCardNo(s);
            }else {
                user.setsocialCardNo("");
            }//社保号
            s = jsonObject.optString("cardNo");//身份证号
            if (!TextUtils.isEmpty(s) && !"null".equals(s)){
                user.setidno(s);
            }else {
                user.setidno("");
            }
            s = jsonObject.optString("picture");
            if (!TextUtils.isEmpty(s) && !"null".equals(s)){
                user.setIdnopic(s);
            }else {
                user.setIdnopic("");
            }//身份证照片
            // This is the second write of the id. The userId member overwrites the value taken
            // from id earlier, so when userId is absent the id ends up as "" even if id was
            // present. Reordering these two reads changes which key wins.
            user.setId(jsonObject.optString("userId"));//用户id
            user.setCardTypeCode(jsonObject.optString("credentialsType"));

        }
        return user;
    }

    /**
     * Parses the login response whose profile data sits in a nested contentMap object. Empty or
     * null input returns null. code, mobile, userId and lstLogonDate come from the top level and
     * are set before contentMap is examined, so a response without contentMap still yields a User
     * carrying those four values.
     */
    public static User analysisLoginInfo2(String data) throws JSONException {
        if (TextUtils.isEmpty(data)) return null;
        JSONObject jsonObject = new JSONObject(data);
        User user = null;
        if (jsonObject != null) {
            user = new User();
            user.setCode(jsonObject.optInt("code"));
            user.setMobileTel(jsonObject.optString("mobile"));
            user.setId(jsonObject.optString("userId"));
            user.setLstLogonDate(jsonObject.optString("lstLogonDate"));
            // has() followed by optJSONObject means contentMap must be present and be a JSON
            // object. Otherwise every profile field below stays at its User default.
            if (jsonObject.has("contentMap")) {
                JSONObject object = jsonObject.optJSONObject("contentMap");
                if (object != null) {
                    user.setMemberId(object.optString("memberId"));
                    user.setXm(object.optString("name"));
                    user.setCardTypeCode(object.optString("credentialsType"));
                    String s = object.optString("sex");
                    // Sex mapping: "0" clears the field to "", a value equal to
                    // ConstSettings.WOMAN becomes 女, and any other value becomes 男. The "0" test
                    // runs first, so it decides before the ConstSettings comparison is reached.
                    if (!s.equals("0")) {
                        if (ConstSettings.WOMAN.equals(s)) {
                            s = "女";
                        } else {
                            s = "男";
                        }
                        user.setSex(s);
                    } else {
                        user.setSex("");
                    }
                    user.setVerified(object.optInt("verified"));
                    user.setIsmember(object.optString("isMember"));
                    // contractStatus is read as an int and turned into text, so 1 becomes "1" and
                    // a missing member becomes "0" rather than "".
                    user.setContractStatus(object.optInt("contractStatus") + "");
                    user.setMembership(object.optString("membership"));
                    user.setMembershipValidateTime(object.optString("membershipValidateTime"));

                    // There is no headUrl fallback in this parser, so memberPic alone decides the
                    // head image, with "" for an empty or "null" value.
                    s = object.optString("memberPic");
                    if (!TextUtils.isEmpty(s) && !"null".equals(s)){
                        user.setHeadUrl(s);
                    }else{
                        user.setHeadUrl("");
                    }

                    s = object.optString("picture");
                    if (!TextUtils.isEmpty(s) && !"null".equals(s)){
                        user.setIdnopic(s);
                    }else {
                        user.setIdnopic("");
                    }

                    // The same optInt truncation applies as in analysisLoginInfo, so 60.5 becomes
                    // 60 and an absent value 0.
                    user.setHeight(object.optInt("height"));
                    user.setWeight(object.optInt("weight"));
                    user.setUserType(object.optString("userType"));
                    s = object.optString("address");
                    if (!TextUtils.isEmpty(s) && !"null".equals(s)){
                        user.setAddress(s);
                    }else {
                        user.setAddress("");
                    }
                    s = object.optString("cardNo");
                    if (!TextUtils.isEmpty(s) && !"null".equals(s)){
                        user.setidno(s);
                    }else {
                        user.setidno("");
                    }
                    s = object.optString("bloodType");
                    if (!TextUtils.isEmpty(s) && !"null".equals(s)){
                        user.setBloodType(s);
                    }else {
                        user.setBloodType("");
                    }
                    user.setRace(object.optString("race"));
                    user.setPathway(object.optString("pathway"));
                    s = object.optString("birthDate");
                    if (!TextUtils.isEmpty(s) && !"null".equals(s)){
                        user.setBirthDate(s);
                    }else {
                        user.setBirthDate("");
                    }
                    s = object.optString("socialNo");
                    if (!TextUtils.isEmpty(s) && !"null".equals(s)){
                        user.setsocialCardNo(s);
                    }else {
                        user.setsocialCardNo("");
                    }
                }
            }
        }
        return user;

    }

    /**
     * Parses the personal-information response, where the profile sits under content. Empty or
     * null input returns null. A response without a content object yields a User holding only
     * code, because every other setter is inside the content block.
     */
    public static User analysisPersonalInfo(String data) throws JSONException {
        if (TextUtils.isEmpty(data)) return null;
        JSONObject jsonObject = new JSONObject(data);
        User user = null;
        if (jsonObject != null) {
            user = new User();
            user.setCode(jsonObject.optInt("code"));
            if (jsonObject.has("content")) {
                JSONObject object = jsonObject.optJSONObject("content");
                if (object != null) {
                    user.setId(object.optString("id"));
                    user.setXm(object.optString("name"));

                    String s = object.optString("mobile");
                    if (!TextUtils.isEmpty(s) && !"null".equals(s)){
                        user.setMobileTel(s);
                    }else {
                        user.setMobileTel("");
                    }
                    String s2 = object.optString("sex");
                    // Sex arrives as a code string and is replaced by a display label: "302001"
                    // gives 男, "302003" gives 女, "302004" gives 未确定, and anything else, including
                    // a missing member, gives 未提供. The comparison is on text, so the code must
                    // arrive in exactly that textual form to match.
                    if (s2.equals("302001")) {
                        s2 = "男";
                    } else if (s2.equals("302003")) {
                        s2 = "女";
                    } else if (s2.equals("302004")) {
                        s2 = "未确定";
                    } else {
                        s2 = "未提供";
                    }
                    user.setSex(s2);
                    // isContract and levelCode are numeric members stored as text, so a missing
                    // one becomes "0". levelCode uses optLong, so codes beyond the int range keep
                    // their value.
                    user.setContractStatus(object.optInt("isContract") + "");
                    user.setMembership(object.optLong("levelCode") + "");
                    user.setMembershipValidateTime(object.optString("validateTime"));
                    user.setCardTypeCode(object.optString("credentialsType"));
                    user.setVerified(object.optInt("verified"));

                    s = object.optString("memberPic");
                    if (!TextUtils.isEmpty(s) && !"null".equals(s)){
                        user.setHeadUrl(s);
                    }else {
                            user.setHeadUrl("");
                    }
                    user.setHeight(object.optInt("height"));
                    user.setWeight(object.optInt("weight"));
                    s = object.optString("address");
                    if (!TextUtils.isEmpty(s) && !"null".equals(s)){
                        user.setAddress(s);
                    }else{
                        user.setAddress("");
                    }
                    s = object.optString("bloodType");
                    if (!TextUtils.isEmpty(s) && !"null".equals(s)){
                        user.setBloodType(s);
                    }else {
                        user.setBloodType("");
                    }
                    // race is read as an int and stored as its decimal text, so a missing race
                    // becomes "0", while the login parsers copy the raw string.
                    user.setRace(object.optInt("race")+"");
                    s = object.optString("birthDate");
                    if (!TextUtils.isEmpty(s) && !"null".equals(s)){
                        user.setBirthDate(s);
                    }else {
                        user.setBirthDate("");
                    }
                    s = object.optString("socialNo");
                    if (!TextUtils.isEmpty(s) && !"null".equals(s)){
                        user.setsocialCardNo(s);
                    }else {
                        user.setsocialCardNo("");
                    }
                    s = object.optString("cardNo");
                    if (!TextUtils.isEmpty(s) && !"null".equals(s)){
                        user.setidno(s);
                    }else {
                        user.setidno("");
                    }
                    s = object.optString("memberPic");
                    if (!TextUtils.isEmpty(s) && !"null".equals(s)) {
                        user.setHeadUrl(s);
                    }
                }
            }
        }
        return user;
    }


    /**
     * Turns symptom records into ConditionsBean items, one per array element in source order.
     * index stores the element's position in the source array. Because getJSONObject throws
     * instead of returning null, no element is skipped, so index also equals the position in the
     * returned list. A non-object element aborts the whole list with JSONException.
     */
    public static List<ConditionsBean> getConditions(JSONArray jsonArray) throws JSONException {
        List<ConditionsBean> conditionsBeens = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            ConditionsBean conditionsBean = new ConditionsBean();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject != null) {
                conditionsBean.setId(jsonObject.optString("id"));
                conditionsBean.setIndex(i);
                // isExist and source are numeric flags read with optInt, so a missing member reads
                // as 0.
                conditionsBean.setIsHave(jsonObject.optInt("isExist"));
                conditionsBean.setSource(jsonObject.optInt("source"));
                conditionsBean.setSymptomCode(jsonObject.optString("symptomCode"));
                conditionsBean.setConditionDescribe(jsonObject.optString("symptomDesc"));
                conditionsBean.setConditionName(jsonObject.optString("symptomName"));
                conditionsBean.setOrgName(jsonObject.optString("orgName"));
                conditionsBean.setSymptomDate(jsonObject.optString("symptomDate"));
                conditionsBeens.add(conditionsBean);
            }
        }
        return conditionsBeens;
    }

    /**
     * Has the same shape as getConditions, applied to allergy records. allergyCode, allergyDesc,
     * allergyName, orgName and allergyDate are copied, and index keeps the source position for
     * each item.
     */
    public static List<AllergieBean> getAllergieBean(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        List<AllergieBean> allergieBeanList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            AllergieBean allergieBean = new AllergieBean();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject != null) {
                allergieBean.setId(jsonObject.optString("id"));
                allergieBean.setIndex(i);
                allergieBean.setIsHave(jsonObject.optInt("isExist"));
                allergieBean.setSource(jsonObject.optInt("source"));
                allergieBean.setAllergyCode(jsonObject.optString("allergyCode"));
                allergieBean.setAllergieDescribe(jsonObject.optString("allergyDesc"));
                allergieBean.setAllergieName(jsonObject.optString("allergyName"));
                allergieBean.setOrgname(jsonObject.optString("orgName"));
                allergieBean.setAllergyDate(jsonObject.optString("allergyDate"));
                allergieBeanList.add(allergieBean);
            }
        }
        return allergieBeanList;
    }

    /**
     * Medication records are parsed like the other history lists, with one difference. source is
     * read with optString here, so it stays text ("" when missing) instead of defaulting to 0 as
     * in the sibling parsers. takeTime becomes the record date.
     */
    public static List<MedRecordBean> getMedRecordBean(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        List<MedRecordBean> medRecordBeanList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            MedRecordBean medRecordBean = new MedRecordBean();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject != null) {
                medRecordBean.setId(jsonObject.optString("id"));
                medRecordBean.setIsHave(jsonObject.optInt("isExist"));
                medRecordBean.setIndex(i);
                medRecordBean.setSource(jsonObject.optString("source"));
                medRecordBean.setMedCode(jsonObject.optString("medCode"));
                medRecordBean.setMedRecordDescribe(jsonObject.optString("medDesc"));
                medRecordBean.setOrgName(jsonObject.optString("orgName"));
                medRecordBean.setMedRecordName(jsonObject.optString("medName"));
                medRecordBean.setMedRecordDate(jsonObject.optString("takeTime"));
                medRecordBeanList.add(medRecordBean);
            }
        }
        return medRecordBeanList;
    }

    /**
     * Besides the fields shared by the history lists, treatment records carry treatmentType, read
     * as an int (0 when missing). treatmentDesc and treatmentName fill the operation description
     * and name setters.
     */
    public static List<TreatmentBean> getMemberTreatment(JSONArray jsonArray) throws JSONException {
        List<TreatmentBean> treatmentBeen = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            TreatmentBean treatmentBean = new TreatmentBean();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject != null) {
                treatmentBean.setId(jsonObject.optString("id"));
                treatmentBean.setIsHave(jsonObject.optInt("isExist"));
                treatmentBean.setSource(jsonObject.optInt("source"));
                treatmentBean.setTreatmentCode(jsonObject.optString("treatmentCode"));
                treatmentBean.setOperationDescribe(jsonObject.optString("treatmentDesc"));
                treatmentBean.setOrgName(jsonObject.optString("orgName"));
                treatmentBean.setOperationName(jsonObject.optString("treatmentName"));
                treatmentBean.setIndex(i);
                treatmentBean.setTreatmentType(jsonObject.optInt("treatmentType"));
                treatmentBean.setOperationDate(jsonObject.optString("treatmentDate"));
                treatmentBeen.add(treatmentBean);
            }
        }
        return treatmentBeen;
    }

    /**
     * Recorded vaccinations are read from objects. This list has no isExist flag, unlike the other
     * history parsers, and vaccineTime becomes the vaccine date. getVaccineBean, by contrast,
     * reads positional arrays.
     */
    public static List<VaccineBean> getMemberVaccine(JSONArray jsonArray) throws JSONException {
        List<VaccineBean> vaccineBeen = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            VaccineBean vaccineBean = new VaccineBean();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject != null) {
                vaccineBean.setId(jsonObject.optString("id"));
                vaccineBean.setSource(jsonObject.optInt("source"));
                vaccineBean.setVaccineCode(jsonObject.optString("vaccineCode"));
                vaccineBean.setOrgName(jsonObject.optString("orgName"));
                vaccineBean.setVaccineDesc(jsonObject.optString("vaccineDesc"));
                vaccineBean.setVaccineName(jsonObject.optString("vaccineName"));
                vaccineBean.setIndex(i);
                vaccineBean.setVaccineDate(jsonObject.optString("vaccineTime"));
                vaccineBeen.add(vaccineBean);
            }
        }
        return vaccineBeen;
    }

    /**
     * lsCode, lsCount, lsFrequency, lsType and lsUnits are whole numbers defaulting to 0, while
     * lsName and lsDesc are text. lsCode feeds setIsCode and lsName feeds setIsName. No index is
     * recorded for these items.
     */
    public static List<LifeStyleBean> getLifeStyleBeans(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        List<LifeStyleBean> lifeStyleBeenList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            LifeStyleBean lifeStyleBean = new LifeStyleBean();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject != null) {
                lifeStyleBean.setId(jsonObject.optString("id"));
                lifeStyleBean.setIsCode(jsonObject.optInt("lsCode"));
                lifeStyleBean.setLsCount(jsonObject.optInt("lsCount"));
                lifeStyleBean.setLsDesc(jsonObject.optString("lsDesc"));
                lifeStyleBean.setLsFrequency(jsonObject.optInt("lsFrequency"));
                lifeStyleBean.setIsName(jsonObject.optString("lsName"));
                lifeStyleBean.setLsType(jsonObject.optInt("lsType"));
                lifeStyleBean.setLsUnits(jsonObject.optInt("lsUnits"));
                lifeStyleBeenList.add(lifeStyleBean);
            }
        }
        return lifeStyleBeenList;
    }

    /**
     * Reads a paged family response. rows must be an array, or getJSONArray throws JSONException.
     * The page-level total is copied onto each MemberFamily built from the rows, so every item of
     * one call carries the same count.
     */
    public static List<MemberFamily> getMemberFamilies(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("rows");
        int len = jsonArray.length();
        List<MemberFamily> memberFamilies = new ArrayList<>();

        for (int i = 0; i < len; i++) {
            MemberFamily memberFamily = new MemberFamily();
            memberFamily.setTotal(jsonObject.optInt("total"));
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                if (object.optString("sex") != null) {
                    // The sex code is read numerically with optInt: 302001 gives 男, 302003 gives
                    // 女, 302004 gives 未确定, and any other value gives 未提供. A missing member reads
                    // as 0 and so also gives 未提供.
                    if (object.optInt("sex") == 302001) {
                        memberFamily.setSex("男");
                    } else if (object.optInt("sex") == 302003) {
                        memberFamily.setSex("女");
                    } else if (object.optInt("sex") == 302004) {
                        memberFamily.setSex("未确定");
                    } else {
                        memberFamily.setSex("未提供");
                    }
                }
                memberFamily.setName(object.optString("fmName"));
                memberFamily.setRelation(object.optString("fmRelationship"));
                memberFamily.setId(object.optString("id"));
                memberFamily.setFmMemberId(object.optString("fmMemberId"));
                memberFamily.setMemberId(object.optString("memberId"));
                // birthDateToString is taken as the birth date, so the server-formatted text is
                // stored unchanged.
                memberFamily.setBirthDate(object.optString("birthDateToString"));
                memberFamily.setHeadUrl(object.optString("memberPic"));
                memberFamily.setCardno(object.optString("cardno"));
                memberFamily.setSocialno(object.optString("socialno"));
                memberFamily.setMobile(object.optString("mobile"));
                memberFamily.setSource(object.optInt("fmSource"));
                memberFamily.setStatisticses(object.optInt("statisticses"));
                memberFamily.setCardTypeCode(object.optString("credentialsType"));
                memberFamily.setIsContract(object.optInt("isContract"));
                memberFamily.setIsScope(object.optInt("isScope"));
                memberFamily.setVerified(object.optInt("verified"));
                memberFamily.setIsShip(object.optInt("isShip"));
                memberFamilies.add(memberFamily);
            }
        }
        return memberFamilies;
    }

    /**
     * Uses the same row mapping as getMemberFamilies, but copies no page total. It reads fmIsagree
     * in place of the contract, scope, verification, ship and statistics flags.
     */
    public static List<MemberFamily> getInvitedList(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("rows");
        int len = jsonArray.length();
        List<MemberFamily> memberFamilies = new ArrayList<>();

        for (int i = 0; i < len; i++) {
            MemberFamily memberFamily = new MemberFamily();
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                if (object.optString("sex") != null) {
                    if (object.optInt("sex") == 302001) {
                        memberFamily.setSex("男");
                    } else if (object.optInt("sex") == 302003) {
                        memberFamily.setSex("女");
                    } else if (object.optInt("sex") == 302004) {
                        memberFamily.setSex("未确定");
                    } else {
                        memberFamily.setSex("未提供");
                    }
                }
                memberFamily.setName(object.optString("fmName"));
                memberFamily.setRelation(object.optString("fmRelationship"));
                memberFamily.setId(object.optString("id"));
                memberFamily.setFmMemberId(object.optString("fmMemberId"));
                memberFamily.setMemberId(object.optString("memberId"));
                memberFamily.setBirthDate(object.optString("birthDateToString"));
                memberFamily.setHeadUrl(object.optString("memberPic"));
                memberFamily.setCardno(object.optString("cardno"));
                memberFamily.setSocialno(object.optString("socialno"));
                memberFamily.setMobile(object.optString("mobile"));
                memberFamily.setSource(object.optInt("fmSource"));
                memberFamily.setFmIsagree(object.optInt("fmIsagree"));
                memberFamilies.add(memberFamily);
            }
        }
        return memberFamilies;
    }

    /**
     * Reads search results from a bare array rather than a paged object. sex is stored as raw text
     * without any label mapping, and isAdd (0 when missing) is the extra flag read.
     */
    public static List<MemberFamily> searchMemberFamilies(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        List<MemberFamily> memberFamilies = new ArrayList<>();
        MemberFamily memberFamily;

        for (int i = 0; i < len; i++) {
            memberFamily = new MemberFamily();
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                memberFamily.setSex(object.optString("sex"));
                memberFamily.setName(object.optString("fmName"));
                memberFamily.setRelation(object.optString("fmRelationship"));
                memberFamily.setId(object.optString("id"));
                memberFamily.setFmMemberId(object.optString("fmMemberId"));
                memberFamily.setMemberId(object.optString("memberId"));
                memberFamily.setBirthDate(object.optString("birthDateToString"));
                memberFamily.setHeadUrl(object.optString("memberPic"));
                memberFamily.setCardno(object.optString("cardno"));
                memberFamily.setSocialno(object.optString("socialno"));
                memberFamily.setMobile(object.optString("mobile"));
                memberFamily.setMobile(object.optString("mobile"));
                memberFamily.setIsAdd(object.optInt("isAdd"));
                memberFamilies.add(memberFamily);
            }

        }
        return memberFamilies;
    }

    /**
     * Builds lightweight MemberFamily items that carry only id and the num count. Every other
     * field stays at its default.
     */
    public static List<MemberFamily> getRedPoint(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        List<MemberFamily> redPoints = new ArrayList<>();

        for (int i = 0; i < len; i++) {
            MemberFamily memberFamily = new MemberFamily();
            JSONObject object = jsonArray.getJSONObject(i);

            if (object != null) {

                memberFamily.setId(object.optString("id"));
                memberFamily.setNum(object.optInt("num"));
                redPoints.add(memberFamily);
            }
        }
        return redPoints;
    }

    /**
     * Reads rows that are positional arrays rather than objects. Column 0 is the id, column 2 the
     * name, column 3 the coding and column 4 the py text. Column 1 and anything past column 4 are
     * ignored. For example, ["a","b","c","d","e"] gives codId "a", name "c", coding "d" and py
     * "e". A shorter row leaves the later fields unset, because the loop stops at the row length.
     */
    public static List<ThisConditions> getThisConditions(JSONArray jsonArray) {
        List<ThisConditions> thisConditionsList = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            ThisConditions thisConditions = new ThisConditions();
            JSONArray array = jsonArray.optJSONArray(i);
            int len1 = array.length();
            for (int a = 0; a < len1; a++) {
                String s = array.optString(a);
                switch (a) {
                    case 0:
                        thisConditions.setCodId(s);
                        break;
                    case 2:
                        thisConditions.setName(s);
                        break;
                    case 3:
                        thisConditions.setCoding(s);
                        break;
                    case 4:
                        thisConditions.setPy(s);
                        break;
                    default:
                        break;
                }
            }
            thisConditionsList.add(thisConditions);
        }
        return thisConditionsList;
    }

    /**
     * Uses all of columns 0 to 3 of each positional row, in order: drug id, drug type, name and
     * py. A row ["1","x","n","p"] gives drugId "1", drugType "x", name "n" and py "p". Extra
     * columns are dropped.
     */
    public static List<ThisDrugBean> getThisDrugs(JSONArray jsonArray) {
        List<ThisDrugBean> thisDrugBeenList = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            ThisDrugBean thisDrugBean = new ThisDrugBean();
            JSONArray array = jsonArray.optJSONArray(i);
            int len1 = array.length();
            for (int a = 0; a < len1; a++) {
                String s = array.optString(a);
                switch (a) {
                    case 0:
                        thisDrugBean.setDrugId(s);
                        break;
                    case 1:
                        thisDrugBean.setDrugType(s);
                        break;
                    case 2:
                        thisDrugBean.setName(s);
                        break;
                    case 3:
                        thisDrugBean.setPy(s);
                        break;
                    default:
                        break;
                }
            }
            thisDrugBeenList.add(thisDrugBean);
        }
        return thisDrugBeenList;
    }

    /**
     * Reads positional rows of two columns, id then name. Anything from column 2 on is ignored,
     * because the switch only has cases 0 and 1.
     */
    public static List<TechnicalOfficesBean> getThOffice(JSONArray jsonArray) {
        List<TechnicalOfficesBean> technicalOfficesBeenList = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            TechnicalOfficesBean technicalOfficesBean = new TechnicalOfficesBean();
            JSONArray array = jsonArray.optJSONArray(i);
            int len1 = array.length();
            for (int a = 0; a < len1; a++) {
                String s = array.optString(a);
                switch (a) {
                    case 0:
                        technicalOfficesBean.setThid(s);
                        break;
                    case 1:
                        technicalOfficesBean.setName(s);
                        break;
                }
            }
            technicalOfficesBeenList.add(technicalOfficesBean);
        }
        return technicalOfficesBeenList;
    }

    /**
     * An object-shaped variant of getThOffice. code and name come from named members, and items is
     * stored as text as well. optJSONObject returns null for a non-object element, so each element
     * has to be an object.
     */
    public static List<TechnicalOfficesBean> getThOffice1(JSONArray jsonArray) {
        List<TechnicalOfficesBean> technicalOfficesBeenList = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            TechnicalOfficesBean technicalOfficesBean = new TechnicalOfficesBean();
            JSONObject object = jsonArray.optJSONObject(i);
            technicalOfficesBean.setThid(object.optString("code"));
            technicalOfficesBean.setName(object.optString("name"));
            technicalOfficesBean.setItems(object.optString("items"));
            technicalOfficesBeenList.add(technicalOfficesBean);
        }
        return technicalOfficesBeenList;
    }

    /**
     * Same as getThOffice1, but without the items member.
     */
    public static List<TechnicalOfficesBean> getThOffice2(JSONArray jsonArray) {
        List<TechnicalOfficesBean> technicalOfficesBeenList = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            TechnicalOfficesBean technicalOfficesBean = new TechnicalOfficesBean();
            JSONObject object = jsonArray.optJSONObject(i);
            technicalOfficesBean.setThid(object.optString("code"));
            technicalOfficesBean.setName(object.optString("name"));
            technicalOfficesBeenList.add(technicalOfficesBean);
        }
        return technicalOfficesBeenList;
    }

    /**
     * Loads a JSON table bundled as the raw resource R.raw.zhongzu through FileUtil.getRawTxt,
     * then reads each row as [id, name]. The Context is needed only to reach the resource.
     */
    public static List<Race> getRace(Context context) throws IOException, JSONException {
        String data = FileUtil.getRawTxt(context, R.raw.zhongzu);
        JSONArray jsonArray = new JSONArray(data);
        List<Race> raceList = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            Race race = new Race();
            JSONArray array = jsonArray.optJSONArray(i);
            int len1 = array.length();
            for (int a = 0; a < len1; a++) {
                String s = array.optString(a);
                switch (a) {
                    case 0:
                        // Integer.parseInt throws NumberFormatException on a non-numeric or empty
                        // id. That exception is unchecked and falls outside the declared
                        // IOException and JSONException.
                        race.setId(Integer.parseInt(s));
                        break;
                    case 1:
                        race.setName(s);
                        break;
                    default:
                        break;
                }
            }
            raceList.add(race);
        }
        return raceList;
    }

    /**
     * The same two-column table reader as getRace, applied to R.raw.gm and producing AllergieRaw
     * items. Its id column goes through Integer.parseInt under the same rule.
     */
    public static List<AllergieRaw> getAllergie(Context context) throws IOException, JSONException {
        String data = FileUtil.getRawTxt(context, R.raw.gm);
        JSONArray jsonArray = new JSONArray(data);
        List<AllergieRaw> allergieRawList = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            AllergieRaw allergie = new AllergieRaw();
            JSONArray array = jsonArray.optJSONArray(i);
            int len1 = array.length();
            for (int a = 0; a < len1; a++) {
                String s = array.optString(a);
                switch (a) {
                    case 0:
                        allergie.setId(Integer.parseInt(s));
                        break;
                    case 1:
                        allergie.setAllergieName(s);
                        break;
                }
            }
            allergieRawList.add(allergie);
        }
        return allergieRawList;
    }

    /**
     * Reads positional rows [code, name, py] into VaccineBean items. Columns beyond index 2 are
     * ignored. Only code, name and py are filled, while getMemberVaccine fills the record fields
     * from objects.
     */
    public static List<VaccineBean> getVaccineBean(JSONArray jsonArray) {
        List<VaccineBean> vaccineBeanList = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            VaccineBean vaccineBean = new VaccineBean();
            JSONArray array = jsonArray.optJSONArray(i);
            int len1 = array.length();
            for (int a = 0; a < len1; a++) {
                String s = array.optString(a);
                switch (a) {
                    case 0:
                        vaccineBean.setVaccineCode(s);
                        break;
                    case 1:
                        vaccineBean.setVaccineName(s);
                        break;
                    case 2:
                        vaccineBean.setPy(s);
                        break;
                    default:
                        break;
                }
            }
            vaccineBeanList.add(vaccineBean);
        }
        return vaccineBeanList;
    }

    /**
     * Builds the doctor list in source order. Text fields default to "", and numeric codes and
     * flags such as education, jobTitle, isWork, isTeam, isVideo and isContract default to 0.
     */
    public static List<Doctor> getDoctorList(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        List<Doctor> doctors = new ArrayList<>();

        for (int i = 0; i < len; i++) {
            Doctor doctor = new Doctor();
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                doctor.setAge(object.optInt("age"));//年龄
                doctor.setAssCount(object.optInt("assCount"));//评分人数
                doctor.setAssLevel(object.optString("assLevel"));//评分等级
                // The evaluation text comes from the descDTO member through optString. If the
                // server sends a nested object there, the bean receives that object's JSON text.
                doctor.setAssDesc(object.optString("descDTO"));//评价描述
                doctor.setDetailAddress(object.optString("detailAddress"));//详细地址
                doctor.setHeadPic(object.optString("doctorHeadPic"));//医生头像
                doctor.setDoctorId(object.optString("doctorId"));//医生id
                doctor.setEducation(object.optInt("education"));//教育程度
                doctor.setId(object.optString("id"));//医生id
                doctor.setName(object.optString("name"));//姓名
                doctor.setJobTitle(object.optInt("jobTitle"));//职称
                doctor.setSection(object.optString("section"));//科室
                doctor.setOrgName(object.optString("orgName"));//机构名称
                doctor.setSex(object.optString("sex"));//性别
                doctor.setIsWork(object.optInt("isWork"));//是否上班
                doctor.setIsTeam(object.optInt("isTeam"));//是否有团队
                doctor.setIsVideo(object.optInt("isVideo"));//是否视频
                doctor.setIsContract(object.optInt("isContract"));//是否签约
            }
            // The add sits after the if block, so each source element yields exactly one Doctor in
            // the same position.
            doctors.add(doctor);
        }
        return doctors;
    }

    /**
     * Uses the same mapping as getDoctorList, minus descDTO and detailAddress, so those two fields
     * stay unset on these items.
     */
    public static List<Doctor> getHistoryDoctorList(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        List<Doctor> doctors = new ArrayList<>();

        for (int i = 0; i < len; i++) {
            Doctor doctor = new Doctor();
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                doctor.setAge(object.optInt("age"));//年龄
                doctor.setAssCount(object.optInt("assCount"));//评分人数
                doctor.setAssLevel(object.optString("assLevel"));//评分等级
                doctor.setHeadPic(object.optString("doctorHeadPic"));//医生头像
                doctor.setDoctorId(object.optString("doctorId"));//医生id
                doctor.setEducation(object.optInt("education"));//教育程度
                doctor.setName(object.optString("name"));//姓名
                doctor.setJobTitle(object.optInt("jobTitle"));//职称
                doctor.setSection(object.optString("section"));//科室
                doctor.setOrgName(object.optString("orgName"));//机构名称
                doctor.setSex(object.optString("sex"));//性别
                doctor.setIsWork(object.optInt("isWork"));//是否上班
                doctor.setIsTeam(object.optInt("isTeam"));//是否有团队
                doctor.setIsVideo(object.optInt("isVideo"));//是否视频
                doctor.setIsContract(object.optInt("isContract"));//是否签约
                doctor.setId(object.optString("id"));//医生id
            }
            doctors.add(doctor);
        }
        return doctors;
    }

    /**
     * Returns null for empty input and also when the response has no content object, so callers
     * must check for null before use. The top-level code is not read; only members of content are
     * copied.
     */
    public static DoctorDetail getDoctorDetail(String data) throws JSONException {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(data);
        DoctorDetail doctorDetail = null;
        if (jsonObject != null) {
            JSONObject object = jsonObject.optJSONObject("content");
            if (object != null) {
                doctorDetail = new DoctorDetail();
                doctorDetail.setAge(object.optInt("age"));//年龄
                doctorDetail.setId(object.optString("id"));
                doctorDetail.setAssLevel(object.optString("assLevel"));//医生评分
                doctorDetail.setAssCount(object.optInt("assCount"));//评分 人
                doctorDetail.setDetailAddress(object.optString("detailAddress"));//地址
                doctorDetail.setHeadPic(object.optString("doctorHeadPic"));//头像
                doctorDetail.setDoctorId(object.optString("doctorId"));//医生id
                doctorDetail.setEducation(object.optInt("education"));//学历
                doctorDetail.setName(object.optString("name"));//姓名
                // jobTitle and education are kept as numeric codes here, 0 when missing.
                // getSignDoctors, by contrast, turns education into a label.
                doctorDetail.setJobTitle(object.optInt("jobTitle"));//职称

                doctorDetail.setSection(object.optString("section"));//科室
                doctorDetail.setOrgName(object.optString("orgName"));//机构
                doctorDetail.setSex(object.optString("sex"));//性别

                doctorDetail.setCertificateNo(object.optString("certificateNo"));
                doctorDetail.setContactPhone(object.optString("contactPhone"));

                doctorDetail.setGraduatedSchool(object.optString("graduatedSchool"));
                doctorDetail.setDepId(object.optString("depId"));
                doctorDetail.setHosName(object.optString("hosName"));
                doctorDetail.setLanguage(object.optString("language"));
                doctorDetail.setLicenseLocal(object.optString("licenseLocal"));
                doctorDetail.setOrgAddr(object.optString("orgAddr"));
                doctorDetail.setOrgId(object.optString("orgId"));
                doctorDetail.setOrgName(object.optString("orgName"));
                // startWorkYears is read with optInt, so a missing member becomes 0 and cannot be
                // told apart from a real zero.
                doctorDetail.setStartWorkYears(object.optInt("startWorkYears"));
                doctorDetail.setTelNum(object.optString("telNum"));

                doctorDetail.setWorkDate(object.optString("workDate"));
                doctorDetail.setWorkTime(object.optString("workTime"));
                doctorDetail.setIsWork(object.optInt("isWork"));//是否上班
                doctorDetail.setIsTeam(object.optInt("isTeam"));//是否有团队

                doctorDetail.setDoctorAbout(object.optString("doctorAbout"));
                doctorDetail.setSpecialtiesContent(object.optString("specialtiesContent"));
                doctorDetail.setTrainContent(object.optString("trainContent"));

                doctorDetail.setPlanContent(object.optString("planContent"));
                doctorDetail.setAwardContent(object.optString("awardContent"));
                doctorDetail.setTeachingContent(object.optString("teachingContent"));

                doctorDetail.setPubThesises(object.optString("pubThesises"));
                doctorDetail.setAcademicContent(object.optString("academicContent"));
                doctorDetail.setInsuranceAcceptedContent(object.optString("insuranceAcceptedContent"));

                doctorDetail.setIndustryGroupsContent(object.optString("industryGroupsContent"));
                doctorDetail.setIsContract(object.optInt("isContract"));//是否签约
                doctorDetail.setDescription(object.optString("description"));
                doctorDetail.setDoctorType(object.optString("doctorType"));
            }
        }
        return doctorDetail;
    }

    /**
     * Each work-table object becomes a DoctorWorkTable with the doctor id, row id, date and
     * department. The workDate member feeds setWorkTime, the same field getScheduleDate fills from
     * workDate.
     */
    public static List<DoctorWorkTable> parseDoctorWorkTable(JSONArray jsonArray) throws JSONException {
        List<DoctorWorkTable> workDate = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                DoctorWorkTable doctorWorkTable = new DoctorWorkTable();
                doctorWorkTable.setSmsDoctorId(object.optString("smsDoctorId"));
                doctorWorkTable.setId(object.optString("id"));
                doctorWorkTable.setWorkTime(object.optString("workDate"));
                doctorWorkTable.setDepartmentId(object.optString("departmentId"));
                workDate.add(doctorWorkTable);
            }
        }
        return workDate;
    }

    //预约记录一
    public static List<DoctorRecords> getDoctorRecord(JSONArray jsonArray) throws JSONException {
        // Each element of the outer array is an object whose keys are group labels and whose
        // values are arrays of appointment records. Every key becomes one DoctorRecords with the
        // key as flag. For example, {"k1":[r1,r2],"k2":[r3]} yields two groups holding two and one
        // records. Groups follow the iteration order of keys(). A key whose value is not an array
        // makes getJSONArray throw and aborts the whole parse.
        int len = jsonArray.length();
        List<DoctorRecords> doctorRecords = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            JSONObject jsonObj = jsonArray.getJSONObject(i);
            if (jsonObj != null) {
                Iterator<String> ite = jsonObj.keys();
                while (ite.hasNext()) {
                    String value = ite.next();
                    List<DoctorRecord> doctorRecordItemS = new ArrayList<DoctorRecord>();
                    DoctorRecords ghglDate = new DoctorRecords();
                    ghglDate.setFlag(value);
                    JSONArray array = jsonObj.getJSONArray(value);
                    int len1 = array.length();
                    for (int j = 0; j < len1; j++) {
                        JSONObject object = array.getJSONObject(j);
                        if (object != null) {
                            DoctorRecord doctorRecord = new DoctorRecord();
                            doctorRecord.setAge(object.optInt("age"));//年龄
                            doctorRecord.setAssLevel(object.optString("assLevel"));//评级
                            doctorRecord.setDoctorHeadPic(object.optString("doctorHeadPic"));//头像
                            doctorRecord.setDoctorId(object.optString("doctorId"));//医生id
                            doctorRecord.setEducation(object.optString("education"));//学历
                            doctorRecord.setJobTitle(object.optString("jobTitle"));//职称
                            doctorRecord.setName(object.optString("name"));	//姓名
                            doctorRecord.setAssCount(object.optInt("assCount"));//评分人数
                            doctorRecord.setOrgName(object.optString("orgName"));//机构名称
                            doctorRecord.setSchCount(object.optInt("schCount"));//是否可预约 1:可预约
                            doctorRecord.setSchedulingStartTime(object.optString("schedulingStartTime"));//预约开始时间
                            doctorRecord.setSchedulingId(object.optString("schedulingId"));//预约id
                            doctorRecord.setSchedulingEndTime(object.optString("schedulingEndTime"));	//预约结束时间
                            doctorRecord.setSection(object.optString("section"));//所属科室
                            doctorRecord.setSchedulingStatus(object.optInt("schedulingStatus"));//预约状态
                            doctorRecord.setIswork(object.optInt("isWork"));//是否上班 1 上班
                            doctorRecord.setIsvedio(object.optInt("isVideo"));//是否有视频 1.有
                            doctorRecord.setIsTeam(object.optInt("isTeam"));//是否有团队
                            doctorRecord.setExpenseType(object.optString("expenseType"));//费用结算
                            doctorRecord.setPatient_id(object.optString("patientId"));//病人id
                            doctorRecord.setSex(object.optString("sex"));//性别
                            doctorRecord.setWorkTime(object.optString("workTime"));//状态
                            // price is kept as the server's text here, so 30 stays "30".
                            // getDoctorAndServiceRecord reads it with optDouble instead.
                            doctorRecord.setPrice(object.optString("price"));//预约费用
                            doctorRecord.setDetailaddress(object.optString("address"));//预约地址
                            doctorRecord.setFeeStatus(object.optInt("feeStatus"));//预约费用状态1.已支付 0 未支付
                            doctorRecord.setScheduleName(object.optString("scheduleName"));
                            doctorRecord.setScheduleCancelStatus(object.optInt("scheduleCancelStatus"));//预约取消状态 1未 2 已
                            doctorRecord.setRegistrationStatus(object.optInt("registrationStatus"));//O:未登记,1;已登记
                            doctorRecord.setLczlNo(object.optString("lczlNo"));//流程追溯编号
                            doctorRecordItemS.add(doctorRecord);
                        }
                    }
                    ghglDate.setDoctorRecords(doctorRecordItemS);
                    doctorRecords.add(ghglDate);
                }
            }
        }
        return doctorRecords;
    }

    // 预约记录二
    public static List<DoctorRecords> getDoctorAndServiceRecord(JSONArray jsonArray) throws JSONException {
        // Like getDoctorRecord, each key of each outer object names a group, but here the key also
        // picks the mapping. A key containing "doctor" is tested first, then one containing
        // "service". A key containing both goes to the doctor branch. A key containing neither
        // adds no group, yet getJSONArray has already run on it and still throws if its value is
        // not an array.
        int len = jsonArray.length();
        List<DoctorRecords> doctorRecordsList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            JSONObject jsonObj = jsonArray.getJSONObject(i);
            if (jsonObj != null) {
                Iterator<String> ite = jsonObj.keys();
                while (ite.hasNext()) {
                    String value = ite.next();
                    List<DoctorRecord> doctorRecordItemS = new ArrayList<DoctorRecord>();
                    DoctorRecords ghglDate = new DoctorRecords();
                    ghglDate.setFlag(value);
                    JSONArray array = jsonObj.getJSONArray(value);
                    int len1 = array.length();
                    // The doctor branch reads isValid, expenseType, patientId and isContract,
                    // which the service branch does not. Apart from those, both branches copy the
                    // same members into the same DoctorRecord setters.
                    if (value.contains("doctor")) {
                        for (int j = 0; j < len1; j++) {
                            JSONObject object = array.getJSONObject(j);
                            if (object != null) {
                                DoctorRecord doctorRecord = new DoctorRecord();
                                doctorRecord.setType(object.optInt("type"));//1预约 2服务
                                doctorRecord.setAge(object.optInt("age"));//年龄
                                doctorRecord.setAssLevel(object.optString("assLevel"));//评级
                                doctorRecord.setDoctorHeadPic(object.optString("doctorHeadPic"));//头像
                                doctorRecord.setDoctorId(object.optString("doctorId"));//医生id
                                doctorRecord.setEducation(object.optString("education"));//学历
                                doctorRecord.setJobTitle(object.optString("jobTitle"));//职称
                                doctorRecord.setName(object.optString("name"));	//姓名
                                doctorRecord.setAssCount(object.optInt("assCount"));//评分人数
                                doctorRecord.setOrgId(object.optString("orgId"));//机构id
                                doctorRecord.setOrgName(object.optString("orgName"));//机构名称
                                doctorRecord.setIsValid(object.optString("isValid"));//是否有效
                                doctorRecord.setSchCount(object.optInt("schCount"));//是否可预约 1:可预约
                                doctorRecord.setSchedulingStartTime(object.optString("schedulingStartTime"));//预约开始时间
                                doctorRecord.setSchedulingId(object.optString("schedulingId"));//预约id
                                doctorRecord.setSchedulingEndTime(object.optString("schedulingEndTime"));	//预约结束时间
                                doctorRecord.setSection(object.optString("section"));//所属科室
                                doctorRecord.setSchedulingStatus(object.optInt("schedulingStatus"));//预约状态
                                doctorRecord.setIswork(object.optInt("isWork"));//是否上班 1 上班
                                doctorRecord.setIsvedio(object.optInt("isVideo"));//是否有视频 1.有
                                doctorRecord.setIsTeam(object.optInt("isTeam"));//是否有团队
                                doctorRecord.setExpenseType(object.optString("expenseType"));//费用结算
                                doctorRecord.setPatient_id(object.optString("patientId"));//病人id
                                doctorRecord.setSex(object.optString("sex"));//性别
                                doctorRecord.setWorkTime(object.optString("workTime"));//状态
                                doctorRecord.setDetailaddress(object.optString("address"));//预约地址
                                doctorRecord.setScheduleName(object.optString("scheduleName"));

                                doctorRecord.setScheduleSex(object.optString("scheduleSex"));//预约人性别
                                doctorRecord.setServiceName(object.optString("serviceName"));//服务名称
                                doctorRecord.setServiceItemId(object.optString("serviceItemId"));//服务项目id
                                doctorRecord.setServiceItemName(object.optString("serviceItemName"));//服务项目名称
                                // optDouble turns price into a double before concatenation, so 30
                                // becomes "30.0", and a missing or non-numeric price becomes
                                // "NaN".
                                doctorRecord.setPrice(object.optDouble("price")+"");//预约费用
                                doctorRecord.setScheduleNo(object.optString("scheduleNo"));//预约编号
                                doctorRecord.setCreateDate(object.optString("createDate"));//创建日期
                                doctorRecord.setSchedulingDate(object.optString("schedulingDate"));//预约时间
                                doctorRecord.setIsContract(object.optInt("isContract"));
                                doctorRecord.setLczlNo(object.optString("lczlNo"));//流程追溯编号
                                doctorRecordItemS.add(doctorRecord);
                            }
                        }
                        ghglDate.setDoctorRecords(doctorRecordItemS);
                        doctorRecordsList.add(ghglDate);
                    } else if (value.contains("service")) {
                        for (int j = 0; j < len1; j++) {
                            JSONObject object = array.getJSONObject(j);
                            if (object != null) {
                                DoctorRecord doctorRecord = new DoctorRecord();
                                doctorRecord.setType(object.optInt("type"));//1预约 2服务
                                doctorRecord.setAge(object.optInt("age"));//年龄
                                doctorRecord.setAssLevel(object.optString("assLevel"));//评级
                                doctorRecord.setDoctorHeadPic(object.optString("doctorHeadPic"));//头像
                                doctorRecord.setDoctorId(object.optString("doctorId"));//医生id
                                doctorRecord.setEducation(object.optString("education"));//学历
                                doctorRecord.setJobTitle(object.optString("jobTitle"));//职称
                                doctorRecord.setName(object.optString("name"));	//姓名
                                doctorRecord.setOrgId(object.optString("orgId"));//机构id;
                                doctorRecord.setAssCount(object.optInt("assCount"));//评分人数
                                doctorRecord.setOrgName(object.optString("orgName"));//机构名称
                                doctorRecord.setSchCount(object.optInt("schCount"));//是否可预约 1:可预约
                                doctorRecord.setSchedulingStartTime(object.optString("schedulingStartTime"));//预约开始时间
                                doctorRecord.setSchedulingId(object.optString("schedulingId"));//预约id
                                doctorRecord.setSchedulingEndTime(object.optString("schedulingEndTime"));	//预约结束时间
                                doctorRecord.setSection(object.optString("section"));//所属科室
                                doctorRecord.setSchedulingStatus(object.optInt("schedulingStatus"));//预约状态
                                doctorRecord.setIswork(object.optInt("isWork"));//是否上班 1 上班
                                doctorRecord.setIsvedio(object.optInt("isVideo"));//是否有视频 1.有
                                doctorRecord.setIsTeam(object.optInt("isTeam"));//是否有团队
                                doctorRecord.setSex(object.optString("sex"));//性别
                                doctorRecord.setWorkTime(object.optString("workTime"));//状态
                                doctorRecord.setDetailaddress(object.optString("address"));//预约地址
                                doctorRecord.setScheduleName(object.optString("scheduleName"));

                                doctorRecord.setScheduleSex(object.optString("scheduleSex"));//预约人性别
                                doctorRecord.setServiceName(object.optString("serviceName"));//服务名称
                                doctorRecord.setServiceItemId(object.optString("serviceItemId"));//服务项目id
                                doctorRecord.setServiceItemName(object.optString("serviceItemName"));//服务项目名称
                                // Uses the same optDouble rendering as the doctor branch, so
                                // prices in both kinds of group share one text form, such as
                                // "12.5" or "NaN".
                                doctorRecord.setPrice(object.optDouble("price")+"");//预约费用
                                doctorRecord.setScheduleNo(object.optString("scheduleNo"));//预约编号
                                doctorRecord.setCreateDate(object.optString("createDate"));//创建日期
                                doctorRecord.setSchedulingDate(object.optString("schedulingDate"));//预约时间
                                doctorRecord.setLczlNo(object.optString("lczlNo"));//流程追溯编号
                                doctorRecordItemS.add(doctorRecord);
                            }
                        }
                        ghglDate.setDoctorRecords(doctorRecordItemS);
                        doctorRecordsList.add(ghglDate);
                    }
                }
            }
        }
        return doctorRecordsList;
    }

    /**
     * Referral records are copied field by field. nj, status, validityDays and lrrId are whole
     * numbers defaulting to 0; every other member is text defaulting to "". A non-object element
     * aborts the list.
     */
    public static List<Referral> getReferral(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        List<Referral> referrals = new ArrayList<>();

        for (int i = 0; i < len; i++) {
            Referral referral = new Referral();
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                referral.setId(object.optString("id"));
                referral.setScheduleDate(object.optString("scheduleDate"));
                referral.setScheduleTime(object.optString("scheduleTime"));
                referral.setMc(object.optString("mc"));
                referral.setXb(object.optString("xb"));
                referral.setJtzz(object.optString("jtzz"));
                referral.setLxdh(object.optString("lxdh"));
                referral.setIdno(object.optString("idno"));
                referral.setNj(object.optInt("nj"));
                referral.setStatus(object.optInt("status"));
                referral.setZzsj(object.optString("zzsj"));
                referral.setZcdwId(object.optString("zcdwId"));
                referral.setZcdwMc(object.optString("zcdwMc"));
                referral.setZrdwId(object.optString("zrdwId"));
                referral.setZrdwMc(object.optString("zrdwMc"));
                referral.setZrksId(object.optString("zrksId"));
                referral.setZrks(object.optString("zrks"));
                referral.setZrysId(object.optString("zrysId"));
                referral.setZrysMc(object.optString("zrysMc"));
                referral.setZzyy(object.optString("zzyy"));
                referral.setLczlNo(object.optString("lczlNo"));
                referral.setZzdh(object.optString("zzdh"));
                referral.setZdyj(object.optString("zdyj"));
                referral.setWtpg(object.optString("wtpg"));
                referral.setValidityDays(object.optInt("validityDays"));
                referral.setLrrMc(object.optString("lrrMc"));
                referral.setLrrId(object.optInt("lrrId"));
                referrals.add(referral);
            }
        }
        return referrals;
    }

    /**
     * Reads inspection report headers: id, applyDate, orgName, inspectGroup, groupBdccCode, sqDate
     * and the requesting doctor's name. Each element must be an object, or getJSONObject throws
     * and the whole list is lost.
     */
    public static List<TestReports> getTestReports(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        List<TestReports> testReportsList = new ArrayList<>();

        for (int i = 0; i < len; i++) {
            TestReports testReports = new TestReports();
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                testReports.setId(object.optString("id"));
                testReports.setApplyDate(object.optString("applyDate"));
                testReports.setOrgName(object.optString("orgName"));
                testReports.setInspectGroup(object.optString("inspectGroup"));
                testReports.setGroupbdccCode(object.optString("groupBdccCode"));
                testReports.setSqDate(object.optString("sqDate"));
                testReports.setSqDoctorName(object.optString("sqDoctorName"));
                testReportsList.add(testReports);
            }
        }
        return testReportsList;
    }

    public static List<InspectGroup> getTestReportsdetail(JSONArray jsonArrays) throws JSONException {
        int len = jsonArrays.length();
        List<InspectGroup> inspectGroupList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            JSONObject jsonObj = jsonArrays.getJSONObject(i);
            // Each outer element must hold a contents array, or getJSONArray throws. The items of
            // all those arrays are appended to one list in order, so group boundaries are lost.
            // Two groups of three items give a flat list of six, with no marker of where the
            // second group began.
            JSONArray jsonArray = jsonObj.getJSONArray("contents");
            for (int j = 0; j < jsonArray.length(); j++) {
                InspectGroup inspectGroup;
                JSONObject object;
                if (jsonArray != null) {
                    inspectGroup = new InspectGroup();
                    object = jsonArray.getJSONObject(j);
                    inspectGroup.setItemName(object.optString("itemName"));
                    inspectGroup.setRefValueLower(object.optString("refValueLower"));
                    inspectGroup.setRefValueUpper(object.optString("refValueUpper"));
                    inspectGroup.setValue(object.optString("value"));
                    // tipString fills the tip. The bounds and the value stay as text, so
                    // non-numeric reference values pass through unchanged.
                    inspectGroup.setTip(object.optString("tipString"));
                    inspectGroup.setUtil(object.optString("util"));
                    inspectGroup.setAbnormalMark(object.optString("abnormalMark"));
                    inspectGroup.setRange(object.optString("range"));
                    inspectGroup.setRange(object.optString("range"));
                    inspectGroupList.add(inspectGroup);
                }
            }
        }
        return inspectGroupList;
    }

    /**
     * Merges two kinds of report into TestReports. An element whose type is the text "1" is read
     * with the inspection member names. Any other type is read with the check member names and
     * mapped onto the same setters: checkDate to applyDate, checkName to inspectGroup, checkDepId
     * to groupbdccCode, createDate to sqDate and reportDoctor to sqDoctorName.
     */
    public static List<TestReports> getTestReportsListAndCheckReports(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        List<TestReports> testReportsList = new ArrayList<>();

        for (int i = 0; i < len; i++) {
            TestReports testReports = new TestReports();
            JSONObject object = jsonArray.getJSONObject(i);

            if (object != null) {
                // The constant comes first in the comparison, so a missing type, read as "", falls
                // cleanly to the check branch.
                if ("1".equals(object.optString("type"))) {
                    testReports.setId(object.optString("id"));
                    testReports.setApplyDate(object.optString("applyDate"));
                    testReports.setOrgName(object.optString("orgName"));
                    testReports.setInspectGroup(object.optString("inspectGroup"));
                    testReports.setGroupbdccCode(object.optString("groupBdccCode"));
                    testReports.setSqDate(object.optString("sqDate"));
                    testReports.setSqDoctorName(object.optString("sqDoctorName"));
                    // type is stored in both branches. Once both kinds share the same setters, it
                    // is the only field that tells them apart.
                    testReports.setType(object.optString("type"));

                    testReportsList.add(testReports);
                } else {
                    testReports.setId(object.optString("id"));
                    testReports.setApplyDate(object.optString("checkDate"));
                    testReports.setOrgName(object.optString("orgName"));
                    testReports.setInspectGroup(object.optString("checkName"));
                    testReports.setGroupbdccCode(object.optString("checkDepId"));
                    testReports.setSqDate(object.optString("createDate"));
                    testReports.setSqDoctorName(object.optString("reportDoctor"));
                    testReports.setType(object.optString("type"));

                    testReportsList.add(testReports);
                }
            }
        }
        return testReportsList;
    }

    /**
     * Reads flat observation rows with only observationName and reportValue. Each element must be
     * an object, or getJSONObject throws.
     */
    public static List<InspectGroup> getTestReportsdetail1(JSONArray jsonArrays) throws JSONException {
        int len = jsonArrays.length();
        List<InspectGroup> inspectGroupList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            JSONObject jsonObj = jsonArrays.getJSONObject(i);
            InspectGroup inspectGroup;
            inspectGroup = new InspectGroup();
            inspectGroup.setObservationName(jsonObj.optString("observationName"));
            inspectGroup.setReportValue(jsonObj.optString("reportValue"));
            inspectGroupList.add(inspectGroup);
        }
        return inspectGroupList;
    }

    /**
     * Pairs each imgUrl with its jumpUrl, both "" when missing, and returns the concrete ArrayList
     * type.
     */
    public static ArrayList<Url> parseImgurl(JSONArray ja) throws JSONException {
        ArrayList<Url> imgUrls = new ArrayList<>();
        int len = ja.length();
        for (int i = 0; i < len; i++) {
            Url url = new Url();
            JSONObject object = ja.getJSONObject(i);
            url.setImgUrl(object.optString("imgUrl"));
            url.setJumpUrl(object.optString("jumpUrl"));
            imgUrls.add(url);
        }
        return imgUrls;
    }

    /**
     * Builds a new DiaRiskValue for each element and keeps only the last one, so
     * [{"waist":80},{"waist":90}] returns waist "90", and an empty array returns null. Numeric
     * members become text via optInt, so 85.5 becomes "85" and a missing value "0". history stays
     * an int.
     */
    public static DiaRiskValue getDiaRiskValue(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        DiaRiskValue diaRiskValue = null;
        for (int i = 0; i < len; i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                diaRiskValue = new DiaRiskValue();
                diaRiskValue.setWaist(object.optInt("waist") + "");
                diaRiskValue.setSbp(object.optInt("sbp") + "");
                diaRiskValue.setHeight(object.optInt("height") + "");
                diaRiskValue.setWeight(object.optInt("weight") + "");
                diaRiskValue.setHistory(object.optInt("history"));
                diaRiskValue.setTestValue(object.optInt("testValue") + "");
            }
        }
        return diaRiskValue;
    }

    /**
     * Wraps each message object with the caller's userId and state 0 before adding it, and
     * recStartTime becomes the time. The userId argument is attached as given, so all items from
     * one call share it.
     */
    public static List<MessageList> getMessageList(JSONArray jsonArray, String userId) throws JSONException {
        List<MessageList> messageList = new ArrayList<>();
        int len = jsonArray.length();
        MessageList ms;
        for (int i = 0; i < len; i++) {
            ms = new MessageList();
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                ms.setUserId(userId);
                ms.setMessageId(object.optString("id"));
                ms.setContent(object.optString("content"));
                ms.setTime(object.optString("recStartTime"));
                ms.setTitle(object.optString("title"));
                // Each new message starts with state 0. The state is fixed here rather than read
                // from the response.
                ms.setState(0);
                messageList.add(ms);
            }
        }
        return messageList;
    }

    /**
     * Returns a single MessageList. Each element overwrites content, time and title in turn, so
     * the last element wins. An empty array gives a MessageList with none of those fields set.
     */
    public static MessageList getMessage(JSONArray jsonArray) throws JSONException {
        MessageList ms = new MessageList();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                ms.setContent(object.optString("content"));
                ms.setTime(object.optString("recStartTime"));
                ms.setTitle(object.optString("title"));
            }
        }
        return ms;
    }

    /**
     * Network doctors use different member names from getDoctorList. doctorName, doctorSecName and
     * doctorPic feed the name, setDoctorSecName and the head picture; other Doctor fields stay
     * unset.
     */
    public static List<Doctor> getDoctorNetwork(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        List<Doctor> networkDoctors = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            Doctor doctor = new Doctor();
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                doctor.setName(object.optString("doctorName"));
                doctor.setDoctorSecName(object.optString("doctorSecName"));
                doctor.setHeadPic(object.optString("doctorPic"));
                doctor.setDoctorId(object.optString("doctorId"));
                networkDoctors.add(doctor);
            }

        }
        return networkDoctors;
    }

    /**
     * Copies weDate and weUnit as text for each entry, in source order.
     */
    public static List<WCDetail> getWCdetails(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        List<WCDetail> wcDetails = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            WCDetail wcDetail = new WCDetail();
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                wcDetail.setWeDate(object.optString("weDate"));
                wcDetail.setWeUnit(object.optString("weUnit"));
                wcDetails.add(wcDetail);
            }
        }
        return wcDetails;
    }

    /**
     * A single-result variant in which weDate is a nested object and only its time member is
     * stored. Each element overwrites the previous one, so the last one is returned.
     */
    public static WCDetail getWCdetailnew(JSONArray jsonArray) throws JSONException {
        WCDetail wcDetail = new WCDetail();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                // optJSONObject yields null when weDate is absent or not an object, so each
                // element has to carry weDate as an object for this read to work.
                wcDetail.setWeDate(object.optJSONObject("weDate").optString("time"));
                wcDetail.setWeUnit(object.optString("weUnit"));
            }
        }
        return wcDetail;
    }

    /**
     * Maps child records. babyPhoto and babyVideo are read as ints and stored as counts, babySex
     * as an int code, and babyAge stays text.
     */
    public static List<Child> getBabyByMemberId(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        List<Child> children = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                Child child = new Child();
                child.setName(object.optString("babyName"));
                child.setBirthday(object.optString("babyBirthdates"));
                child.setHeadpic(object.optString("babyHeadPic"));
                child.setSex(object.optInt("babySex"));
                child.setBabyid(object.optString("id"));
                child.setBabyPhotocount(object.optInt("babyPhoto"));
                child.setBabyStatus(object.optInt("babyStatus"));
                child.setbabyVideocount(object.optInt("babyVideo"));
                child.setBabyage(object.optString("babyAge"));
                children.add(child);
            }
        }
        return children;
    }

    /**
     * Joins the values stored under conference_0, conference_1 and so on into one comma-separated
     * string of photo items. The loop bound is the object's total member count, so the keys are
     * expected to be exactly conference_0 to conference_(n-1). For example,
     * {"conference_0":"a","conference_1":"b"} gives "a,b". A member under any other key still
     * counts towards n and adds an empty segment. A null object gives a Child with no photo items.
     */
    public static Child getuploadpic(JSONObject jsonObject) throws JSONException {
        Child child = new Child();
        StringBuffer buffer = new StringBuffer();
        String s = new String();
        if (jsonObject != null) {
            for (int i = 0; i < jsonObject.length(); i++) {
                buffer.append(jsonObject.optString("conference_" + i));
                // A separator is added after every value except the last, so the string never ends
                // with a comma.
                if (i < (jsonObject.length() - 1)) {
                    buffer.append(",");
                }
            }
            s = buffer.toString();
            child.setPhotoItems(s);
        }
        return child;
    }

    /**
     * Scans conference_0 to conference_(n-1) and sorts each value by its text. A value containing
     * ".mp4" is stored as the video item; anything else is stored as the first frame. Each match
     * overwrites the previous one, so with several videos only the highest-index one remains.
     */
    public static Child getuploadvedio(JSONObject jsonObject) throws JSONException {
        Child child = new Child();
        String s;
        if (jsonObject != null) {
            for (int i = 0; i < jsonObject.length(); i++) {
                s = jsonObject.optString("conference_" + i);
                // contains is case-sensitive, so a name ending in ".MP4" is treated as the
                // first-frame image rather than the video.
                if (s.contains(".mp4")) {
                    child.setVideoItems(jsonObject.optString("conference_" + i));
                } else {
                    child.setFirstframe(jsonObject.optString("conference_" + i));
                }
            }
        }
        return child;
    }

    /**
     * Reads the same conference_i keys and keeps only the last value as the voice item,
     * overwriting any earlier ones.
     */
    public static Child getuploadvoice(JSONObject jsonObject) throws JSONException {
        Child child = new Child();
        if (jsonObject != null) {
            for (int i = 0; i < jsonObject.length(); i++) {
                String s = jsonObject.optString("conference_" + i);
                child.setVoice(s);
            }
        }
        return child;
    }

    public static List<Child> getConference(JSONObject jsonObject) throws JSONException {
        List<Child> children = new ArrayList<>();
        // rows is fetched as text and parsed again. This works whether the server sends an array
        // or a string holding one. A missing rows member gives "", and new JSONArray then throws
        // JSONException.
        JSONArray jsonArray = new JSONArray(jsonObject.optString("rows"));
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            Child child = new Child();
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                child.setTopicContent(object.optString("topicContent"));
                child.setTopicName(object.optString("topicName"));
                child.setTopicCode(object.optInt("topicCode"));
                child.setConferenceId(object.optString("id"));
                child.setVoice(object.optString("voice"));
                child.setVideoItems(object.optString("videoItems"));
                child.setPhotoItems(object.optString("photoItems"));
                child.setAddress(object.optString("address"));
                child.setCreatedate(object.optString("createDate"));
                child.setMemberName(object.optString("memberName"));
                // videoPic is stored as the first frame, the same field getuploadvedio fills from
                // a non-mp4 upload value.
                child.setFirstframe(object.optString("videoPic"));
                child.setVoicetime(object.optInt("voiceTime"));
                child.setMemberpic(object.optString("memberPic"));
                child.setCommentNum(object.optInt("commentNum"));
                child.setPraiseNum(object.optInt("praiseNum"));
                child.setIsPraise(object.optInt("isPraise"));
                children.add(child);
            }

        }
        return children;
    }

    /**
     * Uses the same rows re-parse as getConference. Only the reply content, reply time, member
     * name and member picture are copied.
     */
    public static List<Child> getReplyContent(JSONObject jsonObject) throws JSONException {
        List<Child> children = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(jsonObject.optString("rows"));
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            Child child = new Child();
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                child.setReplyContent(object.optString("replyContent"));
                child.setReplyTime(object.optString("replyTime"));
                child.setMemberName(object.optString("memberName"));
                child.setMemberpic(object.optString("memberPic"));
                children.add(child);
            }

        }
        return children;
    }

    /**
     * Splits the height and weight series into parallel lists. Each series is an array of {value,
     * date} objects, and value and date go to separate lists at the same index. For example,
     * height [{"value":"50","date":"d1"},{"value":"55","date":"d2"}] gives heightList ["50","55"]
     * and heightDate ["d1","d2"]. Both members are required, because a missing one reaches new
     * JSONArray as "" and throws.
     */
    public static Child getBabyStatus(JSONObject jsonObject) throws JSONException {
        Child child = new Child();
        List<String> height = new ArrayList<>();
        List<String> weight = new ArrayList<>();
        List<String> weightDate = new ArrayList<>();
        List<String> heightDate = new ArrayList<>();
        JSONArray jsonArray1 = new JSONArray(jsonObject.optString("height"));
        JSONArray jsonArray2 = new JSONArray(jsonObject.optString("weight"));
        for (int i = 0; i < jsonArray1.length(); i++) {
            JSONObject object = jsonArray1.getJSONObject(i);
            if (object != null) {
                height.add(object.optString("value"));
            }
        }
        // This second pass runs over the same height array with the same bound, so each date stays
        // aligned with the value at the same index.
        for (int i = 0; i < jsonArray1.length(); i++) {
            JSONObject object = jsonArray1.getJSONObject(i);
            if (object != null) {
                heightDate.add(object.optString("date"));
            }
        }
        for (int i = 0; i < jsonArray2.length(); i++) {
            JSONObject object = jsonArray2.getJSONObject(i);
            if (object != null) {
                weight.add(object.optString("value"));
            }
        }
        for (int i = 0; i < jsonArray2.length(); i++) {
            JSONObject object = jsonArray2.getJSONObject(i);
            if (object != null) {
                weightDate.add(object.optString("date"));
            }
        }
        child.setHeightList(height);
        child.setHeightDate(heightDate);
        child.setWeightList(weight);
        child.setWeightDate(weightDate);
        return child;
    }

    /**
     * The object's id, read as an int, becomes the topic code, matching the int topicCode that
     * getConference reads. A missing id becomes 0.
     */
    public static List<Child> getTopicType(JSONArray jsonArray) throws JSONException {
        List<Child> children = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            Child child = new Child();
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                child.setTopicCode(object.optInt("id"));
                child.setTopicName(object.optString("topicName"));
                children.add(child);
            }

        }
        return children;
    }

    /**
     * Reads child delivery records. The same id member fills both the id and the delivery-info id.
     */
    public static List<Baby> getBaby(JSONArray jsonArray) throws JSONException {
        List<Baby> babies = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            Baby baby = new Baby();
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                baby.setId(object.optString("id"));
                baby.setName(object.optString("childName"));//宝宝姓名
                baby.setDeliveryinfoId(object.optString("id"));
                // childSex "302001" gives 男, and every other value, including a missing one, gives
                // 女. Only two outcomes exist here, unlike the four-way mapping used for members.
                if (object.optString("childSex").equals("302001")) {
                    baby.setBabySex("男");
                } else {
                    baby.setBabySex("女");
                }
                if (object.optString("childAddress") != null) {
                    baby.setChildAddress(object.optString("childAddress"));
                    // childAddress is expected as at least three comma-separated parts,
                    // province,city,county. For example, "A,B,C" gives province A, city B and
                    // county C. With fewer parts, province, city and county are left unset.
                    String s[] = object.optString("childAddress").split(",");
                    if (s.length >= 3) {
                        baby.setProvince(s[0]);
                        baby.setCity(s[1]);
                        baby.setCounty(s[2]);
                    }
                }
                if (object.optString("childBirthdayStr") != null) {
                    baby.setDeliveryHospitalDate(object.optString("childBirthdayStr"));

                    // childBirthdayStr is expected as five dash-separated parts, yyyy-MM-dd-HH-mm.
                    // They are stored in order as year, month, day, hour and minute. With fewer
                    // than five parts, these fields are left unset.
                    String a[] = object.optString("childBirthdayStr").split("-");
                    if (a.length >= 5) {
                        baby.setBirthday_year(a[0]);
                        baby.setBirthday_month(a[1]);
                        baby.setBirthday_day(a[2]);
                        baby.setBirthday_hour(a[3]);
                        baby.setBirthday_minute(a[4]);
                    }
                }
                // childBirthday is stored as its own text, separately from the childBirthdayStr
                // parts above.
                baby.setBirthday(object.optString("childBirthday"));//出生日期
                baby.setHospital(object.optString("deliveryHospital"));//出生医院
                baby.setWeight(object.optString("childWeight"));//宝宝体重
                baby.setHight(object.optString("childHeight"));//宝宝身高
                // yzWeek is read as an int and stored as text, so a missing week becomes "0".
                baby.setWeek(object.optInt("yzWeek") + "");//当前孕周
                baby.setCardStatus(object.optInt("cardStatus"));
                baby.setCardCreateDate(object.optString("applyDate"));
                babies.add(baby);
            }
        }
        return babies;
    }

    /**
     * Reads scanned entries with the child's name, the authoriser's name and id number, and the
     * schedule date and time. type is read with optInt, so a missing one becomes 0.
     */
    public static List<Baby> getscanBaby(JSONArray jsonArray) throws JSONException {
        List<Baby> babies = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            Baby baby = new Baby();
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                baby.setName(object.optString("childName"));//宝宝姓名
                baby.setEntrust_name(object.optString("authorizer"));//授权人
                baby.setEntrust_idno(object.optString("authorizeIdno"));//授权人id
                baby.setScheduleDate(object.optString("scheduleDate"));//就诊日期
                baby.setScheduleTime(object.optString("scheduleTime"));//时间
                baby.setType(object.optInt("type"));//1 母亲2宝宝在怀3新生儿4未成功
                babies.add(baby);
            }
        }
        return babies;
    }

    /**
     * Only each object's name member is used, becoming the time unit. All other schedule fields
     * stay unset, unlike in getScheduleDateTimes.
     */
    public static List<DoctorSchedultTime> getTime(JSONArray jsonArray) throws JSONException {
        List<DoctorSchedultTime> times = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            DoctorSchedultTime doctorSchedultTime = new DoctorSchedultTime();
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                doctorSchedultTime.setTimeUnit(object.optString("name"));
                times.add(doctorSchedultTime);
            }
        }
        return times;
    }

    /**
     * Maps payment parameters from lowercase server keys onto the bean. partnerid, noncestr,
     * prepayid and timestamp go to camel-case setters, and package goes to setPackageValue. Every
     * value, timestamp included, is kept as text and is "" when missing. object is used directly,
     * so it must not be null.
     */
    public static WXPayment getPay(JSONObject object) throws JSONException {
        WXPayment wxPayment = new WXPayment();
        wxPayment.setAppid(object.optString("appid"));
        wxPayment.setPartnerId(object.optString("partnerid"));
        wxPayment.setNonceStr(object.optString("noncestr"));
        wxPayment.setPackageValue(object.optString("package"));
        wxPayment.setPrepayId(object.optString("prepayid"));
        wxPayment.setSign(object.optString("sign"));
        wxPayment.setTimeStamp(object.optString("timestamp"));
        return wxPayment;
    }

    /**
     * Each hospital entry takes geunId as its id and name as the organisation name. The class and
     * grade display text come from hospitalClassCh and hospitalGradeCh.
     */
    public static List<SignBean> getSignDoctorsHospitals(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        List<SignBean> signBeen = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            SignBean signBean = new SignBean();
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                signBean.setGeunId(object.optString("geunId"));
                signBean.setOrgName(object.optString("name"));
                signBean.setHospitalClass(object.optString("hospitalClassCh"));
                signBean.setHospitalGrade(object.optString("hospitalGradeCh"));
                signBean.setHospitalPic(object.optString("hospitalPic"));
                signBean.setDetailAddress(object.optString("address"));
                signBeen.add(signBean);
            }
        }
        return signBeen;
    }

    /**
     * Builds doctor cards with labels instead of codes. jobTitle goes through SignBean.jobtitle,
     * and sex and education are translated from numeric codes.
     */
    public static List<SignBean> getSignDoctors(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        List<SignBean> signBeen = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            SignBean signBean = new SignBean();
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                signBean.setId(object.optString("id"));
                signBean.setDoctorId(object.optString("doctorId"));
                signBean.setName(object.optString("name"));
                signBean.setJobTitle(signBean.jobtitle(object.optInt("jobTitle")));
                signBean.setDoctorHeadPic(object.optString("doctorHeadPic"));
                signBean.setSection(object.optString("section"));
                // Sex is read with optLong: 302001 gives 男, 302003 gives 女, and anything else
                // gives 未提供. There is no 未确定 case here.
                if (object.optLong("sex") == 302001) {
                    signBean.setSex("男");
                } else if (object.optLong("sex") == 302003) {
                    signBean.setSex("女");
                } else {
                    signBean.setSex("未提供");
                }
                signBean.setAge(object.optInt("age"));
                // Education codes 306013 to 306020 map in order to 技校, 中专, 大专, 本科, 硕士, 博士, 博士后 and
                // 其它. Any other code, including a missing one read as 0, leaves an empty label.
                // Each branch calls optLong again on the same member, so every test sees the same
                // value.
                if (object.optLong("education") == 306013) {
                    signBean.setEducation("技校");
                } else if (object.optLong("education") == 306014) {
                    signBean.setEducation("中专");
                } else if (object.optLong("education") == 306015) {
                    signBean.setEducation("大专");
                } else if (object.optLong("education") == 306016) {
                    signBean.setEducation("本科");
                } else if (object.optLong("education") == 306017) {
                    signBean.setEducation("硕士");
                } else if (object.optLong("education") == 306018) {
                    signBean.setEducation("博士");
                } else if (object.optLong("education") == 306019) {
                    signBean.setEducation("博士后");
                } else if (object.optLong("education") == 306020) {
                    signBean.setEducation("其它");
                } else {
                    signBean.setEducation("");
                }
                signBean.setOrgName(object.optString("orgName"));
                signBean.setDetailAddress(object.optString("detailAddress"));
                // assLevel is read as an int and then turned into text, so 4.5 becomes "4" and a
                // missing level "0". getDoctorList keeps the original text instead.
                signBean.setAssLevel(object.optInt("assLevel") + "");
                signBean.setAssCount(object.optInt("assCount"));
                signBeen.add(signBean);
            }
        }
        return signBeen;
    }

    /**
     * tradeId feeds the fee id, and the date, organisation and value are kept as text.
     */
    public static List<Goods> getGoodLsit(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        List<Goods> goods = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            Goods goods1 = new Goods();
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                goods1.setFeeId(object.optString("tradeId"));
                goods1.setFeeDate(object.optString("feeDate"));
                goods1.setOrgName(object.optString("orgName"));
                goods1.setFeeValue(object.optString("feeValue"));
                goods.add(goods1);
            }
        }
        return goods;
    }

    /**
     * Reads payment records that may mix booking, referral, order and detail members. Every member
     * is read on each row; absent ones become "", and feeStatus, read as an int, becomes "0".
     */
    public static List<Goods> getPaymentReferredList(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        List<Goods> goods = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            Goods goods1 = new Goods();
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                //预约挂号数组
                goods1.setDoctorId(object.optString("doctorId"));
                goods1.setDoctorName(object.optString("doctorName"));
                goods1.setOrgId(object.optString("orgId"));
                goods1.setOrgName(object.optString("orgName"));
                goods1.setScheduleDate(object.optString("scheduleDate"));
                goods1.setScheduleTime(object.optString("scheduleTime"));
                //转诊数组
                goods1.setReferredDate(object.optString("referredDate"));
                goods1.setAmount(object.optString("amount"));
                // feeStatus goes through optInt before becoming text, so "1" and 1 from the server
                // both end up as "1".
                goods1.setFeeStatus(object.optInt("feeStatus") + "");
                goods1.setRefDepId(object.optString("refDepId"));
                goods1.setRefDepName(object.optString("refDepName"));
                goods1.setRefDoctorId(object.optString("refDoctorId"));
                goods1.setRefDoctorName(object.optString("refDoctorName"));
                goods1.setRefOrgId(object.optString("refOrgId"));
                goods1.setRefOrgName(object.optString("refOrgName"));
                //订单
                goods1.setScheduleNo(object.optString("scheduleNo"));
                goods1.setScheduleType(object.optString("scheduleType"));
                //订单详情
                goods1.setId(object.optString("id"));
                goods1.setExpenseType(object.optString("expenseType"));
                goods1.setScheduleId(object.optString("scheduleId"));
                goods1.setFeeDate(object.optString("feeDate"));
                goods1.setOrgName(object.optString("orgName"));
                goods1.setFeeValue(object.optString("feeValue"));
                goods1.setPaymentType(object.optString("paymentType"));
                goods1.setPatientClass(object.optString("patientClass"));
                goods1.setPatientId(object.optString("patientId"));
                goods1.setVisitNo(object.optString("visitNo"));
                goods1.setPayType(object.optString("payType"));
                goods1.setZfzje(object.optString("zfzje"));
                goods1.setSbzje(object.optString("sbzje"));
                goods1.setTradeNo(object.optString("tradeNo"));
                goods1.setCustomer(object.optString("customer"));
                goods1.setHl7MessageId(object.optString("hl7MessageId"));
                goods1.setIsRef(object.optString("isRef"));

                List<Recipe> recipes = new ArrayList<>();
                // Each row must carry recipeList, because it is fetched as text and parsed again.
                // A missing member gives "", new JSONArray throws, and the whole list is
                // abandoned.
                JSONArray recipeArray = new JSONArray(object.optString("recipeList"));
                int recipeLen = recipeArray.length();
                for (int a = 0; a < recipeLen; a++) {
                    Recipe recipe = new Recipe();
                    JSONObject recipeObject = recipeArray.getJSONObject(a);
                    if (recipeObject != null) {
                        recipe.setRecipeId(recipeObject.optString("recipeId"));
                        recipe.setRecipeType(recipeObject.optString("recipeType"));
                        recipe.setRecipePrice(recipeObject.optString("recipePrice"));
                        recipe.setRecipeDoctorId(recipeObject.optString("recipeDoctorId"));
                        recipe.setRecipeDoctorName(recipeObject.optString("recipeDoctorName"));
                        recipe.setRecipeDepId(recipeObject.optString("recipeDepId"));
                        recipe.setRecipeDepName(recipeObject.optString("recipeDepName"));

                        List<RecipeDetail> recipeDetails = new ArrayList<>();
                        // Each recipe holds its own recipeDetailList, parsed the same way and also
                        // required. A row with two recipes of three details each yields one Goods
                        // holding two Recipe objects of three RecipeDetail items apiece.
                        JSONArray detailsArray = new JSONArray(recipeObject.optString("recipeDetailList"));
                        int recipeDetailLen = detailsArray.length();
                        for (int b = 0; b < recipeDetailLen; b++) {
                            RecipeDetail recipeDetail = new RecipeDetail();
                            JSONObject recipeDetailObject = detailsArray.getJSONObject(b);
                            if (recipeObject != null) {
                                recipeDetail.setItemId(recipeDetailObject.optString("itemId"));
                                recipeDetail.setItemCode(recipeDetailObject.optString("itemCode"));
                                recipeDetail.setItemCodeName(recipeDetailObject.optString("itemCodeName"));
                                recipeDetail.setItemAmount(recipeDetailObject.optString("itemAmount"));
                                recipeDetail.setItemPrice(recipeDetailObject.optString("itemPrice"));
                                recipeDetail.setItemPriceSum(recipeDetailObject.optString("itemPriceSum"));
                                recipeDetail.setUnit(recipeDetailObject.optString("unit"));
                                recipeDetail.setMg(recipeDetailObject.optString("mg"));
                            }
                            recipeDetails.add(recipeDetail);
                        }
                        recipe.setRecipeDetailList(recipeDetails);
                    }
                    recipes.add(recipe);
                }
                goods1.setRecipeList(recipes);
                goods.add(goods1);
            }
        }
        return goods;
    }

    /**
     * Reads membership packages. shipId and name become the code id and code value, and the gifts
     * and rights arrays become Packs and Rights lists attached to each SignBean.
     */
    public static List<SignBean> getMemberSign(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        List<SignBean> signBeens = new ArrayList<>();
        List<Packs> packList;
        List<Rights> rightsList;
        for (int i = 0; i < len; i++) {
            // 每个会员套餐使用各自的礼包和权益列表
            packList = new ArrayList<>();
            rightsList = new ArrayList<>();
            SignBean signBean = new SignBean();
            JSONObject object = jsonArray.getJSONObject(i);
            if (object != null) {
                signBean.setCodeId(object.optString("shipId"));
                signBean.setCodeValue(object.optString("name"));
                // price and fmPrice go through Double.parseDouble, so a missing or non-numeric
                // price throws NumberFormatException. That exception is unchecked and escapes
                // rather than arriving as JSONException.
                signBean.setSignPrice(Double.parseDouble(object.optString("price")));
                signBean.setSignFriendPrice(Double.parseDouble(object.optString("fmPrice")));
                // gifts is fetched as text and parsed again, so it must be present; "" makes new
                // JSONArray throw.
                JSONArray packArray = new JSONArray(object.optString("gifts"));
                for (int a = 0; a < packArray.length(); a++) {
                    JSONObject object1 = packArray.getJSONObject(a);
                    Packs packs = new Packs();
                    if (object1 != null) {
                        packs.setId(object1.optString("giftId"));
                        packs.setContent(object1.optString("giftContent"));
                        packs.setType(object1.optString("type"));
                        packs.setUrl(object1.optString("clauseUrl"));
                        // giftPrice uses optDouble, so a missing gift price becomes NaN instead of
                        // throwing, unlike the package prices above.
                        packs.setPrice(object1.optDouble("giftPrice"));
                        packList.add(packs);
                    }
                }
                signBean.setPacks(packList);
                // rights follows the same rule as gifts. Only each entry's content member is kept.
                JSONArray rightsArray = new JSONArray(object.optString("rights"));
                for (int a = 0; a < rightsArray.length(); a++) {
                    JSONObject object1 = rightsArray.getJSONObject(a);
                    Rights rights = new Rights();
                    if (object1 != null) {
                        rights.setContent(object1.optString("content"));
                        rightsList.add(rights);
                    }
                }
                signBean.setRights(rightsList);
                signBeens.add(signBean);
            }
        }
        return signBeens;
    }

    /**
     * Each entry keeps its id, its code as the code id, and its name passed to setServiceNameS.
     */
    public static List<BookServicesBean> getBookServicesBeanSmall(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        List<BookServicesBean> bookServicesBeanList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            BookServicesBean bookServicesBean = new BookServicesBean();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject != null) {
                bookServicesBean.setId(jsonObject.optString("id"));
                bookServicesBean.setCodeId(jsonObject.optString("code"));
                bookServicesBean.setServiceNameS(jsonObject.optString("name"));
                bookServicesBeanList.add(bookServicesBean);
            }
        }
        return bookServicesBeanList;
    }

    /**
     * Only type and subjectName are read, the latter as the service name.
     */
    public static List<BookServicesBean> getBookServicesBeanLarge(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        List<BookServicesBean> bookServicesBeanList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            BookServicesBean bookServicesBean = new BookServicesBean();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject != null) {
                bookServicesBean.setType(jsonObject.optString("type"));
                bookServicesBean.setServiceName(jsonObject.optString("subjectName"));
                bookServicesBeanList.add(bookServicesBean);
            }
        }
        return bookServicesBeanList;
    }

    /**
     * Collects only the serviceId strings, in array order. Duplicates are kept, and a missing id
     * adds "".
     */
    public static List<String> getPaidService(JSONArray jsonArray) throws JSONException {
        List<String> paidServices = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject != null) {
                paidServices.add(jsonObject.optString("serviceId"));
            }
        }
        return paidServices;
    }

    /**
     * Reads hospital service offers: hospital details plus pricing and codes. subscribeNum is read
     * as an int and stored as text, so a missing count becomes "0". price uses optDouble and
     * becomes NaN when missing.
     */
    public static List<BookServicesBean> getServiceList(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        List<BookServicesBean> bookServicesBeanList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            BookServicesBean bookServicesBean = new BookServicesBean();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject != null) {
                bookServicesBean.setServiceHospitalName(jsonObject.optString("name"));
                bookServicesBean.setServiceHospitalAddress(jsonObject.optString("address"));
                bookServicesBean.setServiceHospitalType(jsonObject.optString("hospitalClassCh"));
                bookServicesBean.setServiceHospitalLevel(jsonObject.optString("hospitalGradeCh"));
                bookServicesBean.setServiceHospitalPic(jsonObject.optString("hospitalPic"));
                bookServicesBean.setServiceHospitalReservations(jsonObject.optInt("subscribeNum") + "");
                bookServicesBean.setGeunId(jsonObject.optString("geunId"));

                bookServicesBean.setBrevityCode(jsonObject.optString("brevityCode" ));
                bookServicesBean.setMnemonicCode(jsonObject.optString("mnemonicCode" ));
                bookServicesBean.setServiceId(jsonObject.optString("serviceId"));
                bookServicesBean.setFeeItemId(jsonObject.optString("feeItemId"));
                bookServicesBean.setPrice(jsonObject.optDouble("price"));
                bookServicesBean.setOrgaId(jsonObject.optString("orgaId"));
                bookServicesBean.setCode(jsonObject.optString("code"));
                bookServicesBeanList.add(bookServicesBean);
            }
        }
        return bookServicesBeanList;
    }

    /**
     * Reads schedule dates per department, organisation and team. As in parseDoctorWorkTable,
     * workDate goes to the work-time field.
     */
    public static List<DoctorWorkTable> getScheduleDate(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        List<DoctorWorkTable> doctorWorkTableList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            DoctorWorkTable doctorWorkTable = new DoctorWorkTable();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject != null) {
                doctorWorkTable.setDepartmentId(jsonObject.optString("departmentId"));
                doctorWorkTable.setDepartmentName(jsonObject.optString("departmentName"));
                doctorWorkTable.setOrgId(jsonObject.optString("orgId"));
                doctorWorkTable.setOrgName(jsonObject.optString("orgName"));
                doctorWorkTable.setTeamId(jsonObject.optString("teamId"));
                doctorWorkTable.setTeamName(jsonObject.optString("teamName"));
                doctorWorkTable.setWorkTime(jsonObject.optString("workDate"));
                doctorWorkTableList.add(doctorWorkTable);
            }
        }
        return doctorWorkTableList;
    }

    /**
     * Reads bookable time slots. The residuedNum member feeds setResidueNum, and timeNum and
     * residuedNum stay text. price and startTimeNumber are doubles that become NaN when missing.
     */
    public static List<DoctorSchedultTime> getScheduleDateTimes(JSONArray jsonArray) throws JSONException {
        int len = jsonArray.length();
        List<DoctorSchedultTime> doctorSchedultTimeList = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            DoctorSchedultTime doctorSchedultTime = new DoctorSchedultTime();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject != null) {
                doctorSchedultTime.setDepartmentId(jsonObject.optString("departmentId"));
                doctorSchedultTime.setDepartmentName(jsonObject.optString("departmentName"));
                doctorSchedultTime.setFeeId(jsonObject.optString("feeId"));
                doctorSchedultTime.setOrgId(jsonObject.optString("orgId"));
                doctorSchedultTime.setOrgType(jsonObject.optString("orgType"));
                doctorSchedultTime.setPrice(jsonObject.optDouble("price"));
                doctorSchedultTime.setOrgName(jsonObject.optString("orgName"));
                doctorSchedultTime.setTeamId(jsonObject.optString("teamId"));
                doctorSchedultTime.setTeamName(jsonObject.optString("teamName"));
                doctorSchedultTime.setTimeUnit(jsonObject.optString("timeUnit"));
                doctorSchedultTime.setStartTimeNumber(jsonObject.optDouble("startTimeNumber"));
                doctorSchedultTime.setTimeNum(jsonObject.optString("timeNum"));
                doctorSchedultTime.setResidueNum(jsonObject.optString("residuedNum"));
                doctorSchedultTimeList.add(doctorSchedultTime);
            }
        }
        return doctorSchedultTimeList;
    }

    /**
     * From here on, each element is parsed inside its own try block. A non-object element throws
     * JSONException, which is printed and skipped, and the loop continues. So
     * [{"geunId":"1","name":"A"}, 5] returns one organisation instead of failing. geunId is stored
     * as the org id.
     */
    public static List<OrganizationBean> getOrganizationList(JSONArray jsonArray){
        List<OrganizationBean> organizationBeanList = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            OrganizationBean organizationBean = new OrganizationBean();
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if(jsonObject != null){
                    organizationBean.setOrgId(jsonObject.optString("geunId"));
                    organizationBean.setOrgName(jsonObject.optString("name"));
                    organizationBeanList.add(organizationBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return organizationBeanList;
    }

    /**
     * Pairs each doctorId with its doctorType text. Bad elements are printed and skipped, as in
     * getOrganizationList.
     */
    public static List<SignDoctorStatus> getSignDoctorStatusList(JSONArray jsonArray){
        List<SignDoctorStatus> signDoctorStatusList = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            SignDoctorStatus signDoctorStatus = new SignDoctorStatus();
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if(jsonObject != null){
                    signDoctorStatus.setDoctorId(jsonObject.optString("doctorId"));
                    signDoctorStatus.setDoctorType(jsonObject.optString("doctorType"));
                    signDoctorStatusList.add(signDoctorStatus);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return signDoctorStatusList;
    }

    /**
     * Builds compact DoctorDetail items that fill only card fields such as name, organisation,
     * section, age, picture, rating and addresses. The profile texts that getDoctorDetail fills
     * stay unset.
     */
    public static List<DoctorDetail> getSignDoctorDetailList(JSONArray jsonArray){
        List<DoctorDetail> doctorDetailList = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            DoctorDetail doctorDetail = new DoctorDetail();
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if(jsonObject != null){
                    doctorDetail.setDoctorId(jsonObject.optString("doctorId"));
                    doctorDetail.setName(jsonObject.optString("name"));
                    doctorDetail.setOrgName(jsonObject.optString("orgName"));
                    doctorDetail.setOrgId(jsonObject.optString("orgId"));
                    doctorDetail.setSex(jsonObject.optString("sex"));
                    doctorDetail.setSection(jsonObject.optString("section"));
                    doctorDetail.setAge(jsonObject.optInt("age"));
                    doctorDetail.setHeadPic(jsonObject.optString("doctorHeadPic"));
                    doctorDetail.setIsWork(jsonObject.optInt("isWork"));
                    doctorDetail.setAssCount(jsonObject.optInt("assCount"));
                    doctorDetail.setAssLevel(jsonObject.optString("assLevel"));
                    doctorDetail.setHosName(jsonObject.optString("hosName"));
                    doctorDetail.setDetailAddress(jsonObject.optString("detailAddress"));
                    doctorDetailList.add(doctorDetail);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return doctorDetailList;
    }

    /**
     * Protocol entries are built from orgId, protocolName and protocolType, with the same
     * per-element skip on bad input.
     */
    public static List<CompanyProtocol> getCompanyProtocolList(JSONArray jsonArray){
        List<CompanyProtocol> companyProtocolList = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            CompanyProtocol companyProtocol = new CompanyProtocol();
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {
                    companyProtocol.setOrgId(jsonObject.optString("orgId"));
                    companyProtocol.setProtocolName(jsonObject.optString("protocolName"));
                    companyProtocol.setProtocolType(jsonObject.optString("protocolType"));
                    companyProtocolList.add(companyProtocol);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return companyProtocolList;
    }

    /**
     * Builds entries from the nested doctorCardDTO and memberCardDTO members. Each nested object
     * is fetched as text and parsed again for every field read, so doctorCardDTO is parsed nine
     * times per row. If either nested member is missing, new JSONObject("") throws, the catch
     * prints it, and the whole row is dropped while the loop continues.
     */
    public static List<AdvisoryBean> getAdvisoryList(JSONArray jsonArray){
        List<AdvisoryBean> advisoryBeanList = new ArrayList<>();
        int len = jsonArray.length();
        for (int i = 0; i < len; i++) {
            AdvisoryBean advisoryBean = new AdvisoryBean();
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null) {
                    advisoryBean.setDoctorName(new JSONObject(jsonObject.optString("doctorCardDTO")).optString("name"));
                    advisoryBean.setDoctorjob(new JSONObject(jsonObject.optString("doctorCardDTO")).optString("jobTitleName"));
                    advisoryBean.setDoctorHeadPic(new JSONObject(jsonObject.optString("doctorCardDTO")).optString("doctorHeadPic"));
                    advisoryBean.setServiceOrderId(jsonObject.optString("serviceOrderId"));
                    advisoryBean.setDoctorAuditStatus(jsonObject.optString("doctorAuditStatus"));
                    advisoryBean.setIsStatus(jsonObject.optString("isStatus"));
                    advisoryBean.setDoctorAddress(new JSONObject(jsonObject.optString("doctorCardDTO")).optString("detailAddress"));
                    advisoryBean.setDoctorDep(new JSONObject(jsonObject.optString("doctorCardDTO")).optString("section"));
                    advisoryBean.setDoctorSex(new JSONObject(jsonObject.optString("doctorCardDTO")).optString("sex"));
                    // workDate and startTime are joined with one space, so "W" and "09:00" give "W
                    // 09:00". A missing part leaves its side empty, as in " 09:00".
                    advisoryBean.setAdvisoryTime(jsonObject.optString("workDate") + " " + jsonObject.optString("startTime"));
                    advisoryBean.setAdvisoryPrice(jsonObject.optString("serviceFeeTitle"));
                    // The patient name is the only member read from memberCardDTO. That object
                    // still must be present, or this row is dropped.
                    advisoryBean.setAdvisoryPatientName(new JSONObject(jsonObject.optString("memberCardDTO")).optString("name"));
                    advisoryBean.setDoctorAge(new JSONObject(jsonObject.optString("doctorCardDTO")).optString("age"));
                    advisoryBean.setDoctorId(new JSONObject(jsonObject.optString("doctorCardDTO")).optString("id"));
                    advisoryBean.setDoctorOrgName(new JSONObject(jsonObject.optString("doctorCardDTO")).optString("orgName"));
                    advisoryBeanList.add(advisoryBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return advisoryBeanList;
    }
}
