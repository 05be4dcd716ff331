/*
 * Keeps a BaseView and an int given at construction, and names five view ids from the generated R
 * class as constants, so callers can compare a view id against SEX_ACTIVITY, DIET, DRUG, SMOKE or
 * DRINK.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter.profile;

import android.view.View;

import com.sms.smsmemberappjklh.R;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

public class PersonalInfoAddPresenter {
    private BaseView baseView;
    private int add_info;
    private View thisView;
    public static final int SEX_ACTIVITY = R.id.relat_xhd;
    public static final int DIET = R.id.relat_ysxs;
    public static final int DRUG = R.id.relat_ylyp;
    public static final int SMOKE = R.id.relat_xy;
    public static final int DRINK = R.id.relat_drink;

    public PersonalInfoAddPresenter(BaseView baseView, int add_info) {
        this.baseView = baseView;
        this.add_info = add_info;
    }
}
