/*
 * A form view for adding or editing one vaccination record, with the name picked through a search
 * on a PersonalInfoFragmentOne1. initView inflates the layout, binds the fields and click
 * handlers, and switches to edit mode when a VaccineBean is given. On the add button, addOrUpdate
 * checks the name and the date, zero-pads the month and day, compares the date with the optional
 * birth date, and gives the record to the OnPersonalListener tagged 0 for new or 1 for edited.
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

public class VaccineAddView4 extends LinearLayout implements WheelMainView.OnChangingListener {
	/**
	 * A Button, not a text box: the name is chosen by search and set through setName.
	 */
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
	public VaccineAddView4(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public VaccineAddView4(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Given through setCode and saved into the bean; it is null when setCode was never called.
	 */
	private String vaccineCode;

	/**
	 * The AttributeSet constructors don't call initView, so only these constructors produce a
	 * usable form.
	 */
	public VaccineAddView4(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	/**
	 * Only the two-argument constructor sets this; when it is empty, a date earlier than the birth
	 * date is not checked.
	 */
	private String birthDate;
	public VaccineAddView4(Context context, String birthDate) {
		super(context);
		this.context = context;
		this.birthDate = birthDate;
		initView();
	}


	public VaccineAddView4(Context context, VaccineBean vaccineBean, int index) {
		super(context);
		this.context = context;
		this.vaccineBean = vaccineBean;
		this.index = index;
		initView();
	}

	public void initView() {
		view = inflate(context, R.layout.vaccine_layout_dialog1, this);
		ViewUtils.inject(this, view);

		// Edit mode: the name is locked and shown without its button background, the button
		// becomes "save", the title reads as editing a record and lin_add is hidden.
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

	/**
	 * An empty field is set to today before the wheel is built, so the wheel opens on the date
	 * chosen before, or on today's date when none was chosen.
	 */
	public void showDataDialog() {
		ShowDialog dialogFragmentTime = new ShowDialog(context);
		wheelView = new WheelMainView(context);
		if (TextUtils.isEmpty(et_date.getText())) et_date.setText(DateUtil.getCurrentDate("yyyy-MM-dd"));
		if (!TextUtils.isEmpty(et_date.getText())) {
			wheelView.setShowItem(et_date.getText().toString());
		}
		wheelView.setChangingListener(this);
		dialogFragmentTime.showDialog(wheelView, 1);
		dialogFragmentTime.getAlertDialog()
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// The dismiss listener runs on every way of closing, cancel included, so
						// the field ends up holding the wheel's date.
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
	 * Runs the checks in order and returns at the first failure with a toast. Only a record that
	 * passes all of them reaches the listener.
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
				// Strict parsing makes 2021-04-31 fail instead of becoming 2021-05-01, while
				// one-digit fields such as 2021-4-3 still parse and are padded below.
				format.setLenient(false);
				format.parse(time);

				// The empty branch is the pass case; a false result shows a toast saying the date
				// can't be after today.
				if (DateUtil.checkDate(time, DateUtil.dateFormatYMD)) {
				} else {
					MyTools.showToast(getContext(),"选择的日期不能大于当前日期");
					return;
				}
			} catch (ParseException e) {
				MyTools.showToast(getContext(),"请输入正确的日期格式 yyyy-MM-dd");
				e.printStackTrace();
				return;
			}
		}else{
			MyTools.showToast(getContext(),"选择的日期不能为空");
			return;
		}
			// zero-pad month and day to two digits
			if(time.split("-")[1].length()==1){
				if(time.split("-")[2].length()==1){
					String ss ="0"+time.split("-")[1];
					String dd ="0"+time.split("-")[2];
					time = 	time.split("-")[0]+"-"+ss+"-"+dd;
				}else{
					String ss ="0"+time.split("-")[1];
					time = 	time.split("-")[0]+"-"+ss+"-"+time.split("-")[2];
				}
			}else{
				if(time.split("-")[2].length()==1){
					String ss =time.split("-")[1];
					String dd ="0"+time.split("-")[2];
					time = 	time.split("-")[0]+"-"+ss+"-"+dd;
				}else{
					String ss =time.split("-")[1];
					time = 	time.split("-")[0]+"-"+ss+"-"+time.split("-")[2];
				}
			}
			// The padded date, for example 2021-04-03 from 2021-4-3, and the birth date each get "
			// 00:00" for bijiaodaxiao; when it returns false, the save stops with the birth-date
			// toast.
			if(!TextUtils.isEmpty(birthDate) && !DateUtil.bijiaodaxiao(birthDate + " 00:00",time + " 00:00")){
				MyTools.showToast(context, "日期不能小于出生日期");
				return;
			}


		// In edit mode the constructor's bean itself is updated, not a copy.
		VaccineBean vaccineBean;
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
			// 0 marks a newly created record and 1 an edited one, so the listener can tell adding
			// from updating.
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
	 * The listener must be a PersonalInfoFragmentOne1 for this cast to work.
	 */
	@OnClick(R.id.et_name)
	public void OnNameClick(View v) {
		((PersonalInfoFragmentOne1)onPersonalListener).startSearch();
	}

	/**
	 * Both close controls hand dismissal to the listener without saving.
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
