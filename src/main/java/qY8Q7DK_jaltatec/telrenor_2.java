package qY8Q7DK_jaltatec;

/** The name the bootstrap (ZalbeNix_2) starts the socket layer's {@link selvania.SocketSession} by. */
public class telrenor_2 {
    public static selvania.SocketSession ymow3WC_jaltatec() {
        return selvania.SocketSession.getInstance();
    }
}
