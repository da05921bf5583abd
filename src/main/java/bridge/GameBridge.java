package bridge;

import com.appsflyer.PurchaseRecord;
import com.appsflyer.TokenRecord;
import com.appsflyer.selnoNor_2;

import java.util.List;

import torrelix.SdkListener;

/** Hands payment's product and purchase lists on to the game's listener, in the four list slots it has for them. */
public class GameBridge {
    private static final GameBridge INSTANCE = new GameBridge();

    private SdkListener listener = torrelix.ListenerDispatcher.getInstance();

    public static GameBridge getInstance() {
        return INSTANCE;
    }

    public void setListener(SdkListener listener) {
        this.listener = listener;
    }

    public void sendInAppProducts(List<selnoNor_2> products) {
        if (listener != null) listener.setConversionData(products);
    }

    public void sendSubscriptionProducts(List<selnoNor_2> products) {
        if (listener != null) listener.setOrganicData(products);
    }

    public void sendUnconsumedPurchases(List<PurchaseRecord> purchases) {
        if (listener != null) listener.setDeviceData(purchases);
    }

    public void sendActiveSubscriptions(List<TokenRecord> subscriptions) {
        if (listener != null) listener.setRetargetingData(subscriptions);
    }
}
