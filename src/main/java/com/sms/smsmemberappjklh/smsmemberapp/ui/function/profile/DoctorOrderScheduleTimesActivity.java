/*
 * Shows one member's appointment records with a single doctor, split into a current list and a
 * past list, under a header that describes that doctor. initView asks DoctorPresenter for the
 * records of the doctorId passed in the intent. The presenter answers through request, which
 * parses the JSON "content" array and hands the accumulated DoctorRecords to initViewDatas; that
 * method sorts the records, binds both lists and fills the header. Between onResume and onPause
 * the action buffer collects a tag for each request made, and onPause sends these tags with the
 * visit times to MonitorPresenter.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecord;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecords;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.callback.DoctorManager;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.imagechoose.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.imagechoose.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.DoctorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorInfoActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.DoctorHandlerInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.ConstSettings;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorOrderScheduleTimesActivity extends BaseActivity implements DoctorHandlerInterface {

	@ViewInject(R.id.lv_usingsch)
	private ListView lv_usingsch;// 当前预约
	@ViewInject(R.id.lv_historysch)
	private ListView lv_historysch;// 历史预约

	/**
	 * First element of the loaded list. It stays null until a response with at least one entry has
	 * been parsed; onaddClick checks for that.
	 */
	private DoctorRecords doctorRecord;
	private DoctorPresenter presenter;
	private LoadingDialog loadingDialog;
	/**
	 * Records of doctorRecord. initViewDatas splits them into using and past, and its first entry
	 * also supplies the header data.
	 */
	private List<DoctorRecord> doctorRecordTimes;
	@ViewInject(R.id.tv_hos)
	private TextView tv_hos;// 医院
	@ViewInject(R.id.tv_age)
	private TextView tv_age;// 年龄
	@ViewInject(R.id.tv_sex)
	private TextView tv_sex;// 性别
	@ViewInject(R.id.tv_info)
	private TextView tv_info;// 科室
	@ViewInject(R.id.tv_name)
	private TextView tv_name;// 医生名字
	@ViewInject(R.id.tv_addr)
	private TextView tv_addr;// 地址
	@ViewInject(R.id.tv_commend)
	private TextView tv_commend;// 评论条数
	@ViewInject(R.id.rb_level)
	private RatingBar rb_level;// 星

	@ViewInject(R.id.tv_addorremove)
	private ImageView tv_addorremove;
	@ViewInject(R.id.img_invite)
	private ImageView img_invite;// 邀请图标
	@ViewInject(R.id.img_video)
	private ImageView img_video;// 视屏图标
	@ViewInject(R.id.img_signstatus)
	private ImageView img_signstatus;//签约
	@ViewInject(R.id.img_head)
	private ImageView img_head;// 头像

	private final String mPageName = "DoctorOrderScheduleTimesActivity";
	/**
	 * Each response is appended here with addAll, but initViewDatas reads only index 0.
	 */
	private List<DoctorRecords> doctorRecords = new ArrayList<>();
	
	/**
	 * Filled only by initViewDatas and never cleared, so each call of that method adds to the
	 * entries already here.
	 */
	private List<DoctorRecord> using=new ArrayList<>();//当前预约
	private List<DoctorRecord> past=new ArrayList<>();//历史预约
	/**
	 * '#'-prefixed tags of requests made since the last onPause. The first tag is added in
	 * initView, which runs from onCreate before the first onResume.
	 */
	private StringBuffer action=new StringBuffer();
    /**
     * Start time of the current visit. onResume sets it and onPause reports it.
     */
    private String  accessTime="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_schtimelist);
		// The Baidu SDK must be initialised before any of its components are used, including the
		// GeoCoder that the current list's click handler creates.
		SDKInitializer.initialize(getApplicationContext());
		initView();
	}

	@Override
	protected void onPause() {
		AtyModule.getinstance().onPause(this);
		MobclickAgent.onPageEnd(mPageName);
		// Sends the visit record: the page label, the collected action tags, the current time as
		// end time and accessTime as start time.
		MonitorPresenter.updateMonitor(user, SApplication.model,
				PackageUtils.versionName,
				user.getMemberId(), "预约记录详情",
				action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
		// Cleared after reporting so that the next visit reports only its own tags.
		action.delete(0, action.length());
		super.onPause();
	}

	
	@Override
	public void onStop() {
	    super.onStop();
		
	}

	@Override
	protected void onResume() {
		  AtyModule.getinstance().onResume();
		MobclickAgent.onPageStart(mPageName);
		accessTime=DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
		super.onResume();
	}

	@Override
	public void initView() {
		super.initView();
		presenter = new DoctorPresenter(this);
		// Binds the @ViewInject fields and @OnClick handlers. No injected view may be touched
		// before this call.
		ViewUtils.inject(this);
		setLeft(R.drawable.main_titlt_back);
		setTitle("预约记录详情");
		loadingDialog = new LoadingDialog(this);
		// getStringExtra returns null when the extra is absent, and the value is passed on
		// unchanged. The result arrives later in request, not as a return value.
		String id = getIntent().getStringExtra("doctorId");
		// 异步获取数据
		presenter.getMemberSchedulingByDoctor(user, id);
		action.append("#getMemberSchedulingByDoctor");
	
	}

	private void initViewDatas(final List<DoctorRecords> data) {
		// The caller only calls this with a non-empty list, so index 0 exists.
		doctorRecord = data.get(0);
		doctorRecordTimes = doctorRecord.getDoctorRecords();
		
		// With no record list, the method returns before setting adapters or filling the header,
		// so the screen keeps its unbound layout.
		if(doctorRecordTimes == null) {
			
			return;
		}
		lv_usingsch.setEmptyView(findViewById(R.id.tv_current));
    	lv_historysch.setEmptyView(findViewById(R.id.tv_past));
    	// A record with an empty workTime counts as current. A cancelled record (status 1) counts
    	// as past. Otherwise DateUtil.compare_date judges the string "<workTime>
    	// <schedulingEndTime>", and true puts the record in using, false in past.
    	for(int i=0;i<doctorRecordTimes.size();i++){
    		DoctorRecord  doctorrecord=doctorRecordTimes.get(i);
    		if(TextUtils.isEmpty(doctorrecord.getWorkTime())){
    			using.add(doctorrecord);
    		}else{
    			if(doctorrecord.getScheduleCancelStatus()==1){
    				past.add(doctorrecord);
    			}else{
    				if(DateUtil.compare_date(doctorrecord.getWorkTime()+" "+doctorrecord.getSchedulingEndTime())){
        				using.add(doctorrecord);
        			}else{
        				past.add(doctorrecord);
        			}
    			}
    			
    		}
    	}
		// Past rows only display data. Their row click listener does nothing.
		lv_historysch.setAdapter(new CommonAdapter<DoctorRecord>(this,past,R.layout.orderdoctor_record_schedultlist_item) {
					@Override
					public void convert(ViewHolder helper, DoctorRecord item) {
						
						helper.getView(R.id.lin_schtime).setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
							}
						});
						// Builds the row text as "<workTime> <week> <start>-<end> ". When workTime
						// is empty, the date and week parts are left out, leaving only
						// "<start>-<end> ".
						StringBuffer workTime=new StringBuffer();
						if(!TextUtils.isEmpty(item.getWorkTime())){
							String week=	DateUtil.getWeekNumber(item.getWorkTime(),"yyyy-MM-dd");
							workTime.append(item.getWorkTime()+" ");
							workTime.append(week+" ");
						}
						StringBuffer timeall=workTime.append(item.getSchedulingStartTime()+"-").append(item.getSchedulingEndTime()+" ");
						TextView txt=helper.getView(R.id.fbtn_orderappoint);
						TextView txt_status= helper.getView(R.id.lishizt);
						// Expense types "1", "2" and "3" show the im_isshebao icon; any other
						// value hides it. getExpenseType is dereferenced directly, so it must not
						// be null.
						if(item.getExpenseType().equals("1")||item.getExpenseType().equals("2")||item.getExpenseType().equals("3")){
							 ImageView im_shebao= helper.getView(R.id.im_isshebao);
							 im_shebao.setVisibility(View.VISIBLE);
						}else{
							 ImageView im_shebao= helper.getView(R.id.im_isshebao);
							 im_shebao.setVisibility(View.GONE);
						}
						// The checks run in order, so the first match sets the label.
						// schedulingStatus 0 wins even for a cancelled record. When none matches,
						// the label view is left as it was.
						if(item.getSchedulingStatus()==0){
							txt_status.setVisibility(View.VISIBLE);
							txt_status.setText("未就诊");
						}
						else if(item.getScheduleCancelStatus()==1){
							txt_status.setVisibility(View.VISIBLE);
							txt_status.setText("已取消");
						}
						else if(item.getRegistrationStatus()==1){
							txt_status.setVisibility(View.VISIBLE);
							txt_status.setText("已就诊");
						}
						txt.setText(timeall.toString());
						helper.setImageResource(R.id.img_hint, R.drawable.icon_orderdoctor_record_time_used);
					}
				});
		lv_usingsch.setAdapter(new CommonAdapter<DoctorRecord>(this,using,R.layout.orderdoctor_record_schedultlist_item) {
					@Override
					public void convert(ViewHolder helper, final DoctorRecord item) {
						
						helper.getView(R.id.lin_schtime).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// A geocode request is issued for the record's organisation name
								// with an empty city string before the handler screen opens.
								GeoCoder mSearch =GeoCoder.newInstance();
								mSearch.geocode(new GeoCodeOption().city("").address(item.getOrgName()));
								Intent  detsch=new Intent();
								Bundle  bu=new Bundle();
								// The tapped record goes to DoctorOrderHandlerActivity as the
								// Serializable extra "doctorRecord", together with this screen's
								// own isContract value.
								bu.putSerializable("doctorRecord", item);
								detsch.putExtras(bu);
								detsch.putExtra("isContract",getIntent().getExtras().getInt("isContract"));
								detsch.setClass(DoctorOrderScheduleTimesActivity.this, DoctorOrderHandlerActivity.class);
								startActivity(detsch);
							}
						});
						StringBuffer workTime=new StringBuffer();
						if(!TextUtils.isEmpty(item.getWorkTime())){
							String week=DateUtil.getWeekNumber(item.getWorkTime(),"yyyy-MM-dd");
							workTime.append(item.getWorkTime()+" ");
							workTime.append(week+" ");
						}
						StringBuffer timeall=workTime.append(item.getSchedulingStartTime()+"-").append(item.getSchedulingEndTime()+" ");
						// Same expense-type rule as the past list. In both branches the patient-id
						// row is shown only when getPatient_id is neither empty nor null. In this
						// branch the row is first made visible and then may be hidden again.
						if(item.getExpenseType().equals("1")||item.getExpenseType().equals("2")||item.getExpenseType().equals("3")){
							 ImageView im_shebao= helper.getView(R.id.im_isshebao);
							 im_shebao.setVisibility(View.VISIBLE);
							 helper.getView(R.id.ll_person_numblh).setVisibility(View.VISIBLE);
							 if(!"".equals(item.getPatient_id())&&item.getPatient_id()!=null){
								 helper.getView(R.id.ll_person_numblh).setVisibility(View.VISIBLE);
								 TextView tv_person_numblh=helper.getView(R.id.person_numblh);
								 tv_person_numblh.setText(item.getPatient_id());
							 }else{
								 helper.getView(R.id.ll_person_numblh).setVisibility(View.GONE);
							 }
						}else{
							 ImageView im_shebao= helper.getView(R.id.im_isshebao);
							 im_shebao.setVisibility(View.GONE);
							 if("".equals(item.getPatient_id())||item.getPatient_id()==null){
									 helper.getView(R.id.ll_person_numblh).setVisibility(View.GONE);
							 }else{
								helper.getView(R.id.ll_person_numblh).setVisibility(View.VISIBLE);
								 TextView tv_person_numblh=helper.getView(R.id.person_numblh);
								 tv_person_numblh.setText(item.getPatient_id());
							 }
						}
						
						// Only the empty string hides the name row; a null name still shows the
						// row with the "预约人：" prefix.
						if(!"".equals(item.getScheduleName())){
							TextView  tv_person_name=helper.getView(R.id.person_name);
							tv_person_name.setVisibility(View.VISIBLE);
							tv_person_name.setText("预约人："+item.getScheduleName());
						}else{
							helper.getView(R.id.person_name).setVisibility(View.GONE);
						}
						
						// The treatment-number row likewise hides only for an empty string.
						if(!"".equals(item.getLczlNo())){
							 helper.getView(R.id.ll_person_num).setVisibility(View.VISIBLE);
							 TextView tv_perosn_num=helper.getView(R.id.person_num);
							 tv_perosn_num.setText(item.getLczlNo());
						}else{
							helper.getView(R.id.ll_person_num).setVisibility(View.GONE);
							
						}
						TextView txt=helper.getView(R.id.fbtn_orderappoint);
						txt.setText(timeall.toString());
						
					}
				});
		//初始化医生数据
		if(doctorRecord!=null){
			// The header always uses the first record of the first DoctorRecords entry. The job
			// title and education strings are parsed with Integer.parseInt and turned into display
			// text by jobtitle and geteducat, so both must hold integer text when they are
			// non-empty.
			DoctorRecord doctorData = doctorRecord.getDoctorRecords().get(0);
			Doctor doctor=new Doctor();
			if(doctorData.getJobTitle()!=null&&!doctorData.getJobTitle().equals("")){
				if(doctorData.getEducation()!=null&&!doctorData.getEducation().equals("")){
					tv_name.setText(doctorData.getName() + " " + doctorData.jobtitle(Integer.parseInt(doctorData.getJobTitle())) + " " + doctor.geteducat(Integer.parseInt(doctorData.getEducation())));
				}else{
					tv_name.setText(doctorData.getName() + " " + doctorData.jobtitle(Integer.parseInt(doctorData.getJobTitle())));
				}
			}else{
				tv_name.setText(doctorData.getName());
			}
			// getIntent().getExtras() is read directly, so this screen expects the intent to carry
			// extras. A missing isContract key reads as 0 and hides the signed icon.
			if(getIntent().getExtras().getInt("isContract")!=0){
				img_signstatus.setVisibility(View.VISIBLE);
			}else{
				img_signstatus.setVisibility(View.GONE);
			}
			// The picture path is appended to SApplication.BASEURL. Without a path, the image load
			// is cleared first, then a default head is chosen: the first drawable for the sex code
			// "302001", the other for every other value.
			if(!TextUtils.isEmpty(doctorData.getDoctorHeadPic())) {
				ImageLoader.getInstance().displayImage(SApplication.BASEURL + doctorData.getDoctorHeadPic(), img_head);
			} else {
				ImageLoader.getInstance().displayImage(null, img_head);
				if(doctorData.getSex().equals("302001")){
				img_head.setImageResource(R.drawable.doctorman_default_head_img);
				}else{
					img_head.setImageResource(R.drawable.doctorwoman_default_head_img);
				}
			}
		    // assLevel is parsed as a float, so it must hold numeric text.
		    rb_level.setRating(Float.parseFloat(doctorData.getAssLevel()));
			tv_commend.setText(doctorData.getAssCount() + "条");
			tv_hos.setText(doctorData.getOrgName());
			tv_addr.setText(doctorData.getDetailaddress());
			tv_info.setText(doctorData.getSection());
			// The displayed sex is "男" only when the value equals ConstSettings.MAN and "女" for
			// every other value, including null.
			tv_sex.setText("	" + (ConstSettings.MAN.equals(doctorData.getSex())?"男":"女"));
			tv_age.setText("	" + doctorData.getAge() + "岁");
			// When DoctorManager already holds this doctor, the add button is made unclickable;
			// otherwise it gets the "yesadddoctor" background.
			if(DoctorManager.getInstance().isExsit(doctorRecord.getDoctorRecords().get(0).getDoctorId())){
				
				tv_addorremove.setClickable(false);
			}else{
				tv_addorremove.setBackgroundResource(R.drawable.yesadddoctor);
			}
			// getIswork also decides the "iswork" extra passed when the invite icon is tapped.
			if(doctorData.getIswork()==0){//0不可邀请  1可以邀请
				img_invite.setBackgroundResource(R.drawable.xinyi_doctorinfo_noinvite);
			}else{
				img_invite.setBackgroundResource(R.drawable.xinyi_doctorinfo_invite);
			}
			if(doctorData.getIsvedio()==0){//0不可视屏联系  1可视屏联系
				img_video.setBackgroundResource(R.drawable.xinyi_doctorinfo_video);
				img_video.setClickable(false);
			}else{
				img_video.setClickable(true);
				img_video.setBackgroundResource(R.drawable.xinyi_doctorinfo_video_on);
			}
			
			// The listener reads doctorRecord when tapped, not when set, so it uses whatever entry
			// is current at that moment.
			findViewById(R.id.img_invite).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String doctorId=doctorRecord.getDoctorRecords().get(0).getDoctorId();
					Intent intent = new Intent(getContext(), DoctorInfoActivity.class);
					// Opens DoctorInfoActivity with position "2", the isContract flag, iswork as a
					// string and the doctor id.
					intent.putExtra("position", "2");
					intent.putExtra("isContract", getIntent().getExtras().getInt("isContract"));
					intent.putExtra("iswork",""+doctorRecord.getDoctorRecords().get(0).getIswork());
					intent.putExtra("doctorId",doctorId);
					startActivity(intent);
				}
			});
		}
	}

	@OnClick(R.id.img_bottom_left)
	public void onLeftClick(View view) {
		finish();
	}
	
	@Override
    public void request(String datas, int requestType) {
        // When parsing fails or "content" is missing, jsonArray stays null and nothing is shown.
        // requestType is not consulted, so every response is treated as the schedule list.
        JSONArray jsonArray = null;
        try {
        	JSONObject jobj=new JSONObject(datas);
            jsonArray=jobj.optJSONArray("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
         if (null != jsonArray) {
             try {
						List<DoctorRecords> list = JsonAnalysis.getDoctorRecord(jsonArray);
						doctorRecords.addAll(list);
						// Because doctorRecords accumulates, this test passes if any earlier
						// response added entries, even when the current one added none.
						if (doctorRecords.size() != 0) {
							initViewDatas(doctorRecords);
						}
						
             } catch (JSONException e) {
                 e.printStackTrace();
             }
         }
     }
	
	@Override
	public void addDoctorRecordSuccess(DoctorRecord doctorRecord) {
		// Records the doctor in DoctorManager so that the isExsit check in initViewDatas sees it,
		// then shows the added state and disables further taps.
		DoctorManager.getInstance().add(doctorRecord.getDoctorId());
		tv_addorremove.setBackgroundResource(R.drawable.adddoctor);
		tv_addorremove.setClickable(false);
	}


	@Override
	public void addSuccess(Doctor doctor) {

	}

	@Override
	public void setDoctorWorkList(List<DoctorWorkTable> workTime) {

	}

	@Override
	public void showLoading(int resId) {

	}

	@Override
	public void showNetWorkError(int resId) {

	}

	@Override
	public String getWorkDate() {
		return null;
	}

	@Override
	public String getDoctorId() {
		return null;
	}

	@Override
	public User getUser_2() {
		// user is the member object supplied by BaseActivity, the same one passed to the presenter
		// calls.
		return user;
	}

	@Override
	public void getCode(String codeStr) {

	}

	@Override
	public void loadingDialog(long count, long current, boolean isDownloading) {

	}

	@Override
	public void checkLoginToast(String codeStr) {
		MyTools.showToast(this, codeStr);
	}

	@Override
	public Context getContext()
	{
		return this;
	}

	@Override
	public void showDialog(boolean b) {
		// Show and dismiss each act only on a change, so repeated calls with the same flag are
		// harmless.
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
	public SharedPreferencesUtil getPreferencesUtil() {
		return null;
	}

	@Override
	public void update(MemberFamily memberFamily) {

	}

	@OnClick(R.id.tv_addorremove)
	public void onaddClick(View view){
		// Nothing happens until doctorRecord has been set by a loaded response.
		if (doctorRecord == null) {
			return;
		}
		// Sends the first record of the loaded entry to the presenter. The button itself is only
		// changed in addDoctorRecordSuccess.
		presenter.addRecordDoctor(user, doctorRecord.getDoctorRecords().get(0));
		action.append("#addMyDoctorTeam");
	}
	
	@OnClick(R.id.img_video)
	public void onViewClickVideo(View view) {
	}
}
