/*
 * Shows one doctor's profile and a month calendar of that doctor's work days, then turns a picked
 * day and time slot into a schedule-number request that opens DoctorOrderTwoActivity. onCreate
 * asks XinYiSearchPresenter for the doctor detail. The flag 106 branch of request stores it, fills
 * the header, attaches the calendar and asks BookServicePresenter for work days. Work days arrive
 * in doctorWorkTables and are painted on the calendar. Tapping a painted day sets currentDate and
 * loads that day's slots into OrderTimeView, split into morning and afternoon. The next button
 * looks up the chosen slot and requests a schedule number, and the flag 108 reply starts the next
 * screen with the slot, date, price and original extras.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.BookServicesBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorDetail;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecord;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorSchedultTime;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.callback.DoctorManager;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragmentActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.DoctorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.XinYiSearchPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.DoctorOrderHandlerActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.DoctorOrderScheduleTimesActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.customview.OrderTimeView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.DoctorHandlerInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.XinyiSearchInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.FButton;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.MyScrollView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.BookServicePresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.BookServiceInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.ConstSettings;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

/**
 * 医生排班信息查询
 */

public class DoctorOrderOneActivity1 extends BaseFragmentActivity implements DoctorHandlerInterface, BookServiceInterface, XinyiSearchInterface {

    /**
     * Page name given to MobclickAgent in both onPageStart and onPageEnd, so the two calls must
     * use the same value.
     */
    private final String mPageName = "DoctorOrderOneActivity1";
    /**
     * Collects a "#..." token for each request or action made on this page; onPause sends it to
     * MonitorPresenter and then empties it.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * 页面打开的时间
     */
    private String accessTime = "";
    /**
     * Used only once, in onCreate, to look up the doctor whose id came in the "doctorId" extra.
     */
    private XinYiSearchPresenter XinYipresenter;
    /**
     * Work days from doctorWorkTables, each mapped to its background; onSelectDate also uses the
     * keys as the set of days that accept a tap. Entries are only added here, never removed.
     */
    private Map<Date, Drawable> selectDates = new HashMap<Date, Drawable>();
    /**
     * Text colour resource ids for the same dates as selectDates.
     */
    private Map<Date, Integer> selectDateColors = new HashMap<Date, Integer>();

    /**
     * Null until the flag 106 reply is parsed; the calendar is attached only after that, so date
     * taps always find it set.
     */
    private DoctorDetail doctorDetail = null;
    /**
     * The doctor's work days, replaced as a whole by setDoctorWorkList or getScheduleDate.
     */
    private List<DoctorWorkTable> doctorWorkTables = new ArrayList<DoctorWorkTable>();
    /**
     * Time slots for currentDate, sorted, in the same order as the texts shown in orderTimeView.
     */
    private List<DoctorSchedultTime> doctorSchedultTimes = new ArrayList<DoctorSchedultTime>();
    /**
     * Scrolled to the bottom after each slot list is shown so the new slots are visible.
     */
    @ViewInject(R.id.my_srlview)
    private MyScrollView my_scrollview;

    private int curretnDownTime;


    /**
     * Re-enables the next button that onNextViewClick disables, so it works again when the user
     * comes back from the next screen. Also resets accessTime, the start time reported in onPause.
     */
    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();

        MobclickAgent.onPageStart(mPageName); // 手动统计页面
        MobclickAgent.onResume(this); // 统计时长

