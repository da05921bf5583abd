package calsalin;

import java.util.Map;

/** The filter Analytics asks before it logs a game's event. */
public class EventFilters {

    public static class EventFilter {
        private static final EventFilter INSTANCE = new EventFilter();

        public static EventFilter getInstance() {
            return INSTANCE;
        }

        /** An event with nothing to tell is let through only by callers that skip the filter. */
        public boolean allows(String key, Map<String, Object> value) {
            return value != null;
        }

        public boolean allows(String key, String value) {
            return value != null && !value.isEmpty();
        }
    }
}
