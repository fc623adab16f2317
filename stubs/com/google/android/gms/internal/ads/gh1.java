// Stand-in for the obfuscated Google Mobile Ads consumer interface (gh1).
package com.google.android.gms.internal.ads;

/** Takes one object. */
public interface gh1 {
    void a(Object obj);
}
