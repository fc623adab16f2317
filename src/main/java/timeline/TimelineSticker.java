package timeline;

import sticker.EffectData;

/**
 * A sticker or GIF on the sticker lane. minStart and maxEnd bound how far it may be dragged: the free
 * gap between its neighbours on the lane, in ms.
 */
public class TimelineSticker extends TimelineItem {
    public final EffectData effectData;
    public long minStart;
    public long maxEnd;

    public TimelineSticker(EffectData effectData, long startTime, long endTime, float left, float top) {
        super(startTime, endTime, left, top);
        this.effectData = effectData;
    }
}
