// Stand-in for the AppLovin SDK's ad service implementation.
package com.applovin.impl.sdk;

import ads.AppConfig;

/** The ad service of an SDK. */
public class AppLovinAdServiceImpl {
    public final AppConfig sdk;

    public AppLovinAdServiceImpl(AppConfig sdk) {
        this.sdk = sdk;
    }
}
