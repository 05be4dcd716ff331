/*
 * A LinearLayout form for adding or editing one allergy entry, inflated from a layout and bound by
 * xUtils injection. Passing an AllergieBean puts it in edit mode. On the add button, addOrUpdate
 * requires a name and a strictly parsed yyyy-MM-dd date that is not after today. It then writes
 * both, plus a fixed organization name, into a bean and passes it to the OnPersonalListener,
 * tagged 0 for new or 1 for edited. The date is stored as typed, without padding, and there is no
 * birth-date bound.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.AllergieBean;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.OnPersonalListener;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 新增过敏史diallog
 */
public class AllergiesAddView3 extends LinearLayout {
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.et_name)
    private Button et_name;
    @ViewInject(R.id.et_time)
    private TextView et_time;

    @ViewInject(R.id.btn_add)
    private Button btn_add;
    @ViewInject(R.id.lin_add)
    private LinearLayout lin_add;

    /**
     * Gets save and cancel results, and the name and date clicks cast it to AllergiesFragment3, so
     * it must be of that type before those fields are tapped.
     */
    private OnPersonalListener onPersonalListener;


    private View view;
    private Context context;
    /**
     * Non-null means edit mode; addOrUpdate then updates this same object instead of creating one.
     */
    private AllergieBean allergieBean;
    private int index;

    public void setOnPersonalListener(OnPersonalListener onPersonalListener) {
        this.onPersonalListener = onPersonalListener;
    }

    @SuppressLint("NewApi")
    public AllergiesAddView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AllergiesAddView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllergiesAddView3(Context context) {
        super(context);
        this.context = context;
        initView();

    }

    public AllergiesAddView3(Context context, AllergieBean allergieBean, int index) {
        super(context);
        this.context = context;
        this.allergieBean = allergieBean;
        this.index = index;
        initView();
    }

    /**
     * 初始化view
     */
    public void initView() {
        view = View.inflate(context, R.layout.allergies_layout_dialog1, this);
        ViewUtils.inject(this, view);
        // Edit mode prefills only the name; the date field stays empty, so an edit can't be saved
        // until a date is picked again.
        if (null != allergieBean) {
            et_name.setText(allergieBean.getAllergieName());

            tv_title.setText("编辑过敏");
            btn_add.setText("保存");
            lin_add.setVisibility(GONE);
        }
    }



    @OnClick(R.id.btn_add)
    public void onAddClick(View v) {
        addOrUpdate();
    }

    /**
     * Checks run in order: name, strict parse, not after today. Each failure returns before any
     * bean is touched, and a parse failure shows no toast, only a stack trace.
     */
    private void addOrUpdate() {
        String name = et_name.getText().toString();
        String time = et_time.getText().toString();
        if (TextUtils.isEmpty(name)) {
            MyTools.showToast(context, "请填写过敏史名称");
            return;
        }

        if (TextUtils.isEmpty(time)) {

            MyTools.showToast(context, "请填写时间");
            return;
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd");
            // Strict parsing rejects values such as month 13 instead of rolling over. Only the
            // check uses the parsed result, so "2021-3-7" is saved as typed, not as "2021-03-07".
            formatter.setLenient(false);
            try {
                formatter.parse(time);
                // A false result from DateUtil.checkDate is reported as a date later than today.
                if(!DateUtil.checkDate(time, DateUtil.dateFormatYMD)){
                    MyTools.showToast(context, "日期不能大于当前日期");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }
        }
        // Edit mode changes the caller's bean in place, even when no listener is set.
        AllergieBean allergieBean = null;
        if (null != this.allergieBean) {
            allergieBean = this.allergieBean;
        } else {
            allergieBean = new AllergieBean();
        }
        allergieBean.setAllergieName(name);

        // Every saved entry gets this fixed organization name; the form has no field for it.
        allergieBean.setOrgname("示例机构");
        allergieBean.setAllergyDate(time);
        // The first array element is 0 for a new bean and 1 for an edited one; the second is the
        // bean.
        if (null != onPersonalListener) {
            if (null == this.allergieBean) {
                onPersonalListener.addPersonalInfo(new Object[]{0, allergieBean});
            } else {
                onPersonalListener.addPersonalInfo(new Object[]{1, allergieBean});
            }
        }
    }

    /**
     * Name search is run by the listener; this view does no lookup itself.
     */
    @OnClick(R.id.et_name)
    public void OnNameClick(View v) {
        ((AllergiesFragment3) onPersonalListener).startSearch();
    }

    @OnClick(R.id.et_time)
    public void OntimeClick(View v) {
        ((AllergiesFragment3) onPersonalListener).showDataDialog();
    }

    /**
     * Both cancel controls only ask the listener to close the dialog; no bean is changed.
     */
    @OnClick({R.id.btn_cancel, R.id.tv_cancel})
    public void onCancelClick(View v) {
        if (null != onPersonalListener) {
            onPersonalListener.disDialog();

        }
    }

    /**
     * Sets the name button's text, which addOrUpdate reads as the allergy name.
     */
    public void setName(String s) {
        et_name.setText(s);
    }


}
