/*
 * Drives a sticker canvas with synthetic touch events and checks the matrix that a two-finger
 * gesture leaves on one sticker. The helper builds events that carry two pointers. The test lays
 * the canvas out and adds one 100 by 100 bitmap sticker centred at (500, 500). It then sends
 * one-finger down, second-finger down and one move, in the order a real pinch arrives, and reads
 * the sticker's matrix back.
 */
package com.video.editor.effect.cut.lib.sticker.drawonview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sticker.BitmapSticker;
import sticker.StickerItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MvStickerCanvasViewTest {

    /**
     * Puts both pointers into one event with ids 0 and 1, so the canvas can match fingers by id
     * across the pointer-down and move events; down must be the time of the first ACTION_DOWN so
     * every event belongs to one gesture.
     */
    private static MotionEvent twoFingers(long down, int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[][] xy = {{x0, y0}, {x1, y1}};
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i][0];
            coords[i].y = xy[i][1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Pointer count 2 must match the two arrays; the trailing arguments give no meta or button
        // state, precision 1, and zero device id, edge flags, source and flags.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Two fingers on a sticker that spread to twice their distance and turn by 90 degrees scale
     * it by 2 and rotate it by 90 degrees about its centre, which follows the fingers' midpoint.
     */
    @Test
    public void twoFingerGestureScalesRotatesAndMovesTheSticker() {
        Application app = RuntimeEnvironment.getApplication();
        MvStickerCanvasView canvas = new MvStickerCanvasView(app);
        // Laying the view out at 1000 by 1000 gives it a size without a window, so the sticker and
        // the touches fall inside it.
        canvas.layout(0, 0, 1000, 1000);
        BitmapSticker sticker = new BitmapSticker(1000);
        sticker.setBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        Matrix translate = new Matrix();
        // Moves the 100 by 100 bitmap so that its centre (50, 50) sits at (500, 500), the midpoint
        // of the fingers below.
        translate.postTranslate(450, 450);
        int id = canvas.addSticker(sticker, new Matrix(), translate, new Matrix());
        assertEquals(1, id);

        long down = SystemClock.uptimeMillis();
        canvas.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 480, 500, 0));
        // Pointer index 1 packed above the action bits marks the second finger as the one going
        // down; the two fingers then sit 20 pixels either side of the centre.
        canvas.onTouchEvent(twoFingers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 480, 500, 520, 500));
        // Span (40, 0) becomes (0, 80) and the midpoint moves from (500, 500) to (600, 500).
        canvas.onTouchEvent(twoFingers(down, MotionEvent.ACTION_MOVE, 600, 460, 600, 540));

        StickerItem item = canvas.getStickers().get(0);
        float[] values = new float[9];
        item.getMatrix().getValues(values);
        // Scale 2 with a 90 degree turn gives the rotation part [[0, -2], [2, 0]]: 2 times cos 90
        // is 0 on the diagonal, and 2 times sin 90 goes as -2 into MSKEW_X and 2 into MSKEW_Y.
        assertEquals(0, values[Matrix.MSCALE_X], 1e-3);
        assertEquals(-2, values[Matrix.MSKEW_X], 1e-3);
        assertEquals(2, values[Matrix.MSKEW_Y], 1e-3);
        // Mapping the bitmap centre checks the translation: the centre must land on the new finger
        // midpoint (600, 500) and not stay at (500, 500).
        float[] center = {50, 50};
        item.getMatrix().mapPoints(center);
        assertEquals(600, center[0], 1e-3);
        assertEquals(500, center[1], 1e-3);
    }
}
