package events_jaltatec;

import event_jaltatec.EventType;

/**
 * The events that torrelix posts on the event bus as the app comes to the foreground and leaves it: the socket
 * layer's connection check (it reconnects if the session is not logged in) and its background event.
 */
public final class Events {
    public static final EventType APP_RESUMED = EventType.CHECK_CONNECTION;
    public static final EventType APP_PAUSED = EventType.APP_BACKGROUND;
}
