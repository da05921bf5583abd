/*
 * Builds an AppLovin MAX medium-rectangle ad view, adds it to the activity's content hidden and
 * with auto-refresh stopped, and forwards its events to a banner listener. Callers go through
 * Builder, which fixes the format to MREC and a centered 300x250 dp layout. They then call load to
 * fetch an ad, show to reveal the view and start auto-refresh, hide to reverse that, and destroy
 * to detach and release it. Every method works on the adView field, and once destroy has cleared
 * it, load, show, hide and destroy do nothing.
 */
package com.welrivel.os.qx_os_sdk.ads.mrec;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.welrivel.os.qx_os_base_sdk.common.ad.AdManager;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxBannerAdListener;
import com.welrivel.os.qx_os_base_sdk.common.utils.log.FloggerPlus;

public class ApplovinNativeAdManager implements AdManager {
    private Activity mActivity;
    private String unitId;
    private MaxAdView adView;
    private MaxAdFormat adFormat;
    private FrameLayout.LayoutParams params;
    private QxBannerAdListener listener;

    public ApplovinNativeAdManager() {
    }

    /**
     * Copies the builder's settings and then creates the view. A null or empty unitId throws
     * IllegalArgumentException before any view exists. The view starts GONE with auto-refresh
     * stopped, so nothing appears or refreshes until show is called.
     */
    private ApplovinNativeAdManager create(final Builder builder) {
        this.mActivity=builder.mActivity;
        this.unitId=builder.unitId;
        this.adFormat=builder.adFormat;
        this.params=builder.params;
        this.listener=builder.listener;

        if(TextUtils.isEmpty(unitId)){
            FloggerPlus.e("set unitId first");
            throw new IllegalArgumentException("set unitId first");
        }

        if(listener==null){
            FloggerPlus.i("BannerConfig Listener is null");
        }

        this.adView=new MaxAdView(unitId,adFormat,mActivity);
        this.adView.setLayoutParams(params);
        this.adView.setVisibility(View.GONE);
        this.adView.stopAutoRefresh();

        // Callbacks are set only when a listener was supplied. Each callback logs the event and
        // passes it to the matching listener method, with error codes passed on as received.
        if(listener != null){
            this.adView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdExpanded(MaxAd ad) {
                    FloggerPlus.i("Applovin BannerConfig Ad onAdExpanded");
                }

                @Override
                public void onAdCollapsed(MaxAd ad) {
                    FloggerPlus.i("Applovin BannerConfig Ad onAdCollapsed");
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    FloggerPlus.i("Applovin BannerConfig Ad onAdLoaded,From %s",ad.getNetworkName());
                    listener.onAdLoaded();
                }

                // Only the error code reaches the listener; the unit id string is only logged.
                public void onAdLoadFailed(String s, int i) {
                    FloggerPlus.i("Applovin BannerConfig Ad [%s] onAdLoadFailed [%d] >>> ",s,i);
                    listener.onAdFailedToLoad(i);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    FloggerPlus.i("Applovin BannerConfig Ad onAdDisplayed");
                    listener.onAdOpened();
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    FloggerPlus.i("Applovin BannerConfig Ad onAdHidden");
                    listener.onAdClosed();
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    FloggerPlus.i("Applovin BannerConfig Ad onAdClicked");
                    listener.onAdClicked();
                }

                public void onAdDisplayFailed(MaxAd ad, int i) {
                    FloggerPlus.i("Applovin BannerConfig Ad onAdDisplayFailed [%d] >>> ",i);
                    listener.onAdFailedToDisplay(i);
                }
            });
        }

        // The view is added over the activity content with the same params. It sits centered at
        // 300x250 dp, taking no space while GONE, until destroy removes it.
        mActivity.addContentView(this.adView,params);

        return this;
    }

    @Override
    public void load() {
        if (adView != null) {
            adView.loadAd();
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void show(String placement) {
        if (adView == null) {
            return;
        }
        // A null or empty placement leaves any placement set earlier on the view unchanged.
        if (!TextUtils.isEmpty(placement)) {
            adView.setPlacement(placement);
        }
        adView.setVisibility(View.VISIBLE);
        adView.startAutoRefresh();
    }

    @Override
    public void hide() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
            adView.stopAutoRefresh();
        }
    }

    @Override
    public void destroy() {
        // The view is taken out of its parent before it is destroyed. Then onAdRemove is reported
        // and the references are cleared, so a second call finds adView null and returns.
        if (adView != null) {
            if ((ViewGroup) adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView.destroy();
            if (listener != null) listener.onAdRemove();
            mActivity = null;
            adView = null;
            listener = null;
        }
    }

    public static class Builder{
        private Activity mActivity;
        private String unitId;
        private MaxAdFormat adFormat;
        private FrameLayout.LayoutParams params;
        private QxBannerAdListener listener;

        public Builder(Activity activity) {
           this.mActivity=activity;
           adFormat=MaxAdFormat.MREC;
            // Example: on a screen with density 2.0, dpToPx turns 300 by 250 dp into 600 by 500
            // pixels.
            int width = AppLovinSdkUtils.dpToPx(activity, 300);
            int height = AppLovinSdkUtils.dpToPx(activity, 250);
            params=new FrameLayout.LayoutParams(width, height);
            params.gravity= Gravity.CENTER;
        }

        public Builder unitId(String unitId) {
            this.unitId = unitId;
            return this;
        }

        public Builder listener(QxBannerAdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Throws IllegalArgumentException when unitId was never set or is empty. It also needs a
         * non-null activity from the constructor, because create adds the view to it.
         */
        public ApplovinNativeAdManager build() {
            return new ApplovinNativeAdManager().create(this);
        }
    }

}
