/*
 * Collects a name for each baby on the birth-certificate flow's fourth screen and sends those
 * names to the server. The number of rows comes from the size of the static list shared with
 * BirthCertificateActivity, and the shared static baby object carries the result onward. When the
 * intent extra "position" is "modify", the fields are prefilled and "next" calls updateChildName
 * right away. Otherwise "next" fills the shared objects and opens a confirmation dialog, whose
 * button calls addBirthcard. The presenter replies through request(), which either closes the flow
 * or moves on to BirthCertificateFiveActivity. Each user action is appended to a buffer, which
 * onPause reports and then clears.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import static com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.BirthCertificateActivity.mybaby;
import static com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.BirthCertificateActivity.mybabylist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Baby;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter.BirthCardAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.BirthCertificatePresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.BirthCertificateInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the view interface so BirthCertificatePresenter can report results, toggle the
 * loading dialog and get a Context back from this screen.
 */
public class BirthCertificateFourActivity extends BaseActivity implements BirthCertificateInterface {
    /**
     * Page name passed to the Umeng page start and end calls, so both calls must use the same
     * value.
     */
    private final String mPageName = "BirthCertificateFourActivity";

    @ViewInject(R.id.baby_name_1)
    private EditText baby_name1;


    @ViewInject(R.id.baby_info_1)
    private TextView baby_info_1;
    @ViewInject(R.id.name_layout_1)
    private LinearLayout name_layout_1;


    @ViewInject(R.id.baby_name_2)
    private EditText baby_name2;

    @ViewInject(R.id.baby_info_2)
    private TextView baby_info_2;
    @ViewInject(R.id.name_layout_2)
    private LinearLayout name_layout_2;

    @ViewInject(R.id.baby_name_3)
    private EditText baby_name3;


    @ViewInject(R.id.baby_info_3)
    private TextView baby_info_3;
    @ViewInject(R.id.name_layout_3)
    private LinearLayout name_layout_3;

    @ViewInject(R.id.baby_name_4)
    private EditText baby_name4;


    @ViewInject(R.id.baby_info_4)
    private TextView baby_info_4;
    @ViewInject(R.id.name_layout_4)
    private LinearLayout name_layout_4;

    @ViewInject(R.id.bt_next)
    private Button bt_next;

    @ViewInject(R.id.layout_next)
    private LinearLayout layout_next;


    /**
     * Progress dialog that the presenter shows and hides through showDialog(boolean), not through
     * the field below.
     */
    private LoadingDialog loadingDialog;


    /**
     * Confirmation dialog built by showbpDialog; request() dismisses it after a non-108 reply.
     */
    ShowDialog showDialog;
    BirthCertificatePresenter presenter;

