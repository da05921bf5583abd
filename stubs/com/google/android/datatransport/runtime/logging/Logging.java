// Stand-in for Firebase datatransport's Logging: the info call, to the Android log.
package com.google.android.datatransport.runtime.logging;

import android.util.Log;

public final class Logging {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
