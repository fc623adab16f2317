package app.particle;

import com.video.editor.effect.cut.element.MvSpecialEffectRes;

import java.util.ArrayList;
import java.util.List;

/**
 * The timed effects the EFFECT panel offers, in list order: thumbnail asset, name and the
 * VideoEffect class that draws it (offsetX is the mode setMode receives).
 */
public class EffectCatalog {
    public final List<MvSpecialEffectRes> effects = new ArrayList<>();

    public EffectCatalog() {
        add("snow", "Snow", "app.particle.SnowEffect", 0);
        add("particle", "Sparkle", "app.particle.BlendParticleEffect", 0);
        add("swirl", "Swirl", "app.particle.SwirlFilter", 0);
        add("pulse", "Pulse", "app.particle.ScaleFilter", 0);
        add("shake", "Shake", "app.particle.ScaleFilter", 1);
        add("zoom", "Zoom", "app.particle.ScaleFilter", 2);
    }

    /** Adds one effect; its thumbnail is assets/effect/<id>.png. */
    public final void add(String id, String name, String className, int mode) {
        MvSpecialEffectRes res = new MvSpecialEffectRes();
        res.id = id;
        res.name = name;
        res.label = "effect/" + id + ".png";
        res.className = className;
        res.offsetX = mode;
        effects.add(res);
    }

    /** The effect at position, or null outside the list. */
    public MvSpecialEffectRes getEffect(int position) {
        return position >= 0 && position < effects.size() ? effects.get(position) : null;
    }
}
