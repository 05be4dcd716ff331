package com.sms.smsmemberappjklh.smsmemberapp.ui.permission;

/**
 * Result of a PermissionHelper request: onSuccess once every requested permission is granted,
 * onCancel when the user refuses.
 */
public interface Action {
    void onSuccess();

    void onCancel();
}
