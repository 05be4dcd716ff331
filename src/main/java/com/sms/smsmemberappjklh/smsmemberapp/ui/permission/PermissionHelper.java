package com.sms.smsmemberappjklh.smsmemberapp.ui.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Asks for runtime permissions on behalf of an Activity. When everything is already granted the
 * callback's onSuccess runs at once; otherwise a headless fragment makes the request, so the
 * result comes back to it without the Activity having to forward onRequestPermissionsResult.
 * A refusal shows the Remider dialog (if one was given), whose settings button re-checks on
 * return; without a Remider a refusal calls onCancel.
 */
public class PermissionHelper {
    private static final String TAG = "PermissionHelper";
    private static final int REQUEST_PERMISSION = 1;
    private static final int REQUEST_SETTING = 2;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private Remider remider;
    private Action action;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper permission(String[]... groups) {
        for (String[] group : groups) {
            Collections.addAll(permissions, group);
        }
        return this;
    }

    public PermissionHelper reminder(Remider remider) {
        this.remider = remider;
        return this;
    }

    public PermissionHelper onCallback(Action action) {
        this.action = action;
        return this;
    }

    public void start() {
        if (getDenied().length == 0) {
            action.onSuccess();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.helper = this;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    private String[] getDenied() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    private void onResult(final RequestFragment fragment) {
        if (getDenied().length == 0) {
            remove(fragment);
            action.onSuccess();
        } else if (remider != null) {
            remider.showPermissionDialog(activity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    fragment.startActivityForResult(intent, REQUEST_SETTING);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    remove(fragment);
                    action.onCancel();
                }
            });
        } else {
            remove(fragment);
            action.onCancel();
        }
    }

    private void remove(Fragment fragment) {
        activity.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * Headless fragment that owns the request, so the permission and settings results are
     * delivered here.
     */
    public static class RequestFragment extends Fragment {
        PermissionHelper helper;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Recreated by the system after the helper is gone: nothing left to report to.
            if (helper == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(helper.getDenied(), REQUEST_PERMISSION);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode == REQUEST_PERMISSION && helper != null) {
                helper.onResult(this);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_SETTING && helper != null) {
                helper.onResult(this);
            }
        }
    }
}
