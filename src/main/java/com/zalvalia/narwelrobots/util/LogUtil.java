/*
 * Thin wrappers over android.util.Log that print at each level, with one static flag to turn
 * output on or off.
 */
package com.zalvalia.narwelrobots.util;

import android.util.Log;

public class LogUtil {
    /**
     * Defaults to false, and every method checks it first, so messages print only after it is set.
     */
    private static boolean isPrintLog;

    private LogUtil() {
    }

    public static void i(String tag, String msg) {
        if (isPrintLog) {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isPrintLog) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isPrintLog) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isPrintLog) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isPrintLog) {
            Log.e(tag, msg);
        }
    }
}
