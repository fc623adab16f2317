// Stand-in for the obfuscated Google Mobile Ads request (qo).
package com.google.android.gms.internal.ads;

import java.util.HashSet;

/** One ad request as the SDK passes it on. */
public class qo {
    /** Ids of test devices. */
    public final HashSet<String> d;

    public qo(po builder) {
        this.d = new HashSet<>(builder.d);
    }
}
