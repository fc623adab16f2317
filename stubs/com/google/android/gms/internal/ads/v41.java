// Stands in for Google Mobile Ads' obfuscated interstitial loader v41 (not served).
package com.google.android.gms.internal.ads;

/** A loaded interstitial's mediation side. */
public class v41 {
    /** The adapter wrapper (lj1) the ad came from. */
    public Object b;
}
