/*
 * Acts as the presenter for the mother-and-baby screens. Each public query or update method hands
 * a User and a Child holding the request parameters to the shared UserImpl, along with an
 * ObjectWebInterface callback and a request code. Every callback sends its Object[] result to
 * disposeResult, which checks the status, parses the JSON reply by request code and calls the
 * matching MotherAndChileInterface method. The second half builds a height/weight entry dialog
 * with two ScaleMarkView rulers and a date field; confirming it checks the input, fills the static
 * MotherAndChildActivity.child and calls addBabyStatus, whose success closes that dialog. The
 * child, activity, thisView and showDialog fields are shared across these steps, so showbpDialog
 * must run before the dialog's buttons or showDataDialog are used.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.MotherAndChildActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.timesl.WheelMainView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.MotherAndChileInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DisplayUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.ScaleMarkView;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 妈咪与宝宝  视图与数据操作的显示
 */
public class MotherAndChildPresenter {
    /**
     * Request codes travel with each UserImpl call and let disposeResult choose how to read the
     * reply. queryConferenceList and queryShowList call the same UserImpl method and differ only
     * in code (104 or 108), which decides whether the parsed list goes to the view's
     * queryConferenceList or its queryShowList.
     */
    public static final int QUERT_BB_BY_MAMBERID = 101;
    public static final int QUERT_BB_BY_BABYID = 102;
    public static final int QUERY_CONFERENCE_LIST = 104;
    public static final int QUERY_ReplyContent_LIST = 105;
    public static final int ADD_ReplyContent = 106;
    public static final int QUERY_ReplyContent_ZANLIST = 107;
    public static final int QUERY_SHOW_LIST = 108;
    public static final int DELETE_CONFERENCE = 109;
    public static final int QUERT_BB_STATUS = 110;
    public static final int ADD_BB_STATUS = 111;
    public static final int QUERY_SHOW_LIST_BYTOPIC = 112;

    private UserImpl userImpl;//与服务器交互的类
    private MotherAndChileInterface motherAndChileInterface;//逻辑控制
    /**
     * Holds the Child most recently passed to addBabyStatus and stays null until that method runs;
     * disposeResult reads it for the ADD_BB_STATUS and QUERT_BB_BY_BABYID replies.
     */
    Child child;

    /**
     * The UserImpl comes from its static getUserImpl using the view's context, so the view must
     * already supply a context when the presenter is built.
     */
    public MotherAndChildPresenter(MotherAndChileInterface motherAndChileInterface) {
        this.motherAndChileInterface = motherAndChileInterface;
        userImpl = UserImpl.getUserImpl(motherAndChileInterface.getContext());
    }

