/*
 * Fills the cells of a multi-photo grid: each Child in the list holds one photo path in
 * photoItems, shown from IBase.BABYPIC plus that path in a square cell whose side scales with the
 * screen width.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.api.IBase;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;

import java.util.List;

public class PhotoItemsGridViewAdapter extends BaseAdapter {
	/**
	 * Each entry is one photo; entries built by the feed adapters carry only photoItems.
	 */
	List<Child> list ;
	Context context;

	public PhotoItemsGridViewAdapter(Context context,List<Child> list) {
		this.list = list;
		this.context = context;
	}

	/**
	 * 返回有多少个图片路径
	 */
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		gridHolder holder;
		if (convertView == null) {
			holder = new gridHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.childpic_gridview_item, null);
			holder.baby_pic_item = (ImageView) convertView.findViewById(R.id.baby_pic_item);
			// The cell size is worked out once, when the cell is inflated: the side is screen
			// width × 170 / 750 in integer maths. For example, a width of 1080 gives 183600 / 750
			// = 244 pixels. This step requires context to be an Activity.
			DisplayMetrics metric = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
			// The cast requires the image's parent in childpic_gridview_item to be a LinearLayout.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.baby_pic_item.getLayoutParams();
			params.height = (metric.widthPixels*170)/750;
			params.width = (metric.widthPixels*170)/750;
			holder.baby_pic_item.setLayoutParams(params);
			convertView.setTag(holder);
		}else{
			holder = (gridHolder) convertView.getTag();
		}
		Child child = list.get(position);
		// The image is loaded on every bind, so a recycled cell switches to its new photo.
		ImageLoader.getInstance().displayImage(IBase.BABYPIC + child.getPhotoItems(), holder.baby_pic_item);
		return convertView;
	}
	class gridHolder {
		ImageView baby_pic_item;
	}
}
