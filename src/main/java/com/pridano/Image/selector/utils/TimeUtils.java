/*
 * Formats millisecond timestamps as date strings, and turns a file path into its last-modified
 * date in yyyy-MM-dd form.
 */
package com.pridano.Image.selector.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static String timeFormat(long time, String format) {
        // A new formatter is built on each call with the China locale and the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);
        return dateFormat.format(new Date(time));
    }


    public static String formatPhotoDate(long time) {
        return timeFormat(time, "yyyy-MM-dd");
    }

    public static String formatPhotoDate(String path) {
        File file = new File(path);
        if (file.exists()) {
            return formatPhotoDate(file.lastModified());
        }
        // A path to a missing file yields the epoch date string instead of null.
        return "1970-01-01";
    }
}
