package com.welrivel.os.qx_os_sdk.util;

import android.util.Log;

import com.welrivel.os.qx_os_sdk.ReleasePro;

/**
 * The SDK's debug log; it prints only while DEBUG is on (SdkCenterManger.setDebuggable).
 */
public class Logger {

    /**
     * Public and mutable so it can be switched at run time. It starts from the release setting.
     */
    public static boolean DEBUG = ReleasePro.SHOW_LOG;

    private static final String TAG = "welrivel_sdk";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            // valueOf turns a null message into "null", since Log.d does not take a null message.
            Log.d(tag, String.valueOf(msg));
        }
    }
}
