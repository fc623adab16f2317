package sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * An image placed on the sticker canvas: its bitmap, the matrix that maps it into view pixels, and
 * the id the canvas gave it (0 until it is added).
 */
public class BitmapSticker {
    /** Id on the canvas, positive once added; timeline entries find their sticker by it. */
    public int id;
    /** Maps the sticker's own pixels into view pixels; the canvas keeps it up to date. */
    public Matrix matrix = new Matrix();
    public Bitmap bitmap;
    /** Width of the view the sticker is placed on. */
    public int viewWidth;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BitmapSticker(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Width of the image in its own pixels, 0 without one. */
    public int getWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    /** Height of the image in its own pixels, 0 without one. */
    public int getHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    /** Draws the bitmap with the sticker's matrix; a missing or recycled bitmap draws nothing. */
    public void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }
}
