package timeline;

import sticker.EffectData;

/**
 * A text on the text lane. minStart and maxEnd bound how far it may be dragged: the free
 * gap between its neighbours on the lane, in ms.
 */
public class TimelineText extends TimelineItem {
    public final EffectData effectData;
    public long minStart;
    public long maxEnd;

    public TimelineText(EffectData effectData, long startTime, long endTime, float left, float top) {
        super(startTime, endTime, left, top);
        this.effectData = effectData;
    }
}
