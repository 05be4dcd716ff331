/*
 * Lists condition records, showing in each row the condition name, the organisation name and a
 * symptom date split into year, month and day cells. getView inflates the row layout only when the
 * list hands over no recycled view, and caches its text views in a ViewHoder tag.
 * setConditionsBeans replaces the data and triggers a redraw.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ConditionsBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.ConditionsPersenter3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.ConditionsFragment3;

import java.util.List;

public class ConditionsAdapter3 extends BaseAdapter {

    private Context context;
    private User user;
    private ConditionsFragment3 conditionsFragment;

    private ConditionsPersenter3 conditionsPersenter;
    List<ConditionsBean> conditionsBeans;


    public ConditionsAdapter3(Context context, User user, ConditionsFragment3 conditionsFragment, List<ConditionsBean> conditionsBeans, ConditionsPersenter3 conditionsPersenter) {
        this.context = context;
        this.user = user;
        this.conditionsFragment = conditionsFragment;
        this.conditionsBeans = conditionsBeans;
        this.conditionsPersenter = conditionsPersenter;
    }

    /**
     * Swaps in the new list and calls notifyDataSetChanged, so the list view re-reads getCount and
     * rebuilds its visible rows.
     */
    public void setConditionsBeans(List<ConditionsBean> conditionsBeans) {
        this.conditionsBeans = conditionsBeans;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position in it.
        return conditionsBeans != null ? conditionsBeans.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return conditionsBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHoder hoder = null;
        if (view == null) {
            view = View.inflate(context, R.layout.personal_gridview_item2, null);
            hoder = new ViewHoder();
            hoder.nian=(TextView) view.findViewById(R.id.nian);
            hoder.yue=(TextView) view.findViewById(R.id.yue);
            hoder.ri=(TextView) view.findViewById(R.id.ri);
            hoder.orgname=(TextView) view.findViewById(R.id.orgName);
            hoder.tv_conditions=(TextView) view.findViewById(R.id.tv_conditions);
            view.setTag(hoder);
        } else {
            hoder = (ViewHoder) view.getTag();
        }

        // These fields are written on every bind, including recycled views, so no text from an
        // earlier row stays behind.
        hoder.tv_conditions.setText(conditionsBeans.get(i).getConditionName());
        hoder.orgname.setText(conditionsBeans.get(i).getOrgName());
        // The date must split on '-' into at least three parts, the first of four or more
        // characters, or the indexing or substring throws; 1234-56-78 gives 34, 56月 and 78.
        String[] date = conditionsBeans.get(i).getSymptomDate().split("-");
        hoder.nian.setText(date[0].substring(2,4));
        hoder.yue.setText(date[1]+"月");
        hoder.ri.setText(date[2]);

        return view;
    }


    static class ViewHoder {


       TextView tv_date;
        TextView tv_conditions;
        TextView nian;
        TextView yue;
        TextView ri;
        TextView orgname;

    }


}
