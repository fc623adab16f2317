// Stand-in for the AppLovin SDK's core object (renamed ads.AppConfig) that its internals hang off.
package ads;

import com.applovin.impl.sdk.g_2;

import settings.SettingKeys;

public class AppConfig {
    /** Name of the stored flag that turns the cleartext traffic check on. */
    public static final String SETTINGS_KEY = "cleartext_traffic_enabled";

    /** The SDK's logger. */
    public final g_2 logger = new g_2();

    /** The value of a setting: its default, as no ad server sends settings here. */
    public <T> T getSetting(SettingKeys<T> key) {
        return key.defaultValue;
    }
}
