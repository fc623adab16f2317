package app.config;

import app.remoteconfig.ConfigClient;

/**
 * Holds the remote config client once init has run.
 */
public class RemoteConfigManager {
    static RemoteConfigManager instance;

    /** Null until init. */
    public ConfigClient configClient;

    public static synchronized RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    /** Connects to remote config. */
    public void init() {
        configClient = ConfigClient.getInstance();
    }
}
