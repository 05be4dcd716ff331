/*
 * Builds a form for adding or editing a medication record. initView inflates the layout and, when
 * an existing MedRecordBean was passed in, switches to edit mode by prefilling the name and
 * organisation. The add button runs addOrUpdate, which requires a name and date, parses the date
 * strictly as yyyy-MM-dd, checks it against today, pads a one-digit month and day, and checks it
 * against birthDate when one is set. The filled bean then goes to the OnPersonalListener. That
 * listener must also be a MedicationsFragment2, because the name and time clicks cast it to start
 * a search or open a date dialog.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MedRecordBean;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.OnPersonalListener;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/*
 * 服药记录
 */
public class MedicationsAddView2 extends LinearLayout {

    private View view;
    private Context context;
    /**
     * Null means add mode; when set, the record is prefilled, overwritten in place and reported
     * with code 1.
     */
    private MedRecordBean medRecordBean;
    private int index;
    /**
     * Set only by the (Context, String) constructor; when null or empty, the birth-date check in
     * addOrUpdate is skipped.
     */
    private String birthDate;
    /**
     * Receives the finished record and close requests; the name and time click handlers also cast
     * it to MedicationsFragment2, so any other implementation throws a ClassCastException there.
     */
    private OnPersonalListener onPersonalListener;

    @ViewInject(R.id.et_dose)
    private EditText et_dose;
    @ViewInject(R.id.et_duration)
    private EditText et_duration;
    @ViewInject(R.id.et_name)
    private Button et_name;
    @ViewInject(R.id.et_orgname)
    private EditText et_orgname;
    @ViewInject(R.id.et_time)
    private TextView et_time;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.lin_add)
    private LinearLayout lin_add;
    @ViewInject(R.id.btn_add)
    private Button btn_add;

    public void setOnPersonalListener(OnPersonalListener onPersonalListener) {
        this.onPersonalListener = onPersonalListener;
    }

    @SuppressLint("NewApi")
    public MedicationsAddView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the constructors below set context and call initView; with this one and the
     * three-argument one the injected fields are left unset.
     */
    public MedicationsAddView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public MedicationsAddView2(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public MedicationsAddView2(Context context, String birthDate) {
        super(context);
        this.context = context;
        this.birthDate = birthDate;
        initView();
    }

    public MedicationsAddView2(Context context, MedRecordBean medRecordBean, int index) {
        super(context);
        this.context = context;
        this.medRecordBean = medRecordBean;
        this.index = index;
        initView();
    }

    public void initView() {
        view = View.inflate(context, R.layout.medications_layout_dialog2, this);
        ViewUtils.inject(this, view);
        if (medRecordBean != null) {
            et_name.setText(medRecordBean.getMedRecordName());
            et_orgname.setText(medRecordBean.getOrgName());
            btn_add.setText("保存");
            tv_title.setText("编辑服药记录");
            lin_add.setVisibility(GONE);

        }
    }

    private void addOrUpdate() {
        String name = et_name.getText().toString();
        String orgName = et_orgname.getText().toString();
        String date = et_time.getText().toString();

        // Dose, five spaces, then "一共" and the duration when one is given: dose "2 tablets" and
        // duration "7 days" give "2 tablets     一共7 days"; an empty duration leaves just the dose
        // and the spaces.
        String dur = "";

        if (!TextUtils.isEmpty(et_duration.getText().toString())) {
            dur = et_dose.getText().toString() + "     " + "一共" + et_duration.getText().toString();
        } else {
            dur = et_dose.getText().toString() + "     " + et_duration.getText().toString();
        }
        if (TextUtils.isEmpty(name)) {
            MyTools.showToast(context, "请填写药物名称");
            return;
        }
        if (TextUtils.isEmpty(date)) {
            MyTools.showToast(context, "请填写服药时间");
            return;
        }

        if (!TextUtils.isEmpty(date)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // Strict parsing rejects impossible dates such as 2023-02-30, and a ParseException
                // returns without any toast.
                sdf.setLenient(false);
                sdf.parse(date);
                // A false result from checkDate is treated as a future date and stops the save.
                boolean checkDate = DateUtil.checkDate(date, DateUtil.dateFormatYMD);
                if (!checkDate) {
                    MyTools.showToast(context, "日期不能大于当前日期");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }
            // The strict parse still accepts one-digit month and day, so the text is rebuilt with
            // leading zeros: "2023-3-5" becomes "2023-03-05" and "2023-11-5" becomes "2023-11-05".
            if (date.split("-")[1].length() == 1) {
                if (date.split("-")[2].length() == 1) {
                    String month = "0" + date.split("-")[1];
                    String fen = "0" + date.split("-")[2];
                    date = date.split("-")[0] + "-" + month + "-" + fen;
                } else {
                    String month = "0" + date.split("-")[1];
                    date = date.split("-")[0] + "-" + month + "-" + date.split("-")[2];
                }
            } else {
                if (date.split("-")[2].length() == 1) {
                    String month = date.split("-")[1];
                    String fen = "0" + date.split("-")[2];
                    date = date.split("-")[0] + "-" + month + "-" + fen;
                } else {
                    String month = date.split("-")[1];
                    date = date.split("-")[0] + "-" + month + "-" + date.split("-")[2];
                }
            }

            // The empty test short-circuits, so with no birth date any date passes; otherwise "
            // 00:00" is appended to both dates and a false result stops the save.
            boolean bijiao = TextUtils.isEmpty(birthDate) || DateUtil.bijiaodaxiao(birthDate + " 00:00", date + " 00:00");
            if (!bijiao) {
                MyTools.showToast(context, "日期不能小于出生日期");
                return;
            }
        }
        MedRecordBean medRecordBean;
        // In edit mode the caller's bean is changed in place, not copied.
        if (this.medRecordBean != null) {
            medRecordBean = this.medRecordBean;
        } else {
            medRecordBean = new MedRecordBean();
        }
        medRecordBean.setMedRecordName(name);
        medRecordBean.setOrgName(orgName);
        medRecordBean.setMedRecordDate(date);
        medRecordBean.setMedRecordDescribe(dur);
        // The first array element gives the mode, 0 for a new record and 1 for an edited one; with
        // no listener the built record is dropped.
        if (onPersonalListener != null) {
            if (this.medRecordBean == null) {
                this.onPersonalListener.addPersonalInfo(new Object[]{0, medRecordBean});
            } else {
                this.onPersonalListener.addPersonalInfo(new Object[]{1, medRecordBean});
            }
        }
    }

    @OnClick(R.id.btn_add)
    public void onAddClick(View view) {
        addOrUpdate();
    }


    /**
     * et_name is a Button rather than a text field, so this is how a chosen drug name gets into
     * the form.
     */
    public void setName(String name) {
        et_name.setText(name);
    }

    /**
     * Needs a non-null listener that is a MedicationsFragment2.
     */
    @OnClick(R.id.et_name)
    public void OnNameClick(View view) {

        ((MedicationsFragment2) onPersonalListener).startSearch();
    }

    /**
     * The date field is a TextView filled by the fragment's date dialog, and its text is what
     * addOrUpdate validates.
     */
    @OnClick(R.id.et_time)
    public void OntimeClick(View view) {

        ((MedicationsFragment2) onPersonalListener).showDataDialog();
    }

    /**
     * Both the cancel text and the close icon only ask the listener to dismiss the dialog, and
     * nothing is saved.
     */
    @OnClick({R.id.tv_cancel, R.id.iv_close})
    public void onCancelClick(View view) {

        if (onPersonalListener != null) {
            onPersonalListener.disDialog();
        }
    }


}
