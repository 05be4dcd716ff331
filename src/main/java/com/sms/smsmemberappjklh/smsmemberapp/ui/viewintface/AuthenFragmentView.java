/*
 * Mirrors AuthenActivityView, but has getXId instead of getId and adds getPhotoFileName; neither
 * type extends the other, so an implementer of one does not satisfy the other.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.viewintface;

import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

public interface AuthenFragmentView extends BaseView {


    String getPhone();
    String getName();
    String getXId();
    String getSsCard();
    String getICard();
    String getCardTypeCode();

    void disActivity();

    String getPhotoFile();
    String getPhotoFileName();
    void relogin(String loginName);
    String getCode();

}
