package calsalin;

/** The name Analytics calls the prefs store {@link zenrozo.PrefsStore} by. */
public class Prefs extends zenrozo.PrefsStore {
}
