/*
 * Turns a picked or freshly recorded video into two cache files, a copy of the video and a JPEG of
 * its first frame, and uploads both through the presenter for the child held statically by
 * MotherAndChildActivity. Both buttons launch a system activity for a result, and onActivityResult
 * does the copying and the frame grab. The presenter answers through the
 * PhotoHandleDefaultInterface callbacks: showDialog toggles the loading dialog, and
 * uploadConferencevedioFile hands off to the preview. vedioFile is kept as a field because that
 * callback still needs the local file after the upload.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.common.BaseActivity;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.presenter.PhotoHandleDefaultPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.PhotoHandleDefaultInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Records a video with the camera app or picks one from the device, then uploads it together with
 * its first frame (as an image) for the current child. The reply's videoItems and firstframe go
 * onto MotherAndChildActivity.child, and SendPicActivity opens in video mode with extra "path"
 * (the local video's URI).
 */
public class AddVedioActivity extends BaseActivity implements PhotoHandleDefaultInterface {
    /**
     * Request codes; onActivityResult does not tell them apart, since both results carry the
     * video's URI in getData().
     */
    private static final int RECORD_VEDIO = 1;
    private static final int CHOOSE_VEDIO = 2;

    private PhotoHandleDefaultPresenter photoHandleDefaultPresenter;
    private LoadingDialog loadingDialog;
    private File vedioFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addvedio);
        ViewUtils.inject(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("添加视频");
        setLeft(R.drawable.main_titlt_back, "返回");
        loadingDialog = new LoadingDialog(this);
        photoHandleDefaultPresenter = new PhotoHandleDefaultPresenter(this);
    }

    @OnClick(R.id.button_left)
    public void onTopClick(View view) {
        finish();
    }

    @OnClick(R.id.record_vedio)
    public void onRecordClick(View view) {
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), RECORD_VEDIO);
    }

    @OnClick(R.id.choose_vedio)
    public void onChooseClick(View view) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), CHOOSE_VEDIO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recorder or picker, or one that returns no URI, leaves the screen unchanged.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The video is copied into the cache so that both the upload and the preview read a file.
        String name = "vedio_" + DateUtil.getCurrentDate("yyyyMMddHHmmss");
        // Both files share one timestamp with one-second resolution, so the video and its frame
        // get matching .mp4 and .jpg names.
        vedioFile = new File(getCacheDir(), name + ".mp4");
        File frameFile = new File(getCacheDir(), name + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        MediaMetadataRetriever retriever = null;
        try {
            in = getContentResolver().openInputStream(data.getData());
            out = new FileOutputStream(vedioFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            // Each stream is closed as soon as its step ends, so the copied file is complete
            // before it is uploaded; closeQuietly in the finally block covers an exception that
            // skips these lines.
            in.close();
            out.close();
            retriever = new MediaMetadataRetriever();
            // The frame is read from the original URI, not from the cached copy.
            retriever.setDataSource(this, data.getData());
            // Time 0 microseconds asks for the opening frame; a null result makes compress throw,
            // and the catch turns that into the toast.
            Bitmap frame = retriever.getFrameAtTime(0);
            retriever.release();
            out = new FileOutputStream(frameFile);
            // Quality 90 on the 0 to 100 JPEG scale.
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            MyTools.showToast(this, "无法读取该视频");
            // Returning skips the upload; the finally block still runs first.
            return;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            closeQuietly(retriever);
        }
        // The list holds the video first and the frame second.
        List<File> files = new ArrayList<File>();
        files.add(vedioFile);
        files.add(frameFile);
        // The shared child is given type and release type 2 before the presenter reads it for the
        // upload.
        MotherAndChildActivity.child.setType(2);
        MotherAndChildActivity.child.setReleaseType(2);
        photoHandleDefaultPresenter.uploadConferenceVedioFile(user, MotherAndChildActivity.child, files);
    }

    @Override
    public void uploadConferencevedioFile(Child child) {
        // Only the video items and the first frame are copied from the reply; other fields of the
        // shared child keep the values set before the upload.
        MotherAndChildActivity.child.setVideoItems(child.getVideoItems());
        MotherAndChildActivity.child.setFirstframe(child.getFirstframe());
        Intent intent = new Intent(this, SendPicActivity.class);
        // The preview reads the local cached copy, not the uploaded one.
        intent.putExtra("path", Uri.fromFile(vedioFile).toString());
        startActivity(intent);
        // Finishing here means that going back from SendPicActivity skips this screen.
        finish();
    }

    @Override
    public void showDialog(boolean b) {
        // Both branches check the current state first, so repeated calls with the same flag do
        // nothing.
        if (b) {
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
    public void checkLoginToast(String message) {
        MyTools.showToast(this, message);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public SharedPreferencesUtil getPreferencesUtil() {
        return preferencesUtil;
    }

    /**
     * The other PhotoHandleDefaultInterface callbacks belong to photo and voice posts.
     */
    @Override
    public void addConference(Child conference) {
    }

    @Override
    public void uploadConferenceFile(Child conference) {
    }

    @Override
    public void uploadConferencevoiceFile(Child conference) {
    }

    @Override
    public void getTopicType(List<Child> TopicList) {
    }

    @Override
    public void request(String actionType, int btnType) {
    }

    @Override
    public void loadingDialog(long current, long count, boolean isMultiple) {
    }

    /**
     * Swallows failures, so one failing close does not stop the others in the finally block; null
     * is skipped for a step that never started.
     */
    private static void closeQuietly(AutoCloseable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
