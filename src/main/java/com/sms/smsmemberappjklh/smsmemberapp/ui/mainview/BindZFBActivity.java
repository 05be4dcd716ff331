/*
 * Hosts a WebView that shows an authorisation page for the logged-in member, and closes itself
 * when that page navigates to any address containing "finish". onCreate sets the layout and
 * injects views before calling initView, which configures the WebView, builds the page address
 * from IBase.domainName plus the member id, and loads it. onResume stamps the access time and
 * starts analytics tracking. onPause ends that tracking and sends a monitor record with the start
 * time, the current time and the action buffer, then empties the buffer.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.api.IBase;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.umeng.analytics.MobclickAgent;

public class BindZFBActivity extends BaseActivity {
    WebView mywebview;
    private final String mPageName = "BindZFBActivity";
    private StringBuffer action = new StringBuffer();
    private String accessTime = "";

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        super.initView();
        this.setTitle("授权信息");
        this.setLeft(R.drawable.main_titlt_back,"返回");

        /**
         * 使用webview显示页面
         */
        this.mywebview = (WebView) findViewById(R.id.mywebview);

        /**
         * 支持javascript
         */
        WebSettings webSettings = mywebview.getSettings();

        mywebview.requestFocus();
        mywebview.setHorizontalScrollBarEnabled(false);
        mywebview.setWebChromeClient(new WebChromeClient());
        webSettings.setJavaScriptEnabled(true);
        // Built-in zoom controls are turned on, but setSupportZoom(false) below disables zooming,
        // so the page stays at its fitted scale.
        webSettings.setBuiltInZoomControls(true);

        // 不支持缩放
        webSettings.setSupportZoom(false);

        webSettings.setDomStorageEnabled(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Together with overview mode, this lays the page out at its own viewport width and then
        // scales it down to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The WebView will not offer to store passwords, while entered form data is still kept.
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(true);
        // Concatenates the domain with path fragments into one page address that ends in a
        // memberId query parameter still waiting for its value.
        StringBuffer buffer = new StringBuffer("")
                .append(IBase.domainName)
                .append("/hoff")
                .append("ice/")
                .append("membe")
                .append("rapp/ali")
                .append("payAuthoriza")
                .append("tion.htm")
                .append("l?memberId=");
        mywebview.loadUrl(buffer.toString()+ user.getMemberId());
        mywebview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches the substring anywhere in the address, query included. Returning true
                // stops the WebView from loading that address.
                if(url.contains("finish")){
                   finishActivity();
                   return true;
                }
                // Any other navigation is left to the WebView to load.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        //更新监控表
        MonitorPresenter.updateMonitor(user,SApplication.model, PackageUtils.versionName, user.getMemberId(), "授权信息", action
                .toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        // Emptied after reporting, so the next pause sends only the actions gathered since this
        // one.
        action.delete(0, action.length());//清空action
    }
    @Override
    protected void onStop() {

        super.onStop();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before injection and initView, since both look up views
        // inside it.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bindzfb);
        ViewUtils.inject(this);
        initView();

    }


    private void finishActivity() {
        this.finish();
    }

    @OnClick(R.id.ll_top_left)
    public void onTopClick(View v) {
        finish();
    }
}
