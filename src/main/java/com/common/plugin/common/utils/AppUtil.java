/*
 * Reads this app's own version code and version name; both public getters go through one lookup of
 * the app's own package info.
 */
package com.common.plugin.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本信息，取自包信息
 */
public class AppUtil {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package name, so the checked exception is rethrown
            // unchecked and callers need not handle it.
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("deprecation")
    public static long getAppVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getAppVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }
}
