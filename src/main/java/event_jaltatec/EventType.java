package event_jaltatec;

/** The events that selvania posts on and takes from the event bus. */
public enum EventType implements miriVio.EventKey {
    NETWORK_CHANGED, SOCKET_STATE_CHANGED, CHECK_CONNECTION, APP_BACKGROUND,
    SOCKET_OPENED, SOCKET_MESSAGE, SOCKET_CLOSED, SOCKET_FAILED
}
