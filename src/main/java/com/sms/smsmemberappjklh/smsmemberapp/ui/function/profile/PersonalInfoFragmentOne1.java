/*
 * Shows and edits one member's health profile, either the signed-in user or a family member passed
 * in the activity intent. The screen is an accordion: a basic-info section, a second fixed
 * section, and five server-backed record lists (allergies, vaccines, medications, conditions,
 * surgeries). Opening any section closes the others. Presenters do the network work and call back
 * into the view-interface methods implemented here. The shared field checkPoint records which
 * section is open, and the add button, the search screen and addPersonalInfo all dispatch on it. A
 * separate flow picks or captures a head picture, sends it through a crop activity, shows it, then
 * uploads it. Each server call is appended to an action log that is reported when the fragment is
 * hidden.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import android.widget.ScrollView;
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
import com.sms.smsmemberappjklh.smsmemberapp.bean.AllergieBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ConditionsBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.LifeStyleBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MedRecordBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ThisConditions;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ThisDrugBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.TreatmentBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.bean.VaccineBean;
import com.sms.smsmemberappjklh.smsmemberapp.callback.ProgressInfoServer;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.PersonalHeadPicPresenterOne;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.AllergiesPersenter4;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.BasicsPersenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.ConditionsPersenter4;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.MedicationsPersenter4;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.TreatmentPersenter4;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.VaccinePersenter4;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.adapter.MyFrageStatePagerAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter.AllergiesAdapter4;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter.ConditionsAdapter4;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter.MedicationsAdapter4;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter.TreatmentsAdapter4;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter.VaccineAdapter4;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.AllergiesInterface1;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.BasicsInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.ConditionsInterface1;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.MedicationsInterface1;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.OnPersonalListener;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.PersonalHeadInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.PersonalInfoInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.TreatmentInterface1;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.VaccineInterface1;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.HeadPicCutActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.FButton;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.NetWorkView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.timesl.WheelMainView;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DisplayUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.GetPathFromUri4kitkat;
import com.sms.smsmemberappjklh.smsmemberapp.utis.JSONTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MathUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view for several presenters at once: basics, head picture, and the five record
 * types. Each presenter receives this fragment and calls back through the matching interface, such
 * as setAllergiesAdapter, setUserInfo, disActivity or showLifeStyleInfo. The fragment also listens
 * to the items of its own popups and receives the back-press callback from MainActivity.
 */
