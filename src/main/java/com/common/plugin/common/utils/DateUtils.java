/*
 * Formats the current local time as a 14-digit string with no separators, so it can be used in
 * file names.
 */
package com.common.plugin.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * @return 当前时间，可作文件名，如 20240101120000
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
    }
}
