// Stands in for Google Mobile Ads' obfuscated ad error y30 (not served).
package com.google.android.gms.internal.ads;

/** An ad error as the SDK passes it on. */
public class y30 {
}
