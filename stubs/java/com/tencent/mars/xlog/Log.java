package com.tencent.mars.xlog;

/**
 * Replacement for mars-xlog's Log, which no registry serves: the members this app calls, written
 * over android.util.Log. A format string with arguments is formatted before it is logged.
 */
public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String format, Object... args) {
        e(tag, String.format(format, args));
    }
}
