// Stands in for Google Mobile Ads' obfuscated ad click listener el (not served).
package com.google.android.gms.internal.ads;

/** Hears an ad's click. */
public interface el {
    /** The ad was clicked. */
    void m();
}
