package calsalin;

/** The name Analytics calls the context holder {@link pridezo.ContextHolder} by. */
public class AppContext extends pridezo.ContextHolder {
}
