/*
 * Extends BaseView with one callback that takes an int position.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

public interface MainActivityView extends BaseView {
    void changeBottomImg(int  position);

}
