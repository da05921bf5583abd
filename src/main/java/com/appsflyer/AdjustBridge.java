/*
 * Wraps the Adjust SDK behind static calls: init builds an AdjustConfig from the app token,
 * registers an attribution callback, starts the SDK, and then logs the attribution source and SDK
 * details through calsalin.Analytics. The callback writes the attribution network to Utils.Prefs,
 * writes it under a second key only while that key is still empty, forwards to the optional
 * listener, and logs a JSON record with the elapsed time since init. trackEvent and trackEventInfo
 * resolve an Adjust token from the event name through Utils.Config's event map before sending.
 * getStoredNetwork, getStoredValue and the debug check read the context that Utils.Config.init
 * sets, so they rely on init having run.
 */
package com.appsflyer;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdjustBridge {
    /**
     * Tag for log calls made directly in this class; the attribution callback passes its own
     * decoded tags instead.
     */
    private static String TAG = StringDecoder.Decoder.decode(new byte[]{  }, "");
    /**
     * Read when each attribution callback fires, so a listener set after init still receives later
     * callbacks; null means the callback only stores and logs.
     */
    private static OnAttributionChangedListener onAttributionChangedListener = null;

    /**
     * Sends an event for an already resolved token; revenue is attached only when revenue >= 0 and
     * currency is non-empty, so the -1 used by the short overloads sends no revenue. Example: 0.0
     * with "USD" attaches zero revenue, while 1.99 with a null currency attaches none. Always
     * returns true, so the public callers return false only when the name lookup fails.
     */
    private static boolean trackAdjustEvent(String name, String token, double revenue, String currency, String orderId) {
        AdjustEvent adjustEvent = new AdjustEvent(token);
        if (revenue >= 0.0 && !TextUtils.isEmpty(currency)) {
            adjustEvent.setRevenue(revenue, currency);
        }
        if (!TextUtils.isEmpty(orderId)) {
            adjustEvent.setOrderId(orderId);
        }
        Adjust.trackEvent(adjustEvent);
        // Parameters are echoed only when the prefs debug flag is on.
        if (Utils.Prefs.isDebug(Utils.Config.getContext())) {
            Log.v(TAG, StringDecoder.Decoder.decode(new byte[]{  }, "") + name + StringDecoder.Decoder.decode(new byte[]{  }, "") + token + StringDecoder.Decoder.decode(new byte[]{  }, "") + revenue + StringDecoder.Decoder.decode(new byte[]{  }, "") + currency + StringDecoder.Decoder.decode(new byte[]{  }, "") + orderId);
        }
        return true;
    }

    public static void init(Application application, String appToken) {
        // Captured here so the callback can report the milliseconds from init until attribution
        // arrives.
        final long start = System.currentTimeMillis();
        Utils.Config.init(application);
        calsalin.Analytics.init(application);

        // A null token skips SDK setup, but the stored-network check and the info maps below still
        // run.
        if (appToken != null) {
            boolean isDebug = Utils.Prefs.isDebug(application);
            // The environment string passed to AdjustConfig depends on the debug flag.
            byte[] environmentBytes;
            String environmentKey;
            if (isDebug) {
                environmentBytes = new byte[]{  };
                environmentKey = "";
            } else {
                environmentBytes = new byte[]{  };
                environmentKey = "";
            }
            String environment = StringDecoder.Decoder.decode(environmentBytes, environmentKey);
            AdjustConfig config = new AdjustConfig(application, appToken, environment);
            if (isDebug) {
                config.setLogLevel(LogLevel.VERBOSE);
            }
            config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public void onAttributionChanged(AdjustAttribution adjustAttribution) {
                    Log.v(StringDecoder.Decoder.decode(new byte[]{  }, ""), StringDecoder.Decoder.decode(new byte[]{  }, "") + adjustAttribution.network);
                    // An exception in this block is printed, and the JSON logging in the second
                    // try still runs.
                    try {
                        if (!TextUtils.isEmpty(adjustAttribution.network)) {
                            Log.v(StringDecoder.Decoder.decode(new byte[]{  }, ""), StringDecoder.Decoder.decode(new byte[]{  }, "") + adjustAttribution.network);
                            // Overwritten on every callback that carries a non-empty network.
                            Utils.Prefs.save(Utils.Config.getContext(), StringDecoder.Decoder.decode(new byte[]{  }, ""), adjustAttribution.network);
                            // Lowercased only for the comparison; the saved and logged values keep
                            // their original case.
                            String source = adjustAttribution.network.toLowerCase();
                            // Requires a non-empty source that differs from the excluded value and
                            // an empty second key. The first qualifying network therefore sticks:
                            // network "X" is saved and logged, and a later "Y" is skipped.
                            if (!TextUtils.isEmpty(source) && !TextUtils.equals(source, StringDecoder.Decoder.decode(new byte[]{  }, "")) && TextUtils.isEmpty(Utils.Prefs.read(Utils.Config.getContext(), StringDecoder.Decoder.decode(new byte[]{  }, ""), ""))) {
                                Utils.Prefs.save(Utils.Config.getContext(), StringDecoder.Decoder.decode(new byte[]{  }, ""), adjustAttribution.network);
                                calsalin.Analytics.logPair(StringDecoder.Decoder.decode(new byte[]{  }, ""), adjustAttribution.network, true);
                            }
                        }
                        // Runs even when the network is empty, after the storage steps above.
                        if (null != onAttributionChangedListener)
                            onAttributionChangedListener.onAttributionChanged(adjustAttribution);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Collects the attribution fields; how null fields are handled depends on
                        // Utils.Prefs.putJson.
                        JSONObject attribution = new JSONObject();
                        Utils.Prefs.putJson(attribution, StringDecoder.Decoder.decode(new byte[]{  }, ""), adjustAttribution.trackerToken);
                        Utils.Prefs.putJson(attribution, StringDecoder.Decoder.decode(new byte[]{  }, ""), adjustAttribution.trackerName);
                        Utils.Prefs.putJson(attribution, StringDecoder.Decoder.decode(new byte[]{  }, ""), adjustAttribution.network);
                        Utils.Prefs.putJson(attribution, StringDecoder.Decoder.decode(new byte[]{  }, ""), adjustAttribution.campaign);
                        Utils.Prefs.putJson(attribution, StringDecoder.Decoder.decode(new byte[]{  }, ""), adjustAttribution.adgroup);
                        Utils.Prefs.putJson(attribution, StringDecoder.Decoder.decode(new byte[]{  }, ""), adjustAttribution.creative);
                        Utils.Prefs.putJson(attribution, StringDecoder.Decoder.decode(new byte[]{  }, ""), adjustAttribution.clickLabel);
                        Utils.Prefs.putJson(attribution, StringDecoder.Decoder.decode(new byte[]{  }, ""), adjustAttribution.adid);
                        Utils.Prefs.putJson(attribution, StringDecoder.Decoder.decode(new byte[]{  }, ""), adjustAttribution.costType);
                        Utils.Prefs.putJson(attribution, StringDecoder.Decoder.decode(new byte[]{  }, ""), adjustAttribution.costAmount);
                        Utils.Prefs.putJson(attribution, StringDecoder.Decoder.decode(new byte[]{  }, ""), adjustAttribution.costCurrency);
                        // Example: init starting at 1000 ms and the callback at 4500 ms gives
                        // 3500.
                        long endTime = (System.currentTimeMillis() - start);
                        JSONObject response = new JSONObject();
                        Utils.Prefs.putJson(response, StringDecoder.Decoder.decode(new byte[]{  }, ""), endTime);
                        Utils.Prefs.putJson(response, StringDecoder.Decoder.decode(new byte[]{  }, ""), attribution);
                        calsalin.Analytics.logJson(StringDecoder.Decoder.decode(new byte[]{  }, ""), response, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The callback is attached to the config before the SDK starts, so it is in place for
            // the first attribution.
            Adjust.onCreate(config);
        }
        Log.v(TAG, StringDecoder.Decoder.decode(new byte[]{  }, ""));
        // A network stored earlier is preferred; otherwise the SDK's current attribution is
        // queried.
        String source = getStoredNetwork();
        if (!TextUtils.isEmpty(source)) {
            calsalin.Analytics.logPair(StringDecoder.Decoder.decode(new byte[]{  }, ""), source, true);
        } else {
            try {
                AdjustAttribution attribution = Adjust.getAttribution();
                // A null attribution is treated as an empty source, so nothing is logged.
                if (attribution == null) {
                    source = "";
                } else {
                    source = attribution.network;
                }
                Log.v(TAG, StringDecoder.Decoder.decode(new byte[]{  }, "") + source);
                // Uses the same lowercase exclusion as the callback, but this path logs without
                // saving.
                if (!TextUtils.isEmpty(source) && !TextUtils.equals(source.toLowerCase(), StringDecoder.Decoder.decode(new byte[]{  }, ""))) {
                    calsalin.Analytics.logPair(StringDecoder.Decoder.decode(new byte[]{  }, ""), source, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Double-brace initialisation creates anonymous HashMap subclasses holding two fixed
        // pairs; the second map carries the Adjust SDK version.
        HashMap<String, Object> data = new HashMap<String, Object>() {{
            put(StringDecoder.Decoder.decode(new byte[]{  }, ""), StringDecoder.Decoder.decode(new byte[]{  }, ""));
            put(StringDecoder.Decoder.decode(new byte[]{  }, ""), StringDecoder.Decoder.decode(new byte[]{  }, ""));
        }};
        calsalin.Analytics.logMap(StringDecoder.Decoder.decode(new byte[]{  }, ""), data);
        HashMap<String,Object> sdk = new HashMap<String,Object>(){{
            put(StringDecoder.Decoder.decode(new byte[]{  }, ""), StringDecoder.Decoder.decode(new byte[]{  }, ""));
            put(StringDecoder.Decoder.decode(new byte[]{  }, ""), Adjust.getSdkVersion());
        }};
        calsalin.Analytics.logMap(StringDecoder.Decoder.decode(new byte[]{  }, ""), sdk);
    }

    /**
     * Returns "" until a value has been saved under this key.
     */
    public static String getStoredNetwork() {
        return Utils.Prefs.read(Utils.Config.getContext(), StringDecoder.Decoder.decode(new byte[]{  }, ""), "");
    }

    /**
     * Reads another prefs key with the same "" default.
     */
    public static String getStoredValue() {
        return Utils.Prefs.read(Utils.Config.getContext(), StringDecoder.Decoder.decode(new byte[]{  }, ""), "");
    }

    /**
     * Forwards the host lifecycle to Adjust, which uses these calls to track sessions.
     */
    public static void onResume() {
        Adjust.onResume();
    }

    public static void onPause() {
        Adjust.onPause();
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public static void setOnAttributionChangedListener(OnAttributionChangedListener mOnAttributionChangedListener) {
        onAttributionChangedListener = mOnAttributionChangedListener;
    }

    /**
     * An unknown name logs at debug level and returns false without sending anything; a known
     * name's map value must be a String because of the cast.
     */
    public static boolean trackEvent(String name, double revenue, String currency, String orderId) {
        if (Utils.Config.getEventMap().containsKey(name)) {
            String token = (String) Utils.Config.getEventMap().get(name);
            return trackAdjustEvent(name, token, revenue, currency, orderId);
        } else {
            Log.d(TAG, StringDecoder.Decoder.decode(new byte[]{  }, "") + name);
            return false;
        }
    }

    /**
     * Sends without an order id.
     */
    public static boolean trackEvent(String name, double revenue, String currency) {
        return trackEvent(name, revenue, currency, null);
    }

    /**
     * A revenue of -1 makes trackAdjustEvent skip revenue.
     */
    public static boolean trackEvent(String name) {
        return trackEvent(name, -1, null, null);
    }

    public static void setCustomData(Map<String, String> userData) {
        // A null map is replaced with an empty one, so Utils.Config never receives null.
        Utils.Config.setUserData(userData == null ? new HashMap<String, String>() : userData);
    }

    /**
     * Behaves like trackEvent, but a missing name is logged at info level.
     */
    public static boolean trackEventInfo(String name, double revenue, String currency, String orderId) {
        if (Utils.Config.getEventMap().containsKey(name)) {
            String token = (String) Utils.Config.getEventMap().get(name);
            return trackAdjustEvent(name, token, revenue, currency, orderId);
        } else {
            Log.i(TAG, StringDecoder.Decoder.decode(new byte[]{  }, "") + name);
            return false;
        }
    }

    public static boolean trackEventInfo(String name, double revenue, String currency) {
        return trackEventInfo(name, revenue, currency, null);
    }

    /**
     * Sends no revenue, currency or order id.
     */
    public static boolean trackEventInfo(String name) {
        return trackEventInfo(name, -1, null, null);
    }
}
