package store;

import model.SubscriptionInfo;

/** The user's purchases as the layer's server last sent them. */
public class SubscriptionStore {
    private static final SubscriptionStore INSTANCE = new SubscriptionStore();

    /**
     * Public and unguarded; null until a server answer is stored.
     */
    public SubscriptionInfo subscriptionInfo;

    public static SubscriptionStore getInstance() {
        return INSTANCE;
    }
}
