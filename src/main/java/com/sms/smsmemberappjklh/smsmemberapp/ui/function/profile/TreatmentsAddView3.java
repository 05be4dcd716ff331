/*
 * Provides a form, inflated from treatments_layout_dialog1 into this LinearLayout, for adding a
 * surgery record or, when built with a TreatmentBean, editing it with the name locked and the
 * title and button relabelled. Tapping the date opens a WheelMainView inside a ShowDialog, and the
 * picked date reaches the field through onChanging while scrolling and once more on dismiss. The
 * add button runs addOrUpdate, which requires a name, a date that parses and passes
 * DateUtil.checkDate, and an organisation. It writes them into a bean and passes it with a 0 or 1
 * flag to the OnPersonalListener, which also receives cancel requests.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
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
import com.sms.smsmemberappjklh.smsmemberapp.bean.TreatmentBean;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.OnPersonalListener;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.timesl.WheelMainView;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 手术记录 添加/编辑视图
 */

public class TreatmentsAddView3 extends LinearLayout implements WheelMainView.OnChangingListener {
    //添加/保存按钮
    @ViewInject(R.id.btn_add)
    private Button btn_add;
    //手术名称按钮
    @ViewInject(R.id.et_name)
    private Button et_name;
    //手术日期
    @ViewInject(R.id.et_date)
    private TextView et_date;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.lin_add)
    private LinearLayout lin_add;
    @ViewInject(R.id.orgName)
    private TextView orgName;
    //添加删除接口的监听
    private OnPersonalListener onPersonalListener;
    //程序运行上下文对象
    private Context context;
    //手术记录对象
    private TreatmentBean treatmentBean;
    //手术记录子fragmentView
    private View view;
    //滚轮View
    private WheelMainView wheelView;
    private int index;

    /**
     * Without a listener, a valid save reaches no one and cancel does nothing; name clicks also
     * cast it to TreatmentsFragment3, so it has to be that type for them to work.
     */
    public void setOnPersonalListener(OnPersonalListener onPersonalListener) {
        this.onPersonalListener = onPersonalListener;
    }

    @SuppressLint("NewApi")
    public TreatmentsAddView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TreatmentsAddView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TreatmentsAddView3(Context context) {
        super(context);
        this.context = context;
        //初始化视图
        initView();
    }

    // 编辑构造函数
    public TreatmentsAddView3(Context context, TreatmentBean treatmentBean, int index) {
        super(context);
        //程序上下文对象
        this.context = context;
        //手术记录对象
        this.treatmentBean = treatmentBean;
        this.index = index;
        //初始化视图
        initView();
    }

    /**
     * 初始化视图
     */
    public void initView() {
        //加载子fragment布局文件
        view = View.inflate(context, R.layout.treatments_layout_dialog1, this);
        //使用XUtils框架初始化视图
        ViewUtils.inject(this, view);
        //获取手术记录对象 对手术名称 手术日期 进行赋值
        if (treatmentBean != null) {
            et_name.setBackgroundDrawable(null);
            et_name.setText(treatmentBean.getOperationName());
            // A disabled button takes no clicks, so in edit mode no name search can start and the
            // operation name stays as loaded.
            et_name.setEnabled(false);
            et_date.setText(treatmentBean.getOperationDate());
            btn_add.setText("保存");
            tv_title.setText("编辑手术记录");
            lin_add.setVisibility(GONE);
        }
    }

    /**
     * 加载 日期选择对话框事件
     */
    public void showDataDialog() {
        ShowDialog showDialog = new ShowDialog(context);
        if (TextUtils.isEmpty(et_date.getText()))
            et_date.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
        wheelView = new WheelMainView(context);
        // An empty field is set from DateUtil.getCurrentDate, so the wheel opens on the date shown
        // before, or on today when none was chosen.
        if (!TextUtils.isEmpty(et_date.getText()))
            wheelView.setShowItem(et_date.getText().toString());
        wheelView.setChangingListener(this);
        showDialog.showDialog(wheelView, 1);
        showDialog.getAlertDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {

            // Uses the wheelView field, which holds the wheel made in this call, so closing the
            // dialog copies its final date into the field.
            @Override
            public void onDismiss(DialogInterface dialog) {
                et_date.setText(wheelView.getCurrentDate());

            }
        });
        showDialog.setCancelable(true, true);
    }

    /**
     * 设置点击事件 设置手术日期的点击事件
     *
     * @param view
     */
    @OnClick(R.id.et_date)
    public void onDateClick(View view) {
        showDataDialog();
    }

    /**
     * 修改手术记录
     *
     * @param view
     */
    public void onUpdateClick(View view) {
        addOrUpdate();
    }

    /**
     * 加载手术记录添加事件 修改事件
     */
    private void addOrUpdate() {
        //获取当前页面 编辑状态下所有的 手术名称 手术机构名字 手术日期
        String name = et_name.getText().toString();
        String orgName1 = orgName.getText().toString();
        String date = et_date.getText().toString();
        if (TextUtils.isEmpty(name)) {
            MyTools.showToast(context, "请填写手术名称");
            return;
        }

        // An empty date skips all checks below and ends at the final else with a toast.
        if (!TextUtils.isEmpty(date)) {
            // 判断输入的时间是否符合日期格式
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                //设置lenient为false.
                //否则SimpleDateFormat会比较宽松地验证日期，比如2007/02/29会被接受，并转换成2007/03/01
                sdf.setLenient(false);
                // The parsed Date is dropped and only validity matters; with lenient off,
                // "2023-02-30" throws and reaches the catch.
                sdf.parse(date);
                //检查日期是否比当前时间大
                if (!DateUtil.checkDate(date, DateUtil.dateFormatYMD)) {
                    MyTools.showToast(getContext(), "手术日期不能大于当前日期");
                    return;
                }
            } catch (ParseException e) {
                MyTools.showToast(getContext(), "请输入正确的日期格式 yyyy-mm-dd");
                e.printStackTrace();
                return;
            }

            // Checked only after the date passes, so when both the date and the organisation are
            // wrong only the date message shows.
            if (TextUtils.isEmpty(orgName1)) {
                MyTools.showToast(context, "请填写就诊机构");
                return;
            }

            // 如果传过来的手术记录对象不是空的进行更新 否则 新建一个新的对象 对手术名称 手术所在机构名字 手术日期 进行赋值
            TreatmentBean ds;
            // In edit mode the caller's bean is changed in place, so the new values are visible
            // through that reference even before the listener runs.
            if (treatmentBean != null) {
                ds = treatmentBean;
            } else {
                ds = new TreatmentBean();
            }
            ds.setOperationName(name);
            ds.setOrgName(orgName1);
            // The date is stored as entered, so a one-digit month or day such as "2020-3-7", which
            // the parse accepts, is kept in that form.
            ds.setOperationDate(date);
            // 设置人员信息
            if (onPersonalListener != null) {
                if (this.treatmentBean == null) {
                    // The first element tells the listener how to treat the bean: 0 for a new
                    // record, 1 for one passed in for editing.
                    onPersonalListener.addPersonalInfo(new Object[]{0, ds});
                } else {
                    onPersonalListener.addPersonalInfo(new Object[]{1, ds});
                }
            }
        } else {
            MyTools.showToast(getContext(), "请输入手术日期");
        }
    }

    /**
     * 配置添加点击事件
     *
     * @param view
     */
    @OnClick(R.id.btn_add)
    public void onAddClick(View view) {
        addOrUpdate();
    }

    /**
     * 搜索点击事件 切换视图
     *
     * @param view
     */
    @OnClick({R.id.et_name})
    public void OnNameClick(View view) {
        ((TreatmentsFragment3) onPersonalListener).startSearch();
    }

    /**
     * 取消按钮点击事件 disDialog
     *
     * @param view
     */
    @OnClick({R.id.iv_back, R.id.btn_cancel})
    public void onCancelClick(View view) {
        if (onPersonalListener != null) {
            onPersonalListener.disDialog();
        }
    }

    /**
     * 为名字搜索设置返回值
     *
     * @param name
     */
    public void setName(String name) {
        et_name.setText(name);
    }

    @Override
    public void onChanging(String date) {
        // Called by the wheel as it moves, so the field follows the choice while the dialog is
        // still open.
        et_date.setText(date);
    }

}
