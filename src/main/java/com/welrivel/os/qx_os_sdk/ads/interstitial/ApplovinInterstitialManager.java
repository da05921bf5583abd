/*
 * Wraps an AppLovin MAX interstitial for one unit id. build hands the Builder's activity, unit id
 * and listener to create. create rejects an empty unit id, makes the MaxInterstitialAd and, if
 * there is a listener, forwards the ad's callbacks to it. load requests an ad, and show displays
 * it only once the ad reports ready, otherwise doing nothing; hide and destroy have no effect.
 */
package com.welrivel.os.qx_os_sdk.ads.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.welrivel.os.qx_os_base_sdk.common.ad.AdManager;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxInterstitialAdListener;
import com.welrivel.os.qx_os_base_sdk.common.utils.log.FloggerPlus;

public class ApplovinInterstitialManager implements AdManager {

    private Activity mActivity;
    private MaxInterstitialAd interstitialAd;
    private String unitId;
    private QxInterstitialAdListener listener;


    private ApplovinInterstitialManager create(Builder builder) {
        this.mActivity = builder.mActivity;
        this.unitId = builder.unitId;
        this.listener = builder.listener;

        // A null or empty unit id is logged and throws IllegalArgumentException before the ad
        // object exists.
        if (TextUtils.isEmpty(unitId)) {
            FloggerPlus.e("set unitId first");
            throw new IllegalArgumentException("set unitId first");
        }

        if (this.listener == null) {
            FloggerPlus.i("InterstitialConfig Listener is null");
        }

        interstitialAd = new MaxInterstitialAd(unitId, mActivity);

        // Without a listener no callbacks are set, so load and display outcomes are not reported
        // by this class.
        if (listener != null) {
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    FloggerPlus.i("Applovin InterstitialConfig Ad onAdLoaded,From %s", maxAd.getNetworkName());
                    listener.onAdLoaded();
                }

                public void onAdLoadFailed(String s, int i) {
                    // msg is always empty, so the second bracket in the log line stays blank.
                    String msg = "";
                    FloggerPlus.i("Applovin InterstitialConfig Ad [%s] onAdFailedToLoad [%s][%d] >>> ", s, msg, i);
                    listener.onAdFailedToLoad(i);
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    FloggerPlus.i("Applovin InterstitialConfig Ad onAdDisplayed");
                    listener.onAdOpened();
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    FloggerPlus.i("Applovin InterstitialConfig Ad onAdHidden");
                    listener.onAdClosed();
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    FloggerPlus.i("Applovin InterstitialConfig Ad onAdClicked");
                    listener.onAdClicked();
                }

                public void onAdDisplayFailed(MaxAd maxAd, int i) {
                    FloggerPlus.i("Applovin InterstitialConfig Ad onAdDisplayFailed [%d] >>> ", i);
                    // Display failures go to the interstitial listener's onAdDisplayFailed, with
                    // the MAX error code passed on unchanged.
                    listener.onAdDisplayFailed(i);
                }
            });
        }

        return this;
    }


    @Override
    public void load() {
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    }

    /**
     * If the ad is not ready, the call is silently dropped. Nothing here reloads after a show or a
     * failed check, so a new ad only comes from another load call.
     */
    @Override
    public void show(String tag) {
        if (interstitialAd == null) {
            return;
        }
        if (interstitialAd.isReady()) {
            if (!TextUtils.isEmpty(tag)) {
                interstitialAd.showAd(tag);
            } else {
                interstitialAd.showAd();
            }
        }
    }

    @Override
    public void hide() {

    }

    @Override
    public boolean isReady() {

        // Delegates to the MAX ad. A successful build always sets it, because create either
        // assigns it or throws.
        return interstitialAd.isReady();
    }

    @Override
    public void destroy() {

    }

    public static class Builder {
        private Activity mActivity;
        private String unitId;
        private QxInterstitialAdListener listener;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder unitId(String unitId) {
            this.unitId = unitId;
            return this;
        }

        public Builder listener(QxInterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public ApplovinInterstitialManager build() {
            return new ApplovinInterstitialManager().create(this);
        }
    }


}
