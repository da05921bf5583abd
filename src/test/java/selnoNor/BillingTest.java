package selnoNor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Play Billing facade and client: unpaid unless the test pays, then consumed and answered through BillingCallback. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private final List<String> answers = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback records each answer as text, in call order.
        BillingFacade.init(activity, new BillingCallback() {
            @Override
            public void onInitialized() {
                answers.add("initialized");
            }

            @Override
            public void onPurchased(String data, String signature) {
                try {
                    // Only productId is kept; purchase data that does not parse fails the test.
                    answers.add("purchased " + new JSONObject(data).getString("productId"));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onSubscriptionPurchased(String data) {
                answers.add("subscribed " + data);
            }

            @Override
            public void onError(int code) {
                answers.add("error " + code);
            }
        });
    }

    @Test
    public void blankProductTypesStopTheFacadeAfterConnecting() {
        // With blank product types the facade stops after connecting: no init success, no price
        // and no callback at all.
        BillingFacade.querySkus(new String[]{"gem_blank"}, new String[]{"vip_blank"});
        BillingFacade.launchBillingFlow("gem_blank");
        BillingFacade.restorePurchases();
        assertFalse(BillingFacade.isBillingInitSuccess());
        assertEquals("", BillingFacade.getSkuPrice("gem_blank"));
        assertEquals(List.of(), answers);
    }

    @Test
    public void purchaseIsUnpaidUntilPaidThenConsumedAndAnsweredOnce() throws Exception {
        BillingFacade.querySkus(new String[]{"layer_gem_100"}, null);
        BillingManager client = new BillingManager(activity, BillingImpl.getInstance());
        List<String> details = new ArrayList<>();
        client.querySkuDetails(BillingClient.SkuType.INAPP, List.of("layer_gem_100"),
                (result, list) -> details.add(result.getResponseCode() + " " + list.get(0).getSku()));
        // 0 is Play Billing's OK response code.
        assertEquals(List.of("0 layer_gem_100"), details);

        assertTrue(client.launchPurchaseFlow("layer_gem_100"));
        // The purchase result comes through the main looper, so it is idled before answers are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // An unpaid purchase ends as user-canceled.
        assertEquals(List.of("error " + BillingClient.BillingResponseCode.USER_CANCELED), answers);

        answers.clear();
        BillingClient.setPaidForTest("layer_gem_100");
        assertTrue(client.launchPurchaseFlow("layer_gem_100"));
        shadowOf(Looper.getMainLooper()).idle();
        client.queryPurchaseHistory(BillingClient.SkuType.INAPP);
        // Each result reports its code, even OK as error 0; the history query adds another error 0
        // but no second purchased, so the purchase is answered once.
        assertEquals(List.of("error 0", "purchased layer_gem_100", "error 0"), answers);
    }
}
