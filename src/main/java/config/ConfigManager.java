package config;

import response.ConfigResponse;

/** The settings the server answered the login with (the socket session hands them in). */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    /**
     * volatile so a config set on one thread is seen by others. Null until the first set.
     */
    private volatile ConfigResponse.Config config;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public ConfigResponse.Config getConfig() {
        return config;
    }

    public void setConfig(ConfigResponse.Config config) {
        this.config = config;
    }
}
