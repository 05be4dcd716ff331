/*
 * Adapter for an image-picking grid. Position 0 always shows a fixed camera tile, and every other
 * position shows the thumbnail of dataList's item at that index, loaded through BitmapCache, plus
 * a toggle whose state follows membership in selectedDataList. Toggle clicks are passed to the
 * registered OnItemClickListener with the position, the checked state and that cell's choose
 * button. The adapter never changes selectedDataList itself, so the listener has to update it and
 * refresh the grid. The context given to the constructor must be an Activity.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ImageItem;
import com.sms.smsmemberappjklh.smsmemberapp.utis.BitmapCache;

import java.util.ArrayList;

/**
 * GridView 的适配器
 */
public class AlbumGridViewAdapter extends BaseAdapter {
    final String TAG = getClass().getSimpleName();

    private Context mContext;
    private ArrayList<ImageItem> dataList;
    BitmapCache cache;
    private ArrayList<ImageItem> selectedDataList;
    private DisplayMetrics displayMetrics;

    /**
     * The bitmap is applied only if the view's tag still equals the requested path in params[0].
     * Because grid cells are recycled, a late bitmap for a row the cell no longer shows is dropped
     * and logged.
     */
    BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap,
                              Object... params) {
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                if (url != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    Log.e(TAG, "callback, bmp not match");
                }
            } else {
                Log.e(TAG, "callback, bmp null");
            }
        }
    };

    /**
     * The context is cast to Activity to read the display metrics; any other context type throws
     * ClassCastException here.
     */
    public AlbumGridViewAdapter(Context c, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedDataList) {
        mContext = c;
        cache = new BitmapCache();
        this.dataList = dataList;
        this.selectedDataList = selectedDataList;
        displayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public int getCount() {
        // The count includes position 0, which always draws the camera tile, so dataList's element
        // at index 0 is never shown.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {

        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates a cell and caches its child views in a ViewHolder only when no recycled view is
        // given.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.plugin_camera_select_imageview, parent, false);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.image_view);
            holder.toggleButton = (ToggleButton) convertView
                    .findViewById(R.id.toggle_button);
            holder.choosetoggle = (Button) convertView
                    .findViewById(R.id.choosedbt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position == 0) {
            holder.toggleButton.setVisibility(View.GONE);
            holder.choosetoggle.setVisibility(View.GONE);
            // Clearing the tag makes any pending bitmap for the cell's previous path fail the
            // callback's tag check, so it cannot cover the camera icon.
            holder.imageView.setTag(null);
            holder.imageView.setImageResource(R.drawable.mz_take_camera);
        } else {
            holder.toggleButton.setVisibility(View.VISIBLE);
            final ImageItem item = dataList.get(position);

            final String path = item.imagePath;

            // The tag has to be set before displayBmp so the callback can match the loaded bitmap
            // to this cell.
            holder.imageView.setTag(path);
            cache.displayBmp(holder.imageView, item.thumbnailPath,
                    item.imagePath, callback);
            // The position tags are read back by ToggleClickListener to find the clicked item.
            holder.toggleButton.setTag(position);
            holder.choosetoggle.setTag(position);
            holder.toggleButton
                    .setOnClickListener(new ToggleClickListener(holder.choosetoggle));

            // The checked state and the choose button's visibility are set again on every bind,
            // because recycled cells carry the previous row's state. The match uses ImageItem's
            // equals.
            if (selectedDataList.contains(dataList.get(position))) {
                //如果已经存在，选择的图片中改变checked的状态，改为true
                holder.toggleButton.setChecked(true);
                holder.choosetoggle.setVisibility(View.VISIBLE);
            } else {
                holder.toggleButton.setChecked(false);
                holder.choosetoggle.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        public ImageView imageView;
        public ToggleButton toggleButton;
        public Button choosetoggle;
        public TextView textView;

    }

    /**
     * Rounds to the nearest pixel; for example, 15 dip at density 1.5 gives 22.5 + 0.5 = 23 px.
     */
    public int dipToPx(int dip) {
        return (int) (dip * displayMetrics.density + 0.5f);
    }

    /**
     * 点击选择框的点击事件
     */
    private class ToggleClickListener implements View.OnClickListener {
        Button chooseBt;

        public ToggleClickListener(Button choosetoggle) {
            this.chooseBt = choosetoggle;
        }

        @Override
        public void onClick(View view) {
            if (view instanceof ToggleButton) {
                ToggleButton toggleButton = (ToggleButton) view;
                // A ToggleButton has already flipped its state when onClick runs, so isChecked()
                // gives the new state. The position is the one tagged at the last bind, and it is
                // checked against dataList's size before the callback.
                int position = (Integer) toggleButton.getTag();
                if (dataList != null && mOnItemClickListener != null
                        && position < dataList.size()) {
                    mOnItemClickListener.onItemClick(toggleButton, position,
                            toggleButton.isChecked(), chooseBt);
                }
            }
        }

    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    /**
     * 自定义接口，用于回调按钮点击事件到Activity
     */
    public interface OnItemClickListener {
        /**
         * Receives the toggled button, its grid position, its new checked state and the cell's
         * choose button, so the caller can update the selection and show or hide the button.
         */
        public void onItemClick(ToggleButton view, int position,
                                boolean isChecked, Button chooseBt);
    }

}
