/*
 * Adapts every BridgeListener callback into one abstract dispatchEvent(className, remark) call, so
 * a subclass implements that single method to receive all events. Each callback passes an event
 * name produced by StringCodec.Decoder.decode plus a string form of its argument. Strings go
 * through unchanged, booleans and link state are concatenated with an empty string, and list
 * reports are serialized to JSON by the mapper from ZalbeNix_2.getJsonMapper(). Callbacks that
 * return boolean hand back whatever dispatchEvent returns, while void callbacks drop that result.
 */
package jaltatec;

import com.appsflyer.ZalbeNix_2;
import com.appsflyer.PurchaseRecord;
import com.appsflyer.TokenRecord;
import com.appsflyer.selnoNor_2;

import java.util.List;

public abstract class ForwardingBridgeListener implements BridgeListener {
    // Every callback ends up here as an event name and its value.
    protected abstract boolean dispatchEvent(String className, String remark);

    @Override
    public void notifyReady() {
        dispatchEvent(StringCodec.Decoder.decode(new byte[]{}, ""), StringCodec.Decoder.decode(new byte[]{}, ""));
    }

    @Override
    public void onLinkReceived(String state) {
        // Concatenating with an empty string means a null state arrives as the four-character text
        // "null", whereas setUserId and the other String callbacks forward a null value as-is.
        dispatchEvent(StringCodec.Decoder.decode(new byte[]{}, ""), state + "");
    }

    @Override
    public boolean setGdprConsent(boolean success) {
        // The boolean becomes its text form, so true is sent as "true", and dispatchEvent's result
        // becomes this method's return value.
        return dispatchEvent(StringCodec.Decoder.decode(new byte[]{}, ""), success + "");
    }

    @Override
    public boolean setUserId(String s) {
        return dispatchEvent(StringCodec.Decoder.decode(new byte[]{}, ""), s);
    }

    @Override
    public void onRewardedVideoAdShown(String value) {
        dispatchEvent(StringCodec.Decoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public void onNumberReceived(String value) {
        dispatchEvent(StringCodec.Decoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public void onRewardedVideoAdRewarded(String value) {

        dispatchEvent(StringCodec.Decoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public void onRewardedVideoAdClosed(String value) {

        dispatchEvent(StringCodec.Decoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public void onInterstitialAdShown(String value) {

        dispatchEvent(StringCodec.Decoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public void onInterstitialAdClicked(String value) {

        dispatchEvent(StringCodec.Decoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public void onInterstitialAdClosed(String value) {

        dispatchEvent(StringCodec.Decoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public void onAdLoaded(String value) {

        // The incoming value is ignored and an empty remark is sent, so this event carries only
        // its name; onAdError and onAdFinished below do the same.
        dispatchEvent(StringCodec.Decoder.decode(new byte[]{}, ""), "");
    }

    @Override
    public void onAdError(String value) {

        dispatchEvent(StringCodec.Decoder.decode(new byte[]{}, ""), "");
    }

    @Override
    public void onAdFinished(String value) {

        dispatchEvent(StringCodec.Decoder.decode(new byte[]{}, ""), "");
    }

    @Override
    public boolean reportItems(List<selnoNor_2> value) {
        // The whole list is turned into one JSON string before dispatch; the purchase,
        // consumed-item and token reports below use the same mapper in the same way.
        return dispatchEvent(StringCodec.Decoder.decode(new byte[]{}, ""), ZalbeNix_2.getJsonMapper().toJson(value));
    }

    @Override
    public boolean reportEntries(List<PurchaseRecord> value) {
        return dispatchEvent(StringCodec.Decoder.decode(new byte[]{}, ""), ZalbeNix_2.getJsonMapper().toJson(value));
    }

    @Override
    public boolean reportConsumedItems(List<selnoNor_2> value) {
        return dispatchEvent(StringCodec.Decoder.decode(new byte[]{}, ""), ZalbeNix_2.getJsonMapper().toJson(value));
    }

    @Override
    public boolean reportRecords(List<TokenRecord> value) {
        return dispatchEvent(StringCodec.Decoder.decode(new byte[]{}, ""), ZalbeNix_2.getJsonMapper().toJson(value));
    }

    @Override
    public boolean setCampaign(String value) {
        return dispatchEvent(StringCodec.Decoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean setReferrer(String value) {
        return dispatchEvent(StringCodec.Decoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean setAppInviteUrl(String value) {
        return dispatchEvent(StringCodec.Decoder.decode(new byte[]{}, ""), value);
    }

    @Override
    public boolean setChannel(String value) {
        return dispatchEvent(StringCodec.Decoder.decode(new byte[]{}, ""), value);
    }
}
