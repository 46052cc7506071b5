/*
 * Checks runtime permissions and requests the ones that are missing. checkPermission returns true
 * at once when the permissions are granted; otherwise it starts a request with REQUEST_CODE and
 * returns false, and the result reaches the activity's permission callback later. Below API 23
 * every check reports granted.
 */
package com.pridano.cuiniaoai;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class Permission {

    public static final int REQUEST_CODE = 5;
    /**
     * The set checked and requested together by the one-argument overloads.
     */
    private static final String[] permission = new String[] {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    public static boolean checkPermission(Activity act) {
        // Below API 23 this check returns true, so requestPermissions, an API 23 method, is only
        // reached on newer devices.
        if (isPermissionGranted(act)) return true;
        act.requestPermissions(permission, REQUEST_CODE);
        return false;
    }

    public static boolean checkPermission(Activity act, String permissionName) {
        String[] permission = new String[] {
                permissionName
        };
        if (isPermissionGranted(act, permissionName)) return true;
        act.requestPermissions(permission, REQUEST_CODE);
        return false;
    }

    public static boolean isPermissionGranted(Activity act) {
        if (Build.VERSION.SDK_INT >= 23) {
            for (int i = 0; i < permission.length; ++i) {
                // Stops at the first permission not granted, so all three must be granted for
                // true.
                if (ContextCompat.checkSelfPermission(act, permission[i]) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isPermissionGranted(Activity act, String permissionName) {
        if (Build.VERSION.SDK_INT < 23) return true;
        if (ContextCompat.checkSelfPermission(act, permissionName) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

}
