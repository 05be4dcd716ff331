/*
 * Binds a list of VaccineBean records to an AdapterView, with each row showing the vaccine name,
 * the organisation name and the vaccine date split over nian, yue and ri. The list comes from the
 * constructor and can be swapped later through setTreatmentBeans, which also refreshes the view.
 * getCount sizes the view from the list, and getView fills each reused or freshly inflated row
 * from the record at its position.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.bean.VaccineBean;
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.VaccinePersenter2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.VaccineFragment2;

import java.util.List;

public class VaccineAdapter2 extends BaseAdapter {
    /**
     * Holds the caller's list by reference without copying it, so changes made to that list appear
     * on the next redraw. The list may be null.
     */
    List<VaccineBean> vaccineBeans;
    private VaccinePersenter2 persenter;
    private User user;
    private Context context;

    private boolean isDelShow = false;
    private VaccineFragment2 vaccineFragment;

    public VaccineAdapter2(Context context, User user, VaccineFragment2 vaccineFragment, List<VaccineBean> vaccineBeans, VaccinePersenter2 persenter){
        this.context=context;
        this.user=user;
        this.vaccineFragment=vaccineFragment;
        this.vaccineBeans=vaccineBeans;
        this.persenter=persenter;
    }
    /**
     * Swaps in a new VaccineBean list and calls notifyDataSetChanged so the visible rows are
     * rebound from it.
     */
    public void setTreatmentBeans(List<VaccineBean> vaccineBeans){
        this.vaccineBeans=vaccineBeans;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return vaccineBeans!=null?vaccineBeans.size():0;
    }

    @Override
    public Object getItem(int position) {
        return vaccineBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder=null;
        // All five lookups finish before the ViewHoder is stored as the tag, which lets a recycled
        // convertView skip them.
        if (convertView==null){
            convertView=View.inflate(context, R.layout.personal_gridview_item2,null);
            viewHoder=new ViewHoder();
            viewHoder.nian=(TextView) convertView.findViewById(R.id.nian);
            viewHoder.yue=(TextView) convertView.findViewById(R.id.yue);
            viewHoder.ri=(TextView) convertView.findViewById(R.id.ri);
            viewHoder.tv_orgename=(TextView) convertView.findViewById(R.id.orgName);
            viewHoder.tv_conditions=(TextView) convertView.findViewById(R.id.tv_conditions);
            convertView.setTag(viewHoder);
        }else{
            viewHoder=(ViewHoder) convertView.getTag();
        }
        viewHoder.tv_conditions.setText(vaccineBeans.get(position).getVaccineName());
        viewHoder.tv_orgename.setText(vaccineBeans.get(position).getOrgName());
        String date=vaccineBeans.get(position).getVaccineDate();
        // Needs at least three '-'-separated parts, with a first part of four or more characters.
        // For example, "2019-11-03" gives nian "19", yue "11月" and ri "03". A null date, fewer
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
        TextView tv_orgename;
        TextView nian;
        TextView yue;
        TextView ri;

    }

    public void setDelShow(boolean delShow) {
        isDelShow = delShow;
        notifyDataSetChanged();
    }
}
