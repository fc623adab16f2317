// Stand-in for the AppLovin SDK's AppLovinSdkConfiguration.
package com.applovin.sdk;

/** What the SDK knows after it has started. */
public class AppLovinSdkConfiguration {
    /** Mediation provider the SDK started with. */
    public final String mediationProvider;

    public AppLovinSdkConfiguration(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }
}
