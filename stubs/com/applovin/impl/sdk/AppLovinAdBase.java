// Stands in for the AppLovin SDK's com.applovin.impl.sdk.AppLovinAdBase (not served): an ad as the server described it, with its zone.
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinAd;

import org.json.JSONObject;

import ads.tracking.CounterType;

public class AppLovinAdBase implements AppLovinAd {
    /** The ad as the server sent it. */
    public final JSONObject adObject;
    public final CounterType adZone;
    public final long createdAtMillis = System.currentTimeMillis();

    public AppLovinAdBase(JSONObject adObject, CounterType adZone) {
        this.adObject = adObject;
        this.adZone = adZone;
    }

    /** The ad's "ad_id", -1 when it has none. */
    @Override
    public long getAdIdNumber() {
        return adObject.optLong("ad_id", -1);
    }

    public CounterType getAdZone() {
        return adZone;
    }

    public long getCreatedAtMillis() {
        return createdAtMillis;
    }

    /** The flag under key in the ad object, or defaultValue when there is none. */
    public boolean getBooleanFromAdObject(String key, boolean defaultValue) {
        return adObject.optBoolean(key, defaultValue);
    }
}
