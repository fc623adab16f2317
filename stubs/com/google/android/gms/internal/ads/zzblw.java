// Stand-in for the obfuscated Google Mobile Ads native ad options parcel (zzblw).
package com.google.android.gms.internal.ads;

public class zzblw {
    public final int a;
    /** Video options, or null. */
    public final zzbiv f;

    public zzblw(y3.b_2 options) {
        this(4, false, -1, false, 1, options.e == null ? null : new zzbiv(options.e), false, 0);
    }

    public zzblw(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
                 int adChoicesPlacement, zzbiv videoOptions, boolean customMuteThisAd, int mediaAspectRatio) {
        this.a = version;
        this.f = videoOptions;
    }
}
