package events_jaltatec;

/** The events that torrelix posts on the event bus. */
public enum Events implements miriVio.EventKey {
    APP_RESUMED, APP_PAUSED
}
