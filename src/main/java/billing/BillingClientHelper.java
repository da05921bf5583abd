package billing;

/** The name payment calls the billing facade {@link selnoNor.BillingFacade} by, with members under other names. */
public class BillingClientHelper extends selnoNor.BillingFacade {
    public static String getPrice(String sku) {
        return getSkuPrice(sku);
    }

    public static double getPriceAmount(String sku) {
        return getSkuPriceAmount(sku);
    }

    public static void setUserId(String uid) {
        selnoNor.telrenor_2.userId = uid;
    }

    public static void setProductIds(String[] productIds, String[] subscriptionIds) {
        querySkus(productIds, subscriptionIds);
    }

    public static void queryPurchases() {
        restorePurchases();
    }

    public static boolean isSubscribed(String sku) {
        return isPurchased(sku);
    }
}
