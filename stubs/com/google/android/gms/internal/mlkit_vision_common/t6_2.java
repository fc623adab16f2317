// Stands in for ML Kit's internal holder of the shared logger factory.
package com.google.android.gms.internal.mlkit_vision_common;

/** Holds the shared logger factory, made lazily by the caller. */
public class t6_2 {
    public static s6_2 a;
}
