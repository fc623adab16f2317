// Stands in for Google Mobile Ads' obfuscated listener ob0 (not served).
package com.google.android.gms.internal.ads;

/** Hears an ad unit id with its kv. */
public interface ob0 {
    void U(String adUnitId, kv value);
}
