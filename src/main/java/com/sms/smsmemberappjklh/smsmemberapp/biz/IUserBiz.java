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
 * Every operation here returns void, so no result ever comes back through a return value. Every
 * one takes a User first and ends with an ObjectWebInterface, an int and a boolean; the handful
 * that add a trailing int put it after that boolean. No method has a default body, so adding,
 * removing or reordering a parameter breaks every implementing class at once. The abstract
 * modifiers change nothing, because Java already makes interface methods public and abstract.
 */
public abstract interface IUserBiz
{
  public abstract void register(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void addRecommendDoctor(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void exitLogin(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void upLoadPic(User paramUser, File paramFile, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void oauthLoginToWeiXin(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void setupOpenId(User paramUser, String paramString1, String paramString2, String paramString3, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * Both leading parameters are User, so swapping them compiles. paramUser1 holds the slot that
   * every other method gives to its User.
   */
  public abstract void updataUser(User paramUser1, User paramUser2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * getVerificationCodess and newGetVerificationCode have exactly this parameter list. Calling the
   * wrong one of the three still compiles.
   */
  public abstract void getVerificationCodes(User paramUser, String paramString1, String paramString2, String paramString3, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryBabyByMemberId(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * paramInt1 and paramInt2 come before the ObjectWebInterface and are separate from paramInt3 in
   * the shared tail. acceptMemberFamily, queryTestReportsInfoList, searchMyDoctorTeam and
   * queryDoctorVoice use the same three-int layout.
   */
  public abstract void queryMemberFamily(User paramUser, int paramInt1, int paramInt2, ObjectWebInterface paramObjectWebInterface, int paramInt3, boolean paramBoolean);

  public abstract void getGeogUnitByLocation(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getDoctorByGeogUnit(User paramUser, String paramString1, String paramString2, String paramString3, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void addAllergie(User paramUser, AllergieBean paramAllergieBean, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryMemberAllergy(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryBabyById(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void modifyBaby(User paramUser, Child paramChild, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void addBaby(User paramUser, Child paramChild, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void addBabyStatus(User paramUser, Child paramChild, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryBabyStatus(User paramUser, Child paramChild, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * The first int comes straight after the User, before the File, and paramInt2 is the one in the
   * shared tail. scanningCardContract has the same layout.
   */
  public abstract void scanningCard(User paramUser, int paramInt1, File paramFile, ObjectWebInterface paramObjectWebInterface, int paramInt2, boolean paramBoolean);

  public abstract void scanningCardContract(User paramUser, int paramInt1, File paramFile, ObjectWebInterface paramObjectWebInterface, int paramInt2, boolean paramBoolean);

  /**
   * Thirteen Strings in a row with nothing but order to tell them apart. A new argument added
   * anywhere but the end shifts every later value, and old call sites still compile.
   */
  public abstract void registerToRealNameToLogin(User paramUser, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8, String paramString9, String paramString10, String paramString11, String paramString12, String paramString13, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void MedicalCardIsBind(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * paramInt1 follows the String and comes before the ObjectWebInterface; paramInt2 is the one in
   * the shared tail.
   */
  public abstract void CheckCard(User paramUser, String paramString, int paramInt1, ObjectWebInterface paramObjectWebInterface, int paramInt2, boolean paramBoolean);

  public abstract void addMemberFamily(User paramUser, MemberFamily paramMemberFamily, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void delMemberFamily(User paramUser, MemberFamily paramMemberFamily, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryMemberShip(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * Here, and in the other update and delete methods that take a bean, a second int follows the
   * boolean. So the boolean is not the last parameter, and a caller written for the usual tail
   * needs one more argument.
   */
  public abstract void updataAllergy(User paramUser, AllergieBean paramAllergieBean, ObjectWebInterface paramObjectWebInterface, int paramInt1, boolean paramBoolean, int paramInt2);

  public abstract void delAllergy(User paramUser, AllergieBean paramAllergieBean, ObjectWebInterface paramObjectWebInterface, int paramInt1, boolean paramBoolean, int paramInt2);

  /**
   * Four Strings before the shared tail, where cancelMemberScheduling takes two.
   */
  public abstract void restMemberScheduling(User paramUser, String paramString1, String paramString2, String paramString3, String paramString4, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void cancelMemberScheduling(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryVaccine(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void addVaccine(User paramUser, VaccineBean paramVaccineBean, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void updataVaccine(User paramUser, VaccineBean paramVaccineBean, ObjectWebInterface paramObjectWebInterface, int paramInt1, boolean paramBoolean, int paramInt2);

  public abstract void delVaccine(User paramUser, VaccineBean paramVaccineBean, ObjectWebInterface paramObjectWebInterface, int paramInt1, boolean paramBoolean, int paramInt2);

  public abstract void acceptMemberFamily(User paramUser, int paramInt1, int paramInt2, ObjectWebInterface paramObjectWebInterface, int paramInt3, boolean paramBoolean);

  /**
   * This takes three Strings between the User and the shared tail. getLatestMessage,
   * getMessageList and noticePoolItem share that shape.
   */
  public abstract void computeDiscount(User paramUser, String paramString1, String paramString2, String paramString3, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getSchedulingTimeTable(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void updataLifeStyle(User paramUser, LifeStyleBean paramLifeStyleBean, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryLifeStyle(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void searchMemberFamily(User paramUser, MemberFamily paramMemberFamily, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getMemberSchedulingHistory(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void addConditions(User paramUser, ConditionsBean paramConditionsBean, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryConditions(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void updataConditions(User paramUser, ConditionsBean paramConditionsBean, ObjectWebInterface paramObjectWebInterface, int paramInt1, boolean paramBoolean, int paramInt2);

  public abstract void delConditions(User paramUser, ConditionsBean paramConditionsBean, ObjectWebInterface paramObjectWebInterface, int paramInt1, boolean paramBoolean, int paramInt2);

  /**
   * This takes three ints. paramInt1 and paramInt2 come between the eighth and ninth Strings, and
   * paramInt3 is the int in the shared tail. All three are int, so passing one in another's slot
   * compiles.
   */
  public abstract void queryDoctor(User paramUser, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8, int paramInt1, int paramInt2, String paramString9, ObjectWebInterface paramObjectWebInterface, int paramInt3, boolean paramBoolean);

  public abstract void addMemberTreatment(User paramUser, TreatmentBean paramTreatmentBean, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryMemberTreatment(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void updataMemberTreatment(User paramUser, TreatmentBean paramTreatmentBean, ObjectWebInterface paramObjectWebInterface, int paramInt1, boolean paramBoolean, int paramInt2);

  public abstract void delMemberTreatment(User paramUser, TreatmentBean paramTreatmentBean, ObjectWebInterface paramObjectWebInterface, int paramInt1, boolean paramBoolean, int paramInt2);

  /**
   * This takes two Strings where sendHL7Message takes one.
   */
  public abstract void sendHL7MessageByRef(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void addMemberMedRecord(User paramUser, MedRecordBean paramMedRecordBean, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryMemberMedRecord(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void updataMemberMedRecord(User paramUser, MedRecordBean paramMedRecordBean, ObjectWebInterface paramObjectWebInterface, int paramInt1, boolean paramBoolean, int paramInt2);

  public abstract void delMemberMedRecord(User paramUser, MedRecordBean paramMedRecordBean, ObjectWebInterface paramObjectWebInterface, int paramInt1, boolean paramBoolean, int paramInt2);

  /**
   * uploadMutiFiles differs from this only by one String after the list.
   */
  public abstract void uploadMsoFile(User paramUser, List<File> paramList, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void uploadMutiFiles(User paramUser, List<File> paramList, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void addLifeStyle(User paramUser, LifeStyleBean paramLifeStyleBean, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getPersonalInfo(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * Like createMemberScheduling, the List<File> sits between Strings, here after three of them and
   * before three more.
   */
  public abstract void modifyMemberMso(User paramUser, String paramString1, String paramString2, String paramString3, List<File> paramList, String paramString4, String paramString5, String paramString6, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void checkPhone(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void checkProblem(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void modifyPassword(User paramUser, String paramString1, String paramString2, String paramString3, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void forgetPwd(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * Unlike delAllergy, delVaccine, delConditions, delMemberTreatment and delMemberMedRecord, this
   * delete takes no int after the boolean. The same argument list does not fit both.
   */
  public abstract void delLifeStyle(User paramUser, LifeStyleBean paramLifeStyleBean, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryMemberContract(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * The MemberFamily comes before the String; updateMemberFamily takes two Strings and an int
   * instead.
   */
  public abstract void updateMemberCardno(User paramUser, MemberFamily paramMemberFamily, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void addMemberContract(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getLatestMessage(User paramUser, String paramString1, String paramString2, String paramString3, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * paramInt1 comes between the Baby and the ObjectWebInterface; paramInt2 is the shared-tail int.
   */
  public abstract void addMemberReceive(User paramUser, Baby paramBaby, int paramInt1, ObjectWebInterface paramObjectWebInterface, int paramInt2, boolean paramBoolean);

  public abstract void queryBirthcard(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void addBirthcard(User paramUser, Baby paramBaby, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void newMemberRegister(User paramUser, String paramString1, String paramString2, String paramString3, String paramString4, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryPaidService(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryTestReportsInfoList(User paramUser, int paramInt1, int paramInt2, ObjectWebInterface paramObjectWebInterface, int paramInt3, boolean paramBoolean);

  public abstract void queryScheduleServiceExplain(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryScheduleServiceNotice(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryScheduleServiceOrderList(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryScheduleServiceSetup(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * Nine Strings in a row; the same order-only matching applies, and testDiaRiskValue has the same
   * shape.
   */
  public abstract void checkScheduling(User paramUser, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8, String paramString9, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void checkScanningDoctor(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void addInviteMember(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getMemberSchedulingByDoctor(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * getServiceList, getServiceRecommend, getServiceClasses and getServiceQuery all take the same
   * BookServicesBean layout. Only the method name tells them apart.
   */
  public abstract void getServiceList(User paramUser, BookServicesBean paramBookServicesBean, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getServiceRecommend(User paramUser, BookServicesBean paramBookServicesBean, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getServiceClasses(User paramUser, BookServicesBean paramBookServicesBean, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getServiceQuery(User paramUser, BookServicesBean paramBookServicesBean, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void searchMyDoctorTeam(User paramUser, String paramString, int paramInt1, int paramInt2, ObjectWebInterface paramObjectWebInterface, int paramInt3, boolean paramBoolean);

  public abstract void delMyDoctorTeam(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void searchRecommendDoctor(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getDoctorNetwork(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void newMemberLogin(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getDoctorWorkTable(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getVerificationCodess(User paramUser, String paramString1, String paramString2, String paramString3, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void newGetVerificationCode(User paramUser, String paramString1, String paramString2, String paramString3, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getMessageList(User paramUser, String paramString1, String paramString2, String paramString3, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getHospitalInfoByCondition(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getMemberShedulingForEvaluate(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getMemberShipGift(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void addSmsMemberEvaluates(User paramUser, Evaluation paramEvaluation, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void updateAcceptMessage(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void acceptMessage(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getReceiveDate(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void addFamilyMemberContract(User paramUser, String paramString1, String paramString2, String paramString3, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryFamilyMemberSignUp(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void ProtocolUnSign(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void ProtocolQuery(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryContractprotocol(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void sendHL7Message(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void testDiaRiskValue(User paramUser, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8, String paramString9, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void showDiaRiskValue(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void showDoctorDesc(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void showKeyBoard(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void homePageGuideOperationAction(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void showMyContracDoctorList(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryWeather(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * addConference, showReplyContent, addReplyContent, cancelConcern, queryConferenceList,
   * queryConferenceListByTopic and deleteConference all take a Child between the User and the
   * shared tail.
   */
  public abstract void addConference(User paramUser, Child paramChild, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * getScheduleDateTimes takes the same five leading Strings plus a sixth.
   */
  public abstract void getScheduleDate(User paramUser, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getScheduleDateTimes(User paramUser, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * Ten Strings in a row before the shared tail. Values swapped between them are not caught at
   * compile time.
   */
  public abstract void getScheduleNO(User paramUser, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8, String paramString9, String paramString10, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * Eleven Strings before the shared tail; createScheduleServiceOrder has the same count and
   * layout.
   */
  public abstract void setSchedulerInfo(User paramUser, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8, String paramString9, String paramString10, String paramString11, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void checkIsPay(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * The List<File> sits fourth, after three Strings, and the Strings after it carry on from
   * paramString4 to paramString18. A caller counting String arguments has to step over the list,
   * or every later value lands one slot off without a compile error.
   */
  public abstract void createMemberScheduling(User paramUser, String paramString1, String paramString2, String paramString3, List<File> paramList, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8, String paramString9, String paramString10, String paramString11, String paramString12, String paramString13, String paramString14, String paramString15, String paramString16, String paramString17, String paramString18, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void createScheduleServiceOrder(User paramUser, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8, String paramString9, String paramString10, String paramString11, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void createEvaluateInfo(User paramUser, String paramString1, String paramString2, String paramString3, String paramString4, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void createMemberSignIn(User paramUser, String paramString1, String paramString2, String paramString3, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryMdtServiceOrderByServiceOrderId(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void checkScheduleServiceIsValid(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void checkScheduleNoIsValid(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void paymentNotifyHis(User paramUser, String paramString1, String paramString2, String paramString3, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getTestReportsInfoDetail(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void uploadHeadPic(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void updatePoolAllocation(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * noticePoolItem_Online takes exactly the same parameters, so choosing between the two is left
   * to the caller.
   */
  public abstract void noticePoolItem(User paramUser, String paramString1, String paramString2, String paramString3, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void noticePoolItem_Online(User paramUser, String paramString1, String paramString2, String paramString3, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void noticePoolItemb(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getPoolAllocation(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getCheckReportsDetail(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryPayement_weixin(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryReferredInfoList(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getReferredInfoDetail(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getAppVersionInfo(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void cancelConcern(User paramUser, Child paramChild, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * submitPayment_selft has exactly this parameter list, so the compiler cannot tell a call to one
   * from a call to the other.
   */
  public abstract void submitPayment(User paramUser, WXPayment paramWXPayment, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void showChildInfo(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getTestReportsListAndCheckReports(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * updateMemberCANew has exactly this parameter list of nine Strings. Switching a call between
   * the two compiles without any change to the arguments.
   */
  public abstract void updateMemberCA(User paramUser, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8, String paramString9, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void updateMemberCANew(User paramUser, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8, String paramString9, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void submitPayment_selft(User paramUser, WXPayment paramWXPayment, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getVideoAccount(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * createVideoAccount takes three Strings, while getVideoAccount takes two and careateVideoRecord
   * takes seven.
   */
  public abstract void createVideoAccount(User paramUser, String paramString1, String paramString2, String paramString3, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void careateVideoRecord(User paramUser, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void showReplyContent(User paramUser, Child paramChild, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void addReplyContent(User paramUser, Child paramChild, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getScheduleWorkDate(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * Four Strings come between the User and the shared tail; createEvaluateInfo and
   * newMemberRegister share that shape.
   */
  public abstract void getRegistPrice(User paramUser, String paramString1, String paramString2, String paramString3, String paramString4, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryCompanyProtocol(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void isFoxconnCompanyMember(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * Seven Strings in a row before the shared tail, the same count as careateVideoRecord.
   */
  public abstract void updateMonitor(User paramUser, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * paramInt1 comes after the two Strings and before the ObjectWebInterface; paramInt2 is the
   * shared-tail int.
   */
  public abstract void updateMemberFamily(User paramUser, String paramString1, String paramString2, int paramInt1, ObjectWebInterface paramObjectWebInterface, int paramInt2, boolean paramBoolean);

  public abstract void showMemberBanner(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryMediaById(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void searchMediaTag(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * checkChildName takes a Baby, while updateChildName takes three Strings, so the two do not
   * share an argument list.
   */
  public abstract void checkChildName(User paramUser, Baby paramBaby, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void updateChildName(User paramUser, String paramString1, String paramString2, String paramString3, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void orderSuccess(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void setFamilyMembers(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void createOutpatientOrder(User paramUser, Goods paramGoods, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * The WXPayment comes first, then four Strings. alipaymentOrderPay has exactly this parameter
   * list.
   */
  public abstract void submitAlonePayment(User paramUser, WXPayment paramWXPayment, String paramString1, String paramString2, String paramString3, String paramString4, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * This takes nineteen Strings, then the WXPayment, then three more Strings, all before the
   * shared tail. They are matched only by position, so two swapped Strings still compile and go
   * out in the wrong slots; the WXPayment in the middle is the only type landmark.
   */
  public abstract void createBusinessInfo_selft(User paramUser, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8, String paramString9, String paramString10, String paramString11, String paramString12, String paramString13, String paramString14, String paramString15, String paramString16, String paramString17, String paramString18, String paramString19, WXPayment paramWXPayment, String paramString20, String paramString21, String paramString22, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void cancelScheduleServiceOrder(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * The WXPayment is followed by two Strings, where submitPayment and submitPayment_selft take the
   * WXPayment alone.
   */
  public abstract void submitPayment_selft_Online(User paramUser, WXPayment paramWXPayment, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void showCancelOrder(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryDoctorScheduleService(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryDoctorVoice(User paramUser, String paramString, int paramInt1, int paramInt2, ObjectWebInterface paramObjectWebInterface, int paramInt3, boolean paramBoolean);

  public abstract void queryConferenceListByTopic(User paramUser, Child paramChild, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryConferenceList(User paramUser, Child paramChild, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void getTopicType(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * This is the only method that takes both a Child and a List<File>, with the list after the
   * Child.
   */
  public abstract void uploadConferenceFile(User paramUser, Child paramChild, List<File> paramList, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void deleteConference(User paramUser, Child paramChild, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryDoctorOrderRecordLists(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void queryDoctorOrderRecordListsHistory(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void orderSuccess_sms(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void paymentSyncNotify(User paramUser, String paramString1, String paramString2, String paramString3, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * The Goods comes first, then four Strings. submitZfPayment looks the same but takes only three
   * Strings after its Goods.
   */
  public abstract void submitXYFPayment(User paramUser, Goods paramGoods, String paramString1, String paramString2, String paramString3, String paramString4, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void addMessageInTable(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void alipaymentOrderPay(User paramUser, WXPayment paramWXPayment, String paramString1, String paramString2, String paramString3, String paramString4, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * Two Strings before the shared tail, the same shape as PrePayment, checkIsPay and orderSuccess.
   */
  public abstract void alipayRefund(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void submitZfPayment(User paramUser, Goods paramGoods, String paramString1, String paramString2, String paramString3, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void appNotify(User paramUser, String paramString1, String paramString2, String paramString3, String paramString4, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void PrePayment(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void closeOrder(User paramUser, String paramString, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void NewPaymentReferredListPaid(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  /**
   * NewPaymentListUnPaid takes two Strings, while NewPaymentReferredListPaid and
   * PaymentReferredList take none beyond the User.
   */
  public abstract void NewPaymentListUnPaid(User paramUser, String paramString1, String paramString2, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);

  public abstract void PaymentReferredList(User paramUser, ObjectWebInterface paramObjectWebInterface, int paramInt, boolean paramBoolean);
}
