/*
 * Fetches a user's paged test results, the examination report list and the detail of either kind,
 * and hands parsed beans to the view. Each public method sends one UserImpl request tagged with
 * one of the four request-code constants, and its callback passes the raw reply array on: the two
 * list requests go to disposeResult, the two detail requests to disposeResult1. Both handlers
 * check the transport status in data[0], then the server code in the body, then choose a parser by
 * request code. Server errors and failed requests become toasts on the view.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter.affection;

import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.InspectGroup;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.TestReports;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface.TestreportsIntface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestReportsPresenter {
    private TestreportsIntface testreportsIntface;
    private UserImpl userImpl;

    /**
     * These codes go both to UserImpl and to the result handlers; 101 also equals the transport
     * failure status, but the two are compared in separate switches.
     */
    public final static int QUERT_TESTREPORTS = 101;  // 检验结果列表
    public final static int QUERT_TESTREPORTSDETAIL = 102; // 检验详情
    public final static int CHECKREPORTSLIST = 103;  // 检查报告列表
    public final static int QUERT_TESTREPORTSDETAILCHECK = 104;  // 检查详情

    public TestReportsPresenter(TestreportsIntface testreportsIntface) {
        this.testreportsIntface = testreportsIntface;
        this.userImpl = UserImpl.getUserImpl(testreportsIntface.getContext());
    }

    //带分页的检查报告列表  检验结果列表
    public void queryTestReportsList(User user, int pageSize, int pageNum) {
        // pageSize is passed before pageNum in that order, and the view later gets the server's
        // total with the rows so it can page.
        userImpl.queryTestReportsInfoList(user, pageSize, pageNum, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isShow, boolean isTouch) {
                testreportsIntface.showDialog(isTouch);
            }

            @Override
            public void requestResult(Object obj) {
                Object[] data = (Object[]) obj;
                disposeResult(data, QUERT_TESTREPORTS, null);
            }

            @Override
            public void loading(long current, long total, boolean isDownload) {
            }
        }, QUERT_TESTREPORTS, true);
    }

    //    检查报告列表
    public void getTestReportsListAndCheckReports(User user) {
        // Unpaged; the parsed list goes to the view's getTestReportsList rather than to success.
        userImpl.getTestReportsListAndCheckReports(user, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isShow, boolean isTouch) {
                testreportsIntface.showDialog(isTouch);
            }

            @Override
            public void requestResult(Object obj) {
                Object[] data = (Object[]) obj;
                disposeResult(data, CHECKREPORTSLIST, null);
            }

            @Override
            public void loading(long current, long total, boolean isDownload) {
            }
        }, CHECKREPORTSLIST, true);
    }


    /**
     * Parses only the two list request codes; any other request code passes the checks but
     * notifies the view of nothing.
     */
    private void disposeResult(Object[] data, int requestCode, MemberFamily memberFamily) {

        if (testreportsIntface.getContext() == null) {
            return;
        }

        // 0 means a body is in data[2], 101 means the request failed, and other statuses do
        // nothing.
        int code = (int) data[0];
        switch (code) {
            case 0:
                String result = data[2].toString();
                try {
                    //先判断 网络 code
                    CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);

                    if (checkMessage.code == 1) {
                        switch (requestCode) {
                            case QUERT_TESTREPORTS:
                                // content is a JSON string holding an object with total and rows;
                                // optInt yields 0 when total is absent, while a missing rows array
                                // throws and the view is not notified.
                                JSONObject obj = new JSONObject(new JSONObject(result).optString("content"));
                                int total = obj.optInt("total");
                                JSONArray objList = obj.getJSONArray("rows");
                                List<TestReports> testReports = JsonAnalysis.getTestReports(objList);
                                testreportsIntface.success(testReports, total);
                                break;
                            case CHECKREPORTSLIST:
                                // Same content layout as the paged list, but total is not read and
                                // the rows use a different JsonAnalysis parser.
                                JSONObject obj1 = new JSONObject(new JSONObject(result).optString("content"));
                                JSONArray objList1 = obj1.getJSONArray("rows");
                                List<TestReports> checkReports = JsonAnalysis.getTestReportsListAndCheckReports(objList1);
                                testreportsIntface.getTestReportsList(checkReports);
                                break;
                        }

                    } else {
                        // A server code other than 1 shows the server's message.
                        testreportsIntface.checkLoginToast(checkMessage.message);
                    }

                } catch (JSONException e) {
                    // 响应格式不正确时忽略
                }
                break;
            case 101:
                testreportsIntface.checkLoginToast("请求失败");
                break;
        }

    }

    //检验结果的详情
    public void queryTestReportsDetail(User user, String testid, String type) {
        // testid and type go to UserImpl unchanged, and the reply is handled by disposeResult1.
        userImpl.getTestReportsInfoDetail(user, testid, type, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isShow, boolean isTouch) {
                testreportsIntface.showDialog(isTouch);
            }

            @Override
            public void requestResult(Object obj) {
                Object[] data = (Object[]) obj;
                disposeResult1(data, QUERT_TESTREPORTSDETAIL, null);
            }

            @Override
            public void loading(long current, long total, boolean isDownload) {
            }
        }, QUERT_TESTREPORTSDETAIL, true);
    }

    public void getCheckReportsDetail(User user, String id) {
        // Fetches one examination report's detail by id and shares disposeResult1 with the
        // test-result detail.
        userImpl.getCheckReportsDetail(user, id, new ObjectWebInterface() {
            @Override
            public void showDialog(boolean isShow, boolean isTouch) {
                testreportsIntface.showDialog(isTouch);
            }

            @Override
            public void requestResult(Object obj) {
                Object[] data = (Object[]) obj;
                disposeResult1(data, QUERT_TESTREPORTSDETAILCHECK, null);
            }

            @Override
            public void loading(long current, long total, boolean isDownload) {
            }
        }, QUERT_TESTREPORTSDETAILCHECK, true);
    }

    /**
     * Unlike disposeResult, here content is a JSON array string rather than an object; each detail
     * kind has its own parser, and successdetail receives the request code so the view can tell
     * the two apart.
     */
    private void disposeResult1(Object[] data, int requestCode, MemberFamily memberFamily) {

        if (testreportsIntface.getContext() == null) {
            return;
        }


        int code = (int) data[0];
        switch (code) {
            case 0:
                String result = data[2].toString();
                try {
                    //先判断 网络 code
                    CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);

                    if (checkMessage.code == 1) {
                        switch (requestCode) {
                            case QUERT_TESTREPORTSDETAIL:
                                // A content value that is not an array string makes JSONArray
                                // throw, and the catch leaves the view without a callback.
                                JSONArray obj3 = new JSONArray(new JSONObject(result).optString("content"));
                                List<InspectGroup> detailTestReports = JsonAnalysis.getTestReportsdetail(obj3);
                                testreportsIntface.successdetail(detailTestReports, QUERT_TESTREPORTSDETAIL);
                                break;
                            case QUERT_TESTREPORTSDETAILCHECK:
                                JSONArray obj4 = new JSONArray(new JSONObject(result).optString("content"));
                                // Examination details use getTestReportsdetail1, a separate parser
                                // from the test-result one.
                                List<InspectGroup> detailCheckReports = JsonAnalysis.getTestReportsdetail1(obj4);
                                testreportsIntface.successdetail(detailCheckReports, QUERT_TESTREPORTSDETAILCHECK);
                                break;
                        }

                    } else {
                        testreportsIntface.checkLoginToast(checkMessage.message);
                    }

                } catch (JSONException e) {
                    // 响应格式不正确时忽略
                }
                break;
            // A failed request only shows a fixed failure toast; nothing is retried.
            case 101:
                testreportsIntface.checkLoginToast("请求失败");
                break;
        }

    }
}
