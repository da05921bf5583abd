/*
 * Wraps a rewarded ad so that its events, including video start, video completion and reward, go
 * to one optional caller listener, and paid revenue is sent to Adjust and to AdTracker. The static
 * getInstance keeps one wrapper per ad unit string in a map that is never cleared. Every caller
 * that asks for the same unit therefore shares one wrapper and one listener slot. The constructor
 * gets the SDK's rewarded ad through MaxRewardedAd.getInstance and installs internal listeners
 * that read the listener fields on each event. A typical sequence is loadAd, isReady, then showAd.
 */
package telrenor;

import android.app.Activity;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedWrapper {

    private MaxRewardedAd rewardedAd;
    /**
     * Keyed by the ad unit string. Entries are added but never removed, so a wrapper lives as long
     * as the class does.
     */
    private static final Map<String, MaxRewardedWrapper> instances = new HashMap<>();

    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;

    /**
     * The first call for an ad unit creates and stores a wrapper. Later calls with the same unit
     * return that same wrapper and ignore their activity argument, so the first activity stays
     * bound.
     */
    public static MaxRewardedWrapper getInstance(String adUnit, Activity activity) {
        MaxRewardedWrapper instance = instances.get(adUnit);
        if (instance != null) {
            return instance;
        }

        instance = new MaxRewardedWrapper(adUnit, activity);
        instances.put(adUnit, instance);
        return instance;
    }

    /**
     * Private so that instances come only from getInstance and the one-per-unit map is kept.
     */
    private MaxRewardedWrapper(String adUnit, Activity activity) {
        rewardedAd = MaxRewardedAd.getInstance(adUnit, activity);
        // Callbacks forward to the caller's listener when one is set; onAdDisplayed and
        // onAdClicked also report to AdTracker.
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                if (listener != null) {
                    listener.onRewardedVideoStarted(ad);
                }
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                if (listener != null) {
                    listener.onRewardedVideoCompleted(ad);
                }
            }

            // The reward object goes to the caller untouched; the wrapper does not record or check
            // rewards.
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                if (listener != null) {
                    listener.onUserRewarded(ad, reward);
                }
            }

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

                // Passes two values from StringDecoder.decode with the ad, after the caller has
                // been notified.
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

        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // Exceptions from building or tracking the Adjust event are printed and dropped,
                // so the caller and AdTracker are still reached.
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

                // Runs whether or not Adjust tracking succeeded.
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }

                AdTracker.reportAdRevenue(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), ad);
            }
        });
    }

    /**
     * Because the wrapper is shared per ad unit, setting a listener here replaces the one set by
     * any other holder of the same unit.
     */
    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return rewardedAd.isReady();
    }

    public void showAd() {
        rewardedAd.showAd();
    }

    /**
     * Passes the string unchanged to the SDK's showAd overload that takes a string.
     */
    public void showAd(String s) {
        rewardedAd.showAd(s);
    }

    public void loadAd() {
        rewardedAd.loadAd();
    }
}
