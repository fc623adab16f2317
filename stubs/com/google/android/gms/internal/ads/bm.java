// Stand-in for the obfuscated Google Mobile Ads task that creates a native ad loader builder (bm).
package com.google.android.gms.internal.ads;

import android.content.Context;

public class bm {
    public final em a;
    public final Context b;
    public final String c;
    public final az d;

    public bm(em broker, Context context, String adUnitId, az adapterCreator) {
        this.a = broker;
        this.b = context;
        this.c = adUnitId;
        this.d = adapterCreator;
    }

    /** Creates the loader builder for the ad unit. */
    public Object d(Context context, boolean remote) {
        return new xm(context, c);
    }
}
