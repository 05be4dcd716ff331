/*
 * Feeds a list of condition records into rows built from the personal_gridview_item2 layout.
 * setConditionsBeans swaps in a new list and triggers a rebind. getView then writes the condition
 * name, the organisation name and a date split into a two-digit year, a month with 月 appended, and
 * a day, reusing each row's cached view holder.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ConditionsBean;

import java.util.List;

public class ConditionsAdapter4 extends BaseAdapter {
    List<ConditionsBean> conditionsBeans;
    private Context context;

    public ConditionsAdapter4(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so the attached view asks
     * getCount and getView again; passing null shows zero rows.
     */
    public void setConditionsBeans(List<ConditionsBean> conditionsBeans) {
        this.conditionsBeans = conditionsBeans;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data has been
        // set.
        return conditionsBeans != null ? conditionsBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return conditionsBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHoder viewHoder;

        if (convertView == null) {

            // A row is inflated only when no recycled view is offered; otherwise the holder kept
            // in the view's tag is reused.
            convertView = View.inflate(context, R.layout.personal_gridview_item2, null);

            viewHoder = new ViewHoder();
            viewHoder.nian = convertView.findViewById(R.id.nian);
            viewHoder.yue = convertView.findViewById(R.id.yue);
            viewHoder.ri = convertView.findViewById(R.id.ri);
            viewHoder.orgname = convertView.findViewById(R.id.orgName);
            viewHoder.tv_conditions = convertView.findViewById(R.id.tv_conditions);

            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }

        viewHoder.tv_conditions.setText(conditionsBeans.get(position).getConditionName());
        viewHoder.orgname.setText(conditionsBeans.get(position).getOrgName());
        // The symptom date must have at least three dash-separated parts and a first part of four
        // or more characters, or an exception is thrown: "2019-03-07" gives "19", "03月" and "07".
        String[] dd = conditionsBeans.get(position).getSymptomDate().split("-");
        viewHoder.nian.setText(dd[0].substring(2, 4));
        viewHoder.yue.setText(dd[1] + "月");
        viewHoder.ri.setText(dd[2]);

        return convertView;
    }

    /**
     * Holds the row's child views in the view's tag, so recycled rows skip findViewById.
     */
    static class ViewHoder {

        TextView tv_date;
        TextView tv_conditions;
        TextView orgname;
        TextView nian;
        TextView yue;
        TextView ri;
    }
}
