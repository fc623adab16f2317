// Stand-in for an obfuscated Google Play services logging helper (mlkit_common d0_2) that the ad code logs through.
package com.google.android.gms.internal.mlkit_common;

import android.util.Log;

public final class d0_2 {
    /** Logs message under tag at debug level. */
    public static void b(String tag, String message) {
        Log.d(tag, message);
    }
}
