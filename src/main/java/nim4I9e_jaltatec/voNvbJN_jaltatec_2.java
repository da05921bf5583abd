package nim4I9e_jaltatec;

/** A name the code calls the prefs store {@link zenrozo.PrefsStore} by. */
public class voNvbJN_jaltatec_2 extends zenrozo.PrefsStore {
}
