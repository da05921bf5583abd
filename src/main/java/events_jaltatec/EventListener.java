package events_jaltatec;

import miriVio.EventKey;
import miriVio.Subscriber;

/** The name caldevio calls the bus's {@link Subscriber} by, typed by its own events. */
public interface EventListener extends Subscriber {
    void onEvent(EventType type, Object data);

    @Override
    default void onEvent(EventKey eventKey, Object data) {
        onEvent((EventType) eventKey, data);
    }
}
