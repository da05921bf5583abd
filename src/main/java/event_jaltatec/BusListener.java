package event_jaltatec;

import miriVio.EventKey;
import miriVio.Subscriber;

/** The name selvania calls the bus's {@link Subscriber} by, typed by its own events. */
public interface BusListener extends Subscriber {
    void onEvent(EventType type, Object data);

    @Override
    default void onEvent(EventKey eventKey, Object data) {
        onEvent((EventType) eventKey, data);
    }
}
