package billing;

/** The name payment calls {@link selnoNor.BillingCallback} by, with its callbacks under other names. */
public interface BillingListener extends selnoNor.BillingCallback {
    void onProductDetailsReady();

    void onInAppPurchased(String data, String signature);

    void onBillingResponse(int code);

    @Override
    default void onInitialized() {
        onProductDetailsReady();
    }

    @Override
    default void onPurchased(String data, String signature) {
        onInAppPurchased(data, signature);
    }

    @Override
    default void onError(int code) {
        onBillingResponse(code);
    }
}
