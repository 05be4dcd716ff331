/*
 * Turns a list of allergy records into rows of the personal_gridview_item3 layout. Each row shows
 * the allergy name and the date as two-digit year, month with a 月 suffix and day, with blanks when
 * the date is missing. Only a context is passed in, so the list stays empty until setAllergieBeans
 * supplies one and redraws.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.AllergieBean;

import java.util.List;

public class AllergiesAdapter4 extends BaseAdapter {

    /**
     * Null until setAllergieBeans is called. getCount reports 0 for that case, so nothing is
     * drawn.
     */
    private List<AllergieBean> allergieBeans;
    private Context context;

    public AllergiesAdapter4(Context context) {
        this.context = context;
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
            convertView = View.inflate(context, R.layout.personal_gridview_item3, null);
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
        // Parsing is skipped for null, empty or "null" text. For example "2020-01-15" shows "20",
        // "01月" and "15".
        if(allergieBeans.get(position).getAllergyDate()!=null&&!allergieBeans.get(position).getAllergyDate().equals("")&&!allergieBeans.get(position).getAllergyDate().equals("null")){
            String[] strings = allergieBeans.get(position).getAllergyDate().split("-");
            viewHoder.nian.setText(strings[0].substring(2, 4));
            viewHoder.yue.setText(strings[1] + "月");
            viewHoder.ri.setText(strings[2]);
        } else {
            // Blanks all three fields so that a recycled row does not keep an earlier record's
            // date.
            viewHoder.nian.setText("");
            viewHoder.yue.setText("");
            viewHoder.ri.setText("");
        }
        return convertView;
    }

    /**
     * Sets the list reference that all row lookups use and triggers a redraw.
     */
    public void setAllergieBeans(List<AllergieBean> allergieBeans) {
        this.allergieBeans = allergieBeans;
        notifyDataSetChanged();
    }
    static class ViewHoder {
        TextView nian, tv_conditions, yue, ri, tv_orgname;
    }
}
