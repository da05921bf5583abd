package qY8Q7DK_jaltatec;

/** The name the bootstrap (ZalbeNix_2) starts the socket layer's {@link selvania.SocketManager} by. */
public class NS45aMT_jaltatec_2 {
    public static selvania.SocketManager J9ithAm_jaltatec() {
        return selvania.SocketManager.getInstance();
    }
}
