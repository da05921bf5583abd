/*
 * Links the billing client, the server and the game: it turns store purchase callbacks into server
 * requests, tracks the results, and sends product prices and purchase state to the game bridge.
 * setup registers this instance as the billing listener and as an observer of server messages,
 * session state and subscription updates. When the session becomes ready, refreshConfig gives
 * product ids to the billing client, queries purchases and resends pending verifications. In-app
 * purchases wait in the pending map, keyed by a field of their purchase JSON, until a result
 * message removes them; onPause writes that map to a file and onResume merges it back. Consumed
 * purchase tokens are kept in a separate file so that a recorded token is not sent again.
 */
package payment;

import analytics.EventTracker;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import billing.BillingClientHelper;
import billing.BillingListener;

import bridge.GameBridge;

import com.appsflyer.ZalbeNix_2;
import com.appsflyer.LogUtil;
import pridezo.ContextHolder;
import com.appsflyer.selnoNor_2;

import event.EventBus;
import event.EventObserver;
import event.EventType;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import manager.TimeSync;
import message.ServerMessage;

import model.ConfigResponse;
import model.SubscriptionInfo;

import network.RequestQueue;
import network.Session;

import org.json.JSONException;
import org.json.JSONObject;


import reflect.TypeHolder;

import request.ConsumePurchaseRequest;
import request.SubscriptionOrderRequest;
import request.VerifyPurchaseRequest;

import store.ConfigStore;
import store.SubscriptionStore;
import store.UserStore;

import util.AppUtils;
import util.StringDecoder;

public class BillingManager implements EventObserver, BillingListener {
    private static String TAG = StringDecoder.decode(new byte[] {}, "");
    /**
     * Created lazily by getInstance, which keeps no lock, so the first call is expected from a
     * single thread.
     */
    private static BillingManager instance;

