/*
 * Reads the app's version name from PackageManager and caches it in a public static field.
 */
package com.sms.smsmemberappjklh.smsmemberapp.utis;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

    /** 当前版本名, SApplication 启动时填入 */
    public static String versionName = "";

    public static String getVersionName(Context context) {
        try {
            // If the lookup fails, the field keeps its previous value, which starts as an empty
            // string.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
