/*
 * Binds the drug view and fetches the UserImpl instance for that view's context; it defines no
 * request methods, so construction is all it does.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter.affection;

import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface.DrugplIntface;

public class DrugplPresenter {
    private DrugplIntface drugplIntface;
    private UserImpl userImpl;
    public DrugplPresenter(DrugplIntface drugplIntface){
        this.drugplIntface = drugplIntface;
        this.userImpl = UserImpl.getUserImpl(drugplIntface.getContext());
    }


}
