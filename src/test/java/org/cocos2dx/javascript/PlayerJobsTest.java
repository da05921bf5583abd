package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.GameJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrivel.os.qx_os_base_sdk.common.components.KsPollingService;
import com.welrivel.os.qx_os_base_sdk.common.statistics.KSStatistics;
import com.welrivel.os.qx_os_base_sdk.common.statistics.listener.IPiKaListener;
import com.welrivel.os.qx_os_base_sdk.common.statistics.listener.ISystemSwitchListener;
import com.welrivel.os.qx_os_base_sdk.common.statistics.listener.PayPalOutListener;
import com.welrivel.os.qx_os_base_sdk.common.statistics.response.PayPalOutResponse;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafCommonSdk;
import com.welrivel.os.qx_os_sdk.WelrivelService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.StandInServer;

/** The SDK jobs a game calls for its logged-in player, from the game to the stand-in server and store and back. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

    private final NafCommonSdk sdk = NafCommonSdk.getInstance();
    private final Repository repository = new Repository();
    private StandInServer server;
    private AppActivity game;
    private String userId;

    @Before
    public void playerLoggedIn() throws Exception {
        server = Game.server();
        game = Players.started();
        // Every test starts with a freshly logged-in player, whose userId the requests below must
        // carry.
        userId = JsonParser.parseString(Players.loggedIn(game)).getAsJsonObject().get("userId").getAsString();
    }

    @After
    public void playerGone() throws Exception {
        Players.end(game);
    }

    /** Runs the main looper until the server has been sent that many requests at the endpoint: the last of them. */
    private JsonObject received(String endpoint, int count) throws InterruptedException {
        // count is 1-based: received("log/heartbeat", 2) waits for two requests and returns the
        // second.
        until(() -> server.received(endpoint).size() >= count);
        return server.received(endpoint).get(count - 1);
    }

    private String pay(String productId, String purchaseType) throws InterruptedException {
        // The mark is taken before paying. "onPay" matches both onPaySuc and onPayFail, as the
        // asserts below show.
        int mark = Players.mark();
        sdk.nafPay(game, repository.createPayParams(productId, purchaseType));
        return Players.next("onPay", mark);
    }

    @Test
    public void payOrdersAtTheServerBuysInTheStoreAndTheServerChecksThePurchase() throws Exception {
        // Only product ids marked like this are paid in the store. Any other product's purchase,
        // such as gem_unpaid, ends as cancelled.
        BillingClient.setPaidForTest("gem_paid");
        BillingClient.setPaidForTest("vip_paid");
        String inApp = pay("gem_paid", BillingClient.SkuType.INAPP);
        String subscription = pay("vip_paid", BillingClient.SkuType.SUBS);

        JsonObject order = received("pay/make_order", 1);
        assertEquals(userId + " gem_paid 100", order.get("user_id").getAsString() + " " + order.get("productId").getAsString()
                + " " + order.get("amount").getAsString());
        // The order id the server got in Google's purchase notice must be the one the game was
        // told.
        String orderId = received("qx/notify/google", 1).get("order_id").getAsString();
        assertEquals("onPaySuc: {\"orderId\":\"" + orderId + "\",\"ext\":\"支付成功\"}", inApp);
        JsonObject subscribed = received("qx/notify/subscriptions", 1);
        assertEquals("onPaySuc: {\"orderId\":\"" + subscribed.get("order_id").getAsString() + "\",\"ext\":\"支付成功\"}", subscription);
        assertEquals("vip_paid", subscribed.get("subscriptionId").getAsString());
    }

    @Test
    public void standAlonePayBuysTheProductWithTheDefaultParams() throws Exception {
        BillingClient.setPaidForTest("level_pack");
        int mark = Players.mark();
        sdk.nafStandAlonePay(game, 1, "level_pack", "All levels");
        String paid = Players.next("onPay", mark);
        String orderId = received("qx/notify/google", 1).get("order_id").getAsString();
        assertEquals("onPaySuc: {\"orderId\":\"" + orderId + "\",\"ext\":\"支付成功\"}", paid);
        assertEquals("All levels", received("pay/make_order", 1).get("productName").getAsString());
    }

    @Test
    public void anUnpaidPurchaseIsAPayFailAndTheServerHearsNoPurchase() throws Exception {
        String failed = pay("gem_unpaid", BillingClient.SkuType.INAPP);
        // Even a cancelled purchase reports an order id of "SO" and digits, made at the server
        // before the store was asked.
        assertTrue(failed, failed.matches("onPayFail: \\{\"orderId\":\"SO\\d+\",\"ext\":\"用户取消\"}"));
        assertEquals(List.of(), server.received("qx/notify/google"));
    }

    @Test
    public void theServersRealNameAndMinorLimitAnswersStopThePayWithTheirDialogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With pay_real_name at 1, the server answers a pay with a request for the player's real
        // name.
        server.config().addProperty("pay_real_name", 1);
        sdk.nafPay(game, repository.createPayParams("gem_named", BillingClient.SkuType.INAPP));
        until(() -> ShadowDialog.getLatestDialog() != null);
        GameJobsTest.click(ShadowDialog.getLatestDialog(), "welrivel_dialog_action");
        Intent realName = shadowOf(app).getNextStartedActivity();
        // The dialog's action button opens AccountActivity with these extras.
        assertEquals("com.welrivel.os.qx_os_sdk.AccountActivity 3 1 2", realName.getComponent().getClassName() + " "
                + realName.getIntExtra("page_index", 0) + " " + realName.getIntExtra("open_view", 0) + " " + realName.getStringExtra("extend"));
        Dialog asked = ShadowDialog.getLatestDialog();
        // A cancelled real name shows a toast and puts up a new dialog in place of the one that
        // asked.
        shadowOf(game).receiveResult(realName, Activity.RESULT_CANCELED, null);
        assertEquals("实名认证失败", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() != asked && ShadowDialog.getLatestDialog().isShowing());

        server.setRealName(userId, 1, 15);
        // Captured before paying, so the wait below ends only on a newer dialog.
        Dialog named = ShadowDialog.getLatestDialog();
        sdk.nafPay(game, repository.createPayParams("gem_named", BillingClient.SkuType.INAPP));
        until(() -> ShadowDialog.getLatestDialog() != named);
        Dialog limit = ShadowDialog.getLatestDialog();
        String text = ((TextView) limit.findViewById(limit.getContext().getResources().getIdentifier(
                "naf_commonsdk_tv_content", "id", "com.android.game"))).getText().toString();
        // Only the server's limit line at the end is pinned; the text before it is not checked.
        assertTrue(text, text.endsWith("\nAt your age one payment may be at most 50."));
        // Neither pay reached the store's purchase notice.
        assertEquals(List.of(), server.received("qx/notify/google"));
    }

    @Test
    public void roleDataReachesTheServerAndEnteringTheGameStartsTheHeartbeat() throws Exception {
        // Three submits. Each must reach one of the three role endpoints checked below, exactly
        // once.
        sdk.nafSubmitData(game, repository.createUserPrams(2));
        sdk.nafSubmitData(game, repository.createUserPrams(3));
        sdk.nafSubmitData(game, repository.createUserPrams(4));
        for (String endpoint : new String[] {"role/add", "role/login", "role/level"}) {
            JsonObject role = received(endpoint, 1);
            assertEquals(endpoint, userId + " 1234567 100", role.get("user_id").getAsString() + " "
                    + role.get("role_id").getAsString() + " " + role.get("role_level").getAsString());
        }
        // WelrivelService.roleData keeps the role that was submitted.
        assertTrue(WelrivelService.roleData.toString().contains("\"roleId\":\"1234567\""));

        // A one-element array lets the lambda hand back the intent it found. Each call to
        // getNextStartedService takes the next started service off the list, so other services are
        // passed over.
        Intent[] polling = new Intent[1];
        until(() -> (polling[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && KsPollingService.class.getName().equals(polling[0].getComponent().getClassName()));
        // The heartbeat is sent only once the polling service is created and started with the
        // intent the game used.
        ServiceController<KsPollingService> service = Robolectric.buildService(KsPollingService.class, polling[0]).create().startCommand(0, 1);
        JsonObject heartbeat = received("log/heartbeat", 1);
        assertEquals(userId + " 1234567 5", heartbeat.get("user_id").getAsString() + " " + heartbeat.get("role_id").getAsString()
                + " " + heartbeat.get("vip_level").getAsString());
        // Destroyed so the heartbeat does not outlive this test.
        service.destroy();
    }

    @Test
    public void coinDozerStatsAnswerTheListenersAndReachTheServerWithTheValuesGiven() throws Exception {
        // The KSStatistics singleton is cleared, so this test's calls build a new one.
        ReflectionHelpers.setStaticField(KSStatistics.class, "ins", null);
        List<String> heard = new ArrayList<>();
        // One class serves both listeners. Each success and fail adds its message, so heard's
        // order is the order of the answers.
        class Heard implements IPiKaListener, ISystemSwitchListener {
            @Override
            public void success(String msg) {
                heard.add(msg);
            }

            @Override
            public void fail(String msg) {
                heard.add(msg);
            }
        }
        sdk.nafQueryPika(new Heard());
        // Each answer is waited for before the next call, which keeps pika first and systemSwitch
        // second in heard.
        until(() -> heard.size() == 1);
        sdk.nafSystemSwitch(new Heard());
        until(() -> heard.size() == 2);
        sdk.nafReportADTotal();
        sdk.nafReportADSumTotal();
        sdk.nafAdWatchUpload("admob", "ad-7");
        sdk.nafAdRewardUpload("admob", "gold", "3");
        // Both ad uploads are received before the PayPal call, so their fields can be compared
        // with its request below.
        JsonObject watched = received("coinDozer/adWatchUpload", 1);
        JsonObject rewarded = received("coinDozer/adRewardUpload", 1);
        List<PayPalOutResponse> payPal = new ArrayList<>();
        sdk.nafGetPayPalOut(new PayPalOutListener() {
            @Override
            public void success(String msg, PayPalOutResponse data) {
                heard.add(msg);
                payPal.add(data);
            }

            @Override
            public void fail(String msg) {
                heard.add(msg);
            }
        });
        // The third message is the PayPal answer, "0" on success.
        until(() -> heard.size() >= 3);

        assertEquals(List.of("{\"data\":[1,0,0],\"code\":0,\"name\":\"pika\"}",
                "{\"paypal\":1,\"pika\":1,\"code\":0,\"name\":\"systemSwitch\"}", "0"), heard);
        assertEquals("paypal_1 1", payPal.get(0).output_list.wzdata.paypal.get(0).card + " " + payPal.get(0).output_list.paypal_data.size());
        received("coinDozer/reportADTotal", 1);
        received("coinDozer/reportADSumTotal", 1);
        assertEquals(userId + " admob ad-7", watched.get("user_id").getAsString() + " " + watched.get("ad_type").getAsString()
                + " " + watched.get("award").getAsString());
        assertEquals(userId + " admob gold 3", rewarded.get("user_id").getAsString() + " " + rewarded.get("award").getAsString()
                + " " + rewarded.get("behavior").getAsString() + " " + rewarded.get("number").getAsString());
        // The second request at coinDozer/getPayPalOut is the one checked.
        JsonObject payPalOut = received("coinDozer/getPayPalOut", 2);
        assertFalse("the ad reports' award, behavior and number stay with them",
                payPalOut.has("award") || payPalOut.has("behavior") || payPalOut.has("number"));
    }
}
