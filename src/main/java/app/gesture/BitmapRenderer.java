/*
 * Holds a bitmap and a Paint with dithering and bitmap filtering on, plus size, offset, rotation
 * and a dirty flag. Size defaults to 640 by 640, and dirty starts false.
 */
package app.gesture;

import android.graphics.Bitmap;
import android.graphics.Paint;

public class BitmapRenderer {
    public Bitmap bitmap;
    public Paint paint;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public int rotation;
    public boolean dirty;

    public BitmapRenderer(Bitmap bitmap) {
        super();
        this.width = 640;
        this.height = 640;
        this.dirty = false;
        this.bitmap = bitmap;
        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }
}
