/*
 * Drives the service-booking screens in the same way: each public method passes its arguments to
 * the shared UserImpl with a callback tagged by a request code, and that callback hands the raw
 * result to disposeResult. For server status 1, disposeResult either parses the content field into
 * beans for a typed view method or forwards the raw text with its code; for any other status it
 * toasts the server's message. Unlike BirthCertificatePresenter, success shows no toast and a JSON
 * parse error is only logged. The eight methods from getServiceClassesLarge to getScheduleNO pass
 * the progress flag to the view. setSchedulerInfo, queryScheduleServiceExplain and
 * queryPaidService ignore dialog callbacks.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.presenter;

import android.annotation.SuppressLint;

import com.sms.smsmemberappjklh.smsmemberapp.bean.BookServicesBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorSchedultTime;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.BookServiceInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookServicePresenter  {
    private UserImpl userImpl;
    private BookServiceInterface bookServiceInterface;
	/**
	 * Request codes echoed back into disposeResult. Their values overlap
	 * BirthCertificatePresenter's codes, but each presenter routes only its own callbacks.
	 * QUERT_SERVICECLASSES_LARGE equals the transport failure code 101 only by value, in a
	 * separate switch.
	 */
	public static final int QUERT_SERVICECLASSES_LARGE=101;
	public static final int QUERT_SERVICECLASSES_SMALL=102;
	public static final int QUERT_SERVICE_LIST=103;
	public static final int QUERT_SERVICE_LIST_RECOMOND=104;
	public static final int QUERT_SERVICE_LIST_TERM=105;
	public static final int QUERT_SERVICE_LIST_DATE=106;
	public static final int QUERT_SERVICE_LIST_TIME=107;
	public static final int QUERT_SERVICE_LIST_NO=108;
	public static final int SET_SCHEDULER_INFO=109;
	public static final int QUERY_SERVICE_DETAIL=110;
    public static final int QUERY_PAID_SERVICE = 111;
    /**
     * getContext is called at once, so the view needs its Context before the presenter is created.
     */
    public BookServicePresenter(BookServiceInterface bookServiceInterface) {
        this.bookServiceInterface = bookServiceInterface;
        userImpl = UserImpl.getUserImpl(bookServiceInterface.getContext());
    }

    /**
     * Large and small class lists go through the same UserImpl.getServiceClasses call. Only the
     * request code differs, and it alone decides whether disposeResult uses the large or the small
     * parser and view method.
     */
    public void getServiceClassesLarge(User user,BookServicesBean serviceParameter){
	  userImpl.getServiceClasses(user,serviceParameter, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean cancel, boolean progress) {
                bookServiceInterface.showDialog(progress);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, QUERT_SERVICECLASSES_LARGE);
            }

            @Override
            public void loading(long count, long current, boolean mLoading) {

            }
        }, QUERT_SERVICECLASSES_LARGE, true);
    }
	
	/**
	 * Same request as getServiceClassesLarge; tagging it QUERT_SERVICECLASSES_SMALL routes the
	 * answer to getBookServicesBeanSmall.
	 */
	public void getServiceClassesSmall(User user,BookServicesBean serviceParameter){
	  userImpl.getServiceClasses(user,serviceParameter, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean cancel, boolean progress) {
                bookServiceInterface.showDialog(progress);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, QUERT_SERVICECLASSES_SMALL);
            }

            @Override
            public void loading(long count, long current, boolean mLoading) {

            }
        }, QUERT_SERVICECLASSES_SMALL, true);
    }
	
	/**
	 * The answer carries two doctor groups, delivered together through one getServiceList call on
	 * the view.
	 */
	public void getServiceList(User user,BookServicesBean serviceParameter){
	  userImpl.getServiceList(user,serviceParameter, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean cancel, boolean progress) {
                bookServiceInterface.showDialog(progress);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, QUERT_SERVICE_LIST);
            }

            @Override
            public void loading(long count, long current, boolean mLoading) {

            }
        },  QUERT_SERVICE_LIST, true);
    }
	
	/**
	 * Recommended services use the same getServiceList parser as the plain list but reach the view
	 * through getServiceListRecomend.
	 */
	public void getServiceRecommend(User user,BookServicesBean serviceParameter){
	  userImpl.getServiceRecommend(user,serviceParameter, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean cancel, boolean progress) {
                bookServiceInterface.showDialog(progress);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, QUERT_SERVICE_LIST_RECOMOND);
            }

            @Override
            public void loading(long count, long current, boolean mLoading) {

            }
        }, QUERT_SERVICE_LIST_RECOMOND, true);
    }
	
	/**
	 * Same parser again, with the result reported through getServiceListQuery.
	 */
	public void getServiceQuery(User user,BookServicesBean serviceParameter){
	  userImpl.getServiceQuery(user,serviceParameter, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean cancel, boolean progress) {
                bookServiceInterface.showDialog(progress);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, QUERT_SERVICE_LIST_TERM);
            }

            @Override
            public void loading(long count, long current, boolean mLoading) {

            }
        }, QUERT_SERVICE_LIST_TERM, true);
    }
	
	/**
	 * The six strings go to UserImpl in this order; the answer is parsed into DoctorWorkTable
	 * beans.
	 */
	public void getScheduleDate(User user,String serviceClass,String serviceId,String doctorId,String startDate,String endDate){
	  userImpl.getScheduleDate(user,serviceClass,serviceId,doctorId,startDate,endDate, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean cancel, boolean progress) {
                bookServiceInterface.showDialog(progress);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, QUERT_SERVICE_LIST_DATE);
            }

            @Override
            public void loading(long count, long current, boolean mLoading) {

            }
        }, QUERT_SERVICE_LIST_DATE, true);
    }
	
	/**
	 * Adds scheduleDate to the date query's arguments; the answer is parsed into
	 * DoctorSchedultTime beans.
	 */
	public void getScheduleDateTimes(User user,String serviceClass,String serviceId,String doctorId,String startDate,String endDate,String scheduleDate){
	  userImpl.getScheduleDateTimes(user,serviceClass,serviceId,doctorId,startDate,endDate,scheduleDate, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean cancel, boolean progress) {
                bookServiceInterface.showDialog(progress);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, QUERT_SERVICE_LIST_TIME);
            }

            @Override
            public void loading(long count, long current, boolean mLoading) {

            }
        }, QUERT_SERVICE_LIST_TIME, true);
    }
	
	/**
	 * The answer is not parsed here; the view receives the raw text under QUERT_SERVICE_LIST_NO.
	 */
	public void getScheduleNO(User user,String serviceClass,String serviceId,String doctorId,String startDate,String endDate,String scheduleDate,String scheduleId,String period,String motherName,String mobilePhone){
	  userImpl.getScheduleNO(user,serviceClass,serviceId,doctorId,startDate,endDate,scheduleDate,scheduleId,period,motherName,mobilePhone, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean cancel, boolean progress) {
                bookServiceInterface.showDialog(progress);
            }

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, QUERT_SERVICE_LIST_NO);
            }

            @Override
            public void loading(long count, long current, boolean mLoading) {

            }
        }, QUERT_SERVICE_LIST_NO, true);
    }
	
	/**
	 * Dialog and progress callbacks are ignored, so the view shows no loading state for this call;
	 * a success comes back as raw text.
	 */
	public void setSchedulerInfo(User user,String serviceClass,String serviceId,String doctorId,String startDate,String endDate,String scheduleDate,String orderId,String period,String motherName,String mobilePhone,String mobilePhone2){
	  userImpl.setSchedulerInfo(user,serviceClass,serviceId,doctorId,startDate,endDate,scheduleDate,orderId,period,motherName,mobilePhone,mobilePhone2, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean cancel, boolean progress) {}

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, SET_SCHEDULER_INFO);
            }

            @Override
            public void loading(long count, long current, boolean mLoading) {}
        }, SET_SCHEDULER_INFO, true);
    }
	
	/**
	 * Also ignores dialog callbacks and returns the raw text under QUERY_SERVICE_DETAIL.
	 */
	public void queryScheduleServiceExplain(User user,String classCode,String doctorId){
	  userImpl.queryScheduleServiceExplain(user,classCode,doctorId, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean cancel, boolean progress) {}

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, QUERY_SERVICE_DETAIL);
            }

            @Override
            public void loading(long count, long current, boolean mLoading) {}
        }, QUERY_SERVICE_DETAIL, true);
    }

    /**
     * Expects result[0] to be an Integer transport code and, for code 0, result[2] to be the
     * response text; codes other than 0 and 101 do nothing. Example: code 0, status 1 and type
     * QUERT_SERVICE_LIST_DATE parse content into DoctorWorkTable beans for getScheduleDate. The
     * same body with any other status only toasts its message.
     */
    @SuppressLint("NewApi")
    private void disposeResult(Object[] result, int type) {
        // A view without a Context drops the result before parsing or toasting.
        if (bookServiceInterface.getContext() == null) {
            return;
        }
        // The cast unboxes result[0], so a null or non-Integer entry throws before the switch.
        int responseCode = (int) result[0];
        switch (responseCode) {
            case 0:
                 // result[2] is read only for transport code 0.
                 String dataContent = result[2].toString();
                try {
                     CheckMessage checkMessage = JsonAnalysis.getCheckMessage(dataContent);
                    // Only status 1 reaches the type switch; success itself shows no toast here.
                    if (checkMessage.code == 1) {
                        switch (type) {
						case QUERT_SERVICECLASSES_LARGE:
                                JSONObject jsonObjectObjectL = new JSONObject(dataContent);
                                // content must be the text of a JSON array. If the field is
                                // missing, optString yields an empty string and the JSONArray
                                // constructor throws.
                                JSONArray jsonArrayL = new JSONArray(jsonObjectObjectL.optString("content"));
                                List<BookServicesBean> beans = JsonAnalysis.getBookServicesBeanLarge(jsonArrayL);
                                    bookServiceInterface.getBookServicesBeanLarge(beans);
                            break;
						case QUERT_SERVICECLASSES_SMALL:
                            JSONObject jsonObjectObjectM = new JSONObject(dataContent);
                            JSONArray jsonArrayM = new JSONArray(jsonObjectObjectM.optString("content"));
                           List<BookServicesBean> bookServicesBeans = JsonAnalysis.getBookServicesBeanSmall(jsonArrayM);
                            bookServiceInterface.getBookServicesBeanSmall(bookServicesBeans);
                            break;
						case QUERT_SERVICE_LIST:
                            // Here content is object text holding two array texts,
                            // contractDoctorColl and doctorColl. Both must be present, or the
                            // JSONArray constructor throws and nothing reaches the view.
                            JSONObject jsonObjectObject = new JSONObject(dataContent);
                            String content =jsonObjectObject.optString("content") ;
                            JSONObject objectObjectObject = new JSONObject(content);
                            JSONArray jsonArray2=new JSONArray(objectObjectObject.optString("contractDoctorColl")) ;
                            JSONArray jsonArray3=new JSONArray(objectObjectObject.optString("doctorColl")) ;
                            List<BookServicesBean> pageResultBean2=new ArrayList<BookServicesBean>();
                            List<BookServicesBean> pageResultBean3=new ArrayList<BookServicesBean>();
								// Empty arrays skip the parser and keep the fresh empty lists
								// above, so the view receives empty lists rather than whatever the
								// parser returns for no items.
								if (jsonArray2.length()!=0){
                                    pageResultBean2 = JsonAnalysis.getServiceList(jsonArray2);
                                }
                               if (jsonArray3.length()!=0){
                                    pageResultBean3 = JsonAnalysis.getServiceList(jsonArray3);
                               }

                            // The contract-doctor list comes first and the doctor list second.
                            bookServiceInterface.getServiceList(pageResultBean2,pageResultBean3);
                            break;
						case QUERT_SERVICE_LIST_RECOMOND:
                            JSONObject jsonObjectObjectR = new JSONObject(dataContent);
                            JSONArray jsonArrayR = new JSONArray(jsonObjectObjectR.optString("content"));
                            // Recommendations, filtered results and the plain list share
                            // JsonAnalysis.getServiceList, so a change to it affects all three
                            // views.
                            List<BookServicesBean> serviceBeans = JsonAnalysis.getServiceList(jsonArrayR);
                            bookServiceInterface.getServiceListRecomend(serviceBeans);
                            break;
                        case QUERT_SERVICE_LIST_TERM:
                                JSONObject jsonObjectObjectT = new JSONObject(dataContent);
                                JSONArray jsonArrayT = new JSONArray(jsonObjectObjectT.optString("content"));
                                List<BookServicesBean> serviceBeansT = JsonAnalysis.getServiceList(jsonArrayT);
                                bookServiceInterface.getServiceListQuery(serviceBeansT);
                                break;
					case QUERT_SERVICE_LIST_DATE:
                                JSONObject jsonObjectObjectD = new JSONObject(dataContent);
                                JSONArray jsonArrayD = new JSONArray(jsonObjectObjectD.optString("content"));
                                List<DoctorWorkTable> doctorWorkTables = JsonAnalysis.getScheduleDate(jsonArrayD);
                                bookServiceInterface.getScheduleDate(doctorWorkTables);
                                break;
								
					case QUERT_SERVICE_LIST_TIME:
                                JSONObject jsonObjectObjectT2 = new JSONObject(dataContent);
                                JSONArray jsonArrayT2 = new JSONArray(jsonObjectObjectT2.optString("content"));
                                List<DoctorSchedultTime> schedultTimes = JsonAnalysis.getScheduleDateTimes(jsonArrayT2);
                                bookServiceInterface.getScheduleDateTimes(schedultTimes);
                                break;
					case QUERT_SERVICE_LIST_NO:
                                // These three codes pass the unparsed body with its code, leaving
                                // interpretation to the view.
                                bookServiceInterface.request(dataContent,QUERT_SERVICE_LIST_NO);
                                break;

						case SET_SCHEDULER_INFO:
                              bookServiceInterface.request(dataContent,SET_SCHEDULER_INFO);
                                break;
								
						case QUERY_SERVICE_DETAIL:
                              bookServiceInterface.request(dataContent,QUERY_SERVICE_DETAIL);
                                break;
                        case QUERY_PAID_SERVICE:
                            // Paid services also expect content to be array text, parsed by
                            // getPaidService.
                            JSONObject object = new JSONObject(dataContent);
                            JSONArray array = new JSONArray(object.optString("content"));
                            bookServiceInterface.getPaidService(JsonAnalysis.getPaidService(array));
                            break;
                        }
                    } else {//提示请求响应
                        bookServiceInterface.checkLoginToast(checkMessage.message);
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged, so the view receives neither data nor a toast.
                    e.printStackTrace();
                }
                break;

            case 101:
                // Transport code 101 shows the generic failure toast without parsing.
                bookServiceInterface.checkLoginToast("请求失败");
                break;
        }

    }

    /**
     * Passes false as UserImpl's last argument, where every other request here passes true. Dialog
     * callbacks are ignored, and the parsed list goes to getPaidService.
     */
    public void queryPaidService(User user) {
        userImpl.queryPaidService(user, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean cancel, boolean progress) {}

            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, QUERY_PAID_SERVICE);
            }

            @Override
            public void loading(long count, long current, boolean mLoading) {}
        }, QUERY_PAID_SERVICE, false);
    }


}
