// Stand-in for the obfuscated Google Mobile Ads app-open orientation parcel (zzbdv).
package com.google.android.gms.internal.ads;

public class zzbdv {
    /** 1 = portrait, 2 = landscape. */
    public final int a;

    public zzbdv(int orientation) {
        this.a = orientation;
    }
}
