// Stands in for ML Kit's internal input-image log record.
package com.google.android.gms.internal.mlkit_vision_common;

import com.google.android.gms.internal.ads.vd0;

/** Wraps the input image facts to log. */
public class k4_2 {
    public final vd0 info;

    public k4_2(vd0 info) {
        this.info = info;
    }
}
