package connect_jaltatec;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import ws_jaltatec.SocketResponse;

/** Opens a socket to the first of the URLs that answers, trying them in turn. */
public class SocketConnector {
    private static final SocketConnector INSTANCE = new SocketConnector();
    /**
     * Allows 10 s to connect to each URL. A ping every 30 s keeps an open socket alive and detects
     * a dead one.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).pingInterval(30, TimeUnit.SECONDS).build();

    public interface ConnectCallback {
        void onConnected(SocketClient client, SocketResponse response);

        void onFailure();
    }

    public static SocketConnector getInstance() {
        return INSTANCE;
    }

    public void connect(String[] urls, ConnectCallback callback) {
        // An empty array calls onFailure at once.
        new Attempt(urls, callback).next();
    }

    /** One connect call: the URL being tried, and who hears how it ends. */
    class Attempt {
        private final String[] urls;
        private final ConnectCallback callback;
        private int index;

        Attempt(String[] urls, ConnectCallback callback) {
            this.urls = urls;
            this.callback = callback;
        }

        void next() {
            if (index < urls.length) {
                // index++ moves on before the socket can fail, so failed() tries the next URL.
                // With 3 URLs, onFailure follows the third failure.
                new SocketClient(client, urls[index++], this);
            } else {
                callback.onFailure();
            }
        }

        void opened(SocketClient socket, SocketResponse response) {
            // Once one URL opens, the rest are not tried.
            callback.onConnected(socket, response);
        }

        void failed() {
            next();
        }
    }
}
