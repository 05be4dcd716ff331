/*
 * Runs the last step of the birth medical certificate booking, where the user picks courier
 * delivery, self pickup or pickup by a delegate and submits it. onCreate builds 15 bookable
 * workdays into two calendars. Tapping a mode shows its panel and attaches its calendar; tapping a
 * highlighted date stores it in currentDate and asks the presenter for time slots. Those slots
 * come back through request with code 105 and fill both slot pickers. A submit button validates
 * input, writes it onto BirthCertificateActivity.mybaby and calls addMemberReceive with 1, 2 or 3;
 * any other request code then shows the success panel of whichever mode is visible. Presenter
 * calls are logged in action, which onPause reports and clears.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Baby;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorSchedultTime;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragmentActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.customview.OrderTimeView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.ChildClickableLinearLayout;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.BirthCertificatePresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.BirthCertificateInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.CalculateSpecificWorkDateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

/**
 * 出生证明预约
 *
 */

public class BirthCertificateFiveActivity extends BaseFragmentActivity implements BirthCertificateInterface{
    /**
     * Recipient name for the courier mode; it is required, as are the phone and address fields
     * below.
     */
    @ViewInject(R.id.pick_name)
    EditText pick_name;
    @ViewInject(R.id.pick_address)
    EditText pick_address;
    @ViewInject(R.id.pick_phone)
    EditText pick_phone;

    /**
     * Delegate's name and ID number, both required before the delegate booking is sent.
     */
    @ViewInject(R.id.entrust_name)
    EditText entrust_name;
    @ViewInject(R.id.entrust_idno)
    EditText entrust_idno;
    //-----------------------------------------时间选择-------------------------------------

    @ViewInject(R.id.ordertime_view)
    private OrderTimeView orderTimeView;
    /**
     * orderTimeView serves the self-pickup panel and orderTimeView1 the delegate panel. Both are
     * filled with the same slot list by request.
     */
    @ViewInject(R.id.ordertime_view1)
    private OrderTimeView orderTimeView1;

    /**
     * Self-pickup calendar, attached into R.id.calendar1 by initCalendarFragment.
     */
    private CaldroidFragment caldroidFragment;
    /**
     * Delegate calendar, attached into R.id.calendar2 by initCalendarFragment1.
     */
    private CaldroidFragment caldroidFragment1;
    /**
     * Last date accepted on either calendar, so both submit paths and request use it. It is null
     * until a highlighted date is tapped.
     */
    private Date currentDate;

    /**
     * Set to setChildClickable(false) in request once a submission result arrives; this activity
     * never sets it back to true.
     */
    @ViewInject(R.id.hold_view)
    ChildClickableLinearLayout hold_view;
    @ViewInject(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Each mode has an image toggled like a radio button, a form layout shown only while the mode
     * is chosen, and a success panel shown after submission.
     */
    @ViewInject(R.id.post_express_img)
    ImageView post_express_img;
    @ViewInject(R.id.post_express_layout)
    LinearLayout post_express_layout;
    @ViewInject(R.id.post_express_success)
    LinearLayout post_express_success;

    @ViewInject(R.id.selft_pick_img)
    ImageView selft_pick_img;
    @ViewInject(R.id.selft_pick_layout)
    LinearLayout selft_pick_layout;
    @ViewInject(R.id.selft_pick_success)
    LinearLayout selft_pick_success;
    @ViewInject(R.id.selft_pick_text)
    TextView selft_pick_text;

    @ViewInject(R.id.entrust_others_img)
    ImageView entrust_others_img;
    @ViewInject(R.id.entrust_others_layout)
    LinearLayout entrust_others_layout;
    @ViewInject(R.id.entrust_others_success)
    LinearLayout entrust_others_success;
    @ViewInject(R.id.entrust_others_text)
    TextView entrust_others_text;

    /**
     * Submit buttons; request swaps their background to yuanjiao_button_no after a successful
     * submission.
     */
    @ViewInject(R.id.post_express_bt)
    Button post_express_bt;
    @ViewInject(R.id.selft_pick_bt)
    Button selft_pick_bt;
    @ViewInject(R.id.entrust_others_bt)
    Button entrust_others_bt;

    /**
     * Sends both the slot query and the booking; its results arrive through request and
     * showDialog.
     */
    BirthCertificatePresenter presenter;

    /**
     * Created in initView and only shown or dismissed through showDialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * Empty interface callback; baby data is not used on this step.
     */
    @Override
    public void getBaby(List<Baby> babys) {

    }

    /**
     * Empty interface callback; progress is shown with showDialog instead.
     */
    @Override
    public void loadingDialog(long current, long count, boolean login) {

    }

    /**
     * Page name passed to MobclickAgent in both onPageStart and onPageEnd, so the two must stay
     * equal.
     */
    private final String mPageName = "BirthCertificateFiveActivity";
    /**
     * Stores the start of this visit in accessTime, formatted as yyyy-MM-dd HH:mm:ss, so onPause
     * can report how long the page was open.
     */
    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Only caldroidFragment is saved, under CALDROID_SAVED_STATE; initDateSelect restores both
     * calendars from this same key.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
    }

