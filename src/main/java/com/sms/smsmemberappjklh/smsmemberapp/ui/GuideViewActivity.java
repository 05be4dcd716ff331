/*
 * Runs the first-launch guide screen: it asks for member banners and builds a swipeable page set
 * from their images, or from five bundled drawables when none come back. Each set gets its own dot
 * indicator, page listener and enter/skip buttons. Once the pages exist, the permission check
 * runs, and a grant triggers the app-version request. That reply, handled in request, shows a
 * forced or optional upgrade panel. The action buffer collects request and click names between
 * onResume and onPause, where they are reported with the access time and cleared.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.secidea.helper.NativeHelper;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.api.IBase;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MessageList;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.Welcomepresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.MyProfilePersenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.MyProfileInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.NetWorkView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.permission.Action;
import com.sms.smsmemberappjklh.smsmemberapp.ui.permission.Permission;
import com.sms.smsmemberappjklh.smsmemberapp.ui.permission.PermissionHelper;
import com.sms.smsmemberappjklh.smsmemberapp.ui.permission.Remider;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenters call back into this activity through the BaseView and MyProfileInterface methods,
 * chiefly showMemberBanner for banners and request for the version reply.
 */
public class GuideViewActivity extends BaseActivity implements BaseView, MyProfileInterface {
    /**
     * 引导缓屏图片的View
     */
    private ViewPager viewPage;
    /**
     * Skip button; the page listeners show it only on pages between the first and the last.
     */
    private ImageView guide_jump_over;
    /**
     * Created in initview and reused for both the banner request and, after permissions are
     * granted, the version request.
     */
    private MyProfilePersenter myProfilePersenter;
    /**
     * 点小圆圈的LinearLayout
     */
    private LinearLayout llPoint;
    /**
     * Page views handed to GuideViewAdapter; rebuilt by addView for remote images or by addLView
     * for bundled drawables.
     */
    private List<View> list;
    /**
     * 引导页的图片显示
     */
    private int[] imageView = new int[]{R.drawable.guideview1, R.drawable.guideview2, R.drawable.guideview3, R.drawable.guideview4, R.drawable.guideview5};
    /**
     * 更新网络请求部分
     */
    @ViewInject(R.id.rl_shengji)
    private RelativeLayout rl_shengji;
    @ViewInject(R.id.tv_shengjibanben)
    private TextView tv_shengjibanben;
    @ViewInject(R.id.tv_cancel)
    private TextView tv_cancel;
    @ViewInject(R.id.clv_shengjicontent)
    private CustomListView listview;
    private String versionMaxName = "";//升级的最高版本号
    private String versionMinName = "";//升级的最低版本号
    private String versionThisName = "";//当前版本号
    private String upDateContent = "";//更新的内容
    /**
     * Holds '#'-prefixed names of requests and taps made during one visit; onPause sends it and
     * then empties it, so each report covers a single resume-to-pause span.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Stamped in onResume and sent in onPause as the start time of the visit.
     */
    private String accessTime = "";
    /**
     * 广告图片list
     */
    private List<String> imageViewPathlist = new ArrayList<>();
    /**
     * Hidden as soon as the banner reply arrives, whichever page set is then built.
     */
    @ViewInject(R.id.guideview_nw_vw)
    private NetWorkView guideview_nw_vw;
    /**
     * Enter button; the page listeners show it only on the last page.
     */
    private ImageView startimg;
    private Welcomepresenter welcomepresenter;

    static {
        NativeHelper.a(GuideViewActivity.class, 16);
    }

    @OnClick(R.id.tv_cancel)
    public void onCancel(View view) {
        // Saving the newest version as dismissed lets request hide the optional prompt for that
        // same version next time, as long as the installed version is not below the minimum.
        rl_shengji.setVisibility(View.GONE);
        preferencesUtil.saveString("versionName", versionMaxName);
    }

    @OnClick(R.id.tv_shengji)
    public void onUpdate(View view) {
        jumpToMarket("com.sms.smsmemberappjklh", null);
    }

