/*
 * Checks the manual mask screen opened after a failed automatic cut: open() fills the activity's
 * static inputs, starts it for a result and takes its SplashView, and the tests paint on it with
 * synthetic touch events. Strokes are read back through getResultBitmap and the strokes and
 * redoStrokes lists, with a frame drawn after each change before the mask is read. One test checks
 * that Done needs a painted area and then returns the photo kept where the mask is painted. The
 * other walks through undo, redo and reset and the enabled state of their buttons.
 */
package com.video.editor.effect.cut.effectnew.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import com.video.editor.effect.cut.effectnew.view.SplashView;
import com.video.editor.effect.cut.mainvideo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = CutSpiralActivityTest.App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManualAdjustMaskActivityTest {
    private ManualAdjustMaskActivity activity;
    private SplashView splashView;

    /** Opens the screen as CutSpiralActivity.openManualAdjust does after a failed automatic cut. */
    @Before
    public void open() {
        // A solid blue 200 by 200 photo, so any pixel kept in the result has alpha above 0.
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        ManualAdjustMaskActivity.sourceBitmap = photo;
        // The foreground starts fully transparent, as after a failed cut.
        ManualAdjustMaskActivity.foreResultBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        ManualAdjustMaskActivity.autoCutFailed = true;
        // Static fields persist across tests, so each one is reset here before the activity reads
        // it.
        ManualAdjustMaskActivity.isFirstEnter = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManualAdjustMaskActivity.class);
        // Opened for a result, as the cut-out screen does.
        intent.putExtra("isForResult", true);
        intent.putExtra("SelIndex", 0);
        activity = Robolectric.buildActivity(ManualAdjustMaskActivity.class, intent).setup().get();
        // Runs posted setup work so the splash view is ready before the tests touch it.
        shadowOf(Looper.getMainLooper()).idle();
        splashView = activity.splashContainer.splashView;
    }

    /** One finger stroke across the middle of the view, a frame drawn after each move. */
    private void paintStroke() {
        // The stroke runs along the horizontal middle line.
        float y = splashView.getHeight() / 2f;
        float width = splashView.getWidth();
        long t = SystemClock.uptimeMillis();
        splashView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width * 0.2f, y, 0));
        for (int i = 1; i <= 6; i++) {
            // After the down at 20% of the width, six moves 10 ms apart step from 30% to 80%.
            splashView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, width * (0.2f + i * 0.1f), y, 0));
            drawFrame();
        }
        // The up at t + 80 ends the stroke at 80% of the width, the last move's point.
        splashView.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, width * 0.8f, y, 0));
    }

    private void drawFrame() {
        // Bitmap.createBitmap rejects a zero size, so the frame is at least 1 by 1 even before
        // layout.
        Bitmap screen = Bitmap.createBitmap(Math.max(1, splashView.getWidth()), Math.max(1, splashView.getHeight()), Bitmap.Config.ARGB_8888);
        splashView.draw(new Canvas(screen));
    }

    /** Counts the mask pixels that are painted in. */
    private int paintedPixels() {
        Bitmap mask = splashView.getResultBitmap();
        int count = 0;
        // Samples every fourth pixel in each direction; callers only compare the count with zero.
        for (int x = 0; x < mask.getWidth(); x += 4) {
            for (int y = 0; y < mask.getHeight(); y += 4) {
                if (Color.alpha(mask.getPixel(x, y)) > 0) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void paintedMaskGoesBackToTheCutOutScreen() {
        // With a failed cut and nothing painted yet, Done keeps the screen open.
        activity.findViewById(R.id.color_splash_ok).performClick();
        assertFalse("Done wants a painted area after a failed cut", activity.isFinishing());

        paintStroke();
        assertTrue(paintedPixels() > 0);
        activity.findViewById(R.id.color_splash_ok).performClick();

        assertTrue(activity.isFinishing());
        // The result code tells the cut-out screen a painted mask is ready.
        assertEquals(ManualAdjustMaskActivity.RESULT_MASK_DONE, shadowOf(activity).getResultCode());
        // The masked photo comes back through the static foreResultBitmap field.
        Bitmap result = ManualAdjustMaskActivity.foreResultBitmap;
        int painted = 0;
        // Samples every second pixel; any pixel with alpha above 0 shows the photo was kept where
        // painted.
        for (int x = 0; x < result.getWidth(); x += 2) {
            for (int y = 0; y < result.getHeight(); y += 2) {
                if (Color.alpha(result.getPixel(x, y)) > 0) {
                    painted++;
                }
            }
        }
        assertTrue("the photo is kept where the mask was painted", painted > 0);
    }

    @Test
    public void undoRedoAndClearOfTheMask() {
        paintStroke();
        // One down, move and up sequence makes exactly one stroke.
        assertEquals(1, splashView.strokes.size());
        assertTrue(activity.findViewById(R.id.splash_undu_container).isEnabled());

        // Undo removes the stroke from the list, leaving the mask empty, undo disabled and redo
        // enabled.
        activity.findViewById(R.id.splash_undu_container).performClick();
        drawFrame();
        assertEquals(0, splashView.strokes.size());
        assertEquals(0, paintedPixels());
        assertFalse(activity.findViewById(R.id.splash_undu_container).isEnabled());
        assertTrue(activity.findViewById(R.id.splash_redu_container).isEnabled());

        // Redo puts the stroke back and the mask is painted again.
        activity.findViewById(R.id.splash_redu_container).performClick();
        drawFrame();
        assertEquals(1, splashView.strokes.size());
        assertTrue(paintedPixels() > 0);

        // Reset clears both the strokes and the redo list, so redo is disabled as well.
        activity.findViewById(R.id.splash_reset_container).performClick();
        drawFrame();
        assertEquals(0, splashView.strokes.size());
        assertEquals(0, splashView.redoStrokes.size());
        assertEquals(0, paintedPixels());
        assertFalse(activity.findViewById(R.id.splash_redu_container).isEnabled());
    }
}
