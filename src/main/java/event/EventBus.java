package event;

/** The name payment calls the event bus {@link miriVio.EventBus} by. */
public class EventBus extends miriVio.EventBus {
}
