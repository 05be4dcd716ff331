/*
 * Shows a check-in page in a WebView once one Baidu location fix is received, and reports page
 * visits to Umeng and to MonitorPresenter. onCreate injects the views, then initView sets the
 * title bar, configures the WebView and starts location. The listener builds the page URL from the
 * user's name and password, the coordinates and the intent's "action" extra, then loads it.
 * onResume stamps accessTime, and onPause sends that stamp with the current time and the buffered
 * action text before clearing the buffer.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.api.IBase;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.umeng.analytics.MobclickAgent;

public class CheckInActivity extends BaseActivity{
    /**
     * Created and given its listener in initView, then configured and started in InitLocation.
     */
    private LocationClient mLocationClient;
    private MyLocationListener mMyLocationListener;
    /**
     * Filled as decimal strings by the location callback and reused when a "gotowait" link
     * rebuilds the URL.
     */
    private String latitude;
    private String longitude;

    @ViewInject(R.id.mywebview)
    private WebView mywebview;
    private final String mPageName = "CheckInActivity";

    //友盟统计开始
    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        // Start time of this visit; onPause pairs it with the current time as the end of the
        // visit.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        // Sends the page label, the accumulated action text, the pause time and the resume time of
        // this visit.
        MonitorPresenter.updateMonitor(user ,SApplication.model, PackageUtils.versionName, user.getMemberId() ,"签到候诊" , action.toString() , DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss") , accessTime);
        // Emptied so that the next resume–pause cycle reports only its own actions.
        action.delete(0, action.length());
    }

    private StringBuffer action = new StringBuffer();
    private String accessTime = "";
    //友盟统计结束

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin);
        // Must run before initView, because mywebview is filled in by this injection and would
        // otherwise be null when its settings are read.
        ViewUtils.inject(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("签到候诊");
        setLeft(R.drawable.main_titlt_back,"返回");
        //启动定位
        mLocationClient = new LocationClient(getApplicationContext());
        mMyLocationListener = new MyLocationListener();
        // Registered before start() is called in InitLocation, so the first fix reaches this
        // listener.
        mLocationClient.registerLocationListener(mMyLocationListener);
        //定位参数设置
        InitLocation();

        WebSettings settings = mywebview.getSettings();
        //如果访问的页面中有JavaScript，则webview必须设置支持Javascript
        mywebview.requestFocus();
        mywebview.setHorizontalScrollBarEnabled(false);
        mywebview.setWebChromeClient(new WebChromeClient());
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(false);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(true);
    }

    /**
     * 初始化定位参数配置
     */
    private void InitLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");// 设置定位结果类型
        option.setScanSpan(0);//如果为0，只定位一次
        option.setAddrType("all");
        option.setProdName("通过GPS定位我当前的位置");
        option.disableCache(true);//设置禁用缓存定位
        option.setPriority(1);//设置定位优先级
        mLocationClient.setLocOption(option);
        // Called last so that the options set above apply to the first request.
        mLocationClient.start();
    }



    /**
     * Bound to the back icon on the left of the title bar; closing the activity leaves the
     * location client as it is.
     */
    @OnClick({  R.id.iv_main_left})
    public void onTopClick(View v) {
        finish();
    }


    /**
     * 实现实位回调监听
     */
    public class MyLocationListener implements BDLocationListener {
        //定位请求回调函数
        @Override
        public void onReceiveLocation(BDLocation location) {
            // With no location the page is never loaded; the user must leave and reopen the
            // screen.
            if (location == null){
                MyTools.showToast(CheckInActivity.this,"无法获取当前定位,请返回再从新进入该页面");
            }else{
                Log.e("info","city = " + location.getCity());
                // Concatenating a double with "" never yields null, so the check below passes
                // whenever a location arrives.
                longitude = location.getLongitude()+"";
                latitude = location.getLatitude()+"";
                if(longitude!=null&&latitude!=null) {

                    StringBuffer mBuffer = new StringBuffer("")
                            .append(IBase.domainName)
                            .append("/hoff")
                            .append("ice/")
                            .append("membera")
                            .append("pp/wait_sig")
                            .append("n.html?loginName=");
                    //为了保证WebView页面加载
                    mywebview.loadUrl(mBuffer.toString()+user.getName() +"&password="+ user.getPassword()+"&longitude="+longitude+"&latitude="+latitude+"&action="+getIntent().getStringExtra("action"));
                    // Set after the first loadUrl, so links clicked inside the loaded page are
                    // routed through this client.
                    mywebview.setWebViewClient(new WebViewClient(){
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // A link such as one whose URL contains "gotowait" reloads the same
                            // page with action=wait instead of the intent's action.
                            if(url.contains("gotowait")){
                                StringBuffer mBuffer = new StringBuffer("")
                                        .append(IBase.domainName)
                                        .append("/hoff")
                                        .append("ice/")
                                        .append("membera")
                                        .append("pp/wait_sig")
                                        .append("n.html?loginName=");
                                //为了保证WebView页面加载
                                mywebview.loadUrl(mBuffer.toString()+user.getName() +"&password="+ user.getPassword()+"&longitude="+longitude+"&latitude="+latitude+"&action=wait");
                            }
                            // Returning true for every URL stops the WebView from following any
                            // link itself; only the "gotowait" case above loads anything.
                            return true;
                        }
                    });
                }
            }
        }
    }
}
