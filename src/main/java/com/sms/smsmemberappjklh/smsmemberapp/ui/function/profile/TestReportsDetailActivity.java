/*
 * Shows the detail of one test report. initView reads the report's header values from the
 * launching Intent and puts them in three header TextViews. It then asks TestReportsPresenter for
 * the report's inspection items by barcode and order number. When the presenter calls
 * successdetail, the returned InspectGroup rows are bound to a ListView through the inner adapter.
 * Around this, page start and end are sent to MobclickAgent, and each pause reports the collected
 * action tags and the resume time to MonitorPresenter.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.InspectGroup;
import com.sms.smsmemberappjklh.smsmemberapp.bean.TestReports;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.affection.TestReportsPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface.TestreportsIntface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TestReportsDetailActivity extends BaseActivity implements TestreportsIntface {
    @ViewInject(R.id.inspectGroup_list)
    ListView inspectGroup_list;

    @ViewInject(R.id.test_time)
    TextView test_time;

    @ViewInject(R.id.test_orgName)
    TextView test_orgName;

    @ViewInject(R.id.test_inspectGroup)
    TextView test_inspectGroup;

    TestReportsPresenter testReportsPresenter;
    private final String mPageName = "TestReportsDetailActivity";
    TestReportsdetailAdapter mAdapter;
    /**
     * Collects "#"-prefixed action tags between pauses; onPause sends the whole string and then
     * empties it.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Set in onResume and sent in onPause, so each report covers one visible stretch; it stays
     * empty until the first resume.
     */
    private String accessTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testreportsdetail);
        // Injection must follow setContentView so the @ViewInject fields resolve to views of this
        // layout, which initView then uses.
        ViewUtils.inject(this);


        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("检验检查结果");
        setLeft(R.drawable.main_titlt_back, "\t返回");
        // The presenter gets this activity as its view, so query results come back through
        // successdetail below.
        testReportsPresenter = new TestReportsPresenter(this);

        Intent intent = getIntent();

        // These extra keys must match the ones the launching screen puts in the Intent; barcode
        // and ordernum select the report, and the other three only fill the header.
        String barcode = intent.getStringExtra("GroupbdccCode");
        String ordernum = intent.getStringExtra("id");
        String testTime = intent.getStringExtra("applyDate");
        String groupPaner = intent.getStringExtra("orgName");
        String inspectgroup = intent.getStringExtra("inspectGroup");


        test_time.setText(testTime);
        test_orgName.setText(groupPaner);

        test_inspectGroup.setText(inspectgroup);
        // Uses the user inherited from BaseActivity; the item list stays empty until the presenter
        // answers.
        testReportsPresenter.queryTestReportsDetail(user, barcode, ordernum);
        // Added once per creation, so only the first pause reports this tag; later pauses send an
        // empty action string.
        action.append("#getTestReportsDetail");


    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(mPageName);
        // Report the page's actions and visit time, then start a fresh action log
        MonitorPresenter.updateMonitor(user, SApplication.model,
                PackageUtils.versionName, user.getMemberId(), "检验检查结果", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        // Clearing after reporting keeps the next pause from resending the same tags.
        action.delete(0,action.length());

        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(mPageName);
        // Same format as the end time in onPause, so both times in a monitor record line up.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");

        super.onResume();
    }

    @OnClick(R.id.headmore)
    public void noneworkClick(View view){
        finish();
    }


    @Override
    public void checkLoginToast(String s) {

        MyTools.showToast(this, s);
    }

    @Override
    public void getTestReportsList(List<TestReports> testReportses) {

    }

    @Override
    public void success(List<TestReports> testReportses, int nextPage) {

    }

    @Override
    public void successdetail(List<InspectGroup> inspectGroups, int nextPage) {
        // Each result builds a fresh adapter over the returned list, replacing any earlier one;
        // nextPage is ignored because the detail is not paged.
        mAdapter = new TestReportsdetailAdapter(this, inspectGroups);
        inspectGroup_list.setAdapter(mAdapter);

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }

    @Override
    public void showDialog(boolean show) {

    }

    @Override
    public void loadingDialog(long total, long current, boolean isOver) {

    }

    @Override
    public void request(String osn, int dtId) {

    }


    /**
     * Adapter with one row per InspectGroup, kept in list order; it holds the presenter's list
     * itself.
     */
    class TestReportsdetailAdapter extends BaseAdapter {

        private List<InspectGroup> list;// 数据源
        private Context context;

        public TestReportsdetailAdapter(Context mContext, List<InspectGroup> list) {
            this.context = mContext;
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
            // The row position doubles as the id, since items carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflating and looking up child views happens only for a new row; recycled rows reuse
            // the holder stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.inspectgroup_item, null);

                holder = new ViewHolder();

                holder.list_itemname = (TextView) convertView
                        .findViewById(R.id.list_itemname);
                holder.list_itemvalue = (TextView) convertView
                        .findViewById(R.id.list_itemvalue);
                holder.list_itemrelow = (TextView) convertView
                        .findViewById(R.id.list_itemrelow);
                holder.list_itemretop = (TextView) convertView
                        .findViewById(R.id.list_itemretop);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // All four fields are set on every call because a recycled row still shows the text of
            // the item it held before.
            InspectGroup entity = list.get(position);
            holder.list_itemname.setText(entity.getItemName());
            holder.list_itemvalue.setText(entity.getValue());
            holder.list_itemrelow.setText(entity.getRefValueLower());
            holder.list_itemretop.setText(entity.getRefValueUpper());


            return convertView;
        }

        /**
         * Caches the four TextViews of one row: item name, measured value, and the lower and upper
         * reference bounds.
         */
        class ViewHolder {
            TextView list_itemname, list_itemvalue,list_itemrelow,list_itemretop;

        }


    }
}
