/*
 * Shows the details of one booked service record that arrives in the launching Intent, and lets
 * the user cancel it, book it again or add it to the device calendar. initView fills the views
 * from the DoctorRecord and picks between the cancel and rebook layouts by comparing the current
 * time with the slot's end. Cancelling goes through DoctorPresenter, which reports back through
 * request(): the first response decides between a direct cancel and DoctorOrderCancelActivity, and
 * a later response finishes the screen. User actions are appended to a shared buffer between
 * onResume and onPause, then sent with MonitorPresenter and cleared.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.bookservices;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.BookServicesBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecord;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorSchedultTime;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.DoctorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.DoctorOrderCancelActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.DoctorHandlerInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.BookServiceInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class BookServicesRecordDetailActivity extends BaseActivity implements BookServiceInterface, DoctorHandlerInterface {
    /**
     * Raw content-provider paths for events, reminders and calendars, used in place of the
     * CalendarContract CONTENT_URI constants except when creating a calendar.
     */
    private static String calanderEventURL = "content://com.android.calendar/events";
    private static String calanderRemiderURL = "content://com.android.calendar/reminders";
    private static String calanderURL = "content://com.android.calendar/calendars";
    @ViewInject(R.id.again_layout)
    private LinearLayout  again_layout;     // 再次预约布局
    @ViewInject(R.id.cancel_layout)
    private LinearLayout  cancel_layout;     // 取消预约布局
    private DoctorPresenter doctorPresenter;
    /**
     * The record being shown. It is read from the "service" Intent extra in initView and reused by
     * the cancel, rebook and calendar actions.
     */
    private DoctorRecord doctorRecord;
    @ViewInject(R.id.hospital_name)
    private TextView hospital_name;          // 医院名称
    private LoadingDialog loadingDialog;
    /**
     * Set from the cancel-check response and then passed on to either the cancel dialog or the
     * cancel screen.
     */
    private String paymentPathway;
    @ViewInject(R.id.person_name)
    private TextView person_name;            // 服务人员
    @ViewInject(R.id.person_sex)
    private TextView person_sex;             // 服务人员性别
    @ViewInject(R.id.service_address)
    private TextView service_address;        // 服务地址
    @ViewInject(R.id.service_create_time)
    private TextView service_create_time;    // 下单时间
    @ViewInject(R.id.service_name)
    private TextView service_name;           // 服务名称
    @ViewInject(R.id.service_no)
    private TextView service_no;             // 预约单号
    @ViewInject(R.id.service_price)
    private TextView service_price;          // 价格
    @ViewInject(R.id.service_time)
    private TextView service_time;           // 服务时间
    @ViewInject(R.id.service_type)
    private TextView service_type;           // 服务类型
    private final String mPageName = "BookServicesRecordDetailActivity";
    /**
     * Log of "#"-tagged action names collected while the page is visible. onPause reports it and
     * then empties it, so each report covers one resume-to-pause span.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Start of the current visit, stamped in onResume and reported together with the pause time in
     * onPause.
     */
    private String accessTime="";

    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart("BookServicesRecordDetailActivity");
        MobclickAgent.onResume(this);
           accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd("BookServicesRecordDetailActivity");
        MobclickAgent.onPause(this);
        // Sends the page name, the collected actions and the resume and pause timestamps. This
        // uses the inherited user, so user must be set by the time the page pauses.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(),"服务预约记录",action.toString(),DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),accessTime);
        // Clearing after the report keeps actions from one visit out of the next visit's report.
        action.delete(0,action.length());
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_bookservices_recorddetail);
        ViewUtils.inject(this);
        initView();
    }

    public void initView() {
        super.initView();
        setTitle("预约记录");
        setLeft(R.drawable.main_titlt_back);
        loadingDialog = new LoadingDialog(this);
        doctorPresenter = new DoctorPresenter(this);
        doctorRecord = new DoctorRecord();
        // The empty record created on the line above is replaced here. A launch without the
        // "service" extra leaves doctorRecord null, and the setText calls below then fail.
        doctorRecord = (DoctorRecord) getIntent().getSerializableExtra("service");
        hospital_name.setText(doctorRecord.getOrgName());
        service_name.setText(doctorRecord.getServiceItemName());
        service_time.setText(doctorRecord.getWorkTime() + " " + doctorRecord.getSchedulingStartTime() + "~" + doctorRecord.getSchedulingEndTime());
        service_type.setText(doctorRecord.getServiceName());
        service_price.setText(doctorRecord.getPrice());
        service_address.setText(doctorRecord.getDetailaddress());
        person_name.setText(doctorRecord.getScheduleName());
        // The slot end is built as work date, a space, end time and ":00", so an end of "10:30"
        // becomes "10:30:00" to match the seconds in the current-time format. When bijiaodaxiao
        // returns true, only the cancel layout is visible; otherwise only the rebook layout is.
        if (DateUtil.bijiaodaxiao(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),
                doctorRecord.getWorkTime() + " " + doctorRecord.getSchedulingEndTime() + ":00")) {
            cancel_layout.setVisibility(View.VISIBLE);
            again_layout.setVisibility(View.GONE);
        } else {
            cancel_layout.setVisibility(View.GONE);
            again_layout.setVisibility(View.VISIBLE);
        }
        // Only these two sex codes map to a label. Any other value, including null, shows the
        // not-provided text, because the constants are on the left of equals.
        if ("302001".equals(doctorRecord.getScheduleSex())) {
            person_sex.setText("男");
        } else if ("302003".equals(doctorRecord.getScheduleSex())) {
            person_sex.setText("女");
        } else {
            person_sex.setText("未提供");
        }
        service_no.setText("预约单号：" + doctorRecord.getLczlNo());
        service_create_time.setText("下单时间：" + doctorRecord.getCreateDate());
    }

    @OnClick({R.id.left_layout})
    public void onTopClick(View view) {
        finish();
    }

    @OnClick({R.id.cancel_service})
    public void onViewClick(View view) {
        if (view.getId() == R.id.cancel_service) {
            // Does not cancel yet. The presenter's answer comes back through request() under code
            // 116, which decides how the cancellation proceeds.
            doctorPresenter.showCancelOrder(user, doctorRecord.getSchedulingId());
            action.append("#showCancelOrder");
        }
    }

    @OnClick({R.id.again_service})
    public void onresetClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, BookServicesThreeActivity.class);
        // Hands the same record to the booking flow under the "doctor" key, with position 2, so
        // the new booking can start from this record.
        intent.putExtra("position", 2);
        Bundle bundle = new Bundle();
        bundle.putSerializable("doctor", doctorRecord);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick({R.id.calendars})
    public void oncalendarsClick(View view) {
        // Stays null if no calendar can be found or created. In that case the event is inserted
        // with a null calendar id.
        String mycalendar = null;
        Cursor cursor = getContentResolver().query(Uri.parse(calanderURL), null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            // Uses the last row returned by the calendars provider. That row is not necessarily
            // the primary calendar.
            cursor.moveToLast();
            mycalendar = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars._ID));
        }else{
            if (cursor != null) {
                cursor.close();
            }
            // When the device has no calendars, one is created first. The query is then run again,
            // because the insert does not return a cursor row.
            initCalendars();
            // re-read the calendars so the newly created one can be used
            cursor = getContentResolver().query(Uri.parse(calanderURL), null, null, null, null);
            if (cursor != null && cursor.moveToLast()) {
                mycalendar = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.TITLE, "星医预约");
        values.put(CalendarContract.Events.DESCRIPTION, doctorRecord.getName());
        values.put(CalendarContract.Events.CALENDAR_ID, mycalendar);
        values.put(CalendarContract.Events.EVENT_LOCATION, doctorRecord.getOrgName());
        Calendar mCalendar = Calendar.getInstance();
        // day is the offset between the work date, parsed with the year-month-day format, and now.
        // Combined with the hours below, it places the event that many days from today.
        int day = DateUtil.getOffectDay(DateUtil.getDateByFormat(doctorRecord.getWorkTime(),DateUtil.dateFormatYMD).getTime(),System.currentTimeMillis());
        String[] time = doctorRecord.getSchedulingStartTime().split(":");
        int hours = Integer.valueOf(time[0]);
        int mins = Integer.valueOf(time[1]);
        // Calendar is lenient by default, so an hour beyond 23 rolls forward into later days. For
        // example, day 2 with start "09:30" sets hour 56, which becomes two days ahead at 08:00,
        // and the minute then makes it 08:30. Seconds and milliseconds stay those of the current
        // time.
        mCalendar.set(Calendar.HOUR_OF_DAY, day*24+hours-1);
        mCalendar.set(Calendar.MINUTE, mins);
        long start = mCalendar.getTime().getTime();
        // The hour is set on the already normalized date. In the example above the end is 09:30
        // that same day, so the event covers the hour before the scheduled start.
        mCalendar.set(Calendar.HOUR_OF_DAY, hours);
        long end = mCalendar.getTime().getTime();
        values.put(CalendarContract.Events.DTSTART, start);
        values.put(CalendarContract.Events.DTEND, end);
        values.put(Events.HAS_ALARM, 1);//设置有闹钟提醒
        // The event time zone is fixed, while start and end were computed in the device's default
        // time zone.
        values.put(Events.EVENT_TIMEZONE, "Asia/Shanghai");

        try {
            Uri newEvent = getContentResolver().insert(
                    Uri.parse(calanderEventURL), values);
            // If the insert returns null, this line throws NullPointerException. It is caught
            // below and shown as the failure toast, so no reminder is added.
            long id = Long.parseLong(newEvent.getLastPathSegment());
            ContentValues reminders = new ContentValues();
            reminders.put(CalendarContract.Reminders.EVENT_ID, id);
            // Adds one reminder that fires 10 minutes before the event's start.
            reminders.put(CalendarContract.Reminders.MINUTES, 10);
            getContentResolver().insert(
                    Uri.parse(calanderRemiderURL), reminders);
            Toast.makeText(this, "添加到日历成功!", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(this, "添加到日历失败!请再试一次", Toast.LENGTH_LONG).show();
        }
    }

    @SuppressLint("NewApi")
    private void initCalendars() {
        TimeZone timeZone = TimeZone.getDefault();

        ContentValues value = new ContentValues();
        value.put(Calendars.NAME, "yy");
        value.put(Calendars.ACCOUNT_NAME, "mygmailaddress@gmail.com");
        value.put(Calendars.ACCOUNT_TYPE, "com.android.exchange");
        value.put(Calendars.CALENDAR_DISPLAY_NAME, "mytt");
        value.put(Calendars.VISIBLE, 1);
        value.put(Calendars.CALENDAR_COLOR, -9206951);
        value.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        value.put(Calendars.SYNC_EVENTS, 1);
        // The new calendar takes the device's current default time zone.
        value.put(Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(Calendars.OWNER_ACCOUNT, "mygmailaddress@gmail.com");
        value.put(Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Calendars.CONTENT_URI;
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, "mygmailaddress@gmail.com")
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, "com.android.exchange")
                .build();
        getContentResolver().insert(calendarUri, value);
    }

    @Override
    public void request(String response, int code) {
        // Response codes coming from DoctorPresenter. Any code not listed is ignored.
        switch (code) {
            case 116:
                try {
                    // The response must be a JSON object with a "content" object. Otherwise
                    // JSONException is caught below, and nothing more happens.
                    JSONObject orderCancelJson = new JSONObject(response).getJSONObject("content");
                    paymentPathway = orderCancelJson.optString("paymentPathway");
                    String paymentAmount = orderCancelJson.optString("paymentAmount");
                    String tradeNo = orderCancelJson.optString("tradeNo");
                    float amount = Float.parseFloat(paymentAmount);
                    // Cancellation goes straight through only when paymentPathway is "4" and
                    // nothing was paid. Any other case goes to DoctorOrderCancelActivity with the
                    // trade details. paymentAmount must be numeric text, since parseFloat of a
                    // missing (empty) value throws NumberFormatException, which is caught below
                    // and ends the request without cancelling.
                    if (paymentPathway.equals("4") && amount <= 0) {
                        // The tradeNo and paymentAmount read above are not needed on this path.
                        // The presenter is given only the schedule id and the payment pathway.
                        doctorPresenter.showCancelDialog(user, doctorRecord.getSchedulingId(), paymentPathway);//直接取消预约
                    } else {
                        Intent intent = new Intent(this, DoctorOrderCancelActivity.class);
                        intent.putExtra("id", doctorRecord.getSchedulingId());
                        intent.putExtra("tradeNo", tradeNo);
                        // comeActivity tells the cancel screen which page started it.
                        intent.putExtra("comeActivity", "BookServicesRecordDetailActivity");
                        intent.putExtra("paymentPathway", paymentPathway);
                        intent.putExtra("paymentAmount", paymentAmount);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 126:
                // Reached after the cancellation has completed. The action is logged before
                // finish() so that the onPause report that follows still includes it.
                doctorPresenter.showCancelSuccess();
                action.append("#cancelMemberScheduling");
                finish();
                break;
        }
    }

    @Override
    public void showDialog(boolean b) {
        if (b) {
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
        // Presenters built with this activity get it as their Context.
        return this;
    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        // Returns null, so callers in the presenters get no preferences helper from this screen.
        return null;
    }

    @Override
    public void showLoading(int i) {

    }

    @Override
    public void checkLoginToast(String s) {

    }

    @Override
    public void getServiceList(List<BookServicesBean> list, List<BookServicesBean> list1) {

    }

    @Override
    public void getServiceListRecomend(List<BookServicesBean> list) {

    }

    @Override
    public void getServiceListQuery(List<BookServicesBean> list) {

    }

    @Override
    public void getBookServicesBeanSmall(List<BookServicesBean> list) {

    }

    @Override
    public void getBookServicesBeanLarge(List<BookServicesBean> list) {

    }

    @Override
    public void getCode(String s) {

    }

    @Override
    public void update(MemberFamily memberFamily) {

    }

    @Override
    public User getUser_2() {
        // Returns null rather than a user, so any presenter path that relies on it has no member
        // to act on.
        return null;
    }

    @Override
    public void getScheduleDate(List<DoctorWorkTable> list) {

    }

    @Override
    public void getScheduleDateTimes(List<DoctorSchedultTime> list) {

    }

    @Override
    public void addSuccess(Doctor doctor) {

    }

    @Override
    public void addDoctorRecordSuccess(DoctorRecord doctorRecord1) {

    }

    @Override
    public String getWorkDate() {
        // No work date or doctor id is supplied from this screen. Both getters return null.
        return null;
    }

    @Override
    public String getDoctorId() {
        return null;
    }

    @Override
    public void loadingDialog(long l, long l1, boolean b) {

    }

    @Override
    public void showNetWorkError(int i) {

    }

    @Override
    public void setDoctorWorkList(List<DoctorWorkTable> list) {

    }

    @Override
    public void getPaidService(List<String> list) {

    }
}
