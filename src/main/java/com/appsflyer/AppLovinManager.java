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
    private static String TAG = OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "");

    public static void initialize(Application application, Map<String, String> params) {
        initialize(application,
                params.get(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "")),
                params.get(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "")),
                params.get(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "")),
                null,
                null
        );
    }

    public static void initialize(Application application, String appkey, String ironsource, String inmobi, String fairBidPublisherId, String pubNativeAppToken) {
        boolean isDebug = melviza.AppInfoUtils.isDebug(application);
        nim4I9e_jaltatec.OEs0BKp_jaltatec_2.init(application);
        DQuAKCZ_jaltatec.TdLreZS_jaltatec_2.init(application);
        fenroVex.RewardedVideoManager.getInstance().setAdUnitId(appkey);
        alrilix.InterstitialManager.getInstance().setAdUnitId(ironsource);
        ads.BannerAdManager.getInstance().setAdUnitId(inmobi);
        Log.v(TAG, OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""));
        if (isDebug) {
            Log.v(TAG, OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "") + appkey
                    + OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "") + ironsource
                    + OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "") + inmobi
                    + OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "") + fairBidPublisherId
                    + OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "") + pubNativeAppToken);
            AppLovinSdk.getInstance(application).getSettings().setVerboseLogging(true);
        }else if(!TextUtils.isEmpty(appkey) && appkey.length() > 6) {
            Log.v(TAG, OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "") + appkey.substring(0, 5));
        }
        addSdkVersions();
    }


    public static void initialize(Activity activity) {
        try {
            //初始化SDK
            AppLovinSdk.getInstance(activity).setMediationProvider(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""));
            AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    // AppLovin SDK is initialized
                    Log.v(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""),
                            OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""));
                }
            });
            String UserID = DQuAKCZ_jaltatec.c3bqYGd_jaltatec_2.iMr4Vqr_jaltatec();
            if (!TextUtils.isEmpty(UserID)) {
                Log.v(TAG, OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""));
                AppLovinSdk.getInstance(activity).setUserIdentifier(UserID);
            } else {
                nim4I9e_jaltatec.OEs0BKp_jaltatec_2.getHandler().postDelayed(retryTask, 2000);
            }
        } catch (Exception e) {

        }
    }

    private static void addSdkVersions() {
        addSdkVersion(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""),
                OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""));
        addSdkVersion(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), AppLovinSdk.VERSION);
        addSdkVersion(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""),
                OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""));
        addSdkVersion(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), AppLovinSdk.VERSION);
        addSdkVersion(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""),
                OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""));
        addSdkVersion(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), IronSourceUtils.getSDKVersion());
        addSdkVersion(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), UnityAds.getVersion());
        addSdkVersion(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""),
                OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""));
        addSdkVersion(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), AdColony.getSDKVersion());
        addSdkVersion(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), InneractiveAdManager.getVersion());
        addSdkVersion(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), Tapjoy.getVersion());
        addSdkVersion(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), Chartboost.getSDKVersion());
        addSdkVersion(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), InMobiSdk.getVersion());
        addSdkVersion(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), TTAdSdk.getAdManager().getSDKVersion());
    }

    private static void addSdkVersion(final String network, final String version) {
        final HashMap<String, Object> params = new HashMap<String, Object>() {{
            put(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), network);
            put(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), version);
        }};
        DQuAKCZ_jaltatec.TdLreZS_jaltatec_2.logMap(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), params);
    }

    private static int retryCount = 0;
    // Polls for the user id every 2 seconds, giving up after 8 attempts
    private static final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            retryCount++;
            if (retryCount >= 8) {
                return;
            }
            String UserID = DQuAKCZ_jaltatec.c3bqYGd_jaltatec_2.iMr4Vqr_jaltatec();
            if (!TextUtils.isEmpty(UserID)) {
                Log.v(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""),
                        OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""));
                AppLovinSdk.getInstance(nim4I9e_jaltatec.OEs0BKp_jaltatec_2.getContext()).setUserIdentifier(UserID);
            } else {
                nim4I9e_jaltatec.OEs0BKp_jaltatec_2.getHandler().postDelayed(retryTask, 2000);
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
        return OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "");
    }
}
