/*
 * Builds a single-choice panel of six smoking-frequency options. It checks up front the option
 * matching the given LifeStyleBean, and on confirm reports a create, update or delete to the
 * OnPersonalListener. The selection is held only in the visibility of each option's img_choose
 * child. isSelectedOne, getSelectRel and setAllImageGone all scan the rels array in the order
 * initView builds it.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.personaladd;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.bean.LifeStyleBean;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.OnPersonalListener;

@TargetApi(11)
public class SmokeView extends LinearLayout {

	// 无、月、周，每天，超过每天的数量、不抽但嚼
	@ViewInject(R.id.rel_none)
	private RelativeLayout rel_none;
	@ViewInject(R.id.rel_month)
	private RelativeLayout rel_month;
	@ViewInject(R.id.rel_week)
	private RelativeLayout rel_week;
	@ViewInject(R.id.rel_day)
	private RelativeLayout rel_day;
	@ViewInject(R.id.rel_daymore)
	private RelativeLayout rel_daymore;
	@ViewInject(R.id.rel_chew)
	private RelativeLayout rel_chew;

	/**
	 * Options in scan order; the first one with a visible img_choose counts as the selection.
	 */
	private RelativeLayout[] rels;
	private OnPersonalListener onPersonalListener;

	private View view;
	private Context context;
	/**
	 * Entry being edited, or null when adding. OnClick replaces a null with a new bean, so a
	 * second confirm sends that bean as an edit.
	 */
	private LifeStyleBean lifeStyleBean;

	/**
	 * Only the three-argument constructor inflates the layout and fills rels; this one and the
	 * next just call super.
	 */
	public SmokeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public SmokeView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public SmokeView(Context context, OnPersonalListener onPersonalListener,
			LifeStyleBean lifeStyleBean) {
		super(context);
		this.context = context;
		this.onPersonalListener = onPersonalListener;
		this.lifeStyleBean = lifeStyleBean;
		initView();
	}

	private void initView() {
		// Inflating with this as root attaches the layout to this view, so ViewUtils.inject can
		// fill the fields and bind the @OnClick methods.
		view = View.inflate(context, R.layout.personal_smoke_layout, this);
		ViewUtils.inject(this, view);
		// Built after injection; the order here decides which option the pre-check and
		// getSelectRel pick.
		rels = new RelativeLayout[] { rel_none, rel_month, rel_week, rel_day,
				rel_daymore, rel_chew }; // 无、月、周，每天，超过每天的数量、不抽但嚼
		if (null != lifeStyleBean) {
			// If the saved name contains the text 没有, the last entry in rels (rel_chew) is checked
			// without comparing labels. Otherwise the first label equal to getIsName is checked,
			// and the return ends the scan.
			if (lifeStyleBean.getIsName().contains("没有")) {
				rels[rels.length - 1].findViewById(R.id.img_choose)
						.setVisibility(VISIBLE);
			} else {
				for (int i = 0; i < rels.length; i++) {
					if (((TextView) rels[i].findViewById(R.id.tv_name))
							.getText().toString()
							.equals(lifeStyleBean.getIsName())) {
						rels[i].findViewById(R.id.img_choose).setVisibility(
								VISIBLE);
						return;
					}
				}
			}

		} else {
			// With no bean, every option starts unchecked.
			this.setAllImageGone();
		}
	}

	@OnClick(2131296530)
	public void onNextClick(View view) {
		// Closes through the listener without saving.
		onPersonalListener.disDialog();
	}

	@OnClick(2131296535)
	public void OnClick(View view) {
		if (!isSelectedOne() && lifeStyleBean != null
				&& !TextUtils.isEmpty(lifeStyleBean.getIsName())) {
			LogUtils.d("delete " + lifeStyleBean.getIsName());
			onPersonalListener.addPersonalInfo(new Object[] { lifeStyleBean, 2 });
		}

		if (lifeStyleBean == null
				&& SmokeView.this.getSelectRel() == null) {
			LogUtils.d("don't need save");
			onPersonalListener.disDialog();
			return;
		}
		// Read before a null bean is replaced, so it records whether the caller supplied one.
		boolean isEdit = lifeStyleBean != null;
		if (lifeStyleBean == null) {
			lifeStyleBean = new LifeStyleBean();
		}
		RelativeLayout rel = SmokeView.this
				.getSelectRel();
		if (rel == null) {
			LogUtils.d("canot get the relative so canot excute");
			return;
		}

		String smoke = ((TextView) rel.findViewById(R.id.tv_name)).getText()
				.toString();
		// Either branch stores the chosen label as both name and description.
		if (smoke.contains("没有")) {
			lifeStyleBean.setIsName(smoke); // 保存抽烟
			lifeStyleBean.setLsDesc(smoke); // 保存抽烟
		} else {
			lifeStyleBean.setIsName(smoke); // 保存抽烟
			lifeStyleBean.setLsDesc(smoke); // 保存抽烟
		}

		// An existing entry is sent as [bean, 1]; a new one is given type 1 first and sent as
		// [bean, 0].
		if (isEdit) {
			onPersonalListener.addPersonalInfo(new Object[] { lifeStyleBean, 1 });
		} else {
			lifeStyleBean.setLsType(1); // 抽烟
			onPersonalListener.addPersonalInfo(new Object[] { lifeStyleBean, 0 });

		}
	}

	@OnClick({ R.id.rel_none, R.id.rel_month, R.id.rel_week,
			R.id.rel_day, R.id.rel_daymore, R.id.rel_chew })
	public void onClick(View view) {
		if (view.findViewById(R.id.img_choose).getVisibility() == View.VISIBLE) {
			setAllImageGone();
		} else {
			setAllImageGone();
			view.findViewById(R.id.img_choose).setVisibility(VISIBLE);
		}
	}

	private boolean isSelectedOne() {
		boolean isSelected = false;
		int length = rels.length;
		for (int i = 0; i < length; i++) {
			if (rels[i].findViewById(R.id.img_choose).getVisibility() == View.VISIBLE) {
				isSelected = true;
				break;
			}
		}
		return isSelected;
	}

	/**
	 * Returns the first checked option in rels order, or null if none is checked.
	 */
	private RelativeLayout getSelectRel() {
		int length = rels.length;
		for (int i = 0; i < length; i++) {
			if (rels[i].findViewById(R.id.img_choose).getVisibility() == View.VISIBLE) {
				return rels[i];
			}
		}
		return null;
	}

	private void setAllImageGone() {
		int length = rels.length;
		for (int i = 0; i < length; i++) {
			rels[i].findViewById(R.id.img_choose).setVisibility(
					View.GONE);
		}
	}
}
