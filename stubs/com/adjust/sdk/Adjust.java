// Stand-in for Adjust (4.x shape): keeps its config, attributes the install as organic, and logs what it tracks.
package com.adjust.sdk;

import android.util.Log;

import java.util.UUID;

/**
 * No server is reached. onCreate keeps the config, gives the install an adid and an organic
 * attribution, and hands that to the config's attribution listener. Events, ad revenue, resumes
 * and pauses after onCreate are logged when the config had log level VERBOSE at onCreate (a level
 * set later is not read); before it, they are dropped, as nothing is set up to take them.
 */
public class Adjust {
    private static final String TAG = "Adjust";

    private static AdjustConfig config;
    private static AdjustAttribution attribution;
    private static LogLevel logLevel;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        logLevel = adjustConfig.logLevel;
        attribution = new AdjustAttribution();
        attribution.adid = UUID.randomUUID().toString().replace("-", "");
        attribution.network = "Organic";
        attribution.trackerName = "Organic";
        if (config.onAttributionChangedListener != null) {
            // Called at once within onCreate; Adjust calls it after its server answers.
            config.onAttributionChangedListener.onAttributionChanged(attribution);
        }
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static String getAdid() {
        return attribution == null ? null : attribution.adid;
    }

    public static String getSdkVersion() {
        // Fixed text here, not Adjust's version.
        return "stand-in";
    }

    public static void trackEvent(AdjustEvent event) {
        log(event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        log(adRevenue);
    }

    /** Sessions are only logged: there is no server to report them to. */
    public static void onResume() {
        log("resume");
    }

    public static void onPause() {
        log("pause");
    }

    private static void log(Object tracked) {
        if (config != null && logLevel == LogLevel.VERBOSE) {
            Log.v(TAG, config.environment + " " + config.appToken + ": " + tracked);
        }
    }
}