    /**
     * Set only by refreshConfig, and only when the server config has billing settings.
     * onProductDetailsReady reads it and does nothing while it is null.
     */
    public ConfigResponse.BillingConfig config;
    /**
     * Verification requests sent to the server and not yet answered. A result message with code
     * 200 or -1 removes its key. Entries for other codes stay and are sent again by flushPending.
     */
    private Map<String, VerifyPurchaseRequest> pending = new HashMap<>();
    /**
     * Unexpired subscription items seen locally, kept in arrival order without duplicates by
     * refreshItem and pruned by removeExpired.
     */
    private final List<SubscriptionInfo.Item> items = new LinkedList<>();

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }

        return instance;
    }

    public boolean isBillingInitSuccess() {
        return BillingClientHelper.isBillingInitSuccess();
    }

    public void init() {}

    /**
     * A token already in the persisted consumed set is skipped. The token is recorded only when
     * the queue accepts the request, so a rejected enqueue lets a later call try again.
     */
    public void consumeBillingIapPurchase(String purchaseToken) {
        HashSet<String> consumedSet = loadConsumedSet();
        if (consumedSet.contains(purchaseToken)) {
            return;
        }

        ConsumePurchaseRequest request = new ConsumePurchaseRequest();
        request.data.purchaseToken = purchaseToken;
        if (RequestQueue.getInstance().enqueue(request)) {
            consumedSet.add(purchaseToken);
            saveConsumedSet(consumedSet);
        }
    }

    /**
     * Any read or parse failure, or a null result, gives an empty set. Callers then treat every
     * token as not yet consumed.
     */
    private HashSet<String> loadConsumedSet() {
        try {
            String json = AppUtils.readFile(ContextHolder.getContext(), StringDecoder.decode(new byte[]{}, ""), true);
            Type type = new TypeHolder<Set<String>>() {}.getType();
            HashSet<String> set = ZalbeNix_2.getJsonMapper().fromJson(json, type);
            return set != null ? set : new HashSet<>();
        } catch (Exception e) {
            return new HashSet<>();
        }
    }

    /**
     * Writes the whole set as JSON. The boolean reports whether the write threw, and current
     * callers ignore it.
     */
    private boolean saveConsumedSet(HashSet<String> set) {
        try {
            AppUtils.writeFile(
                ContextHolder.getContext(),
                StringDecoder.decode(new byte[]{}, ""),
                ZalbeNix_2.getJsonMapper().toJson(set),
                true
            );
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Must run before any billing callback or event is expected, because it hands this instance to
     * the billing client and subscribes to the three event types that onEvent dispatches.
     */
    public void setup(Activity activity) {
        BillingClientHelper.init(activity, this);
        EventBus.getInstance().register(this, EventType.SERVER_MESSAGE);
        EventBus.getInstance().register(this, EventType.SESSION_STATE);
        EventBus.getInstance().register(this, EventType.SUBSCRIPTIONS_UPDATED);
    }

    /**
     * expireTime is multiplied by 1000 in long arithmetic before it is compared with server time;
     * for example, expireTime 1700 becomes 1,700,000. Removing before adding moves an existing
     * equal item to the end instead of duplicating it. Expired items are only logged.
     */
    private void refreshItem(SubscriptionInfo.Item item) {
        if (item.expireTime * 1000L >= TimeSync.getInstance().getServerTime()) {
            items.remove(item);
            items.add(item);
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, "") + item.id);
        } else {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, "") + item.id);
        }

    }

    @Override
    public void onSubscriptionPurchased(String purchase) {
        try {
            JSONObject obj = new JSONObject(purchase);
            String subscriptionId = obj.getString(StringDecoder.decode(new byte[] {68, 67, 13, 2, 19, 1, 64, 120, 6}, ""));
            // This local list hides the items field. It reads the store's items, not the locally
            // tracked ones.
            List<SubscriptionInfo.Item> items = null;
            if (SubscriptionStore.getInstance().subscriptionInfo != null && SubscriptionStore.getInstance().subscriptionInfo.items != null) {
                items = SubscriptionStore.getInstance().subscriptionInfo.items;
            }
            if (items == null || items.size() == 0) {
                reportOrder(obj);
            }else {
                SubscriptionInfo.Item item = findItem(subscriptionId);
                if (item == null) {
                    reportOrder(obj);
                }else if (item.expireTime * 1000L < TimeSync.getInstance().getServerTime()) {
                    reportOrder(obj);
                } else {
                    refreshItem(item);
                }
            }
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, "") + (items == null || items.size() == 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInAppPurchased(String purchase, String sign) {
        Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
        addPending(purchase, sign);
    }

    @Override
    public void onBillingResponse(int responseCode) {
    }

    @Override
    public void onProductDetailsReady() {
        if(this.config == null){
            return;
        }
        if (this.config.inAppProducts != null) {
            List<selnoNor_2> list = new LinkedList<>();
            for (ConfigResponse.Product product : this.config.inAppProducts) {
                String obj = BillingClientHelper.getPrice(product.productId);
                if (!TextUtils.isEmpty(obj)) {
                    selnoNor_2 info = new selnoNor_2();
                    info.id = product.productId;
                    info.IqpQNFY_jaltatec = obj;
                    info.RFoHAT1_jaltatec = BillingClientHelper.getPriceAmount(product.productId);
                    info.type = StringDecoder.decode(new byte[]{}, "");
                    list.add(info);
                }
            }
            GameBridge.getInstance().sendInAppProducts(list);
        }

        if (this.config.subscriptionProducts != null) {
            List<selnoNor_2> list = new LinkedList<>();
            for (ConfigResponse.Product product : this.config.subscriptionProducts) {
                String obj = BillingClientHelper.getPrice(product.productId);
                if (!TextUtils.isEmpty(obj)) {
                    selnoNor_2 info = new selnoNor_2();
                    info.id = product.productId;
                    info.IqpQNFY_jaltatec = obj;
                    info.RFoHAT1_jaltatec = BillingClientHelper.getPriceAmount(product.productId);
                    info.type = StringDecoder.decode(new byte[]{}, "");
                    list.add(info);
                }
            }
            GameBridge.getInstance().sendSubscriptionProducts(list);
        }
    }

    @Override
    public void onEvent(EventType key, Object obj) {
        switch (key) {
            case SERVER_MESSAGE -> handleMessage((ServerMessage) obj);
            case SESSION_STATE -> handleEvent((Session.State) obj);
            case SUBSCRIPTIONS_UPDATED -> syncPurchases();
        }
    }

    /**
     * Session states other than READY are ignored.
     */
    private void handleEvent(Session.State state) {
        switch (state) {
            case READY -> refreshConfig();
        }
    }

    /**
     * The stored config is replaced only when billing settings exist; otherwise the previous one
     * stays. Purchases are queried and pending verifications resent even without a config, so a
     * session start always retries them.
     */
    private void refreshConfig() {
        ConfigResponse.Data response = ConfigStore.getInstance().getConfig();
        ConfigResponse.BillingConfig billingConfig = null;
        if (response != null && response.settings != null && response.settings.billing != null) {
            billingConfig = response.settings.billing;
            config = billingConfig;
        }
        if (billingConfig != null) {
            // Filled from subscription products and passed as the second argument of
            // setProductIds.
            String[] activeIds = null;
            if (billingConfig.subscriptionProducts != null) {
                activeIds = new String[billingConfig.subscriptionProducts.size()];
                for (int i = 0; i < billingConfig.subscriptionProducts.size(); i++) {
                    activeIds[i] = billingConfig.subscriptionProducts.get(i).productId;
                }
            }
            // Filled from in-app products and passed as the first argument of setProductIds.
            String[] expiredIds = null;
            if (billingConfig.inAppProducts != null) {
                expiredIds = new String[billingConfig.inAppProducts.size()];
                for (int i = 0; i < billingConfig.inAppProducts.size(); i++) {
                    expiredIds[i] = billingConfig.inAppProducts.get(i).productId;
                }
            }
            BillingClientHelper.setUserId(UserStore.getInstance().getUser().uid);
            BillingClientHelper.setProductIds(expiredIds, activeIds);
        }
        BillingClientHelper.queryPurchases();
        flushPending();
    }

    /**
     * Matches the message type by hash code first and then by equals, so two strings that share a
     * hash are not confused. A type that matches none leaves index at -1, and the message is
     * ignored.
     */
    private void handleMessage(ServerMessage message) {
        String str = message.type;
        int index = -1;
        switch (str.hashCode()) {
            case -2143118239:
                if (str.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    index = 2;
                    break;
                }
                break;
            case -181021032:
                if (str.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    index = 0;
                    break;
                }
                break;
            case 1055950126:
                if (str.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    index = 1;
                    break;
                }
                break;
            case 2058727989:
                if (str.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    index = 3;
                    break;
                }
                break;
        }
        switch (index) {
            case 0 -> handleMissingStatus(message);
            case 1 -> handleOkStatus(message);
            case 2 -> removeExpired(message.payload);
            case 3 -> handleResultMessage(message);
        }
    }

    private void handleMissingStatus(ServerMessage message) {
        try {
            if (new JSONObject(message.payload).has(StringDecoder.decode(new byte[]{}, ""))) {
                return;
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Reads an integer code from a nested object. Code 200 tracks an event and removes the pending
     * entry named by the message. Code -1 removes it without tracking. Any other code only logs,
     * so the request stays pending and is retried on the next flush. Malformed JSON is ignored.
     */
    private void handleResultMessage(ServerMessage message) {
        try {
            JSONObject root = new JSONObject(message.payload);
            if (root.has(StringDecoder.decode(new byte[]{}, ""))) {
                JSONObject jsonObject = root.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                if (jsonObject.has(StringDecoder.decode(new byte[]{}, ""))) {
                    int resultCode = jsonObject.getInt(StringDecoder.decode(new byte[]{}, ""));
                    switch (resultCode) {
                        case 200:
                            EventTracker.track(StringDecoder.decode(new byte[] {}, ""), 1, true);
                            String key = jsonObject.optString(StringDecoder.decode(new byte[]{}, ""), "");
                            if (!TextUtils.isEmpty(key)) {
                                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + resultCode);
                                pending.remove(key);
                            }
                            break;
                        case -1:
                            key = jsonObject.optString(StringDecoder.decode(new byte[]{}, ""), "");
                            if (!TextUtils.isEmpty(key)) {
                                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + resultCode);
                                pending.remove(key);
                            }
                            break;
                        default:
                            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + resultCode);
                            break;
                    }

                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Tracks an event only when the nested integer equals 0. Missing keys and malformed JSON do
     * nothing.
     */
    private void handleOkStatus(ServerMessage message) {
        try {
            JSONObject root = new JSONObject(message.payload);
            if (root.has(StringDecoder.decode(new byte[]{}, ""))) {
                JSONObject jsonObject = root.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
                if (jsonObject.has(StringDecoder.decode(new byte[]{}, ""))) {
                    if (jsonObject.getInt(StringDecoder.decode(new byte[]{}, "")) == 0) {
                        EventTracker.track(StringDecoder.decode(new byte[] {}, ""), 1, true);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Missing fields fall back to empty strings through optString, so the request is always built.
     * One event is tracked before enqueueing and a second only when the queue accepts the request.
     */
    private void reportOrder(JSONObject obj) {
        EventTracker.track(StringDecoder.decode(new byte[] {}, ""), 1, true);
        SubscriptionOrderRequest request = new SubscriptionOrderRequest();
        request.data.orderId = obj.optString(StringDecoder.decode(new byte[]{}, ""), "");
        request.data.packageName = obj.optString(StringDecoder.decode(new byte[]{}, ""), "");
        request.data.purchaseDetail = obj.optString(StringDecoder.decode(new byte[]{}, ""), "");
        request.data.purchaseExtra = obj.optString(StringDecoder.decode(new byte[]{}, ""), "");
        boolean enqueued = RequestQueue.getInstance().enqueue(request);
        if (enqueued) {
            EventTracker.track(StringDecoder.decode(new byte[] {}, ""), 1, true);
        }
    }

    /**
     * Rebuilds a verification request from the raw purchase data and signature and stores it under
     * a key read from the purchase JSON; the same key replaces an earlier entry. If the JSON does
     * not parse or the key is empty, the request is still enqueued but never enters pending, so it
     * is neither saved nor resent.
     */
    private void addPending(String purchase, String sign) {
        Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
        EventTracker.track(StringDecoder.decode(new byte[] {}, ""), 1, true);
        VerifyPurchaseRequest request = new VerifyPurchaseRequest();
        request.data.purchaseData = purchase;
        request.data.signature = sign;
        request.data.packageName = ContextHolder.getContext().getPackageName();
        try {
            String key = new JSONObject(request.data.purchaseData).optString(StringDecoder.decode(new byte[] {}, ""), "");
            if (!TextUtils.isEmpty(key)) {
                pending.put(key, request);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (RequestQueue.getInstance().enqueue(request)) {
            EventTracker.track(StringDecoder.decode(new byte[] {}, ""), 1, true);
        }
    }

    /**
     * Returns the first stored subscription item whose id equals the argument, or null when the
     * store has no items or none matches. TextUtils.equals treats two nulls as equal.
     */
    SubscriptionInfo.Item findItem(String str) {
        List<SubscriptionInfo.Item> list = null;
        if (SubscriptionStore.getInstance().subscriptionInfo != null && SubscriptionStore.getInstance().subscriptionInfo.items != null) {
            list = SubscriptionStore.getInstance().subscriptionInfo.items;
        }
        if (list == null || list.size() == 0) {
            return null;
        }

        for (SubscriptionInfo.Item item : list) {
            if (TextUtils.equals(item.id, str)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Splits the stored items into active subscriptions and unconsumed purchases for the game. An
     * item the billing client reports as subscribed goes to the active list with its expire time
     * scaled by 1000 and is refreshed locally. Any other item's token is unconsumed unless already
     * in the consumed set.
     */
    private void syncPurchases() {
        List<SubscriptionInfo.Item> items = null;
        if (SubscriptionStore.getInstance().subscriptionInfo != null && SubscriptionStore.getInstance().subscriptionInfo.items != null) {
            items = SubscriptionStore.getInstance().subscriptionInfo.items;
        }

        if (items != null) {
            List<com.appsflyer.TokenRecord> expiredList = new LinkedList<>();
            List<com.appsflyer.PurchaseRecord> pendingList = new LinkedList<>();
            HashSet<String> consumedSet = loadConsumedSet();
            Set<String> validPurchases = new HashSet<>();

            for (SubscriptionInfo.Item item : items) {
                if (BillingClientHelper.isSubscribed(item.id)) {
                    com.appsflyer.TokenRecord subscription = new com.appsflyer.TokenRecord();
                    subscription.id = item.id;
                    subscription.expireTime = item.expireTime * 1000L;
                    expiredList.add(subscription);
                    refreshItem(item);
                } else {
                    validPurchases.add(item.purchaseToken);

                    if (!consumedSet.contains(item.purchaseToken)) {
                        com.appsflyer.PurchaseRecord purchaseEntry = new com.appsflyer.PurchaseRecord();
                        purchaseEntry.id = item.id;
                        purchaseEntry.orderId = item.purchaseToken;
                        pendingList.add(purchaseEntry);
                    }
                }
            }

            // Drops consumed tokens that no non-subscribed item carries any more, so the saved set
            // holds only current tokens. For example, with saved tokens A and B and current items
            // carrying A and C, only A is kept.
            Iterator<String> iterator = consumedSet.iterator();
            while (iterator.hasNext()) {
                if (!validPurchases.contains(iterator.next())) {
                    iterator.remove();
                }
            }
            saveConsumedSet(consumedSet);

            Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            GameBridge.getInstance().sendUnconsumedPurchases(pendingList);
            GameBridge.getInstance().sendActiveSubscriptions(expiredList);
        }
    }

    /**
     * Returns early when the payload has a certain key. Payloads that are not valid JSON still go
     * on to pruning. Items whose scaled expire time is before server time are removed, and a
     * removal triggers a new purchase query to refresh state.
     */
    private void removeExpired(String jsonString) {
        try {
            if (new JSONObject(jsonString).has(StringDecoder.decode(new byte[]{}, ""))) {
                return;
            }
        } catch (JSONException e) {
        }

        boolean removed = false;
        Iterator<SubscriptionInfo.Item> it = this.items.iterator();
        while (it.hasNext()) {
            SubscriptionInfo.Item item = it.next();
            if (item.expireTime * 1000L < TimeSync.getInstance().getServerTime()) {
                it.remove();
                removed = true;
            }
        }
        if (removed) {
            BillingClientHelper.queryPurchases();
        }
    }

    /**
     * Iterates over a copy because addPending writes back into pending. Each entry is removed
     * first and then re-added through addPending, so it is enqueued again under the key read from
     * its purchase data.
     */
    private void flushPending() {
        Map<String, VerifyPurchaseRequest> map = this.pending;
        if (map != null && !map.isEmpty()) {
            Map<String, VerifyPurchaseRequest> snapshot = new HashMap<>(this.pending);
            for (Map.Entry<String, VerifyPurchaseRequest> entry : snapshot.entrySet()) {
                this.pending.remove(entry.getKey());
                VerifyPurchaseRequest request = entry.getValue();
                Log.v(TAG, StringDecoder.decode(new byte[] {}, ""));
                addPending(request.data.purchaseData, request.data.signature);
            }
        }
    }

    public void onResume(Activity activity) {
        loadPending();
    }

    public void onPause(Activity activity) {
        savePending();
    }

    /**
     * Merges saved requests into pending. Saved entries replace in-memory ones with the same key,
     * and empty, unreadable or failing files leave pending unchanged.
     */
    private void loadPending() {
        try {
            String json = AppUtils.readFile(ContextHolder.getContext(), StringDecoder.decode(new byte[] {}, ""), true);
            if (!TextUtils.isEmpty(json)) {
                HashMap<String, VerifyPurchaseRequest> hashMap = ZalbeNix_2.getJsonMapper().fromJson(json, new TypeHolder<HashMap<String, VerifyPurchaseRequest>>() {}.getType());
                if (hashMap == null || hashMap.isEmpty()) {
                    return;
                }
                this.pending.putAll(hashMap);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Clears the in-memory map only after the write returns, so a failed write keeps the requests
     * in memory. Together with loadPending in onResume, pending is empty in memory between pause
     * and resume.
     */
    private void savePending() {
        try {
            if (this.pending != null) {
                String json = ZalbeNix_2.getJsonMapper().toJson(this.pending);
                if (!TextUtils.isEmpty(json)) {
                    AppUtils.writeFile(ContextHolder.getContext(), StringDecoder.decode(new byte[] {}, ""), json, true);
                    this.pending.clear();
                }
            }
        } catch (Exception e) {
        }
    }

}
