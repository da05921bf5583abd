package config;

/** The least time, in seconds, between two interstitial ads that AdManager shows (0, the default, for none). */
public class AdTimingConfig {
    private static final AdTimingConfig INSTANCE = new AdTimingConfig();

    /**
     * Seconds, not milliseconds. Stays 0 until a setter call.
     */
    private int interstitialInterval;

    public static AdTimingConfig getInstance() {
        return INSTANCE;
    }

    public int getInterstitialInterval() {
        return interstitialInterval;
    }

    public void setInterstitialInterval(int interstitialInterval) {
        this.interstitialInterval = interstitialInterval;
    }
}
