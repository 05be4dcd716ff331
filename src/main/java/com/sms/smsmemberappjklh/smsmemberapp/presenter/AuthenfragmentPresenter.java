/*
 * Same camera and picker flow as AuthenPresenter, but for a view that supplies a Context, which
 * must really be an Activity because the dialog and startActivityForResult cast it. On top of that
 * it sends three uploads through UserImpl. startUpload and updateMemberCANew send the identity
 * fields read from the view, and upLoadPic sends a photo file. Each upload passes a callback that
 * forwards dialog visibility to the view. It also sends the reply into disposeLoginResult, tagged
 * with the request kind so success is handled per kind.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter;

import android.app.Activity;
import android.content.Context;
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
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.AuthenFragmentView;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public class AuthenfragmentPresenter {


    public static final String UPLOADCALOCALPATH = "upload_ca.jpg";
    public static final int LOGIN = 0x68;
    public static final int PHOTO_WITH_CAMERA = 0x65;
    public static final int TAKE_PICTURE = 0x66;
    public static final int Authen = 0x67;
    /**
     * Marks photo-upload replies, as opposed to identity uploads, which are tagged
     * AuthenPresenter.Authen.
     */
    public static final int UPLOAD_PIC = 0x69;
    private AuthenFragmentView activityView;
    private Context activity;
    public File mCurrentFile;

    public AuthenfragmentPresenter(AuthenFragmentView activityView) {
        this.activityView = activityView;
        // The context is taken once at construction, so the view must already have one at that
        // point.
        this.activity = activityView.getContext();
    }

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
        // Throws ClassCastException if the view's context is not an Activity.
        showDialog.showDialog(inflate, 0, ((Activity)activity).getWindowManager());
    }

    /**
     * Same picker intent and crop extras as AuthenPresenter, returning under TAKE_PICTURE.
     */
    private void getPhotoFromPhotoWall() {
        Intent pickPhoto;
        pickPhoto = new Intent(Intent.ACTION_GET_CONTENT);
        pickPhoto.setType("image/*");
        pickPhoto.putExtra("crop", true);
        pickPhoto.putExtra("aspectX", 2);
        pickPhoto.putExtra("aspectY", 1);
        pickPhoto.putExtra("outputX", 300);
        pickPhoto.putExtra("outputY", 300);
        pickPhoto.putExtra("return-data", true);
        ((Activity)activity).startActivityForResult(pickPhoto, TAKE_PICTURE);
    }

    /**
     * Same capture flow as AuthenPresenter: it reuses the one target file and evicts its cached
     * image before each capture.
     */
    private void start2Camera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file2 = new File(Environment.getExternalStorageDirectory(), "/xinyi");
        if (!file2.exists()) {
            file2.mkdirs();
        }
        mCurrentFile = new File(file2, UPLOADCALOCALPATH);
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
        ((Activity)activity).startActivityForResult(intent, PHOTO_WITH_CAMERA);

    }


    /**
     * Does nothing if the camera was never used or the file is gone.
     */
    public void delete() {
        if (mCurrentFile != null && mCurrentFile.exists()) mCurrentFile.delete();
    }

    /**
     * Reads every identity field from the view at call time, so the view must be filled in first.
     * The reply is tagged AuthenPresenter.Authen, so success deletes the captured photo and closes
     * the view.
     */
    public void startUpload(User user, String ycCode, String mobile) {
        UserImpl.getUserImpl(activity).updateMemberCA(user, activityView.getICard(), activityView.getSsCard(), activityView.getXId(), activityView.getName(),
                activityView.getPhotoFileName(), activityView.getPhone(), activityView.getCardTypeCode(), ycCode, mobile, new ObjectWebInterface() {
            @Override
            public void requestResult(Object result) {
                // The callback result must be an Object[], or this cast throws.
                disposeLoginResult((Object[]) result,AuthenPresenter.Authen);
            }

            // Upload progress is ignored.
            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void showDialog(boolean canClose, boolean isShow) {
                // Only the show or hide flag reaches the view; canClose is dropped.
                activityView.showDialog(isShow);
            }
        }, AuthenPresenter.Authen, true);
    }

    /**
     * Takes the same arguments and handles the reply the same way as startUpload, but goes through
     * UserImpl.updateMemberCANew.
     */
    public void updateMemberCANew(User user, String ycCode, String mobile) {
        UserImpl.getUserImpl(activity).updateMemberCANew(user, activityView.getICard(), activityView.getSsCard(), activityView.getXId(), activityView.getName(),
                activityView.getPhotoFileName(), activityView.getPhone(), activityView.getCardTypeCode(), ycCode, mobile, new ObjectWebInterface() {
            @Override
            public void requestResult(Object result) {
                disposeLoginResult((Object[]) result,AuthenPresenter.Authen);
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void showDialog(boolean canClose, boolean isShow) {
                activityView.showDialog(isShow);
            }
        }, AuthenPresenter.Authen, true);
    }

    /**
     * getPhotoFile must return a path string; the File is built from it as is. The UPLOAD_PIC tag
     * keeps the view open on success and hands it the reply body.
     */
    public void upLoadPic(User user, String mobile) {
        UserImpl.getUserImpl(activity).upLoadPic(user,new File(activityView.getPhotoFile()),mobile, new ObjectWebInterface() {
            @Override
            public void requestResult(Object result) {
                disposeLoginResult((Object[]) result,AuthenfragmentPresenter.UPLOAD_PIC);
            }

            @Override
            public void loading(long total, long current, boolean isUploading) {
            }

            @Override
            public void showDialog(boolean canClose, boolean isShow) {
                activityView.showDialog(isShow);
            }
        }, AuthenfragmentPresenter.UPLOAD_PIC, true);
    }

    /**
     * Example: a reply of {0, ?, body} whose parsed code is 1, with resultCode UPLOAD_PIC, shows
     * the photo-success toast and calls request(body, UPLOAD_PIC). With AuthenPresenter.Authen it
     * shows the identity-success toast, deletes the photo and closes the view. Any code other than
     * 1 shows the server's message instead.
     */
    private void disposeLoginResult(Object[] result, int resultCode) {
        if (activityView.getContext() == null) return;
        switch ((int) result[0]) {
            case 0://成功
                String resstr = result[2].toString();
                try {
                    CheckMessage checkMessage = JsonAnalysis.getCheckMessage(resstr);
                    if (checkMessage.code == 1) {
                        // A resultCode matching neither tag has no branch, so its success is
                        // silent.
                        switch (resultCode) {

                            case AuthenPresenter.Authen:
                                //上传成功
                                activityView.checkLoginToast("上传实名制信息成功");
                                delete();
                                activityView.disActivity();
                                break;
                            case AuthenfragmentPresenter.UPLOAD_PIC:
                                //上传成功
                                activityView.checkLoginToast("上传证件照片成功");
                                // The raw reply body goes to the view, which parses it itself.
                                activityView.request(resstr,UPLOAD_PIC);
                                break;
                        }
                    } else {
                        activityView.checkLoginToast(checkMessage.message);
                    }
                } catch (JSONException e) {
                    // Parse errors are logged and reported to the user as a failed request.
                    e.printStackTrace();
                    activityView.checkLoginToast("请求失败");
                }
                break;
            // Status 0x65 means the request failed; any other non-zero status is ignored without a
            // message.
            case 0x65:
                activityView.checkLoginToast("请求失败");
                break;
            default:
                break;
        }
    }
}
