package network;

import message_jaltatec.BaseMessage;
import selvania.SocketSession;

/** Sends a request to the layer's server over the socket; false while the session is not ready. */
public class NetworkClient {
    private static final NetworkClient INSTANCE = new NetworkClient();

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    public boolean send(BaseMessage request) {
        return SocketSession.getInstance().sendIfAllowed(request);
    }
}
