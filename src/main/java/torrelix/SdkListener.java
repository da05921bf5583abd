/*
 * Callback contract between the SDK code and its host. ListenerDispatcher implements it and passes
 * calls on to another implementation. Each boolean setter reports whether the receiver accepted
 * the value, and ListenerDispatcher keeps a refused value for a later flushPending.
 */
package torrelix;

import com.appsflyer.PurchaseRecord;
import com.appsflyer.TokenRecord;
import com.appsflyer.selnoNor_2;

import java.util.List;

public interface SdkListener {

    // Core callbacks
    void onReady();
    void logMessage(String message);
    void onInitFailed(String error);

    // Consent and user management
    boolean setConsent(boolean consent);
    boolean setUserId(String userId);
    boolean isTracked(String url);

    // Data management
    boolean setConversionData(List<selnoNor_2> data);
    boolean setDeviceData(List<PurchaseRecord> data);
    boolean setOrganicData(List<selnoNor_2> data);
    boolean setRetargetingData(List<TokenRecord> data);
    boolean setCampaign(String campaign);
    boolean setAppInviteUrl(String url);
    boolean setDeepLink(String deepLink);

    // Ad callbacks
    void onAdLoaded(String adUnitId);
    void onAdOpened(String adUnitId);
    void onAdClick(String adUnitId);
    void onAdDismissed(String adUnitId);
    void onAdDisplayFailed(String adUnitId);
    void onAdError(String adUnitId);
    void onAdReward(String adUnitId);
    void onInterstitialAdClicked(String adUnitId);
    void onRewardedVideoAdClosed(String adUnitId);
}
