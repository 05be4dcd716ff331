/*
 * Sends one set of pedometer readings, all passed as strings, to the server through
 * UserImpl.updateMonitor, and holds no state of its own.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter;

import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;

public class MonitorPresenter {
	/**
	 * 记步信息
	 * 
	 * @param user
	 * @param data
	 * @param weight
	 * @param stepLength
	 * @param steps
	 * @param distance
	 * @param calorie
	 * @param velocity
	 */
	public static void updateMonitor(User user, String data, String weight, String stepLength, String steps, String distance,
			String calorie, String velocity) {
		// The callback ignores the dialog, loading and result notifications, so the caller learns
		// nothing about success or failure; the trailing 1 and true are passed on as given.
		UserImpl.getUserImpl(SApplication.context).updateMonitor(user, data, weight, stepLength, steps, distance, calorie, velocity,
				new ObjectWebInterface() {

					@Override
					public void showDialog(boolean isShow, boolean cancelable) {

					}

					@Override
					public void requestResult(Object obj) {

					}

					@Override
					public void loading(long total, long current, boolean isLoading) {

					}
				}, 1, true);

	}

}
