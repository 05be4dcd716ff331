/*
 * Shows the signed-in member's appointment records in a swipe-to-refresh list, with a banner
 * carousel above it and a QR-code dialog for service bookings. The isnow flag picks whether the
 * current or the history list is requested, on resume, on refresh and on tab change. The presenter
 * calls back request(), which parses the JSON into DoctorRecords groups and redraws the adapter.
 * The adapter chooses a doctor row or a service row from the type of each group's first record.
 * Every request appends a tag to action, and that buffer is reported with accessTime through
 * MonitorPresenter when the fragment is hidden.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecord;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecords;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MessageList;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.callback.DoctorManager;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseFragment;
import com.sms.smsmemberappjklh.smsmemberapp.imagechoose.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.imagechoose.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.MyProfilePersenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.DoctorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.MainActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.bookservices.BookServicesRecordDetailActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.bookservices.view.LogoConfig;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.MyProfileInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.DoctorInfoActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.DoctorHandlerInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.NetWorkView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.RollViewPager;
import com.sms.smsmemberappjklh.smsmemberapp.utis.ConstSettings;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.NoDoubleClickUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for two presenters: DoctorPresenter for appointment lists and adding doctors,
 * and MyProfilePersenter for the banner. It is also MainActivity's back handler while it is
 * registered.
 */
