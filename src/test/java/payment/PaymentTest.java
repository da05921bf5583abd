package payment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import backend.StandInServer;

import com.google.gson.JsonObject;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import model.SubscriptionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import bridge.GameBridge;
import selvania.SocketManager;
import selvania.SocketSessionTest;
import store.SubscriptionStore;
import torrelix.SdkListener;

/** Purchases go to the layer's server for verification and consumption; the server's subscriptions reach the game. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "payment", application = android.app.Application.class)
// a sandbox of its own, where the manifest's Application does not start the layer first: the socket URLs are read once a process
public class PaymentTest {

    @Test
    public void purchasesAreSentToTheLayerServerAndItsSubscriptionsReachTheGame() throws Exception {
        // Must come before SocketManager.init: the socket URLs are read once a process.
        StandInServer server = SocketSessionTest.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager payment = BillingManager.getInstance();
        payment.setup(activity);
        SocketManager.getInstance().init();
        // Purchases are made only once the socket is logged in, since they are sent over it.
        SocketSessionTest.await(() -> SocketManager.getInstance().isLoggedIn());

        payment.onInAppPurchased("{\"orderId\":\"GPA.0001\",\"productId\":\"layer_gem\"}", "signature-1");
        payment.consumeBillingIapPurchase("token-1");
        // Three socket messages: the login, then the verification and the consumption.
        SocketSessionTest.await(() -> server.layer.received("socket").size() == 3);
        // skip(1) drops the login message, leaving the purchase messages in the order they were
        // sent.
        List<String> sent = server.layer.received("socket").stream().skip(1)
                .map(m -> m.getAsJsonObject("data").toString()).collect(Collectors.toList());
        JsonObject verify = new JsonObject();
        verify.addProperty("purchaseData", "{\"orderId\":\"GPA.0001\",\"productId\":\"layer_gem\"}");
        verify.addProperty("signature", "signature-1");
        // The verification carries the purchase JSON and signature unchanged, plus the app's
        // package name.
        verify.addProperty("packageName", activity.getPackageName());
        assertEquals(List.of(verify.toString(), "{\"purchaseToken\":\"token-1\"}"), sent);

        List<String> game = new CopyOnWriteArrayList<>();
        // Stands in for the game: records each call as its method name and first argument as JSON,
        // and answers true to every method.
        GameBridge.getInstance().setListener((SdkListener) Proxy.newProxyInstance(SdkListener.class.getClassLoader(),
                new Class<?>[]{SdkListener.class}, (proxy, method, args) -> {
                    game.add(method.getName() + " " + com.appsflyer.ZalbeNix_2.getJsonMapper().toJson(args[0]));
                    return true;
                }));
        SubscriptionInfo.Item item = new SubscriptionInfo.Item();
        item.id = "layer_vip";
        // Seconds here, milliseconds at the game: 4102444800 reaches it as 4102444800000.
        item.expireTime = 4102444800L;
        item.purchaseToken = "token-2";
        SubscriptionStore.getInstance().subscriptionInfo = new SubscriptionInfo();
        SubscriptionStore.getInstance().subscriptionInfo.items = List.of(item);
        event.EventBus.getInstance().post(event.EventType.SUBSCRIPTIONS_UPDATED, null);
        // One SUBSCRIPTIONS_UPDATED post gives both calls, setDeviceData first with [].
        assertEquals(List.of("setDeviceData []", "setRetargetingData [{\"id\":\"layer_vip\",\"expireTime\":4102444800000}]"),
                game);
    }
}
