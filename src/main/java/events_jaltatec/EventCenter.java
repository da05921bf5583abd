package events_jaltatec;

/** The name torrelix calls the event bus {@link miriVio.EventBus} by. */
public class EventCenter extends miriVio.EventBus {
}
