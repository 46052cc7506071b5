/*
 * Works with current time in whole seconds and counts whole days between two such values.
 */
package com.common.plugin.common.utils;

public class TimeUtil {

    /**
     * @return 当前时间戳（秒）
     */
    public static int getCurrentTimestamp() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 两个秒级时间戳相差的整天数
     */
    public static int getDiffDay(int startTimestamp, int endTimestamp) {
        // Integer division drops the fraction: 1.5 days apart gives 1, and -1.5 gives -1.
        return (endTimestamp - startTimestamp) / (24 * 60 * 60);
    }
}
