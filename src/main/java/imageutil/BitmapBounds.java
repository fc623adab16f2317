/*
 * Finds the rectangle that encloses a bitmap's visible content. It copies every pixel into an int
 * array, then scans inward from the top, bottom, left and right edges, testing only every second
 * row and column, for the first pixel whose alpha exceeds 30. The edges it finds are widened by 5
 * pixels and clamped to the bitmap. A null, recycled or fully transparent bitmap gives an empty
 * Rect.
 */
package imageutil;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class BitmapBounds {
    public static Rect getNonTransparentBounds(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return new Rect(0, 0, 0, 0);
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // getPixels fills this array row by row with stride width, so pixel (x, y) sits at index y
        // * width + x.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        int left = width - 1, top = height - 1, right = width - 1, bottom = height - 1;
        boolean found = false;

        // 找到非透明像素的边界
        for (int y = 0; y < height; y += 2) {
            for (int x = 0; x < width; x += 2) {
                // Shifting the ARGB int right by 24 and masking with 0xFF yields alpha 0–255; for
                // example, 0x80FF0000 gives 128, which passes the > 30 test.
                if (((pixels[y * width + x] >> 24) & 0xFF) > 30) {
                    top = y;
                    found = true;
                    break;
                }
            }
            if (found) break;
        }
        // If the top scan found no sampled pixel above the threshold, the whole sampled grid is
        // transparent, so the method returns early.
        if (!found) return new Rect(0, 0, 0, 0);

        found = false;

        for (int y = height - 1; y >= 0; y -= 2) {
            for (int x = 0; x < width; x += 2) {
                if (((pixels[y * width + x] >> 24) & 0xFF) > 30) {
                    bottom = y;
                    found = true;
                    break;
                }
            }
            if (found) break;
        }

        found = false;

        for (int x = 0; x < width; x += 2) {
            for (int y = 0; y < height; y += 2) {
                if (((pixels[y * width + x] >> 24) & 0xFF) > 30) {
                    left = x;
                    found = true;
                    break;
                }
            }
            if (found) break;
        }
        if (!found) return new Rect(0, 0, 0, 0);
        found = false;

        for (int x = width - 1; x >= 0; x -= 2) {
            for (int y = 0; y < height; y += 2) {
                if (((pixels[y * width + x] >> 24) & 0xFF) > 30) {
                    right = x;
                    found = true;
                    break;
                }
            }
            if (found) break;
        }


        // 确保边界有效
        left = Math.max(0, left - 5);  // 向外扩展 5 像素
        top = Math.max(0, top - 5);
        // Right and bottom stay inclusive pixel indices; for example, width 100 and right 97 give
        // min(99, 102) = 99.
        right = Math.min(width - 1, right + 5);
        bottom = Math.min(height - 1, bottom + 5);

        return new Rect(left, top, right, bottom);
    }
}
