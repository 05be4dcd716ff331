/*
 * Lists treatment records in personal_gridview_item2 rows. The list comes from the constructor or
 * from setTreatmentBeans, which also triggers a rebind. getView writes the operation name, the
 * organisation and the operation date split into a two-digit year, a month with 月 appended, and a
 * day. setDelShow stores a delete-mode flag and asks for a redraw.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.TreatmentBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.TreatmentPersenter2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.TreatmentsFragment2;

import java.util.List;

public class TreatmentsAdapter2 extends BaseAdapter {
    private Context context;
    private User user;
    private TreatmentsFragment2 treatmentsFragment;
    private TreatmentPersenter2 persenter;
    List<TreatmentBean> treatmentBeans;
    private boolean isDelShow = false;

    /**
     * The initial list may be null, and getCount then reports zero rows until setTreatmentBeans is
     * called.
     */
    public TreatmentsAdapter2(Context context, User user, TreatmentsFragment2 treatmentsFragment, List<TreatmentBean> treatmentBeans, TreatmentPersenter2 persenter) {
        this.context = context;
        this.user = user;
        this.treatmentsFragment = treatmentsFragment;
        this.treatmentBeans = treatmentBeans;
        this.persenter = persenter;
    }

    /**
     * Replacing the list and notifying makes the attached view fetch the count and rebind its
     * rows.
     */
    public void setTreatmentBeans(List<TreatmentBean> treatmentBeans) {
        this.treatmentBeans = treatmentBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return treatmentBeans != null ? treatmentBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions below getCount(), because the list is indexed directly.
        return treatmentBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;
        // A row is inflated and its holder attached only when no recycled view is passed in;
        // otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.personal_gridview_item2, null);
            viewHoder = new ViewHoder();
            viewHoder.tv_conditions = convertView.findViewById(R.id.tv_conditions);
            convertView.setTag(viewHoder);
            viewHoder.orgname = convertView.findViewById(R.id.orgName);
            convertView.setTag(viewHoder);
            viewHoder.nian = convertView.findViewById(R.id.nian);
            convertView.setTag(viewHoder);
            viewHoder.yue = convertView.findViewById(R.id.yue);
            convertView.setTag(viewHoder);
            viewHoder.ri = convertView.findViewById(R.id.ri);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }
        viewHoder.tv_conditions.setText(treatmentBeans.get(position).getOperationName());
        viewHoder.orgname.setText(treatmentBeans.get(position).getOrgName());
        // The operation date must split on "-" into at least three parts with a year of four or
        // more characters: "2017-12-25" gives "17", "12月" and "25".
        String operationDate = treatmentBeans.get(position).getOperationDate();
        String[] dd = operationDate.split("-");
        viewHoder.nian.setText(dd[0].substring(2, 4));
        viewHoder.yue.setText(dd[1] + "月");
        viewHoder.ri.setText(dd[2]);

        return convertView;
    }

    static class ViewHoder {
        TextView tv_conditions;
        TextView orgname;
        TextView nian;
        TextView yue;
        TextView ri;
    }

    /**
     * Keeps the flag and calls notifyDataSetChanged, so visible rows are bound again.
     */
    public void setDelShow(boolean delShow) {
        isDelShow = delShow;
        notifyDataSetChanged();
    }
}
