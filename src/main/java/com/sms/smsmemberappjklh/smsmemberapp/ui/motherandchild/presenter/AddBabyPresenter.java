/*
 * Handles creating and editing a baby and its head photo. The add, modify and upload requests go
 * through UserImpl. Each callback passes the dialog visibility to the view and sends the response
 * to disposeResult, tagged with the matching request constant. The photo-choice dialog starts
 * either a gallery picker or the camera; the camera writes to mCurrentFile, and delete() removes
 * that file after a successful add or modify. The view's context must be an Activity, because the
 * dialog and startActivityForResult cast it.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.presenter;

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
import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;
import com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface.AddBybyInterface;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBabyPresenter {
	private AddBybyInterface  addBybyInterface;
	private UserImpl userImpl;
	/**
	 * ADD_BABY, MODIFY_BABY and UPLOAD_PIC tag responses in disposeResult. TAKE_PICTURE and
	 * PHOTO_WITH_CAMERA are the request codes that the picked or captured image comes back with in
	 * the Activity's result.
	 */
	public static final int ADD_BABY   = 0x65;      //创建宝宝
	public static final int MODIFY_BABY   = 0x66;   //修改宝宝
	public static final int TAKE_PICTURE    = 0x67;              //从照片墙选择图片
	public static final  int PHOTO_WITH_CAMERA = 0x68;           //调取相机
	public static final int UPLOAD_PIC = 0x69;                   //上传照片
	public static final String HEADLOCALPATH = "upload_babyhead.jpg";     //上传照片本地名
    /** 当前照片文件 */
    public File mCurrentFile;
    ShowDialog showDialog=null;
    View thisView=null;
	public AddBabyPresenter(AddBybyInterface addBybyInterface) {
		super();
		this.addBybyInterface = addBybyInterface;
		// The UserImpl is fetched once, using the view's context at construction time.
		this.userImpl = UserImpl.getUserImpl(addBybyInterface.getContext());
	}
	/** 
	 *创建一个宝宝
	 */
	public void addBaby(User user, final Child child) {
		userImpl.addBaby(user, child, new ObjectWebInterface() {
			
			@Override
			public void showDialog(boolean isDismiss, boolean show) {
				addBybyInterface.showDialog(show);
			}
			
			@Override
			public void loading(long current, long count, boolean isUpLoading) {
			}
			
			@Override
			public void requestResult(Object result) {
				// disposeResult expects an Object[] that holds an Integer result code at index 0
				// and the response body at index 2.
				disposeResult((Object[]) result,ADD_BABY,child);
			}
		}, 1, false);
	}
	/** 
	 *修改宝宝信息
	 */
	public void modifyBaby(User user, final Child child) {
		userImpl.modifyBaby(user, child, new ObjectWebInterface() {
			@Override
			public void showDialog(boolean isDismiss, boolean show) {
				addBybyInterface.showDialog(show);
			}
			
			@Override
			public void loading(long current, long count, boolean isUpLoading) {
			}
			
			@Override
			public void requestResult(Object result) {
				disposeResult((Object[]) result,MODIFY_BABY,child);
			}
		}, 1, false);
	}
	
	/** 
	 *上传宝宝照片
	 */
	public void upLoadPic(User user, String compressImagePath,
			final Child child) {
		// The uploaded file comes from the view's getPhotoFile() path, not from mCurrentFile.
		userImpl.upLoadPic(user, new File(addBybyInterface.getPhotoFile()), compressImagePath, new ObjectWebInterface() {
					@Override
					public void showDialog(boolean idDISMISS, boolean show) {
						addBybyInterface.showDialog(show);
					}
					
					@Override
					public void requestResult(Object result) {
						disposeResult((Object[]) result,UPLOAD_PIC,child);
					}
					@Override
					public void loading(long current, long count, boolean isUpLoading) {

					}
				}, UPLOAD_PIC, true);
	}

	
	/** 
	 * 解析网络请求
	 */
	private void disposeResult(Object[] result,int requestCode,Child child){
		// If the view no longer has a context, the result is dropped so that no toast or view call
		// reaches a gone screen.
		if(addBybyInterface.getContext() == null){
			return;
		}
		int resultCode = (Integer) result[0];
		// Code 0 means a body arrived and is parsed; 101 shows a failure toast; any other code is
		// ignored.
		switch (resultCode) {
		case 0:
			String jsonString = result[2].toString();
			try {
				CheckMessage message = JsonAnalysis.getCheckMessage(jsonString);
				// Only code 1 from the server runs the per-request action; for any other code,
				// only the server's message is shown.
				if (message.code == 1) {
					
					switch (requestCode) {
					case ADD_BABY:
						JSONObject jsonObject = new JSONObject(jsonString);
						// optLong returns 0 when "content" is missing or not numeric, so the baby
						// id then becomes "0".
						child.setBabyid(jsonObject.optLong("content")+"");
						delete();
						addBybyInterface.addBaby(child);
						break;
					case MODIFY_BABY:
						delete();
						addBybyInterface.addBaby(child);
						break;
					case UPLOAD_PIC:
						MyTools.showToast(addBybyInterface.getContext(), "上传宝宝头像成功");
						addBybyInterface.request(jsonString, UPLOAD_PIC);
						break;
					}
					
					// The server's message is shown after the success branch too, so it follows
					// the view's addBaby or request call.
					addBybyInterface.checkLoginToast(message.message);
				} else {
					addBybyInterface.checkLoginToast(message.message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 101:
			addBybyInterface.checkLoginToast("请求失败");
			break;

		default:

			break;
		}
	}
	/** 
	 *显示选择照片弹出框
	 */
	public void showChoosePhotoView() {
		// Each call builds a new dialog and layout, and all three click listeners capture this
		// local.
		ShowDialog showDialog=new ShowDialog(addBybyInterface.getContext());
		View thisView=LayoutInflater.from(addBybyInterface.getContext()).inflate( R.layout.choose_getphoto, null);
		thisView.findViewById(R.id.tv_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showDialog.dismiss();
					}
				});
		thisView.findViewById(R.id.tv_camera).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						start2Camera();
						showDialog.dismiss();
					}
				});
		thisView.findViewById(R.id.tv_photowall).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getPhotoFromPhotoWall();
						showDialog.dismiss();
					}
				});
		showDialog.showDialog(thisView, 0, ((Activity)addBybyInterface.getContext()).getWindowManager());
	}
	/** 
	 *从照片墙选择图片
	 */
	private void getPhotoFromPhotoWall() {
		// Asks for a square crop (aspectX/aspectY 1:1) scaled to 300x300 and returned as data in
		// the result.
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra("crop", true);
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		((Activity)addBybyInterface.getContext()).startActivityForResult(intent,TAKE_PICTURE);
	}

	/** 
	 *开启相机
	 */
	private void start2Camera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera file lives in a "xinyi" folder at the root of external storage, which is
		// created on first use.
		File dir = new File(Environment.getExternalStorageDirectory(),
				"/xinyi");
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// The same file name is used every time, so each capture overwrites the previous photo.
		mCurrentFile = new File(dir, HEADLOCALPATH);
		if (!mCurrentFile.exists()) {
			try {
				mCurrentFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Because the path never changes, the image loader's memory and disk caches are cleared
		// for its file URI; otherwise a display of that URI would show the old picture.
		MemoryCacheUtils.removeFromCache("file://" + mCurrentFile.getPath(),
				ImageLoader.getInstance().getMemoryCache());
		DiskCacheUtils.removeFromCache("file://" + mCurrentFile.getPath(),
				ImageLoader.getInstance().getDiskCache());
		// With EXTRA_OUTPUT set, the camera writes the full image to mCurrentFile instead of
		// returning a thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentFile));
		((Activity)addBybyInterface.getContext()).startActivityForResult(intent, PHOTO_WITH_CAMERA);
	}
	public void delete() {
		// This does nothing until start2Camera has set mCurrentFile, so a gallery-only flow leaves
		// no file behind.
		if (mCurrentFile != null && mCurrentFile.exists()) {
			mCurrentFile.delete();
		}
	}
}
