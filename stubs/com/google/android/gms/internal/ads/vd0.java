// Stands in for ML Kit's internal input-image info builder (obfuscated into this package).
package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.mlkit_vision_common.zzfg;
import com.google.android.gms.internal.mlkit_vision_common.zzfm;

/** Input image facts: a build time, b source, c format, d bytes, e width, f height, g rotation. */
public class vd0 {
    public long a;
    public zzfm b;
    public zzfg c;
    public int d;
    public int e;
    public int f;
    public int g;
}
