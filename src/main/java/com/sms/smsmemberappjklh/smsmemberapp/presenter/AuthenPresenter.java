/*
 * Lets an activity get a photo either from the camera or from an image picker, chosen in a small
 * dialog. Both intents go out through startActivityForResult, so the image comes back to that
 * activity's onActivityResult under PHOTO_WITH_CAMERA or TAKE_PICTURE. The camera path writes into
 * mCurrentFile, which delete() removes again. disposeLoginResult turns an upload reply into a
 * toast, and on success it also deletes the captured photo and closes the activity.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.AuthenActivityView;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public class AuthenPresenter {


    /**
     * Name of the file, inside the xinyi folder on external storage, that the camera writes to;
     * each capture overwrites it.
     */
    public static final String UPLOADCALOCALPATH = "upload_ca.jpg";
    public static final int LOGIN = 0x68;
    public static final int PHOTO_WITH_CAMERA = 0x65;
    public static final int TAKE_PICTURE = 0x66;
    public static final int Authen = 0x67;
    private AuthenActivityView activityView;
    private Activity activity;
    /**
     * Null until the camera option is picked; after that it points at the capture target.
     */
    public File mCurrentFile;

    public AuthenPresenter(AuthenActivityView activityView) {
        this.activityView = activityView;
        // The cast needs the view implementation to be an Activity, otherwise construction throws
        // ClassCastException.
        this.activity = (Activity) activityView;
    }

    /**
     * Each option starts its intent before dismissing the dialog; cancel only dismisses.
     */
    public void showChoosePhotoView() {
        final ShowDialog showDialog = new ShowDialog(activity);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.choose_getphoto, null);

        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.dismiss();
            }
        });

        inflate.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start2Camera();
                showDialog.dismiss();
            }
        });

        inflate.findViewById(R.id.tv_photowall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPhotoFromPhotoWall();
                showDialog.dismiss();
            }
        });
        showDialog.showDialog(inflate, 0, activity.getWindowManager());
    }

    /**
     * The crop extras ask for a 2:1 crop, a 300 by 300 result and the bitmap returned in the
     * result data; pickers that don't read these extras return a plain content URI instead.
     */
    private void getPhotoFromPhotoWall() {
        Intent pickPhoto;
        pickPhoto = new Intent();
        pickPhoto.setType("image/*");
        pickPhoto.setAction(Intent.ACTION_GET_CONTENT);
        pickPhoto.setType("image/*");
        pickPhoto.putExtra("crop", true);
        pickPhoto.putExtra("aspectX", 2);
        pickPhoto.putExtra("aspectY", 1);
        pickPhoto.putExtra("outputX", 300);
        pickPhoto.putExtra("outputY", 300);
        pickPhoto.putExtra("return-data", true);
        activity.startActivityForResult(pickPhoto, TAKE_PICTURE);
    }

    /**
     * Makes sure the target folder and file exist, then passes the file URI as EXTRA_OUTPUT so the
     * camera stores the full-size photo there rather than returning a thumbnail.
     */
    private void start2Camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file2 = new File(Environment.getExternalStorageDirectory(), "/xinyi");
        if (!file2.exists()) {
            file2.mkdirs();
        }
        mCurrentFile = new File(file2, UPLOADCALOCALPATH);
        // A failed create is only logged and the camera is still launched.
        if (!mCurrentFile.exists()) {
            try {
                mCurrentFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        MemoryCacheUtils.removeFromCache("file://" + mCurrentFile.getPath(), ImageLoader.getInstance().getMemoryCache());
        DiskCacheUtils.removeFromCache("file://" + mCurrentFile.getPath(), ImageLoader.getInstance().getDiskCache());

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentFile));
        activity.startActivityForResult(intent, PHOTO_WITH_CAMERA);

    }


    /**
     * Does nothing if the camera was never used or the file is already gone; the delete result is
     * ignored.
     */
    public void delete() {
        if (mCurrentFile != null && mCurrentFile.exists())
            mCurrentFile.delete();
    }

    /**
     * result[0] is a status, and result[2] is the reply body when the status is 0. The body is
     * parsed into a CheckMessage, and a code of 1 counts as success. The method returns early when
     * the view no longer has a context.
     */
    private void disposeLoginResult(Object[] result) {
        if (activityView.getContext() == null) return;
        // result[0] must hold an Integer, because the cast unboxes it and throws otherwise.
        switch ((int) result[0]) {
            case 0://成功
                String resstr = result[2].toString();
                try {
                    CheckMessage checkMessage = JsonAnalysis.getCheckMessage(resstr);
                    if (checkMessage.code == 1) {
                        //上传成功
                        activityView.checkLoginToast("上传实名制信息成功");
                        delete();
                        activityView.disActivity();
                    } else {
                        activityView.checkLoginToast(checkMessage.message);
                    }
                } catch (JSONException e) {
                    // A parse error is only logged, so the user sees no message.
                    e.printStackTrace();
                }
                break;
            // Status 0x65 shows a request-failed toast; any other status is ignored.
            case 0x65:
                activityView.checkLoginToast("请求失败");
                break;
            default:
                break;
        }
    }
}
