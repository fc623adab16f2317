// Stand-in for the obfuscated Google Mobile Ads mediation initializer (xy).
package com.google.android.gms.internal.ads;

import android.content.Context;

public class xy {
    public static xy s;
    /** Context the adapters were initialized with, or null. */
    public Context a;

    /** Initializes the mediation adapters (none in this build) for context. */
    public void c(Context context, String appId) {
        this.a = context.getApplicationContext();
    }
}
