/*
 * Returns one shared xUtils HttpUtils instance, created on first use with a null cookie store,
 * zero cache size and expiry, UTF-8 response text and a 100-thread request pool. Both overloads
 * share the instance and differ only in the timeouts they apply.
 */
package com.sms.smsmemberappjklh.smsmemberapp.xutils;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;

/**
 * 解决HttpUtils调用时的重复初始化问题
 */
public class Xutils_HttpUtils {

    private static HttpUtils httpUtils;

    private Xutils_HttpUtils() {

    }

    public static HttpUtils getHttpUtils(Context context) {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
            httpUtils.configCookieStore(null);
            httpUtils.configHttpCacheSize(0);
            httpUtils.configResponseTextCharset("UTF-8");
            httpUtils.configDefaultHttpCacheExpiry(0);
            httpUtils.configRequestThreadPoolSize(100);
            httpUtils.configCurrentHttpCacheExpiry(0);
        }
        // Timeouts are reapplied on every call, so they change the shared instance for everyone
        // using it. This overload sets 30 seconds.
        httpUtils.configSoTimeout(30 * 1000);
        httpUtils.configTimeout(30 * 1000);
        return httpUtils;

    }
    public static HttpUtils getHttpUtils(Context context,int timewait) {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
            httpUtils.configCookieStore(null);
            httpUtils.configHttpCacheSize(0);
            httpUtils.configResponseTextCharset("UTF-8");
            httpUtils.configDefaultHttpCacheExpiry(0);
            httpUtils.configRequestThreadPoolSize(100);
            httpUtils.configCurrentHttpCacheExpiry(0);
        }
        // timewait is in seconds. For example, 15 gives 15000 ms for both the socket and
        // connection timeouts.
        httpUtils.configSoTimeout(timewait * 1000);
        httpUtils.configTimeout(timewait * 1000);
        return httpUtils;

    }
}
