package com.google.android.gms.internal.mlkit_vision_segmentation_bundled;

/**
 * A direction in 3D space, as the particle emitters take it.
 */
public class c8_2 {
    public final float x;
    public final float y;
    public final float z;

    public c8_2(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
