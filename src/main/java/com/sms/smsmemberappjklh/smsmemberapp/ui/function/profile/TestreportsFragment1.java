/*
 * Shows a member's test and check reports as an expandable list, with pull-to-refresh and
 * load-more paging, and records which server requests were made during each visit. The presenter
 * delivers report pages to getTestReportsList or success, which append them to InspectGroup and
 * redraw mAdapter. Tapping a row's arrow expands only that row and asks the presenter for its
 * detail, which arrives in successdetail and refills the detail list that both detail adapters
 * share. Each request appends a "#name" marker to action, and onHiddenChanged sends those markers
 * with the visit's start time when the fragment is hidden, then empties action.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.InspectGroup;
import com.sms.smsmemberappjklh.smsmemberapp.bean.TestReports;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.imagechoose.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.affection.TestReportsPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface.TestreportsIntface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.RefreshLayout;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TestreportsFragment1 extends BaseFragment implements TestreportsIntface, MainActivity.BackHandledInterface, RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "TestreportsFragment1";

    /**
     * Written by both adapters' getView for the row being bound, so it only describes that row
     * during that call.
     */
    private ViewHolder holder;
    //检查报告
    private List<TestReports> InspectGroup;
    //检验报告明细
    private List<InspectGroup> InspectGroupdetaillist;
    private TestReportsAdapter mAdapter;
    @ViewInject(R.id.test_reports)
    private ListView test_reports;
    private TestReportsPresenter testReportsPresenter;
    @ViewInject(R.id.none_reports)
    private LinearLayout none_reports;
    //检验报告明细集合
    private TestReportsdetailAdapter mmAdapter;
    private LoadingDialog loadingDialog;

    /**
     * Uses the same InspectGroupdetaillist as mmAdapter, so clearing or filling that list changes
     * what both adapters show.
     */
    private CommonAdapter<InspectGroup> jcAdapter;

    @ViewInject(R.id.swipeRefreshLayout)
    private RefreshLayout swipeRefreshLayout;
    /**
     * pageNum is the last page requested, starting at 1; total comes from success; page_count is
     * recomputed from total in each onLoad.
     */
    int pageSize=10,pageNum=1,total,page_count;
    private final String mPageName = "我的辅助检查";
    /**
     * Collects one "#name" marker per request while the fragment is visible, and is emptied after
     * each report in onHiddenChanged.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Start time of the current visit, set in onResume and again whenever the fragment is shown
     * after being hidden.
     */
    private String accessTime="";
    /**fragment生命周期**/
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        ((MainActivity) getActivity()).setmBackHandledInterface(this);
        accessTime= DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.testreports_fragment, container,
                false);
        // Must run before initView, because initView uses the @ViewInject fields, which are set by
        // this call.
        ViewUtils.inject(this, view);
        initView(view);
        return view;
    }
    /**
     * 初始化组件
     */
    @SuppressLint("InlinedApi")
    public void initView(View view) {
        super.initView(view);

        setTitle("我的辅助检查");
        setLeft(R.drawable.main_titlt_back);
        loadingDialog=new LoadingDialog(getActivity());
        InspectGroup = new ArrayList<>();
        InspectGroupdetaillist=new ArrayList<>();
        testReportsPresenter = new TestReportsPresenter(this);
        // Requests the first load as soon as the view is built; results come back through
        // getTestReportsList or success.
        testReportsPresenter.getTestReportsListAndCheckReports(user);
        action.append("#getTestReportsListAndCheckReports");

        swipeRefreshLayout.setOnLoadListener(this);

        // Enables swipe-to-refresh only when the list is scrolled to its very top, so a downward
        // drag in the middle of the list scrolls instead of refreshing. An empty list has no
        // children, so refresh stays disabled.
        test_reports.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean enable = false;
                if (test_reports != null && test_reports.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = test_reports.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = test_reports.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                swipeRefreshLayout.setEnabled(enable);
            }
        });
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The adapter keeps the InspectGroup list it is given, so later adds and clears on that
        // field appear after notifyDataSetChanged.
        mAdapter = new TestReportsAdapter(getContext(), InspectGroup);
        test_reports.setAdapter(mAdapter);
        mmAdapter=new TestReportsdetailAdapter(getContext(),InspectGroupdetaillist);

        // Used for rows whose type is not "1": each row shows an observation name and its reported
        // value.
        jcAdapter = new CommonAdapter<com.sms.smsmemberappjklh.smsmemberapp.bean.InspectGroup>(getContext(), InspectGroupdetaillist, R.layout.iterm_checkdetail) {
            @Override
            public void convert(final com.sms.smsmemberappjklh.smsmemberapp.imagechoose.ViewHolder holder, final com.sms.smsmemberappjklh.smsmemberapp.bean.InspectGroup bean) {
                holder.setText(R.id.tv_title, bean.getObservationName());
                holder.setText(R.id.tv_value, bean.getReportValue());
            }
        };
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            // Sends the page label, the accumulated markers, the current time as the end and
            // accessTime as the start; clearing action afterwards makes the next visit report only
            // its own requests.
            MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName,
                    user.getMemberId(), "化验单", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),accessTime);
            action.delete(0,action.length());
        }else{
            // Being shown again starts a new visit, so its start time is reset here.
            accessTime= DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        }
    }

    /**
     * The back arrow in the title bar leads to the same profile screen as the back key in
     * onBackPress.
     */
    @OnClick({R.id.topbar_left})
    public void onTopClick(View v) {
        ((MainActivity) getActivity()).switchFragment("MyProfileFragment");
    }

    /**监听返回按键**/
    @Override
    public void onStart() {
        super.onStart();
        ((MainActivity) getActivity()).setmBackHandledInterface(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).setmBackHandledInterface(null);
        MobclickAgent.onPageEnd("我的辅助检查");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((MainActivity) getActivity()).setmBackHandledInterface(null);
    }

    @Override
    public Context getContext() {
        // Returns the host activity; both adapters receive this context to inflate their rows.
        return getActivity();
    }

    /**提示信息**/
    @Override
    public void checkLoginToast(String message) {
        MyTools.showToast(getActivity(), message);
    }
    /**显示圆圈**/
    @Override
    public void showDialog(boolean show) {
        // Acts only when the dialog's state differs, so repeated calls neither show it a second
        // time nor dismiss a closed dialog.
        if (show){
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }else{
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * One row per report. At most one row is expanded at a time: its position is stored in
     * currentItem, and -1 means none.
     */
    class TestReportsAdapter extends BaseAdapter{
        private Context context;
        private List<TestReports> list;
        private int currentItem=-1;
        public TestReportsAdapter(Context context,List<TestReports> list){
            this.context=context;
            this.list=list;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.testreports_item1, null);
                holder=new ViewHolder();
                holder.inspectGroup = (TextView) convertView.findViewById(R.id.test_inspectGroup);
                holder.nian = (TextView) convertView.findViewById(R.id.nian);
                holder.yue = (TextView) convertView.findViewById(R.id.yue);
                holder.ri = (TextView) convertView.findViewById(R.id.ri);
                holder.xiala = (ImageView) convertView.findViewById(R.id.xiala);
                holder.report_detail = (LinearLayout) convertView.findViewById(R.id.report_detail);
                holder.inspectGroup_list = (CustomListView) convertView.findViewById(R.id.inspectGroup_list);
                holder.tv_sqDoctorName = (TextView) convertView.findViewById(R.id.tv_sqDoctorName);
                holder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // sqDate must be non-null, since contains is called on it directly.
            final TestReports t=list.get(position);

            String sqDate = t.getSqDate();
            // A value in yyyy-MM-dd form is split into the last two digits of the year, the month
            // with "月" appended, and the day. A value without "-" or with fewer than three parts
            // leaves the date views blank.
            holder.nian.setText("");
            holder.yue.setText("");
            holder.ri.setText("");
            if(sqDate.contains("-")) {
                String[] split = sqDate.split("-");
                if(split.length >= 3){
                    holder.nian.setText(split[0].substring(2, 4));
                    holder.yue.setText(split[1] + "月");
                    holder.ri.setText(split[2]);
                }
            }
            //在点击之前就显示出来
            holder.tv_sqDoctorName.setText("送检医生：" + t.getSqDoctorName());
            // The group name and organisation name are joined with a comma into one line.
            holder.inspectGroup.setText(t.getInspectGroup() + "," + t.getOrgName());

            // Type "1" rows show the column header and the itemized detail adapter; every other
            // type hides the header and uses jcAdapter.
            if ("1".equals(t.getType())) {
                holder.ll_title.setVisibility(View.VISIBLE);
                holder.inspectGroup_list.setAdapter(mmAdapter);
            } else {
                holder.ll_title.setVisibility(View.GONE);
                holder.inspectGroup_list.setAdapter(jcAdapter);
            }

            // Rows are recycled, so both branches set the arrow icon and the detail visibility;
            // otherwise a reused view could keep another row's expanded state.
            if (currentItem == position){
                holder.xiala.setImageResource(R.drawable.testreport_r_more);
                holder.report_detail.setVisibility(View.VISIBLE);
            }else{
                holder.report_detail.setVisibility(View.GONE);
                holder.xiala.setImageResource(R.drawable.testreport_r_more_no);
            }
            // The position is stored on the arrow so the click handler reads the row the view is
            // bound to when it is clicked, not when the listener was created.
            holder.xiala.setTag(position);
            holder.xiala.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    // Tapping the expanded row collapses it; tapping any other row moves the
                    // expansion there. Example: with currentItem 2, tapping row 5 sets 5, clears
                    // the details and sends a request for row 5; tapping row 5 again sets -1 and
                    // sends nothing.
                    if (tag == currentItem){
                        currentItem=-1;
                    }else{
                        currentItem = tag;
                        // Emptying the shared list first keeps the previous row's items from
                        // appearing under the newly expanded row until its own response arrives.
                        InspectGroupdetaillist.clear();
                        mmAdapter.notifyDataSetChanged();
                        jcAdapter.notifyDataSetChanged();
                        // The row's type picks the request: test detail needs the group code and
                        // the id, while check detail needs only the id.
                        if ("1".equals(list.get(tag).getType()))
                        {
                            testReportsPresenter.queryTestReportsDetail(user,list.get(tag).getGroupbdccCode(),list.get(tag).getId());
                            action.append("#getTestReportsDetail");
                        }else{
                            testReportsPresenter.getCheckReportsDetail(user,list.get(tag).getId());
                            action.append("#getCheckReportsDetail");
                        }
                    }
                    // Redraws every row so the old row collapses and the new one expands.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }


    }

    /**
     * A null or empty result hides the list and shows the empty view but keeps the rows already in
     * InspectGroup; otherwise the rows are appended to the existing list.
     */
    @Override
    public void getTestReportsList(List<TestReports> list) {
            if (list == null || list.size()==0) {
                test_reports.setVisibility(View.GONE);
                none_reports.setVisibility(View.VISIBLE);
            }else{
                test_reports.setVisibility(View.VISIBLE);
                none_reports.setVisibility(View.GONE);
                total = total;
                if (list.size() != 0 )
                {
                    for (int i = 0; i < list.size(); i++) {
                        InspectGroup.add(list.get(i));
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
    }

    /**
     * Like getTestReportsList, but it also stores total, which onLoad uses to compute the number
     * of pages. An empty page here hides the whole list, including rows loaded earlier.
     */
    @Override
    public void success(List<TestReports> dataList, int total) {
        if (dataList == null || dataList.size()==0) {
            test_reports.setVisibility(View.GONE);
            none_reports.setVisibility(View.VISIBLE);
        } else {
            test_reports.setVisibility(View.VISIBLE);
            none_reports.setVisibility(View.GONE);
            this.total = total;
            if (dataList.size() != 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    InspectGroup.add(dataList.get(i));
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPress() {
        ((MainActivity) getActivity()).switchFragment("MyProfileFragment");
    }

    @Override
    public void request(String retCode, int requestCode) {

    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }

    @Override
    public void loadingDialog(long total, long current, boolean isUploading) {

    }

    /**
     * A result tagged with any code other than 102 or 104 is ignored.
     */
    @Override
    public void successdetail(List<InspectGroup> InspectGroupdetaillist1,int b) {

        // 102 refreshes the mmAdapter list and 104 the jcAdapter list, and both replace the shared
        // detail list. A null or empty result leaves the list as the tap left it: empty.
        if (b==102){
            if (InspectGroupdetaillist1 == null || InspectGroupdetaillist1.size() == 0) {
            } else {
                InspectGroupdetaillist.clear();
                InspectGroupdetaillist.addAll(InspectGroupdetaillist1);
                mmAdapter.notifyDataSetChanged();
            }
        }else if (b==104){
            if (InspectGroupdetaillist1 == null || InspectGroupdetaillist1.size() == 0) {
            } else {
                InspectGroupdetaillist.clear();
                InspectGroupdetaillist.addAll(InspectGroupdetaillist1);
                jcAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * One row per detail item: item name, value with its unit, and reference range.
     */
    class TestReportsdetailAdapter extends BaseAdapter {
        private Context context;
        private List<InspectGroup> list;

        public TestReportsdetailAdapter(Context context, List<InspectGroup> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.inspectgroup_item1, null);
                holder = new ViewHolder();
                holder.list_iteminfo=(TextView) convertView.findViewById(R.id.list_iteminfo);
                holder.list_iteminfo_jcjg=(TextView) convertView.findViewById(R.id.list_iteminfo_jcjg);
                holder.list_iteminfo_ckfw=(TextView) convertView.findViewById(R.id.list_iteminfo_ckfw);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            InspectGroup group = list.get(position);
            holder.list_iteminfo.setText(group.getItemName());
            // Value and unit are joined with no space, e.g. "5.2" and "mmol/L" give "5.2mmol/L".
            holder.list_iteminfo_jcjg.setText(group.getValue() + group.getUtil());
            holder.list_iteminfo_ckfw.setText(group.getRange());
            // Only the mark "A" gives all three cells the first color; any other mark, including
            // null, gives all three the second color, so a recycled view never keeps the previous
            // item's color.
            if ("A".equals(group.getAbnormalMark())){
                holder.list_iteminfo.setTextColor(Color.parseColor("#e9ab43"));
                holder.list_iteminfo_jcjg.setTextColor(Color.parseColor("#e9ab43"));
                holder.list_iteminfo_ckfw.setTextColor(Color.parseColor("#e9ab43"));
            }else{
                holder.list_iteminfo.setTextColor(Color.parseColor("#949393"));
                holder.list_iteminfo_jcjg.setTextColor(Color.parseColor("#949393"));
                holder.list_iteminfo_ckfw.setTextColor(Color.parseColor("#949393"));
            }
            return convertView;
        }
    }

    /**
     * Holds the views of both row layouts; each adapter fills only the fields for its own layout.
     */
    class ViewHolder {
        TextView inspectGroup;
        TextView applyDate;
        CustomListView inspectGroup_list;
        TextView list_iteminfo;
        TextView list_iteminfo_jcjg;
        TextView list_iteminfo_ckfw;
        TextView tv_sqDoctorName;
        ImageView xiala;
        LinearLayout report_detail,ll_title;
        TextView nian,yue,ri;
    }

    // 总页数，至少为 1
    public static int page_count(int total,int pageSize){
        // Rounds up partial pages: total 23 with pageSize 10 gives 2.3, so 3 pages; total 0 gives
        // 0, which is returned as 1.
        int count = (int) Math.ceil((double) total / pageSize);
        return count == 0 ? 1 : count;
    }

    @Override
    public void onLoad() {
        // The page size is passed as the literal 10, the same value as the pageSize field.
        page_count = page_count(total, 10);//pageSize =每页显示的记录数
        // Example: total 23 gives 3 pages; from pageNum 1 it moves to 2 and requests page 2; at
        // pageNum 3 nothing is requested and only the loading indicator is stopped.
        if (pageNum < page_count) {
            pageNum++;
            // The request is sent after a one-second delay, and the loading flag is cleared as
            // soon as it is sent, not when the data arrives.
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //更新数据
                    testReportsPresenter.queryTestReportsList(user,pageSize,pageNum);
                    action.append("#getTestReportsList");
                    swipeRefreshLayout.setLoading(false);//设置是否加载

                }
            },1000);
        } else {
            swipeRefreshLayout.setLoading(false);
        }
    }

    @Override
    public void onRefresh() {
        // After a two-second delay it returns to page 1, empties the rows so the new first page is
        // not appended after old data, and requests that page again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNum=1;
                InspectGroup.clear();
                mAdapter.notifyDataSetChanged();
                testReportsPresenter.queryTestReportsList(user,pageSize,pageNum);
                action.append("#getTestReportsList");
                // The refreshing indicator stops once the request has been sent, before the
                // response arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 2000);
    }
}
