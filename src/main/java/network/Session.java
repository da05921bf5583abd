package network;

/**
 * The session with the layer's server, over the socket. Its states are posted as the socket's state (selvania)
 * and as the session's (payment): READY once the server has answered the login.
 */
public class Session {
    public enum State {
        CONNECTING, CONNECTED, LOGGING_IN, READY, DISCONNECTED, CLOSED
    }
}
