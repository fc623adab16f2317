// Stands in for Google Mobile Ads' obfuscated factory interface k72 (not served).
package com.google.android.gms.internal.ads;

/** Makes one object. */
public interface k72 {
    Object d();
}
