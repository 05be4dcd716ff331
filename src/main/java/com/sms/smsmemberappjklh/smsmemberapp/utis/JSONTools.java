/*
 * Builds one flat JSONObject from a User's getters and returns it as text. Some keys differ from
 * the getter names: mobile comes from getMobileTel, name from getXm and cardNo from getidno. Both
 * id and userId take getId.
 */
package com.sms.smsmemberappjklh.smsmemberapp.utis;

import com.sms.smsmemberappjklh.smsmemberapp.bean.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User 转成 JSON 串, 存入 "user"; 键名与 JsonAnalysis.analysisLoginInfo 读取的一致
 */
public class JSONTools {

    public static String userToJsonStr(User user) {
        JSONObject o = new JSONObject();
        // JSONObject.put with a null value removes the key, so null User fields are left out of
        // the output rather than written as null.
        try {
            o.put("code", user.getCode());
            o.put("mobile", user.getMobileTel());
            o.put("userName", user.getName());
            o.put("memberId", user.getMemberId());
            o.put("id", user.getId());
            o.put("userId", user.getId());
            o.put("name", user.getXm());
            o.put("sex", user.getSex());
            o.put("password", user.getPassword());
            o.put("osVersion", user.getOsVersion());
            o.put("deviceType", user.getDeviceType());
            o.put("defaultaddress", user.getDefaultaddress());
            o.put("contractStatus", user.getContractStatus());
            o.put("membership", user.getMembership());
            o.put("membershipValidateTime", user.getMembershipValidateTime());
            o.put("verified", user.getVerified());
            o.put("isMember", user.getIsmember());
            o.put("pathway", user.getPathway());
            o.put("height", user.getHeight());
            o.put("weight", user.getWeight());
            o.put("headUrl", user.getHeadUrl());
            o.put("lstLogonDate", user.getLstLogonDate());
            o.put("address", user.getAddress());
            o.put("bloodType", user.getBloodType());
            o.put("race", user.getRace());
            o.put("birthDate", user.getBirthDate());
            o.put("socialNo", user.getsocialCardNo());
            o.put("cardNo", user.getidno());
            o.put("picture", user.getIdnopic());
            o.put("credentialsType", user.getCardTypeCode());
        } catch (JSONException e) {
            // After a failure the remaining keys are skipped, but the keys already put are still
            // serialised below.
            e.printStackTrace();
        }
        return o.toString();
    }
}