public class PersonalInfoFragmentOne1 extends BaseFragment implements PersonalInfoInterface, PersonalHeadInterface,
		BasicsInterface, AdapterView.OnItemClickListener, OnPersonalListener, MainActivity.BackHandledInterface,
		AllergiesInterface1, VaccineInterface1, MedicationsInterface1, ConditionsInterface1, TreatmentInterface1 {

	public static final String TAG = "PersonalInfoFragmentOne1";
	@ViewInject(R.id.button_add)
	private Button button_add;
	/**
	 * Bound to the btn_ask view but used as the name label in the header; initView and setUser
	 * write the member name into it.
	 */
	@ViewInject(R.id.btn_ask)
	private TextView tv_names;
	@ViewInject(R.id.img_title)
	private ImageView img_photo;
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
	@ViewInject(R.id.tv_bloodType)
	private TextView tv_bloodType;
	@ViewInject(R.id.tv_sj)
	private EditText tv_sj;
	@ViewInject(R.id.tv_sfz)
	private EditText tv_sfz;
	@ViewInject(R.id.tv_sb)
	private EditText tv_sb;
	/**
	 * Masked text copies of the mobile number and identity number, filled by initUserInfo. The eye
	 * icons switch these masked views between visible and gone, while the editable fields keep the
	 * full values.
	 */
	@ViewInject(R.id.tv_sjyc)
	private TextView tv_sjyc;
	@ViewInject(R.id.tv_sfzyc)
	private TextView tv_sfzyc;
	@ViewInject(R.id.img_eyes_sj)
	private ImageView img_eyes_sj;
	@ViewInject(R.id.img_eyes_sfz)
	private ImageView img_eyes_sfz;
	@ViewInject(R.id.tv_birthDate_layout)
	private LinearLayout tv_birthDate_layout;
	@ViewInject(R.id.main_b_gyw)
	private ImageView main_b_gyw;
	@ViewInject(R.id.main_b_shfs)
	private ImageView main_b_shfs;
	@ViewInject(R.id.lin_frg_dots)
	private LinearLayout mLinDots;
	/**
	 * Container of the profile-completeness bar; its measured width is the length a 100% bar would
	 * take.
	 */
	@ViewInject(R.id.fm_frame)
	private FrameLayout frame;
	/**
	 * The bar itself; setInfoProgress sets its width to a fraction of the container and its text
	 * to the percentage.
	 */
	@ViewInject(R.id.view_progress)
	private TextView view_progress;
	@ViewInject(R.id.tv_cardtype)
	private TextView tv_cardtype;
	@ViewInject(R.id.myscrollview)
	private ScrollView myscrollview;

	private LoadingDialog loadingDialog;
	/**
	 * Value of the "content" field from the upload response handled in request, handed back to the
	 * presenter through getPhotoFileName.
	 */
	private String fileName;
	private RelativeLayout relat_allergy;
	private RelativeLayout relat_vaccine;
	private RelativeLayout relat_medications;
	private RelativeLayout relat_conditions;
	private RelativeLayout relat_treatments;
	private CustomListView allergy_list;
	private CustomListView vaccine_list;
	private CustomListView medications_list;
	private CustomListView conditions_list;
	private CustomListView treatments_list;
	/**
	 * Created anew on every head-picture tap. The camera branch of onActivityResult reads its
	 * mCurrentFile, and the crop branch calls upLoadPic on it, so both branches rely on a tap
	 * having happened first.
	 */
	private PersonalHeadPicPresenterOne personalHeadPicPresenter;
	private ImageView main_b_allergy;
	private ImageView main_b_vaccine;
	private ImageView main_b_medications;
	private ImageView main_b_conditions;
	private ImageView main_b_treatments;
	private PopupWindow popupWindow;
	private TextView allergy_null_list;
	private TextView vaccine_null_list;
	private TextView medications_null_list;
	private TextView conditions_null_list;
	private TextView treatments_null_list;
	private AllergiesPersenter4 allergiesPersenter4;
	private VaccinePersenter4 vaccinePersenter4;
	private MedicationsPersenter4 medicationsPersenter4;
	private ConditionsPersenter4 conditionsPersenter4;
	private TreatmentPersenter4 treatmentPersenter4;
	private AllergiesAdapter4 allerAdapter;
	private VaccineAdapter4 vaccineAdapter;
	private MedicationsAdapter4 medicationsAdapter4;
	private ConditionsAdapter4 conditionsAdapter4;
	private TreatmentsAdapter4 treatmentAdapter4;
	/**
	 * The five add forms are rebuilt each time showAddView runs. Search results in
	 * onActivityResult and the date wheel in showDataDialog write into whichever instance was
	 * built last.
	 */
	private AllergiesAddView4 allergiesAddView;
	private VaccineAddView4 vaccineAddView;
	private MedicationsAddView4 medicationsAddView4;
	private ConditionsAddView4 conditionsAddView4;
	private TreatmentsAddView4 treatmentAddView4;
	/**
	 * Shared by the add forms and onInfoClick; disDialog dismisses whichever dialog was shown
	 * last.
	 */
	private ShowDialog showDialog;
	/**
	 * Race code sent on save. It is set from the loaded profile in initUserInfo, or from the popup
	 * position in onItemClick, and stays 0 if neither sets it.
	 */
	private int raceId;
	/**
	 * Profile last loaded through setUserInfo. onSaveClick refuses to save until this is set, so
	 * the basic section must have been fetched at least once.
	 */
	private User userinfo;
	/**
	 * Completeness fraction rounded to two decimals; the deferred pre-draw listener in
	 * setInfoProgress reads it when the layout is measured.
	 */
	double pro;
	private MemberFamily family;
	private BasicsPersenter basicsPersenter;
	/**
	 * Local path of the picked, captured or cropped image. getPhotoFile returns it to the
	 * presenter, and it is reset to null whenever a pick fails.
	 */
	private String picPath;
	/**
	 * Items chosen on the search screen for the open medications or conditions form. showAddView
	 * clears them so a pick from an earlier form is not attached to a new record.
	 */
	private ThisConditions conditions;
	private ThisDrugBean drugBean;
	/**
	 * Held so initUserInfo can remove the previous watcher before adding a new one; without this,
	 * each profile reload would stack another filter on the same field.
	 */
	private TextWatcher sfzWatcher;
	private TextWatcher sbWatcher;
	@ViewInject(R.id.linear_title)
	private LinearLayout linear_title;
	@ViewInject(R.id.linear_center)
	private LinearLayout linear_center;
	@ViewInject(R.id.layout_add)
	private LinearLayout layout_add;
	private NetWorkView aller_nw_vw;
	private NetWorkView vaccine_nw_vw;
	private NetWorkView medications_nw_vw;
	private NetWorkView conditions_nw_vw;
	private NetWorkView treatment_nw_vw;
	private final String mPageName = "PersonalInfoFragmentOne1";
	/**
	 * Log of server calls made while the screen is visible, as "#name" tokens appended one after
	 * another. onHiddenChanged reports it and then empties it.
	 */
	private StringBuffer action = new StringBuffer();
	/**
	 * Time the screen became visible, sent together with the action log.
	 */
	private String accessTime = "";

	/**
	 * Registers this fragment as MainActivity's back handler and starts analytics page timing;
	 * onPause undoes both.
	 */
	@Override
	public void onResume() {
		super.onResume();
		((MainActivity) getActivity()).setmBackHandledInterface(this);
		MobclickAgent.onPageStart(mPageName);
	}

	/**
	 * Hiding the fragment reports the visit: the user, the device model, the app version, the
	 * member id, the page title, the accumulated actions, the current time and the start time. The
	 * log is then cleared so the next visit starts empty. Showing the fragment again only resets
	 * the start time.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(),
					"我的健康信息", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
			action.delete(0, action.length());
		} else {
			accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// ViewUtils.inject must run before initView, because initView uses the @ViewInject fields
		// and they are null until injection.
		View view = inflater.inflate(R.layout.activity_personal_info_layout_three,
				container, false);
		ViewUtils.inject(this, view);
		accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
		initView(view);
		return view;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Sets up the title, presenters and header, shows cached completeness, requests lifestyle
	 * data, and attaches the BMI watchers. It then calls initHealth to wire the five record
	 * sections.
	 */
	@Override
	public void initView(View view) {
		super.initView(view);
		setTitle("我的健康信息");
		setLeft(R.drawable.main_titlt_back);
		basicsPersenter = new BasicsPersenter(this);
		loadingDialog = new LoadingDialog(getContext());
		// The header name and picture come from the signed-in user only when no family member was
		// passed in the intent.
		if (getMemberFamily() == null) {
			tv_names.setText(user.getXm());
			if (!TextUtils.isEmpty(user.getHeadUrl()) && user.getHeadUrl().contains("file://")) {
				ImageLoader.getInstance().displayImage(user.getHeadUrl(), img_photo);
			} else if (!TextUtils.isEmpty(user.getHeadUrl())) {
				ImageLoader.getInstance().displayImage(SApplication.BASEURL + user.getHeadUrl(), img_photo);
			} else {
				ImageLoader.getInstance().displayImage(null, img_photo);
				img_photo.setImageResource(R.drawable.user_default_head_img);
			}
		}
		// Completeness counts are kept per member id and divided by 7.0. For example, a count of 5
		// gives 0.714, which setInfoProgress rounds to 0.71 and shows as 71%.
		Map<String, Integer> map = ProgressInfoServer.getInstance().map;
		if (!map.isEmpty() && map.containsKey(user.getMemberId())) {
			setInfoProgress(map.get(user.getMemberId()) / 7.0);
		}
		basicsPersenter.queryLifeStyle(user);
		action.append("#getMemberLifeStyle");
		// Recomputes BMI as weight / (height in metres)². For example, height 175 and weight 70
		// give 70 / (1.75 × 1.75) ≈ 22.86, which MathUtil.getresult_value then formats. The
		// watcher returns early while either field is empty.
		tv_height.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int lentgh = s.toString().length();
				String weight = tv_weight.getText().toString();
				if (TextUtils.isEmpty(s) || TextUtils.isEmpty(weight)) {
					return;
				}
				// A height text longer than three characters leaves the BMI field unchanged.
				if (lentgh > 3) {
				} else {
					Double w = Double.parseDouble(weight);
					Double h = Double.parseDouble(s.toString());
					// A zero height or weight shows "0" and returns before the division, so no
					// Infinity or NaN is displayed.
					if (h == 0 || w == 0) {
						tv_bmi.setText("0");
						return;
					}
					Double bmiValue = w / (h / 100 * (h / 100));
					tv_bmi.setText(MathUtil.getresult_value(bmiValue));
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
		// Mirror of the height watcher, fired by weight edits. The length limit still applies to
		// the height text, not to the weight.
		tv_weight.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				int lentgh = tv_height.getText().toString().length();
				String weight = s.toString();
				if (TextUtils.isEmpty(s)
						|| TextUtils.isEmpty(tv_height.getText().toString())) {
					return;
				}
				if (lentgh > 3) {
				} else {
					Double w = Double.parseDouble(weight);
					Double h = Double.parseDouble(tv_height.getText().toString());
					if (h == 0 || w == 0) {
						tv_bmi.setText("0");
						return;
					}
					Double bmiValue = w / (h / 100 * (h / 100));
					tv_bmi.setText(MathUtil.getresult_value(bmiValue));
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
		initHealth(view);
	}

	/**
	 * Each record section is the same included layout, so every child is looked up through its
	 * section container first (allergy_layout, vaccine_layout and so on); a direct lookup of fb_bt
	 * or health_list would return only the first match. Presenters and adapters are created here
	 * once and reused on every expand.
	 */
	private void initHealth(View view) {
		allergiesPersenter4 = new AllergiesPersenter4(this);
		vaccinePersenter4 = new VaccinePersenter4(this);
		medicationsPersenter4 = new MedicationsPersenter4(this);
		conditionsPersenter4 = new ConditionsPersenter4(this);
		treatmentPersenter4 = new TreatmentPersenter4(this);
		allerAdapter = new AllergiesAdapter4(getContext());
		vaccineAdapter = new VaccineAdapter4(getContext());
		medicationsAdapter4 = new MedicationsAdapter4(getContext());
		conditionsAdapter4 = new ConditionsAdapter4(getContext());
		treatmentAdapter4 = new TreatmentsAdapter4(getContext());
		((FButton) view.findViewById(R.id.allergy_layout).findViewById(
				R.id.fb_bt)).setText("过敏史");
		((FButton) view.findViewById(R.id.vaccine_layout)
				.findViewById(R.id.fb_bt)).setText("已种疫苗");
		((FButton) view.findViewById(R.id.medications_layout).findViewById(
				R.id.fb_bt)).setText("服药记录");
		((FButton) view.findViewById(R.id.conditions_layout).findViewById(
				R.id.fb_bt)).setText("症状");
		((FButton) view.findViewById(R.id.treatments_layout).findViewById(
				R.id.fb_bt)).setText("手术历史");
		relat_allergy = (RelativeLayout) view.findViewById(
				R.id.allergy_layout).findViewById(R.id.relat_health);
		relat_vaccine = (RelativeLayout) view
				.findViewById(R.id.vaccine_layout).findViewById(
						R.id.relat_health);
		relat_medications = (RelativeLayout) view.findViewById(
				R.id.medications_layout).findViewById(R.id.relat_health);
		relat_conditions = (RelativeLayout) view.findViewById(
				R.id.conditions_layout).findViewById(R.id.relat_health);
		relat_treatments = (RelativeLayout) view.findViewById(
				R.id.treatments_layout).findViewById(R.id.relat_health);
		allergy_list = (CustomListView) view
				.findViewById(R.id.allergy_layout)
				.findViewById(R.id.health_list);
		vaccine_list = (CustomListView) view.findViewById(R.id.vaccine_layout)
				.findViewById(R.id.health_list);
		medications_list = (CustomListView) view.findViewById(
				R.id.medications_layout).findViewById(R.id.health_list);
		conditions_list = (CustomListView) view.findViewById(
				R.id.conditions_layout).findViewById(R.id.health_list);
		treatments_list = (CustomListView) view
				.findViewById(R.id.treatments_layout).findViewById(
						R.id.health_list);
		main_b_allergy = (ImageView) view
				.findViewById(R.id.allergy_layout)
				.findViewById(R.id.main_b_health);
		main_b_vaccine = (ImageView) view
				.findViewById(R.id.vaccine_layout)
				.findViewById(R.id.main_b_health);
		main_b_medications = (ImageView) view.findViewById(
				R.id.medications_layout).findViewById(R.id.main_b_health);
		main_b_conditions = (ImageView) view.findViewById(
				R.id.conditions_layout).findViewById(R.id.main_b_health);
		main_b_treatments = (ImageView) view.findViewById(
				R.id.treatments_layout).findViewById(R.id.main_b_health);
		allergy_null_list = (TextView) view.findViewById(
				R.id.allergy_layout).findViewById(R.id.null_list);
		vaccine_null_list = (TextView) view.findViewById(R.id.vaccine_layout)
				.findViewById(R.id.null_list);
		medications_null_list = (TextView) view.findViewById(
				R.id.medications_layout).findViewById(R.id.null_list);
		conditions_null_list = (TextView) view.findViewById(
				R.id.conditions_layout).findViewById(R.id.null_list);
		treatments_null_list = (TextView) view.findViewById(
				R.id.treatments_layout).findViewById(R.id.null_list);

		aller_nw_vw = (NetWorkView) view.findViewById(
				R.id.allergy_layout).findViewById(R.id.health_nw_vw);
		vaccine_nw_vw = (NetWorkView) view.findViewById(R.id.vaccine_layout)
				.findViewById(R.id.health_nw_vw);
		medications_nw_vw = (NetWorkView) view.findViewById(
				R.id.medications_layout).findViewById(R.id.health_nw_vw);
		conditions_nw_vw = (NetWorkView) view.findViewById(
				R.id.conditions_layout).findViewById(R.id.health_nw_vw);
		treatment_nw_vw = (NetWorkView) view.findViewById(
				R.id.treatments_layout).findViewById(R.id.health_nw_vw);

		// Toggles the allergy section. It counts as open when either its list or its empty-text
		// view is visible. Collapsing also hides the add button, because that button serves
		// whichever section is open.
		relat_allergy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The loading view shows at once. It is hidden again either by the collapse branch
				// below or by setAllergiesAdapter when the query result arrives.
				aller_nw_vw.setVisibility(View.VISIBLE);
				if (allergy_list.getVisibility() == View.VISIBLE
						|| allergy_null_list.getVisibility() == View.VISIBLE) {
					allergy_list.setVisibility(View.GONE);
					allergy_null_list.setVisibility(View.GONE);
					main_b_allergy.setImageResource(R.drawable.main_b_da);
					layout_add.setVisibility(View.GONE);
					aller_nw_vw.setVisibility(View.GONE);
				} else {
					// checkPoint is set before the query is issued, so the add button, the search
					// screen and addPersonalInfo all target allergies while this section is open.
					checkPoint = 2;
					allergiesPersenter4.queryMemberAllergy(user);
					allergy_list.setAdapter(allerAdapter);
					// Opening one section closes every other one. The arrow icon main_b_xiao marks
					// the open section and main_b_da marks the closed ones.
					layout_add.setVisibility(View.VISIBLE);
					linear_title.setVisibility(View.GONE);
					linear_center.setVisibility(View.GONE);
					vaccine_list.setVisibility(View.GONE);
					vaccine_null_list.setVisibility(View.GONE);
					medications_list.setVisibility(View.GONE);
					medications_null_list.setVisibility(View.GONE);
					conditions_list.setVisibility(View.GONE);
					conditions_null_list.setVisibility(View.GONE);
					treatments_list.setVisibility(View.GONE);
					treatments_null_list.setVisibility(View.GONE);
					main_b_gyw.setImageResource(R.drawable.main_b_da);
					main_b_shfs.setImageResource(R.drawable.main_b_da);
					main_b_conditions.setImageResource(R.drawable.main_b_da);
					main_b_medications.setImageResource(R.drawable.main_b_da);
					main_b_treatments.setImageResource(R.drawable.main_b_da);
					main_b_vaccine.setImageResource(R.drawable.main_b_da);
					main_b_allergy.setImageResource(R.drawable.main_b_xiao);
				}
			}
		});
		// Same accordion pattern for vaccines, with checkPoint 3 and results delivered through
		// setVaccineAdapter.
		relat_vaccine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vaccine_nw_vw.setVisibility(View.VISIBLE);
				if (vaccine_list.getVisibility() == View.VISIBLE
						|| vaccine_null_list.getVisibility() == View.VISIBLE) {
					vaccine_list.setVisibility(View.GONE);
					vaccine_null_list.setVisibility(View.GONE);
					main_b_vaccine.setImageResource(R.drawable.main_b_da);
					layout_add.setVisibility(View.GONE);
					vaccine_nw_vw.setVisibility(View.GONE);
				} else {
					checkPoint = 3;
					vaccinePersenter4.queryMemberVaccine(user);
					vaccine_list.setAdapter(vaccineAdapter);
					layout_add.setVisibility(View.VISIBLE);
					linear_title.setVisibility(View.GONE);
					linear_center.setVisibility(View.GONE);
					allergy_list.setVisibility(View.GONE);
					allergy_null_list.setVisibility(View.GONE);
					medications_list.setVisibility(View.GONE);
					medications_null_list.setVisibility(View.GONE);
					conditions_list.setVisibility(View.GONE);
					conditions_null_list.setVisibility(View.GONE);
					treatments_list.setVisibility(View.GONE);
					treatments_null_list.setVisibility(View.GONE);
					main_b_gyw.setImageResource(R.drawable.main_b_da);
					main_b_shfs.setImageResource(R.drawable.main_b_da);
					main_b_allergy.setImageResource(R.drawable.main_b_da);
					main_b_conditions.setImageResource(R.drawable.main_b_da);
					main_b_medications.setImageResource(R.drawable.main_b_da);
					main_b_treatments.setImageResource(R.drawable.main_b_da);
					main_b_vaccine.setImageResource(R.drawable.main_b_xiao);
				}
			}
		});
		// Same pattern for medications, with checkPoint 5 and results delivered through
		// setMedicationsAdapter.
		relat_medications.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				medications_nw_vw.setVisibility(View.VISIBLE);
				if (medications_list.getVisibility() == View.VISIBLE
						|| medications_null_list.getVisibility() == View.VISIBLE) {
					medications_list.setVisibility(View.GONE);
					medications_null_list.setVisibility(View.GONE);
					main_b_medications.setImageResource(R.drawable.main_b_da);
					layout_add.setVisibility(View.GONE);
					medications_nw_vw.setVisibility(View.GONE);
				} else {
					checkPoint = 5;
					medicationsPersenter4.queryMemberMedRecord(user);
					medications_list.setAdapter(medicationsAdapter4);
					layout_add.setVisibility(View.VISIBLE);
					linear_title.setVisibility(View.GONE);
					linear_center.setVisibility(View.GONE);
					allergy_list.setVisibility(View.GONE);
					allergy_null_list.setVisibility(View.GONE);
					conditions_list.setVisibility(View.GONE);
					conditions_null_list.setVisibility(View.GONE);
					treatments_list.setVisibility(View.GONE);
					treatments_null_list.setVisibility(View.GONE);
					vaccine_list.setVisibility(View.GONE);
					vaccine_null_list.setVisibility(View.GONE);
					main_b_gyw.setImageResource(R.drawable.main_b_da);
					main_b_shfs.setImageResource(R.drawable.main_b_da);
					main_b_allergy.setImageResource(R.drawable.main_b_da);
					main_b_conditions.setImageResource(R.drawable.main_b_da);
					main_b_medications.setImageResource(R.drawable.main_b_xiao);
					main_b_treatments.setImageResource(R.drawable.main_b_da);
					main_b_vaccine.setImageResource(R.drawable.main_b_da);
				}
			}
		});
		// Same pattern for conditions, with checkPoint 6 and results delivered through
		// setConditionsAdapter.
		relat_conditions.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				conditions_nw_vw.setVisibility(View.VISIBLE);
				if (conditions_list.getVisibility() == View.VISIBLE
						|| conditions_null_list.getVisibility() == View.VISIBLE) {
					conditions_list.setVisibility(View.GONE);
					conditions_null_list.setVisibility(View.GONE);
					main_b_conditions.setImageResource(R.drawable.main_b_da);
					layout_add.setVisibility(View.GONE);
					conditions_nw_vw.setVisibility(View.GONE);
				} else {
					checkPoint = 6;
					conditionsPersenter4.queryConditions(user);
					conditions_list.setAdapter(conditionsAdapter4);
					layout_add.setVisibility(View.VISIBLE);
					linear_title.setVisibility(View.GONE);
					linear_center.setVisibility(View.GONE);
					allergy_list.setVisibility(View.GONE);
					allergy_null_list.setVisibility(View.GONE);
					medications_list.setVisibility(View.GONE);
					medications_null_list.setVisibility(View.GONE);
					treatments_list.setVisibility(View.GONE);
					treatments_null_list.setVisibility(View.GONE);
					vaccine_list.setVisibility(View.GONE);
					vaccine_null_list.setVisibility(View.GONE);
					main_b_gyw.setImageResource(R.drawable.main_b_da);
					main_b_shfs.setImageResource(R.drawable.main_b_da);
					main_b_allergy.setImageResource(R.drawable.main_b_da);
					main_b_conditions.setImageResource(R.drawable.main_b_xiao);
					main_b_medications.setImageResource(R.drawable.main_b_da);
					main_b_treatments.setImageResource(R.drawable.main_b_da);
					main_b_vaccine.setImageResource(R.drawable.main_b_da);
				}
			}
		});
		// Same pattern for surgeries, with checkPoint 7 and results delivered through
		// setTreatmentAdapter.
		relat_treatments.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				treatment_nw_vw.setVisibility(View.VISIBLE);
				if (treatments_list.getVisibility() == View.VISIBLE
						|| treatments_null_list.getVisibility() == View.VISIBLE) {
					treatments_list.setVisibility(View.GONE);
					treatments_null_list.setVisibility(View.GONE);
					main_b_treatments.setImageResource(R.drawable.main_b_da);
					layout_add.setVisibility(View.GONE);
					treatment_nw_vw.setVisibility(View.GONE);
				} else {
					checkPoint = 7;
					treatmentPersenter4.queryMemberTreatment(user);
					treatments_list.setAdapter(treatmentAdapter4);
					layout_add.setVisibility(View.VISIBLE);
					linear_title.setVisibility(View.GONE);
					linear_center.setVisibility(View.GONE);
					allergy_list.setVisibility(View.GONE);
					allergy_null_list.setVisibility(View.GONE);
					medications_list.setVisibility(View.GONE);
					medications_null_list.setVisibility(View.GONE);
					conditions_list.setVisibility(View.GONE);
					conditions_null_list.setVisibility(View.GONE);
					vaccine_list.setVisibility(View.GONE);
					vaccine_null_list.setVisibility(View.GONE);
					main_b_gyw.setImageResource(R.drawable.main_b_da);
					main_b_shfs.setImageResource(R.drawable.main_b_da);
					main_b_allergy.setImageResource(R.drawable.main_b_da);
					main_b_conditions.setImageResource(R.drawable.main_b_da);
					main_b_medications.setImageResource(R.drawable.main_b_da);
					main_b_treatments.setImageResource(R.drawable.main_b_xiao);
					main_b_vaccine.setImageResource(R.drawable.main_b_da);
				}
			}
		});
	}

	/**
	 * The section that was opened last: 1 basic info, 2 allergies, 3 vaccines, 4 the second fixed
	 * section, 5 medications, 6 conditions, 7 surgeries; 0 before any section is opened. The
	 * values are set on open and are not reset on collapse.
	 */
	private int checkPoint = 0;

	@OnClick(value = { R.id.button_add, R.id.relat_center, R.id.relat_title })
	public void OnGongClick(View view) {
		switch (view.getId()) {
		case R.id.relat_title:
			// Opening the basic section fetches the profile again every time; the result comes
			// back through setUserInfo.
			if (linear_title.getVisibility() == View.GONE) {
				basicsPersenter.getPersonalinfo(user);
				action.append("#getMemberInfo");
				linear_title.setVisibility(View.VISIBLE);
				linear_center.setVisibility(View.GONE);
				checkPoint = 1;
				layout_add.setVisibility(View.GONE);
				allergy_list.setVisibility(View.GONE);
				allergy_null_list.setVisibility(View.GONE);
				medications_list.setVisibility(View.GONE);
				medications_null_list.setVisibility(View.GONE);
				conditions_list.setVisibility(View.GONE);
				conditions_null_list.setVisibility(View.GONE);
				treatments_list.setVisibility(View.GONE);
				treatments_null_list.setVisibility(View.GONE);
				vaccine_list.setVisibility(View.GONE);
				vaccine_null_list.setVisibility(View.GONE);
				main_b_gyw.setImageResource(R.drawable.main_b_xiao);
				main_b_shfs.setImageResource(R.drawable.main_b_da);
				main_b_allergy.setImageResource(R.drawable.main_b_da);
				main_b_conditions.setImageResource(R.drawable.main_b_da);
				main_b_medications.setImageResource(R.drawable.main_b_da);
				main_b_treatments.setImageResource(R.drawable.main_b_da);
				main_b_vaccine.setImageResource(R.drawable.main_b_da);
			} else {
				linear_title.setVisibility(View.GONE);
				main_b_gyw.setImageResource(R.drawable.main_b_da);
			}
			break;
		case R.id.relat_center:
			// The second section opens without any server call, unlike the basic section; it only
			// closes the other sections.
			if (linear_center.getVisibility() == View.GONE) {
				linear_center.setVisibility(View.VISIBLE);
				linear_title.setVisibility(View.GONE);
				checkPoint = 4;
				layout_add.setVisibility(View.GONE);
				allergy_list.setVisibility(View.GONE);
				allergy_null_list.setVisibility(View.GONE);
				medications_list.setVisibility(View.GONE);
				medications_null_list.setVisibility(View.GONE);
				conditions_list.setVisibility(View.GONE);
				conditions_null_list.setVisibility(View.GONE);
				treatments_list.setVisibility(View.GONE);
				treatments_null_list.setVisibility(View.GONE);
				vaccine_list.setVisibility(View.GONE);
				vaccine_null_list.setVisibility(View.GONE);
				main_b_gyw.setImageResource(R.drawable.main_b_da);
				main_b_shfs.setImageResource(R.drawable.main_b_xiao);
				main_b_allergy.setImageResource(R.drawable.main_b_da);
				main_b_conditions.setImageResource(R.drawable.main_b_da);
				main_b_medications.setImageResource(R.drawable.main_b_da);
				main_b_treatments.setImageResource(R.drawable.main_b_da);
				main_b_vaccine.setImageResource(R.drawable.main_b_da);
			} else {
				linear_center.setVisibility(View.GONE);
				main_b_shfs.setImageResource(R.drawable.main_b_da);
			}
			break;
		case R.id.button_add:
			// For checkPoint 0, 1 or 4, showAddView matches no case and nothing opens.
			showAddView(checkPoint);
			break;
		}
	}

	/**
	 * Builds the add form for the open section and shows it in a fresh ShowDialog. Each form
	 * receives this fragment as its listener, so its result arrives in addPersonalInfo.
	 */
	private void showAddView(int id) {
		showDialog = new ShowDialog(getActivity());
		try {
			// The user is read again from the stored "user" JSON, so the birth date given to the
			// form reflects the last saved profile. On a JSON error the previous user object
			// stays.
			user = JsonAnalysis.analysisLoginInfo(preferencesUtil
					.getString("user","" ));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		switch (id) {
		case 2:
			allergiesAddView = new AllergiesAddView4(getContext(), user.getBirthDate());
			allergiesAddView.setOnPersonalListener(this);
			showDialog.showDialog(allergiesAddView, 0, getActivity()
					.getWindowManager(), 0, 0);
			break;
		case 3:
			vaccineAddView = new VaccineAddView4(getContext(), user.getBirthDate());
			vaccineAddView.setOnPersonalListener(this);
			showDialog.showDialog(vaccineAddView, 0, getActivity()
					.getWindowManager(), 0, 0);
			break;
		case 5:
			// Clears any earlier search pick, so a new medication record gets a drug only if one
			// is chosen during this form.
			drugBean = null;
			medicationsAddView4 = new MedicationsAddView4(getContext(), user.getBirthDate());
			medicationsAddView4.setOnPersonalListener(this);
			showDialog.showDialog(medicationsAddView4, 0, getActivity()
					.getWindowManager(), 0, 0);
			break;
		case 6:
			// Cleared here, so addPersonalInfo saves a condition only after the search screen has
			// supplied one for this form.
			conditions = null;
			conditionsAddView4 = new ConditionsAddView4(getContext(), user.getBirthDate());
			conditionsAddView4.setOnPersonalListener(this);
			showDialog.showDialog(conditionsAddView4, 0, getActivity()
					.getWindowManager(), 0, 0);
			break;
		case 7:
			treatmentAddView4 = new TreatmentsAddView4(getContext(), user.getBirthDate());
			treatmentAddView4.setOnPersonalListener(this);
			showDialog.showDialog(treatmentAddView4, 0, getActivity()
					.getWindowManager(), 0, 0);
			break;
		}
	}

	/**
	 * Opens the search screen with a type chosen by checkPoint: allergies 2, vaccines 4,
	 * medications 1, conditions 0, surgeries 3. Other checkPoint values send no type. Results come
	 * back to onActivityResult under request code 1000.
	 */
	public void startSearch() {
		Intent intent = new Intent(getContext(), SearchActivity.class);
		switch (checkPoint) {
		case 2:
			intent.putExtra("type", 2);
			break;
		case 3:
			intent.putExtra("type", 4);
			break;
		case 5:
			intent.putExtra("type", 1);
			break;
		case 6:
			intent.putExtra("type", 0);
			break;
		case 7:
			intent.putExtra("type", 3);
			break;
		}
		startActivityForResult(intent, 1000);
	}

	@SuppressLint("SimpleDateFormat")
	private void initUserInfo(User user) {
		this.userinfo = user;
		tv_name.setText(user.getXm());
		tv_name.setSelection(tv_name.getText().length());
		tv_sex.setText(user.getSex());
		tv_address.setText(user.getAddress());
		tv_address.setSelection(tv_address.getText().length());
		tv_bloodType.setText(user.getBloodType());
		// A missing race, or the literal text "null", leaves raceId and the race label as they
		// were. Codes 0 to 3 map to the four race labels; other codes set raceId but leave the
		// label unchanged.
		if (TextUtils.isEmpty(user.getRace()) || "null".equals(user.getRace())) {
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
		// A stored height or weight of 0 means not recorded and is shown as an empty field.
		if (user.getHeight() == 0) {
			tv_height.setText("");
		} else {
			tv_height.setText(user.getHeight() + "");
			tv_height.setSelection(tv_height.getText().length());
		}
		if (user.getWeight() == 0) {
			tv_weight.setText("");
		} else {
			tv_weight.setText(user.getWeight() + "");
			tv_weight.setSelection(tv_weight.getText().length());
		}
		tv_birthDate.setText(user.getBirthDate());
		// BMI is derived from the stored values with the same formula as the watchers; a missing
		// height or weight shows "0.0".
		if (user.getHeight() == 0 || user.getWeight() == 0) {
			tv_bmi.setText("0.0");
		} else {
			Double w = Double.parseDouble(user.getWeight() + "");
			Double h = Double.parseDouble(user.getHeight() + "");
			Double bmiValue = w / (h / 100 * (h / 100));
			tv_bmi.setText(MathUtil.getresult_value(bmiValue));
		}
		// Verified members get name, sex, mobile and identity number locked, with their edit icons
		// removed. Unverified members keep birth date and sex selectable and have the masked
		// identity view hidden.
		if (user.getVerified() == 1) {
			if (user.getStringFromCode(user
					.getCardTypeCode()).equals("居民身份证")) {
				tv_birthDate_layout.setClickable(false);
				tv_birthDate.setCompoundDrawables(null, null, null, null);
				// For the resident identity card, the birth date is taken from the number itself:
				// characters 6–9 give the year, 10–11 the month and 12–13 the day. For example,
				// digits "19900102" at those positions give "1990-01-02". The date is then written
				// back to the user and the picker is disabled.
				tv_birthDate.setText(user.getidno().substring(6, 10)
						+ "-" + user.getidno().substring(10, 12) + "-"
						+ user.getidno().substring(12, 14));
				user.setBirthDate(tv_birthDate.getText().toString());
				tv_sfzyc.setVisibility(View.VISIBLE);
				String sfz = user.getidno();
				// Keeps the first six characters and everything from index 14, with eight stars
				// between them; an 18-character number shows 6 + 8 stars + 4.
				tv_sfzyc.setText(sfz.substring(0, 6) + "********"
						+ sfz.substring(14));
			} else {
				tv_birthDate_layout.setClickable(true);
				tv_birthDate.setText(user.getBirthDate());
				tv_sfzyc.setVisibility(View.VISIBLE);
				StringBuilder sBuffer = new StringBuilder();
				// For other card types, every character is masked, and the stars match the
				// number's length.
				for (int i = 0; i < user.getidno().length(); i++) {
					sBuffer.append("*");
				}
				tv_sfzyc.setText(sBuffer.toString());
			}
			tv_sex.setClickable(false);
			tv_sex.setCompoundDrawables(null, null, null, null);
			tv_name.setFocusable(false);
			tv_name.setCompoundDrawables(null, null, null, null);
			tv_sj.setFocusable(false);
			tv_sj.setCompoundDrawables(null, null, null, null);
			tv_sfz.setFocusable(false);
			tv_sfz.setCompoundDrawables(null, null, null, null);
		} else {
			tv_birthDate_layout.setClickable(true);
			tv_sex.setClickable(true);
			img_eyes_sfz.setVisibility(View.GONE);
			tv_sfzyc.setVisibility(View.GONE);
		}
		tv_sj.setText(user.getMobileTel());
		tv_sjyc.setVisibility(View.VISIBLE);
		// Keeps the first three characters and everything from index 7 onward; an 11-digit number
		// shows 3 digits, four stars, then the last 4.
		tv_sjyc.setText(user.getMobileTel().substring(0, 3) + "****"
				+ user.getMobileTel().substring(7));
		// A stored "0" stands for no number and is shown as an empty field; the same rule applies
		// to the social-card number below.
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
		tv_cardtype.setText(user.getStringFromCode(user
				.getCardTypeCode()));
		tv_sfz.removeTextChangedListener(sfzWatcher);
		sfzWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@SuppressLint("DefaultLocale")
			@Override
			public void afterTextChanged(Editable s) {
				// Only the last character is checked: digits and X or x stay, anything else is
				// deleted. On empty text the substring call throws, and the empty catch ignores
				// it.
				try {
					String msg = s.toString();
					char c = msg.substring(msg.length() - 1, msg.length())
							.toCharArray()[0];
					if (c >= '0' && c <= '9') {

					} else if (c == 'X') {

					} else if (c == 'x') {

					} else {
						// Deleting from the Editable fires this watcher again, which then checks
						// the new last character.
						s.delete(msg.length() - 1, msg.length());
					}
				} catch (Exception e) {
				}
			}
		};
		tv_sfz.addTextChangedListener(sfzWatcher);
		tv_sb.removeTextChangedListener(sbWatcher);
		// Filter for the social-card number: digits and ASCII letters in either case are kept, and
		// any other last character is deleted, with the same recursion and empty-text handling as
		// the identity filter.
		sbWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@SuppressLint("DefaultLocale")
			@Override
			public void afterTextChanged(Editable s) {
				try {
					String msg = s.toString();
					char c = msg.substring(msg.length() - 1, msg.length())
							.toCharArray()[0];
					if (c >= '0' && c <= '9') {

					} else if (c >= 'A' && c <= 'Z') {

					} else if (c >= 'a' && c <= 'z') {

					} else {
						s.delete(msg.length() - 1, msg.length());
					}
				} catch (Exception e) {
				}
			}
		};
		tv_sb.addTextChangedListener(sbWatcher);
	}

	@OnClick(R.id.img_eyes_sfz)
	public void onSFZeyesClick(View view) {
		// Visible masked text means hide it and show the closed-eye icon; otherwise show it with
		// the open-eye icon.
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

	@OnClick(R.id.tv_bloodType)
	public void onBloodTypeClick(View view) {
		showSelectDDialog(R.array.bloodtype, 500);
	}

	/**
	 * Shows a string-array resource as a list in a popup of the given height, nearly screen-wide
	 * (display width minus 4) and anchored at the bottom. Item taps go to onItemClick, which tells
	 * the blood type, sex and race lists apart by the tapped text.
	 */
	public void showSelectDDialog(int id, int height) {
		ListView listView = new ListView(getActivity());
		listView.setBackgroundResource(R.drawable.yuanjiao_register);
		listView.setVerticalScrollBarEnabled(false);
		listView.setSelector(getResources().getDrawable(R.color.transparent));
		listView.setDividerHeight(2);
		listView.setDivider(getResources().getDrawable(R.color.transparent));
		listView.setId(10001);
		listView.setOnItemClickListener(this);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(),
				R.layout.simple_expandable_list_item, getResources()
				.getStringArray(id)));
		popupWindow = new PopupWindow(listView, getActivity()
				.getWindowManager().getDefaultDisplay().getWidth() - 4, height);
		popupWindow.setOutsideTouchable(true);
		// A background drawable plus an outside-touchable setting lets a tap outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(new Button(getActivity()), Gravity.BOTTOM, 2,
				-5);
	}

	@OnClick(R.id.tv_sex)
	public void onSexClick(View view) {
		showSelectDDialog(R.array.sex_bg, 300);

	}

	@OnClick(R.id.tv_birthDate)
	public void selectBirthdate(View view) {
		// Opens the date wheel in birthday mode; the field is prefilled with today's date before
		// the user scrolls.
		showDataDialog(1);
	}

	/**
	 * Validates the birth date before saving: the text must parse strictly as yyyy-MM-dd and must
	 * pass DateUtil.checkDate, which fails for a date after today. An empty birth date skips
	 * validation.
	 */
	@OnClick(R.id.btn_save)
	public void onSaveClick(View view) {
		if (!TextUtils.isEmpty(getBirthDate())) {
			String d = getBirthDate();
			// With lenient parsing off, an impossible date such as "2020-02-30" throws instead of
			// rolling over to March, so it gets the format message.
			SimpleDateFormat darFormat = new SimpleDateFormat("yyyy-MM-dd");
			darFormat.setLenient(false);
			try {
				darFormat.parse(d);
				boolean falg = DateUtil.checkDate(d, DateUtil.dateFormatYMD);
				if (!falg) {
					MyTools.showToast(getContext(), "出生日期不能大于当前日期");
					return;
				}
			} catch (ParseException e) {
				MyTools.showToast(getContext(), "请输入正确的日期格式 yyyy-mm-dd");
				e.printStackTrace();
				return;
			}
		}
		if (userinfo == null) {
			checkLoginToast("获取信息失败");
			return;
		}
		// raceId comes from the loaded profile or from the race picked in this session.
		userinfo.setRace(String.valueOf(raceId));
		basicsPersenter.saveUserinfo(userinfo, user);//更新个人信息
		action.append("#updateMemberInfo");
	}

	/**
	 * One handler for five info icons; the basics presenter builds the layout for the clicked id,
	 * and it is shown in a fresh ShowDialog.
	 */
	@OnClick(value = { R.id.main_b_yw, R.id.main_b_wy, R.id.main_b_fs,
			R.id.main_b_yj, R.id.main_b_jb })
	public void onInfoClick(View view) {
		showDialog = new ShowDialog(getActivity());
		LinearLayout linearLayout = (LinearLayout) basicsPersenter.getThisView(view.getId());
		showDialog.showDialog(linearLayout, 0, getActivity().getWindowManager(), 0.9f);
	}

	@OnClick(R.id.tv_race)
	public void onRaceClick(View view) {
		showSelectDDialog(R.array.racetype, 500);
	}

	@OnClick(R.id.tl_top)
	public void onTopClick(View view) {
		((MainActivity) getActivity()).switchFragment("MyProfileFragment");
	}

	@OnClick(value = { R.id.img_title, R.id.tv_names })
	public void onImageClick(View view) {
		// A new presenter is built on each tap, which replaces any earlier one and its camera
		// file.
		personalHeadPicPresenter = new PersonalHeadPicPresenterOne(this);
		personalHeadPicPresenter.showChoosePhotoView();

	}

	/**
	 * Returns the host activity, which is null while the fragment is not attached.
	 */
	@Override
	public Context getContext() {
		return getActivity();
	}

	/**
	 * Called with the picture upload result. The response's "content" field is stored as fileName
	 * before startUpload runs, because the presenter reads it back through getPhotoFileName. A
	 * null result or bad JSON does nothing further.
	 */
	@Override
	public void request(String result, int requestCode) {
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				fileName = jsonObject.optString("content");
				personalHeadPicPresenter.startUpload(user);
				action.append("#uploadMemberHeadPic");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void checkLoginToast(String resultToast) {
		MyTools.showToast(getContext(), resultToast);

	}

	public void setUser(User user) {
		this.tv_names.setText(user.getXm());
		ImageLoader
				.getInstance()
				.displayImage(SApplication.BASEURL + user.getHeadUrl(), img_photo);
	}

	/**
	 * Shows or hides the shared loading dialog, checking its current state first so repeated calls
	 * do not show it twice or dismiss a hidden one.
	 */
	@Override
	public void showDialog(boolean b) {
		if (b) {
			if (loadingDialog != null) {
				if (!loadingDialog.isShowing()) {
					loadingDialog.show();
				}
			}
		} else {

			if (loadingDialog != null) {

				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}

			}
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
		MainActivity activityByName = (MainActivity)SApplication.getInstance().getActivityByName("MainActivity");
		if (activityByName != null && !TextUtils.isEmpty(picPath) && getMemberFamily() == null) {
			user.setHeadUrl("file://" + picPath);
			preferencesUtil.saveString("user", JSONTools.userToJsonStr(user));
			activityByName.changePic(picPath);
		} else {
			if (family == null) {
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
	 * temp is the same object as user, not a copy, so for a family member their id and member id
	 * overwrite those fields on user itself. Every later call that passes user then sends the
	 * family member's ids.
	 */
	@Override
	public User getUser_2() {
		User temp = user;
		if (getMemberFamily() != null) {
			temp.setId(getMemberFamily().getId());
			temp.setMemberId(getMemberFamily().getFmMemberId());
		}
		return temp;
	}

	/**
	 * Sets the completeness bar. If the container has not been measured yet (width 0), the update
	 * waits for a pre-draw callback and uses a fixed 120 dp as the full length. Otherwise it uses
	 * the container's measured width. A null frame means the view was never created, and the call
	 * is ignored.
	 */
	public void setInfoProgress(double pro) {
		if (frame == null) {
			return;
		}
		int width = frame.getWidth();
		// Rounds to two decimals: 0.7142 × 100 = 71.42, which rounds to 71, giving 0.71.
		this.pro = Math.round(pro * 100) / 100.0;
		if (width == 0) {
			view_progress.getViewTreeObserver().addOnPreDrawListener(
					new ViewTreeObserver.OnPreDrawListener() {

						@Override
						public boolean onPreDraw() {
							int displayWidth = ScreenUtils.dip2px(120,
									getContext());
							FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view_progress
									.getLayoutParams();
							layoutParams.width = (int) (displayWidth * PersonalInfoFragmentOne1.this.pro);
							view_progress.setLayoutParams(layoutParams);
							view_progress.setText((int) Math.round(PersonalInfoFragmentOne1.this.pro * 100) + "%");
							frame.getViewTreeObserver()
									.removeOnPreDrawListener(this);
							// Returning false cancels this draw pass; the layout change above
							// triggers a new one with the corrected width.
							return false;
						}
					});
		} else {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view_progress
					.getLayoutParams();
			layoutParams.width = (int) (frame.getWidth() * this.pro);
			view_progress.setLayoutParams(layoutParams);
			view_progress.setText((int) Math.round(this.pro * 100) + "%");
		}
	}

	/**
	 * Null when the activity was started without a "member" extra, which means the signed-in
	 * user's own profile is shown.
	 */
	public MemberFamily getMemberFamily() {
		return (getActivity().getIntent().getSerializableExtra("member") != null) ? (MemberFamily) getActivity()
				.getIntent().getSerializableExtra("member") : null;
	}

	/**
	 * Handles the picture flow and the search results. Camera (101) and gallery (102) both lead to
	 * the crop activity (2001). The crop result is shown and, once it has loaded, uploaded. Search
	 * results arrive under request code 1000.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 2001) {
				// The crop activity returns the path of the cropped image.
				this.picPath = data.getStringExtra("picPath");// 获取返回来的图片

				if (this.picPath != null) {
					ImageLoader.getInstance().displayImage("file://" + this.picPath, this.img_photo, new ImageLoadingListener() {

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {

						}

						@Override
						public void onLoadingComplete(String arg0, View arg1,
													  Bitmap arg2) {
							if (arg2 != null) {

								// The upload starts only after the image has decoded and the path
								// contains a png or jpg extension in lower or upper case; other
								// paths only show a format error.
								if (getPhotoFile().contains(".png")
										|| getPhotoFile().contains(".jpg")
										|| getPhotoFile().contains(".PNG")
										|| getPhotoFile().contains(".JPG")) {
									personalHeadPicPresenter.upLoadPic(user, "1");
									action.append("#upload");
								} else {
									MyTools.showToast(PersonalInfoFragmentOne1.this.getContext(),
											"图片格式错误");
								}
							}
						}

						@Override
						public void onLoadingFailed(String arg0, View arg1,
													FailReason arg2) {
							// A path that cannot be decoded is dropped and the picture cleared, so
							// getPhotoFile no longer returns it.
							MyTools.showToast(getContext(), "文件错误，请重新选择");
							picPath = null;
							img_photo.setImageBitmap(null);

						}

						@Override
						public void onLoadingStarted(String arg0, View arg1) {

						}

					});
				}

			} else {
				switch (requestCode) {
					case 102:
						// Gallery pick: the URI is resolved to a file path, then checked by
						// extension before cropping.
						final ContentResolver resolver = getActivity().getContentResolver();
						// 获取图片
						if (data == null) {
							Toast.makeText(getContext(), "选择图片文件出错", Toast.LENGTH_LONG).show();
							return;
						}
						final Uri originalUri = data.getData(); // 获得图片的uri
						if (originalUri == null) {
							MyTools.showToast(getContext(), "选择图片文件出错");
							picPath = null;
							img_photo.setImageBitmap(null);
							return;
						}
						// From KitKat on, document URIs need the helper to resolve a path; older
						// versions query the MediaStore DATA column directly. Any exception there
						// leaves picPath null, which the extension check then rejects.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							picPath = GetPathFromUri4kitkat.getPath(getContext(), originalUri);
						} else {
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
						// endsWith here is stricter than the contains check after cropping. For
						// example, "a.jpg.txt" is rejected here.
						if (picPath != null && (picPath.endsWith(".png") || picPath.endsWith(".PNG")
								|| picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
							Intent headIntent = new Intent(getActivity(), HeadPicCutActivity.class);
							headIntent.putExtra("picpath", picPath);
							startActivityForResult(headIntent, 2001);
						} else {
							MyTools.showToast(getContext(), "文件错误，请重新选择");
							picPath = null;
							img_photo.setImageBitmap(null);
						}
						break;
					case 101:
						// Camera capture: the presenter's file is sent to cropping. Its URL is
						// first removed from the image loader's memory and disk caches, so an
						// older image cached under the same file URL is not shown in its place.
						picPath = personalHeadPicPresenter.mCurrentFile.getPath();
						MemoryCacheUtils.removeFromCache("file://" + picPath,
								ImageLoader.getInstance().getMemoryCache());
						DiskCacheUtils.removeFromCache("file://" + picPath,
								ImageLoader.getInstance().getDiskCache());
						Intent intent = new Intent(getActivity(),
								HeadPicCutActivity.class);
						intent.putExtra("picpath", picPath);
						startActivityForResult(intent, 2001);
						break;
				}
			}
		} else if (requestCode == 1000) {
			switch (resultCode) {
				case 1001:
					// The picked condition is also kept in conditions, because addPersonalInfo
					// saves a condition only when one is set.
					conditions = (ThisConditions) data
							.getSerializableExtra("conditions");
					conditionsAddView4.setName(conditions.getName());
					break;

				case 1002:
					String name = data.getStringExtra("allergies");
					allergiesAddView.setName(name);
					break;
				case 1003:
					// The picked drug is kept in drugBean and attached to the record when it is
					// saved.
					drugBean = (ThisDrugBean) data
							.getSerializableExtra("drug");
					medicationsAddView4.setName(drugBean.getName());
					break;
				case 1004:
					name = data.getStringExtra("treatment");
					treatmentAddView4.setName(name);
					break;
				case 1005:
					VaccineBean vaccineBean = (VaccineBean) data
							.getSerializableExtra("vaccineBean");
					vaccineAddView.setName(vaccineBean.getVaccineName());
					vaccineAddView.setCode(vaccineBean.getVaccineCode());
					break;
			}
		}
	}

	Handler handler = new Handler();

	/**
	 * Writes the bitmap as a JPEG at quality 100 into a "xingyicut" folder on external storage,
	 * named after the current time in milliseconds. The File is returned whether or not the write
	 * succeeded; write errors are only printed.
	 */
	public File saveImage(Bitmap bitmap) {
		File root = new File(Environment.getExternalStorageDirectory(),
				"xingyicut");
		if (!root.exists())
			root.mkdir();
		String filePath = System.currentTimeMillis() + ".jpg";
		File file = new File(root, filePath);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * One listener serves the blood type, sex and race popups. The tapped text decides which field
	 * it fills, and the popup is then dismissed.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String text = ((TextView) view).getText().toString();
		if ("女".equals(text) || "男".equals(text)) {
			tv_sex.setText(text);
		}
		if ("A".equals(text) || "B".equals(text) || "AB".equals(text)
				|| "O".equals(text) || "未知".equals(text)) {
			tv_bloodType.setText(text);
		}
		if ("黄种人".equals(text) || "白种人".equals(text) || "黑种人".equals(text)
				|| "棕种人".equals(text)) {
			// The race code is the list position minus one: position 1 gives 0, which initUserInfo
			// maps back to the first race label.
			raceId = position - 1;
			tv_race.setText(text);
		}
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void setUserInfo(User resultObject) {
		// A null result, or a result code other than 1, means the fetch failed. On success the
		// form is filled and MainActivity receives the user.
		if (resultObject == null || resultObject.getCode() != 1) {
			checkLoginToast("获取信息失败");
		} else {
			initUserInfo(resultObject);
			((MainActivity) getActivity()).setUser(resultObject);
		}
	}

	/**
	 * These getters read the current form fields, trimmed, for the basics presenter when it builds
	 * the save request.
	 */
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
		// The code is returned, not the displayed label, so it matches what initUserInfo parsed or
		// onItemClick derived.
		return String.valueOf(raceId);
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
	public void disDialog() {
		if (showDialog != null) {
			showDialog.dismiss();
		}
	}

	/**
	 * All five lifestyle fields are cleared first, so stale values vanish even when the list is
	 * empty. Each entry's lsType (1 to 5) picks the field it fills; other types are ignored, and a
	 * later entry of the same type overwrites an earlier one.
	 */
	@Override
	public void showLifeStyleInfo(List<LifeStyleBean> resultObject) {
		tv_dietinfo.setText("");
		tv_drinkinfo.setText("");
		tv_druginfo.setText("");
		tv_sexinfo.setText("");
		tv_smokeinfo.setText("");
		if (resultObject == null || resultObject.size() == 0) {

		} else {
			for (int i = 0; i < resultObject.size(); i++) {
				LifeStyleBean lifeStyleBean = resultObject.get(i);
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
	}

	@OnClick(R.id.fb_right)
	public void onTGClick(View view) {
		linear_title.setVisibility(View.GONE);
		main_b_gyw.setImageResource(R.drawable.main_b_da);
	}

	/**
	 * Modes for showDataDialog that choose which date field the wheel writes to. ALLSTAR targets
	 * the allergy form.
	 */
	private final static int BIRTHDAY = 1;
	private final static int ALLSTAR = 2;
	private final static int MEDICATIONS = 3;
	private final static int CONDITIONS = 4;

	/**
	 * Prefills the chosen field with today's date, then opens a wheel picker whose changes write
	 * to the same field as the wheel scrolls. The form modes need the matching add form to exist,
	 * because the field is looked up on it.
	 */
	public void showDataDialog(final int flag) {
		switch (flag) {
			case BIRTHDAY:
				tv_birthDate.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
				break;
			case ALLSTAR:
				((TextView) allergiesAddView.findViewById(R.id.et_time))
						.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
				break;
			case MEDICATIONS:
				((TextView) medicationsAddView4.findViewById(R.id.et_time))
						.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
				break;
			case CONDITIONS:
				((TextView) conditionsAddView4.findViewById(R.id.et_time))
						.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
				break;
		}

		WheelMainView wheelMainView = new WheelMainView(activity);
		wheelMainView.setChangingListener(new WheelMainView.OnChangingListener() {

			@Override
			public void onChanging(String date) {
				switch (flag) {
					case BIRTHDAY:
						tv_birthDate.setText(date);
						break;
					case ALLSTAR:
						((TextView) allergiesAddView.findViewById(R.id.et_time))
								.setText(date);
						break;
					case MEDICATIONS:
						((TextView) medicationsAddView4.findViewById(R.id.et_time))
								.setText(date);
						break;
					case CONDITIONS:
						((TextView) conditionsAddView4.findViewById(R.id.et_time))
								.setText(date);
						break;
				}
			}
		});
		final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(wheelMainView);
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		// The dialog takes the display width minus 24 pixels and is drawn at half opacity.
		lp.width = DisplayUtils.getDisplayWidth(activity) - 24;
		lp.alpha = 0.5f;
		window.setAttributes(lp);
	}

	@Override
	public void onBackPress() {
		((MainActivity) getActivity()).switchFragment("MyProfileFragment");
	}

	@Override
	public String getidon() {
		return tv_sfz.getText().toString().trim();
	}

	@Override
	public String getsocialCardNo() {
		return tv_sb.getText().toString().trim();
	}

	@Override
	public String getSJ() {
		return tv_sj.getText().toString().trim();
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
	public String getbloodType() {
		return tv_bloodType.getText().toString().trim();
	}

	/**
	 * The back handler is registered on start and on resume, and cleared on pause and on view
	 * destruction. This way back presses go here only while this screen is in front.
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
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((MainActivity) getActivity()).setmBackHandledInterface(null);
	}

	@Override
	public void show(User user) {
		preferencesUtil.saveString("user", JSONTools.userToJsonStr(user));
		((MainActivity) getActivity()).changePersonalInfo(user);
	}

	/**
	 * Fills the allergy section from a query result. A null or empty list shows the empty message,
	 * and the add button reads as a first-note prompt; otherwise the list is shown and the button
	 * reads as continue adding. The other four setters follow the same pattern.
	 */
	@Override
	public void setAllergiesAdapter(List<AllergieBean> list) {
		aller_nw_vw.setVisibility(View.GONE);
		if (list == null || list.size() == 0) {
			allergy_list.setVisibility(View.GONE);
			allergy_null_list.setVisibility(View.VISIBLE);
			allergy_null_list.setText("您暂无任何过敏史");
			button_add.setText("马上记录Add Note");
		} else {
			allergy_list.setVisibility(View.VISIBLE);
			allergy_null_list.setVisibility(View.GONE);
			allerAdapter.setAllergieBeans(list);
			button_add.setText("继续添加Add");
		}

	}

	/**
	 * Receives the result of the open add form as an array of a type code and a bean. The bean is
	 * cast and routed by checkPoint, so checkPoint must still name the section whose form was
	 * opened.
	 */
	@Override
	public void addPersonalInfo(Object o) {
		Object[] objects = (Object[]) o;
		// the first element is the result type, only 0 is saved
		int type = (Integer) objects[0];
		switch (checkPoint) {
		case 2:
			AllergieBean allergieBean = (AllergieBean) objects[1];
			if (type == 0) {
				allergiesPersenter4.addAllergie(user, allergieBean);
			}
			break;
		case 3:
			VaccineBean vaccineBean = (VaccineBean) objects[1];
			if (type == 0) {
				vaccinePersenter4.createMemberVaccine(user, vaccineBean);
			}
			break;
		case 5:
			MedRecordBean medRecordBean = (MedRecordBean) objects[1];
			if (type == 0) {
				// The drug picked through search for this record, if any, is attached. Without one, the
				// record is saved as the add view built it.
				if (drugBean != null) {
					medRecordBean.setDrugBean(drugBean);
				}
				medicationsPersenter4.addMemberMedRecord(user, medRecordBean);
			}
			break;
		case 6:
			ConditionsBean conditionsBean = (ConditionsBean) objects[1];
			// A condition is saved only when the search screen supplied one after the form opened;
			// otherwise the form's result is dropped.
			if (type == 0 && conditions != null) {
				conditionsBean.setThisConditions(conditions);
				conditionsPersenter4.addCondition(user, conditionsBean);
			}
			break;
		case 7:
			TreatmentBean treatmentBean = (TreatmentBean) objects[1];
			if (type == 0) {
				treatmentPersenter4.addMemberTreatment(user, treatmentBean);
			}
			break;
		}
	}

	@Override
	public void setVaccineAdapter(List<VaccineBean> list) {
		vaccine_nw_vw.setVisibility(View.GONE);
		if (list == null || list.size() == 0) {
			vaccine_list.setVisibility(View.GONE);
			vaccine_null_list.setVisibility(View.VISIBLE);
			vaccine_null_list.setText("您暂未接种任何疫苗");
			button_add.setText("马上记录Add Note");
		} else {
			vaccine_list.setVisibility(View.VISIBLE);
			vaccine_null_list.setVisibility(View.GONE);
			vaccineAdapter.setTreatmentBeans(list);
			button_add.setText("继续添加Add");
		}

	}

	@Override
	public void setTreatmentAdapter(List<TreatmentBean> list) {
		treatment_nw_vw.setVisibility(View.GONE);
		if (list == null || list.size() == 0) {
			treatments_list.setVisibility(View.GONE);
			treatments_null_list.setVisibility(View.VISIBLE);
			treatments_null_list.setText("您暂任何手术记录");
			button_add.setText("马上记录Add Note");
		} else {
			treatments_list.setVisibility(View.VISIBLE);
			treatments_null_list.setVisibility(View.GONE);
			treatmentAdapter4.setTreatmentBeans(list);
			button_add.setText("继续添加Add");
		}
		// The scroll to the bottom is posted, not run at once, so it happens after the list change
		// has had a chance to lay out.
		handler.post(new Runnable() {
			@Override
			public void run() {
				myscrollview.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	@Override
	public void setConditionsAdapter(List<ConditionsBean> list) {
		conditions_nw_vw.setVisibility(View.GONE);
		if (list == null || list.size() == 0) {
			conditions_list.setVisibility(View.GONE);
			conditions_null_list.setVisibility(View.VISIBLE);
			conditions_null_list.setText("您暂未记录任何症状");
			button_add.setText("马上记录Add Note");
		} else {
			conditions_list.setVisibility(View.VISIBLE);
			conditions_null_list.setVisibility(View.GONE);
			conditionsAdapter4.setConditionsBeans(list);
			button_add.setText("继续添加Add");
		}
	}

	@Override
	public void setMedicationsAdapter(List<MedRecordBean> list) {
		medications_nw_vw.setVisibility(View.GONE);
		if (list == null || list.size() == 0) {
			medications_list.setVisibility(View.GONE);
			medications_null_list.setVisibility(View.VISIBLE);
			medications_null_list.setText("您暂无任何服药记录");
			button_add.setText("马上记录Add Note");
		} else {
			medications_list.setVisibility(View.VISIBLE);
			medications_null_list.setVisibility(View.GONE);
			medicationsAdapter4.setMedRecordBeans(list);
			button_add.setText("继续添加Add");
		}

	}

	@Override
	public String getCardTypeCode() {
		return user.getCodeFromString(tv_cardtype.getText().toString());
	}

	@Override
	public String getPhotoFileName() {
		return fileName;
	}

	@Override
	public String getDomiciliaryAddress() {
		return "";
	}

	/**
	 * These four getters return null; the mobile number shown here is read through getSJ instead,
	 * and this screen has no login or password input.
	 */
	@Override
	public String getLoginName() {
		return null;
	}

	@Override
	public String getMobileTel() {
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

	/**
	 * No-op, along with setAdapter below; this screen uses neither timed loading nor a pager.
	 */
	@Override
	public void loadingDialog(long times, long totalTime, boolean showLoading) {

	}

	@Override
	public void setAdapter(MyFrageStatePagerAdapter adatper) {

	}
}
