// Stand-in for the obfuscated Google Mobile Ads native-ad-loaded listener wrapper (t10).
package com.google.android.gms.internal.ads;

/** Passes a loaded native ad on to listener. */
public class t10 {
    public final h4.a_2.c_2 a;

    public t10(h4.a_2.c_2 listener) {
        this.a = listener;
    }
}
