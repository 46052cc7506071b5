/*
 * Static wrapper over private SharedPreferences files, opened by name through MyCommonApp's stored
 * context, so setContext must be called before any method here.
 */
package com.common.plugin.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.MyCommonApp;

/**
 * SharedPreferences 工具：第一个参数是文件名，第二个是键。
 */
public class SpUtils {

    private static SharedPreferences getSp(String fileName) {
        return MyCommonApp.getContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getString(String fileName, String key, String defValue) {
        return getSp(fileName).getString(key, defValue);
    }

    public static void saveString(String fileName, String key, String value) {
        // apply saves to disk asynchronously, but getString sees the new value at once.
        getSp(fileName).edit().putString(key, value).apply();
    }

    public static void saveBoolean(String fileName, String key, boolean value) {
        getSp(fileName).edit().putBoolean(key, value).apply();
    }

    /**
     * 清空整个文件
     */
    public static void clearAll(String fileName) {
        getSp(fileName).edit().clear().apply();
    }
}
