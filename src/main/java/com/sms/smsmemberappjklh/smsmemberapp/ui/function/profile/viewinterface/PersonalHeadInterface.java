/*
 * Head photo view contract: supplies the member id and photo file strings, and is told to close or
 * to report a failed check.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface;

import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

public interface PersonalHeadInterface extends BaseView {

	public void disActivity();

	public void checkFail();

	public String getMemberId();

	public String getPhotoFile();

	public String getPhotoFileName();
}
