// Stands in for Google Mobile Ads' obfuscated mediation event listener di1 (not served).
package com.google.android.gms.internal.ads;

/** Hears a custom event's report. */
public interface di1 {
    /** The custom event reported error with two names. */
    void n(y30 error, String a, String b);
}
