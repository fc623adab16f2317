// Stands in for Google Mobile Ads' obfuscated provider interface s72 (not served).
package com.google.android.gms.internal.ads;

/** Provides a T. */
public interface s72<T> {
    T d();
}
