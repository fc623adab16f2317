// Stands in for the ML Kit SegmentationMask.
package m7;

import java.nio.ByteBuffer;

/** Foreground confidence per pixel: a holds width b times height c floats from 0 to 1. */
public class a_2 {
    public final ByteBuffer a;
    public final int b;
    public final int c;

    public a_2(ByteBuffer buffer, int width, int height) {
        this.a = buffer;
        this.b = width;
        this.c = height;
    }
}
