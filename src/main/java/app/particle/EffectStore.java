package app.particle;

import app.effect.filter.EffectTimelineFilter;

import com.video.editor.effect.cut.element.MvSpecialEffectRes;

import java.util.ArrayList;
import java.util.List;

/**
 * The special effects added on the timeline, and the filter that plays them.
 */
public class EffectStore {
    public final List<MvSpecialEffectRes> effects = new ArrayList<>();
    /** Effects taken off by undo, most recent last; redo puts them back. */
    public final List<MvSpecialEffectRes> favorites = new ArrayList<>();
    public final EffectTimelineFilter timeline = new EffectTimelineFilter();

    public EffectStore() {
        timeline.effects = effects;
    }
}
