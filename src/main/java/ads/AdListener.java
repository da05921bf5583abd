package ads;

/** The name the ad facade calls {@link alrilix.AdListener} by; it names onAdHidden onAdClosed. */
public interface AdListener extends fenroVex.AdCallback {
    void onAdClosed(String pos);

    @Override
    default void onAdHidden(String pos) {
        onAdClosed(pos);
    }
}
