package filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import imagefilter.ImageFilter;

/**
 * Polka dots: one round dot per square cell, in the colour at the cell's centre, on black.
 */
public class PolkaDotOptions extends ImageFilter {
    /** Cell side as a share of the picture's width. */
    public float cellSize = 0.05f;
    /** Dot diameter as a share of the cell side. */
    public float dotScale = 0.9f;

    public void setCellSize(float cellSize) {
        this.cellSize = cellSize;
    }

    public void setDotScale(float dotScale) {
        this.dotScale = dotScale;
    }

    @Override
    public Bitmap filter(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cell = Math.max(1, (int) (width * cellSize));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(0xFF000000);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        float radius = cell * dotScale / 2f;
        for (int y = 0; y < height; y += cell) {
            for (int x = 0; x < width; x += cell) {
                paint.setColor(bitmap.getPixel(Math.min(x + cell / 2, width - 1), Math.min(y + cell / 2, height - 1)));
                canvas.drawCircle(x + cell / 2f, y + cell / 2f, radius, paint);
            }
        }
        bitmap.recycle();
        return result;
    }
}
