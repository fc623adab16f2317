// Stands in for Google Mobile Ads' obfuscated listener notifier lr0 (not served).
package com.google.android.gms.internal.ads;

/** Tells one listener of an event. */
public interface lr0 {
    /** Tells listener. */
    void d(Object listener);
}
