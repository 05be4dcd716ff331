/*
 * A LinearLayout form for adding or editing one allergy entry, inflated from a layout and bound by
 * xUtils injection. On the add button, addOrUpdate checks the name and a strictly parsed date that
 * is not after today. It pads the date to yyyy-MM-dd and, when a birthDate was given, rejects
 * dates before it. The values are then written into a bean. A new bean is passed to the
 * OnPersonalListener, while an edited bean is only changed in place. Name search and the date
 * dialog run in the listener, which is cast to PersonalInfoFragmentOne1.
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
public class AllergiesAddView4 extends LinearLayout {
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
     * Must be a PersonalInfoFragmentOne1 before the name or date field is tapped, since those
     * clicks cast it; it also handles cancel.
     */
    private OnPersonalListener onPersonalListener;


    private View view;
    private Context context;
    /**
     * Non-null means edit mode: saving writes into this same object and triggers no listener call.
     */
    private AllergieBean allergieBean;
    private int index;
    /**
     * Lower bound for the allergy date, compared only after padding.
     */
    private String birthDate;

    public void setOnPersonalListener(OnPersonalListener onPersonalListener) {
        this.onPersonalListener = onPersonalListener;
    }

    @SuppressLint("NewApi")
    public AllergiesAddView4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AllergiesAddView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllergiesAddView4(Context context) {
        super(context);
        this.context = context;
        initView();

    }
    /**
     * Only this constructor sets birthDate. The others leave it null, and addOrUpdate then skips
     * the lower-bound check.
     */
    public AllergiesAddView4(Context context,String birthDate) {
        super(context);
        this.context = context;
        this.birthDate=birthDate;
        initView();

    }

    public AllergiesAddView4(Context context, AllergieBean allergieBean, int index) {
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
        // Edit mode prefills only the name, so a date must be picked again before an edit can be
        // saved.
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
     * Checks run in order: name, strict parse, not after today, padding, then the birth-date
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
            // over.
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
            // Example: "1999-12-1" has a two-digit month and a one-digit day, so the else branch
            // pads only the day and gives "1999-12-01"; "1999-2-3" becomes "1999-02-03".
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

            // Both sides get " 00:00" so they share one format. The check is skipped when
            // birthDate is null or empty, and a false result from DateUtil.bijiaodaxiao is
            // reported as a date before birth.
            if(!TextUtils.isEmpty(birthDate) && !DateUtil.bijiaodaxiao(birthDate+" 00:00",time+" 00:00")){
                MyTools.showToast(context, "日期不能小于出生日期");
                return;
            }
        }
        // In edit mode the caller's bean is changed in place, so the new name and date are visible
        // to whoever holds it, even without a callback.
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
        // Only newly created entries are reported to the listener
        if (null != onPersonalListener && null == this.allergieBean) {
            // The tag is always 0 here because this branch runs only for new beans.
            onPersonalListener.addPersonalInfo(new Object[]{0, allergieBean});
        }
    }

    /**
     * Name search and the date dialog both run in the listener, cast to PersonalInfoFragmentOne1;
     * the date dialog is called with an int argument.
     */
    @OnClick(R.id.et_name)
    public void OnNameClick(View v) {
        ((PersonalInfoFragmentOne1) onPersonalListener).startSearch();
    }

    @OnClick(R.id.et_time)
    public void OntimeClick(View v) {
        ((PersonalInfoFragmentOne1) onPersonalListener).showDataDialog(2);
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
