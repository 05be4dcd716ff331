/*
 * Displays medication records in personal_gridview_item2 rows. It starts with no list, so it shows
 * zero rows until setMedRecordBeans supplies one and notifies the view. Each bind writes the
 * description, the record name and organisation on two lines, and a year, month and day taken from
 * the dash-separated date. The date cells and the description are blanked when they are empty, so
 * recycled rows stay correct.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MedRecordBean;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;

import java.util.List;

public class MedicationsAdapter4 extends BaseAdapter {
    private Context context;
    UserImpl userImpl;
    List<MedRecordBean> medRecordBeans;
    private boolean isDelShow = false;

    /**
     * Only the context is taken here, and the list stays null until setMedRecordBeans is called.
     */
    public MedicationsAdapter4(Context context) {
        this.context = context;
        userImpl = UserImpl.getUserImpl(context);
    }

    public void setMedRecordBeans(List<MedRecordBean> medRecordBeans) {
        this.medRecordBeans = medRecordBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The null check covers the time before any list has been set.
        return medRecordBeans != null ? medRecordBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Reads the list directly, so the position must be within getCount().
        return medRecordBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;
        // New rows are inflated and tagged with their holder, and recycled rows reuse it.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.personal_gridview_item2, null);
            viewHoder = new ViewHoder();
            viewHoder.tv_orgname = convertView.findViewById(R.id.orgName);
            viewHoder.tv_conditions = convertView.findViewById(R.id.tv_conditions);
            viewHoder.nian = convertView.findViewById(R.id.nian);
            viewHoder.yue = convertView.findViewById(R.id.yue);
            viewHoder.ri = convertView.findViewById(R.id.ri);
            viewHoder.first_line = convertView.findViewById(R.id.first_line);
            viewHoder.second_line = convertView.findViewById(R.id.second_line);
            viewHoder.line_view = convertView.findViewById(R.id.line_view);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }
        // An empty description is written out as "" instead of being skipped, which clears text
        // left in a reused row.
        if (!medRecordBeans.get(position).getMedRecordDescribe().equals("")) {
            viewHoder.tv_conditions.setText(medRecordBeans.get(position).getMedRecordDescribe());
        } else {
            viewHoder.tv_conditions.setText("");
        }
        viewHoder.tv_orgname.setVisibility(View.GONE);
        // A date like "2020-01-09" becomes year "20", month "01月" and day "09". It needs three
        // dash-separated parts and a year of at least four characters, or an exception is thrown.
        if (!medRecordBeans.get(position).getMedRecordDate().equals("")) {
            String medRecordDate = medRecordBeans.get(position).getMedRecordDate();
            String[] dd = medRecordDate.split("-");
            viewHoder.nian.setText(dd[0].substring(2, 4));
            viewHoder.yue.setText(dd[1] + "月");
            viewHoder.ri.setText(dd[2]);
        } else {
            viewHoder.nian.setText("");
            viewHoder.yue.setText("");
            viewHoder.ri.setText("");
        }
        // Visibility and text of the extra lines are set on every bind, with the organisation
        // moved to second_line.
        viewHoder.first_line.setVisibility(View.VISIBLE);
        viewHoder.line_view.setVisibility(View.VISIBLE);
        viewHoder.second_line.setVisibility(View.VISIBLE);
        viewHoder.first_line.setText(medRecordBeans.get(position).getMedRecordName());
        viewHoder.second_line.setText(medRecordBeans.get(position).getOrgName());
        return convertView;
    }

    static class ViewHoder {
        TextView tv_conditions;
        TextView nian;
        TextView yue;
        TextView ri;
        TextView tv_orgname;
        TextView first_line;
        TextView second_line;
        View line_view;
    }


    /**
     * Stores the flag and triggers a rebind of the visible rows.
     */
    public void setDelShow(boolean delShow) {
        isDelShow = delShow;
        notifyDataSetChanged();
    }
}
