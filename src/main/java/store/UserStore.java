package store;

/** The signed-in user of the layer's server, as the session hands it in. */
public class UserStore {
    private static final UserStore INSTANCE = new UserStore();

    /**
     * Never null at start, so the login can write getUser().uid before any setUser.
     */
    private User user = new User();

    public static class User {
        public String uid;
    }

    public static UserStore getInstance() {
        return INSTANCE;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
