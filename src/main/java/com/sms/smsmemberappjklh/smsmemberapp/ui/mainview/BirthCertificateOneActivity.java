/*
 * Shows the first page of a birth certificate, filling a screen-width background area with the
 * baby's details from the static BirthCertificateActivity.mybaby. Every size and offset is scaled
 * from a design 750 units wide. onCreate inflates the layout, binds the annotated fields through
 * xUtils, then calls initView, which does all sizing and text setting once. onResume records the
 * access time and starts analytics; onPause sends a monitor record covering the visit and clears
 * the action buffer. The next button or its row opens BirthCertificateTwoActivity, and back
 * finishes the screen.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Baby;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.BirthCertificateInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BirthCertificateOneActivity extends BaseActivity implements BirthCertificateInterface {

    /**
     * Passed to both MobclickAgent.onPageStart and onPageEnd, so the start and end events of this
     * page pair up under the same name.
     */
    private final String mPageName = "BirthCertificateOneActivity";
    /**
     * Background container, resized in initView to 709/750 of the screen width and 505/750 of it
     * in height.
     */
    @ViewInject(R.id.img)
    RelativeLayout img;
    @ViewInject(R.id.layout_1)
    LinearLayout layout_1;
    @ViewInject(R.id.layout_1_2)
    ImageView layout_1_2;
    @ViewInject(R.id.layout_2)
    LinearLayout layout_2;
    @ViewInject(R.id.layout_3)
    LinearLayout layout_3;
    @ViewInject(R.id.layout_next)
    LinearLayout layout_next;
    @ViewInject(R.id.view1)
    RelativeLayout view1;
    @ViewInject(R.id.view1_1)
    View view1_1;
    @ViewInject(R.id.view2)
    RelativeLayout view2;
    @ViewInject(R.id.view2_1)
    View view2_1;

    @ViewInject(R.id.rela_1)
    RelativeLayout rela_1;
    @ViewInject(R.id.rela_1_1)
    ImageView rela_1_1;
    @ViewInject(R.id.rela_1_2)
    ImageView rela_1_2;
    @ViewInject(R.id.text1)
    TextView text1;
    @ViewInject(R.id.text2)
    TextView text2;
    @ViewInject(R.id.bt_next)
    Button bt_next;
    @ViewInject(R.id.baby_sex)
    TextView baby_sex;
    @ViewInject(R.id.baby_birthday_year)
    TextView baby_birthday_year;
    @ViewInject(R.id.baby_birthday_month)
    TextView baby_birthday_month;
    @ViewInject(R.id.baby_birthday_day)
    TextView baby_birthday_day;
    @ViewInject(R.id.baby_birthday_hour)
    TextView baby_birthday_hour;
    @ViewInject(R.id.baby_birthday_minute)
    TextView baby_birthday_minute;


    @ViewInject(R.id.baby_birth_weight)
    TextView baby_birth_weight;
    @ViewInject(R.id.baby_birth_hight)
    TextView baby_birth_hight;
    @ViewInject(R.id.baby_birth_province)
    TextView baby_birth_province;
    @ViewInject(R.id.baby_birth_city)
    TextView baby_birth_city;
    @ViewInject(R.id.baby_birth_county)
    TextView baby_birth_county;
    @ViewInject(R.id.baby_birth_hospital)
    TextView baby_birth_hospital;
    @ViewInject(R.id.baby_birthday_week)
    TextView baby_birthday_week;

    /**
     * Sent as the action field of the monitor record in onPause and emptied right after, so each
     * resume-to-pause visit reports only its own content.
     */
    private StringBuffer action=new StringBuffer();
    /**
     * Set on every resume and passed to the monitor call on pause, so each record spans one visit;
     * it stays empty until the first onResume.
     */
    private String accessTime="";
    @Override
    public void onResume() {
        // AtyModule is notified before the superclass, and in onPause before super.onPause as
        // well.
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        // Second-resolution timestamp in the same format as the pause time sent with it.
        accessTime=DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        // Reports the device model, app version, member id, the fixed page label, the buffered
        // actions, the time of this pause and the time stored at resume.
        MonitorPresenter.updateMonitor(user,SApplication.model,PackageUtils.versionName,
                user.getMemberId(),"出生医学证明1",action.toString(),DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),accessTime);
        // Clearing after the report keeps a later pause from sending the same actions twice.
        action.delete(0,action.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birth_certificate_one);
        // Must follow setContentView, since the injected fields are looked up by id in the
        // inflated layout; initView then relies on them being non-null.
        ViewUtils.inject(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("出生医学证明");
        setLeft(R.drawable.main_titlt_back,"返回");
        // Only widthPixels is used below, so every height and offset scales with screen width and
        // the certificate keeps its proportions on any aspect ratio.
        DisplayMetrics metrics = new DisplayMetrics();
        BirthCertificateOneActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Integer division truncates: on a 1080-pixel-wide screen height is 1080*505/750 = 727 and
        // width is 1080*709/750 = 1020.
        int height = metrics.widthPixels * 505 / 750;
        int width = metrics.widthPixels * 709 / 750;
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width ;
        img.setLayoutParams(layoutParams);
        // Offsets are added to the padding already set in the layout, so running initView a second
        // time on the same views would shift them again. At 1080 pixels the left increment is
        // 1080*33/750 = 47.
        layout_1.setPadding(layout_1.getPaddingLeft() + metrics.widthPixels * 33 / 750,
                layout_1.getPaddingTop() + metrics.widthPixels * 85 / 750,
                layout_1.getPaddingRight() + metrics.widthPixels * 27 / 750,
                layout_1.getPaddingBottom());
        layout_1_2.setPadding(layout_1_2.getPaddingLeft() + metrics.widthPixels * 293 / 750,
                layout_1_2.getPaddingTop() + metrics.widthPixels * 85 / 750,
                layout_1_2.getPaddingRight(),
                layout_1_2.getPaddingBottom());
        layout_2.setPadding(layout_2.getPaddingLeft(),
                layout_2.getPaddingTop() + metrics.widthPixels * 87 / 750,
                layout_2.getPaddingRight(),
                layout_2.getPaddingBottom());
        layout_3.setPadding(layout_3.getPaddingLeft() + metrics.widthPixels * 33 / 750,
                layout_3.getPaddingTop() + metrics.widthPixels * 288 / 750,
                layout_3.getPaddingRight(),
                layout_3.getPaddingBottom());
        // view1 gets 3/750 of width added to its top, and that padding is then the base for view2.
        view1.setPadding(view1.getPaddingLeft(),
                view1.getPaddingTop() + metrics.widthPixels * 3 / 750,
                view1.getPaddingRight(),
                view1.getPaddingBottom());

        ViewGroup.LayoutParams layoutParams1_1 = view1_1.getLayoutParams();
        layoutParams1_1.height = metrics.widthPixels * 67 / 750;
        layoutParams1_1.width = metrics.widthPixels * 654 / 750;
        view1_1.setLayoutParams(layoutParams1_1);

        // view2's padding is built from view1's current values, which already hold the 3/750
        // increment. At 1080 pixels view2's top is view1's original top plus 4 plus 12.
        view2.setPadding(view1.getPaddingLeft(),
                view1.getPaddingTop() + metrics.widthPixels * 9 / 750,
                view1.getPaddingRight(),
                view1.getPaddingBottom());

        ViewGroup.LayoutParams layoutParams2_1 = view2_1.getLayoutParams();
        layoutParams2_1.height = metrics.widthPixels * 83 / 750;
        layoutParams2_1.width = metrics.widthPixels * 654 / 750;
        view2_1.setLayoutParams(layoutParams2_1);

        // The two images in rela_1 and the next button below get fixed sizes, not offsets, all as
        // fractions of width.
        ViewGroup.LayoutParams layoutParams_1_1 = rela_1_1.getLayoutParams();
        layoutParams_1_1.height = metrics.widthPixels * 37 / 750;
        layoutParams_1_1.width = metrics.widthPixels * 234 / 750;
        rela_1_1.setLayoutParams(layoutParams_1_1);

        ViewGroup.LayoutParams layoutParams_1_2 = rela_1_2.getLayoutParams();
        layoutParams_1_2.height = metrics.widthPixels * 97 / 750;
        layoutParams_1_2.width = metrics.widthPixels * 649 / 750;
        rela_1_2.setLayoutParams(layoutParams_1_2);

        ViewGroup.LayoutParams layoutParams_next = bt_next.getLayoutParams();
        layoutParams_next.height = metrics.widthPixels * 80 / 750;
        layoutParams_next.width = metrics.widthPixels * 500 / 750;
        bt_next.setLayoutParams(layoutParams_next);

        rela_1.setPadding(rela_1.getPaddingLeft() + metrics.widthPixels * 33 / 750,
                rela_1.getPaddingTop() + metrics.widthPixels * 122 / 750,
                rela_1.getPaddingRight() + metrics.widthPixels * 27 / 750,
                rela_1.getPaddingBottom());

        // The text field is moved to its slot on the certificate by padding, not margins. Reading
        // mybaby here requires BirthCertificateActivity to have set it before this screen starts;
        // a null mybaby throws NullPointerException.
        baby_sex.setPadding(baby_sex.getPaddingLeft() + metrics.widthPixels * 312 / 750,
                baby_sex.getPaddingTop() + metrics.widthPixels * 117 / 750,
                baby_sex.getPaddingRight() + metrics.widthPixels * 27 / 750,
                baby_sex.getPaddingBottom());
        baby_sex.setText(BirthCertificateActivity.mybaby.getBabySex());

        // The five birth date and time fields share a top offset of 120/750 and have left offsets
        // rising from 416 to 638, so they sit in one row. At 1080 pixels year starts at 599 and
        // minute at 918.
        baby_birthday_year.setPadding(baby_birthday_year.getPaddingLeft() +  metrics.widthPixels * 416 / 750,
                baby_birthday_year.getPaddingTop() +  metrics.widthPixels * 120 / 750,
                baby_birthday_year.getPaddingRight(),
                baby_birthday_year.getPaddingBottom());
        baby_birthday_year.setText(BirthCertificateActivity.mybaby.getBirthday_year());
        baby_birthday_month.setPadding(baby_birthday_month.getPaddingLeft() +  metrics.widthPixels * 497 / 750,
                baby_birthday_month.getPaddingTop() +  metrics.widthPixels * 120 / 750,
                baby_birthday_month.getPaddingRight(),
                baby_birthday_month.getPaddingBottom());
        baby_birthday_month.setText(BirthCertificateActivity.mybaby.getBirthday_month());
        baby_birthday_day.setPadding(baby_birthday_day.getPaddingLeft() +  metrics.widthPixels * 547 / 750,
                baby_birthday_day.getPaddingTop() +  metrics.widthPixels * 120 / 750,
                baby_birthday_day.getPaddingRight(),
                baby_birthday_day.getPaddingBottom());
        baby_birthday_day.setText(BirthCertificateActivity.mybaby.getBirthday_day());
        baby_birthday_hour.setPadding(baby_birthday_hour.getPaddingLeft() +  metrics.widthPixels * 593 / 750,
                baby_birthday_hour.getPaddingTop() +  metrics.widthPixels * 120 / 750,
                baby_birthday_hour.getPaddingRight(),
                baby_birthday_hour.getPaddingBottom());
        baby_birthday_hour.setText(BirthCertificateActivity.mybaby.getBirthday_hour());
        baby_birthday_minute.setPadding(baby_birthday_minute.getPaddingLeft() +  metrics.widthPixels * 638 / 750,
                baby_birthday_minute.getPaddingTop() +  metrics.widthPixels * 120 / 750,
                baby_birthday_minute.getPaddingRight(),
                baby_birthday_minute.getPaddingBottom());
        baby_birthday_minute.setText(BirthCertificateActivity.mybaby.getBirthday_minute());

        // The week field starts a second row at 152/750, together with weight and height at 151
        // and 153.
        baby_birthday_week.setPadding(baby_birthday_week.getPaddingLeft() +  metrics.widthPixels * 132 / 750,
                baby_birthday_week.getPaddingTop() +  metrics.widthPixels * 152 / 750,
                baby_birthday_week.getPaddingRight(),
                baby_birthday_week.getPaddingBottom());
        baby_birthday_week.setText(BirthCertificateActivity.mybaby.getWeek());

        baby_birth_weight.setPadding(baby_birth_weight.getPaddingLeft() +  metrics.widthPixels * 344 / 750,
                baby_birth_weight.getPaddingTop() +  metrics.widthPixels * 151 / 750,
                baby_birth_weight.getPaddingRight(),
                baby_birth_weight.getPaddingBottom());
        baby_birth_weight.setText(BirthCertificateActivity.mybaby.getWeight());

        baby_birth_hight.setPadding(baby_birth_hight.getPaddingLeft() +  metrics.widthPixels * 563 / 750,
                baby_birth_hight.getPaddingTop() +  metrics.widthPixels * 153 / 750,
                baby_birth_hight.getPaddingRight(),
                baby_birth_hight.getPaddingBottom());
        baby_birth_hight.setText(BirthCertificateActivity.mybaby.getHight());

        // Province, city and county share a third row at 180/750, with the hospital on the same
        // row at 182.
        baby_birth_province.setPadding(baby_birth_province.getPaddingLeft() +  metrics.widthPixels * 116 / 750,
                baby_birth_province.getPaddingTop() +  metrics.widthPixels * 180 / 750,
                baby_birth_province.getPaddingRight(),
                baby_birth_province.getPaddingBottom());
        baby_birth_province.setText(BirthCertificateActivity.mybaby.getProvince());

        baby_birth_city.setPadding(baby_birth_city.getPaddingLeft() +  metrics.widthPixels * 218 / 750,
                baby_birth_city.getPaddingTop() +  metrics.widthPixels * 180 / 750,
                baby_birth_city.getPaddingRight(),
                baby_birth_city.getPaddingBottom());
        baby_birth_city.setText(BirthCertificateActivity.mybaby.getCity());

        baby_birth_county.setPadding(baby_birth_county.getPaddingLeft() +  metrics.widthPixels * 309 / 750,
                baby_birth_county.getPaddingTop() +  metrics.widthPixels * 180 / 750,
                baby_birth_county.getPaddingRight(),
                baby_birth_county.getPaddingBottom());
        baby_birth_county.setText(BirthCertificateActivity.mybaby.getCounty());

        baby_birth_hospital.setPadding(baby_birth_hospital.getPaddingLeft() +  metrics.widthPixels * 484 / 750,
                baby_birth_hospital.getPaddingTop() +  metrics.widthPixels * 182 / 750,
                baby_birth_hospital.getPaddingRight(),
                baby_birth_hospital.getPaddingBottom());
        baby_birth_hospital.setText(BirthCertificateActivity.mybaby.getHospital());

        // Pushes the next row 74/750 of width below its layout position.
        layout_next.setPadding(layout_next.getPaddingLeft(),
                layout_next.getPaddingTop() +  metrics.widthPixels * 74 / 750,
                layout_next.getPaddingRight(),
                layout_next.getPaddingBottom());
        // Replace single characters in the caption text with number images
        Bitmap bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.baby_birth_number);
        // One span object, built from the decoded bitmap, is attached to both captions below.
        ImageSpan imageSpan = new ImageSpan(this, bitmap);
        Bitmap bitmap1=BitmapFactory.decodeResource(getResources(), R.drawable.baby_birth_number4);
        ImageSpan imageSpan1 = new ImageSpan(this, bitmap1);
        // The caption string must be at least 71 characters long, or setSpan throws
        // IndexOutOfBoundsException for the ranges below.
        SpannableString spannableString =
                new SpannableString(getResources().getString(R.string.baby_birth_caption2));
        // Each range covers one character, so the image is drawn in place of that single character
        // while the text keeps its length.
        spannableString.setSpan(imageSpan, 65, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(imageSpan1, 70, 71, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text1.setText(spannableString);

        SpannableString spannableString2 =
                new SpannableString(getResources().getString(R.string.baby_birth_caption3));
        // Reuses the first image span at character 7 of the second caption, which needs at least 8
        // characters.
        spannableString2.setSpan(imageSpan, 7, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text2.setText(spannableString2);
    }

    /**
     * Bound to the title bar's back view by the xUtils click annotation; it just closes this page.
     */
    @OnClick(R.id.iv_back)
    public void onTopClick(View v) {
        finish();
    }
    /**
     * The button and its surrounding row run the same handler, so a tap anywhere in the row opens
     * page two. Each tap starts a new instance, and the baby data is not passed in the Intent.
     */
    @OnClick({R.id.bt_next,R.id.layout_next})
    public void onnextClick(View v) {
        startActivity(new Intent(this, BirthCertificateTwoActivity.class));
    }

    /**
     * This callback and the empty ones below are part of BirthCertificateInterface but do nothing
     * on this page.
     */
    @Override
    public void checkLoginToast(String s) {

    }

    @Override
    public Context getContext() {
        // Lets the interface's users get this activity as the Context.
        return this;
    }

    @Override
    public void showDialog(boolean b) {

    }

    @Override
    public void request(String s, int i) {

    }

    @Override
    public void loadingDialog(long l, long l1, boolean b) {

    }

    @Override
    public void getBaby(List<Baby> list) {

    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        // This page has no preferences helper, so callers always receive null here.
        return null;
    }

    @Override
    public void onDestroy() {
        // Only delegates to the superclass, because onPause has already sent the monitor record.
        super.onDestroy();
    }
}
