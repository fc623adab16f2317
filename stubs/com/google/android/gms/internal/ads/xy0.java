// Stands in for Google Mobile Ads' obfuscated internal xy0 (not served): a dependency of AdService.
package com.google.android.gms.internal.ads;

/** One of the parts an AdService is built from. */
public class xy0 {
}
