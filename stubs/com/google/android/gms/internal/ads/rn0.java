// Stands in for Google Mobile Ads' obfuscated ad event listener rn0 (not served).
package com.google.android.gms.internal.ads;

/** Hears one ad event. */
public interface rn0 {
    /** The event happened. */
    void I();
}
