/*
 * Shows a member's children as a row of head pictures, a paged timeline of their photo or video
 * posts, and height and weight growth charts drawn against reference bands. initView asks the
 * presenter for the children, and the reply comes back through queryBabyByMemberId, which builds
 * the head grid and stores the selected child in the static MotherAndChildActivity.child. That
 * shared child object carries the page number, query type and release type that each
 * queryConferenceList request reads. Timeline pages come back through queryConferenceList and are
 * appended to childtl. Status replies come back through showStatus, which refills the height and
 * weight arrays that the charts and MyMarkerView read. Every request also appends a "#name" token
 * to action, and the tokens are reported and cleared when the fragment is hidden.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.adapter.BabyGridViewAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.adapter.MotherAndChildTimelineAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.presenter.MotherAndChildPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CircleImageView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomGridView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.NetWorkView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.RefreshLayout;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.MotherAndChileInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 *时光轴页面.
 */
public class LinetimeFragment extends BaseFragment implements MotherAndChileInterface, RefreshLayout.OnLoadListener,SwipeRefreshLayout.OnRefreshListener {
    /**
     * Also used as the analytics page name in onPause and onResume.
     */
    public static final String TAG = "LinetimeFragment";
    /**
     * Built in initView with this fragment as its callback interface; each on-data method below is
     * one of its replies.
     */
    private MotherAndChildPresenter motherAndChildPresenter;
    @ViewInject(R.id.litime_nw_vw)
    private NetWorkView litime_nw_vw;

    @ViewInject(R.id.muzi_headpic)
    private CircleImageView muzi_headpic;//宝宝头像

