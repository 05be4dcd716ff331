/*
 * WeChat callback entry activity that leaves all handling to Umeng's WXCallbackActivity.
 */
package com.sms.smsmemberappjklh.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
