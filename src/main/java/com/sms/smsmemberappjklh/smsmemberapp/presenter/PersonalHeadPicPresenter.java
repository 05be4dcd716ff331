/*
 * Lets the user pick a head picture and uploads it. showChoosePhotoView opens a dialog whose
 * buttons start the camera or a gallery picker through startActivityForResult, using
 * PHOTO_WITH_CAMERA or TAKE_PICTURE as request codes, so the picture comes back to the hosting
 * activity's onActivityResult. startUpload and upLoadPic send requests through UserImpl and pass
 * each reply, tagged UPLOAD or UPLOAD_PIC, to disposeLoginResult, which reports to the view. The
 * view passed in must itself be an Activity, because the constructor casts it.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.PersonalHeadInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public class PersonalHeadPicPresenter {

	private PersonalHeadInterface activityView;
	/**
	 * The same object as activityView, cast once so it can start activities and reach the window
	 * manager.
	 */
	private Activity activity;

	/**
	 * 拍摄的照片存放路径
	 */
	public static final String HEADLOCALPATH = "upload_head.jpg";
	/**
	 * A fixed file in the app cache directory, so every camera capture reuses and overwrites the
	 * same file.
	 */
	public String mHeadPicPath;
	public File mCurrentFile;
	/**
	 * The first two are startActivityForResult request codes; the last two tag upload requests and
	 * choose the branch in disposeLoginResult.
	 */
	public static final int PHOTO_WITH_CAMERA = 101, TAKE_PICTURE = 102, UPLOAD = 103, UPLOAD_PIC = 104;

	public PersonalHeadPicPresenter(PersonalHeadInterface activityView) {
		this.activityView = activityView;
		this.activity = (Activity) activityView;
		mHeadPicPath = SApplication.mCacheFile.getPath() + "/" + HEADLOCALPATH;
	}

	public void showChoosePhotoView() {
		// The camera and gallery buttons dismiss the dialog after starting their activity; cancel
		// only dismisses it.
		final ShowDialog showDialog = new ShowDialog(activity);
		View view = LayoutInflater.from(activity).inflate(R.layout.choose_getphoto, null);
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
				getPhotoFromPhotoWall();
				showDialog.dismiss();
			}
		});
		showDialog.showDialog(view, 0, activity.getWindowManager());
	}

	private void getPhotoFromPhotoWall() {
		// The extras ask the picker for a square crop of 300 by 300 pixels returned inside the
		// result intent; whether they are honoured depends on the app that handles the request.
		Intent openAlbumIntent = new Intent();
		openAlbumIntent.setType("image/*");
		openAlbumIntent.setAction(Intent.ACTION_GET_CONTENT);
		openAlbumIntent.setType("image/*");
		openAlbumIntent.putExtra("crop", true);
		openAlbumIntent.putExtra("aspectX", 1);
		openAlbumIntent.putExtra("aspectY", 1);
		openAlbumIntent.putExtra("outputX", 300);
		openAlbumIntent.putExtra("outputY", 300);
		openAlbumIntent.putExtra("return-data", true);
		activity.startActivityForResult(openAlbumIntent, TAKE_PICTURE);
	}

	private void start2Camera() {
		// 跳转只相机
		Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
		// Any earlier file at the path is deleted and an empty one created, so the camera writes
		// into a fresh file; a failure to create it is only printed, and the intent is still sent.
		mCurrentFile = new File(mHeadPicPath);
		if (!mCurrentFile.exists()) {
			try {
				mCurrentFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			mCurrentFile.delete();
			try {
				mCurrentFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// EXTRA_OUTPUT asks the camera to save the full picture into this file instead of
		// returning a thumbnail in the result.
		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentFile));
		activity.startActivityForResult(getImageByCamera, PHOTO_WITH_CAMERA);
	}

	public void startUpload(User user) {
		// Sends the member id and photo file name taken from the view; the view's dialog follows
		// the request's showDialog calls, and the reply goes to disposeLoginResult tagged UPLOAD.
		UserImpl.getUserImpl(activity).uploadHeadPic(user, activityView.getMemberId(), activityView.getPhotoFileName(), new ObjectWebInterface() {
			@Override
			public void showDialog(boolean isShow, boolean cancelable) {
				activityView.showDialog(cancelable);
			}

			@Override
			public void requestResult(Object obj) {
				disposeLoginResult((Object[]) obj, UPLOAD);
			}

			@Override
			public void loading(long total, long current, boolean isLoading) {

			}
		}, UPLOAD, true);
	}

	public void upLoadPic(User user, String tag) {
		// Uploads the file at the view's photo path together with the given tag; the reply is
		// handled as UPLOAD_PIC.
		UserImpl.getUserImpl(activity).upLoadPic(user, new File(activityView.getPhotoFile()), tag, new ObjectWebInterface() {

			@Override
			public void showDialog(boolean isShow, boolean cancelable) {
				activityView.showDialog(cancelable);
			}

			@Override
			public void requestResult(Object obj) {
				disposeLoginResult((Object[]) obj, UPLOAD_PIC);
			}

			@Override
			public void loading(long total, long current, boolean isLoading) {

			}
		}, UPLOAD_PIC, true);
	}

	private void disposeLoginResult(Object[] obj, int tag) {
        // A view whose context is gone receives no callbacks.
        if (activityView.getContext() == null) {
            return;
        }
        // obj[0] is the request status: 0 means a reply whose text is in obj[2], 101 means the
        // request failed, and any other value is ignored.
        int code = (int) obj[0];
        switch (code) {
            case 0:
                String json = obj[2].toString();
                try {
                    CheckMessage message = JsonAnalysis.getCheckMessage(json);
                    // Only message.code 1 counts as success; any other code shows the server's
                    // message as a toast.
                    if (message.code == 1) {
                        switch (tag) {
                            case UPLOAD:
                                activityView.checkLoginToast("上传头像成功");
                                activityView.disActivity();
                                break;

                            case UPLOAD_PIC:

                                // The raw reply JSON is handed back to the view for it to read.
                                activityView.request(json, UPLOAD_PIC);
                                break;

                            default:
                                break;
                        }
                    } else {
                        activityView.checkLoginToast(message.message);
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is reported the same way as a failed request.
                    e.printStackTrace();
                    activityView.checkFail();
                    activityView.checkLoginToast("请求失败");
                }
                break;
            case 101:
                activityView.checkFail();
                activityView.checkLoginToast("请求失败");
                break;
        }
    }
}
