/*
 * Fragment that shows and edits the signed-in member's personal profile, or a family member's when
 * the host activity's intent carries a "member" extra. BasicsPersenter loads the profile:
 * getPersonalinfo ends in setUserInfo, which fills the form through initUserInfo. The same
 * presenter saves the form and fetches lifestyle answers, reading the getters that return the
 * trimmed text of each field. PersonalHeadPicPresenterOne handles the head picture: a camera or
 * gallery pick is cropped through HeadPicCutActivity, uploaded, and reported back through request,
 * disActivity or checkFail. Shared state (userinfo, raceId, picPath and the action log) ties these
 * paths together. initView must run before any presenter call, and onImageClick must create the
 * head-picture presenter before its activity results arrive.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.LifeStyleBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.callback.ProgressInfoServer;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.PersonalHeadPicPresenterOne;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.BasicsPersenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.PersonalInfoPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.adapter.MyFrageStatePagerAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.BasicsInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.PersonalHeadInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.PersonalInfoInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.HeadPicCutActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.timesl.WheelMainView;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DisplayUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.GetPathFromUri4kitkat;
import com.sms.smsmemberappjklh.smsmemberapp.utis.IDCardUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.JSONTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MathUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class PersonalInfoFragment extends BaseFragment implements PersonalInfoInterface, PersonalHeadInterface, BasicsInterface, AdapterView.OnItemClickListener, MainActivity.BackHandledInterface {
    /**
     * Root view inflated in onCreateView; onSaveClick also uses it to find fields to focus when a
     * check fails.
     */
    View xinyi;
    public static final String TAG = "PersonalInfoFragment";
    @ViewInject(R.id.img_title)
    private ImageView img_photo;

    @ViewInject(R.id.tv_birthDate)
    private TextView tv_birthDate;
    @ViewInject(R.id.tv_birthDate_layout)
    private LinearLayout tv_birthDate_layout;
    @ViewInject(R.id.tv_address)
    private EditText tv_address;
    @ViewInject(R.id.tv_bloodType)
    private TextView tv_bloodType;
    @ViewInject(R.id.tv_bmi)
    private TextView tv_bmi;
    @ViewInject(R.id.tv_race)
    private TextView tv_race;
    /**
     * Editable certificate number; its input filter and character watcher change with the
     * certificate type chosen in onItemClick.
     */
    @ViewInject(R.id.tv_sfz)
    private EditText tv_sfz;
    /**
     * Masked copy of the certificate number shown over the real field; the eye button toggles its
     * visibility.
     */
    @ViewInject(R.id.tv_sfzyc)
    private TextView tv_sfzyc;
    @ViewInject(R.id.tv_cardtype)
    private TextView tv_cardtype;
    @ViewInject(R.id.tv_sb)
    private EditText tv_sb;
    @ViewInject(R.id.tv_sex)
    private TextView tv_sex;
    @ViewInject(R.id.tv_name)
    private EditText tv_name;
    @ViewInject(R.id.tv_height)
    private EditText tv_height;
    @ViewInject(R.id.tv_weight)
    private EditText tv_weight;
    @ViewInject(R.id.tv_smokeinfo)
    private TextView tv_smokeinfo;
    @ViewInject(R.id.tv_drinkinfo)
    private TextView tv_drinkinfo;
    @ViewInject(R.id.tv_dietinfo)
    private TextView tv_dietinfo;
    @ViewInject(R.id.tv_druginfo)
    private TextView tv_druginfo;
    @ViewInject(R.id.tv_sexinfo)
    private TextView tv_sexinfo;
    @ViewInject(R.id.tv_sj)
    private EditText tv_sj;
    /**
     * Masked copy of the mobile number, built in initUserInfo from the first three digits and
     * everything from index 7 on.
     */
    @ViewInject(R.id.tv_sjyc)
    private TextView tv_sjyc;
    @ViewInject(R.id.activity_pinfo)
    private RelativeLayout activity_pinfo;
    @ViewInject(R.id.linear_title)
    private LinearLayout linear_title;
    @ViewInject(R.id.main_b_gyw)
    private ImageView main_b_gyw;
    @ViewInject(R.id.main_b_shfs)
    private ImageView main_b_shfs;
    @ViewInject(R.id.linear_center)
    private LinearLayout linear_center;
    @ViewInject(R.id.img_eyes_sfz)
    private ImageView img_eyes_sfz;
    @ViewInject(R.id.img_eyes_sj)
    private ImageView img_eyes_sj;
	/**
	 * Bound to the btn_ask view id, but used as a text label that shows the member's name.
	 */
	@ViewInject(R.id.btn_ask)
    private TextView tv_names;
    /**
     * Local path of the head picture being taken, picked or cropped; it is reset to null whenever
     * a pick is rejected.
     */
    private String picPath;
    private LoadingDialog loadingDialog;
    private ShowDialog showDialog;
    private BasicsPersenter basicsPersenter;
    /**
     * Profile from the last successful load; onSaveClick refuses to save while it is still null.
     */
    private User userinfo;
    PersonalHeadPicPresenterOne personalHeadPicPresenter;
    PersonalInfoPresenter personalInfoPresenter;
    /**
     * Name from the content field of the upload response, handed to the presenter through
     * getPhotoFileName.
     */
    private String fileName;

    @ViewInject(R.id.lin_frg_dots)
    private LinearLayout mLinDots;
    @ViewInject(R.id.view_progress)
    private TextView view_progress;
    @ViewInject(R.id.fm_frame)
    private FrameLayout frame;

    /**
     * Shared character watcher for the resident ID number; it is kept as a field so it can be
     * removed before being added again.
     */
    private TextWatcher watcher;
    private PopupWindow popupWindow;
    private WheelMainView wheelView;

    /**
     * Race code sent on save: set from the loaded profile or from the race popup, and 0 until
     * either happens.
     */
    private int raceId;

    /**
     * 友盟页面统计
     */
    private final String mPageName = "PersonalInfoFragment";
    /**
     * Log of server actions made while the page is visible, stored as "#name" tokens; it is
     * reported and cleared when the fragment is hidden.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Time the page became visible, reset on resume and each time it is shown again, and sent with
     * the action log.
     */
    private String accessTime = "";

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName); //统计页面
        ((MainActivity) getActivity()).setmBackHandledInterface(this);
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        xinyi = inflater.inflate(R.layout.activity_personal_info_layout_one, container, false);
        ViewUtils.inject(this, xinyi);
        // Touching the background moves focus onto the container, so an EditText being typed in
        // loses focus. Returning false still lets the touch reach child views.
        activity_pinfo.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                activity_pinfo.setFocusable(true);
                activity_pinfo.setFocusableInTouchMode(true);
                activity_pinfo.requestFocus();
                return false;
            }
        });
        linear_title.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                linear_title.setFocusable(true);
                linear_title.setFocusableInTouchMode(true);
                linear_title.requestFocus();
                return false;
            }
        });
        // The touch listeners are set before initView so they exist before any data arrives.
        initView(xinyi);
        return xinyi;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On hide, the visit is reported with the access time and the action log, and the log is
        // then emptied so the next visit starts fresh. On show, the profile is fetched again and
        // the access time is reset.
        if (hidden) {
            // 离开页面时上报访问记录
            MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName,
                    user.getMemberId(), "个人信息", action.toString(),
                    DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
            action.delete(0, action.length());
        } else {
            basicsPersenter.getPersonalinfo(user);
            accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void initView(View xinyi) {
        // The order matters: basicsPersenter must exist before getPersonalinfo below and before
        // onHiddenChanged, which uses it with no null check.
        super.initView(xinyi);
        setTitle("个人信息");
        setLeft(R.drawable.main_titlt_back);
        basicsPersenter = new BasicsPersenter(this);
        loadingDialog = new LoadingDialog(getContext());
		if(getMemberFamily()==null){
            tv_names.setText(user.getXm());
            if (!TextUtils.isEmpty(user.getHeadUrl())&&user.getHeadUrl().contains("file://")) {
                ImageLoader.getInstance().displayImage(user.getHeadUrl(), img_photo);
            } else if (!TextUtils.isEmpty(user.getHeadUrl())) {
                ImageLoader.getInstance().displayImage(SApplication.BASEURL + user.getHeadUrl(), img_photo);
            } else {
                // Passing null cancels any pending load into the view before the default picture
                // is set, so a late load cannot overwrite it.
                ImageLoader.getInstance().displayImage(null, img_photo);
                img_photo.setImageResource(R.drawable.user_default_head_img);
            }
        }
        // Progress counts are kept per member id. The stored count is divided by 7.0 to give the
        // ratio; for example 5 gives 0.714…, which setInfoProgress rounds to 0.71 and shows as
        // "71%".
        Map<String, Integer> map= ProgressInfoServer.getInstance().map;
        if(!map.isEmpty()){
            if(map.containsKey(user.getMemberId())){
                int value=map.get(user.getMemberId());
                setInfoProgress(value / 7.0);
            }
        }

        // The profile request is logged in the action buffer next to it.
        basicsPersenter.getPersonalinfo(user);
        action.append("#getMemberInfo");
        // Recomputes BMI on every height keystroke as weight divided by the square of height in
        // metres. For example 170 and 65 give 65 / (1.7 × 1.7) ≈ 22.49 before MathUtil formats it.
        // Nothing is recomputed while either field is empty.
        tv_height.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                int length1 = (s.toString()).length();
                String b = tv_weight.getText().toString();
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(b)) {
                    // Heights longer than three characters skip the update, so the BMI keeps its
                    // last value.
                    if (length1 <= 3) {
                        Double w = Double.parseDouble(b);
                        Double h = Double.parseDouble(s.toString());
                        // A zero height or weight shows "0" instead of dividing by zero.
                        if (h == 0.0 || w == 0.0) {
                            tv_bmi.setText("0");
                            return;
                        }
                        Double results = w / ((h / 100) * (h / 100));
                        tv_bmi.setText(MathUtil
                                .getresult_value((results)));

                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Mirror of the height watcher, run when weight changes. The length limit is checked on
        // the height field here too, not on the weight.
        tv_weight.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                int length = (tv_height.getText().toString())
                        .length();
                String length1 = s.toString();
                if (!TextUtils.isEmpty(s)
                        && !TextUtils.isEmpty(tv_height.getText().toString())) {
                    if (length <= 3) {
                        Double w = Double.parseDouble(length1);
                        Double h = Double.parseDouble(tv_height
                                .getText().toString());
                        if (h == 0.0 || w == 0.0) {
                            tv_bmi.setText("0");
                            return;
                        }
                        Double results = w / ((h / 100) * (h / 100));
                        tv_bmi.setText(MathUtil
                                .getresult_value((results)));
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

        // Keeps only digits and the letters X and x as the last character of the resident ID
        // number; any other character just typed is deleted. Deleting edits the text, so this
        // method runs again and then sees an allowed character.
        watcher = new TextWatcher() {  //身份证格式监控

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String editable = s.toString();
                    // On empty text, substring(-1) throws; the catch below swallows it, so
                    // clearing the field is allowed.
                    char c = editable.substring(editable.length() - 1, editable.length()).toCharArray()[0];
                    if (c >= '0' && c <= '9') {
                        return;
                    }
                    if (c == 'X') {
                        return;
                    }
                    if (c == 'x') {
                        return;
                    }
                    s.delete(editable.length() - 1, editable.length());
                } catch (Exception p) {

                }
            }
        };

    }

    /**
     * Copies a loaded profile into the form and sets which fields can be edited. A verified member
     * cannot change name, sex, mobile number, certificate type or number. For a resident ID, the
     * birth date also comes from the number. Cursors are placed at the end of each filled
     * EditText.
     */
    private void initUserInfo(User user) {
        userinfo = user;
        tv_name.setText(user.getXm());
        tv_name.setSelection(tv_name.getText().length());
        tv_sex.setText(user.getSex());
        tv_address.setText(user.getAddress());
        tv_address.setSelection(tv_address.getText().length());
        tv_bloodType.setText(user.getBloodType());

        // A missing race, or the literal text "null", leaves raceId and the race label unchanged.
        // Codes "0" to "3" map to four labels, the same four onItemClick turns back into codes.
        if (TextUtils.isEmpty(user.getRace()) || user.getRace().equals("null")) {

        } else {
            raceId = Integer.parseInt(user.getRace());
            if (user.getRace().equals("0")) {
                tv_race.setText("黄种人");
            } else if (user.getRace().equals("1")) {
                tv_race.setText("白种人");
            } else if (user.getRace().equals("2")) {
                tv_race.setText("黑种人");
            } else if (user.getRace().equals("3")) {
                tv_race.setText("棕种人");
            }

        }

        // A stored height or weight of 0 is shown as an empty field, not "0".
        if (user.getHeight() == 0) {
            tv_height.setText("");

        } else {
            tv_height.setText(user.getHeight() + "");
        }
        tv_height.setSelection(tv_height.getText().length());
        if (user.getWeight() == 0) {
            tv_weight.setText("");
        } else {
            tv_weight.setText(user.getWeight() + "");
        }
        tv_weight.setSelection(tv_weight.getText().length());
        tv_birthDate.setText(user.getBirthDate());

        // Same BMI formula as the watchers; the field is left blank unless both values are
        // nonzero.
        if (user.getHeight() != 0 && user.getWeight() != 0) {
            Double w = Double.parseDouble(user.getWeight() + "");
            Double h = Double.parseDouble(user.getHeight() + "");
            Double results = w / ((h / 100) * (h / 100));
            tv_bmi.setText(MathUtil.getresult_value((results)));
        } else {
            tv_bmi.setText("");
        }
        /**
         * 判断用户是否实名认证，认证过的不能修改性别
         */
        if (user.getVerified() == 1) {
            // For a verified resident ID, the birth date is taken from characters 6–13 of the
            // number as yyyy-MM-dd and cannot be edited. The date is written back into the user so
            // the form and the profile agree.
            if (user.getStringFromCode(user.getCardTypeCode()).equals("居民身份证")) {

                tv_birthDate_layout.setClickable(false);
                tv_birthDate.setCompoundDrawables(null, null, null, null);
                if (user.getidno()!=null&&!user.getidno().equals("")) {
                    tv_birthDate.setText(user.getidno().substring(6, 10) + "-" + user.getidno().substring(10, 12) + "-" + user.getidno().substring(12, 14));
                tv_sfzyc.setVisibility(View.VISIBLE);
                String sfz =user.getidno();
                // The mask keeps the first six characters, puts eight asterisks, then keeps
                // everything from index 14 on. An 18-character number shows its last four.
                tv_sfzyc.setText(sfz.substring(0, 6) + "********" + sfz.substring(14, sfz.length()));
                }
                user.setBirthDate(tv_birthDate.getText().toString());
            } else {
                tv_birthDate_layout.setClickable(true);
                tv_birthDate.setText(user.getBirthDate());
                tv_sfzyc.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                // Other certificate types are masked completely, with one asterisk for each
                // character.
                for (int i = 0; i < user.getidno().length(); i++) {
                    builder.append("*");
                }
                tv_sfzyc.setText(builder.toString());
            }

            // Verified profiles lock the identity fields by turning off focus or clicks and
            // removing the edit icons, and they show the eye button for the masked number.
            img_eyes_sfz.setVisibility(View.VISIBLE);
            tv_sex.setClickable(false);
            tv_sex.setCompoundDrawables(null, null, null, null);
            tv_name.setFocusable(false);
            tv_name.setCompoundDrawables(null, null, null, null);
            tv_sj.setFocusable(false);
            tv_sj.setCompoundDrawables(null, null, null, null);
            tv_sfz.setFocusable(false);
            tv_sfz.setCompoundDrawables(null, null, null, null);
            if (!TextUtils.isEmpty(user.getCardTypeCode()))
            {tv_cardtype.setText(user.getStringFromCode(user.getCardTypeCode()));tv_cardtype.setTextColor(Color.parseColor("#989898"));}
            tv_cardtype.setCompoundDrawables(null, null, null, null);
            tv_cardtype.setClickable(false);
        } else {
            // Unverified profiles can change the certificate type, shown with a drop-down icon and
            // the accent colour, and it defaults to resident ID when the profile has no code. The
            // masked number and its eye button are hidden.
            tv_cardtype.setClickable(true);
            if (!TextUtils.isEmpty(user.getCardTypeCode()))
                tv_cardtype.setText(user.getStringFromCode(user.getCardTypeCode()));
            else
                tv_cardtype.setText("居民身份证");
            
            img_eyes_sfz.setVisibility(View.GONE);
            tv_sfzyc.setVisibility(View.GONE);
            tv_cardtype.setTextColor(Color.parseColor("#23b6bc"));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_xiala);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_cardtype.setCompoundDrawables(null, null, drawable, null);
            tv_birthDate_layout.setClickable(true);
            tv_sex.setClickable(true);
        }

        tv_sj.setText(user.getMobileTel());
        tv_sjyc.setVisibility(View.VISIBLE);
        // Masks an 11-digit mobile number as its first three digits, four asterisks and its last
        // four.
        tv_sjyc.setText(user.getMobileTel().substring(0, 3) + "****" + user.getMobileTel().substring(7));


        // An ID number or social card number stored as "0" is treated as not set and shown empty.
        if (user.getidno().equals("0")) {
            tv_sfz.setText("");
        } else {
            tv_sfz.setText(user.getidno());
        }
        if (user.getsocialCardNo().equals("0")) {
            tv_sb.setText("");
        } else {
            tv_sb.setText(user.getsocialCardNo());
        }
        // initUserInfo runs on every successful setUserInfo, including the refetch in
        // onHiddenChanged. The ID watcher is removed first so it is held once; the social-card
        // listener below is attached again on each run.
        tv_sfz.removeTextChangedListener(watcher);
        tv_sfz.addTextChangedListener(watcher);
        // Resident ID numbers are capped at 18 characters. onItemClick changes the cap for other
        // certificate types.
        tv_sfz.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)}); // 注意，这里是设置的长度
        // Keeps only ASCII letters and digits as the last character typed in the social card
        // number; anything else is deleted, in the same way as the ID watcher.
        tv_sb.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String editable = s.toString();
                    char c = editable.substring(editable.length() - 1, editable.length()).toCharArray()[0];
                    if (c >= '0' && c <= '9') {
                        return;
                    }
                    if (c >= 'A' && c <= 'Z') {
                        return;
                    }
                    if (c >= 'a' && c <= 'z') {
                        return;
                    }
                    s.delete(editable.length() - 1, editable.length());
                } catch (Exception p) {

                }
            }
        });

    }

    @OnClick(R.id.img_eyes_sfz)
    public void onSFZeyesClick(View view) {
        // Toggles the masked overlay. The eye icon is shown closed while the real number is
        // visible underneath.
        if (tv_sfzyc.getVisibility() == View.VISIBLE) {
            tv_sfzyc.setVisibility(View.GONE);
            img_eyes_sfz.setImageResource(R.drawable.eyes_close);
        } else {
            tv_sfzyc.setVisibility(View.VISIBLE);
            img_eyes_sfz.setImageResource(R.drawable.eyes_open);
        }
    }

    @OnClick(R.id.img_eyes_sj)
    public void onSJeyesClick(View view) {
        if (tv_sjyc.getVisibility() == View.VISIBLE) {
            tv_sjyc.setVisibility(View.GONE);
            img_eyes_sj.setImageResource(R.drawable.eyes_close);
        } else {
            tv_sjyc.setVisibility(View.VISIBLE);
            img_eyes_sj.setImageResource(R.drawable.eyes_open);
        }
    }

    @OnClick(R.id.tv_cardtype)
    public void onCardTypeClick(View view) {
        // All list popups send taps to the same onItemClick, which tells the lists apart by the
        // text of the tapped item.
        showSelectDDialog(R.array.cardtype, 600);
    }

    /**
     * Shows a string-array resource as a tap-to-choose list in a popup at the bottom of the
     * screen. The popup is almost the full screen width, with the given height. The window behind
     * it is dimmed to half alpha until poponDismissListener restores it.
     */
    public void showSelectDDialog(int id, int height) {
        ListView listView = new ListView(getActivity());
        listView.setBackgroundResource(R.drawable.yuanjiao_register);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(getResources().getDrawable(R.color.transparent));
        listView.setDividerHeight(30);
        listView.setDivider(getResources().getDrawable(R.color.transparent));

        listView.setId(10001);
        listView.setOnItemClickListener(this);

        String[] list;
        list = getResources().getStringArray(id);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.simple_expandable_list_item, list);
        listView.setAdapter(adapter);

        // 设置popupwindow窗口并显示
        popupWindow = new PopupWindow(listView, getActivity().getWindowManager()
                .getDefaultDisplay().getWidth() - 4, height);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets touches outside the popup dismiss it on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(new Button(getActivity()), Gravity.BOTTOM, 2, -5);
        popupWindow.setOnDismissListener(new poponDismissListener());
        // Dimming comes after the dismiss listener is set, so every way of closing the popup
        // restores the alpha.
        backgroundAlpha(0.5f);
    }

    @OnClick(R.id.tv_sex)
    public void onSexClick(View view) {
        showSelectDDialog(R.array.sex_bg, 500);
    }

    @OnClick(R.id.tv_bloodType)
    public void onBloodTypeClick(View view) {
        showSelectDDialog(R.array.bloodtype, 600);
    }

    @OnClick(R.id.tv_birthDate)
    public void selectBirthdate(View view) {
        showDataDialog();
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast: birth date
     * present, birth date valid and not in the future, mobile number present, resident ID number
     * valid when one is entered, and profile loaded. Only then does it save.
     */
    @OnClick(R.id.prensoninfobtn)
    public void onSaveClick(View view) {
        if (TextUtils.isEmpty(getBirthDate())) {
            MyTools.showToast(getContext(), "请输入出生日期");
            return;
        }
        if (!TextUtils.isEmpty(getBirthDate())) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // With lenient parsing off, a date such as 2020-02-30 throws instead of rolling
                // over into March.
                sdf.setLenient(false);
                sdf.parse(getBirthDate());
                if (!DateUtil.checkDate(getBirthDate(), DateUtil.dateFormatYMD)) {
                    MyTools.showToast(getContext(), "出生日期不能大于当前日期");
                    return;
                }
            } catch (ParseException e) {
                MyTools.showToast(getContext(), "请输入正确的日期格式 yyyy-MM-dd");
                e.printStackTrace();
                return;
            }
        }
        if (TextUtils.isEmpty(getSJ())) {
            MyTools.showToast(getContext(), "请输入手机号码");
            xinyi.findViewById(R.id.tv_sj).requestFocus();
            return;
        }

        // The ID check runs only when the type is resident ID and a number is present; other types
        // and an empty number are not checked here.
        if (tv_cardtype.getText().toString().equals("居民身份证") && !TextUtils.isEmpty(tv_sfz.getText().toString())) {
            if (!IDCardUtil.isIDCard(tv_sfz.getText().toString())) {
                MyTools.showToast(getActivity(), "请输入正确身份证号");
                xinyi.findViewById(R.id.tv_sfz).requestFocus();
                return;
            }
        }
        if (userinfo == null) {
            checkLoginToast("获取信息失败");
            return;
        }
        // raceId is copied onto the loaded profile just before the save request, which gets both
        // that profile and the signed-in user.
        userinfo.setRace(raceId + "");
        basicsPersenter.saveUserinfo(userinfo, user);
        action.append("#updateMemberInfo");

    }

    /**
     * 生活方式症状
     */
    @OnClick({R.id.relatsmoke, R.id.relatdrink, R.id.relatdrug, R.id.relatsex, R.id.relatdiet})
    public void onInfoClick(View view) {
        showDialog = new ShowDialog(getActivity());
        // The presenter builds the content layout for the tapped lifestyle row from its view id;
        // closing it goes through disDialog.
        LinearLayout linearLayout = (LinearLayout) basicsPersenter.getThisView(view.getId());
        showDialog.showDialog(linearLayout, 0, getActivity().getWindowManager(), 0.9f);
    }

    @OnClick(R.id.tv_race)
    public void onRaceClick(View view) {
        showSelectDDialog(R.array.racetype, 500);
    }

    @OnClick(R.id.main_b_gyw)
    public void onTGClick(View view) {
        linear_title.setVisibility(View.GONE);
        main_b_gyw.setImageResource(R.drawable.main_b_da);
    }

    @OnClick(R.id.main_title_left_btn)
    public void onTopClick(View view) {
        ((MainActivity) getActivity()).switchFragment("MyProfileFragment");
    }


    @OnClick({R.id.tv_photo, R.id.img_title})
    public void onImageClick(View view) {
        // A new presenter is made on each tap, and onActivityResult reads mCurrentFile from it, so
        // the result is tied to the presenter that started the camera.
        personalHeadPicPresenter = new PersonalHeadPicPresenterOne(this);
        personalHeadPicPresenter.showChoosePhotoView();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Called with the upload response. The content field becomes fileName, then the presenter is
     * asked to startUpload. A null response or bad JSON leaves things as they are.
     */
    @Override
    public void request(String response, int flag) {
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                fileName = jsonObject.optString("content");
                personalHeadPicPresenter.startUpload(user);
                action.append("#uploadMemberHeadPic");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void checkLoginToast(String msg) {
        MyTools.showToast(getContext(), msg);
    }

    public void setUser(User user) {
        // Refreshes the header name and picture. The head URL is always treated as relative to
        // SApplication.BASEURL here.
        tv_names.setText(user.getXm());
        if (!TextUtils.isEmpty(user.getHeadUrl())) {
            ImageLoader.getInstance().displayImage(SApplication.BASEURL + user.getHeadUrl(), img_photo);
        } else {
            ImageLoader.getInstance().displayImage(null, img_photo);
            img_photo.setImageResource(R.drawable.user_default_head_img);
        }
    }

    @Override
    public void showDialog(boolean isShow) {
        // Shows or hides the loading dialog only when that changes its state, so repeated calls do
        // nothing.
        if (isShow) {
            if (loadingDialog != null && !loadingDialog.isShowing())
                loadingDialog.show();
        } else {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return preferencesUtil;
    }

    @Override
    public String getPhotoFile() {
        return picPath;
    }

    @Override
    public void disActivity() {
        MyTools.showToast(getContext(), "上传头像成功");

        MainActivity app = (MainActivity) SApplication.getInstance().getActivityByName("MainActivity");
        if(app != null && !TextUtils.isEmpty(picPath) && getMemberFamily()==null){
            user.setHeadUrl("file://"+picPath);
            preferencesUtil.saveString("user", JSONTools.userToJsonStr(user));
            app.changePic(picPath);
        }else{
            // The family member is read from the intent only the first time and then kept in the
            // family field.
            if(family==null){
                family = getMemberFamily();
            }

            family.setLocalPicPath(picPath);
        }
    }

    @Override
    public void checkFail() {
        MyTools.showToast(getContext(), "上传头像失败");
    }

    @Override
    public String getMemberId() {
        return getUser_2().getMemberId();
    }
    /**
     * Returns the fragment's own user object, not a copy. When a family member is being edited,
     * that object's id and memberId are overwritten with the family member's, so every later read
     * of user, getMemberId included, sees those values.
     */
    @Override
    public User getUser_2() {
        User user=this.user;
        if(getMemberFamily()!=null){
            user.setId(getMemberFamily().getId());
            user.setMemberId(getMemberFamily().getFmMemberId());
        }
        return user;
    }
    double pro;
    /**
     * Sets the width of the progress bar to the ratio rounded to two decimals, and shows it as a
     * whole percent. If frame is not laid out yet (width 0), the width is set just before drawing,
     * measured against a fixed 120 dp.
     */
    public void setInfoProgress(double ratio) {
        // Returns early when the frame is null, which happens before injection in onCreateView has
        // run.
        if(frame==null) return;
        int length = frame.getWidth();
        pro = Math.round(ratio * 100) / 100.0;
        if(length==0){
            // 尚未完成布局时，等到绘制前再设置进度条宽度
            view_progress.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int length = ScreenUtils.dip2px(120,getContext());
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view_progress.getLayoutParams();
                    params.width = (int)(length * pro);
                    view_progress.setLayoutParams(params);
                    view_progress.setText("" + (int) Math.round(pro * 100) + "%");
                    frame.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Returning false cancels this draw pass, so the frame is drawn again with the
                    // new width.
                    return false;
                }
            });
        }else{
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view_progress.getLayoutParams();
            params.width = (int)(frame.getWidth() * pro);
            view_progress.setLayoutParams(params);
            view_progress.setText("" + (int) Math.round(pro * 100) + "%");
        }
    }
    /**
     * Reads the "member" extra from the host activity's intent on every call. null means the
     * signed-in user is being edited rather than a family member.
     */
    public MemberFamily getMemberFamily(){
        MemberFamily family=null;
        if(getActivity().getIntent().getSerializableExtra("member")!=null){
           family =  (MemberFamily)getActivity().getIntent().getSerializableExtra("member");
        }
        return family;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera, gallery or crop activity returns here and changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 101: { // 调用摄像头拍照获得的图像
                // Camera path: any cached image for the same file path is removed from the
                // ImageLoader memory and disk caches first, so a new photo saved under an old name
                // is not shown from a stale cache. The photo then goes to the crop screen.
                picPath = personalHeadPicPresenter.mCurrentFile.getPath();
                MemoryCacheUtils.removeFromCache("file://" + picPath, ImageLoader.getInstance().getMemoryCache());
                DiskCacheUtils.removeFromCache("file://" + picPath, ImageLoader.getInstance().getDiskCache());
                Intent headpic = new Intent(getActivity(), HeadPicCutActivity.class);
                headpic.putExtra("picpath", picPath);
                startActivityForResult(headpic,2001);
                break;
            }
            case 102: { // 选择本地图片返回的图像
                // Gallery path: a missing intent or URI resets the picture and stops.
                if (data == null) {
                    Toast.makeText(getContext(), "选择图片文件出错", Toast.LENGTH_LONG).show();
                    return;
                } else {

                    ContentResolver resolver = getActivity().getContentResolver();
                    Uri originalUri = data.getData();//获取系统返回的照片的Uri
                    if (originalUri == null) {
                        MyTools.showToast(getContext(), "选择图片文件出错");
                        picPath = null;
                        img_photo.setImageBitmap(null);
                        return;
                    }
                    // From API 19 on, gallery URIs are resolved by GetPathFromUri4kitkat. Older
                    // versions read the MediaStore DATA column, and a failed query leaves picPath
                    // empty.
                    if (Build.VERSION.SDK_INT>=19){

                        picPath = GetPathFromUri4kitkat.getPath(getContext(),originalUri);
                    }else{
                        // The DATA column holds the file path. The cursor is closed inside the try
                        // and again in finally when a query error skips the first close.
                        String[] proj = {MediaStore.Images.Media.DATA};
                        picPath = null;
                        Cursor cursor = null;
                        try {
                            cursor = resolver.query(originalUri, proj, null, null, null);
                            if (cursor != null) {
                                int column_index = cursor
                                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                cursor.moveToFirst();
                                picPath = cursor.getString(column_index);
                                cursor.close();
                            }
                        } catch (Exception e) {

                        } finally {
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                    }

                    // Only paths ending in .png, .PNG, .jpg or .JPG go on to cropping; for example
                    // "head.jpeg" or a null path resets the picture with an error toast.
                    if (picPath == null || (!picPath.endsWith(".png") &&
                            !picPath.endsWith(".PNG") && !picPath.endsWith(".jpg") && !picPath.endsWith(".JPG"))) {
                        MyTools.showToast(getContext(), "文件错误，请重新选择");
                        picPath = null;
                        img_photo.setImageBitmap(null);
                        return;
                    }
                    Intent headpic = new Intent(getActivity(), HeadPicCutActivity.class);
                    headpic.putExtra("picpath", picPath);
                    startActivityForResult(headpic,2001);
                }
                break;
            }
            case 2001: {
                // The crop screen sends back the path of the cropped file under the "picPath"
                // extra, which replaces the path taken before cropping.
                picPath = data.getStringExtra("picPath");

                if(picPath != null){
                    // The cropped file is uploaded only after it has been displayed; a load
                    // failure clears the picture and path instead.
                    ImageLoader.getInstance().displayImage("file://" + picPath, img_photo, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String arg0, View arg1) {
                        }

                        @Override
                        public void onLoadingFailed(String arg0, View arg1,
                                                    FailReason arg2) {
                            MyTools.showToast(getContext(), "文件错误，请重新选择");
                            picPath = null;
                            img_photo.setImageBitmap(null);
                        }

                        @Override
                        public void onLoadingComplete(String arg0, View arg1,
                                                      Bitmap arg2) {
                            if (arg2 != null) {
                                // This check uses contains, not endsWith, so any path holding one
                                // of the four extensions anywhere passes.
                                if (!getPhotoFile().contains(".png") && !getPhotoFile().contains(".jpg") && !getPhotoFile().contains(".PNG") && !getPhotoFile().contains(".JPG")) {
                                    MyTools.showToast(getContext(), "图片格式错误");
                                } else {
                                    // Starts the upload with "1", then logs it; the result comes
                                    // back through request and then disActivity or checkFail.
                                    personalHeadPicPresenter.upLoadPic(user, "1");
                                    action.append("#upload");

                                }
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String arg0, View arg1) {
                        }
                    });
                }


                break;
            }

        }
    }

    @Override
    public String getMobileTel() {
        return tv_sj.getText().toString().trim();
    }

    /**
     * One handler serves every list popup. It decides what to update from the tapped text alone,
     * so labels must not repeat across the sex, blood type, race and certificate arrays.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView tv = (TextView) view;
        String text = tv.getText().toString();
        if ("女".equals(text) || "男".equals(text)) {
            tv_sex.setText(text);
        }
        if ("A".equals(text) || "B".equals(text) || "AB".equals(text) || "O".equals(text) || "未知".equals(text)) {
            tv_bloodType.setText(text);
        }
        if ("黄种人".equals(text) || "白种人".equals(text) || "黑种人".equals(text) || "棕种人".equals(text)) {
            // Race codes come from list position minus one, and initUserInfo maps "0".."3" back to
            // the four labels in this order. The racetype array must therefore hold those four
            // labels at positions 1 to 4 in the same order. raceId is set here and from the loaded
            // profile in initUserInfo, and it is what onSaveClick and getRace send.
            raceId = position - 1;
            tv_race.setText(text);
        }

        // A new certificate type clears the number, because the old number would not fit the new
        // format.
        if ("居民身份证".equals(text) || "香港居民身份证".equals(text) || "居民户口本".equals(text) || "护照".equals(text) || "军官证".equals(text) || "文职干部证".equals(text) || "士兵证".equals(text)|| "驾驶执照".equals(text)) {
            tv_cardtype.setText(text);
            tv_sfz.setText("");
        }

        // Resident ID gets back the shared watcher (digits, X, x) and the 18-character cap.
        // Removing it first keeps it from being attached twice.
        if("居民身份证".equals(text)){
            tv_sfz.removeTextChangedListener(watcher);
            tv_sfz.addTextChangedListener(watcher);
            tv_sfz.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        }else if("香港居民身份证".equals(text) || "居民户口本".equals(text) || "护照".equals(text) || "军官证".equals(text) || "文职干部证".equals(text) || "士兵证".equals(text)|| "驾驶执照".equals(text)){
            // Other certificate types drop the shared watcher and get a 19-character cap. They
            // also get a new watcher that allows only ASCII letters and digits as each last
            // character.
            tv_sfz.removeTextChangedListener(watcher);
            tv_sfz.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
            tv_sfz.addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String editable = s.toString();
                        char c = editable.substring(editable.length() - 1, editable.length()).toCharArray()[0];
                        if (c >= '0' && c <= '9') {
                            return;
                        }
                        if (c >= 'A' && c <= 'Z') {
                            return;
                        }
                        if (c >= 'a' && c <= 'z') {
                            return;
                        }
                        s.delete(editable.length() - 1, editable.length());
                    } catch (Exception p) {

                    }
                }
            });
        }

        // The popup is dismissed after the choice is applied; that also restores the window alpha.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

    }


    @Override
    public void setUserInfo(User user) {
        // A profile is shown only when the response code is 1; a null user or any other code only
        // shows a toast.
        if (user != null && user.getCode() == 1)
            initUserInfo(user);
        else
            checkLoginToast("获取信息失败");

    }

    @Override
    public String getName() {
        return tv_name.getText().toString().trim();
    }

    @Override
    public String getSex() {
        return tv_sex.getText().toString().trim();
    }

    @Override
    public String getBirthDate() {
        return tv_birthDate.getText().toString().trim();
    }

    @Override
    public String getAddress() {
        return tv_address.getText().toString().trim();
    }

    @Override
    public String getRace() {
        // Sends the numeric race code as text, for example "2", not the label shown.
        return raceId + "";
    }

    @Override
    public String getHeight() {
        return tv_height.getText().toString().trim();
    }

    @Override
    public String getWeight() {
        return tv_weight.getText().toString().trim();
    }

    @Override
    public String getBMI() {
        return tv_bmi.getText().toString().trim();
    }

    @Override
    public String getSJ() {
        return tv_sj.getText().toString().trim();
    }

    @Override
    public String getbloodType() {
        return tv_bloodType.getText().toString().trim();
    }

    @Override
    public String getSFZ() {
        return tv_sfz.getText().toString().trim();
    }

    @Override
    public String getSB() {
        return tv_sb.getText().toString().trim();
    }

    @Override
    public void disDialog() {
        if (showDialog != null)
            showDialog.dismiss();
    }

    @Override
    public void setAdapter(MyFrageStatePagerAdapter adapter) {
    }

    /**
     * Clears all five lifestyle labels, then fills each one from the entry whose lsType matches: 1
     * smoke, 2 drink, 3 sex, 4 drug, 5 diet. A later entry of the same type overwrites an earlier
     * one, and unknown types are ignored.
     */
    @Override
    public void showLifeStyleInfo(List<LifeStyleBean> lifeStyleBeanList) {
        tv_dietinfo.setText("");
        tv_drinkinfo.setText("");
        tv_druginfo.setText("");
        tv_sexinfo.setText("");
        tv_smokeinfo.setText("");
        if (lifeStyleBeanList == null || lifeStyleBeanList.size() == 0) return;
        for (int i = 0; i < lifeStyleBeanList.size(); i++) {
            LifeStyleBean lifeStyleBean = lifeStyleBeanList.get(i);
            if (lifeStyleBean.getLsType() == 1) {
                tv_smokeinfo.setText(lifeStyleBean.getIsName());
            } else if (lifeStyleBean.getLsType() == 2) {
                tv_drinkinfo.setText(lifeStyleBean.getIsName());
            } else if (lifeStyleBean.getLsType() == 3) {
                tv_sexinfo.setText(lifeStyleBean.getIsName());
            } else if (lifeStyleBean.getLsType() == 4) {
                tv_druginfo.setText(lifeStyleBean.getIsName());
            } else if (lifeStyleBean.getLsType() == 5) {
                tv_dietinfo.setText(lifeStyleBean.getIsName());
            }

        }
    }

    /**
     * The two sections work like an accordion: opening one closes the other and swaps both arrow
     * icons. The lifestyle section fetches fresh data each time it is opened.
     */
    @OnClick({R.id.relat_center, R.id.relat_title})
    public void OnGongClick(View view) {
        switch (view.getId()) {
            case R.id.relat_center:
                if (linear_center.getVisibility() == View.GONE) {
                    linear_center.setVisibility(View.VISIBLE);
                    linear_title.setVisibility(View.GONE);
                    main_b_shfs.setImageResource(R.drawable.main_b_xiao);
                    main_b_gyw.setImageResource(R.drawable.main_b_da);
                    basicsPersenter.queryLifeStyle(user);
                    action.append("#getMemberLifeStyle");
                } else {
                    linear_center.setVisibility(View.GONE);
                    main_b_shfs.setImageResource(R.drawable.main_b_da);
                }

                break;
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


        }
    }

    /**
     * The birth date wheel writes every change straight into tv_birthDate, so closing the dialog
     * keeps the last value scrolled to; there is no confirm step. The window is half transparent
     * and 24 px narrower than the display.
     */
    public void showDataDialog() {
        WheelMainView wheelView = new WheelMainView(activity);
        WheelMainView.OnChangingListener listener = new WheelMainView.OnChangingListener() {
            @Override
            public void onChanging(String text) {
                tv_birthDate.setText(text);

            }
        };
        wheelView.setChangingListener(listener);
        Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(wheelView);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        layoutParams.width = DisplayUtils.getDisplayWidth(activity) - 24;
        layoutParams.alpha = 0.5f;
        window.setAttributes(layoutParams);
    }

    /**
     * Back goes to the profile fragment, the same as the title bar's left button.
     */
    @Override
    public void onBackPress() {
        ((MainActivity) getActivity()).switchFragment("MyProfileFragment");
    }

    /**
     * The back handler is registered on start and on resume and cleared in onPause and
     * onDestroyView, so back presses reach this fragment only while it is in front.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((MainActivity) getActivity()).setmBackHandledInterface(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).setmBackHandledInterface(null);
        // Ends the page-view statistic that onResume starts.
        MobclickAgent.onPageEnd(mPageName); //统计页面
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((MainActivity) getActivity()).setmBackHandledInterface(null);
    }

    @Override
    public String getidon() {
        return tv_sfz.getText().toString().trim();
    }

    /**
     * Unlike getSB, this returns the social card number without trimming.
     */
    @Override
    public String getsocialCardNo() {
        return tv_sb.getText().toString();
    }

    /**
     * Restores full window alpha when a list popup closes, undoing the dimming in
     * showSelectDDialog.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * 是否认证
     */
    @Override
    public void show(User user) {
        // A user not yet marked as a member is marked "1", saved and pushed to MainActivity. Then
        // the app state is set to 3 and the authentication fragment opens. An existing member is
        // only saved and pushed.
        if(!"1".equals(user.getIsmember())){
            user.setIsmember("1");
            preferencesUtil.saveString("user", JSONTools.userToJsonStr(user));
            ((MainActivity) getActivity()).changePersonalInfo(user);
            SApplication.getInstance().state = 3;
            MainActivity.mainPresenter.switchFragment(R.id.frame_main, MainActivity.mainPresenter.getAuthenticationFragment(), "AuthenticationFragment");
        }else{
            preferencesUtil.saveString("user", JSONTools.userToJsonStr(user));
            ((MainActivity) getActivity()).changePersonalInfo(user);
        }
    }

    /**
     * Family member cached by disActivity when a picture is uploaded for them.
     */
    private MemberFamily family;
    /**
     * Sets the alpha of the whole activity window, from 0 (transparent) to 1 (opaque), to dim or
     * restore what lies behind a popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }
    @Override
    public String getLoginName() {
        // This screen has no login name, password or repeat-password fields, so these three return
        // null.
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
    public String getCardTypeCode() {
        // Turns the certificate label shown back into its code through the user's lookup.
        return user.getCodeFromString(tv_cardtype.getText().toString());
    }
    @Override
    public String getPhotoFileName() {
        // Name taken from the upload response in request; it is null until a response arrives.
        return fileName;
    }
	@Override
    public String getDomiciliaryAddress() {
        // This screen has no domicile address field, so an empty string is returned.
        return "";
    }
    @Override
    public void loadingDialog(long total, long current, boolean isUploading) {

    }
}
