/*
 * Offers four drinking-level rows plus the same single-choice, add/edit/delete flow used for diet,
 * sending the LifeStyleBean with an action code to an OnPersonalListener. The Context, listener
 * and bean constructor inflates personal_drink_layout and injects the rows. It then checks the row
 * matching an existing bean; the checked state is the visibility of each row's img_choose. On
 * commit, the checked row's texts are copied into the bean and passed to addPersonalInfo. Next
 * only dismisses the dialog.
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
public class DrinkView extends LinearLayout {
    private OnPersonalListener onPersonalListener;
    private Context context;
    private LifeStyleBean lifeStyleBean;
    private View view;
    /**
     * Order is small, mid, high, none. The last slot is the none row, which initView checks for
     * names containing "没有".
     */
    private RelativeLayout[] rels;

    public DrinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }
    @ViewInject(R.id.rel_small)
    private RelativeLayout rel_small;
    @ViewInject(R.id.rel_mid)
    private RelativeLayout rel_mid;
    @ViewInject(R.id.rel_high)
    private RelativeLayout rel_high;
    @ViewInject(R.id.rel_none)
    private RelativeLayout rel_none;

    /**
     * Tapping an already checked row unchecks everything. Tapping another row moves the single
     * check to it.
     */
    @OnClick({R.id.rel_small, R.id.rel_mid, R.id.rel_high, R.id.rel_none})
    public void onClick(View v) {
        if (v.findViewById(R.id.img_choose).getVisibility() == View.VISIBLE) {
            setAllImageGone();
        } else {
            setAllImageGone();
            v.findViewById(R.id.img_choose).setVisibility(View.VISIBLE);
        }
    }

    public DrinkView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Stores the listener and bean before initView, which needs the bean to preselect a row.
     */
    public DrinkView(Context context, OnPersonalListener onPersonalListener, LifeStyleBean lifeStyleBean) {
        super(context);
        this.context = context;
        this.onPersonalListener = onPersonalListener;
        this.lifeStyleBean = lifeStyleBean;
        initView();
    }

    private void initView() {
        // The layout must be attached before injection so the annotated fields are non-null when
        // rels is built.
        view = inflate(context, R.layout.personal_drink_layout, this);
        ViewUtils.inject(DrinkView.this, view);
        rels=new RelativeLayout[]{rel_small,rel_mid,rel_high,rel_none};

        if(lifeStyleBean != null) {
            // Any stored name containing "没有" selects rel_none regardless of its description.
            if (lifeStyleBean.getIsName().contains("没有")) {
                rels[rels.length - 1].findViewById(R.id.img_choose).setVisibility(VISIBLE);
                return;
            }
            // Both tv_name and tv_desc must equal the bean's values. A bean whose texts match no
            // row leaves every row unchecked.
            for (int i = 0; i < rels.length; i++) {
                TextView tv_name = (TextView) rels[i].findViewById(R.id.tv_name);
                TextView tv_desc = (TextView) rels[i].findViewById(R.id.tv_desc);
                if (tv_name.getText().toString().equals(lifeStyleBean.getIsName())&&tv_desc.getText().toString().equals(lifeStyleBean.getLsDesc())) {
                    rels[i].findViewById(R.id.img_choose).setVisibility(VISIBLE);
                    return;
                }
            }


        }else{
            setAllImageGone();
        }
    }

    @OnClick(R.id.btn_next)
    public void onNextClick(View v){
        onPersonalListener.disDialog();
    }
    @OnClick(R.id.btn_commit)
    public void OnClick(View v){
        //执行删除操作
        if(!isSelectedOne() &&lifeStyleBean!=null && !TextUtils.isEmpty(lifeStyleBean.getIsName())){
            LogUtils.d("delete "+lifeStyleBean.getIsName());
            onPersonalListener.addPersonalInfo(new Object[]{lifeStyleBean,2});
        }


        // No record and no selection means nothing changed, so only the dialog is dismissed.
        if(lifeStyleBean == null && getSelectRel()==null){
            LogUtils.d("don't need save");
            onPersonalListener.disDialog();
            return;
        }
        // A null bean means this is a new entry. The bean is created so the fields below can be
        // filled.
        boolean isEdit = true;
        if(lifeStyleBean==null){
            isEdit = false;
            lifeStyleBean = new LifeStyleBean();
        }
        //执行添加/修改操作
        RelativeLayout rel = getSelectRel();
        if(rel==null){
            LogUtils.d("canot get the relative so canot excute");
            return;
        }
        String name = ((TextView)rel.findViewById(R.id.tv_name)).getText().toString();
        // The none row stores its name as the description too, matching the name-only test
        // initView applies to it.
        if(name.contains("没有")){
            lifeStyleBean.setIsName(name);
            lifeStyleBean.setLsDesc(name);
        }else {
            lifeStyleBean.setIsName(name);
            TextView tv_desc = (TextView)rel.findViewById(R.id.tv_desc);
            lifeStyleBean.setLsDesc(tv_desc.getText().toString());
        }

        if(isEdit){
            onPersonalListener.addPersonalInfo(new Object[]{lifeStyleBean,1});
        }else{
            // New drink records are tagged type 2 before being sent with code 0. Edits keep the
            // type already on the bean.
            lifeStyleBean.setLsType(2);
            onPersonalListener.addPersonalInfo(new Object[]{lifeStyleBean,0});
        }
    }

    private boolean isSelectedOne() {
        boolean r = false;
        // Stops at the first visible img_choose. The toggle keeps at most one visible.
        for(int i=0,size=rels.length;i<size;i++){
            if(rels[i].findViewById(R.id.img_choose).getVisibility() == VISIBLE){
                r= true;
                break;
            }
        }
        return r;
    }


    private RelativeLayout getSelectRel() {
        RelativeLayout rel = null;
        // Returns null when no row is checked, which the commit handler treats as nothing to add
        // or edit.
        for(int i=0,size=rels.length;i<size;i++){
            if(rels[i].findViewById(R.id.img_choose).getVisibility() == VISIBLE){
                rel = rels[i];
                break;
            }
        }
        return rel;
    }

    private void setAllImageGone(){
        // Hides the check mark on every row. Used both to clear before checking a new row and to
        // start a fresh entry with nothing chosen.
        for(int i=0,size=rels.length;i<size;i++){
            rels[i].findViewById(R.id.img_choose).setVisibility(GONE);
        }
    }
}
