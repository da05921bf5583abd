package com.welrivel.os.qx_os_sdk.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The usage counters kept in the SDK prefs (SpUtils) for the periodic logs ApiClient sends:
 * menu_log counts the user-centre tabs (log3_0..3), buoy_log the float ball and its menu
 * (log_0..9_0|1, written by the ball and menu views), reg_step_log the login and register entries
 * (log2_1..8, written by LoginActivity and the login views). A log is the JSON of the counters
 * above zero ("" when there are none); ApiClient resets them once the server has taken it.
 */
public class LogUtil {

    private static final String MENU = "log3_";

    public static void setMenulog(Context context, int tab) {
        // Tabs 0-3 match the keys that menuKeys sends and resets. Any other tab is counted but
        // never sent or reset.
        SpUtils.setIntValue(context, MENU + tab, SpUtils.getIntValue(context, MENU + tab) + 1);
    }

    public static String getMenuLog(Context context) {
        return generate(context, menuKeys(), false);
    }

    /**
     * The first buoy_log of a run carries every counter, zero ones too.
     */
    public static String generateFloatViewLog(boolean firstSend, Context context) {
        // With firstSend, all 20 float keys go in, zeros too, so that log is never "".
        return generate(context, floatViewKeys(), firstSend);
    }

    public static String generateLoginRegisterLog(Context context) {
        return generate(context, loginRegisterKeys(), false);
    }

    public static void resetMenulog(Context context) {
        reset(context, menuKeys());
    }

    public static void resetFloatViewLog(Context context) {
        reset(context, floatViewKeys());
    }

    public static void resetLoginRegisterLog(Context context) {
        reset(context, loginRegisterKeys());
    }

    private static List<String> menuKeys() {
        List<String> keys = new ArrayList<>();
        // Keys log3_0 to log3_3.
        for (int tab = 0; tab < 4; tab++) {
            keys.add(MENU + tab);
        }
        return keys;
    }

    private static List<String> floatViewKeys() {
        List<String> keys = new ArrayList<>();
        // 20 keys: log_0_0, log_0_1, up to log_9_1.
        for (int item = 0; item < 10; item++) {
            keys.add("log_" + item + "_0");
            keys.add("log_" + item + "_1");
        }
        return keys;
    }

    private static List<String> loginRegisterKeys() {
        List<String> keys = new ArrayList<>();
        for (int entry = 1; entry <= 8; entry++) {
            keys.add("log2_" + entry);
        }
        return keys;
    }

    private static String generate(Context context, List<String> keys, boolean withZero) {
        JSONObject log = new JSONObject();
        try {
            for (String key : keys) {
                int count = SpUtils.getIntValue(context, key);
                // withZero keeps zero counts. Otherwise only counts above 0 are put in.
                if (count > 0 || withZero) {
                    log.put(key, count);
                }
            }
        } catch (JSONException e) {
            // A failed put keeps whatever was gathered before it.
            e.printStackTrace();
        }
        // Returns "" rather than "{}" when nothing was put, for example when all four menu
        // counters are 0.
        return log.length() == 0 ? "" : log.toString();
    }

    private static void reset(Context context, List<String> keys) {
        for (String key : keys) {
            // Counters are set to zero, not removed, so they read back as 0.
            SpUtils.setIntValue(context, key, 0);
        }
    }
}