    /**
     * Passed to the analytics page start and end calls so the visit is reported under one page
     * name.
     */
    private final String mPageName = "GuideViewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_view);
        // Injection must follow setContentView so the annotated fields can be found in the
        // inflated layout before initview and later callbacks use them.
        ViewUtils.inject(this);
        initview();
    }

    /**
     * Called from showMemberBanner after the pages are built, so the version check never runs
     * before the guide is shown.
     */
    private void checkPermission(){
        final Remider remider = new Remider();
        PermissionHelper.with(this).permission(
                Permission.Group.CONTACTS,
                Permission.Group.LOCATION,
                Permission.Group.CAMERA,
                Permission.Group.MICROPHONE,
                Permission.Group.CALENDAR,
                Permission.Group.STORAGE
                ).reminder(remider)
                .onCallback(new Action() {
                    @Override
                    public void onSuccess() {
                        // On a grant the reminder dialog is closed and the version request starts;
                        // its reply arrives in request with flag 110.
                        remider.dismissPermissionDialog();
                        myProfilePersenter.getAppVersionInfo(user);
                    }

                    @Override
                    public void onCancel() {
                        // When the permission flow reports cancel, the activity closes.
                        finish();
                    }
                }).start();
    }
    /**
     * 对界面进行初始化
     */
    private void initview() {
        // Both request names are logged here because both requests start from this screen's flow:
        // the banner request below, and the version request after permissions.
        action.append("#getAppVersionInfo#showMemberBanner");
        myProfilePersenter = new MyProfilePersenter(this);
        // The reply reaches showMemberBanner, which decides whether remote or bundled pages are
        // built.
        myProfilePersenter.showMemberBanner(user, "6000000");
        welcomepresenter = new Welcomepresenter(this, user);
        viewPage = (ViewPager) findViewById(R.id.viewpage);
        llPoint = (LinearLayout) findViewById(R.id.llPoint);
        startimg = (ImageView) findViewById(R.id.guideTv);
        guide_jump_over = (ImageView) findViewById(R.id.guide_jump_over);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        RelativeLayout.LayoutParams lp_tv_shengji = (RelativeLayout.LayoutParams) startimg.getLayoutParams();
        // Sizes are scaled from a 750-pixel-wide design, multiplying before dividing to keep
        // integer precision. At 1080 px wide the enter button is 1080*78/750 = 112 high,
        // 1080*305/750 = 439 wide, with a bottom margin of 308.
        lp_tv_shengji.height = (dm.widthPixels * 78)/ 750;
        lp_tv_shengji.width = (dm.widthPixels * 305)/750;
        lp_tv_shengji.setMargins(0, 0, 0, dm.widthPixels * 214 / 750);
        startimg.setLayoutParams(lp_tv_shengji);
        RelativeLayout.LayoutParams lp_guide_jump_over = (RelativeLayout.LayoutParams) guide_jump_over.getLayoutParams();
        // At 1080 px the skip button is 72 by 138, with a top margin of 57 and a right margin of
        // 34.
        lp_guide_jump_over.height = (dm.widthPixels * 50)/ 750;
        lp_guide_jump_over.width = (dm.widthPixels * 96)/750;
        lp_guide_jump_over.setMargins(0, dm.widthPixels * 40 / 750, dm.widthPixels * 24 / 750, 0);
        guide_jump_over.setLayoutParams(lp_guide_jump_over);
        RelativeLayout.LayoutParams lp_llPoint = (RelativeLayout.LayoutParams) llPoint.getLayoutParams();
        // The dot row sits 1080*100/750 = 144 px above the bottom on a 1080-px-wide screen.
        lp_llPoint.setMargins(0, 0, 0, dm.widthPixels * 100 / 750);
        llPoint.setLayoutParams(lp_llPoint);
        // Installed version name, later compared against the server's minimum and newest versions
        // in request.
        versionThisName = PackageUtils.getVersionName(this);
    }

    /**
     * Reports the visit with accessTime from onResume and the current time as its end, then clears
     * action so the next visit starts empty.
     */
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "启动页", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        action.delete(0,action.length());
        MobclickAgent.onPause(this);
        com.umeng.analytics.MobclickAgent.onPageEnd(mPageName);
    }

    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(mPageName);
        // Marks the start of this visit for the report sent in onPause.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return preferencesUtil;
    }

    /**
     * 添加引导view的方法
     */
    private void addView() {
        // Creates one full-size, stretched ImageView per remote path; ImageLoader fetches
        // IBase.imagurl plus the path into each view.
        list = new ArrayList<>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < imageViewPathlist.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(IBase.imagurl + imageViewPathlist.get(i), imageView);
            list.add(imageView);
        }
        viewPage.setAdapter(new GuideViewAdapter(list));
    }

    /**
     * 初始化圆点
     */
    private void addPoint() {
        // Adds one dot per remote image, each 20/750 of the screen width (28 px at 1080). Every
        // dot after the first gets a left gap of 34/750 of the width (48 px at 1080).
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        for (int i = 0; i < imageViewPathlist.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dm.widthPixels * 20/750, dm.widthPixels * 20 /750);
            //单位为像素
            if (i < 1) {
                params.setMargins(0, 0, 0, 0);
            } else {
                params.setMargins(dm.widthPixels * 34 /750, 0, 0, 0);
            }
            ImageView iv = new ImageView(GuideViewActivity.this);
            iv.setLayoutParams(params);
            iv.setBackgroundResource(R.drawable.point_normal);
            llPoint.addView(iv);
        }
        // Marks dot 0 as selected to match the first page; this path is reached only with at least
        // one banner, so child 0 exists.
        llPoint.getChildAt(0).setBackgroundResource(R.drawable.point_select);
    }

    /**
     * Same dot layout as addPoint, but counted by the bundled drawable array (five dots).
     */
    private void addLPoint() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        for (int i = 0; i < imageView.length; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dm.widthPixels * 20/750, dm.widthPixels * 20 /750);
            //单位为像素
            if (i < 1) {
                params.setMargins(0, 0, 0, 0);
            } else {
                params.setMargins(dm.widthPixels * 34 /750, 0, 0, 0);
            }
            ImageView iv = new ImageView(GuideViewActivity.this);
            iv.setLayoutParams(params);
            iv.setBackgroundResource(R.drawable.point_normal);
            llPoint.addView(iv);
        }
        llPoint.getChildAt(0).setBackgroundResource(R.drawable.point_select);
    }

    @Override
    public void getLatestMessage(MessageList message) {

    }

    /**
     * Listeners for the bundled pages: both buttons start the presenter's timed transition and log
     * "#newMemberLogin". The buttons stay clickable, so each further tap repeats both steps.
     */
    private void initLoper() {
        startimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击进入跳转到登录页
                MyTools.showToast(GuideViewActivity.this, "正在为您开启...");
                welcomepresenter.startTimeUi();
                action.append("#newMemberLogin");
            }
        });

        guide_jump_over.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MyTools.showToast(GuideViewActivity.this, "正在为您跳过...");
                welcomepresenter.startTimeUi();
                action.append("#newMemberLogin");
            }
        });


        // Each settled page change recolours the dots and toggles the buttons through
        // monitorLPoint.
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //滑动监听事件
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                monitorLPoint(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Listeners for the remote-image pages; unlike initLoper, each button disables itself on its
     * first tap, so the transition starts and is logged once per button.
     */
    private void initoper() {
        startimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击进入跳转到登录页
                startimg.setClickable(false);
                MyTools.showToast(GuideViewActivity.this, "正在为您开启...");
                welcomepresenter.startTimeUi();
                action.append("#newMemberLogin");
            }
        });

        guide_jump_over.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                guide_jump_over.setClickable(false);
                MyTools.showToast(GuideViewActivity.this, "正在为您跳过...");
                welcomepresenter.startTimeUi();
                action.append("#newMemberLogin");
            }
        });


        // Page changes here use monitorPoint, which counts against the remote image list.
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //滑动监听事件
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                monitorPoint(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 监听页面切换
     *
     * @param position
     */
    private void monitorLPoint(int position) {
        // 循环得到所有的小圆点
        for (int i = 0; i < imageView.length; i++) {
            if (i == position) {
                llPoint.getChildAt(position)
                        .setBackgroundResource(R.drawable.point_select);
            } else {
                llPoint.getChildAt(i).setBackgroundResource(
                        R.drawable.point_normal);
            }
        }
        if (position == imageView.length - 1) {
            guide_jump_over.setVisibility(View.GONE);
            startimg.setVisibility(View.VISIBLE);
            llPoint.setVisibility(View.GONE);
        } else if (position == 0) {
            guide_jump_over.setVisibility(View.GONE);
            startimg.setVisibility(View.GONE);
            llPoint.setVisibility(View.VISIBLE);
        } else {
            guide_jump_over.setVisibility(View.VISIBLE);
            startimg.setVisibility(View.GONE);
            llPoint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 监听页面的切换
     *
     * @param position
     */
    private void monitorPoint(int position) {
        // 循环得到所有的小圆点
        for (int i = 0; i < imageViewPathlist.size(); i++) {
            if (i == position) {
                llPoint.getChildAt(position)
                        .setBackgroundResource(R.drawable.point_select);
            } else {
                llPoint.getChildAt(i).setBackgroundResource(R.drawable.point_normal);
            }
        }
        if (position == imageViewPathlist.size() - 1) {
            guide_jump_over.setVisibility(View.GONE);
            startimg.setVisibility(View.VISIBLE);
            llPoint.setVisibility(View.GONE);
        } else if (position == 0) {
            guide_jump_over.setVisibility(View.GONE);
            startimg.setVisibility(View.GONE);
            llPoint.setVisibility(View.VISIBLE);
        } else {
            guide_jump_over.setVisibility(View.VISIBLE);
            startimg.setVisibility(View.GONE);
            llPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 引导页图片的适配器
     */
    class GuideViewAdapter extends PagerAdapter {

        /**
         * Holds the list passed in; the pages come from that list as it stands.
         */
        private List<View> list;

        public GuideViewAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {

            return list.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int positon, Object object) {
            // Removes the same prebuilt view that instantiateItem added; views are never
            // recreated.
            container.removeView(list.get(positon));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Adds the prebuilt page and returns the view itself as its key, which is why
            // isViewFromObject compares by identity.
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object ob) {
            return view == ob;
        }

    }

    /**
     * Only flag 110, the version reply, is handled; a null result or any other flag leaves the
     * screen unchanged.
     */
    @Override
    public void request(String result, int flag) {
        if (result == null) {
            return;
        }
        switch (flag) {
            case 110:
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The "content" field holds a JSON string that is parsed again. If the field
                    // is absent, optString gives an empty string, the constructor throws
                    // JSONException, and the catch below handles it.
                    JSONObject content = new JSONObject(jsonObject.optString("content"));
                    if (content != null) {
                        versionMinName = content.optString("versionMinCode");//升级的最低版本号
                        versionMaxName = content.optString("versionNewCode");//升级的最高版本号
                        // Also stored on SApplication so the newest version is available to other
                        // screens.
                        SApplication.versionMaxName = content.optString("versionNewCode");
                        upDateContent = content.optString("addContentLog");
                        // Version the user last dismissed through tv_cancel, or "" if none.
                        String s = preferencesUtil.getString("versionName", "");
                        // Any missing version leaves the upgrade panel exactly as it was and skips
                        // the change list.
                        if (TextUtils.isEmpty(versionThisName)){
                            return;
                        }
                        if (TextUtils.isEmpty(versionMaxName)){
                            return;
                        }
                        if (TextUtils.isEmpty(versionMinName)){
                            return;
                        }
                        // The title is set before the visibility decision, so it is ready
                        // whichever panel state follows.
                        tv_shengjibanben.setText("发现新版本，" + versionMaxName + "来啦");
                        // Versions are compared as integers with the dots removed; for example,
                        // "2.3.1" becomes 231.
                        int thisVersion =Integer.parseInt(versionThisName.replace(".", ""));
                        int maxVersion = Integer.parseInt(versionMaxName.replace(".", ""));
                        int minVersion = Integer.parseInt(versionMinName.replace(".", ""));
                        // Example with installed 231, minimum 220 and newest 240: if "2.4.0" was
                        // dismissed, the panel stays hidden. Otherwise 231 < 240 shows the
                        // optional panel with cancel. An installed 210 is below 220 and forces the
                        // panel with cancel hidden, even after a dismissal.
                        if (s.equals(versionMaxName)&&thisVersion>=minVersion) {//表示用户已经取消了升级
                            rl_shengji.setVisibility(View.GONE);
                        } else {
                            //判断状态
                            if (thisVersion<minVersion) {//强制升级页面
                                rl_shengji.setVisibility(View.VISIBLE);
                                tv_cancel.setVisibility(View.GONE);
                            } else if (thisVersion<maxVersion) {//显示推荐升级的页面
                                rl_shengji.setVisibility(View.VISIBLE);
                                tv_cancel.setVisibility(View.VISIBLE);
                            } else {//隐藏升级页面
                                rl_shengji.setVisibility(View.GONE);
                            }
                        }
                        // Without change notes the list is left as it was, though the panel state
                        // above still applies.
                        if (TextUtils.isEmpty(upDateContent)){
                            return;
                        }
                        //更新版本内容
                        List<String> upDateContentlist = new ArrayList<>();
                        // Notes are separated by '#'; "a#b" gives two rows. Java's split drops
                        // trailing empty strings, so "a#b#" also gives two.
                        if (upDateContent.contains("#")) {
                            String[] split = upDateContent.split("#");
                            for (int i = 0; i < split.length; i++) {
                                upDateContentlist.add(split[i]);
                            }
                        } else {
                            upDateContentlist.add(upDateContent);
                        }
                        setUpdateList(upDateContentlist);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds each note string to the text view of one update_listitem row in the custom list.
     */
    private void setUpdateList(final List<String> list) {
        final CommonAdapter mAdapter = new CommonAdapter<String>(this, list, R.layout.update_listitem) {
            @Override
            public void convert(ViewHolder helper, String s) {
                helper.setText(R.id.text, s);
            }
        };
        listview.setAdapter(mAdapter);
    }

    @Override
    public void setMediaTag(String tag) {

    }

    @Override
    public void showLoading(int flag) {

    }

    @Override
    public void showDialog(boolean isshow) {

    }

    @Override
    public void loadingDialog(long total, long current, boolean isUploading) {

    }

    @Override
    public void checkLoginToast(String message) {

    }

    @Override
    protected void onStop() {
        // Only forwards to the base class; the visit report is already sent in onPause.
        super.onStop();
    }

    @Override
    public void showMemberBanner(ArrayList<Url> banners) {
        // The order matters: pages, listeners and dots are built first, then checkPermission runs.
        // An empty reply falls back to the bundled drawables.
        guideview_nw_vw.setVisibility(View.GONE);
        if (banners.size()==0){
            addLView();
            initLoper();
            addLPoint();
        }else {
            List<String> list = new ArrayList<String>();
            List<String> jumpUrllist = new ArrayList<String>();
            for (int i = 0; i < banners.size(); i++) {
                Url url = banners.get(i);
                String imgUrl = url.getImgUrl();
                String jumpUrl = url.getJumpUrl();
                list.add(imgUrl);
                jumpUrllist.add(jumpUrl);
            }
            // Must be replaced before addView, initoper's listener and addPoint run, because all
            // of them size themselves from imageViewPathlist.
            imageViewPathlist = list;
            addView();
            initoper();
            addPoint();
        }
        checkPermission();
    }
    /**
     * Builds five stretched pages from the bundled drawable array, with no network loading.
     */
    private void addLView() {
        list = new ArrayList<View>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < imageView.length; i++) {
            ImageView imageView2 = new ImageView(this);
            imageView2.setLayoutParams(params);
            imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView2.setImageResource(imageView[i]);
            list.add(imageView2);
        }
        viewPage.setAdapter(new GuideViewAdapter(list));
    }
    /**
     * 跳转到应用市场进行应用升级
     *
     * @param packageName 应用包名
     * @param marketPkg   应用市场包名
     */
    private void jumpToMarket(String packageName, String marketPkg) {
        // Builds a market details link for the given package; the system resolves which store app
        // opens it.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK starts the store in its own task, separate from this activity's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (marketPkg != null) {
            intent.setPackage(marketPkg);
        }
        // If no installed app handles the market URI, startActivity throws
        // ActivityNotFoundException.
        startActivity(intent);
    }
}
