package com.common.plugin.common.utils;

import com.tencent.mars.xlog.Log;

/**
 * Logging for the whole app: errors through xlog, info and verbose to logcat. Messages with
 * arguments are formatted with String.format.
 */
public class LogUtil {

    /**
     * Called once at start. The log goes to logcat through xlog's Log, so there is no file to open.
     */
    public static void initLog() {
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        android.util.Log.i(tag, format(msg, args));
    }

    public static void v(String tag, String msg, Object... args) {
        android.util.Log.v(tag, format(msg, args));
    }

    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args);
    }
}
