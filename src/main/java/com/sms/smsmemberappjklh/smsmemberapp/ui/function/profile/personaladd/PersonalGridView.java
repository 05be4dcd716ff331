/*
 * Grid view that, when built from code with only a Context, sets its background to the main_bg
 * colour resource and its column width to 3 pixels. The XML constructors apply neither setting.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.personaladd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.sms.smsmemberappjklh.R;

public class PersonalGridView extends GridView {
    private Context context;
    public PersonalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }



    public PersonalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PersonalGridView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        setBackgroundColor(getResources().getColor(R.color.main_bg));
        setColumnWidth(3);

    }
}
