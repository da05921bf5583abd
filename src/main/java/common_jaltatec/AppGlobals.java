package common_jaltatec;

/** The name SessionTracker calls the context holder {@link pridezo.ContextHolder} by. */
public class AppGlobals extends pridezo.ContextHolder {
}
