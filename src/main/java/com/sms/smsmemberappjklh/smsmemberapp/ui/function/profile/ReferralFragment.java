/*
 * Shows the member's referral slips in a list where at most one row is expanded at a time, and
 * gives each row a QR code built from its zzdh value. initView creates ReferralPresenter, which
 * queries the list for user and answers through success. The same query runs again on
 * pull-to-refresh and whenever the fragment is shown again. Every query appends a tag to action.
 * When the fragment is hidden, those tags, accessTime and the current time go to
 * MonitorPresenter.updateMonitor, and then action is cleared. Back presses and the top-left button
 * both switch MainActivity to MyProfileFragment; the back handler is registered in onStart and
 * onResume and cleared in onPause and onDestroyView.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Referral;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.affection.ReferralPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface.ReferralIntface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.ConstSettings;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;
import java.util.List;

/**
 * 转诊单界面
 */
public class ReferralFragment extends BaseFragment implements ReferralIntface, MainActivity.BackHandledInterface {
    @ViewInject(R.id.referral_list)//转诊单listview
   private  ListView  referral_list;
    /**
     * Replaced with a new instance on each non-empty success, so the expanded row resets to none
     * after every reload.
     */
    private OneExpandAdapter mAdapter;
    /**
     * Created in initView; onRefresh and onHiddenChanged reuse it, so they rely on initView having
     * run first.
     */
    private ReferralPresenter referralPresenter;

    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Empty-state view, shown instead of referral_list when a query returns null or no rows.
     */
    @ViewInject(R.id.kongjilu)
    private LinearLayout kongjilu;

