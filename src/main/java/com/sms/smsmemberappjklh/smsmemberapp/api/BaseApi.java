/*
 * Sends the app's form requests over xUtils HTTP and returns each outcome through the request
 * bean's webInterface. postDate renames known keys to short aliases and signs the non-empty string
 * values together with a random nonce. It sends the whole query string base64-wrapped in one xykj
 * field, except for three upload paths, which go out as plain fields. Replies are unwrapped and
 * renamed back, and a -999 reply sends control to reLogin, which posts a signed login and on code
 * 1 replays postDate with the same bean. Results reach the caller as {status, flag, payload,
 * index}, where status is 0 for success and 101 for failure.
 */
package com.sms.smsmemberappjklh.smsmemberapp.api;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sms.smsmemberappjklh.smsmemberapp.SApplication;
import com.sms.smsmemberappjklh.smsmemberapp.bean.webBean.BeanValues;
import com.sms.smsmemberappjklh.smsmemberapp.bean.webBean.WebRequestBean;
import com.sms.smsmemberappjklh.smsmemberapp.utis.APPParMD5Util;
import com.sms.smsmemberappjklh.smsmemberapp.utis.MyTools;
import com.sms.smsmemberappjklh.smsmemberapp.utis.PackageUtils;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApi implements IBase {
    /**
     * Retry counter for reLogin, kept on the instance, so every request sent through this object
     * shares it; giving up, a successful login and a non-JSON login reply each reset it to 0.
     */
    private int reLoginIndex = 0;

    /**
     * Plain concatenation onto parentPath from IBase with no separator added, so any needed slash
     * must already be in one of the two parts; reLogin builds its login address this way.
     */
    public String getPath(String path) {
        return parentPath + path;
    }

    /**
     * Same concatenation against payPath, which IBase takes from SApplication.BasePath.
     */
    public String getPayPath(String path) {
        return payPath + path;
    }

    /**
     * picPath is SApplication.domainName, not BasePath, so picture paths resolve against a
     * different base than pay paths.
     */
    public String getPicPath(String path) {
        return picPath + path;
    }

    @Override
    public void postDate(final WebRequestBean bean) {
        final RequestParams params = new RequestParams();
        // With no values, params stays empty and the request is still posted.
        if (bean.beanValues != null) {
            // 过滤掉上传文件的接口
            if (!bean.path.contains("hoffice/upload") && !bean.path.contains("method=uploadConferenceFile")
                    && !bean.path.contains("method=uploadMsoFile")) {
                // Added to the bean's own list, so the loop below puts it into both the plain
                // string and the signature; upload paths skip this branch and never get it.
                bean.beanValues.add(new BeanValues("encryptedIdentifier", "1")); // 加密标识 1
                // TreeMap keeps the keys in natural string order for AppParMD5Encode. Only
                // non-empty values land here, while buffer gets every string value, so the signed
                // set can be smaller than the sent set.
                SortedMap<String, String> mapPar = new TreeMap();
                // Collects the key=value& query string that is later base64-encoded; values are
                // appended as they are, so a null value becomes the text null.
                StringBuffer buffer = new StringBuffer("");
                for (BeanValues beanValues : bean.beanValues) {
                    if (beanValues.getFileValues() != null) {
                        // Files go straight into the multipart body and are left out of both
                        // buffer and the signature.
                        params.addBodyParameter(beanValues.getKey(), beanValues.getFileValues());
                    } else {
                        //加密之前,需要排序
                        if (beanValues.getKey().equals("loginName")) {
                            // Known keys travel under short aliases in both buffer and signature,
                            // e.g. loginName=abc becomes smsln=abc; onSuccess maps the aliases
                            // back in decoded replies.
                            buffer.append("smsln=" + beanValues.getStrValues() + "&");
                            //防止空参数混进去sign
                            if (null != beanValues.getStrValues() && !beanValues.getStrValues().equals("")
                                    && !beanValues.getStrValues().equals("null")) {
                                mapPar.put("smsln", beanValues.getStrValues());
                            }
                        } else if (beanValues.getKey().equals("password")) {
                            buffer.append("smspw=" + beanValues.getStrValues() + "&");
                            if (null != beanValues.getStrValues() && !beanValues.getStrValues().equals("")
                                    && !beanValues.getStrValues().equals("null")) {
                                mapPar.put("smspw", beanValues.getStrValues());
                            }
                        } else if (beanValues.getKey().equalsIgnoreCase("memberid")) {
                            buffer.append("smsmi=" + beanValues.getStrValues() + "&");
                            //防止空参数混进去sign
                            if (null != beanValues.getStrValues() && !beanValues.getStrValues().equals("")
                                    && !beanValues.getStrValues().equals("null")) {
                                mapPar.put("smsmi", beanValues.getStrValues());
                            }
                        } else if (beanValues.getKey().equalsIgnoreCase("userid")) {
                            buffer.append("smsui=" + beanValues.getStrValues() + "&");
                            if (null != beanValues.getStrValues() && !beanValues.getStrValues().equals("")
                                    && !beanValues.getStrValues().equals("null")) {
                                mapPar.put("smsui", beanValues.getStrValues());
                            }
                        } else if (beanValues.getKey().equals("cardNo")) {
                            buffer.append("smscn=" + beanValues.getStrValues() + "&");
                            if (null != beanValues.getStrValues() && !beanValues.getStrValues().equals("")
                                    && !beanValues.getStrValues().equals("null")) {
                                mapPar.put("smscn", beanValues.getStrValues());
                            }
                        } else if (beanValues.getKey().equals("idno")) {
                            buffer.append("smsin=" + beanValues.getStrValues() + "&");
                            if (null != beanValues.getStrValues() && !beanValues.getStrValues().equals("")
                                    && !beanValues.getStrValues().equals("null")) {
                                mapPar.put("smsin", beanValues.getStrValues());
                            }
                        } else if (beanValues.getKey().equals("openId")) {
                            buffer.append("smsoi=" + beanValues.getStrValues() + "&");
                            if (null != beanValues.getStrValues() && !beanValues.getStrValues().equals("")
                                    && !beanValues.getStrValues().equals("null")) {
                                mapPar.put("smsoi", beanValues.getStrValues());
                            }
                        } else if (beanValues.getKey().equals("new_password")) {
                            buffer.append("smsnpw=" + beanValues.getStrValues() + "&");
                            if (null != beanValues.getStrValues() && !beanValues.getStrValues().equals("")
                                    && !beanValues.getStrValues().equals("null")) {
                                mapPar.put("smsnpw", beanValues.getStrValues());
                            }
                        } else if (beanValues.getKey().equals("memberUserId")) {
                            buffer.append("smsmui=" + beanValues.getStrValues() + "&");
                            if (null != beanValues.getStrValues() && !beanValues.getStrValues().equals("")
                                    && !beanValues.getStrValues().equals("null")) {
                                mapPar.put("smsmui", beanValues.getStrValues());
                            }
                        } else {
                            // Any other key keeps its own name; a null, empty or literal null
                            // value is still sent but not signed, e.g. an empty note gives note=&
                            // in buffer and no note entry in mapPar.
                            buffer.append(beanValues.getKey() + "=" + beanValues.getStrValues() + "&");
                            if (null != beanValues.getStrValues() && !beanValues.getStrValues().equals("")
                                    && !beanValues.getStrValues().equals("null")) {
                                mapPar.put(beanValues.getKey(), beanValues.getStrValues());
                            }
                        }
                    }
                }
                // The nonce enters mapPar before signing, so the sign covers it, and it is
                // appended last, after sign. With no other values the string holds only
                // encryptedIdentifier, sign and nonce_str.
                String nonceStr = APPParMD5Util.createRandomStr();
                mapPar.put("nonce_str", nonceStr);
                buffer.append("sign=" + APPParMD5Util.AppParMD5Encode(mapPar) + "&");
                buffer.append("nonce_str=" + nonceStr);
                try {
                    byte[] str = buffer.toString().getBytes();
                    String bt = new BASE64Encoder().encodeBuffer(str);
                    // The whole query string travels as the single field xykj, base64 text between
                    // ! marks; onSuccess likewise drops the first and last character of a non-JSON
                    // reply before decoding it.
                    params.addBodyParameter("xykj", "!" + bt + "!");
                } catch (Exception e) {
                    // If encoding throws, xykj is absent and the request still goes out carrying
                    // only any file parameters.
                    e.printStackTrace();
                }
            } else if (bean.beanValues != null) {
                // 过滤掉上传文件的接口, 不做加密, 直接传参数
                for (BeanValues beanValues : bean.beanValues) {
                    // Upload paths send every value under its own key, with no aliases, signature
                    // or nonce.
                    if (beanValues.getFileValues() != null) {
                        params.addBodyParameter(beanValues.getKey(), beanValues.getFileValues());
                    } else {
                        params.addBodyParameter(beanValues.getKey(), beanValues.getStrValues());
                    }
                }
            }
        }
        // The call returns at once; results arrive only through the callbacks below.
        bean.httpUtils.send(HttpRequest.HttpMethod.POST, bean.path,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // The dialog closes before the toast. The toast text is picked by exact
                        // match on the failure message, so a message with any extra words falls to
                        // the generic one.
                        bean.webInterface.showDialog(bean.isShowLogin, false);
                        if (s.equals("java.net.SocketTimeoutException")) {
                            MyTools.showToast(SApplication.context, "网络请求超时");
                        } else if (s.equals("Invalid path was requested")) {
                            MyTools.showToast(SApplication.context, "请求的路径无效");
                        } else {
                            MyTools.showToast(SApplication.context, "网络请求失败");
                        }
                        // Status 101 marks failure, and here the payload is the failure text
                        // instead of a reply body.
                        bean.webInterface.requestResult(new Object[]{101, bean.flag, s, bean.index});
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A bare -999 reply, or a code of -999 below, is an expired session; -999
                        // elsewhere in the data is data.
                        if ("-999".equals(responseInfo.result.trim())) {
                            reLogin(bean);
                        } else {
                            // Any reply holding the text code anywhere is taken as plain JSON;
                            // every other reply is treated as framed base64.
                            if (responseInfo.result.contains("code")) {
                                try {
                                    JSONObject object = new JSONObject(responseInfo.result);
                                    System.out.println("网络请求" + object.optInt("code"));
                                    // optInt gives 0 when code is missing or not a number, so such
                                    // replies pass through as success.
                                    if (-999 == object.optInt("code")) {
                                        reLogin(bean);
                                    } else {
                                        bean.webInterface.showDialog(bean.isShowLogin, false);
                                        // A plain-JSON reply is handed on without the aliases
                                        // being renamed back.
                                        bean.webInterface.requestResult(new Object[]{0, bean.flag, responseInfo.result, bean.index});
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    bean.webInterface.showDialog(bean.isShowLogin, false);
                                    // A reply that mentions code but is not a JSON object is
                                    // reported as 101 with the raw text.
                                    bean.webInterface.requestResult(new Object[]{101, bean.flag, responseInfo.result, bean.index});
                                }
                            } else {
                                try {
                                    // Drops the first and last character, e.g. a 10-character
                                    // reply keeps characters 1 to 8; a reply shorter than 2
                                    // characters throws here, the exception is caught, and the
                                    // reply stays unchanged.
                                    String basePara = responseInfo.result.substring(1, responseInfo.result.length() - 1);
                                    BASE64Decoder decoder = new BASE64Decoder();
                                    byte[] result = decoder.decodeBuffer(basePara);
                                    responseInfo.result = new String(result, "utf-8");
                                } catch (Exception e) {
                                    // On a decode failure, result keeps the raw text, and the JSON
                                    // parse below decides the outcome.
                                    e.printStackTrace();
                                }
                                JSONObject object = null;
                                try {
                                    object = new JSONObject(responseInfo.result);
                                    if (-999 == object.optInt("code")) {
                                        reLogin(bean);
                                    } else {
                                        bean.webInterface.showDialog(bean.isShowLogin, false);
                                        // Each alias is swapped back with String.replace, which
                                        // changes every occurrence in the text, in keys and values
                                        // alike; smssi is mapped to sessionId here although
                                        // postDate never sends it.
                                        if (responseInfo.result.contains("smsln")) {
                                            responseInfo.result = responseInfo.result.replace("smsln", "loginName");
                                        }
                                        if (responseInfo.result.contains("smspw")) {
                                            responseInfo.result = responseInfo.result.replace("smspw", "password");
                                        }
                                        if (responseInfo.result.contains("smsmi")) {
                                            responseInfo.result = responseInfo.result.replace("smsmi", "memberId");
                                        }
                                        if (responseInfo.result.contains("smsui")) {
                                            responseInfo.result = responseInfo.result.replace("smsui", "userId");
                                        }
                                        if (responseInfo.result.contains("smscn")) {
                                            responseInfo.result = responseInfo.result.replace("smscn", "cardNo");
                                        }
                                        if (responseInfo.result.contains("smsin")) {
                                            responseInfo.result = responseInfo.result.replace("smsin", "idno");
                                        }
                                        if (responseInfo.result.contains("smsoi")) {
                                            responseInfo.result = responseInfo.result.replace("smsoi", "openId");
                                        }
                                        if (responseInfo.result.contains("smsnpw")) {
                                            responseInfo.result = responseInfo.result.replace("smsnpw", "new_password");
                                        }
                                        if (responseInfo.result.contains("smsmui")) {
                                            responseInfo.result = responseInfo.result.replace("smsmui", "memberUserId");
                                        }
                                        if (responseInfo.result.contains("smssi")) {
                                            responseInfo.result = responseInfo.result.replace("smssi", "sessionId");
                                        }
                                        // Status 0, with the renamed JSON text as payload.
                                        bean.webInterface.requestResult(new Object[]{0, bean.flag, responseInfo.result, bean.index});
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    bean.webInterface.showDialog(bean.isShowLogin, false);
                                    // A decoded reply that is still not JSON ends as 101 with
                                    // whatever text result holds.
                                    bean.webInterface.requestResult(new Object[]{101, bean.flag, responseInfo.result, bean.index});
                                }
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        StringBuffer buffer = new StringBuffer();
                        buffer.append("param={");
                        if (bean.beanValues != null) {
                            for (BeanValues beanValues : bean.beanValues) {
                                if (beanValues.getFileValues() != null) {
                                    buffer.append(beanValues.getKey() + ":" + beanValues.getFileValues().getPath() + "-");
                                } else {
                                    buffer.append(beanValues.getKey() + ":" + beanValues.getStrValues() + "-");
                                }
                            }
                        }
                        buffer.append("}");
                        // Opens the dialog when the request starts. Each outcome closes it with
                        // showDialog(..., false), except the reLogin route, which leaves it open
                        // until the login chain ends.
                        bean.webInterface.showDialog(bean.isShowLogin, true);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        // Progress reaches the caller only when isShowLogin is set, the same flag
                        // that controls the dialog.
                        if (bean.isShowLogin)
                            bean.webInterface.loading(total, current, isUploading);
                    }
                });
    }

    /**
     * 从新登陆
     */
    public void reLogin(final WebRequestBean bean) {
        // Builds a fresh signed login from bean.user in the same key=value&, sign, nonce_str
        // layout as postDate, but here every field is signed even when it is null or empty.
        RequestParams params = new RequestParams();
        // 加签名
        SortedMap<String, String> mapPar = new TreeMap();

        StringBuffer buffer = new StringBuffer("");
        //组装参数, 加密, 账号密码deviceType, loginType
        buffer.append("smsln=" + bean.user.getName() + "&");
        mapPar.put("smsln", bean.user.getName());
        buffer.append("smspw=" + bean.user.getPassword() + "&");
        mapPar.put("smspw", bean.user.getPassword());
        // deviceType is a fixed value and loginType carries the user's OS version; both go into
        // the string and the signature, as does versionNo.
        buffer.append("deviceType=" + 3 + "&");
        mapPar.put("deviceType", "3");
        buffer.append("loginType=" + bean.user.getOsVersion() + "&");
        mapPar.put("loginType", bean.user.getOsVersion());
        buffer.append("versionNo=" + PackageUtils.getVersionName(SApplication.context) + "&");
        mapPar.put("versionNo", PackageUtils.getVersionName(SApplication.context));
        buffer.append("encryptedIdentifier=" + 1 + "&");
        mapPar.put("encryptedIdentifier", "1");
        String nonceStr = APPParMD5Util.createRandomStr();
        mapPar.put("nonce_str", nonceStr);
        buffer.append("sign=" + APPParMD5Util.AppParMD5Encode(mapPar) + "&");
        buffer.append("nonce_str=" + nonceStr);
        try {
            byte[] str = buffer.toString().getBytes();
            String bt = new BASE64Encoder().encodeBuffer(str);
            params.addBodyParameter("xykj", "!" + bt + "!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The login reply is parsed as plain JSON, with no base64 unwrapping or alias renaming.
        bean.httpUtils.send(HttpRequest.HttpMethod.POST, getPath("memberLogin.do?method=newMemberLogin"),
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Transport failures retry while the counter is below 2: counters 0 and 1
                        // retry, and 2 resets and reports 101. That allows at most three login
                        // attempts when every one fails this way.
                        if (reLoginIndex >= 2) {
                            reLoginIndex = 0;
                            bean.webInterface.showDialog(bean.isShowLogin, false);
                            bean.webInterface.requestResult(new Object[]{101, bean.flag, s, bean.index});
                        } else {
                            reLoginIndex++;
                            reLogin(bean);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // Only code 1 counts as logged in; the counter is reset and the
                            // original bean is replayed through postDate.
                            if (1 == object.optInt("code")) {
                                reLoginIndex = 0;
                                postDate(bean);
                            } else {
                                // Other codes retry while the counter is at most 2, so counters 0,
                                // 1 and 2 retry and 3 gives up: four attempts when every reply
                                // refuses the login.
                                if (reLoginIndex <= 2) {
                                    reLoginIndex++;
                                    reLogin(bean);
                                } else {
                                    reLoginIndex = 0;
                                    bean.webInterface.showDialog(bean.isShowLogin, false);
                                    bean.webInterface.requestResult(new Object[]{101, bean.flag, responseInfo.result, bean.index});
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            reLoginIndex = 0;
                            bean.webInterface.showDialog(bean.isShowLogin, false);
                            // A non-JSON login reply ends the chain at once with 101.
                            bean.webInterface.requestResult(new Object[]{101, bean.flag, responseInfo.result, bean.index});
                        }
                    }
                });
    }

    @Override
    public void getDate(final WebRequestBean bean) {
        // Posts with no parameters and does no decoding, renaming or -999 check; the raw reply
        // goes to the caller as status 0.
        bean.httpUtils.send(HttpRequest.HttpMethod.POST, bean.path,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        bean.webInterface.showDialog(bean.isShowLogin, false);
                        bean.webInterface.requestResult(new Object[]{101, bean.flag, s, bean.index});
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        bean.webInterface.showDialog(bean.isShowLogin, false);
                        bean.webInterface.requestResult(new Object[]{0, bean.flag, responseInfo.result, bean.index});
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        bean.webInterface.showDialog(bean.isShowLogin, true);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        if (bean.isShowLogin)
                            bean.webInterface.loading(total, current, isUploading);
                    }
                });
    }
}
