/*
 * Extends the base detector with the vector between the first two pointers, for both the previous
 * and the current event, and with a test for touches near the screen edges. updateEvent runs the
 * base update first and then computes the spans. It reads pointer index 1 on both events, so it
 * needs previousEvent set and at least two pointers in each.
 */
package app.gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class TwoFingerGestureDetector extends BaseGestureDetector {
    public float startSpanX;
    public float startSpanY;
    public float currentSpanX;
    public float currentSpanY;
    public final float edgeSlop;

    public TwoFingerGestureDetector(Context context) {
        super(context);
        // Edge slop comes from ViewConfiguration, in pixels scaled for the display density.
        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    @Override
    public void updateEvent(MotionEvent event) {
        super.updateEvent(event);

        final MotionEvent previousEvent = this.previousEvent;

        float px0 = previousEvent.getX(0);
        float py0 = previousEvent.getY(0);
        float px1 = previousEvent.getX(1);
        float py1 = previousEvent.getY(1);
        // A span is pointer 1 minus pointer 0, so it keeps its sign. Fingers at x 100 and 300 give
        // startSpanX 200; swapping them gives -200.
        startSpanX = px1 - px0;
        startSpanY = py1 - py0;

        px0 = event.getX(0);
        py0 = event.getY(0);
        px1 = event.getX(1);
        py1 = event.getY(1);
        currentSpanX = px1 - px0;
        currentSpanY = py1 - py0;
    }

    public boolean isEdgeTouch(MotionEvent event) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final float edgeSlop = this.edgeSlop;
        final float frameMinX = edgeSlop;
        final float frameMaxX = metrics.widthPixels - edgeSlop;
        final float frameMinY = edgeSlop;
        final float frameMaxY = metrics.heightPixels - edgeSlop;

        float x0 = event.getRawX();
        float y0 = event.getRawY();

        // Raw minus local coordinates of pointer 0 gives the view's screen offset. Adding it to
        // pointer 1's local coordinates puts both fingers in screen space.
        float offsetX = event.getRawX() - event.getX();
        // With a single pointer, x1 and y1 become 0, which is below frameMinX whenever edgeSlop is
        // positive.
        float x1 = (1 < event.getPointerCount()) ? event.getX(1) + offsetX : 0;

        float offsetY = event.getRawY() - event.getY();
        float y1 = (1 < event.getPointerCount()) ? event.getY(1) + offsetY : 0;

        boolean finger0 = (x0 < frameMinX) || (y0 < frameMinY) || (x0 > frameMaxX) || (y0 > frameMaxY);
        boolean finger1 = (x1 < frameMinX) || (y1 < frameMinY) || (x1 > frameMaxX) || (y1 > frameMaxY);
        // True when either finger lies within edgeSlop of any edge. Example: with edgeSlop 24 and
        // width 1080, x 1060 exceeds 1056 and counts as an edge touch.
        return finger0 || finger1;
    }
}
