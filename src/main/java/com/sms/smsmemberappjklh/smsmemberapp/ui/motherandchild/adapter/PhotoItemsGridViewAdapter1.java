/*
 * Shows a grid with one image per Child in the list, and loads each picture with Universal Image
 * Loader from IBase.BABYPIC followed by the child's getPhotoItems() value. A new cell is inflated
 * only when there is no view to reuse; its image size is then set from the screen width, and a
 * gridHolder is stored in the view's tag so reused cells skip inflation and sizing.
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

public class PhotoItemsGridViewAdapter1 extends BaseAdapter {

	List<Child> list;
	Context context;

	public PhotoItemsGridViewAdapter1(Context context,List<Child> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// getCount and getView both read this list directly, so the grid shows whatever the list
		// holds when the adapter next lays out.
		return list.size();

	}

	@Override
	public Object getItem(int position) {
		return list.get(position);

	}

	@Override
	public long getItemId(int position) {
		// The position is the row id, so ids are stable only while the list order is unchanged.
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		gridHolder holder;
		// Sizing happens only here, so a recycled view keeps the size it got when it was first
		// inflated.
		if (convertView == null) {
			holder = new gridHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.childpic_gridview_item, null);
			holder.baby_pic_item = (ImageView) convertView
					.findViewById(R.id.baby_pic_item);
			DisplayMetrics dm = new DisplayMetrics();
			((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			// This cast holds only if the image's parent in childpic_gridview_item is a
			// LinearLayout.
			LinearLayout.LayoutParams photoItemParams = (LinearLayout.LayoutParams) holder.baby_pic_item.getLayoutParams();
			// Both sides scale against a 750-wide reference. On a 1080 px wide screen the height
			// is 1080*170/750 = 244 (integer division drops the .8) and the width is 1080*200/750
			// = 288.
			photoItemParams.height = dm.widthPixels*170/750;
			photoItemParams.width = dm.widthPixels*200/750;
			holder.baby_pic_item.setLayoutParams(photoItemParams);
			convertView.setTag(holder);
		} else {
			holder = (gridHolder) convertView.getTag();
		}

		Child item =list.get(position);
		ImageLoader.getInstance().displayImage(IBase.BABYPIC
				+ item.getPhotoItems(), holder.baby_pic_item);
		return convertView;
	}

	class gridHolder {

		ImageView baby_pic_item;
	}

}
