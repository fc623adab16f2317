// Stands in for Google Mobile Ads' obfuscated listener notifier no0 (not served).
package com.google.android.gms.internal.ads;

/** Tells one listener of an event. */
public interface no0 {
    /** Tells listener. */
    void a(Object listener);
}
