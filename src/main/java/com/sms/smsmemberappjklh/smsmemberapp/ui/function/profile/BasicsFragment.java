/*
 * Shows and edits a member's basic profile and lifestyle answers inside PersonalInfoActivity. The
 * fragment hands loading and saving to BasicsPersenter, which reads the form back through the
 * BasicsInterface getters. onCreateView injects the views and builds the presenter and text
 * watchers. onActivityCreated then either asks the presenter for a family member's record, which
 * comes back through setUserInfo, or fills the form straight from the activity's user through
 * initUserInfo. PersonalInfoActivity.source picks the mode: 0 and 1 allow editing, while any other
 * value makes the fields read-only and masks phone and ID digits. Server calls made while visible
 * are collected in action and reported to MonitorPresenter when the fragment is hidden, with
 * accessTime as the start time.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.LifeStyleBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Race;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.BasicsPersenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.BasicsInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.FButton;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.timesl.WheelMainView;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DisplayUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.IDCardUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MathUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PatternUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Acts as the view for BasicsPersenter and as the item listener for every selection popup built by
 * showSelectDDialog, so one onItemClick serves the sex, race and card type lists.
 */
public class BasicsFragment extends BaseFragment implements BasicsInterface, AdapterView.OnItemClickListener {
    public static final String TAG = "BasicsFragment";

    /**
     * Shared instance handed out by getBasicsFragment; onDestroy sets it back to null so the next
     * call builds a fresh fragment.
     */
    private static BasicsFragment basicsFragment;
    private BasicsPersenter basicsPersenter;
    private ShowDialog showDialog;
    private PopupWindow popupWindow;
    @ViewInject(R.id.linear_title)
    private LinearLayout linear_title;
    @ViewInject(R.id.linear_center)
    private LinearLayout linear_center;
    @ViewInject(R.id.about_bt)
    private FButton about_bt;
    @ViewInject(R.id.linear_centers)
    private LinearLayout linear_centers;
    /**
     * Race id sent on save and returned by getRace. initRaceId sets it from the loaded record and
     * onItemClick sets it from the popup row; it stays 0 until either runs.
     */
    private int raceId;
    @ViewInject(R.id.main_b_shfs)
    private ImageView main_b_shfs;
    @ViewInject(R.id.main_b_gyw)
    private ImageView main_b_gyw;
    @ViewInject(R.id.tv_name)
    private EditText tv_name;
    @ViewInject(R.id.tv_sex)
    private TextView tv_sex;
    @ViewInject(R.id.tv_birthDate)
    private TextView tv_birthDate;
    @ViewInject(R.id.tv_address)
    private EditText tv_address;
    @ViewInject(R.id.tv_race)
    private TextView tv_race;
    @ViewInject(R.id.tv_height)
    private EditText tv_height;
    @ViewInject(R.id.tv_weight)
    private EditText tv_weight;
    @ViewInject(R.id.tv_bmi)
    private TextView tv_bmi;
    @ViewInject(R.id.tv_smokeinfo)
    private TextView tv_smokeinfo;
    @ViewInject(R.id.tv_drinkinfo)
    private TextView tv_drinkinfo;
    @ViewInject(R.id.tv_sexinfo)
    private TextView tv_sexinfo;
    @ViewInject(R.id.tv_druginfo)
    private TextView tv_druginfo;
    @ViewInject(R.id.tv_dietinfo)
    private TextView tv_dietinfo;
    @ViewInject(R.id.et_identificationNum)
    private EditText et_identificationNum;
    @ViewInject(R.id.et_sebao_number)
    private EditText et_sebao_number;
    @ViewInject(R.id.tv_sj)
    private EditText tv_sj;
    @ViewInject(R.id.tv_cardtype)
    private TextView tv_cardtype;
    @ViewInject(R.id.tv_birthDate_layout)
    private LinearLayout tv_birthDate_layout;

    private WheelMainView wheelView;

    /**
     * Record most recently passed to initUserInfo. onSaveClick edits and submits it, and it is
     * null until one of the two load paths has run, in which case save shows a failure toast.
     */
    private User userinfo;

    private String state;
    /**
     * Logged-in user taken from the host activity. It is passed to every presenter call and
     * monitor report and supplies the card type code lookup.
     */
    private User user;
    /**
     * Shared ID-number watcher. Keeping one instance is what lets onItemClick remove it before
     * adding it again, or remove it when a non-resident card type is picked.
     */
    private TextWatcher watcher;

    /**
     * Returns one instance cached in a static field until it is destroyed, so every caller shares
     * the same fragment and its state.
     */
    public static BasicsFragment getBasicsFragment() {
        if (basicsFragment == null) {
            basicsFragment = new BasicsFragment();
        }
        return basicsFragment;
    }