    /**
     * The ReferralIntface callbacks that this screen does not use are left empty, and
     * getPreferencesUtil returns null.
     */
    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }

    @Override
    public void request(String args, int flag) {
    }

    @Override
    public void showDialog(boolean flag) {
    }

    @Override
    public void loadingDialog(long fileSize, long downloadFileSize, boolean flag) {

    }
    /**
     * Presenter callback with the query result. A null or empty list hides the list and shows
     * kongjilu. Otherwise a fresh OneExpandAdapter is bound, which drops the previous adapter and
     * its expanded row.
     */
    @Override
    public void success(List<Referral> referrals) {
        if(referrals!=null&&referrals.size()!=0) {
            mAdapter = new OneExpandAdapter(getContext(), referrals);
            referral_list.setAdapter(mAdapter);
            referral_list.setVisibility(View.VISIBLE);
            kongjilu.setVisibility(View.GONE);
        }else{
            referral_list.setVisibility(View.GONE);
            kongjilu.setVisibility(View.VISIBLE);
        }
    }
    /**二维码方法**/
    public Bitmap qr_code(String content, BarcodeFormat format, int width, int height) throws WriterException {
        // Encodes content with ZXing using a UTF-8 character-set hint, then copies the resulting
        // BitMatrix into an ARGB_8888 bitmap of the matrix's own size. The bitmap follows the
        // matrix's width and height, not the requested ones. A WriterException from encode
        // propagates to the caller.
        MultiFormatWriter writer = new MultiFormatWriter();
        Bitmap map = null;
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");

        BitMatrix matrix = writer.encode(content, format, width, height, hints);
        int moWidth = matrix.getWidth();
        int moHeight = matrix.getHeight();

        // A new int array is all zeros, which in ARGB is fully transparent, so modules that are
        // off stay transparent rather than white.
        int[] pixels = new int[moWidth * moHeight];
        for (int y = 0; y < moHeight; y++) {
            for (int x = 0; x < moWidth; x++) {
                if (matrix.get(x, y)) {
                    // Row-major index: in a 360-wide matrix, module x=5, y=2 lands at 2*360+5 =
                    // 725.
                    pixels[y * moWidth + x] = 0xff000000;
                }
            }
        }
        map = Bitmap.createBitmap(moWidth, moHeight, Bitmap.Config.ARGB_8888);
        map.setPixels(pixels, 0, moWidth, 0, 0, moWidth, moHeight);
        return map;
    }
    public static final String TAG = "ReferralFragment";
    private final String mPageName = "ReferralFragment";
    /**
     * Collects one #queryReferredInfoList entry per query since the last report; onHiddenChanged
     * sends it and then empties it.
     */
    private StringBuffer action =new StringBuffer();
    /**
     * Start of the current visit, set in onResume and when the fragment is shown again, and sent
     * as the start time in the monitor report.
     */
    private String accessTime = "";
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        ((MainActivity) getActivity()).setmBackHandledInterface(this);
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.referral_fragment, container, false);
        // Injection must run before initView, which reaches referral_list and swipeRefreshLayout
        // through the injected fields.
        ViewUtils.inject(this,inflate);
        initView(inflate);
        return inflate;
    }

    @Override
    public void onPause() {
        // Back presses stop being routed here once paused. onResume registers this fragment again.
        super.onPause();
        ((MainActivity) getActivity()).setmBackHandledInterface(null);
        MobclickAgent.onPageEnd(mPageName);
    }
    @Override
    @SuppressLint("InlinedApi")
    public void initView(View inflate) {
        super.initView(inflate);
        setTitle("转诊单");
        setLeft(R.drawable.main_titlt_back);
        referralPresenter = new ReferralPresenter(this);
        // First load of the list; the answer arrives in success.
        referralPresenter.queryReferredInfoList(user);
        action.append("#queryReferredInfoList");
        referral_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount, int totalItemCount) {
               // Allows pull-to-refresh only when the list is scrolled to its very top: the first
               // visible position is 0 and that row's top edge sits at 0. With no child views, as
               // before data arrives, enable stays false and the gesture is off.
               boolean  enable = false;
                if(referral_list != null && referral_list.getChildCount() > 0){
                    // check if the first item of the list is visible
                    boolean firstItemVisible = referral_list.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = referral_list.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                   enable = firstItemVisible && topOfFirstItemVisible;
                }
                swipeRefreshLayout.setEnabled(enable);
            }
        });
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        //给控件设置下拉刷新事件
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is posted 2000 ms later through a Handler made on the thread that
                // calls onRefresh. The spinner is stopped right after queryReferredInfoList
                // returns, not when its result reaches success.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                          //重新查询转诊单数据
                        referralPresenter.queryReferredInfoList(user);
                        action.append("#queryReferredInfoList");
                        swipeRefreshLayout.setRefreshing(false);

                    }
                }, 2000);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding ends the visit: the report covers accessTime to now, and clearing action
        // afterwards keeps the next visit's entries separate.
        if (hidden){
            // 上报本页面的访问记录
            MonitorPresenter.updateMonitor(user,SApplication.model,PackageUtils.versionName,user.getMemberId(),"转诊单",
                    action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),accessTime);
            action.delete(0,action.length());

        }else {
            // Showing the fragment again reloads the list and starts a new visit time.
            referralPresenter.queryReferredInfoList(user);
            action.append("#queryReferredInfoList");
            accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        }
    }
    @OnClick({R.id.top_left})
    public void onTopClick(View view){
        ((MainActivity)getActivity()).switchFragment("MyProfileFragment");
    }

    /**
     * List adapter for the referrals passed in. currentItem holds the single expanded position,
     * and every getView compares it to the row's position, so one notifyDataSetChanged collapses
     * the old row and expands the new one.
     */
    public class OneExpandAdapter extends BaseAdapter {
        private Context context;
        private List<Referral> list;
        private int currentItem = -1; //只能同时展开一个item，-1表示都不展开

        public OneExpandAdapter(Context context,List<Referral> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A recycled row already carries its ViewHolder in its tag; only a new row inflates
            // referral_item and looks up its child views, once.
            if (view != null) {
                viewHolder = (ViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.referral_item, null);
                viewHolder = new ViewHolder();
                viewHolder.layout= (LinearLayout) view.findViewById(R.id.linear_item);
                viewHolder.list_layout= (LinearLayout) view.findViewById(R.id.list_layout);
                viewHolder.zrks_zrysMc= (TextView) view.findViewById(R.id.zrks_zrysMc);
                viewHolder.zzdh= (TextView) view.findViewById(R.id.zzdh);
                viewHolder.erweima= (ImageView) view.findViewById(R.id.erweima);
                viewHolder.xiala= (ImageView) view.findViewById(R.id.xiala);
                viewHolder.zrdwMc= (TextView) view.findViewById(R.id.zrdwMc);
                viewHolder.scheduleDate_scheduleTime= (TextView) view.findViewById(R.id.scheduleDate_scheduleTime);
                viewHolder.mc= (TextView) view.findViewById(R.id.mc);
                viewHolder.nj= (TextView) view.findViewById(R.id.nj);
                viewHolder.xb= (TextView) view.findViewById(R.id.xb);
                viewHolder.lxdh= (TextView) view.findViewById(R.id.lxdh);
                viewHolder.jtzz= (TextView) view.findViewById(R.id.jtzz);
                viewHolder.wtpg= (TextView) view.findViewById(R.id.wtpg);
                viewHolder.zdyj= (TextView) view.findViewById(R.id.zdyj);
                viewHolder.xiala_layout = (LinearLayout)view.findViewById(R.id.xiala_layout);
                viewHolder.zzdoctor= (TextView) view.findViewById(R.id.zzdoctor);
                viewHolder.zzyy= (TextView) view.findViewById(R.id.zzyy);
                viewHolder.yiguoqi= (TextView) view.findViewById(R.id.yiguoqi);
                view.setTag(viewHolder);
            }
            final Referral referral = list.get(i);
            viewHolder.zzdh.setText(referral.getZzdh());
            //给二维码设置宽高
            try {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                ViewGroup.LayoutParams params = viewHolder.erweima.getLayoutParams();
                // The QR view is sized to a third of the screen width with integer math: 1080 px
                // gives 1080*1/3 = 360, and 1081 px still gives 360.
                params.height =(dm.widthPixels)*1/3;
                params.width =(dm.widthPixels)*1/3;
                viewHolder.erweima.setLayoutParams(params);
                //给imageview设置二维码
                    if(referral.getZzdh()!=null&&!"".equals(referral.getZzdh())) {
                        // A QR bitmap is generated on each bind for a non-empty zzdh, at the same
                        // size as the view. An empty or null zzdh clears the image so that a
                        // recycled row shows none.
                        Bitmap bitmap = qr_code(referral.getZzdh(), BarcodeFormat.QR_CODE, (dm.widthPixels)*1/3, (dm.widthPixels)*1/3 );
                        viewHolder.erweima.setImageBitmap(bitmap);
                    }else{
                        viewHolder.erweima.setImageBitmap(null);
                    }

            } catch (WriterException e) {
                e.printStackTrace();
            }
            viewHolder.zrdwMc.setText(" "+referral.getZrdwMc());
            viewHolder.zrks_zrysMc.setText(referral.getZrks()+"  "+referral.getZrysMc()+"医生");
            viewHolder.scheduleDate_scheduleTime.setText("  "+referral.getScheduleDate()+"  "+referral.getScheduleTime());
            // Builds a date-time from scheduleDate plus characters 6 to 10 of scheduleTime; for
            // '08:00-09:30' that slice is '09:30'. scheduleTime must therefore be at least 11
            // characters long. When DateUtil.bijiaodaxiao returns false for the current yyyy-MM-dd
            // HH:mm and that value, the row shows yiguoqi on a #FBFBFB background; otherwise
            // yiguoqi is hidden and the background is white.
            if(!DateUtil.bijiaodaxiao(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm"),referral.getScheduleDate()+" "+referral.getScheduleTime().substring(6,11))){
                viewHolder.yiguoqi.setVisibility(View.VISIBLE);
                viewHolder.list_layout.setBackgroundColor(Color.parseColor("#FBFBFB"));
            }else{
                viewHolder.yiguoqi.setVisibility(View.GONE);
                viewHolder.list_layout.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            viewHolder.mc.setText(referral.getMc());
            viewHolder.nj.setText(referral.getNj()+"");
            // Only a value equal to ConstSettings.WOMAN shows 女; any other value, null included,
            // shows 男.
            viewHolder.xb.setText(ConstSettings.WOMAN.equals(referral.getXb())?"女":"男");
            // A phone value of "0" or an empty string is shown as blank.
            if(!referral.getLxdh().equals("0")&&!referral.getLxdh().equals("")) {
                viewHolder.lxdh.setText(referral.getLxdh());
            }else{viewHolder.lxdh.setText("");}

            viewHolder.jtzz.setText(referral.getJtzz());
            viewHolder.zzdoctor.setText(referral.getLrrMc()+"医生");
            viewHolder.wtpg.setText(referral.getWtpg());
            viewHolder.zzyy.setText(referral.getZcdwMc());
            viewHolder.zdyj.setText(" "+referral.getZdyj());
            // Both branches are set on every bind because rows are recycled, so a reused view must
            // not keep another row's expanded state and arrow icon.
            if (currentItem==i){
                viewHolder.layout.setVisibility(View.VISIBLE);
                viewHolder.xiala.setImageResource(R.drawable.xiala);
            }else {
                viewHolder.layout.setVisibility(View.GONE);
                viewHolder.xiala.setImageResource(R.drawable.xiala1);
            }

            // The listener reads the position from this tag, which each bind overwrites, so a
            // reused view always reports the row it currently shows.
            viewHolder.xiala_layout.setTag(i);
            viewHolder.xiala_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int setIndex = (int)v.getTag();
                    // Clicking the expanded row collapses it by setting currentItem back to -1;
                    // clicking any other row expands that row and collapses the previous one.
                    if(setIndex ==currentItem){
                        currentItem =-1;
                    }else{
                        currentItem = setIndex;
                    }
                    notifyDataSetChanged();//调用这个系统方法，让listView从新提供数据，刷新视图
                }
            });

            return view;
        }
        class ViewHolder{
             LinearLayout list_layout;
             TextView zrks_zrysMc;
             TextView zzdh;
             ImageView erweima;
             TextView zrdwMc;
             TextView scheduleDate_scheduleTime;
             TextView mc;
             TextView nj;
             TextView xb;
             TextView lxdh;
             TextView jtzz;
             TextView wtpg;
             TextView zdyj;
             TextView zzyy;
             TextView zcdwMc;
             LinearLayout layout;
             ImageView xiala;
             LinearLayout xiala_layout;
             TextView zzdoctor;
             TextView yiguoqi;
        }
    }

    /**
     * Returns the host activity; success passes it to the adapter for inflating rows.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void checkLoginToast(String message) {
        MyTools.showToast(getActivity(),message);
    }

    /**
     * Called by MainActivity while this fragment is the registered back handler; it goes back to
     * MyProfileFragment, as the top-left button does.
     */
    @Override
    public void onBackPress() {
        ((MainActivity)getActivity()).switchFragment("MyProfileFragment");
    }

    /**
     * Registers as the back handler here as well as in onResume; onPause and onDestroyView clear
     * the registration.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((MainActivity)getActivity()).setmBackHandledInterface(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((MainActivity)getActivity()).setmBackHandledInterface(null);
    }
}
