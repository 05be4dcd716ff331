/*
 * Turns a list of allergy records into rows that show the allergy name and its date split into a
 * two-digit year, the month with a 月 suffix, and the day, with the organisation label hidden. Rows
 * are recycled through a ViewHoder kept in each view's tag. The list comes from the constructor
 * and can be replaced with setAllergieBeans, which also redraws.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.AllergieBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.AllergiesPersenter2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.AllergiesFragment2;

import java.util.List;

public class AllergiesAdapter2 extends BaseAdapter {

    /**
     * Held by reference, not copied. getCount treats null as an empty list.
     */
    private List<AllergieBean> allergieBeans;
    private Context context;
    private AllergiesFragment2 allergiesFragment;
    private boolean isDelShow=false;
    private User user;
    private AllergiesPersenter2 presenter;


    public AllergiesAdapter2(Context context, User user, AllergiesFragment2 allergiesFragment, List<AllergieBean> allergieBeans,AllergiesPersenter2 presenter) {
        this.context = context;
        this.user=user;
        this.allergiesFragment = allergiesFragment;
        this.allergieBeans = allergieBeans;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return allergieBeans != null ? allergieBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return allergieBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder = null;
        // Inflates and looks up the views only for a new row. Recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.personal_gridview_item2, null);
            viewHoder = new ViewHoder();
            viewHoder.nian = (TextView) convertView.findViewById(R.id.nian);
            viewHoder.tv_orgname = (TextView) convertView.findViewById(R.id.orgName);
            viewHoder.tv_conditions = (TextView) convertView.findViewById(R.id.tv_conditions);
            viewHoder.yue = (TextView) convertView.findViewById(R.id.yue);
            viewHoder.ri = (TextView) convertView.findViewById(R.id.ri);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }
        viewHoder.tv_conditions.setText(allergieBeans.get(position).getAllergieName());
        viewHoder.tv_orgname.setVisibility(View.GONE);
        // The date must be a non-null yyyy-MM-dd string. For example "2015-03-08" shows "15",
        // "03月" and "08", and a null value or one with fewer parts throws here.
        String[] strings = allergieBeans.get(position).getAllergyDate().split("-");
        viewHoder.nian.setText(strings[0].substring(2, 4));
        viewHoder.yue.setText(strings[1] + "月");
        viewHoder.ri.setText(strings[2]);
        return convertView;
    }

    /**
     * Swaps in the new list reference and asks the list view to redraw.
     */
    public void setAllergieBeans(List<AllergieBean> allergieBeans) {
        this.allergieBeans = allergieBeans;
        notifyDataSetChanged();
    }
    static class ViewHoder {
        TextView nian, tv_conditions, yue, ri, tv_orgname;
    }

    /**
     * Stores the flag and redraws every row.
     */
    public void setDelShow(boolean delShow) {
        isDelShow = delShow;
        notifyDataSetChanged();
    }
}