    /**
     * Names of server calls made while the page is visible, each prefixed with '#', for example
     * "#getMemberLifeStyle#updateMemberInfo". It is emptied after every report in onHiddenChanged.
     */
    private StringBuffer action = new StringBuffer();
    private String accessTime = "";// 开始时间

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cache only if it still points at this instance, so destroying an older
        // fragment cannot drop a newer cached one.
        if (basicsFragment == this) {
            basicsFragment = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the visit timer each time the page resumes; onHiddenChanged does the same when
        // the page is shown again.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Casts the host to PersonalInfoActivity, so this fragment only works inside that
        // activity.
        user = ((PersonalInfoActivity) getActivity()).getUser_2();
        // A family member means the record must be fetched first, and the presenter's reply
        // arrives in setUserInfo. Otherwise the activity's own user fills the form at once.
        if (((PersonalInfoActivity) getActivity()).getMemberFamily() != null) {
            basicsPersenter.getMemebereInfo(user, ((PersonalInfoActivity) getActivity()).getMemberFamily());
            action.append("#getMemberInfoById");
        } else {
            initUserInfo(user);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // On hide, sends the collected actions with the current time as the end and accessTime
            // as the start of this visit.
            MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(),
                    "基本资料页", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
            // Empties the buffer so the next visible period reports only its own calls.
            action.delete(0, action.length());
        } else {
            accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        }
    }

