/*
 * Binds gift packs to checkbox rows and lets the user pick at most two of them. The per-position
 * checked flags sit in the static isSelected map, and the chosen Packs objects sit in the static
 * ids list, so other classes can read both without holding the adapter. A row click updates both
 * structures and then calls notifyDataSetChanged, which rebinds every row from the map. The
 * constructor replaces the map but does not clear ids.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Packs;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PacksListViewAdapter extends BaseAdapter {
    private List<Packs> packs;
    private Context context;
    //用于记录用户选择的类别
    public static List<Packs> ids = new ArrayList<Packs>();
    //用于控制CheckBox的选中状况
    private static HashMap<Integer, Boolean> isSelected;

    @SuppressLint("UseSparseArrays")
    public PacksListViewAdapter(Context context, List<Packs> packs) {
        this.packs = packs;
        this.context = context;
        // This replaces the static map, so any state another instance kept in it is dropped.
        isSelected = new HashMap<Integer, Boolean>();
        //初始化数据
        initDate();
    }

    private void initDate() {
        // Every position starts false, so the get(position) calls in getView unbox a non-null
        // Boolean. A position added to packs after construction has no entry, and unboxing it
        // throws NullPointerException.
        for (int i = 0; i < packs.size(); i++) {// 默认为没选中
            getIsSelected().put(i, false);
        }
    }

    /**
     * ListView的数据总数
     */
    @Override
    public int getCount() {
        return packs.size();
    }

    /**
     * ListView项目的数据
     */
    @Override
    public Object getItem(int position) {
        return packs.get(position);
    }

    /**
     * ListView项目的ID
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获得某一位置的视图
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            LayoutInflater inflater = LayoutInflater.from(this.context);
            // 判读是否已经加载组件
            if (rowView == null) {
                // A row is inflated only when there is no recycled view; its child views are
                // cached in a ViewHolder stored as the tag.
                rowView = inflater.inflate(R.layout.packs_items, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.cb = (CheckBox) rowView.findViewById(R.id.radio);
                viewHolder.tvName = (TextView) rowView.findViewById(R.id.content);
                viewHolder.tv_protocol = (TextView) rowView.findViewById(R.id.tv_protocol);
                rowView.setTag(viewHolder);
            }
            final ViewHolder holder = (ViewHolder) rowView.getTag();
             final Packs pack = packs.get(position);
            holder.tvName.setText(pack.getContent());
            // Type "1" shows the protocol label. INVISIBLE still keeps the label's space, so rows
            // stay aligned.
            if (pack.getType().equals("1")) {//是协议
                holder.tv_protocol.setVisibility(View.VISIBLE);
            } else {
                holder.tv_protocol.setVisibility(View.INVISIBLE);
            }
            // The listener is set again on every bind so that it captures the current position and
            // pack of a recycled row. With two packs already chosen, clicking a third shows a
            // toast and changes neither the map nor ids.
            holder.cb.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (isSelected.get(position)) {
                        isSelected.put(position, false);
                        setIsSelected(isSelected);
                        // This removes the first element of ids that equals this pack.
                        ids.remove(pack);
                    } else if (ids.size() < 2) {
                        isSelected.put(position, true);
                        setIsSelected(isSelected);
                        ids.add(pack);
                    } else {
                        MyTools.showToast(context, "您最多只能选择两项礼品");
                    }
                    // A redraw makes setChecked below reapply the map, which undoes the CheckBox's
                    // own toggle when the two-item cap refused the click.
                    notifyDataSetChanged();
                }
            });
            // A recycled CheckBox keeps its old checked state, so the state is always set from the
            // map. Selected names are tinted, and the rest are drawn in dark grey.
            holder.cb.setChecked(getIsSelected().get(position));
            if (getIsSelected().get(position)) {
                holder.tvName.setTextColor(Color.parseColor("#23b6bc"));
            } else {
                holder.tvName.setTextColor(Color.parseColor("#383838"));
            }
            return rowView;
        }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        PacksListViewAdapter.isSelected = isSelected;
    }

    class ViewHolder {
        CheckBox cb;
        TextView tvName;
        TextView tv_protocol;
    }
}
