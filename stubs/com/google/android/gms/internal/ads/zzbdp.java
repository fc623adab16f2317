// Stand-in for the obfuscated Google Mobile Ads ad size parcel (zzbdp).
package com.google.android.gms.internal.ads;

public class zzbdp {
    /** Format name of the size. */
    public final String a;

    public zzbdp(String format) {
        this.a = format;
    }

    /** The size of an app-open ad. */
    public static zzbdp X() {
        return new zzbdp("app_open");
    }
}
