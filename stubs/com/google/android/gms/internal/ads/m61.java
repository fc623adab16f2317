// Stands in for Google Mobile Ads' obfuscated interstitial ad m61 (not served).
package com.google.android.gms.internal.ads;

/** A loaded interstitial. */
public class m61 {
    /** What the ad was served with. */
    public final Config c = new Config();

    /** What an ad was served with. */
    public static class Config {
        /** Compared with flag vp.q0 to choose how the ad is shown. */
        public int t;
    }
}
