/*
 * Gates android.util.Log behind one static switch: each method forwards to the matching Log
 * overload only while logging is enabled and silently drops the message otherwise. Because the
 * flag is a class-level static, setEnabled affects every caller in the process.
 */
package com.appsflyer;

import android.util.Log;

public class LogUtil {
    /**
     * Defaults to false, so nothing is logged until setEnabled(true) is called.
     */
    private static boolean enabled;

    /**
     * Takes effect for all later calls, including calls from other classes.
     */
    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable throwable) {
        if (enabled) {
            Log.d(tag, msg, throwable);
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (enabled) {
            Log.e(tag, msg, throwable);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void i(String tag, String msg, Throwable throwable) {
        if (enabled) {
            Log.i(tag, msg, throwable);
        }
    }

    public static void v(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

    public static void v(String tag, String msg, Throwable throwable) {
        if (enabled) {
            Log.v(tag, msg, throwable);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    /**
     * The only overload without a message, mirroring Log.w(String, Throwable).
     */
    public static void w(String tag, Throwable throwable) {
        if (enabled) {
            Log.w(tag, throwable);
        }
    }

    /**
     * Like the other overloads, the throwable is dropped along with the message while disabled.
     */
    public static void w(String tag, String msg, Throwable throwable) {
        if (enabled) {
            Log.w(tag, msg, throwable);
        }
    }

}
