/*
 * Shows a single-selection list of office names, where mSelect holds the highlighted index.
 * changeSelected updates mSelect and refreshes the list only when the value changes. getView
 * paints the selected row white and plays the profession_tip animation on its arrow image. Every
 * other row is grey, and any animation on its image is replaced by a rotation that does nothing.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.TechnicalOfficesBean;

import java.util.List;

public class ProfessionAdapter extends BaseAdapter{
    private Context context;
    private List<TechnicalOfficesBean> list;
    /**
     * This starts at 0, so the first row is highlighted before changeSelected is ever called.
     */
    private int mSelect = 0;   //用于记录用户选择的类别

    public ProfessionAdapter(Context context, List<TechnicalOfficesBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Calling with the current index, such as 0 at the start, does nothing and skips the redraw.
     */
    public void changeSelected(int position) {
        if (position != mSelect) {
            mSelect = position;
            notifyDataSetChanged();
        }
    }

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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            rowView = (LayoutInflater.from(this.context)).inflate(R.layout.profession1_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tv_profession_name = (TextView) rowView.findViewById(R.id.tv_profession_name);
            viewHolder.img_profession_next = (ImageView) rowView.findViewById(R.id.img_profession_next);
            rowView.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) rowView.getTag();
        TechnicalOfficesBean technicalOfficesBean = list.get(position);
        holder.tv_profession_name.setText(technicalOfficesBean.getName());
        // Rows are recycled, so both branches must set the background and the animation. Otherwise
        // an old highlight would stay on a reused row.
        if (mSelect == position) {
            rowView.setBackgroundColor(Color.parseColor("#ffffff"));
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.profession_tip);
            LinearInterpolator lir = new LinearInterpolator();
            anim.setInterpolator(lir);
            // fillAfter keeps the last frame of the tip animation on screen after it ends.
            anim.setFillAfter(true);
            if (anim != null) {
                holder.img_profession_next.startAnimation(anim);
            }
        } else {
            rowView.setBackgroundColor(Color.parseColor("#F0F0F1"));
            // A rotation from 0 to 0 degrees, restarting forever, replaces any tip animation that
            // a recycled image still holds, so the image shows no transform.
            RotateAnimation animation = new RotateAnimation(0, 0);
            animation.setDuration(1);
            animation.setRepeatCount(-1);
            animation.setRepeatMode(Animation.RESTART);
            holder.img_profession_next.startAnimation(animation);
        }
        return rowView;
    }

    class ViewHolder{
        TextView tv_profession_name;
        ImageView img_profession_next;
    }
}
