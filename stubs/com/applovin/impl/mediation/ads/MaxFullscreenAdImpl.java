// Stand-in for the AppLovin MAX full-screen ad implementation (com.applovin.impl.mediation.ads.MaxFullscreenAdImpl).
package com.applovin.impl.mediation.ads;

import com.applovin.mediation.MaxAdFormat;

/** A full-screen MAX ad: its unit, format and log tag. */
public class MaxFullscreenAdImpl {
    public final String adUnitId;
    public final MaxAdFormat adFormat;
    public final String tag;

    public MaxFullscreenAdImpl(String adUnitId, MaxAdFormat adFormat, String tag) {
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.tag = tag;
    }
}
