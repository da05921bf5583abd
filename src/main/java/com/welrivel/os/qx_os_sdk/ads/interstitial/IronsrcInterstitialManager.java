/*
 * Drives ironSource's interstitial through IronSource's static API, so no ad object is held.
 * create registers a listener with IronSource that logs each event and forwards it to the caller's
 * listener. load and isReady go straight to IronSource. show displays an ad when one is ready and
 * otherwise starts a load, and a closed ad triggers the next load. hide and destroy do nothing.
 */
package com.welrivel.os.qx_os_sdk.ads.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.welrivel.os.qx_os_base_sdk.common.ad.AdManager;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxInterstitialAdListener;
import com.welrivel.os.qx_os_base_sdk.common.utils.log.FloggerPlus;

public class IronsrcInterstitialManager implements AdManager {

    private QxInterstitialAdListener listener;

    /**
     * Without a listener on the Builder the events go to one that does nothing. The unit id and
     * activity from the Builder are not used here.
     */
    private IronsrcInterstitialManager create(Builder builder) {
        listener = builder.mListener != null ? builder.mListener : new QxInterstitialAdListener();

        // The listener is registered on IronSource itself when build runs, so it is in place
        // before any load.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                FloggerPlus.i("Ironsrc onInterstitialAdReady");
                listener.onAdLoaded();
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                FloggerPlus.i("Ironsrc onInterstitialAdLoadFailed>> ErrorMessage:"+ironSourceError.getErrorMessage()+"   ErrorCode:"+ironSourceError.getErrorCode());
                listener.onAdFailedToLoad(ironSourceError.getErrorCode());
            }

            @Override
            public void onInterstitialAdOpened() {
                FloggerPlus.i("Ironsrc onInterstitialAdOpened");
                listener.onAdOpened();
            }

            @Override
            public void onInterstitialAdClosed() {
                FloggerPlus.i("Ironsrc onInterstitialAdClosed");
                listener.onAdClosed();
                // Reloading as soon as the ad closes prepares the next interstitial, so a later
                // show can find one ready without an explicit load.
                load();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                FloggerPlus.i("Ironsrc onInterstitialAdShowSucceeded");
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                FloggerPlus.i("Ironsrc onInterstitialAdShowFailed>> ErrorMessage:"+ironSourceError.getErrorMessage()+"   ErrorCode:"+ironSourceError.getErrorCode());
                // Show failures pass the ironSource error code to onAdDisplayFailed; unlike the
                // close path, no reload follows here.
                listener.onAdDisplayFailed(ironSourceError.getErrorCode());
            }

            @Override
            public void onInterstitialAdClicked() {
                FloggerPlus.i("Ironsrc onInterstitialAdClicked");
                listener.onAdClicked();
            }
        });


        return this;
    }

    @Override
    public void load() {
        IronSource.loadInterstitial();
    }

    /**
     * When nothing is ready, the call loads instead of showing. The first show without a prior
     * load therefore only requests an ad, and a second show is needed to display it. A non-empty
     * tag is used as the placement name.
     */
    @Override
    public void show(String showTag) {
        if (isReady()) {
            if (!TextUtils.isEmpty(showTag)) {
                IronSource.showInterstitial(showTag);
            } else {
                IronSource.showInterstitial();
            }
        } else {
            load();
        }

    }




    @Override
    public boolean isReady() {
        return IronSource.isInterstitialReady();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void hide() {

    }


    public static class Builder {
        private Activity mActivity;
        private String unitId;
        private QxInterstitialAdListener mListener;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder listener(QxInterstitialAdListener listener) {
            mListener = listener;
            return this;
        }

        public Builder unitId(String unitId) {
            this.unitId = unitId;
            return this;
        }

        public IronsrcInterstitialManager build() {
            return new IronsrcInterstitialManager().create(this);
        }
    }
}
