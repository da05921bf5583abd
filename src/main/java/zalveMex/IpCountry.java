package zalveMex;

/**
 * The country of the device's IP address, which the game asks for (zalveMex's ipCountryCode). The service that
 * would tell it is named nowhere in the tree, so there is no country to give: the answer is blank.
 */
public class IpCountry {
    private static final IpCountry INSTANCE = new IpCountry();

    public static IpCountry getInstance() {
        return INSTANCE;
    }

    public String getCountryCode() {
        // Always empty, never null, so callers can pass it on without a null check.
        return "";
    }
}
