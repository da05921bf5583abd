package common_jaltatec;

/** Whether the server session counts as active; the reconnect policy drops it on a disconnect. */
public class SessionHelper {
    /**
     * volatile so a change on one thread is seen by others. Starts true.
     */
    private static volatile boolean active = true;

    public static void setActive(boolean value) {
        active = value;
    }
}
