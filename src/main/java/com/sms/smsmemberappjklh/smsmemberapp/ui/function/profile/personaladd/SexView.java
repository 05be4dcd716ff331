/*
 * Builds a single-choice panel of four options, checks up front the option whose label equals the
 * name in the given LifeStyleBean, and on confirm reports a create, update or delete to the
 * OnPersonalListener. The selection is held only in the visibility of each option's img_choose
 * child. isSelectedOne and getSelectRel read that state back, and setAllImageGone clears it. The
 * rels array, built in initView after injection, fixes the order in which all three scan the
 * options.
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
public class SexView extends LinearLayout {

	// 无、男、女，双性
	@ViewInject(R.id.rel_none)
	private RelativeLayout rel_none;
	@ViewInject(R.id.rel_man)
	private RelativeLayout rel_man;
	@ViewInject(R.id.rel_woman)
	private RelativeLayout rel_women;
	@ViewInject(R.id.rel_both)
	private RelativeLayout rel_both;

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
	public SexView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public SexView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Stores context and bean before initView, which reads both.
	 */
	public SexView(Context context, OnPersonalListener onPersonalListener,
			LifeStyleBean lifeStyleBean) {
		super(context);
		this.context = context;
		this.onPersonalListener = onPersonalListener;
		this.lifeStyleBean = lifeStyleBean;
		initView();
	}

	private void initView() {
		// Inflating with this as root attaches the layout to this view, so the injection below can
		// find the option views.
		view = View.inflate(context, R.layout.personal_sex_layout, this);
		// xUtils fills the @ViewInject fields and binds the @OnClick methods; rels must be built
		// after this or it would hold nulls.
		ViewUtils.inject(this, view);
		rels = new RelativeLayout[] { rel_none, rel_man, rel_women,
				rel_both }; // 无、男、女，双性
		// Pre-checks by comparing label text with getIsName. For example, a name equal to the
		// rel_man label checks only that option, and the return stops at the first match; a name
		// that matches no label checks nothing.
		if (null != lifeStyleBean) {
			for (int i = 0; i < rels.length; i++) {
				if (((TextView) rels[i].findViewById(R.id.tv_name)).getText()
						.toString().equals(lifeStyleBean.getIsName())) {
					rels[i].findViewById(R.id.img_choose).setVisibility(VISIBLE);
					return;
				}
			}

		} else {
			this.setAllImageGone();
		}
	}

	@OnClick({ R.id.rel_none, R.id.rel_man, R.id.rel_woman, R.id.rel_both })
	public void onViewClick(View view) {
		if (view.findViewById(R.id.img_choose).getVisibility() == View.VISIBLE) {
			setAllImageGone();
		} else {
			setAllImageGone();
			view.findViewById(R.id.img_choose).setVisibility(VISIBLE);
		}
	}

	@OnClick(2131296530)
	public void onNextClick(View view) {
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
				&& SexView.this.getSelectRel() == null) {
			LogUtils.d("don't need save");
			onPersonalListener.disDialog();
			return;
		}
		// Read before the null bean is replaced below, so it records whether the caller supplied
		// one.
		boolean isEdit = lifeStyleBean != null;
		if (lifeStyleBean == null) {
			lifeStyleBean = new LifeStyleBean();
		}
		RelativeLayout rel = SexView.this
				.getSelectRel();
		// Reached when a bean exists but nothing is checked, which is the delete case above.
		if (rel == null) {
			LogUtils.d("canot get the relative so canot excute");
			return;
		}

		String sex = ((TextView) rel.findViewById(R.id.tv_name)).getText()
				.toString();
		lifeStyleBean.setIsName(sex); // 保存性别
		lifeStyleBean.setLsDesc(sex); // 保存性别
		if (isEdit) {
			onPersonalListener.addPersonalInfo(new Object[] { lifeStyleBean, 1 });
		} else {
			lifeStyleBean.setLsType(3); // 性取向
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
