/*
 * Shows VaccineBean records as rows of vaccine name, organisation name and a vaccine date split
 * into nian, yue and ri. Built with only a Context, the adapter has no list until
 * setTreatmentBeans supplies one, and getCount reports zero until then. Each call to
 * setTreatmentBeans replaces the list and refreshes the view, after which getView fills a reused
 * or newly inflated row for each position.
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

import java.util.List;

public class VaccineAdapter4 extends BaseAdapter {
    /**
     * Keeps the caller's list reference without copying it, so later edits to that list show on
     * the next redraw.
     */
    List<VaccineBean> vaccineBeans;
    private User user;
    private Context context;

    private boolean isDelShow = false;
    public VaccineAdapter4(Context context){
        this.context=context;
    }
    public void setTreatmentBeans(List<VaccineBean> vaccineBeans){
        this.vaccineBeans=vaccineBeans;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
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
        // A new row is inflated and its views are found once; a recycled convertView returns the
        // same ViewHoder from its tag.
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
        // Expects three or more '-'-separated parts with a year part of at least four characters.
        // For example, "2017-03-09" yields nian "17", yue "03月" and ri "09". Anything shorter, or
        // a null date, throws an exception.
        String[] splitDate=date.split("-");
        viewHoder.nian.setText(splitDate[0].substring(2,4));
        viewHoder.yue.setText(splitDate[1]+"月");
        viewHoder.ri.setText(splitDate[2]);
        return convertView;
    }
    /**
     * Keeps the row's TextViews so each rebind only sets text.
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
