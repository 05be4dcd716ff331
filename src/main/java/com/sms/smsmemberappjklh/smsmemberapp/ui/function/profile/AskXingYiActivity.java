/*
 * Collects a question for a doctor, who it is about (the user or a family member), and optional
 * photos, then submits them through DoctorPresenter. initView starts two KinshipPresenter
 * requests. Their replies come back through success, which builds the person picker that writes
 * currentMemFamily, and through showMemberBanner, which builds the image banner. Photos come from
 * the camera (request 101) or ChoosePhotoActivity (request 10001), and onActivityResult rebuilds
 * the thumbnail strip from the files list. That list's order matches the strip's children, so a
 * long-press delete removes the same index from both. onResume and onPause bracket each visit: the
 * action buffer gathers call names that onPause reports to MonitorPresenter and then clears.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecord;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.imagechoose.ChoosePhotoActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.affection.KinshipPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.DoctorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface.KinshipIntface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.DoctorHandlerInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CircleImageView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.RollViewPager;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *提问
 */
public class AskXingYiActivity extends BaseActivity implements KinshipIntface, DoctorHandlerInterface {
    @ViewInject(R.id.edt_content)
    private EditText edt_content;
    @ViewInject(R.id.lin_parent)
    private LinearLayout lin_parent;
    private KinshipPresenter kinshipPresenter;
    /**
     * Person the question is about; null means the user themself, which is the initial state and
     * also the result of tapping the '我' row.
     */
    private MemberFamily currentMemFamily;
    @ViewInject(R.id.viewpager)
    private LinearLayout mViewPagerLay;
    @ViewInject(R.id.dotLayout)
    private LinearLayout dotLayout;
    @ViewInject(R.id.lin_photos)
    private LinearLayout lin_photos;
    @ViewInject(R.id.hlscr_photos)
    private HorizontalScrollView hrlsrl_photos;
    public static final int PHOTO_WITH_CAMERA = 101;
    /**
     * Paths of the chosen photos, created lazily; its order matches the children of lin_photos,
     * and onnextClick turns it into the upload list.
     */
    private List<String> files;
    private DoctorPresenter doctorPresenter;
    /**
     * Target file for the camera shot; it must survive recreation of the activity, so it is saved
     * in onSaveInstanceState and restored in onCreate.
     */
    public File mCurrentFile;

