// Stand-in for ironSource's IronSource: rewarded, interstitial and banner ads that fill once init has an app key.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/**
 * Without an app key every load and show fails through its listener. With one, a rewarded video is
 * always available, and an interstitial or banner load fills. Showing a ready interstitial calls
 * opened, show succeeded and closed; showing a rewarded video calls opened, started, ended,
 * rewarded (one reward at the placement) and closed. Listeners are called on the caller's thread.
 */
public class IronSource {
    private static final int NO_APP_KEY = 1;
    private static final int NOT_READY = 2;

    private static String appKey;
    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;

    /** The id is for ironSource's servers, which the stand-in has none of. */
    public static void setUserId(String userId) {
    }

    /** No advertising id service runs here, so there is no id. */
    public static String getAdvertiserId(Context context) {
        return "";
    }

    public static void init(Activity activity, String appKey) {
        IronSource.appKey = appKey;
        if (rewardedVideoListener != null) {
            // Reported inside init, where the real SDK reports availability later, after loading
            // over the network.
            rewardedVideoListener.onRewardedVideoAvailabilityChanged(isRewardedVideoAvailable());
        }
    }

    /** Nothing runs in the background to pause or resume. */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return hasAppKey();
    }

    private static boolean hasAppKey() {
        return !TextUtils.isEmpty(appKey);
    }

    public static void showRewardedVideo() {
        showRewardedVideo(null);
    }

    public static void showRewardedVideo(String placementName) {
        RewardedVideoListener listener = rewardedVideoListener;
        if (listener == null) {
            return;
        }
        if (!hasAppKey()) {
            listener.onRewardedVideoAdShowFailed(error(NO_APP_KEY));
            return;
        }
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoAdStarted();
        listener.onRewardedVideoAdEnded();
        // The reward is always 1; the real amount comes from the placement's server configuration.
        listener.onRewardedVideoAdRewarded(new Placement(TextUtils.isEmpty(placementName) ? "DefaultRewardedVideo" : placementName, 1));
        listener.onRewardedVideoAdClosed();
    }

    public static void loadInterstitial() {
        interstitialReady = hasAppKey();
        if (interstitialListener == null) {
            return;
        }
        if (interstitialReady) {
            // Reported before loadInterstitial returns; the real SDK answers after a network load.
            interstitialListener.onInterstitialAdReady();
        } else {
            interstitialListener.onInterstitialAdLoadFailed(error(NO_APP_KEY));
        }
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        showInterstitial(null);
    }

    public static void showInterstitial(String placementName) {
        boolean ready = interstitialReady;
        interstitialReady = false;
        InterstitialListener listener = interstitialListener;
        if (listener == null) {
            return;
        }
        if (!ready) {
            listener.onInterstitialAdShowFailed(error(NOT_READY));
            return;
        }
        listener.onInterstitialAdOpened();
        listener.onInterstitialAdShowSucceeded();
        listener.onInterstitialAdClosed();
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        loadBanner(banner, null);
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        if (banner.listener == null) {
            return;
        }
        if (!banner.destroyed && hasAppKey()) {
            banner.listener.onBannerAdLoaded();
        } else {
            banner.listener.onBannerAdLoadFailed(error(banner.destroyed ? NOT_READY : NO_APP_KEY));
        }
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
        banner.removeAllViews();
    }

    private static IronSourceError error(int code) {
        return new IronSourceError(code, code == NO_APP_KEY ? "No app key: init was not called with one." : "No ad is ready.");
    }
}
