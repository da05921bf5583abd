package store;

import model.ConfigResponse;

/** The layer server's settings, as the session hands them in. */
public class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();

    private ConfigResponse.Data config;

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public ConfigResponse.Data getConfig() {
        return config;
    }

    public void setConfig(ConfigResponse.Data config) {
        // Holds the object as handed in; null until the first set.
        this.config = config;
    }
}
