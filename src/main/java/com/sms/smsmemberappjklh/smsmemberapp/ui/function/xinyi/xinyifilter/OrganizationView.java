/*
 * Builds a single-choice organisation list inside a panel and reports the pick back to a shared
 * presenter. Only the constructor that takes a presenter sets it before initView runs, so only
 * that constructor asks the presenter to fetch hospital data. The list itself is filled when
 * setHospital is called with the results. Selecting a row stores its name in presenter.language
 * and its id in presenter.orgId, shows the name in the TextView given to setTextView, and
 * dismisses presenter.dialog.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.xinyifilter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.OrganizationBean;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.CommonAdapter;
import com.sms.smsmemberappjklh.smsmemberapp.joanzapata.android.ViewHolder;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.xinyi.MydoctorPresenter;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.CustomListView;

import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class OrganizationView extends LinearLayout {
    @ViewInject(R.id.cl_hoslistview)
    private CustomListView cl_hoslistview;
    private String currentText;
    private Context context;
    private TextView tv_showing;
    private MydoctorPresenter presenter;

    public OrganizationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public OrganizationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public OrganizationView(Context context, String currentText, MydoctorPresenter presenter) {
        super(context);
        this.context = context;
        this.currentText = currentText;
        this.presenter = presenter;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.xinyi_organization_layout, this);
        ViewUtils.inject(this, view);
        // The XML constructors reach this point with presenter still null, so they inflate the
        // layout without requesting any data.
        if (presenter != null) {
            presenter.getHospitalInfoByCondition();
        }
    }

    /**
     * Each call replaces both the adapter and the click listener. orgList is final because the
     * listener indexes into the same list the adapter renders, so tapping position 2 in the view
     * reads orgList.get(2).
     */
    public void setHospital(final List<OrganizationBean> orgList){
        CommonAdapter<OrganizationBean> adapter = new CommonAdapter<OrganizationBean>(context, orgList,
                R.layout.organization_item) {
            @Override
            public void convert(ViewHolder helper, OrganizationBean item) {
                helper.setText(R.id.tv_orgname, item.getOrgName());
            }
        };
        cl_hoslistview.setAdapter(adapter);
        cl_hoslistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Needs tv_showing and presenter to be set beforehand, or the tap fails on a null
                // reference.
                currentText = orgList.get(position).getOrgName();
                presenter.language = currentText;
                presenter.orgId = orgList.get(position).getOrgId();
                tv_showing.setText(currentText);
                presenter.dialog.dismiss();
            }
        });
    }

    public void setTextView(TextView tv_showing) {
        this.tv_showing = tv_showing;
    }

    public void setCurrentShowing(String currentText) {
        this.currentText = currentText;
    }

}
