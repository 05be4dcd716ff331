/*
 * A form view for adding or editing one vaccination record, built like the other vaccine add
 * views. It has no birth date and does no padding: the date is only checked for being non-empty,
 * strictly parseable as yyyy-MM-dd and accepted by checkDate. The name comes from a search on a
 * VaccineFragment3, and the result goes to the OnPersonalListener tagged 0 for new or 1 for
 * edited.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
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
import com.sms.smsmemberappjklh.smsmemberapp.bean.VaccineBean;
import com.sms.smsmemberappjklh.smsmemberapp.ui.dialog.ShowDialog;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.OnPersonalListener;
import com.sms.smsmemberappjklh.smsmemberapp.ui.myview.timesl.WheelMainView;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class VaccineAddView3 extends LinearLayout implements WheelMainView.OnChangingListener {
	@ViewInject(R.id.et_name)
	private Button et_name;
	@ViewInject(R.id.et_orgname)
	private EditText et_orgname;
	@ViewInject(R.id.et_time)
	private TextView et_date;
	@ViewInject(R.id.btn_add)
	private Button btn_add;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.lin_add)
	private LinearLayout lin_add;


	private Context context;
	private OnPersonalListener onPersonalListener;
	private View view;
	private int index;
	private VaccineBean vaccineBean;
	private WheelMainView wheelView;

	public void setOnPersonalListener(OnPersonalListener onPersonalListener) {
		this.onPersonalListener = onPersonalListener;
	}

	@SuppressLint("NewApi")
	public VaccineAddView3(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public VaccineAddView3(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private String vaccineCode;

	/**
	 * Only the constructors that call initView inflate and bind the layout; the AttributeSet
	 * constructors leave the fields null.
	 */
	public VaccineAddView3(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public VaccineAddView3(Context context, VaccineBean vaccineBean, int index) {
		super(context);
		this.context = context;
		this.vaccineBean = vaccineBean;
		this.index = index;
		initView();
	}

	public void initView() {
		view = inflate(context, R.layout.vaccine_layout_dialog1, this);
		ViewUtils.inject(this, view);

		// With a bean, the form is in edit mode: the name is locked, the button reads "save", the
		// title is set for editing and lin_add is hidden.
		if(vaccineBean != null){
			et_name.setBackgroundDrawable(null);
			et_name.setText(vaccineBean.getVaccineName());
			et_name.setEnabled(false);
			et_orgname.setText(vaccineBean.getOrgName());
			et_date.setText(vaccineBean.getVaccineDate());
			btn_add.setText("保存");
			tv_title.setText("编辑接种疫苗记录");
			lin_add.setVisibility(GONE);
		}

	}

	public void showDataDialog() {
		ShowDialog dialogFragmentTime = new ShowDialog(context);
		wheelView = new WheelMainView(context);
		// The field is reset to today's date each time the picker opens, so the wheel starts on
		// today even when a date was picked earlier.
		et_date.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
		if (!TextUtils.isEmpty(et_date.getText())) {
			wheelView.setShowItem(et_date.getText().toString());
		}
		wheelView.setChangingListener(this);
		dialogFragmentTime.showDialog(wheelView, 1);
		dialogFragmentTime.getAlertDialog()
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Runs on any dismissal, including a cancel, and copies the wheel's final
						// date into the field.
						et_date.setText(wheelView.getCurrentDate());
					}
				});
		dialogFragmentTime.setCancelable(true, true);
	}

	@OnClick(R.id.et_time)
	public void onDateClick(View v) {
		showDataDialog();
	}



	/**
	 * Stops at the first failure with a toast: a missing name, an empty date, an unparseable date,
	 * or a date that checkDate rejects. The date is stored as typed, so a one-digit month such as
	 * 2020-1-5 is kept as is.
	 */
	private void addOrUpdate() {
		String name = et_name.getText().toString();
		String orgName = et_orgname.getText().toString();
		String time = et_date.getText().toString();
		if (TextUtils.isEmpty(name)) {
			MyTools.showToast(context, "请填写接种疫苗名称");
			return;
		}
		if(!TextUtils.isEmpty(time)){
			try {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				// Non-lenient parsing turns 2020-13-01 into a ParseException instead of rolling it
				// over into the next year.
				format.setLenient(false);
				format.parse(time);

				if (DateUtil.checkDate(time, DateUtil.dateFormatYMD)) {
				} else {
					MyTools.showToast(getContext(),"选择的日期不能大于当前日期");
					return;
				}
			} catch (ParseException e) {
				MyTools.showToast(getContext(),"请输入正确的日期格式 yyyy-mm-dd");
				e.printStackTrace();
				return;
			}
		}else{
			MyTools.showToast(getContext(),"选择的日期不能为空");
			return;
		}


		VaccineBean vaccineBean;
		// Editing reuses the constructor's bean, so its fields are overwritten in place.
		if(this.vaccineBean != null){
			vaccineBean = this.vaccineBean;
		}else{
			vaccineBean = new VaccineBean();
		}
		vaccineBean.setVaccineName(name);
		vaccineBean.setOrgName(orgName);
		vaccineBean.setVaccineDate(time);
		vaccineBean.setVaccineCode(vaccineCode);
		if (onPersonalListener != null) {
			// 0 tells the listener this is a new record; 1 tells it an existing one was edited.
			if(this.vaccineBean == null){
				onPersonalListener.addPersonalInfo(new Object[]{0,vaccineBean});
			}else{
				onPersonalListener.addPersonalInfo(new Object[]{1,vaccineBean});
			}
		}
	}

	@OnClick(R.id.btn_add)
	public void onAddClick(View v) {
		addOrUpdate();
	}

	/**
	 * Needs the listener to be a VaccineFragment3, because of the cast.
	 */
	@OnClick(R.id.et_name)
	public void OnNameClick(View v) {
		((VaccineFragment3)onPersonalListener).startSearch();
	}

	/**
	 * Either close control only asks the listener to dismiss; no data is sent.
	 */
	@OnClick({R.id.cancle, R.id.btn_dismiss})
	public void onCancelClick(View v) {
		if (onPersonalListener != null) {
			onPersonalListener.disDialog();
		}
	}

	public void setName(String name) {
		et_name.setText(name);
	}

	public void setCode(String code) {
		vaccineCode = code;
	}


	@Override
	public void onChanging(String date) {
		et_date.setText(date);
	}
}
