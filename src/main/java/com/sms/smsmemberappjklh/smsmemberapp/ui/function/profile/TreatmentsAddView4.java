/*
 * Provides a form, inflated from treatments_layout_dialog1 into this LinearLayout, for adding a
 * surgery record or editing an existing one. Passing a TreatmentBean to the constructor selects
 * edit mode, with the name locked and the title and button relabelled; passing a birth date
 * instead sets a lower bound for the operation date. The date field opens a WheelMainView in a
 * ShowDialog, and the picked date returns through onChanging during scrolling and again when the
 * dialog closes. The add button runs addOrUpdate, which validates the name and date, zero-pads
 * month and day, fills a bean and hands it with a 0 or 1 flag to the OnPersonalListener from
 * setOnPersonalListener, whose disDialog also serves the cancel buttons.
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
public class TreatmentsAddView4 extends LinearLayout implements WheelMainView.OnChangingListener {

    @ViewInject(R.id.btn_add)
    private Button btn_add;
    @ViewInject(R.id.et_name)
    private Button et_name;
    @ViewInject(R.id.et_date)
    private TextView et_date;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.lin_add)
    private LinearLayout lin_add;
    @ViewInject(R.id.orgName)
    private TextView orgName;
    /**
     * Target of saves and cancels; while it is null, a valid save fills a bean but tells no one,
     * and cancel does nothing. Name clicks cast it to PersonalInfoFragmentOne1, so it has to be
     * that type for them to work.
     */
    private OnPersonalListener onPersonalListener;
    private Context context;
    /**
     * Set only by the edit constructor; non-null means edit mode, for the view setup in initView
     * and for the flag 1 sent with the save.
     */
    private TreatmentBean treatmentBean;
    private View view;
    private WheelMainView wheelView;
    /**
     * Set only by the add constructor; when null or empty, the lower-bound check against it is
     * skipped.
     */
    private String birthDate;
    private int index;

    public void setOnPersonalListener(OnPersonalListener onPersonalListener) {
        this.onPersonalListener = onPersonalListener;
    }

    @SuppressLint("NewApi")
    public TreatmentsAddView4(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TreatmentsAddView4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TreatmentsAddView4(Context context) {
        super(context);
        this.context = context;
        // 初始化视图
        initView();
    }

    // 新增
    public TreatmentsAddView4(Context context, String birthDate) {
        super(context);
        this.context = context;
        this.birthDate = birthDate;
        // 初始化视图
        initView();
    }

    // 编辑构造函数
    public TreatmentsAddView4(Context context, TreatmentBean treatmentBean,
                              int index) {
        super(context);
        this.context = context;
        this.treatmentBean = treatmentBean;
        this.index = index;
        // 初始化视图
        initView();
    }

    /**
     * 初始化视图
     *
     */
    public void initView() {
        // 加载视图文件
        view = View.inflate(context, R.layout.treatments_layout_dialog1, this);
        // 使用XUtils初始化视图
        ViewUtils.inject(this, view);
        // 如果传进的手术记录对象不是空的直接显示在视图上
        if (treatmentBean != null) {
            // 清除背景 给视图设置手术记录的文本属性
            et_name.setBackgroundDrawable(null);
            et_name.setText(treatmentBean.getOperationName());
            // A disabled button takes no clicks, so OnNameClick cannot start a search and the
            // loaded operation name stays.
            et_name.setEnabled(false);
            et_date.setText(treatmentBean.getOperationDate());
            // 添加按钮文本 标题文本 隐藏添加按钮
            btn_add.setText("保存");
            tv_title.setText("编辑手术记录");
            lin_add.setVisibility(GONE);
        }
    }

    /**
     * 显示日期选择控件
     */
    public void showDataDialog() {
        // 创建对话框
        ShowDialog showDialog = new ShowDialog(context);
        // 为视图控件设置当前日期
        if (TextUtils.isEmpty(et_date.getText())) {
            et_date.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
        }
        // 创建日期选择丢为WheelView
        wheelView = new WheelMainView(context);
        // 视图控件文本不为空 将文本放到wheelview中
        if (!TextUtils.isEmpty(et_date.getText())) {
            // An empty field was just set from DateUtil.getCurrentDate; otherwise the wheel opens
            // on the date shown before.
            wheelView.setShowItem(et_date.getText().toString());
        }
        // 设置日期改变监听者为this
        wheelView.setChangingListener(this);
        // 显示选择对话框
        showDialog.showDialog(wheelView, 1);
        // 为对话框设置dismiss监听器 将wheelview的内容设置到视图中
        showDialog.getAlertDialog().setOnDismissListener(
                new DialogInterface.OnDismissListener() {

                    // Reads the wheelView field, which now holds the wheel built in this call, so
                    // the date left on it at dismiss becomes the field value.
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // 为视图控件设置文本值
                        et_date.setText(wheelView.getCurrentDate());
                    }
                });
        showDialog.setCancelable(true, true);
    }

    /**
     * 日期控件点击事件 显示日期选择对话框
     *
     * @param view
     */
    @OnClick(R.id.et_date)
    public void onDateClick(View view) {
        showDataDialog();
    }

    /**
     * 编辑模式 修改模式
     *
     * @param view
     */
    public void onUpdateClick(View view) {
        addOrUpdate();
    }

    /**
     * 新增或更新
     */
    private void addOrUpdate() {
        // 获取视图控件中的值
        String name = et_name.getText().toString();
        // The organisation text is not required here and is stored as read, possibly empty.
        String orgName1 = orgName.getText().toString();
        String date = et_date.getText().toString();
        if (TextUtils.isEmpty(name)) {
            MyTools.showToast(context, "请填写手术名称");
            return;
        }
        // An empty date skips every check below and ends at the final else with a toast.
        if (!TextUtils.isEmpty(date)) {
            // 判断输入的时间是否符合日期格式
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                //设置lenient为false.
                //否则SimpleDateFormat会比较宽松地验证日期，比如2007/02/29会被接受，并转换成2007/03/01
                sdf.setLenient(false);
                // Serves only as validation: the parsed Date is discarded, and with lenient off an
                // impossible day such as 2023-02-30 throws and lands in the catch.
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
            //月、日不足两位时补零
            if (date.split("-")[1].length() == 1) {
                String month = "0" + date.split("-")[1];
                if (date.split("-")[2].length() == 1) {
                    String day = "0" + date.split("-")[2];
                    date = date.split("-")[0] + "-" + month + "-" + day;
                } else {
                    String day = date.split("-")[2];
                    date = date.split("-")[0] + "-" + month + "-" + day;
                }
            } else {
                if (date.split("-")[2].length() == 1) {
                    String month = date.split("-")[1];
                    String day = "0" + date.split("-")[2];
                    date = date.split("-")[0] + "-" + month + "-" + day;
                } else {
                    String month = date.split("-")[1];
                    String day = date.split("-")[2];
                    date = date.split("-")[0] + "-" + month + "-" + day;
                }
            }
            // Runs after padding so both sides share the yyyy-MM-dd form, each extended with "
            // 00:00"; a false result from DateUtil.bijiaodaxiao stops the save.
            if (!TextUtils.isEmpty(birthDate) && !DateUtil.bijiaodaxiao(birthDate + " 00:00", date + " 00:00")) {
                MyTools.showToast(context, "日期不能小于出生日期");
                return;
            }
            // 如果传过来的对象不是空的进行更新 否则 新建一个新的对象
            TreatmentBean ds;
            // In edit mode the caller's bean is modified in place, so its new name, organisation
            // and date show through that reference even before the listener runs.
            if (treatmentBean != null) {
                ds = treatmentBean;
            } else {
                ds = new TreatmentBean();
            }
            ds.setOperationName(name);
            ds.setOrgName(orgName1);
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
        }else {
            MyTools.showToast(getContext(),"请输入手术日期");
        }
    }

    /**
     * 新增模式 添加按钮的点击事件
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
        ((PersonalInfoFragmentOne1) onPersonalListener).startSearch();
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
     * Fills the name field that addOrUpdate later reads as the operation name.
     */
    public void setName(String name) {
        et_name.setText(name);
    }

    @Override
    public void onChanging(String date) {
        // Called by the wheel while it turns, so the field follows the choice before the dialog
        // closes.
        et_date.setText(date);
    }

}
