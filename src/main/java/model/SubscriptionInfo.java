package model;

import java.util.List;

/** The user's purchases as the layer's server knows them; expireTime is in seconds. */
public class SubscriptionInfo {
    public List<Item> items;

    public static class Item {
        public String id;
        public long expireTime;
        public String purchaseToken;
    }
}
