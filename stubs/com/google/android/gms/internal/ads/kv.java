// Stands in for Google Mobile Ads' obfuscated internal kv (not served): what a listener gets with an ad unit id.
package com.google.android.gms.internal.ads;

/** Passed to a listener together with an ad unit id. */
public class kv {
}
