/*
 * Builds and shows dialogs from caller-supplied views. Each showDialog overload creates a fresh
 * dialog with DialogTheme, sets its gravity from a type code, sets an animation, shows it, and
 * then sizes its window against the default display. The latest plain Dialog is kept in dialog,
 * and the latest MyDialog in myDialog. dismiss, isShowing and setCancelable act only on the first;
 * myDismiss and isMyShowing act only on the second. showErrorDialog is a static helper that shows
 * a one-button confirm dialog.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyDialog;

public class ShowDialog {
	private Dialog dialog;
	private Context context;
	public static final int TYPE_TOP=2;
	public static final int TYPE_CENTER=1;
	public static final int TYPE_BOTTOM=0;
	MyDialog myDialog;
	static DialogInterface.OnKeyListener keylistener =new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				return true;
			}
			return false;
		}
	};
	/**
	 * Returns the latest plain Dialog. It is null until a showDialog overload other than the
	 * direction/uiStyle one has run.
	 */
	public Dialog getAlertDialog(){
		return  this.dialog;
	}
	public ShowDialog(Context context){
		this.context=context;
	}
	/**
	 * 显示完全自定义布局的Dialog
	 * */
	public void showDialog(View v,int type,WindowManager manager,float height,float width) {
		// Height and width are fractions of the screen size. Non-positive values fall back to 1,
		// which means the full dimension.
		if (height<=0) {
			height=1;
		}
		if (width<=0) {
			width=1;
		}
		dialog=new Dialog(context,R.style.DialogTheme);
		Window window =dialog.getWindow();
		// In this overload, type 0 places the dialog at the bottom, 1 in the centre, and any other
		// value at the top.
		if (type==0) {
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.animation);
		}else if (1==type) {
			window.setGravity(Gravity.CENTER);
			window.setWindowAnimations(R.style.animation);
		}else{
			window.setGravity(Gravity.TOP);
			window.setWindowAnimations(R.style.animation);
		}
		dialog.setContentView(v);
		// The size is changed only after show(): the window's current attributes are read, edited,
		// and applied again through setAttributes.
		dialog.show();
		Display d = manager.getDefaultDisplay();  //为获取屏幕宽、高
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
		// The cast truncates; for example, 0.33 of a 1080-pixel side gives 356.4, which becomes
		// 356.
		p.height = (int) (d.getHeight() * height);   //高度按比例设置为屏幕高度
		p.width = (int) (d.getWidth() * width);    //宽度按比例设置为屏幕宽度
		dialog.getWindow().setAttributes(p);     //设置生效
	}
	/**
	 * 显示完全自定义布局的Dialog
	 * */
	public void showDialog(View v,int type,WindowManager manager,float width) {

		// Only the width is a screen fraction here, and a non-positive value falls back to the
		// full width. The height wraps the content.
		if (width<=0) {
			width=1;
		}
		dialog=new Dialog(context,R.style.DialogTheme);
		Window window =dialog.getWindow();
		// The type mapping is the same as in the overload above: 0 is bottom, 1 is centre, and
		// anything else is top.
		if (type==0) {
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.animation);
		}else if (1==type) {
			window.setGravity(Gravity.CENTER);
			window.setWindowAnimations(R.style.animation);
		}else{
			window.setGravity(Gravity.TOP);
			window.setWindowAnimations(R.style.animation);
		}
		dialog.setContentView(v);
		dialog.show();
		Display d = manager.getDefaultDisplay();  //为获取屏幕宽、高
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;   //高度自适应内容
		p.width = (int) (d.getWidth() * width);    //宽度按比例设置为屏幕宽度
		dialog.getWindow().setAttributes(p);     //设置生效
	}
	/**
	 * *显示完全自定义的Dialog
	 * 
	 * @param view
	 * @param type
	 * @param manager
	 */
	public void showDialog(View view,int type,WindowManager manager,String direction,String uiStyle) {

		// Uses MyDialog with uiStyle and stores it in myDialog, so it is closed with myDismiss,
		// not dismiss.
		myDialog=new MyDialog(context,R.style.DialogTheme,uiStyle);
		Window window =myDialog.getWindow();
		// Here 0 is bottom, 2 is top, and any other value, including TYPE_CENTER, is centre.
		// direction "left" selects the left animation and anything else the default one. direction
		// must be non-null, since equals is called on it.
		if (type==0) {
			window.setGravity(Gravity.BOTTOM);
			if (direction.equals("left")) {
				window.setWindowAnimations(R.style.animationleft);
			}else{
				window.setWindowAnimations(R.style.animation);
			}

		}else if (2==type) {
			window.setGravity(Gravity.TOP);
			if (direction.equals("left")) {
				window.setWindowAnimations(R.style.animationleft);
			}else{
				window.setWindowAnimations(R.style.animation);
			}
		}else{
			window.setGravity(Gravity.CENTER);
			if (direction.equals("left")) {
				window.setWindowAnimations(R.style.animationleft);
			}else{
				window.setWindowAnimations(R.style.animation);
			}
		}
		myDialog.setContentView(view);
		myDialog.show();
		Display d = manager.getDefaultDisplay();  //为获取屏幕宽、高
		WindowManager.LayoutParams p =myDialog.getWindow().getAttributes();  //获取对话框当前的参数值
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;   //高度自适应内容
		p.width = d.getWidth()-40;    //宽度为屏幕宽度减40
		myDialog.getWindow().setAttributes(p);     //设置生效
	}
	/**
	 * *显示完全自定义的Dialog
	 * 
	 * @param view
	 * @param type
	 * @param manager
	 */
	public void showDialog(View view,int type,WindowManager manager) {
		dialog=new Dialog(context,R.style.DialogTheme);
		Window window =dialog.getWindow();
		// This overload and the next two map 0 to bottom, 2 to top and everything else to centre.
		// This differs from the fraction-based overloads, where 1 is centre and other values are
		// top.
		if (type==0) {
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.animation);
		}else if (2==type) {
			window.setGravity(Gravity.TOP);
			window.setWindowAnimations(R.style.animation);
		}else{
			window.setGravity(Gravity.CENTER);
			window.setWindowAnimations(R.style.animation);
		}
		dialog.setContentView(view);
		dialog.show();
		Display d = manager.getDefaultDisplay();  //为获取屏幕宽、高
		WindowManager.LayoutParams p =dialog.getWindow().getAttributes();  //获取对话框当前的参数值
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;   //高度自适应内容
		// For example, a 1080-pixel-wide display gives a dialog 1040 pixels wide.
		p.width = d.getWidth()-40;    //宽度为屏幕宽度减40
		dialog.getWindow().setAttributes(p);     //设置生效
	}
	/**
	 * 显示完全自定义的Dialog
	 * 
	 * @param view
	 * @param type
	 * @param manager
	 */
	public void showDialog(View view,int type,WindowManager manager,int x,int y) {
		dialog=new Dialog(context,R.style.DialogTheme);
		Window window =dialog.getWindow();
		if (type==0) {
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.animation);
		}else if (2==type) {
			window.setGravity(Gravity.TOP);
			window.setWindowAnimations(R.style.animation);
		}else{
			window.setGravity(Gravity.CENTER);
			window.setWindowAnimations(R.style.animation);
		}
		dialog.setContentView(view);
		dialog.show();
		Display d = manager.getDefaultDisplay();  //为获取屏幕宽、高
		WindowManager.LayoutParams p =dialog.getWindow().getAttributes();  //获取对话框当前的参数值
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;   //高度自适应内容
		p.width = d.getWidth()-24;    //宽度为屏幕宽度减24
		// p.x and p.y are pixel offsets measured from the position chosen by the gravity set
		// above.
		p.x=x;
		p.y=y;
		dialog.getWindow().setAttributes(p);     //设置生效
	}

	/**
	 * Only sets position and animation. The window keeps the size that the theme and the view give
	 * it.
	 */
	public void showDialog(View view,int type) {

		dialog=new Dialog(context,R.style.DialogTheme);
		Window window =dialog.getWindow();
		if (type==0) {
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.animation);
		}else if (2==type) {
			window.setGravity(Gravity.TOP);
			window.setWindowAnimations(R.style.animation);
		}else{
			window.setGravity(Gravity.CENTER);
			window.setWindowAnimations(R.style.animation);
		}
		dialog.setContentView(view);
		dialog.show();
	}
	/**
	 * 关闭Dialog
	 * */
	public void dismiss() {
		// The null check covers calls made before any plain overload has run. A dialog that a
		// later showDialog call replaced is no longer referenced, so it is not closed here.
		if (dialog!=null&&dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	/**
	 * 关闭自定义的Dialog
	 * */
	public void myDismiss() {
		if (myDialog!=null&&myDialog.isShowing()) {
			myDialog.dismiss();
		}
	}
	/**
	 * 判断是否处于显示状态
	 * */
	public boolean isMyShowing() {
		if (myDialog!=null&&myDialog.isShowing()) {
			return true;
		}
		return false;
	}

	/**
	 * 判断是否处于显示状态
	 * */
	public boolean isShowing() {
		if (dialog!=null&&dialog.isShowing()) {
			return true;
		}
		return false;
	}
	/**
	 * 设置能否手动取消Dialog
	 * */
	public void setCancelable(boolean Cancelable,boolean CanceledOnTouchOutside) {
		// Call this after a plain showDialog overload. Before that it does nothing, and it never
		// touches myDialog.
		if (dialog!=null) {
			dialog.setCancelable(Cancelable);
			dialog.setCanceledOnTouchOutside(CanceledOnTouchOutside);
		}
	}
	public static void showErrorDialog(String msg, Context context){
		// The left button dismisses the error dialog. The right button gets an empty label, and
		// its handler does nothing.
		BaseConfirmDialog baseConfirmDialog =
				new ConfirmDialog(context, msg, "确定",
						"", new BaseConfirmDialog.OnActionClickListener(){
					@Override
					public void onActionLeft(BaseConfirmDialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void onActionRight(BaseConfirmDialog dialog) {
					}
				});
		baseConfirmDialog.show();
	}

}
