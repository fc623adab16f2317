// Stand-in for the obfuscated Google Mobile Ads flag table (vp).
package com.google.android.gms.internal.ads;

import android.content.Context;

public class vp {
    /** Whether the SDK may initialize for this session. */
    public static final qp<Boolean> i3 = new qp<>("gads:init:init_on_bg_thread", true);
    /** Below this value of an ad's c.t, an interstitial is shown without its context. */
    public static final qp<Integer> q0 = new qp<>("gads:interstitial:show_with_context:min", 0);
    /** Set once the flags are loaded. */
    public static boolean loaded;

    /** Loads the flags for context. */
    public static void a(Context context) {
        loaded = true;
    }
}
