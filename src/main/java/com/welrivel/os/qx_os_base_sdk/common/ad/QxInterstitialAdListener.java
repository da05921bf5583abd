package com.welrivel.os.qx_os_base_sdk.common.ad;

/**
 * Description: 插屏广告listener
 */
public class QxInterstitialAdListener {
    // Called when an interstitial ad has loaded.
    public void onAdLoaded(){}

    // Called when an interstitial ad has failed to load.
    public void onAdFailedToLoad(int errorCode){}

    // Called when an interstitial ad is opened.
    public void onAdOpened(){}

    // Called when an interstitial ad is closed.
    public void onAdClosed(){}

    // Called when an interstitial ad is clicked.
    public void onAdClicked(){}

    // Called when an interstitial ad has failed to show.
    public void onAdDisplayFailed(int errorCode){}
}
