/*
 * Runs one Google Play Billing purchase, either a one-time in-app product or a subscription,
 * through the PayWay steps. init builds the BillingClient with this object as purchase listener,
 * and connect opens it. queryAndConsumePurchase settles earlier unfinished purchases,
 * queryPurchases finds and stores the SkuDetails for purchaseId, and pay launches the billing flow
 * with that stored product. Results arrive in onPurchasesUpdated, which reports each purchase to
 * the SDK server through notifyGoogle and then consumes an in-app item or acknowledges a
 * subscription. The PayListener saved by pay receives the final outcome, so pay must run before
 * any purchase update arrives.
 */
package com.welrivel.os.qx_os_sdk.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.welrivel.os.qx_os_base_sdk.common.utils.log.FloggerPlus;
import com.welrivel.os.qx_os_sdk.api.ApiCallBack;
import com.welrivel.os.qx_os_sdk.api.ApiClient;
import com.welrivel.os.qx_os_sdk.util.ResUtils;
import com.welrivel.os.qx_os_sdk.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PurchasesUpdatedListener so that the BillingClient built in init delivers purchase
 * results to onPurchasesUpdated on this object.
 */
public class GooglePayWay implements PayWay<SkuDetails>, PurchasesUpdatedListener {
    private Activity mContext;
    private BillingClient mBillingClient = null;
    /**
     * Product found by queryPurchases; pay and buildPurchaseParams both read it, so it must be set
     * before pay runs.
     */
    private SkuDetails skuDetails = null;
    private PayWay.PayListener payListener;
    /**
     * Server-side order id, passed unchanged to the server in notifyGoogle.
     */
    private String orderId = "";
    private String purchaseId = "";
    private String purchaseType = "";   //subs 订阅 inapp 内购
    private String subscriptionId = ""; //订阅id

    private int time = 0;
    private int maxTime = 3;
    private boolean isPay = false;
    private String gameId;
    private String sdkGameId;
    private String channel;

    /**
     * In-app variant: purchaseType is INAPP, so the product query uses the in-app type and
     * handlePurchase consumes the bought item.
     */
    public GooglePayWay(String orderId, String purchaseId, String gameId, String sdkGameId, String channel) {
        this.orderId = orderId;
        this.purchaseId = purchaseId;
        this.gameId = gameId;
        this.purchaseType = BillingClient.SkuType.INAPP;
        this.sdkGameId = sdkGameId;
        this.channel = channel;
        this.isPay = false;
    }

    public GooglePayWay(String orderId, String purchaseId, String purchaseType, String gameId, String sdkGameId, String channel) {
        this.orderId = orderId;
        this.purchaseId = purchaseId;
        this.purchaseType = purchaseType;
        this.gameId = gameId;
        // Objects built here use SUBS, both for the product query and in handlePurchase, which
        // acknowledges the purchase instead of consuming it.
        this.purchaseType = BillingClient.SkuType.SUBS;
        this.sdkGameId = sdkGameId;
        this.channel = channel;
        this.isPay = false;
    }

    @Override
    public void init(Activity context, PayWay.InitListener initListener) {
        mContext = context;
        // The Billing library requires enablePendingPurchases before build; setListener(this)
        // sends every purchase update to onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        // Reports success at once because building the client does not contact the store;
        // initFailed is never called here.
        initListener.initSuccess();
    }

