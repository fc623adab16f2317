// Stands in for Google Mobile Ads' obfuscated internal jk1 (not served): a dependency of AdService.
package com.google.android.gms.internal.ads;

/** One of the parts an AdService is built from. */
public class jk1 {
}
