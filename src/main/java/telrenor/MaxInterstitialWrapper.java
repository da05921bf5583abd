/*
 * Wraps a MaxInterstitialAd so that its events go to one optional caller listener, and paid
 * revenue is sent to Adjust and to AdTracker. The constructor creates the ad and installs internal
 * listeners that read the listener fields on each event, so caller listeners can be set at any
 * time. The usual sequence is loadAd, then isReady to check that an ad is loaded, then showAd. The
 * wrapper adds no retry, caching or extra state on top of the SDK object.
 */
package telrenor;

import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class MaxInterstitialWrapper {

    /**
     * Created in the constructor and never reassigned, so the pass-through methods use it without
     * null checks.
     */
    private MaxInterstitialAd interstitialAd;

    /**
     * Optional; while it is null, events are handled here but not forwarded.
     */
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxInterstitialWrapper(String adUnit, Activity activity) {
        interstitialAd = new MaxInterstitialAd(adUnit, activity);
        // Every callback forwards to the caller's listener when one is set; onAdDisplayed and
        // onAdClicked also report to AdTracker afterwards.
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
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

                // Passes two values from StringDecoder.decode along with the ad.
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

        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // Failures while building or tracking the Adjust event are printed and swallowed,
                // so the caller's revenue listener and the AdTracker report below still run.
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

                // Called after Adjust tracking, whether that tracking succeeded or threw.
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }

                AdTracker.reportAdRevenue(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), ad);
            }
        });
    }

    /**
     * Answers straight from the SDK object; check it before showAd, since the wrapper itself never
     * checks whether an ad is loaded.
     */
    public boolean isReady() {
        return interstitialAd.isReady();
    }

    public void loadAd() {
        interstitialAd.loadAd();
    }

    public void showAd() {
        interstitialAd.showAd();
    }

    /**
     * Hands the placement string to the SDK's showAd unchanged.
     */
    public void showAd(String placement) {
        interstitialAd.showAd(placement);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }
}
