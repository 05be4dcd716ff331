/*
 * Marker view contract that adds no methods to BaseView.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.affection.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

public interface DrugplIntface extends BaseView {
}
