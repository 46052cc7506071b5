/*
 * Shows a short toast using the context stored in MyCommonApp, which must be set first.
 */
package com.common.plugin.common.utils;

import android.widget.Toast;

import com.common.MyCommonApp;

public class ToastUtil {

    public static void showMessage(String msg) {
        Toast.makeText(MyCommonApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
