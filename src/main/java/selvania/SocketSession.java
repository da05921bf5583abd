/*
 * Manages one socket connection: connect() builds a list of candidate URLs, hands them to
 * SocketConnector and keeps the connection that succeeds. Every callback is checked against the
 * current connection, so events from a cancelled or replaced one are dropped, and accepted ones
 * are posted on the EventBus as opened, message, closed or failed. Outgoing messages are
 * serialized to JSON and refused before login unless they are login requests. markFailed() forces
 * the URLs to be rebuilt on the next connect and supplies a host fallback.
 */
package selvania;

import common_jaltatec.AppConfig;

import ws_jaltatec.Callback;
import ws_jaltatec.SocketConnection;
import ws_jaltatec.SocketResponse;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import connect_jaltatec.SocketClient;
import connect_jaltatec.SocketConnector;

import com.appsflyer.ZalbeNix_2;
import com.appsflyer.LogUtil;
import pridezo.ContextHolder;

import event_jaltatec.EventBus;
import event_jaltatec.EventType;

import message_jaltatec.BaseMessage;
import message_jaltatec.ReceivedMessage;

import request_jaltatec.LoginRequest;
import request_jaltatec.TokenLoginRequest;

import settings_jaltatec.RemoteConfig;

import strings_jaltatec.StringCipher;

import melviza.AppInfoUtils;
import melviza.NetUtils;

public class SocketSession extends Callback {
    private static SocketSession instance;
    private static String TAG = StringCipher.decrypt(new byte[]{}, "");
    private SocketClient connection;
    private String url = "";
    /**
     * Set by markFailed so the next connect rebuilds urls; cleared when a connection opens.
     */
    private boolean failed = false;
    /**
     * Reason given to markFailed; resolveHost uses it as the host when no server address is
     * configured.
     */
    private String failureReason = null;

    public String getUrl() {
        return url;
    }

    public static SocketSession getInstance() {
        if (instance == null) {
            instance = new SocketSession();
        }
        return instance;
    }

    public void init() {

    }

    // Host comes from the configured address, then from the last marked value, then from the default.
    private String resolveHost() {
        String host = AppConfig.getServerAddress();
        // An empty result from parseHost is returned as is; the later fallbacks apply only when
        // the configured address itself is empty.
        if (!TextUtils.isEmpty(host)) {
            host = parseHost(host);
            Log.v(TAG, StringCipher.decrypt(new byte[]{}, "") + host);
        } else if (failureReason != null) {
            host = failureReason;
            Log.v(TAG, StringCipher.decrypt(new byte[]{}, "") + host);
        } else {
            host = NetUtils.getDefaultHost();
            Log.v(TAG, StringCipher.decrypt(new byte[]{}, "") + host);
        }
        return host;
    }

    /**
     * Candidate URLs, built on the first connect and reused until a failure mark clears them.
     */
    String[] urls;

    public void connect() {
        if (failed) {
            urls = null;
        }
        if (urls == null) {

            urls = new String[SocketUrls.baseUrls.length];

            String channel;
            if (AppInfoUtils.isDebug(ContextHolder.getContext())) {
                channel = StringCipher.decrypt(new byte[]{}, "");
            } else {
                channel = StringCipher.decrypt(new byte[]{}, "");
            }

            for (int i = 0; i < urls.length; i++) {
                // Each URL is a base URL plus the debug or release channel suffix, then an
                // optional host parameter, then an extra parameter whose text depends on whether
                // the host parameter was added.
                urls[i] = SocketUrls.baseUrls[i] + channel;
                if (RemoteConfig.getInstance().isHostParamEnabled()) {
                    urls[i] += StringCipher.decrypt(new byte[]{}, "") + resolveHost();
                }
                if (RemoteConfig.getInstance().isExtraParamEnabled()) {
                    if (RemoteConfig.getInstance().isHostParamEnabled()) {
                        urls[i] += StringCipher.decrypt(new byte[]{}, "");
                    } else {
                        urls[i] += StringCipher.decrypt(new byte[]{}, "");
                    }

                }
            }

        }
        // The field is cleared before cancelling so that callbacks from the old connection fail
        // the identity check and are ignored.
        SocketConnection old = connection;
        connection = null;
        if (old != null) {
            old.cancel();
        }

        SocketConnector.getInstance().connect(urls, new SocketConnector.ConnectCallback() {
            @Override
            public void onConnected(SocketClient conn, SocketResponse response) {
                SocketSession.this.failed = false;
                SocketSession.this.failureReason = null;
                SocketSession.this.url = conn.getUrl();
                SocketSession.this.connection = conn;
                conn.setListener(SocketSession.this);
                // connection was just set to conn, so onOpen passes its identity check and posts
                // SOCKET_OPENED.
                SocketSession.this.onOpen(conn, response);
            }

            @Override
            public void onFailure() {
                // Passes a null connection; since the field was cleared before connecting,
                // onClosed accepts it and posts SOCKET_CLOSED.
                SocketSession.this.onClosed(null, 0, "");
            }
        });

    }

