// Stand-in for the obfuscated Google Mobile Ads ad loader settings (zo) that a built loader loads with.
package com.google.android.gms.internal.ads;

import android.content.Context;

/** What a loader loads: unit, listeners, options. Left empty, a loader only fails. */
public class zo {
    public Context context;
    public String adUnitId;
    public t10 loadedListener;
    public jl adListener;
    public zzblw options;
}