    private final String mPageName = "AskXingYiActivity";
    /**
     * Names of presenter calls made during the current visit, separated by '#'; onPause sends them
     * and then empties the buffer.
     */
    private StringBuffer action = new StringBuffer();
    private String accessTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path, so a camera result that arrives after the activity was
        // recreated can still add the right file in handlerImageFiles.
        if (savedInstanceState != null && savedInstanceState.getString("mCurrentFile") != null) {
            mCurrentFile = new File(savedInstanceState.getString("mCurrentFile"));
        }
        setContentView(R.layout.activity_ask_xingyi_layout);
        ViewUtils.inject(this);
        setscrollsize();
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the camera target is saved; without it mCurrentFile would be null when the camera
        // result reaches a recreated activity.
        if (mCurrentFile != null) {
            outState.putString("mCurrentFile", mCurrentFile.getPath());
        }
    }


    public void onResume() {
        super.onResume();
        // Marks the start of this visit; onPause sends it as the access time next to the current
        // time as the end.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        //移动端访问路径
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }


    public void onPause() {
        super.onPause();
        // Reports the visit together with the actions gathered since the last pause; it calls
        // user.getMemberId(), so the inherited user must be set by the time of pausing.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "问医生",
                action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        // Empties the buffer, so the next visit reports only its own actions, such as
        // '#addMemberMso' after a later submission.
        action.delete(0, action.length());
        //移动端访问路径
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("问医生");
        setLeft(R.drawable.main_titlt_back, "返回");
        // Both presenters take this activity as their view, which is why it implements
        // KinshipIntface and DoctorHandlerInterface and carries the empty callbacks further down.
        doctorPresenter = new DoctorPresenter(this);
        kinshipPresenter = new KinshipPresenter(this);

        //展示banner
        kinshipPresenter.showMemberBanner(user, "6012001");
        // Each request is logged in action; the banner reply is handled in showMemberBanner.
        action.append("showMemberBanner");
        // Asks for the family list with arguments 100 and 1; the reply arrives in success, which
        // builds the picker rows.
        kinshipPresenter.query(user, 100, 1);
        action.append("#queryMemberFamily");
    }

    @OnClick(R.id.ib_top_left)
    public void onTopClick(View v) {
        finish();
    }

    @OnClick(R.id.btn_next)
    public void onnextClick(View v) {
        // Empty question text blocks submission and returns focus to the field; photos are
        // optional.
        if (TextUtils.isEmpty(edt_content.getText().toString())) {
            MyTools.showToast(this, "请输入您的问题描述");
            edt_content.requestFocus();
        } else {
            // Turns the stored paths into File objects; with no photos an empty list is passed
            // rather than null.
            List<File> list = new ArrayList<>();
            //选中的照片到本地查找
            if (files != null && files.size() != 0) {
                for (int i = 0; i < files.size(); i++) {
                    list.add(new File(files.get(i)));
                }
            }
            //提问
            if (currentMemFamily != null) {
                // A chosen family member is sent as the subject, by its member id and name, while
                // the asker stays the user.
                doctorPresenter.modifyMemberMso(user, user.getMemberId(),
                        user.getXm(), edt_content.getText().toString(), list,
                        currentMemFamily.getFmMemberId(), currentMemFamily.getName(), "0");
                action.append("#addMemberMso");
            } else {
                // With no member chosen (the initial state, or the '我' row, which carries no tag),
                // the user is both asker and subject.
                doctorPresenter.modifyMemberMso(user, user.getMemberId(),
                        user.getXm(), edt_content.getText().toString(), list,
                        user.getMemberId(), user.getXm(), "0");
                action.append("#addMemberMso");
            }
        }
    }

    @Override
    public void request(String s, int requestType) {
        // Only request type 105 is acted on; the activity then closes, discarding the typed text
        // and the chosen photos.
        if (requestType == 105) {
            //提交至相关医生 提示信息，销毁activity
            MyTools.showToast(this, "您提的问题或建议已提交给相关医生，谢谢");
            finish();
        }
    }

    @Override
    public void checkLoginToast(String msg) {
        MyTools.showToast(this, msg);
    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return preferencesUtil;
    }

    @Override
    public void success(List<MemberFamily> l) {
        // Clears the picker before building it, so repeated results don't stack rows; child 0 is
        // the user's own row, and the members follow in list order.
        lin_parent.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        //头部个人
        View view = inflater.inflate(R.layout.doctor_order_chooseperson_item, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText("我");
        view.setOnClickListener(onClickListener);
        lin_parent.addView(view);

        // The row just added at index 0 is styled as the default selection, with dark text and a
        // visible tick, matching currentMemFamily's initial null.
        View chooseview = lin_parent.getChildAt(0);
        CircleImageView c_img_title = (CircleImageView) chooseview.findViewById(R.id.img_title);

        // A head URL that is null or empty falls back to the default image; otherwise the URL is
        // prefixed with SApplication.BASEURL.
        if (user.getHeadUrl() != null && !user.getHeadUrl().equals("")) {
            ImageLoader.getInstance().displayImage(SApplication.BASEURL + user.getHeadUrl(), c_img_title);
        } else {
            ImageLoader.getInstance().displayImage(null, c_img_title);
            c_img_title.setImageResource(R.drawable.user_default_head_img);
        }
        ((TextView) chooseview.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#383838"));
        ((ImageView) chooseview.findViewById(R.id.ischecked)).setVisibility(View.VISIBLE);

        //成员
        if (l != null && l.size() != 0) {
            for (int i = 0; i < l.size(); i++) {
                View item = inflater.inflate(R.layout.doctor_order_chooseperson_item, null);
                ((TextView) item.findViewById(R.id.tv_title)).setText(l.get(i).getName());
                // The MemberFamily is stored as the row's tag, so the shared click listener can
                // read the selection back without tracking an index.
                item.setTag(l.get(i));
                CircleImageView img_title = (CircleImageView) item.findViewById(R.id.img_title);
                ((ImageView) item.findViewById(R.id.ischecked)).setVisibility(View.GONE);

                if (l.get(i).getHeadUrl() != null && !l.get(i).getHeadUrl().equals("")) {
                    ImageLoader.getInstance().displayImage(SApplication.BASEURL + l.get(i).getHeadUrl(), img_title);
                } else {
                    img_title.setImageResource(R.drawable.user_default_head_img);
                }
                item.setOnClickListener(onClickListener);
                lin_parent.addView(item);
            }
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Walks every picker row, greying and unticking all but the tapped one, so exactly one
            // row shows as chosen.
            for (int i = 0; i < lin_parent.getChildCount(); i++) {
                View view = lin_parent.getChildAt(i);
                ImageView img = ((ImageView) view.findViewById(R.id.ischecked));
                if (view != v) {
                    ((TextView) view.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#989898"));
                    img.setVisibility(View.GONE);
                } else {
                    // Reads the tag set in success; the '我' row has none, so choosing it resets
                    // currentMemFamily to null.
                    currentMemFamily = (MemberFamily) v.getTag();
                    img.setVisibility(View.VISIBLE);
                    ((TextView) view.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#383838"));
                }
            }
        }
    };

    @OnClick(R.id.ll_addimg)
    public void onViewClick(View v) {
        showChoosePhotoView();
    }

    //选择照片
    public void showChoosePhotoView() {
        // Bottom dialog with cancel, camera and album actions; each action dismisses the dialog
        // after it acts.
        final ShowDialog showDialog = new ShowDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.choose_getphoto, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.dismiss();
            }
        });
        //相机
        view.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start2Camera();
                showDialog.dismiss();
            }
        });
        //浏览相册
        view.findViewById(R.id.tv_photowall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //相册多选图片
                Intent intent = new Intent(AskXingYiActivity.this, ChoosePhotoActivity.class);
                // Passing the current list lets ChoosePhotoActivity start from the existing
                // selection; its reply under request 10001 then replaces files as a whole.
                if (files == null) {
                    files = new ArrayList<>();
                }
                intent.putStringArrayListExtra("files", (ArrayList<String>) files);
                startActivityForResult(intent, 10001);
                showDialog.dismiss();
            }
        });
        showDialog.showDialog(view, 0, getWindowManager());

    }

    /**
     * 启动照相机功能
     */
    private void start2Camera() {
        // The camera writes into mCurrentFile through EXTRA_OUTPUT, so handlerImageFiles only
        // needs that path once RESULT_OK comes back.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //在存储根目录下创建xinyi文件夹存放
        File dir = new File(Environment.getExternalStorageDirectory(), "/xinyi");
        // Creates the 'xinyi' folder under the external storage root if it is missing.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        //生成文件，用于存放照片
        mCurrentFile = new File(dir,
                DateUtil.getCurrentDate("yyyyMMddHHssmm") + ".jpg");
        // Creates the empty file in advance; a failed creation is only printed, and the camera is
        // launched anyway.
        if (!mCurrentFile.exists()) {
            try {
                mCurrentFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        MemoryCacheUtils
                .removeFromCache("file://" + mCurrentFile.getPath(),
                        ImageLoader.getInstance().getMemoryCache());//清空内存缓存

        DiskCacheUtils.removeFromCache(
                "file://" + mCurrentFile.getPath(), ImageLoader
                        .getInstance().getDiskCache());//清空硬盘缓存
        //添加Extra，用于保存照片
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(mCurrentFile));
        //启动系统相机
        startActivityForResult(intent, PHOTO_WITH_CAMERA);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera or album results leave files and the strip untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        handlerImageFiles(data, requestCode);
    }

    private void handlerImageFiles(Intent data, int requestCode) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Both branches rebuild the whole strip from files; they differ only in how files is
        // updated first.
        switch (requestCode) {
            case PHOTO_WITH_CAMERA:
                //照相后图片
                if (files == null) {
                    files = new ArrayList<>();
                }
                // Appends the photo just taken, relying on mCurrentFile as set by start2Camera or
                // restored in onCreate.
                files.add(mCurrentFile.getPath());
                lin_photos.removeAllViews();
                for (int i = 0; i < files.size(); i++) {
                    final View view = inflater.inflate(R.layout.add_image_item, null);
                    final ImageView img_showing = (ImageView) view.findViewById(R.id.img_showing);
                    // Each thumbnail's long-press opens the delete popup with its own container
                    // view, so the deletion can find that view's position in lin_photos.
                    img_showing.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showPopupWindow(view, v);
                            return true;
                        }
                    });
                    RelativeLayout.LayoutParams parames = (RelativeLayout.LayoutParams) img_showing.getLayoutParams();
                    // Fits three thumbnails across after 100 px of margins: with a screenWidth of
                    // 1080, each is (1080 - 100) / 3 = 326 px wide and 120 dp tall. screenWidth is
                    // inherited from BaseActivity.
                    parames.width = (screenWidth - 100) / 3;
                    parames.height = ScreenUtils.dip2px(120, this);
                    img_showing.setLayoutParams(parames);

                    ImageLoader.getInstance().displayImage("file://" + files.get(i), img_showing);
                    lin_photos.addView(view);
                }
                // Returns the strip to its start after the rebuild.
                hrlsrl_photos.smoothScrollTo(0, 0);
                break;
            case 10001://选择文件后返回的
                if (files == null) {
                    files = new ArrayList<>();
                }
                // The returned list replaces files instead of adding to it, so the album screen
                // decides the whole selection; the intent must carry a 'files' extra.
                ArrayList<String> flist = data.getStringArrayListExtra("files");
                files.clear();
                files.addAll(flist);

                lin_photos.removeAllViews();
                for (int i = 0; i < files.size(); i++) {
                    final View view = inflater.inflate(R.layout.add_image_item, null);
                    final ImageView img_showing = (ImageView) view.findViewById(R.id.img_showing);
                    img_showing.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showPopupWindow(view, v);
                            return true;
                        }
                    });
                    RelativeLayout.LayoutParams parames = (RelativeLayout.LayoutParams) img_showing.getLayoutParams();
                    parames.width = (screenWidth - 100) / 3;
                    parames.height = ScreenUtils.dip2px(120, this);
                    img_showing.setLayoutParams(parames);
                    ImageLoader.getInstance().displayImage("file://" + files.get(i), img_showing);
                    lin_photos.addView(view);
                }
                hrlsrl_photos.smoothScrollTo(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 菜单、删除动画
     *
     * @param photoView 要删除的图片条目
     * @param parent    弹框显示所依附的视图
     */
    private void showPopupWindow(final View photoView, View parent) {
        // Full-width popup at the bottom of the screen; its whole content layout acts as the
        // delete button.
        final PopupWindow pop = new PopupWindow(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置背景透明度
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        //当弹出Popupwindow的时候，背景变半透明
        params.alpha = 0.5f;
        // Fades the window to alpha 0.5 while the popup shows; onDismiss restores alpha 1 and dim
        // 0.
        params.dimAmount = 0.1f;
        this.getWindow().setAttributes(params);

        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.del_photo, null);
        //设置弹框背景
        pop.setBackgroundDrawable(new ColorDrawable());

        // 设置PopupWindow进场和出场动画
        pop.setAnimationStyle(R.style.popwin_anim_style);
        // A focusable popup with a background drawable is dismissed by a tap outside or by Back,
        // and either way onDismiss restores the window.
        pop.setFocusable(true);

        pop.setContentView(layout);
        //设置popup窗体显示位置
        pop.showAtLocation(parent, Gravity.BOTTOM, 0, 20);

        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = AskXingYiActivity.this.getWindow().getAttributes();
                params.alpha = 1f;
                params.dimAmount = 0;
                AskXingYiActivity.this.getWindow().setAttributes(params);
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A strip index equals an index in files, because both are built in the same order
                // and lose the same entry; for example, deleting the second thumbnail removes
                // files.get(1).
                for (int i = 0; i < lin_photos.getChildCount(); i++) {
                    if (lin_photos.getChildAt(i) == photoView) {
                        clearDate(i);
                        break;
                    }
                }
                // The view is removed even if the loop found no match, and in that case files is
                // left unchanged.
                lin_photos.removeView(photoView);
                pop.dismiss();
            }
        });
    }

    /**
     * Removes by position; the caller passes the index of the matching strip child, which must lie
     * within files.
     */
    private void clearDate(int i) {
        files.remove(i);
    }


    @SuppressLint("NewApi")
    @Override
    public void showMemberBanner(ArrayList<Url> l) {
        // An empty banner list shows nothing; l itself must not be null.
        if (l.size() != 0) {
            ArrayList<String> imgUrls = new ArrayList<>();
            ArrayList<String> UrlLine = new ArrayList<>();
            for (int i = 0; i < l.size(); i++) {
                Url url = l.get(i);
                imgUrls.add(url.getImgUrl());
                UrlLine.add(url.getJumpUrl());
            }

            dotLayout.removeAllViews();
            final ArrayList<View> dots = new ArrayList<>();
            // Adds one 20x20 px dot per banner with 15 px side margins, the first marked as
            // focused; the dot views and both drawables are then passed to RollViewPager.
            for (int i = 0; i < l.size(); i++) {// 添加指示点
                View v = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT)
                );
                params.leftMargin = 15;
                params.rightMargin = 15;
                params.height = 20;
                params.width = 20;
                if (i == 0) {
                    v.setBackgroundResource(R.drawable.dot_focus);
                } else {
                    v.setBackgroundResource(R.drawable.dot_normal);
                }
                dotLayout.addView(v, params);
                dots.add(v);
            }
            // Page clicks are ignored, and only the image URLs are given to the pager, which
            // startRoll sets going before it is added to the layout.
            RollViewPager rollViewPager = new RollViewPager(getContext(), dots, R.drawable.dot_focus, R.drawable.dot_normal, new RollViewPager.OnPagerClickCallback() {
                @Override
                public void onPagerClick(int position) {
                }
            });
            rollViewPager.setUriList(imgUrls);
            rollViewPager.startRoll();
            mViewPagerLay.addView(rollViewPager);
        }

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void acceptMessage(List<MemberFamily> l) {

    }

    @Override
    public void addDoctorRecordSuccess(DoctorRecord doctorRecord) {

    }

    @Override
    public void setDoctorWorkList(List<DoctorWorkTable> d) {

    }

    @Override
    public void addSuccess(Doctor d) {

    }

    @Override
    public void signSuccess() {

    }

    @Override
    public void add(MemberFamily m) {

    }

    @Override
    public void showLoading(int n) {

    }

    @Override
    public void showNetWorkError(int n) {

    }

    @Override
    public void getCode(String code) {

    }

    @Override
    public void update(MemberFamily m) {

    }

    @Override
    public void delete(MemberFamily m) {

    }

    @Override
    public User getUser_2() {
        return null;
    }

    @Override
    public void agree(MemberFamily m) {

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
    public void showDialog(boolean show) {

    }

    @Override
    public void loadingDialog(long fileTotalSize, long downLoadFileSize, boolean update) {

    }

}
