// Stand-in for the obfuscated Google Mobile Ads client API broker (em).
package com.google.android.gms.internal.ads;

/** Hands out the ad managers of the ads SDK. */
public class em {
}
