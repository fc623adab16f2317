// Stands in for ML Kit's internal event type enum.
package com.google.android.gms.internal.mlkit_vision_common;

/** Kinds of logged events. */
public enum zzfs {
    INPUT_IMAGE_CONSTRUCTION
}
