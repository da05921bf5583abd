package torrelix;

import android.util.Log;

import com.appsflyer.PurchaseRecord;
import com.appsflyer.TokenRecord;
import com.appsflyer.selnoNor_2;

import java.util.List;

/**
 * ListenerDispatcher's listener until the game gives its own (SdkManager.start): it logs the calls and takes
 * no data, so the dispatcher keeps the data for the game's listener.
 */
public class DefaultListener implements SdkListener {
    private static final String TAG = "DefaultListener";

    /**
     * Logs which data was held back and answers false for every data setter; the label is for the
     * log only.
     */
    private static boolean notTaken(String what) {
        Log.v(TAG, what + " kept until the game's listener is set");
        return false;
    }

    @Override public void onReady() { Log.v(TAG, "onReady"); }
    @Override public void logMessage(String message) { Log.v(TAG, message); }
    /**
     * The only call logged as an error; all others go out at verbose level.
     */
    @Override public void onInitFailed(String error) { Log.e(TAG, error); }
    @Override public boolean setConsent(boolean consent) { return notTaken("consent"); }
    @Override public boolean setUserId(String userId) { return notTaken("user id"); }
    /**
     * Answers false like the setters, but without a log line.
     */
    @Override public boolean isTracked(String url) { return false; }
    @Override public boolean setConversionData(List<selnoNor_2> data) { return notTaken("in-app products"); }
    @Override public boolean setDeviceData(List<PurchaseRecord> data) { return notTaken("unconsumed purchases"); }
    @Override public boolean setOrganicData(List<selnoNor_2> data) { return notTaken("subscription products"); }
    @Override public boolean setRetargetingData(List<TokenRecord> data) { return notTaken("active subscriptions"); }
    @Override public boolean setCampaign(String campaign) { return notTaken("campaign"); }
    @Override public boolean setAppInviteUrl(String url) { return notTaken("invite URL"); }
    @Override public boolean setDeepLink(String deepLink) { return notTaken("deep link"); }
    /**
     * Void calls, the ad events among them, are only logged; this class keeps nothing for the
     * game's listener.
     */
    @Override public void onAdLoaded(String adUnitId) { Log.v(TAG, "onAdLoaded " + adUnitId); }
    @Override public void onAdOpened(String adUnitId) { Log.v(TAG, "onAdOpened " + adUnitId); }
    @Override public void onAdClick(String adUnitId) { Log.v(TAG, "onAdClick " + adUnitId); }
    @Override public void onAdDismissed(String adUnitId) { Log.v(TAG, "onAdDismissed " + adUnitId); }
    @Override public void onAdDisplayFailed(String adUnitId) { Log.v(TAG, "onAdDisplayFailed " + adUnitId); }
    @Override public void onAdError(String adUnitId) { Log.v(TAG, "onAdError " + adUnitId); }
    @Override public void onAdReward(String adUnitId) { Log.v(TAG, "onAdReward " + adUnitId); }
    @Override public void onInterstitialAdClicked(String adUnitId) { Log.v(TAG, "onInterstitialAdClicked " + adUnitId); }
    @Override public void onRewardedVideoAdClosed(String adUnitId) { Log.v(TAG, "onRewardedVideoAdClosed " + adUnitId); }
}
