package X8nyVgi_jaltatec;

/**
 * The hook the bootstrap (com.appsflyer.ZalbeNix_2) runs when Adjust's attribution changes. AdjustBridge has
 * already kept and reported the attribution; the tree holds nothing more that this hook refreshes.
 */
public class telrenor_2 {
    private static final telrenor_2 INSTANCE = new telrenor_2();

    public static telrenor_2 XDaDSYf_jaltatec() {
        return INSTANCE;
    }

    public void FIYRB7V_jaltatec() {
    }
}
