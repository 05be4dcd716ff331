/*
 * Binds a list of TreatmentBean records to an AdapterView, with one row per record showing the
 * operation name, the organisation name and the operation date split across the nian, yue and ri
 * fields. The list comes in through the constructor or through setTreatmentBeans, which swaps it
 * and refreshes the view. getCount sizes the view from the list, and getView fills a reused or
 * newly inflated row from the entry at each position.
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
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.TreatmentPersenter3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.TreatmentsFragment3;

import java.util.List;

public class TreatmentsAdapter3 extends BaseAdapter {
    /**
     * Holds the caller's list by reference without copying it, so changes made to that list appear
     * on the next redraw. The list may be null.
     */
    List<TreatmentBean> treatmentBeans;
    private TreatmentPersenter3 persenter;
    private User user;
    private Context context;

    private boolean isDelShow = false;
    private TreatmentsFragment3 treatmentsFragment;

    public TreatmentsAdapter3(Context context, User user, TreatmentsFragment3 treatmentsFragment, List<TreatmentBean> treatmentBeans, TreatmentPersenter3 persenter){
        this.context=context;
        this.user=user;
        this.treatmentsFragment=treatmentsFragment;
        this.treatmentBeans=treatmentBeans;
        this.persenter=persenter;
    }
    /**
     * Replaces the backing list, then calls notifyDataSetChanged so the view asks getCount again
     * and rebinds the rows it shows.
     */
    public void setTreatmentBeans(List<TreatmentBean> treatmentBeans){
        this.treatmentBeans=treatmentBeans;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the view requests no rows instead of failing.
        return treatmentBeans!=null?treatmentBeans.size():0;
    }

    @Override
    public Object getItem(int position) {
        return treatmentBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an id is tied to a slot rather than to a particular
        // record.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHoder viewHoder=null;
        // Only a fresh row pays for inflation and the findViewById lookups; a recycled convertView
        // already carries its ViewHoder as its tag.
        if (convertView==null){
            convertView=View.inflate(context, R.layout.personal_gridview_item2,null);
            viewHoder=new ViewHoder();
            viewHoder.tv_conditions=(TextView) convertView.findViewById(R.id.tv_conditions);
            convertView.setTag(viewHoder);
            viewHoder.orgname=(TextView) convertView.findViewById(R.id.orgName);
            convertView.setTag(viewHoder);
            viewHoder.nian=(TextView) convertView.findViewById(R.id.nian);
            convertView.setTag(viewHoder);
            viewHoder.yue=(TextView) convertView.findViewById(R.id.yue);
            convertView.setTag(viewHoder);
            viewHoder.ri=(TextView) convertView.findViewById(R.id.ri);
            convertView.setTag(viewHoder);
        }else{
            viewHoder=(ViewHoder) convertView.getTag();
        }
        viewHoder.tv_conditions.setText(treatmentBeans.get(position).getOperationName());
        viewHoder.orgname.setText(treatmentBeans.get(position).getOrgName());
        String date=treatmentBeans.get(position).getOperationDate();
        // Needs at least three '-'-separated parts, with a first part of four or more characters.
        // For example, "2018-05-07" gives nian "18", yue "05月" and ri "07". A null date, fewer
        // parts or a shorter first part throws an exception.
        String[] splitDate=date.split("-");
        viewHoder.nian.setText(splitDate[0].substring(2,4));
        viewHoder.yue.setText(splitDate[1]+"月");
        viewHoder.ri.setText(splitDate[2]);
        return convertView;
    }
    /**
     * Caches the row's five TextViews so that rebinding a recycled row skips the lookups.
     */
    static class ViewHoder{
        TextView tv_conditions;
        TextView orgname;
        TextView nian;
        TextView yue;
        TextView ri;

    }

    public void setDelShow(boolean delShow) {
        isDelShow = delShow;
        notifyDataSetChanged();
    }
}
