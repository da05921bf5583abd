/*
 * Forwards SDK events (initialization, ad lifecycle, product and purchase lists, campaign data,
 * invite URLs, requested JSON) into the Cocos JavaScript runtime. Each override picks a JS
 * function name and a parameter string and hands both to callJs. callJs refuses while SdkManager
 * reports JS as not ready, escapes the parameter, wraps it in a script and queues it on the GL
 * thread of the Cocos2dxActivity held by SdkManager. List callbacks are first serialized with the
 * JSON mapper from ZalbeNix_2. Boolean overrides return whether the script was queued; void ones
 * drop that result.
 */
package calvonor;

import android.util.Log;

import com.appsflyer.ZalbeNix_2;
import com.appsflyer.PurchaseRecord;
import com.appsflyer.TokenRecord;
import com.appsflyer.selnoNor_2;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import torrelix.SdkManager;
import torrelix.SdkCallback;

public class CocosJsCallback extends SdkCallback{
    private final String logTag = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");

    // Escapes text for a quoted JS string literal, so outside data stays data in the evaluated script.
    public static String escapeJs(String text) {
        // Backslash is replaced first, so the backslashes added by the later replacements are not
        // doubled again; a"b becomes a\"b, while running it last would give a\\"b and end the
        // literal early. A null input stays null, and the string concatenation in callJs then
        // writes the text null into the script.
        return text == null ? null : text.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    // Builds a JS call from the function name and the escaped params and evaluates it on the GL thread.
    @Override
    protected boolean callJs(String functionName, String params) {
        // Events arriving before JS is ready are logged and dropped, not retried, and the caller
        // gets false.
        if (!SdkManager.getInstance().jsReady) {
            Log.e(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
            return false;
        }
        // Only params pass through escapeJs; functionName goes into the script exactly as given.
        final String script = strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + functionName + strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + escapeJs(params) + strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
        // runOnGLThread exists only on Cocos2dxActivity, so any other activity makes the call
        // return false with nothing queued.
        if (SdkManager.getInstance().activity instanceof Cocos2dxActivity) {
                ((Cocos2dxActivity) SdkManager.getInstance().activity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // evalString runs on the GL thread because the Cocos JS engine lives on
                        // that thread.
                        Cocos2dxJavascriptJavaBridge.evalString(script);
                    }
                });
            // True means only that the script was queued, not that the JS function ran or
            // succeeded.
            return true;
        }
        return false;
    }

    @Override
    public void onSdkInitialized() {
        callJs(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    public void sendData(String data) {
        callJs(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), "" + data);
    }

    @Override
    public boolean sendRewardResult(boolean isReward) {
        // String concatenation turns the flag into the text true or false.
        return callJs(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), "" + isReward);
    }

    @Override
    public boolean sendId(String id) {
        return callJs(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), id);
    }

    @Override
    public void onRewardedVideoAdLoaded(String data) {
        callJs(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), data);
    }

    @Override
    public void onRewardedVideoAdShown(String data) {
        callJs(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), data);
    }

    @Override
    public void onRewardedVideoAdClicked(String data) {
        callJs(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), data);
    }

    @Override
    public void onRewardedVideoAdClosed(String data) {
        callJs(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), data);
    }

    @Override
    public void onInterstitialAdShown(String data) {
        callJs(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), data);
    }

    @Override
    public void onInterstitialAdClicked(String data) {
        callJs(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), data);
    }

    @Override
    public void onInterstitialAdClosed(String data) {
        callJs(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), data);
    }

    @Override
    public void onAdLoadFailed(String data) {
        // The incoming data is not forwarded; the JS side always gets an empty parameter, as in
        // the next two handlers.
        callJs(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), "");
    }

    @Override
    public void onAdError(String data) {
        callJs(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), "");
    }

    @Override
    public void onAdShowFailed(String data) {
        callJs(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), "");
    }

    @Override
    public boolean onSubscriptionPurchases(List<selnoNor_2> subscriptionPurchaseIaps) {
        // The JSON's double quotes are escaped afterwards in callJs, so ["a"] is sent as [\"a\"]
        // and survives inside the quoted literal.
        return callJs(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), ZalbeNix_2.getJsonMapper().toJson(subscriptionPurchaseIaps));
    }

    @Override
    public boolean onSubscriptionProducts(List<PurchaseRecord> subscriptionIapProducts) {
        return callJs(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), ZalbeNix_2.getJsonMapper().toJson(subscriptionIapProducts));
    }

    @Override
    public boolean onIapProducts(List<selnoNor_2> iapProducts) {
        return callJs(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), ZalbeNix_2.getJsonMapper().toJson(iapProducts));
    }

    @Override
    public boolean onIapPurchases(List<TokenRecord> subscriptionIapProducts) {
        return callJs(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), ZalbeNix_2.getJsonMapper().toJson(subscriptionIapProducts));
    }

    @Override
    public boolean setCampaign(String campaignJsonString) {
        return callJs(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), campaignJsonString);
    }

    @Override
    public boolean setAppInviteUrl(String appInviteUrl) {
        return callJs(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), appInviteUrl);
    }

    @Override
    public boolean sendRequestedJson(String jsonStringNeedGet) {
        return callJs(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), jsonStringNeedGet);
    }
}
