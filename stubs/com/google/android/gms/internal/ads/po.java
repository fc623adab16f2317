// Stand-in for the obfuscated Google Mobile Ads request builder (po).
package com.google.android.gms.internal.ads;

import java.util.HashSet;

public class po {
    /** Ids of test devices. */
    public final HashSet<String> d = new HashSet<>();
}
