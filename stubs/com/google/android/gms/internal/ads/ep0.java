// Stands in for Google Mobile Ads' obfuscated listener notifier ep0 (not served).
package com.google.android.gms.internal.ads;

/** Tells one listener of an event. */
public interface ep0 {
    /** Tells listener. */
    void a(Object listener);
}
