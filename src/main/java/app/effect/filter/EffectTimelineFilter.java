package app.effect.filter;

import com.video.editor.effect.cut.element.MvSpecialEffectRes;

import app.particle.VideoEffect;
import render.GLFilter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the timeline's special effects: picks the effect running at the current time and sets its
 * progress through its span.
 */
public class EffectTimelineFilter {
    public List<MvSpecialEffectRes> effects;
    /** Timeline time in ms, set by the editor on every progress tick. */
    public int elapsedFrames;
    public final Map<MvSpecialEffectRes, GLFilter> filters = new HashMap<>();

    /**
     * The effect running at elapsedFrames (the last added wins), or null. An effect with no end
     * yet (-1) runs from its start on. Needs the GL thread.
     */
    public GLFilter activeFilter(int width, int height) {
        if (effects == null) {
            return null;
        }
        long time = elapsedFrames;
        for (int i = effects.size() - 1; i >= 0; i--) {
            MvSpecialEffectRes res = effects.get(i);
            if (time < res.startTime || (res.endTime >= 0 && time > res.endTime)) {
                continue;
            }
            GLFilter filter = filters.get(res);
            if (filter == null) {
                VideoEffect effect = res.createEffect();
                if (!(effect instanceof GLFilter)) {
                    continue;
                }
                effect.setEffectRes(res);
                filter = (GLFilter) effect;
                filter.init();
                filters.put(res, filter);
            }
            if (filter.outputWidth != width || filter.outputHeight != height) {
                filter.onOutputSizeChanged(width, height);
            }
            long span = res.endTime > res.startTime ? res.endTime - res.startTime : 1000;
            filter.setProgress(((time - res.startTime) % span) / (float) span);
            return filter;
        }
        return null;
    }
}
