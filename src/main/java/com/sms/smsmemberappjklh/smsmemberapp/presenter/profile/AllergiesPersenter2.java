/*
 * Loads, adds and edits a member's allergy records through UserImpl and reports each outcome to an
 * AllergiesInterface view, which is also cast to AllergiesFragment2, so that fragment must be the
 * view passed in. Each public method starts a UserImpl request whose anonymous ObjectWebInterface
 * reads an Object[] reply: an int status at index 0 and the response JSON at index 2. A query
 * fills allergieBeans, which addAllergie appends to and updataConditions edits by id, so an update
 * needs the list filled first.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter.profile;

import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.sms.smsmemberappjklh.smsmemberapp.bean.AllergieBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.AllergiesFragment2;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.AllergiesInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllergiesPersenter2 {

	private AllergiesInterface allergiesInterface;
	private UserImpl userImpl;
	private static final int QUERYALLERGY = 2;
	private static final int ALLERGIESFLAG=1;
	/**
	 * Assigned by disposeResult after a successful query, or created by addAllergie if still null.
	 * addAllergie and updataConditions change this same list.
	 */
	private List<AllergieBean> allergieBeans;

	/**
	 * userImpl is fetched with the view's context, so the view needs one when the presenter is
	 * built; the two debug logs print the time in milliseconds just before and just after that
	 * call.
	 */
	public AllergiesPersenter2(AllergiesInterface allergiesInterface,
			User userInfo, AllergiesFragment2 allergiesFragment) {
		super();
		this.allergiesInterface = allergiesInterface;
		LogUtils.d(System.currentTimeMillis() + "");
		userImpl = UserImpl.getUserImpl(allergiesInterface.getContext());
		LogUtils.d(System.currentTimeMillis() + "");
	}

	/**
	 * 获取所有过敏病症
	 */
	public void queryMemberAllergy(User userInfo) {
		((AllergiesFragment2) allergiesInterface).showLoading();
		userImpl.queryMemberAllergy(userInfo, new ObjectWebInterface() {

			@Override
			public void showDialog(boolean b, boolean cancle) {

			}

			@Override
			public void requestResult(Object result) {
				if (allergiesInterface.getContext() == null) {
					// 如果fragment已经被detach,直接返回
					return;
				}
				// Status 0 shows success and parses the body, status 101 shows the network error,
				// a toast and setAdapter(null), and any other status leaves the screen as it is.
				Object[] objects = (Object[]) result;
				switch ((int) objects[0]) {
				case 0:
					((AllergiesFragment2) allergiesInterface).showSuccess();
					disposeResult(objects);
					break;
				case 101:
					((AllergiesFragment2) allergiesInterface).showNetError();
					allergiesInterface.checkLoginToast("请求失败");
					allergiesInterface.setAdapter(null);
					break;
				default:
					break;
				}
			}

			@Override
			public void loading(long arg0, long arg1, boolean arg2) {

			}

		}, AllergiesPersenter2.QUERYALLERGY, false);

	}

	/**
	 * 处理获取所有病症返回 结果
	 * 
	 * @param objects
	 */
	private void disposeResult(Object[] objects) {
		if (allergiesInterface.getContext() == null) {
			return;
		}
		String json = objects[2].toString();
		CheckMessage cm;
		try {
			cm = JsonAnalysis.getCheckMessage(json);
			if (cm.code == 1) {
				// 处理获取到的json数据
				JSONObject object = new JSONObject(json.toString());
				// optJSONArray gives null rather than throwing when content is missing or not an
				// array.
				JSONArray array = object.optJSONArray("content");
				allergieBeans = JsonAnalysis.getAllergieBean(array);
				// A null or empty list, for example from content of [], reaches the view as null
				// rather than as an empty list.
				if (allergieBeans != null && allergieBeans.size() > 0) {
					allergiesInterface.setAdapter(allergieBeans);
				} else {
					allergiesInterface.setAdapter(null);
				}

			} else {
				allergiesInterface.setAdapter(null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			allergiesInterface.setAdapter(null);
		}
	}

	/**
	 * 添加个人过敏病症记录
	 * 
	 * @param userInfo
	 */
	public void addAllergie(User userInfo, final AllergieBean allergieBean) {
		userImpl.addAllergie(userInfo, allergieBean, new ObjectWebInterface() {

			@Override
			public void showDialog(boolean b, boolean cancle) {
			}

			@Override
			public void requestResult(Object result) {
				if (allergiesInterface.getContext() == null) {
					// 如果fragment已经被detach,直接返回
					return;
				}
				Object[] objects = (Object[]) result;
				switch ((int) objects[0]) {
				case 0:
					String json = objects[2].toString();
					// An empty body ends the callback with no toast and no change.
					if (!TextUtils.isEmpty(json)) {
						try {
							CheckMessage cm = JsonAnalysis
									.getCheckMessage(json);
							if (cm != null) {
								if (cm.code == 1) {
									// The id from the reply is copied into the bean before it is
									// appended, so a later updataConditions can find it by id; the
									// dialog closes only on this path.
									allergieBean.setId(cm.id);
									if (allergieBeans == null) {
										allergieBeans = new ArrayList<AllergieBean>();
									}
									allergieBeans.add(allergieBean);
									((AllergiesFragment2) allergiesInterface)
											.disDialog();
								}
								// The server message is shown for every parsed reply, whether code
								// was 1 or not.
								allergiesInterface.checkLoginToast(cm.message);
							}
						} catch (JSONException e) {
							allergiesInterface.checkLoginToast("解析json数据失败");
							e.printStackTrace();
						}
					}
					break;
				case 101:
					allergiesInterface.checkLoginToast("请求失败");
					break;
				default:
					break;
				}
			}

			@Override
			public void loading(long arg0, long arg1, boolean arg2) {
			}

		}, ALLERGIESFLAG, true);
	}
	
	
	/**
	 * 修改个人过敏病症
	 * @param userInfo
	 * @param allergieBean
	 */
	public void updataConditions(User userInfo,final AllergieBean allergieBean){
		userImpl.updataAllergy(userInfo, allergieBean, new ObjectWebInterface() {
			
			@Override
			public void showDialog(boolean b, boolean cancle) {
				
			}
			
			@Override
			public void requestResult(Object result) {
				if (allergiesInterface.getContext() == null) {
					// 如果fragment已经被detach,直接返回
					return;
				}
				Object[] objects = (Object[]) result;
				switch ((int) objects[0]) {
				case 0:
					String json = objects[2].toString();
					if (!TextUtils.isEmpty(json)) {
						try {
							CheckMessage cm = JsonAnalysis
									.getCheckMessage(json);
							if (cm != null) {
								if (cm.code == 1) {
									// Linear search for the first stored bean whose id equals the
									// edited one: with stored ids a, b, c and an edited bean
									// carrying b, the loop stops at i = 1 and that slot is
									// replaced; stored ids must be non-null since equals is called
									// on them.
									int index=-1;
									for (int i = 0; i < allergieBeans.size(); i++) {
										if(allergieBeans.get(i).getId().equals(allergieBean.getId())){
											index=i;
											break;
										}
									}
									// With no match the list is unchanged, yet it is still sent to
									// setAdapter and the dialog still closes.
									if(index>=0){
									allergieBeans.set(index, allergieBean);
									}
									allergiesInterface.setAdapter(allergieBeans);
									allergiesInterface.disDialog();
								}
								allergiesInterface.checkLoginToast(cm.message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							allergiesInterface.checkLoginToast("数据解析失败");
						}
					}
					break;
				case 101:
					allergiesInterface.checkLoginToast("请求失败");
					break;
				default:
					break;
				}
			}
			
			@Override
			public void loading(long arg0, long arg1, boolean arg2) {
			}
			
		}, 2, true, allergieBean.getIndex());
	}
	
	
}
