package com.talrevel.iknetbluetoothlibrary.util;

import android.app.ActivityManager;
import android.content.Context;

public class FrameUtil {

    /** 按完整类名判断服务是否在运行 */
    public static boolean isServiceRunning(String className, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
