package ws_jaltatec;

/** An open socket: sends text, or is dropped at once. */
public interface SocketConnection {
    boolean send(String text);

    /**
     * Use for an immediate drop; this interface offers no graceful close.
     */
    void cancel();
}
