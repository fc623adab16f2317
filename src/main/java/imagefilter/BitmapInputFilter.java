package imagefilter;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Draws a second bitmap over the source, stretched to its size; the caller recycles the second
 * bitmap once the result is delivered.
 */
public class BitmapInputFilter extends ImageFilter {
    public Bitmap bitmap;

    @Override
    public Bitmap filter(Bitmap source) {
        if (bitmap != null && !bitmap.isRecycled()) {
            new Canvas(source).drawBitmap(bitmap, null,
                    new android.graphics.Rect(0, 0, source.getWidth(), source.getHeight()), null);
        }
        return source;
    }
}
