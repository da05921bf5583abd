package jaltatec;

import com.appsflyer.PurchaseRecord;
import com.appsflyer.TokenRecord;
import com.appsflyer.selnoNor_2;

import java.util.List;

/** What the layer tells the game through an engine bridge: readiness, ad events, purchases and the server's data. */
public interface BridgeListener {
    void notifyReady();

    void onLinkReceived(String link);

    boolean setGdprConsent(boolean consent);

    boolean setUserId(String uid);

    void onRewardedVideoAdShown(String value);

    void onNumberReceived(String value);

    void onRewardedVideoAdRewarded(String value);

    void onRewardedVideoAdClosed(String value);

    void onInterstitialAdShown(String value);

    void onInterstitialAdClicked(String value);

    void onInterstitialAdClosed(String value);

    void onAdLoaded(String value);

    void onAdError(String value);

    void onAdFinished(String value);

    boolean reportItems(List<selnoNor_2> value);

    boolean reportEntries(List<PurchaseRecord> value);

    boolean reportConsumedItems(List<selnoNor_2> value);

    boolean reportRecords(List<TokenRecord> value);

    boolean setCampaign(String value);

    boolean setReferrer(String value);

    boolean setAppInviteUrl(String value);

    boolean setChannel(String value);
}
