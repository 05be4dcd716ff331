/*
 * Shows one circular avatar per Child in a grid. Each avatar loads through Universal Image Loader
 * from SApplication.BASEURL plus the child's headpic, and a default picture is shown when headpic
 * is null or empty. The cell whose position equals clickTemp gets a yellow border and all others a
 * light grey one. setSeclection only stores the position, so the caller must call
 * notifyDataSetChanged to redraw the borders.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.motherandchild.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Child;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CircleImageView;

import java.util.List;

public class BabyGridViewAdapter extends BaseAdapter {
    List<Child> list;

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    Context context;
    /**
     * -1 matches no position, so no cell is highlighted until setSeclection is called.
     */
    private int clickTemp = -1;

    public void setSeclection(int position) {
        clickTemp = position;
    }

    public BabyGridViewAdapter(Context context, List<Child> list) {
        this.list = list;
        this.context = context;

    }

    class gridHolder {

        CircleImageView headimg;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View conver, ViewGroup parent) {
        gridHolder holder;
        if (conver == null) {
            holder = new gridHolder();
            // Inflated with a null parent, so the layout parameters on the item layout's root are
            // not applied.
            conver = LayoutInflater.from(context).inflate(R.layout.child_gridview_item, null);
            holder.headimg = (CircleImageView) conver.findViewById(R.id.muzi_headpic);
            conver.setTag(holder);
        } else {
            holder = (gridHolder) conver.getTag();
        }
        if (list != null) {
            Child child = list.get(position);
            if (child.getHeadpic() == null || child.getHeadpic().equals("")) {
                // Passing a null URL first ties this recycled view to no image, so a load started
                // for an earlier row cannot later replace the default picture.
                ImageLoader.getInstance().displayImage(null, holder.headimg);
                holder.headimg.setImageResource(R.drawable.baby_default_head_img);
            } else {
                // The headpic path is appended directly to BASEURL, with no separator added.
                String baseUrl = SApplication.BASEURL + child.getHeadpic();
                ImageLoader.getInstance().displayImage(baseUrl, holder.headimg);
            }
        }
        // The border colour is set on every bind, because a recycled cell may still carry the
        // highlight from another position.
        if (clickTemp == position) {
            holder.headimg.setBorderColor(Color.parseColor("#eec523"));
        } else {
            holder.headimg.setBorderColor(Color.parseColor("#eeeeee"));
        }
        return conver;
    }
}
