package events_jaltatec;

/** The events caldevio's message handler may take from the event bus; the code names none yet. */
public enum EventType implements miriVio.EventKey {
}
