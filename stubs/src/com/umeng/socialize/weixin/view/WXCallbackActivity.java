// Stand-in for Umeng share weixin.view.WXCallbackActivity (WeChat callback screen): no share is ever under way here, so
// the screen has nothing to handle and closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
