// Stand-in for the obfuscated Google Mobile Ads event constants (e70).
package com.google.android.gms.internal.ads;

public final class e70 {
    /** The "ad loaded" event. */
    public static final String t = "onAdLoaded";
}
