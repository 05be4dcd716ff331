/*
 * Lets the user pick one of five drug-related rows and sends the resulting LifeStyleBean with an
 * action code to an OnPersonalListener. Unlike the diet and drink views, rows are matched and
 * saved by name alone: the description is always set equal to the name. The none row is an
 * ordinary first entry with no special case. The checked row is tracked only through each row's
 * img_choose visibility, which the commit handler reads to decide among delete (2), edit (1) and
 * add (0).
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
public class DrugView extends LinearLayout {
    private OnPersonalListener onPersonalListener;
    private Context context;
    private LifeStyleBean lifeStyleBean;
    private View view;
    private View lastView;
    /**
     * rel_none comes first here, so iteration and getSelectRel visit it before the lettered rows.
     */
    private RelativeLayout[] rels;

    public DrugView(Context context, AttributeSet attrs, int defStyle) {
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
    @ViewInject(R.id.rel_none)
    private RelativeLayout rel_none;

    /**
     * Single-choice toggle. Re-tapping the checked row clears the choice, and tapping another row
     * moves the check there.
     */
    @OnClick({R.id.rel_none, R.id.rel_stylea, R.id.rel_styleb, R.id.rel_stylec, R.id.rel_styled})
    public void onClick(View v) {
        if (v.findViewById(R.id.img_choose).getVisibility() == View.VISIBLE) {
            setAllImageGone();
        } else {
            setAllImageGone();
            v.findViewById(R.id.img_choose).setVisibility(View.VISIBLE);
        }
    }


    public DrugView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Keeps the listener and bean for initView and the commit handler. Only this constructor
     * inflates the layout and fills rels.
     */
    public DrugView(Context context, OnPersonalListener onPersonalListener, LifeStyleBean lifeStyleBean) {
        super(context);
        this.context = context;
        this.onPersonalListener = onPersonalListener;
        this.lifeStyleBean = lifeStyleBean;
        initView();
    }

    private void initView() {
        view = inflate(context, R.layout.personal_drug_layout, this);
        // Injection has to run after inflate so the row fields exist when rels is assembled from
        // them.
        ViewUtils.inject(DrugView.this, view);
        rels = new RelativeLayout[]{rel_none, rel_a, rel_b, rel_c, rel_d};

        if(lifeStyleBean != null) {
            // Matches on tv_name only. The first row whose name equals the bean's is checked, and
            // none is checked when nothing matches.
            for (int i = 0; i < rels.length; i++) {
                TextView tv_name = (TextView) rels[i].findViewById(R.id.tv_name);
                if (tv_name.getText().toString().equals(lifeStyleBean.getIsName())) {
                    rels[i].findViewById(R.id.img_choose).setVisibility(VISIBLE);
                    return;
                }
            }


        }else{
            setAllImageGone();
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


        // Neither a record nor a choice exists, so the dialog is dismissed and nothing is sent.
        if (lifeStyleBean == null && getSelectRel() == null) {
            LogUtils.d("don't need save");
            onPersonalListener.disDialog();
            return;
        }
        boolean isEdit = true;
        // Creating the bean here marks the call as an add rather than an edit.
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
        // The description always equals the name, which is why initView can recognise a stored
        // record by name alone.
        lifeStyleBean.setIsName(name);
        lifeStyleBean.setLsDesc(name);

        if (isEdit) {
            onPersonalListener.addPersonalInfo(new Object[]{lifeStyleBean, 1});
        } else {
            // New drug records are tagged type 4 and sent with code 0. An edited bean keeps its
            // existing type and goes out with code 1.
            lifeStyleBean.setLsType(4);
            onPersonalListener.addPersonalInfo(new Object[]{lifeStyleBean, 0});
        }
    }

    private boolean isSelectedOne() {
        boolean r = false;
        // Returns as soon as one checked row is found.
        for (int i = 0, size = rels.length; i < size; i++) {
            if (rels[i].findViewById(R.id.img_choose).getVisibility() == VISIBLE) {
                r = true;
                break;
            }
        }
        return r;
    }


    private RelativeLayout getSelectRel() {
        RelativeLayout rel = null;
        // First checked row, or null. The commit handler stops without sending anything when this
        // is null.
        for (int i = 0, size = rels.length; i < size; i++) {
            if (rels[i].findViewById(R.id.img_choose).getVisibility() == VISIBLE) {
                rel = rels[i];
                break;
            }
        }
        return rel;
    }

    private void setAllImageGone() {
        // Hides every row's check mark.
        for (int i = 0, size = rels.length; i < size; i++) {
            rels[i].findViewById(R.id.img_choose).setVisibility(GONE);
        }
    }
}
