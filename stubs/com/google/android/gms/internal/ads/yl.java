// Stand-in for the obfuscated Google Mobile Ads task that creates an app-open ad manager (yl).
package com.google.android.gms.internal.ads;

import android.content.Context;

public class yl {
    public final String c;

    public yl(em broker, Context context, zzbdp size, String adUnitId, az adapterCreator) {
        this.c = adUnitId;
    }

    /** Creates the ad manager for the ad unit. */
    public Object d(Context context, boolean remote) {
        return new bn(c);
    }
}
