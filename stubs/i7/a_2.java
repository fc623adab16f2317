// Stands in for the ML Kit InputImage made from a bitmap.
package i7;

import android.graphics.Bitmap;

/** A bitmap and its rotation in degrees, as given to a detector. */
public class a_2 {
    public final Bitmap bitmap;
    public final int rotation;

    public a_2(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation;
    }
}
