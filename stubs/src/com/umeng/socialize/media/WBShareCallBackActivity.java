// Stand-in for Umeng share media.WBShareCallBackActivity (Weibo share callback screen): no share is ever under way here, so
// the screen has nothing to handle and closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