    boolean send(String message) {
        // The field is read once so a close between the check and the send cannot null it
        // mid-call; returns false when no connection is open.
        SocketConnection current = connection;
        if (current == null) {
            return false;
        }
        return current.send(message);
    }

    public boolean sendIfAllowed(BaseMessage event) {
        // Before login only LoginRequest and TokenLoginRequest go out; anything else returns false
        // without being serialized.
        if (!(event instanceof LoginRequest) && !(event instanceof TokenLoginRequest) && !SocketManager.getInstance().isLoggedIn()) {
            return false;
        }

        String json = ZalbeNix_2.getJsonMapper().toJson(event);
        return send(json);
    }

    @Override
    public void onOpen(SocketConnection c, SocketResponse response) {
        if (connection != c) {
            return;
        }
        LogUtil.d(TAG, StringCipher.decrypt(new byte[]{}, ""));
        EventBus.getInstance().post(EventType.SOCKET_OPENED, null);
    }

    @Override
    public void onMessage(SocketConnection c, String message) {
        if (connection != c) {
            return;
        }

        LogUtil.d(TAG, StringCipher.decrypt(new byte[]{}, ""));
        ReceivedMessage event = ZalbeNix_2.getJsonMapper().fromJson(message, ReceivedMessage.class);
        // The original JSON text is kept on the event next to the parsed fields.
        event.raw = message;
        EventBus.getInstance().post(EventType.SOCKET_MESSAGE, event);
    }

    @Override
    public void onClosing(SocketConnection c, int code, String reason) {
        if (connection != c) {
            return;
        }
        LogUtil.d(TAG, StringCipher.decrypt(new byte[]{}, ""));
    }

    @Override
    public void onClosed(SocketConnection c, int code, String reason) {
        if (connection != c) {
            return;
        }
        onClosed();
        LogUtil.d(TAG, StringCipher.decrypt(new byte[]{}, ""));
        EventBus.getInstance().post(EventType.SOCKET_CLOSED, null);
    }

    private void onClosed() {
        // Clearing the field makes later callbacks from this connection fail the identity check,
        // and send returns false until a new one opens.
        connection = null;
    }

    @Override
    public void onFailure(SocketConnection c, Throwable t, @Nullable SocketResponse response) {
        if (connection != c) {
            return;
        }
        onClosed();
        LogUtil.d(TAG, StringCipher.decrypt(new byte[]{}, ""));
        EventBus.getInstance().post(EventType.SOCKET_FAILED, null);
    }

    /**
     * Splits on the separator and returns the last piece only when there are at least two pieces
     * and NetUtils accepts it as a host; otherwise, including for empty input, returns an empty
     * string.
     */
    private static String parseHost(String host) {
        String result = "";
        if (!TextUtils.isEmpty(host)) {
            if (host.contains(StringCipher.decrypt(new byte[]{}, ""))) {
                String[] arr = host.split(StringCipher.decrypt(new byte[]{}, ""));
                if (arr.length > 1) {
                    String u = arr[arr.length - 1];
                    if (NetUtils.isValidHost(u)) {
                        result = u;
                    }
                }
            }
        }
        return result;
    }

    public void markFailed(String reason) {
        failed = true;
        failureReason = reason;
    }
}
