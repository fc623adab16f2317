// Stands in for ML Kit's internal image source enum.
package com.google.android.gms.internal.mlkit_vision_common;

/** Sources of an input image. */
public enum zzfm {
    BITMAP
}
