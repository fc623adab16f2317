// Stand-in for the obfuscated Google Mobile Ads util holder a70 (the main-thread handler).
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

public final class a70 {
    /** Handler of the main thread. */
    public static final Handler b = new Handler(Looper.getMainLooper());
}
