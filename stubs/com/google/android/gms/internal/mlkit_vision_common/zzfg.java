// Stands in for ML Kit's internal image format enum.
package com.google.android.gms.internal.mlkit_vision_common;

/** Formats of an input image. */
public enum zzfg {
    BITMAP
}
