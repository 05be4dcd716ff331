/*
 * Shows one baby-show post passed in the "child" intent extra: photos in a rolling pager, an
 * optional video and voice clip cached under external storage, the address and topic text, its
 * comments and the heads of members who praised it. The "position" extra picks the mode: "1" shows
 * the delete button and hides the comment area, any other value shows share, comment and praise
 * controls. MotherAndChildPresenter answers through showReplyContent, showReplyContentzan,
 * addReplyContent and deleteConference, while DoctorPresenter's invite code arrives in getCode,
 * which shares to the platform held in tag. Praise taps change only isprise and totl, and are sent
 * and written into ShowFragment.childshows at index option when the user leaves by back or the
 * left title button. onResume and onPause bracket one analytics record built from the action
 * buffer.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.api.IBase;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecord;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.DoctorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.DoctorHandlerInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.presenter.MotherAndChildPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomGridView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.MyVideoView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.RollViewPager;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.MotherAndChileInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.FileUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.sms.smsmemberappjklh.smsmemberapp.xutils.Xutils_HttpUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝秀详情
 **/
public class ChildDetailActivity extends BaseActivity implements MotherAndChileInterface, DoctorHandlerInterface {
    /**
     * Page name given to MobclickAgent.onPageStart in onResume and onPageEnd in onPause, so both
     * calls must use the same value.
     */
    private final String mPageName = "ChildDetailActivity";
    /****
     * 控件
     ****************/
    // 查看大图与播放
    @ViewInject(R.id.img_detail)
    private RelativeLayout img_detail;
    @ViewInject(R.id.pic_detail)
    private RelativeLayout pic_detail;
    @ViewInject(R.id.video_detail)
    private MyVideoView video_detail;
    @ViewInject(R.id.voice_bt)
    private ImageView voice_bt;
    @ViewInject(R.id.voice_time)
    private TextView voice_time;

    // 地址
    @ViewInject(R.id.address)
    private TextView address;
    // 文件内容
    @ViewInject(R.id.description)
    private TextView description;
    // 删除
    @ViewInject(R.id.delete_detail)
    private TextView delete_detail;
    // 评论
    @ViewInject(R.id.comment_layout)
    private RelativeLayout comment_layout;
    @ViewInject(R.id.click_zan)
    private TextView click_zan;
    @ViewInject(R.id.comment_count)
    private TextView comment_count;
    @ViewInject(R.id.mz_comment_list)
    private CustomListView mz_comment_list;
    @ViewInject(R.id.comment)
    private EditText comment;
    @ViewInject(R.id.zan_headpic)
    private CustomGridView zan_headpic;

    /***
     * viewpager
     **********************************/
    // 图片播放器
    @ViewInject(R.id.viewpager)
    private LinearLayout mViewPagerLay;
    // 圆点
    @ViewInject(R.id.dotLayout)
    private LinearLayout dotLayout;

    /***
     * 参数
     *********************************/
    private Child childtetail;
    /**
     * Used only to request an invite code; the code comes back in getCode, which performs the
     * share.
     */
    private DoctorPresenter doctorpresenter;
    /**
     * Created once in initView, reset and refilled on every voice-button tap, and released in
     * onDestroy.
     */
    private MediaPlayer myPlayer;
    /**
     * Stays null until the cached voice file is found or its download succeeds; until then a tap
     * on the voice button does nothing.
     */
    String voicepath;
    /**
     * "1" gives the own-post mode with delete; only "2" enables praise toggling, saving the praise
     * on exit and writing the comment count back into ShowFragment.childshows.
     */
    private String position;
    /**
     * Praise heads; replaced by the presenter's list in showReplyContentzan, after which
     * onzanClick adds or removes the user's own head in this same list.
     */
    List<Child> childlistZAN;
    /**
     * Praise total from the server, then moved by one on each local toggle.
     */
    int totl;
    /**
     * 0 means not praised, anything else praised; compared with the value the post arrived with to
     * decide whether anything must be sent on exit.
     */
    int isprise;
    /**
     * Index of this post in ShowFragment.childshows; -1 when the extra is missing.
     */
    int option;

    /**
     * Null until the praise list arrives, and onzanClick ignores taps while it is null.
     */
    CommonAdapter<Child> comadapter;
    private MotherAndChildPresenter motherAndChildPresenter;

