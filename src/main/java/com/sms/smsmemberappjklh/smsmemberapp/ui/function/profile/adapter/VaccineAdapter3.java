/*
 * Binds a list of VaccineBean records to an AdapterView, with each row showing the vaccine name,
 * the organisation name and the vaccine date split over nian, yue and ri. The list is given to the
 * constructor and can be replaced later through setTreatmentBeans, which also refreshes the view.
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
import com.sms.smsmemberappjklh.smsmemberapp.presenter.profile.VaccinePersenter3;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.VaccineFragment3;

import java.util.List;

public class VaccineAdapter3 extends BaseAdapter {
    /**
     * Shares the caller's list reference without copying it, so changes to that list appear once
     * the view redraws. The list may be null.
     */
    List<VaccineBean> vaccineBeans;
    private VaccinePersenter3 persenter;
    private User user;
    private Context context;

    private boolean isDelShow = false;
    private VaccineFragment3 vaccineFragment;

    public VaccineAdapter3(Context context, User user, VaccineFragment3 vaccineFragment, List<VaccineBean> vaccineBeans, VaccinePersenter3 persenter){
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
        // A null list counts as empty, so the view asks for no rows.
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
        // The lookups run once per inflated row and are stored as its tag, so a recycled
        // convertView skips them.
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
        // For example, "2021-06-15" gives nian "21", yue "06月" and ri "15". A null date, fewer
        // parts or a shorter first part throws an exception.
        String[] splitDate=date.split("-");
        viewHoder.nian.setText(splitDate[0].substring(2,4));
        viewHoder.yue.setText(splitDate[1]+"月");
        viewHoder.ri.setText(splitDate[2]);
        return convertView;
    }
    /**
     * Caches the row's five TextViews so that rebinding a recycled row only sets text.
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
