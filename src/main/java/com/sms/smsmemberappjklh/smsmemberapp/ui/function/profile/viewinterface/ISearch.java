/*
 * Search view contract: its caller pushes in an adapter or a string and reads back an int type and
 * the entered text.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface;

import android.widget.BaseAdapter;

import com.sms.smsmemberappjklh.smsmemberapp.ui.BaseView;

public interface ISearch extends BaseView {
	public void setAdapter(BaseAdapter fa);

	public void setString(String st);

	public int getType();

	public String getEditText();
}
