// Stand-in for the obfuscated Google Mobile Ads client singletons holder (gm).
package com.google.android.gms.internal.ads;

public class gm {
    /** The one holder. */
    public static final gm f = new gm();
    /** The API broker. */
    public final em b = new em();
}
