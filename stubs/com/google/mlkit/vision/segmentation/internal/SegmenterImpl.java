// Stands in for the ML Kit SegmenterImpl: a plain rule instead of the model (see segmentMask).
package com.google.mlkit.vision.segmentation.internal;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.mlkit.vision.segmentation.Segmenter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Takes as background every pixel joined to the image border through pixels whose colour lies
 * near the border's mean colour; the rest is foreground.
 */
public class SegmenterImpl implements Segmenter {
    /** Detector mode of a single image. */
    public static int w = 1;
    /** Colour distance (RGB, 0..441) under which a pixel counts as like the border. */
    public static final int THRESHOLD = 60;

    public final g7.h_2 context;
    public final o7.a_2 options;

    public SegmenterImpl(g7.h_2 context, o7.a_2 options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public w5.h_2<m7.a_2> I(i7.a_2 image) {
        w5.h_2<m7.a_2> task = new w5.h_2<>();
        try {
            task.setResult(segmentMask(image.bitmap));
        } catch (Exception e) {
            task.setException(e);
        }
        return task;
    }

    /** Mask of the bitmap: 1 for foreground, 0 for background, one float per pixel. */
    public static m7.a_2 segmentMask(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        long r = 0;
        long g = 0;
        long b = 0;
        int count = 0;
        for (int x = 0; x < width; x++) {
            for (int y : new int[]{0, height - 1}) {
                int c = pixels[y * width + x];
                r += Color.red(c);
                g += Color.green(c);
                b += Color.blue(c);
                count++;
            }
        }
        for (int y = 0; y < height; y++) {
            for (int x : new int[]{0, width - 1}) {
                int c = pixels[y * width + x];
                r += Color.red(c);
                g += Color.green(c);
                b += Color.blue(c);
                count++;
            }
        }
        int mr = (int) (r / count);
        int mg = (int) (g / count);
        int mb = (int) (b / count);
        boolean[] background = new boolean[pixels.length];
        int[] queue = new int[pixels.length];
        int head = 0;
        int tail = 0;
        for (int i = 0; i < pixels.length; i++) {
            int x = i % width;
            int y = i / width;
            boolean border = x == 0 || y == 0 || x == width - 1 || y == height - 1;
            if (border && near(pixels[i], mr, mg, mb)) {
                background[i] = true;
                queue[tail++] = i;
            }
        }
        while (head < tail) {
            int i = queue[head++];
            int x = i % width;
            int y = i / width;
            int[] next = {x > 0 ? i - 1 : -1, x < width - 1 ? i + 1 : -1,
                    y > 0 ? i - width : -1, y < height - 1 ? i + width : -1};
            for (int n : next) {
                if (n >= 0 && !background[n] && near(pixels[n], mr, mg, mb)) {
                    background[n] = true;
                    queue[tail++] = n;
                }
            }
        }
        ByteBuffer buffer = ByteBuffer.allocateDirect(pixels.length * 4).order(ByteOrder.nativeOrder());
        for (boolean isBackground : background) {
            buffer.putFloat(isBackground ? 0f : 1f);
        }
        buffer.rewind();
        return new m7.a_2(buffer, width, height);
    }

    /** Whether the colour lies within THRESHOLD of the given mean. */
    public static boolean near(int color, int mr, int mg, int mb) {
        int dr = Color.red(color) - mr;
        int dg = Color.green(color) - mg;
        int db = Color.blue(color) - mb;
        return dr * dr + dg * dg + db * db < THRESHOLD * THRESHOLD;
    }
}
