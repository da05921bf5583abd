package settings_jaltatec;

/**
 * The player's settings ListenerDispatcher hands the game on each flush: the layer server's user id (the
 * socket login sets it) and the player's consent, which nothing in the tree asks for, so there is none.
 */
public class UserSettings {
    private static final UserSettings INSTANCE = new UserSettings();

    /**
     * Volatile, so the login's write is seen by whichever thread reads it next.
     */
    public volatile String userId;

    public static UserSettings getInstance() {
        return INSTANCE;
    }

    public boolean hasConsent() {
        return false;
    }
}
