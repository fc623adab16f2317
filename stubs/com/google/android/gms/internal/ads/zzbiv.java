// Stand-in for the obfuscated Google Mobile Ads video options parcel (zzbiv).
package com.google.android.gms.internal.ads;

public class zzbiv {
    /** Whether video starts muted. */
    public final boolean a;

    public zzbiv(v3.p_2 options) {
        this.a = options.a;
    }
}
