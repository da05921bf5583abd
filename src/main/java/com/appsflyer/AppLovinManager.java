/*
 * Configures ad mediation in two phases and reports ad network SDK versions to analytics. The
 * Application-level initialize passes three ad unit ids to the rewarded, interstitial and banner
 * managers, initializes helper modules, logs the configuration and sends one analytics event per
 * network version. The Activity-level initialize sets the mediation provider, starts the AppLovin
 * SDK and attaches the current user id. If that id is still empty, retryTask polls for it through
 * the handler and context of pridezo.ContextHolder, which the Application overload initializes, so
 * that overload is expected to run first.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chartboost.sdk.Chartboost;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.inmobi.sdk.InMobiSdk;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.UnityAds;

import java.util.HashMap;
import java.util.Map;

public class AppLovinManager {
    /**
     * Log tag used by most log calls in this class.
     */
    private static String TAG = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");

    public static void initialize(Application application, Map<String, String> params) {
        // Reads three entries by key and passes null for the FairBid and PubNative values. A
        // missing key yields null from Map.get.
        initialize(application,
                params.get(strings_jaltatec.StringDecoder.decode(new byte[]{}, "")),
                params.get(strings_jaltatec.StringDecoder.decode(new byte[]{}, "")),
                params.get(strings_jaltatec.StringDecoder.decode(new byte[]{}, "")),
                null,
                null
        );
    }

    public static void initialize(Application application, String appkey, String ironsource, String inmobi, String fairBidPublisherId, String pubNativeAppToken) {
        // Read once so both logging branches below share the same build check.
        boolean isDebug = melviza.AppInfoUtils.isDebug(application);
        pridezo.ContextHolder.init(application);
        calsalin.Analytics.init(application);
        // Key to manager: appkey goes to rewarded video, ironsource to interstitial, inmobi to
        // banner.
        fenroVex.RewardedVideoManager.getInstance().setAdUnitId(appkey);
        alrilix.InterstitialManager.getInstance().setAdUnitId(ironsource);
        ads.BannerAdManager.getInstance().setAdUnitId(inmobi);
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        // Debug builds log all five values in full and turn on AppLovin verbose logging. Release
        // builds log at most a key prefix.
        if (isDebug) {
            Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + appkey
                    + strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + ironsource
                    + strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + inmobi
                    + strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + fairBidPublisherId
                    + strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + pubNativeAppToken);
            AppLovinSdk.getInstance(application).getSettings().setVerboseLogging(true);
        }else if(!TextUtils.isEmpty(appkey) && appkey.length() > 6) {
            Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + appkey.substring(0, 5));
        }
        // Runs in every build, after the managers are configured.
        addSdkVersions();
    }


    /**
     * Every exception here is swallowed, so a failure during setup leaves no trace. That includes
     * the NullPointerException raised when getUser() returns null.
     */
    public static void initialize(Activity activity) {
        try {
            //初始化SDK
            AppLovinSdk.getInstance(activity).setMediationProvider(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
            // Initialization is asynchronous; the listener only logs, and the user-id step below
            // does not wait for it.
            AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    // AppLovin SDK is initialized
                    Log.v(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
                            strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
                }
            });
            String UserID = store.UserStore.getInstance().getUser().uid;
            if (!TextUtils.isEmpty(UserID)) {
                Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
                AppLovinSdk.getInstance(activity).setUserIdentifier(UserID);
            } else {
                // The id is not available yet, so polling starts in 2000 ms through retryTask.
                pridezo.ContextHolder.getHandler().postDelayed(retryTask, 2000);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Each call sends one analytics event. Some versions are fixed strings, while others are read
     * from the linked SDKs at runtime.
     */
    private static void addSdkVersions() {
        addSdkVersion(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
                strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        addSdkVersion(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), AppLovinSdk.VERSION);
        addSdkVersion(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
                strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        addSdkVersion(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), AppLovinSdk.VERSION);
        addSdkVersion(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
                strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        addSdkVersion(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), IronSourceUtils.getSDKVersion());
        addSdkVersion(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), UnityAds.getVersion());
        addSdkVersion(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
                strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        addSdkVersion(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), AdColony.getSDKVersion());
        addSdkVersion(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), InneractiveAdManager.getVersion());
        addSdkVersion(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), Tapjoy.getVersion());
        addSdkVersion(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), Chartboost.getSDKVersion());
        addSdkVersion(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), InMobiSdk.getVersion());
        addSdkVersion(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), TTAdSdk.getAdManager().getSDKVersion());
    }

    private static void addSdkVersion(final String network, final String version) {
        // Double-brace initialization creates an anonymous HashMap subclass holding two entries:
        // the network name and its version.
        final HashMap<String, Object> params = new HashMap<String, Object>() {{
            put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), network);
            put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), version);
        }};
        calsalin.Analytics.logMap(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), params);
    }

    /**
     * Static and never reset, so one count is shared by every Activity initialize call. Once it
     * reaches 8, later posts return at once.
     */
    private static int retryCount = 0;
    // Polls for the user id every 2 seconds, giving up after 8 attempts
    private static final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            retryCount++;
            // The increment comes first, so runs 1 to 7 check the id and run 8 stops without
            // checking.
            if (retryCount >= 8) {
                return;
            }
            String UserID = store.UserStore.getInstance().getUser().uid;
            if (!TextUtils.isEmpty(UserID)) {
                Log.v(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
                        strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
                // Uses the ContextHolder context because the task keeps no Activity reference.
                AppLovinSdk.getInstance(pridezo.ContextHolder.getContext()).setUserIdentifier(UserID);
            } else {
                // Reposts itself; the chain ends when an id appears or the count limit is hit.
                pridezo.ContextHolder.getHandler().postDelayed(retryTask, 2000);
            }
        }
    };

    public static void showMediationDebugger(Activity activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    public static void onPause(Activity activity) {

    }

    public static void onResume(Activity activity) {

    }

    public static String getMediationName() {
        return strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
    }
}
