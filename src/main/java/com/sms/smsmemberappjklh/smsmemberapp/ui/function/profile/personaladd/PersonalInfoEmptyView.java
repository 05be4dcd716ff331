/*
 * Placeholder panel inflated from personal_info_empty. It offers setters for the hint text, the
 * add button's click listener and that button's visibility. Only the Context-only constructor
 * inflates and injects the children, so the setters rely on that path having run.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.personaladd;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sms.smsmemberappjklh.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PersonalInfoEmptyView extends LinearLayout {
    @ViewInject(R.id.img_logo)
    private ImageView img_logo;
    @ViewInject(R.id.tv_date)
    private TextView tv_date;
    @ViewInject(R.id.tv_hint)
    private TextView tv_hint;
    @ViewInject(R.id.btn_add)
    private  Button btn_add;


    public PersonalInfoEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }



    public PersonalInfoEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PersonalInfoEmptyView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.personal_info_empty,this);
        // Runs after inflate so the @ViewInject fields resolve against the children now attached
        // to this view.
        ViewUtils.inject(this);
    }
    public void setLogo(int resId){

    }
    public void setHint(String hint){
        // tv_hint is null unless the Context-only constructor ran initView.
        tv_hint.setText(hint);
    }
    public void setAddListener(OnClickListener o){
        btn_add.setOnClickListener(o);
    }
    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the add
     * button.
     */
    public void setAddListenerfocuse(int setVisible){
        btn_add.setVisibility(setVisible);
    }
}
