/*
 * Implements BridgeListener by writing one line to the Android log at error level for each
 * callback, under a single tag decoded when the class loads. Some callbacks append their argument
 * to the decoded message. Link, ad-loaded, ad-error, ad-finished, report and campaign-style
 * callbacks log only the fixed message and ignore their argument. Every callback that returns
 * boolean returns true without any check, so callers always see success.
 */
package jaltatec;

import android.util.Log;

import com.appsflyer.PurchaseRecord;
import com.appsflyer.TokenRecord;
import com.appsflyer.selnoNor_2;

import java.util.List;

public class LoggingBridgeListener implements BridgeListener {


    /**
     * Decoded once during class initialization and shared by every Log.e call in this class.
     */
    private static String TAG = StringCodec.Decoder.decode(new byte[]{}, "");

    @Override
    public void notifyReady() {
        Log.e(TAG, StringCodec.Decoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onLinkReceived(String link) {
        Log.e(TAG, StringCodec.Decoder.decode(new byte[]{}, ""));
    }

    @Override
    public boolean setGdprConsent(boolean gdpr) {
        // String concatenation turns the flag into "true" or "false" after the decoded prefix.
        Log.e(TAG, StringCodec.Decoder.decode(new byte[]{}, "") + gdpr);
        return true;
    }

    @Override
    public boolean setUserId(String uid) {
        // A null uid is appended as the text "null" rather than throwing.
        Log.e(TAG, StringCodec.Decoder.decode(new byte[]{}, "") + uid);
        return true;
    }

    @Override
    public void onRewardedVideoAdShown(String gdpr) {
        Log.e(TAG, StringCodec.Decoder.decode(new byte[]{}, "") + gdpr);
    }

    @Override
    public void onRewardedVideoAdClosed(String gdpr) {
        Log.e(TAG, StringCodec.Decoder.decode(new byte[]{}, "") + gdpr);
    }

    @Override
    public void onNumberReceived(String number) {
        Log.e(TAG, StringCodec.Decoder.decode(new byte[]{}, "") + number);
    }

    @Override
    public void onRewardedVideoAdRewarded(String gdpr) {
        Log.e(TAG, StringCodec.Decoder.decode(new byte[]{}, "") + gdpr);
    }

    @Override
    public void onInterstitialAdClicked(String gdpr) {
        Log.e(TAG, StringCodec.Decoder.decode(new byte[]{}, "") + gdpr);
    }

    @Override
    public void onInterstitialAdShown(String gdpr) {
        Log.e(TAG, StringCodec.Decoder.decode(new byte[]{}, "") + gdpr);
    }

    @Override
    public void onInterstitialAdClosed(String gdpr) {
        Log.e(TAG, StringCodec.Decoder.decode(new byte[]{}, "") + gdpr);
    }

    @Override
    public void onAdError(String gdpr) {
        Log.e(TAG, StringCodec.Decoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onAdLoaded(String gdpr) {
        Log.e(TAG, StringCodec.Decoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onAdFinished(String link) {
        Log.e(TAG, StringCodec.Decoder.decode(new byte[]{}, ""));
    }

    @Override
    public boolean reportItems(List<selnoNor_2> value) {
        // Only the fixed message is logged; the list is neither read nor serialized, so its size
        // and contents never reach the log.
        Log.e(TAG, StringCodec.Decoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean reportEntries(List<PurchaseRecord> value) {
        Log.e(TAG, StringCodec.Decoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean reportConsumedItems(List<selnoNor_2> value) {
        Log.e(TAG, StringCodec.Decoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean reportRecords(List<TokenRecord> value) {
        Log.e(TAG, StringCodec.Decoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean setCampaign(String gdpr) {
        Log.e(TAG, StringCodec.Decoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean setReferrer(String gdpr) {
        Log.e(TAG, StringCodec.Decoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean setAppInviteUrl(String gdpr) {
        Log.e(TAG, StringCodec.Decoder.decode(new byte[]{}, ""));
        return true;
    }

    @Override
    public boolean setChannel(String gdpr) {
        Log.e(TAG, StringCodec.Decoder.decode(new byte[]{}, ""));
        return true;
    }


}
