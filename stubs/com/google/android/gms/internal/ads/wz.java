// Stand-in for the obfuscated Google Mobile Ads initialization status holder (wz).
package com.google.android.gms.internal.ads;

/** Status reported when initialization is not available for the session. */
public class wz {
    public final to a;

    public wz(to mobileAds) {
        this.a = mobileAds;
    }
}
