/*
 * Shows a baby's birth certificate status screen and the chosen certificate pickup details.
 * initView sizes the layout from the screen width, asks the presenter for the child data and
 * starts a looping arrow animation once layout is done. The BirthCertificateInterface callbacks
 * then fill the screen: getBaby picks between a single-baby card with dot paging (card status 0)
 * and a list view with an upload time and a modify button, and request fills in the pickup method.
 * onResume and onPause bracket each visit and report it with the accumulated action log.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.BirthCertificatePresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.BirthCertificateInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.CalculateSpecificWorkDateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BirthCertificateActivity extends BaseActivity implements BirthCertificateInterface {

    private final String mPageName = BirthCertificateActivity.class.getSimpleName();
    @ViewInject(R.id.next_bt)
    ImageView next_bt;
    @ViewInject(R.id.previous_bt)
    ImageView previous_bt;
    @ViewInject(R.id.baby_list)
    CustomListView baby_list;
    BirthCertificatePresenter presenter;
    /**
     * Public static, so these values are shared through the class rather than owned by one
     * instance; initView replaces them with empty values and getBaby replaces them with the
     * received list and its first entry.
     */
    public static Baby mybaby;
    public static List<Baby> mybabylist;
    private LoadingDialog loadingDialog;
    @ViewInject(R.id.top)
    private LinearLayout top;
    @ViewInject(R.id.top1)
    private LinearLayout top1;
    @ViewInject(R.id.top2)
    private LinearLayout top2;
    @ViewInject(R.id.baby_birth_buttom)
    private RelativeLayout baby_birth_buttom;
    @ViewInject(R.id.top_text)
    private LinearLayout top_text;
    @ViewInject(R.id.baby_birthday)
    private TextView baby_birthday;
    @ViewInject(R.id.baby_birthplace)
    private TextView baby_birthplace;
    @ViewInject(R.id.baby_sex)
    private TextView baby_sex;
    @ViewInject(R.id.up_time)
    private TextView up_time;
    @ViewInject(R.id.bottum_text)
    private TextView bottum_text;
    @ViewInject(R.id.dotLayout)
    private LinearLayout dotLayout;
    @ViewInject(R.id.bottum_layout)
    private LinearLayout bottum_layout;
    @ViewInject(R.id.bottum_bt)
    private TextView bottum_bt;
    /**
     * Log of user actions, sent in onPause and then cleared, so each report covers only what
     * happened since the previous pause.
     */
    private StringBuffer action = new StringBuffer();
    @ViewInject(R.id.guide_arrow_1)
    private ImageView guide_arrow_1;
    @ViewInject(R.id.guide_arrow_2)
    private ImageView guide_arrow_2;
    /**
     * Created when the activity is constructed, so its runnables run on the UI thread, which view
     * layout calls require.
     */
    Handler handler = new Handler();
    ArrowRunable arrowRunable = new ArrowRunable();
    /**
     * Geometry of the first guide arrow, read once after layout; iv1Temp is the arrow's current
     * top as the animation moves it upward.
     */
    private int iv1Left;
    private int iv1Right;
    private int iv1Height;
    private int iv1Top;
    private int iv1Temp;
    /**
     * Start of the current visit, set in onResume and sent with the end time in onPause.
     */
    private String accessTime = "";
    // 出生医学证明部分
    private String birthcardId;
    @ViewInject(R.id.appointment_time)
    private TextView appointment_time;
    @ViewInject(R.id.pick_methor)
    private TextView pick_methor;
    @ViewInject(R.id.remarks_text)
    private TextView remarks_text;
    /*
       * 委托他人部分
 	 */
    @ViewInject(R.id.appointment_time_layout)
    private LinearLayout appointment_time_layout;
    @ViewInject(R.id.others_idno)
    private TextView others_idno;
    @ViewInject(R.id.others_name)
    private TextView others_name;
    @ViewInject(R.id.others_name_layout)
    private LinearLayout others_name_layout;
    @ViewInject(R.id.others_idno_layout)
    private LinearLayout others_idno_layout;

    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        // Uses the 24-hour HH pattern, the same one onPause uses for the end time, so the two
        // times can be compared.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);

        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        // Reports the visit span (accessTime to now) and the actions since the last pause; it
        // reads user and its member id, so user must be set by the time the activity pauses.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "出生医学证明",
                action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        // Clearing after the report keeps an action from being counted again on the next pause.
        action.delete(0, action.length());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birth_certificate);
        ViewUtils.inject(this);
        // ViewUtils.inject must run before initView, because initView reads the injected views.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("出生医学证明");
        setLeft(R.drawable.main_titlt_back, "返回");
        mybaby = new Baby();
        mybabylist = new ArrayList<Baby>();
        presenter = new BirthCertificatePresenter(this);
        // The results arrive through this activity's interface callbacks; "showChildInfo" is
        // recorded in the action log for the pause report.
        presenter.showChildInfo(user);
        action.append("showChildInfo");
        loadingDialog = new LoadingDialog(this);

        // All sizes below scale with the screen width, so the card art keeps its proportions on
        // any screen.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        ViewGroup.LayoutParams layoutParams2 = top.getLayoutParams();
        // Makes the top area square. For example, a 1080 px wide screen gives a 1080 px tall top
        // area.
        layoutParams2.height = dm.widthPixels;
        top.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams4 = baby_birth_buttom.getLayoutParams();
        // The bottom bar keeps a 123:750 height-to-width ratio; at 1080 px this is 132840 / 750 =
        // 177 px after integer division.
        layoutParams4.height = dm.widthPixels * 123 / 750;
        baby_birth_buttom.setLayoutParams(layoutParams4);
        Typeface mtface = Typeface.createFromAsset(getAssets(), "fonts/hkwwt05.ttf");

        baby_birthday.setTypeface(mtface);
        baby_sex.setTypeface(mtface);
        baby_birthplace.setTypeface(mtface);

        // Pushes the text block down into the printed area of the card image; at 1080 px the extra
        // top padding is 55080 / 75 = 734 px, and the lines below add 36 px and 51 px.
        top_text.setPadding(top_text.getPaddingLeft(), top_text.getPaddingTop() + dm.widthPixels * 51 / 75, top_text.getPaddingRight(), top_text.getPaddingBottom());
        baby_birthday.setPadding(baby_birthday.getPaddingLeft(), baby_birthday.getPaddingTop() + dm.widthPixels * 25 / 750, baby_birthday.getPaddingRight(), baby_birthday.getPaddingBottom());
        baby_birthplace.setPadding(baby_birthplace.getPaddingLeft(), baby_birthplace.getPaddingTop() + dm.widthPixels * 36 / 750, baby_birthplace.getPaddingRight(), baby_birthplace.getPaddingBottom());
        // Adds bottom padding equal to the bottom bar's height, so the bar does not cover the end
        // of top1.
        top1.setPadding(top1.getPaddingLeft(), top1.getPaddingTop(), top1.getPaddingRight(), top1.getPaddingBottom() + dm.widthPixels * 123 / 750);
        ViewTreeObserver vto1 = guide_arrow_1.getViewTreeObserver();
        // Before the first layout pass, getLeft, getTop and getHeight return 0, so the arrow
        // geometry is read only once layout is complete.
        vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // 获取第一个导航按钮的高度、位置等信息
                iv1Left = guide_arrow_1.getLeft();
                iv1Height = guide_arrow_1.getHeight();
                iv1Right = guide_arrow_1.getRight();
                iv1Top = guide_arrow_1.getTop();
                // 箭头当前的顶部位置，从初始位置开始
                iv1Temp = iv1Top;
                // Removing the listener makes this run once; otherwise every later layout pass
                // would post the runnable again and speed up the animation.
                guide_arrow_1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                handler.post(arrowRunable);
            }
        });
    }

    // 两个箭头循环向上移动的动画
    class ArrowRunable implements Runnable {
        @Override
        public void run() {
            guide_arrow_1.layout(iv1Left, iv1Temp, iv1Right, iv1Temp + iv1Height);
            guide_arrow_2.layout(iv1Left, iv1Temp + iv1Height + 1, iv1Right, iv1Temp + iv1Height * 2 + 1);
            iv1Temp -= iv1Height;
            if (iv1Temp + iv1Height * 3 < 0) {
                iv1Temp = iv1Top;
            }
            handler.postDelayed(this, 180);
        }
    }

    /**
     * 顶部按钮点击事件
     *
     * @param v
     */
    @OnClick(R.id.left_btn)
    public void onTopClick(View v) {
        // Ends this screen and returns to the previous one.
        finish();
    }

    /**
     * 底部按钮点击事件
     */
    @OnClick(R.id.baby_birth_buttom)
    public void onButtomClick(View v) {
        // Opens the next step from the bottom bar, which is visible only in the card-status-0
        // layout.
        Intent intent = new Intent(this, BirthCertificateOneActivity.class);
        startActivity(intent);
    }


    /***
     * 顶部按钮箭头点击事件
     *
     * @param view
     */
    @OnClick({R.id.next_bt, R.id.previous_bt})
    public void onChoiceClick(View view) {
        // status is kept in the range 0 to size-1. Each move rebuilds the whole dot row, with only
        // the dot at the new index drawn as selected, and shows that baby's sex, birth date and
        // birthplace.
        switch (view.getId()) {
            case R.id.next_bt:
                // On the last baby this does nothing, so the pager does not wrap around.
                if (status != (mybabylist.size() - 1)) {
                    status++;
                    dotLayout.removeAllViews();
                    final List<View> points = new ArrayList<View>();
                    for (int i = 0; i < mybabylist.size(); i++) {
                        View view1 = new View(getContext());
                        LinearLayout.LayoutParams liquidPramar = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        liquidPramar.leftMargin = 15;
                        liquidPramar.rightMargin = 15;
                        // Each dot is 20 x 20 px with 15 px margins on both sides; the same values
                        // are used in getBaby so that the dot rows match.
                        liquidPramar.height = 20;
                        liquidPramar.width = 20;
                        if (i == status) {
                            view1.setBackgroundResource(R.drawable.baby_doc_1);

                        } else {
                            view1.setBackgroundResource(R.drawable.baby_doc_2);
                        }
                        dotLayout.addView(view1, liquidPramar);
                        points.add(view1);
                    }
                    baby_sex.setText("宝宝性别：" + mybabylist.get(status).getBabySex());
                    baby_birthday.setText("宝宝出生年月：" + mybabylist.get(status).getBirthday());
                    baby_birthplace.setText("宝宝出生地：" + mybabylist.get(status).getHospital());
                }

                break;
            case R.id.previous_bt:
                // On the first baby this does nothing, so status never goes below 0.
                if (status != 0) {
                    status--;
                    dotLayout.removeAllViews();
                    final List<View> points = new ArrayList<View>();
                    for (int i = 0; i < mybabylist.size(); i++) {
                        View view1 = new View(getContext());
                        LinearLayout.LayoutParams liquidPramar = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        liquidPramar.leftMargin = 15;
                        liquidPramar.rightMargin = 15;
                        liquidPramar.height = 20;
                        liquidPramar.width = 20;
                        if (i == status) {
                            view1.setBackgroundResource(R.drawable.baby_doc_1);

                        } else {
                            view1.setBackgroundResource(R.drawable.baby_doc_2);
                        }
                        dotLayout.addView(view1, liquidPramar);
                        points.add(view1);
                    }
                    baby_sex.setText("宝宝性别：" + mybabylist.get(status).getBabySex());
                    baby_birthday.setText("宝宝出生年月：" + mybabylist.get(status).getBirthday());
                    baby_birthplace.setText("宝宝出生地：" + mybabylist.get(status).getHospital());
                }
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null && arrowRunable != null) {
            // ArrowRunable reposts itself forever, so without this it would keep running and
            // laying out views after the activity is gone.
            handler.removeCallbacks(arrowRunable);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The payload is nested: the "content" field is a JSON string whose "receive" field is another
     * JSON string. If a level is missing, optString gives "", parsing it throws JSONException, the
     * exception is printed and the views stay unchanged, but the modify button listener is still
     * attached.
     */
    @Override
    public void request(String json, int tag) {
        JSONObject object;
        try {
            object = new JSONObject(json);
            object = new JSONObject(object.optString("content"));
            object = new JSONObject(object.optString("receive"));

            if (object != null) {
                // Type 1 is express post, so the appointment and delegate rows are hidden; type 2
                // is self pickup and shows the scheduled time; any other value is treated as
                // delegation to another person and shows that person's name and ID number.
                if (object.optInt("type") == 1) {
                    pick_methor.setText("邮政快递");
                    appointment_time_layout.setVisibility(View.GONE);
                    others_name_layout.setVisibility(View.GONE);
                    others_idno_layout.setVisibility(View.GONE);
                    Spanned txSpann = Html.fromHtml("<font color=#333333><b>备注:</b></font>" + "《出生医学证明》快递收件人即领证人，须为新生儿母亲或父亲本人。快递员派送到人时，需核对居民身份证并由领证人在《〈出生医学证明〉首次签发登记表》上签字确认后方可领取《出生医学证明》。若领证人身份不符或未签字确认，快递员将不会发放《出生医学证明》。");
                    remarks_text.setText(txSpann);
                } else if (object.optInt("type") == 2) {
                    pick_methor.setText("自取");
                    others_name_layout.setVisibility(View.GONE);
                    others_idno_layout.setVisibility(View.GONE);
                    // The date and time are joined with a tab, and the same text is highlighted
                    // inside the remark below.
                    appointment_time.setText(object.optString("scheduleDate") + "\t" + object.optString("scheduleTime"));
                    Spanned txSpann = Html.fromHtml("<font color=#333333><b>备注:</b></font>" + "请持本人有效身份证于<font color=#23b6bc><b>" + object.optString("scheduleDate") + "\t" + object.optString("scheduleTime") + "</b></font>到宝宝出生医院（妇幼保健院）领取《出生医学证明》");
                    remarks_text.setText(txSpann);
                } else {
                    pick_methor.setText("委托他人");
                    others_idno.setText(object.optString("authorizeIdno"));
                    others_name.setText(object.optString("authorizer"));
                    appointment_time.setText(object.optString("scheduleDate") + "\t" + object.optString("scheduleTime"));
                    Spanned txSpann = Html.fromHtml("<font color=#333333><b>备注:</b></font>" + "请委托人持本人有效身份证及委托书于<font color=#23b6bc><b>" + object.optString("scheduleDate") + "\t" + object.optString("scheduleTime") + "</b></font>到宝宝出生医院（妇幼保健院）领取《出生医学证明》");
                    remarks_text.setText(txSpann);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bottum_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BirthCertificateActivity.this,
                        BirthCertificateFourActivity.class);
                // The "modify" extra tells the next activity that it was opened to edit existing
                // data.
                intent.putExtra("position", "modify");
                startActivity(intent);
            }
        });
    }

    @Override
    public void showDialog(boolean isShow) {
        // Each call checks isShowing first, so repeated show or dismiss calls are ignored and the
        // dialog is never shown twice.
        if (isShow) {
            if (loadingDialog != null && !loadingDialog.isShowing())
                loadingDialog.show();
        } else {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
    }

    @Override
    public void checkLoginToast(String error) {

    }

    @Override
    public void loadingDialog(long prossess, long countLength, boolean isChange) {

    }

    /**
     * Index of the baby shown on the single-baby card; it starts at 0 and only onChoiceClick
     * changes it.
     */
    int status = 0;
    @Override
    public void getBaby(final List<Baby> mybabylist) {
        // Status 0 shows the paged card with the first baby and one dot per baby, the first dot
        // selected; status is not reset here.
        if (mybabylist.get(0).getCardStatus() == 0) {
            top1.setVisibility(View.VISIBLE);
            top2.setVisibility(View.GONE);
            bottum_layout.setVisibility(View.GONE);
            baby_birth_buttom.setVisibility(View.VISIBLE);
            mybaby = mybabylist.get(0);
            this.mybabylist = mybabylist;
            birthcardId = mybabylist.get(0).getId();
            baby_sex.setText("宝宝性别：" + mybabylist.get(0).getBabySex());
            baby_birthday.setText("宝宝出生年月：" + mybabylist.get(0).getBirthday());
            baby_birthplace.setText("宝宝出生地：" + mybabylist.get(0).getHospital());
            dotLayout.removeAllViews();
            final List<View> points = new ArrayList<View>();
            for (int i = 0; i < this.mybabylist.size(); i++) {
                View view = new View(getContext());
                LinearLayout.LayoutParams liquidPramar = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                liquidPramar.leftMargin = 15;
                liquidPramar.rightMargin = 15;
                liquidPramar.height = 20;
                liquidPramar.width = 20;
                if (i == 0) {
                    view.setBackgroundResource(R.drawable.baby_doc_1);

                } else {
                    view.setBackgroundResource(R.drawable.baby_doc_2);
                }
                dotLayout.addView(view, liquidPramar);
                points.add(view);
            }
        } else {
            // Any other status shows the list layout. Its header fields come from the first baby
            // only.
            this.mybabylist = mybabylist;
            mybaby = mybabylist.get(0);
            top1.setVisibility(View.GONE);
            top2.setVisibility(View.VISIBLE);
            baby_birth_buttom.setVisibility(View.GONE);
            bottum_layout.setVisibility(View.VISIBLE);
            // A missing creation date arrives as the text "null", which is shown as an empty
            // upload time.
            if (!mybaby.getCardCreateDate().equals("null")) {
                up_time.setText(mybaby.getCardCreateDate());
            } else {
                up_time.setText("");
            }
            if (!"null".equals(mybaby.getCardCreateDate())) {
                // The deadline is the date returned by getSpecWorkDate for the creation date and
                // 3, with 24:00 added. If bijiaodaxiao returns true for that deadline and the
                // current time, the button is shown in #BCBCBC and made unclickable; otherwise it
                // is shown in #23b6bc and made clickable.
                bottum_text.setText(CalculateSpecificWorkDateUtil.getInstance().getSpecWorkDate(mybaby.getCardCreateDate(),3) + " 24:00前宝宝姓名可以在系统内更改");
                if (DateUtil.bijiaodaxiao(CalculateSpecificWorkDateUtil.getInstance().getSpecWorkDate(mybaby.getCardCreateDate(),3) + " 24:00:00", DateUtil.getCurrentDate("yyyy-MM-dd hh:mm:ss"))) {
                    bottum_bt.setBackgroundColor(Color.parseColor("#BCBCBC"));
                    bottum_bt.setClickable(false);
                } else {
                    bottum_bt.setBackgroundColor(Color.parseColor("#23b6bc"));
                    bottum_bt.setClickable(true);
                }
            }
            // At card status 3 or higher the whole bottom area, including the modify button, is
            // hidden whatever the deadline check decided.
            if (mybaby.getCardStatus() >= 3) {
                bottum_layout.setVisibility(View.GONE);
            }
            baby_list
                    .setAdapter(new CommonAdapter<Baby>(this, this.mybabylist,
                            R.layout.baby_item) {

                        @Override
                        public void convert(ViewHolder helper, final Baby item) {

                            helper.setText(R.id.child_name, item.getName());
                            helper.setText(R.id.child_sex, item.getBabySex());
                            // Cuts a "yyyy-MM-dd HH:mm:ss" value down to "yyyy-MM-dd HH:mm" by
                            // taking characters 0-10, 11-13 and 14-16; the value must be at least
                            // 16 characters long, or substring throws.
                            helper.setText(R.id.child_birthday, item
                                    .getDeliveryHospitalDate().substring(0, 10)
                                    + " "
                                    + item.getDeliveryHospitalDate().substring(
                                    11, 13)
                                    + ":"
                                    + item.getDeliveryHospitalDate().substring(
                                    14, 16));
                        }
                    });
        }

    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        // Returns null rather than a preferences helper.
        return null;
    }
}
