package ws_jaltatec;

/** What a socket connection tells its listener, in the shape of OkHttp's WebSocketListener. */
public abstract class Callback {
    public abstract void onOpen(SocketConnection connection, SocketResponse response);

    public abstract void onMessage(SocketConnection connection, String text);

    public abstract void onClosing(SocketConnection connection, int code, String reason);

    public abstract void onClosed(SocketConnection connection, int code, String reason);

    /**
     * As with OkHttp's listener, response can be null when no answer arrived.
     */
    public abstract void onFailure(SocketConnection connection, Throwable t, SocketResponse response);
}
