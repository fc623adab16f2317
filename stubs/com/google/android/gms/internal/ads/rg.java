// Stand-in for the obfuscated Google Mobile Ads app-open load callback wrapper (rg).
package com.google.android.gms.internal.ads;

/** Passes the app-open load result on to callback. */
public class rg {
    public final x3.a_2.a_3 a;
    public final String b;

    public rg(x3.a_2.a_3 callback, String adUnitId) {
        this.a = callback;
        this.b = adUnitId;
    }
}
