package qY8Q7DK_jaltatec;

/** The name the bootstrap (ZalbeNix_2) starts the socket layer's {@link selvania.ReconnectManager} by. */
public class OEs0BKp_jaltatec_2 {
    public static selvania.ReconnectManager f8FrHQf_jaltatec() {
        return selvania.ReconnectManager.getInstance();
    }
}
