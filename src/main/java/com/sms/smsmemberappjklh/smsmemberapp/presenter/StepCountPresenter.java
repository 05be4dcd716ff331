/*
 * Only builds its state: it stores the view, creates an empty string-to-string map and fetches the
 * UserImpl for the view's context.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter;

import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.StepCountInterface;

import java.util.HashMap;

public class StepCountPresenter {
	private StepCountInterface viewInterface;
	private UserImpl userImpl;
	private HashMap<String, String> map;

	public StepCountPresenter(StepCountInterface viewInterface) {
		this.viewInterface = viewInterface;
		map = new HashMap<String, String>();
		userImpl = UserImpl.getUserImpl(viewInterface.getContext());
	}

}