    @Override
    public void connect(PayWay.ConnectListener connectListener) {
        // The setup result arrives asynchronously, and only response code OK counts as connected.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                FloggerPlus.i("Google支付连接情况：[%s][%s]", billingResult.getResponseCode(), billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    connectListener.connectSuccess();
                } else {
                    connectListener.connectFail(mContext.getString(ResUtils.getInstance().getStringResByName("ks_google_connnect_fail")));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect later on also reports connectFail, so the listener can hear of a
                // failure after an earlier success.
                connectListener.connectFail(mContext.getString(ResUtils.getInstance().getStringResByName("ks_google_connnect_fail")));
            }
        });
    }

    @Override
    public void queryAndConsumePurchase() {
        // Settles purchases left over from earlier sessions, consuming in-app items and
        // acknowledging subscriptions, before a new purchase starts.
        queryAndConsume();
        queryAndAcknowledge();
    }

    /**
     * 获取订阅，并校验消费
     */
    private void queryAndAcknowledge(){
        FloggerPlus.i("查询待确认的订阅");
        // Reads the purchases the Billing client already knows about synchronously, unlike the
        // async product query.
        List<Purchase> list = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS).getPurchasesList();
        if (!list.isEmpty()) {
            FloggerPlus.i("待确认的订阅：%s", list);
            for (Purchase purchase : list) {
                try {
                    // Rebuilds the purchase from its JSON and signature; a JSONException is only
                    // printed, and that purchase is skipped.
                    Purchase tempPurchase = new Purchase(purchase.getOriginalJson(), purchase.getSignature());
                    // Only completed (PURCHASED) and not yet acknowledged subscriptions are
                    // acknowledged; pending ones are left alone.
                    if (tempPurchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !tempPurchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(tempPurchase.getPurchaseToken()).build();
                        acknowledgePurchase(acknowledgePurchaseParams);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 查询待消费的商品，并执行消费
     */
    private void queryAndConsume() {
        FloggerPlus.i("查询待消费的商品");
        List<Purchase> list = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
        if (!list.isEmpty()) {
            FloggerPlus.i("待消费的商品：%s", list);
            for (Purchase purchase : list) {
                try {
                    Purchase tempPurchase = new Purchase(purchase.getOriginalJson(), purchase.getSignature());
                    // Same filter as for subscriptions; consuming a completed item lets the same
                    // product be bought again.
                    if (tempPurchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !tempPurchase.isAcknowledged()) {
                        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(tempPurchase.getPurchaseToken()).build();
                        consumeAsync(consumeParams);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void queryPurchases(PayWay.QueryListener queryListener) {
        // Without a product id there is nothing to look up, so the flow fails before any store
        // call.
        if(TextUtils.isEmpty(purchaseId)){
            FloggerPlus.e("商品查询失败，purchaseId为空");
            queryListener.queryFailed(mContext.getString(ResUtils.getInstance().getStringResByName("ks_google_invalid_purchaseId")));
            return;
        }
        List<String> skuList = new ArrayList<>();
        skuList.add(purchaseId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // The query type follows purchaseType, so a subscription id is found only with SUBS and an
        // in-app id only with INAPP.
        params.setSkusList(skuList).setType(purchaseType);
        mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                FloggerPlus.i("Google商品查询结果：[%s][%s]", billingResult.getResponseCode(), billingResult.getDebugMessage());
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    FloggerPlus.e("商品查询失败:%s", billingResult.getDebugMessage());
                    queryListener.queryFailed(mContext.getString(ResUtils.getInstance().getStringResByName("ks_google_query_fail")) + ":" + billingResult.getDebugMessage());
                    return;
                }
                if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                    FloggerPlus.e("商品列表为空");
                    queryListener.queryFailed(mContext.getString(ResUtils.getInstance().getStringResByName("ks_google_empty_list")));
                    return;
                }
                FloggerPlus.i("Google商品查询详情：%s", skuDetailsList);
                // Keeps the first returned entry whose sku equals purchaseId and ignores the rest.
                for (SkuDetails skuDetails : skuDetailsList) {
                    String sku = skuDetails.getSku();
                    if (purchaseId.equals(sku)) {
                        GooglePayWay.this.skuDetails = skuDetails;
                        break;
                    }
                }
                if (GooglePayWay.this.skuDetails == null) {
                    FloggerPlus.e("查询到商品不存在");
                    queryListener.queryFailed(mContext.getString(ResUtils.getInstance().getStringResByName("ks_google_goods_not_exist")));
                } else {
                    FloggerPlus.i("Google对应商品已查到：%s", GooglePayWay.this.skuDetails);
                    queryListener.querySuccess();
                    // subscriptionId takes the product description and is later sent to the server
                    // by notifyGoogle.
                    subscriptionId = GooglePayWay.this.skuDetails.getDescription();
                }
            }
        });
    }

    @Override
    public void pay(PayWay.PayListener payListener) {
        this.payListener = payListener;
        // Uses the SkuDetails stored by queryPurchases; the outcome does not come back here but
        // through onPurchasesUpdated.
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        mBillingClient.launchBillingFlow(mContext, flowParams);
    }

    @Override
    public void inquire(Activity context,PayWay.PayListener payListener) {


    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        FloggerPlus.i("支付回调结果：[%s][%s]", billingResult.getResponseCode(), billingResult.getDebugMessage());
        // On OK with a list, each purchase is first reported to the server, whose reply drives the
        // PayListener, and then consumed or acknowledged.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                notifyGoogle(purchase);
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            FloggerPlus.e("用户取消支付");
            payListener.payCancel();
        } else {
            FloggerPlus.e("支付失败：%s", billingResult.getDebugMessage());
            payListener.payFailed(mContext.getString(ResUtils.getInstance().getStringResByName("ks_google_pay_faile")) + ":" + billingResult.getDebugMessage());
        }
    }

    private void handlePurchase(Purchase purchase) {
        FloggerPlus.i("消费的商品：%s", purchase);
        // Purchases that are already acknowledged are only logged; otherwise INAPP items are
        // consumed and any other type is acknowledged.
        if (!purchase.isAcknowledged()) {
            if (BillingClient.SkuType.INAPP.equals(purchaseType)) {
                FloggerPlus.i("消费为内购");
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                consumeAsync(consumeParams);
            } else {
                FloggerPlus.i("消费为订阅");
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                acknowledgePurchase(acknowledgePurchaseParams);
            }
        } else {
            FloggerPlus.e("消费已被确认");
        }
    }

    /**
     * 订阅确认
     */
    private void acknowledgePurchase(AcknowledgePurchaseParams params) {
        // The outcome is only logged, so no listener hears of a failed acknowledge.
        mBillingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                FloggerPlus.i("消费结果回调：%s", billingResult);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    FloggerPlus.i("acknowledgePurchase 消费成功");
                } else {
                    FloggerPlus.e("acknowledgePurchase 消费失败，等待退款");
                }
            }
        });
    }

    /**
     * 内购消费，消费后该商品可再次购买
     */
    private void consumeAsync(ConsumeParams consumeParams) {
        // The outcome is only logged; purchaseToken names the purchase that was consumed.
        mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                FloggerPlus.i("消费结果回调：[%s][%s]", billingResult.getResponseCode(), billingResult.getDebugMessage());
                FloggerPlus.i("消费结果回调Token：%s", purchaseToken);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    FloggerPlus.i("consumeAsync 消费成功");
                } else {
                    FloggerPlus.e("consumeAsync 消费失败");
                }
            }
        });
    }

    private void notifyGoogle(Purchase purchase){
        // Sends the game ids, channel, package name, product id, purchase token, order id,
        // subscriptionId and purchaseType to the SDK server for checking.
        ApiClient.getInstance(mContext)
                .notifyGoogle(gameId,sdkGameId,channel, Utils.getPackageName(mContext), purchaseId, purchase.getPurchaseToken(), orderId,subscriptionId,purchaseType, new ApiCallBack() {
                    @Override
                    public void onFinish(String response) {
                        FloggerPlus.i("Google支付验证结果：%s",response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A code of 0 means the server accepted the purchase, and any other
                            // code fails with the server's msg; a non-JSON reply or a missing key
                            // throws and ends in the generic error message.
                            int code = jsonObject.getInt("code");
                            String msg = jsonObject.getString("msg");
                            if (code != 0) {
                                payListener.payFailed(msg);
                            } else {
                                // The success data is built from the stored SkuDetails together
                                // with this purchase's token.
                                payListener.paySuccess(buildPurchaseParams(purchase.getPurchaseToken()));
                            }
                        } catch (Exception e) {
                            payListener.payFailed("支付错误！");
                        }
                    }
                });
    }

    private void reTry(Purchase purchase){
        time++;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyGoogle(purchase);
            }
        },10*1000);
    }

    private Bundle buildPurchaseParams(String orderId) {
        Bundle params = new Bundle();
        // The argument is the purchase token passed by notifyGoogle, stored under the
        // skuDetailsToken key.
        params.putString("skuDetailsToken", orderId);
        // Converts micros to currency units, for example 1990000 micros becomes 1.99f.
        params.putFloat("price_amount_micros", skuDetails.getPriceAmountMicros() / 1000000f);
        params.putString("price", skuDetails.getPrice());
        params.putString("price_currency_code", skuDetails.getPriceCurrencyCode());
        params.putString("productId", skuDetails.getSku());
        params.putString("title", skuDetails.getTitle());
        params.putString("description", skuDetails.getDescription());
        return params;
    }

}
