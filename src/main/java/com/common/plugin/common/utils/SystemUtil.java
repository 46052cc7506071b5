/*
 * Returns the device model name from android.os.Build.
 */
package com.common.plugin.common.utils;

import android.os.Build;

public class SystemUtil {

    /**
     * @return 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
