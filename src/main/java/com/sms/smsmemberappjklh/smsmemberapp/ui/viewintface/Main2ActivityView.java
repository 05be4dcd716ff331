/*
 * Adds nothing to BaseView; it only gives the type a distinct name.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

public interface Main2ActivityView extends BaseView {
}
