// Stand-in for Umeng share editorpage.ShareActivity (share editor screen): no share is ever under way here, so
// the screen has nothing to handle and closes at once.
package com.umeng.socialize.editorpage;

import android.app.Activity;
import android.os.Bundle;

public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
