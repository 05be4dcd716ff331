/*
 * Shows TreatmentBean records as rows of operation name, organisation name and an operation date
 * split into nian, yue and ri. The adapter is built with only a Context, so it holds no list until
 * setTreatmentBeans is called, and getCount reports zero until then. Each call to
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
import com.sms.smsmemberappjklh.smsmemberapp.bean.TreatmentBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;

import java.util.List;

public class TreatmentsAdapter4 extends BaseAdapter{
    /**
     * Keeps the caller's list reference as it is, so later edits to that list show up on the next
     * redraw.
     */
    List<TreatmentBean> treatmentBeans;
    private User user;
    private Context context;

    private boolean isDelShow = false;
    public TreatmentsAdapter4(Context context){
        this.context=context;
    }
    public void setTreatmentBeans(List<TreatmentBean> treatmentBeans){
        this.treatmentBeans=treatmentBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return treatmentBeans!=null?treatmentBeans.size():0;
    }

    @Override
    public Object getItem(int position) {
        return treatmentBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder=null;
        // A new row is inflated and its views are looked up once; a recycled convertView hands
        // back the same ViewHoder through its tag.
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
        // Expects at least three '-'-separated parts with a year part of four or more characters.
        // For example, "2020-12-31" yields nian "20", yue "12月" and ri "31". A null date or a
        // shorter date throws an exception.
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
