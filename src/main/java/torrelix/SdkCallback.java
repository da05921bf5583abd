package torrelix;

import android.util.Log;

import com.appsflyer.PurchaseRecord;
import com.appsflyer.TokenRecord;
import com.appsflyer.selnoNor_2;

import java.util.List;

/**
 * The game's side of the layer as an engine bridge sees it: each SdkListener call becomes one of the game's
 * calls, which the bridge turns into script (callJs). The lists go by their element types, the way
 * bridge.GameBridge hands them in: in-app products, subscription products, unconsumed purchases, active
 * subscriptions.
 */
public abstract class SdkCallback implements SdkListener {
    private static final String TAG = "SdkCallback";

    protected abstract boolean callJs(String functionName, String params);

    public abstract void onSdkInitialized();

    public abstract void sendData(String data);

    public abstract boolean sendRewardResult(boolean isReward);

    public abstract boolean sendId(String id);

    public abstract void onRewardedVideoAdLoaded(String data);

    public abstract void onRewardedVideoAdShown(String data);

    public abstract void onRewardedVideoAdClicked(String data);

    public abstract void onInterstitialAdShown(String data);

    public abstract void onInterstitialAdClosed(String data);

    public abstract void onAdLoadFailed(String data);

    public abstract void onAdShowFailed(String data);

    public abstract boolean onSubscriptionPurchases(List<selnoNor_2> subscriptionPurchaseIaps);

    public abstract boolean onSubscriptionProducts(List<PurchaseRecord> subscriptionIapProducts);

    public abstract boolean onIapProducts(List<selnoNor_2> iapProducts);

    public abstract boolean onIapPurchases(List<TokenRecord> subscriptionIapProducts);

    public abstract boolean sendRequestedJson(String jsonStringNeedGet);

    @Override
    public void onReady() {
        onSdkInitialized();
    }

    @Override
    public void logMessage(String message) {
        Log.v(TAG, message);
    }

    @Override
    public void onInitFailed(String error) {
        // The failure is logged only; the game has no call for it.
        Log.e(TAG, error);
    }

    /** The game has no call for these. */
    @Override
    public boolean setConsent(boolean consent) {
        return false;
    }

    @Override
    public boolean isTracked(String url) {
        return false;
    }

    @Override
    public boolean setDeepLink(String deepLink) {
        return false;
    }

    @Override
    public boolean setUserId(String userId) {
        return sendId(userId);
    }

    @Override
    public boolean setConversionData(List<selnoNor_2> data) {
        // The two selnoNor_2 lists share a type, so only this pairing keeps in-app products and
        // subscription purchases apart; swapping them would still compile.
        return onIapProducts(data);
    }

    @Override
    public boolean setOrganicData(List<selnoNor_2> data) {
        return onSubscriptionPurchases(data);
    }

    @Override
    public boolean setDeviceData(List<PurchaseRecord> data) {
        return onSubscriptionProducts(data);
    }

    @Override
    public boolean setRetargetingData(List<TokenRecord> data) {
        return onIapPurchases(data);
    }

    @Override
    public void onAdLoaded(String adUnitId) {
        // Mapped by event, not ad format: any unit's load, open and click reach the game under
        // rewarded-video names, and any dismissal as an interstitial close.
        onRewardedVideoAdLoaded(adUnitId);
    }

    @Override
    public void onAdOpened(String adUnitId) {
        onRewardedVideoAdShown(adUnitId);
    }

    @Override
    public void onAdClick(String adUnitId) {
        onRewardedVideoAdClicked(adUnitId);
    }

    @Override
    public void onAdDismissed(String adUnitId) {
        onInterstitialAdClosed(adUnitId);
    }

    @Override
    public void onAdDisplayFailed(String adUnitId) {
        onAdShowFailed(adUnitId);
    }

    @Override
    public void onAdReward(String adUnitId) {
        // The unit id is dropped and sendRewardResult's answer ignored; the game hears only that a
        // reward was earned.
        sendRewardResult(true);
    }
}
