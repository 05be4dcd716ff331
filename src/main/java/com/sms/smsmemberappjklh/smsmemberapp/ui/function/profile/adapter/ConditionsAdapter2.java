/*
 * Shows a list of condition records, each row giving a condition name, an organisation name and a
 * symptom date split into year, month and day cells. getView inflates the row layout only when no
 * view is recycled, and keeps its text views in a ViewHoder tag. setConditionsBeans swaps in a new
 * list and tells the list view to redraw.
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
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.ConditionsPersenter2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.ConditionsFragment2;

import java.util.List;

public class ConditionsAdapter2 extends BaseAdapter {

    private Context context;
    private User user;
    private ConditionsFragment2 conditionsFragment;

    private ConditionsPersenter2 conditionsPersenter;
    List<ConditionsBean> conditionsBeans;


    public ConditionsAdapter2(Context context, User user, ConditionsFragment2 conditionsFragment, List<ConditionsBean> conditionsBeans, ConditionsPersenter2 conditionsPersenter) {
        this.context = context;
        this.user = user;
        this.conditionsFragment = conditionsFragment;
        this.conditionsBeans = conditionsBeans;
        this.conditionsPersenter = conditionsPersenter;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so the list view asks getCount
     * and getView again for the new data.
     */
    public void setConditionsBeans(List<ConditionsBean> conditionsBeans) {
        this.conditionsBeans = conditionsBeans;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested from it.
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

        // These fields are set on every call, new or recycled, so a reused view shows this row's
        // record rather than the previous one.
        hoder.tv_conditions.setText(conditionsBeans.get(i).getConditionName());
        hoder.orgname.setText(conditionsBeans.get(i).getOrgName());
        // The date needs at least three '-'-separated parts, the first at least four characters
        // long, or indexing or substring throws; for 1234-56-78 the cells read 34, 56月 and 78.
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
