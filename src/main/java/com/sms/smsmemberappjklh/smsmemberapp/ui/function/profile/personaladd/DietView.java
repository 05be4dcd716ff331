/*
 * Shows eight selectable diet options in a dialog and reports the user's choice to an
 * OnPersonalListener as an add, edit or delete. The three-argument constructor inflates the layout
 * and injects the option rows. Given an existing LifeStyleBean, it marks the matching row by
 * showing that row's img_choose child. The selection lives only in those img_choose visibilities,
 * which isSelectedOne, getSelectRel and setAllImageGone read or reset across the rels array. The
 * commit handler turns that state into an Object array holding the bean and an action code 0, 1 or
 * 2, and passes it to addPersonalInfo.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.personaladd;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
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

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DietView extends LinearLayout {
    private OnPersonalListener onPersonalListener;
    private Context context;
    private LifeStyleBean lifeStyleBean;
    private View view;
    /**
     * Rows in layout order, filled by initView. The last entry is the row that a stored name
     * containing "没有" maps to.
     */
    private RelativeLayout[] rels;

    public DietView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @ViewInject(R.id.rel_stylea)
    private RelativeLayout rel_a;
    @ViewInject(R.id.rel_styleb)
    private RelativeLayout rel_b;
    @ViewInject(R.id.rel_stylec)
    private RelativeLayout rel_c;
    @ViewInject(R.id.rel_styled)
    private RelativeLayout rel_d;
    @ViewInject(R.id.rel_stylee)
    private RelativeLayout rel_e;
    @ViewInject(R.id.rel_stylef)
    private RelativeLayout rel_f;
    @ViewInject(R.id.rel_styleg)
    private RelativeLayout rel_g;
    @ViewInject(R.id.rel_styleh)
    private RelativeLayout rel_h;

    /**
     * Works as a single-choice toggle. Tapping the checked row clears every row, leaving nothing
     * chosen. Tapping any other row clears all rows and checks only that one, so at most one
     * img_choose is visible at a time.
     */
    @OnClick({R.id.rel_stylea, R.id.rel_styleb, R.id.rel_stylec, R.id.rel_styled, R.id.rel_stylee, R.id.rel_stylef, R.id.rel_styleg, R.id.rel_styleh})
    public void onClick(View v) {
        if (v.findViewById(R.id.img_choose).getVisibility() == View.VISIBLE) {
            setAllImageGone();
        } else {
            setAllImageGone();
            v.findViewById(R.id.img_choose).setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_next)
    public void onNextClick(View v) {
        onPersonalListener.disDialog();
    }

    @OnClick(R.id.btn_commit)
    public void OnClick(View v) {
        //执行删除操作
        if (!isSelectedOne() && lifeStyleBean != null && !TextUtils.isEmpty(lifeStyleBean.getIsName())) {
            LogUtils.d("delete " + lifeStyleBean.getIsName());
            onPersonalListener.addPersonalInfo(new Object[]{lifeStyleBean, 2});
        }


        // With no prior record and nothing chosen there is nothing to send, so the dialog is only
        // dismissed.
        if (lifeStyleBean == null && getSelectRel() == null) {
            LogUtils.d("don't need save");
            onPersonalListener.disDialog();
            return;
        }
        // Whether a bean was passed in decides edit (code 1) versus add (code 0). A fresh bean is
        // created here so the setters below always have a target.
        boolean isEdit = true;
        if (lifeStyleBean == null) {
            isEdit = false;
            lifeStyleBean = new LifeStyleBean();
        }
        //执行添加/修改操作
        RelativeLayout rel = getSelectRel();
        if (rel == null) {
            LogUtils.d("canot get the relative so canot excute");
            return;
        }
        String name = ((TextView) rel.findViewById(R.id.tv_name)).getText().toString();
        // For the "没有" row the name also serves as the description, which lets initView recognise
        // such a record without comparing tv_desc.
        if (name.contains("没有")) {
            lifeStyleBean.setIsName(name);
            lifeStyleBean.setLsDesc(name);
        } else {
            lifeStyleBean.setIsName(name);
            TextView tv_desc = (TextView) rel.findViewById(R.id.tv_desc);
            lifeStyleBean.setLsDesc(tv_desc.getText().toString());
        }

        // Example: with a null bean and row c chosen, a new bean gets row c's texts, type 5 and
        // code 0. A passed-in bean is changed in place and sent with code 1.
        if (isEdit) {
            onPersonalListener.addPersonalInfo(new Object[]{lifeStyleBean, 1});
        } else {
            lifeStyleBean.setLsType(5);
            onPersonalListener.addPersonalInfo(new Object[]{lifeStyleBean, 0});
        }
    }

    public DietView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * The only constructor that inflates the layout and builds rels. The listener and bean are
     * stored first because initView reads the bean.
     */
    public DietView(Context context, OnPersonalListener onPersonalListener, LifeStyleBean lifeStyleBean) {
        super(context);
        this.context = context;
        this.onPersonalListener = onPersonalListener;
        this.lifeStyleBean = lifeStyleBean;
        initView();
    }

    private void initView() {
        // inflate attaches the layout to this view. The inject call must follow it so the
        // @ViewInject fields and @OnClick bindings resolve against the inflated rows before rels
        // is built from them.
        view = inflate(context, R.layout.personal_diet_layout, this);
        ViewUtils.inject(DietView.this, view);
        rels = new RelativeLayout[]{rel_a, rel_b, rel_c, rel_d, rel_e, rel_f, rel_g, rel_h};
        LogUtils.d("create and init");
        if (lifeStyleBean != null) {
            // A stored name containing "没有" checks the last row directly, without comparing
            // descriptions.
            if (lifeStyleBean.getIsName().contains("没有")) {
                rels[rels.length - 1].findViewById(R.id.img_choose).setVisibility(VISIBLE);
                return;
            }
            // Otherwise the first row whose name and description both equal the bean's is checked.
            // If none matches, no row is checked.
            for (int i = 0; i < rels.length; i++) {
                TextView tv_name = (TextView) rels[i].findViewById(R.id.tv_name);
                TextView tv_desc = (TextView) rels[i].findViewById(R.id.tv_desc);
                if (tv_name.getText().toString().equals(lifeStyleBean.getIsName()) && tv_desc.getText().toString().equals(lifeStyleBean.getLsDesc())) {
                    rels[i].findViewById(R.id.img_choose).setVisibility(VISIBLE);
                    return;
                }
            }


        } else {
            setAllImageGone();
        }
    }

    /**
     * True when any row's img_choose is visible. Uses the same scan as getSelectRel but reports
     * only whether a row is checked.
     */
    private boolean isSelectedOne() {
        boolean r = false;
        for (int i = 0, size = rels.length; i < size; i++) {
            if (rels[i].findViewById(R.id.img_choose).getVisibility() == VISIBLE) {
                r = true;
                break;
            }
        }
        return r;
    }


    /**
     * Returns the first checked row, or null when none is checked.
     */
    private RelativeLayout getSelectRel() {
        RelativeLayout rel = null;
        for (int i = 0, size = rels.length; i < size; i++) {
            if (rels[i].findViewById(R.id.img_choose).getVisibility() == VISIBLE) {
                rel = rels[i];
                break;
            }
        }
        return rel;
    }

    private void setAllImageGone() {
        for (int i = 0, size = rels.length; i < size; i++) {
            rels[i].findViewById(R.id.img_choose).setVisibility(GONE);
        }
    }
}
