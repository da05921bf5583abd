package com.welrivel.os.qx_os_sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommodityInquireTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private List<String> inquire(String productId) {
        List<String> answers = new ArrayList<>();
        new CommodityInquire(activity, new GoogleCommodityInquire(BillingClient.SkuType.INAPP, productId, "1", "2", "daqian"),
                (code, message, data) -> answers.add(code + " " + message + " " + data)).inquire();
        return answers;
    }

    /** The store keeps a paid purchase of the product that nobody has consumed. */
    private void buyWithoutConsuming(String productId) {
        BillingClient.setPaidForTest(productId);
        BillingClient client = BillingClient.newBuilder(activity).setListener((result, purchases) -> {
        }).build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(List.of(productId))
                .setType(BillingClient.SkuType.INAPP).build(), (result, details) ->
                client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build()));
    }

    @Test
    public void anUnconsumedPurchaseOfTheProductIsFound() {
        assertEquals(List.of("0 gem_500 "), inquire("gem_500"));

        buyWithoutConsuming("gem_500");

        List<String> found = inquire("gem_500");
        assertTrue(found.toString(), found.size() == 1 && found.get(0).matches("1 gem_500 GPA\\.\\d+"));
        assertEquals(List.of("0 gem_100 "), inquire("gem_100"));
    }
}
