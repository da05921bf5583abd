/*
 * Wraps an AppLovin MAX banner view that is created and attached to the activity's content as soon
 * as it is built, but kept hidden with auto refresh off until it is shown. The Builder collects
 * the activity, unit id, layout params and listener. build passes them to create, which checks the
 * unit id, forwards the view's callbacks to the listener and adds the view. After that, load
 * fetches an ad, show makes the view visible and starts refreshing, and hide undoes show. destroy
 * detaches and releases the view, after which load, show and hide do nothing.
 */
package com.welrivel.os.qx_os_sdk.ads.banner;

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
import com.welrivel.os.qx_os_base_sdk.common.ad.AdConfig;
import com.welrivel.os.qx_os_base_sdk.common.ad.AdManager;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxBannerAdListener;
import com.welrivel.os.qx_os_base_sdk.common.utils.log.FloggerPlus;

public class ApplovinBannerManager implements AdManager {

    private Activity mActivity;
    private MaxAdView adView;
    private String unitId;
    private FrameLayout.LayoutParams params;
    private QxBannerAdListener listener;
    private MaxAdFormat adFormat;


    /**
     * Copies the Builder's values, then fails fast with IllegalArgumentException when the unit id
     * is null or empty, before any view exists. With a null listener the view is still created and
     * attached, but no callbacks are registered, so load and click events are not reported by this
     * class.
     */
    private ApplovinBannerManager create(Builder builder) {
        this.mActivity = builder.mActivity;
        this.unitId = builder.unitId;
        this.adFormat = builder.adFormat;
        this.params = builder.params;
        this.listener = builder.listener;

        if (TextUtils.isEmpty(unitId)) {
            FloggerPlus.e("set unitId first");
            throw new IllegalArgumentException("set unitId first");
        }

        if (this.listener == null) {
            FloggerPlus.i("BannerConfig Listener is null");
        }

        adView = new MaxAdView(unitId, mActivity);

        adView.setLayoutParams(params);
        // Starts hidden and not refreshing, so attaching the view below shows nothing until show
        // is called.
        adView.setVisibility(View.GONE);
        adView.stopAutoRefresh();

        if (listener != null) {
            adView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdExpanded(MaxAd maxAd) {
                    FloggerPlus.i("Applovin BannerConfig Ad onAdExpanded");
                }

                @Override
                public void onAdCollapsed(MaxAd maxAd) {
                    FloggerPlus.i("Applovin BannerConfig Ad onAdCollapsed");
                }

                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    FloggerPlus.i("Applovin BannerConfig Ad onAdLoaded,From %s", maxAd.getNetworkName());

                    listener.onAdLoaded();
                }

                public void onAdLoadFailed(String s, int i) {
                    FloggerPlus.i("Applovin BannerConfig Ad [%s] onAdLoadFailed [%d] >>> ", s, i);

                    listener.onAdFailedToLoad(i);
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    FloggerPlus.i("Applovin BannerConfig Ad onAdDisplayed");
                    listener.onAdOpened();
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    FloggerPlus.i("Applovin BannerConfig Ad onAdHidden");

                    listener.onAdClosed();
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    FloggerPlus.i("Applovin BannerConfig Ad onAdClicked");

                    listener.onAdClicked();
                }

                public void onAdDisplayFailed(MaxAd maxAd, int i) {
                    FloggerPlus.i("Applovin BannerConfig Ad onAdDisplayFailed [%d] >>> ", i);

                    listener.onAdFailedToDisplay(i);
                }
            });
        }

        // Attaching inside create means that building a manager immediately adds a view to the
        // activity's content, even if load is never called. params places it, for example at the
        // bottom centre.
        mActivity.addContentView(adView, params);
        return this;
    }

    @Override
    public void load() {
        if (adView != null) {
            adView.loadAd();
        }
    }

    /**
     * The tag becomes the MAX placement only when it is non-empty; otherwise the view keeps
     * whatever placement an earlier show set. Show does not wait for a loaded ad; it just reveals
     * the view and turns on refreshing.
     */
    @Override
    public void show(String tag) {
        if (adView == null) {
            return;
        }
        if (!TextUtils.isEmpty(tag)) {
            adView.setPlacement(tag);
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
    public boolean isReady() {
        return true;
    }

    /**
     * The view is detached from its parent before it is destroyed, and the listener then gets
     * onAdRemove. Clearing the references last makes a second destroy, and any later load, show or
     * hide, a no-op.
     */
    @Override
    public void destroy() {
        if (adView != null) {
            if ((ViewGroup) adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView.destroy();
            if (listener != null) {
                listener.onAdRemove();
            }
            mActivity = null;

            adView = null;
            listener = null;
        }
    }

    public static class Builder {
        private Activity mActivity;
        private String unitId;
        private FrameLayout.LayoutParams params;
        private QxBannerAdListener listener;
        private MaxAdFormat adFormat;

        public Builder(Activity activity) {
            this.mActivity = activity;
            this.adFormat = MaxAdFormat.BANNER;
            // Converts the 50dp height to pixels for this activity's density, for example 100px at
            // density 2.0.
            final int heightPx = AppLovinSdkUtils.dpToPx(activity, 50);
            this.params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    heightPx
            );
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }

        public Builder unitId(String unitId) {
            this.unitId = unitId;
            return this;
        }

        /**
         * TOP moves the banner to the top centre and switches the format to LEADER; BOTTOM
         * restores bottom centre and BANNER. A null value throws NullPointerException from the
         * switch, and any other value leaves both unchanged.
         */
        public Builder layoutParams(AdConfig.BannerConfig type) {
            switch (type) {
                case TOP:
                    params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    adFormat = MaxAdFormat.LEADER;
                    break;
                case BOTTOM:
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    adFormat = MaxAdFormat.BANNER;
                    break;
            }
            return this;
        }

        public Builder listener(QxBannerAdListener listener) {
            this.listener = listener;
            return this;
        }


        public ApplovinBannerManager build() {
            return new ApplovinBannerManager().create(this);
        }
    }

}
