/*
 * Runs the third booking step, where the user picks a date on a Caldroid calendar, a time slot in
 * OrderTimeView and a patient, then asks BookServicePresenter for a schedule number before opening
 * BookServicesFourActivity. The intent extra "position" picks the data source: 1 reads and writes
 * BookServicesOneActivity.staticbean, and 2 uses the static doctorRecord passed in as the "doctor"
 * extra. Data flows in a fixed order: initView asks for schedule dates, getScheduleDate colours
 * those days, a tap on a coloured day calls getScheduleDateTimes, and Next calls getScheduleNO,
 * whose reply reaches request with code 108. When the patient is a family member whose card number
 * was edited, updateMemberCardno runs first and its update callback opens step four. The action
 * buffer records each request name and is reported and cleared in onPause.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.bookservices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.api.IBase;
import com.sms.smsmemberappjklh.smsmemberapp.bean.BookServicesBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecord;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorSchedultTime;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragmentActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.affection.KinshipPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.DoctorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface.KinshipIntface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.customview.OrderTimeView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.DoctorHandlerInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CircleImageView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.BookServicePresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.BookServiceInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.IDCardUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

/**
 * 预约服务第三步排班
 */
public class BookServicesThreeActivity extends BaseFragmentActivity implements KinshipIntface, BookServiceInterface, AdapterView.OnItemClickListener, DoctorHandlerInterface {
    @ViewInject(R.id.service_content)
    private TextView service_content;
    @ViewInject(R.id.service_hospital)
    private TextView service_hospital;
    @ViewInject(R.id.tv_see_more)
    private TextView tv_see_more;
    @ViewInject(R.id.lin_parent)
    private LinearLayout lin_parent;
    @ViewInject(R.id.treated_name)
    private TextView treated_name;
    @ViewInject(R.id.treated_sex)
    private TextView treated_sex;
    @ViewInject(R.id.treated_idno_icon)
    private TextView treated_idno_icon;
    /**
     * Holds the full card number that is sent on. treated_idno_hide covers it with a masked copy
     * until that copy is tapped.
     */
    @ViewInject(R.id.treated_idno)
    private EditText treated_idno;
    @ViewInject(R.id.treated_idno_hide)
    private TextView treated_idno_hide;
    /**
     * Collects the request names of this visit as '#'-prefixed tags, for example
     * "#queryMemberFamily#getScheduleDate". onPause reports them through MonitorPresenter and then
     * empties the buffer.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Time this page was last shown. onResume sets it, and onPause sends it as the start of the
     * visit.
     */
    private String accessTime = "";
    /**
     * Static so other screens can read it. It is used only when position is 2, gets the schedule
     * number, date and time before step four opens, and is reset to null in onDestroy.
     */
    public static DoctorRecord doctorRecord;