    /**
     * Reports the actions logged since the last resume along with the pause time and accessTime,
     * then empties action so the next visit starts with a blank log.
     */
    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName,
                user.getMemberId(), "出生医学证明5", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        action.delete(0,action.length());
    }

    /**
     * Appended with one tag per presenter call, for example "#getReceiveDate#addMemberReceive",
     * and cleared in onPause.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Empty until the first onResume, which sets it before onPause can read it.
     */
    private String accessTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ViewUtils.inject must run right after setContentView, because every @ViewInject field is
        // null until then.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birth_certificate_five);
        ViewUtils.inject(this);
        presenter = new BirthCertificatePresenter(this);
        // Builds the bookable dates and colours both calendars before any calendar is attached, so
        // the highlights exist when a mode is first chosen.
        initDateSelect(savedInstanceState);
        initView(null);
    }

    /**
     * 初始化日历选择
     */
    private void initDateSelect(Bundle savedInstanceState) {

        // Two separate fragment instances, so each mode's panel gets its own calendar.
        caldroidFragment = new CaldroidFragment();
        caldroidFragment1 = new CaldroidFragment();
        // Steps through day offsets from 0, adding each offset's workday and removing repeats,
        // until 10 distinct dates are collected. Only dayNumber is used afterwards: it ends as the
        // number of offsets consumed, which is more than 10 whenever two offsets give the same
        // workday.
        ArrayList<String> dateList = new ArrayList<>();
        int dayNumber = 0;
        do {
            String workDate = CalculateSpecificWorkDateUtil
                    .getInstance()
                    .getSpecWorkDate(
                            CalculateSpecificWorkDateUtil.getInstance()
                                    .getDefaultdateStartDate(dayNumber), 0);
            dateList.add(workDate);
            dateList = method(dateList);
            dayNumber++;
        } while (dateList.size() < 10);
        // Continues from offset dayNumber and collects 15 distinct workdays, so the bookable dates
        // are the 15 that follow the first 10. Both loops end only once the utility has returned
        // enough distinct dates.
        ArrayList<String> arrayList = new ArrayList<>();
        int i = 0;
        do {
            String workDate = CalculateSpecificWorkDateUtil
                    .getInstance()
                    .getSpecWorkDate(
                            CalculateSpecificWorkDateUtil.getInstance()
                                    .getDefaultdateStartDate(dayNumber+i), 0);
            arrayList.add(workDate);
            arrayList = method(arrayList);
            i++;
        } while (arrayList.size() < 15);

        // Each bookable date becomes a DoctorWorkTable whose workTime string is later matched
        // against currentDate and parsed for highlighting.
        for (int j = 0; j < arrayList.size(); j++) {
            DoctorWorkTable iWorkTable = new DoctorWorkTable();
            iWorkTable.setWorkTime(arrayList.get(j));
            doctorWorkTables.add(iWorkTable);
        }

        if (savedInstanceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
            caldroidFragment1.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
        } else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH counts from 0, so +1 gives the 1-based month the calendar arguments
            // use.
            args.putInt("month", cal.get(Calendar.MONTH) + 1);
            args.putInt("year", cal.get(Calendar.YEAR));
            args.putBoolean("enableSwipe", true);
            args.putBoolean("sixWeeksInCalendar", true);
            args.putInt("startDayOfWeek", CaldroidFragment.TUESDAY);
            args.putBoolean("squareTextViewCell", false);
            caldroidFragment.setArguments(args);
            // Both calendars share one Bundle of arguments, so they open on the same month with
            // the same layout.
            caldroidFragment1.setArguments(args);
        }

        // Each call adds the bookable dates to the shared maps and paints them on its own
        // calendar.
        initCalenderColor();
        initCalenderColor1();
    }

    /**
     * 去除重复项，保留原有顺序
     */
    public static ArrayList<String> method(ArrayList<String> list)
    {
        // Keeps the first copy of each string in the original order, for example [a, b, a, c]
        // gives [a, b, c]. contains scans the new list on every step, so the cost grows with the
        // square of the size. It returns a new list, and an empty input gives an empty list.
        ArrayList<String> listTemp=new ArrayList<String>();
        for(int i=0;i<list.size();i++)
        {
            if(!listTemp.contains(list.get(i)))
            {
                listTemp.add(list.get(i));
            }
        }
        return listTemp;
    }

    @Override
    public void initView(View view) {
        // Lets the base class set up its title bar before the title and back button are set here.
        super.initView(view);

        setTitle("出生医学证明");
        setLeft(R.drawable.main_titlt_back, "返回");
        // Created here, after onCreate has injected the views, so showDialog's null check covers
        // calls made before this point.
        loadingDialog = new LoadingDialog(this);
    }

    @OnClick(2131297614)
    public void onTopClick(View view) {
        // Finishes every earlier booking step that SApplication still holds by name, then this
        // one, so the whole flow closes at once. Each lookup can return null when that step is
        // already closed.
        BirthCertificateActivity birthCertificateActivity = (BirthCertificateActivity)SApplication
                .getInstance().getActivityByName("BirthCertificateActivity");
        if (birthCertificateActivity != null) {
            birthCertificateActivity.finish();
        }
        BirthCertificateOneActivity birthCertificateOneActivity = (BirthCertificateOneActivity) (SApplication
                .getInstance().getActivityByName("BirthCertificateOneActivity"));
        if (birthCertificateOneActivity != null) {
            birthCertificateOneActivity.finish();
        }
        BirthCertificateTwoActivity birthCertificateTwoActivity = (BirthCertificateTwoActivity) (SApplication
                .getInstance().getActivityByName("BirthCertificateTwoActivity"));
        if (birthCertificateTwoActivity != null) {
            birthCertificateTwoActivity.finish();
        }
        BirthCertificateThreeActivity birthCertificateThreeActivity = (BirthCertificateThreeActivity) (SApplication
                .getInstance().getActivityByName("BirthCertificateThreeActivity"));
        if (birthCertificateThreeActivity != null) {
            birthCertificateThreeActivity.finish();
        }
        BirthCertificateFourActivity birthCertificateFourActivity = (BirthCertificateFourActivity) (SApplication
                .getInstance().getActivityByName("BirthCertificateFourActivity"));
        if (birthCertificateFourActivity != null) {
            birthCertificateFourActivity.finish();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Runs the same close-all sequence as onTopClick after the normal back handling.
        super.onBackPressed();
        BirthCertificateActivity birthCertificateActivity = (BirthCertificateActivity)SApplication
                .getInstance().getActivityByName("BirthCertificateActivity");
        if (birthCertificateActivity != null) {
            birthCertificateActivity.finish();
        }
        BirthCertificateOneActivity birthCertificateOneActivity = (BirthCertificateOneActivity) (SApplication
                .getInstance().getActivityByName("BirthCertificateOneActivity"));
        if (birthCertificateOneActivity != null) {
            birthCertificateOneActivity.finish();
        }
        BirthCertificateTwoActivity birthCertificateTwoActivity = (BirthCertificateTwoActivity) (SApplication
                .getInstance().getActivityByName("BirthCertificateTwoActivity"));
        if (birthCertificateTwoActivity != null) {
            birthCertificateTwoActivity.finish();
        }
        BirthCertificateThreeActivity birthCertificateThreeActivity = (BirthCertificateThreeActivity) (SApplication
                .getInstance().getActivityByName("BirthCertificateThreeActivity"));
        if (birthCertificateThreeActivity != null) {
            birthCertificateThreeActivity.finish();
        }
        BirthCertificateFourActivity birthCertificateFourActivity = (BirthCertificateFourActivity) (SApplication
                .getInstance().getActivityByName("BirthCertificateFourActivity"));
        if (birthCertificateFourActivity != null) {
            birthCertificateFourActivity.finish();
        }
        finish();
    }

    @OnClick({R.id.post_express, R.id.selft_pick, R.id.entrust_others})
    public void onpickClick(View view) {
        // Acts like a radio group: the chosen mode gets baby_birth_button2 and a visible layout,
        // the other two get baby_birth_button1 and are hidden.
        switch (view.getId()) {
            case R.id.post_express:
                post_express_img.setImageResource(R.drawable.baby_birth_button2);
                selft_pick_img.setImageResource(R.drawable.baby_birth_button1);
                entrust_others_img.setImageResource(R.drawable.baby_birth_button1);
                post_express_layout.setVisibility(View.VISIBLE);
                selft_pick_layout.setVisibility(View.GONE);
                entrust_others_layout.setVisibility(View.GONE);
                break;
            case R.id.selft_pick:
                post_express_img.setImageResource(R.drawable.baby_birth_button1);
                selft_pick_img.setImageResource(R.drawable.baby_birth_button2);
                entrust_others_img.setImageResource(R.drawable.baby_birth_button1);
                post_express_layout.setVisibility(View.GONE);
                selft_pick_layout.setVisibility(View.VISIBLE);
                entrust_others_layout.setVisibility(View.GONE);
                // Reattaches the self-pickup calendar and registers a new listener every time this
                // mode is picked.
                initCalendarFragment();
                break;
            case R.id.entrust_others:
                post_express_img.setImageResource(R.drawable.baby_birth_button1);
                selft_pick_img.setImageResource(R.drawable.baby_birth_button1);
                entrust_others_img.setImageResource(R.drawable.baby_birth_button2);
                post_express_layout.setVisibility(View.GONE);
                selft_pick_layout.setVisibility(View.GONE);
                entrust_others_layout.setVisibility(View.VISIBLE);
                // Same for the delegate calendar, which goes into its own container.
                initCalendarFragment1();
                break;
        }
    }

    /**
     * Shared by both calendars: the keys are the bookable dates, and onSelectDate accepts only a
     * day that matches one of them. It is empty until initCalenderColor parses at least one
     * workday.
     */
    private Map<Date, Drawable> selectDates = new HashMap();
    /**
     * Text colour resource for each bookable date, kept with the same keys as selectDates.
     */
    private Map<Date, Integer> selectDateColors = new HashMap();

    /**
     * The 15 bookable workdays built once in initDateSelect.
     */
    private List<DoctorWorkTable> doctorWorkTables = new ArrayList<>();

    /**
     * Replaced in full by each code 105 response; the submit and success paths look up the chosen
     * slot here by its timeUnit text.
     */
    private List<DoctorSchedultTime> doctorSchedultTimes = new ArrayList<>();

    @OnClick({R.id.post_express_bt,R.id.selft_pick_bt,R.id.entrust_others_bt})
    public void onupdateClick(View view) {
        // Each button submits its own mode; the int passed to addMemberReceive is 1 for courier, 2
        // for self pickup and 3 for delegate.
        switch (view.getId()) {
            case R.id.post_express_bt:

                String pickname = pick_name.getText().toString();
                String pickaddress = pick_address.getText().toString();
                String pickphone = pick_phone.getText().toString();
                // Checks run in order name, phone, phone format, address. Each failure shows a
                // toast, focuses the field and returns before anything is sent.
                if (TextUtils.isEmpty(pickname)) {
                    MyTools.showToast(BirthCertificateFiveActivity.this, "请输入收件人姓名");
                    pick_name.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(pickphone)) {
                    MyTools.showToast(BirthCertificateFiveActivity.this, "请输入收件人电话");
                    pick_phone.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(pickphone)) {
                    MyTools.showToast(BirthCertificateFiveActivity.this, "请输入收件人电话");
                    pick_phone.requestFocus();
                    return;
                }
                if (!isPhone(pickphone)) {
                    MyTools.showToast(BirthCertificateFiveActivity.this, "手机号码不正确");
                    pick_phone.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(pickaddress)) {
                    MyTools.showToast(BirthCertificateFiveActivity.this, "请输入收件人地址");
                    pick_address.requestFocus();
                    return;
                }

                // The input is written onto the static BirthCertificateActivity.mybaby record,
                // which is then passed to the presenter as a whole.
                BirthCertificateActivity.mybaby.setRecipient_name(pickname);
                BirthCertificateActivity.mybaby.setRecipient_address(pick_address.getText().toString());
                BirthCertificateActivity.mybaby.setRecipient_phone(pick_phone.getText().toString());

                presenter.addMemberReceive(user, BirthCertificateActivity.mybaby, 1);
                action.append("#addMemberReceive");
                break;
            case R.id.selft_pick_bt:
                // A slot must be chosen; clearing the picker on each new date means the slot
                // always belongs to the date in currentDate.
                if (TextUtils.isEmpty(orderTimeView.getCurrentSelectText())) {
                    MyTools.showToast(this, "请选择预约时间段");
                    return;
                }
                // Finds the slot whose timeUnit equals the picker text, then the workday whose
                // workTime equals currentDate formatted as DateUtil.dateFormatYMD; the first match
                // wins in each list.
                DoctorSchedultTime schedultTime = null;
                for (DoctorSchedultTime iSchedultTime : doctorSchedultTimes) {
                    if (iSchedultTime.getTimeUnit().equals(orderTimeView.getCurrentSelectText())) {
                        schedultTime = iSchedultTime;
                        LogUtils.d("schedultTime" +iSchedultTime.getTimeUnit());
                        break;
                    }
                }
                DoctorWorkTable iWorkTable = null;
                for (DoctorWorkTable iWorkTable1:doctorWorkTables){
                    if (iWorkTable1.getWorkTime().equals(DateUtil.getStringByFormat(currentDate,DateUtil.dateFormatYMD))){
                        iWorkTable = iWorkTable1;
                        break;
                    }
                }
                BirthCertificateActivity.mybaby.setScheduleDate(iWorkTable.getWorkTime());
                BirthCertificateActivity.mybaby.setScheduleTime(schedultTime.getTimeUnit());
                presenter.addMemberReceive(user, BirthCertificateActivity.mybaby, 2);
                action.append("#addMemberReceive");
                break;
            case R.id.entrust_others_bt:
                // For the delegate mode the slot check and both lookups come before the name and
                // ID checks, so a missing slot is reported first.
                if (TextUtils.isEmpty(orderTimeView1.getCurrentSelectText())) {
                    MyTools.showToast(this, "请选择预约时间段");
                    return;
                }
                DoctorSchedultTime schedultTime1 = null;
                for (DoctorSchedultTime iSchedultTime : doctorSchedultTimes) {
                    if (iSchedultTime.getTimeUnit().equals(orderTimeView1.getCurrentSelectText())) {
                        schedultTime1 = iSchedultTime;
                        LogUtils.d("schedultTime" +iSchedultTime.getTimeUnit());

                        break;
                    }
                }
                DoctorWorkTable iWorkTable2 = null;
                for (DoctorWorkTable iWorkTable1:doctorWorkTables){
                    if (iWorkTable1.getWorkTime().equals(DateUtil.getStringByFormat(currentDate,DateUtil.dateFormatYMD))){
                        iWorkTable2 = iWorkTable1;
                        break;
                    }
                }
                String name = entrust_name.getText().toString();
                String idno = entrust_idno.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    MyTools.showToast(this, "请填写委托人姓名");
                    entrust_name.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(idno)) {
                    MyTools.showToast(this, "请填写委托人身份证");
                    entrust_idno.requestFocus();
                    return;
                }
                // Stores the date, slot and delegate details on mybaby, then submits with mode 3.
                BirthCertificateActivity.mybaby.setScheduleDate(iWorkTable2.getWorkTime());
                BirthCertificateActivity.mybaby.setScheduleTime(schedultTime1.getTimeUnit());
                BirthCertificateActivity.mybaby.setEntrust_name(name);
                BirthCertificateActivity.mybaby.setEntrust_idno(idno);
                presenter.addMemberReceive(user, BirthCertificateActivity.mybaby, 3);
                action.append("#addMemberReceive");
                break;
        }
    }

    /**
     * 验证手机格式
     */
    private boolean isPhone(String phone) {
        // Eleven digits: a leading 1, then ten more digits. matches() needs the
        // whole string, so "13812345678" passes, while "+8613812345678" and a ten-digit number
        // fail. An empty string fails.
        Pattern pattern = Pattern.compile("[1]\\d{10}");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    private void initCalendarFragment() {

        // commit() only schedules the transaction, so setDefault and refreshView below act on the
        // fragment object before its view is shown.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();
        // Replaces the background initCalenderColor gave to today with a transparent one.
        setDefault();
        caldroidFragment.refreshView();

        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {
                // Ignores taps while no dates are bookable, taps on the exact instant already held
                // in currentDate, and taps on any day that matches no key in selectDates.
                if (selectDates.size() == 0) {
                    return;
                }

                if (currentDate != null && currentDate.getTime() == date.getTime()) {
                    return;
                }

                boolean isSelected = false;
                Iterator<Date> me = selectDates.keySet().iterator();
                while (me.hasNext()) {
                    // The loop scans every key without stopping early; one match is enough to
                    // accept the tap.
                    if (isTheSameDay(me.next(), date)) {
                        isSelected = true;
                    }
                }
                if (isSelected == false) {
                    return;
                }

                // Written to the shared field, so a date picked here also becomes the date used by
                // the delegate path.
                currentDate = date;

                // Repaints every bookable date teal, which clears the grey from the previously
                // picked date before the new one is greyed.
                initCalenderColor();
                ColorDrawable blue = new ColorDrawable(Color.parseColor("#a1a1a1"));
                caldroidFragment.setBackgroundDrawableForDate(blue, date);
                // The colour is passed as a resource id, the same way initCalenderColor passes
                // R.color.white.
                caldroidFragment.setTextColorForDate(R.color.white, date);
                caldroidFragment.refreshView();

                // Clears the old slot so it can't be submitted with the new date.
                orderTimeView.setCurrentSelectText("");
                // Only the user is passed, so the slot list is fetched without the chosen date;
                // the reply comes back to request with code 105.
                presenter.getReceiveDate(user);
                action.append("#getReceiveDate");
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
    private void initCalendarFragment1() {

        // Mirrors initCalendarFragment for the delegate panel, using calendar2, caldroidFragment1
        // and orderTimeView1, with the same shared currentDate and selectDates.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.calendar2, caldroidFragment1);
        t.commit();
        setDefault1();
        caldroidFragment1.refreshView();

        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {
                if (selectDates.size() == 0) {
                    return;
                }

                if (currentDate != null && currentDate.getTime() == date.getTime()) {
                    return;
                }

                boolean isSelected = false;
                Iterator<Date> me = selectDates.keySet().iterator();
                while (me.hasNext()) {
                    if (isTheSameDay(me.next(), date)) {
                        isSelected = true;
                    }
                }
                if (isSelected == false) {
                    return;
                }

                // Shared with the self-pickup calendar in the same way as in initCalendarFragment.
                currentDate = date;

                initCalenderColor1();
                ColorDrawable blue = new ColorDrawable(Color.parseColor("#a1a1a1"));
                caldroidFragment1.setBackgroundDrawableForDate(blue, date);
                caldroidFragment1.setTextColorForDate(R.color.white, date);
                caldroidFragment1.refreshView();

                // Clears the delegate slot so it can't be submitted with the new date.
                orderTimeView1.setCurrentSelectText("");
                presenter.getReceiveDate(user);
                action.append("#getReceiveDate");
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
        caldroidFragment1.setCaldroidListener(listener);
    }

    /**
     * 设置高亮显示的日期
     */
    private void setDefault1() {
        // Same as setDefault, applied to the delegate calendar.
        caldroidFragment1.setBackgroundDrawableForDate(new ColorDrawable(Color.TRANSPARENT),
                Calendar.getInstance().getTime());
    }

    /**
     * 设置高亮显示的日期
     */
    private void setDefault() {
        // Uses the current instant, time of day included, as the date to clear.
        caldroidFragment.setBackgroundDrawableForDate(new ColorDrawable(Color.TRANSPARENT),
                Calendar.getInstance().getTime());
    }

    /**
     * 判断是否为同一天
     */
    public boolean isTheSameDay(Date date, Date currentDate) {
        // Compares year, month and day of month in the default time zone, so 09:00 and 23:59 on
        // the same calendar day count as equal. The parameter currentDate hides the field of the
        // same name.
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(date);
        c2.setTime(currentDate);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
                && c1.get(Calendar.DATE) == c2.get(Calendar.DATE);
    }

    private void initCalenderColor() {
        // One drawable instance is shared by every bookable date.
        final ColorDrawable blue = new ColorDrawable(Color.parseColor("#2AACB1"));
        for (DoctorWorkTable iWorkTable : doctorWorkTables) {
            // The first workday with an empty string ends the method, and the calendar calls after
            // the loop are then skipped as well.
            if (TextUtils.isEmpty(iWorkTable.getWorkTime())) {
                return;
            }
            Date date = DateUtil.getDateByFormat(iWorkTable.getWorkTime(),
                    DateUtil.dateFormatYMD);
            // Strings that fail to parse are skipped rather than ending the loop.
            if (date != null) {
                selectDates.put(date, blue);
                selectDateColors.put(date, R.color.white);
            }
        }

        caldroidFragment.setBackgroundDrawableForDates(selectDates);
        caldroidFragment.setTextColorForDates(selectDateColors);
        // Today is painted teal as well, whether or not it is bookable.
        caldroidFragment.setBackgroundDrawableForDate(blue,
                Calendar.getInstance().getTime());
        caldroidFragment.refreshView();
    }

    private void initCalenderColor1() {
        // Same as initCalenderColor but painting caldroidFragment1; both write into the same
        // shared maps.
        final ColorDrawable blue = new ColorDrawable(Color.parseColor("#2AACB1"));
        for (DoctorWorkTable iWorkTable : doctorWorkTables) {
            if (TextUtils.isEmpty(iWorkTable.getWorkTime())) {
                return;
            }
            Date date = DateUtil.getDateByFormat(iWorkTable.getWorkTime(),
                    DateUtil.dateFormatYMD);
            if (date != null) {
                selectDates.put(date, blue);
                selectDateColors.put(date, R.color.white);
            }
        }

        caldroidFragment1.setBackgroundDrawableForDates(selectDates);
        caldroidFragment1.setTextColorForDates(selectDateColors);
        caldroidFragment1.setBackgroundDrawableForDate(blue,
                Calendar.getInstance().getTime());
        caldroidFragment1.refreshView();
    }

    @Override
    public void request(String jsonObject, int requestCode) {
        // Code 105 is the slot list reply, whose content field holds a JSON array as a string.
        if (requestCode == 105){
            try {
                JSONObject jsonObjects = new JSONObject(jsonObject);
                // optString gives "" when content is missing, and new JSONArray("") throws a
                // JSONException, which is caught, so the pickers keep their old lists.
                JSONArray jsonArray = new JSONArray(jsonObjects.optString("content"));
                doctorSchedultTimes = JsonAnalysis.getTime(jsonArray);
                List<String> data = new ArrayList<>();
                ArrayList<String> dataHourse = new ArrayList<>();
                for (DoctorSchedultTime doctorSchedultTime:doctorSchedultTimes){
                    data.add(doctorSchedultTime.getTimeUnit());
                }
                // Both pickers get the full list after the loop, so with no slots they are
                // emptied too. dataHourse is always empty here.
                orderTimeView.setOrderTimes(data,dataHourse);
                orderTimeView1.setOrderTimes(data,dataHourse);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            // Every other code is handled as a successful booking. The branch follows whichever
            // mode layout is visible, checked in the order delegate, courier, self pickup.
            hold_view.setChildClickable(false);
            if (entrust_others_layout.getVisibility() == View.VISIBLE){
                // Repeats the slot and workday lookups from the submit path to rebuild the chosen
                // date and time for the message.
                DoctorWorkTable doctorWorkTable = null;
                DoctorSchedultTime schedultTime = null;
                for (DoctorSchedultTime iSchedultTime : doctorSchedultTimes) {
                    if (iSchedultTime.getTimeUnit().equals(orderTimeView1.getCurrentSelectText())) {
                        schedultTime = iSchedultTime;
                        LogUtils.d("schedultTime" +iSchedultTime.getTimeUnit());
                        break;
                    }
                }

                for (DoctorWorkTable iWorkTable1:doctorWorkTables){
                    if (iWorkTable1.getWorkTime().equals(DateUtil.getStringByFormat(currentDate,DateUtil.dateFormatYMD))){
                        doctorWorkTable = iWorkTable1;
                        break;
                    }
                }
                // The message shows the date and slot in bold in the colour #23b6bc; the tab
                // characters only add spacing.
                entrust_others_success.setVisibility(View.VISIBLE);
                Spanned text = Html.fromHtml("\t\t请您委托的领证人持新生儿母亲签字的委托书、新生儿母亲的身份证原件、领证人本人有效身份证原件及复印件，在" +
                        "\t<font color=#23b6bc><b>"+doctorWorkTable.getWorkTime()+"\t\t"+schedultTime.getTimeUnit()+"</b></font>" +
                        "\t到宝宝出生的医院(妇幼保健院)领取《出生医学证明》。");
                entrust_others_text.setText(text);
                // The scroll is posted so that it runs after the newly visible panel has been laid
                // out; run at once, it would measure the old height.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                // Changes the button's look once the booking has succeeded.
                entrust_others_bt.setBackgroundResource(R.drawable.yuanjiao_button_no);
            }else if (post_express_layout.getVisibility() == View.VISIBLE){
                // The courier success panel needs no date or slot, so it is only shown and
                // scrolled to.
                post_express_success.setVisibility(View.VISIBLE);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                post_express_bt.setBackgroundResource(R.drawable.yuanjiao_button_no);
            }else if (selft_pick_layout.getVisibility() == View.VISIBLE){
                // Builds the self-pickup message from the same lookups, reading orderTimeView
                // instead of orderTimeView1.
                DoctorWorkTable doctorWorkTable = null;
                DoctorSchedultTime schedultTime = null;
                for (DoctorSchedultTime iSchedultTime : doctorSchedultTimes) {
                    if (iSchedultTime.getTimeUnit().equals(orderTimeView.getCurrentSelectText())) {
                        schedultTime = iSchedultTime;
                        LogUtils.d("schedultTime" +iSchedultTime.getTimeUnit());
                        break;
                    }
                }

                for (DoctorWorkTable iWorkTable1:doctorWorkTables){
                    if (iWorkTable1.getWorkTime().equals(DateUtil.getStringByFormat(currentDate,DateUtil.dateFormatYMD))){
                        doctorWorkTable = iWorkTable1;
                        break;
                    }
                }
                selft_pick_success.setVisibility(View.VISIBLE);
                Spanned text = Html.fromHtml("\t\t请您持本人有效身份证件在" +
                        "\t<font color=#23b6bc><b>" +doctorWorkTable.getWorkTime()+"\t\t"+schedultTime.getTimeUnit() +"</b></font>" +
                        "\t到宝宝出生的医院(妇幼保健院)领取《出生医学证明》。");
                selft_pick_text.setText(text);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
                selft_pick_bt.setBackgroundResource(R.drawable.yuanjiao_button_no);
            }
        }
    }

    /**
     * Created when the activity is constructed, so it is bound to the main thread and posted
     * scrolls run there.
     */
    Handler handler = new Handler();

    @Override
    public void checkLoginToast(String msg) {

    }

    /**
     * Returns null, so the presenter gets no preferences helper through this interface.
     */
    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }

    /**
     * Hands the activity itself to the presenter as its context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDialog(boolean b) {
        // Shows the dialog only when it is hidden and dismisses it only when it is showing, so
        // repeated calls with the same flag change nothing.
        if (b){
            if (loadingDialog != null && !loadingDialog.isShowing()){
                loadingDialog.show();
            }
        }else {
            if (loadingDialog != null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }
    }
}
