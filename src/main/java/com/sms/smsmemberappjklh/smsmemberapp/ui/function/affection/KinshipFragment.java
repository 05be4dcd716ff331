/*
 * Shows the signed-in member's family and friend list as a paged, pull-to-refresh list with empty
 * and data views, and handles adding, deleting and opening members. Data flows through
 * KinshipPresenter: initView, onRefresh, onLoad, onHiddenChanged and onActivityResult call query
 * or acceptMessage, and the presenter answers through the KinshipIntface callbacks success,
 * delete, add and acceptMessage, which change memberFamilies and then notify the adapter. Paging
 * state (pageNum, pageSize, total) is shared between onLoad and those callbacks, and every reload
 * clears memberFamilies and sets pageNum back to 1 before querying, because success appends. Each
 * presenter call also appends a tag to the action buffer, which onHiddenChanged reports through
 * MonitorPresenter and then empties.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.affection.KinshipPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.InvitedActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface.KinshipIntface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.PersonalInfoActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.RefreshLayout;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class KinshipFragment extends BaseFragment implements KinshipIntface, MainActivity.BackHandledInterface,RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = "KinshipFragment";
    /**
     * Page name passed to MobclickAgent.onPageStart in onResume and onPageEnd in onPause, so the
     * two calls always use the same value.
     */
    private final  String mPageName = "KinshipFragment";
    @ViewInject(R.id.lv_kinship)
    private ListView lv_kinship;

    @ViewInject(R.id.swipeRefreshLayout)
    private RefreshLayout swipeRefreshLayout;

    /**
     * Renders memberFamilies directly, so callbacks change that list in place and then call
     * notifyDataSetChanged rather than replacing the adapter's data.
     */
    private CommonAdapter<MemberFamily> adapter;
    private List<MemberFamily> memberFamilies=new ArrayList<>();

    View thisView;
    private KinshipPresenter kinshipPresenter;
    @ViewInject(R.id.lin_empty)
    private LinearLayout lin_empty;

    @ViewInject(R.id.lin_data)
    private LinearLayout lin_data;

    @ViewInject(R.id.add_kinship_text)
    private ImageView add_kinship_text;

    @ViewInject(R.id.add_kinship_text_layout)
    private LinearLayout add_kinship_text_layout;

    /**
     * Total member count reported by the server on the first item of the last non-empty page;
     * onLoad uses it to find the page count, and delete and add keep it in step by one.
     */
    int total;
    private int pageSize;
    /**
     * One-based page index of the last page requested; onLoad moves it forward and every full
     * reload sets it back to 1.
     */
    private int pageNum;
    private LoadingDialog loadingDialog;
    private ShowDialog showDialog;

    @ViewInject(R.id.btn_continueadd)
    private Button btn_continueadd;

    /**
     * Registers this fragment as MainActivity's back handler each time it resumes; onPause clears
     * it, so onBackPress is only routed here while the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        ((MainActivity) getActivity()).setmBackHandledInterface(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kinship_fragment, container, false);
        ViewUtils.inject(this,view);
        initView(view);
        return view;
    }


    /**
     * Id taken from the first pending-message item in acceptMessage and passed to InvitedActivity
     * when the top row is tapped.
     */
    String id = null;

    /**
     * Tag log of presenter calls made while the fragment is visible, such as
     * "#queryMemberFamily#acceptMessage"; it is sent and cleared when the fragment is hidden.
     */
    private StringBuffer action = new StringBuffer();

    @Override
    public void onStart() {
        super.onStart();
        ((MainActivity) getActivity()).setmBackHandledInterface(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).setmBackHandledInterface(null);
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((MainActivity) getActivity()).setmBackHandledInterface(null);
    }

    @SuppressLint("InlinedApi")
    @Override
    public void initView(View view) {
        super.initView(view);
        setTitle("亲友圈");
        setLeft(R.drawable.main_titlt_back);
        setRight(R.drawable.add_myfamily_icon);

        // All sizes below scale with screen width as integer fractions of it; on a 1080-pixel-wide
        // screen the layout gets 1080*450/750 = 648 by 1080*98/750 = 141 pixels, and the image 538
        // by 89 with margins 50 left and 27 top.
        DisplayMetrics dm2 = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm2);



        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) add_kinship_text_layout.getLayoutParams();
        layoutParams.width = dm2.widthPixels*450/750;
        layoutParams.height = dm2.widthPixels*98/750;
        add_kinship_text_layout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams imgLayoutParams= (LinearLayout.LayoutParams) this.add_kinship_text.getLayoutParams();
        imgLayoutParams.height = dm2.widthPixels*62/750;
        imgLayoutParams.width= dm2.widthPixels*374/750;
        imgLayoutParams.setMargins(dm2.widthPixels*35/750,dm2.widthPixels*19/750,0,0);

        add_kinship_text.setLayoutParams(imgLayoutParams);

        loadingDialog = new LoadingDialog(getActivity());
        kinshipPresenter = new KinshipPresenter(this);
        pageSize = 10;
        pageNum = 1;
        // The first page query and the pending-message query start here, once the presenter
        // exists; their results arrive later through success and acceptMessage.
        kinshipPresenter.query(user,pageSize,pageNum);
        action.append("#queryMemberFamily");
        kinshipPresenter.acceptMessage(user);
        action.append("#acceptMessage");
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnLoadListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        lv_kinship.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While the list has no children, enable stays false, so pull-to-refresh is turned
                // off on an empty list and only turned on when the first row sits exactly at the
                // top.
                boolean enable = false;
                if(lv_kinship != null && lv_kinship.getChildCount() > 0){
                    // check if the first item of the list is visible
                    boolean firstItemVisible = lv_kinship.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = lv_kinship.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                swipeRefreshLayout.setEnabled(enable);
            }
        });
        adapter = new CommonAdapter<MemberFamily>(getActivity(),memberFamilies,R.layout.item_lv_kinship) {
            @Override
            public void convert(ViewHolder helper, final MemberFamily item) {
                // Builds one row: name, a progress bar from the member's statistics count, a sex,
                // relation and age line or a masked phone number, the head image and a
                // signing-status label.
                if(memberFamilies!=null){
                    helper.setText(R.id.tv_name,item.getName());
                    FrameLayout frame = helper.getView(R.id.frame);
                    TextView view_progress = helper.getView(R.id.view_progress);
                    // The statistics count is divided by 7, so 5 gives about 0.714, which
                    // setInfoProgress rounds to 0.71 and shows as 71%.
                    double pro = item.getStatisticses()/7.0;

                    setInfoProgress(pro,frame,view_progress);

                    StringBuffer buffer=new StringBuffer();
                    buffer.append(item.getSex());
                    buffer.append(" , ");
                    // Relation codes 0 to 11 each append one label; any other number appends
                    // nothing and the line keeps going with the age.
                    switch (Integer.parseInt(item.getRelation())){
                        case 0:
                            buffer.append("父亲");
                            break;
                        case 1:
                            buffer.append("母亲");
                            break;
                        case 2:
                            buffer.append("姐姐");
                            break;
                        case 3:
                            buffer.append("哥哥");
                            break;
                        case 4:
                            buffer.append("弟弟");
                            break;
                        case 5:
                            buffer.append("朋友");
                            break;
                        case 6:
                            buffer.append("妻子");
                            break;
                        case 7:
                            buffer.append("儿子");
                            break;
                        case 8:
                            buffer.append("女儿");
                            break;
                        case 9:
                            buffer.append("丈夫");
                            break;
                        case 10:
                            buffer.append("妹妹");
                            break;
                        case 11:
                            buffer.append("其它 ");
                            break;

                    }
                    buffer.append(" ,");
                    // The birth date is read first as epoch milliseconds and, if that throws, as a
                    // yyyy-MM-dd string; when both fail the age is left out and the line ends with
                    // " ,".
                    try{
                        long l = Long.parseLong(item.getBirthDate());
                        buffer.append(DateUtil.getAgeByBirthday(new Date(l))+"岁");
                    }catch (Exception e){
                        e.printStackTrace();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        try{
                            Date date =sdf.parse(item.getBirthDate());
                            buffer.append(DateUtil.getAgeByBirthday(date)+"岁");
                        }catch (Exception e2){
                            e2.printStackTrace();
                        }
                    }

                    // A local picture path wins over the server head URL, which is prefixed with
                    // SApplication.BASEURL; with neither, the loader is called with no URI before
                    // the default head drawable is set on this recycled row.
                    if (!TextUtils.isEmpty(item.getLocalPicPath())) {
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage("file://" + item.getLocalPicPath(), (ImageView) helper.getView(R.id.img_head));
                    } else if (!TextUtils.isEmpty(item.getHeadUrl())) {
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(SApplication.BASEURL + item.getHeadUrl(), (ImageView) helper.getView(R.id.img_head));
                    } else {
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(null, (ImageView) helper.getView(R.id.img_head));
                        helper.setImageResource(R.id.img_head, R.drawable.user_default_head_img);
                    }
                    View view1 = helper.getView(R.id.view_progress);

                    LinearLayout.LayoutParams frameLP = (LinearLayout.LayoutParams) helper.getView(R.id.frame).getLayoutParams();
                    int w = frameLP.width;
                    w /= 2;
                    // Sets the progress view to half the frame's layout width, but setInfoProgress
                    // registered a pre-draw listener earlier in this row, and that listener runs
                    // later and replaces this width with the computed progress width.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view1.getLayoutParams();
                    layoutParams.width = (int) (0.5*frameLP.width);
                    view1.setLayoutParams(layoutParams);
                    // isContract and isShip combine into four cases: both, only the contract
                    // label, only the member label, or an empty label.
                    if(item.getIsContract() == 1){
                        if(item.getIsShip() == 1){
                            helper.setText(R.id.tv_sign_status,"签约家庭医生 星医会员");
                        }else{
                            helper.setText(R.id.tv_sign_status,"签约家庭医生");
                        }
                    }else{
                        if(item.getIsShip() == 1){
                            helper.setText(R.id.tv_sign_status,"星医会员");
                        }else{
                            helper.setText(R.id.tv_sign_status,"");
                        }
                    }
                    // Source 1 shows the sex, relation and age line built above; every other
                    // source shows only the phone number, masked.
                    if(item.getSource() == 1){
                        helper.setText(R.id.tv_info,buffer.toString());
                    }else{
                        // Digits at indexes 3 to 6 are masked, so "13812345678" shows as
                        // "138****5678". Numbers of 6 characters or fewer leave the line empty.
                        if(!TextUtils.isEmpty(item.getMobile()) && item.getMobile().length()>6){
                            StringBuilder s = new StringBuilder();
                            for(int i=0;i<item.getMobile().length();i++){
                                char c = item.getMobile().charAt(i);
                                if(i>=3 && i<=6){
                                    s.append('*');
                                }else{
                                    s.append(c);
                                }
                            }
                            helper.setText(R.id.tv_info,s.toString());
                        }else{
                            helper.setText(R.id.tv_info,"");
                        }
                    }
                }

            }

        };
        lv_kinship.setAdapter(adapter);
        lv_kinship.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Long press asks for confirmation; OK only asks the presenter to delete, and the
                // row leaves the list when the presenter calls back delete, which also closes this
                // dialog.
                showDialog = new ShowDialog(getActivity());
                View view1 = getActivity().getLayoutInflater().inflate(R.layout.delkinship_layout, null);
                final MemberFamily memberFamily = memberFamilies.get(position);
                TextView tv_hint = (TextView) view1.findViewById(R.id.tv_hint);
                tv_hint.setText("是否要删除该名为"+memberFamily.getName()+"的家庭成员记录?");
                view1.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog.dismiss();
                    }
                });
                view1.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        kinshipPresenter.delete(user, memberFamily);
                        action.append("#delMemberFamily");
                    }
                });
                showDialog.showDialog(view1, 1);
                // Returning true consumes the long press so the item click listener does not also
                // open the member page.
                return true;
            }
        });

        lv_kinship.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the member's details with request code 101; whatever result comes back is
                // handled by the reload branch of onActivityResult.
                Bundle bundle=new Bundle();
                bundle.putSerializable("member",memberFamilies.get(position));
                Intent intent=new Intent(getActivity(),PersonalInfoActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent,101);
            }
        });
    }

    /**
     * Sizes the progress text view to the ratio pro of a fixed 120 dp track and labels it with the
     * percentage; the work waits for a pre-draw pass so the view's layout params are in place
     * before they are changed.
     */
    private void setInfoProgress(final double pro, final FrameLayout frame, final TextView view_progress) {
        if(frame == null) return;
        int width = frame.getWidth();
        // Formats with US symbols so the string always uses '.' as decimal separator and
        // Double.valueOf can parse it; 0.7142 becomes "0.71" and then 0.71.
        DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
        final double newPro = Double.valueOf(df.format(pro));
        view_progress.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        int rw = 120;
                        rw = ScreenUtils.dip2px(rw, getContext());
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view_progress.getLayoutParams();
                        // With a 120 dp track of, say, 360 pixels and newPro 0.71, the width is
                        // 255 pixels and the text is "71%".
                        int lpw = (int) (rw * newPro);
                        lp.width = lpw;
                        view_progress.setLayoutParams(lp);
                        int pe = (int) Math.round(newPro * 100);
                        view_progress.setText(pe + "%");
                        frame.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Returning false cancels the current draw pass so the next pass uses the
                        // new width.
                        return false;
                    }
                });
    }
    /**
     * The title bar's back icon and the system back key, through onBackPress, both switch
     * MainActivity to MyProfileFragment.
     */
    @OnClick(R.id.titleBar_left_iv)
    public void onTopClick(View view){
        MainActivity activity= (MainActivity) getActivity();
        activity.switchFragment("MyProfileFragment");
    }
    @OnClick(R.id.btn_continueadd)
    public void onClick(View view){
        // The presenter shows the add dialog; a member added there comes back through the add
        // callback.
        kinshipPresenter.showKinshipDialog(getActivity(),user);
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void checkLoginToast(String s) {
        MyTools.showToast(getActivity(),s);
    }

    @Override
    public void showDialog(boolean load) {
        if (load) {
            if (loadingDialog != null && !loadingDialog.isShowing()) loadingDialog.show();
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        }
    }

    @Override
    public void success(List<MemberFamily> memberFamilys) {
        if (memberFamilys != null && memberFamilys.size() != 0) {
            memberFamilies.addAll(memberFamilys);
            // The server count is read from the first item of each page, so the last non-empty
            // page sets the total used by onLoad.
            total = memberFamilys.get(0).getTotal();

            lin_data.setVisibility(View.VISIBLE);
            lin_empty.setVisibility(View.GONE);
        } else{
            lin_empty.setVisibility(View.VISIBLE);
            lin_data.setVisibility(View.GONE);
        }
        // Also closes the delete confirmation dialog if one was created earlier.
        if (showDialog != null) showDialog.dismiss();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 999 carries a contact pick for the presenter.
        if(requestCode==999&&resultCode==Activity.RESULT_OK){
            kinshipPresenter.onActivityResultForContact(data);
        }else{
            // Clearing here makes success start from an empty list when the new page 1 arrives.
            memberFamilies.clear();
            pageNum = 1;
            // 10001 re-queries page 1 with the current page size. Every other result reloads from
            // page 1 with size 10.
            if (resultCode == 10001) {
                kinshipPresenter.query(this.user, this.pageSize, this.pageNum);
                action.append("#queryMemberFamily");
                // Looks up the returned member by id to refresh its head image from the local
                // picture path; data must carry extras here, since getExtras is called without a
                // check.
                MemberFamily memberFamily = (MemberFamily) data.getExtras().getSerializable("memberFamily");
                if(memberFamily==null||memberFamilies==null||memberFamilies.size()==0) return;
                int index = -1;
                for(int i=0;i<memberFamilies.size();i++){
                    if(memberFamily.getId().equals(memberFamilies.get(i).getId())){
                        index=i;
                        break;
                    }
                }
                if(index>=0){
                    View viewByPosition = getViewByPosition(index, lv_kinship);
                    ImageLoader.getInstance().displayImage("file://" + memberFamily.getLocalPicPath(), (ImageView) viewByPosition.findViewById(R.id.img_head));
                }
            }else{
                kinshipPresenter.query(this.user, 10, 1);
                action.append("#queryMemberFamily");
            }
        }


    }
    //得到指定位置的View
    public View getViewByPosition(int pos, ListView listView) {
        // Rows on screen are returned as the live child at pos minus the first visible position;
        // with first visible 4 and three children the range is 4 to 6, so position 5 gives child
        // 1.
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition ) {
            // Rows off screen get a freshly built view from the adapter that is not attached to
            // the list, so changes to it do not show until the row is bound again.
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    @Override
    public void onBackPress() {
        MainActivity activity= (MainActivity) getActivity();
        activity.switchFragment("MyProfileFragment");
    }
    @Override
    public void showMemberBanner(ArrayList<Url> list) {

    }

    @OnClick(R.id.tr_top)
    private void onTrClick(View view){
        Intent intent = new Intent(getActivity(), InvitedActivity.class);
        intent.putExtra("id", id);
        // Request code 1 sends InvitedActivity's result to the reload branch of onActivityResult;
        // the pending-message badge is hidden straight away.
        startActivityForResult(intent, 1);
        setRighttopgone();
    }
    @Override
    public void request(String message, int what) {

    }

    @Override
    public void loadingDialog(long total, long current, boolean loading) {

    }

    @Override
    public void onRefresh() {
        // The reload starts 2 seconds after the pull and ends the refresh spinner at the same
        // time, without waiting for the presenter's answer.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNum = 1;
                memberFamilies.clear();
                kinshipPresenter.query(user , pageSize, pageNum);
                action.append("#queryMemberFamily");
                kinshipPresenter.acceptMessage(user);
                action.append("#acceptMessage");
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 2000);
    }
    int page_count;

    @Override
    public void onLoad() {
        page_count = page_count(total, pageSize);
        if (pageNum < page_count) {
            pageNum++;
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    kinshipPresenter.query(user, pageSize, pageNum);
                    action.append("#queryMemberFamily");
                    swipeRefreshLayout.setLoading(false);
                }
            }, 1000);
        } else {
            swipeRefreshLayout.setLoading(false);
        }
    }
    /**
     * Rounds up total over page size and never returns less than 1; total 23 with size 10 gives 3,
     * total 0 gives 1.
     */
    public static int page_count(int total, int page_size) {
        int pg = (int) Math.ceil((double) total / (double) page_size);
        return pg == 0 ? 1 : pg;
    }
    @Override
    public void delete(MemberFamily memberFamily) {
        total--;
        memberFamilies.remove(memberFamily);
        if (memberFamilies != null && memberFamilies.size() != 0) {
            lin_data.setVisibility(View.VISIBLE);
            lin_empty.setVisibility(View.GONE);
        } else {
            lin_empty.setVisibility(View.VISIBLE);
            lin_data.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        if (showDialog != null) showDialog.dismiss();
    }

    @Override
    public void add(MemberFamily memberFamily) {
        total++;
        memberFamilies.add(memberFamily);
        if (memberFamilies != null && memberFamilies.size() != 0) {
            lin_data.setVisibility(View.VISIBLE);
            lin_empty.setVisibility(View.GONE);
        } else {
            lin_empty.setVisibility(View.VISIBLE);
            lin_data.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        action.append("#addMemberFamily");
    }

    private String accessTime="";
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            MonitorPresenter.updateMonitor(user, SApplication.model,
                    PackageUtils.versionName, user.getMemberId(), "亲友圈", action.toString(),
                    DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
            action.delete(0,action.length());
        }else{
            memberFamilies.clear();
            pageNum = 1;
            kinshipPresenter.query(user, pageSize, pageNum);
            action.append("#queryMemberFamily");
            kinshipPresenter.acceptMessage(user);
            action.append("#acceptMessage");
            accessTime=DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        }
    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }

    @Override
    public void agree(MemberFamily memberFamily) {

    }
    @Override
    public void acceptMessage(List<MemberFamily> memberFamilys) {
        if(memberFamilys!=null&&memberFamilys.size()!=0){
            setRighttop(memberFamilys.get(0).getNum()+"");
            id = memberFamilys.get(0).getId();
        }else{
            setRighttopgone();
        }
    }

    @Override
    public void signSuccess() {

    }
}
