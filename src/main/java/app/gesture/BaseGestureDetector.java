/*
 * Holds the state shared by touch gesture detectors: copies of the previous and current
 * MotionEvent, their pressures, and whether a gesture is active. updateEvent refreshes the current
 * copy and pressures only after previousEvent has been set. reset recycles both copies and clears
 * the active flag.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;

public abstract class BaseGestureDetector {
    public boolean gestureActive;

    public MotionEvent previousEvent;
    public MotionEvent currentEvent;

    public float previousPressure;
    public float currentPressure;
    public final Context context;

    public BaseGestureDetector(Context context) {
        this.context = context;
    }

    /**
     * Recycling returns obtained events to MotionEvent's pool, and nulling the fields stops a
     * second recycle of the same object.
     */
    public void reset() {
        if (previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }
        if (currentEvent != null) {
            currentEvent.recycle();
            currentEvent = null;
        }
        gestureActive = false;
    }

    /**
     * Returns without change while previousEvent is null. The copy made by obtain is owned here
     * and is recycled on the next call or on reset.
     */
    public void updateEvent(MotionEvent event) {
        final MotionEvent previousEvent = this.previousEvent;
        if (event == null || previousEvent == null) {
            return;
        }
        if (currentEvent != null) {
            currentEvent.recycle();
            currentEvent = null;
        }
        currentEvent = MotionEvent.obtain(event);
        final long timestamp = event.getEventTime();
        final long timestampLast = previousEvent.getEventTime();
        previousPressure = previousEvent.getPressure(previousEvent.getActionIndex());
        // Pressure is read at each event's action index, meaning the pointer whose action produced
        // that event.
        currentPressure = event.getPressure(event.getActionIndex());
    }
}
