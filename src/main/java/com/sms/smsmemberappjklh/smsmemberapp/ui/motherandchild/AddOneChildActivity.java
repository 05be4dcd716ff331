/*
 * Collects the first half of a child profile: name, birthday and head picture. It serves either
 * adding a new entry or editing the one held in MotherAndChildActivity.child, chosen by the
 * "position" extra, where "1" means add. The birthday comes from a wheel dialog, and the picture
 * from AddBabyPresenter's chooser. HeadPicCutActivity crops the picture, then onActivityResult
 * displays and uploads it. The upload answer arrives in request(), which keeps the server file
 * name that onToprClick later forwards with name, birthday and position to AddTwoChildActivity.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.mainview.HeadPicCutActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.presenter.AddBabyPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CircleImageView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.timesl.WheelMainView;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.AddBybyInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DisplayUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.GetPathFromUri4kitkat;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于添加宝宝个人资料的第一步,此处主要获取宝宝姓名，出生日期，头像。
 */
public class AddOneChildActivity extends BaseActivity
        implements AddBybyInterface {

    /**
     * Page name given to the Umeng page statistics in onResume and onPause.
     */
    private final String mPageName = "AddOneChildActivity";

    @ViewInject(R.id.baby_birthday)
    private TextView baby_birthday;

    @ViewInject(R.id.et_babyname)
    private EditText et_babyname;

    @ViewInject(R.id.muzi_add_headpic)
    private CircleImageView muzi_add_headpic;

    /**
     * Shared child from MotherAndChildActivity; in edit mode it fills the form, and it is also
     * handed to the picture upload.
     */
    private Child child;


    /**
     * Created anew on each picture tap; onActivityResult uses it for the camera file, cleanup and
     * upload, so results are only handled correctly after a tap has set it.
     */
    private AddBabyPresenter presenter;


    /**
     * Mode flag read from the launching intent; "1" selects add mode, any other value edit mode,
     * and it is forwarded unchanged to step two.
     */
    private String position;

    /**
     * 本地相册选择图片文件的使用
     */
    private String picPath;

    /**
     * 用于存储上传至服务器上图片名的使用
     */
    private String fileName;

    private LoadingDialog loadingDialog;

    /**
     * 监控Page开始时间
     */
    private String accessTime = "";
    /**
     * 监控每个页面用户操作记录
     */
    private StringBuffer action = new StringBuffer();

    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        // Start time of this visible period; onPause sends it with the end time, so each
        // resume-to-pause span is reported separately.
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
        MobclickAgent.onPageStart(mPageName); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
        // The monitor label differs only by mode, add versus edit, and carries the step index 0.
        if (position.equals("1")){
            MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "添加宝宝0",
                    action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),
                    accessTime);
        }else {
            MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(), "修改宝宝资料0",
                    action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"),
                    accessTime);
        }
        // Clearing the log after reporting keeps actions from one visible period out of the next
        // report.
        action.delete(0,action.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addchild);
        ViewUtils.inject(this);
        position = getIntent().getStringExtra("position");
        // Read before initView because edit mode fills the fields from it.
        child = MotherAndChildActivity.child;
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        loadingDialog = new LoadingDialog(this);
        if (position.equals("1")) {
            setTitle("添加亲友");
            // Add mode starts with today's date, so the birthday field holds a value before the
            // user touches it.
            baby_birthday.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
            baby_birthday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBirthday();
                }
            });
        } else {
            setTitle("修改亲友资料");
            baby_birthday.setText(child.getBirthday());
            et_babyname.setText(child.getName());
            // Edit mode shows the existing picture by joining the server base URL with the stored
            // relative path.
            ImageLoader.getInstance().displayImage(SApplication.BASEURL + child.getHeadpic(),
                    muzi_add_headpic);
        }
        setLeft(R.drawable.main_titlt_back, "返回");
        setRight("下一步");
        button_right.setTextColor(Color.rgb(35, 182, 188));
    }

    //	返回
    @OnClick(R.id.top_black)
    public void onTopClick(View v) {
        finish();
    }

    @OnClick(R.id.top_right)
    public void onToprClick(View v) {
        // The name is trimmed, so a name of only spaces counts as empty and focus returns to the
        // name field.
        String babyname = et_babyname.getText().toString().trim();
        String birthday = baby_birthday.getText().toString().trim();
        if (TextUtils.isEmpty(babyname)) {
            MyTools.showToast(this, "名字不能为空");
            et_babyname.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            MyTools.showToast(this, "出生日期不能为空");
            return;
        }

        if (!TextUtils.isEmpty(birthday)) {
            SimpleDateFormat sdf = null;
            try {
                // Strict parsing rejects out-of-range days or months instead of rolling them over;
                // a parse failure only logs and stays on this page without a message.
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                sdf.setLenient(false);
                sdf.parse(birthday);
                // When DateUtil.checkDate rejects the string under the year-month-day format, the
                // user is told the date may not be later than today and the flow stops.
                if (!DateUtil.checkDate(birthday, DateUtil.dateFormatYMD)) {
                    MyTools.showToast(this, "测试日期不能大于当前日期");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }
        }
        Intent intent = new Intent(AddOneChildActivity.this,
                AddTwoChildActivity.class);
        // In add mode the server file name is always passed, null if nothing was uploaded; in edit
        // mode it is passed only when a new picture path exists, otherwise the extra is absent.
        if (position.equals("1")) {
            intent.putExtra("files", getPhotoFileName());
        } else {
            if (getPhotoFile() != null){
                intent.putExtra("files", getPhotoFileName());
            }
        }
        intent.putExtra("position", position);
        intent.putExtra("name", babyname);
        intent.putExtra("birthday", birthday);
        startActivity(intent);
    }

    //	选择图片
    @OnClick(R.id.add_pic)
    public void onAddpicClick(View v) {
        presenter = new AddBabyPresenter(this);
        presenter.showChoosePhotoView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the current picture and path as they
        // were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Gallery result: the returned URI is turned into a file path before cropping.
                case 103: {
                    if (data == null) {
                        Toast.makeText(getContext(), "选择图片文件出错", Toast.LENGTH_LONG).show();
                        return;
                    }
                    ContentResolver resolver = getContext().getContentResolver();
                    Uri originalUri = data.getData();
                    // A missing URI resets the avatar to its placeholder and asks the presenter to
                    // delete its pending file.
                    if (originalUri == null) {
                        MyTools.showToast(getContext(), "选择图片文件出错");
                        picPath = null;
                        muzi_add_headpic.setImageResource(R.drawable.mz_add_pic);
                        presenter.delete();
                        return;
                    }
                    // From API 19 the helper resolves the URI; older versions read the MediaStore
                    // DATA column directly.
                    if (Build.VERSION.SDK_INT >= 19) {
                        picPath = GetPathFromUri4kitkat.getPath(getContext(), originalUri);
                    } else {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        picPath = null;
                        Cursor cursor = null;
                        try {
                            cursor = resolver.query(originalUri, proj, null, null, null);
                            if (cursor != null) {
                                int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                                // Only the first row is read; any query error leaves picPath null,
                                // which the extension check below treats as a format error.
                                cursor.moveToFirst();
                                picPath = cursor.getString(column_index);

                            }
                        } catch (Exception e) {
                            // 查询失败时清空路径
                            picPath = null;
                        } finally {
                            if (cursor != null) {
                                if (!cursor.isClosed()) {
                                    cursor.close();
                                }
                            }
                        }
                    }

                    // Only .png and .jpg in all-lower or all-upper case pass, so ".jpeg" or ".Png"
                    // shows the format error, deletes the presenter's file and restores the
                    // placeholder.
                    if (picPath != null && (picPath.endsWith(".png") || picPath.endsWith(".PNG")
                            || picPath.endsWith(".jpg") || picPath.endsWith(".JPG"))) {
                        Intent intent = new Intent(this, HeadPicCutActivity.class);
                        intent.putExtra("picpath", picPath);
                        startActivityForResult(intent, 2001);
                    } else {
                        presenter.delete();
                        MyTools.showToast(getContext(), "图片格式错误");
                        picPath = null;
                        muzi_add_headpic.setImageResource(R.drawable.mz_add_pic);
                    }
                }
                break;
                case 104: {
                    // Camera result: the photo is the file the presenter created, and it goes
                    // through the same crop step as a gallery pick.
                    picPath = presenter.mCurrentFile.getPath();
                    Intent intent = new Intent(this, HeadPicCutActivity.class);
                    intent.putExtra("picpath", picPath);
                    startActivityForResult(intent, 2001);
                }
                break;
                case 2001: {
                    picPath = data.getStringExtra("picPath");
                    if (picPath != null) {
                        ImageLoader.getInstance().displayImage("file://" + picPath, muzi_add_headpic, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                MyTools.showToast(getContext(), "文件错误，请重新选择");
                                // A file that cannot be decoded clears both the path and the
                                // image, so no upload is started for it.
                                picPath = null;
                                muzi_add_headpic.setImageBitmap(null);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                if (loadedImage != null) {
                                    //DO LOAD PIC TO SEVER
                                    presenter.upLoadPic(user, "5", child);
                                    action.append("#upload");
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                            }
                        });
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Writes the bitmap as a full-quality JPEG, named by the current millisecond time, into a
     * single-level folder in external storage. On a write error the exception is only logged and
     * the File is still returned.
     */
    public File saveImage(Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "xingyicut");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 获取Bitmap的大小
     */
    @SuppressLint("NewApi")
    public long getBitmapsize(Bitmap bitmap) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
            // Byte size of the pixel data: getByteCount from API 12, else row bytes times height.
            // For example, a 100 by 50 image at 4 bytes per pixel has 400 row bytes, giving 400 ×
            // 50 = 20000.
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * 选择日期
     */
    private void showBirthday() {
        WheelMainView wheelMainDate = new WheelMainView(this);
        // Each wheel change writes straight into the birthday field, so there is no confirm step
        // and closing the dialog keeps the last value shown.
        wheelMainDate.setChangingListener(new WheelMainView.OnChangingListener() {

            @Override
            public void onChanging(String date) {
                baby_birthday.setText(date);
            }
        });
        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setCancelable(true);// 设置是否可以通过点击Back键取消
        dialog.setCanceledOnTouchOutside(true);// 设置在点击Dialog外是否取消Dialog
        dialog.setContentView(wheelMainDate);
        dialog.show();
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // The dialog sits at the bottom, 24 pixels narrower than the screen (a 1080 width gives
        // 1056) and half transparent.
        lp.width = DisplayUtils.getDisplayWidth(this) - 24;
        lp.alpha = 0.5f;
        window.setAttributes(lp);
    }

    @Override
    public void loadingDialog(long total, long current, boolean isUpload) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getPhotoFile() {
        // Returns the current picked or cropped path; onToprClick treats a non-null value in edit
        // mode as the sign that a new picture was chosen.
        return picPath;
    }

    @Override
    public void request(String result, int method) {

        if (result != null) {
            try {
                // The "content" field of the upload response is kept as the server file name; a
                // null or unparsable result leaves the previous name in place.
                JSONObject jsonObjectmain = new JSONObject(result);
                fileName = jsonObjectmain.optString("content");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showDialog(boolean flag) {
        // Show and dismiss are checked against isShowing, so repeated calls with the same flag
        // have no further effect.
        if (flag) {
            if (loadingDialog != null) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        } else {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    @Override
    public String getPhotoFileName() {
        // This name is what onToprClick forwards as the "files" extra.
        return fileName;
    }

    @Override
    public void addBaby(Child child) {

    }

    @Override
    public void checkLoginToast(String error) {

    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return null;
    }
}