    /**
     * Marks the page start for Umeng and records accessTime, which onPause later sends as the
     * start of this visit.
     */
    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        //友盟统计--页面启动，和onPause对应
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        //userAction
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Sends the actions logged since onResume, with the visit's start and end times, to the
     * monitor. The buffer is then emptied so the next visit starts fresh.
     */
    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        //友盟统计--页面结束，和onResume对应
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        //userAction
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "出生医学证明4", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        // Without this reset, a later visit would report the earlier visit's actions again.
        action.delete(0, action.length());// 清空
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birth_certificate_four);
        // Field injection must run before initView, because initView reads every @ViewInject
        // field.
        ViewUtils.inject(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("出生医学证明");
        setLeft(R.drawable.main_titlt_back, "返回");
        // Places the cursor after any text the layout already holds; the "modify" branches below
        // repeat this once they have set the real name.
        baby_name1.setSelection(baby_name1.getText().toString().length());
        presenter = new BirthCertificatePresenter(this);
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);


        loadingDialog = new LoadingDialog(this);
        // Sizes the button against a 750-unit design width. On a 1080-pixel-wide screen, height is
        // 1080*80/750 = 115 and width is 1080*500/750 = 720, since integer division truncates.
        ViewGroup.LayoutParams params = bt_next.getLayoutParams();
        params.height = (dm.widthPixels * 80) / 750;
        params.width = (dm.widthPixels * 500) / 750;
        bt_next.setLayoutParams(params);

        // Adds to the existing top padding instead of replacing it, which keeps the layout's own
        // value; on a 1080-pixel screen it adds 1080*117/750 = 168.
        layout_next.setPadding(layout_next.getPaddingLeft(), layout_next.getPaddingTop() + (dm.widthPixels * 117) / 750, layout_next.getPaddingRight(), layout_next.getPaddingBottom());


        // Shows one name row per baby in the shared list, up to four. A size of 0 or more than 4
        // matches no case, so no row is shown or filled.
        switch (BirthCertificateActivity.mybabylist.size()) {
            case 1:
                name_layout_1.setVisibility(View.VISIBLE);
                // Shows the baby's birth year, month, day, hour and minute, and its sex, in
                // brackets under the name field. Cases 2 to 4 repeat this for each further index.
                baby_info_1.setText("(出生时间：" + BirthCertificateActivity.mybabylist.get(0).getBirthday_year() + "年" + mybabylist.get(0).getBirthday_month() + "月" + mybabylist.get(0).getBirthday_day() + "日" + mybabylist.get(0).getBirthday_hour() + "时" + mybabylist.get(0).getBirthday_minute() + "分，" + "性别：" + mybabylist.get(0).getBabySex() + ")");
                // Only the edit flow prefills names from the list. A new entry leaves the fields
                // as the layout defines them.
                if ("modify".equals(getIntent().getStringExtra("position"))) {
                    baby_name1.setText(BirthCertificateActivity.mybabylist.get(0).getName());
                    baby_name1.setSelection(baby_name1.getText().toString().length());//将光标移至文字末尾

                }
                break;
            case 2:
                name_layout_1.setVisibility(View.VISIBLE);
                name_layout_2.setVisibility(View.VISIBLE);
                baby_info_1.setText("(出生时间：" + BirthCertificateActivity.mybabylist.get(0).getBirthday_year() + "年" + mybabylist.get(0).getBirthday_month() + "月" + mybabylist.get(0).getBirthday_day() + "日" + mybabylist.get(0).getBirthday_hour() + "时" + mybabylist.get(0).getBirthday_minute() + "分，" + "性别：" + mybabylist.get(0).getBabySex() + ")");
                baby_info_2.setText("(出生时间：" + BirthCertificateActivity.mybabylist.get(1).getBirthday_year() + "年" + mybabylist.get(1).getBirthday_month() + "月" + mybabylist.get(1).getBirthday_day() + "日" + mybabylist.get(1).getBirthday_hour() + "时" + mybabylist.get(1).getBirthday_minute() + "分，" + "性别：" + mybabylist.get(1).getBabySex() + ")");
                if ("modify".equals(getIntent().getStringExtra("position"))) {
                    baby_name1.setText(BirthCertificateActivity.mybabylist.get(0).getName());
                    baby_name1.setSelection(baby_name1.getText().toString().length());
                    baby_name2.setText(BirthCertificateActivity.mybabylist.get(1).getName());
                    baby_name2.setSelection(baby_name2.getText().toString().length());

                }
                break;
            case 3:
                name_layout_1.setVisibility(View.VISIBLE);
                name_layout_2.setVisibility(View.VISIBLE);
                name_layout_3.setVisibility(View.VISIBLE);
                baby_info_1.setText("(出生时间：" + BirthCertificateActivity.mybabylist.get(0).getBirthday_year() + "年" + mybabylist.get(0).getBirthday_month() + "月" + mybabylist.get(0).getBirthday_day() + "日" + mybabylist.get(0).getBirthday_hour() + "时" + mybabylist.get(0).getBirthday_minute() + "分，" + "性别：" + mybabylist.get(0).getBabySex() + ")");
                baby_info_2.setText("(出生时间：" + BirthCertificateActivity.mybabylist.get(1).getBirthday_year() + "年" + mybabylist.get(1).getBirthday_month() + "月" + mybabylist.get(1).getBirthday_day() + "日" + mybabylist.get(1).getBirthday_hour() + "时" + mybabylist.get(1).getBirthday_minute() + "分，" + "性别：" + mybabylist.get(1).getBabySex() + ")");
                baby_info_3.setText("(出生时间：" + BirthCertificateActivity.mybabylist.get(2).getBirthday_year() + "年" + mybabylist.get(2).getBirthday_month() + "月" + mybabylist.get(2).getBirthday_day() + "日" + mybabylist.get(2).getBirthday_hour() + "时" + mybabylist.get(2).getBirthday_minute() + "分，" + "性别：" + mybabylist.get(2).getBabySex() + ")");
                if ("modify".equals(getIntent().getStringExtra("position"))) {
                    baby_name1.setText(BirthCertificateActivity.mybabylist.get(0).getName());
                    baby_name1.setSelection(baby_name1.getText().toString().length());
                    baby_name2.setText(BirthCertificateActivity.mybabylist.get(1).getName());
                    baby_name2.setSelection(baby_name2.getText().toString().length());
                    baby_name3.setText(BirthCertificateActivity.mybabylist.get(2).getName());
                    baby_name3.setSelection(baby_name3.getText().toString().length());
                }
                break;
            case 4:
                name_layout_1.setVisibility(View.VISIBLE);
                name_layout_2.setVisibility(View.VISIBLE);
                name_layout_3.setVisibility(View.VISIBLE);
                name_layout_4.setVisibility(View.VISIBLE);
                baby_info_1.setText("(出生时间：" + BirthCertificateActivity.mybabylist.get(0).getBirthday_year() + "年" + mybabylist.get(0).getBirthday_month() + "月" + mybabylist.get(0).getBirthday_day() + "日" + mybabylist.get(0).getBirthday_hour() + "时" + mybabylist.get(0).getBirthday_minute() + "分，" + "性别：" + mybabylist.get(0).getBabySex() + ")");
                baby_info_2.setText("(出生时间：" + BirthCertificateActivity.mybabylist.get(1).getBirthday_year() + "年" + mybabylist.get(1).getBirthday_month() + "月" + mybabylist.get(1).getBirthday_day() + "日" + mybabylist.get(1).getBirthday_hour() + "时" + mybabylist.get(1).getBirthday_minute() + "分，" + "性别：" + mybabylist.get(1).getBabySex() + ")");
                baby_info_3.setText("(出生时间：" + BirthCertificateActivity.mybabylist.get(2).getBirthday_year() + "年" + mybabylist.get(2).getBirthday_month() + "月" + mybabylist.get(2).getBirthday_day() + "日" + mybabylist.get(2).getBirthday_hour() + "时" + mybabylist.get(2).getBirthday_minute() + "分，" + "性别：" + mybabylist.get(2).getBabySex() + ")");
                baby_info_4.setText("(出生时间：" + BirthCertificateActivity.mybabylist.get(3).getBirthday_year() + "年" + mybabylist.get(3).getBirthday_month() + "月" + mybabylist.get(3).getBirthday_day() + "日" + mybabylist.get(3).getBirthday_hour() + "时" + mybabylist.get(3).getBirthday_minute() + "分，" + "性别：" + mybabylist.get(3).getBabySex() + ")");
                if ("modify".equals(getIntent().getStringExtra("position"))) {
                    baby_name1.setText(BirthCertificateActivity.mybabylist.get(0).getName());
                    baby_name1.setSelection(baby_name1.getText().toString().length());
                    baby_name2.setText(BirthCertificateActivity.mybabylist.get(1).getName());
                    baby_name2.setSelection(baby_name2.getText().toString().length());
                    baby_name3.setText(BirthCertificateActivity.mybabylist.get(2).getName());
                    baby_name3.setSelection(baby_name3.getText().toString().length());
                    baby_name4.setText(BirthCertificateActivity.mybabylist.get(3).getName());
                    baby_name4.setSelection(baby_name4.getText().toString().length());
                }

                break;
        }
    }

    /**
     * The title bar's back button closes only this screen; the shared list and baby object keep
     * what this screen has already written to them.
     */
    @OnClick({R.id.btn_topleft})
    public void onTopClick(View view) {
        finish();
    }

    /**
     * Accepts 1 to 20 characters that are either all CJK ideographs in the range U+4E00 to U+9FA5,
     * or all ASCII letters, dots and whitespace. The two kinds cannot be mixed. "张三" and "Tom Lee"
     * pass, "张Tom" fails, and 21 ideographs fail. Because the pattern is anchored by ^ and $,
     * find() must cover the whole string.
     */
    private Boolean checkName(String username) {

        String pattern = "^([\\u4e00-\\u9fa5]{1,20}|[a-zA-Z\\.\\s]{1,20})$";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(username);
        return m.find();
    }

    /**
     * Checks the visible fields from top to bottom and stops at the first bad one, with a toast
     * and focus on it; nothing is stored or sent until every field passes. It then either sends
     * the edit at once or prepares the shared objects and shows the confirmation dialog.
     */
    @OnClick({R.id.bt_next})
    public void onnextClick(View view) {
        switch (BirthCertificateActivity.mybabylist.size()) {
            case 1:
                // The empty check comes before checkName so the user gets the more specific
                // "empty" message; checkName would also reject an empty string.
                if (TextUtils.isEmpty(baby_name1.getText().toString())) {
                    MyTools.showToast(this, "宝宝姓名不能为空");
                    baby_name1.requestFocus();
                    return;
                }
                if (!checkName(baby_name1.getText().toString())) {
                    MyTools.showToast(this, "宝宝姓名不符合标准");
                    baby_name1.requestFocus();
                    return;
                }

                // Case 1 writes the name into the shared baby object before branching, so both the
                // edit and the new-entry paths carry it.
                mybaby.setName(baby_name1.getText().toString());
                if ("modify".equals(getIntent().getStringExtra("position"))) {
                    // The edit request sends the first name on its own plus an "id:name" string
                    // built from the shared baby's id.
                    presenter.updateChildName(user, mybaby.getId(), baby_name1.getText().toString(), mybaby.getId() + ":" + baby_name1.getText().toString());
                    action.append("#updateChildName");
                } else {
                    showbpDialog();
                    mybabylist.get(0).setName(baby_name1.getText().toString());
                    // Builds the "deliveryinfoId:name" pairing that addBirthcard sends later; more
                    // babies are joined with commas.
                    mybaby.setChildNameInfo(mybabylist.get(0).getDeliveryinfoId() + ":" + baby_name1.getText().toString());
                }
                break;
            case 2:
                if (TextUtils.isEmpty(baby_name1.getText().toString())) {
                    MyTools.showToast(this, "宝宝姓名不能为空");
                    baby_name1.requestFocus();
                    return;
                }
                if (!checkName(baby_name1.getText().toString())) {
                    MyTools.showToast(this, "宝宝姓名不符合标准");
                    baby_name1.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(baby_name2.getText().toString())) {
                    MyTools.showToast(this, "宝宝姓名不能为空");
                    baby_name2.requestFocus();
                    return;
                }
                if (!checkName(baby_name2.getText().toString())) {
                    MyTools.showToast(this, "宝宝姓名不符合标准");
                    baby_name2.requestFocus();
                    return;
                }
                if ("modify".equals(getIntent().getStringExtra("position"))) {
                    // The first pair uses the shared baby's id and each further pair uses that
                    // list entry's own id.
                    presenter.updateChildName(user, mybaby.getId(), baby_name1.getText().toString(), mybaby.getId() + ":" + baby_name1.getText().toString() + "," + mybabylist.get(1).getId() + ":" + baby_name2.getText().toString());
                    action.append("#updateChildName");
                } else {
                    // The dialog is shown before the list and baby object are updated. Its adapter
                    // receives the same list object, and its button reads the shared baby object
                    // only when tapped.
                    showbpDialog();
                    mybabylist.get(0).setName(baby_name1.getText().toString());
                    mybabylist.get(1).setName(baby_name2.getText().toString());
                    mybaby.setChildNameInfo(mybabylist.get(0).getDeliveryinfoId() + ":" + baby_name1.getText().toString() + "," + mybabylist.get(1).getDeliveryinfoId() + ":" + baby_name2.getText().toString());
                }
                break;
            case 3:
                if (TextUtils.isEmpty(baby_name1.getText().toString())) {
                    MyTools.showToast(this, "宝宝姓名不能为空");
                    baby_name1.requestFocus();
                    return;
                }
                if (!checkName(baby_name1.getText().toString())) {
                    MyTools.showToast(this, "宝宝姓名不符合标准");
                    baby_name1.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(baby_name2.getText().toString())) {
                    MyTools.showToast(this, "宝宝姓名不能为空");
                    baby_name2.requestFocus();
                    return;
                }
                if (!checkName(baby_name2.getText().toString())) {
                    MyTools.showToast(this, "宝宝姓名不符合标准");
                    baby_name2.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(baby_name3.getText().toString())) {
                    MyTools.showToast(this, "宝宝姓名不能为空");
                    baby_name3.requestFocus();
                    return;
                }
                if (!checkName(baby_name3.getText().toString())) {
                    MyTools.showToast(this, "宝宝姓名不符合标准");
                    baby_name3.requestFocus();
                    return;
                }
                if ("modify".equals(getIntent().getStringExtra("position"))) {
                    presenter.updateChildName(user, mybaby.getId(), baby_name1.getText().toString(), mybaby.getId() + ":" + baby_name1.getText().toString() + "," + mybabylist.get(1).getId() + ":" + baby_name2.getText().toString() + "," + mybabylist.get(2).getId() + ":" + baby_name3.getText().toString());
                    action.append("#updateChildName");
                } else {
                    showbpDialog();
                    mybabylist.get(0).setName(baby_name1.getText().toString());
                    mybabylist.get(1).setName(baby_name2.getText().toString());
                    mybabylist.get(2).setName(baby_name3.getText().toString());
                    mybaby.setChildNameInfo(mybabylist.get(0).getDeliveryinfoId() + ":" + baby_name1.getText().toString() + "," + mybabylist.get(1).getDeliveryinfoId() + ":" + baby_name2.getText().toString() + "," + mybabylist.get(2).getDeliveryinfoId() + ":" + baby_name3.getText().toString());

                }
                break;
            case 4:
                // Case 4 builds the id:name string while it validates, so an early return simply
                // drops the partial string. With delivery ids 11, 12, 13 and 14 and names A to D,
                // it gives "11:A,12:B,13:C,14:D". The same string is used for both the edit and
                // the new-entry path.
                EditText[] names = {baby_name1, baby_name2, baby_name3, baby_name4};
                String nameInfo = "";
                for (int i = 0; i < names.length; i++) {
                    String name = names[i].getText().toString();
                    if (TextUtils.isEmpty(name) || !checkName(name)) {
                        MyTools.showToast(this, TextUtils.isEmpty(name) ? "宝宝姓名不能为空" : "宝宝姓名不符合标准");
                        names[i].requestFocus();
                        return;
                    }
                    // The comma goes only before the second and later entries, so the string has
                    // no leading or trailing separator.
                    nameInfo += (i == 0 ? "" : ",") + mybabylist.get(i).getDeliveryinfoId() + ":" + name;
                }
                if ("modify".equals(getIntent().getStringExtra("position"))) {
                    presenter.updateChildName(user, mybaby.getId(), baby_name1.getText().toString(), nameInfo);
                    action.append("#updateChildName");
                } else {
                    showbpDialog();
                    for (int i = 0; i < names.length; i++) {
                        mybabylist.get(i).setName(names[i].getText().toString());
                    }
                    mybaby.setChildNameInfo(nameInfo);
                }
                break;

        }

    }

    /**
     * Builds a dialog that lists the babies, using BirthCardAdapter over the shared list. The
     * dialog's own "next" button submits the shared baby object through addBirthcard. A new
     * ShowDialog is created on each call, and the field keeps the latest one so request() can
     * dismiss it.
     */
    public void showbpDialog() {
        showDialog = new ShowDialog(this);
        View view = getLayoutInflater().inflate(
                R.layout.baby_birth_dialog, null);
        showDialog.showDialog(view, 1, getWindowManager());
        CustomListView listView = (CustomListView) view.findViewById(R.id.birthcard_list);
        BirthCardAdapter adapter = new BirthCardAdapter(BirthCertificateFourActivity.this, mybabylist);
        listView.setAdapter(adapter);
        Button btn_next = (Button) view.findViewById(R.id.bt_next);
        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                presenter.addBirthcard(user, mybaby);
                // Logged when the user taps, not when the server replies, so the monitor records
                // the attempt even if the request fails.
                action.append("#addBirthcard");
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }



    /**
     * Tag 108 is taken as the reply to the name update. It stores the first name, closes the
     * earlier BirthCertificateActivity found by name in the application's registry if it is still
     * open, and then closes this screen. Any other tag is taken as the add-card reply: its
     * "content" value is stored as the card id, and the flow moves on to
     * BirthCertificateFiveActivity.
     */
    @Override
    public void request(String response, int tag) {
        if (tag == 108) {
            mybaby.setName(baby_name1.getText().toString());
            // The lookup can return null when that activity is already gone, so it is checked
            // before finishing.
            BirthCertificateActivity about = (BirthCertificateActivity) SApplication.getInstance().getActivityByName("BirthCertificateActivity");
            if (about != null) {
                about.finish();
            }
            finish();
        } else {
            try {
                JSONObject data = new JSONObject(response);
                // optString returns an empty string when "content" is missing, so the stored card
                // id can be empty but never null from this path.
                String id = data.optString("content");
                mybaby.setBirthCardId("" + id);
            } catch (JSONException e) {
                e.printStackTrace();

            }
            showDialog.dismiss();
            startActivity(new Intent(this, BirthCertificateFiveActivity.class));
        }

    }

    /**
     * Login prompts from the presenter are ignored on this screen.
     */
    @Override
    public void checkLoginToast(String msg) {

    }

    /**
     * Upload progress callbacks are not shown on this screen.
     */
    @Override
    public void loadingDialog(long total, long current, boolean isUploading) {

    }

    /**
     * Checks isShowing before each call, so repeated show or hide requests from the presenter do
     * not stack the dialog or dismiss it twice.
     */
    @Override
    public void showDialog(boolean ifshow) {
        if (ifshow) {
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
     * Returns null, so any presenter call that needs a preferences helper gets none from this
     * screen.
     */
    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }

    /**
     * Holds "#updateChildName" and "#addBirthcard" markers for the monitor report. Field
     * initializers run before onCreate, so the buffer exists even though it is declared below the
     * methods that use it.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Set in onResume and sent in onPause; the empty default is only replaced once the page has
     * resumed.
     */
    private String accessTime = "";

    /**
     * When the presenter delivers a baby list, this opens the confirmation dialog and sets the
     * shared baby's name and childNameInfo to the first field's text alone, with no id prefix. The
     * list argument is not used.
     */
    @Override
    public void getBaby(List<Baby> babyList) {
        showbpDialog();
        mybaby.setName(baby_name1.getText().toString());
        mybaby.setChildNameInfo(baby_name1.getText().toString());

    }

}
