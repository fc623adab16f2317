// Stand-in for the AppLovin SDK's AppLovinAdLoadListener.
package com.applovin.sdk;

/** Told when an ad was loaded. */
public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);
}
