/*
 * Sends a badge-count broadcast naming this app's package and launcher activity class, so a
 * launcher that listens for this action can show the number on the app icon.
 */
package com.sms.smsmemberappjklh.smsmemberapp.utis;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标: 发送通用的角标广播 (支持它的桌面显示数字, 0 为清除)
 */
public class BadgeUtils {

    public static void setBadge(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launcher entry there is no class to name, so nothing is sent.
        if (launch == null) {
            return;
        }
        ComponentName component = launch.getComponent();
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
