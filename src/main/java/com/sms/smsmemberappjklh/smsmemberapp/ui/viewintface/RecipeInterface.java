/*
 * Declares nothing beyond BaseView and serves only as a distinct type name.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

public interface RecipeInterface  extends BaseView {
}
