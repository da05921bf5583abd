// Stand-in helper for AppLovin MAX's ads: the load, ready and show steps its full-screen ads share.
package com.applovin.mediation.ads;

import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

/**
 * A load with an ad unit id always fills; a load without one fails through both failure forms.
 * A loaded ad is ready until it is shown: showing it calls displayed, revenue paid, then
 * {@link #watched} and hidden. Listeners are called back on the caller's thread.
 */
abstract class FullscreenAd {
    static final int NO_AD_UNIT = -5001;
    static final int NOT_READY = -24;

    private final String adUnitId;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean loaded;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        loaded = load(adUnitId, null, listener);
    }

    public boolean isReady() {
        return loaded;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        MaxAd ad = new MaxAd(adUnitId, placement);
        boolean shown = loaded;
        loaded = false;
        if (!shown) {
            if (listener != null) {
                MaxError error = new MaxError(NOT_READY, "No ad is loaded.");
                listener.onAdDisplayFailed(ad, error);
                listener.onAdDisplayFailed(ad, error.getCode());
            }
            return;
        }
        if (listener != null) {
            listener.onAdDisplayed(ad);
        }
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
        watched(ad);
        if (listener != null) {
            listener.onAdHidden(ad);
        }
    }

    /** Called between displayed and hidden, once the ad has been seen. */
    void watched(MaxAd ad) {
    }

    /** Loads one ad for the unit and tells the listener; returns whether it filled. */
    static boolean load(String adUnitId, String placement, MaxAdListener listener) {
        if (TextUtils.isEmpty(adUnitId)) {
            if (listener != null) {
                MaxError error = new MaxError(NO_AD_UNIT, "No ad unit id.");
                listener.onAdLoadFailed(adUnitId, error);
                listener.onAdLoadFailed(adUnitId, error.getCode());
            }
            return false;
        }
        if (listener != null) {
            listener.onAdLoaded(new MaxAd(adUnitId, placement));
        }
        return true;
    }
}
