/*
 * View contract whose one callback, beyond BaseView, hands over a list of Referral entries.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.Referral;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface ReferralIntface extends BaseView {
    void success(List<Referral> list);
}
