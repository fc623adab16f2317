// Stand-in for the obfuscated Google Mobile Ads ad-listener wrapper (jl).
package com.google.android.gms.internal.ads;

/** Passes ad events on to listener. */
public class jl {
    public final v3.b_2 a;

    public jl(v3.b_2 listener) {
        this.a = listener;
    }
}
