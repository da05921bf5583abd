package event;

/** The name manager calls {@link EventObserver} by. */
public interface EventListener extends EventObserver {
}