    // 采集埋点所需要的指标
    private StringBuffer action = new StringBuffer();
    /**
     * Set on each resume and sent on the next pause as the start time of the visit.
     */
    private String accessTime = "";

    @Override
    public void onResume() {
        // Each presenter call appends a "#name" tag to action, so the record sent here lists what
        // the user triggered during this visit.
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName); // （仅有MainActivity的地方不用调用，其余都需要调用）
        MobclickAgent.onPause(this);
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "时光轴建话题详情", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        // Emptied after sending so the next resume-to-pause span starts with a fresh trail.
        action.delete(0, action.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_childdetail);
        // Injection must come before initView, which reads the injected views; the presenter is
        // created first because initView calls it.
        ViewUtils.inject(this);

        motherAndChildPresenter = new MotherAndChildPresenter(this);
        initView();

    }

    @SuppressLint("SdCardPath")
    @Override
    public void initView() {
        super.initView();
        setTitle("详情");
        setLeft(R.drawable.main_titlt_back, "返回");
        childlistZAN = new ArrayList<Child>();
        myPlayer = new MediaPlayer();
        doctorpresenter = new DoctorPresenter(this);
        // Both "child" and "position" extras are expected, as they are dereferenced below without
        // checks.
        childtetail = (Child) getIntent().getSerializableExtra("child");
        position = getIntent().getStringExtra("position");
        option = getIntent().getIntExtra("option", -1);
        isprise = childtetail.getIsPraise();
        if (position.equals("1")) {
            delete_detail.setVisibility(View.VISIBLE);
            comment_layout.setVisibility(View.GONE);
        } else {
            setRight(R.drawable.mz_share);
            delete_detail.setVisibility(View.GONE);
            comment_layout.setVisibility(View.VISIBLE);

            // setBounds is needed because setCompoundDrawables draws with the bounds it is given
            // rather than measuring the drawable.
            if (isprise == 0) {
                Drawable drawable = getResources().getDrawable(R.drawable.mz_zan_off);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                click_zan.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.mz_zan_on);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                click_zan.setCompoundDrawables(drawable, null, null, null);
            }
        }

        // The post object doubles as the query: type 1, page 1, size 10 asks for replies; it is
        // then changed to type 2, size 4 for praise heads. The answers arrive in showReplyContent
        // and showReplyContentzan.
        childtetail.setQueryType(1);
        childtetail.setPageNum(1);
        childtetail.setPageSize(10);

        motherAndChildPresenter.showReplyContent(user, childtetail);
        action.append("#showReplyContent");

        childtetail.setPageSize(4);
        childtetail.setQueryType(2);
        motherAndChildPresenter.showReplyContentZAN(user, childtetail);
        // Both loads log the same tag, so the trail does not tell the reply load from the praise
        // load.
        action.append("#showReplyContent");

        initdetail();

        if (childtetail.getPhotoItems() != null) {
            showBabyPic(childtetail);
            video_detail.setVisibility(View.GONE);
            pic_detail.setVisibility(View.VISIBLE);
        }

        // Checked after the photo branch, so a post with a video hides the photo pager and shows
        // the video instead.
        if (childtetail.getVideoItems() != null && !childtetail.getVideoItems().equals("")) {

            pic_detail.setVisibility(View.GONE);
            video_detail.setVisibility(View.VISIBLE);
            // The cached file name is the server name with a prefix; isInsideFolder refuses names
            // that resolve outside the folder, and a present file is played directly, otherwise
            // initVideo downloads it.
            if (isInsideFolder("/sdcard/xingyimzvideo/", "小视屏" + childtetail.getVideoItems())
                    && fileIsExists("/sdcard/xingyimzvideo/小视屏" + childtetail.getVideoItems())) {
                MediaController controller = new MediaController(ChildDetailActivity.this);
                video_detail.setMediaController(controller);
                video_detail.setVideoPath("/sdcard/xingyimzvideo/小视屏" + childtetail.getVideoItems());
                video_detail.start();
            } else {
                initVideo();
            }
        }
        if (childtetail.getVoice() != null && !childtetail.getVoice().equals("")) {
            voice_bt.setVisibility(View.VISIBLE);
            voice_time.setVisibility(View.VISIBLE);
            voice_time.setText(childtetail.getVoicetime() + "s");
            // Same cache rule as the video: a found file sets voicepath at once, otherwise
            // initvoice sets it when the download finishes.
            if (isInsideFolder("/sdcard/xingyimzvoice/", "小录音" + childtetail.getVoice())
                    && fileIsExists("/sdcard/xingyimzvoice/小录音" + childtetail.getVoice())) {
                voicepath = "/sdcard/xingyimzvoice/小录音" + childtetail.getVoice();

            } else {
                initvoice();
            }
            voice_bt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (voicepath == null) {
                        return;
                    }
                    try {
                        // reset before setDataSource lets each tap replay the clip from the start;
                        // the video is paused so the two sounds do not overlap, and prepare runs
                        // synchronously before start.
                        myPlayer.reset();
                        myPlayer.setDataSource(voicepath); // 设置数据源
                        if (!myPlayer.isPlaying()) {
                            if (video_detail.isPlaying()) {
                                video_detail.pause();
                            }
                            myPlayer.prepare();
                            myPlayer.start();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            voice_bt.setVisibility(View.GONE);
            voice_time.setVisibility(View.GONE);
        }
        if (childtetail.getAddress() != null && !childtetail.getAddress().equals("")) {
            address.setVisibility(View.VISIBLE);
            address.setText(childtetail.getAddress());
        } else {
            address.setVisibility(View.GONE);
        }

        // Both the pager and the image area get a height of width * 484 / 750. For example a
        // 1080-pixel-wide screen gives 1080 * 484 / 750 = 696 after integer division; multiplying
        // first keeps the precision.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        RelativeLayout.LayoutParams layoutp = (RelativeLayout.LayoutParams) mViewPagerLay.getLayoutParams();
        layoutp.height = dm.widthPixels * 484 / 750;
        mViewPagerLay.setLayoutParams(layoutp);

        LinearLayout.LayoutParams layoutp2 = (LinearLayout.LayoutParams) img_detail.getLayoutParams();
        layoutp2.height = dm.widthPixels * 484 / 750;
        img_detail.setLayoutParams(layoutp2);

    }

    /**
     * Downloads the voice clip into the voice cache folder and sets voicepath when done; it stops
     * early when the prefixed name would resolve outside that folder.
     */
    @SuppressLint("SdCardPath")
    private void initvoice() {
        HttpUtils httpUtils = Xutils_HttpUtils.getHttpUtils(ChildDetailActivity.this);
        final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xingyimzvoice/";
        FileUtil.isExist(path);
        if (!isInsideFolder(path, "小录音" + childtetail.getVoice())) {
            return;
        }
        // The file is downloaded under a temporary ".tmp" name and renamed to exactly this name when
        // complete. initView checks for that name, so a later visit plays the cached copy instead
        // of downloading again.
        httpUtils.download(IBase.BABYVOICE + childtetail.getVoice(), path + "小录音" + childtetail.getVoice() + ".tmp", true, false, new RequestCallBack<File>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                File done = new File(path + "小录音" + childtetail.getVoice());
                // If the rename fails the ".tmp" file is still played in this visit, but the next
                // visit will not find the final name and will download again.
                voicepath = responseInfo.result.renameTo(done) ? done.getAbsolutePath() : responseInfo.result.getAbsolutePath();

            }

            // On failure voicepath stays null, so the voice button stays inert.
            @Override
            public void onFailure(HttpException e, String s) {

            }

        });
    }

    /**
     * Canonical paths resolve ".." and links, so the file counts as inside only when its real path
     * starts with the folder's real path plus a separator. For example folder "/sdcard/a/" with
     * name "../b" gives "/sdcard/b", which fails; the separator also keeps a sibling such as
     * "/sdcard/ab" out. An IOException counts as outside.
     */
    private static boolean isInsideFolder(String folder, String fileName) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder, fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * True only when the file exists; any exception while checking gives false.
     */
    @SuppressLint("SdCardPath")
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Same pattern as initvoice for the video cache folder, but on success it also shows the video
     * view and starts playback with a media controller.
     */
    @SuppressLint("SdCardPath")
    private void initVideo() {
        HttpUtils httpUtils = Xutils_HttpUtils.getHttpUtils(ChildDetailActivity.this);
        final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xingyimzvideo/";
        FileUtil.isExist(path);
        if (!isInsideFolder(path, "小视屏" + childtetail.getVideoItems())) {
            return;
        }

        httpUtils.download(IBase.BABYVIDEO + childtetail.getVideoItems(), path + "小视屏" + childtetail.getVideoItems() + ".tmp", true, false, new RequestCallBack<File>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                File done = new File(path + "小视屏" + childtetail.getVideoItems());
                // Falls back to the ".tmp" path when the rename fails, so this visit still plays
                // the download.
                String played = responseInfo.result.renameTo(done) ? done.getPath() : responseInfo.result.getPath();
                video_detail.setVisibility(View.VISIBLE);
                MediaController controller = new MediaController(ChildDetailActivity.this);
                video_detail.setMediaController(controller);
                video_detail.setVideoPath(played);
                video_detail.start();
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }

        });

    }

    /**
     * Builds one image URL per photo name and one dot per URL, then hands both to a RollViewPager.
     * For example "a.jpg,b.jpg" gives two URLs and two dots; with String.split, "a.jpg," gives
     * only one because trailing empty items are dropped.
     */
    @SuppressLint("NewApi")
    public void showBabyPic(Child child) {
        ArrayList<String> imageUrls = new ArrayList<String>();
        // A comma list gives one URL per item; a single name without a comma gives one URL. Each
        // URL is the name under IBase.BABYPIC.
        if (child.getPhotoItems().contains(",")) {
            String[] items = child.getPhotoItems().split(",");
            for (int i = 0; i < items.length; i++) {
                imageUrls.add(IBase.BABYPIC + items[i]);
            }

        } else {
            imageUrls.add(IBase.BABYPIC + child.getPhotoItems());
        }
        // Clears earlier dots so a repeated call does not leave more dots than images.
        dotLayout.removeAllViews();
        // 圆点个数与图片张数相等
        ArrayList<View> dots = new ArrayList<View>();
        for (int i = 0; i < imageUrls.size(); i++) {
            View view = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 15;
            params.rightMargin = 15;
            params.height = 20;
            params.width = 20;
            // The first dot starts focused because the pager starts on the first image.
            if (i == 0) {
                view.setBackgroundResource(R.drawable.dot_focus);
            } else {
                view.setBackgroundResource(R.drawable.dot_normal);
            }
            dotLayout.addView(view, params);
            dots.add(view);
        }

        // The pager receives the dots and both drawables so it can swap the focused dot as it
        // rolls; its click callback does nothing.
        RollViewPager mRollViewPager = new RollViewPager(this, dots, R.drawable.dot_focus,
                R.drawable.dot_normal, new RollViewPager.OnPagerClickCallback() {
            @Override
            public void onPagerClick(int position) {
            }
        });
        mRollViewPager.setUriList(imageUrls);
        mRollViewPager.startRoll();
        mViewPagerLay.addView(mRollViewPager);
    }

    private void initdetail() {

        if (childtetail.getTopicName() != null && childtetail.getTopicContent() != null) {
            Spanned text = Html.fromHtml("<font color=#F6B442><b>#" + childtetail.getTopicName() + "#</b></font>"
                    + childtetail.getTopicContent() + "@星星圈 " + childtetail.getCreatedate());
            description.setText(text);
        }
    }

    @OnClick(R.id.comment)
    public void onsendClick(View view) {
        // A tap on the empty field only starts typing: there is nothing to send yet.
        if (TextUtils.isEmpty(comment.getText())) {
            return;
        }
        // 隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        childtetail.setReplyContent(comment.getText().toString());
        // Type 1 marks a comment; the praise sent on exit uses type 2. After success the presenter
        // calls addReplyContent, which clears the field and reloads the replies.
        childtetail.setType(1);
        motherAndChildPresenter.addReplyContent(user, childtetail);
        action.append("#addReplyContent");
    }

    /**
     * Layout of the share dialog, inflated again each time the dialog opens.
     */
    View thisView = null;

    /**
     * Right title button, which initView gives the share icon only when position is not "1".
     */
    @OnClick(R.id.right)
    public void onrightClick(View view) {
        showbpDialog();

    }

    ShowDialog showDialog = null;
    /**
     * Share choice read by getCode: 1 WeChat, 2 QQ, 3 WeChat circle, 5 and 6 the two link buttons,
     * -1 cancelled.
     */
    private int tag = -1;

    /**
     * Opens a new share dialog; the WeChat, QQ and circle buttons store their choice in tag and
     * ask DoctorPresenter for an invite code, and the share itself happens in getCode once the
     * code arrives.
     */
    public void showbpDialog() {
        showDialog = new ShowDialog(ChildDetailActivity.this);
        thisView = getLayoutInflater().inflate(R.layout.share_by_third_party, null);
        showDialog.showDialog(thisView, 0, getWindowManager());
        thisView.findViewById(R.id.weixinfx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tag = 1;
                showDialog.dismiss();
                doctorpresenter.addInviteMember(user);
            }
        });
        thisView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tag = -1;
                showDialog.dismiss();
            }
        });
        thisView.findViewById(R.id.copy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link buttons only record their choice; these handlers make no request, so
                // getCode is not reached from them.
                tag = 5;
            }
        });
        thisView.findViewById(R.id.qqfx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tag = 2;
                showDialog.dismiss();
                doctorpresenter.addInviteMember(user);
            }
        });
        thisView.findViewById(R.id.browser_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tag = 6;
            }
        });
        thisView.findViewById(R.id.pyqfx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tag = 3;
                doctorpresenter.addInviteMember(user);
            }
        });

    }

    /**
     * Obtained in getCode, just before sharing.
     */
    UMShareAPI mShareAPI;

    /**
     * Acts only in mode "2" after the praise list has loaded, and toggles locally without any
     * request. For example with totl 7 and isprise 0 a tap gives 8, the "on" icon and the user's
     * head appended; a second tap gives 7 again and removes the last entry whose head URL equals
     * the user's.
     */
    @OnClick(R.id.click_zan)
    public void onzanClick(View view) {
        if (position.equals("2") && comadapter != null) {
            if (isprise == 0) {
                totl = totl + 1;
                click_zan.setText(totl + "");
                isprise = 1;
                Drawable drawable = getResources().getDrawable(R.drawable.mz_zan_on);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                click_zan.setCompoundDrawables(drawable, null, null, null);
                Child mziti = new Child();
                mziti.setMemberpic(user.getHeadUrl());
                childlistZAN.add(mziti);
                comadapter.notifyDataSetChanged();
            } else {
                totl = totl - 1;
                click_zan.setText(totl + "");
                isprise = 0;
                Drawable drawable = getResources().getDrawable(R.drawable.mz_zan_off);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                click_zan.setCompoundDrawables(drawable, null, null, null);
                // Un-praising drops the user's own head from the list.
                for (int i = childlistZAN.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals(childlistZAN.get(i).getMemberpic(), user.getHeadUrl())) {
                        childlistZAN.remove(i);
                        break;
                    }
                }
                comadapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Left title button; sends the praise only when isprise differs from the value the post
     * arrived with, so praising and then un-praising sends nothing. It also writes isprise and
     * totl into the list entry at option so that list shows the change without reloading.
     */
    @OnClick(R.id.left)
    public void onTopClick(View view) {
        // 将点赞信息保存//
        if (position.equals("2")) {
            if (isprise != childtetail.getIsPraise()) {
                // option is read again from the intent and must be a valid index into
                // ShowFragment.childshows.
                option = getIntent().getIntExtra("option", -1);
                if (isprise == 1) {
                    ShowFragment.childshows.get(option).setIsPraise(1);
                    ShowFragment.childshows.get(option).setPraiseNum(totl);
                } else {
                    ShowFragment.childshows.get(option).setIsPraise(0);
                    ShowFragment.childshows.get(option).setPraiseNum(totl);
                }
                childtetail.setType(2);
                motherAndChildPresenter.addReplyContent(user, childtetail);
                action.append("#addReplyContent");
            }
        }
        finish();
    }

    /**
     * Same saving steps as onTopClick for the system back key; the two must be changed together.
     */
    @Override
    public void onBackPressed() {
        // 将点赞信息保存//
        if (position.equals("2")) {
            if (isprise != childtetail.getIsPraise()) {
                option = getIntent().getIntExtra("option", -1);
                if (isprise == 1) {
                    ShowFragment.childshows.get(option).setIsPraise(1);
                    ShowFragment.childshows.get(option).setPraiseNum(totl);
                } else {
                    ShowFragment.childshows.get(option).setIsPraise(0);
                    ShowFragment.childshows.get(option).setPraiseNum(totl);
                }
                childtetail.setType(2);
                motherAndChildPresenter.addReplyContent(user, childtetail);
                action.append("#addReplyContent");
            }
        }
        super.onBackPressed();
    }

    /**
     * Asks the presenter to delete this post; on success it calls deleteConference.
     */
    @OnClick(R.id.delete_detail)
    public void ondelClick(View view) {
        motherAndChildPresenter.deleteConference(user, childtetail);
        action.append("#deleteConference");
    }

    @Override
    public void onDestroy() {
        // Stops the voice player if it is playing and frees it before the activity goes away.
        if (myPlayer != null) {
            if (myPlayer.isPlaying()) {
                myPlayer.stop();
                myPlayer.release();
            }
            myPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Loading, progress and network-error callbacks from the presenter interfaces show nothing on
     * this screen.
     */
    @Override
    public void showLoading(int id) {

    }

    @Override
    public void showDialog(boolean loading) {

    }

    @Override
    public void loadingDialog(long total, long current, boolean isUploading) {

    }

    @Override
    public void showNetWorkError(int id) {

    }

    /**
     * Shows the total as "共N条评论", in mode "2" writes it into the list entry at option, and sets a
     * new adapter each call so a reload replaces the whole list.
     */
    @Override
    public void showReplyContent(List<Child> replys, int totla) {
        comment_count.setText("共" + totla + "条评论");
        if (position.equals("2")) {
            ShowFragment.childshows.get(option).setCommentNum(totla);
        }
        mz_comment_list.setAdapter(new CommonAdapter<Child>(this, replys, R.layout.mz_comment_items) {
            @Override
            public void convert(ViewHolder holder, Child item) {
                if (!TextUtils.isEmpty(item.getMemberpic())) {
                    ImageLoader.getInstance().displayImage(SApplication.BASEURL + item.getMemberpic(),
                            (ImageView) holder.getView(R.id.muzi_comment_headpic));
                } else {
                    // A null URI is still passed so a reused row is redrawn by ImageLoader instead
                    // of keeping another member's head.
                    ImageLoader.getInstance()
                            .displayImage(null, (ImageView) holder.getView(R.id.muzi_comment_headpic));
                }
                holder.setText(R.id.memberName, item.getMemberName());
                holder.setText(R.id.replyTime, item.getReplyTime());
                holder.setText(R.id.replyContent, item.getReplyContent());

            }
        });
    }

    /**
     * Callbacks of the shared view interface that this screen has no use for.
     */
    @Override
    public void queryShowListByTopic(List<Child> list) {

    }

    @Override
    public void queryShowList(List<Child> list, int totalCount) {

    }

    @Override
    public void queryConferenceList(List<Child> list, int totalCount) {

    }

    @Override
    public void addStatus(Child item) {

    }

    @Override
    public void showStatus(Child item) {

    }

    @Override
    public void update(MemberFamily member) {

    }

    @Override
    public void queryBabyByMemberId(List<Child> lists) {

    }

    @Override
    public void queryBabyById(Child item) {

    }

    /**
     * Called after any successful post, comment or praise: clears the input and sets query type 1
     * and page size 10 again, because initView left the post object at type 2 and size 4, then
     * reloads the replies.
     */
    @Override
    public void addReplyContent() {
        comment.setText("");
        childtetail.setQueryType(1);
        childtetail.setPageSize(10);
        motherAndChildPresenter.showReplyContent(user, childtetail);
        action.append("#showReplyContent");

    }

    @Override
    public void showReplyContentzan(List<Child> replys, int totla) {
        // Keeps the presenter's list itself so onzanClick edits the list the adapter shows;
        // creating comadapter here is what enables praise taps.
        childlistZAN = replys;
        totl = totla;
        click_zan.setText(totl + "");
        comadapter = new CommonAdapter<Child>(this, childlistZAN, R.layout.child_zan_headpic_items) {
            @Override
            public void convert(ViewHolder holder, Child item) {
                if (!TextUtils.isEmpty(item.getMemberpic())) {
                    ImageLoader.getInstance().displayImage(SApplication.BASEURL + item.getMemberpic(),
                            (ImageView) holder.getView(R.id.muzi_headpic));
                } else {
                    ImageLoader.getInstance().displayImage(null, (ImageView) holder.getView(R.id.muzi_headpic));
                }

            }
        };
        zan_headpic.setAdapter(comadapter);
    }

    /**
     * After a delete, closes the open MotherAndChildActivity found by name and starts a new one so
     * it loads without the removed post, then closes this screen.
     */
    @Override
    public void deleteConference() {
        MotherAndChildActivity sh = (MotherAndChildActivity) SApplication.getInstance().getActivityByName(
                "MotherAndChildActivity");
        if (sh != null) {
            sh.finish();
        }
        Intent intent = new Intent();
        intent.setClass(ChildDetailActivity.this, MotherAndChildActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * Doctor callbacks from DoctorHandlerInterface that this screen does not act on.
     */
    @Override
    public void addDoctorRecordSuccess(DoctorRecord content) {

    }

    @Override
    public void addSuccess(Doctor obj) {

    }

    /**
     * Shares only when an invite code arrives: the text carries the code, the image is the post's
     * head picture under BASEURL, and the link is IBase.SHAREIP plus the appended fixed pieces and
     * the post's conference id.
     */
    @Override
    public void getCode(String code) {
        if (code == null) {
            return;
        }
        mShareAPI = UMShareAPI.get(ChildDetailActivity.this);
        UMImage image = new UMImage(ChildDetailActivity.this, SApplication.BASEURL + childtetail.getHeadpic());
        StringBuffer bf = new StringBuffer("");
        bf.append(IBase.SHAREIP);
        bf.append("share_ba");
        bf.append("by.htm");
        bf.append("l?conferen");
        bf.append("ceId=");
        // tag picks the platform; 5 does nothing, and -1 or 6 match no case, so nothing is shared.
        switch (tag) {
            case 1:
                mShareAPI.isInstall(ChildDetailActivity.this, SHARE_MEDIA.WEIXIN);
                new ShareAction(ChildDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withTitle("宝宝分享")
                        .withText("邀请码：" + code + "\n" + "健康星App可以一站式管理健康，我觉得不错，你也试试吧").withMedia(image)
                        .withTargetUrl(bf.toString() + childtetail.getConferenceId()).share();
                break;
            case 2:
                mShareAPI.isInstall(ChildDetailActivity.this, SHARE_MEDIA.QQ);
                new ShareAction(ChildDetailActivity.this).setPlatform(SHARE_MEDIA.QQ).withTitle("宝宝分享")
                        .withText("邀请码：" + code + "\n" + "健康星App可以一站式管理健康，我觉得不错，你也试试吧").withMedia(image)
                        .withTargetUrl(bf.toString() + childtetail.getConferenceId()).share();
                break;
            case 3:
                mShareAPI.isInstall(ChildDetailActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE);
                new ShareAction(ChildDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withTitle("宝宝分享")
                        .withText("邀请码：" + code + "\n" + "健康星App可以一站式管理健康，我觉得不错，你也试试吧").withMedia(image)
                        .withTargetUrl(bf.toString() + childtetail.getConferenceId()).share();
                break;
            case 4:
                mShareAPI.isInstall(ChildDetailActivity.this, SHARE_MEDIA.SINA);
                new ShareAction(ChildDetailActivity.this).setPlatform(SHARE_MEDIA.SINA).withTitle("宝宝分享")
                        .withText("邀请码：" + code + "\n" + "健康星App可以一站式管理健康，我觉得不错，你也试试吧").withMedia(image)
                        .withTargetUrl(bf.toString() + childtetail.getConferenceId()).share();
                break;
            case 5:
                break;
        }

    }

    /**
     * Gives the presenters this activity as their Context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setDoctorWorkList(List<DoctorWorkTable> list) {

    }

    /**
     * The remaining DoctorHandlerInterface members return null or do nothing, since this screen
     * uses DoctorPresenter only for the invite code.
     */
    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }

    @Override
    public User getUser_2() {
        return null;
    }

    @Override
    public String getDoctorId() {
        return null;
    }


    @Override
    public void request(String content, int option) {

    }

    @Override
    public String getWorkDate() {
        return null;
    }

    @Override
    public void checkLoginToast(String error) {

    }
}
