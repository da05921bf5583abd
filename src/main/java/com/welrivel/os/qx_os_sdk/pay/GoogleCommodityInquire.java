package com.welrivel.os.qx_os_sdk.pay;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * Asks Google Play whether a product has a purchase that is paid but not yet consumed or
 * acknowledged. inquire connects a billing client and answers onInquire(FOUND, productId,
 * order id), (NONE, productId, "") or (FAILED, message, ""). It pays nothing: pay answers the
 * inquiry too.
 */
public class GoogleCommodityInquire implements PayWay<Purchase> {
    /**
     * Codes given to onInquire.
     */
    public static final int FOUND = 1;
    public static final int NONE = 0;
    public static final int FAILED = -1;

    private final String purchaseType;
    private final String productId;
    private BillingClient client;

    public GoogleCommodityInquire(String purchaseType, String productId, String fromId, String gameId, String channel) {
        this.purchaseType = purchaseType;
        this.productId = productId;
    }

    @Override
    public void init(Activity context, InitListener initListener) {
        // The billing library refuses to build a client without enablePendingPurchases. This
        // client launches no purchase flow, so purchase updates are ignored.
        client = BillingClient.newBuilder(context).enablePendingPurchases().setListener((result, purchases) -> {
        }).build();
        // Building cannot fail here, so success is reported at once.
        initListener.initSuccess();
    }

    @Override
    public void connect(ConnectListener connectListener) {
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only OK counts as connected. Any other result passes its debug message to
                // connectFail.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    connectListener.connectSuccess();
                } else {
                    connectListener.connectFail(billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A drop is reported as a failure too. In inquire that answers FAILED.
                connectListener.connectFail("billing service disconnected");
            }
        });
    }

    /** An inquiry leaves the purchases as they are. */
    @Override
    public void queryAndConsumePurchase() {
    }

    @Override
    public void queryPurchases(QueryListener queryListener) {
        queryListener.querySuccess();
    }

    @Override
    public void pay(PayListener payListener) {
        // Reads the purchases of purchaseType that the client knows. The first one matching
        // productId that is PURCHASED (not pending) and not acknowledged wins.
        for (Purchase purchase : client.queryPurchases(purchaseType).getPurchasesList()) {
            if (productId.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && !purchase.isAcknowledged()) {
                payListener.onInquire(FOUND, productId, purchase.getOrderId());
                return;
            }
        }
        // NONE carries an empty order id.
        payListener.onInquire(NONE, productId, "");
    }

    @Override
    public void inquire(Activity context, PayListener payListener) {
        // The order matters: init builds the client, connect starts it, and pay reads purchases
        // only after setup answers OK.
        init(context, new InitListener() {
            @Override
            public void initSuccess() {
                connect(new ConnectListener() {
                    @Override
                    public void connectSuccess() {
                        pay(payListener);
                    }

                    @Override
                    public void reConnect() {
                    }

                    @Override
                    public void connectFail(String msg) {
                        // A connection failure answers FAILED with the billing message.
                        initFailed(msg);
                    }
                });
            }

            @Override
            public void initFailed(String msg) {
                payListener.onInquire(FAILED, msg, "");
            }
        });
    }
}
