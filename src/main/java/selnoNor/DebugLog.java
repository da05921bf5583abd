package selnoNor;

import android.util.Log;

/**
 * Simple helper for Android Log functions that can be switched off.
 */
class DebugLog {

    private static boolean DEBUG = true;

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void d(String tag, String msg) {
        if (!DEBUG) return;
        Log.d(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (!DEBUG) return;
        Log.v(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (!DEBUG) return;
        Log.e(tag, msg);
    }

}