        btn_next.setClickable(true);// 控制下一步按钮的点击状态

        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stores the calendar state under the same key that onCreate restores from after a rotation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
    }

    /**
     * Reports the page title, the collected action tokens, the current time and accessTime. action
     * is then cleared so the next visit starts with an empty trail.
     */
    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
        MonitorPresenter.updateMonitor(
                user,
                SApplication.model,
                PackageUtils.versionName,
                user.getMemberId(),
                "预约医生排班", action.toString(),
                DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),
                accessTime);
        action.delete(0, action.length());
    }

    /**
     * Builds the calendar fragment before anything else uses it, because onSaveInstanceState saves
     * its state even if the doctor detail has not arrived yet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
         * 注意该方法要再setContentView方法之前实现
         */
        SDKInitializer.initialize(getApplicationContext());

        setContentView(R.layout.activity_doctororderone);

        ViewUtils.inject(this);

        caldroidFragment = new CaldroidFragment();
        XinYipresenter = new XinYiSearchPresenter(this);
        XinYipresenter.searchDoctorDetail(user, getIntent().getStringExtra("doctorId"));
        action.append("#showDoctorDesc");

        // Bundle.getInt gives 0 for a missing key, so without an IsContract extra the sign badge
        // stays hidden. getExtras() must not be null here.
        if (getIntent().getExtras().getInt("IsContract") != 0) {
            img_signstatus.setVisibility(View.VISIBLE);
        } else {
            img_signstatus.setVisibility(View.GONE);
        }

        // If Activity is created after rotation
        if (savedInstanceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstanceState,
                    "CALDROID_SAVED_STATE");
        }
        // If activity is created from fresh
        else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH counts from 0, so +1 turns it into 1 to 12; for example, March is 2
            // and is passed as 3.
            args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
            args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
            args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
            args.putInt(CaldroidFragment.START_DAY_OF_WEEK,
                    CaldroidFragment.SUNDAY);
            args.putBoolean(CaldroidFragment.SQUARE_TEXT_VIEW_CELL, false);

            caldroidFragment.setArguments(args);

        }

        // Creates the presenters and loading dialog; request and the calendar listener rely on
        // them once replies arrive.
        initView(null);

    }

    /**
     * Fills the header from doctorDetail and does nothing while it is null.
     */
    private void initViewDatas() {
        if (doctorDetail != null) {
            tv_name.setText(

                    doctorDetail.getName() + " "

                            + doctorDetail.jobtitle(doctorDetail.getJobTitle()) + " "

                            + doctorDetail.geteducat(doctorDetail.getEducation()));
            // assLevel is a number in text form that becomes the star rating.
            rb_level.setRating(Float.parseFloat(doctorDetail.getAssLevel()));
            tv_commend.setText(doctorDetail.getAssCount() + "条");
            tv_hos.setText(doctorDetail.getHosName());
            tv_addr.setText(doctorDetail.getDetailAddress());

            // 加载医生头像
            if (!TextUtils.isEmpty(doctorDetail.getHeadPic())) {
                // headPic is a path relative to SApplication.BASEURL.
                String headPic = SApplication.BASEURL + doctorDetail.getHeadPic();
                ImageLoader.getInstance().displayImage(headPic, img_head);
            } else {
                ImageLoader.getInstance().displayImage(null, img_head);
                // Without a photo, sex code "302001" picks the male default head; any other value
                // picks the female one.
                if (doctorDetail.getSex().equals("302001")) {
                    img_head.setImageResource(R.drawable.doctorman_default_head_img);
                } else {
                    img_head.setImageResource(R.drawable.doctorwoman_default_head_img);
                }
            }

            tv_info.setText(doctorDetail.getSection());
            // Only an exact match with ConstSettings.MAN shows 男; anything else, including null,
            // shows 女.
            tv_sex.setText("\t" + (ConstSettings.MAN.equals(doctorDetail.getSex()) ? "男" : "女"));
            tv_age.setText("\t" + doctorDetail.getAge() + "岁");

            if (DoctorManager.getInstance().isExsit(doctorDetail.getDoctorId())) {
                tv_addorremove.setClickable(false);
                tv_addorremove.setBackgroundResource(R.drawable.adddoctor);
            } else {
                tv_addorremove.setClickable(true);
                tv_addorremove.setBackgroundResource(R.drawable.yesadddoctor);
            }

            // A doctor already added (DoctorManager) or on the team (isTeam) is not addable.
            if (doctorDetail.getIsTeam() == 0 && !DoctorManager.getInstance().isExsit(doctorDetail.getDoctorId())) {
                tv_addorremove.setClickable(true);
                tv_addorremove.setBackgroundResource(R.drawable.yesadddoctor);
            } else {
                tv_addorremove.setClickable(false);
                tv_addorremove.setBackgroundResource(R.drawable.adddoctor);
            }


        }

    }

    /**
     * These views are bound by ViewUtils.inject in onCreate, so they are null before
     * setContentView and inject run.
     */
    @ViewInject(R.id.img_head)
    private ImageView img_head;
    @ViewInject(R.id.img_signstatus)
    private ImageView img_signstatus;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_commend)
    private TextView tv_commend;
    @ViewInject(R.id.rb_level)
    private RatingBar rb_level;

    @ViewInject(R.id.tv_hos)
    private TextView tv_hos;
    @ViewInject(R.id.tv_addr)
    private TextView tv_addr;
    @ViewInject(R.id.tv_info)
    private TextView tv_info;

    @ViewInject(R.id.tv_sex)
    private TextView tv_sex;

    @ViewInject(R.id.tv_age)
    private TextView tv_age;


    /**
     * Sends the add-to-my-doctors request; success comes back through addSuccess.
     */
    private DoctorPresenter presenter;
    /**
     * Requests the work days, the slots of one day and the schedule number for this doctor.
     */
    private BookServicePresenter bookServicePresenter;

    @ViewInject(R.id.tv_addorremove)
    private ImageView tv_addorremove;

    @Override
    public void initView(View view) {
        super.initView(view);
        setTitle("预约医生");
        setLeft(R.drawable.main_titlt_back);
        presenter = new DoctorPresenter(this);
        bookServicePresenter = new BookServicePresenter(this);
        loadingDialog = new LoadingDialog(this);


    }

    /**
     * Runs on each flag 106 reply. It puts the calendar into R.id.calendar1, clears today's
     * background and installs the listener that turns a tap into a slot request.
     */
    private void initCalendarFragment() {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();
        /******默认值****/
        setDefault();
        caldroidFragment.refreshView();
        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {

                /****界面加载时有一次不走 这个条件判断***/
                if (selectDates.size() == 0) return;
                /**相同也return*/
                if (currentDate != null && currentDate.getTime() == date.getTime()) {
                    return;
                }

                /**********当前医生的具体时间是否存在于所在月的预约中医生排班*******/
                boolean flag = false;
                // Compares by calendar day, not by millisecond, because selectDates keys are
                // parsed from dates only while tapped dates may carry another time of day.
                Set<Date> list = selectDates.keySet();
                for (Date time : list) {
                    if (isTheSameDay(time, date)) {
                        flag = true;
                    }
                }
                if (!flag) return;
                /*****************************************************************/

                currentDate = date;


                // Repaints every work day in the default colour first, which removes the grey from
                // the previously selected day before the new one is marked.
                initCalenderColor();

                //给选中的日期灰色背景
                ColorDrawable green = new ColorDrawable(Color.parseColor("#a1a1a1"));
                caldroidFragment.setBackgroundDrawableForDate(green, date);
                caldroidFragment.setTextColorForDate(R.color.white, date);
                caldroidFragment.refreshView();
                // Clears the chosen slot, because the slots of the old day do not belong to the
                // new one.
                orderTimeView.setCurrentSelectText("");
                // Requests the slots of the picked day, using the doctor's id and orgId and the
                // date formatted with dateFormatYMD.
                bookServicePresenter.getScheduleDateTimes(user, "1", doctorDetail.getDoctorId(), "", "", doctorDetail.getOrgId()
                        , DateUtil.getStringByFormat(currentDate, DateUtil.dateFormatYMD));
                action.append("#getScheduleDateTimes");
            }

            @Override
            public void onChangeMonth(int month, int year) {

            }

            @Override
            public void onLongClickDate(Date date, View view) {

            }

            @Override
            public void onCaldroidViewCreated() {

            }

        };

        caldroidFragment.setCaldroidListener(listener);
    }

    /**
     * addSuccess later records the doctor in DoctorManager and disables this button.
     */
    @OnClick(R.id.tv_addorremove)
    public void onaddClick(View v) {

        presenter.addRecommendDoctor(user, doctorDetail);
        action.append("#addMyDoctorTeam");

    }



    private CaldroidFragment caldroidFragment;
    /**
     * Last work day the user tapped; null until the first valid tap. It supplies the date for the
     * slot request, the schedule-number request and the next screen.
     */
    private Date currentDate;

    /**
     * 设置默认颜色
     */
    private void setDefault() {
        // ColorDrawable(0) is fully transparent, so today starts with no background until
        // initCalenderColor paints it.
        ColorDrawable blue = new ColorDrawable(0);
        caldroidFragment.setBackgroundDrawableForDate(blue, Calendar.getInstance().getTime());
    }

    /**
     * 返回监听
     *
     * @param view
     */
    @OnClick(R.id.img_left)
    public void onLeftClick(View view) {
        finish();
    }


    private LoadingDialog loadingDialog;
    @ViewInject(R.id.btn_next)
    private FButton btn_next;

    @ViewInject(R.id.ordertime_view)
    private OrderTimeView orderTimeView;

    /**
     * Price of the slot matched in onNextViewClick, handed to the next screen in the flag 108
     * branch.
     */
    private double price;

    /**
     * "下一步"
     *
     * @param view
     */
    @OnClick(R.id.btn_next)
    public void onNextViewClick(View view) {

        // 预约时间
        String scheduleTime = orderTimeView.getCurrentSelectText();
        if (TextUtils.isEmpty(scheduleTime)) {
            MyTools.showToast(this, "请选择预约时间段");
            return;
        }


        // Disabled to block repeat submissions while the schedule number request runs. It is
        // enabled again in onResume, in checkLoginToast and when the reply opens no next screen.
        btn_next.setClickable(false);
        // 排班时间对象

        DoctorSchedultTime schedultTime = null;
        // Matches the slot whose timeUnit begins the selected text, which may carry an appended
        // count. If nothing matches, schedultTime stays null and
        // price keeps the value from an earlier choice.
        for (DoctorSchedultTime schedultTime2 : doctorSchedultTimes) {
            // A shown text such as "08:00-09:00(3/10)" starts with the timeUnit "08:00-09:00", so
            // the count added by getScheduleDateTimes does not stop the match.
            if (orderTimeView.getCurrentSelectText().startsWith(schedultTime2.getTimeUnit())) {
                schedultTime = schedultTime2;
                price = schedultTime.getPrice();

                LogUtils.d("schedultTime" + schedultTime.getTimeUnit());
                break;
            }
        }
        // 排班日期对象
        DoctorWorkTable doctorWorkTable = null;
        for (DoctorWorkTable doctorWorkTable2 : doctorWorkTables) {
            if (doctorWorkTable2.getWorkTime().equals(DateUtil.getStringByFormat(currentDate, DateUtil.dateFormatYMD))) {
                doctorWorkTable = doctorWorkTable2;
                break;

            }
        }


        // The matched slot's timeUnit is split on "-": the first part is the start and the second
        // the end.
        // For example, "08:00-09:00" gives "08:00" and "09:00".
        String[] times = schedultTime.getTimeUnit().split("-");
        // Sends the date as yyyy-MM-dd with the slot's own orgId and its start and end times. The
        // flag 108 branch of request handles a reply whose content is the schedule number.
        bookServicePresenter.getScheduleNO(user, "1", doctorDetail.getDoctorId(),
                "", "", schedultTime.getOrgId(), DateUtil.getStringByFormat(currentDate, "yyyy-MM-dd"),
                times[0], times[1], "0", user.getMemberId());
        action.append("#getScheduleNO");

        Date nowDate = new Date(System.currentTimeMillis());

        Date appointDate = DateUtil.getDateByFormat(DateUtil.getStringByFormat(currentDate, "yyyy-MM-dd") + "  " + times[0], DateUtil.dateFormatYMDHM);

    }

    /**
     * 是否是当天
     *
     * @param d
     * @param d1
     * @return
     */
    public boolean isTheSameDay(Date d, Date d1) {
        Calendar calendarCurr = Calendar.getInstance();
        Calendar todayDate = Calendar.getInstance();
        calendarCurr.setTime(d);
        todayDate.setTime(d1);
        if (calendarCurr.get(Calendar.YEAR) == todayDate.get(Calendar.YEAR)
                && calendarCurr.get(Calendar.MONTH) == todayDate.get(Calendar.MONTH)
                && calendarCurr.get(Calendar.DAY_OF_MONTH) == todayDate
                .get(Calendar.DAY_OF_MONTH)) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void request(String data, int flag) {
        if (flag == 110) {
            //挂号
            DoctorOrderScheduleTimesActivity activity = ((DoctorOrderScheduleTimesActivity) SApplication.getInstance().getActivityByName("DoctorOrderScheduleTimesActivity"));
            if (activity != null) {
                activity
                        .finish();
            }

            DoctorOrderHandlerActivity activity1 = ((DoctorOrderHandlerActivity) SApplication
                    .getInstance().getActivityByName("DoctorOrderHandlerActivity"));
            if (activity1 != null) {
                activity1
                        .finish();
            }
            finish();
            // Switches the main screen to the order record list, using MainActivity's static
            // presenter.
            MainActivity.mainPresenter.switchFragment(R.id.frame_main, MainActivity.mainPresenter.getDoctorOrderRecordFragment(), "DoctorOrderRecordFragment");
        } else if (flag == 108) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // Only code 1 can open the next screen. Codes -1 to -5 each show a fixed toast,
                // and any other code only re-enables the next-step button.
                if (jsonObject.optInt("code") != 1) btn_next.setClickable(true);
                switch (jsonObject.optInt("code")) {
                    case 1:
                        // optString gives an empty string for a missing content, and a JSON null
                        // can come through as the text "null"; both cases show the server message
                        // instead of moving on.
                        String scheduleNo = new JSONObject(data).optString("content");
                        String message = new JSONObject(data).optString("message");
                        if ("null".equals(scheduleNo) || "".equals(scheduleNo) || scheduleNo == null) {
                            MyTools.showToast(this, message);
                            btn_next.setClickable(true);
                        } else {
                            // 进入预约排班界面
                            Intent intent = new Intent(this, DoctorOrderTwoActivity.class);
                            intent.putExtra("scheduleTime", orderTimeView.getCurrentSelectText());
                            intent.putExtra("schedultDate", DateUtil.getStringByFormat(currentDate, "yyyy-MM-dd"));
                            intent.putExtra("scheduleNo", scheduleNo);
                            intent.putExtra("doctorDetail", doctorDetail);
                            intent.putExtra("price", price);
                            intent.putExtra("IsContract", getIntent().getExtras().getInt("IsContract"));

                            LogUtils.d("time" + orderTimeView.getCurrentSelectText() + "-date" + DateUtil.getStringByFormat(currentDate, "MM月dd号"));
                            // 传递病人相关信息
                            intent.putExtras(getIntent().getExtras());
                            // 设置排班时间对象
                            for (DoctorSchedultTime schedultTime : doctorSchedultTimes) {
                                // Uses the same prefix match as onNextViewClick, so the slot sent
                                // on matches the one whose price was taken.
                                if (orderTimeView.getCurrentSelectText().startsWith(schedultTime.getTimeUnit())) {
                                    intent.putExtra("doctorSchedultTime", schedultTime);
                                    intent.putExtra("teamId", schedultTime.getTeamId());

                                    LogUtils.d("schedultTime" + schedultTime.getTimeUnit());
                                    break;
                                }
                            }
                            // 设置排班日期对象
                            for (DoctorWorkTable doctorWorkTable : doctorWorkTables) {
                                // Both sides are dates in dateFormatYMD, so plain string equality
                                // finds the work day of currentDate.
                                if (doctorWorkTable.getWorkTime().equals(DateUtil.getStringByFormat(currentDate, DateUtil.dateFormatYMD))) {
                                    intent.putExtra("doctorWorkTableId", doctorWorkTable.getId());
                                    intent.putExtra("departmentId", doctorWorkTable.getDepartmentId());

                                    LogUtils.d("doctorWorkTableId" + doctorWorkTable.getId());
                                    break;
                                }
                            }
                            startActivity(intent);
                        }
                        break;

                    case -1:
                        MyTools.showToast(this, "数据异常");
                        break;
                    case -2:
                        MyTools.showToast(this, "预约时间段必须在当前时间一个小时之后");
                        break;
                    case -3:
                        MyTools.showToast(this, "预约日期为空");
                        break;
                    case -4:
                        MyTools.showToast(this, "预约时间段为空");
                        break;
                    case -5:
                        MyTools.showToast(this, "重复预约");
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // 获取医生的基本信息
        else if (flag == 106) {
            try {
                // If parsing throws, nothing below runs, so the header stays empty and the
                // calendar is not attached.
                doctorDetail = JsonAnalysis.getDoctorDetail(data);
                //医生详细信息中包含医生ID
                bookServicePresenter.getScheduleDate(user, "1", doctorDetail.getDoctorId(), "", "", doctorDetail.getOrgId());
                action.append("#getScheduleDate");
                initViewDatas();
                // Attaching the calendar only here means onSelectDate, which reads doctorDetail,
                // cannot run before it is set.
                initCalendarFragment();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 解析排班时段
        else {
            try {
                doctorSchedultTimes.clear();
                // content is an array of objects, each mapping a key to an array of slots; every
                // slot under every key is flattened into doctorSchedultTimes.
                JSONArray timesArray = new JSONObject(data).optJSONArray("content");
                List<String> beforeTimes = new ArrayList<String>();
                List<String> afterTimes = new ArrayList<String>();
                final int count = timesArray.length();
                for (int i = 0; i < count; i++) {
                    final JSONObject jsonObject = timesArray.getJSONObject(i);
                    Iterator<String> keyIterator = jsonObject.keys();
                    while (keyIterator.hasNext()) {
                        final String key = keyIterator.next();
                        final JSONArray innerArray = jsonObject.getJSONArray(key);
                        int innerCount = innerArray.length();

                        for (int j = 0; j < innerCount; j++) {

                            final JSONObject innerJsonObject = innerArray.getJSONObject(j);
                            DoctorSchedultTime schedultTime = new DoctorSchedultTime();
                            String timeUnit = innerJsonObject.optString("timeUnit");

                            schedultTime.setId(innerJsonObject.optString("id"));
                            schedultTime.setStartTimeNumber(Double.valueOf(innerJsonObject.optString("startTimeNumber")));
                            schedultTime.setOrgId(innerJsonObject.optString("orgId"));
                            schedultTime.setOrgName(innerJsonObject.optString("orgName"));
                            schedultTime.setTimeUnit(timeUnit);
                            schedultTime.setWorkTableId(innerJsonObject.optString("workTableId"));
                            doctorSchedultTimes.add(schedultTime);
                        }
                    }
                }

                // Sorting uses DoctorSchedultTime's own ordering, before the morning and afternoon
                // split.
                Collections.sort(doctorSchedultTimes);
                for (DoctorSchedultTime schedultTime : doctorSchedultTimes) {
                    // startTimeNumber below 12 counts as morning; for example, 8.5 goes to
                    // beforeTimes and 12 or 14 go to afterTimes.
                    if (schedultTime.getStartTimeNumber() < 12) {
                        beforeTimes.add(schedultTime.getTimeUnit());
                    } else {
                        afterTimes.add(schedultTime.getTimeUnit());
                    }
                }
                orderTimeView.setOrderTimes(beforeTimes, afterTimes);
                // Posted so the scroll runs after the new slot views are laid out.
                my_scrollview.post(new Runnable() {
                    @Override
                    public void run() {
                        my_scrollview.fullScroll(View.FOCUS_DOWN);
                    }
                });


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void checkLoginToast(String msg) {
        MyTools.showToast(this, msg);
        btn_next.setClickable(true);
    }

    @Override
    public void showDialog(boolean isShow) {
        if (isShow) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Empty string until the doctor detail has been parsed.
     */
    @Override
    public String getDoctorId() {
        return doctorDetail == null ? "" : doctorDetail.getDoctorId();
    }

    /**
     * The list is replaced as a whole. A null or empty list leaves doctorWorkTables empty and does
     * not repaint the calendar.
     */
    @Override
    public void setDoctorWorkList(List<DoctorWorkTable> doctorWorkTables) {
        this.doctorWorkTables.clear();
        if (doctorWorkTables == null || doctorWorkTables.size() == 0) {
            return;
        }
        this.doctorWorkTables.addAll(doctorWorkTables);
        initCalenderColor();

    }

    /**
     * Paints every work day teal with white text, then paints today, and refreshes. An empty
     * workTime ends the method at that entry, so later days and the refresh are skipped.
     */
    private void initCalenderColor() {

        ColorDrawable cadetBlue = new ColorDrawable(Color.parseColor("#2AACB1"));
        /**医生排班中有的,可预约时段*/
        for (DoctorWorkTable doctorWorkTable : doctorWorkTables) {
            String d = doctorWorkTable.getWorkTime();
            if (TextUtils.isEmpty(d))
                return;
            // Parsing a date-only string gives midnight, so keys can only be matched by day, as
            // isTheSameDay does.
            Date date = DateUtil.getDateByFormat(d, DateUtil.dateFormatYMD);
            if (date != null) {
                //添加背景色
                selectDates.put(date, cadetBlue);
                //白色文字
                selectDateColors.put(date, R.color.white);
            }
        }
        caldroidFragment.setBackgroundDrawableForDates(selectDates);
        caldroidFragment.setTextColorForDates(selectDateColors);

        /**当天*/
        ColorDrawable deepGreen = new ColorDrawable(Color.parseColor("#2AACB1"));
        // Set after the work days, so today is teal even when the doctor does not work that day.
        // This replaces the transparent value from setDefault.
        caldroidFragment.setBackgroundDrawableForDate(deepGreen, Calendar.getInstance().getTime());

        caldroidFragment.refreshView();
    }

    /**
     * Gives the id of the work table whose date parses to exactly date's millisecond value, or ""
     * when none does. Dates must be at midnight to match.
     */
    public String getDateId(List<DoctorWorkTable> dlist, Date date) {
        for (DoctorWorkTable doctorWorkTable : dlist) {
            if (DateUtil.getDateByFormat(doctorWorkTable.getWorkTime(), DateUtil.dateFormatYMD).getTime() == date.getTime()) {
                return doctorWorkTable.getId();
            }
        }
        return "";
    }


    @Override
    public String getWorkDate() {
        // Empty until a work day has been tapped.
        return currentDate == null ? "" : DateUtil.getStringByFormat(currentDate, DateUtil.dateFormatYMD);
    }

    @Override
    public User getUser_2() {
        return user;
    }

    /**
     * Recording the id in DoctorManager makes initViewDatas show the doctor as already added the
     * next time the page is filled.
     */
    @Override
    public void addSuccess(Doctor d) {
        /**已签键医生数据本地保存*/
        DoctorManager.getInstance().add(d.getDoctorId());

        tv_addorremove.setBackgroundResource(R.drawable.adddoctor);
        tv_addorremove.setClickable(false);

    }

    @Override
    public void delSuccess(Doctor d) {

    }

    @Override
    public void setAdapter(List<Doctor> list, int viewType) {

    }

    @Override
    public void update(MemberFamily mf) {

    }

    @Override
    public void getCode(String code) {

    }

    @Override
    public void getDoctorNetwork(List<Doctor> list) {

    }

    @Override
    public void getServiceListQuery(List<BookServicesBean> quickList) {

    }

    @Override
    public void getServiceList(List<BookServicesBean> quickList, List<BookServicesBean> jsonArr) {

    }

    @Override
    public void getServiceListRecomend(List<BookServicesBean> list) {

    }

    @Override
    public void getPaidService(List<String> paidCodes) {

    }

    @Override
    public void getBookServicesBeanLarge(List<BookServicesBean> list) {

    }

    @Override
    public void getBookServicesBeanSmall(List<BookServicesBean> list) {

    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }

    @Override
    public void addDoctorRecordSuccess(final DoctorRecord record) {

    }

    /**
     * Same replacement as setDoctorWorkList: clear, stop on an empty list, otherwise copy and
     * repaint.
     */
    @Override
    public void getScheduleDate(List<DoctorWorkTable> doctorWorkTables) {

        /**this.doctorWorkTables是类全局变量*/
        this.doctorWorkTables.clear();
        if (doctorWorkTables == null || doctorWorkTables.size() == 0) {
            return;
        }
        this.doctorWorkTables.addAll(doctorWorkTables);
        initCalenderColor();
    }

    /**
     * Row showing the org name of the loaded slots; it stays hidden until the first slot list
     * arrives.
     */
    @ViewInject(R.id.ll_orgnow)
    private LinearLayout ll_orgnow;
    @ViewInject(R.id.tv_orgnow)
    private TextView tv_orgnow;


    /**
     * Shows each slot with a (booked/total) count, where booked is timeNum minus residueNum. For
     * example, timeNum 10 and residueNum 7 give "(3/10)", and a non-numeric value gives "(-/-)".
     * An empty list still shows the org row but keeps its old text.
     */
    @Override
    public void getScheduleDateTimes(List<DoctorSchedultTime> schedultTimes) {

        ll_orgnow.setVisibility(View.VISIBLE);
        if (schedultTimes.size() != 0) {
            tv_orgnow.setText(schedultTimes.get(0).getOrgName());
        }

        doctorSchedultTimes.clear();

        List<String> beforeTimes = new ArrayList<String>();
        List<String> afterTimes = new ArrayList<String>();
        doctorSchedultTimes.addAll(schedultTimes);
        Collections.sort(doctorSchedultTimes);
        for (DoctorSchedultTime schedultTime : doctorSchedultTimes) {
            String info = "(-/-)";
            try {
                int timeNum = Integer.parseInt(schedultTime.getTimeNum());
                int residueNum = Integer.parseInt(schedultTime.getResidueNum());
                info = "(" + (timeNum - residueNum) + "/" + timeNum + ")";
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (schedultTime.getStartTimeNumber() < 12) {
                beforeTimes.add(schedultTime.getTimeUnit() + info);
            } else {
                afterTimes.add(schedultTime.getTimeUnit() + info);
            }
        }
        orderTimeView.setOrderTimes(beforeTimes, afterTimes);
        my_scrollview.post(new Runnable() {
            @Override
            public void run() {
                my_scrollview.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    public void loadingDialog(long uploadTotal, long uploadFileSize, boolean sending) {

    }

    @Override
    public void showNetWorkError(int flag) {

    }

    @Override
    public void showLoading(int flag) {

    }

}
