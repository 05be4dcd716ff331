/*
 * Declares the member-side request contract as abstract void methods that all take a User first
 * and an ObjectWebInterface, an int and a boolean near the end. Because nothing is returned, an
 * implementation can pass a result back only through the ObjectWebInterface it receives, the User,
 * or state outside these signatures. Many methods share one parameter shape and differ only in
 * name, so the compiler cannot catch a call made to the wrong one. Some groups grow their argument
 * lists step by step, such as the getScheduleDate family. Ten update and delete methods also add
 * an index after the boolean. The types enforce no call order between methods; any sequencing
 * lives in implementations and callers.
 */
package com.sms.smsmemberappjklh.smsmemberapp.biz;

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

import java.io.File;
import java.util.List;

/**
 * Java already treats an interface as abstract and its methods as public abstract. An implementing
 * class must therefore declare every method public, or it will not compile.
 */
public abstract interface IUserBiz
{
  /**
   * register gets nothing beyond the User and the shared tail, so any registration fields can
   * reach it only inside that User. newMemberRegister and registerToRealNameToLogin instead take
   * mobile, codes and password as separate Strings.
   */
  public abstract void register(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * memberId and doctorId are both String and sit next to each other, so swapping them compiles.
   * searchRecommendDoctor takes the memberId on its own.
   */
  public abstract void addRecommendDoctor(User user, String memberId, String doctorId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void exitLogin(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * The File comes before the type String here, the same order uploadMutiFiles uses with its
   * List<File>. uploadHeadPic, by contrast, takes the picture as a String memberPic rather than a
   * File.
   */
  public abstract void upLoadPic(User user, File file, String type, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * source is the only extra input. newMemberLogin also takes source, followed by a versionNo
   * String.
   */
  public abstract void oauthLoginToWeiXin(User user, String source, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * mobile comes first and vercode second, as in modifyPassword and newMemberRegister. openId is
   * the third String, so all three values are only told apart by position.
   */
  public abstract void setupOpenId(User user, String mobile, String vercode, String openId, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  /**
   * Both leading parameters are User, so swapping them compiles. user holds the slot that
   * every other method gives to its User.
   */
  public abstract void updataUser(User user, User tempuser, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * getVerificationCodes, getVerificationCodess and newGetVerificationCode have identical
   * parameter lists: mobile, smsType and imageCode, then the shared tail. A call written for one
   * compiles against the others, so only the chosen name decides which request runs.
   */
  public abstract void getVerificationCodes(User user, String mobile, String smsType, String imageCode, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  /**
   * No member id is passed. Apart from the shared tail, the User is the only input the method
   * receives.
   */
  public abstract void queryBabyByMemberId(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * pageSize and pageNum come before the ObjectWebInterface and are separate from flag in
   * the shared tail. acceptMemberFamily, queryTestReportsInfoList, searchMyDoctorTeam and
   * queryDoctorVoice use the same three-int layout.
   */
  public abstract void queryMemberFamily(User user, int pageSize, int pageNum, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void getGeogUnitByLocation(User user, String city_ID, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * pageSize and pageNum are Strings here, unlike the int paging in queryMemberFamily. Any number
   * must be formatted by the caller, for example "10" and "1" rather than 10 and 1.
   * queryFamilyMemberSignUp uses the same String paging.
   */
  public abstract void getDoctorByGeogUnit(User user, String orgId, String pageSize, String pageNum, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * The add methods that take a bean carry no index. updataAllergy and delAllergy take the same
   * AllergieBean plus an int index after the boolean.
   */
  public abstract void addAllergie(User user, AllergieBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void queryMemberAllergy(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * The baby is picked by a String babyId here, while modifyBaby, addBaby, addBabyStatus and
   * queryBabyStatus receive a whole Child instead.
   */
  public abstract void queryBabyById(User user, String babyId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * modifyBaby, addBaby, addBabyStatus and queryBabyStatus share one signature of User, Child and
   * the shared tail. The conference, concern and reply methods further down take a Child in the
   * same slot, so any of those calls compiles against any other.
   */
  public abstract void modifyBaby(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void addBaby(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void addBabyStatus(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * A whole Child serves as the query input. The implementation decides which of its fields
   * matter, and the signature does not say.
   */
  public abstract void queryBabyStatus(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * The first int comes straight after the User, before the File, and flag is the one in the
   * shared tail. scanningCardContract has the same layout.
   */
  public abstract void scanningCard(User user, int type, File pic, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * This has exactly the same signature as scanningCard, including the leading int type before the
   * File.
   */
  public abstract void scanningCardContract(User user, int type, File pic, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * The call takes thirteen Strings between the User and the ObjectWebInterface. vercode is the
   * eighth, straight after imageCode, whereas newMemberRegister puts vercode second and imageCode
   * fourth. Copying an argument list from one method to the other still compiles, but the codes
   * land in the wrong slots.
   */
  public abstract void registerToRealNameToLogin(User user, String mobile, String password, String name, String sex, String credentialsType, String cardno, String imageCode, String vercode, String loginType, String deviceType, String source, String clientType, String versionNo, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void MedicalCardIsBind(User user, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  /**
   * Type follows the String and comes before the ObjectWebInterface; flag is the one in
   * the shared tail.
   */
  public abstract void CheckCard(User user, String cardNo, int Type, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * addMemberFamily, delMemberFamily and searchMemberFamily all take a MemberFamily in the same
   * slot, so the three calls differ only by name.
   */
  public abstract void addMemberFamily(User user, MemberFamily family, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void delMemberFamily(User user, MemberFamily family, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void queryMemberShip(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * The index comes after isShowLogin and is an int, like flag. A call such as updataAllergy(u, b,
   * wi, 0, true, 3) compiles just as well as updataAllergy(u, b, wi, 3, true, 0). Ten methods
   * share this trailing-index layout: the updata and del versions for allergy, vaccine,
   * conditions, treatment and med record.
   */
  public abstract void updataAllergy(User user, AllergieBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin, int index);

  public abstract void delAllergy(User user, AllergieBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin, int index);

  /**
   * The date, start time and end time are three adjacent Strings after id. The signature imposes
   * no format or order on their values.
   */
  public abstract void restMemberScheduling(User user, String id, String scheduleDate, String scheduleStartTime, String scheduleEndTime, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * refund is a String, not a boolean or a number, so whatever value the server expects has to be
   * spelled out by the caller.
   */
  public abstract void cancelMemberScheduling(User user, String id, String refund, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void queryVaccine(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * Like addAllergie, this takes only the bean. updataVaccine and delVaccine add the trailing
   * index.
   */
  public abstract void addVaccine(User user, VaccineBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void updataVaccine(User user, VaccineBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin, int index);

  public abstract void delVaccine(User user, VaccineBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin, int index);

  public abstract void acceptMemberFamily(User user, int pageSize, int pageNum, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * price travels as a String. orgId is the first String here but the third in getRegistPrice,
   * where providerId and busType come before it.
   */
  public abstract void computeDiscount(User user, String orgId, String busType, String price, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  /**
   * workDate is a plain String, with no date type checking its form.
   */
  public abstract void getSchedulingTimeTable(User user, String doctorId, String workDate, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * Unlike the other updata methods, this one has no trailing index, and neither does
   * delLifeStyle.
   */
  public abstract void updataLifeStyle(User user, LifeStyleBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void queryLifeStyle(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void searchMemberFamily(User user, MemberFamily memberFamily, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void getMemberSchedulingHistory(User user, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  public abstract void addConditions(User user, ConditionsBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void queryConditions(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void updataConditions(User user, ConditionsBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin, int index);

  public abstract void delConditions(User user, ConditionsBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin, int index);

  /**
   * This takes three ints. pageSize and pageNum come between the eighth and ninth Strings, and
   * flag is the int in the shared tail. All three are int, so passing one in another's slot
   * compiles.
   */
  public abstract void queryDoctor(User user, String name, String availablity, String specialty, String gender, String language, String ratingScore, String yearsInPractice, String degrees, int pageSize, int pageNum, String orgId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void addMemberTreatment(User user, TreatmentBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void queryMemberTreatment(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * This follows the trailing-index layout described at updataAllergy, with a TreatmentBean in the
   * bean slot.
   */
  public abstract void updataMemberTreatment(User user, TreatmentBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin, int index);

  public abstract void delMemberTreatment(User user, TreatmentBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin, int index);

  /**
   * type comes before scheduleId. sendHL7Message takes type alone, in the same slot.
   */
  public abstract void sendHL7MessageByRef(User user, String type, String scheduleId, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  public abstract void addMemberMedRecord(User user, MedRecordBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void queryMemberMedRecord(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void updataMemberMedRecord(User user, MedRecordBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin, int index);

  public abstract void delMemberMedRecord(User user, MedRecordBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin, int index);

  /**
   * The list of files comes with no type String. uploadMutiFiles puts a type String straight after
   * its List<File>.
   */
  public abstract void uploadMsoFile(User user, List<File> list, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void uploadMutiFiles(User user, List<File> srcFiles, String type, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void addLifeStyle(User user, LifeStyleBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void getPersonalInfo(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * The seven parameters after the User match the first seven of createMemberScheduling name for
   * name. That includes the List<File> in fourth place.
   */
  public abstract void modifyMemberMso(User user, String memberUserId, String memberUserName, String msoContent, List<File> files, String msoMemberId, String msoMemberName, String smsDoctorId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void checkPhone(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * param is a single free String, so its content and format are defined only by the
   * implementation.
   */
  public abstract void checkProblem(User user, String param, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void modifyPassword(User user, String mobile, String vercode, String password, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  /**
   * Only the User and the shared tail are passed. modifyPassword takes mobile, vercode and
   * password explicitly.
   */
  public abstract void forgetPwd(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void delLifeStyle(User user, LifeStyleBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void queryMemberContract(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * The MemberFamily comes before the cardno String, so the card number to set travels apart from
   * the family object.
   */
  public abstract void updateMemberCardno(User user, MemberFamily memberFamily1, String cardno, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void addMemberContract(User user, String doctorId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * getLatestMessage and getMessageList have identical parameters, down to the categroy spelling,
   * so either call compiles with the other's arguments.
   */
  public abstract void getLatestMessage(User user, String assumerId, String categroy, String lastLogonDate, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * receiveType comes between the Baby and the ObjectWebInterface; code is the shared-tail int.
   */
  public abstract void addMemberReceive(User user, Baby baby, int receiveType, ObjectWebInterface webInterface, int code, boolean isLoging);

  public abstract void queryBirthcard(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * addBirthcard takes a Baby, the same type as checkChildName and addMemberReceive.
   * updateChildName instead takes birthcardId, name and code as Strings.
   */
  public abstract void addBirthcard(User user, Baby baby, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void newMemberRegister(User user, String mobile, String vercode, String password, String imageCode, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  public abstract void queryPaidService(User user, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  public abstract void queryTestReportsInfoList(User user, int pageSize, int pageNum, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * codeId comes first here and in queryScheduleServiceNotice. This method also takes a type
   * String after it.
   */
  public abstract void queryScheduleServiceExplain(User user, String codeId, String type, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  public abstract void queryScheduleServiceNotice(User user, String codeId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void queryScheduleServiceOrderList(User user, String chageStatus, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void queryScheduleServiceSetup(User user, String doctorId, String serviceId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * provideOrgId comes fifth here, before scheduleDate. In createMemberScheduling it comes after
   * scheduleEndTime. The nine Strings all share one type, so an argument list reused across the
   * two methods compiles with provideOrgId and the times shifted.
   */
  public abstract void checkScheduling(User user, String serviceProvideDoctorId, String feeItemId, String memberUserId, String familyMemberId, String provideOrgId, String scheduleDate, String scheduleStartTime, String scheduleEndTime, String departmentId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void checkScanningDoctor(User user, String doctorId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void addInviteMember(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void getMemberSchedulingByDoctor(User user, String doctorId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void getServiceList(User user, BookServicesBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void getServiceRecommend(User user, BookServicesBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void getServiceClasses(User user, BookServicesBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void getServiceQuery(User user, BookServicesBean bean, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * pageNo comes before pageSize here, the reverse of the pageSize-then-pageNum order in
   * queryMemberFamily and queryDoctorVoice. Passing (10, 1) asks for page 10 with size 1.
   */
  public abstract void searchMyDoctorTeam(User user, String memberId, int pageNo, int pageSize, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void delMyDoctorTeam(User user, String id, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void searchRecommendDoctor(User user, String memberId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void getDoctorNetwork(User user, String doctorId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void newMemberLogin(User user, String source, String versionNo, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void getDoctorWorkTable(User user, String doctorId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void getVerificationCodess(User user, String mobile, String smsType, String imageCode, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  public abstract void newGetVerificationCode(User user, String mobile, String smsType, String imageCode, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  public abstract void getMessageList(User user, String assumerId, String categroy, String lastLogonDate, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * No condition argument is passed. Only the User and the shared tail reach the implementation.
   */
  public abstract void getHospitalInfoByCondition(User user, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  public abstract void getMemberShedulingForEvaluate(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void getMemberShipGift(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * The evaluation comes as an Evaluation object here. createEvaluateInfo takes memberId,
   * chooseDoctorId, doctorQuality and userExpenses as separate Strings.
   */
  public abstract void addSmsMemberEvaluates(User user, Evaluation evaluation, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * updateAcceptMessage names one message by messageId, while acceptMessage takes no message
   * argument.
   */
  public abstract void updateAcceptMessage(User user, String messageId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void acceptMessage(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void getReceiveDate(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * familyMemberIds is a single String. Joining several ids into it is a convention between caller
   * and implementation that the type does not check.
   */
  public abstract void addFamilyMemberContract(User user, String familyMemberIds, String doctorId, String contractType, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void queryFamilyMemberSignUp(User user, String pageSize, String pageNum, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void ProtocolUnSign(User user, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  public abstract void ProtocolQuery(User user, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  public abstract void queryContractprotocol(User user, String orgId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void sendHL7Message(User user, String type, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  /**
   * weight, height, waist, age and sbp are five adjacent Strings, so putting a height into the
   * weight slot compiles. testDate and sex follow history. showDiaRiskValue needs only the
   * memberId.
   */
  public abstract void testDiaRiskValue(User user, String memberId, String weight, String height, String waist, String age, String sbp, String history, String testDate, String sex, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void showDiaRiskValue(User user, String memberId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void showDoctorDesc(User user, String doctorId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void showKeyBoard(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void homePageGuideOperationAction(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void showMyContracDoctorList(User user, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  /**
   * city and key are both Strings and adjacent, so their order is checked only at run time.
   */
  public abstract void queryWeather(User user, String city, String key, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void addConference(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * This takes five Strings. getScheduleDateTimes adds workDate, getScheduleNO adds startTime,
   * endTime, providerId and memberId, and setSchedulerInfo adds subscribeNo at the end. Each keeps
   * the earlier values in the same order.
   */
  public abstract void getScheduleDate(User user, String producerType, String producerId, String depId, String teamId, String orgId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void getScheduleDateTimes(User user, String producerType, String producerId, String depId, String teamId, String orgId, String workDate, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * getScheduleNO's eleven Strings are exactly the first eleven of setSchedulerInfo. Dropping or
   * adding one in the middle shifts every later value without a compile error.
   */
  public abstract void getScheduleNO(User user, String producerType, String producerId, String depId, String teamId, String orgId, String workDate, String startTime, String endTime, String providerId, String memberId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void setSchedulerInfo(User user, String producerType, String producerId, String depId, String teamId, String orgId, String workDate, String startTime, String endTime, String providerId, String memberId, String subscribeNo, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * pathway is the second String here, as it is in alipayRefund.
   */
  public abstract void checkIsPay(User user, String scheduleNo, String pathway, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * The List<File> sits fourth, after three Strings, and the Strings after it carry on from
   * msoMemberId to schedulingDesc. A caller counting String arguments has to step over the list,
   * or every later value lands one slot off without a compile error.
   */
  public abstract void createMemberScheduling(User user, String memberUserId, String memberUserName, String msoContent, List<File> files, String msoMemberId, String msoMemberName, String smsDoctorId, String serviceProvideDoctorId, String feeItemId, String familyMemberId, String scheduleDate, String scheduleStartTime, String scheduleEndTime, String provideOrgId, String doctorScheduleTimeId, String doctorWorkTableId, String departmentId, String mobile, String schedulingDesc, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * The attachment comes as one msoFilePath String rather than a List<File>. workDate, startTime
   * and endTime precede the closing serviceFeeId.
   */
  public abstract void createScheduleServiceOrder(User user, String doctorId, String memberId, String familyMemberId, String msoContent, String msoFilePath, String memberUserName, String msoMemberName, String workDate, String startTime, String endTime, String serviceFeeId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void createEvaluateInfo(User user, String memberId, String chooseDoctorId, String doctorQuality, String userExpenses, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * longitude comes before latitude, and both are Strings, so reversing them compiles.
   */
  public abstract void createMemberSignIn(User user, String longitude, String latitude, String signType, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  public abstract void queryMdtServiceOrderByServiceOrderId(User user, String serviceOrderId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * checkScheduleServiceIsValid takes a scheduleNo and checkScheduleNoIsValid takes a smsOpRefId.
   * Each takes a single String, so calling the wrong one with the other's value compiles.
   */
  public abstract void checkScheduleServiceIsValid(User user, String scheduleNo, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  public abstract void checkScheduleNoIsValid(User user, String smsOpRefId, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  /**
   * paymentNotifyHis and paymentSyncNotify have the same shape: tradeno, then the out trade
   * number, then type. The two trade numbers are adjacent Strings and can be swapped without a
   * compile error.
   */
  public abstract void paymentNotifyHis(User user, String tradeno, String outTradeNo, String type, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void getTestReportsInfoDetail(User user, String groupBdccCode, String id, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void uploadHeadPic(User user, String id, String memberPic, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void updatePoolAllocation(User user, String id, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * noticePoolItem and noticePoolItem_Online take identical parameters: subscribeNo, tradeNo and
   * businessId. noticePoolItemb keeps only businessId.
   */
  public abstract void noticePoolItem(User user, String subscribeNo, String tradeNo, String businessId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void noticePoolItem_Online(User user, String subscribeNo, String tradeNo, String businessId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void noticePoolItemb(User user, String businessId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * memberId comes before doctorId, the same order addRecommendDoctor uses after its own User.
   */
  public abstract void getPoolAllocation(User user, String memberId, String doctorId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void getCheckReportsDetail(User user, String id, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * The two trade numbers appear in the same order as in paymentNotifyHis and appNotify: tradeno
   * first, then outtradeno.
   */
  public abstract void queryPayement_weixin(User user, String tradeno, String outtradeno, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void queryReferredInfoList(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void getReferredInfoDetail(User user, String id, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void getAppVersionInfo(User user, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  public abstract void cancelConcern(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * submitPayment and submitPayment_selft both take User, WXPayment and the shared tail.
   * submitPayment_selft_Online adds orgId and discountId, and submitAlonePayment and
   * alipaymentOrderPay add isSocial and protocolType after those.
   */
  public abstract void submitPayment(User user, WXPayment payment, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void showChildInfo(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void getTestReportsListAndCheckReports(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * updateMemberCA and updateMemberCANew share their first eight Strings. They differ only in the
   * last two: address and domiciliaryAddress here, smsCode and imageCode in the other. With the
   * same count of Strings, a call written for one compiles against the other.
   */
  public abstract void updateMemberCA(User user, String cardno, String socialno, String memberId, String name, String picture, String mobile, String credentialsType, String address, String domiciliaryAddress, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void updateMemberCANew(User user, String cardno, String socialno, String memberId, String name, String picture, String mobile, String credentialsType, String smsCode, String imageCode, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void submitPayment_selft(User user, WXPayment p, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * createVideoAccount takes the same userId and type and then adds a name String.
   */
  public abstract void getVideoAccount(User user, String userId, String type, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void createVideoAccount(User user, String userId, String type, String name, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * callerIdStr and calleeIdStr are adjacent, as are startTime, endTime and timeLang. All are
   * Strings, so any swap among them compiles.
   */
  public abstract void careateVideoRecord(User user, String memberId, String doctorId, String callerIdStr, String calleeIdStr, String startTime, String endTime, String timeLang, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void showReplyContent(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void addReplyContent(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * getScheduleWorkDate and queryDoctorScheduleService have identical parameters, doctorId then
   * serviceType.
   */
  public abstract void getScheduleWorkDate(User user, String doctorId, String serviceType, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * providerId, busType, orgId and feeId are four Strings. busType sits second here, but in
   * computeDiscount it sits between orgId and price.
   */
  public abstract void getRegistPrice(User user, String providerId, String busType, String orgId, String feeId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void queryCompanyProtocol(User user, String orgId, String memberId, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  public abstract void isFoxconnCompanyMember(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * This takes seven Strings, ending with backTime then accessTime. Both times are plain Strings
   * with no type enforcing their format or order.
   */
  public abstract void updateMonitor(User user, String model, String versionName, String memberId, String pageName, String action, String backTime, String accessTime, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * agree comes after the two Strings and before the ObjectWebInterface; flag is the
   * shared-tail int.
   */
  public abstract void updateMemberFamily(User user, String id, String memberId, int agree, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void showMemberBanner(User user, String type, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void queryMediaById(User user, String shmId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void searchMediaTag(User user, String type, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * checkChildName receives the whole Baby, while updateChildName gets the birthcard id, name and
   * code as separate Strings.
   */
  public abstract void checkChildName(User user, Baby baby, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void updateChildName(User user, String birthcardId, String name, String code, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * orderSuccess and orderSuccess_sms share a shape of two Strings ending in busType. The first
   * String is outTradeNo here and businessId in the other.
   */
  public abstract void orderSuccess(User user, String outTradeNo, String busType, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * familyMembers and shipIds are single Strings. Any list encoding inside them is outside what
   * the signature checks.
   */
  public abstract void setFamilyMembers(User user, String familyMembers, String shipIds, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * createOutpatientOrder, submitXYFPayment and submitZfPayment all take a Goods in the slot after
   * the User.
   */
  public abstract void createOutpatientOrder(User user, Goods goods, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  public abstract void submitAlonePayment(User user, WXPayment p, String orgId, String discountId, String isSocial, String protocolType, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * The call takes nineteen Strings, from memberUserId to referredId, then a WXPayment, then
   * filePathNames, scheduleNo and expenseType. Files travel as one String here, unlike the
   * List<File> in createMemberScheduling. The WXPayment breaks the run of Strings, so an argument
   * slipped by one position before it fails to compile, but one slipped after it does not.
   */
  public abstract void createBusinessInfo_selft(User user, String memberUserId, String memberUserName, String msoContent, String scheduleDoctorId, String msoMemberName, String serviceProvideDoctorId, String feeItemId, String familyMemberId, String scheduleDate, String scheduleStartTime, String scheduleEndTime, String provideOrgId, String teamId, String paymentType, String type, String departmentId, String mobile, String schedulingDesc, String referredId, WXPayment wxPay, String filePathNames, String scheduleNo, String expenseType, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * cancelScheduleServiceOrder and showCancelOrder each take a single String, named serviceOrderId
   * here and id in the other.
   */
  public abstract void cancelScheduleServiceOrder(User user, String serviceOrderId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void submitPayment_selft_Online(User user, WXPayment p, String orgId, String discountId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void showCancelOrder(User user, String id, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void queryDoctorScheduleService(User user, String doctorId, String serviceType, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void queryDoctorVoice(User user, String keyword, int pageSize, int pageNum, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void queryConferenceListByTopic(User user, Child mChild, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void queryConferenceList(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void getTopicType(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * The Child comes before the List<File>, the reverse of the User-then-list order in
   * uploadMsoFile.
   */
  public abstract void uploadConferenceFile(User user, Child child, List<File> files, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void deleteConference(User user, Child child, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * queryDoctorOrderRecordLists and queryDoctorOrderRecordListsHistory have the same parameters,
   * so only the name picks which list is requested.
   */
  public abstract void queryDoctorOrderRecordLists(User user, String chooseDoctorId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void queryDoctorOrderRecordListsHistory(User user, String chooseDoctorId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void orderSuccess_sms(User user, String businessId, String busType, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void paymentSyncNotify(User user, String tradeNo, String outTradeNo, String type, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  /**
   * price is the last String and a String, as in computeDiscount. busType, serviceName, businessId
   * and price are adjacent Strings that can be swapped without a compile error.
   */
  public abstract void submitXYFPayment(User user, Goods goods, String busType, String serviceName, String businessId, String price, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  public abstract void addMessageInTable(User user, String serviceOrderId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void alipaymentOrderPay(User user, WXPayment p, String orgId, String discountId, String isSocial, String protocolType, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * outTradeNo comes first and pathway second. The refund amount is not a parameter.
   */
  public abstract void alipayRefund(User user, String outTradeNo, String pathway, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  public abstract void submitZfPayment(User user, Goods goods, String busType, String pathway, String billNo, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  /**
   * appNotify takes tradeno, outtradeno, status and pathway, all Strings. The first two keep the
   * order used by queryPayement_weixin.
   */
  public abstract void appNotify(User user, String tradeno, String outtradeno, String status, String pathway, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * patientId comes before visitNo here. NewPaymentListUnPaid takes the same two values in the
   * reverse order, visitNo first, so reusing an argument list between them swaps the values
   * silently.
   */
  public abstract void PrePayment(User user, String patientId, String visitNo, ObjectWebInterface objectWebInterface, int flag, boolean isShowLogin);

  public abstract void closeOrder(User user, String orderNo, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  /**
   * NewPaymentReferredListPaid and PaymentReferredList take only the User and the shared tail, so
   * any filter can come only from the User.
   */
  public abstract void NewPaymentReferredListPaid(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void NewPaymentListUnPaid(User user, String visitNo, String patientId, ObjectWebInterface webInterface, int flag, boolean isShowLogin);

  public abstract void PaymentReferredList(User user, ObjectWebInterface webInterface, int flag, boolean isShowLogin);
}
