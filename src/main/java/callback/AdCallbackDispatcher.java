package callback;

import torrelix.SdkListener;

/** Hands the ad facade's rewarded, interstitial and banner events on to the game's listener. */
public class AdCallbackDispatcher {
    private static final AdCallbackDispatcher INSTANCE = new AdCallbackDispatcher();

    private SdkListener listener;

    public static AdCallbackDispatcher getInstance() {
        return INSTANCE;
    }

    public void setListener(SdkListener listener) {
        this.listener = listener;
    }

    public void onRewardedVideoAdShown(String adUnitId) {
        if (listener != null) listener.onAdOpened(adUnitId);
    }

    public void onRewardedVideoAdClicked(String adUnitId) {
        if (listener != null) listener.onAdClick(adUnitId);
    }

    public void onRewardedVideoAdClosed(String adUnitId) {
        if (listener != null) listener.onRewardedVideoAdClosed(adUnitId);
    }

    public void onRewardedVideoAdRewarded(String adUnitId) {
        if (listener != null) listener.onAdReward(adUnitId);
    }

    public void onInterstitialAdShown(String adUnitId) {
        if (listener != null) listener.onAdOpened(adUnitId);
    }

    public void onInterstitialAdClicked(String adUnitId) {
        if (listener != null) listener.onInterstitialAdClicked(adUnitId);
    }

    public void onInterstitialAdClosed(String adUnitId) {
        if (listener != null) listener.onAdDismissed(adUnitId);
    }

    public void onBannerAdShown(String adUnitId) {
        if (listener != null) listener.onAdOpened(adUnitId);
    }

    public void onBannerAdClicked(String adUnitId) {
        if (listener != null) listener.onAdClick(adUnitId);
    }

    public void onBannerAdClosed(String adUnitId) {
        if (listener != null) listener.onAdDismissed(adUnitId);
    }
}
