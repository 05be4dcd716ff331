/*
 * Serves one of four result lists to a single-text-line row, chosen by the type fixed at
 * construction: 0 for conditions, 1 for drugs, 2 for allergies and 4 for vaccines. getCount,
 * getItem and getView all switch on that type, so only the matching setter's list is ever
 * displayed. The setters only store their list, so the caller has to call notifyDataSetChanged
 * afterwards.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.AllergieRaw;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ThisConditions;
import com.sms.smsmemberappjklh.smsmemberapp.bean.ThisDrugBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.VaccineBean;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
    private Context context;
    /**
     * The selector fixed at construction; 3 and any other value give zero rows and a null item.
     */
    private int type;
    private List<ThisConditions> thisConditions;
    private List<ThisDrugBean> drugBeans;
    private List<AllergieRaw> allergieRaws;
    private List<VaccineBean> vaccineBean;

    public SearchAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * None of these setters calls notifyDataSetChanged, so the caller must call it after setting a
     * list for the view to refresh.
     */
    public void setThisConditions(List<ThisConditions> thisConditions) {
        this.thisConditions = thisConditions;
    }

    public void setVaccineBean(List<VaccineBean> vaccineBean) {
        this.vaccineBean = vaccineBean;
    }

    public void setDrugBeans(List<ThisDrugBean> drugBeans) {
        this.drugBeans = drugBeans;
    }

    public void setAllergieRaw(List<AllergieRaw> allergieRaws) {
        this.allergieRaws = allergieRaws;
    }

    @Override
    public int getCount() {
        // A missing list for the current type counts as zero rows, so the adapter is safe to
        // attach before results arrive.
        switch (type) {
            case 0:
                return thisConditions != null ? thisConditions.size() : 0;

            case 1:
                return drugBeans != null ? drugBeans.size() : 0;

            case 2:
                return allergieRaws != null ? allergieRaws.size() : 0;

            case 4://疫苗
                return vaccineBean != null ? vaccineBean.size() : 0;

            default:
                return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // The list for the current type must have been set and must contain the position; the
        // default case returns null.
        switch (type) {
            case 0:
                return thisConditions.get(position);

            case 1:
                return drugBeans.get(position);

            case 2:
                return allergieRaws.get(position);
            case 4://疫苗
                return vaccineBean.get(position);

            default:
                return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHoder viewHoder;

        if (convertView == null) {
            viewHoder = new ViewHoder();
            // simple_layout must contain a TextView with the id android.R.id.text1, because that
            // is the only view looked up.
            convertView = View.inflate(context, R.layout.simple_layout, null);
            viewHoder.txtName = convertView.findViewById(android.R.id.text1);
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }
        // Each type reads its own display field: getName for conditions and drugs, getAllergieName
        // for allergies and getVaccineName for vaccines.
        if (type == 0) {
            viewHoder.txtName.setText(thisConditions.get(position).getName());
        } else if (type == 1) {
            viewHoder.txtName.setText(drugBeans.get(position).getName());
        } else if (type == 2) {
            viewHoder.txtName.setText(allergieRaws.get(position).getAllergieName());
        } else if (type == 4) {//疫苗
            viewHoder.txtName.setText(vaccineBean.get(position).getVaccineName());
        }
        return convertView;
    }

    static class ViewHoder {
        TextView txtName;
    }
}
