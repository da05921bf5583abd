package event_jaltatec;

/** The name selvania calls the event bus {@link miriVio.EventBus} by. */
public class EventBus extends miriVio.EventBus {
}
