/*
 * View contract whose one callback, beyond BaseView, hands over a list of MemberFamily entries.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.bean.MemberFamily;
import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

import java.util.List;

public interface AppoinrmentsIntface extends BaseView {
    void success(List<MemberFamily> list);
}
