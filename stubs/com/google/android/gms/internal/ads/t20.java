// Stand-in for the obfuscated Google Mobile Ads request converter (t20).
package com.google.android.gms.internal.ads;

import android.content.Context;

public class t20 {
    /** The one converter. */
    public static final t20 s = new t20();

    /** Turns request into what the ad managers take. */
    public qo b(Context context, qo request) {
        return request;
    }
}
