/*
 * Runs the screen for publishing a mother-and-child record: a text post with either a picture grid
 * or a video, optional height, weight and head size, an address, a chosen topic and a short voice
 * clip. As the user edits and confirms, it writes these values into the shared
 * MotherAndChildActivity.child object, then hands that object and the user to
 * PhotoHandleDefaultPresenter. Results come back through the PhotoHandleDefaultInterface callbacks
 * (topic list, voice upload, post added). Voice is captured with AudioRecorder2Mp3Util while a
 * button is held, with a Handler counting down from 30 seconds; the resulting MP3 on external
 * storage is uploaded and can be replayed. Lifecycle hooks report page timing to analytics and
 * send the trail of presenter calls to MonitorPresenter on pause.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Bimp;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ImageItem;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.adapter.BabyGridViewAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.presenter.PhotoHandleDefaultPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.zoom.AudioRecorder2Mp3Util;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CircleImageView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomGridView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.MyVideoView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.PhotoHandleDefaultInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.JSONTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SendPicActivity extends BaseActivity implements PhotoHandleDefaultInterface {

    @ViewInject(R.id.baby_headpic)
    CircleImageView baby_headpic;

    @ViewInject(R.id.send_show_on)
    ImageView send_show_on;

    @ViewInject(R.id.send_show_off)
    ImageView send_show_off;

    @ViewInject(R.id.send_pic_gridview)
    private CustomGridView send_pic_gridview;

    @ViewInject(R.id.video_view)
    private MyVideoView video_view;

    @ViewInject(R.id.conference_content)
    private EditText conference_content;

    @ViewInject(R.id.click_recording)
    TextView click_recording;

    @ViewInject(R.id.recording_detail)
    TextView recording_detail;

    @ViewInject(R.id.topic_gridview)
    CustomGridView topic_gridview;

    @ViewInject(R.id.current_baby)
    TextView current_baby;

    @ViewInject(R.id.edt_baby_height)
    private EditText edt_baby_height;

    @ViewInject(R.id.edt_baby_weight)
    private EditText edt_baby_weight;

    @ViewInject(R.id.edt_baby_headsize)
    private EditText edt_baby_headsize;

    @ViewInject(R.id.addr_name)
    private TextView addr_name;

    /**
     * Recording dialog, built again on every recordClick; the countdown and the touch handler both
     * dismiss it.
     */
    ShowDialog showDialog;
    /**
     * Rotating image inside the recording dialog, animated with operatingAnim only while recording
     * runs.
     */
    ImageView xuanzhuanw;
    /**
     * Created once in initView and reused for every playback through reset, then released in
     * onDestroy.
     */
    private MediaPlayer myPlayer;
    private PhotoHandleDefaultPresenter photoHandleDefaultPresenter;
    /**
     * Only created in picture mode; in video mode the grid is hidden and this stays null.
     */
    private GridViewAdapter mGridViewAdapter;
    BabyGridViewAdapter gridViewAdapter;
    private LoadingDialog loadingDialog;

    private final String mPageName = "SendPicActivity";
    /**
     * Collects "#name" tokens, one per presenter call, so onPause can report which calls this
     * visit made.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Set in onResume and sent in onPause as the start time of the visit.
     */
    private String accessTime = "";

    /**
     * Set in initView to the BABYRECORD directory on external storage, and only when storage is
     * mounted.
     */
    private String path;
    private String paths = path;
    private File saveFilePath;
    Animation operatingAnim;

    /**
     * Created when the activity object is built, so the countdown runnable runs on the UI thread
     * and may touch views directly.
     */
    Handler handler = new Handler();
    Runnable runnable;
    /**
     * Seconds left in the current recording, counting down from 30; the elapsed time is always
     * computed as 30 - recLen.
     */
    int recLen;
    /**
     * Stays false until the first recording starts, so cleanFile(3) is skipped on the first long
     * press and run before each later one.
     */
    private boolean canClean = false;
    TextView runtime;
    TopicGridViewAdapter topicGridViewAdapter;
    /**
     * Non-null only between a long press that starts recording and the moment recording stops,
     * which is how the touch handler knows a recording is in progress.
     */
    AudioRecorder2Mp3Util util = null;
    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
        //记录页面开始访问时间
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        // Same video test as in initView (release type or type equal to 2), so the report is
        // labelled as a video post or a photo post to match the screen.
        if (MotherAndChildActivity.child.getReleaseType() == 2 || MotherAndChildActivity.child.getType() == 2) {
            MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "发布视屏", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        } else {
            MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "发布照片", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        }
        // Emptied after each report, so the next visit sends only its own actions.
        action.delete(0, action.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendpic);
        ViewUtils.inject(this);
        initView();
    }


    @Override
    public void initView() {
        super.initView();
        loadingDialog = new LoadingDialog(this);
        setLeft(R.drawable.main_titlt_back, "返回");
        setRight("发布");
        // The stored default address can be the literal text "null", which is treated like no
        // address.
        if (user.getDefaultaddress() != null && !user.getDefaultaddress().equals("null")) {
            addr_name.setText(user.getDefaultaddress());
        } else {
            addr_name.setText("");
        }
        // Posts start as shown (status 1); onshowClick switches it between 1 and 0.
        MotherAndChildActivity.child.setShowStatus(1);
        photoHandleDefaultPresenter = new PhotoHandleDefaultPresenter(this);
        // The topic list arrives later through the getTopicType callback, which fills
        // topic_gridview.
        photoHandleDefaultPresenter.getTopicType(user);
        action.append("#getTopicType");
        button_right.setTextColor(Color.rgb(35, 182, 188));
        // Video mode when either the release type or the type is 2; otherwise the picture grid is
        // shown from the pictures picked earlier.
        if (MotherAndChildActivity.child.getReleaseType() == 2 || MotherAndChildActivity.child.getType() == 2) {
            setTitle("发布视频");
            conference_content.setHint("说几句视频的故事...");
            send_pic_gridview.setVisibility(View.GONE);
            video_view.setVisibility(View.VISIBLE);
            //播放视频控件
            video_view.setMediaController(new MediaController(this));
            // The "path" extra from the starting intent is parsed as a URI and played at once with
            // media controls.
            video_view.setVideoURI(Uri.parse(getIntent().getStringExtra("path")));
            video_view.start();
        } else {
            setTitle("发布照片");
            send_pic_gridview.setVisibility(View.VISIBLE);
            video_view.setVisibility(View.GONE);
            mGridViewAdapter = new GridViewAdapter();
            // The adapter keeps the same list object as Bimp.tempSelectBitmap, so the grid shows
            // exactly the pictures chosen on earlier screens.
            mGridViewAdapter.setBitmaps(Bimp.tempSelectBitmap);
            send_pic_gridview.setAdapter(mGridViewAdapter);

        }
        myPlayer = new MediaPlayer();

        // The directory is created only when external storage is mounted; an IOException from
        // getCanonicalPath is printed and creation is skipped.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                path = Environment.getExternalStorageDirectory().getCanonicalPath().toString() + "/BABYRECORD";
                File file = new File(path);
                if (!file.exists())
                    file.mkdir();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The baby header is read from childdetail at index positag.
        initbabyhead(MotherAndChildActivity.childdetail);

    }

    /**
     * Expects positag to be a valid index into list; the name, border colour and head picture come
     * from that entry.
     */
    private void initbabyhead(List<Child> list) {
        current_baby.setText("当前记录宝宝：" + list.get(MotherAndChildActivity.child.getPositag()).getName());
        baby_headpic.setBorderColor(Color.parseColor("#eec523"));
        // A null or empty head picture falls back to the bundled default image; otherwise the
        // relative path is appended to SApplication.BASEURL.
        if (list.get(MotherAndChildActivity.child.getPositag()).getHeadpic() != null && !list.get(MotherAndChildActivity.child.getPositag()).getHeadpic().equals("")) {
            ImageLoader.getInstance().displayImage(SApplication.BASEURL + list.get(MotherAndChildActivity.child.getPositag()).getHeadpic(), baby_headpic);
        } else {
            ImageLoader.getInstance().displayImage(null, baby_headpic);
            baby_headpic.setImageResource(R.drawable.baby_default_head_img);

        }
    }

    /**
     * Flips between the two icons and writes 0 (hidden) or 1 (shown) into the shared child's show
     * status.
     */
    @OnClick(R.id.send_show_on)
    public void onshowClick(View view) {
        if (send_show_on.getVisibility() == View.VISIBLE) {
            MotherAndChildActivity.child.setShowStatus(0);
            send_show_on.setVisibility(View.GONE);
            send_show_off.setVisibility(View.VISIBLE);
        } else {
            MotherAndChildActivity.child.setShowStatus(1);
            send_show_on.setVisibility(View.VISIBLE);
            send_show_off.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.button_left)
    public void onTopClick(View view) {
        this.finish();
    }

    /**
     * Only the text content is required; height, weight, head size and address may be empty
     * strings and are still copied into the shared child.
     */
    @OnClick(R.id.button_right)
    public void onToprClick(View view) {
        String content = conference_content.getText().toString();
        String height = edt_baby_height.getText().toString();
        String weight = edt_baby_weight.getText().toString();
        String headsize = edt_baby_headsize.getText().toString();
        String addr = addr_name.getText().toString();
        if (TextUtils.isEmpty(content)) {
            conference_content.requestFocus();
            MyTools.showToast(this, "请输入发表的文字内容");
            return;
        }
        MotherAndChildActivity.child.setHeight(height);
        MotherAndChildActivity.child.setWeight(weight);
        MotherAndChildActivity.child.setHeadSize(headsize);
        MotherAndChildActivity.child.setAddress(addr);
        MotherAndChildActivity.child.setTopicContent(content);
        // The chosen address becomes the user's default and is saved as JSON in preferences, so
        // the next visit starts with it filled in.
        user.setDefaultaddress(addr);
        getPreferencesUtil().saveString("user", JSONTools.userToJsonStr(user));
        // On success the presenter calls addConference, which closes this publishing flow.
        photoHandleDefaultPresenter.addConference(user, MotherAndChildActivity.child);
        action.append("#addConference");
    }

    /**
     * Each click inflates a new dialog and attaches new touch and long-click listeners to its
     * record button.
     */
    @OnClick(R.id.record_lay)
    public void recordClick(View view) {
        showDialog = new ShowDialog(this);
        View addview = getLayoutInflater().inflate(R.layout.add_recording, null);
        showDialog.showDialog(addview, 0, getWindowManager());
        xuanzhuanw = (ImageView) addview.findViewById(R.id.xuanzhuanw);
        runtime = (TextView) addview.findViewById(R.id.runtime);
        RelativeLayout bt = (RelativeLayout) addview.findViewById(R.id.record_bt);
        //初始化动画
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.record_xz);
        //设置线性旋转
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        // Returning false from onTouch lets the long-click detection still run, so the same press
        // can start recording on long press and stop it on release.
        bt.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SdCardPath")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Release only acts while a recording is running; without util the touch is
                // ignored.
                if (event.getAction() == MotionEvent.ACTION_UP && util != null) {
                    xuanzhuanw.clearAnimation();
                    showDialog.dismiss();
                    handler.removeCallbacks(runnable);
                    click_recording.setText("");
                    recording_detail.setVisibility(View.VISIBLE);
                    // Elapsed whole seconds from the countdown. Example: released after 12 ticks,
                    // recLen is 18 and the clip length is 30 - 18 = 12; a release before the first
                    // tick gives 0.
                    recording_detail.setText(30 - recLen + "s");
                    MotherAndChildActivity.child.setVoicetime(30 - recLen);
                    Toast.makeText(SendPicActivity.this, "正在转换", Toast.LENGTH_SHORT).show();
                    // The file is stopped and converted before cleanFile(1) and close, and util is
                    // cleared so a later release does nothing and the next long press builds a new
                    // recorder.
                    util.stopRecordingAndConvertFile();
                    Toast.makeText(SendPicActivity.this, "ok", Toast.LENGTH_SHORT).show();
                    util.cleanFile(1);
                    util.close();
                    util = null;
                    // 初始化录音到sdcard的文件
                    final File mp3 = new File(Environment.getExternalStorageDirectory(), "test_audio_recorder_for_mp3.mp3");

                    // Type 3 is set on the shared child before the voice upload and replaces its
                    // earlier type value.
                    MotherAndChildActivity.child.setType(3);
                    photoHandleDefaultPresenter.upLoadVoice(user, mp3, "8", MotherAndChildActivity.child);
                    action.append("#upload");
                }
                return false;
            }
        });
        bt.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressLint("SdCardPath")
            @Override
            public boolean onLongClick(View v) {
                // A recorder is built only when none exists; it records raw audio to one file and
                // converts it to the MP3 path.
                if (util == null) {
                    util = new AudioRecorder2Mp3Util(null,
                            Environment.getExternalStorageDirectory() + "/test_audio_recorder_for_mp3.raw",
                            Environment.getExternalStorageDirectory() + "/test_audio_recorder_for_mp3.mp3");
                }

                if (canClean) {
                    util.cleanFile(3);
                }

                // 开始录音
                util.startRecording();
                canClean = true;
                if (operatingAnim != null) {
                    xuanzhuanw.startAnimation(operatingAnim);
                }

                // Each recording starts with 30 seconds; the runnable below counts it down once a
                // second.
                recLen = 30;
                runnable = new Runnable() {

                    @Override
                    public void run() {
                        // Each tick reposts itself before the limit check; at the limit,
                        // removeCallbacks drops that repost so the countdown ends. Example: after
                        // 30 ticks recLen is 0 and the clip length is 30 - 0 = 30.
                        recLen--;
                        runtime.setText("最多录制" + recLen + "秒");
                        handler.postDelayed(this, 1000);
                        if (recLen <= 0) {
                            xuanzhuanw.clearAnimation();
                            showDialog.dismiss();
                            handler.removeCallbacks(runnable);
                            click_recording.setText("");
                            recording_detail.setVisibility(View.VISIBLE);
                            recording_detail.setText(30 - recLen + "s");
                            MotherAndChildActivity.child.setVoicetime(30 - recLen);
                            // Guards against a recorder already closed by the release handler.
                            if (util != null) {
                                util.stopRecordingAndConvertFile();
                                util.cleanFile(1);
                                util.close();
                                util = null;
                            }
                            final File file = new File(Environment.getExternalStorageDirectory(), "test_audio_recorder_for_mp3.mp3");

                            MotherAndChildActivity.child.setType(3);
                            photoHandleDefaultPresenter.upLoadVoice(user, file, "8", MotherAndChildActivity.child);
                            action.append("#upload");

                        }

                    }
                };

                // First tick one second after recording starts, matching the one-second step of
                // later ticks.
                handler.postDelayed(runnable, 1000);

                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     * reset lets setDataSource be called again on the same player; it plays whatever clip the
     * recorder last wrote, and a missing file raises an IOException that is only printed.
     */
    @OnClick({R.id.playrecord_lay})
    public void playrecordClick(View view) {
        try {
            myPlayer.reset();
            myPlayer.setDataSource(Environment.getExternalStorageDirectory() + "/test_audio_recorder_for_mp3.mp3");
            if (!myPlayer.isPlaying()) {
                myPlayer.prepare();
                myPlayer.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.addr_lay})
    public void addressClick(View view) {
        Intent inn = new Intent();
        inn.setClass(this, MZLocateActivity.class);

        // The result is read in onActivityResult, which checks the result code rather than this
        // request code.
        startActivityForResult(inn, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 100 is accepted, so the locate screen must return 100 with an
        // "addr" extra for the address to change.
        if (resultCode == 100) {
            // 获取Extras
            data.getStringExtra("addr");
            addr_name.setText(data.getStringExtra("addr"));
        }

    }

    @Override
    public void onDestroy() {
        if (myPlayer.isPlaying()) {
            myPlayer.stop();
            myPlayer.release();
        }

        myPlayer.release();
        super.onDestroy();
    }

    @Override
    public void addConference(Child child) {
        MotherAndChildActivity motherAndChildActivity = (MotherAndChildActivity) SApplication.getInstance().getActivityByName("MotherAndChildActivity");
        if (motherAndChildActivity != null) {
            motherAndChildActivity.finish();
        }
        AlbumActivity albumActivity = (AlbumActivity) SApplication.getInstance().getActivityByName("AlbumActivity");
        if (albumActivity != null) {
            albumActivity.finish();
        }
        PhotoHandleDefaultActivity photoHandleActivity = (PhotoHandleDefaultActivity) SApplication.getInstance().getActivityByName("PhotoHandleDefaultActivity");
        if (photoHandleActivity != null) {
            photoHandleActivity.finish();
        }
        // Cleared so the next publish starts with no selected pictures; the picture grid shares
        // this list.
        Bimp.tempSelectBitmap.clear();
        finish();
        startActivity(new Intent(this, MotherAndChildActivity.class));


    }

    @Override
    public void request(String url, int key) {

    }

    @Override
    public void uploadConferenceFile(Child child) {

    }

    @Override
    public void uploadConferencevoiceFile(Child child) {
        MyTools.showToast(this, "录音上传成功");
        // Keeps the server's voice value on the shared child so the later addConference call sends
        // it with the post.
        MotherAndChildActivity.child.setVoice(child.getVoice());
    }

    @Override
    public void uploadConferencevedioFile(Child child) {

    }

    @Override
    public void getTopicType(final List<Child> childs) {
        topicGridViewAdapter = new TopicGridViewAdapter(this, childs);
        topic_gridview.setAdapter(topicGridViewAdapter);
        MotherAndChildActivity.child.setTopicCode(childs.get(0).getTopicCode());
        MotherAndChildActivity.child.setTopicName(childs.get(0).getTopicName());
        topicGridViewAdapter.setSeclection(0);
        topicGridViewAdapter.notifyDataSetChanged();


        // A tap copies that topic's code and name into the shared child and moves the highlight to
        // it.
        topic_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                MotherAndChildActivity.child.setTopicCode(childs.get(position).getTopicCode());
                MotherAndChildActivity.child.setTopicName(childs.get(position).getTopicName());
                topicGridViewAdapter.setSeclection(position);
                topicGridViewAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void checkLoginToast(String message) {

    }

    /**
     * Shows each topic as "#name#" and highlights the one at clickTemp; -1 means no topic is
     * highlighted.
     */
    class TopicGridViewAdapter extends BaseAdapter {
        Context context;
        List<Child> list;

        public TopicGridViewAdapter(Context context, List<Child> list) {
            this.list = list;
            this.context = context;
        }

        private int clickTemp = -1;

        /**
         * Only stores the index; callers follow it with notifyDataSetChanged so the grid redraws.
         */
        public void setSeclection(int position) {
            clickTemp = position;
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

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            gridHolder gholder;
            // Recycled views carry their holder as the tag, so findViewById runs only when a cell
            // is first inflated.
            if (convertView == null) {
                gholder = new gridHolder();
                view = LayoutInflater.from(context).inflate(R.layout.topic_gridview_item, null);
                gholder.topicname = (TextView) view.findViewById(R.id.topicname);
                view.setTag(gholder);
            } else {
                view = convertView;
                gholder = (gridHolder) view.getTag();
            }
            if (null != list) {
                Child topic = list.get(position);
                gholder.topicname.setText("#" + topic.getTopicName() + "#");
            }
            // Every cell sets its background either way, so a recycled cell never keeps a stale
            // highlight.
            if (clickTemp == position) {
                gholder.topicname.setBackgroundResource(R.drawable.yuanjiao_baby_huati_on);

            } else {
                gholder.topicname.setBackgroundResource(R.drawable.yuanjiao_baby_huati_off);
            }
            return view;
        }

        class gridHolder {
            TextView topicname;
        }
    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return preferencesUtil;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The isShowing checks keep a show or dismiss from being applied twice.
     */
    @Override
    public void showDialog(boolean bool) {
        if (bool) {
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
    public void loadingDialog(long current, long count, boolean success) {

    }

    /**
     * Shows the selected pictures as thumbnails from each ImageItem's bitmap.
     */
    private class GridViewAdapter extends BaseAdapter {

        private ViewHolder mViewHolder;
        private List<ImageItem> mBitmaps = new ArrayList<ImageItem>();

        public void setBitmaps(List<ImageItem> bitmaps) {
            // Keeps the caller's list itself rather than a copy, then redraws.
            mBitmaps = bitmaps;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mBitmaps.size();
        }

        @Override
        public Object getItem(int position) {
            return mBitmaps != null ? mBitmaps.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflated with the parent but not attached, so the layout parameters of the item
                // layout apply inside the grid.
                convertView = LayoutInflater.from(SendPicActivity.this).inflate(R.layout.send_babypic_item, parent, false);
                mViewHolder = new ViewHolder();
                mViewHolder.mImageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            mViewHolder.mImageView.setImageBitmap(mBitmaps.get(position).getBitmap());
            return convertView;
        }

        public class ViewHolder {
            public ImageView mImageView;
        }
    }


}
