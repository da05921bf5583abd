package com.welrivel.os.qx_os_base_sdk.common.utils.misc;

import android.util.Log;

/**
 * The SDK's logcat logger. Nothing is written until init(true); one-argument calls use the tag
 * "naf_sdk".
 */
public class FLogger {

    /**
     * Tag for the one-argument calls; other classes also pass "naf_sdk" as a literal.
     */
    public static final String TAG = "naf_sdk";
    private static boolean enabled;

    public static void init(boolean showLog) {
        enabled = showLog;
    }

    private static void log(int priority, String tag, String msg) {
        if (enabled) {
            // String.valueOf logs a null message as "null" instead of passing null on.
            Log.println(priority, tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public static void d(String msg) {
        log(Log.DEBUG, TAG, msg);
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void i(String msg) {
        log(Log.INFO, TAG, msg);
    }

    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(String msg) {
        log(Log.ERROR, TAG, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    /**
     * The whole stack trace goes out as one message, and logcat may cut very long entries.
     */
    public static void Ex(String tag, Throwable e) {
        log(Log.ERROR, tag, Log.getStackTraceString(e));
    }
}
