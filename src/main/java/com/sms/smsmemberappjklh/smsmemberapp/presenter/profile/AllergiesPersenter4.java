/*
 * Loads, adds and edits a member's allergy records through UserImpl and reports results to an
 * AllergiesInterface1 view, using only that interface's methods. Each public method starts a
 * UserImpl request whose anonymous ObjectWebInterface reads an Object[] reply with an int status
 * at index 0 and the response JSON at index 2. The query and add callbacks forward showDialog to
 * the view when asked to show; the update callback ignores it. A successful add re-runs the query,
 * which replaces allergieBeans, the list updataConditions edits by id.
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter.profile;

import android.text.TextUtils;

import com.sms.smsmemberappjklh.smsmemberapp.bean.AllergieBean;
import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.AllergiesInterface1;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllergiesPersenter4 {

	private AllergiesInterface1 allergiesInterface;
	private UserImpl userImpl;
	private static final int QUERYALLERGY = 2;
	private static final int ALLERGIESFLAG = 1;
	private List<AllergieBean> allergieBeans;

	/**
	 * userImpl is obtained with the view's context, so the view must have one when the presenter
	 * is created.
	 */
	public AllergiesPersenter4(AllergiesInterface1 allergiesInterface) {
		super();
		this.allergiesInterface = allergiesInterface;
		userImpl = UserImpl.getUserImpl(allergiesInterface.getContext());
	}

	/**
	 * 获取所有过敏病症
	 */
	public void queryMemberAllergy(User userInfo) {
		userImpl.queryMemberAllergy(userInfo, new ObjectWebInterface() {

			@Override
			public void showDialog(boolean isshow, boolean cancle) {
				if (isshow) {
					allergiesInterface.showDialog(cancle);
				}
			}

			@Override
			public void requestResult(Object result) {
				if (allergiesInterface.getContext() == null) {
					// 如果fragment已经被detach,直接返回
					return;
				}
				// Status 0 goes to disposeResult; status 101 shows a toast and passes null to
				// setAllergiesAdapter; any other status does nothing.
				Object[] objects = (Object[]) result;
				switch ((int) objects[0]) {
				case 0:
					disposeResult(objects);
					break;
				case 101:
					allergiesInterface.checkLoginToast("请求失败");
					allergiesInterface.setAllergiesAdapter(null);
					break;
				default:
					break;
				}
			}

			@Override
			public void loading(long arg0, long arg1, boolean arg2) {

			}

		}, AllergiesPersenter4.QUERYALLERGY, false);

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
				// A content entry that is missing or not an array gives null here rather than an
				// exception.
				JSONArray array = object.optJSONArray("content");
				allergieBeans = JsonAnalysis.getAllergieBean(array);
				// An empty or null list, such as from content of [], reaches the view as null
				// rather than as an empty list.
				if (allergieBeans != null && allergieBeans.size() > 0) {
					allergiesInterface.setAllergiesAdapter(allergieBeans);
				} else {
					allergiesInterface.setAllergiesAdapter(null);
				}

			} else {
				allergiesInterface.setAllergiesAdapter(null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			allergiesInterface.setAllergiesAdapter(null);
		}
	}

	/**
	 * 添加个人过敏病症记录
	 * 
	 * @param userInfo
	 */
	public void addAllergie(final User userInfo, final AllergieBean allergieBean) {
		userImpl.addAllergie(userInfo, allergieBean, new ObjectWebInterface() {

			@Override
			public void showDialog(boolean b, boolean cancle) {
				if (b) {
					allergiesInterface.showDialog(cancle);
				}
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
					// An empty body ends the callback without a toast.
					if (!TextUtils.isEmpty(json)) {
						try {
							CheckMessage cm = JsonAnalysis
									.getCheckMessage(json);
							if (cm != null) {
								if (cm.code == 1) {
									allergieBean.setId(cm.id);
									// The append happens only when a query has already set the
									// list; no list is created here.
									if (allergieBeans != null) {
										allergieBeans.add(allergieBean);
									}
									allergiesInterface.disDialog();
									// After the dialog is dismissed the full list is fetched
									// again, and that query's disposeResult replaces allergieBeans
									// and refreshes the view; userInfo is final so this callback
									// can pass it on.
									queryMemberAllergy(userInfo);
								}
								// The server message is toasted for every parsed reply, code 1 or
								// not.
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
	 * 
	 * @param userInfo
	 * @param allergieBean
	 */
	public void updataConditions(User userInfo, final AllergieBean allergieBean) {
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
									// Finds the first stored bean with an equal id: stored ids a,
									// b, c and an edited id b give index 1, which is then
									// replaced; equals runs on the stored id, so it must be
									// non-null.
									int index = -1;
									for (int i = 0; i < allergieBeans.size(); i++) {
										if (allergieBeans.get(i).getId()
												.equals(allergieBean.getId())) {
											index = i;
											break;
										}
									}
									// Without a match nothing is replaced, but the list is still
									// sent to the view and the dialog still closes.
									if (index >= 0) {
										allergieBeans.set(index, allergieBean);
									}
									allergiesInterface
											.setAllergiesAdapter(allergieBeans);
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
