// Stands in for Google Mobile Ads' obfuscated internal mj1 (not served): a dependency of AdService.
package com.google.android.gms.internal.ads;

/** One of the parts an AdService is built from, for parts of type T. */
public class mj1<T> {
}
