// Stands in for Google Mobile Ads' obfuscated context provider ed0 (not served).
package com.google.android.gms.internal.ads;

import android.content.Context;

/** Provides the app's context. */
public class ed0 implements s72<Context> {
    public final Context context;

    public ed0(Context context) {
        this.context = context;
    }

    /** The app's context. */
    public Context a() {
        return context;
    }

    @Override
    public Context d() {
        return a();
    }
}