public class DoctorOrderRecordFragment extends BaseFragment implements
        DoctorHandlerInterface, MainActivity.BackHandledInterface, MyProfileInterface {
    public static final String TAG = "DoctorOrderRecordFragment";
    /**
     * Page name passed to MobclickAgent: onPageStart in onResume and onPageEnd in onPause.
     */
    private final String mPageName = "DoctorOrderRecordFragment";

    /**
     * Backing list of the adapter. request() clears and refills it, and each element groups
     * DoctorRecord items whose first entry drives the row's layout.
     */
    private List<DoctorRecords> doctorRecords = new ArrayList<DoctorRecords>();

    private CommonAdapter mAdapter;

    private DoctorRecord doctorRecord;
    private DoctorPresenter presenter;

    private LoadingDialog loadingDialog;
    private ShowDialog showDialog;// 显示二维码对话框
    private boolean hasSetDoctorData = false;
    /**
     * System inflater kept for setTimesData, which inflates one child view per valid schedule
     * slot.
     */
    private LayoutInflater inflater;

    @ViewInject(R.id.my_nw_baner)
    private NetWorkView my_nw_baner;
    @ViewInject(R.id.viewpager)
    private LinearLayout mViewPagerLay;
    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.lv_content)
    private CustomListView lv_content;
    @ViewInject(R.id.dotLayout)
    private LinearLayout dotLayout;
    private MyProfilePersenter myProfilePersenter;

    @ViewInject(R.id.kongjilu)
    private LinearLayout kongjilu;

    @ViewInject(R.id.bt_now)
    private Button bt_now;
    @ViewInject(R.id.bt_history)
    private Button bt_history;
    /**
     * True while the current-appointments tab is active and false for history. It decides which
     * presenter query onResume, the refresh handler and onChange issue.
     */
    private boolean isnow = true;

    /**
     * Collects "#..." tags, one per request sent from this page. onHiddenChanged sends the whole
     * string with the monitor report and then empties it.
     */
    private StringBuffer action = new StringBuffer();
    @ViewInject(R.id.ll_bt_view)
    private LinearLayout ll_bt_view;
    /**
     * Start time of the current visit. It is set in onResume and when the fragment is shown again,
     * and it is sent as the start of the interval when the fragment is hidden.
     */
    private String accessTime = "";
    private String education;
    /**
     * Used only to turn numeric job-title and education codes into text through jobtitle() and
     * geteducat().
     */
    Doctor doctor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must run before initView, because initView uses the injected views such as
        // lv_content and swipeRefreshLayout.
        View view = inflater.inflate(R.layout.activity_doctororderrecord, container, false);
        // 将frament放到当前的xutils注解框架中管理。
        ViewUtils.inject(this, view);

        initView(view);
        return view;
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @SuppressLint("InlinedApi")
    @Override
    public void initView(View view) {
        super.initView(view);

        setLeft(R.drawable.main_titlt_back);
        setTitle("预约记录");
        doctor = new Doctor();
        loadingDialog = new LoadingDialog(getActivity());
        presenter = new DoctorPresenter(this);
        myProfilePersenter = new MyProfilePersenter(this);
        // The banner result comes back asynchronously in showMemberBanner().
        myProfilePersenter.showMemberBanner(user, "6012001");
        action.append("#showMemberBanner");
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // convert reads index 0 of each group before any emptiness check, so every group must hold
        // at least one record. Type 1 or 3 shows the doctor layout and type 2 the service layout.
        // Any other type leaves the row's visibility as it was.
        mAdapter = new CommonAdapter<DoctorRecords>(getContext(), doctorRecords,
                R.layout.orderdoctor_record_items) {
            @Override
            public void convert(ViewHolder holder, final DoctorRecords t) {
                if ((t.getDoctorRecords().get(0).getType()) == 1 || (t.getDoctorRecords().get(0).getType()) == 3) {
                    holder.setVisible(R.id.doctor_layout, true);
                    holder.setVisible(R.id.service_layout, false);
                    // Opens the schedule-times screen for this row's doctor, passing the doctor id
                    // and contract flag of the first record.
                    holder.getView(R.id.lin_schtimes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(DoctorOrderRecordFragment.this.getContext(), DoctorOrderScheduleTimesActivity.class);
                            intent.putExtra("doctorId", t.getDoctorRecords().get(0).getDoctorId());
                            intent.putExtra("isContract", t.getDoctorRecords().get(0).getIsContract());
                            DoctorOrderRecordFragment.this.startActivity(intent);
                        }
                    });
                    //医生详情
                    holder.getView(R.id.img_invite).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String doctorId = t.getDoctorRecords().get(0).getDoctorId();
                            Intent intent = new Intent(DoctorOrderRecordFragment.this.getContext(), DoctorInfoActivity.class);
                            intent.putExtra("position", "2");
                            intent.putExtra("isContract", t.getDoctorRecords().get(0).getIsContract());
                            // iswork is turned into a String by concatenation, so the receiving
                            // activity reads it as a string extra.
                            intent.putExtra("iswork", t.getDoctorRecords().get(0).getIswork() + "");
                            intent.putExtra("doctorId", doctorId);
                            DoctorOrderRecordFragment.this.startActivity(intent);
                        }
                    });
                    boolean hasSet = hasSetDoctorData;
                    // setDoctorData fills the card and the fragment-level empty state, and
                    // setTimesData then rebuilds the slot list for the same group.
                    setDoctorData(holder, t);
                    setTimesData(holder, t);
                } else if ((t.getDoctorRecords().get(0).getType()) == 2) {
                    holder.setVisible(R.id.service_layout, true);
                    holder.setVisible(R.id.doctor_layout, false);
                    holder.setVisible(R.id.img_signstatus, false);
                    setServiceData(holder, t);
                }
            }
        };

        lv_content.setAdapter(mAdapter);
        // These four system colours cycle in the refresh spinner.
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //  用作刷新加载的地方
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isnow) {
                            presenter.queryOrderList(user, user.getMemberId());
                            action.append("#getMemberScheduling");
                        } else {
                            presenter.queryOrderListHistory(user, user.getMemberId());
                            action.append("#getMemberSchedulingHistoryOrder");

                        }
                        myProfilePersenter.showMemberBanner(user, "6012001");
                        action.append("#showMemberBanner");
                        mAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false); //刷新加载完成
                    }
                }, 2000);
            }
        });
    }

    @OnClick({R.id.bt_now, R.id.bt_history})
    private void onChange(View view) {

        // Each tab acts only when it is not already active, so tapping the active tab sends no new
        // query and adds no tag.
        switch (view.getId()) {
            case R.id.bt_now:
                if (!isnow) {
                    isnow = true;
                    setChangeView(isnow);
                    presenter.queryOrderList(user, user.getMemberId());
                    action.append("#getMemberScheduling");
                }

                break;
            case R.id.bt_history:
                if (isnow) {
                    isnow = false;
                    setChangeView(isnow);
                    presenter.queryOrderListHistory(user, user.getMemberId());
                    action.append("#getMemberSchedulingHistoryOrder");

                }

                break;

            default:
                break;
        }


    }

    /**
     * The active tab gets white text on the teal background and the inactive tab gets grey text on
     * white. For example, false highlights bt_history.
     */
    private void setChangeView(boolean isnow) {
        if (!isnow) {
            bt_now.setTextColor(Color.parseColor("#666666"));
            bt_now.setBackgroundColor(Color.parseColor("#ffffff"));
            bt_history.setTextColor(Color.parseColor("#ffffff"));
            bt_history.setBackgroundColor(Color.parseColor("#23b6bc"));
        } else {
            bt_history.setTextColor(Color.parseColor("#666666"));
            bt_history.setBackgroundColor(Color.parseColor("#ffffff"));
            bt_now.setTextColor(Color.parseColor("#ffffff"));
            bt_now.setBackgroundColor(Color.parseColor("#23b6bc"));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        ((MainActivity) getActivity()).setmBackHandledInterface(this);
        // Reloads the list for the current tab on every resume, so returning from a detail or
        // schedule screen shows fresh data.
        if (isnow) {
            presenter.queryOrderList(user, user.getMemberId());
            action.append("#getMemberScheduling");
        } else {
            presenter.queryOrderListHistory(user, user.getMemberId());
            action.append("#getMemberSchedulingHistoryOrder");
        }

        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");

    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        // For a visit that opened the page and then switched to history, the report carries
        // "#showMemberBanner#getMemberScheduling#getMemberSchedulingHistoryOrder". Clearing action
        // afterwards makes the next visit start with an empty tag list.
        if (hidden) {
            MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName,
                    user.getMemberId(), "预约记录", action.toString(),
                    DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
            action.delete(0, action.length());
        } else {
            accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");

        }
    }

    private void setServiceData(final ViewHolder holder, final DoctorRecords t) {

        // Besides filling the row, this switches the whole fragment between the list and the
        // kongjilu empty view, depending on whether the group has records.
        if (t.getDoctorRecords() != null && t.getDoctorRecords().size() != 0) {
            lv_content.setVisibility(View.VISIBLE);
            kongjilu.setVisibility(View.GONE);
            holder.setText(R.id.service_tiltle, t.getDoctorRecords().get(0).getServiceName());
            holder.setText(R.id.service_content, t.getDoctorRecords().get(0).getServiceItemName());
            holder.setText(R.id.scheduleName, t.getDoctorRecords().get(0).getScheduleName());
            holder.setText(R.id.service_orgName, t.getDoctorRecords().get(0).getOrgName());
            // Built as workTime, a space, then start "~" end. For example, start 09:00 and end
            // 09:30 give the work day followed by " 09:00~09:30".
            holder.setText(R.id.schedulingTime, t.getDoctorRecords().get(0).getWorkTime() + " " + t.getDoctorRecords().get(0).getSchedulingStartTime() +
                    "~" + t.getDoctorRecords().get(0).getSchedulingEndTime());
            holder.getView(R.id.service_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent bookservicesDetailIntent = new Intent(getContext(), BookServicesRecordDetailActivity.class);
                    // The cast requires DoctorRecord to be Serializable. Otherwise the tap throws
                    // ClassCastException.
                    bookservicesDetailIntent.putExtra("service", (Serializable) t.getDoctorRecords().get(0));
                    startActivity(bookservicesDetailIntent);
                }
            });

            holder.getView(R.id.service_rq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog(t);
                }
            });
        } else {
            lv_content.setVisibility(View.GONE);
            kongjilu.setVisibility(View.VISIBLE);
        }
    }

    // 显示二维码对话框
    private void showDialog(DoctorRecords t) {
        showDialog = new ShowDialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.qr_logo, null);
        showDialog.showDialog(view, 1, activity.getWindowManager());

        LogoConfig logoConfig = new LogoConfig();
        // 需要加中间logo的图片
        Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.white_bg);
        // logo图片
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launchers);

        Bitmap bitmap = logoConfig.modifyLogo(srcBitmap, logoBitmap);

        // If encoding throws WriterException, the dialog stays open with no image in qr_logo.
        try {
            Bitmap code = createCode(t.getDoctorRecords().get(0).getScheduleNo(), bitmap);
            ((ImageView) view.findViewById(R.id.qr_logo)).setImageBitmap(code);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // The cancel button dismisses the dialog instance just stored in the showDialog field.
        view.findViewById(R.id.cancel_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog.dismiss();
            }
        });
    }

    private void setDoctorData(final ViewHolder holder, final DoctorRecords t) {
        if (t.getDoctorRecords() != null && t.getDoctorRecords().size() != 0) {
            lv_content.setVisibility(View.VISIBLE);
            kongjilu.setVisibility(View.GONE);
            if (DoctorManager.getInstance().isExsit(t.getDoctorRecords().get(0).getDoctorId())) {
                holder.setImageResource(R.id.tv_addorremove, R.drawable.yesadddoctor);
                holder.setClickable(R.id.tv_addorremove, false);
            } else {
                holder.setImageResource(R.id.tv_addorremove, R.drawable.yesadddoctor);
            }
            // Any non-zero isContract shows the signed badge.
            if ((t.getDoctorRecords().get(0).getIsContract() != 0)) {
                holder.setVisible(R.id.img_signstatus, true);
            } else {
                holder.setVisible(R.id.img_signstatus, false);
            }

            ImageView imgHead = (ImageView) holder.getView(R.id.img_head);
            // A non-empty head-picture path is treated as relative and prefixed with
            // SApplication.BASEURL.
            if (!TextUtils.isEmpty(t.getDoctorRecords().get(0).getDoctorHeadPic())) {
                ImageLoader.getInstance().displayImage(SApplication.BASEURL + t.getDoctorRecords().get(0)
                        .getDoctorHeadPic(), imgHead);
            } else {
                // Passes a null URI to the loader for this ImageView before the sex-based default
                // drawable is set. Sex code "302001" selects the male default, and any other value
                // selects the female one.
                ImageLoader.getInstance().displayImage(null, imgHead);
                if (t.getDoctorRecords().get(0).getSex().equals("302001")) {
                    imgHead.setImageResource(R.drawable.doctorman_default_head_img);
                } else {
                    imgHead.setImageResource(R.drawable.doctorwoman_default_head_img);
                }
            }
            // With no job title the row shows the name only. Otherwise it appends the job title,
            // and then the education text when education is present. Both codes go through
            // Integer.parseInt, so they must be numeric strings or NumberFormatException is
            // thrown.
            if (t.getDoctorRecords().get(0).getJobTitle() == null || t.getDoctorRecords().get(0).getJobTitle().equals("")) {
                holder.setText(R.id.tv_name, t.getDoctorRecords().get(0).getName());
            } else {
                if (t.getDoctorRecords().get(0).getEducation() == null || t.getDoctorRecords().get(0).getEducation().equals("")) {
                    holder.setText(R.id.tv_name, t.getDoctorRecords().get(0).getName() + " " + doctor.jobtitle(Integer.parseInt(t.getDoctorRecords().get(0).getJobTitle())));
                } else {
                    holder.setText(R.id.tv_name, t.getDoctorRecords().get(0).getName() + " " + doctor.jobtitle(Integer.parseInt(t.getDoctorRecords().get(0).getJobTitle()))
                            + " " + doctor.geteducat(Integer.parseInt(t.getDoctorRecords().get(0).getEducation())));
                }
            }
            // An iswork of 0 shows the no-invite icon, and any other value shows the invite icon.
            // An isvedio of 0 shows the plain video icon.
            if (t.getDoctorRecords().get(0).getIswork() == 0) {
                holder.setImageResource(R.id.img_invite, R.drawable.xinyi_doctorinfo_noinvite);
            } else {
                holder.setImageResource(R.id.img_invite, R.drawable.xinyi_doctorinfo_invite);
            }
            if (t.getDoctorRecords().get(0).getIsvedio() == 0) {
                holder.setImageResource(R.id.img_video, R.drawable.xinyi_doctorinfo_video);
            } else {
                holder.setImageResource(R.id.img_video, R.drawable.xinyi_doctorinfo_video_on);
            }
            RatingBar rbRatings = (RatingBar) holder.getView(R.id.rb_level);
            holder.setText(R.id.tv_commend, t.getDoctorRecords().get(0).getAssCount() + "条");
            // assLevel must parse as a float. A null or non-numeric value throws.
            rbRatings.setRating(Float.parseFloat(t.getDoctorRecords().get(0).getAssLevel()));
            holder.setText(R.id.tv_hos, t.getDoctorRecords().get(0).getOrgName());
            holder.setText(R.id.tv_addr, t.getDoctorRecords().get(0).getDetailaddress());
            holder.setText(R.id.tv_info, t.getDoctorRecords().get(0).getSection());
            holder.setText(R.id.tv_sex, "\t" + (ConstSettings.MAN.equals(t.getDoctorRecords().get(0).getSex()) ? "男" : "女"));
            holder.setText(R.id.tv_age, "\t" + t.getDoctorRecords().get(0).getAge() + "岁");
            TextView fbtn_orderapppoint = (TextView) holder.getView(R.id.fbtn_orderappoint);
            fbtn_orderapppoint.setText("预约Appointments(" + t.getDoctorRecords().get(0).getSchCount() + ")");
            // The group is stored as the view tag so that the shared videoListener knows which row
            // was tapped.
            holder.getView(R.id.img_video).setTag(t);
            holder.getView(R.id.img_video).setOnClickListener(videoListener);
            if (t.getDoctorRecords().get(0).getIsTeam() == 1) {
                holder.setImageResource(R.id.tv_addorremove, R.drawable.adddoctor);
                holder.setClickable(R.id.tv_addorremove, false);
            } else {

                holder.setImageResource(R.id.tv_addorremove, R.drawable.yesadddoctor);
                holder.getView(R.id.tv_addorremove).setTag(t);
                holder.getView(R.id.tv_addorremove).setOnClickListener(addListener);
            }
            // 通过DoctorManager判断医生是否已添加，从而达到页面展示正确的内容。
            if (t.getDoctorRecords().get(0).getIsTeam() == 1 || DoctorManager.getInstance().isExsit(t.getDoctorRecords().get(0).getDoctorId())) {
                holder.setImageResource(R.id.tv_addorremove, R.drawable.adddoctor);
                holder.setClickable(R.id.tv_addorremove, false);
            } else {
                holder.setImageResource(R.id.tv_addorremove, R.drawable.yesadddoctor);
                holder.getView(R.id.tv_addorremove).setTag(t);
                holder.getView(R.id.tv_addorremove).setOnClickListener(addListener);
            }
        } else {
            lv_content.setVisibility(View.GONE);
            kongjilu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 给制定的TextView加上制定的drawbleID
     *
     * @param view
     * @param drawableId
     */
    private void setDrawableId(TextView view, int drawableId) {
        // Copies the bounds of the view's existing left compound drawable, so the view must
        // already have one or getCompoundDrawables()[0] is null.
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(view.getCompoundDrawables()[0].getBounds());
        view.setCompoundDrawables(drawable, null, null, null);
    }

    View.OnClickListener videoListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // NoDoubleClickUtils filters out a repeated tap before the group is read from the tag.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                DoctorRecords tag = (DoctorRecords) v.getTag();
                doctorRecord = tag.getDoctorRecords().get(0);
                List<DoctorRecord> doctorRecords2 = tag.getDoctorRecords();
                int size = doctorRecords2.size();
                Date currentDate = new Date(System.currentTimeMillis());//获取系统时间
                for (int i = 0; i < size; i++) {
                    DoctorRecord doctorRecord2 = doctorRecords2.get(i);
                    // Each slot's start and end are built as "workTime HH:mm" strings and parsed
                    // with DateUtil.dateFormatYMDHM. The loop stops at the first record for which
                    // isAHourPast holds for either time.
                    Date schedulingStartDate = DateUtil.getDateByFormat(doctorRecord2.getWorkTime() + " " + doctorRecord2.getSchedulingStartTime(),
                            DateUtil.dateFormatYMDHM);
                    Date schedulingEndDate = DateUtil.getDateByFormat(doctorRecord2.getWorkTime() + " " + doctorRecord2.getSchedulingEndTime(),
                            DateUtil.dateFormatYMDHM);
                    //医生预约时间小时确定
                    if (DateUtil.isAHourPast(currentDate, schedulingStartDate) || DateUtil.isAHourPast(currentDate, schedulingEndDate)) {
                        return;
                    }
                }
            }
        }
    };

    View.OnClickListener addListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the first record of the tapped group is sent. Success comes back through
            // addDoctorRecordSuccess.
            DoctorRecord record = ((DoctorRecords) v.getTag()).getDoctorRecords().get(0);
            presenter.addRecordDoctor(user, record);
            action.append("#addMyDoctorTeam");
        }
    };

    /**
     * 根据时间显示预约时间
     *
     * @param holder
     * @param t
     */
    private void setTimesData(ViewHolder holder, final DoctorRecords t) {
        LinearLayout lin_schtime = (LinearLayout) holder.getView(R.id.lin_schtime);
        // Rows are recycled by the adapter, so old slot views are removed first. Otherwise slots
        // from earlier groups would pile up.
        lin_schtime.removeAllViews();
        if (t.getDoctorRecords() != null && t.getDoctorRecords().size() > 0) {
            for (int i = 0; i < t.getDoctorRecords().size(); i++) {
                final DoctorRecord doctorRecord2 = t.getDoctorRecords().get(i);
                // Only records whose isValid is exactly "1" get a slot line. getIsValid() must not
                // be null.
                if (doctorRecord2.getIsValid().equals("1")) {
                    View inflate = inflater.inflate(R.layout.orderdoctor_record_schedultlist_item, null);
                    // The text is "workTime week start-end ", with date and weekday only when
                    // workTime is non-empty. For example, an empty workTime with 09:00 and 09:30
                    // gives "09:00-09:30 ".
                    StringBuffer buffer = new StringBuffer();
                    if (!TextUtils.isEmpty(doctorRecord2.getWorkTime())) {
                        //通过日期获取是星期几
                        String week = DateUtil.getWeekNumber(doctorRecord2.getWorkTime(), "yyyy-MM-dd");
                        buffer.append(doctorRecord2.getWorkTime() + " ");
                        buffer.append(week + " ");
                    }
                    buffer.append(doctorRecord2.getSchedulingStartTime() + "-").append(doctorRecord2.getSchedulingEndTime() + " ");
                    TextView btn = (TextView) inflate.findViewById(R.id.fbtn_orderappoint);
                    btn.setText(buffer.toString());
                    //添加社保标识
                    if (doctorRecord2.getExpenseType().equals("1") || doctorRecord2.getExpenseType().equals("2") || doctorRecord2.getExpenseType().equals("3")) {
                        ((ImageView) inflate.findViewById(R.id.im_isshebao)).setVisibility(View.VISIBLE);
                        ((LinearLayout) inflate.findViewById(R.id.ll_person_numblh)).setVisibility(View.VISIBLE);
                        // In both expense branches the patient-id line is shown only when
                        // patient_id is neither empty nor null.
                        if ("".equals(doctorRecord2.getPatient_id()) || doctorRecord2.getPatient_id() == null) {
                            ((LinearLayout) inflate.findViewById(R.id.ll_person_numblh)).setVisibility(View.GONE);
                        } else {
                            ((LinearLayout) inflate.findViewById(R.id.ll_person_numblh)).setVisibility(View.VISIBLE);
                            ((TextView) inflate.findViewById(R.id.person_numblh)).setText(doctorRecord2.getPatient_id());
                        }
                    } else {
                        ((ImageView) inflate.findViewById(R.id.im_isshebao)).setVisibility(View.GONE);
                        ((LinearLayout) inflate.findViewById(R.id.ll_person_numblh)).setVisibility(View.VISIBLE);
                        if ("".equals(doctorRecord2.getPatient_id()) || doctorRecord2.getPatient_id() == null) {
                            ((LinearLayout) inflate.findViewById(R.id.ll_person_numblh)).setVisibility(View.GONE);
                        } else {
                            ((LinearLayout) inflate.findViewById(R.id.ll_person_numblh)).setVisibility(View.VISIBLE);
                            ((TextView) inflate.findViewById(R.id.person_numblh)).setText(doctorRecord2.getPatient_id());
                        }

                    }
                    // Only an empty name hides the line. Any other value, null included, is shown
                    // after the "预约人：" prefix.
                    if(!"".equals(doctorRecord2.getScheduleName())) {
                        ((TextView) inflate.findViewById(R.id.person_name)).setVisibility(View.VISIBLE);
                        ((TextView) inflate.findViewById(R.id.person_name)).setText("预约人："+doctorRecord2.getScheduleName());
                    }else {
                        ((TextView) inflate.findViewById(R.id.person_name)).setVisibility(View.GONE);
                    }

                    // The same rule applies to LczlNo: only an empty string hides ll_person_num.
                    if (!"".equals(doctorRecord2.getLczlNo())) {
                        ((LinearLayout) inflate.findViewById(R.id.ll_person_num)).setVisibility(View.VISIBLE);
                        ((TextView) inflate.findViewById(R.id.person_num)).setText(doctorRecord2.getLczlNo());
                    } else {
                        ((LinearLayout) inflate.findViewById(R.id.ll_person_num)).setVisibility(View.GONE);
                    }
                    lin_schtime.addView(inflate);
                }
            }
        }


    }

    /**
     * Same destination as onBackPress: back to MyProfileFragment.
     */
    @OnClick(R.id.llt_leftnav)
    public void onLeftClick(View view) {
        ((MainActivity) getActivity()).switchFragment("MyProfileFragment");
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which the adapter, the dialogs and the toasts use as their
        // context.
        return getActivity();
    }

    @Override
    public void getCode(String str) {

    }

    @Override
    public void request(String str, int type) {
        JSONArray content = null;
        try {
            // If the JSON cannot be parsed, content stays null and the current list is left
            // unchanged.
            JSONObject json = new JSONObject(str);
            content = json.optJSONArray("content");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if (content != null) {
            // The list is cleared before parsing. On an empty result the method returns without
            // notifying the adapter, relying on the list view being hidden.
            doctorRecords.clear();
            try {
                List<DoctorRecords> doctorRecord = JsonAnalysis.getDoctorAndServiceRecord(content);
                if (doctorRecord == null || (doctorRecord != null && doctorRecord.size() == 0)) {
                    lv_content.setVisibility(View.GONE);
                    kongjilu.setVisibility(View.VISIBLE);
                    return;
                } else {
                    lv_content.setVisibility(View.VISIBLE);
                    kongjilu.setVisibility(View.GONE);
                    doctorRecords.addAll(doctorRecord);
                    mAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void checkLoginToast(String msg) {
        MyTools.showToast(getContext(), msg);
    }

    @Override
    public void showDialog(boolean flag) {
        // Show and dismiss each run only when the dialog is not already in that state, so repeated
        // calls do nothing.
        if (flag) {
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
    public SharedPreferencesUtil getPreferencesUtil() {
        return preferencesUtil;
    }

    @Override
    public void addSuccess(Doctor doctor) {

    }

    @Override
    public String getDoctorId() {
        return null;
    }

    @Override
    public String getWorkDate() {
        return null;
    }

    @Override
    public void setDoctorWorkList(List<DoctorWorkTable> list) {

    }

    @Override
    public void loadingDialog(long max, long progress, boolean visible) {

    }

    @Override
    public void setMediaTag(String tag) {

    }

    @Override
    public User getUser_2() {
        return user;
    }

    // 网络异常时显示错误提示
    @Override
    public void showLoading(int code) {
        // Only code 101 shows the network-error banner. showMemberBanner hides it again when
        // banner data arrives.
        if (code == 101) {
            my_nw_baner.setVisibility(View.VISIBLE);
            my_nw_baner.setTextContent(1);
        }
    }

    @Override
    public void showNetWorkError(int code) {

    }

    @Override
    public void update(MemberFamily family) {

    }

    @Override
    public void onBackPress() {
        ((MainActivity) getActivity()).switchFragment("MyProfileFragment");
    }

    @OnClick({R.id.lr_btn})
    public void onInfoClick(View view) {
        // Replaces frame_main with the MyDoctorFragment and marks entry 0 as chosen in
        // MainActivity's navigation adapter.
        MainActivity.mainPresenter.switchFragment(R.id.frame_main, MainActivity.mainPresenter
                .getMyDoctorFragment(), "MyDoctorFragment");
        MainActivity.mAdapter.setChoose(0);
        MainActivity.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addDoctorRecordSuccess(DoctorRecord doctorRecord) {
        // 这里通过DoctorManager类记录已添加的医生，从而达到页面展示相应内容。
        DoctorManager.getInstance().add(doctorRecord.getDoctorId());
        // Redrawing reruns setDoctorData, which now finds the id in DoctorManager and shows the
        // button as added and non-clickable.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getLatestMessage(MessageList ml) {

    }

    /**
     * This page registers as the back handler in onStart and onResume. onPause and onDestroyView
     * clear the registration.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((MainActivity) getActivity()).setmBackHandledInterface(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).setmBackHandledInterface(null);
        // Closes the analytics page opened by onPageStart in onResume.
        MobclickAgent.onPageEnd(mPageName);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((MainActivity) getActivity()).setmBackHandledInterface(null);
    }

    @SuppressLint("NewApi")
    @Override
    public void showMemberBanner(ArrayList<Url> list) {
        // The network-error banner is hidden as soon as any banner result arrives. An empty list
        // returns early and keeps any carousel already shown.
        my_nw_baner.setVisibility(View.GONE);
        if (list.size() == 0) return;
        /**
         *网络获取到的滚动广告链接
         */
        ArrayList<String> imgUrls = new ArrayList<>();
        ArrayList<String> imgWebUrls = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            Url url = list.get(i);
            imgUrls.add(url.getImgUrl());
            imgWebUrls.add(url.getJumpUrl());
        }

        // Old dots are removed first so that repeated banner loads, such as after a refresh, do
        // not add extra indicators.
        dotLayout.removeAllViews();
        // 设置中间的点
        /**
         * 集合类型添加的是dot
         */
        ArrayList<View> dotList = new ArrayList<View>();
        for (int i = 0; i < list.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ActionBar.LayoutParams(
                            ActionBar.LayoutParams.WRAP_CONTENT,
                            ActionBar.LayoutParams.WRAP_CONTENT));
            // Each dot is a 20x20 px view with 15 px margins on both sides. Only the first dot
            // starts with the focus drawable.
            params.leftMargin = 15;
            params.rightMargin = 15;
            params.height = 20;
            params.width = 20;
            if (i == 0) {
                // 默认第一个点
                dot.setBackgroundResource(R.drawable.dot_focus);
            } else {
                dot.setBackgroundResource(R.drawable.dot_normal);
            }
            dotLayout.addView(dot, params);
            dotList.add(dot);
        }

        // The pager receives the dots and both drawables so it can move the focus dot as it rolls.
        // It replaces any earlier pager in mViewPagerLay.
        RollViewPager rollViewPager = new RollViewPager(getContext(), dotList, R.drawable.dot_focus, R.drawable.dot_normal,
                new RollViewPager.OnPagerClickCallback() {
                    @Override
                    public void onPagerClick(int position) {
                    }
                });
        rollViewPager.setUriList(imgUrls);
        rollViewPager.startRoll();
        mViewPagerLay.removeAllViews();
        mViewPagerLay.addView(rollViewPager);
    }

    //*************generate QR code ************//
    private static final int LOGO_WIDTH_MIN = 44;
    private static final int LOGO_WIDTH_MAX = 88;
    /**
     * Requested size of the encoded QR matrix before updateBit crops it.
     */
    private static final int CODE_WIDTH = 440;
    private static final int WHITE = 0xFFFFFFFF;
    /**
     * BLACK is the opaque ARGB value drawn for set modules, and WHITE is drawn for unset ones.
     */
    private static final int BLACK = 0xFF0EC84E;

    public Bitmap createCode(String str, Bitmap logoBitmap) throws WriterException {
        int w = logoBitmap.getWidth();
        int h = logoBitmap.getHeight();
        // For example, a 100x100 logo gives rw = rh = 88 and a scale of 0.88. A 500x300 logo gives
        // rw 44 and rh 88, so it is scaled unevenly.
        int rw = w >= CODE_WIDTH ? LOGO_WIDTH_MIN : LOGO_WIDTH_MAX;
        int rh = h >= CODE_WIDTH ? LOGO_WIDTH_MIN : LOGO_WIDTH_MAX;
        Matrix m = new Matrix();
        float sx = (float) rw / w;
        float sy = (float) rh / h;
        m.setScale(sx, sy);
        logoBitmap = Bitmap.createBitmap(logoBitmap, 0, 0, w, h, m, false);
        w = logoBitmap.getWidth();
        h = logoBitmap.getHeight();

        Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level H error correction lets the code still scan with the centre covered by the logo.
        // MARGIN 0 drops the quiet zone, which updateBit then adds back at its own size.
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hst.put(EncodeHintType.MARGIN, 0);
        BitMatrix bm = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, CODE_WIDTH, CODE_WIDTH, hst);
        bm = updateBit(bm, 5);//最佳的进行内容边距调整效果的方法
        int bmW = bm.getWidth();
        int bmH = bm.getHeight();
        int sL = bmW / 2;
        int sT = bmH / 2;
        int[] pixels = new int[bmW * bmH];
        for (int y = 0; y < bmH; y++) {
            for (int x = 0; x < bmW; x++) {
                // The test uses strict bounds. For a 300x300 matrix and an 88 px logo, sL is 150
                // and x runs from 107 to 193, reading logo columns 1 to 87, so logo row 0 and
                // column 0 are never drawn.
                if (x > sL - w / 2 && x < sL + w / 2 && y > sT - h / 2 && y < sT + h / 2) {
                    pixels[y * bmW + x] = logoBitmap.getPixel(x - sL + w / 2, y - sT + h / 2);
                } else {
                    pixels[y * bmW + x] = bm.get(x, y) ? BLACK : WHITE;
                }
            }
        }
        // ARGB_8888 keeps the logo's alpha and the full colour values that were copied into
        // pixels.
        Bitmap destBitmap = Bitmap.createBitmap(bmW, bmH, Bitmap.Config.ARGB_8888);
        destBitmap.setPixels(pixels, 0, bmW, 0, 0, bmW, bmH);
        return destBitmap;
    }

    private BitMatrix updateBit(BitMatrix matrix, int margin) {
        // getEnclosingRectangle returns {left, top, width, height} of the set modules. The new
        // matrix is that size plus margin on each side.
        int tempM = margin * 2;
        int[] rec = matrix.getEnclosingRectangle();  //获取二维码图案的属性
        int resWidth = rec[2] + tempM;
        int resHeight = rec[3] + tempM;
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight); // 按照自定义边框生成新的BitMatrix
        resMatrix.clear();
        // For example, with rec {20, 20, 400, 400} and margin 5, the result is 410x410. Target i =
        // 5 reads source column 20, so the pattern is moved to start at the margin.
        for (int i = margin; i < resWidth - margin; i++) {   //循环，将二维码图案绘制到新的bitMatrix中
            for (int j = margin; j < resHeight - margin; j++) {
                if (matrix.get(i - margin + rec[0], j - margin + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }
    //*************************//
}
