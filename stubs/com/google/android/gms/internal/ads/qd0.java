// Stand-in for an obfuscated Google Mobile Ads callback holder (qd0).
package com.google.android.gms.internal.ads;

public class qd0 {
    /** Which role this holder plays. */
    public final int a;

    public qd0(int role) {
        this.a = role;
    }
}
