/*
 * Declares no members of its own beyond those inherited from BaseView.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

public interface MessageInterface extends BaseView {
}
