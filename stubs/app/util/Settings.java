// Stands in for the AppLovin SDK's stored flags (renamed app.util.Settings): whole numbers kept under names for the process.
package app.util;

import java.util.HashMap;
import java.util.Map;

public class Settings {
    static final Map<String, Settings> stored = new HashMap<>();

    /** The stored number; 0 until set. */
    public volatile int value;

    /** The setting named key, made (0) on first use. */
    public static synchronized Settings get(String key) {
        Settings setting = stored.get(key);
        if (setting == null) {
            setting = new Settings();
            stored.put(key, setting);
        }
        return setting;
    }
}
