// Stand-in for Google Play Billing's BillingClient (3.x shape): a local store that answers every purchase unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reaches no store. It connects at once and answers a detail query for every product id it is
 * asked about, built from the id and the type (priced 0 in the default locale's currency). Every
 * purchase flow ends USER_CANCELED, unless a test's own call to {@link #setPaidForTest(String)}
 * has set that product paid: then the flow hands the client's PurchasesUpdatedListener a
 * PURCHASED Purchase whose JSON carries orderId, packageName, productId, purchaseTime,
 * purchaseState, purchaseToken, acknowledged and autoRenewing. Purchases are kept for the process,
 * as one Play account keeps them: acknowledgePurchase marks one acknowledged, consumeAsync takes it
 * out of queryPurchases, and queryPurchaseHistoryAsync lists every one of a type.
 */
public class BillingClient {
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int DEVELOPER_ERROR = 5;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    private static final class Owned {
        final String type;
        final JSONObject json;
        boolean consumed;

        Owned(String type, JSONObject json) {
            this.type = type;
            this.json = json;
        }
    }

    private static final Set<String> paidSkus = new HashSet<>();
    private static final List<Owned> purchases = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Only tests call this: from now on a purchase flow for this product id is paid. */
    public static void setPaidForTest(String sku) {
        synchronized (purchases) {
            paidSkus.add(sku);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        /** No purchase made here is ever pending. */
        public Builder enablePendingPurchases() {
            // Build does not require this here, unlike Play Billing, whose build throws if it was
            // never called.
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        // Answers inside this call, unlike Play Billing, which answers asynchronously once its
        // service is bound.
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!ready) {
            return disconnected();
        }
        // Every feature but subscriptions is reported unsupported here, unlike Play Billing.
        return "subscriptions".equals(feature) ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Feature not supported: " + feature);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        BillingResult error = check(params.type);
        if (error != null) {
            detailsListener.onSkuDetailsResponse(error, null);
            return;
        }
        NumberFormat price = NumberFormat.getCurrencyInstance();
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.skus) {
                if (!TextUtils.isEmpty(sku)) {
                    details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.type)
                            .put("price", price.format(0)).put("price_amount_micros", 0)
                            .put("price_currency_code", price.getCurrency().getCurrencyCode())
                            .put("title", sku).put("description", sku).toString()));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Answered inside this call; Play Billing calls this listener later, on the main thread.
        detailsListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details);
    }

    /** Launches a flow and, on the main looper after it returns, hands its outcome to the PurchasesUpdatedListener. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        SkuDetails details = params.skuDetails;
        if (details == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "SkuDetails must be set.");
        }
        BillingResult outcome;
        List<Purchase> bought = null;
        synchronized (purchases) {
            if (!paidSkus.contains(details.getSku())) {
                outcome = result(BillingResponseCode.USER_CANCELED, "The purchase was not paid.");
            } else if (!owned(details.getType(), details.getSku()).isEmpty()) {
                outcome = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
            } else {
                try {
                    JSONObject json = new JSONObject()
                            .put("orderId", String.format(Locale.ROOT, "GPA.%04d", purchases.size() + 1))
                            .put("packageName", activity.getPackageName())
                            .put("productId", details.getSku())
                            .put("purchaseTime", System.currentTimeMillis())
                            .put("purchaseState", Purchase.PurchaseState.PURCHASED)
                            .put("purchaseToken", UUID.randomUUID().toString())
                            .put("acknowledged", false)
                            .put("autoRenewing", SkuType.SUBS.equals(details.getType()));
                    Owned owned = new Owned(details.getType(), json);
                    purchases.add(owned);
                    bought = new ArrayList<>();
                    bought.add(purchase(owned));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                outcome = result(BillingResponseCode.OK, "");
            }
        }
        // Play answers after its purchase screen, so the outcome comes once this call has returned.
        final BillingResult answer = outcome;
        final List<Purchase> answered = bought;
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(answer, answered));
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        BillingResult outcome = ready ? result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned.") : disconnected();
        synchronized (purchases) {
            Owned owned = ready ? find(params.purchaseToken) : null;
            if (owned != null) {
                try {
                    owned.json.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                outcome = result(BillingResponseCode.OK, "");
            }
        }
        // Answered inside this call too, unlike Play Billing's asynchronous acknowledgement.
        ackListener.onAcknowledgePurchaseResponse(outcome);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        BillingResult outcome = ready ? result(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned.") : disconnected();
        synchronized (purchases) {
            Owned owned = ready ? find(params.purchaseToken) : null;
            if (owned != null) {
                owned.consumed = true;
                outcome = result(BillingResponseCode.OK, "");
            }
        }
        // Also answered at once, where Play Billing answers later on the main thread.
        consumeListener.onConsumeResponse(outcome, params.purchaseToken);
    }

    /** The paid purchases of this type that are not consumed. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        BillingResult error = check(skuType);
        if (error != null) {
            return new Purchase.PurchasesResult(error, new ArrayList<>());
        }
        List<Purchase> list = new ArrayList<>();
        synchronized (purchases) {
            for (Owned owned : owned(skuType, null)) {
                list.add(purchase(owned));
            }
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), list);
    }

    /** Every purchase of this type made in this process, consumed ones too. */
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
        BillingResult error = check(skuType);
        if (error != null) {
            historyListener.onPurchaseHistoryResponse(error, null);
            return;
        }
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        synchronized (purchases) {
            for (Owned owned : purchases) {
                if (owned.type.equals(skuType)) {
                    records.add(new PurchaseHistoryRecord(owned.json.toString(), ""));
                }
            }
        }
        // Answered at once as well; Play Billing answers later.
        historyListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), records);
    }

    private BillingResult check(String skuType) {
        if (!ready) {
            return disconnected();
        }
        if (!SkuType.INAPP.equals(skuType) && !SkuType.SUBS.equals(skuType)) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "SKU type must be inapp or subs, not: " + skuType);
        }
        return null;
    }

    /** Unconsumed purchases of the type, of one product id or (sku null) of all. */
    private static List<Owned> owned(String skuType, String sku) {
        List<Owned> list = new ArrayList<>();
        for (Owned owned : purchases) {
            if (!owned.consumed && owned.type.equals(skuType)
                    && (sku == null || sku.equals(owned.json.optString("productId")))) {
                list.add(owned);
            }
        }
        return list;
    }

    private static Owned find(String purchaseToken) {
        for (Owned owned : purchases) {
            if (!owned.consumed && owned.json.optString("purchaseToken").equals(purchaseToken)) {
                return owned;
            }
        }
        return null;
    }

    private static Purchase purchase(Owned owned) {
        try {
            return new Purchase(owned.json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "The billing client is not connected.");
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.of(responseCode, debugMessage);
    }
}
