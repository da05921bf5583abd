package com.welrivel.os.qx_os_sdk.pay;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;

/**
 * The pay way of the "Qoo" channel (asset ks_pay_channel). The tree holds no other store's
 * billing, so an in-app product is paid through Play Billing as GooglePayWay pays it; the inquiry
 * is GoogleCommodityInquire's.
 */
public class QooAppPayWay extends GooglePayWay {
    /**
     * Looks up in-app products (INAPP) only, with the same purchase, game and channel ids that the
     * purchase itself uses.
     */
    private final GoogleCommodityInquire inquiry;

    public QooAppPayWay(String orderId, String purchaseId, String gameId, String sdkGameId, String channel) {
        super(orderId, purchaseId, gameId, sdkGameId, channel);
        inquiry = new GoogleCommodityInquire(BillingClient.SkuType.INAPP, purchaseId, gameId, sdkGameId, channel);
    }

    /**
     * Products are looked up through the INAPP inquiry built in the constructor.
     */
    @Override
    public void inquire(Activity context, PayListener payListener) {
        inquiry.inquire(context, payListener);
    }
}
