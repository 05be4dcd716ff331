package com.talrevel.iknetbluetoothlibrary.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.talrevel.iknetbluetoothlibrary.BluetoothManager;

/**
 * 搜索蓝牙设备需要的位置权限 (API 23 起动态申请)
 */
public class PermissionUtil {

    public static boolean checkLocationPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** context 是 Activity 时弹出申请, 结果以 BluetoothManager.REQUEST_FINE_LOCATION 回到该 Activity */
    public static void requestLocationPerm(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    BluetoothManager.REQUEST_FINE_LOCATION);
        }
    }
}
