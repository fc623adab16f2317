// Stand-in for the obfuscated Google Mobile Ads mediation adapter creator (az).
package com.google.android.gms.internal.ads;

/** Creates mediation adapters; this build has none, so it only marks that ads may be loaded. */
public class az {
}
