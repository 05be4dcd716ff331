/*
 * Share editor entry activity that inherits all of Umeng's ShareActivity behavior unchanged.
 */
package com.sms.smsmemberappjklh.wxapi;

import com.umeng.socialize.editorpage.ShareActivity;

public class ShareEntryActivity extends ShareActivity {
}
