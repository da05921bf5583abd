package event;

/** The name manager calls the event bus {@link miriVio.EventBus} by. */
public class EventDispatcher extends miriVio.EventBus {
}