    /**
     * Each return to this screen shows the card mask again, re-enables Next and starts a new visit
     * time for the monitor report.
     */
    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        treated_idno_hide.setVisibility(View.VISIBLE);
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(this);
        // Re-enables Next when the user comes back from step four, after the success path in
        // request left it disabled.
        next_bt.setClickable(true);
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * Saves Caldroid's state under the same key that onCreate restores from, so the shown month
     * survives recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
    }

    /**
     * The monitor report must be sent before the action buffer is cleared, because it reads the
     * buffer's text. Clearing it means the next visit starts with no tags.
     */
    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName); //统计页面
        MobclickAgent.onPause(this);
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(),
                "预约服务排班", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        action.delete(0,action.length());
    }

    /**
     * getCurrentSelectText holds the chosen slot as one text with a dash between start and end. An
     * empty text means no slot is chosen.
     */
    @ViewInject(R.id.ordertime_view)
    private OrderTimeView orderTimeView;
    /**
     * Created in onCreate before initCalendarFragment attaches it. The date listener and every
     * colour call go through this instance.
     */
    private CaldroidFragment caldroidFragment;

    /**
     * The schedule day the user tapped last. It stays null until a tap lands on a day that has
     * schedules, and onNextClick uses null to ask for a date.
     */
    private Date currentDate;

    private final String mPageName = "BookServicesThreeActivity";
    private KinshipPresenter kinshipPresenter;

    /**
     * Null means the logged-in user is the patient. The patient-strip click listener sets it to
     * the tapped member's tag. It is reset by success() and onDestroy.
     */
    public static MemberFamily currentMemFamily;               //用于点到具体的就诊人
    private BookServicePresenter bookServicePresenter;
    private LoadingDialog loadingDialog;                       //加载Dialog
    private DoctorPresenter doctorPresenter;
    /**
     * watcher accepts only digits and X for resident ID cards. watcherother accepts digits and
     * ASCII letters for other card types. Only one of them should be attached to treated_idno at a
     * time.
     */
    private TextWatcher watcher, watcherother;
    private PopupWindow popupWindow;

    /**
     * Injection has to come before initView, because initView writes to injected views. The
     * fragment has to exist before initCalendarFragment attaches it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookservicesthree);
        ViewUtils.inject(this);
        caldroidFragment = new CaldroidFragment();

        if (savedInstanceState != null) {
            // After recreation the saved Caldroid state replaces the default arguments built
            // below.
            caldroidFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
        } else {
            Bundle args = new Bundle();
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH counts from zero, so adding 1 turns March (2) into 3, the 1-based
            // month placed in the arguments.
            args.putInt("month", cal.get(Calendar.MONTH) + 1);
            args.putInt("year", cal.get(Calendar.YEAR));
            args.putBoolean("enableSwipe", true);
            args.putBoolean("sixWeeksInCalendar", true);
            args.putInt("startDayOfWeek", CaldroidFragment.SUNDAY);
            args.putBoolean("squareTextViewCell", false);
            caldroidFragment.setArguments(args);
        }

        // Passes null because this activity has no parent view. The base class's initView receives
        // null too.
        initView(null);

        initCalendarFragment();
    }


    @ViewInject(R.id.myscoll)
    private ScrollView myscoll;


    @ViewInject(R.id.next_bt)
    private Button next_bt;
    /**
     * Price of the chosen slot, copied from the matching DoctorSchedultTime just before step four
     * opens.
     */
    private double price;
    /**
     * The patient's member id sent with getScheduleNO: the family member's id when one is
     * selected, otherwise the user's own id.
     */
    String memberId;
    @Override
    public void initView(View view) {
        super.initView(view);
        setTitle("预约服务");

     setLeft(R.drawable.main_titlt_back);
    kinshipPresenter=new KinshipPresenter(this);
    bookServicePresenter=new BookServicePresenter(this);
    doctorPresenter = new DoctorPresenter(this);
    loadingDialog = new LoadingDialog(this);
    // The member list arrives in success(), which rebuilds the patient strip.
    kinshipPresenter.query(user, 100, 1);//查询家庭成员
    action.append("#queryMemberFamily");


        if(getIntent().getExtras().getInt("position") ==1){
            service_content.setText(BookServicesOneActivity.staticbean.getServiceNameS());
            service_hospital.setText(BookServicesOneActivity.staticbean.getServiceHospitalName());
            bookServicePresenter.queryScheduleServiceExplain(user,BookServicesOneActivity.staticbean.getId(),BookServicesOneActivity.staticbean.getType());
            action.append("#queryScheduleServiceExplain");
            // Service and organisation ids are joined with "" to make the strings the presenter
            // expects. The reply arrives in getScheduleDate(List).
            bookServicePresenter.getScheduleDate(user,"6",BookServicesOneActivity.staticbean.getServiceId()+"",BookServicesOneActivity.staticbean.getOrgaId()+"","",BookServicesOneActivity.staticbean.getGeunId());
            action.append("#getScheduleDate");

        }else if(getIntent().getExtras().getInt("position")==2){
            // The empty record created here is replaced right away by the "doctor" extra, so
            // doctorRecord holds whatever record the previous screen passed.
            doctorRecord = new DoctorRecord();
          doctorRecord =(DoctorRecord) getIntent().getExtras().get("doctor");
            service_content.setText(doctorRecord.getServiceItemName());
            service_hospital.setText(doctorRecord.getOrgName());
            bookServicePresenter.getScheduleDate(user,"6",doctorRecord.getServiceItemId(),"","",doctorRecord.getOrgId());
            action.append("#getScheduleDate");
        }
        // Checks only the last character after each edit. A digit, X or x stays, and anything else
        // is deleted. For example, typing "110a" leaves "110".
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String cid = s.toString();
                    // An empty text makes substring throw, and the catch below ignores it, so
                    // clearing the field is allowed.
                    String end = cid.substring(cid.length() - 1, cid.length());// 最后一个字符
                    char[] mapPosChars = end.toCharArray();
                    // 合法字符保留
                    if (mapPosChars[0] >= '0' && mapPosChars[0] <= '9') {
                    } else if (mapPosChars[0] == 'X') {
                    } else if (mapPosChars[0] == 'x') {
                    } else {
                        // Deleting inside afterTextChanged triggers this method again on the
                        // shorter text, which checks the new last character.
                        s.delete(cid.length() - 1, cid.length());// 删除最后一个字符
                    }
                } catch (Exception e) {
                }
            }
        };
        // Same last-character check as watcher, but it keeps any digit or ASCII letter, for card
        // types other than the resident ID card.
        watcherother = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String cid = s.toString();
                    String end = cid.substring(cid.length() - 1, cid.length());// 最后一个字符
                    char[] mapPosChars = end.toCharArray();
                    // 合法字符保留
                    if (mapPosChars[0] >= '0' && mapPosChars[0] <= '9') {
                    } else if (mapPosChars[0] >= 'A' && mapPosChars[0] <= 'Z') {
                    } else if (mapPosChars[0] >= 'a' && mapPosChars[0] <= 'z') {
                    } else {
                        s.delete(cid.length() - 1, cid.length());// 删除最后一个字符
                    }
                } catch (Exception e) {
                }
            }
        };

    }

    /**
     * Puts the calendar into R.id.calendar1 and sets the listener that turns a day tap into a
     * time-slot request. The transaction is committed asynchronously, so the refresh below may run
     * before the fragment view exists.
     */
    private void initCalendarFragment() {
        // Attach to the activity
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();
        // Gives today a transparent background before any schedule days are known.
        setDefault();
        // Setup listener
        caldroidFragment.refreshView();
        // A tap does nothing when no schedule days are loaded, when it repeats the current
        // instant, or when it falls on a day that has no schedule.
        final CaldroidListener listener = new CaldroidListener() {
            @Override
            public void onSelectDate(Date date, View view) {
                if (selectDates.size() == 0)
                    return;
                //一样的日期就不要刷新了
                if (currentDate != null && currentDate.getTime() == date.getTime())
                    return;


                boolean isdate = false;
                // Matches by year, month and day, not by instant, so a schedule day parsed from
                // text still matches a tapped day with a different time of day.
                for (Date d : selectDates.keySet()) {
                    if (isTheSameDay(d, date)) {
                        isdate = true;
                    }
                }
                if (!isdate) return;

                currentDate = date;
                // Repainting every schedule day first removes the highlight from the previously
                // tapped day before the new one is marked.
                initCalenderColor();
                //把点击的颜色改变
                ColorDrawable blue = new ColorDrawable(Color.parseColor("#a1a1a1"));
                caldroidFragment.setBackgroundDrawableForDate(blue, date);
                // setTextColorForDate takes a colour resource id, not a colour value.
                caldroidFragment.setTextColorForDate(R.color.white, date);
                caldroidFragment.refreshView();
                // Clears the chosen slot, because slots from the old day do not apply to the new
                // one. onNextClick then sees no slot until one is picked again.
                orderTimeView.setCurrentSelectText("");

                // The new day is formatted with DateUtil.dateFormatYMD, and the slot list returns
                // in getScheduleDateTimes.
                if(getIntent().getExtras().getInt("position") ==1){
                    bookServicePresenter.getScheduleDateTimes(user,"6",BookServicesOneActivity.staticbean.getServiceId()+"",BookServicesOneActivity.staticbean.getOrgaId()+"","",BookServicesOneActivity.staticbean.getGeunId(),DateUtil.getStringByFormat(currentDate, DateUtil.dateFormatYMD));
                    action.append("#getScheduleDateTimes");
                }else if(getIntent().getExtras().getInt("position") ==2){
                    bookServicePresenter.getScheduleDateTimes(user,"6",doctorRecord.getServiceItemId(),"","",doctorRecord.getOrgId(), DateUtil.getStringByFormat(currentDate, DateUtil.dateFormatYMD));
                    action.append("#getScheduleDateTimes");
                }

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
     * Tapping the mask hides it and shows the real EditText underneath. A tap on the EditText
     * matches no case, so it does nothing here, and onResume shows the mask again.
     */
    @OnClick({R.id.treated_idno_hide, R.id.treated_idno})
    public void showOrHide(View view) {

        switch (view.getId()) {
            case R.id.treated_idno_hide:
                if (treated_idno_hide.getVisibility() == View.VISIBLE) {
                    treated_idno_hide.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Schedule days mapped to their background. initCalenderColor adds entries and no code here
     * removes them, so days from earlier replies stay tappable.
     */
    private Map<Date, Drawable> selectDates = new HashMap<>();

    /**
     * Text colour resource for each schedule day, kept alongside selectDates.
     */
    private Map<Date, Integer> selectDateColors = new HashMap<>();

    private void setDefault() {
        //初始化选中
        ColorDrawable blue = new ColorDrawable(0x00000000);
        caldroidFragment.setBackgroundDrawableForDate(blue, Calendar.getInstance().getTime());
    }

    private List<DoctorWorkTable> doctorWorkTables = new ArrayList<>();

    /**
     * Parses each work table's workTime with DateUtil.dateFormatYMD and paints those days. An
     * entry with an empty workTime ends the method there, before the fragment is updated.
     * Unparsable dates are skipped.
     */
    private void initCalenderColor() {
        ColorDrawable blue = new ColorDrawable(Color.parseColor("#2AACB1"));
        for (DoctorWorkTable dw : doctorWorkTables) {
            if (TextUtils.isEmpty(dw.getWorkTime())) return;
            Date date = DateUtil.getDateByFormat(dw.getWorkTime(), DateUtil.dateFormatYMD);
            if (date != null) {
                selectDates.put(date, blue);
                selectDateColors.put(date, R.color.white);
            }
        }

        caldroidFragment.setBackgroundDrawableForDates(selectDates);
        caldroidFragment.setTextColorForDates(selectDateColors);
        // Today is given the schedule colour whether or not it has a schedule.
        caldroidFragment.setBackgroundDrawableForDate(blue, Calendar.getInstance().getTime());
        caldroidFragment.refreshView();
    }


    /**
     * Returns true when both instants fall on the same calendar day in the default time zone. For
     * example, 09:00 and 17:30 on one day give true, and 23:59 and 00:01 on the next day give
     * false.
     */
    public boolean isTheSameDay(Date one, Date two) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(one);
        cal2.setTime(two);
        boolean sameDay = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH) &&
                cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);

        return sameDay;
    }

    /**
     * 回退
     *
     * @param view
     */
    @OnClick(R.id.top_left)
    public void onTopClick(View view) {
        finish();
    }

    /**
     * 下一步
     *
     * @param view
     */
    @OnClick(R.id.next_bt)
    public void onNextClick(View view) {

        if (!TextUtils.isEmpty(orderTimeView.getCurrentSelectText())) {
           // Blocks repeated taps while getScheduleNO is pending. The button is enabled again in
           // onResume, in checkLoginToast, on card validation failures and when a schedule reply
           // brings no number.
           next_bt.setClickable(false);

           // 请求另一个接口 得到号源
            String type="";
            // times[0] and times[1] are the parts before and after the first dash, and they are
            // sent as the slot's start and end.
            String[] times = orderTimeView.getCurrentSelectText().split("-");
            // Inside this branch the slot text is not empty, so type is always "0" here.
            if(!TextUtils.isEmpty(orderTimeView.getCurrentSelectText())){
                type = "0";
            }

            // A selected family member is booked under their own member id, and otherwise the
            // logged-in user's id is used.
            if(currentMemFamily !=null){
                memberId = currentMemFamily.getFmMemberId();
            }else{
                memberId = user.getMemberId();
            }


            if(getIntent().getExtras().getInt("position") ==1){
                bookServicePresenter.getScheduleNO(user,"6",BookServicesOneActivity.staticbean.getServiceId()+"",BookServicesOneActivity.staticbean.getOrgaId()+"","",BookServicesOneActivity.staticbean.getGeunId(), DateUtil.getStringByFormat(currentDate, "yyyy-MM-dd"),times[0],times[1],type,memberId);
                action.append("#getScheduleNO");
            }else if(getIntent().getExtras().getInt("position") ==2){
                bookServicePresenter.getScheduleNO(user,"6",doctorRecord.getServiceItemId(),"","",doctorRecord.getOrgId(), DateUtil.getStringByFormat(currentDate, "yyyy-MM-dd"),times[0],times[1],type,memberId);

                action.append("#getScheduleNO");
            }

        } else
        {
            // A missing date is reported before a missing slot. If neither is missing, no message
            // is shown.
            next_bt.setClickable(true);
            if (currentDate == null) {
                MyTools.showToast(BookServicesThreeActivity.this, "请选择预约日期");
            } else if (TextUtils.isEmpty(orderTimeView.getCurrentSelectText())) {
                MyTools.showToast(BookServicesThreeActivity.this, "请选择预约时间段");
            }

        }


    }

    /**
     * Kept as a field so the close handler inside showProtocolDialog can dismiss the same dialog.
     */
    private ShowDialog showProtocalDialog;

    /**
     * 展示协议弹框
     */
    private void showProtocolDialog(final String url) {
        showProtocalDialog = new ShowDialog(this);
        View view = getLayoutInflater().inflate(R.layout.protocal_dialog, null);
        showProtocalDialog.showDialog(view, 1, getWindowManager());
        TextView title_text = (TextView) view.findViewById(R.id.title_text);
        ImageView cancel_bt = (ImageView) view.findViewById(R.id.cancel_bt);
        WebView mWebView = (WebView) view.findViewById(R.id.web_view);
        View mview = view.findViewById(R.id.view);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
        Button submit = (Button) view.findViewById(R.id.submit);
        LinearLayout cancel_bt_layout = (LinearLayout) view.findViewById(R.id.cancel_bt_layout);
        checkBox.setVisibility(View.GONE);
        submit.setVisibility(View.GONE);

        //初始化高宽
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        RelativeLayout.LayoutParams paramsText = (RelativeLayout.LayoutParams) title_text.getLayoutParams();
        paramsText.setMargins(0, metric.widthPixels * 40 / 750, 0, 0);
        title_text.setLayoutParams(paramsText);
        title_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, metric.widthPixels * 38 / 750);
        title_text.setText("产品说明");

        LinearLayout.LayoutParams parmasImage = (LinearLayout.LayoutParams) cancel_bt.getLayoutParams();
        parmasImage.height = metric.widthPixels * 30 / 750;
        parmasImage.width = metric.widthPixels * 30 / 750;
        cancel_bt.setLayoutParams(parmasImage);

        cancel_bt_layout.setPadding(cancel_bt.getPaddingLeft() + metric.widthPixels * 30 / 750, cancel_bt.getPaddingTop() + metric.widthPixels * 40 / 750, cancel_bt.getPaddingRight() + metric.widthPixels * 30 / 750, cancel_bt.getPaddingBottom() + metric.widthPixels * 30 / 750);

        LinearLayout.LayoutParams paramWeb = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
        paramWeb.height = metric.widthPixels * 642 / 750;
        paramWeb.setMargins(metric.widthPixels * 24 / 750, metric.widthPixels * 50 / 750, metric.widthPixels * 24 / 750, 0);
        mWebView.setLayoutParams(paramWeb);

        WebSettings webSettings = mWebView.getSettings();
        mWebView.requestFocus();//触摸焦点起作用
        mWebView.setHorizontalScrollBarEnabled(false);// 隐藏水平滚动条
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);// 允许加载javascript
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);// 设置支持缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        // The WebViewClient is set after loadUrl, so it handles the links followed from the page,
        // not the first load.
        mWebView.loadUrl(IBase.domainName + "/hoffice/" + url);
        // 加载页面
        mWebView.setWebViewClient(new WebViewClient() {
            // Returning true after loading the link in this view keeps navigation inside the
            // dialog, so no other app is opened.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        //分割线

        LinearLayout.LayoutParams paramsLine = (LinearLayout.LayoutParams) mview.getLayoutParams();
        paramsLine.setMargins(metric.widthPixels * 24 / 750, 0, metric.widthPixels * 24 / 750, metric.widthPixels * 38 / 750);
        mview.setLayoutParams(paramsLine);

        // The close area is the padded layout, not just the small icon, which gives a larger tap
        // target.
        cancel_bt_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProtocalDialog.dismiss();
            }
        });


    }

    /**
     * Clearing the statics stops the next instance, or another screen, from seeing this visit's
     * patient or doctor record.
     */
    @Override
    protected void onDestroy() {
        currentMemFamily = null;
        doctorRecord =null;
        super.onDestroy();
    }

    /**
     * Code 108 is the getScheduleNO reply: negative codes show a message, and code 1 with content
     * gives the schedule number. Code 110 carries a page path for "see more". A JSON parse failure
     * is only printed.
     */
    @Override
    public void request(String result, int requestCode) {
        try {
            JSONObject object = null;
            switch (requestCode) {
                case 108:
                    object = new JSONObject(result);
                    int code = object.optInt("code");
                    // Enabled before the code switch, so every error code leaves Next usable. The
                    // success path disables it again at the end of case 1.
                    next_bt.setClickable(true);
                    switch (code) {
                        case -2:
                            MyTools.showToast(BookServicesThreeActivity.this, "预约时间段必须在当前时间一个小时之后");
                            break;
                        case -3:
                            MyTools.showToast(BookServicesThreeActivity.this, "预约日期为空");
                            break;
                        case -4:
                            MyTools.showToast(BookServicesThreeActivity.this, "预约时间段为空");
                            break;
                        case -5:
                            MyTools.showToast(BookServicesThreeActivity.this, "重复预约");
                            break;
                        case -1:
                            MyTools.showToast(BookServicesThreeActivity.this, "数据异常");
                            break;
                        // 查询成功
                        case 1:
                            object = new JSONObject(result);
                            String  scheduleNo = object.optString("content");
                            // Rejects both the empty text and the literal text "null" as "no
                            // number". In that case the else branch shows a message and leaves
                            // Next enabled.
                            if(!"null".equals(scheduleNo) && !"".equals(scheduleNo) && scheduleNo !=null){
                                if(getIntent().getExtras().getInt("position") ==1){
                                    BookServicesOneActivity.staticbean.setScheduleNo(scheduleNo);
                                }else  if(getIntent().getExtras().getInt("position") ==2){
                                    doctorRecord.setScheduleNo(scheduleNo);
                                }

                                Intent intent = new Intent(BookServicesThreeActivity.this, BookServicesFourActivity.class);
                                intent.putExtra("position", getIntent().getExtras().getInt("position"));
                                intent.putExtra("CardType", treated_idno_icon.getText().toString());
                                // The slot is checked again because a day tap while the request
                                // was pending clears it.
                                if(TextUtils.isEmpty(orderTimeView.getCurrentSelectText())){
                                    MyTools.showToast(BookServicesThreeActivity.this, "请选择预约时间段");
                                    return;
                                }

                                // The logged-in user needs no card check. The schedule is written
                                // to the shared bean or record, the slot and work-table data go on
                                // the intent, and step four opens at once.
                                if (currentMemFamily == null) {
                                    if(getIntent().getExtras().getInt("position") ==1){
                                        BookServicesOneActivity.staticbean.setSchedultDate(DateUtil.getStringByFormat(currentDate, "yyyy-MM-dd"));
                                        BookServicesOneActivity.staticbean.setScheduleTime(orderTimeView.getCurrentSelectText());
                                    }else  if(getIntent().getExtras().getInt("position") ==2){
                                        doctorRecord.setSchedulingDate(DateUtil.getStringByFormat(currentDate, "yyyy-MM-dd"));
                                        doctorRecord.setWorkTime(orderTimeView.getCurrentSelectText());
                                    }
                                    intent.putExtra("scheduleTime", orderTimeView.getCurrentSelectText());
                                    intent.putExtra("schedultDate", DateUtil.getStringByFormat(currentDate, "yyyy-MM-dd"));
                                    LogUtils.d("time" + orderTimeView.getCurrentSelectText() + "-date" + DateUtil.getStringByFormat(currentDate, "MM月dd号"));
                                    // The first slot whose timeUnit equals the chosen text
                                    // supplies the object and price. If none matches, no price
                                    // extra is added.
                                    for (DoctorSchedultTime schedultTime : doctorSchedultTimes) {
                                        if (schedultTime.getTimeUnit().equals(orderTimeView.getCurrentSelectText())) {
                                            intent.putExtra("doctorSchedultTime", schedultTime);
                                            price = schedultTime.getPrice();
                                            intent.putExtra("price", price);
                                            LogUtils.d("schedultTime" + schedultTime.getTimeUnit());
                                            break;
                                        }
                                    }
                                    // The work table is matched on its workTime text in
                                    // dateFormatYMD. The first match supplies the work table id
                                    // and department id, and no match adds neither.
                                    for (DoctorWorkTable doc : doctorWorkTables) {
                                        if (doc.getWorkTime().equals(DateUtil.getStringByFormat(currentDate, DateUtil.dateFormatYMD))) {
                                            intent.putExtra("doctorWorkTableId", doc.getId());
                                            intent.putExtra("departmentId", doc.getDepartmentId());
                                            LogUtils.d("doctorWorkTableId" + doc.getId());
                                            break;
                                        }
                                    }
                                    startActivity(intent);
                                } else {
                                    // For a family member, the shown card number is compared with
                                    // the stored one. If they match, it is validated and step four
                                    // opens here. If it was edited, it is validated, saved through
                                    // updateMemberCardno, and update() then opens step four.
                                    String card = treated_idno.getText().toString();
                                    if (card.equals(currentMemFamily.getCardno())) {
                                        // The ID-card format check applies only when the card type
                                        // label is the resident ID card. Other types are checked
                                        // only for being non-empty.
                                        if (treated_idno_icon.getText().toString().equals("居民身份证") && !IDCardUtil.isIDCard(card)) {
                                            MyTools.showToast(BookServicesThreeActivity.this, "请输入正确身份证号");
                                           next_bt.setClickable(true);
                                            return;
                                        }
                                        if (TextUtils.isEmpty(card)) {
                                            MyTools.showToast(BookServicesThreeActivity.this, "证件号不能为空");
                                           next_bt.setClickable(true);
                                            return;
                                        }
                                        if(getIntent().getExtras().getInt("position") ==1){
                                            BookServicesOneActivity.staticbean.setSchedultDate(DateUtil.getStringByFormat(currentDate, "yyyy-MM-dd"));
                                            BookServicesOneActivity.staticbean.setScheduleTime(orderTimeView.getCurrentSelectText());
                                        }else  if(getIntent().getExtras().getInt("position") ==2){
                                            doctorRecord.setSchedulingDate(DateUtil.getStringByFormat(currentDate, "yyyy-MM-dd"));
                                            doctorRecord.setWorkTime(orderTimeView.getCurrentSelectText());
                                        }

                                        intent.putExtra("scheduleTime", orderTimeView.getCurrentSelectText());
                                        intent.putExtra("schedultDate", DateUtil.getStringByFormat(currentDate, "yyyy-MM-dd"));
                                        LogUtils.d("time" + orderTimeView.getCurrentSelectText() + "-date" + DateUtil.getStringByFormat(currentDate, "MM月dd号"));
                                        for (DoctorSchedultTime schedultTime : doctorSchedultTimes) {
                                            if (schedultTime.getTimeUnit().equals(orderTimeView.getCurrentSelectText())) {
                                                intent.putExtra("doctorSchedultTime", schedultTime);
                                                price = schedultTime.getPrice();
                                                intent.putExtra("price", price);
                                                LogUtils.d("schedultTime" + schedultTime.getTimeUnit());
                                                break;
                                            }
                                        }
                                        for (DoctorWorkTable doc : doctorWorkTables) {
                                            if (doc.getWorkTime().equals(DateUtil.getStringByFormat(currentDate, DateUtil.dateFormatYMD))) {
                                                intent.putExtra("doctorWorkTableId", doc.getId());
                                                intent.putExtra("departmentId", doc.getDepartmentId());
                                                LogUtils.d("doctorWorkTableId" + doc.getId());
                                                break;
                                            }
                                        }
                                        startActivity(intent);
                                    } else {
                                        if (treated_idno_icon.getText().toString().equals("居民身份证") && !IDCardUtil.isIDCard(card)) {
                                            MyTools.showToast(BookServicesThreeActivity.this, "请输入正确身份证号");
                                          next_bt.setClickable(true);
                                            return;
                                        }
                                        if (TextUtils.isEmpty(card)) {
                                            MyTools.showToast(BookServicesThreeActivity.this, "证件号不能为空");
                                          next_bt.setClickable(true);
                                            return;
                                        }
                                        // The label shown in treated_idno_icon is turned back into
                                        // a card type code before the member is saved.
                                        currentMemFamily.setCardTypeCode(user.getCodeFromString(treated_idno_icon.getText().toString()));
                                        doctorPresenter.updateMemberCardno(user, currentMemFamily, card);
                                    }
                                    }


                            }else{
                                MyTools.showToast(BookServicesThreeActivity.this, "这个时间段暂时没有号源，请另选时段");
                                return;
                            }


                            // Keeps Next disabled after a successful hand-off or a pending card
                            // update, so the same slot is not requested twice.
                            next_bt.setClickable(false);
                            break;
                    }

                    break;

                // An empty or "null" path hides "see more". Otherwise the path is captured in the
                // click listener and shown in the dialog.
                case 110:
                    object = new JSONObject(result);
                    final String url = object.optString("content");
                    if (url.equals("") || url == null || url.equals("null")) {
                        tv_see_more.setVisibility(View.GONE);
                    } else {
                        tv_see_more.setVisibility(View.VISIBLE);
                        tv_see_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProtocolDialog(url);
                            }
                        });
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the presenter's message and re-enables Next, so a failed request can be retried.
     */
    @Override
    public void checkLoginToast(String result) {
        MyTools.showToast(BookServicesThreeActivity.this, result);
      next_bt.setClickable(true);
    }

    /**
     * The isShowing checks stop a repeated show or a dismiss of a dialog that is already closed.
     */
    @Override
    public void showDialog(boolean flag) {
        if (flag) {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Rebuilds the patient strip: "me" first, then one view per family member tagged with its
     * MemberFamily, then an add button. currentMemFamily is reset and the user's own details are
     * shown, so "me" is selected after each refresh.
     */
    @Override
    public void success(List<MemberFamily> memberFamilies) {
        currentMemFamily = null;
        lin_parent.removeAllViews();
        LayoutInflater mLayoutInflater = LayoutInflater.from(BookServicesThreeActivity.this);
        View personView = mLayoutInflater.inflate(R.layout.doctor_order_chooseperson_item, null);
        ((TextView) (personView.findViewById(R.id.tv_title))).setText("我");
        // 添加自己的
        try {
            // Reloads the user from the stored "user" preference, so the shown name, card and
            // picture are the latest saved ones. A parse failure keeps the previous user.
            user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        treated_name.setText(user.getXm());
        treated_sex.setText(user.getSex());
        treated_idno_icon.setText(user.getStringFromCode(user.getCardTypeCode()));
        treated_idno.setText(user.getidno());
        if (treated_idno_icon.getText().toString().equals("居民身份证")) {
            treated_idno_hide.setVisibility(View.VISIBLE);
            // Shows the first 6 characters, eight stars, then everything from index 14. An
            // 18-character ID shows 6 characters, 8 stars and the last 4.
            treated_idno_hide.setText(user.getidno().substring(0, 6) + "********" + user.getidno().substring(14));
        } else {
            // Other card types are hidden completely, with one star per character.
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < user.getidno().length(); i++) {
                stringBuilder.append("*");
            }
            treated_idno_hide.setVisibility(View.VISIBLE);
            treated_idno_hide.setText(stringBuilder.toString());
        }

        personView.setOnClickListener(onClickListener);
        lin_parent.addView(personView);
        // Child 0 is the "me" view added just above, and it starts out checked.
        View views = lin_parent.getChildAt(0);
        CircleImageView img_title = (CircleImageView) views.findViewById(R.id.img_title);
        // 我
        if (user.getHeadUrl() != null && !user.getHeadUrl().equals("")) {
            ImageLoader.getInstance().displayImage(SApplication.BASEURL + user.getHeadUrl(), img_title);
        } else {
            ImageLoader.getInstance().displayImage(null, img_title);
            img_title.setImageResource(R.drawable.user_default_head_img);
        }

        ((TextView) views.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#383838"));
        ((ImageView) views.findViewById(R.id.ischecked)).setVisibility(View.VISIBLE);

        // The add button is built the same way in both branches. With no family members, the strip
        // holds only "me" and the add button.
        if (memberFamilies != null && memberFamilies.size() != 0) {
            for (int i = 0; i < memberFamilies.size(); i++) {
                final View mPerson = mLayoutInflater.inflate(R.layout.doctor_order_chooseperson_item, null);
                ((TextView) (mPerson.findViewById(R.id.tv_title))).setText(memberFamilies.get(i).getName());
                // 绑定 个人信息
                mPerson.setTag(memberFamilies.get(i));

                CircleImageView img_title_c = (CircleImageView) mPerson.findViewById(R.id.img_title);

                ((ImageView) mPerson.findViewById(R.id.ischecked)).setVisibility(View.GONE);
                if (memberFamilies.get(i).getHeadUrl() != null && !memberFamilies.get(i).getHeadUrl().equals("")) {
                    ImageLoader.getInstance().displayImage(SApplication.BASEURL + memberFamilies.get(i).getHeadUrl(), img_title_c);
                } else {
                    img_title_c.setImageResource(R.drawable.user_default_head_img);
                }

                mPerson.setOnClickListener(onClickListener);
                lin_parent.addView(mPerson);
            }

            // 默认添加按钮
            final View mCView = mLayoutInflater.inflate(R.layout.doctor_order_chooseperson_item, null);
            ((TextView) (mCView.findViewById(R.id.tv_title))).setText("");
            CircleImageView mImage = (CircleImageView) mCView.findViewById(R.id.img_title);
            ((ImageView) mCView.findViewById(R.id.ischecked)).setVisibility(View.GONE);
            mImage.setImageResource(R.drawable.add_sign_member);
            mCView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A member added from this dialog comes back through add(), which queries the
                    // family list again.
                    kinshipPresenter.showKinshipDialog(BookServicesThreeActivity.this, user);
                }
            });
            lin_parent.addView(mCView);
        } else {
            // 默认添加按钮
            final View mCView = mLayoutInflater.inflate(R.layout.doctor_order_chooseperson_item, null);
            ((TextView) (mCView.findViewById(R.id.tv_title))).setText("");
            CircleImageView mImage = (CircleImageView) mCView.findViewById(R.id.img_title);
            ((ImageView) mCView.findViewById(R.id.ischecked)).setVisibility(View.GONE);
            mImage.setImageResource(R.drawable.add_sign_member);
            mCView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    kinshipPresenter.showKinshipDialog(BookServicesThreeActivity.this, user);
                }
            });
            lin_parent.addView(mCView);
        }


    }

    /**
     * Opens the card type picker from R.array.cardtypefm in a 600-pixel-tall popup. The choice
     * arrives in onItemClick.
     */
    @OnClick(R.id.treated_idno_icon)
    public void onCardTypeClick(View view) {
        showSelectDDialog(R.array.cardtypefm, 600);
    }


    /**
     * Shows the string array in a ListView inside a PopupWindow, 4 px narrower than the screen and
     * Height pixels tall, and dims the window to half alpha. Taps go to onItemClick, and closing
     * the popup restores full alpha through poponDismissListener.
     */
    public void showSelectDDialog(int stringarry, int Height) {
        ListView mListView = new ListView(BookServicesThreeActivity.this);
        mListView.setBackgroundResource(R.drawable.yuanjiao_register);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(this.getResources().getDrawable(R.color.transparent));
        mListView.setDividerHeight(30);
        mListView.setDivider(this.getResources().getDrawable(R.color.transparent));
        mListView.setId(10001);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(new ArrayAdapter<String>(BookServicesThreeActivity.this, R.layout.simple_expandable_list_item,
                BookServicesThreeActivity.this.getResources().getStringArray(stringarry)));

        popupWindow = new PopupWindow(mListView, getWindowManager().getDefaultDisplay().getWidth() - 4, Height);
        popupWindow.setOutsideTouchable(true);
        // A background drawable together with setOutsideTouchable lets a tap outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(new Button(BookServicesThreeActivity.this), Gravity.BOTTOM, 2, -5);//设置layout在PopupWindow中显示的位置
        popupWindow.setOnDismissListener(new poponDismissListener());
        backgroundAlpha(0.5f);
    }

    /**
     * Sets the whole window's alpha, from 0 for transparent to 1 for opaque, behind the popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Restores full alpha however the popup closes, whether by a tap outside or by onItemClick.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    /**
     * Queries the family list again after a member is added, so success() redraws the strip with
     * the new person.
     */
    @Override
    public void add(MemberFamily memberFamily) {
        kinshipPresenter.query(user, 100, 1);//查询家庭成员
        action.append("#queryMemberFamily");
    }

    /**
     * Replaces the stored work tables. A null or empty reply returns before repainting, so days
     * already painted keep their colour.
     */
    @Override
    public void getScheduleDate(List<DoctorWorkTable> doctorWorkTables) {
        this.doctorWorkTables.clear();
        if (doctorWorkTables == null || doctorWorkTables.size() == 0){
            return;
        }
        this.doctorWorkTables.addAll(doctorWorkTables);
        initCalenderColor();
    }

    /**
     * Slots for currentDate, sorted by DoctorSchedultTime's own ordering. The success paths look
     * up the chosen slot's price here.
     */
    private List<DoctorSchedultTime> doctorSchedultTimes = new ArrayList<>();

    /**
     * Sorts the slots and splits them by start hour: below 12 goes to the morning list and 12 or
     * later to the afternoon list. For example, 11 goes to the morning and 12 to the afternoon.
     */
    @Override
    public void getScheduleDateTimes(List<DoctorSchedultTime> doctorSchedultTimes) {
        this.doctorSchedultTimes.clear();

        List<String> amTimes = new ArrayList<>();
        List<String> pmTimes = new ArrayList<>();
        this.doctorSchedultTimes.addAll(doctorSchedultTimes);
        Collections.sort(this.doctorSchedultTimes);
        for (DoctorSchedultTime dd : this.doctorSchedultTimes) {
            if (dd.getStartTimeNumber() < 12) {
                amTimes.add(dd.getTimeUnit());
            } else {
                pmTimes.add(dd.getTimeUnit());
            }
        }

        orderTimeView.setOrderTimes(amTimes, pmTimes);

        // Posting waits until the new slot views are laid out, so fullScroll uses the final height
        // and the slots scroll into view.
        myscoll.post(new Runnable() {
            @Override
            public void run() {
                myscoll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * 点击就诊人，更改身份证号码
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点了选择就诊人，更改患者信息
                for (int i = 0; i < lin_parent.getChildCount(); i++) {
                    View choose = lin_parent.getChildAt(i);
                    ImageView isChecked = (ImageView) choose.findViewById(R.id.ischecked);
                    if (choose != v) {
                        isChecked.setVisibility(View.GONE);
                        ((TextView) choose.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#989898"));
                    } else {
                        currentMemFamily = (MemberFamily) v.getTag();
                        isChecked.setVisibility(View.VISIBLE);

                        //  判断是否是家庭成员
                        if (i > 0) {
                            if (!TextUtils.isEmpty(currentMemFamily.getCardTypeCode())) {
                                // A card type code of "0", or no code at all, is shown as the
                                // resident ID card.
                                if(currentMemFamily.getCardTypeCode().equals("0")){
                                    treated_idno_icon.setText("居民身份证");
                                }else{
                                    treated_idno_icon.setText( user.getStringFromCode(currentMemFamily.getCardTypeCode()));
                                }

                            } else {
                                treated_idno_icon.setText("居民身份证");
                            }
                            // Only members with source 1 may change their card type and number.
                            // Others get a disabled field and no drop-down icon.
                            if (currentMemFamily.getSource() == 1) {
                                // 证件类型和号码可编辑
                                treated_idno.setEnabled(true);
                                treated_idno_icon.setClickable(true);
                                if (treated_idno_icon.getText().toString().equals("居民身份证")) {
                                    // Both watchers are removed before one is added, so repeated
                                    // taps never stack the same watcher. The length limit is 18
                                    // for resident IDs and 19 otherwise.
                                    treated_idno.removeTextChangedListener(watcherother);
                                    treated_idno.removeTextChangedListener(watcher);
                                    treated_idno.addTextChangedListener(watcher);
                                    treated_idno.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                                } else {
                                    treated_idno.removeTextChangedListener(watcher);
                                    treated_idno.removeTextChangedListener(watcherother);
                                    treated_idno.addTextChangedListener(watcherother);
                                    treated_idno.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
                                }
                                treated_idno_icon.setTextColor(Color.parseColor("#23b6bc"));
                                Drawable drawable = getResources().getDrawable(R.drawable.icon_xiala);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                treated_idno_icon.setCompoundDrawables(null, null, drawable, null);

                            } else {
                                treated_idno.removeTextChangedListener(watcher);
                                if (!TextUtils.isEmpty(user.getCardTypeCode())) {
                                    treated_idno_icon.setText(TextUtils.isEmpty(currentMemFamily.getCardTypeCode()) || currentMemFamily.getCardTypeCode().equals("0") ? "居民身份证" : user.getStringFromCode(currentMemFamily.getCardTypeCode()));
                                    treated_idno_icon.setTextColor(Color.parseColor("#989898"));
                                }
                                treated_idno_icon.setCompoundDrawables(null, null, null, null);
                                treated_idno.setEnabled(false);
                                treated_idno_icon.setClickable(false);
                                treated_idno_icon.setCompoundDrawables(null, null, null, null);
                            }

                            // A card number of "0" or "" means none is stored, so the mask is
                            // hidden and the empty field shows a hint.
                            if (!currentMemFamily.getCardno().equals("0") && !currentMemFamily.getCardno().equals("")) {
                                treated_idno_hide.setVisibility(View.VISIBLE);
                                if (treated_idno_icon.getText().toString().equals("居民身份证")) {
                                    treated_idno_hide.setText(currentMemFamily.getCardno().substring(0, 6) + "********" + currentMemFamily.getCardno().substring(14));

                                } else {
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (int j = 0; j < currentMemFamily.getCardno().length(); j++) {
                                        stringBuilder.append("*");
                                    }
                                    treated_idno_hide.setText(stringBuilder.toString());
                                }

                                treated_idno.setText(currentMemFamily.getCardno());
                            } else {
                                treated_idno_hide.setVisibility(View.GONE);
                                treated_idno.setText("");
                                treated_idno.setHint("请输入证件号码");
                            }
                            treated_name.setText(currentMemFamily.getName());
                            treated_sex.setText(currentMemFamily.getSex());
                        } else {
                            // Selecting "me" shows the logged-in user's own card in a disabled
                            // field, masked like in success().
                            treated_idno.removeTextChangedListener(watcher);
                            if (!TextUtils.isEmpty(user.getCardTypeCode())) {
                                treated_idno_icon.setText(user.getStringFromCode(user.getCardTypeCode()));
                                treated_idno_icon.setTextColor(Color.parseColor("#989898"));
                            }
                            treated_idno_icon.setCompoundDrawables(null, null, null, null);
                            treated_idno_icon.setClickable(false);
                            treated_idno.setEnabled(false);
                            treated_name.setText(user.getXm());
                            treated_sex.setText(user.getSex());
                            treated_idno.setText(user.getidno());

                            if (treated_idno_icon.getText().toString().equals("居民身份证")) {
                                treated_idno_hide.setVisibility(View.VISIBLE);
                                treated_idno_hide.setText(user.getidno().substring(0, 6) + "********" + user.getidno().substring(14));

                            } else {
                                StringBuilder stringBuilder = new StringBuilder();
                                for (int j = 0; j < user.getidno().length(); j++) {
                                    stringBuilder.append("*");
                                }
                                treated_idno_hide.setVisibility(View.VISIBLE);
                                treated_idno_hide.setText(stringBuilder.toString());
                            }
                        }
                        ((TextView) choose.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#383838"));
                    }
                }
            }
    };

    /**
     * Called after updateMemberCardno succeeds. It does the same hand-off as the success path in
     * request, and also writes the edited card number into currentMemFamily so step four sees it.
     */
    @Override
    public void update(MemberFamily memberFamily) {
        Intent intent = new Intent(BookServicesThreeActivity.this,BookServicesFourActivity.class);
        intent.putExtra("position", getIntent().getExtras().getInt("position"));
        if(getIntent().getExtras().getInt("position") ==1){
            BookServicesOneActivity.staticbean.setSchedultDate(DateUtil.getStringByFormat(currentDate, "yyyy-MM-dd"));
            BookServicesOneActivity.staticbean.setScheduleTime(orderTimeView.getCurrentSelectText());
        }else  if(getIntent().getExtras().getInt("position") ==2){
            doctorRecord.setSchedulingDate(DateUtil.getStringByFormat(currentDate, "yyyy-MM-dd"));
            doctorRecord.setWorkTime(orderTimeView.getCurrentSelectText());
        }

        intent.putExtra("scheduleTime", orderTimeView.getCurrentSelectText());
        intent.putExtra("schedultDate", DateUtil.getStringByFormat(currentDate, "yyyy-MM-dd"));
        intent.putExtra("CardType", treated_idno_icon.getText().toString());
        currentMemFamily.setCardno(treated_idno.getText().toString());
        LogUtils.d("time" + orderTimeView.getCurrentSelectText() + "-date" + DateUtil.getStringByFormat(currentDate, "MM月dd号"));
        for (DoctorSchedultTime schedultTime : doctorSchedultTimes) {
            if (schedultTime.getTimeUnit().equals(orderTimeView.getCurrentSelectText())) {
                intent.putExtra("doctorSchedultTime", schedultTime);
                price = schedultTime.getPrice();
                intent.putExtra("price", price);
                LogUtils.d("schedultTime" + schedultTime.getTimeUnit());
                break;
            }
        }
        for (DoctorWorkTable doc : doctorWorkTables) {
            if (doc.getWorkTime().equals(DateUtil.getStringByFormat(currentDate, DateUtil.dateFormatYMD))) {
                intent.putExtra("doctorWorkTableId", doc.getId());
                intent.putExtra("departmentId", doc.getDepartmentId());
                LogUtils.d("doctorWorkTableId" + doc.getId());
                break;
            }
        }
        startActivity(intent);

    }

    /**
     * These empty interface callbacks mean events from the presenters that this screen does not
     * use are ignored.
     */
    @Override
    public void getServiceList(List<BookServicesBean> bookServicesBeans, List<BookServicesBean> bookServicesBeanList) {

    }

    @Override
    public void showMemberBanner(ArrayList<Url> list) {

    }

    @Override
    public void getServiceListQuery(List<BookServicesBean> bookServicesBeans) {

    }

    @Override
    public void getServiceListRecomend(List<BookServicesBean> bookServicesBeans) {

    }

    /**
     * Presenters get this activity as their Context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void getPaidService(List<String> servicetime) {

    }

    @Override
    public void getBookServicesBeanLarge(List<BookServicesBean> beans) {

    }

    @Override
    public void getBookServicesBeanSmall(List<BookServicesBean> beans) {

    }

    @Override
    public void acceptMessage(List<MemberFamily> list_member) {

    }

    @Override
    public void showNetWorkError(int statuCode) {

    }

    @Override
    public void showLoading(int a) {

    }

    /**
     * These getters return null because this screen provides none of these values.
     */
    @Override
    public String getDoctorId() {
        return null;
    }

    @Override
    public String getWorkDate() {
        return null;
    }

    @Override
    public void setDoctorWorkList(List<DoctorWorkTable> workTableList) {

    }

    @Override
    public User getUser_2() {
        return null;
    }

    @Override
    public void loadingDialog(long total, long current, boolean isUploading) {

    }

    @Override
    public void getCode(String code) {

    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }

    @Override
    public void addDoctorRecordSuccess(DoctorRecord doctorRecord) {

    }

    @Override
    public void delete(MemberFamily memberFamily) {

    }

    @Override
    public void addSuccess(Doctor doctor) {

    }

    @Override
    public void signSuccess() {

    }

    @Override
    public void agree(MemberFamily memberFamily) {

    }

    /**
     * A known card type label hides the mask, sets the label and clears the number, then attaches
     * the matching watcher and length limit. Any other text only closes the popup.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView textview = (TextView)view;
        String temp = textview.getText().toString();

        if ("居民身份证".equals(temp) || "香港居民身份证".equals(temp) || "居民户口本".equals(temp) || "护照".equals(temp)
                || "军官证".equals(temp) || "文职干部证".equals(temp) || "士兵证".equals(temp)
                || "驾驶执照".equals(temp) || "其他".equals(temp)) {
            treated_idno_hide.setVisibility(View.GONE);
            treated_idno_icon.setText(temp);
            // The text is cleared while the previous watcher is still attached. That watcher's
            // empty-text case ends in its own catch.
            treated_idno.setText("");
        }


        if ("居民身份证".equals(temp)) {
            treated_idno.removeTextChangedListener(watcher);
            // Removing before adding keeps a single instance of watcher attached, even if it was
            // already there.
            treated_idno.addTextChangedListener(watcher);
            treated_idno.removeTextChangedListener(watcherother);
            treated_idno.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});

        } else if ("香港居民身份证".equals(temp) || "居民户口本".equals(temp) || "护照".equals(temp)
                || "军官证".equals(temp) || "文职干部证".equals(temp) || "士兵证".equals(temp)
                || "驾驶执照".equals(temp) || "其他".equals(temp)) {
            treated_idno.removeTextChangedListener(watcher);
            treated_idno.removeTextChangedListener(watcherother);
            treated_idno.addTextChangedListener(watcherother);
            treated_idno.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

    }

    /**
     * A cancelled or failed result is dropped. Only request code 999 is passed on, to
     * kinshipPresenter's contact handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 999:
                kinshipPresenter.onActivityResultForContact(data);
                break;
            default:
                break;
        }
    }

}
