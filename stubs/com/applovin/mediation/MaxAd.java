// Stand-in for the AppLovin MAX MaxAd.
package com.applovin.mediation;

/** One loaded MAX ad. */
public interface MaxAd {
    String getAdUnitId();
}
