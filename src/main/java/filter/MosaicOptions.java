package filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import imagefilter.ImageFilter;

/**
 * Mosaic: square cells filled with the colour at their centre.
 */
public class MosaicOptions extends ImageFilter {
    /** Cell side as a share of the picture's width. */
    public float cellSize = 0.05f;

    public void setCellSize(float cellSize) {
        this.cellSize = cellSize;
    }

    @Override
    public Bitmap filter(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cell = Math.max(1, (int) (width * cellSize));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        for (int y = 0; y < height; y += cell) {
            for (int x = 0; x < width; x += cell) {
                paint.setColor(bitmap.getPixel(Math.min(x + cell / 2, width - 1), Math.min(y + cell / 2, height - 1)));
                canvas.drawRect(x, y, x + cell, y + cell, paint);
            }
        }
        bitmap.recycle();
        return result;
    }
}
