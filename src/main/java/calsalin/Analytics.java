/*
 * Routes app analytics events into one shared Core instance, which init(Application) creates once
 * and wires to a session tracker. The tracker's callbacks start the core, pause it, and report
 * session-end and heartbeat values to Umeng. Every public logging path first checks that core
 * exists, logs an error and returns if it does not. Otherwise it wraps its arguments in a ZalbeNix
 * JsonConvertible and hands it through send to core.enqueue with a flush flag. Map and filtered
 * logging may consult EventFilters first, and some element and pair events are also forwarded to
 * trackEvent, so init(Application) must run before any logging or events are dropped.
 */
package calsalin;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Analytics {
    // Log tag shared by every message here, including those from the anonymous session listener
    // and the Runnable posted in onLoginSuccess.
    private static String TAG = StringCodec.Decoder.decode(new byte[]{}, "");
    // Null until init(Application) builds it; each logging path treats null as not initialised and
    // returns without sending. It stays null if the Core constructor throws, because that
    // exception is swallowed.
    private static Core core;

    // Any exception from AdjustBridge is printed and swallowed, so a failure there never
    // interrupts the logging call that forwarded the name.
    private static void trackEvent(String eventName) {
        try {
            com.appsflyer.AdjustBridge.trackEvent(eventName);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    // AppContext is initialised on every call, but the block below runs only while core is null,
    // so a repeat call after success registers no second tracker and sends no second set of
    // startup events. If Core construction failed, a later call repeats the whole block.
    public static void init(Application app) {
        AppContext.init(app);

        if (core == null) {
            Log.v(TAG, StringCodec.Decoder.decode(new byte[]{}, ""));
            // Stores the wall-clock time of this first initialisation in Prefs under a decoded
            // key.
            Prefs.put(AppContext.getContext(), StringCodec.Decoder.decode(new byte[]{}, ""),
                    System.currentTimeMillis());

            try {
                // The tracker is registered before core exists, so its callbacks either check core
                // for null themselves or go through onPause, which logs an error when core is
                // missing; tracker setup failures are swallowed.
                new dalmedex.SessionTracker().init(app, new dalmedex.SessionListener() {
                    @Override
                    public void onSessionStart() {
                        // A session can start before Core is built, or after Core construction
                        // failed, in which case nothing is started.
                        if (core != null) {
                            core.start();
                        }
                    }

                    @Override
                    public void afterActivityPaused() {
                        Analytics.onPause();
                    }

                    @Override
                    public void onActivityResumed(Activity act) {

                    }

                    @Override
                    public void onSessionEnd(String method, long delta, long id) {
                        try {
                            // The session id is narrowed to int for Umeng, so values beyond the
                            // int range wrap, e.g. 4294967297 becomes 1.
                            MobclickAgent.onEventValue(AppContext.getContext(),
                                    StringCodec.Decoder.decode(new byte[]{}, ""),
                                    new HashMap<String, String>(), (int) id);
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }

                    @Override
                    public void onHeartbeat(String method, long delta,
                                                long id, long duration) {
                        try {
                            // duration is narrowed to int in the same way as the session id above.
                            MobclickAgent.onEventValue(AppContext.getContext(),
                                    StringCodec.Decoder.decode(new byte[]{}, ""),
                                    new HashMap<String, String>(),
                                    (int) duration);
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }

                        try {
                            MobclickAgent.onEvent(AppContext.getContext(), StringCodec.Decoder.decode(new byte[]{}, ""));
                        } catch (Exception ignored) {
                        }

                        // Packs method, delta, id and duration / 1000D into one JSON object
                        // (duration 2500 gives 2.5) and sends it with now true and check false, so
                        // the event filter is bypassed and a flush is requested. Any failure is
                        // swallowed.
                        try {
                            HashMap<String, Object> params = new HashMap<>();

                            JSONObject data = new JSONObject();
                            data.put(StringCodec.Decoder.decode(new byte[]{}, ""), method);
                            data.put(StringCodec.Decoder.decode(new byte[]{}, ""), delta);
                            data.put(StringCodec.Decoder.decode(new byte[]{}, ""), id);
                            data.put(StringCodec.Decoder.decode(new byte[]{}, ""), duration / 1000D);

                            params.put(StringCodec.Decoder.decode(new byte[]{}, ""), data);

                            logMap(StringCodec.Decoder.decode(new byte[]{}, ""), params, true,
                                    false);
                            Log.v(TAG,
                                    StringCodec.Decoder.decode(new byte[]{}, "")
                                            + duration / 1000D);
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onActivityDuration(String method, long delta,
                                                String item, long id, long count) {

                    }

                    @Override
                    public void onActivityPaused(Activity act) {

                    }
                });
            } catch (Exception ignored) {
            }

            try {
                // Created only after the tracker is in place; if this throws, every later logging
                // call returns early.
                core = new Core();
            } catch (Exception ignored) {
            }

            // startup events
            try {
                // Double-brace initialisation makes an anonymous HashMap subclass holding two
                // decoded pairs; the payload is sent without flush and without the filter.
                Map<String, Object> payload = new HashMap<String, Object>() {{
                    put(StringCodec.Decoder.decode(new byte[]{}, ""), StringCodec.Decoder.decode(new byte[]{}, ""));
                    put(StringCodec.Decoder.decode(new byte[]{}, ""), StringCodec.Decoder.decode(new byte[]{}, ""));
                }};

                logMap(StringCodec.Decoder.decode(new byte[]{}, ""), payload, false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A null map is sent with now true and check false, so the filter is skipped and
            // MapJsonObject receives a null value.
            logMap(StringCodec.Decoder.decode(new byte[]{}, ""), null, true, false);

            try {
                MobclickAgent.onEvent(AppContext.getContext(), StringCodec.Decoder.decode(new byte[]{}, ""));
                Log.v(TAG, StringCodec.Decoder.decode(new byte[]{}, ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // The float overload below is widened to double; both pass null for all four event sources.
    public static void log(String category, String action, String label,
                           String message, String file, double ln) {
        log(category, action, label, message, file, ln, null, null, null, null);
    }

    public static void log(String category, String action, String label,
                           String message, String file, float ln) {
        log(category, action, label, message, file, ln, null, null, null, null);
    }

    public static void log(String category, String action,
                           String label, String message, String file,
                           double ln, String eventSource1, String eventSource2, String eventSource3, String eventSource4) {
        if (core == null) {
            Log.e(TAG,
                    StringCodec.Decoder.decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, StringCodec.Decoder.decode(new byte[]{}, "")
                + category + StringCodec.Decoder.decode(new byte[]{}, "") + action
                + StringCodec.Decoder.decode(new byte[]{}, "") + file
                + StringCodec.Decoder.decode(new byte[]{}, "") + ln);

        // Uses the two-argument send, which always passes flush true, unlike the other log
        // methods, whose short overloads default to false.
        send(StringCodec.Decoder.decode(new byte[]{}, ""),
                new ZalbeNix.ItemRecord(category, action, label, message, file,
                        ln, eventSource1, eventSource2, eventSource3, eventSource4));
    }


    public static void log(String element, int id) {
        log(element, id, false);
    }

    public static void log(String element, int id, boolean now) {
        if (core == null) {
            Log.e(TAG,
                    StringCodec.Decoder.decode(new byte[]{}, ""));
            return;
        }

        // The verbose line is written before the empty check, so an empty element is logged
        // locally but never enqueued.
        Log.v(TAG, StringCodec.Decoder.decode(new byte[]{}, "") + element);

        if (TextUtils.isEmpty(element)) {
            return;
        }

        // After enqueueing, only the element name goes to trackEvent; the id is not forwarded.
        send(StringCodec.Decoder.decode(new byte[]{}, ""), new ZalbeNix.NamedIntValue(element, id), now);
        trackEvent(element);
    }

    public static void logPair(String key, String val) {
        logPair(key, val, false);
    }

    public static void logPair(String key, String val, boolean now) {
        if (core == null) {
            Log.e(TAG,
                    StringCodec.Decoder.decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, StringCodec.Decoder.decode(new byte[]{}, "") + key);

        if (TextUtils.isEmpty(key)) {
            return;
        }

        send(StringCodec.Decoder.decode(new byte[]{}, ""), new ZalbeNix.NameValuePair(key, val), now);
        // Only keys ending in a decoded suffix also reach trackEvent; other pairs are just
        // enqueued.
        if (key.endsWith(StringCodec.Decoder.decode(new byte[]{}, ""))) {
            trackEvent(key);
        }
    }

    /**
     * Logs a map of parameters (structured data)
     */
    public static void logMap(String key, Map<String, Object> value) {
        logMap(key, value, false);
    }

    /**
     * Logs a map of parameters (structured data)
     */
    public static void logMap(String key, Map<String, Object> value, boolean now) {
        // Both shorter overloads default check to true, so the filter is consulted unless a caller
        // passes false, as the startup and heartbeat paths in init do.
        logMap(key, value, now, true);
    }

    /**
     * Logs a map of parameters (structured data)
     *
     * @param check whether the event filter is consulted first
     */
    public static void logMap(String key, Map<String, Object> value,
                              boolean now, boolean check) {
        if (core == null) {
            Log.e(TAG,
                    StringCodec.Decoder.decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, StringCodec.Decoder.decode(new byte[]{}, ""));

        if (TextUtils.isEmpty(key)) {
            return;
        }

        // Rejected keys are only written to the verbose log and never enqueued.
        if (!check || EventFilters.EventFilter.getInstance().allows(key, value)) {
            send(StringCodec.Decoder.decode(new byte[]{}, ""),
                    new ZalbeNix.MapJsonObject(key, value), now);
        } else {
            Log.v(TAG,
                    StringCodec.Decoder.decode(new byte[]{}, "")
                            + key);
        }
    }

    /**
     * Logs a JSON object
     */
    public static void logJson(String key, JSONObject params) {
        logJson(key, params, false);
    }

    /**
     * Logs a JSON object in message
     */
    public static void logJson(String key, JSONObject params, boolean now) {
        // Unlike logMap and logPair, this variant has no empty-key check and no filter, so any
        // key, including null, is wrapped and sent.
        if (core == null) {
            Log.e(TAG,
                    StringCodec.Decoder.decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, StringCodec.Decoder.decode(new byte[]{}, ""));

        send(StringCodec.Decoder.decode(new byte[]{}, ""), new ZalbeNix.NestedJsonObject(key, params), now);
    }

    /**
     * Logs a key/value pair if the event filter allows it
     */
    public static void logFiltered(String key, String value) {
        logFiltered(key, value, false);
    }

    /**
     * Logs a key/value pair if the event filter allows it
     */
    public static void logFiltered(String key, String value, boolean now) {
        if (core == null) {
            Log.e(TAG,
                    StringCodec.Decoder.decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, StringCodec.Decoder.decode(new byte[]{}, ""));

        if (TextUtils.isEmpty(key)) {
            return;
        }

        // This variant always consults the filter; there is no flag to bypass it.
        if (EventFilters.EventFilter.getInstance().allows(key, value)) {
            send(StringCodec.Decoder.decode(new byte[]{}, ""), new ZalbeNix.NameValuePair(key, value), now);
        } else {
            Log.v(TAG,
                    StringCodec.Decoder.decode(new byte[]{}, "")
                            + key);
        }
    }

    public static void logJson(String key, String value) {
        logJson(key, value, false);
    }

    public static void logJson(String key, String value, boolean now) {
        if (core == null) {
            Log.e(TAG,
                    StringCodec.Decoder.decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, StringCodec.Decoder.decode(new byte[]{}, ""));

        try {
            // Malformed JSON text prints a stack trace and nothing is sent.
            logJson(key, new JSONObject(value), now);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
    }

    private static void send(String source, ZalbeNix.JsonConvertible message) {
        send(source, message, true);
    }

    // Repeats the null check because private callers such as logMap reach it only after their own
    // checks, but the flush flag is passed unchanged to core.enqueue.
    private static void send(String source, ZalbeNix.JsonConvertible message, boolean flush) {
        if (core == null) {
            Log.e(TAG,
                    StringCodec.Decoder.decode(new byte[]{}, ""));
            return;
        }

        core.enqueue(source, message, flush);
    }

    public static void flush() {
        // Returns silently when core is null, unlike the other entry points, which log an error.
        if (core == null) {
            return;
        }

        core.flush();
    }

    // Arguments are checked on the caller's thread; the storing work then runs later on the
    // AppContext handler.
    public static void onLoginSuccess(String login, String url) {
        if (core == null) {
            Log.e(TAG,
                    StringCodec.Decoder.decode(new byte[]{}, ""));
            return;
        }

        if (TextUtils.isEmpty(login) || TextUtils.isEmpty(url)) {
            Log.e(TAG,
                    StringCodec.Decoder.decode(new byte[]{}, ""));
            return;
        }

        Log.v(TAG, StringCodec.Decoder.decode(new byte[]{}, ""));

        AppContext.getHandler().post(new Runnable() {

            @Override
            public void run() {
                LogUtil.v(TAG,
                        StringCodec.Decoder.decode(new byte[]{}, "") + login
                                + StringCodec.Decoder.decode(new byte[]{}, "") + url);

                String base = url;
                // Strips one trailing slash only, e.g. "a/b/" becomes "a/b" and "a//" becomes
                // "a/"; url cannot be empty here because of the earlier isEmpty check.
                if (base.charAt(base.length() - 1) == '/') {
                    base = base.substring(0, base.length() - 1);
                }

                // The untrimmed base is stored first, then trimmed is derived by replacing a
                // decoded substring in it.
                Prefs.put(AppContext.getContext(), StringCodec.Decoder.decode(new byte[]{}, ""), base);
                String trimmed = base.replace(StringCodec.Decoder.decode(new byte[]{}, ""),
                        StringCodec.Decoder.decode(new byte[]{}, ""));

                LogUtil.v(TAG, StringCodec.Decoder.decode(new byte[]{}, "") + trimmed);

                // Login and the trimmed value are both written to Prefs before core.syncLogin() is
                // called.
                Prefs.put(AppContext.getContext(), StringCodec.Decoder.decode(new byte[]{}, ""), login);
                Prefs.put(AppContext.getContext(), StringCodec.Decoder.decode(new byte[]{}, ""), trimmed);

                core.syncLogin();
            }
        });
    }

    public static void setEnabled(boolean enabled) {
        // The requested value is logged even when core is null and the call has no effect.
        Log.v(TAG,
                StringCodec.Decoder.decode(new byte[]{}, "") + enabled);
        if (core == null) {
            Log.e(TAG,
                    StringCodec.Decoder.decode(new byte[]{}, ""));
            return;
        }

        core.setEnabled(enabled);
    }

    private static void onResume() {
        Log.v(TAG,
                StringCodec.Decoder.decode(new byte[]{}, ""));
        if (core != null) {
            core.onResume();
        }
    }

    // Reached from the session tracker's afterActivityPaused callback.
    private static void onPause() {
        Log.v(TAG,
                StringCodec.Decoder.decode(new byte[]{}, ""));

        if (core == null) {
            Log.e(TAG,
                    StringCodec.Decoder.decode(new byte[]{}, ""));
            return;
        }

        core.onPause();
    }

    public static void init() {
    }

    public static void setLogDebug(boolean enabled) {
    }
}
