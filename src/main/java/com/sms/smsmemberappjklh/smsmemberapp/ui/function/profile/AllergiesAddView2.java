/*
 * A LinearLayout form for adding or editing one allergy entry, inflated from a layout and bound by
 * xUtils injection. Passing an AllergieBean to the constructor puts it in edit mode. On the add
 * button, addOrUpdate checks the name and date, pads the date to yyyy-MM-dd, and checks it against
 * birthDate when one was given. It then writes the values into a bean and passes it to the
 * OnPersonalListener, tagged 0 for new or 1 for edited. Name search, date picking and closing the
 * dialog are all handed to that listener.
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
public class AllergiesAddView2 extends LinearLayout {
    /**
     * These injected views are bound by ViewUtils.inject in initView, so they are null on any path
     * that does not call it.
     */
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * A Button, not an editable field: its text comes from setName or the edit prefill, and a
     * click starts the listener's search.
     */
    @ViewInject(R.id.et_name)
    private Button et_name;
    @ViewInject(R.id.et_time)
    private TextView et_time;

    @ViewInject(R.id.btn_add)
    private Button btn_add;
    @ViewInject(R.id.lin_add)
    private LinearLayout lin_add;

    /**
     * Gets save and cancel results, and the name and date clicks cast it to AllergiesFragment2. It
     * must therefore be set, and be of that type, before those fields are tapped.
     */
    private OnPersonalListener onPersonalListener;


    private View view;
    private Context context;
    /**
     * Non-null means edit mode: initView prefills from it, and addOrUpdate writes into this same
     * object instead of a new one.
     */
    private AllergieBean allergieBean;
    private int index;
    /**
     * Lower bound for the allergy date, compared only after the date has been padded.
     */
    private String birthDate;

    public void setOnPersonalListener(OnPersonalListener onPersonalListener) {
        this.onPersonalListener = onPersonalListener;
    }

    @SuppressLint("NewApi")
    public AllergiesAddView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AllergiesAddView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllergiesAddView2(Context context) {
        super(context);
        this.context = context;
        initView();

    }

    /**
     * Only this constructor sets birthDate. With the others it stays null, and addOrUpdate then
     * skips the lower-bound check.
     */
    public AllergiesAddView2(Context context,String birthDate) {
        super(context);
        this.context = context;
        this.birthDate=birthDate;
        initView();

    }

    public AllergiesAddView2(Context context, AllergieBean allergieBean, int index) {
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
        // Inflates with this view as root, so the layout's children belong to this view and inject
        // can find the annotated ids in it.
        view = View.inflate(context, R.layout.allergies_layout_dialog1, this);
        ViewUtils.inject(this, view);
        // The name and the stored date are prefilled, so an edit can be saved without picking a
        // date again.
        if (null != allergieBean) {
            et_name.setText(allergieBean.getAllergieName());
            et_time.setText(allergieBean.getAllergyDate());

            tv_title.setText("编辑过敏");
            btn_add.setText("保存");
            // Edit mode hides lin_add; add mode leaves it visible.
            lin_add.setVisibility(GONE);
        }
    }



    /**
     * ViewUtils.inject wires this handler from the annotation; there is no setOnClickListener
     * call.
     */
    @OnClick(R.id.btn_add)
    public void onAddClick(View v) {
        addOrUpdate();
    }

    /**
     * Runs the checks in order: name, strict parse, not after today, padding, then the birth-date
     * bound. Each failure returns before any bean is touched.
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
            // Strict parsing rejects values such as month 13 or Feb 30 instead of rolling them
            // into a later date.
            formatter.setLenient(false);
            try {
                formatter.parse(time);
                // A false result from DateUtil.checkDate is reported as a date later than today.
                if(!DateUtil.checkDate(time, DateUtil.dateFormatYMD)){
                    MyTools.showToast(context, "日期不能大于当前日期");
                    return;
                }
            } catch (ParseException e) {
                // An unparsable date ends the save with no toast, only a stack trace.
                e.printStackTrace();
                return;
            }
            // Pad single-digit month and day with a leading zero
            String s = time.split("-")[1];
            // Example: "2021-3-7" splits into [2021, 3, 7]; both parts have one digit, so it
            // becomes "2021-03-07". "2021-11-7" takes the outer else and becomes "2021-11-07". An
            // already padded date is rebuilt unchanged.
            if (s.length() == 1) {
                String s1 = time.split("-")[2];
                if (s1.length() == 1) {
                    String month = "0" + time.split("-")[1];
                    String day = "0" + time.split("-")[2];
                    time = time.split("-")[0] + "-" + month + "-" + day;
                } else {
                    String month = "0" + time.split("-")[1];
                    time = time.split("-")[0] + "-" + month + "-" + time.split("-")[2];
                }
            } else {
                String s1 = time.split("-")[2];
                if (s1.length() == 1) {
                    String month = time.split("-")[1];
                    String day = "0" + time.split("-")[2];
                    time = time.split("-")[0] + "-" + month + "-" + day;
                } else {
                    String month =   time.split("-")[1];
                    time = time.split("-")[0] + "-" + month + "-" + time.split("-")[2];
                }

            }

            // Both sides get " 00:00" appended so they share one format and time of day. The check
            // is skipped when birthDate is null or empty, and a false result from
            // DateUtil.bijiaodaxiao is reported as a date before birth.
            if(!TextUtils.isEmpty(birthDate) && !DateUtil.bijiaodaxiao(birthDate+" 00:00",time+" 00:00")){
                MyTools.showToast(context, "日期不能小于出生日期");
                return;
            }
        }
        // In edit mode the caller's bean is changed in place, even when no listener is set.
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
        // The first array element tells the listener what happened, 0 for a new bean and 1 for an
        // edited one; the second element is the bean.
        if (null != onPersonalListener) {
            if (null == this.allergieBean) {
                onPersonalListener.addPersonalInfo(new Object[]{0, allergieBean});
            } else {
                onPersonalListener.addPersonalInfo(new Object[]{1, allergieBean});
            }
        }
    }

    @OnClick(R.id.et_name)
    public void OnNameClick(View v) {
        ((AllergiesFragment2) onPersonalListener).startSearch();
    }

    /**
     * Date picking happens in the listener's dialog, not in this view.
     */
    @OnClick(R.id.et_time)
    public void OntimeClick(View v) {
        ((AllergiesFragment2) onPersonalListener).showDataDialog();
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
     * Sets the name button's text, which addOrUpdate later reads as the allergy name.
     */
    public void setName(String s) {
        et_name.setText(s);
    }


}
