package ws_jaltatec;

/** The server's answer to a socket's opening request (OkHttp's response; null where there was none). */
public class SocketResponse {
    /**
     * The wrapped response itself may be null; check it before reading it.
     */
    public final okhttp3.Response response;

    public SocketResponse(okhttp3.Response response) {
        this.response = response;
    }
}
