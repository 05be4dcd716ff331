/*
 * Starts network requests through UserImpl for a profile screen and routes each reply back to a
 * MyProfileInterface view. Each public method passes UserImpl its arguments, an ObjectWebInterface
 * callback and an int tag from the constants below. The callback reads the reply as an Object
 * array whose first element is an Integer status and whose third element is the response text.
 * Only status 0 is handled. Some methods then check the JSON code with
 * JsonAnalysis.getCheckMessage and either pass data to the view or show the returned message;
 * others forward the raw text with request(result, tag).
 */
package com.sms.smsmemberappjklh.smsmemberapp.presenter.profile;

import com.sms.smsmemberappjklh.smsmemberapp.bean.CheckMessage;
import com.sms.smsmemberappjklh.smsmemberapp.bean.MessageList;
import com.sms.smsmemberappjklh.smsmemberapp.bean.Url;
import com.sms.smsmemberappjklh.smsmemberapp.bean.User;
import com.sms.smsmemberappjklh.smsmemberapp.biz.ObjectWebInterface;
import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.ui.function.profile.viewinterface.MyProfileInterface;
import com.sms.smsmemberappjklh.smsmemberapp.ui.jsonanalysis.JsonAnalysis;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyProfilePersenter {
    private MyProfileInterface viewInterface;
    private UserImpl userImpl;

    /**
     * Int tags go to showLoading, to UserImpl with each request and to viewInterface.request, so
     * the view can tell which reply a raw string belongs to. The tags given to request (CKECKIN,
     * GETMIDIE, WEATHER, ZHIYIN, UPDATE) must stay distinct, or the view could not tell those
     * replies apart.
     */
    public static final int XINYI_showMemberBanner = 222;
    public static final int MESSAGE = 1;
    public static final int CKECKIN = 101;
    public static final int GETMIDIE = 102;
    public static final int WEATHER = 103;
    public static final int ZHIYIN = 104;

    public static final int UPDATE = 110;

    public MyProfilePersenter(MyProfileInterface viewInterface) {
        this.viewInterface = viewInterface;
        // UserImpl.getUserImpl is given the view's context, so the view must already be able to
        // return a context when the presenter is built.
        userImpl = UserImpl.getUserImpl(viewInterface.getContext());
    }

    /**
     * Shows loading under the banner tag, then requests the banner. On status 0 and code 1, the
     * content array of the reply is parsed by JsonAnalysis.parseImgurl into Url items for the
     * view; any other code shows the reply's message with checkLoginToast.
     */
    public void showMemberBanner(User user, String backgroundId) {
        if (viewInterface != null) {
            viewInterface.showLoading(XINYI_showMemberBanner);
        }
        userImpl.showMemberBanner(user, backgroundId, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean done) {
            }

            @Override
            public void showDialog(boolean dismiss, boolean isShow) {
                // Only isShow is forwarded; the dismiss flag is ignored here and in every other
                // callback in this class.
                viewInterface.showDialog(isShow);
            }

            @Override
            public void requestResult(Object o) {
                Object[] objects = (Object[]) o;
                // A non-zero status ends the callback with no view call from here.
                if ((Integer) objects[0] == 0) {
                    String message = (String) objects[2];
                    try {
                        CheckMessage checkMessage = JsonAnalysis.getCheckMessage(message);
                        if (checkMessage.code == 1) {
                            JSONObject jsonObject = new JSONObject(message);
                            // optJSONArray gives null when content is absent or not an array, and
                            // that null goes straight to parseImgurl.
                            ArrayList<Url> url = JsonAnalysis.parseImgurl(jsonObject.optJSONArray("content"));
                            viewInterface.showMemberBanner(url);
                        } else {
                            viewInterface.checkLoginToast(checkMessage.message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, XINYI_showMemberBanner, false);
    }

    /**
     * Follows the same flow as showMemberBanner, under the same loading tag. On code 1, though,
     * the whole reply text, not a parsed list, goes to setMediaTag.
     */
    public void searchMediaTag(User user, String mediaTagId) {
        if (viewInterface != null) {
            viewInterface.showLoading(XINYI_showMemberBanner);
        }
        userImpl.searchMediaTag(user, mediaTagId, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean done) {

            }

            @Override
            public void showDialog(boolean dismiss, boolean isShow) {
                viewInterface.showDialog(isShow);
            }

            @Override
            public void requestResult(Object o) {
                Object[] objects = (Object[]) o;
                if ((Integer) objects[0] == 0) {
                    String message = (String) objects[2];
                    try {
                        CheckMessage checkMessage = JsonAnalysis.getCheckMessage(message);
                        if (checkMessage.code == 1) {
                            viewInterface.setMediaTag(message);
                        } else {
                            viewInterface.checkLoginToast(checkMessage.message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, XINYI_showMemberBanner, false);
    }

    /**
     * Sends the sign-in with the given coordinate strings, and no loading call is made first. On
     * status 0 the reply goes to request under CKECKIN without its JSON code being checked, so the
     * view must read success or failure itself.
     */
    public void createMemberSignIn(User user, String projectId, String longitude, String latitude) {

        userImpl.createMemberSignIn(user, projectId, longitude, latitude, new ObjectWebInterface() {

            @Override
            public void showDialog(boolean dismiss, boolean isShow) {
                viewInterface.showDialog(isShow);
            }

            @Override
            public void loading(long count, long current, boolean done) {

            }

            @Override
            public void requestResult(Object o) {
                Object[] objects = (Object[]) o;
                if ((Integer) objects[0] == 0) {
                    String result = (String) objects[2];
                    viewInterface.request(result, CKECKIN);
                }
            }
        }, CKECKIN, false);

    }

    /**
     * Forwards any status-0 reply unchecked under ZHIYIN. The dialog callback here does nothing,
     * so no progress dialog is shown for this request.
     */
    public void homePageGuideOperationAction(User user) {
        userImpl.homePageGuideOperationAction(user, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean done) {
            }

            @Override
            public void requestResult(Object o) {
                Object[] objects = (Object[]) o;
                if ((Integer) objects[0] == 0) {
                    String result = (String) objects[2];
                    viewInterface.request(result, ZHIYIN);
                }
            }

            @Override
            public void showDialog(boolean dismiss, boolean isShow) {
            }
        }, ZHIYIN, false);
    }

    /**
     * Only a reply with code 1 reaches the view under UPDATE. Any other code is dropped without a
     * toast, so an unsuccessful version check stays silent.
     */
    public void getAppVersionInfo(User user) {
        userImpl.getAppVersionInfo(user, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean done) {

            }

            @Override
            public void showDialog(boolean dismiss, boolean isShow) {
                viewInterface.showDialog(isShow);
            }

            @Override
            public void requestResult(Object o) {
                Object[] objects = (Object[]) o;
                if ((Integer) objects[0] == 0) {
                    String result = (String) objects[2];
                    try {
                        CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);
                        if (checkMessage.code == 1) {
                            viewInterface.request(result, UPDATE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, UPDATE, false);
    }

    /**
     * On code 1 the raw reply goes to request under GETMIDIE; otherwise its message is shown with
     * checkLoginToast. No dialog is shown.
     */
    public void queryMediaById(User user, String mediaId) {
        userImpl.queryMediaById(user, mediaId, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean done) {

            }

            @Override
            public void requestResult(Object o) {
                Object[] objects = (Object[]) o;
                if ((Integer) objects[0] == 0) {
                    String result = (String) objects[2];
                    try {
                        CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result);
                        if (checkMessage.code == 1) {
                            viewInterface.request(result, GETMIDIE);
                        } else {
                            viewInterface.checkLoginToast(checkMessage.message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void showDialog(boolean dismiss, boolean isShow) {
            }
        }, GETMIDIE, false);
    }

    /**
     * Passes lastMessageId, categroy and type through to UserImpl under the MESSAGE tag, and hands
     * a parsed MessageList to the view on code 1.
     */
    public void getLatestMessage(User user, String lastMessageId, String categroy, String type) {
        userImpl.getLatestMessage(user, lastMessageId, categroy, type, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean done) {
            }

            @Override
            public void requestResult(Object result) {
                Object[] objects = (Object[]) result;
                if ((Integer) objects[0] == 0) {
                    String result1 = (String) objects[2];
                    try {
                        CheckMessage checkMessage = JsonAnalysis.getCheckMessage(result1);
                        if (checkMessage.code == 1) {
                            JSONObject jsonObject = new JSONObject(result1);
                            // content is read as a string and reparsed as an array. If it is
                            // absent, optString gives an empty string, new JSONArray then throws,
                            // and the catch below only prints it.
                            String content = jsonObject.optString("content");
                            MessageList message = JsonAnalysis.getMessage(new JSONArray(content));
                            viewInterface.getLatestMessage(message);
                        } else {
                            viewInterface.checkLoginToast(checkMessage.message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void showDialog(boolean dismiss, boolean isShow) {
            }
        }, MESSAGE, false);
    }

    /**
     * Passes the coordinate strings to UserImpl and forwards any status-0 reply unchecked under
     * WEATHER, with no dialog.
     */
    public void queryWeather(User user, String longitude, String latitude) {
        userImpl.queryWeather(user, longitude, latitude, new ObjectWebInterface() {
            @Override
            public void loading(long count, long current, boolean done) {

            }

            @Override
            public void requestResult(Object o) {
                Object[] objects = (Object[]) o;
                if ((Integer) objects[0] == 0) {
                    String result = (String) objects[2];
                    viewInterface.request(result, WEATHER);
                }
            }

            @Override
            public void showDialog(boolean dismiss, boolean isShow) {
            }
        }, WEATHER, false);
    }

}
