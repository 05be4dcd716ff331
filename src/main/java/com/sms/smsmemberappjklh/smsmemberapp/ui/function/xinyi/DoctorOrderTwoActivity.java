/*
 * Collects the patient-side details for a doctor appointment: who is being treated (the signed-in
 * user or a family member), their identity document, a condition description, a contact phone, a
 * note and any attached photos. It then drives a chain of presenter calls that ends by opening
 * DoctorOrderThreeActivity. The Next button starts a check that request handles in case 121, which
 * uploads the photos. Case 114 builds the forward intent and, when a family member's ID number was
 * changed, saves it first so that update continues the chain; case 109 validates the phone and
 * starts the next screen. The fields intent, times, memberId and filename are shared between these
 * steps, files stays aligned by index with the thumbnail strip, and a trail of "#call" tags is
 * reported as usage monitoring on each pause.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.sms.smsmemberappjklh.smsmemberapp.bean.BookServicesBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Doctor;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorDetail;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorRecord;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorSchedultTime;
import com.sms.smsmemberappjklh.smsmemberapp.bean.DoctorWorkTable;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.callback.DoctorManager;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.imagechoose.ChoosePhotoActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.affection.KinshipPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.xinyi.DoctorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface.KinshipIntface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.viewinterface.DoctorHandlerInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CircleImageView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.presenter.BookServicePresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.BookServiceInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.ConstSettings;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.IDCardUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MathUtil;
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
 * 填写预约资料
 */
