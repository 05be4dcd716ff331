/*
 * Shows a pull-to-refresh, page-by-page list of topic posts, and lets the user narrow the list to
 * a single topic by tapping a row. initView rewrites the activity's shared query object (page 1,
 * size 10, query type 2, release type 0) and asks MotherAndChildPresenter for the first page.
 * Results that arrive through queryShowList are appended to the static childshows list, which the
 * adapter displays. A pull-down clears the list and reloads page 1, and reaching the bottom
 * requests the next page while more pages remain. A topic tap replaces the rows through
 * queryShowListByTopic and switches off paging until the next refresh, while each request name is
 * collected in action and reported when the fragment is hidden.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.adapter.MotherAndChildshowAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.presenter.MotherAndChildPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.NetWorkView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.RefreshLayout;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.MotherAndChileInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.MyClickListener;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ShowFragment extends BaseFragment implements MotherAndChileInterface,RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.litime_nw_vw)
    private NetWorkView litime_nw_vw;
    @ViewInject(R.id.mz_show)
    private CustomListView mz_show;
    /**
     * Static list that the adapter is built on; adding to it or clearing it changes the rows on
     * screen once notifyDataSetChanged is called, and initView replaces it with a fresh list.
     */
    public static List<Child> childshows;
    private MotherAndChildPresenter motherAndChildPresenter;
    private MotherAndChildshowAdapter mz_showadapter;
    private LoadingDialog loadingDialog;
    private int page_count;
    public static final String TAG = "ShowFragment";
    @ViewInject(R.id.swipeRefreshLayout)
    private RefreshLayout swipeRefreshLayout;
    /**
     * Total row count from the last queryShowList callback; onLoad turns it into a page count.
     */
    private int total;
    private int start_index;
    private int end_index;
    private final String mPageName = "ShowFragment";
    /**
     * Request names recorded while the fragment is visible, each prefixed with '#', for example
     * "#queryConferenceList#queryConferenceListByTopic".
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Time the fragment last became visible; stays empty until onHiddenChanged(false) first runs.
     */
    private String accessTime = "";
    @Override
    public void onPause() {
        super.onPause();
        // Ends the page session that onResume starts with the same page name.
        MobclickAgent.onPageEnd(mPageName);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // On hide, sends the collected actions along with the current time and accessTime as
            // the start of the visit, then empties the buffer so the next visible period starts
            // from nothing.
            MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "键话题", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
            action.delete(0,action.length());
        } else {
            accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.show_fragment, container, false);
        // Injection has to come before initView, because initView uses the injected
        // swipeRefreshLayout and mz_show.
        ViewUtils.inject(this, view);
        initView(view);

        return view;

    }

    @Override
    @SuppressLint("InlinedApi")
    public void initView(View view) {

        motherAndChildPresenter = new MotherAndChildPresenter(this);
        loadingDialog = new LoadingDialog(getActivity());
        swipeRefreshLayout.setOnLoadListener(this);
        // The list is created before the first request and before the adapter, so the callbacks
        // and the adapter share one instance.
        childshows = new ArrayList<>();
        // MotherAndChildActivity.child is one shared query object, so every request here sets all
        // four fields again rather than relying on earlier values.
        MotherAndChildActivity.child.setPageNum(pageNum);
        MotherAndChildActivity.child.setPageSize(pageSize);
        MotherAndChildActivity.child.setQueryType(2);//查询话题类型
        MotherAndChildActivity.child.setReleaseType(0);//所有
        motherAndChildPresenter.queryShowList(user, MotherAndChildActivity.child);
        action.append("#" + "queryConferenceList");

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // 下拉列表刷新数据
        swipeRefreshLayout.setOnRefreshListener(this);

        mz_show.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean enable = false;
                // Enables the pull-down refresh only when the list sits at its very top: first
                // visible position 0 and the first child's top at 0. Anywhere else, a downward
                // swipe scrolls the list instead. With no child views, refresh stays disabled.
                if (mz_show != null && mz_show.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = mz_show.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = mz_show.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                swipeRefreshLayout.setEnabled(enable);
            }
        });

        mz_showadapter = new MotherAndChildshowAdapter(getContext(), childshows);
        // Of these callbacks only getContext and onTopicView do anything; the others are left
        // empty.
        mz_showadapter.setOnClickListener(new MyClickListener() {
            @Override
            public void showDialog(boolean is) {

            }

            @Override
            public void loadingDialog(long count, long current, boolean cancel) {

            }

            @Override
            public SharedPreferencesUtil getPreferencesUtil() {
                return null;
            }

            @Override
            public Context getContext() {
                return getActivity();
            }


            @Override
            public void request(String url, int requestCode) {

            }

            @Override
            public void checkLoginToast(String message) {

            }

            @Override
            public void onTopicView(BaseAdapter adapter, View mView, int position) {
                // Topic taps work only in paged mode. A separate Child is built (page 1, size 100)
                // from the tapped row's topic code and name, so the shared paging query is not
                // touched.
                if (isByTopic) {
                    Child child = new Child();
                    child.setQueryType(2);
                    child.setPageNum(1);
                    child.setPageSize(100);
                    child.setReleaseType(0);
                    child.setTopicCode(childshows.get(position).getTopicCode());
                    child.setTopicName(childshows.get(position).getTopicName());
                    motherAndChildPresenter.queryConferenceListByTopic(user, child);
                    action.append("#" + "queryConferenceListByTopic");
                }
            }


        });
        mz_show.setAdapter(mz_showadapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows from childshows each time the fragment resumes.
        mz_showadapter.notifyDataSetChanged();
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void showDialog(boolean is) {
        // The isShowing checks keep the dialog from being shown twice or dismissed when it is not
        // visible.
        if (is) {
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
    public void request(String url, int requestCode) {

    }

    @Override
    public void loadingDialog(long count, long current, boolean cancel) {

    }

    @Override
    public void checkLoginToast(String message) {

    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }

    @Override
    public void showLoading(int type) {

    }

    @Override
    public void queryBabyByMemberId(List<Child> childs) {

    }

    @Override
    public void queryBabyById(Child child) {

    }

    /**
     * Page numbers start at 1; pageSize 10 must match the divisor used in onLoad.
     */
    private int pageNum = 1;//当前页数
    private int pageSize = 10;//每页数据个数
    /**
     * true means the paged all-topics list is shown; queryShowListByTopic sets it to false and
     * onRefresh sets it back to true.
     */
    private boolean isByTopic = true;//判断根据话题还是分页查询

    @Override
    public void queryShowList(List<Child> childs, int total) {
        // The network view is hidden and total is stored on every response, even an empty one.
        litime_nw_vw.setVisibility(View.GONE);
        this.total = total;
        // A null or empty result leaves the current rows unchanged.
        if (childs != null && childs.size() != 0) {
            initshowdata(childs);

        }
    }

    /**
     * Appends rather than replaces, so successive pages build up one long list; onRefresh clears
     * it before reloading.
     */
    private void initshowdata(List<Child> childs) {
        for (int i = 0; i < childs.size(); i++) {
                childshows.add(childs.get(i));
        }


        mz_showadapter.notifyDataSetChanged();
    }

    @Override
    public void queryConferenceList(List<Child> childs, int total) {

    }

    @Override
    public void showReplyContent(List<Child> childs, int total) {

    }

    @Override
    public void addStatus(Child child) {

    }

    @Override
    public void addReplyContent() {

    }

    @Override
    public void showReplyContentzan(List<Child> childs, int total) {

    }

    @Override
    public void showStatus(Child child) {

    }

    @Override
    public void deleteConference() {

    }

    @Override
    public void onRefresh() {

        // Waits 2 seconds, then resets to page 1 in paged mode and sends a fresh query. The
        // spinner is stopped right after the request is sent, not when the data arrives.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                pageNum=1;
                // 更新数据
                // 更新完后调用该方法结束刷新
                childshows.clear();
                mz_showadapter.notifyDataSetChanged();
                isByTopic = true;
                MotherAndChildActivity.child.setPageNum(pageNum);
                MotherAndChildActivity.child.setPageSize(pageSize);
                MotherAndChildActivity.child.setQueryType(2);
                MotherAndChildActivity.child.setReleaseType(0);
                motherAndChildPresenter.queryShowList(user, MotherAndChildActivity.child);
                action.append("#" + "queryConferenceList");
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    public void onLoad() {
        // Example: total 25 gives ceil(25/10) = 3 pages. pageNum goes 1→2 and 2→3, and at 3 the
        // bottom toast is shown.
        page_count = page_count(total, 10);
        // pageNum is raised before the delayed runnable runs, and the runnable sends a request
        // only in paged mode.
        if (pageNum < page_count) {
            pageNum++;
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 重新获取数据
                    if (isByTopic) {
                        MotherAndChildActivity.child.setPageNum(pageNum);
                        MotherAndChildActivity.child.setPageSize(pageSize);
                        MotherAndChildActivity.child.setQueryType(2);
                        MotherAndChildActivity.child.setReleaseType(0);
                        motherAndChildPresenter.queryShowList(user, MotherAndChildActivity.child);
                        action.append("#" + "queryConferenceList");
                    }
                    // 更新完后调用该方法结束刷新
                    swipeRefreshLayout.setLoading(false);
                }
            }, 1000);
        } else {

            MyTools.showToast(getContext(), "已经是最底部了");
            swipeRefreshLayout.setLoading(false);

        }
    }

    /**
     * 获取总页数
     *
     * @param totalCount 总数据个数
     * @param pageCount  每页个数
     * @return 总页数
     */
    public static int page_count(int totalCount, int pageCount) {
        // Example: 25 / 10 = 2.5, which rounds up to 3. A total of 0 gives 0, which is raised to 1
        // so the caller always sees at least one page.
        int page = (int) Math.ceil((double) totalCount / (double) pageCount);
        if (page == 0) {
            page = 1;
        }
        return page;
    }

    @Override
    public void queryShowListByTopic(List<Child> childs) {
        // Replaces all rows with the topic's posts and sets paged mode off, so onLoad and further
        // topic taps send nothing until a pull-down refresh.
        childshows.clear();
        for (int i = 0; i < childs.size(); i++) {
            childshows.add(childs.get(i));
        }

        mz_showadapter.notifyDataSetChanged();
        isByTopic = false;
    }
}
