/*
 * Callbacks that report billing readiness, completed purchases and error codes.
 */
package selnoNor;

public interface BillingCallback {

    void onInitialized();

    void onPurchased(String data, String signature);

    void onSubscriptionPurchased(String data);

    void onError(int code);
}
