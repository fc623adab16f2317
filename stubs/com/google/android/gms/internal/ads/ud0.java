// Stand-in for an obfuscated Google Mobile Ads data factory holder (ud0).
package com.google.android.gms.internal.ads;

public class ud0 {
    /** Which role this holder plays. */
    public final int a;

    public ud0(int role) {
        this.a = role;
    }
}
