package analytics;

/** The name payment calls the analytics front end {@link calsalin.Analytics} by. */
public class EventTracker extends calsalin.Analytics {
    public static void track(String element, int id, boolean now) {
        log(element, id, now);
    }
}
