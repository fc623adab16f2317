// Stand-in for the AppLovin SDK's AppLovinAd.
package com.applovin.sdk;

/** One AppLovin ad. */
public interface AppLovinAd {
    long getAdIdNumber();
}
