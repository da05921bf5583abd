package config;

/** The switch for interstitial ads: 1 (the default) lets AdManager show them, 0 stops them. */
public class AdSwitchConfig {
    private static final AdSwitchConfig INSTANCE = new AdSwitchConfig();

    /**
     * Starts at 1, so ads are allowed until something sets it.
     */
    private int interstitialSwitch = 1;

    public static AdSwitchConfig getInstance() {
        return INSTANCE;
    }

    public int getInterstitialSwitch() {
        return interstitialSwitch;
    }

    public void setInterstitialSwitch(int interstitialSwitch) {
        this.interstitialSwitch = interstitialSwitch;
    }
}
