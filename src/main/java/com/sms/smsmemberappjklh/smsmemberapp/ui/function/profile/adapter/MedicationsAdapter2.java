/*
 * Shows medication records in the shared personal_gridview_item2 row layout. The list comes from
 * the constructor or from setMedRecordBeans, and the setter also forces a rebind. getView puts the
 * record's description in tv_conditions and its name and organisation on two extra lines. It
 * splits the date into year, month and day cells and hides the separate organisation view.
 * setDelShow stores a delete-mode flag and likewise forces a rebind.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MedRecordBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.MedicationsPersenter2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.LoadingDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.MedicationsFragment2;

import java.util.List;

public class MedicationsAdapter2 extends BaseAdapter {
    private Context context;
    private boolean isDelShow = false;
    private User user;
    private LoadingDialog loadingDialog;
    private MedicationsFragment2 fragment;
    UserImpl userImpl;
    private MedicationsPersenter2 persenter;
    List<MedRecordBean> medRecordBeans;

    /**
     * The list passed here may be null, in which case getCount reports zero. The constructor also
     * looks up the UserImpl for this context and creates a LoadingDialog up front.
     */
    public MedicationsAdapter2(Context context, User user, MedicationsFragment2 fragment, List<MedRecordBean> medRecordBeans, MedicationsPersenter2 persenter) {
        this.context = context;
        this.user = user;
        userImpl = UserImpl.getUserImpl(context);
        loadingDialog = new LoadingDialog(context);
        this.fragment = fragment;
        this.medRecordBeans = medRecordBeans;
        this.persenter = persenter;
    }

    /**
     * Swapping the list and calling notifyDataSetChanged makes the attached view re-query the
     * count and rebind its visible rows.
     */
    public void setMedRecordBeans(List<MedRecordBean> medRecordBeans) {
        this.medRecordBeans = medRecordBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return medRecordBeans != null ? medRecordBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Indexes straight into the list, so the result is valid only for 0 ≤ position <
        // getCount().
        return medRecordBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder;
        // Inflation happens only when no recycled view is available; otherwise the cached holder
        // is taken from the tag. For this reason every field below is written on each call.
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

        // An empty description still writes "" explicitly, so a recycled row does not keep the
        // previous record's text.
        if (!medRecordBeans.get(position).getMedRecordDescribe().equals("")) {
            viewHoder.tv_conditions.setText(medRecordBeans.get(position).getMedRecordDescribe());
        } else {
            viewHoder.tv_conditions.setText("");
        }
        // The organisation goes into second_line instead, so the orgName view is hidden.
        viewHoder.tv_orgname.setVisibility(View.GONE);
        // A date such as "2021-11-05" becomes "21", "11月" and "05". An empty date clears all three
        // cells, so a reused row shows no stale date.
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
        // Visibility is set on each bind, so new and recycled rows look the same.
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
     * Stores the flag and calls notifyDataSetChanged, so every visible row is bound again.
     */
    public void setDelShow(boolean delShow) {
        isDelShow = delShow;
        notifyDataSetChanged();
    }
}
