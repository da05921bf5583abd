package com.appsflyer;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The names AdjustBridge calls the prefs store and the context holder by. */
public class Utils {

    public static class Prefs extends zenrozo.PrefsStore {
        public static void save(Context context, String key, String value) {
            put(context, key, value);
        }

        public static String read(Context context, String key, String defValue) {
            return get(context, key, defValue);
        }

        /** Puts the value into the JSON object; a null value leaves the key out. */
        public static void putJson(JSONObject json, String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static class Config extends pridezo.ContextHolder {
        private static final Map<String, Object> EVENT_MAP = new HashMap<>();
        private static final Map<String, String> USER_DATA = new HashMap<>();

        /** The Adjust event tokens by event name; nothing in the layer configures any. */
        public static Map<String, Object> getEventMap() {
            return EVENT_MAP;
        }

        public static void setUserData(Map<String, String> userData) {
            USER_DATA.clear();
            USER_DATA.putAll(userData);
        }
    }
}