    @ViewInject(R.id.headname)
    private TextView headname;//宝宝姓名
    @ViewInject(R.id.baby_age)
    private TextView baby_age;
    @ViewInject(R.id.child_gridview)
    private CustomGridView child_gridview;
    @ViewInject(R.id.baby_pic_count)
    private TextView baby_pic_count;
    @ViewInject(R.id.baby_vedio_count)
    private TextView baby_vedio_count;
    @ViewInject(R.id.mz_development_status)
    private TextView mz_development_status;
    @ViewInject(R.id.mz_baby_pic)
    private LinearLayout mz_baby_pic;
    @ViewInject(R.id.mz_timeline)
    private CustomListView mz_timeline;
    @ViewInject(R.id. baby_curve_layout)
    private LinearLayout baby_curve_layout;
    @ViewInject(R.id.swipeRefreshLayout)
    private RefreshLayout swipeRefreshLayout;//刷新
    @ViewInject(R.id.take_pic_layout)
    private LinearLayout take_pic_layout;
    @ViewInject(R.id.taketext)
    private TextView taketext;
    //===================统计相关=========================
    private final String mPageName = TAG;
    /**
     * Gathers one "#method" token per presenter request during a visit; onHiddenChanged sends it
     * and empties it when the fragment is hidden.
     */
    private StringBuffer action=new StringBuffer();
    /**
     * Start time of the current visit; stamped when the fragment is shown and stays empty until
     * onHiddenChanged(false) first runs.
     */
    private String accessTime="";
    //===================统计相关=========================
    private MotherAndChildTimelineAdapter mz_timelineadapter;
    /**
     * Backing list shared with the timeline adapter; every clear or append is followed by
     * notifyDataSetChanged so the list view never reads stale rows.
     */
    private List<Child> childtl;
    /**
     * Recreated by each initbabyhead call; its selection marks the highlighted child head.
     */
    BabyGridViewAdapter headpicgridViewAdapter;
    /**
     * One-based current timeline page; set back to 1 by refresh, tab switches and child changes,
     * and raised only by onLoad.
     */
    int pageNum = 1;
    /**
     * Used only in onLoad's page-count math, while initbabyhead and the grid click put a literal
     * 10 on the request, so the two values must match for paging to stop at the right page.
     */
    int pageSize = 10;
    /**
     * Total post count from the latest queryConferenceList reply; onLoad divides it by pageSize.
     */
    int total;
    int page_count;
    @Override
    public void onPause() {
        // Ends the analytics page that onResume started, so each pause closes the page opened on
        // the matching resume.
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding reports the visit: the collected actions, the stored start time, and the current
        // time as the end time. Showing only stamps a new start time.
        super.onHiddenChanged(hidden);
        if(hidden){
            MonitorPresenter.updateMonitor(user,SApplication.model, PackageUtils.versionName,user.getMemberId(),"时光轴",
                    action.toString(),DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),accessTime);
            // Empties the buffer in place so the next visit reports only its own requests.
            action.delete(0,action.length());
        }else{
            accessTime=DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        }
    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.linetime_fragment, container, false);
        // Must run before initView, which reads the injected views; if it runs later, the listener
        // setup fails on null fields.
        ViewUtils.inject(this, view);
        initView(view);
        return view;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void initView(View view) {
        motherAndChildPresenter = new MotherAndChildPresenter(this);
        // The reply arrives through queryBabyByMemberId, which picks the first child and starts
        // the timeline load.
        motherAndChildPresenter.queryBabyByMemberId(user);//获取宝宝家庭成员信息
        action.append("#queryBabyByMemberId");
        swipeRefreshLayout.setOnLoadListener(this);
        childtl = new ArrayList<Child>();
        // Starts as an empty Child so the input dialog has an object to edit even before
        // showStatus has delivered real status.
        childstatus = new Child();
        //时光轴
        mz_timelineadapter = new MotherAndChildTimelineAdapter(getActivity(), childtl);
        mz_timeline.setAdapter(mz_timelineadapter);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Allows pull-to-refresh only while the list sits at its very top; otherwise a downward
        // scroll back up the list would trigger a refresh instead.
        mz_timeline.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                boolean isSwipe = false;
                // The child-count check guards getChildAt(0); with no rows, isSwipe stays false
                // and refresh stays disabled.
                if (mz_timeline != null && mz_timeline.getChildCount() > 0 ){
                    boolean isFirstItem = mz_timeline.getFirstVisiblePosition() == 0;
                    // Top edge 0 means the first row is fully in view, not just partly scrolled
                    // in.
                    boolean isTop = mz_timeline.getChildAt(0).getTop() == 0;
                    isSwipe = isFirstItem && isTop;
                }
                swipeRefreshLayout.setEnabled(isSwipe);
            }
        });
    }
    /**
     * Measured values indexed by month position 0..35, filled by getwdata and getdata; an unfilled
     * slot stays 0, and the marker shows the not-added text for it.
     */
    float[] weight;
    float[] height;
    /**
     * X index of the latest measurement, used to pick where showZheXian zooms. showStatus sets it
     * only when a weight list exists, so otherwise the value from the previous status stays.
     */
    private int latestpoint;//折线图最新点

    /**
     * Each reference table holds 37 values indexed by month position. The chart builders and the
     * marker use only indices 0..35, matching the 36 x-axis labels. The marker appends cm to the
     * height tables and kg to the weight tables.
     */
    private static final double[] child_average_height = {49.9,54.7,58.4,61.4,63.9,65.9,67.6,69.2,70.6,72.0,
            73.3,74.5,75.7,76.9,78.0,79.1,80.2,81.2,82.3,83.2,84.2,85.1,86.0,86.9,87.8,88.0,88.8,89.6,90.4,91.2,
            91.9,92.7,93.4,94.1,94.8,95.4,96.1};//男小孩子平均身长

    private static final double[] child_min_height = {44.2,48.9,52.4,55.3,57.6,59.6,61.2,62.7,64.0,65.2,
            66.4,67.6,68.6,69.6,70.6,71.6,72.5,73.3,74.2,75.0,75.8,76.5,77.2,78.0,78.7,78.7,79.3,79.9,80.5,81.1,
            81.7,82.3,82.8,83.4,83.9,84.4,85.0};//男小孩子最低身长

    private static final double[] child_max_height = {55.6,60.6,64.4,67.6,70.1,72.2,74.0,75.7,77.2,78.7,
            80.1,81.5,82.9,84.2,85.5,86.7,88.0,89.2,90.4,91.5,92.6,93.8,94.9,96.9,97.0,97.3,98.3,99.3,100.3,
            101.2,102.1,103.0,103.9,104.8,105.6,106.4,107.2};//男小孩子最高身长

    private static final double[] child_average_weight = {3.3,4.5,5.6,6.4,7.0,7.5,7.9,8.3,8.6,8.9,
            9.2,9.4,9.6,9.9,10.1,10.3,10.5,10.7,10.9,11.1,11.3,11.5,11.8,12.0,12.2,12.4,12.5,12.7,
            12.9,13.1,13.3,13.5,13.7,13.8,14.0,14.2,14.3};//：男小孩子平均体重

    private static final double[] child_min_weight = {2.1,2.9,3.8,4.4,4.9,5.3,5.7,5.9,6.2,6.4,
            6.6,6.8,6.9,7.1,7.2,7.4,7.5,7.7,7.9,8.0,8.1,8.2,8.4,8.5,8.6,8.8,
            8.9,9.0,9.1,9.2,9.4,9.5,9.6,9.7,9.8,9.9,10.0};//男小孩子最低体重

    private static final double[] child_max_weight = {5.0,6.6,8.0,9.0,9.7,10.4,10.9,11.4,11.9,12.3,
            12.7,13.0,13.3,13.7,14.0,14.3,14.6,14.9,15.3,15.6,15.9,16.2,16.5,16.8,17.1,17.5,17.8,18.1,
            18.4,18.7,19.0,19.3,19.6,19.9,20.2,20.4,20.7};//男小孩子最高体重
    /**
     * The _girl tables mirror the six tables above and are chosen wherever the child's sex is 2.
     */
    private static final double[] child_average_height_girl = {49.1,53.7,57.1,59.8,62.1,64.0,65.7,67.3,68.7,70.1,
            71.5,72.8,74.0,75.2,76.4,77.5,78.6,79.7,80.7,81.7,82.7,83.7,84.6,85.5,86.4,86.6,87.4,88.3,89.1,89.9,
            90.7,91.4,92.2,92.9,93.6,94.6,95.1};//女小孩子平均身长

    private static final double[] child_min_height_girl = {43.6,47.8,51.9,53.5,55.6,57.4,58.9,60.3,61.7,62.9,
            64.1,65.2,66.3,67.3,68.3,69.3,70.2,71.1,72.0,72.8,73.7,74.5,75.2,76.0,76.7,76.8,77.5,78.1,78.8,79.5,
            80.1,80.7,81.3,81.9,82.5,83.1,83.6};//女小孩子最低身长

    private static final double[] child_max_height_girl = {54.7,59.5,63.2,66.1,68.6,70.7,72.5,74.2,75.8,77.4,78.9,
            80.3,81.7,83.7,84.4,85.7,87.0,88.2,89.4,90.6,91.7,92.0,94.0,95.0,96.1,96.4,97.4,98.4,99.4,100.3,101.3,
            102.2,103.1,103.9,104.8,105.6,106.5};//女小孩子最高身长

    private static final double[] child_average_weight_girl = {3.2,4.2,5.1,5.8,6.4,6.9,7.3,7.6,7.9,8.2,
            8.5,8.7,8.9,9.2,9.4,9.6,9.8,10.0,10.2,10.4,10.6,10.9,11.1,11.3,11.5,11.7,
            11.9,12.1,12.3,12.5,12.7,12.9,13.1,13.3,13.5,13.7,13.9};//女小孩子平均体重

    private static final double[] child_min_weight_girl = {2.0,2.7,3.4,4.0,4.4,4.8,5.1,5.3,5.6,5.8,5.9,
            6.1,6.3,6.4,6.6,6.7,6.9,7.0,7.2,7.3,7.5,7.6,7.8,7.9,8.1,8.2,8.4,8.5,8.6,8.8,8.9,
            9.0,9.1,9.3,9.4,9.5,9.6};//女小孩子最低体重

    private static final double[] child_max_weight_girl = {4.8,6.2,7.5,8.5,9.3,10.0,10.6,11.1,11.6,
            12.0,12.4,12.8,13.1,13.5,13.8,14.1,14.5,14.8,15.1,15.4,15.7,16.0,16.4,16.7,17.0,17.3,17.7,
            18.0,18.3,18.7,19.0,19.3,19.6,20.0,20.3,20.6,20.9};//女小孩子最高体重

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public LinetimeFragment() {
        super();

    }
    /**
     * Lower height band: sex 1 reads the boy table and sex 2 the girl table, and any other value
     * returns an empty list, so no lower line is drawn.
     */
    private ArrayList<Entry> getdata3() {
        ArrayList<Entry> datas = new ArrayList<Entry>();
        if (MotherAndChildActivity.child.getSex() == 1) {
            for (int i = 0; i < 36; i++)
                datas.add(new Entry((float) child_min_height[i], i));
        } else if(MotherAndChildActivity.child.getSex() == 2){
            for (int i = 0; i < 36; i++)
                datas.add(new Entry((float) child_min_height_girl[i], i));
        }
        return datas;
    }

    /**
     * Average height band, with the same sex selection and the same empty result for other sex
     * values as getdata3.
     */
    private ArrayList<Entry> getdata2() {
        ArrayList<Entry> datas = new ArrayList<Entry>();
        if (MotherAndChildActivity.child.getSex() == 1) {
            for (int i = 0; i < 36; i++)
                datas.add(new Entry((float) child_average_height[i], i));
        } else if(MotherAndChildActivity.child.getSex() == 2){
            for (int i = 0; i < 36; i++)
                datas.add(new Entry((float) child_average_height_girl[i], i));
        }
        return datas;
    }

    /**
     * Upper height band. In showZheXian it becomes the "upper" set, the second data set.
     */
    private ArrayList<Entry> getdata1() {
        ArrayList<Entry> datas = new ArrayList<Entry>();
        if (MotherAndChildActivity.child.getSex() == 1) {
            for (int i = 0; i < 36; i++)
                datas.add(new Entry((float) child_max_height[i], i));
        } else if(MotherAndChildActivity.child.getSex() == 2){
            for (int i = 0; i < 36; i++)
                datas.add(new Entry((float) child_max_height_girl[i], i));
        }
        return datas;
    }

    /**
     * Pairs heightList and heightDate by position: each date string is parsed as the month index
     * and each value as a float. For example, values ["52.0","58.5"] with dates ["0","2"] give
     * entries (52.0, x 0) and (58.5, x 2) and set height[0]=52.0 and height[2]=58.5. The lists
     * must be equally long, every date must parse to 0..35, and height must already be allocated
     * by showStatus.
     */
    private ArrayList<Entry> getdata(Child child) {
        ArrayList<Entry> datas = new ArrayList<Entry>();
        for (int i = 0; i < child.getHeightList().size(); i++) {
            float value = Float.parseFloat((child.getHeightList().get(i)));
            int indexid = Integer.parseInt((child.getHeightDate().get(i)));
            // Stores the value so the marker can show it for this month; later duplicates of the
            // same month overwrite earlier ones.
            height[indexid] = value;
            datas.add(new Entry(value, indexid));
        }
        return datas;
    }

    /**
     * Lower weight band; any sex other than 1 or 2 gives an empty list, as with the height bands.
     */
    private ArrayList<Entry> getwdata3() {
        ArrayList<Entry> datas = new ArrayList<Entry>();
        if (MotherAndChildActivity.child.getSex() == 1) {
            for (int i = 0; i < 36; i++)
                datas.add(new Entry((float) child_min_weight[i], i));
        } else if(MotherAndChildActivity.child.getSex() == 2){
            for (int i = 0; i < 36; i++)
                datas.add(new Entry((float) child_min_weight_girl[i], i));
        }
        return datas;
    }
    /**
     * Average weight band, chosen by sex in the same way.
     */
    private ArrayList<Entry> getwdata2() {
        ArrayList<Entry> datas = new ArrayList<Entry>();
        if (MotherAndChildActivity.child.getSex() == 1) {
            for (int i = 0; i < 36; i++)
                datas.add(new Entry((float) child_average_weight[i], i));
        } else if(MotherAndChildActivity.child.getSex() == 2){
            for (int i = 0; i < 36; i++)
                datas.add(new Entry((float) child_average_weight_girl[i], i));
        }
        return datas;
    }

    /**
     * Upper weight band, chosen by sex in the same way.
     */
    private ArrayList<Entry> getwdata1() {
        ArrayList<Entry> datas = new ArrayList<Entry>();
        if (MotherAndChildActivity.child.getSex() == 1) {
            for (int i = 0; i < 36; i++)
                datas.add(new Entry((float) child_max_weight[i], i));
        } else if(MotherAndChildActivity.child.getSex() == 2){
            for (int i = 0; i < 36; i++)
                datas.add(new Entry((float) child_max_weight_girl[i], i));
        }
        return datas;
    }

    /**
     * The weight counterpart of getdata: it parses weightDate entries as month indices, fills
     * weight[] for the marker, and needs the same equal-length lists and 0..35 dates.
     */
    private ArrayList<Entry> getwdata(Child child) {
        ArrayList<Entry> datas = new ArrayList<Entry>();
        for (int i = 0; i < child.getWeightList().size(); i++) {
            float value = Float.parseFloat((child.getWeightList().get(i)));
            int indexid = Integer.parseInt((child.getWeightDate().get(i)));
            weight[indexid] = value;
            datas.add(new Entry(value, indexid));
        }
        return datas;
    }
    // x轴的值
    private ArrayList<String> getxValues() {
        ArrayList<String> xVals = new ArrayList<String>();
        int count =36;
        for (int i = 0; i < count; i++) {
            xVals.add((i+1 ) + "月");
        }
        return xVals;
    }
    /**
     * Draws one chart with four data sets in a fixed order: measured, upper, average, lower.
     * inttype is 1 for height and 2 for weight and is handed to the marker to choose units and
     * tables. baby_line_data is null when showStatus has no weight list.
     */
    private void showZheXian(LineChart mLineChart, ArrayList<String> xValues, ArrayList<Entry> baby_line_data,
                             ArrayList<Entry> upper, ArrayList<Entry> average, ArrayList<Entry> lower, int inttype) {
        mLineChart.setDrawGridBackground(false);
        XAxis xAxis = mLineChart.getXAxis();
        // The zero-factor call brings the scale back to the chart's minimum. The second call then
        // applies a fresh fourfold horizontal zoom around pixel x = latestpoint*15, so the zoom
        // does not stack on the previous draw; for example, latestpoint 10 centres the zoom near
        // 150 px.
        mLineChart.zoom(0,0,0,0);
        mLineChart.zoom(4,0,latestpoint*15,0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAvoidFirstLastClipping(true);//图表将避免第一个和最后一个标签条目被减掉在图表或屏幕的边缘
        xAxis.setAxisLineWidth(1.5f);
        xAxis.setAxisLineColor(Color.TRANSPARENT);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setDrawGridLines(false);//在图表中设置是否绘制网格线的属性
        xAxis.setGridColor(Color.rgb(238, 238, 238));//当启用网格线时，设置X轴网格线的颜色。
        xAxis.setTextColor(Color.parseColor("#505050"));
        xAxis.setTextSize(10);

        YAxis leftAxis = mLineChart.getAxisLeft();
        // Lets the explicit min and max below set the range instead of forcing the axis to include
        // 0.
        leftAxis.setStartAtZero(false);
        // The identity check against mhLineChart picks the height range 40–110 and otherwise the
        // weight range 2–22. Both contain their reference tables, whose values run from 43.6 to
        // 107.2 cm and from 2.0 to 20.9 kg.
        if (mLineChart==mhLineChart){
            leftAxis.setLabelCount(14, false);
            leftAxis.setAxisMaxValue(110);
            leftAxis.setAxisMinValue(40);
        }else{
            leftAxis.setLabelCount(8, false);
            leftAxis.setAxisMaxValue(22);
            leftAxis.setAxisMinValue(2);
        }

        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setAxisLineWidth(0f);//当轴线是用户定义的格式化时，这是指定轴线的轴线宽度
        // Neither y axis draws labels, so only the month labels show; readings appear only through
        // the marker.
        leftAxis.setDrawLabels(false);
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setDrawGridLines(false);


        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setAxisLineColor(Color.TRANSPARENT);
        rightAxis.setDrawGridLines(false);

        // Dragging is on and scaling is off, so the user pans across the fixed fourfold zoom
        // without changing it.
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(false);
        mLineChart.setPinchZoom(false);
        mLineChart.getLegend().setEnabled(false);
        mLineChart.setNoDataTextDescription("没有数据");
        mLineChart.getAxisRight().setTextColor(Color.alpha(0));
        mLineChart.setDescription("");

        // 每一组LineDataSet
        LineDataSet lineDataSet1 = new LineDataSet(baby_line_data, "测量值");
        // Each data set's formatter returns an empty string, so no numbers are printed above the
        // points.
        lineDataSet1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return "";
            }
        });
        lineDataSet1.setLineWidth(1f);//设置线的宽度
        lineDataSet1.setCircleSize(2f);//圆点半径
        lineDataSet1.setColor(Color.rgb(255, 160, 0));
        lineDataSet1.setCircleColor(Color.rgb(255, 160, 0));
        lineDataSet1.setCircleColorHole(Color.rgb(255, 160, 0));

        LineDataSet lineDataSet2;
        lineDataSet2 = new LineDataSet(upper, "最高值");
        lineDataSet2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return "";
            }
        });
        lineDataSet2.setLineWidth(1f);//设置线的宽度
        lineDataSet2.setCircleSize(2f);//圆点半径
        lineDataSet2.setColor(Color.rgb(80, 97, 125));
        lineDataSet2.setCircleColor(Color.rgb(80, 97, 125));
        lineDataSet2.setCircleColorHole(Color.rgb(80, 97, 125));

        LineDataSet lineDataSet3;
        lineDataSet3 = new LineDataSet(average, "平均值");
        lineDataSet3.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return "";
            }
        });
        lineDataSet3.setLineWidth(1f);//设置线的宽度
        lineDataSet3.setCircleSize(2f);//圆点半径
        lineDataSet3.setColor(Color.rgb(99, 126, 170));
        lineDataSet3.setCircleColor(Color.rgb(99, 126, 170));
        lineDataSet3.setCircleColorHole(Color.rgb(99, 126, 170));

        LineDataSet lineDataSet4;
        lineDataSet4 = new LineDataSet(lower, "最低值");
        lineDataSet4.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return "";
            }
        });
        lineDataSet4.setLineWidth(1f);//设置线的宽度
        lineDataSet4.setCircleSize(2f);//圆点半径
        lineDataSet4.setColor(Color.rgb(133, 166, 219));
        lineDataSet4.setCircleColor(Color.rgb(133, 166, 219));
        lineDataSet4.setCircleColorHole(Color.rgb(133, 166, 219));

        ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
        lineDataSets.add(lineDataSet1); // 添加进来
        lineDataSets.add(lineDataSet2);
        lineDataSets.add(lineDataSet3);
        lineDataSets.add(lineDataSet4);

        // Binds the month labels to all four sets; every entry's x index points into xValues.
        LineData lineData = new LineData(xValues, lineDataSets);
        mLineChart.setData(lineData);
        // A new marker is made on each draw so its style matches this chart's inttype.
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.baby_marker_view, mLineChart,inttype);
        mLineChart.setMarkerView(mv);
        mLineChart.animateX(1000);//动画
    }
    /**
     * An inner class, so refreshContent can read the fragment's height and weight arrays and
     * reference tables directly.
     */
    class MyMarkerView extends MarkerView {//自定义MarkerView
        private TextView month_date;
        private TextView measuring_value;
        private TextView highest_value;
        private TextView average_value;
        private TextView Minimum_value;
        private LineChart mLineChart;
        private int style;
        /**
         * Index of the last highlighted point; refreshContent sets it and getXOffset reads it, so
         * the offset follows the most recent highlight.
         */
        private int x;
        public MyMarkerView(Context context, int layoutResource, LineChart lineChart, int type) {
            super(context, layoutResource);
            this.mLineChart = lineChart;
            this.style =type;
            month_date = (TextView) findViewById(R.id.month_date);
            measuring_value = (TextView) findViewById(R.id.measuring_value);
            highest_value = (TextView) findViewById(R.id.highest_value);
            average_value = (TextView) findViewById(R.id.average_value);
            Minimum_value = (TextView) findViewById(R.id.Minimum_value);
        }
        // 每次标记视图被重绘时会回调该方法，你可以在这里执行自定义重新计算
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // All four data sets share x positions 0..35, so this index works for both the
            // measured arrays and the tables, whichever line was touched.
            x = e.getXIndex();
            // Style 1 fills height text in cm and style 2 weight text in kg; any other style
            // leaves the previous text.
            if (style == 1) {
                // 0 is the empty-slot value, so a month with no measurement shows the not-added
                // text.
                if (height[x]==0){
                    measuring_value.setText("未添加");
                }else{
                    measuring_value.setText(height[x] + "cm");
                }
                // For sex values other than 1 and 2, the reference fields keep whatever they
                // showed last.
                if (MotherAndChildActivity.child.getSex() == 1) {
                    highest_value.setText(child_max_height[x] + "cm");
                    average_value.setText(child_average_height[x] + "cm");
                    Minimum_value.setText(child_min_height[x] + "cm");
                } else if (MotherAndChildActivity.child.getSex() == 2) {
                    highest_value.setText(child_max_height_girl[x] + "cm");
                    average_value.setText(child_average_height_girl[x] + "cm");
                    Minimum_value.setText(child_min_height_girl[x] + "cm");
                }
                // x+1 matches the label getxValues gave this point.
                month_date.setText((x + 1) + "月");

            } else if (style == 2) {
                if (weight[x]==0){
                    measuring_value.setText("未添加");
                }else{
                    measuring_value.setText(weight[x] + "kg");
                }
                month_date.setText((x + 1) + "月");
                if (MotherAndChildActivity.child.getSex() == 1) {
                    highest_value.setText(child_max_weight[x] + "kg");
                    average_value.setText(child_average_weight[x] + "kg");
                    Minimum_value.setText(child_min_weight[x] + "kg");
                } else if (MotherAndChildActivity.child.getSex() == 2) {
                    highest_value.setText(child_max_weight_girl[x] + "kg");
                    average_value.setText(child_average_weight_girl[x] + "kg");
                    Minimum_value.setText(child_min_weight_girl[x] + "kg");
                }
            }
        }
        @Override
        public int getXOffset() {
            // For the first four points (x 0..3), the marker shifts left by only a sixteenth of
            // its width so it stays on screen at the left edge; later points shift by the full
            // width so the marker sits left of the point. For example, a 320 px marker moves -20
            // px at x 2 and -320 px at x 10.
            if (x<=3){
                return -(getWidth()/16);
            }else{
                return -(getWidth());
            }

        }
        @Override
        public int getYOffset() {
            // Moves the marker up by its own height so it sits above the highlighted point.
            return -getHeight();
        }
    }
    // 切换宝宝照片、视频与发育状况
    @OnClick({R.id.mz_development_status_layout, R.id.baby_pic_layout, R.id.baby_vedio_layout})
    public void showClick(View v) {
        // Resets paging before the switch, so even the status branch leaves the shared child on
        // page 1.
        pageNum = 1;
        MotherAndChildActivity.child.setPageNum(pageNum);
        switch (v.getId()) {
            // The photo tab uses release type 1 and the video tab release type 2. initdatatimeline
            // later checks release type 2 to offer video upload. The timeline is cleared before
            // the request so page 1 of the new tab does not append to the old tab's rows.
            case R.id.baby_pic_layout:
                baby_curve_layout.setVisibility(View.GONE);
                mz_baby_pic.setVisibility(View.VISIBLE);
                wh_input.setVisibility(View.GONE);
                MotherAndChildActivity.child.setQueryType(1);
                MotherAndChildActivity.child.setReleaseType(1);
                childtl.clear();
                mz_timelineadapter.notifyDataSetChanged();
                motherAndChildPresenter.queryConferenceList(user, MotherAndChildActivity.child);
                action.append("#queryConferenceList");
                break;
            case R.id.baby_vedio_layout:
                baby_curve_layout.setVisibility(View.GONE);
                mz_baby_pic.setVisibility(View.VISIBLE);
                wh_input.setVisibility(View.GONE);
                MotherAndChildActivity.child.setQueryType(1);
                MotherAndChildActivity.child.setReleaseType(2);
                childtl.clear();
                mz_timelineadapter.notifyDataSetChanged();
                motherAndChildPresenter.queryConferenceList(user, MotherAndChildActivity.child);
                action.append("#queryConferenceList");
                break;
            // The status tab shows the charts and the input button and hides the timeline without
            // clearing it; its reply comes through showStatus.
            case R.id.mz_development_status_layout:
                baby_curve_layout.setVisibility(View.VISIBLE);
                wh_input.setVisibility(View.VISIBLE);
                mz_baby_pic.setVisibility(View.GONE);
                motherAndChildPresenter.queryBabyStatus(user, MotherAndChildActivity.child);
                action.append("#queryBabyStatus");
                break;
            default:
                break;
        }
    }

    /**
     * These callbacks are required by MotherAndChileInterface; this screen leaves them empty.
     */
    @Override
    public void checkLoginToast(String msg) {

    }

    @Override
    public void loadingDialog(long fileSize, long loadSize, boolean isDialogable) {

    }

    @Override
    public void queryShowList(List<Child> showlialist, int total_count) {

    }

    @Override
    public void showLoading(int isShow) {

    }

    @Override
    public void showDialog(boolean isShow) {

    }


    /**
     * With no children, the screen shows a placeholder: default head, head click disabled, network
     * view hidden, and an upload area whose click only shows a toast asking to add family first.
     * Otherwise the list is shared and the header is built.
     */
    @Override
    public void queryBabyByMemberId(List<Child> childdetail) {
        if (childdetail == null || childdetail.size() == 0) {
            take_pic_layout.setVisibility(View.VISIBLE);
            muzi_headpic.setClickable(false);
            muzi_headpic.setImageResource(R.drawable.user_default_head_img);
            litime_nw_vw.setVisibility(View.GONE);
            headname.setText("还未添加亲友");
            headname.setCompoundDrawables(null, null, null, null);
            baby_age.setText("请前往亲友圈添加");
            baby_age.setTextColor(Color.parseColor("#F3E103"));
            take_pic_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyTools.showToast(getActivity(), "请先添加亲友");
                }
            });
        } else {
            // Kept in the activity's static field so other screens share the same list.
            MotherAndChildActivity.childdetail = childdetail;
            initbabyhead(childdetail);
            take_pic_layout.setVisibility(View.GONE);

        }
    }

    @Override
    public void queryBabyById(Child child) {

    }

    @Override
    public void addReplyContent() {

    }

    @Override
    public void deleteConference() {

    }

    /**
     * Sizes the grid as one horizontal row holding every child: width = size*(60+4) dp and height
     * and column width = 44 dp, converted by density. For example, 3 children at density 2.0 give
     * a 384 px wide, 88 px high grid with 88 px columns. Setting the column count to size keeps
     * all items on one row.
     */
    private void initbabyhead(final List<Child> childlist) {
        int size = childlist.size();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (60 + 4) * density);
        int itemWidth1 = (int) (44 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, itemWidth1);
        child_gridview.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        child_gridview.setColumnWidth(itemWidth1); // 设置列表项宽
        // 29 is in raw pixels, not dp, unlike the sizes above.
        child_gridview.setHorizontalSpacing(29); // 设置列表项水平间距
        child_gridview.setStretchMode(GridView.NO_STRETCH);
        child_gridview.setNumColumns(size); // 设置列数量=列表集合数
        headpicgridViewAdapter = new BabyGridViewAdapter(getActivity(), childlist);
        child_gridview.setAdapter(headpicgridViewAdapter);
        // The first child becomes the shared selection with page 1, size 10 and query type 1.
        // Release type 0 matches neither tab value, and initdatatimeline treats any value other
        // than 2 as photo upload.
        MotherAndChildActivity.child = childlist.get(0);
        MotherAndChildActivity.child.setPageNum(1);
        MotherAndChildActivity.child.setPageSize(10);
        MotherAndChildActivity.child.setQueryType(1);
        MotherAndChildActivity.child.setReleaseType(0);
        // When position is 1, this load and the grid-click load are skipped; onResume treats the
        // same value as its cue to clear the timeline and reload the child list.
        if (MotherAndChildActivity.child.getPosition()!=1){
            motherAndChildPresenter.queryConferenceList(user, MotherAndChildActivity.child);
            action.append("#queryConferenceList");
        }
        headname.setText(childlist.get(0).getName());
        baby_pic_count.setText("" + childlist.get(0).getBabyPhotocount());
        baby_vedio_count.setText("" + childlist.get(0).getbabyVideocount());
        mz_development_status.setText("" + childlist.get(0).getBabyStatus());
        baby_age.setTextColor(Color.parseColor("#ffffff"));
        baby_age.setText("出生" + childlist.get(0).getBabyage());
        // headpic is a relative path joined to SApplication.BASEURL. The null display call cancels
        // any load still pending for this view, so an earlier child's picture cannot later replace
        // the default image.
        if (!TextUtils.isEmpty(childlist.get(0).getHeadpic())) {
            ImageLoader.getInstance().displayImage(SApplication.BASEURL + childlist.get(0).getHeadpic(), muzi_headpic);
        } else {
            ImageLoader.getInstance().displayImage(null, muzi_headpic);
            muzi_headpic.setImageResource(R.drawable.baby_default_head_img);
        }
        // setCompoundDrawables uses the drawable's own bounds, so setBounds must come first or the
        // icon has no size. Sex values other than 1 and 2 leave the previous icon in place.
        if (childlist.get(0).getSex() == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_muzi_man);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            headname.setCompoundDrawables(null, null, drawable, null);
        } else if (childlist.get(0).getSex() == 2) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_muzi_woman);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            headname.setCompoundDrawables(null, null, drawable, null);
        }
        // Highlights position 0 in the grid and records it on the shared child, matching the
        // selection made above.
        headpicgridViewAdapter.setSeclection(0);
        MotherAndChildActivity.child.setPositag(0);
        // Selecting a head switches the shared child, resets paging, clears the timeline, then
        // requests the timeline (unless position is 1) and the status, and refreshes the header.
        // It keeps the release type last set by showClick or initbabyhead.
        child_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                take_pic_layout.setVisibility(View.GONE);
                litime_nw_vw.setVisibility(View.VISIBLE);
                MotherAndChildActivity.child = childlist.get(i);
                headpicgridViewAdapter.setSeclection(i);
                MotherAndChildActivity.child.setPositag(i);
                headpicgridViewAdapter.notifyDataSetChanged();
                pageNum = 1;
                MotherAndChildActivity.child.setPageNum(1);
                MotherAndChildActivity.child.setPageSize(10);
                MotherAndChildActivity.child.setQueryType(1);
                childtl.clear();
                mz_timelineadapter.notifyDataSetChanged();
                if (MotherAndChildActivity.child.getPosition()!=1){
                motherAndChildPresenter.queryConferenceList(user, MotherAndChildActivity.child);
                action.append("#queryConferenceList");
                }
                // Status is requested even when the charts are hidden, so they are current when
                // the status tab opens.
                motherAndChildPresenter.queryBabyStatus(user, MotherAndChildActivity.child);
                action.append("#queryBabyStatus");
                headname.setText(childlist.get(i).getName());
                baby_pic_count.setText("" + childlist.get(i).getBabyPhotocount());
                baby_vedio_count.setText("" + childlist.get(i).getbabyVideocount());
                mz_development_status.setText("" + childlist.get(i).getBabyStatus());
                baby_age.setText("出生" + childlist.get(i).getBabyage());
                if (TextUtils.isEmpty(childlist.get(i).getHeadpic())) {
                    ImageLoader.getInstance().displayImage(null, muzi_headpic);
                    muzi_headpic.setImageResource(R.drawable.baby_default_head_img);
                } else {
                    ImageLoader.getInstance().displayImage(SApplication.BASEURL + childlist.get(i).getHeadpic(), muzi_headpic);
                }
                if (childlist.get(i).getSex() == 1) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_muzi_man);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    headname.setCompoundDrawables(null, null, drawable, null);
                } else if (childlist.get(i).getSex() == 2) {
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_muzi_woman);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    headname.setCompoundDrawables(null, null, drawable, null);
                }

            }
        });
        // Re-enables the head click that the empty-list branch turned off; the click opens
        // AddOneChildActivity with the "position" extra set to "2".
        muzi_headpic.setClickable(true);
        muzi_headpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AddOneChildActivity.class);
                intent.putExtra("position", "2");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result on to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {

        super.onResume();
        // Reads the shared child, so MotherAndChildActivity.child must be set before this fragment
        // resumes. Position 1 clears the timeline and reloads the child list, which runs
        // initbabyhead again.
        if (MotherAndChildActivity.child.getPosition()==1){
            childtl.clear();
            mz_timelineadapter.notifyDataSetChanged();
            motherAndChildPresenter.queryBabyByMemberId(user);//获取宝宝家庭成员信息
            action.append("#queryBabyByMemberId");
        }
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void queryConferenceList(List<Child> childlist, int total) {
        this.total = total;
        litime_nw_vw.setVisibility(View.GONE);
        initdatatimeline(childlist);
    }

    /**
     * An empty page hides the list and shows the upload prompt: release type 2 opens
     * AddVedioActivity and any other value opens AlbumActivity. A non-empty page is appended
     * rather than replacing rows, so pages build up; callers clear childtl before asking for page
     * 1.
     */
    private void initdatatimeline(List<Child> childlist) {
        if (childlist == null || childlist.size() == 0) {
            mz_timeline.setVisibility(View.GONE);
            take_pic_layout.setVisibility(View.VISIBLE);
            if (MotherAndChildActivity.child.getReleaseType()==2){
                taketext.setText("拍摄上传");
                take_pic_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent();
                        intent.setClass(getActivity(),AddVedioActivity.class);
                        startActivity(intent);

                    }
                });
            }else {
                taketext.setText("拍照上传");
                take_pic_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent();
                        intent.setClass(getActivity(),AlbumActivity.class);
                        startActivity(intent);
                    }
                });
            }
        } else {
            for (int i = 0; i < childlist.size(); i++) {
                childtl.add(childlist.get(i));
            }
            mz_timeline.setVisibility(View.VISIBLE);
            take_pic_layout.setVisibility(View.GONE);
            mz_timelineadapter.notifyDataSetChanged();
        }
    }

    /**
     * Waits 2000 ms on a main-thread handler, then reloads from page 1. The spinner stops right
     * after the request is sent, not when the reply arrives.
     */
    public void onRefresh() {
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                pageNum=1;
                childtl.clear();
                mz_timelineadapter.notifyDataSetChanged();
                MotherAndChildActivity.child.setPageNum(pageNum);
                MotherAndChildActivity.child.setQueryType(1);
                motherAndChildPresenter.queryConferenceList(user, MotherAndChildActivity.child);
                action.append("#queryConferenceList");
                //刷新
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 2000);
    }
    @Override
    public void onLoad() {
        // Loads the next page only while pageNum is below the page count. For example, total 25
        // with pageSize 10 gives 3 pages: at pageNum 2 it moves to 3 and fetches, and at 3 it only
        // stops the loading indicator.
        page_count = page_count(total,pageSize);
        if (pageNum<page_count){
            // Incremented before the delayed task, so the task sends the new page number.
            pageNum++;
            swipeRefreshLayout.postDelayed(new Runnable() {
                public void run() {
                    MotherAndChildActivity.child.setPageNum(pageNum);
                    MotherAndChildActivity.child.setQueryType(1);
                    motherAndChildPresenter.queryConferenceList(user, MotherAndChildActivity.child);
                    action.append("#queryConferenceList");
                    swipeRefreshLayout.setLoading(false);
                }
            }, 1000);
        }else{
            swipeRefreshLayout.setLoading(false);
        }

    }
    /**
     * Rounds up count/page_size and returns at least 1: 0 gives 1, 20 gives 2 and 21 gives 3.
     */
    public static int page_count(int count,int page_size){
        int p_count=(int) Math.ceil((double) count / page_size);
        if(p_count==0){
            p_count=1;
        }
        return p_count;
    }
    /**
     * Latest status from showStatus, carrying the selected child's birthday; it is handed to the
     * input dialog.
     */
    private Child childstatus;
    @ViewInject(R.id.wh_input)
    private ImageView wh_input;

    /**
     * xUtils binds this private method by annotation; a saved entry comes back through addStatus.
     */
    @OnClick(R.id.wh_input)  //宝宝信息录入
    private void onInputclick(View view) {
        motherAndChildPresenter.showbpDialog(getActivity(),user,childstatus);
    }

    @Override
    public void addStatus(Child childstatus) {
        action.append("#addBabyStatus");
        motherAndChildPresenter.queryBabyStatus(user, MotherAndChildActivity.child);//获取宝宝身高体重状况;
        action.append("#queryBabyStatus");
    }

    @Override
    public void showStatus(Child childstatus) {
        // Fresh 36-slot arrays on each status, so values from a previously selected child do not
        // survive. They must be allocated before getwdata and getdata write into them.
        this.height = new float[36];
        this.weight = new float[36];
        this.childstatus=childstatus;
        // Copies the selected child's birthday onto the status before it can be edited in the
        // input dialog.
        this.childstatus.setBirthday(MotherAndChildActivity.child.getBirthday());
        if (childstatus.getWeightList()==null){
            // With no weight list, only the reference bands are drawn, weight chart first and then
            // height, with types 2 and 1.
            showZheXian(mwLineChart, getxValues(), null, getwdata1(), getwdata2(), getwdata3(),2);
            showZheXian(mhLineChart, getxValues(), null, getdata1(), getdata2(), getdata3(),1);
        }else {
            // Indexes the weight dates with the last index of the height dates, so both lists must
            // be equally long; for example, dates ["0","3","5"] give latestpoint 5.
            latestpoint = Integer.parseInt(childstatus.getWeightDate().get(childstatus.getHeightDate().size() - 1));
            showZheXian(mwLineChart, getxValues(), getwdata(childstatus), getwdata1(), getwdata2(), getwdata3(),2);
            showZheXian(mhLineChart, getxValues(), getdata(childstatus), getdata1(), getdata2(), getdata3(),1);
        }
    }

    @Override
    public void showReplyContent(List<Child> replylist, int total_count) {

    }

    @Override
    public void showReplyContentzan(List<Child> replylist, int total_count) {

    }

    @Override
    public void queryShowListByTopic(List<Child> showlialist) {

    }

    @Override
    public void request(String methodName, int requestCode) {

    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }

    /**
     * mhLineChart's identity is what showZheXian checks to choose the height axis range.
     */
    @ViewInject(R.id.baby_heigtht_line_chart)
    private LineChart mhLineChart;
    @ViewInject(R.id.baby_weight_line_chart)
    private LineChart mwLineChart;//两个折线图

}
