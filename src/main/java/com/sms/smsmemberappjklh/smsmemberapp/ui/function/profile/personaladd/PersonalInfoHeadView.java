/*
 * Header row inflated from personal_info_lv_head whose single tv_hint label is set either from a
 * type code or from free text. Only the Context-only constructor inflates the layout that both
 * setters look up.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.personaladd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sms.smsmemberappjklh.R;

public class PersonalInfoHeadView extends LinearLayout {


    @SuppressLint("NewApi")
    public PersonalInfoHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PersonalInfoHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public PersonalInfoHeadView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.personal_info_lv_head, this);
    }

    /**
     * Type 1 shows "当前存在的". Every other value, including 0 or a negative number, shows "过去的".
     */
    public void setType(int type) {
        String str = "";
        if (type == 1) {
            str = "当前存在的";
        } else
            str = "过去的";
        // Looked up on each call rather than cached, since nothing keeps a reference to it after
        // init.
        TextView tv_hint = (TextView) findViewById(R.id.tv_hint);
        tv_hint.setText(str);
    }

    public void setText(String str) {
        TextView tv_hint = (TextView) findViewById(R.id.tv_hint);
        tv_hint.setText(str);
    }
}
