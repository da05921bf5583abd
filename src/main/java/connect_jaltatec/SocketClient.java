package connect_jaltatec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ws_jaltatec.Callback;
import ws_jaltatec.SocketConnection;
import ws_jaltatec.SocketResponse;

/**
 * One socket to one URL, on OkHttp's WebSocket. Until it opens, the connector hears of it; after that, the
 * listener it is given hears every message, close and failure.
 */
public class SocketClient extends WebSocketListener implements SocketConnection {
    private final String url;
    private final SocketConnector.Attempt attempt;
    private final WebSocket webSocket;
    private volatile Callback listener;
    private volatile boolean open;

    SocketClient(OkHttpClient client, String url, SocketConnector.Attempt attempt) {
        this.url = url;
        this.attempt = attempt;
        // Creating the client starts connecting at once. Results come back through this listener.
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), this);
    }

    public String getUrl() {
        return url;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    @Override
    public boolean send(String text) {
        return webSocket.send(text);
    }

    @Override
    public void cancel() {
        webSocket.cancel();
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // Set before the connector hears of it, so any later failure goes to the listener, not the
        // connector.
        open = true;
        attempt.opened(this, new SocketResponse(response));
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        // Messages that arrive before setListener are not delivered.
        if (listener != null) {
            listener.onMessage(this, text);
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Answers the server's close with the same code so the socket can finish closing.
        webSocket.close(code, null);
        if (listener != null) {
            listener.onClosing(this, code, reason);
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        if (listener != null) {
            listener.onClosed(this, code, reason);
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        // A failure before open moves the connector to the next URL. The listener is not told.
        if (!open) {
            attempt.failed();
        } else if (listener != null) {
            listener.onFailure(this, t, new SocketResponse(response));
        }
    }
}
