// Stand-in for AppLovin MAX's MaxAdListener, with both the int and the MaxError failure forms the callers implement.
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    default void onAdLoadFailed(String adUnitId, MaxError error) {
    }

    default void onAdLoadFailed(String adUnitId, int errorCode) {
    }

    default void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    default void onAdDisplayFailed(MaxAd ad, int errorCode) {
    }
}
