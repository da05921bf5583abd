package settings_jaltatec;

/**
 * The socket's switches that a remote config would set. Nothing in the layer fetches one, so each stays off:
 * the session is kept on a disconnect, and the socket URLs carry no host or extra parameter.
 */
public class RemoteConfig {
    /**
     * Made eagerly at class load, so getInstance needs no lock.
     */
    private static final RemoteConfig INSTANCE = new RemoteConfig();
    /**
     * No method assigns these, so they hold false from construction.
     */
    private boolean resetSessionOnDisconnect;
    private boolean hostParamEnabled;
    private boolean extraParamEnabled;

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public boolean isResetSessionOnDisconnect() {
        return resetSessionOnDisconnect;
    }

    public boolean isHostParamEnabled() {
        return hostParamEnabled;
    }

    public boolean isExtraParamEnabled() {
        return extraParamEnabled;
    }
}
