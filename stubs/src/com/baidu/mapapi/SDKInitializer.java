// Stand-in for the Baidu map SDK SDKInitializer: there is no map engine to start, so initialize does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
