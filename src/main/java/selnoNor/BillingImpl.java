package selnoNor;

import DQuAKCZ_jaltatec.TdLreZS_jaltatec_2;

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

    private BillingManager billingHelper;

    // Set to false while details for that SKU type are being queried.
    private boolean inAppReady = true;
    private boolean subsReady = true;

    private Set<String> inAppSkus = new ArraySet<>();
    private Set<String> subSkus = new ArraySet<>();

    private BillingImpl() {}

    public boolean isBillingInitSuccess() {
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
        return details == null ? 0 : details.getPriceAmountMicros() / 1000000d;
    }

    // Lazily created singleton holder.
    private static final class Holder {
        static final BillingImpl INSTANCE = new BillingImpl();
    }

    public static BillingImpl getInstance() {
        return Holder.INSTANCE;
    }

    public boolean launchPurchaseFlow(String sku) {
        return billingHelper.launchPurchaseFlow(sku);
    }

    public void querySkus(String[] inSkus, String[] subSkus) {
        if (inSkus != null) {
            inAppSkus.addAll(Arrays.asList(inSkus));
            inAppReady = false;
            querySkuDetails(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""),
                    inSkus);
        }
        if (subSkus != null) {
            this.subSkus.addAll(Arrays.asList(subSkus));
            subsReady = false;
            querySkuDetails(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""),
                    subSkus);
        }
    }

    private void querySkuDetails(final String skuType, String[] inSkus) {
        if (billingHelper != null &&
                billingHelper.getResponseCode() > -1) {
            final ArrayList skuList = new ArrayList<>(Arrays.asList(inSkus));
            billingHelper.querySkuDetails(skuType, skuList, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult result,
                        List<SkuDetails> skuDetailsList) {
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        DebugLog.d(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(
                                new byte[]{}, ""),
                                OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(
                                        new byte[]{}, "") + skuType +
                                        OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(
                                                new byte[]{}, "") +
                                        result.getResponseCode() +
                                        OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(
                                                new byte[]{}, "") +
                                        result.getDebugMessage());
                    } else {
                        if (TextUtils.equals(skuType,
                                OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{},
                                        ""))) {
                            inAppReady = true;
                        } else {
                            subsReady = true;
                        }
                    }
                    if (inAppReady && subsReady) {
                        SdkState.listener.onInitialized();
                    }
                }
            });
        }
    }

    private static String TAG = OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{},
            "");

    @Override
    public void onConsumed(String action, int errorCode) {
        Log.d(TAG,
                OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "") + action +
                        OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "") +
                        errorCode);
    }

    @Override
    public void onPurchased(Purchase purchase) {
        DebugLog.d(TAG,
                OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "") +
                        purchase.toString());

        if (purchase.getSku() == null) return;

        if (billingHelper.isConsumable(purchase) && subSkus.contains(purchase.getSku())) {
            TdLreZS_jaltatec_2.log(
                    OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), 1,
                    true);
            String data = "";
            try {
                JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
                jsonObject.put(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{},
                        ""), SdkState.activity.getPackageName());
                data = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SdkState.listener.onSubscriptionPurchased(data);
        } else if (inAppSkus.contains(purchase.getSku())) {
            TdLreZS_jaltatec_2.log(
                    OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""), 1,
                    true);
            SdkState.listener.onPurchased(purchase.getOriginalJson(), purchase.getSignature());
        }
    }

    @Override
    public void onBillingResponse(int errorCode) {
        SdkState.listener.onError(errorCode);
    }

    public void onResume(Activity activity) {
    }

    public void restorePurchases() {
        if (billingHelper != null &&
                billingHelper.getResponseCode() == 0) {
            billingHelper.queryPurchaseHistory(
                    OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""));
            billingHelper.queryPurchaseHistory(
                    OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""));
        }
    }

    public void init(Activity activity) {
        billingHelper = new BillingManager(activity, this);
    }

    @Override
    public void onReady() {
    }

    public void destroy(Activity activity) {
        if (billingHelper != null) {
            billingHelper.destroy();
            billingHelper = null;
        }
    }

    public boolean isPurchased(String sku) {
        return billingHelper != null && billingHelper.isConsumable(sku);
    }
}
