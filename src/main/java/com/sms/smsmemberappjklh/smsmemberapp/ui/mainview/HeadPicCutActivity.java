/*
 * Lets the user crop a picture and hands the cropped image back to the caller. initView loads the
 * path passed in the "picpath" extra into ClipImageLayout. The confirm handler clips, compresses
 * and writes the result through saveImage, then finishes with RESULT_OK and the file path in
 * "picPath", or with RESULT_CANCELED when writing fails. The two extra keys differ in case, so
 * callers must use each exactly as written. As on the other screens, onResume stamps accessTime
 * and onPause reports the visit to MonitorPresenter.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.mainview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.MonitorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.ClipImageLayout;
import com.sms.smsmemberappjklh.smsmemberapp.utis.AtyModule;
import com.sms.smsmemberappjklh.smsmemberapp.utis.BitmapCompressUtils;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class HeadPicCutActivity extends BaseActivity {
    @ViewInject(R.id.id_clipImageLayout)
    private ClipImageLayout mClipImageLayout;
    private final String mPageName = "HeadPicCutActivity";
    private StringBuffer action = new StringBuffer();
    private String accessTime = "";

    @Override
    public void onResume() {
        AtyModule.getinstance().onResume();
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);// 友盟
        accessTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onPause() {
        AtyModule.getinstance().onPause(this);
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);// 友盟
        // Reports the page label 头像剪切 with the visit span from accessTime, then empties the trail.
        MonitorPresenter.updateMonitor(user, SApplication.model, PackageUtils.versionName, user.getMemberId(),
                "头像剪切", action.toString(), DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), accessTime);
        action.delete(0, action.length());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headpiccut);
        ViewUtils.inject(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        String path = getIntent().getStringExtra("picpath");
        mClipImageLayout.setPicPath(path);
    }

    /**
     * Leaves without setting a result, so the caller gets RESULT_CANCELED with no data.
     */
    @OnClick(2131296439)
    public void onTopClick(View view) {
        this.finish();
    }

    @OnClick(2131297550)
    public void onTopRClick(View view) {
        // The steps are clip, then compress, then write. When the write fails, saveImage returns
        // null and no path is returned.
        Bitmap bitmap = mClipImageLayout.clip();
        Bitmap comp = BitmapCompressUtils.comp(bitmap);
        File file = saveImage(comp);
        if (file == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        String picPath = file.getAbsolutePath();
        Intent intent = new Intent();
        intent.putExtra("picPath", picPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 保存图片
     *
     * @param bitmap
     */
    public File saveImage(Bitmap bitmap) {
        // Files go into a xingyicut folder at the root of external storage, created with mkdir if
        // absent; each save gets a new name from the current time in milliseconds, so earlier
        // crops are kept.
        File saveFile = new File(Environment.getExternalStorageDirectory(),
                "xingyicut");
        if (!saveFile.exists()) {
            saveFile.mkdir();
        }
        File file = new File(saveFile, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; the stream is flushed and closed before the
            // compress result is checked, so a failed encode still leaves the file on disk while
            // null is returned.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            if (!written) {
                return null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
