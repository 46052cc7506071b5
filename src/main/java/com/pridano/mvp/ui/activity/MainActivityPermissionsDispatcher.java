/*
 * Gates MainActivity.checkPersion behind camera and external-storage write permissions: it runs at
 * once when both are held, otherwise the system is asked, and the activity must pass its result to
 * onRequestPermissionsResult, which runs it only after a grant.
 */
package com.pridano.mvp.ui.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
    /**
     * Request code 0 links the system's result callback back to this request.
     */
    private static final int REQUEST_CHECKPERSION = 0;
    private static final String[] PERMISSION_CHECKPERSION = {
        "android.permission.CAMERA",
        "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    private MainActivityPermissionsDispatcher() {
    }

    static void checkPersionWithPermissionCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKPERSION)) {
            target.checkPersion();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKPERSION, REQUEST_CHECKPERSION);
        }
    }

    static void onRequestPermissionsResult(MainActivity target, int requestCode,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECKPERSION:
                // If any permission was denied, checkPersion is skipped with no callback.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkPersion();
                }
                break;
            // Results for other request codes are ignored here.
            default:
                break;
        }
    }
}
