package timeline;

import android.content.Context;

/**
 * An entry of an editor lane (music, text, sticker, effect): its time span in ms and where it is
 * drawn on the lane.
 */
public class TimelineItem {
    public long startTime;
    public long endTime;
    /** Lane x of the start, in px. */
    public float left;
    /** Lane y, in px; below 0 means "not placed yet". */
    public float top;

    public TimelineItem(long startTime, long endTime, float left, float top) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.left = left;
        this.top = top;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Width the item asks for when placed with none given: 0, no preference, so the lane gives it
     * the free space up to the next item or the lane's end.
     */
    public float getDefaultWidth(Context context) {
        return 0;
    }
}
