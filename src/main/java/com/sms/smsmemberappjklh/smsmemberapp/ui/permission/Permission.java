/*
 * Each constant is a String array of Manifest.permission names for one permission group. Callers
 * pass one or more of these arrays to PermissionHelper.permission, which merges them into one
 * request list.
 */
package com.sms.smsmemberappjklh.smsmemberapp.ui.permission;

import android.Manifest;

/**
 * Runtime permissions grouped the way the system asks for them.
 */
public final class Permission {

    /**
     * Groups are passed whole; passing LOCATION and CAMERA together asks for three permissions.
     */
    public static final class Group {
        public static final String[] CONTACTS = new String[]{
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.GET_ACCOUNTS};

        public static final String[] LOCATION = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};

        public static final String[] CAMERA = new String[]{
                Manifest.permission.CAMERA};

        public static final String[] MICROPHONE = new String[]{
                Manifest.permission.RECORD_AUDIO};

        public static final String[] CALENDAR = new String[]{
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR};

        public static final String[] STORAGE = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
