package com.welrivel.os.qx_os_base_sdk.common.ad;

/**
 * Description: 横幅广告listener
 */
public class QxBannerAdListener {
    // Called when a banner ad has loaded.
    public void onAdLoaded(){}

    // Called when a banner ad has failed to load.
    public void onAdFailedToLoad(int errorCode){}

    // Called when a banner ad is opened.
    public void onAdOpened(){}

    // Called when a banner ad is closed.
    public void onAdClosed(){}

    // Called when a banner ad is clicked.
    public void onAdClicked(){}

    // Called when a banner ad has failed to show.
    public void onAdFailedToDisplay(int errorCode){}

    // Called when a banner ad is taken off the screen.
    public void onAdRemove(){}
}