    //获取母子信息
    public void queryBabyByMemberId(final User user) {
        // The showDialog callback forwards only showFlag to the view and drops loadingFlag; the
        // reply is parsed as a JSON array under QUERT_BB_BY_MAMBERID.
        userImpl.queryBabyByMemberId( user, new ObjectWebInterface() {
            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, QUERT_BB_BY_MAMBERID);
            }

            @Override
            public void loading(long total, long current, boolean isDownLoading) {

            }

            @Override
            public void showDialog(boolean loadingFlag, boolean showFlag) {
                motherAndChileInterface.showDialog(showFlag);
            }
        }, QUERT_BB_BY_MAMBERID, true);
    }

    //通过孩子id获取信息
    public void queryBabyById(final User user, final String babyId) {

        // The showDialog callback is empty, so no loading dialog appears; on success disposeResult
        // does not read this reply's body and hands the view the presenter's child field instead.
        userImpl.queryBabyById(user, babyId, new ObjectWebInterface() {
            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, QUERT_BB_BY_BABYID);
            }

            @Override
            public void loading(long total, long current, boolean isDownLoading) {

            }

            @Override
            public void showDialog(boolean loadingFlag, boolean showFlag) {

            }
        }, QUERT_BB_BY_BABYID, true);
    }

    //查询话题列表
    public void queryConferenceList(User user, Child lastId) {
        // The view is told the request code before the call so it can show its own loading state;
        // the empty showDialog callback below keeps the shared dialog hidden for this list.
        if (motherAndChileInterface != null)
            motherAndChileInterface.showLoading(QUERY_CONFERENCE_LIST);
        userImpl.queryConferenceList(user, lastId, new ObjectWebInterface() {
            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, QUERY_CONFERENCE_LIST);
            }

            @Override
            public void loading(long total, long current, boolean isDownLoading) {

            }

            @Override
            public void showDialog(boolean loadingFlag, boolean showFlag) {
            }
        }, QUERY_CONFERENCE_LIST, true);
    }

    //查询话题列表（显示加载框）
    public void queryShowList(User user, Child lastId) {
        // Sends the same UserImpl list request as queryConferenceList, but under QUERY_SHOW_LIST,
        // so the list and total go to the view's queryShowList and the loading dialog flag is
        // forwarded.
        userImpl.queryConferenceList(user, lastId, new ObjectWebInterface() {
            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, QUERY_SHOW_LIST);
            }

            @Override
            public void loading(long total, long current, boolean isDownLoading) {

            }

            @Override
            public void showDialog(boolean loadingFlag, boolean showFlag) {
                motherAndChileInterface.showDialog(showFlag);
            }
        }, QUERY_SHOW_LIST, true);
    }

    //按话题查询
    public void queryConferenceListByTopic(User user, Child lastId) {
        // On success the view's queryShowListByTopic receives only the parsed list; the total in
        // the reply is not passed on for this code.
        userImpl.queryConferenceListByTopic(user, lastId, new ObjectWebInterface() {
            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, QUERY_SHOW_LIST_BYTOPIC);
            }

            @Override
            public void loading(long total, long current, boolean isDownLoading) {

            }

            @Override
            public void showDialog(boolean loadingFlag, boolean showFlag) {
                motherAndChileInterface.showDialog(showFlag);
            }
        }, QUERY_SHOW_LIST_BYTOPIC, true);
    }

    //查询评论
    public void showReplyContent(User user, Child lastId) {
        // Comments arrive at the view's showReplyContent together with the total count read from
        // the reply; no loading dialog is shown.
        userImpl.showReplyContent(user, lastId, new ObjectWebInterface() {
            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, QUERY_ReplyContent_LIST);
            }

            @Override
            public void loading(long total, long current, boolean isDownLoading) {

            }

            @Override
            public void showDialog(boolean loadingFlag, boolean showFlag) {
            }
        }, QUERY_ReplyContent_LIST, true);
    }

    //查询点赞评论
    public void showReplyContentZAN(User user, Child lastId) {
        // Uses the same UserImpl showReplyContent request as showReplyContent; only the request
        // code differs, so the reply is parsed the same way but delivered to showReplyContentzan.
        userImpl.showReplyContent(user, lastId, new ObjectWebInterface() {
            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, QUERY_ReplyContent_ZANLIST);
            }

            @Override
            public void loading(long total, long current, boolean isDownLoading) {

            }

            @Override
            public void showDialog(boolean loadingFlag, boolean showFlag) {
            }
        }, QUERY_ReplyContent_ZANLIST, true);
    }

    //增加评论
    public void addReplyContent(User user, Child lastId) {

        // On success the reply body is not read; the view's addReplyContent is only notified.
        userImpl.addReplyContent(user, lastId, new ObjectWebInterface() {
            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, ADD_ReplyContent);
            }

            @Override
            public void loading(long total, long current, boolean isDownLoading) {

            }

            @Override
            public void showDialog(boolean loadingFlag, boolean showFlag) {
            }
        }, ADD_ReplyContent, true);
    }

    //用户删除话题
    public void deleteConference(User user, Child lastId) {

        // Like adding a comment, success only triggers the view's deleteConference, and a reply
        // code other than 1 shows the server message instead.
        userImpl.deleteConference(user, lastId, new ObjectWebInterface() {
            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, DELETE_CONFERENCE);
            }

            @Override
            public void loading(long total, long current, boolean isDownLoading) {

            }

            @Override
            public void showDialog(boolean loadingFlag, boolean showFlag) {
            }
        }, DELETE_CONFERENCE, true);
    }

    //宝宝状态
    public void addBabyStatus(final User user, final Child child) {
        // The child is stored before the request so that disposeResult can give it back to the
        // view's addStatus once the server reports code 1.
        this.child = child;
        userImpl.addBabyStatus(user, child, new ObjectWebInterface() {
            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, ADD_BB_STATUS);
            }

            @Override
            public void loading(long total, long current, boolean isDownLoading) {

            }

            @Override
            public void showDialog(boolean loadingFlag, boolean showFlag) {
                motherAndChileInterface.showDialog(showFlag);

            }
        }, ADD_BB_STATUS, true);
    }

    //宝宝状态
    public void queryBabyStatus(final User user, final Child child) {

        // If the reply's content object is empty, disposeResult sends a new blank Child to
        // showStatus, so on success the view receives a non-null Child either way.
        userImpl.queryBabyStatus(user, child, new ObjectWebInterface() {
            @Override
            public void requestResult(Object result) {
                disposeResult((Object[]) result, QUERT_BB_STATUS);
            }

            @Override
            public void loading(long total, long current, boolean isDownLoading) {

            }

            @Override
            public void showDialog(boolean loadingFlag, boolean showFlag) {
                motherAndChileInterface.showDialog(showFlag);
            }
        }, QUERT_BB_STATUS, true);
    }

    /**
     * 1.解析数据，显示数据,或者提示服务器的处理信息
     * 2.根据请求码确定请求
     */
    private void disposeResult(Object[] results, int requestCode) {
        // Drops the result entirely when the view reports no context, so none of its callbacks
        // run.
        if (motherAndChileInterface.getContext() == null)
            return;

        //第一个参数为返回码
        int status = (int) results[0];
        // results[0] is a status code, and results[2] is read as the response body only when that
        // code is 0; a nonzero status reaches the user only when it is 101, and any other failure
        // is ignored.
        if (status != 0) {
            //请求失败
            if (status == 101) {
                motherAndChileInterface.checkLoginToast("\u8bf7\u6c42\u5931\u8d25");
            }
        } else {
            String responseString = results[2].toString();
            try {
                CheckMessage checkMessage = JsonAnalysis.getCheckMessage(responseString);//解析返回信息
                // The body is parsed twice: first into a CheckMessage for code and message, then
                // again inside the chosen case to read its content field.
                if (checkMessage.code == 1) {//判断1成功，2做相应动作
                    switch (requestCode) {
                        case QUERT_BB_BY_MAMBERID: {
                            // content is read as a string and parsed again as an array; if the
                            // field is missing, optString gives an empty string, the JSONArray
                            // constructor throws, and the catch below swallows it, so the view
                            // gets no callback.
                            JSONObject jsonObject01 = new JSONObject(responseString);
                            JSONArray jsonArray = new JSONArray(jsonObject01.optString("content"));
                            List<Child> list = JsonAnalysis.getBabyByMemberId(jsonArray);
                            motherAndChileInterface.queryBabyByMemberId(list);//根据请求码，处理数据
                            break;
                        }
                        case QUERT_BB_BY_BABYID: {
                            motherAndChileInterface.queryBabyById(child);
                            break;
                        }
                        case QUERY_CONFERENCE_LIST: {
                            JSONObject jsonObject01 = new JSONObject(responseString);
                            // For the list replies, content must be an object; optInt gives 0 when
                            // total is absent. A reply with content {"total":25,...} yields total
                            // 25, with the list parsed from the same object.
                            JSONObject jsonObject = new JSONObject(jsonObject01.optString("content"));
                            int total = jsonObject.optInt("total");
                            List<Child> list = JsonAnalysis.getConference(jsonObject);
                            motherAndChileInterface.queryConferenceList(list, total);
                            break;
                        }
                        case QUERY_ReplyContent_LIST: {
                            JSONObject jsonObject01 = new JSONObject(responseString);
                            JSONObject jsonObject = new JSONObject(jsonObject01.optString("content"));
                            List<Child> list = JsonAnalysis.getReplyContent(jsonObject);
                            int total = jsonObject.optInt("total");
                            motherAndChileInterface.showReplyContent(list, total);
                            break;
                        }
                        case ADD_ReplyContent: {
                            motherAndChileInterface.addReplyContent();
                            break;
                        }
                        case QUERY_ReplyContent_ZANLIST: {
                            JSONObject jsonObject01 = new JSONObject(responseString);
                            JSONObject jsonObject = new JSONObject(jsonObject01.optString("content"));
                            int total = jsonObject.optInt("total");
                            List<Child> list = JsonAnalysis.getReplyContent(jsonObject);
                            motherAndChileInterface.showReplyContentzan(list, total);
                            break;
                        }
                        case QUERY_SHOW_LIST: {
                            JSONObject jsonObject01 = new JSONObject(responseString);
                            JSONObject jsonObject = new JSONObject(jsonObject01.optString("content"));
                            int total = jsonObject.optInt("total");
                            List<Child> list = JsonAnalysis.getConference(jsonObject);
                            motherAndChileInterface.queryShowList(list, total);
                            break;
                        }
                        case QUERY_SHOW_LIST_BYTOPIC: {
                            JSONObject jsonObject01 = new JSONObject(responseString);
                            JSONObject jsonObject = new JSONObject(jsonObject01.optString("content"));
                            List<Child> list = JsonAnalysis.getConference(jsonObject);
                            motherAndChileInterface.queryShowListByTopic(list);
                            break;
                        }
                        case DELETE_CONFERENCE: {
                            motherAndChileInterface.deleteConference();
                            break;
                        }
                        case ADD_BB_STATUS: {
                            // This passes the presenter's own child field, which addBabyStatus
                            // sets to the Child it was given.
                            motherAndChileInterface.addStatus(this.child);
                            // Closes the entry dialog that showbpDialog opened, so showDialog must
                            // have been set before addBabyStatus was called.
                            showDialog.dismiss();
                            break;
                        }

                        case QUERT_BB_STATUS: {
                            JSONObject jsonObject01 = new JSONObject(responseString);
                            JSONObject jsonObject = new JSONObject(jsonObject01.optString("content"));
                            // JSONObject.toString renders an object with no keys as {}, which here
                            // means no status is recorded for the baby.
                            if (!jsonObject.toString().equals("{}")) {
                                Child data = JsonAnalysis.getBabyStatus(jsonObject);
                                motherAndChileInterface.showStatus(data);
                            } else {
                                motherAndChileInterface.showStatus(new Child());
                            }
                            break;
                        }

                    }
                } else {//不成功，提示信息
                    motherAndChileInterface.checkLoginToast(checkMessage.message);
                }
            } catch (JSONException e) {
                // Parse failures are only logged, so the view gets neither data nor a message for
                // that request.
                e.printStackTrace();
            }
        }
    }

    //--------------------------------------模拟身高体重矫正视图------------------------------------------------
    Activity activity = null;
    /**
     * thisView is the inflated add_wh_bc layout; the dialog listeners and showDataDialog look up
     * their widgets through it, so showbpDialog must set it first.
     */
    View thisView = null;
    ShowDialog showDialog = null;
    /**
     * Both formatters use the default locale; initDialogData limits mNumberFormat to at most one
     * fraction digit for weight and mNumberFormat1 to none for height.
     */
    private NumberFormat mNumberFormat = NumberFormat.getInstance();
    private NumberFormat mNumberFormat1 = NumberFormat.getInstance();

    /**
     * Inflates the entry layout and shows it through ShowDialog before wiring its widgets; the
     * activity, view and dialog stored here are what every later listener and showDataDialog use.
     */
    public void showbpDialog(Activity act, final User user, final Child child) {
        showDialog = new ShowDialog(act);
        activity = act;
        thisView = act.getLayoutInflater().inflate(R.layout.add_wh_bc, null);
        showDialog.showDialog(thisView, 1, act.getWindowManager());
        this.initDialogData(thisView, user, child);
    }

    /**
     * With at most one fraction digit and the default half-even rounding, a ruler value of 3.27
     * shows as 3.3 and 4.0 shows as 4, using the locale's decimal separator.
     */
    private CharSequence formatWeight(Object value) {
        return String.format("%s", mNumberFormat.format(value));
    }

    /**
     * Height shows with no fraction digits, so a ruler value of 72.6 displays as 73.
     */
    private CharSequence formatHight(Object value) {
        return String.format("%s", mNumberFormat1.format(value));
    }

    private void initDialogData(View view, final User user, final Child child) {
        mNumberFormat1.setMinimumFractionDigits(0);
        mNumberFormat1.setMaximumFractionDigits(0);
        // Widgets are looked up on the thisView field that showbpDialog has just set.
        final TextView hightTetx = (TextView) thisView.findViewById(R.id.hight);
        final ScaleMarkView mScaleMarkView1 = (ScaleMarkView) thisView.findViewById(R.id.scale_mark1);
        // setZOrderOnTop and a translucent holder format put the ruler's surface above the dialog
        // window while keeping transparent areas see-through.
        mScaleMarkView1.setZOrderOnTop(true);
        mScaleMarkView1.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mScaleMarkView1.setPreMarkValue(10);
        // The height ruler starts at the last entry of the child's height history, or at 60 when
        // there is none, and spans 40 to 110. A history ending in "75.5" opens it at 75.5; a
        // non-numeric entry makes parseFloat throw.
        if (child.getHeightList() == null || child.getHeightList().size() == 0)
            mScaleMarkView1.setDefaultValue(60);
        else {
            mScaleMarkView1.setDefaultValue(Float.parseFloat(child.getHeightList().get(child.getHeightList().size() - 1)));
        }
        mScaleMarkView1.setMinValue(40);
        mScaleMarkView1.setMaxValue(110);
        mScaleMarkView1.setPerScaleMark(10);
        mScaleMarkView1.setOnValueChangedListener(new ScaleMarkView.OnValueChangedListener() {
            @Override
            public void onValueChanged(ScaleMarkView scaleMarkView, BigDecimal oldAngle, BigDecimal newAngle) {
                hightTetx.setText(formatHight(newAngle));
            }
        });

        mNumberFormat.setMinimumFractionDigits(0);
        mNumberFormat.setMaximumFractionDigits(1);

        final TextView weightTetx = (TextView) thisView.findViewById(R.id.weight);
        final ScaleMarkView mScaleMarkView = (ScaleMarkView) thisView.findViewById(R.id.scale_mark);
        mScaleMarkView.setZOrderOnTop(true);
        mScaleMarkView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mScaleMarkView.setPreMarkValue(1);
        // The weight ruler follows the same pattern: it starts at the last weight entry or at 4,
        // and spans 2 to 22.
        if (child.getWeightList() == null || child.getWeightList().size() == 0)
            mScaleMarkView.setDefaultValue(4);
        else {
            mScaleMarkView.setDefaultValue(Float.parseFloat(child.getWeightList().get(child.getWeightList().size() - 1)));
        }
        mScaleMarkView.setMinValue(2);
        mScaleMarkView.setMaxValue(22);
        mScaleMarkView.setPerScaleMark(10);
        mScaleMarkView.setOnValueChangedListener(new ScaleMarkView.OnValueChangedListener() {
            @Override
            public void onValueChanged(ScaleMarkView scaleMarkView, BigDecimal oldAngle, BigDecimal newAngle) {
                weightTetx.setText(formatWeight(newAngle));
            }
        });

        Time t = new Time();
        t.setToNow();
        final TextView add_date = (TextView) thisView.findViewById(R.id.wc_edit);
        // The date field starts at today in yyyy-MM-dd, the same pattern the confirm handler
        // parses strictly.
        add_date.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));

        // Both cancel controls only dismiss the dialog; nothing is stored or sent.
        thisView.findViewById(R.id.cancel_wc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.dismiss();
            }
        });
        thisView.findViewById(R.id.bp_cancel_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.dismiss();

            }
        });
        thisView.findViewById(R.id.btn_bp_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The weight and height strings are exactly the text the ruler listeners last
                // wrote into those TextViews.
                String date = add_date.getText().toString();
                String weight = weightTetx.getText().toString();
                String hight = hightTetx.getText().toString();
                // A non-empty date must parse strictly as yyyy-MM-dd, since setLenient(false)
                // rejects a day that does not exist in its month, and it must then pass
                // DateUtil.checkDate. A parse failure returns without any toast.
                if (!TextUtils.isEmpty(date)) {
                    try {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        format.setLenient(false);
                        format.parse(date);
                        if (!DateUtil.checkDate(date, DateUtil.dateFormatYMD)) {
                            MyTools.showToast(activity, "\u6d4b\u8bd5\u65e5\u671f\u4e0d\u80fd\u5927\u4e8e\u5f53\u524d\u65e5\u671f");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // Birthday and entered date are compared at midnight through
                // DateUtil.bijiaodaxiao; if it returns false, a toast is shown and nothing is
                // saved.
                if (!TextUtils.isEmpty(date) && !DateUtil.bijiaodaxiao(child.getBirthday() + " 00:00:00", date + " 00:00:00")) {
                    MyTools.showToast(activity, "\u6d4b\u8bd5\u65e5\u671f\u4e0d\u80fd\u5c0f\u4e8e\u4e8e\u5b9d\u5b9d\u51fa\u751f\u65e5\u671f");
                    return;
                }
                // The bound adds 3 to the four-digit birthday year and keeps the rest of the
                // string, giving the same month and day three years later. The entry is refused
                // when bijiaodaxiao returns true for that bound and the entered date; this check
                // reads the static MotherAndChildActivity.child, unlike the previous one.
                if (DateUtil.bijiaodaxiao((Integer.parseInt(MotherAndChildActivity.child.getBirthday().substring(0, 4)) + 3) + MotherAndChildActivity.child.getBirthday().substring(4) + " 00:00:00", date + " 00:00:00")) {
                    MyTools.showToast(activity, "\u6d4b\u8bd5\u65e5\u671f\u53ea\u5230\u5b9d\u5b9d36\u4e2a\u6708\u6b62");
                    return;
                }
                if (TextUtils.isEmpty(weight)) {
                    MyTools.showToast(activity, "\u8bf7\u8f93\u5165\u60a8\u7684\u4f53\u91cd");
                    thisView.findViewById(R.id.weight).requestFocus();
                    return;
                }
                // The weight text comes from formatWeight, which uses the default locale, so it
                // is parsed back with the same format.
                double weightValue;
                try {
                    weightValue = mNumberFormat.parse(weight).doubleValue();
                } catch (ParseException e) {
                    e.printStackTrace();
                    return;
                }
                // Values above 300, and values at or below 0, are refused with focus moved to the
                // weight text; the ruler itself only offers 2 to 22.
                if (weightValue > 300) {
                    MyTools.showToast(activity, "\u4e00\u822c\u4f53\u91cd\u4e0d\u8d85\u8fc721kg");
                    thisView.findViewById(R.id.weight).requestFocus();
                    return;
                }
                if (weightValue <= 0) {
                    MyTools.showToast(activity, "\u4f53\u91cd\u4e0d\u80fd\u4e3a0");
                    thisView.findViewById(R.id.weight).requestFocus();
                    return;
                }

                // Accepted values are written onto the static MotherAndChildActivity.child, which
                // is then sent; the height is stored as its whole-number display text.
                MotherAndChildActivity.child.setHeight(hight);//初始化信息
                MotherAndChildActivity.child.setWeight(weight);
                // substring(10) keeps the text after the date, a space plus HH:mm:ss, so the
                // chosen day is joined with the current time of day, for example the chosen day
                // followed by " 14:05:09".
                String 时分秒 = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
                //日期+时分秒  拼接为可用日期
                MotherAndChildActivity.child.setStatusDate(date + 时分秒.substring(10));
                MotherAndChildActivity.child.setStatusSource(0);
                addBabyStatus(user, MotherAndChildActivity.child);
            }
        });

        // Tapping the date row opens the wheel date picker instead of allowing the date to be
        // typed.
        final View wc_edit_layout = thisView.findViewById(R.id.wc_edit_layout);

        wc_edit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataDialog();

            }
        });

    }

    /**
     * Opens a WheelMainView picker in its own dialog; each change rewrites the wc_edit text in
     * thisView, so showbpDialog must already have run.
     */
    public void showDataDialog(){
        WheelMainView wheelMainDate;
        wheelMainDate = new WheelMainView(activity);
        wheelMainDate.setChangingListener(new WheelMainView.OnChangingListener() {
            @Override
            public void onChanging(String date) {
                // Month and day are zero-padded so that the text matches yyyy-MM-dd: month 3 and
                // day 7 become "03" and "07", while values of 10 and above stay as they are.
                String month = date.split("-")[1];
                String day = date.split("-")[2];
                if (Integer.parseInt(month) <= 9)
                    month = "0" + month;
                if (Integer.parseInt(day) <= 9)
                    day = "0" + day;
                date = date.split("-")[0] + "-" + month + "-" + day;
                ((TextView) thisView.findViewById(R.id.wc_edit)).setText(date);
            }
        });
        // The dialog closes on back press or an outside touch; after show(), its window is
        // centred, made 24 narrower than the width DisplayUtils reports, and drawn at half
        // opacity.
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(wheelMainDate);
        dialog.show();
        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = DisplayUtils.getDisplayWidth(activity) - 24;
        lp.alpha = 0.5f;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Checks the shape only: four digits, a month from 1 to 12 and a day from 1 to 31, each with
     * an optional leading zero. A day of 31 passes for any month, because the day is never checked
     * against the calendar.
     */
    public boolean isdate(String date) {
        Pattern pattern = Pattern
                .compile("^[0-9]{4}-(0?[1-9]|1[0-2])-(0?[1-9]|[12][0-9]|3[01])$");
        return pattern.matcher(date).matches();
    }
//---------------------------------------------------------------------------

}
