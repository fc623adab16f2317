// Stands in for the AppLovin SDK's com.applovin.impl.sdk.utils.Utils (not served).
package com.applovin.impl.sdk.utils;

public class Utils {
    public static long secondsToMillisLong(long seconds) {
        return seconds * 1000L;
    }
}
