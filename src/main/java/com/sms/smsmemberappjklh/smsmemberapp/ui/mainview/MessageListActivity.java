/*
 * Shows the current user's stored messages in a swipe-to-delete list and rebuilds it from
 * PersonalSql on every resume. Tapping a row opens MessageListItemActivity with that row's
 * MessageList in the "item" extra. Swiping a row reveals a single delete button that removes the
 * row from the list and from the database. The adapter and both listeners share one list object,
 * so positions reported by the view index the same data the rows were drawn from. Resume stamps an
 * access time, and pause sends it with the action buffer to MonitorPresenter.updateMonitor.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MessageList;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.sqlit.PersonalSql;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.SwipeMenu;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.SwipeMenuCreator;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.SwipeMenuItem;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.SwipeMenuListView;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MessageListActivity extends BaseActivity {

    private AppAdapter mAdapter;
    @ViewInject(R.id.messagelist)
    private SwipeMenuListView messagelistview;
    private PersonalSql personalSql;
    //----------------------上传监测信息--------------
    private final String mPageName = "MessageListActivity";
    /**
     * Action log sent with each pause report; it is emptied after sending, so each report covers
     * only one visit to the page.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Start of the current visit, set in onResume and sent as the access time in onPause.
     */
    private String accessTime = "";
    //--------------监测信息结束-------------------------

    //--------------监测信息--------------------------------
    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        // Reports this page with the current time as the leave time and accessTime as the entry
        // time, so onResume must have run first to set it.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "消息中心",
                action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        // Clearing here keeps actions from one visit out of the next visit's report.
        action.delete(0, action.length());
    }
    //------------------监测信息---------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagelist);

        ViewUtils.inject(this);
        this.initView();
    }

    @Override
    public void initView() {
        super.initView();
        this.setTitle("消息中心");
        this.setLeft(R.drawable.main_titlt_back, "返回");
    }

    @OnClick(R.id.inc_top_lyt_left)
    public void onTopClick(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        // Reloading on every resume, not only in onCreate, picks up rows the detail screen has
        // marked with state 1, so they come back greyed.
        personalSql = PersonalSql.getPersonalSql(this);
        getMessageList();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Each call reads the user's messages again and installs a new adapter, menu creator and
     * listeners, replacing those from the previous resume.
     */
    public void getMessageList() {
        List<MessageList> messagelist = personalSql.getMessageList(user.getId());
        mAdapter = new AppAdapter(messagelist);
        messagelistview.setAdapter(mAdapter);

        // Every row gets exactly one menu item, so the click listener only ever sees index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xf9,
                        0x3F, 0x25)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item icon
                openItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        messagelistview.setMenuCreator(creator);

        messagelistview
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position, SwipeMenu menu,
                                                int index) {
                        // This is the same list object the adapter draws from, so position matches
                        // the swiped row.
                        MessageList item = messagelist.get(position);

                        switch (index) {
                            case 0:// delete
                                // The row leaves memory first, then its database record by id,
                                // then the view is told to redraw. Without notifyDataSetChanged
                                // the view would keep showing a row count that no longer matches
                                // the list.
                                messagelist.remove(position);
                                personalSql.delMessageList(item.getId());
                                mAdapter.notifyDataSetChanged();
                                break;

                        }
                    }
                });

        messagelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                Intent intent = new Intent(MessageListActivity.this,
                        MessageListItemActivity.class);
                // The detail screen sets this message's state to 1 in the database, and the list
                // shows that change when it reloads in onResume.
                MessageList item = messagelist.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                startActivity(intent);


            }
        });
        // tv_my is shown in place of the list whenever the adapter reports zero rows.
        messagelistview.setEmptyView(findViewById(R.id.tv_my));

    }


    /**
     * applyDimension multiplies by the display density and the cast truncates: at density 2.0, 90
     * dp gives 180 px, and at 1.5 it gives 135 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }


    /**
     * Draws each MessageList row from the list passed in, without copying it, so removals made
     * elsewhere show after notifyDataSetChanged.
     */
    class AppAdapter extends BaseAdapter {

        private List<MessageList> mAppList;

        public AppAdapter(List<MessageList> messagelist) {
            this.mAppList = messagelist;
        }

        @Override
        public int getCount() {
            return mAppList.size();
        }

        @Override
        public MessageList getItem(int position) {
            return mAppList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so it changes whenever a row above it is deleted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.messagelistitem, null);
                // The constructor stores the holder as the view's tag, so the result needs no
                // variable and getTag below returns it for both new and recycled views.
                new ViewHolder(convertView);
            }
            holder = (ViewHolder) convertView.getTag();
            MessageList item = getItem(position);
            holder.time.setText(item.getTime());
            holder.title.setText(item.getTitle());
            holder.content.setText(item.getContent());
            // State 1 is the value the detail screen sets when a message is opened, and those rows
            // are drawn in qianheise.
            if (item.getState() == 1) {
                holder.content.setTextColor(getResources().getColor(R.color.qianheise));
                holder.title.setTextColor(getResources().getColor(R.color.qianheise));
            } else {
                // Recycled views may still carry the grey color from an earlier row, so the
                // layout's own colors are restored explicitly.
                holder.content.setTextColor(holder.contentColor);
                holder.title.setTextColor(holder.titleColor);
            }
            return convertView;
        }

        class ViewHolder {
            TextView time;
            TextView title;
            TextView content;
            int titleColor;
            int contentColor;


            public ViewHolder(View view) {
                time = (TextView) view.findViewById(R.id.time);
                title = (TextView) view.findViewById(R.id.title);
                content = (TextView) view.findViewById(R.id.content);
                // The holder is built only on a fresh inflate, before any grey is applied, so
                // these are the layout's default colors.
                titleColor = title.getCurrentTextColor();
                contentColor = content.getCurrentTextColor();
                view.setTag(this);
            }
        }
    }
}
