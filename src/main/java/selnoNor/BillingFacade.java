/*
 * Static entry points that keep the activity and callback in SdkState and pass each call to the
 * single BillingImpl instance. init must run first: it sets up debug logging, stores the global
 * state and creates the billing manager that the other methods use. launchBillingFlow reads
 * SdkState.activity, and most delegated getters use the manager without a null check. Results come
 * back through the BillingCallback given to init, not through return values.
 */
package selnoNor;

import calsalin.Analytics;

import android.app.Activity;

import androidx.collection.ArrayMap;

public class BillingFacade {

    public static void init(Activity activity, BillingCallback billingCallback) {
        // Logging through DebugLog is switched on or off here, before any billing code runs.
        DebugLog.setDebug(melviza.AppInfoUtils.isDebug(activity));
        // BillingImpl sends all of its results to SdkState.listener, so both values must be set
        // before the manager is created and can report.
        SdkState.activity = activity;
        SdkState.listener = billingCallback;

        // Creates the BillingManager with BillingImpl as its listener; querySkus and the other
        // delegated calls depend on this.
        BillingImpl.getInstance().init(activity);
        // Two key/value pairs from StringDecoder are logged as one Analytics event on each init
        // call.
        final ArrayMap<String, Object> map = new ArrayMap<String, Object>() {{
            put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
                    strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
            put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
                    strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        }};
        Analytics.logMap(
                strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), map);
    }

    public static void onResume(Activity activity) {
        BillingImpl.getInstance().onResume(activity);
    }

    public static void destroy(Activity activity) {
        BillingImpl.getInstance().destroy(activity);
    }

    public static void setExtraData(String data) {
        SdkState.extraData = data;
    }

    public static boolean isBillingInitSuccess() {
        return BillingImpl.getInstance().isBillingInitSuccess();
    }

    public static void querySkus(String[] productIds, String[] subscriptionIds) {
        BillingImpl.getInstance().querySkus(productIds, subscriptionIds);
    }

    public static void restorePurchases() {
        BillingImpl.getInstance().restorePurchases();
    }

    public static void launchBillingFlow(final String sku) {
        // The purchase flow is posted to the activity's UI thread, so this returns at once and the
        // boolean from launchPurchaseFlow is dropped; the outcome arrives through the callback.
        SdkState.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BillingImpl.getInstance().launchPurchaseFlow(sku);
            }
        });
    }

    public static String getSkuDetail(String sku) {
        return BillingImpl.getInstance().getSkuDetail(sku);
    }

    public static String getSkuPrice(String sku) {
        return BillingImpl.getInstance().getSkuPrice(sku);
    }

    /**
     * Gives the price as a decimal amount, or 0 when no details are known for the SKU.
     */
    public static double getSkuPriceAmount(String sku) {
        return BillingImpl.getInstance().getSkuPriceAmount(sku);
    }

    public static boolean isPurchased(String sku) {
        return BillingImpl.getInstance().isPurchased(sku);
    }
}
