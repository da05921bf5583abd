package com.welrivel.os.qx_os_base_sdk.common.ad;

/**
 * Description: 激励广告listener
 */
public class QxRewardedAdListener{
    // Called when a rewarded ad has loaded.
    public void onRewardedAdLoaded(){}

    // Called when a rewarded ad has failed to load.
    public void onRewardedAdFailedToLoad(int errorCode){}

    // Called when a rewarded ad is opened.
    public void onRewardedAdOpened(){}

    // Called when a rewarded ad is closed.
    public void onRewardedAdClosed(){}

    // Called when a rewarded ad has been failed to show.
    public void onRewardedAdFailedToShow(int errorCode){}

    // Called when the user should be rewarded for interacting with a rewarded
    // ad.
    public void onUserEarnedReward(String type, int amount){}
}
