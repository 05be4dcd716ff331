/*
 * Collects a consultation description and optional image attachments for the doctor passed in the
 * intent, uploads the images, and then opens the next step with everything gathered. The doctor
 * header and patient name are filled from intent extras when the screen is created. Photos come
 * from the camera or a picker screen; their paths live in `files`, and each change rebuilds the
 * `lin_photos` thumbnail strip so that strip children and list entries share indexes. A long press
 * on a thumbnail opens a delete popup that removes the matching list entry and view. The Next
 * button checks the file extensions and asks the presenter to upload; `request` then forwards the
 * returned server file names to `DoctorOrderAdvisoryThreeActivity`.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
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
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorDetail;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecord;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.callback.DoctorManager;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.imagechoose.ChoosePhotoActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.DoctorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.DoctorHandlerInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.ConstSettings;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评估病情  咨询详细信息
 */
public class DoctorOrderAdvisoryTwoActivity extends BaseActivity implements DoctorHandlerInterface{

    @ViewInject(R.id.edt_content)
    private EditText edt_content;
    @ViewInject(R.id.img_head)
    private ImageView img_head;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_info)
    private TextView tv_info;
    @ViewInject(R.id.tv_hos)
    private TextView tv_hos;
    @ViewInject(R.id.tv_addr)
    private TextView tv_addr;
    @ViewInject(R.id.rb_level)
    private RatingBar rb_level;
    @ViewInject(R.id.tv_commend)
    private TextView tv_commend;
    @ViewInject(R.id.tv_sex)
    private TextView tv_sex;
    @ViewInject(R.id.tv_age)
    private TextView tv_age;
    @ViewInject(R.id.tv_advisorytime)
    private TextView tv_advisorytime;
    @ViewInject(R.id.tv_addorremove)
    private ImageView tv_addorremove;
    @ViewInject(R.id.tv_patientname)
    private TextView tv_patientname;
    @ViewInject(R.id.lin_photos)
    private LinearLayout lin_photos;
    @ViewInject(R.id.hlscr_photos)
    private HorizontalScrollView hrlsrl_photos;

    private DoctorPresenter doctorPresenter;
    private DoctorDetail doctorDetail;
    /**
     * Paths of the chosen images, created only when first needed. Entry i matches the i-th child
     * of `lin_photos`, and `clearDate` relies on that.
     */
    private List<String> files;
    private MemberFamily currentMemFamily = null;
    //相机拍照的输出文件
    public File mCurrentFile;

    public static final int PHOTO_WITH_CAMERA = 101;
    /**
     * Collects action tags such as "#uploadMsoFile" between `onResume` and `onPause`. They are
     * reported in `onPause` and then cleared.
     */
    private StringBuffer action = new StringBuffer();
    /**
     * Set in `onResume` and reported in `onPause` as the time the page was entered.
     */
    private String accessTime = "";

    /**
     * Comma-joined server file names built in `request`. It is reset with `setLength(0)` on each
     * successful reply, so a repeated upload never appends to old names.
     */
    private StringBuffer filename = new StringBuffer();
    private final String mPageName = "DoctorOrderAdvisoryTwoActivity";
    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName);  //统计页面
        MobclickAgent.onResume(this);  //统计时长
        // Stamps the page entry time that `onPause` sends along with the leave time.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target path so `onCreate` can rebuild `mCurrentFile` if the activity is
        // recreated while the camera app is open. The camera result branch needs that file.
        if (mCurrentFile != null) {
            outState.putString("mCurrentFile", mCurrentFile.getPath());
        }
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        // Reports the page name, the actions collected since `onResume`, the leave time and
        // `accessTime` to the monitor presenter.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName,
                user.getMemberId(), "咨询详细信息", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        // Clears the action tags so the next visit reports only its own actions.
        action.delete(0, action.length());
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("mCurrentFile") != null) {
            mCurrentFile = new File(savedInstanceState.getString("mCurrentFile"));
        }
        setContentView(R.layout.activity_doctor_order_advisorytwo);
        // `initView` must run first, because it injects the views that `initViewDatas` writes to.
        initView();
        initViewDatas();
    }

    public void initView() {
        super.initView();
        // Every `@ViewInject` field stays null until this call, so no view may be used before it.
        ViewUtils.inject(this);
        setTitle("咨询详细信息");
        setLeft(R.drawable.main_titlt_back);
        tv_advisorytime.setText(getIntent().getStringExtra("advisoryTime"));
        doctorPresenter = new DoctorPresenter(this);
        currentMemFamily = (MemberFamily) getIntent().getSerializableExtra("currentMemFamily");
        // When no family member is passed, the consultation is for the logged-in user, so that
        // user's own name is shown.
        if (currentMemFamily == null) {
            tv_patientname.setText(user.getXm());
        } else {
            tv_patientname.setText(currentMemFamily.getName());
        }
    }

    private void initViewDatas() {
        doctorDetail = (DoctorDetail) getIntent().getSerializableExtra("doctorDetail");
        if(doctorDetail!=null) {
            tv_name.setText(doctorDetail.getName() + " " + doctorDetail.jobtitle(doctorDetail.getJobTitle()) + " " + doctorDetail.geteducat(doctorDetail.getEducation()));
            // The rating string is parsed as a float. A null value throws `NullPointerException`
            // and non-numeric text throws `NumberFormatException`.
            rb_level.setRating(Float.parseFloat(doctorDetail.getAssLevel()));
            tv_commend.setText(doctorDetail.getAssCount() + "条");
            tv_hos.setText(doctorDetail.getHosName());
            if(!TextUtils.isEmpty(doctorDetail.getHeadPic())) {
                ImageLoader.getInstance().displayImage(SApplication.BASEURL + doctorDetail.getHeadPic(), img_head);
            }else{
                ImageLoader.getInstance().displayImage(null, img_head);
                // Sex code "302001" picks the male default head; any other code picks the female
                // one.
                if(doctorDetail.getSex().equals("302001")){
                    img_head.setImageResource(R.drawable.doctorman_default_head_img);
                }else{
                    img_head.setImageResource(R.drawable.doctorwoman_default_head_img);
                }
            }
            tv_addr.setText(doctorDetail.getDetailAddress());
            tv_info.setText(doctorDetail.getSection());

            // Only a value equal to `ConstSettings.MAN` shows 男; any other sex value, including
            // null, shows 女.
            tv_sex.setText("	"+(ConstSettings.MAN.equals(doctorDetail.getSex()) ? "男" : "女"));
            tv_age.setText("	"+doctorDetail.getAge() + "岁");
            // This check is followed by a second one. The second check sets the final clickable
            // state and background of the add button.
            if (DoctorManager.getInstance().isExsit(doctorDetail.getDoctorId())) {
                tv_addorremove.setClickable(false);
                tv_addorremove.setBackgroundResource(R.drawable.adddoctor);
            } else {
                tv_addorremove.setClickable(true);
                tv_addorremove.setBackgroundResource(R.drawable.yesadddoctor);
            }
            // A doctor already added (DoctorManager) or on the team (isTeam) is not addable.
            if (doctorDetail.getIsTeam() == 0 && !DoctorManager.getInstance().isExsit(doctorDetail.getDoctorId())) {
                tv_addorremove.setClickable(true);
                tv_addorremove.setBackgroundResource(R.drawable.yesadddoctor);
            } else {
                tv_addorremove.setClickable(false);
                tv_addorremove.setBackgroundResource(R.drawable.adddoctor);
            }
        }

    }


    @OnClick(R.id.tv_left)
    public void onLeftViewClick(View view) {
        finish();
    }


    @OnClick(R.id.btn_next)
    public void onNextClick(View view) {

        List<File> files_2 = new ArrayList<File>();
        boolean isRight = true;
        // With no photos chosen, `files_2` stays empty and `isRight` stays true, so the upload
        // call is still made, with an empty list.
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                files_2.add(new File(files.get(i)));
                // The test looks for substrings and is case-exact in only two forms. For example,
                // "a.Jpg" is rejected, while "x.png.bak" passes.
                if (!files.get(i).contains(".png") && !files.get(i).contains(".jpg")
                        && !files.get(i).contains(".PNG") && !files.get(i).contains(".JPG")) {
                    isRight = false;
                }
            }
        }
        if (isRight) {
            // The next step is not opened here. It opens in `request` when the reply with id 114
            // reports success.
            doctorPresenter.uploadMsoFile(user,files_2);
            action.append("#uploadMsoFile");
        } else {
            MyTools.showToast(DoctorOrderAdvisoryTwoActivity.this, "文件格式错误，请验证");
        }
    }

    @OnClick(R.id.lin_add)
    public void onViewClick(View view) {
        showChoosePhotoView();
    }

    public void showChoosePhotoView(){
        final ShowDialog showDialog = new ShowDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.choose_getphoto, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start2Camera();
                showDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_photowall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DoctorOrderAdvisoryTwoActivity.this, ChoosePhotoActivity.class);
                // The picker receives the current selection so it can show it. The list it returns
                // replaces `files` in `handlerImageFiles`.
                if (files == null) {
                    files = new ArrayList<>();
                }
                // The cast holds because this class only ever assigns an `ArrayList` to `files`.
                intent.putStringArrayListExtra("files", (ArrayList<String>) files);
                startActivityForResult(intent, 10001);
                showDialog.dismiss();
            }
        });

        showDialog.showDialog(view, 0, getWindowManager());
    }

    private void start2Camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Photos go to a "xinyi" folder under the external storage root. `mkdirs` creates it,
        // along with any missing parents.
        File imageDir = new File(Environment.getExternalStorageDirectory(), "/xinyi");
        if(!imageDir.exists()){
            imageDir.mkdirs();
        }
        // The name comes from the current timestamp, so two shots with the same timestamp text
        // share one file.
        mCurrentFile = new File(imageDir,DateUtil.getCurrentDate("yyyyMMddHHssmm")+".jpg");
        if(!mCurrentFile.exists()){
            try {
                // The file is created empty in advance. If creation fails, the error is only
                // printed and the camera is still launched.
                mCurrentFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Removes any cached copy of this file URI from the image loader, so a reused path does
        // not show an old image.
        MemoryCacheUtils.removeFromCache("file://"+mCurrentFile.getPath(), ImageLoader.getInstance().getMemoryCache());
        DiskCacheUtils.removeFromCache("file://" + mCurrentFile.getPath(), ImageLoader.getInstance().getDiskCache());
        // "output" is the key behind `MediaStore.EXTRA_OUTPUT`, so the camera writes the full
        // image into `mCurrentFile`. The camera branch therefore never reads `data`.
        intent.putExtra("output", Uri.fromFile(mCurrentFile));
        startActivityForResult(intent, PHOTO_WITH_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves `files` and the thumbnails unchanged.
        if(resultCode != RESULT_OK){
            return;
        }
        handlerImageFiles(data,requestCode);

    }
    /**
     * Both branches rebuild the whole thumbnail strip from `files` rather than appending to it.
     * This keeps child index i aligned with list entry i, which deletion depends on.
     */
    private void handlerImageFiles(Intent data,int requestCode) {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (requestCode == PHOTO_WITH_CAMERA) {
            if (files == null) {
                files = new ArrayList<>();
            }
            // `mCurrentFile` must have been set by `start2Camera` or restored in `onCreate`.
            files.add(mCurrentFile.getPath());
            lin_photos.removeAllViews();
            for (int i = 0; i < files.size(); i++) {
                final View view = mInflater.inflate(R.layout.add_image_item, null);
                ImageView iv = (ImageView) view.findViewById(R.id.img_showing);
                iv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showPopupWindow(view, v);
                        return true;
                    }
                });
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                // Each thumbnail is a third of (screen width − 100) px wide. For example, 1080
                // gives (1080 − 100)/3 = 326 px, so about three fit on screen. The height is 120
                // dp converted to px.
                layoutParams.width = (screenWidth - 100) / 3;
                layoutParams.height = ScreenUtils.dip2px(120, this);
                iv.setLayoutParams(layoutParams);
                ImageLoader.getInstance().displayImage("file://" + files.get(i), iv);
                lin_photos.addView(view);
            }
            hrlsrl_photos.smoothScrollTo(0, 0);
        } else if (requestCode == 10001) {
            if (files == null) {
                files = new ArrayList<>();
            }
            // The picker's list replaces the current one completely. If the extra is missing,
            // `getStringArrayListExtra` returns null and `addAll` throws.
            ArrayList<String> files_2 = data.getStringArrayListExtra("files");
            this.files.clear();
            this.files.addAll(files_2);
            lin_photos.removeAllViews();
            for (int i = 0; i < files.size(); i++) {
                final View view = mInflater.inflate(R.layout.add_image_item, null);
                ImageView iv = (ImageView) view.findViewById(R.id.img_showing);
                iv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showPopupWindow(view, v);
                        return true;
                    }
                });
                // This branch reads the width from the display metrics itself, using the same
                // one-third formula.
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                layoutParams.width = (dm.widthPixels-100)/3;
                layoutParams.height = ScreenUtils.dip2px(120, this);
                iv.setLayoutParams(layoutParams);
                ImageLoader.getInstance().displayImage("file://" + files.get(i), iv);
                lin_photos.addView(view);
            }
            hrlsrl_photos.smoothScrollTo(0,0);
        }
    }

    private void showPopupWindow(final View view, View v) {
        final PopupWindow window = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity window while the popup is open. `onDismiss` restores alpha 1 and dim
        // 0.
        params.alpha = 0.5f; //这句就是设置窗口里面内容的透明度的
        params.dimAmount = 0.1f;//这句就是设置窗口里面其它背景的透明度
        getWindow().setAttributes(params);
        View contentView = LayoutInflater.from(this).inflate(R.layout.del_photo, null);

        window.setBackgroundDrawable(new ColorDrawable());
        window.setAnimationStyle(R.style.popwin_anim_style);
        window.setFocusable(true);
        window.setContentView(contentView);
        window.showAtLocation(v, Gravity.BOTTOM, 0, 20);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                params.dimAmount = 0f;
                getWindow().setAttributes(params);
            }
        });
        // A tap anywhere on the popup content deletes the thumbnail that was long-pressed.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's position is found before it is removed, so the entry with the same
                // index can be dropped from `files` first.
                for (int i = 0; i < lin_photos.getChildCount(); i++) {
                    if (lin_photos.getChildAt(i) == view) {
                        clearDate(i);
                        break;
                    }
                }
                lin_photos.removeView(view);
                window.dismiss();
            }
        });
    }

    private void clearDate(int i) {
        // Expects an index that is valid for `files`; the caller takes it from the matching
        // `lin_photos` child.
        files.remove(i);
    }

    @Override
    public void request(String data, int requestId) {
        // The reply is parsed before the id is checked. If parsing fails, `cm` stays null and no
        // navigation happens.
        CheckMessage cm = null;
        try {
            cm = JsonAnalysis.getCheckMessage(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (requestId == 114) {
            if (TextUtils.isEmpty(data)) return;
            try {
                if(cm != null && cm.code == 1){
                    JSONObject jb = new JSONObject(data);
                    JSONObject jb2 = jb.optJSONObject("content");
                    filename.setLength(0);
                    // The content keys are read as msoPic_1 … msoPic_n, where n is the number of
                    // keys. For example, two keys give "a,b". If "content" is absent or not an
                    // object, `optJSONObject` returns null and `length()` throws.
                    if (jb2.length() != 0) {
                        for (int i = 0; i < jb2.length(); i++) {
                            if (i < jb2.length() - 1) {
                                filename.append(jb2.optString("msoPic_" + (i + 1)) + ",");
                            } else {
                                filename.append(jb2.optString("msoPic_" + (i + 1)));
                            }
                        }
                    }
                    // Passes on the doctor, the patient, the joined file names, the typed
                    // description and the time and service extras received by this screen.
                    Intent intent = new Intent(DoctorOrderAdvisoryTwoActivity.this, DoctorOrderAdvisoryThreeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("doctorDetail", doctorDetail);
                    intent.putExtra("IsContract", getIntent().getStringExtra("IsContract"));
                    intent.putExtra("doctorId", doctorDetail.getDoctorId());
                    intent.putExtra("filesname", filename.toString());
                    intent.putExtra("currentMemFamily",getIntent().getSerializableExtra("currentMemFamily"));
                    intent.putExtra("msoContent",edt_content.getText().toString()); //咨询描述
                    intent.putExtra("advisoryTime", getIntent().getStringExtra("advisoryTime")); // 期望咨询时间
                    intent.putExtra("endTime", getIntent().getStringExtra("endTime")); // 期望结束咨询时间
                    intent.putExtra("serviceId", getIntent().getStringExtra("serviceId")); // 服务的id
                    intent.putExtra("position", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void checkLoginToast(String msg) {
        MyTools.showToast(this, msg);
    }

    /**
     * Only `request`, `checkLoginToast` and `getContext` do work here; the other interface methods
     * are empty or return null.
     */
    @Override
    public void showLoading(int position) {

    }

    @Override
    public void addSuccess(Doctor data) {

    }

    @Override
    public void addDoctorRecordSuccess(DoctorRecord doctorRecord) {

    }

    @Override
    public void showDialog(boolean d) {

    }

    @Override
    public void showNetWorkError(int requestId) {

    }

    @Override
    public void loadingDialog(long entryLength, long bytesCount, boolean c) {

    }

    @Override
    public void getCode(String code) {

    }

    @Override
    public void setDoctorWorkList(List<DoctorWorkTable> list) {

    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }

    @Override
    public String getDoctorId() {
        return null;
    }

    @Override
    public User getUser_2() {
        return null;
    }

    @Override
    public String getWorkDate() {
        return null;
    }

    @Override
    public void update(MemberFamily family) {

    }

    @Override
    public Context getContext() {
        // Returns the activity itself as the presenter's `Context`.
        return this;
    }

}
