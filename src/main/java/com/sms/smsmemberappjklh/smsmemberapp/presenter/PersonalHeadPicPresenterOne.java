/*
 * Lets the user choose a head picture from the camera or the gallery and uploads it through
 * UserImpl. It keeps the view's Context and casts it to Activity whenever it starts an activity or
 * needs the window manager, so that context must be an Activity. Camera and gallery results come
 * back to that activity's onActivityResult under PHOTO_WITH_CAMERA or TAKE_PICTURE. Upload replies
 * go through disposeLoginResult, which reports success, the server's message or a failure to the
 * view.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter;

import android.app.Activity;
import android.content.Context;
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

public class PersonalHeadPicPresenterOne {

	private PersonalHeadInterface activityView;
	/**
	 * Read once from the view in the constructor and reused for the dialog, inflation, activity
	 * launches and UserImpl.
	 */
	Context context;

	/**
	 * 拍摄的照片存放路径
	 */
	public static final String HEADLOCALPATH = "upload_head.jpg";
	/**
	 * A fixed file in the app cache directory, so every camera capture overwrites the same file.
	 */
	public String mHeadPicPath;
	public File mCurrentFile;
	/**
	 * The first two are startActivityForResult request codes; the last two tag upload requests and
	 * choose the branch in disposeLoginResult.
	 */
	public static final int PHOTO_WITH_CAMERA = 101, TAKE_PICTURE = 102, UPLOAD = 103, UPLOAD_PIC = 104;

	public PersonalHeadPicPresenterOne(PersonalHeadInterface activityView) {
		this.activityView = activityView;
		this.context = activityView.getContext();
		mHeadPicPath = SApplication.mCacheFile.getPath() + "/" + HEADLOCALPATH;
	}

	public void showChoosePhotoView() {
		// The camera and gallery buttons dismiss the dialog after starting their activity; cancel
		// only dismisses it.
		final ShowDialog showDialog = new ShowDialog(context);
		View view = LayoutInflater.from(context).inflate(R.layout.choose_getphoto, null);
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
		showDialog.showDialog(view, 0, ((Activity) context).getWindowManager());
	}

	private void getPhotoFromPhotoWall() {
		// The extras ask the picker for a square 300 by 300 pixel crop returned in the result
		// intent, whose request code is TAKE_PICTURE; the handling app decides whether to honour
		// them.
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
		((Activity) context).startActivityForResult(openAlbumIntent, TAKE_PICTURE);
	}

	private void start2Camera() {
		// 跳转只相机
		Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
		// The old file is deleted and an empty one created, so the camera writes into a fresh
		// file; a failure to create it is only printed.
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
		// EXTRA_OUTPUT asks the camera to save the full picture into this file; the activity then
		// receives PHOTO_WITH_CAMERA.
		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentFile));
		((Activity) context).startActivityForResult(getImageByCamera, PHOTO_WITH_CAMERA);
	}

	public void startUpload(User user) {
		// Sends the member id and photo file name from the view; the reply is handled as UPLOAD.
		UserImpl.getUserImpl(context).uploadHeadPic(user, activityView.getMemberId(), activityView.getPhotoFileName(), new ObjectWebInterface() {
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
		// Uploads the file at the view's photo path with the given tag; the reply is handled as
		// UPLOAD_PIC.
		UserImpl.getUserImpl(context).upLoadPic(user, new File(activityView.getPhotoFile()), tag, new ObjectWebInterface() {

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
		// obj[0] is the status: 0 means a reply whose text is in obj[2], 101 means failure, and
		// other values are ignored.
		int code = (int) obj[0];
		switch (code) {
		case 0:
			String json = obj[2].toString();
			try {
				CheckMessage message = JsonAnalysis.getCheckMessage(json);
				// Only message.code 1 is success; otherwise the server's message is shown as a
				// toast.
				if (message.code == 1) {
					switch (tag) {
					case UPLOAD:
						activityView.checkLoginToast("上传头像成功");
						activityView.disActivity();
						break;

					case UPLOAD_PIC:

						activityView.request(json, UPLOAD_PIC);
						break;
					default:
						break;
					}
				} else {
					activityView.checkLoginToast(message.message);
				}
			} catch (JSONException e) {
				// An unparseable reply is reported the same way as a failed request.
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
