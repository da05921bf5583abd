package com.appsflyer;

import android.content.Context;

/** The names AdjustBridge calls the prefs store and the context holder by. */
public class Utils {

    public static class Prefs extends zenrozo.PrefsStore {
        public static void save(Context context, String key, String value) {
            put(context, key, value);
        }

        public static String read(Context context, String key, String defValue) {
            return get(context, key, defValue);
        }
    }

    public static class Config extends pridezo.ContextHolder {
    }
}
