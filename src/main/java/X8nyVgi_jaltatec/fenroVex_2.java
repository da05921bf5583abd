package X8nyVgi_jaltatec;

/**
 * The country of the device's IP address, which the game asks for (zalveMex's ipCountryCode). The service that
 * would tell it is named nowhere in the tree, so there is no country to give: the answer is blank.
 */
public class fenroVex_2 {
    private static final fenroVex_2 INSTANCE = new fenroVex_2();

    public static fenroVex_2 HXufOVY_jaltatec() {
        return INSTANCE;
    }

    public String oG7u53C_jaltatec() {
        return "";
    }
}
