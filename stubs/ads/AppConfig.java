// Stand-in for the AppLovin SDK's core object (renamed ads.AppConfig) that its internals hang off.
package ads;

import com.applovin.impl.sdk.g_2;

public class AppConfig {
    /** The SDK's logger. */
    public final g_2 logger = new g_2();
}
