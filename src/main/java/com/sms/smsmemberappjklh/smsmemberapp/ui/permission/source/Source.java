/*
 * Lets subclasses start activities and supply a Context. On top of that, it asks whether a
 * permission rationale should be shown by reflectively invoking
 * shouldShowRequestPermissionRationale on that Context's PackageManager.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.permission.source;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

public abstract class Source{


    public abstract void startActivityForResult(Intent intent, int requestCode);

    public abstract void startActivity(Intent intent);

    public abstract Context getContext();

    public final boolean isShowRationalePermission(String permission){
        // Runtime permissions start at API 23, so earlier releases report false.
        if(Build.VERSION.SDK_INT < 23) return false;
        PackageManager packageManager = getContext().getPackageManager();
        Class clazz = packageManager.getClass();
        try {
            Method method = clazz.getMethod("shouldShowRequestPermissionRationale", String.class);
            if (!method.isAccessible()) method.setAccessible(true);
            return (Boolean) method.invoke(packageManager, permission);
        } catch (Exception e) {
        }
        // Reached when the reflective lookup or the call throws.
        return false;
    }

}
