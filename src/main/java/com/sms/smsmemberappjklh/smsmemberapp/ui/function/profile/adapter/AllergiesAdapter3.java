/*
 * Turns a list of allergy records into rows that show the allergy name and its date split into a
 * two-digit year, the month with a 月 suffix, and the day, with the organisation label hidden. A
 * missing date leaves the date fields blank. Rows are recycled through a ViewHoder kept in each
 * view's tag, and setAllergieBeans replaces the list and redraws.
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
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.AllergiesPersenter3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.AllergiesFragment3;

import java.util.List;

public class AllergiesAdapter3 extends BaseAdapter {

    /**
     * Held by reference, not copied. getCount treats null as an empty list.
     */
    private List<AllergieBean> allergieBeans;
    private Context context;
    private AllergiesFragment3 allergiesFragment;
    private boolean isDelShow=false;
    private User user;
    private AllergiesPersenter3 presenter;


    public AllergiesAdapter3(Context context, User user, AllergiesFragment3 allergiesFragment, List<AllergieBean> allergieBeans,AllergiesPersenter3 presenter) {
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
        // The date is parsed only when it is non-null, not empty and not the literal text "null".
        // Otherwise the three date views are cleared.
        if(allergieBeans.get(position).getAllergyDate()!=null&&!allergieBeans.get(position).getAllergyDate().equals("")&&!allergieBeans.get(position).getAllergyDate().equals("null")){
            // A present date is read as yyyy-MM-dd. For example "2019-11-05" shows "19", "11月" and
            // "05".
            String[] strings = allergieBeans.get(position).getAllergyDate().split("-");
            viewHoder.nian.setText(strings[0].substring(2, 4));
            viewHoder.yue.setText(strings[1] + "月");
            viewHoder.ri.setText(strings[2]);
        } else {
            // Clearing is needed because a recycled row would otherwise still show the previous
            // record's date.
            viewHoder.nian.setText("");
            viewHoder.yue.setText("");
            viewHoder.ri.setText("");
        }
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
