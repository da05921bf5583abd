/*
 * Wraps a MaxAdView banner so that ad events reach one optional caller listener, and paid revenue
 * is sent to Adjust and to AdTracker. The constructor creates the view and installs internal
 * listeners. Those listeners read the listener fields on every event, so setListener and
 * setRevenueListener take effect even when called after construction. The autoRefreshEnabled flag
 * records the last start or stop made through the wrapper. addToLayout and onAdLoaded resume
 * refreshing when the view has a parent, and onAdLoaded pauses it when the view has none. recycle
 * pauses refreshing and detaches the view so it can be added to a layout again.
 */
package telrenor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

public class MaxBannerWrapper {

    /**
     * Assigned once in the constructor and never cleared, so the null checks below never find it
     * null.
     */
    private MaxAdView adView = null;
    /**
     * Starts true, so the first addToLayout skips startAutoRefresh unless stopAutoRefresh ran
     * before it; it changes only inside startAutoRefresh and stopAutoRefresh.
     */
    private boolean autoRefreshEnabled = true;

    /**
     * Optional caller listener; while it is null, events still get the wrapper's own handling but
     * are not forwarded.
     */
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxBannerWrapper(String adUnit, Activity activity) {
        adView = new MaxAdView(adUnit, activity);
        // Each callback forwards to the caller's listener when one is set; onAdLoaded,
        // onAdDisplayed and onAdClicked also do their own work.
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                if (listener != null) {
                    listener.onAdExpanded(ad);
                }
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                if (listener != null) {
                    listener.onAdCollapsed(ad);
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                // Pause refreshing while the banner is detached, resume once it is attached again
                if (!isVisible()) {
                    // Visible here only means the view has a parent, for example after recycle
                    // removed it, so a banner loaded while detached stops refreshing until
                    // addToLayout runs.
                    stopAutoRefresh();
                } else if (!autoRefreshEnabled) {
                    // Guarded by the flag, so a banner that is attached and already refreshing
                    // does not get startAutoRefresh again on every load.
                    startAutoRefresh();
                }

                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, error);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener != null) {
                    listener.onAdDisplayed(ad);
                }

                // Runs after the caller has been notified, passing two values from
                // StringDecoder.decode together with the ad.
                AdTracker.reportAdRevenue(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (listener != null) {
                    listener.onAdHidden(ad);
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClicked(ad);
                }

                AdTracker.reportAdRevenue(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), ad);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (listener != null) {
                    listener.onAdDisplayFailed(ad, error);
                }
            }
        });
        // On each paid event, Adjust is tracked first, then the caller's revenue listener runs,
        // then AdTracker is told.
        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // Any exception while building or tracking the Adjust event is printed and
                // dropped, so the caller's listener and AdTracker still run.
                try {
                    AdjustAdRevenue adRevenue = new AdjustAdRevenue(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
                    adRevenue.setRevenue(ad.getRevenue(), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
                    adRevenue.setAdRevenueNetwork(ad.getNetworkName());
                    adRevenue.setAdRevenueUnit(ad.getAdUnitId());
                    adRevenue.setAdRevenuePlacement(ad.getPlacement());
                    Adjust.trackAdRevenue(adRevenue);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }

                AdTracker.reportAdRevenue(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), ad);
            }
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * The view must not already have a parent, because Android's addView rejects a child that has
     * one; recycle detaches it first. Refreshing restarts here if it was paused while the view was
     * detached.
     */
    public void addToLayout(FrameLayout layout, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        layout.addView(adView, params);
        if (!autoRefreshEnabled) {
            startAutoRefresh();
        }
    }

    /**
     * Attachment stands in for visibility; if adView is null or getParent throws, the method
     * answers false.
     */
    private boolean isVisible() {
        if (adView != null) {
            try {
                return adView.getParent() != null;
            } catch (Exception e) {
            }
        }

        return false;
    }

    public void loadAd() {
        if (adView != null) {
            adView.loadAd();
        }
    }

    public void stopAutoRefresh() {
        if (adView != null) {
            adView.stopAutoRefresh();
            // The flag changes only when the call on the view was made, so it stays in step with
            // the view.
            autoRefreshEnabled = false;
        }
    }

    public void startAutoRefresh() {
        if (adView != null) {
            adView.startAutoRefresh();
            autoRefreshEnabled = true;
        }
    }

    public ViewParent getParent() {
        return adView.getParent();
    }

    public View getView() {
        return adView;
    }

    /**
     * Refreshing stops before the view is detached, which leaves the flag false so a later
     * addToLayout resumes it. The parent is cast to ViewGroup, and any failure during removal is
     * ignored.
     */
    public void recycle() {
        stopAutoRefresh();

        if (adView != null) {
            try {
                if (adView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) adView.getParent();
                    parent.removeView(adView);
                }
            } catch (Exception e) {
            }
        }
    }

    public void clean() {
    }
}
