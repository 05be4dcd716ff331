/*
 * Shows a two-level booking menu with service categories on the left, items of the selected
 * category on the right and a banner carousel on top. Data arrives through presenter callbacks in
 * a fixed chain. initView asks for categories, and getBookServicesBeanLarge fills the left list
 * and asks for the first category's items. getBookServicesBeanSmall stores those items and asks
 * for paid services, then getPaidService rebuilds the right list. Choosing an item fills the
 * static staticbean and opens BookServicesTwoActivity, and request tags collected in action are
 * reported in onPause.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.bookservices;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.BookServicesBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorSchedultTime;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MessageList;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.MyProfilePersenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.MyProfileInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.BirthCertificateActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.NetWorkView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.RollViewPager;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.BookServicePresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.BookServiceInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for both BookServicePresenter and MyProfilePersenter; only the callbacks those
 * flows use here have bodies, the rest are empty stubs.
 */
public class BookServicesOneActivity extends BaseActivity implements BookServiceInterface,
          																							 MyProfileInterface{
    @ViewInject(R.id.services_title_list)
    private ListView services_title_list;
    @ViewInject(R.id.services_content_list)
    private ListView services_content_list;
    @ViewInject(R.id.conten_layout)
    private LinearLayout conten_layout;
    @ViewInject(R.id.viewpager_layout)
    private RelativeLayout viewpager_layout;
    @ViewInject(R.id.data_nw_vw)
    private NetWorkView data_nw_vw;
    @ViewInject(R.id.my_nw_vw)
    private NetWorkView my_nw_view;
    @ViewInject(R.id.no_data)
    private TextView no_data;
    private BookServicePresenter bookServicePresenter;
    private LoadingDialog loadingDialog;
    private CommonAdapter<BookServicesBean> services_title_adapter;
    private CommonAdapter<BookServicesBean> services_content_adapter;
    private List<BookServicesBean> servicesTitleList;
    private List<BookServicesBean> servicesContentList;
    private List<String> mPaidServiceIds;
    /**
     * Holds the selection: the category type and name plus the chosen item's codeId, id and
     * sub-name are written here right before BookServicesTwoActivity starts. Being static it
     * outlives this instance until onDestroy sets it to null, and initView replaces it with a
     * fresh bean on each creation.
     */
    public static BookServicesBean staticbean;
    @ViewInject(R.id.viewpager)
    private LinearLayout mViewPagerLay;
    @ViewInject(R.id.dotLayout)
    private LinearLayout dotLayout;
    private MyProfilePersenter myProfilePersenter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_bookservicesone);
    	ViewUtils.inject(this);
    	initView();
    }
    
    private final String mPageName = "BookServicesOneActivity";
	/**
	 * Accumulates a "#name" tag for every request sent while the page is visible, e.g.
	 * "#getServiceClasses#showMemberBanner" after initView; onPause reports and then empties it.
	 */
	private StringBuffer action = new StringBuffer();
	/**
	 * Set in onResume and sent as the visit start time with the monitor report in onPause.
	 */
	private String accessTime = "";
	/**
	 * Row of the category list drawn as selected; the title adapter and both content click paths
	 * read it to find the current category.
	 */
	private int selectTitleIndex = 0;
	/**
	 * Stays false until the user taps a category, so a category with one item opens the next
	 * screen automatically only after a tap, not for the first category loaded on entry.
	 */
	private boolean isNext = false;
	
	@Override
	public void onResume() {
		AtyModule.getinstance().onResume();
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this);
		// log 监控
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
		MobclickAgent.onPageEnd(mPageName); //统计页面
	    MobclickAgent.onPause(this);
	    // Sends the visit window, from accessTime to now, together with the request tags gathered
	    // during this visit.
	    MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName,
	            user.getMemberId(), "预约服务服务项", action.toString(),
	            DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
	    // Cleared after reporting so the next visit starts with no tags.
	    action.delete(0, action.length());
	}
    
    @Override
	public void initView() {
    	super.initView();
    	setTitle("预约服务");
    	setLeft(R.drawable.main_titlt_back);
    	staticbean = new BookServicesBean();
    	loadingDialog = new LoadingDialog(this);
    	servicesTitleList = new ArrayList<>();
    	servicesContentList = new ArrayList<>();
    	bookServicePresenter = new BookServicePresenter(this);
    	// Passes the empty staticbean; the reply comes back in getBookServicesBeanLarge.
    	bookServicePresenter.getServiceClassesLarge(user,staticbean);	
    	action.append("#getServiceClasses");
    	myProfilePersenter = new MyProfilePersenter(this);
    	myProfilePersenter.showMemberBanner(user, "6011001");
    	action.append("#showMemberBanner");
    	//引导图尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) viewpager_layout.getLayoutParams();
		// Keeps the banner at the 750:280 image ratio across the full screen width; multiplying
		// before dividing avoids integer truncation, e.g. a 1080 px width gives 280*1080/750 = 403
		// px.
		params.height = 280*dm.widthPixels/750;//高度为280,宽度填充屏幕,图宽:图高 =75:28
		viewpager_layout.setLayoutParams(params);
		// Binds the content adapter to the still-empty item list so the right pane exists before
		// any data arrives.
		initcontent();
	}
    @SuppressWarnings("rawtypes")
	private void initdata(){
    	services_title_adapter=new CommonAdapter<BookServicesBean>(BookServicesOneActivity.this, servicesTitleList, R.layout.bookservices_title_item) {
            @SuppressWarnings("deprecation")
			@Override
            public void convert(ViewHolder helper, BookServicesBean item) {
            	helper.setText(R.id.service_name, item.getServiceName());
            	// The selected row gets a white background, accent text and the dot; unselected
            	// rows get a gray background and the centre line instead.
            	if(selectTitleIndex==helper.getPosition()){
            		// The first row shows no top line since nothing sits above it.
            		if(helper.getPosition()==0){
            			helper.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
            			helper.setTextColor(R.id.service_name, Color.parseColor("#23b6bc"));
            			helper.setVisible(R.id.checked_lineceter, false);
            			helper.setVisible(R.id.checked_point, true);
            			helper.setVisible(R.id.checked_linetop, false);
            			helper.setVisible(R.id.checked_linebottom, true);
            		}else{
            			helper.getConvertView().setBackgroundColor(Color.parseColor("#ffffff"));
            			helper.setTextColor(R.id.service_name, Color.parseColor("#23b6bc"));
            			helper.setVisible(R.id.checked_lineceter, false);
            			helper.setVisible(R.id.checked_point, true);
            			helper.setVisible(R.id.checked_linetop, true);
            			helper.setVisible(R.id.checked_linebottom, true);
            		}
            	}else{
            		helper.getConvertView().setBackgroundColor(Color.parseColor("#fafafa"));
            		helper.setTextColor(R.id.service_name, Color.parseColor("#333333"));
            		helper.setVisible(R.id.checked_lineceter, true);
        			helper.setVisible(R.id.checked_point, false);
        			helper.setVisible(R.id.checked_linetop, false);
        			helper.setVisible(R.id.checked_linebottom, false);
            	}
            }
        };
        services_title_list.setAdapter(services_title_adapter);
        services_title_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> position, View arg1, int arg2, long arg3) {
				// Marks the selection as user-made so a single-item reply may jump straight to the
				// next screen.
				isNext = true;
				selectTitleIndex = arg2;
				// The last title is the birth-certificate entry appended in
				// getBookServicesBeanLarge; it has no sub-items, so the right pane is emptied and
				// a separate screen opens.
				if(arg2 == servicesTitleList.size()-1){//办理出生医学证明
					servicesContentList.clear();

					services_title_adapter.notifyDataSetChanged();
					services_content_adapter.notifyDataSetChanged();

					startActivity(new Intent(BookServicesOneActivity.this, BirthCertificateActivity.class));
				}else{
					// Requests items for the tapped category; the reply reaches
					// getBookServicesBeanSmall and then getPaidService, which redraws the right
					// list.
					staticbean.setType(servicesTitleList.get(arg2).getType());
					bookServicePresenter.getServiceClassesSmall(user,staticbean);
					action.append("#getServiceClasses");
					// Redraws the titles so the highlight moves to the new index at once, before
					// the items arrive.
					services_title_adapter.notifyDataSetChanged();
					services_content_adapter.notifyDataSetChanged();
				}
			}

		});

    }

    private void initcontent() {
    	// Creates a new adapter over whatever list servicesContentList refers to at call time, and
    	// re-runs the single-item check on every call.
    	services_content_adapter=new CommonAdapter<BookServicesBean>(BookServicesOneActivity.this, servicesContentList, R.layout.bookservices_content_item) {
            @SuppressWarnings("deprecation")
			@Override
            public void convert(ViewHolder helper, BookServicesBean item) {
            	helper.setText(R.id.service_content_name, item.getServiceNameS());
            	// The paid marker starts invisible on every row because row views are recycled; it
            	// is shown only when the item's id matches one of the ids stored by
            	// getPaidService.
            	View tv_paid = helper.getView(R.id.tv_paid);
            	tv_paid.setVisibility(View.INVISIBLE);
            	for (String paidServiceId : mPaidServiceIds) {
					if(item.getId().equals(paidServiceId)){
						tv_paid.setVisibility(View.VISIBLE);
						break;
					}
				}
            }
        };
        services_content_list.setAdapter(services_content_adapter);
        // With exactly one item there is nothing to choose, so after a category tap the selection
        // is filled from that item and the next screen opens; no new click listener is installed
        // in this case.
        if(servicesContentList.size()==1){//只有一条数据，就不用去弹小项了，直接跳转到下一个界面
        	if(isNext){
        		Intent intent = new Intent(BookServicesOneActivity.this,BookServicesTwoActivity.class);
            	staticbean.setType(servicesTitleList.get(selectTitleIndex).getType());
				staticbean.setServiceName(servicesTitleList.get(selectTitleIndex).getServiceName());
				staticbean.setCodeId(servicesContentList.get(0).getCodeId());
				staticbean.setId(servicesContentList.get(0).getId());
	        	staticbean.setServiceNameS(servicesContentList.get(0).getServiceNameS());
				startActivity(intent);
        	}
        }else{
        	// The handler reads servicesContentList and selectTitleIndex at tap time, so it uses
        	// whichever list and category are current then.
        	services_content_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    			@Override
    			public void onItemClick(AdapterView<?> position, View arg1, int arg2, long arg3) {
    				Intent intent = new Intent(BookServicesOneActivity.this,BookServicesTwoActivity.class);
    				staticbean.setType(servicesTitleList.get(selectTitleIndex).getType());
    				staticbean.setServiceName(servicesTitleList.get(selectTitleIndex).getServiceName());
    				staticbean.setCodeId(servicesContentList.get(arg2).getCodeId());
    				staticbean.setId(servicesContentList.get(arg2).getId());
    	        	staticbean.setServiceNameS(servicesContentList.get(arg2).getServiceNameS());
    				startActivity(intent);
    			}

    		});
        }
    }

	@OnClick({R.id.toplift})
	public void onTopClick(View v){
		switch (v.getId()) {
		case R.id.toplift:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Guards against showing an already visible dialog or dismissing a hidden one, and does
	 * nothing if the dialog does not exist yet.
	 */
	@Override
	public void showDialog(boolean isShow) {
		if(isShow) {
            if(loadingDialog!=null&& !loadingDialog.isShowing())

                loadingDialog.show();
        }else {
            if(loadingDialog!=null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }
	}

	@Override
	public void getBookServicesBeanLarge(List<BookServicesBean> bookServiceList) {
		// Hides the network error view once a category reply has arrived, empty or not.
		data_nw_vw.setVisibility(android.view.View.GONE);// 隐藏
		if(bookServiceList.size()!=0){
			conten_layout.setVisibility(View.VISIBLE);
			servicesTitleList.addAll(bookServiceList);
			// The first category is selected by default, so its items are requested at once.
			staticbean.setType(servicesTitleList.get(0).getType());
			bookServicePresenter.getServiceClassesSmall(user,staticbean);
			action.append("#getServiceClasses");
			// The title adapter is created only when categories exist; an empty reply never
			// creates it and shows the no-data text instead.
			initdata();
		}else{
			conten_layout.setVisibility(View.GONE);
			no_data.setVisibility(View.VISIBLE);
		}

		//办理出生医学证明
		BookServicesBean bsb = new BookServicesBean();
		// Added after the server categories in both branches, so it is the last title and the
		// click handler identifies it by position alone.
		bsb.setServiceName("申领出生医学证明");
		servicesTitleList.add(bsb);
	}

	@Override
	public void getBookServicesBeanSmall(List<BookServicesBean> bookServiceList) {
		if(bookServiceList.size()!=0){
			// Replaces the list reference rather than copying into it, so the adapter still holds
			// the old list. It is only rebuilt on the new list when getPaidService calls
			// initcontent again. An empty result empties the content list and triggers no
			// paid-service query.
			servicesContentList = bookServiceList;
			bookServicePresenter.queryPaidService(user);
		}else{
			// An empty reply still redraws the right pane, now with no rows.
			servicesContentList = new ArrayList<>();
			initcontent();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void showMemberBanner(ArrayList<Url> urls) {
		// Hides the banner's network error view once a banner reply arrives.
		my_nw_view.setVisibility(android.view.View.GONE);// 隐藏

		// With no banner images the carousel is not built at all.
		if (urls.size() == 0)
			return;

		ArrayList<String> imgUrls = new ArrayList<String>();
		ArrayList<String> urlList = new ArrayList<String>();
		for (int i = 0; i < urls.size(); i++) {
			Url url = urls.get(i);
			imgUrls.add(url.getImgUrl());
			urlList.add(url.getJumpUrl());
		}

		// Clears earlier dots so a repeated reply does not stack them.
		dotLayout.removeAllViews();

		// One 20x20 dot per image with 15 px margins on each side; the first starts focused, and
		// the focus and normal drawables are handed to RollViewPager along with the dots.
		ArrayList<View> dotList = new ArrayList<View>();
		// 加入 多少个点
		for (int i = 0; i < urls.size(); i++) {
			// 加入点
			LinearLayout.LayoutParams params;
			View dotView = new View(getContext());
			params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 15;
			params.rightMargin = 15;
			params.height = 20;
			params.width = 20;
			if (i == 0) {
				dotView.setBackgroundResource(R.drawable.dot_focus);
			} else {
				dotView.setBackgroundResource(R.drawable.dot_normal);
			}
			dotLayout.addView(dotView, params);
			dotList.add(dotView);
		}

		RollViewPager mAdv = null;
		mAdv = new RollViewPager(this, dotList,
				R.drawable.dot_focus, R.drawable.dot_normal,
				new RollViewPager.OnPagerClickCallback() {
					// Taps on banner pages are ignored.
					@Override
					public void onPagerClick(int position) {

					}
				});

		mAdv.setUriList(imgUrls);// 可以直接传uri列表
		mAdv.startRoll();
		mViewPagerLay.addView(mAdv);
	}
	
	@Override
	public void loadingDialog(long total, long current, boolean isUploading) {

	}

	@Override
	public void getServiceList(List<BookServicesBean> list1, List<BookServicesBean> list2) {
		
	}

	@Override
	public void getServiceListRecomend(List<BookServicesBean> list) {
		
	}

	@Override
	public void getServiceListQuery(List<BookServicesBean> list) {
		
	}

	@Override
	public void showLoading(int show_tag) {
		
	}

	@Override
	public void request(String nameMothed, int FragmentFlag) {
		
	}

	@Override
	public void setMediaTag(String mediaTagId) {
		
	}

	/**
	 * Returns null; this screen supplies no preferences helper.
	 */
	@Override
	public SharedPreferencesUtil getPreferencesUtil() {
		return null;
	}

	@Override
	public void checkLoginToast(String message) {
		
	}

	@Override
	public void getLatestMessage(MessageList messageList) {
		
	}

	@Override
	public void getScheduleDate(List<DoctorWorkTable> list) {
		
	}

	@Override
	public void getScheduleDateTimes(List<DoctorSchedultTime> list) {
		
	}

	@Override
	public Context getContext() {
		return this;
	}
	
	@Override
	public void onDestroy() {
		// Drops the shared selection when the screen is destroyed, so anything reading staticbean
		// afterwards sees null.
		staticbean = null;
		super.onDestroy();
	}

	@Override
	public void getPaidService(List<String> list) {
		// Stores the paid ids before rebuilding the right list, since the row marker check reads
		// them; the rebuild also runs the single-item shortcut.
		mPaidServiceIds = list;
		initcontent();
	}
}
