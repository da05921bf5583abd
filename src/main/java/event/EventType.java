package event;

/** The events that payment and manager take from the event bus. */
public enum EventType implements miriVio.EventKey {
    SERVER_MESSAGE, SESSION_STATE, SUBSCRIPTIONS_UPDATED, MESSAGE
}
