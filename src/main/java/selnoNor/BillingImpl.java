/*
 * Holds the one BillingManager, records which product IDs were registered as in-app or
 * subscription, and tracks whether a details query is still pending. init creates the manager with
 * this object as its listener. querySkus clears a ready flag for each SKU type it queries, and
 * each OK response sets its flag again. Once both flags are true, onInitialized is sent to
 * SdkState.listener. Purchases returned by the manager go to onSubscriptionPurchased or
 * onPurchased depending on which registered set holds the SKU, and billing response codes are
 * passed on as errors.
 */
package selnoNor;

import calsalin.Analytics;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArraySet;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

class BillingImpl implements BillingManager.Listener {

    /**
     * Null before init and after destroy; the getters and launchPurchaseFlow use it without a
     * check.
     */
    private BillingManager billingHelper;

    // Set to false while details for that SKU type are being queried.
    private boolean inAppReady = true;
    private boolean subsReady = true;

    /**
     * IDs build up across querySkus calls and are never removed; a set ignores duplicates.
     */
    private Set<String> inAppSkus = new ArraySet<>();
    private Set<String> subSkus = new ArraySet<>();

    private BillingImpl() {}

    public boolean isBillingInitSuccess() {
        // After querySkus with both arrays, this stays false until both details responses come
        // back OK.
        return billingHelper != null && billingHelper.isReady() && inAppReady && subsReady;
    }

    public String getSkuDetail(String sku) {
        return billingHelper.getOriginalPrice(sku);
    }

    public String getSkuPrice(String sku) {
        return billingHelper.getPrice(sku);
    }

    public double getSkuPriceAmount(String sku) {
        SkuDetails details = billingHelper.getSkuDetails(sku);
        // Micros become units, for example 1990000 micros gives 1.99.
        return details == null ? 0 : details.getPriceAmountMicros() / 1000000d;
    }

    // Lazily created singleton holder.
    private static final class Holder {
        /**
         * Built once, when getInstance first loads the holder class.
         */
        static final BillingImpl INSTANCE = new BillingImpl();
    }

    public static BillingImpl getInstance() {
        return Holder.INSTANCE;
    }

    public boolean launchPurchaseFlow(String sku) {
        return billingHelper.launchPurchaseFlow(sku);
    }

    /**
     * The subSkus parameter hides the field, so the field is reached through this.subSkus.
     */
    public void querySkus(String[] inSkus, String[] subSkus) {
        if (inSkus != null) {
            inAppSkus.addAll(Arrays.asList(inSkus));
            // Cleared before the query so isBillingInitSuccess reports false until details arrive.
            inAppReady = false;
            querySkuDetails(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
                    inSkus);
        }
        if (subSkus != null) {
            this.subSkus.addAll(Arrays.asList(subSkus));
            subsReady = false;
            querySkuDetails(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
                    subSkus);
        }
    }

    private void querySkuDetails(final String skuType, String[] inSkus) {
        // With no manager or a response code below 0, nothing is queried, and the flag cleared in
        // querySkus stays false.
        if (billingHelper != null &&
                billingHelper.getResponseCode() > -1) {
            final ArrayList skuList = new ArrayList<>(Arrays.asList(inSkus));
            billingHelper.querySkuDetails(skuType, skuList, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult result,
                        List<SkuDetails> skuDetailsList) {
                    // A failed response is only logged, so that type's flag stays false and
                    // onInitialized is not sent.
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        DebugLog.d(strings_jaltatec.StringDecoder.decode(
                                new byte[]{}, ""),
                                strings_jaltatec.StringDecoder.decode(
                                        new byte[]{}, "") + skuType +
                                        strings_jaltatec.StringDecoder.decode(
                                                new byte[]{}, "") +
                                        result.getResponseCode() +
                                        strings_jaltatec.StringDecoder.decode(
                                                new byte[]{}, "") +
                                        result.getDebugMessage());
                    } else {
                        // Only the in-app type string sets inAppReady; any other type sets
                        // subsReady.
                        if (TextUtils.equals(skuType,
                                strings_jaltatec.StringDecoder.decode(new byte[]{},
                                        ""))) {
                            inAppReady = true;
                        } else {
                            subsReady = true;
                        }
                    }
                    // If the other type's query is still pending, the first OK response sends
                    // nothing; the second one sends onInitialized.
                    if (inAppReady && subsReady) {
                        SdkState.listener.onInitialized();
                    }
                }
            });
        }
    }

    private static String TAG = strings_jaltatec.StringDecoder.decode(new byte[]{},
            "");

    @Override
    public void onConsumed(String action, int errorCode) {
        // Uses Log directly, so this logs even when DebugLog is switched off.
        Log.d(TAG,
                strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + action +
                        strings_jaltatec.StringDecoder.decode(new byte[]{}, "") +
                        errorCode);
    }

    @Override
    public void onPurchased(Purchase purchase) {
        DebugLog.d(TAG,
                strings_jaltatec.StringDecoder.decode(new byte[]{}, "") +
                        purchase.toString());

        // A purchase with no SKU gets no callback.
        if (purchase.getSku() == null) return;

        // The subscription path needs both isConsumable true and a SKU registered as a
        // subscription. Otherwise it tries the in-app set, and a SKU found in neither set gets no
        // callback.
        if (billingHelper.isConsumable(purchase) && subSkus.contains(purchase.getSku())) {
            Analytics.log(
                    strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), 1,
                    true);
            String data = "";
            try {
                // The purchase JSON has the package name added under a decoded key; if this fails,
                // data stays an empty string and is still sent.
                JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
                jsonObject.put(strings_jaltatec.StringDecoder.decode(new byte[]{},
                        ""), SdkState.activity.getPackageName());
                data = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SdkState.listener.onSubscriptionPurchased(data);
        } else if (inAppSkus.contains(purchase.getSku())) {
            Analytics.log(
                    strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), 1,
                    true);
            // In-app purchases pass the original JSON and signature unchanged.
            SdkState.listener.onPurchased(purchase.getOriginalJson(), purchase.getSignature());
        }
    }

    @Override
    public void onBillingResponse(int errorCode) {
        // Every billing response code reported by the manager is sent on as an error.
        SdkState.listener.onError(errorCode);
    }

    public void onResume(Activity activity) {
    }

    public void restorePurchases() {
        // History is queried only when the response code is exactly 0, which is stricter than the
        // check in querySkuDetails.
        if (billingHelper != null &&
                billingHelper.getResponseCode() == 0) {
            billingHelper.queryPurchaseHistory(
                    strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
            billingHelper.queryPurchaseHistory(
                    strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        }
    }

    public void init(Activity activity) {
        // Each call makes a new manager and does not destroy the one before it.
        billingHelper = new BillingManager(activity, this);
    }

    @Override
    public void onReady() {
    }

    public void destroy(Activity activity) {
        if (billingHelper != null) {
            billingHelper.destroy();
            // Cleared so that isBillingInitSuccess and isPurchased return false until init runs
            // again.
            billingHelper = null;
        }
    }

    public boolean isPurchased(String sku) {
        // Returns false before init or after destroy.
        return billingHelper != null && billingHelper.isConsumable(sku);
    }
}
