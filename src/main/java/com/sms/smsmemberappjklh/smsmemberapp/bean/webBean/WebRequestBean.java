/*
 * Groups everything one web request needs in public, mutable fields: context, path, user, the list
 * of BeanValues parameters, the ObjectWebInterface callback, an HttpUtils client, and flags. index
 * starts at -1 rather than 0 unless a caller sets it.
 */
package com.sms.smsmemberappjklh.smsmemberapp.bean.webBean;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;

import java.util.List;

public class WebRequestBean {
	public Context context;
	public String path;
	public User user;
	public List<BeanValues> beanValues;
	public ObjectWebInterface webInterface;
	public int index = -1;
	public int flag;
	public boolean isShowLogin;
	public HttpUtils httpUtils;
}