public class DoctorOrderTwoActivity extends BaseActivity implements KinshipIntface, AdapterView.OnItemClickListener, DoctorHandlerInterface,
        BookServiceInterface {


    /**
     * Free-text condition description, sent forward as the msoContent extra.
     */
    @ViewInject(R.id.edt_content)
    private EditText edt_content;/*添加病况描述*/
    /**
     * Holds one inflated thumbnail per entry of files, in the same order; deleting a thumbnail
     * relies on that index match to drop the right path.
     */
    @ViewInject(R.id.lin_photos)
    private LinearLayout lin_photos;/*图片*/
    @ViewInject(R.id.hlscr_photos)
    private HorizontalScrollView hrlsrl_photos;
    @ViewInject(R.id.treated_name)
    private TextView treated_name;/*姓名*/
    @ViewInject(R.id.treated_sex)
    private TextView treated_sex;/*性别*/
    @ViewInject(R.id.treated_idno_icon)
    private TextView treated_idno_icon;/*证件*/
    /**
     * Disabled by default and enabled only for a family member whose source is 1; its text is what
     * the 114 step checks and may save as the new card number.
     */
    @ViewInject(R.id.treated_idno)
    private EditText treated_idno;/*编辑证件号码*/
    /**
     * Masked overlay drawn over treated_idno; showOrHide removes it on tap and onResume shows it
     * again, so the raw number stays visible only until the screen is left.
     */
    @ViewInject(R.id.treated_idno_hide)
    private TextView treated_idno_hide;/*隐藏后证件号码*/
    /**
     * Masked copy of the phone number built in initView; tapping it hides it and exposes edt_phone
     * for editing.
     */
    @ViewInject(R.id.edt_phone_hide)
    private TextView edt_phone_hide;/*隐藏后联系方式*/
    @ViewInject(R.id.edt_phone)
    private EditText edt_phone;/*编辑联系方式*/
    @ViewInject(R.id.edt_msg)
    private EditText edt_msg;/*编辑备注*/
    /**
     * Person chooser: child 0 is the signed-in user, then one child per family member tagged with
     * its MemberFamily, then an add entry; onClickListener relies on index 0 being the user.
     */
    @ViewInject(R.id.lin_parent)
    private LinearLayout lin_parent;/*添加成员布局*/

    /**
     * Local image paths to upload. Created lazily, replaced wholesale by gallery results, appended
     * to by camera shots and trimmed by index when a thumbnail is deleted; null means no photo has
     * been picked yet.
     */
    private List<String> files;/*文件路径*/

    private DoctorPresenter doctorPresenter;

    private LoadingDialog dialog;

    private KinshipPresenter kinshipPresenter;
    private PopupWindow popupWindow;
    private BookServicePresenter bookServicePresenter;
    private DoctorSchedultTime doctorSchedultTime;
    private DoctorDetail doctorDetail;

    @ViewInject(R.id.img_head)
    private ImageView img_head;
    /*级别*/
    @ViewInject(R.id.rb_level)
    private RatingBar rb_level;

    /*被治疗人*/
    private MemberFamily currentMemFamily;
    /**
     * Input filter used for the resident ID card type: keeps only digits and X or x as the last
     * typed character.
     */
    private TextWatcher watcher;
    /**
     * Input filter used for every other card type: keeps digits and ASCII letters.
     */
    private TextWatcher watcherother;
    /*是否是签约医生*/
    @ViewInject(R.id.img_signstatus)
    private ImageView img_signstatus;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_addorremove)
    private ImageView tv_addorremove;
    @ViewInject(R.id.tv_hos)
    private TextView tv_hos;
    @ViewInject(R.id.tv_commend)
    private TextView tv_commend;
    @ViewInject(R.id.tv_addr)
    private TextView tv_addr;/*地址*/
    @ViewInject(R.id.tv_info)
    private TextView tv_info;
    @ViewInject(R.id.tv_sex)
    private TextView tv_sex;
    @ViewInject(R.id.tv_age)
    private TextView tv_age;
    /**
     * Page key passed to the analytics page start and end calls.
     */
    private final String mPageName = "DoctorOrderTwoActivity";
    /*行为*/
    private StringBuffer action = new StringBuffer();
    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        // Masks are shown again on every resume, so a number revealed by tapping is hidden once
        // more after the user leaves and returns.
        treated_idno_hide.setVisibility(View.VISIBLE);
        edt_phone_hide.setVisibility(View.VISIBLE);
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);

        // Start time of this visit; onPause reports it together with the end time.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * Set in onResume and read in onPause; empty until the first resume.
     */
    private String accessTime = "";
    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();

        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        // Reports this visit with the action trail collected since the last pause, the end time
        // and accessTime. The trail is cleared next so each report covers one visit only.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "预约详细资料", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),accessTime);
        action.delete(0, action.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_order_infodetail);
        // initView must run first because it injects the views that initViewDatas fills.
        initView();
        setscrollsize();
        initViewDatas();
    }

    @Override
    public void initView() {
        super.initView();
        ViewUtils.inject(this);
        setTitle("预约详细资料");
        setLeft(R.drawable.main_titlt_back);

        // filename must exist before any 114 response arrives, since that branch resets and
        // refills it.
        filename = new StringBuffer();
        bookServicePresenter = new BookServicePresenter(this);
        kinshipPresenter = new KinshipPresenter(this);
        // Asynchronous request for the family member list; the result arrives in success, which
        // builds the person chooser.
        kinshipPresenter.query(user, 100, 1);
        action.append("#queryMemberFamily");
        doctorPresenter = new DoctorPresenter(this);
        // The signed-in user's own number starts read-only; only an editable family member unlocks
        // it in onClickListener.
        treated_idno.setEnabled(false);
        // Its getOrgId is passed to setSchedulerInfo in the later steps.
        doctorSchedultTime = (DoctorSchedultTime) this.getIntent().getSerializableExtra("doctorSchedultTime");
        edt_phone.setText(user.getMobileTel());
        // Keeps the first 3 characters and everything from index 7 on: an 11-character value
        // abcdefghijk is shown as abc****hijk.
        edt_phone_hide.setText(user.getMobileTel().substring(0, 3) + "****" + user.getMobileTel().substring(7));
        // IsContract arrives as an int extra; any non-zero value shows the signed-doctor badge.
        boolean isContract = getIntent().getExtras().getInt("IsContract")!=0;
        if (!isContract) {
            img_signstatus.setVisibility(View.GONE);
        } else {
            img_signstatus.setVisibility(View.VISIBLE);
        }


        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String string = s.toString();
                    // Only the final character is examined, so each keystroke is checked as it is
                    // appended. On empty text the substring throws and the catch leaves the field
                    // alone, which lets the user clear it completely.
                    char c = string.substring(string.length() - 1, string.length()).toCharArray()[0];
                    // 48 to 57 are the codes of '0' to '9'; 88 and 120 are 'X' and 'x'. Any other
                    // last character is deleted again.
                    if (c >= 48 && c <= 57) {/*0-9*/

                    } else if (c == 88) {/*大写X*/
                    } else if (c == 120) {/*小写x*/
                    } else
                        s.delete(string.length() - 1, string.length());
                } catch (Exception e) {

                }
            }
        };
        watcherother = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String string = s.toString();
                    // Same last-character check as watcher, widened: 65 to 90 are 'A' to 'Z' and
                    // 97 to 122 are 'a' to 'z'; anything else typed last is removed.
                    char c = string.substring(string.length() - 1, string.length()).toCharArray()[0];
                    if (c >= 48 && c <= 57) {/*0-9*/
                    } else if (c >= 65 && c <= 90) {/*大写字母*/
                    } else if (c >= 97 && c <= 122) {/*小写字母*/
                    } else
                        s.delete(string.length() - 1, string.length());
                } catch (Exception e) {

                }
            }
        };
    }

    private void initViewDatas() {
        // The doctor card is filled only when the doctorDetail extra is present; otherwise the
        // card keeps its layout defaults.
        doctorDetail = (DoctorDetail) this.getIntent().getSerializableExtra("doctorDetail");
        if (doctorDetail != null) {
            tv_name.setText(doctorDetail.getName() + " " + doctorDetail.jobtitle(doctorDetail.getJobTitle()) + " " + doctorDetail.geteducat(doctorDetail.getEducation()));
            // getAssLevel is a numeric string; Float.parseFloat throws on text that is not a
            // number.
            rb_level.setRating(Float.parseFloat(doctorDetail.getAssLevel()));
            tv_commend.setText(doctorDetail.getAssCount() + "条");
            tv_hos.setText(doctorDetail.getHosName());
            if (!TextUtils.isEmpty(doctorDetail.getHeadPic())) {
                ImageLoader.getInstance().displayImage(SApplication.BASEURL + doctorDetail.getHeadPic(), img_head);// 网络加载图片
            } else {/*图片为空 用默认*/
                // Displaying null first cancels any pending image-loader task for img_head, so a
                // late network image cannot overwrite the default head set next.
                ImageLoader.getInstance().displayImage(null, img_head);
                // The sex code "302001" selects the male default head; any other value gets the
                // female one.
                if (doctorDetail.getSex().equals("302001"))
                    img_head.setImageResource(R.drawable.doctorman_default_head_img);
                else
                    img_head.setImageResource(R.drawable.doctorwoman_default_head_img);
            }
            tv_addr.setText(doctorDetail.getDetailAddress());
            tv_info.setText(doctorDetail.getSection());
            tv_sex.setText("\t" + (ConstSettings.MAN.equals(doctorDetail.getSex()) ? "男" : "女"));
            tv_age.setText("\t" + doctorDetail.getAge() + "岁");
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

    @OnClick(R.id.left_view)
    public void onLeftViewClick(View v) {
        finish();
    }

    @OnClick(R.id.tv_addorremove)
    public void onaddClick(View v) {
        if (doctorDetail != null) {
            // The result arrives in addSuccess, which records the doctor and locks the button.
            doctorPresenter.addRecommendDoctor(user, doctorDetail);
            action.append("#addMyDoctorTeam");
        }
    }

    @OnClick(R.id.iv_add)
    public void onViewClick(View v) {
        showChoosePhotoView();
    }

    public void showChoosePhotoView() {
        // Bottom dialog offering camera, gallery or cancel; each choice dismisses it.
        final ShowDialog showDialog = new ShowDialog(this);
        View choose = LayoutInflater.from(this).inflate(R.layout.choose_getphoto, null);
        choose.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.dismiss();
            }
        });
        choose.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start2Camera();
                showDialog.dismiss();
            }
        });
        choose.findViewById(R.id.tv_photowall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DoctorOrderTwoActivity.this, ChoosePhotoActivity.class);
                // Created here so the gallery screen always receives a list, even before any photo
                // is chosen; ChoosePhotoActivity returns the full selection under the same "files"
                // key for request 10001.
                if (files == null)
                    files = new ArrayList<>();
                intent.putStringArrayListExtra("files", (ArrayList<String>) files);
                startActivityForResult(intent, 10001);
                showDialog.dismiss();
            }
        });
        showDialog.showDialog(choose, 0, getWindowManager());
    }

    private void start2Camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Shots go into a xinyi folder on external storage, created on first use.
        File cameraPath = new File(Environment.getExternalStorageDirectory(), "/xinyi");
        if (!cameraPath.exists()) {
            cameraPath.mkdirs();
        }
        mCurrentFile = new File(cameraPath, DateUtil.getCurrentDate("yyyyMMddHHssmm") + ".jpg");
        if (!mCurrentFile.exists()) {
            try {
                mCurrentFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Evicts any bitmap cached under this file URI from both image-loader caches, so a reused
        // path shows the new shot rather than an older one.
        MemoryCacheUtils.removeFromCache("file://" + mCurrentFile.getPath(), ImageLoader.getInstance().getMemoryCache());
        DiskCacheUtils.removeFromCache("file://" + mCurrentFile.getPath(), ImageLoader.getInstance().getDiskCache());
        // The camera writes the full image into mCurrentFile, so handlerImageFiles takes the path
        // from mCurrentFile and never reads the result intent for camera shots.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentFile));
        startActivityForResult(intent, PHOTO_WITH_CAMERA);
    }

    /*
    * 相机 相册
    * */
    public static final int PHOTO_WITH_CAMERA = 101;
    /**
     * Target of the latest camera request; it must still be set when the PHOTO_WITH_CAMERA result
     * arrives.
     */
    public File mCurrentFile;


    @OnClick(R.id.btn_next)
    public void onNextViewClick(View v) {
        // First step of submission; request then uploads photos in case 121, prepares the next
        // screen in case 114 and opens it in case 109.
        doctorPresenter.checkScheduleServiceIsValid(user, getIntent().getStringExtra("scheduleNo"));
        action.append("#checkScheduleServiceIsValid");
    }

    /**
     * Start and end of the chosen slot, split from the scheduleTime extra in the 114 step; update
     * reads them later, so that step has to run first.
     */
    String[] times;
    /**
     * The activity's own launch intent, re-targeted to DoctorOrderThreeActivity in the 114 step
     * and started in the 109 step; it carries forward every extra this screen was opened with.
     */
    Intent intent;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a cancelled camera shot adds nothing to
        // files.
        if (resultCode != RESULT_OK)
            return;
        // 999 is the contact pick handled by kinshipPresenter; every other code goes to
        // handlerImageFiles, which acts only on PHOTO_WITH_CAMERA and 10001.
        if (requestCode == 999)
            kinshipPresenter.onActivityResultForContact(data);
        else
            handlerImageFiles(data, requestCode);
    }

    private void handlerImageFiles(Intent data, int requestCode) {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        switch (requestCode) {
            case PHOTO_WITH_CAMERA:
                if (files == null)
                    files = new ArrayList<>();
                files.add(mCurrentFile.getPath());
                // The strip is rebuilt from files on every result, so its children stay in the
                // same order as the paths.
                lin_photos.removeAllViews();
                for (int i = 0; i < files.size(); i++) {
                    final View itemView = inflater.inflate(R.layout.add_image_item, null);
                    final ImageView imageView = (ImageView) itemView.findViewById(R.id.img_showing);
                    imageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showPopupWindow(itemView, v);
                            return true;
                        }
                    });
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    // Three thumbnails per screen width after 50 px on each side: a 1080 px wide
                    // screen gives (1080 - 100) / 3 = 326 px, using integer division.
                    layoutParams.width = (screenWidth - 50 * 2) / 3;
                    // Height is 120 dp converted to pixels for the current device.
                    layoutParams.height = ScreenUtils.dip2px(120, this);
                    imageView.setLayoutParams(layoutParams);
                    ImageLoader.getInstance().displayImage("file://" + files.get(i), imageView);
                    lin_photos.addView(itemView);
                }
                // Scrolls back to the first thumbnail after the rebuild.
                hrlsrl_photos.smoothScrollTo(0, 0);
                break;
            case 10001:
                if (files == null)
                    files = new ArrayList<>();
                ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("files");
                files.clear();
                // The gallery result replaces the whole list rather than adding to it, because
                // ChoosePhotoActivity received the current list and returns the full selection.
                files.addAll(stringArrayListExtra);
                lin_photos.removeAllViews();
                for (int i = 0; i < files.size(); i++) {
                    final View itemView = inflater.inflate(R.layout.add_image_item, null);
                    final ImageView imageView = (ImageView) itemView.findViewById(R.id.img_showing);
                    imageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showPopupWindow(itemView, v);
                            return true;
                        }
                    });
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.width = (screenWidth - 50 * 2) / 3;
                    layoutParams.height = ScreenUtils.dip2px(120, this);
                    imageView.setLayoutParams(layoutParams);
                    ImageLoader.getInstance().displayImage("file://" + files.get(i), imageView);
                    lin_photos.addView(itemView);
                }
                hrlsrl_photos.smoothScrollTo(0, 0);
                break;
        }
    }

    private void showPopupWindow(final View itemView, View v) {
        // 一个自定义的布局，作为显示的内容
        final PopupWindow window = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dimming goes through the window alpha; the dismiss listener restores alpha 1 and dim 0
        // whether the user deletes or closes the popup.
        lp.alpha = 0.5f;
        lp.dimAmount = 0.1f;
        getWindow().setAttributes(lp);
        View mPopView = LayoutInflater.from(this).inflate(R.layout.del_photo, null);

        // A background drawable is set so the focusable popup can be closed by an outside touch or
        // the back key.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setAnimationStyle(R.style.popwin_anim_style);
        window.setFocusable(true);
        window.setContentView(mPopView);
        window.showAtLocation(v, Gravity.BOTTOM, 0, 20);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                lp.dimAmount = 0.0f;
                getWindow().setAttributes(lp);
            }
        });

        View view = window.getContentView();
        // The whole popup content acts as the delete button.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the item's current index among the strip's children; because the strip
                // mirrors files in order, the same index names its path.
                for (int i = 0; i < lin_photos.getChildCount(); i++) {
                    View view = lin_photos.getChildAt(i);
                    if (view == itemView) {
                        clearDate(i);
                        break;
                    }
                }
                // The view is removed only after the path, so indexes stay aligned for the next
                // deletion.
                lin_photos.removeView(itemView);
                window.dismiss();
            }
        });
    }

    private void clearDate(final int i) {
        // Removes by position through the int overload of List.remove, not by value.
        files.remove(i);
    }

    @Override
    public String getDoctorId() {
        return null;
    }

    @Override
    public void getCode(String code) {

    }

    @Override
    public void loadingDialog(long total, long current, boolean isUploading) {

    }

    @Override
    public void showDialog(boolean show) {
        // The loading dialog is created on first use and reused afterwards; hiding before anything
        // was shown just dismisses the new instance.
        if (dialog == null)
            dialog = new LoadingDialog(this);
        if (show)
            dialog.show();
        else
            dialog.dismiss();
    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return preferencesUtil;
    }

    @Override
    public void showNetWorkError(int requestCode) {

    }

    /**
     * Comma-joined server names of the uploaded pictures, rebuilt on each 114 response and sent as
     * the filesname extra.
     */
    private StringBuffer filename;

    @Override
    public void request(String json, int requestCode) {
        CheckMessage checkMessage = null;
        try {
            // Parsed once from the response and shared by every case below.
            checkMessage = JsonAnalysis.getCheckMessage(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (requestCode) {

            case 109:/*预约时间*/
                // The contact phone is validated before leaving: if it is empty or fails
                // MathUtil.isPhone, the user stays here with focus on the field and the loading
                // dialog hidden.
                if (TextUtils.isEmpty(edt_phone.getText().toString())) {
                    MyTools.showToast(this, "联系方式不能为空");
                    findViewById(R.id.edt_phone).requestFocus();
                    showDialog(false);
                    return;
                }
                if (!MathUtil.isPhone(edt_phone.getText().toString())) {
                    MyTools.showToast(this, "请输入正确的手机号码");
                    findViewById(R.id.edt_phone).requestFocus();
                    showDialog(false);
                    return;
                }
                // intent was prepared in the 114 step; the phone and note are added last so the
                // values just checked are the ones sent.
                intent.putExtra("edt_phone", edt_phone.getText().toString());
                intent.putExtra("edt_msg", edt_msg.getText().toString());
                startActivity(intent);
                showDialog(false);
                break;
            case 114:/*上传图片*/
                // An empty response ends the step without a toast.
                if (TextUtils.isEmpty(json))
                    break;
                try {
                    if (checkMessage.code == 1) {
                        JSONObject jsonObject = new JSONObject(json).optJSONObject("content");
                        // Cleared first so a repeated upload does not append to the names of an
                        // earlier one.
                        filename.setLength(0);
                        if (jsonObject.length() != 0) {
                            // Server names arrive as content keys msoPic_1 to msoPic_n, where n is
                            // the object's size; three keys a, b and c give "a,b,c" with no
                            // trailing comma.
                            for (int i = 0; i < jsonObject.length(); i++) {

                                if (i < jsonObject.length() - 1) {
                                    filename.append(jsonObject.optString("msoPic_" + (i + 1)) + ",");
                                } else {
                                    filename.append(jsonObject.optString("msoPic_" + (i + 1)));
                                }
                            }
                        }
                        intent = getIntent();
                        // scheduleTime is split on '-': "08:00-09:00" gives times[0] = "08:00" and
                        // times[1] = "09:00".
                        times = getIntent().getStringExtra("scheduleTime").split("-");

                        if (currentMemFamily == null) {/*选择自己*/
                            // currentMemFamily is null when the untagged first chooser item, the
                            // user, is selected.
                            intent.putExtra("memberUserId", user.getMemberId());
                            intent.putExtra("memberUserName", user.getXm());
                            intent.putExtra("msoContent", edt_content.getText().toString());
                            intent.putExtra("filesname", filename.toString());
                            intent.putExtra("msoMemberId", user.getMemberId());
                            intent.putExtra("msoMemberName", user.getXm());
                            intent.putExtra("smsDoctorId", doctorDetail.getDoctorId());
                            intent.setClass(getContext(), DoctorOrderThreeActivity.class);
                            // memberId is kept in a field because update, which runs after a card
                            // number save, reads it as well.
                            memberId = user.getMemberId();
                            bookServicePresenter.setSchedulerInfo(user, "1", doctorDetail.getDoctorId(), doctorDetail.getDepId(), getIntent().getStringExtra("teamId"),
                                    doctorSchedultTime.getOrgId(), getIntent().getStringExtra("schedultDate"), times[0], times[1], "0", memberId, getIntent().getStringExtra("scheduleNo"));
                            action.append("#setSchedulerInfo");
                        } else {

                            /*填写资料 用填写的证件号码*/
                            String IDNO = treated_idno.getText().toString();
                            // Set before validation so update sees the chosen member on the saving
                            // path.
                            memberId = currentMemFamily.getFmMemberId();
                            // An empty number is rejected before it is compared with the stored
                            // one.
                            if (TextUtils.isEmpty(IDNO)) {
                                MyTools.showToast(this, "证件号码不能为空");
                                showDialog(false);
                                return;
                            }
                            // A number that differs from the stored cardno is saved first;
                            // scheduling then continues in update, not here.
                            if (!IDNO.equals(currentMemFamily.getCardno())) {/*更新证件号码*/

                                // Format checking through IDCardUtil applies only when the label
                                // reads as the resident ID card; other types accept whatever the
                                // input filter let through.
                                if (treated_idno_icon.getText().toString().equals("居民身份证") && (!IDCardUtil.isIDCard(IDNO))) {
                                    MyTools.showToast(this, "请输入正确身份证号");
                                    showDialog(false);
                                    return;
                                }
                                intent = getIntent();
                                intent.putExtra("memberUserId", currentMemFamily.getFmMemberId());
                                intent.putExtra("memberUserName", currentMemFamily.getName());
                                intent.putExtra("msoContent", edt_content.getText().toString());
                                intent.putExtra("filesname", filename.toString());
                                intent.putExtra("msoMemberId", currentMemFamily.getFmMemberId());
                                intent.putExtra("msoMemberName", currentMemFamily.getName());
                                intent.putExtra("smsDoctorId", doctorDetail.getDoctorId());
                                intent.setClass(getContext(), DoctorOrderThreeActivity.class);
                                // The chosen label is converted back to a card type code and
                                // stored on the member before the save, so the new number goes out
                                // with its type.
                                currentMemFamily.setCardTypeCode(user.getCodeFromString(treated_idno_icon.getText().toString()));
                                // Asynchronous; on success update runs and uses the times and
                                // memberId set above.
                                doctorPresenter.updateMemberCardno(user, currentMemFamily, IDNO);
                                action.append("#updateMemberCardno");
                            } else {/*未更新 */
                                // An unchanged number is still checked when the stored type code
                                // is "5418001" or the label shows the resident ID card.
                                if (currentMemFamily.getCardTypeCode().equals("5418001") || treated_idno_icon.getText().toString().equals("居民身份证")) {
                                    if ((!IDCardUtil.isIDCard(IDNO))) {
                                        MyTools.showToast(this, "请输入正确身份证号");
                                        showDialog(false);
                                        return;
                                    }
                                }
                                intent.putExtra("memberUserId", currentMemFamily.getFmMemberId());
                                intent.putExtra("memberUserName", currentMemFamily.getName());
                                intent.putExtra("msoContent", edt_content.getText().toString());
                                intent.putExtra("filesname", filename.toString());
                                intent.putExtra("msoMemberId", currentMemFamily.getFmMemberId());
                                intent.putExtra("msoMemberName", currentMemFamily.getName());
                                intent.putExtra("smsDoctorId", doctorDetail.getDoctorId());
                                intent.setClass(getContext(), DoctorOrderThreeActivity.class);
                                bookServicePresenter.setSchedulerInfo(user, "1", doctorDetail.getDoctorId(), doctorDetail.getDepId(), getIntent().getStringExtra("teamId"),
                                        doctorSchedultTime.getOrgId(), getIntent().getStringExtra("schedultDate"), times[0], times[1], "0", memberId, getIntent().getStringExtra("scheduleNo"));
                                action.append("#setSchedulerInfo");
                            }
                        }

                    } else {
                        // Any code other than 1 ends the chain here.
                        MyTools.showToast(this, "上传失败");
                        showDialog(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 121:
                List<File> files1;
                // Codes 1 and 2 continue to the upload with identical steps; any other code shows
                // the server's message and the chain stops.
                switch (checkMessage.code) {
                    case 1:
                        files1 = new ArrayList<>();
                        boolean formatIsRight = true;
                        if (files != null) {
                            for (int i = 0; i < files.size(); i++) {
                                files1.add(new File(files.get(i)));
                                // A path passes when it contains .png, .jpg, .PNG or .JPG anywhere
                                // in it; one failing path blocks the whole upload. With no photos
                                // the list is empty and the upload still runs.
                                if (!(files.get(i).contains(".png") || files.get(i).contains(".jpg") || files.get(i).contains(".PNG") || files.get(i).contains(".JPG"))) {
                                    formatIsRight = false;
                                }
                            }
                        }
                        if (formatIsRight) {
                            doctorPresenter.uploadMsoFile(user, files1);
                            action.append("#uploadMsoFile");
                            // The loading dialog stays up until a later step or an error hides it.
                            showDialog(true);
                        } else {
                            MyTools.showToast(this, "文件格式错误，请验证");
                        }
                        break;
                    case 2:
                        files1 = new ArrayList<>();
                        boolean formatIsRight2 = true;
                        if (files != null) {
                            for (int i = 0; i < files.size(); i++) {
                                files1.add(new File(files.get(i)));
                                if (!(files.get(i).contains(".png") || files.get(i).contains(".jpg") || files.get(i).contains(".PNG") || files.get(i).contains(".JPG"))) {
                                    formatIsRight2 = false;
                                }
                            }
                        }

                        if (formatIsRight2) {
                            doctorPresenter.uploadMsoFile(user, files1);
                            action.append("#uploadMsoFile");
                            showDialog(true);
                        } else {
                            MyTools.showToast(this, "文件格式错误，请验证");
                        }

                        break;
                    default:
                        MyTools.showToast(this, checkMessage.message);
                }
                break;
        }
    }

    @Override
    public void checkLoginToast(String message) {
        // A login problem ends the current step: loading is hidden and the message shown.
        showDialog(false);
        MyTools.showToast(this, message);
    }

    @OnClick({R.id.edt_phone_hide, R.id.treated_idno_hide})
    public void showOrHide(View view) {
        // Tapping a masked overlay removes it to reveal the editable field beneath; the overlay
        // returns on the next onResume.
        switch (view.getId()) {
            case R.id.treated_idno_hide:
                if (treated_idno_hide.getVisibility() == View.VISIBLE) {
                    treated_idno_hide.setVisibility(View.GONE);
                }
                break;
            case R.id.edt_phone_hide:
                if (edt_phone_hide.getVisibility() == View.VISIBLE) {
                    edt_phone_hide.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void success(List<MemberFamily> memberFamilies) {
        // The chooser is rebuilt from scratch and currentMemFamily reset to null, so the user is
        // selected again, matching the check mark shown on the first item.
        currentMemFamily = null;
        lin_parent.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        View itemView = inflater.inflate(R.layout.doctor_order_chooseperson_item, null);
        ((TextView) itemView.findViewById(R.id.tv_title)).setText("我");
        try {
            // The user is reloaded from the stored "user" JSON so the ID fields reflect the latest
            // saved profile; on a parse failure the previous user object is kept.
            user = JsonAnalysis.analysisLoginInfo(preferencesUtil.getString("user", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        treated_name.setText(user.getXm());
        treated_sex.setText(user.getSex());

        treated_idno_icon.setText(user.getStringFromCode(user.getCardTypeCode()));
        treated_idno.setText(user.getidno());

        /*证件*/
        if (treated_idno_icon.getText().toString().equals("居民身份证")) {
            treated_idno_hide.setVisibility(View.VISIBLE);
            // The resident ID mask keeps the first 6 characters and everything from index 14: an
            // 18-character number shows 6 characters, 8 stars, then its last 4.
            treated_idno_hide.setText(user.getidno().substring(0, 6) + "********" + user.getidno().substring(14));
        } else {
            // Other card types are fully masked, one star per character.
            StringBuilder a = new StringBuilder();
            for (int i = 0; i < user.getidno().length(); i++) {
                a.append("*");
            }
            treated_idno_hide.setVisibility(View.VISIBLE);
            treated_idno_hide.setText(a.toString());
        }

        // The self item carries no tag, so selecting it sets currentMemFamily to null.
        itemView.setOnClickListener(onClickListener);
        lin_parent.addView(itemView);
        View view = lin_parent.getChildAt(0);
        CircleImageView head = (CircleImageView) view.findViewById(R.id.img_title);
        if (user.getHeadUrl() != null && !user.getHeadUrl().equals(""))
            ImageLoader.getInstance().displayImage(SApplication.BASEURL + user.getHeadUrl(), head);// 网络加载图片
        else {
                /*图片为空 用默认*/
            ImageLoader.getInstance().displayImage(null, head);
            head.setImageResource(R.drawable.user_default_head_img);
        }
        ((TextView) view.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#383838"));
        view.findViewById(R.id.ischecked).setVisibility(View.VISIBLE);

        // Both branches end with the add item that opens the kinship dialog; the member loop runs
        // only when members exist.
        if (memberFamilies != null && memberFamilies.size() != 0) {
            for (int i = 0; i < memberFamilies.size(); i++) {
                itemView = inflater.inflate(R.layout.doctor_order_chooseperson_item, null);
                ((TextView) itemView.findViewById(R.id.tv_title)).setText(memberFamilies.get(i).getName());
                // The tag is how onClickListener and the 114 step find the chosen member.
                itemView.setTag(memberFamilies.get(i));
                head = (CircleImageView) itemView.findViewById(R.id.img_title);
                itemView.findViewById(R.id.ischecked).setVisibility(View.GONE);
                if (memberFamilies.get(i).getHeadUrl() != null && !memberFamilies.get(i).getHeadUrl().equals(""))
                    ImageLoader.getInstance().displayImage(SApplication.BASEURL + memberFamilies.get(i).getHeadUrl(), head);// 网络加载图片
                else
                    head.setImageResource(R.drawable.user_default_head_img);
                itemView.setOnClickListener(onClickListener);
                lin_parent.addView(itemView);
            }
            itemView = inflater.inflate(R.layout.doctor_order_chooseperson_item, null);
            ((TextView) itemView.findViewById(R.id.tv_title)).setText("");
            head = (CircleImageView) itemView.findViewById(R.id.img_title);
            itemView.findViewById(R.id.ischecked).setVisibility(View.GONE);
            head.setImageResource(R.drawable.add_sign_member);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    kinshipPresenter.showKinshipDialog(DoctorOrderTwoActivity.this, user);
                }
            });
            lin_parent.addView(itemView);
        } else {
            itemView = inflater.inflate(R.layout.doctor_order_chooseperson_item, null);
            ((TextView) itemView.findViewById(R.id.tv_title)).setText("");
            head = (CircleImageView) itemView.findViewById(R.id.img_title);
            itemView.findViewById(R.id.ischecked).setVisibility(View.GONE);
            head.setImageResource(R.drawable.add_sign_member);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    kinshipPresenter.showKinshipDialog(DoctorOrderTwoActivity.this, user);
                }
            });
            lin_parent.addView(itemView);
        }
    }

    /**
     * Selection handler shared by the user item and every member item; it walks all children so
     * that only the clicked item keeps a check mark.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            for (int i = 0; i < lin_parent.getChildCount(); i++) {
                View view = lin_parent.getChildAt(i);
                ImageView checkView = (ImageView) view.findViewById(R.id.ischecked);
                if (view == v) {
                    // Null for the self item at index 0.
                    currentMemFamily = (MemberFamily) v.getTag();
                    checkView.setVisibility(View.VISIBLE);
                    // Index 0 is the user; any later index is a family member.
                    if (i > 0) {
                        if (!TextUtils.isEmpty(currentMemFamily.getCardTypeCode())) {
                            // A card type code of "0" or an empty one is shown as the resident ID
                            // card.
                            if (currentMemFamily.getCardTypeCode().equals("0")) {
                                treated_idno_icon.setText("居民身份证");
                            } else {
                                treated_idno_icon.setText(user.getStringFromCode(currentMemFamily.getCardTypeCode()));
                            }
                        } else
                            treated_idno_icon.setText("居民身份证");
                        if (currentMemFamily.getSource() == 1) { // 非注册来源，可修改
                            treated_idno.setEnabled(true);
                            treated_idno_icon.setClickable(true);
                            // The watcher and length limit follow the card type, 18 characters for
                            // the resident ID card and 19 for the rest; the other watcher is
                            // removed first so only one filters at a time.
                            if (treated_idno_icon.getText().toString().equals("居民身份证")) {
                                treated_idno.removeTextChangedListener(watcherother);
                                treated_idno.addTextChangedListener(watcher);
                                treated_idno.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                            } else {
                                treated_idno.removeTextChangedListener(watcher);
                                treated_idno.addTextChangedListener(watcherother);
                                treated_idno.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
                            }
                            treated_idno_icon.setTextColor(Color.parseColor("#23b6bc"));
                            Drawable nav_up = getResources().getDrawable(R.drawable.icon_xiala);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            treated_idno_icon.setCompoundDrawables(null, null, nav_up, null);
                        } else {
                            if (!TextUtils.isEmpty(user.getCardTypeCode())) {
                                treated_idno_icon.setText(user.getStringFromCode(user.getCardTypeCode()));
                                treated_idno_icon.setTextColor(Color.parseColor("#989898"));
                            }
                            treated_idno_icon.setCompoundDrawables(null, null, null, null);
                            treated_idno.setEnabled(false);
                            treated_idno_icon.setClickable(false);
                            treated_idno_icon.setCompoundDrawables(null, null, null, null);
                        }
                        // A cardno of "0" means no number on file, so the mask is hidden and the
                        // field cleared with a hint to enter one.
                        if (currentMemFamily.getCardno().equals("0")) {
                            treated_idno_hide.setVisibility(View.GONE);
                            treated_idno.setText("");
                            treated_idno.setHint("请输入证件号码");
                        } else {
                            treated_idno_hide.setVisibility(View.VISIBLE);
                            if (treated_idno_icon.getText().toString().equals("居民身份证")) {
                                treated_idno_hide.setText(currentMemFamily.getCardno().substring(0, 6) + "********" + currentMemFamily.getCardno().substring(14));
                            } else {
                                StringBuilder a = new StringBuilder();
                                for (int k = 0; k < currentMemFamily.getCardno().length(); k++) {
                                    a.append("*");
                                }
                                treated_idno_hide.setText(a.toString());
                            }
                            // Set after the watcher is chosen, so the stored number also passes
                            // through that watcher's last-character check.
                            treated_idno.setText(currentMemFamily.getCardno());
                        }
                        treated_name.setText(currentMemFamily.getName());
                        treated_sex.setText(currentMemFamily.getSex());
                    } else {
                        // Self selection locks the fields and fills them from the user profile,
                        // like the initial state built in success.
                        if (!TextUtils.isEmpty(user.getCardTypeCode())) {
                            treated_idno_icon.setText(user.getStringFromCode(user.getCardTypeCode()));
                            treated_idno_icon.setTextColor(Color.parseColor("#989898"));
                        }
                        treated_idno_icon.setCompoundDrawables(null, null, null, null);
                        treated_idno_icon.setClickable(false);
                        treated_idno.setEnabled(false);
                        treated_name.setText(user.getXm());
                        treated_sex.setText(user.getSex());
                        treated_idno.setText(user.getidno());
                        if (treated_idno_icon.getText().toString().equals("居民身份证")) {
                            treated_idno_hide.setVisibility(View.VISIBLE);
                            treated_idno_hide.setText(user.getidno().substring(0, 6) + "********" + user.getidno().substring(14));
                        } else {
                            StringBuilder a = new StringBuilder();
                            for (int k = 0; k < user.getidno().length(); k++) {
                                a.append("*");
                            }
                            treated_idno_hide.setVisibility(View.VISIBLE);
                            treated_idno_hide.setText(a.toString());
                        }
                    }
                    ((TextView) view.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#383838"));
                } else {
                    // Unselected items lose the check mark and get a grey title.
                    checkView.setVisibility(View.GONE);
                    ((TextView) view.findViewById(R.id.tv_title)).setTextColor(Color.parseColor("#989898"));
                }
            }
        }
    };

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Id of the person the booking is for; set in the 114 step and read by update.
     */
    String memberId;

    @Override
    public void update(MemberFamily memberFamily) {

        // Runs after updateMemberCardno succeeds and finishes the step the 114 branch deferred,
        // relying on times and memberId set there.
        bookServicePresenter.setSchedulerInfo(user, "1", doctorDetail.getDoctorId(), doctorDetail.getDepId(), getIntent().getStringExtra("teamId"),
                doctorSchedultTime.getOrgId(), getIntent().getStringExtra("schedultDate"), times[0], times[1], "0", memberId, getIntent().getStringExtra("scheduleNo"));
        action.append("#setSchedulerInfo");
    }

    @OnClick(R.id.treated_idno_icon)
    public void onCardTypeClick(View v) {
        // Opens the card type list from the cardtypefm array in a popup 600 px tall.
        showSelectDDialog(R.array.cardtypefm, 600);
    }

    public void showSelectDDialog(int source, int height) {
        // Bottom popup list almost as wide as the screen (width minus 4 px); item clicks go to
        // onItemClick, the background dims to half and poponDismissListener restores it.
        ListView listView = new ListView(this);
        listView.setBackgroundResource(R.drawable.yuanjiao_register);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(getResources().getDrawable(R.color.transparent));
        listView.setDividerHeight(30);
        listView.setDivider(getResources().getDrawable(R.color.transparent));
        listView.setId(10001);
        listView.setOnItemClickListener(this);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.simple_expandable_list_item, getResources().getStringArray(source)));
        popupWindow = new PopupWindow(listView, getWindowManager().getDefaultDisplay().getWidth() - 4, height);
        // Outside touches close the popup, which works together with the background drawable set
        // next.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        Button button = new Button(this);
        popupWindow.showAtLocation(button, Gravity.BOTTOM, 2, -5);
        popupWindow.setOnDismissListener(new poponDismissListener());
        backgroundAlpha(0.5f);

    }

    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }

    }

    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window; 1 is fully opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void add(MemberFamily memberFa) {
        // After a family member is added, the list is reloaded so success rebuilds the chooser
        // with the new entry and selects the user again.
        kinshipPresenter.query(user, 100, 1);
        action.append("#queryMemberFamily");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /*证件*/
        String idCard = ((TextView) view).getText().toString();
        // Only the listed labels change the form; any other text leaves the fields untouched and
        // only closes the popup.
        if ("居民身份证".equals(idCard) || "香港居民身份证".equals(idCard) || "居民户口本".equals(idCard)
                || "护照".equals(idCard) || "军官证".equals(idCard) || "文职干部证".equals(idCard)
                || "士兵证".equals(idCard) || "驾驶执照".equals(idCard) || "其他".equals(idCard)) {
            treated_idno_hide.setVisibility(View.GONE);
            treated_idno_icon.setText(idCard);
            treated_idno.setText("");
        }
        if ("居民身份证".equals(idCard)) {
            treated_idno.removeTextChangedListener(watcherother);
            treated_idno.addTextChangedListener(watcher);
            treated_idno.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        } else if ("香港居民身份证".equals(idCard) || "居民户口本".equals(idCard) || "护照".equals(idCard)
                || "军官证".equals(idCard) || "文职干部证".equals(idCard) || "士兵证".equals(idCard)
                || "驾驶执照".equals(idCard) || "其他".equals(idCard)) {
            treated_idno.removeTextChangedListener(watcher);
            treated_idno.addTextChangedListener(watcherother);
            treated_idno.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
        }
        // The popup is closed whichever item was picked.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public User getUser_2() {
        // Returns the current user, which success may have reloaded from preferences.
        return user;
    }

    /**
     * Empty body: a successful sign triggers nothing on this screen.
     */
    @Override
    public void signSuccess() {

    }

    @Override
    public void getPaidService(List<String> list) {

    }

    @Override
    public void getScheduleDate(List<DoctorWorkTable> worklist) {
    }

    @Override
    public void getScheduleDateTimes(List<DoctorSchedultTime> timelist) {

    }

    @Override
    public String getWorkDate() {
        return null;
    }

    @Override
    public void getServiceList(List<BookServicesBean> list, List<BookServicesBean> list1) {

    }

    @Override
    public void addSuccess(Doctor doctor) {
        // Records the doctor in DoctorManager so initViewDatas shows it as added on later visits,
        // and locks the button right away.
        DoctorManager.getInstance().add(doctor.getDoctorId());
        tv_addorremove.setBackgroundResource(R.drawable.adddoctor);
        tv_addorremove.setClickable(false);
    }

    @Override
    public void setDoctorWorkList(List<DoctorWorkTable> list) {

    }

    @Override
    public void delete(MemberFamily memberFamily) {

    }

    @Override
    public void acceptMessage(List<MemberFamily> memberFamilies) {

    }

    @Override
    public void getBookServicesBeanLarge(List<BookServicesBean> book) {

    }

    @Override
    public void getBookServicesBeanSmall(List<BookServicesBean> book) {

    }

    @Override
    public void getServiceListQuery(List<BookServicesBean> book) {

    }

    @Override
    public void agree(MemberFamily memberFa) {

    }

    @Override
    public void showLoading(int i) {

    }

    @Override
    public void addDoctorRecordSuccess(DoctorRecord record) {

    }

    @Override
    public void getServiceListRecomend(List<BookServicesBean> book) {

    }

    @Override
    public void showMemberBanner(ArrayList<Url> list) {

    }
}
