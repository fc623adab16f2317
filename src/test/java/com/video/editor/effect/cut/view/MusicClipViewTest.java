package com.video.editor.effect.cut.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The music trim handles as MusicView uses them: bounds while dragging, fractions reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicClipViewTest {

    /** Dragging the left handle past the right one stops where they touch; below 0 it stops at 0. */
    @Test
    public void leftHandleStopsAtRightHandleAndZero() {
        MusicClipView view = new MusicClipView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 500, 40);
        final float[] clip = new float[2];
        view.setClipListener((start, end) -> {
            clip[0] = start;
            clip[1] = end;
        });
        view.layoutRunnable.run();
        // no handle drawable: handles are as wide as the view is high, the track is 420 px
        assertEquals(40, view.handleWidth);
        assertEquals(0f, clip[0], 0f);
        assertEquals(1f, clip[1], 0f);

        touch(view, MotionEvent.ACTION_DOWN, 10);
        touch(view, MotionEvent.ACTION_MOVE, 490);
        assertEquals(420, view.leftPos);
        assertEquals(1f, clip[0], 0f);
        assertEquals(1f, clip[1], 0f);

        touch(view, MotionEvent.ACTION_MOVE, -30);
        assertEquals(0, view.leftPos);
        assertEquals(0f, clip[0], 0f);
        touch(view, MotionEvent.ACTION_UP, -30);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 20, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