    /**
     * Loads the race list through JsonAnalysis and takes the id whose text equals the record's
     * race string. For example, race "2" matches the Race with id 2 and sets raceId to 2. With no
     * match raceId keeps its previous value, and any exception is only printed.
     */
    private void initRaceId(User userinfo) {
        try {
            List<Race> race = JsonAnalysis.getRace(activity);
            for (int i = 0; i < race.size(); i++) {
                if (String.valueOf(race.get(i).getId()).equals(userinfo.getRace())) {
                    this.raceId = race.get(i).getId();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_race)
    public void onRaceClick(View view) {
        // The second argument is the popup height in pixels; the sex and card type lists use 300
        // and 600.
        showSelectDDialog(R.array.racetype, 500);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.basics_layout, container, false);
        // Fills the @ViewInject fields and binds the @OnClick handlers. It must run before
        // initView, which uses those fields.
        ViewUtils.inject(this, view);
        initView(view);
        return view;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The presenter is created here, so any presenter call made before onCreateView would find
        // it null.
        basicsPersenter = new BasicsPersenter(this);

        // Recomputes BMI as weight in kg divided by height in metres squared whenever height
        // changes and both fields hold text. For example, weight 70 and height 175 give 70 / (1.75
        // × 1.75) ≈ 22.86, which MathUtil.getresult_value then formats. A zero in either field
        // clears BMI.
        tv_height.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int a = s.toString().length();
                String weight = tv_weight.getText().toString();
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(weight)) {
                    // Height text longer than 3 characters skips the update and leaves the
                    // previous BMI shown.
                    if (a <= 3) {

                        Double d1;
                        Double d2;
                        try {
                            d1 = Double.parseDouble(weight);
                            d2 = Double.parseDouble(s.toString());
                        } catch (NumberFormatException e) {
                            // Text that does not parse, such as a lone ".", leaves BMI as it was.
                            return;
                        }
                        if (d2 == 0 || d1 == 0) {
                            tv_bmi.setText("");
                        } else {
                            Double d3 = d1 / ((d2 / 100) * (d2 / 100));
                            String resultStr = MathUtil.getresult_value(d3);
                            tv_bmi.setText(resultStr);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Mirror of the height watcher, fired by weight edits. Here the local named height
        // actually holds the weight text and d1 is the weight.
        tv_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int a = tv_height.getText().toString().length();
                String height = s.toString();
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(tv_height.getText().toString())) {
                    if (a <= 3) {// 身高不能超过3位数

                        Double d1;
                        Double d2;
                        try {
                            d1 = Double.parseDouble(height);
                            d2 = Double.parseDouble(tv_height.getText().toString());
                        } catch (NumberFormatException e) {
                            return;
                        }
                        if (d2 == 0 || d1 == 0) {
                            tv_bmi.setText("");
                        } else {
                            Double d3 = d1 / ((d2 / 100) * (d2 / 100));
                            String resultStr = MathUtil.getresult_value(d3);
                            tv_bmi.setText(resultStr);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Looks only at the last character of the ID field and deletes it unless it is a digit or
        // 'X'/'x'. Deleting inside afterTextChanged calls the watcher again, so the check repeats
        // on the new last character; for example "12a" becomes "12".
        watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String str = s.toString();
                    // An empty field makes substring throw; the empty catch below swallows it, so
                    // clearing the field is allowed.
                    char c = str.substring(str.length() - 1, str.length()).toCharArray()[0];

                    if (c >= '0' && c <= '9') {
                        return;
                    } else if (c == 'X') {
                        return;
                    } else if (c == 'x') {
                        return;
                    } else {
                        s.delete(str.length() - 1, str.length());
                    }
                } catch (Exception e) {
                }
            }
        };

    }

    @OnClick({R.id.tv_smokeinfo, R.id.tv_drinkinfo, R.id.tv_sexinfo, R.id.tv_druginfo, R.id.tv_dietinfo})
    public void onInfoClick(View view) {
        // Only sources 0 and 1 may edit lifestyle answers; every other source gets a no-permission
        // toast.
        if (!(PersonalInfoActivity.source == 1 || PersonalInfoActivity.source == 0)) {
            MyTools.showToast(getActivity(), "您没有权限修改");
            return;
        }
        showDialog = new ShowDialog(getActivity());
        // The presenter builds the dialog content for the tapped row from its view id.
        LinearLayout layout = (LinearLayout) basicsPersenter.getThisView(view.getId());
        showDialog.showDialog(layout, 0, getActivity().getWindowManager(), (float) 0.9);
    }

    @OnClick({R.id.relat_title, R.id.relat_center})
    public void OnGongClick(View view) {
        // Works as an accordion: opening one section hides the other and swaps both arrow icons,
        // and closing a section only hides it.
        switch (view.getId()) {
            case R.id.relat_title:
                if (linear_title.getVisibility() == View.GONE) {
                    linear_title.setVisibility(View.VISIBLE);
                    linear_center.setVisibility(View.GONE);
                    main_b_gyw.setImageResource(R.drawable.main_b_xiao);
                    main_b_shfs.setImageResource(R.drawable.main_b_da);
                } else {
                    linear_title.setVisibility(View.GONE);
                    main_b_gyw.setImageResource(R.drawable.main_b_da);
                }
                break;
            case R.id.relat_center:
                if (linear_center.getVisibility() == View.GONE) {
                    linear_center.setVisibility(View.VISIBLE);
                    linear_title.setVisibility(View.GONE);
                    main_b_shfs.setImageResource(R.drawable.main_b_xiao);
                    main_b_gyw.setImageResource(R.drawable.main_b_da);
                    // Queries lifestyle data each time the section opens; the result arrives in
                    // showLifeStyleInfo.
                    basicsPersenter.queryLifeStyle(user);
                    action.append("#getMemberLifeStyle");
                } else {
                    linear_center.setVisibility(View.GONE);
                    main_b_shfs.setImageResource(R.drawable.main_b_da);
                }
                break;
        }
    }

    @OnClick(R.id.linear_save)
    public void onSaveClick(View view) {
        // Birth date is checked only when filled. The non-lenient format rejects impossible dates
        // such as "2001-02-30" with the format toast, and DateUtil.checkDate then has to pass, or
        // the toast says the date is later than today.
        if (!TextUtils.isEmpty(getBirthDate())) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                dateFormat.setLenient(false);

                dateFormat.parse(getBirthDate());

                if (!DateUtil.checkDate(getBirthDate(), DateUtil.dateFormatYMD)) {
                    MyTools.showToast(getContext(), "出生日期不能大于当前日期");
                    return;
                }
            } catch (ParseException e) {
                MyTools.showToast(getContext(), "请输入正确的日期格式 yyyy-mm-dd");
                e.printStackTrace();
                return;
            }
        }
        // A resident ID number is checked by IDCardUtil only when one was typed; an empty number
        // passes.
        if (tv_cardtype.getText().toString().equals("居民身份证") && !TextUtils.isEmpty(et_identificationNum.getText().toString())
                && !IDCardUtil.isIDCard(et_identificationNum.getText().toString())) {
            MyTools.showToast(getActivity(), "请输入正确身份证号");
            return;
        }
        // For the "其他" card type a typed number must be exactly 12 characters. The first 11 must
        // pass MathUtil.isPhone and the 12th must pass PatternUtil.isNumber.
        if (tv_cardtype.getText().toString().equals("其他") && !TextUtils
                .isEmpty(et_identificationNum
                        .getText().toString())) {
            if (et_identificationNum.getText().toString().length() != 12
                    || MathUtil.isPhone(et_identificationNum.getText().toString().substring(0, 11)) == false
                    || PatternUtil.isNumber(String.valueOf(et_identificationNum.getText().toString().charAt(11))) ==
                    false) {
                MyTools.showToast(getActivity(), "请输入正确的证件号码");
                return;
            }
        }

        // Null until setUserInfo or onActivityCreated has filled the form.
        if (userinfo == null) {
            checkLoginToast("获取信息失败");
            return;
        }
        // When editing a family member, the record's memberId is replaced with that member's
        // fmMemberId so the save targets their record.
        if (((PersonalInfoActivity) getActivity()).getMemberFamily() != null) {
            MemberFamily memberFamily = ((PersonalInfoActivity) getActivity()).getMemberFamily();
            LogUtils.d(memberFamily.getFmMemberId() + "-" + memberFamily.getMemberId());
            userinfo.setMemberId(((PersonalInfoActivity) getActivity()).getMemberFamily().getFmMemberId());
        }
        // Race comes from raceId, not from tv_race's text.
        userinfo.setRace(String.valueOf(raceId));
        // The permission check runs after memberId and race were already written into userinfo; a
        // refused save leaves those values in the object.
        if (!(PersonalInfoActivity.source == 1 || PersonalInfoActivity.source == 0)) {
            MyTools.showToast(getContext(), "您没有权限更改");
            return;
        }
        // The presenter reads the remaining fields through this fragment's getters; the call is
        // logged for monitoring.
        basicsPersenter.saveUserinfo(userinfo, user);
        action.append("#updateMemberInfo");
    }

    @OnClick(R.id.about_tg)
    public void onTGClick(View view) {
        linear_title.setVisibility(View.GONE);
        main_b_gyw.setImageResource(R.drawable.main_b_da);
    }

    @OnClick(R.id.tv_sex)
    public void onSexClick(View view) {
        showSelectDDialog(R.array.sex_bg, 300);
    }

    @OnClick(R.id.tv_birthDate_layout)
    public void selectBirthdate(View view) {
        showDataDialog();
    }


    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void checkLoginToast(String info) {
        MyTools.showToast(getContext(), info);
    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        // preferencesUtil is inherited from BaseFragment.
        return preferencesUtil;
    }

    @Override
    public void setUserInfo(User userinfo) {
        // Only code 1 counts as success. The form is then filled and the record is pushed back to
        // the activity so both hold the same object.
        if (userinfo != null && userinfo.getCode() == 1) {
            initUserInfo(userinfo);
            ((PersonalInfoActivity) getActivity()).setUser(userinfo);
        } else {
            checkLoginToast("获取信息失败");
        }
    }

    /**
     * Keeps the record for saving and fills the form in one of three modes chosen by
     * PersonalInfoActivity.source: read-only for values other than 0 and 1, family-member editing
     * for 1, and own-profile editing for 0.
     */
    private void initUserInfo(User userinfo) {
        this.userinfo = userinfo;
        if (!(PersonalInfoActivity.source == 1 || PersonalInfoActivity.source == 0)) {// 只读，号码部分隐藏
            about_bt.setText("关于TA");
            // Removing the key listener stops typing but keeps the text visible, which is how each
            // EditText here is made read-only.
            tv_name.setKeyListener(null);
            tv_sex.setClickable(false);
            tv_address.setKeyListener(null);
            tv_race.setClickable(false);
            tv_height.setKeyListener(null);
            tv_weight.setKeyListener(null);
            et_sebao_number.setKeyListener(null);
            et_identificationNum.setKeyListener(null);
            tv_birthDate.setClickable(false);
            tv_sj.setKeyListener(null);
            tv_birthDate_layout.setClickable(false);

            // Masks indices 3 to 6 of a phone number longer than 6 characters. For example,
            // "12345678901" shows as "123****8901".
            if (!TextUtils.isEmpty(userinfo.getMobileTel()) && userinfo.getMobileTel().length() > 6) {
                StringBuilder mobileTel = new StringBuilder();
                for (int i = 0; i < userinfo.getMobileTel().length(); i++) {
                    char c = userinfo.getMobileTel().charAt(i);
                    if (i >= 3 && i <= 6) {
                        mobileTel.append('*');
                    } else {
                        mobileTel.append(c);
                    }
                }
                tv_sj.setText(mobileTel.toString());
            }
            tv_name.setText(userinfo.getXm());
            tv_sex.setText(userinfo.getSex());
            tv_address.setText(userinfo.getAddress());
            // Race codes "0" to "3" map to the four labels. An empty value, the literal "null" or
            // any other code leaves tv_race unchanged.
            if (!TextUtils.isEmpty(userinfo.getRace()) && !"null".equals(userinfo.getRace())) {
                if (userinfo.getRace().equals("0")) {
                    tv_race.setText("黄种人");
                } else if (userinfo.getRace().equals("1")) {
                    tv_race.setText("白种人");
                } else if (userinfo.getRace().equals("2")) {
                    tv_race.setText("黑种人");
                } else if (userinfo.getRace().equals("3")) {
                    tv_race.setText("棕种人");
                }
            }
            // A stored zero height or weight is shown as an empty field rather than "0".
            if (userinfo.getHeight() == 0) {
                tv_height.setText("");
            } else {
                tv_height.setText(userinfo.getHeight() + "");
            }
            if (userinfo.getWeight() == 0) {
                tv_weight.setText("");
            } else {
                tv_weight.setText(userinfo.getWeight() + "");
            }
            // "0" in the social card number is treated as no number.
            if (userinfo.getsocialCardNo().equals("0")) {
                et_sebao_number.setText("");
            } else {
                et_sebao_number.setText(userinfo.getsocialCardNo());
            }
            // In read-only mode the ID field is filled only when the card type code is 5418001.
            // For a number longer than 6 characters, indices 12 to 18 are starred, so an
            // 18-character number shows its first 12 characters and then six stars.
            if (userinfo.getCardTypeCode().equals("5418001")) {
                if (userinfo.getidno().equals("0")) {
                    et_identificationNum.setText("");
                } else if (!TextUtils.isEmpty(userinfo.getidno()) && userinfo.getidno().length()
                        > 6) {
                    StringBuilder mobileTel = new StringBuilder();
                    for (int i = 0; i < userinfo.getidno().length(); i++) {
                        char c = userinfo.getidno().charAt(i);
                        if (i >= 12 && i <= 18) {
                            mobileTel.append('*');
                        } else {
                            mobileTel.append(c);
                        }
                    }

                    et_identificationNum.setText(mobileTel.toString());
                }
            }

            String birthDate = DateUtil.getStringByFormat(userinfo.getBirthDate(), DateUtil.dateFormatYMD);
            tv_birthDate.setText(birthDate);
            // BMI from the stored values, for example weight 60 and height 160 give 60 / (1.6 ×
            // 1.6) = 23.4375. It is blank when either value is zero.
            if (userinfo.getHeight() == 0 || userinfo.getWeight() == 0) {
                tv_bmi.setText("");
            } else {
                Double d1 = Double.parseDouble(userinfo.getWeight() + "");
                Double d2 = Double.parseDouble(userinfo.getHeight() + "");
                Double d3 = d1 / ((d2 / 100) * (d2 / 100));
                String resultStr = MathUtil.getresult_value(d3);
                tv_bmi.setText(resultStr);
            }
            if (!TextUtils.isEmpty(userinfo.getCardTypeCode())) {
                tv_cardtype.setText(userinfo.getStringFromCode(userinfo.getCardTypeCode()));
                tv_cardtype.setTextColor(Color.parseColor("#989898"));
            }
            // Removes the dropdown arrow and disables the card type picker.
            tv_cardtype.setCompoundDrawables(null, null, null, null);
            tv_cardtype.setClickable(false);
        } else if (PersonalInfoActivity.source == 1) {
            MemberFamily memberFamily = ((PersonalInfoActivity) getActivity()).getMemberFamily();
            // This mode needs a family member from the activity; a relation that is not numeric
            // makes Integer.parseInt throw NumberFormatException. Codes 0 to 11 give a label, and
            // any other code leaves relation empty.
            int code = Integer.parseInt(memberFamily.getRelation());
            StringBuffer relation = new StringBuffer();
            switch (code) {
                case 0:
                    relation.append("父亲");
                    break;
                case 1:
                    relation.append("母亲");
                    break;
                case 2:
                    relation.append("姐姐");
                    break;
                case 3:
                    relation.append("哥哥");
                    break;
                case 4:
                    relation.append("弟弟");
                    break;
                case 5:
                    relation.append("妹妹");
                    break;
                case 6:
                    relation.append("妻子");
                    break;
                case 7:
                    relation.append("儿子");
                    break;
                case 8:
                    relation.append("女儿");
                    break;
                case 9:
                    relation.append("丈夫");
                    break;
                case 10:
                    relation.append("妹妹");
                    break;
                case 11:
                    relation.append("其它 ");
                    break;
            }
            about_bt.setText("关于TA");
            // Keeps only an ASCII letter or digit as the last character of the social card number,
            // using the same delete-and-recheck pattern as the ID watcher.
            et_sebao_number.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String str = s.toString();
                        char c = str.substring(str.length() - 1, str.length()).toCharArray()[0];

                        if (c >= '0' && c <= '9') {
                            return;
                        } else if (c >= 'A' && c <= 'Z') {
                            return;
                        } else if (c >= 'a' && c <= 'z') {
                            return;
                        } else {
                            s.delete(str.length() - 1, str.length());

                        }
                    } catch (Exception e) {
                    }
                }
            });
            tv_sj.setText(userinfo.getMobileTel());
            // Moves the cursor to the end of the loaded text; each editable field below does the
            // same.
            tv_sj.setSelection(tv_sj.getText().length());
            tv_name.setText(userinfo.getXm());
            tv_name.setSelection(tv_name.getText().length());
            tv_sex.setText(userinfo.getSex());
            tv_address.setText(userinfo.getAddress());
            tv_address.setSelection(tv_address.getText().length());
            if (!TextUtils.isEmpty(userinfo.getRace()) && !"null".equals(userinfo.getRace())) {
                if (userinfo.getRace().equals("0")) {
                    tv_race.setText("黄种人");
                } else if (userinfo.getRace().equals("1")) {
                    tv_race.setText("白种人");
                } else if (userinfo.getRace().equals("2")) {
                    tv_race.setText("黑种人");
                } else if (userinfo.getRace().equals("3")) {
                    tv_race.setText("棕种人");
                }
            }
            if (userinfo.getHeight() == 0) {
                tv_height.setText("");
            } else {
                tv_height.setText(userinfo.getHeight() + "");
            }
            tv_height.setSelection(tv_height.getText().length());
            if (userinfo.getWeight() == 0) {
                tv_weight.setText("");
            } else {
                tv_weight.setText(userinfo.getWeight() + "");
            }
            tv_weight.setSelection(tv_weight.getText().length());
            if (userinfo.getsocialCardNo().equals("0")) {
                et_sebao_number.setText("");
            } else {
                et_sebao_number.setText(userinfo.getsocialCardNo());
            }
            et_sebao_number.setSelection(et_sebao_number.getText().length());

            if (userinfo.getidno().equals("0")) {
                et_identificationNum.setText("");
            } else {
                et_identificationNum.setText(userinfo.getidno());
            }
            et_identificationNum.setSelection(et_identificationNum.getText().length());
            String birthDate = DateUtil.getStringByFormat(userinfo.getBirthDate(), DateUtil.dateFormatYMD);
            tv_birthDate.setText(birthDate);
            if (userinfo.getHeight() == 0 || userinfo.getWeight() == 0) {
                tv_bmi.setText("");
            } else {
                Double d1 = Double.parseDouble(userinfo.getWeight() + "");
                Double d2 = Double.parseDouble(userinfo.getHeight() + "");
                Double d3 = d1 / ((d2 / 100) * (d2 / 100));
                String resultStr = MathUtil.getresult_value(d3);
                tv_bmi.setText(resultStr);
            }
            // Sets raceId from the loaded record so a save without a new pick sends the existing
            // race.
            initRaceId(userinfo);
            tv_cardtype.setClickable(true);
            // An empty card type code shows the resident ID card label by default.
            if (!TextUtils.isEmpty(userinfo.getCardTypeCode())) {
                tv_cardtype.setText(userinfo.getStringFromCode(userinfo.getCardTypeCode()));
            } else {
                tv_cardtype.setText("居民身份证");
            }
            tv_cardtype.setTextColor(Color.parseColor("#23b6bc"));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_xiala);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_cardtype.setCompoundDrawables(null, null, drawable, null);
            // A resident ID gets the digit/X watcher and an 18-character limit; every other type
            // gets a 12-character limit and no watcher.
            if (userinfo.getCardTypeCode().equals("5418001") || tv_cardtype.getText().toString().equals("居民身份证")) {
                et_identificationNum.addTextChangedListener(watcher);
                et_identificationNum.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(18)});
            } else {
                et_identificationNum.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(12)});
            }
        } else {
            // Own-profile mode fills the form like family mode but sets no ID watcher or length
            // filter here. Those are applied only after a card type is picked in onItemClick.
            et_sebao_number.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String str = s.toString();
                        char c = str.substring(str.length() - 1, str.length()).toCharArray()[0];

                        if (c >= '0' && c <= '9') {
                            return;
                        } else if (c >= 'A' && c <= 'Z') {
                            return;
                        } else if (c >= 'a' && c <= 'z') {
                            return;
                        } else {
                            s.delete(str.length() - 1, str.length());

                        }
                    } catch (Exception e) {
                    }
                }
            });
            tv_sj.setText(userinfo.getMobileTel());
            tv_sj.setSelection(tv_sj.getText().length());
            tv_name.setText(userinfo.getXm());
            tv_name.setSelection(tv_name.getText().length());
            tv_sex.setText(userinfo.getSex());
            tv_address.setText(userinfo.getAddress());
            tv_address.setSelection(tv_address.getText().length());
            if (!TextUtils.isEmpty(userinfo.getRace()) && !"null".equals(userinfo.getRace())) {
                if (userinfo.getRace().equals("0")) {
                    tv_race.setText("黄种人");
                } else if (userinfo.getRace().equals("1")) {
                    tv_race.setText("白种人");
                } else if (userinfo.getRace().equals("2")) {
                    tv_race.setText("黑种人");
                } else if (userinfo.getRace().equals("3")) {
                    tv_race.setText("棕种人");
                }
            }
            if (userinfo.getHeight() == 0) {
                tv_height.setText("");
            } else {
                tv_height.setText(userinfo.getHeight() + "");
            }
            tv_height.setSelection(tv_height.getText().length());
            if (userinfo.getWeight() == 0) {
                tv_weight.setText("");
            } else {
                tv_weight.setText(userinfo.getWeight() + "");
            }
            tv_weight.setSelection(tv_weight.getText().length());
            if (userinfo.getsocialCardNo().equals("0")) {
                et_sebao_number.setText("");
            } else {
                et_sebao_number.setText(userinfo.getsocialCardNo());
            }
            et_sebao_number.setSelection(et_sebao_number.getText().length());

            if (userinfo.getidno().equals("0")) {
                et_identificationNum.setText("");
            } else {
                et_identificationNum.setText(userinfo.getidno());
            }
            et_identificationNum.setSelection(et_identificationNum.getText().length());
            String birthDate = DateUtil.getStringByFormat(userinfo.getBirthDate(), DateUtil.dateFormatYMD);
            tv_birthDate.setText(birthDate);
            if (userinfo.getHeight() == 0 || userinfo.getWeight() == 0) {
                tv_bmi.setText("");
            } else {
                Double d1 = Double.parseDouble(userinfo.getWeight() + "");
                Double d2 = Double.parseDouble(userinfo.getHeight() + "");
                Double d3 = d1 / ((d2 / 100) * (d2 / 100));
                String resultStr = MathUtil.getresult_value(d3);
                tv_bmi.setText(resultStr);
            }
            initRaceId(userinfo);
            tv_cardtype.setClickable(true);
            if (!TextUtils.isEmpty(userinfo.getCardTypeCode())) {
                tv_cardtype.setText(userinfo.getStringFromCode(userinfo.getCardTypeCode()));
            } else {
                tv_cardtype.setText("居民身份证");
            }
            tv_cardtype.setTextColor(Color.parseColor("#23b6bc"));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_xiala);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_cardtype.setCompoundDrawables(null, null, drawable, null);
        }

    }

    //证件类型
    @OnClick(R.id.tv_cardtype)
    public void onCardTypeClick(View view) {
        // Card type list popup, 600 pixels tall.
        showSelectDDialog(R.array.cardtypefm, 600);
    }

    /**
     * Builds a list from the string array resource and shows it in a popup as wide as the display
     * minus 4 pixels and height pixels tall, at the bottom of the screen with offsets 2 and -5. A
     * row tap goes to onItemClick, which dismisses the popup.
     */
    public void showSelectDDialog(int ids, int height) {
        ListView listView = new ListView(getActivity());
        listView.setBackgroundResource(R.drawable.yuanjiao_register);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(getResources().getDrawable(R.color.transparent));
        listView.setDividerHeight(2);
        listView.setDivider(getResources().getDrawable(R.color.transparent));
        listView.setId(10001);
        listView.setOnItemClickListener(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout
                .simple_expandable_list_item, getResources().getStringArray(ids));
        listView.setAdapter(adapter);

        popupWindow = new PopupWindow(listView, getActivity().getWindowManager().getDefaultDisplay().getWidth() - 4,
                height);
        popupWindow.setOutsideTouchable(true);
        // Setting a background drawable, even an empty one, is what lets an outside touch dismiss
        // a PopupWindow together with setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(new Button(getActivity()), Gravity.BOTTOM, 2, -5);
    }

    // PopupWindow 选择性别、人种、证件类型
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The branch is chosen by the tapped row's text, not by which list was shown, so each
        // known label is routed to its own field.
        String s = ((TextView) view).getText().toString();
        if ("女".equals(s) || "男".equals(s)) {
            tv_sex.setText(s);
        }
        if ("黄种人".equals(s) || "白种人".equals(s) || "黑种人".equals(s) || "棕种人".equals(s)) {
            // Race id is the row position minus one. For example, tapping position 3 stores raceId
            // 2.
            raceId = position - 1;
            tv_race.setText(s);
        }
        if ("居民身份证".equals(s) || "香港居民身份证".equals(s) || "居民户口本".equals(s) || "护照".equals(s) || "军官证".equals
                (s) || "文职干部证".equals(s) || "士兵证".equals(s) || "驾驶执照".equals(s) || "其他".equals(s)) {
            tv_cardtype.setText(s);
            // Clears the number whenever a card type is picked, so a number typed for the old type
            // is not kept under the new one.
            et_identificationNum.setText("");
        }
        if ("居民身份证".equals(s)) {
            // Removing before adding keeps the watcher from being registered twice when the
            // resident ID type is picked again.
            et_identificationNum.removeTextChangedListener(watcher);
            et_identificationNum.addTextChangedListener(watcher);
            et_identificationNum.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(18)});
        } else if ("香港居民身份证".equals(s) || "居民户口本".equals(s) || "护照".equals(s) || "军官证".equals(s) || "文职干部证".equals(s) || "士兵证".equals(s) || "驾驶执照".equals(s) || "其他"
                .equals(s)) {
            et_identificationNum.removeTextChangedListener(watcher);
            et_identificationNum.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(12)});
        }
        // Closes the popup after any pick, including rows that match no branch above.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    /**
     * Each wheel movement writes the date straight into tv_birthDate, so there is no confirm step
     * and closing the dialog keeps the last date shown. The local wheelView shadows the field of
     * the same name.
     */
    public void showDataDialog() {
        WheelMainView wheelView = new WheelMainView(activity);
        wheelView.setChangingListener(new WheelMainView.OnChangingListener() {

            @Override
            public void onChanging(String date) {
                tv_birthDate.setText(date);
            }
        });
        final Dialog dateDialog = new Dialog(activity, R.style.DialogTheme);
        dateDialog.setCancelable(true);
        dateDialog.setCanceledOnTouchOutside(true);
        dateDialog.setContentView(wheelView);
        dateDialog.show();
        Window window = dateDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Window attributes are changed after show(): the width becomes the display width minus 24
        // pixels and the alpha is set to 0.5.
        params.width = DisplayUtils.getDisplayWidth(activity) - 24;
        params.alpha = 0.5f;
        window.setAttributes(params);
        // 出生日期
    }


    @Override
    public String getMobileTel() { // 手机号
        return tv_sj.getText().toString().trim();
    }

    @Override
    public String getName() { // 姓名
        return tv_name.getText().toString().trim();
    }

    @Override
    public String getSex() { // 性别
        return tv_sex.getText().toString().trim();
    }

    @Override
    public String getBirthDate() { // 出生日期
        return tv_birthDate.getText().toString().trim();
    }

    @Override
    public String getAddress() { // 家庭地址
        return tv_address.getText().toString().trim();
    }

    @Override
    public String getRace() { // 人种
        // Returns raceId as text, not tv_race's label, so the value is "0" until a race is loaded
        // or picked.
        return String.valueOf(raceId);
    }

    @Override
    public String getHeight() { // 身高
        return tv_height.getText().toString().trim();
    }

    @Override
    public String getWeight() { // 体重
        return tv_weight.getText().toString().trim();
    }

    @Override
    public String getBMI() { // BMI
        return tv_bmi.getText().toString().trim();
    }

    @Override
    public void disDialog() { // 关闭
        if (showDialog != null) {
            showDialog.dismiss();
        }
    }

    @Override
    public User getUser_2() { // 获取用户
        return user;
    }

    @Override
    public void showLifeStyleInfo(List<LifeStyleBean> list) {
        // Clears all five answers first so values from an earlier query do not remain. It then
        // maps lsType 1 to 5 onto the fields, ignores other types, and lets a later entry of the
        // same type overwrite an earlier one.
        tv_dietinfo.setText("");
        tv_drinkinfo.setText("");
        tv_druginfo.setText("");
        tv_sexinfo.setText("");
        tv_smokeinfo.setText("");
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            LifeStyleBean bean = list.get(i);
            if (bean.getLsType() == 1) {// 吸烟
                tv_smokeinfo.setText(bean.getIsName());
            } else if (bean.getLsType() == 2) {// 饮酒
                tv_drinkinfo.setText(bean.getIsName());
            } else if (bean.getLsType() == 3) {// 性生活
                tv_sexinfo.setText(bean.getIsName());
            } else if (bean.getLsType() == 4) {// 用药
                tv_druginfo.setText(bean.getIsName());
            } else if (bean.getLsType() == 5) {// 饮食
                tv_dietinfo.setText(bean.getIsName());
            }
        }
    }

    @Override
    public String getSJ() {
        return tv_sj.getText().toString().trim();
    }

    @Override
    public String getidon() {
        return et_identificationNum.getText().toString().trim();
    }

    @Override
    public String getsocialCardNo() {
        return et_sebao_number.getText().toString().trim();
    }

    @Override
    public String getLoginName() {
        // This form has no login name, password, separate ID, social card or blood type field, so
        // these getters return null.
        return null;
    }

    @Override
    public String getPwd() {
        return null;
    }

    @Override
    public String getRePwd() {
        return null;
    }

    @Override
    public String getSFZ() {
        return null;
    }

    @Override
    public String getSB() {
        return null;
    }

    @Override
    public String getbloodType() {
        return null;
    }

    @Override
    public void loadingDialog(long current, long count, boolean isUploading) {

    }

    @Override
    public String getCardTypeCode() {
        // Turns the shown card type label back into a code through the logged-in user's
        // getCodeFromString.
        return user.getCodeFromString(tv_cardtype.getText().toString());
    }

    @Override
    public void disActivity() {

    }

    @Override
    public String getDomiciliaryAddress() {
        // Returns an empty string rather than null; this form has no domiciliary address field.
        return "";
    }

    @Override
    public void show(User information) {

    }

    @Override
    public void request(String result, int requestCode) {

    }

    @Override
    public void showDialog(boolean show) {

    }
}
