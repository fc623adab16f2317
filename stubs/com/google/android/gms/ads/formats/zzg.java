// Stands in for Google Mobile Ads' obfuscated native ad view type zzg (not served).
package com.google.android.gms.ads.formats;

/** A view that holds a native ad. */
public interface zzg {
}
