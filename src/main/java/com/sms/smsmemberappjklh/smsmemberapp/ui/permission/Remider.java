package com.sms.smsmemberappjklh.smsmemberapp.ui.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Dialog shown when the user refused some permissions: "去设置" opens the app's settings page,
 * "取消" gives up. The dialog stays up until dismissPermissionDialog or a button closes it.
 */
public class Remider {
    private AlertDialog dialog;

    void showPermissionDialog(Activity activity, DialogInterface.OnClickListener onSetting,
                              DialogInterface.OnClickListener onCancel) {
        dismissPermissionDialog();
        dialog = new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("应用需要的权限未被允许，部分功能将无法使用，请前往设置中开启。")
                .setCancelable(false)
                .setPositiveButton("去设置", onSetting)
                .setNegativeButton("取消", onCancel)
                .show();
    }

    public void dismissPermissionDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
