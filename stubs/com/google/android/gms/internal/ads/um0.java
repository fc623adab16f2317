// Stands in for Google Mobile Ads' obfuscated ad show listener um0 (not served).
package com.google.android.gms.internal.ads;

/** Hears of a shown ad. */
public class um0 {
}
