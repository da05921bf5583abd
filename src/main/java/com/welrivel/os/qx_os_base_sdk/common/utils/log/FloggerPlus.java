package com.welrivel.os.qx_os_base_sdk.common.utils.log;

import android.util.Log;

import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * FLogger with String.format arguments, whole objects, throwables, pretty JSON and lifecycle
 * lines; it writes only when FLogger is enabled.
 */
public class FloggerPlus {

    public static void i(Object msg, Object... args) {
        FLogger.i(text(msg, args));
    }

    public static void d(Object msg, Object... args) {
        FLogger.d(text(msg, args));
    }

    public static void e(Object msg, Object... args) {
        FLogger.e(text(msg, args));
    }

    public static void life(String method) {
        FLogger.i("lifecycle: " + method);
    }

    public static void json(String json) {
        String text = json;
        try {
            // A leading "[" means an array; anything else is tried as an object, indented by two
            // spaces.
            String trimmed = json.trim();
            text = trimmed.startsWith("[") ? new JSONArray(trimmed).toString(2) : new JSONObject(trimmed).toString(2);
        } catch (Exception e) {
            // not JSON: logged as it is
        }
        FLogger.i(text);
    }

    private static String text(Object msg, Object... args) {
        // A throwable is logged as its stack trace, and any args are ignored.
        if (msg instanceof Throwable) {
            return Log.getStackTraceString((Throwable) msg);
        }
        // Without args the text is not formatted, so a lone % prints as it is; with args, msg must
        // be a valid format pattern.
        return args.length == 0 ? String.valueOf(msg) : String.format(String.valueOf(msg), args);
    }
}
