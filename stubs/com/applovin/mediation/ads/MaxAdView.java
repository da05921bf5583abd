// Stand-in for AppLovin MAX's MaxAdView: a banner/MREC view (a FrameLayout) that fills when it has an ad unit id.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

/** Each fill pays its revenue; after startAutoRefresh the view loads again every 30 seconds until stopped. */
public class MaxAdView extends FrameLayout {
    private static final long REFRESH_MILLIS = 30_000;

    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private String placement;
    private final Runnable refresh = () -> {
        loadAd();
        startAutoRefresh();
    };

    public MaxAdView(String adUnitId, Activity activity) {
        this(adUnitId, MaxAdFormat.BANNER, activity);
    }

    public MaxAdView(String adUnitId, MaxAdFormat adFormat, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void loadAd() {
        if (FullscreenAd.load(adUnitId, placement, listener) && revenueListener != null) {
            revenueListener.onAdRevenuePaid(new MaxAd(adUnitId, placement));
        }
    }

    public void startAutoRefresh() {
        removeCallbacks(refresh);
        postDelayed(refresh, REFRESH_MILLIS);
    }

    public void stopAutoRefresh() {
        removeCallbacks(refresh);
    }

    public void destroy() {
        stopAutoRefresh();
        listener = null;
        revenueListener = null;
    }
}
