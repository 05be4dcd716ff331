/*
 * A form view for adding or editing one symptom record with a name, a hospital and a date,
 * inflated from conditions_layout_dialog1 into this LinearLayout and bound by xUtils. The
 * constructors that call initView set the context, plus either a birth date or a bean to edit. On
 * save, addOrUpdate rejects a missing name, a missing, impossible or rejected date, and a date
 * before the birth date. It then zero-pads the date, fills a ConditionsBean and passes it to the
 * OnPersonalListener. Name and date taps require the listener to be a PersonalInfoFragmentOne1.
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
import com.sms.smsmemberappjklh.smsmemberapp.bean.ConditionsBean;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.OnPersonalListener;
import com.sms.smsmemberappjklh.smsmemberapp.utis.DateUtil;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class ConditionsAddView4 extends LinearLayout {
	@ViewInject(R.id.et_name)
	private Button et_name;// 病症名称
	@ViewInject(R.id.et_orgname)
	private EditText et_orgname;// 医院名称
	@ViewInject(R.id.et_time)
	private TextView et_time;// 症状时间
	@ViewInject(R.id.btn_add)
	private Button btn_add;// 增加
	@ViewInject(R.id.lin_add)
	private LinearLayout lin_add;// 增加布局
	@ViewInject(R.id.tv_title)
	private TextView tv_title;// 标题

	/**
	 * Only the constructors that call initView set this; the AttributeSet constructors leave it
	 * null and inflate nothing.
	 */
	private Context context;
	private View view;
	private ConditionsBean conditionsBean;// 慢病数据
	private OnPersonalListener onPersonalListener;

	/**
	 * Compared with the symptom date on save; when null or empty the comparison is skipped and
	 * passes.
	 */
	private String birthDate;// 出生日期
	private int index;// 编辑 add修改的数组位置
	private int isHave;// 此慢病是否已经添加过了 已经添加的慢病

	/**
	 * Must be set before any tap: otherwise save and cancel do nothing, and the name and date taps
	 * throw NullPointerException.
	 */
	public void setOnPersonalListener(
			OnPersonalListener onPersonalListener) {
		this.onPersonalListener = onPersonalListener;
	}

	@SuppressLint("NewApi")
	public ConditionsAddView4(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ConditionsAddView4(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConditionsAddView4(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * 出生日期
	 * 
	 * @param context
	 * @param birthDate
	 *            出生日期
	 */
	public ConditionsAddView4(Context context, String birthDate) {
		super(context);
		this.context = context;
		this.birthDate = birthDate;
		initView();
	}

	/**
	 * Sets the text that addOrUpdate reads as the name; valid only after initView has bound
	 * et_name.
	 */
	public void setName(String name) {
		et_name.setText(name);
	}

	/**
	 * 编辑
	 * 
	 * @param context
	 * @param conditionsBean
	 */
	public ConditionsAddView4(Context context, ConditionsBean conditionsBean, int index) {
		super(context);
		this.context = context;
		this.conditionsBean = conditionsBean;
		this.index = index;
		initView();
	}

	@SuppressWarnings("deprecation")
	public void initView() {
		// Inflating with this as the root makes the layout a child of this view; inject must
		// follow so that the fields and @OnClick handlers are bound.
		view = View.inflate(context, R.layout.conditions_layout_dialog1, this);
		ViewUtils.inject(this, view);
		// Edit mode fills only the name and hospital; the date field keeps its layout default.
		if (null != conditionsBean) {
			et_name.setText(conditionsBean.getConditionName());
			et_orgname.setText(conditionsBean.getOrgName());
			btn_add.setText("保存");
			tv_title.setText("编辑症状");
			lin_add.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.btn_add)
	public void onAddClick(View v) {
		addOrUpdate();
	}


	/**
	 * The checks run in order, and each failure returns before any bean or listener is touched.
	 */
	private void addOrUpdate() {
		String diseaseName = et_name.getText().toString();
		String orgName = et_orgname.getText().toString();
		String symptomDate = et_time.getText().toString();
		if (TextUtils.isEmpty(diseaseName)) {
			MyTools.showToast(context, "请填写症状名称");
			return;
		}
		if (TextUtils.isEmpty(symptomDate) ) {
			MyTools.showToast(context, "请填写时间");
			return;
		}
		// Strict parsing rejects dates such as 2021-13-01 by throwing; the catch returns without a
		// toast.
		try {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				dateFormat.setLenient(false);
				dateFormat.parse(symptomDate);
			boolean isBit = DateUtil.checkDate(symptomDate, DateUtil.dateFormatYMD);
			if (!isBit) {
				MyTools.showToast(context, "日期不能大于当前日期");
				return;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			return;
		}
		// Pads a single-digit month or day with a leading zero, for example 2021-12-7 becomes
		// 2021-12-07; other dates are rebuilt unchanged.
		if (symptomDate.split("-")[1].length() == 1) {
			if (symptomDate.split("-")[2].length() == 1) {
				symptomDate = symptomDate.split("-")[0] + "-" + "0" + symptomDate.split("-")[1] + "-" + "0" + symptomDate.split("-")[2];
			} else {
				symptomDate = symptomDate.split("-")[0] + "-" + "0" + symptomDate.split("-")[1] + "-" + symptomDate.split("-")[2];
			}
		} else if (symptomDate.split("-")[2].length() == 1) {
			symptomDate = symptomDate.split("-")[0] + "-" + symptomDate.split("-")[1] + "-" + "0" + symptomDate.split("-")[2];
		} else {
			symptomDate = symptomDate.split("-")[0] + "-" + symptomDate.split("-")[1] + "-" + symptomDate.split("-")[2];
		}
		// Both sides get the same midnight time so only the dates decide. True when birthDate is
		// unset or not later than the symptom date.
		boolean isBit = TextUtils.isEmpty(birthDate) || DateUtil.bijiaodaxiao(birthDate + " 00:00", symptomDate + " 00:00");// true
																							// 小于等于
		if (isBit == false) {
			MyTools.showToast(context, "日期不能小于出生日期");
			return;
		}
		// When editing, the constructor's bean is overwritten in place rather than copied.
		ConditionsBean cBean = null;
		if (conditionsBean != null) {
			cBean = conditionsBean;// 已经存在
		} else {
			cBean = new ConditionsBean();// 第一次添加
		}
		cBean.setConditionName(diseaseName);
		cBean.setOrgName(orgName);
		cBean.setSymptomDate(symptomDate);
		// Element 0 is the action code, 0 for add and 1 for edit, and element 1 is the bean; with
		// no listener, nothing is sent.
		if (onPersonalListener != null) {
			if (null == conditionsBean) {
				onPersonalListener.addPersonalInfo(new Object[] { 0, cBean });// 添加
			} else {
				onPersonalListener.addPersonalInfo(new Object[] { 1, cBean });// 修改
			}
		}
	}

	@OnClick(R.id.et_name)
	public void OnNameClick(View v) {// 搜索症状名称
		// The listener must be a PersonalInfoFragmentOne1, or this cast throws ClassCastException.
		PersonalInfoFragmentOne1 fragment = (PersonalInfoFragmentOne1) onPersonalListener;
		fragment.startSearch();
	}

	@OnClick(R.id.et_time)
	public void OntimeClick(View v) {// 症状时间
		PersonalInfoFragmentOne1 fragment = (PersonalInfoFragmentOne1) onPersonalListener;
		fragment.showDataDialog(4);
	}

	/**
	 * The cancel button and linear_condition both close the form through the listener, discarding
	 * the input.
	 */
	@OnClick({ R.id.btn_cancle, R.id.linear_condition })
	public void onCancelClick(View v) {
		if (onPersonalListener != null) {
			onPersonalListener.disDialog();
		}
	}
}
