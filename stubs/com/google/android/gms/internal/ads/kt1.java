// Stands in for Google Mobile Ads' obfuscated ad presenter interface kt1 (not served).
package com.google.android.gms.internal.ads;

import android.content.Context;

/** Shows a loaded ad. */
public interface kt1 {
    /** Shows the ad in context; listener hears of it. */
    void b(boolean immersive, Context context, um0 listener) throws zzdka;
}
